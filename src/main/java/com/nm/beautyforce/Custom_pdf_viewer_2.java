/*
 * Shows one PDF in a MuPDF reader and wraps it with header and footer actions: favourite, share,
 * email, print, and a grid of page thumbnails. The launching intent supplies the document path,
 * permission flags, expiry text, test status, score and a watched-page list. onCreate wires the
 * buttons and then posts a delayed task that builds the MuPDFCore and adds a MuPDFReaderView, so
 * the core, the page count and the grid button exist only after that task runs. Touches on the
 * reader go through a gesture detector: a single tap or a drag hides or shows the bars, and a long
 * press starts text selection, which the accept and cancel buttons finish. Watched pages stored in
 * the data layer are merged and written back when the close or back button is used. Local
 * broadcasts refresh the diploma button when a page is browsed or a test score changes.
 */
package com.nm.beautyforce;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.artifex.mupdflib.FilePicker;
import com.artifex.mupdflib.MuPDFActivity;
import com.artifex.mupdflib.MuPDFCore;
import com.artifex.mupdflib.MuPDFPageAdapter;
import com.artifex.mupdflib.MuPDFReaderView;
import com.artifex.mupdflib.MuPDFView;
import com.artifex.mupdflib.PDFPreviewGridAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single-screen viewer whose state lives in fields: the intent values read in onCreate, the core
 * built by the delayed loader, and visibility flags that the touch, grid and back handlers all
 * read and change.
 */
public class Custom_pdf_viewer_2 extends Activity {

    /**
     * Used only by showInfo to hide the copy overlay; the separate handler field below runs the
     * delayed PDF loader.
     */
    private final Handler mHandler = new Handler();
    //UI blocks
    FrameLayout custom_tooltip_container, copy_layout;
    FrameLayout pdfviewer_header, pdfviewer_footer, pdf_pager_block, pdf_pager_layout, pdfviewer_creditview, pdf_pager_vertical_layout;
    LinearLayout pdf_grid_block, pdf_grid_container;
    RelativeLayout pdfviewer_credit_btn, pdfgrid_header;
    LinearLayout expiry_data_block;
    TextView custom_tooltip_desc_txt, custom_tooltip_sorry_txt, pdf_expiry_text, expires_text, gridview_back_text;
    /**
     * Thumbnail cell size in pixels and the screen size, filled by set_size_params from TOTAL_COL
     * and the measured screen width.
     */
    int COL_WIDTH, COL_HIGHT, SCREEN_WIDTH, SCREEN_HEIGHT;
    ImageView pdf_close_btn, pdf_share_image, pdf_print_image, pdf_email_image, pdf_grid_image, pdf_fav_img, pdf_grid_loader, brand_logo_image, pdf_assignment_image;
    TextView educredit_text;
    Bitmap mSharedHqBm;
    GridView pdf_grid;
    Integer API_LEVEL = Build.VERSION.SDK_INT;
    TextView mAnnotTypeText;
    ImageView accept_button, cancel_Button;
    /**
     * PAGE_COUNT stays 1 until the loader reads the real count from the core. GRID_VIEW_FLAG must
     * be 0 for displayGridView to build its adapter. DIPLOMA_EARNED only ever moves from 0 to 1,
     * so once the diploma text shows it stays.
     */
    int PAGE_COUNT = 1, GRID_VIEW_FLAG = 0, TOTAL_COL = 2, DIPLOMA_EARNED = 0;
    //animations
    LinearLayout grid_loader_block, only_image_layout;
    LayoutInflater inflaterData;
    AlertDialog grid_loading;
    BeautyTheme beautyThemeData;
    ImageView spinner_image;
    Dialog spinnerDialog;
    Animation animSpinner;
    MuPDFCore core = null;
    Handler handler = new Handler();
    DataAccess dataAccess;
    ImageLoader imageLoader;
    DatabaseHandler db;
    User loggedInUser;
    //MUPDF variables
    int display_pattern_flag = 0;
    MuPDFActivity.TopBarMode mTopBarMode = MuPDFActivity.TopBarMode.Main;
    public MuPDFActivity.AcceptMode mAcceptMode;
    //File data
    String DOC_DIRECTORY_PATH;
    //Data from intent
    String PDF_PATH, EXPIRY_DATE, TYPE, WATCHED_PAGE;
    /**
     * Permission flags from the intent use 1 for allowed; accept_flag is set to 1 after a copy is
     * accepted.
     */
    int PDF_FAV_FLAG, PDF_ID, HAS_TEST, SCORE, PDF_ALLOW_EMAIL, PDF_ALLOW_SOCIAL, accept_flag = 0;
    /**
     * MAX_PDF_SIZE is in megabytes; onCreate clears PDF_MAX_SIZE_NOT_EXCEED to 0 when the file on
     * disk is larger, which greys out email.
     */
    int PDF_MAX_SIZE_NOT_EXCEED = 1, MAX_PDF_SIZE = 24;
    /**
     * HEADER_VISIBLE_FLAG mirrors whether the header and footer are showing, and the single-tap
     * handler uses it to toggle them.
     */
    Boolean HEADER_VISIBLE_FLAG = true, PDF_ALLOW_PRINT = false;
    /**
     * Touch tracking for drags: mLastTouch holds the previous pointer position, and mPos sums
     * every move delta since the activity started.
     */
    private float mPosX, mPosY, mLastTouchX, mLastTouchY;
    private GestureDetector gs = null;
    //gridview
    PDFPreviewGridAdapter mAdapter;
    /**
     * Page numbers, as strings, collected from stored watched pages for this document; the close
     * and back handlers dedupe into it and save it back.
     */
    ArrayList<String> watchedpages_mupdf_list = new ArrayList<>();
    /**
     * Map from document id, as a string, to its watched page numbers, reloaded from the data layer
     * on each grid-button tap.
     */
    HashMap<String, ArrayList<String>> watched_pages_list = new HashMap<>();
    HashMap<String, ArrayList<String>> mupdf_watched_pages_list = new HashMap<>();
    /**
     * Set to 1 by the grid button and back to 0 by the favourite button.
     */
    int grid_block_click = 0;
    /**
     * Watched page numbers fed to displayGridView, rebuilt on each grid-button tap from the intent
     * string plus the stored map.
     */
    List<String> watchedpages_list;
    /**
     * Registered in onCreate for two local broadcast actions and removed in onDestroy; both
     * actions end by redrawing the diploma button.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action string picks the branch; actions other than the two registered ones fall
            // through and do nothing.
            switch (action) {
                case "pdf_page_browsed":
                    refresh_educationCredit_button();
                    break;
                case "test_result_updated":
                    // If the broadcast has no extras bundle, getExtras() returns null, the
                    // exception is swallowed and SCORE keeps its old value; a bundle without SCORE
                    // gives 0.
                    try {
                        SCORE = intent.getExtras().getInt("SCORE");
                        Log.d("testResultReceiver", "SCORE:" + SCORE);
                        refresh_educationCredit_button();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    /**
     * Reads the intent, builds helpers and dialogs, finds every view, attaches all click handlers,
     * registers the broadcast receiver and applies fonts and theme colours. The PDF itself loads
     * 500 ms later on the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_pdf_view_2);
        //get data from intent
        PDF_PATH = getIntent().getStringExtra("PDF_PATH");
        // TYPE decides which favourites table key is written; PDF_ID is 0 when the extra is
        // absent.
        TYPE = getIntent().getStringExtra("TYPE");
        System.out.println("_TYPE___" + TYPE);
        PDF_FAV_FLAG = getIntent().getIntExtra("PDF_FAV_FLAG", 0);
        EXPIRY_DATE = getIntent().getStringExtra("EXPIRY_DATE");
        PDF_ID = getIntent().getIntExtra("PDF_ID", 0);
        System.out.println("_PDF_ID___" + PDF_ID);
        HAS_TEST = getIntent().getIntExtra("HAS_TEST", 0);
        SCORE = getIntent().getIntExtra("SCORE", 0);
        PDF_ALLOW_PRINT = getIntent().getBooleanExtra("PDF_ALLOW_PRINT", false);
        PDF_ALLOW_EMAIL = getIntent().getIntExtra("PDF_ALLOW_EMAIL", 0);
        PDF_ALLOW_SOCIAL = getIntent().getIntExtra("PDF_ALLOW_SOCIAL", 0);
        WATCHED_PAGE = getIntent().getStringExtra("WATCHED_PAGES");

        db = DatabaseHandler.getInstance(getApplicationContext());
        loggedInUser = db.getUser();
        dataAccess = DataAccess.getInstance(this);
        beautyThemeData = dataAccess.get_beautyTheme();
        imageLoader = new ImageLoader(getApplicationContext(), this);
        inflaterData = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The reader view is created here, before any document exists; the delayed loader later
        // gives it an adapter and adds it to the pager layout.
        reader = new MuPDFReaderView(this);
        DOC_DIRECTORY_PATH = Utils.getInstance().getDocDirectoryPath(getApplicationContext());
        Log.d("custom_pdf_viewer", "onCreate: 1");

        // Opening from the library screen marks the item as opened. If the SOURCE extra is present
        // but cannot be read as an int, the main-activity constant is used, so nothing is
        // recorded.
        if (getIntent().hasExtra("SOURCE")) {
            int SOURCE = getIntent().getIntExtra("SOURCE", Constants.SOURCE_MAIN_ACTIVITY);
            Log.d("custom_pdf_viewer", "onCreate: 1" + SOURCE);

            if (SOURCE == Constants.SOURCE_LIBRARY_FRAGMENT) {
                dataAccess.updateLibItemOpened(PDF_ID, "communication");
            }
        }
        //grid_loader_block
        grid_loader_block = (LinearLayout) inflaterData.inflate(R.layout.loader_layout_one, null);
        // Non-cancelable loader dialog built around the inflated loader layout; it is only created
        // here, not shown.
        grid_loading = new AlertDialog.Builder(this).setView(grid_loader_block).setCancelable(false).create();
        animSpinner = Utils.getInstance().getAnimSpinner();

        only_image_layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.only_image_layout, null);
        spinner_image = (ImageView) only_image_layout.findViewById(R.id.spinner_image);
        spinner_image.startAnimation(animSpinner);


        // The spinner dialog uses a transparent, untitled window so that only the rotating image
        // is visible; any failure while setting it up is printed and the activity carries on.
        try {
            spinnerDialog = new Dialog(this);
            spinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            spinnerDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            spinnerDialog.setContentView(only_image_layout);
            spinnerDialog.setCancelable(false);
            spinnerDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //screenLayout
        int screenLayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Small, normal and unknown screen sizes get a 2-column grid, large and extra-large get 3.
        // This must run before set_size_params, which reads TOTAL_COL.
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                TOTAL_COL = 2;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                TOTAL_COL = 2;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                TOTAL_COL = 3;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                TOTAL_COL = 3;
                break;
            default:
                TOTAL_COL = 2;
        }
        set_size_params();

        //UI BLOCKS
        pdf_close_btn = (ImageView) findViewById(R.id.pdf_close_btn);
        // The brand logo is loaded from the theme's cover art through ImageLoader.
        pdf_fav_img = (ImageView) findViewById(R.id.pdf_fav_img);
        brand_logo_image = (ImageView) findViewById(R.id.brand_logo_image);
        imageLoader.DisplayImage(beautyThemeData.coverart, brand_logo_image);
        pdf_assignment_image = (ImageView) findViewById(R.id.pdf_assignment_image);
        pdf_share_image = (ImageView) findViewById(R.id.pdf_share_image);
        pdf_print_image = (ImageView) findViewById(R.id.pdf_print_image);
        pdf_email_image = (ImageView) findViewById(R.id.pdf_email_image);
        pdf_grid_image = (ImageView) findViewById(R.id.pdf_grid_image);
        pdf_grid_loader = (ImageView) findViewById(R.id.pdf_grid_loader);
        gridview_back_text = (TextView) findViewById(R.id.gridview_back_text);
        expires_text = (TextView) findViewById(R.id.expires_text);
        pdf_expiry_text = (TextView) findViewById(R.id.pdf_expiry_text);
        custom_tooltip_desc_txt = (TextView) findViewById(R.id.custom_tooltip_desc_txt);
        custom_tooltip_sorry_txt = (TextView) findViewById(R.id.custom_tooltip_sorry_txt);
        expiry_data_block = (LinearLayout) findViewById(R.id.expiry_data_block);
        pdf_grid_block = (LinearLayout) findViewById(R.id.pdf_grid_block);
        pdf_grid_container = (LinearLayout) findViewById(R.id.pdf_grid_container);
        pdf_pager_block = (FrameLayout) findViewById(R.id.pdf_pager_block);
        pdfviewer_header = (FrameLayout) findViewById(R.id.pdfviewer_header);
        pdfviewer_footer = (FrameLayout) findViewById(R.id.pdfviewer_footer);
        pdf_pager_layout = (FrameLayout) findViewById(R.id.pdf_pager_layout);
        pdfviewer_creditview = (FrameLayout) findViewById(R.id.pdfviewer_creditview);
        custom_tooltip_container = (FrameLayout) findViewById(R.id.custom_tooltip_container);
        pdfviewer_credit_btn = (RelativeLayout) findViewById(R.id.pdfviewer_credit_btn);
        pdfgrid_header = (RelativeLayout) findViewById(R.id.pdfgrid_header);
        educredit_text = (TextView) findViewById(R.id.educredit_text);
        pdf_grid = (GridView) findViewById(R.id.preview_grid);

        copy_layout = (FrameLayout) findViewById(R.id.copy_layout);
        // Alpha 80 out of 255 makes the copy overlay's background about 31% opaque.
        copy_layout.getBackground().setAlpha(80);
        accept_button = (ImageView) findViewById(R.id.acceptButton);
        cancel_Button = (ImageView) findViewById(R.id.cancelAcceptButton);
        mAnnotTypeText = (TextView) findViewById(R.id.annotType);
        //parse pdf and load in core
        Runnable pdf_loader = new Runnable() {
            // Runs on the main looper after onCreate has returned. display_pattern_flag starts at
            // 0, which selects the horizontal loader; value 2 does nothing. An empty or null path
            // skips loading, leaving core null and PAGE_COUNT at 1.
            @Override
            public void run() {
                if (PDF_PATH != null && !PDF_PATH.equals("")) {
                    if (display_pattern_flag == 0)
                        load_pdf_file_horizontal();
                    else if (display_pattern_flag == 2) {
                        // vertical pattern is not loaded
                    } else if (display_pattern_flag == 1)
                        load_pdf_file_horizontal();
                }
            }
        };
        // Delay before loading the document; until it fires, the grid button stays in its layout
        // state and core is null.
        handler.postDelayed(pdf_loader, 500);

        // closing activity and saving watched pages
        pdf_close_btn.setClickable(true);
        // Before finishing, merges the stored watched pages for this PDF_ID into
        // watchedpages_mupdf_list and saves the list back under the same id.
        pdf_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("setOnClickListener", "pdf_close_btn");
                mupdf_watched_pages_list = dataAccess.getWatchedPages();
                // The outer loop repeats the same containsKey lookup once per map entry. Only the
                // first pass can add pages, because the contains check skips any page number
                // already in the list.
                for (int i = 0; i < mupdf_watched_pages_list.size(); i++) {
                    if (mupdf_watched_pages_list.containsKey(String.valueOf(PDF_ID))) {

                        for (int j = 0; j < mupdf_watched_pages_list.get(String.valueOf(PDF_ID)).size(); j++) {
                            String pageNo = mupdf_watched_pages_list.get(String.valueOf(PDF_ID)).get(j);
                            if (!watchedpages_mupdf_list.contains(pageNo))
                                watchedpages_mupdf_list.add(pageNo);
                        }
                    }


                }
                // Saves even when the id had no stored entry; the list then holds whatever it
                // already contained, which may be nothing.
                dataAccess.setWatchedPages(String.valueOf(PDF_ID), watchedpages_mupdf_list);
                finish();
            }
        });

        //set expiry text
        pdf_expiry_text.setText(EXPIRY_DATE);
        if (EXPIRY_DATE.trim().equals("")) {
            //if expiry date is empty
            expiry_data_block.setVisibility(View.GONE);
        }
        //fav button
        pdf_fav_img.setOnClickListener(new View.OnClickListener() {
            // Toggles the favourite flag, saves it under a table key derived from TYPE, recolours
            // the icon with the theme's selected or default colour, and logs a favourited or
            // unfavourited event.
            @Override
            public void onClick(View v) {
                grid_block_click = 0;
                // TYPE "pdfhomework" is stored as "pdf_homework"; every other type is stored as
                // "doc".
                String TYPE_DB = "doc";
                if (TYPE.equals("pdfhomework"))
                    TYPE_DB = "pdf_homework";
                if (PDF_FAV_FLAG == 0) {
                    PDF_FAV_FLAG = 1;
                    dataAccess.update_fav_flag(PDF_ID, TYPE_DB, 1);
                    Log.d("pdf_fav_img", "fav" + beautyThemeData.common_fav_icon_selected);
                    pdf_fav_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_selected), PorterDuff.Mode.SRC_ATOP));
                    dataAccess.logEvents("communication_favourited", "User favourited communication", PDF_ID + "");

                } else {
                    PDF_FAV_FLAG = 0;
                    dataAccess.update_fav_flag(PDF_ID, TYPE_DB, 0);
                    pdf_fav_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_default), PorterDuff.Mode.SRC_ATOP));
                    dataAccess.logEvents("communication_unfavourited", "User unfavourited communication", PDF_ID + "");
                }
            }
        });

        //share button
        if (PDF_ALLOW_SOCIAL == 1)
            pdf_share_image.setVisibility(View.VISIBLE);
        else
            pdf_share_image.setAlpha(0.5f);
        // Disallowed buttons are only dimmed to half alpha, not hidden, and stay clickable, so a
        // tap shows a tooltip that explains why the action is blocked.
        pdf_share_image.setClickable(true);
        pdf_share_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PDF_ALLOW_SOCIAL == 1) {
                    Log.d("setOnClickListener", "pdf_share_image");
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // Shares the document path as plain text through the system chooser, then
                    // records the share against PDF_ID.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, PDF_PATH);
                    startActivity(Intent.createChooser(shareIntent, "Share link"));
                    dataAccess.commActionPerformed(PDF_ID, "shared");

                } else {
                    show_tooltip(getString(R.string.you_are_not_allowed_to_share_this_document));
                }
            }

        });
        //Print Button
        if (PDF_ALLOW_PRINT)
            pdf_print_image.setVisibility(View.VISIBLE);
        else
            pdf_print_image.setAlpha(0.5f);
        // Print follows the same dim-but-clickable pattern, using the boolean PDF_ALLOW_PRINT.
        pdf_print_image.setClickable(true);
        pdf_print_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PDF_ALLOW_PRINT) {
                    Log.d("setOnClickListener", "pdf_print_image");
                    print();
                } else {
                    show_tooltip(getString(R.string.you_are_not_allowed_to_print_this_document));
                }
            }
        });
        // Email
        File pdf = new File(PDF_PATH);
        // A missing file leaves PDF_MAX_SIZE_NOT_EXCEED at 1, so the size check only blocks email
        // when the file exists.
        if (pdf.exists()) {
            Log.d("pdf_file_info", "onCreate: file size in bytes" + pdf.length());
            Log.d("pdf_file_info", "onCreate: file size in mb " + (pdf.length() / 1024) / 1024);

            // The limit is 24 * 1024 * 1024 = 25,165,824 bytes. A 30 MB file (31,457,280 bytes) is
            // over it and disables email; a file of exactly the limit is still allowed.
            if (pdf.length() > ((MAX_PDF_SIZE * 1024) * 1024)) {
                PDF_MAX_SIZE_NOT_EXCEED = 0;
            }
        }
        Log.d("pdf_file_info", "onCreate:  PDF_ALLOW_EMAIL : " + PDF_ALLOW_EMAIL + " :  PDF_MAX_SIZE_NOT_EXCEED " + PDF_MAX_SIZE_NOT_EXCEED);
        // Email needs both the permission flag and the size check, and onCreate and the click
        // handler test the same pair.
        if (PDF_ALLOW_EMAIL == 1 && PDF_MAX_SIZE_NOT_EXCEED == 1)
            pdf_email_image.setVisibility(View.VISIBLE);
        else
            pdf_email_image.setAlpha(0.5f);
        // Builds a mailto email intent with a fixed subject and body, attaches the file as a file
        // Uri when it exists and can be read, and sends it straight to a resolved mail app or
        // through a chooser.
        pdf_email_image.setClickable(true);
        pdf_email_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PDF_ALLOW_EMAIL == 1 && PDF_MAX_SIZE_NOT_EXCEED == 1) {
                    Log.d("setOnClickListener", "pdf_email_image");
                    Log.d("setOnClickListener", " == " + PDF_PATH);
                    Intent ShareEmailIntent = new Intent(Intent.ACTION_SENDTO);
                    ShareEmailIntent.setType("text/plain");
                    // ACTION_SENDTO with a "mailto:" Uri limits the matching apps to email
                    // clients.
                    ShareEmailIntent.setData(Uri.parse("mailto:"));
                    ShareEmailIntent.putExtra(Intent.EXTRA_EMAIL, "");
                    ShareEmailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " Document");
                    ShareEmailIntent.putExtra(Intent.EXTRA_TEXT, "Hello, Check attached Document.");
                    File pdf_docs = new File(PDF_PATH);
                    if (pdf_docs.exists() && pdf_docs.canRead()) {
                        Log.d("setOnClickListener", "file exist");
                        ShareEmailIntent.putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(pdf_docs));
                    } else
                        Log.d("setOnClickListener", "file not exist");
                    Log.d("setOnClickListener", "putExtra");
                    // When no activity resolves the intent, a chooser is started instead.
                    if (ShareEmailIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(ShareEmailIntent);
                        Log.d("setOnClickListener", "startActivity1");
                    } else {
                        startActivity(Intent.createChooser(ShareEmailIntent, "Pick an Email provider"));
                        Log.d("setOnClickListener", "startActivity2");
                    }
                    dataAccess.commActionPerformed(PDF_ID, "emailed");
                } else {
                    // When both checks fail, the too-large message wins, because the size flag is
                    // tested first.
                    if (PDF_MAX_SIZE_NOT_EXCEED == 0) {
                        show_tooltip(getString(R.string.the_document_is_too_large_to_email));
                    } else if (PDF_ALLOW_EMAIL == 0) {
                        show_tooltip(getString(R.string.you_are_not_allowed_to_email_this_document));
                    }
                }
            }
        });
        //grid image button
        pdf_grid_image.setClickable(true);
        // Builds watchedpages_list from the intent's WATCHED_PAGES string and then from the stored
        // map for PDF_ID, deduping the stored entries, and then switches to the thumbnail grid.
        pdf_grid_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("setOnClickListener", "pdf_grid_image");
                grid_block_click = 1;
                pdf_grid_image.setVisibility(View.GONE);
                System.out.println("______grid image click type" + dataAccess.getWatchedPages());
                watched_pages_list = dataAccess.getWatchedPages();
                watchedpages_list = new ArrayList<String>();
                // An empty WATCHED_PAGE adds nothing from the intent; the stored pages are still
                // merged below.
                if (WATCHED_PAGE.isEmpty() || WATCHED_PAGE.equals("")) {
                } else {
                    // Strips brackets, parentheses and braces and then splits on commas with any
                    // surrounding spaces. For example, "[1, 3, 4]" becomes "1, 3, 4" and then the
                    // entries "1", "3" and "4".
                    WATCHED_PAGE = WATCHED_PAGE.replaceAll("[\\[\\](){}]", "");
                    // Entries from the intent are added without a duplicate check; only the stored
                    // pages merged below are deduped against the list.
                    String[] list_ids = WATCHED_PAGE.split("\\s*,\\s*");
                    for (int i1 = 0; i1 < list_ids.length; i1++) {
                        watchedpages_list.add(list_ids[i1]);
                    }
                }
                for (int i = 0; i < watched_pages_list.size(); i++) {
                    if (watched_pages_list.containsKey(String.valueOf(PDF_ID))) {

                        for (int j = 0; j < watched_pages_list.get(String.valueOf(PDF_ID)).size(); j++) {
                            String pageNo = watched_pages_list.get(String.valueOf(PDF_ID)).get(j);
                            if (!watchedpages_list.contains(pageNo))
                                watchedpages_list.add(pageNo);
                        }
                    }


                }
                Log.d("setOnClickListener", "pdf_grid_image" + watchedpages_list);
                // displayGridView needs PAGE_COUNT and core from the loader; before the loader has
                // run, the grid is sized for one page.
                displayGridView();
            }
        });


        gridview_back_text.setClickable(true);
        // Returns from the grid to the pager and shows the grid button again, without touching the
        // watched-page lists.
        gridview_back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("setOnClickListener", "pdf_grid_image");
                pdf_grid_block.setVisibility(View.GONE);
                pdf_grid_image.setVisibility(View.VISIBLE);
                pdf_pager_block.setVisibility(View.VISIBLE);
            }
        });

        // Completes a long-press selection. For CopyText it copies the selected text from the
        // displayed page, shows whether anything was copied, and then puts the reader back in
        // viewing mode in every case.
        accept_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getDisplayedView can return null when no page view is showing; the copy is then
                // skipped and counts as "no text selected".
                MuPDFView pageView = (MuPDFView) reader.getDisplayedView();
                switch (mAcceptMode) {
                    case CopyText:
                        boolean success = false;


                        if (pageView != null)
                            success = pageView.copySelection();

                        // The copy overlay is hidden 500 ms later by showInfo, not here.
                        accept_flag = 1;
                        mTopBarMode = MuPDFActivity.TopBarMode.More;

                        System.out.println("____copy layout Accept button click");
                        showInfo(success ? getString(R.string.copied_to_clipboard)
                                : getString(R.string.no_text_selected));
                        break;


                }
                // Leaves selecting mode so that later touches pan and zoom again.
                reader.setMode(MuPDFReaderView.Mode.Viewing);

            }
        });
        // Abandons a selection. With a page view present it clears the selection and any drawing
        // and hides the copy overlay; it then returns to viewing mode and picks the top-bar mode
        // from the accept mode.
        cancel_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MuPDFView pageView = (MuPDFView) reader.getDisplayedView();
                if (pageView != null) {
                    System.out.println("____copy layout cancel button click");
                    pageView.deselectText();
                    pageView.cancelDraw();
                    copy_layout.setVisibility(View.GONE);
                }
                reader.setMode(MuPDFReaderView.Mode.Viewing);
                // CopyText goes back to the More bar; every other accept mode goes back to the
                // Annot bar.
                switch (mAcceptMode) {
                    case CopyText:
                        mTopBarMode = MuPDFActivity.TopBarMode.More;
                        break;
                    default:
                        mTopBarMode = MuPDFActivity.TopBarMode.Annot;
                        break;
                }

            }
        });
        // The diploma button gets a left-to-right gradient running selected, default, selected
        // theme colour. A theme colour that Color.parseColor rejects throws, is printed, and
        // leaves the layout's own background.
        try {
            GradientDrawable gdDefault = new GradientDrawable();
            gdDefault.setShape(GradientDrawable.RECTANGLE);
            gdDefault.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gdDefault.setColors(new int[]{Color.parseColor(beautyThemeData.common_fav_icon_selected), Color.parseColor(beautyThemeData.common_fav_icon_default), Color.parseColor(beautyThemeData.common_fav_icon_selected)});
            pdfviewer_credit_btn.setBackground(gdDefault);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens the test screen for this document as a "communication" item and passes whether the
        // diploma is already earned.
        pdfviewer_credit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Test Quiz / product diploma activity
                Intent intent = new Intent(getApplicationContext(), Education_tests_activity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("item_id", PDF_ID);
                bundle.putString("item_type", "communication");
                bundle.putInt("diploma_earned", DIPLOMA_EARNED);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // At this point only the intent's HAS_TEST and SCORE are known; later broadcasts run this
        // method again.
        refresh_educationCredit_button(); // after first load of document
        // The receiver is registered once for each action; LocalBroadcastManager's
        // unregisterReceiver in onDestroy removes both registrations.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("test_result_updated"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("pdf_page_browsed"));

        set_elements_fonts();
        refresh_page_theme();
    }

    /**
     * Unregisters the receiver and notifies the application object, ignoring any failure, then
     * releases the shared bitmap and the core. Nulling the core and bitmap keeps a second release
     * from running on the same objects.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            System.out.println("_______getapplicatiobn" + getApplicationContext());
            System.out.println("______PDF_data_downloaded_unregister");

            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
            Beautyforce application = (Beautyforce) getApplication();
            application.app_destroyed();
        } catch (Exception e) {
        }
        if (mSharedHqBm != null) mSharedHqBm.recycle();
        mSharedHqBm = null;
        if (core != null) core.onDestroy();
        core = null;
    }

    /**
     * Applies the app's normal font to the text views that are part of this layout.
     */
    private void set_elements_fonts() {
        gridview_back_text.setTypeface(Beautyforce.FONT_NORMAL);
        educredit_text.setTypeface(Beautyforce.FONT_NORMAL);
        expires_text.setTypeface(Beautyforce.FONT_NORMAL);
        pdf_expiry_text.setTypeface(Beautyforce.FONT_NORMAL);
        custom_tooltip_desc_txt.setTypeface(Beautyforce.FONT_NORMAL);
        custom_tooltip_sorry_txt.setTypeface(Beautyforce.FONT_NORMAL);
    }

    /**
     * Created in onCreate and used by the loader, the gesture handlers, the accept and cancel
     * buttons and the grid adapter.
     */
    MuPDFReaderView reader;

    /**
     * Opens the document in a MuPDFCore, passing the signed-in user's email and tokens, the API
     * stage and the reader. It then attaches a page adapter to the reader, adds the reader to the
     * pager and installs the touch handling. Any exception is printed and the rest is skipped, so
     * PAGE_COUNT stays 1 if the core cannot be built.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void load_pdf_file_horizontal() {

        pdf_pager_layout.setVisibility(View.VISIBLE);
        Log.d("Custom_pdf_viewer_2", "pdf_path" + PDF_PATH);

        try {
            core = new MuPDFCore(this, PDF_PATH, PDF_ID, loggedInUser._email, loggedInUser._token, loggedInUser._push_token, loggedInUser._fcm_token, String.valueOf(Constants.API_STAGE), reader);

            System.out.println("page cnt" + core.countPages());

            // The file-picker callback given to the adapter does nothing, so a pick request from a
            // page has no effect here.
            reader.setAdapter(new MuPDFPageAdapter(this, new FilePicker.FilePickerSupport() {
                @Override
                public void performPickFor(FilePicker picker) {

                }
            }, core));
            // The grid button becomes visible only once the reader is in place.
            pdf_pager_layout.addView(reader);
            pdf_grid_image.setVisibility(View.VISIBLE);
            // Every touch on the reader goes first to the gesture detector and then to manual drag
            // tracking. Returning false lets the reader still handle the event for its own
            // scrolling and zooming.
            reader.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.d("setOnTouchListener", "onTouch");

                    // The detector is created on the first touch and then reused for the life of
                    // the activity.
                    if (gs == null) {
                        gs = new GestureDetector(Custom_pdf_viewer_2.this, new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public void onLongPress(MotionEvent e) {
                                super.onLongPress(e);
                                System.out.println("__________onlong");

                                // A long press switches to copy mode: the reader starts selecting,
                                // the bars are hidden, and the copy overlay with its label appears
                                // until accept or cancel.
                                mTopBarMode = MuPDFActivity.TopBarMode.Accept;
                                mAcceptMode = MuPDFActivity.AcceptMode.CopyText;
                                reader.setMode(MuPDFReaderView.Mode.Selecting);
                                pdfviewer_header.setVisibility(View.GONE);
                                pdfviewer_footer.setVisibility(View.GONE);
                                mAnnotTypeText.setText(R.string.copy_text);
                                copy_layout.setVisibility(View.VISIBLE);
                            }


                            @Override
                            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                                return super.onFling(e1, e2, velocityX, velocityY);
                            }

                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                Log.d("setOnTouchListener", "Single Tap");
                                // A confirmed single tap flips header and footer visibility and
                                // then moves the credit view to match; returning false does not
                                // stop the reader from getting the tap.
                                if (HEADER_VISIBLE_FLAG) {
                                    HEADER_VISIBLE_FLAG = false;
                                    pdfviewer_header.setVisibility(View.GONE);
                                    pdfviewer_footer.setVisibility(View.GONE);
                                    allign_pdfviewer_creditview();
                                } else {
                                    HEADER_VISIBLE_FLAG = true;
                                    pdfviewer_header.setVisibility(View.VISIBLE);
                                    pdfviewer_footer.setVisibility(View.VISIBLE);
                                    allign_pdfviewer_creditview();
                                }
                                return false;
                            }

                            @Override
                            public boolean onDoubleTapEvent(MotionEvent e) {
                                return true;
                            }
                        });
                    }
                    // The detector must see every event, including ACTION_DOWN, or it cannot
                    // recognise taps and long presses.
                    gs.onTouchEvent(event);
                    // getAction() without masking still carries the pointer index for secondary
                    // pointers, so only single-pointer DOWN and MOVE match these cases.
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            float x = event.getX();
                            float y = event.getY();

                            System.out.println("____Action down");
                            mLastTouchX = x;
                            mLastTouchY = y;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            Log.d("MotionEvent", "ACTION_MOVE");
                            final float x2 = event.getX();
                            final float y2 = event.getY();

                            // The delta is measured from the previous event, not from the start of
                            // the drag. For example, moving from x=100 to x=103 gives dx=3, which
                            // stays under the threshold, while moving to x=108 gives dx=8 and
                            // hides the bars.
                            final float dx = x2 - mLastTouchX;
                            final float dy = y2 - mLastTouchY;

                            mPosX += dx;
                            mPosY += dy;

                            // The bars hide once either axis moves by more than 5 pixels in one
                            // event. A drag never shows them again; only a single tap does.
                            Log.d("MotionEvent", (dx) + ", " + (dy));

                            // hide header and footer once the page is dragged
                            if ((dx > 5 || dy > 5 || dx < -5 || dy < -5)) {
                                HEADER_VISIBLE_FLAG = false;

                                pdfviewer_header.setVisibility(View.GONE);
                                pdfviewer_footer.setVisibility(View.GONE);
                                allign_pdfviewer_creditview();

                            }
                            // Updating the last position on every move keeps each delta to a
                            // single step.
                            mLastTouchX = x2;
                            mLastTouchY = y2;
                            break;
                    }

                    return false;
                }
            });
            // Read last, so the grid only sees the real page count after the whole setup has
            // succeeded.
            PAGE_COUNT = core.countPages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the PDF file to the system print service as is. onLayout reports a document with the
     * file path as its name, and onWrite copies the raw bytes into the print output.
     */
    public void print() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter = new PrintDocumentAdapter() {

            // Copies the whole file in 1 KB chunks, whatever page ranges are requested, and
            // reports that all pages were written.
            @Override
            public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
                InputStream input = null;
                OutputStream output = null;

                try {

                    input = new FileInputStream(PDF_PATH);
                    output = new FileOutputStream(destination.getFileDescriptor());

                    // read returns -1 at end of file, so the loop stops there; the > 0 test would
                    // also stop on a 0-byte read.
                    byte[] buf = new byte[1024];
                    int bytesRead;

                    while ((bytesRead = input.read(buf)) > 0) {
                        output.write(buf, 0, bytesRead);
                    }

                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

                } catch (FileNotFoundException ee) {
                } catch (Exception e) {
                } finally {
                    try {
                        if (input != null)
                            input.close();
                        if (output != null)
                            output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {

                // A cancelled layout is reported back and no document info is sent.
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }

                // true tells the print framework that the content changed, so it calls onWrite.
                PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(PDF_PATH).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();

                callback.onLayoutFinished(pdi, true);
            }
        };
        //Create a print job with name and adapter instance
        String jobName = getString(R.string.app_name) + " Document";
        // Passing null for attributes lets the print dialog use its defaults.
        printManager.print(jobName, printAdapter, null);
    }

    /**
     * Sets the credit view's bottom margin to follow the footer: 50dp, converted to pixels, while
     * the footer is visible and 0 when it is hidden. Width and height are copied from the view's
     * current measured size.
     */
    public void allign_pdfviewer_creditview() {
        if (pdfviewer_footer.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(pdfviewer_creditview.getWidth(), pdfviewer_creditview.getHeight()); //initial Layout_width and height
            // On a 3x density screen, 50dp becomes 150 pixels of bottom margin.
            linearParams.setMargins(0, 0, 0, Utils.getInstance().dpToPx(this, 50));
            linearParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            pdfviewer_creditview.setLayoutParams(linearParams); //causes layout update
            pdfviewer_creditview.requestLayout();
        } else {
            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(pdfviewer_creditview.getWidth(), pdfviewer_creditview.getHeight()); //initial Layout_width and height
            linearParams.setMargins(0, 0, 0, 0);
            linearParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            pdfviewer_creditview.setLayoutParams(linearParams); //causes layout update
            pdfviewer_creditview.requestLayout();
        }
    }

    /**
     * Shows the diploma button only when the document has a test. A score under 80 with no diploma
     * yet shows the "tap for diploma" text; anything else shows "earned" and latches
     * DIPLOMA_EARNED. For example, SCORE 85 latches it, and a later SCORE of 50 still shows
     * "earned".
     */
    public void refresh_educationCredit_button() {
        Log.d("educationCredit_button ", HAS_TEST + ", " + SCORE + ", " + 80);
        if (HAS_TEST > 0) {
            pdfviewer_credit_btn.setVisibility(View.VISIBLE);
            if (SCORE < 80 && DIPLOMA_EARNED == 0) {
                educredit_text.setText(getResources().getString(R.string.Tap_for_Digital_Diploma));
            } else {
                educredit_text.setText(getResources().getString(R.string.Digital_Diploma_Earned));
                DIPLOMA_EARNED = 1;
            }
        } else {
            pdfviewer_credit_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the grid background, headers, footer, icons and back text from the theme's colour
     * strings. Any colour that Color.parseColor cannot read throws here, because this method has
     * no try.
     */
    public void refresh_page_theme() {
        //change colours
        pdf_grid_block.setBackgroundColor(Color.parseColor(beautyThemeData.document_page_background));
        pdfgrid_header.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        pdfviewer_header.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        pdfviewer_footer.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        pdf_close_btn.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        pdf_email_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        pdf_grid_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        pdf_print_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        pdf_share_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        pdf_assignment_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        gridview_back_text.setTextColor(Color.parseColor(beautyThemeData.common_nav_bar_icons));
        // The favourite icon takes the selected colour when the intent marked the document as a
        // favourite, and the default colour otherwise.
        if (PDF_FAV_FLAG == 1) {
            pdf_fav_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_selected), PorterDuff.Mode.SRC_ATOP));

        } else {
            pdf_fav_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_default), PorterDuff.Mode.SRC_ATOP));
        }
    }

    /**
     * Shows the tooltip text and hides the container 3 seconds later. Each call schedules its own
     * hide, so a second tooltip shown 2 seconds after the first is hidden 1 second later by the
     * first timer.
     */
    private void show_tooltip(String tooltip_string) {
        custom_tooltip_desc_txt.setText(tooltip_string);
        custom_tooltip_container.setVisibility(View.VISIBLE);
        final Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                custom_tooltip_container.setVisibility(View.GONE);
            }
        };
        handler.postDelayed(run, 3000);
    }

    /**
     * Measures the screen and splits its width into square grid cells. Only 2 and 3 columns are
     * handled; any other TOTAL_COL leaves the cell sizes at 0.
     */
    public void set_size_params() {
        Point point = Utils.getInstance().getScreenSize(this);
        SCREEN_WIDTH = point.x;
        SCREEN_HEIGHT = point.y;
        if (TOTAL_COL == 2) {
            // With a width of 1080: (1080 - 3) / 2 = 538 by integer division.
            COL_HIGHT = (SCREEN_WIDTH - 3) / 2;
            COL_WIDTH = (SCREEN_WIDTH - 3) / 2;
        } else if (TOTAL_COL == 3) {
            // With a width of 1080: (1080 - 4) / 3 = 358 by integer division.
            COL_HIGHT = (SCREEN_WIDTH - 4) / 3;
            COL_WIDTH = (SCREEN_WIDTH - 4) / 3;
        }
        Log.d("", "SCREEN_WIDTH " + SCREEN_WIDTH);
        Log.d("", "SCREEN_HEIGHT" + SCREEN_HEIGHT);
    }

    /**
     * Shows the copy result in the overlay's label and removes the whole overlay after 500 ms.
     */
    private void showInfo(final String message) {
        mAnnotTypeText.setText(message);
        mAnnotTypeText.setVisibility(View.VISIBLE);

        mHandler.postDelayed(new Runnable() {
            public void run() {
                copy_layout.setVisibility(View.GONE);

            }
        }, 500);

    }

    /**
     * Swaps the pager for the thumbnail grid and marks pages as watched from watchedpages_list.
     * The grid adapter gets the core, the reader and both blocks, so it can switch back to the
     * pager itself.
     */
    public void displayGridView() {
        pdf_pager_block.setVisibility(View.GONE);
        pdf_grid_block.setVisibility(View.VISIBLE);
        // One flag per page, indexed from 0, while stored page numbers start at 1.
        final boolean[] watched_pages = new boolean[PAGE_COUNT];
        // Only the first PAGE_COUNT entries of the list are examined, one per loop index.
        for (int i2 = 0; i2 < PAGE_COUNT; i2++) {
            if (i2 < watchedpages_list.size()) {
                String pageno = watchedpages_list.get(i2);
                System.out.println("_____no" + pageno);
                System.out.println("watchedpages_list.size()" + watchedpages_list.size());
                // A list whose first entry is empty, as left by splitting an empty string, marks
                // no pages at all.
                if (watchedpages_list.size() > 0 && !watchedpages_list.get(0).equals("")) {
                    if (!pageno.equals("0")) {
                        // Entries must be decimal page numbers from 1 up to PAGE_COUNT. "0" and
                        // negative values are skipped, and "3" marks index 2.
                        if (Integer.parseInt(pageno) > 0)
                            watched_pages[Integer.valueOf(pageno) - 1] = true;
                    }
                }
            }

        }
        // The adapter is rebuilt on every grid opening while GRID_VIEW_FLAG is 0; any exception
        // from the adapter leaves the grid block visible but empty.
        if (GRID_VIEW_FLAG == 0) {
            try {
                pdf_grid.setVisibility(View.VISIBLE);
                mAdapter = new PDFPreviewGridAdapter(this, core, 0, pdf_grid_block, pdf_pager_block, reader, watched_pages, PDF_ID, pdf_grid_image);
                pdf_grid.setAdapter(mAdapter);

            } catch (Exception e) {
            }

        }
    }

    /**
     * Notifies the application object on every stop, not only on destroy, so a finish that reaches
     * onDestroy runs app_destroyed twice.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            // The cast assumes the application class is Beautyforce; a failure is printed and
            // ignored.
            Beautyforce application = (Beautyforce) getApplication();
            application.app_destroyed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the merged watched pages the same way the close button does, ignoring failures. If the
     * grid is open, back returns to the pager; otherwise the activity closes normally.
     */
    @Override
    public void onBackPressed() {
        try {
            // Unlike the close button, this save runs on every back press, including the one that
            // only leaves the grid.
            mupdf_watched_pages_list = dataAccess.getWatchedPages();
            for (int i = 0; i < mupdf_watched_pages_list.size(); i++) {
                if (mupdf_watched_pages_list.containsKey(String.valueOf(PDF_ID))) {

                    for (int j = 0; j < mupdf_watched_pages_list.get(String.valueOf(PDF_ID)).size(); j++) {
                        String pageNo = mupdf_watched_pages_list.get(String.valueOf(PDF_ID)).get(j);
                        if (!watchedpages_mupdf_list.contains(pageNo))
                            watchedpages_mupdf_list.add(pageNo);
                    }
                }
            }
            dataAccess.setWatchedPages(String.valueOf(PDF_ID), watchedpages_mupdf_list);
        } catch (Exception e) {
        }
        // The grid block's visibility decides whether back leaves the screen or only leaves the
        // grid.
        if (pdf_grid_block.getVisibility() == View.VISIBLE) {
            pdf_grid_block.setVisibility(View.GONE);
            pdf_pager_block.setVisibility(View.VISIBLE);
            pdf_grid_image.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }


}
