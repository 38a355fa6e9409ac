package com.nm.beautyforce;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewTreeObserver;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.ProgressBar;
import android.graphics.drawable.Drawable;
import android.graphics.PorterDuff.Mode;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;
import android.app.ProgressDialog;
import android.view.Window;
import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class LibraryFragment extends Fragment {

    List<Object> downloadedHwItems;
    List_Library_data newlibraryData;
    List<FavouriteItems> downloadedFavItems;
    TextView homeworks_count_text;
    TextView favourites_count_text;
    

    DisplayMetrics displayMetrics;

    int CURRENT_SCROLL_POSITION;

    int start_point;
    int scrollY;
    LayoutInflater inflaterData;

    int SCREEN_HEIGHT;
    int SCREEN_WIDTH;
    int STATUSBAR_HIGHT_PX;
    View rootView;

    //Search edittext
    EditText searchEditor;
    ImageView search_clear_btn;
    LinearLayout search_result_container;
    InputMethodManager imm;

    RelativeLayout sticky_main_menu_bar;
    FrameLayout sticky_main_menu_frame;
    RelativeLayout.LayoutParams FixedParamsLayout;
    int COL_ONE_HEIGHT;
    int COL_TWO_HEIGHT;
    int COL_THREE_HEIGHT;

    RelativeLayout tab_library_button;
    TextView tab_library_text;

    RelativeLayout tab_homeworks_button;
    TextView tab_homeworks_text;
    TextView sticky_tab_homeworks_text;
    TextView sticky_homeworks_count_text;

    RelativeLayout tab_favourites_button;
    TextView tab_favourites_text;
    TextView sticky_tab_favourites_text;
    TextView sticky_favourites_count_text;

    ScrollView library_scrollview;
    LinearLayout library_container;

    LinearLayout page_no_container;

    RelativeLayout sticky_tab_library_button;
    TextView sticky_tab_library_text;
    RelativeLayout sticky_tab_homeworks_button;
    RelativeLayout sticky_tab_favourites_button;

    LinearLayout submenu_container;

    LinearLayout submenu_breadcrumb_container;
    FrameLayout submenu_breadcrumb_frame;
    LinearLayout subsubmenu_container;
    RelativeLayout library_page_layout;

    AlertDialog library_loading_alert;

    RelativeLayout breadcrumb_menu_bar;
    TextView breadcrumb_menu_name_text;
    TextView breadcrumb_menu_number_text;

    int item_block_width;

    DatabaseHandler db;
    int HOMEWORK_MENU_ID;
    int FAVOURITE_MENU_ID;

    public int NUM_ITEMS_PAGE = 10;
    SwipeRefreshLayout swipeToRefreshLib;

    MemoryCache memoryCache = new MemoryCache();
    DataAccess dataAccess;
    Handler handler = new Handler();

    private Button[] btns;
    private int noOfBtns;

    ImageLoader imageLoader;
    BeautyTheme beautyThemeData;
    TextView no_content_text;
    private String DEVICE_UNIQUE_ID;
    String active_tab_flag;

    Integer API_LEVEL = Build.VERSION.SDK_INT;

    ArrayList<String> doc_filepath = new ArrayList<String>();

    int DATASET_RECEIVER_COUNT = 0;
    int DATADOWNLOAD_RECEIVER_COUNT = 0;

    boolean isNetConnected;
    LinearLayout login_loader_block;
    ImageView login_time_spinner;
    LinearLayout offline_banner_container;
    TextView banner_desc_txt;
    TextView banner_dismiss_btn;

    TableLayout table_layout;

    String MEDIA_DIRECTORY_PATH;
    String DOC_DIRECTORY_PATH;
    File DOC_DIRECTORY;

    int ACTIVE_MENU_ID = 0;
    int ACTIVE_SUBMENU_ID = 0;
    int ACTIVE_SUBSUBMENU_ID = 0;

    double ORG_THUMB_HEIGHT = 866;
    double ORG_THUMB_WIDTH = 1536;
    User loggedInUser;
    String fromActivity = "LibraryFragment";
    ImageView breadcrumb_back_button_image;
    String pdf_path_val;

    int  TOTAL_COL = 1;

    boolean IS_BANNER_DISMISSED = false;

    ImageView header_active_brand_logo;

    AlertDialog confirmationDialog;

    int[] mbc_locations = new int[2];

    int current_page = 1;
    int from_page = 0;
    int to_page = 7;

    RelativeLayout selected_lib_new_badge;



    public static String flattenToAscii(String string) {
        char[] out = new char[string.length()];
        String norm = Normalizer.normalize(string, Normalizer.Form.NFD);
        int j = 0;
        for (int i = 0, n = norm.length(); i < n; ++i) {
            char c = norm.charAt(i);
            if (c <= '\u007F')
                out[j++] = c;
        }
        return new String(out, 0, j);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.library_fragment_view, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initialization();

    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((MainActivity) getActivity()).common_loading_dialog.dismiss();
            switch (intent.getAction()) {

                case "library_userdata_downloaded":
                    library_loading_alert.dismiss();
                    break;

                // Download Library datas

                case "library_data_downloaded":
                    Log.d("BroadcastReceiver", "libraryDataDownloadReceiver 1: "+DATADOWNLOAD_RECEIVER_COUNT);

                    if(intent.getExtras()!=null){
                        if(intent.getExtras().containsKey("flag_reset_library")){
                            DATADOWNLOAD_RECEIVER_COUNT = 0;
                            Log.d("BroadcastReceiver", "libraryDataDownloadReceiver 2: "+DATADOWNLOAD_RECEIVER_COUNT);
                        }
                    }

                    if( DATADOWNLOAD_RECEIVER_COUNT == 0){

                        DATADOWNLOAD_RECEIVER_COUNT = 1;

                        loggedInUser = db.getUser();
                        load_library_data(loggedInUser._brand_id, "broadcast");

                        if (swipeToRefreshLib.isRefreshing()) {
                            swipeToRefreshLib.setRefreshing(false);
                        }

                        Log.d("BroadcastReceiver", "libraryDataDownloadReceiver 3: "+DATADOWNLOAD_RECEIVER_COUNT);

                    }

                    break;
                case "library_data_set":
                    try {

                        if(DATASET_RECEIVER_COUNT == 0){
                            DATASET_RECEIVER_COUNT = 1;
                        }

                        if (library_container.getVisibility() == View.VISIBLE) {
                            if (active_tab_flag.equals("library")) {
                                Refresh_main_menus(0);

                            }
                            if (active_tab_flag.equals("homeworks")) {
                                loadHomeworks();

                            }

                            if (active_tab_flag.equals("favourites")) {
                                loadFavourites();
                            }
                        } else if (submenu_container.getVisibility() == View.VISIBLE) {
                            load_submenu_page(1);
                        } else if (subsubmenu_container.getVisibility() == View.VISIBLE) {
                            load_subsubmenu_page(1);
                        }
                       
                        Log.d("RefreshLibraryList", "libraryDataSetReceiver");
                        refresh_page_theme();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case "connectivity_changed":
                    if (checkConnectivity()) {
                        if (offline_banner_container.getVisibility() == View.VISIBLE) {
                            banner_dismiss_btn.performClick();
                        }
                        // Back online: refresh the library data
                        dataAccess.downloadLibraryData(loggedInUser._brand_id, Constants.SOURCE_LIBRARY_FRAGMENT);

                    } else {

                        if (library_loading_alert.isShowing()) {
                            library_loading_alert.dismiss();
                        }

                        IS_BANNER_DISMISSED = false;
                        offline_banner_container.setVisibility(View.VISIBLE);

                    }


                    break;

                case "library_data_downloaded_after_location_update":
                    Log.d("afterLocationUpdated", "library_data_downloaded_after_location_update ");
                    loggedInUser = db.getUser();
                    load_library_data(loggedInUser._brand_id, "locationUpdate");
                    break;

                case "library_data_set_after_location_switch":
                    Log.d("afterLocationUpdated", "library_data_set_after_location_switch");
                    try {


                        if (library_loading_alert != null) {
                            library_loading_alert.dismiss();
                        }

                        if (library_container.getVisibility() == View.VISIBLE) {
                            if (active_tab_flag.equals("library")) {
                                Refresh_main_menus(0);
                            }
                            if (active_tab_flag.equals("homeworks")) {
                                loadHomeworks();
                            }

                            if (active_tab_flag.equals("favourites")) {
                                loadFavourites();
                            }
                        } else if (submenu_container.getVisibility() == View.VISIBLE) {
                            load_submenu_page(1);
                        } else if (subsubmenu_container.getVisibility() == View.VISIBLE) {
                            load_subsubmenu_page(1);
                        }

                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("location_update_process_ends"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };



    
    
    
    
    
    
    

    
    
    

    
    
    

    
    
    
    
    
    

    

    

    
    
    
    
    
    

    
    
    

    


    private void initialization() {
        inflaterData = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        displayMetrics = getResources().getDisplayMetrics();

        login_loader_block = (LinearLayout) inflaterData.inflate(
                R.layout.loader_layout_one, null);
        login_time_spinner = (ImageView) login_loader_block
                .findViewById(R.id.time_spinner);
        login_time_spinner
                .startAnimation(Utils.getInstance().getAnimSpinner());
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setView(login_loader_block).setCancelable(false);
            library_loading_alert = builder.create();
            library_loading_alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            library_loading_alert.show();


            Log.d("library_loading_alert", "show new lib page");
        } catch (Exception e) {

            e.printStackTrace();
        }

        MEDIA_DIRECTORY_PATH = Utils.getInstance().getMediaDirectoryPath(
                getActivity());
        DOC_DIRECTORY_PATH = Utils.getInstance().getDocDirectoryPath(
                getActivity());

        DEVICE_UNIQUE_ID = Settings.Secure.getString(getActivity()
                        .getContentResolver(), android.provider.Settings.Secure.ANDROID_ID
        );

        isNetConnected = Utils.getInstance().isNetAvailable(getActivity());

        int screenType = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        String toastMsg;
        switch (screenType) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                toastMsg = "SCREENLAYOUT_SIZE_LARGE";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                toastMsg = "SCREENLAYOUT_SIZE_NORMAL";
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                toastMsg = "SCREENLAYOUT_SIZE_SMALL";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                toastMsg = "SCREENLAYOUT_SIZE_XLARGE";
                break;
            default:
                toastMsg = "default";
        }

        int density = getResources().getDisplayMetrics().densityDpi;
        String density_str = "density_default";
        switch (density) {
            case DisplayMetrics.DENSITY_HIGH:
                density_str = "DENSITY_HIGH";
                break;
            case DisplayMetrics.DENSITY_LOW:
                density_str = "DENSITY_LOW";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                density_str = "DENSITY_MEDIUM";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                density_str = "DENSITY_XHIGH";
                break;
        }
        Log.d("ScreenSizee", "onCreateView: " + toastMsg + " : " + density_str);

        Point dimensions = Utils.getInstance().getScreenSize(getActivity());
        SCREEN_WIDTH = dimensions.x;
        SCREEN_HEIGHT = dimensions.y;

        DisplayMetrics dm = Utils.getInstance().getDisplayMetrics(
                getActivity());
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Log.d("dm_width_dm_height", (width + ", " + height));
        int dens = dm.densityDpi;
        Log.d("dm_dens", "" + dens);
        double wi = (double) width / (double) dm.xdpi;
        double hi = (double) height / (double) dm.ydpi;
        Log.d("dm_wi_dm_hi", wi + ", " + hi);
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        Log.d("dm_x_dm_y", "" + x + y);
        double screenInches = Math.sqrt(x + y);
        Log.d("screenInches", "" + screenInches);

        if (screenInches >= 7.5) {
            TOTAL_COL = 3;
        } else if (screenInches >= 6.5) {
            TOTAL_COL = 3;
        } else if (screenInches >= 5) {
            TOTAL_COL = 2;
        } else {
            TOTAL_COL = 1;
        }

        imageLoader = new ImageLoader(getActivity().getApplicationContext(), getActivity());

        db = DatabaseHandler.getInstance(getActivity().getApplicationContext());
        dataAccess = DataAccess.getInstance(getActivity().getApplicationContext());

        beautyThemeData = dataAccess.get_beautyTheme();

        // Fetching user details from sqlite
        loggedInUser = db.getUser();
        if (loggedInUser != null) {
            dataAccess.logEvents("opened_library_page",
                    "User opened library page", "" + loggedInUser._user_id);
        }

        LocalBroadcastManager.getInstance(
                getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver,
                        new IntentFilter("library_data_set"));

        LocalBroadcastManager.getInstance(
                getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver,
                        new IntentFilter("library_data_downloaded"));

        LocalBroadcastManager.getInstance(
                getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver,
                        new IntentFilter("library_userdata_downloaded"));

        LocalBroadcastManager.getInstance(
                getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver,
                        new IntentFilter("connectivity_changed"));

        LocalBroadcastManager.getInstance(
                getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver,
                        new IntentFilter("library_data_set_after_location_switch"));

        LocalBroadcastManager.getInstance(
                getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver,
                        new IntentFilter(
                                "library_data_downloaded_after_location_update"));

        swipeToRefreshLib = (SwipeRefreshLayout) rootView
                .findViewById(R.id.swipeToRefreshLib);

        library_page_layout = (RelativeLayout) rootView
                .findViewById(R.id.library_page_layout);
        library_container = (LinearLayout) rootView
                .findViewById(R.id.library_container);
        submenu_breadcrumb_frame = (FrameLayout) rootView
                .findViewById(R.id.submenu_breadcrumb_frame);
        sticky_main_menu_frame = (FrameLayout) rootView
                .findViewById(R.id.sticky_main_menu_frame);
        submenu_breadcrumb_container = (LinearLayout) rootView
                .findViewById(R.id.submenu_breadcrumb_container);
        breadcrumb_back_button_image = (ImageView) rootView
                .findViewById(R.id.breadcrumb_back_button_image);
        breadcrumb_menu_bar = (RelativeLayout) rootView
                .findViewById(R.id.breadcrumb_menu_bar);
        breadcrumb_menu_name_text = (TextView) rootView
                .findViewById(R.id.breadcrumb_menu_name_text);
        breadcrumb_menu_number_text = (TextView) rootView
                .findViewById(R.id.breadcrumb_menu_number_text);

        sticky_tab_library_button = (RelativeLayout) rootView
                .findViewById(R.id.sticky_tab_library_button);
        sticky_tab_homeworks_button = (RelativeLayout) rootView
                .findViewById(R.id.sticky_tab_homeworks_button);
        sticky_tab_favourites_button = (RelativeLayout) rootView
                .findViewById(R.id.sticky_tab_favourites_button);
        sticky_tab_library_text = (TextView) rootView
                .findViewById(R.id.sticky_tab_library_text);
        sticky_tab_homeworks_text = (TextView) rootView
                .findViewById(R.id.sticky_tab_homeworks_text);
        sticky_homeworks_count_text = (TextView) rootView
                .findViewById(R.id.sticky_homeworks_count_text);
        sticky_tab_favourites_text = (TextView) rootView
                .findViewById(R.id.sticky_tab_favourites_text);
        sticky_favourites_count_text = (TextView) rootView
                .findViewById(R.id.sticky_favourites_count_text);

        sticky_main_menu_bar = (RelativeLayout) rootView
                .findViewById(R.id.sticky_main_menu_bar);
        submenu_container = (LinearLayout) rootView
                .findViewById(R.id.submenu_container);
        subsubmenu_container = (LinearLayout) rootView
                .findViewById(R.id.subsubmenu_container);

        search_result_container = (LinearLayout) rootView
                .findViewById(R.id.search_result_container);

        header_active_brand_logo = (ImageView) getActivity().findViewById(
                R.id.header_active_brand_logo);
        library_scrollview = (ScrollView) rootView
                .findViewById(R.id.library_scrollview);
        scrollY = library_scrollview.getScrollY();

        table_layout = (TableLayout) rootView.findViewById(R.id.table_layout);

        tab_library_button = (RelativeLayout) rootView
                .findViewById(R.id.tab_library_button);
        tab_homeworks_button = (RelativeLayout) rootView
                .findViewById(R.id.tab_homeworks_button);
        tab_favourites_button = (RelativeLayout) rootView
                .findViewById(R.id.tab_favourites_button);
        tab_library_text = (TextView) rootView
                .findViewById(R.id.tab_library_text);
        tab_homeworks_text = (TextView) rootView
                .findViewById(R.id.tab_homeworks_text);
        tab_favourites_text = (TextView) rootView
                .findViewById(R.id.tab_favourites_text);
        homeworks_count_text = (TextView) rootView
                .findViewById(R.id.homeworks_count_text);
        favourites_count_text = (TextView) rootView
                .findViewById(R.id.favourites_count_text);

        no_content_text = (TextView) rootView
                .findViewById(R.id.no_content_text);

        offline_banner_container = (LinearLayout) rootView.findViewById(R.id.offline_banner_container);
        banner_desc_txt = (TextView) rootView.findViewById(R.id.banner_desc_txt);
        banner_dismiss_btn = (TextView) rootView.findViewById(R.id.banner_dismiss_btn);
        banner_dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_banner_container.setVisibility(View.GONE);
                IS_BANNER_DISMISSED = true;
            }
        });

        FixedParamsLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources()
                .getDimension(R.dimen.library_breadcrumb_height));

        setSwipeViewStartOffset(115);

        swipeToRefreshLib.setColorSchemeColors(ContextCompat.getColor(getActivity(),R.color.BF_THEME_COLOR));

        swipeToRefreshLib.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        DATADOWNLOAD_RECEIVER_COUNT = 0;
                        IS_BANNER_DISMISSED = false;
                        if (checkConnectivity()) {
                            swipeToRefreshLib.setRefreshing(true);
                            dataAccess.downloadLibraryData(loggedInUser._brand_id, Constants.SOURCE_LIBRARY_FRAGMENT);
                        }
                    }
                }
        );


        page_no_container = (LinearLayout) rootView
                .findViewById(R.id.btnLay);
        searchEditor = (EditText) getActivity().findViewById(
                R.id.inputSearch_libraryFragment);
        searchEditor.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.d("searchEditor", "addTextChangedListener");
                if (!searchEditor.getText().toString().equals("")) {
                    library_container.setVisibility(View.GONE);

                    submenu_breadcrumb_container.setVisibility(View.GONE);
                    submenu_container.setVisibility(View.GONE);
                    subsubmenu_container.setVisibility(View.GONE);

                    search_result_container.setVisibility(View.VISIBLE);
                    page_no_container.setVisibility(View.VISIBLE);

                    start_point = 0;
                    current_page =1;
                    from_page = 0;
                    to_page = 7;

                    if (TOTAL_COL == 1) {
                        Display_search_result_one(start_point);
                    } else if (TOTAL_COL == 2) {
                        Display_search_result_two(start_point);
                    } else if (TOTAL_COL == 3) {
                        Display_search_result_three(start_point);
                    }
                } else {
                    page_no_container.setVisibility(View.GONE);
                    search_clear_btn.setVisibility(View.GONE);
                    library_container.setVisibility(View.VISIBLE);
                    submenu_breadcrumb_container.setVisibility(View.GONE);
                    submenu_container.setVisibility(View.GONE);
                    subsubmenu_container.setVisibility(View.GONE);
                    search_result_container.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                load_library_data(loggedInUser._brand_id, "search");
            }
        });

        search_clear_btn = (ImageView) getActivity().findViewById(
                R.id.search_clear_btn);
        search_clear_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchEditor.setText("");
                library_container.setVisibility(View.GONE);
            }
        });

        confirmationDialog = new AlertDialog.Builder(getActivity())
                .setTitle(
                        Beautyforce
                                .FONT_NORMAL(getResources().getString(
                                        R.string.app_name)))
                .setMessage(
                        Beautyforce.FONT_NORMAL(getResources().getString(
                                R.string.check_email_and_confirm)))
                .setIcon(R.drawable.app_icon)
                .setNegativeButton(getResources().getString(R.string.Ok), null)
                .create();

        library_scrollview.post(new Runnable() {

            @Override
            public void run() {

                int[] topLeft = new int[2];
                library_scrollview.getLocationInWindow(topLeft);
                STATUSBAR_HIGHT_PX = topLeft[1];

                library_scrollview.getViewTreeObserver()
                        .addOnScrollChangedListener(
                                new ViewTreeObserver.OnScrollChangedListener() {

                                    @Override
                                    public void onScrollChanged() {
                                        CURRENT_SCROLL_POSITION = library_scrollview
                                                .getScrollY();
                                        Log.d("CURRENT_SCROLL_POSITION", ""
                                                + CURRENT_SCROLL_POSITION);

                                        int curr_scrollY = library_scrollview
                                                .getScrollY() / 200;
                                        Log.d("curr_scrollY",
                                                library_scrollview.getScrollY()
                                                        + " == " + curr_scrollY);
                                        if (curr_scrollY >= 0) {
                                            if (curr_scrollY > scrollY) {
                                                // Up
                                                scrollY = curr_scrollY;
                                                if (getActivity() != null) {
                                                    ((MainActivity) getActivity())
                                                            .remove_navbar_tabbar();
                                                }

                                            } else {
                                                if (curr_scrollY < scrollY) {
                                                    // down

                                                    scrollY = curr_scrollY;
                                                    if (getActivity() != null) {
                                                        ((MainActivity) getActivity())
                                                                .bring_navbar_tabbar();
                                                    }
                                                }

                                            }
                                        }

                                        show_hide_sticky_tab_header();
                                        align_breadcrumb_bar();
                                    }
                                });

                align_breadcrumb_bar();
            }
        });

        tab_library_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Refresh_main_menus(0);
                set_active_tab("library");
                active_tab_flag = "library";
            }
        });

        tab_homeworks_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadHomeworks();
                set_active_tab("homeworks");
                active_tab_flag = "homeworks";
            }
        });

        tab_favourites_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadFavourites();
                set_active_tab("favourites");
                active_tab_flag = "favourites";
            }
        });

        sticky_tab_library_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tab_library_button.performClick();
            }
        });

        sticky_tab_homeworks_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tab_homeworks_button.performClick();
            }
        });

        sticky_tab_favourites_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tab_favourites_button.performClick();
            }
        });

        initialize_sticky_main_menu();

        set_active_tab("library");
        active_tab_flag = "library";

        set_elements_fonts();
        refresh_page_theme();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).bring_navbar_tabbar();
        }

    }


    private void setSwipeViewStartOffset(int offsets) {
        swipeToRefreshLib.setProgressViewOffset(
                true,
                Utils.getInstance().dpToPx(getActivity(),
                        offsets),
                Utils.getInstance().dpToPx(getActivity(),
                        offsets) + 100
        );
    }


    
    
    
    
    
    
    
    
    
    
    //data
    
    
    
    
    
    
    
    //Homework and favourites
    
    
    
    
    
    
    
    

    private void set_elements_fonts(){
        breadcrumb_menu_name_text.setTypeface(Beautyforce.FONT_NORMAL);
        breadcrumb_menu_number_text.setTypeface(Beautyforce.FONT_NORMAL);
        sticky_tab_library_text.setTypeface(Beautyforce.FONT_NORMAL);
        sticky_tab_homeworks_text.setTypeface(Beautyforce.FONT_NORMAL);
        sticky_tab_favourites_text.setTypeface(Beautyforce.FONT_NORMAL);
        sticky_homeworks_count_text.setTypeface(Beautyforce.FONT_NORMAL);
        sticky_favourites_count_text.setTypeface(Beautyforce.FONT_NORMAL);
        banner_desc_txt.setTypeface(Beautyforce.FONT_NORMAL);
        banner_dismiss_btn.setTypeface(Beautyforce.FONT_NORMAL);
        tab_library_text.setTypeface(Beautyforce.FONT_NORMAL);
        tab_homeworks_text.setTypeface(Beautyforce.FONT_NORMAL);
        tab_favourites_text.setTypeface(Beautyforce.FONT_NORMAL);
        homeworks_count_text.setTypeface(Beautyforce.FONT_NORMAL);
        favourites_count_text.setTypeface(Beautyforce.FONT_NORMAL);
        no_content_text.setTypeface(Beautyforce.FONT_NORMAL);
    }
    public void set_active_tab(String active_tab){
        tab_library_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        tab_homeworks_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        tab_favourites_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        sticky_tab_library_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        sticky_tab_homeworks_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        sticky_tab_favourites_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        homeworks_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        sticky_homeworks_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        favourites_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        sticky_favourites_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        tab_library_text.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        tab_homeworks_text.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        tab_favourites_text.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        sticky_tab_library_text.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        sticky_tab_homeworks_text.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        sticky_tab_favourites_text.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        if (active_tab.equals("library")){
            tab_library_text.setBackground(getResources().getDrawable(R.drawable.active_btn_filled));
            GradientDrawable gradientDrawable = (GradientDrawable)tab_library_text.getBackground();
            gradientDrawable.setColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_bg));
            tab_library_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
            sticky_tab_library_text.setBackground(getResources().getDrawable(R.drawable.active_btn_filled));
            GradientDrawable sticky_gradientDrawable = (GradientDrawable)sticky_tab_library_text.getBackground();
            sticky_gradientDrawable.setColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_bg));
            sticky_tab_library_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
        }else if (active_tab.equals("homeworks")){
            tab_homeworks_text.setBackground(getResources().getDrawable(R.drawable.active_btn_filled));
            GradientDrawable gradientDrawable = (GradientDrawable)tab_homeworks_text.getBackground();
            gradientDrawable.setColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_bg));
            tab_homeworks_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
            sticky_tab_homeworks_text.setBackground(getResources().getDrawable(R.drawable.active_btn_filled));
            GradientDrawable sticky_gradientDrawable = (GradientDrawable)sticky_tab_homeworks_text.getBackground();
            sticky_gradientDrawable.setColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_bg));
            sticky_tab_homeworks_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
            homeworks_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
            sticky_homeworks_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
        }else if (active_tab.equals("favourites")){
            tab_favourites_text.setBackground(getResources().getDrawable(R.drawable.active_btn_filled));
            GradientDrawable gradientDrawable = (GradientDrawable)tab_favourites_text.getBackground();
            gradientDrawable.setColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_bg));
            tab_favourites_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
            sticky_tab_favourites_text.setBackground(getResources().getDrawable(R.drawable.active_btn_filled));
            GradientDrawable sticky_gradientDrawable = (GradientDrawable)sticky_tab_favourites_text.getBackground();
            sticky_gradientDrawable.setColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_bg));
            sticky_tab_favourites_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
            favourites_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
            sticky_favourites_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        try{
            loggedInUser = db.getUser();
            dataAccess.downloadLibraryData(loggedInUser._brand_id, Constants.SOURCE_LIBRARY_FRAGMENT);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    // load library data from the cached file, or download it if the file can't be read
    public void load_library_data(int forced_brand_id, String calledfrom){
        System.out.println("___________frm"+calledfrom);
        Log.d("afterLocationUpdated", "load_library_data ");
        try{
            File file = new File(DOC_DIRECTORY_PATH + "/beautyforce6.lib_" + forced_brand_id + ".nit");
            FileInputStream stream = new FileInputStream(file);
            BufferedReader reader= new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            String contentBody = sb.toString();
            stream.close();
            Log.i("File_Reading_stuff", "success = " + contentBody);
            DATASET_RECEIVER_COUNT = 0;

            if (calledfrom.equals("locationUpdate")){
                dataAccess.set_library(contentBody,forced_brand_id,Constants.SOURCE_LOCATION_UPDATED);
            }else {
                dataAccess.set_library(contentBody,forced_brand_id, Constants.SOURCE_LIBRARY_FRAGMENT);
            }
        }catch (Exception e){
            e.printStackTrace();
            if (isNetConnected){
                System.out.println("_________catch");
                Log.d("called_from","LibraryFragment_old -> load_library_data -> catch");
                DATADOWNLOAD_RECEIVER_COUNT = 0;
                Log.d("downloadLibraryData","7");
                if (calledfrom.equals("locationUpdate")){
                    dataAccess.downloadLibraryData(forced_brand_id,Constants.SOURCE_LOCATION_UPDATED);
                } else{
                    dataAccess.downloadLibraryData(forced_brand_id,Constants.SOURCE_LIBRARY_FRAGMENT);
                }
            }
        }
    }
    public void refresh_page_theme(){
        beautyThemeData = dataAccess.get_beautyTheme();
        library_page_layout.setBackgroundColor(Color.parseColor(beautyThemeData.library_library_page_background));
        submenu_breadcrumb_frame.setBackgroundColor(Color.parseColor(beautyThemeData.library_library_page_background));
        sticky_main_menu_frame.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        table_layout.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        search_clear_btn.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData
                .common_disclosure_indicator), PorterDuff.Mode.SRC_ATOP));
        try{
            imageLoader.DisplayImage(beautyThemeData.coverart,header_active_brand_logo);
        }catch (IllegalStateException e){

        }
    }
    public void Refresh_main_menus(int forced_brand_id){
        Log.d("Library_Fragment", "Refresh_main_menus: ");
        newlibraryData = dataAccess.get_library_data();
        loggedInUser = db.getUser();
        if (newlibraryData != null && newlibraryData.menus_data != null && !newlibraryData.menus_data.isEmpty()) {
            library_container.removeAllViews();
            library_container.requestLayout();
            submenu_breadcrumb_container.setVisibility(View.GONE);
            submenu_container.setVisibility(View.GONE);
            subsubmenu_container.setVisibility(View.GONE);
            library_container.setVisibility(View.VISIBLE);
            int FIRST_MENU_ID = 0;
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data menus_data = newlibraryData.menus_data.get(i);
                if (menus_data._name.equals("Homework")) {
                    downloadedHwItems = dataAccess.get_downloadedHwItems_lib();
                    HOMEWORK_MENU_ID = menus_data._id;
                    if (downloadedHwItems.size()>0){
                        int homeworks_count = getHomeworksCount(downloadedHwItems);
                        if (homeworks_count>0){
                            homeworks_count_text.setText(String.valueOf(homeworks_count));
                            sticky_homeworks_count_text.setText(String.valueOf(homeworks_count));
                        }
                    }
                }
            }
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data menus_data = newlibraryData.menus_data.get(i);
                if (menus_data._name.equals("Favourites")) {
                    downloadedFavItems = dataAccess.get_downloadedFavItems_lib();
                    FAVOURITE_MENU_ID = menus_data._id;
                    if (loggedInUser._showwatched == 1){
                        if (downloadedFavItems.size()>0){
                            String favText = getString(R.string.Favourites)+" "+String.valueOf(downloadedFavItems.size());
                            sticky_tab_favourites_text.setText(favText);
                            tab_favourites_text.setText(favText);
                        }
                    } else {
                        int favcount = getFavouriteItemsCount(downloadedFavItems);
                        if (favcount>0){
                            if (FIRST_MENU_ID==0){
                                FIRST_MENU_ID = menus_data._id;
                            }
                            String favText = getString(R.string.Favourites)+" "+String.valueOf(favcount);
                            sticky_tab_favourites_text.setText(favText);
                            tab_favourites_text.setText(favText);
                        }
                    }
                }
            }
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data menus_data = newlibraryData.menus_data.get(i);
                Log.d("Refresh_main_menus",menus_data._name+":"+menus_data._brand_id+" = "+loggedInUser._brand_id);
                if (menus_data._menu_type.equals("main_menu")&&
                        menus_data._brand_id == loggedInUser._brand_id&&
                        !(menus_data._name.equals("Homework"))){
                    if (!(menus_data._name.equals("Favourites"))){
                    int count = menus_data._item_count;
                            if (FIRST_MENU_ID==0){
                                FIRST_MENU_ID = menus_data._id;
                            }
                    add_library_main_menubar(menus_data._id, menus_data._name, count);
                    no_content_text.setVisibility(View.GONE);
                }
            }
            }
            int FirstMenuFound = 1;
            if (ACTIVE_MENU_ID==0){
                FirstMenuFound = 0;
            }
            if (forced_brand_id==0){
                open_active_mainmenu(FirstMenuFound);
            }
        }
        if (library_loading_alert.isShowing()){
            library_loading_alert.dismiss();
        }
        Button openSurvey_btn = new Button(getActivity().getApplicationContext());
        openSurvey_btn.setText("OPEN SURVEY");
        openSurvey_btn.setTypeface(Beautyforce.FONT_NORMAL);
        openSurvey_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open_survey_page();
            }
        });
        Button openScanner_btn = new Button(getActivity().getApplicationContext());
        openScanner_btn.setText("OPEN SCANNER");
        openScanner_btn.setTypeface(Beautyforce.FONT_NORMAL);
        openScanner_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open_scanner_page();
            }
        });
    }
    public void loadHomeworks(){
        newlibraryData = dataAccess.get_library_data();
        loggedInUser = db.getUser();
        if (newlibraryData != null && newlibraryData.menus_data != null && !newlibraryData.menus_data.isEmpty()) {
            library_container.removeAllViews();
            library_container.requestLayout();
            submenu_breadcrumb_container.setVisibility(View.GONE);
            submenu_container.setVisibility(View.GONE);
            subsubmenu_container.setVisibility(View.GONE);
            library_container.setVisibility(View.VISIBLE);
            int FIRST_MENU_ID = 0;
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data menus_data = newlibraryData.menus_data.get(i);
                if (menus_data._name.equals("Homework")) {
                    downloadedHwItems = dataAccess.get_downloadedHwItems_lib();
                    HOMEWORK_MENU_ID = menus_data._id;
                    if (loggedInUser._showwatched == 1) {
                        if (downloadedHwItems.size()>0){
                            if (FIRST_MENU_ID==0){
                                FIRST_MENU_ID = menus_data._id;
                            }
                            add_library_main_menubar(menus_data._id, getResources().getString(R.string.Homework), downloadedHwItems.size());
                            no_content_text.setVisibility(View.GONE);
                        } else {
                            no_content_text.setVisibility(View.VISIBLE);
                        }
                    } else {
                        int hwcount = getHomeworksCount(downloadedHwItems);
                        if (hwcount>0){
                            if (FIRST_MENU_ID==0){
                                FIRST_MENU_ID = menus_data._id;
                            }
                            add_library_main_menubar(menus_data._id, getResources().getString(R.string.Homework), hwcount);
                            no_content_text.setVisibility(View.GONE);
                        }else{
                            no_content_text.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                } else {
                    no_content_text.setVisibility(View.VISIBLE);
                }
            }
            open_active_mainmenu(0);
        }
    }
    public void loadFavourites(){
        newlibraryData = dataAccess.get_library_data();
        loggedInUser = db.getUser();
        if (newlibraryData != null && newlibraryData.menus_data != null && !newlibraryData.menus_data.isEmpty()) {
            library_container.removeAllViews();
            library_container.requestLayout();
            submenu_breadcrumb_container.setVisibility(View.GONE);
            submenu_container.setVisibility(View.GONE);
            subsubmenu_container.setVisibility(View.GONE);
            library_container.setVisibility(View.VISIBLE);
            int FIRST_MENU_ID = 0;
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data menus_data = newlibraryData.menus_data.get(i);
                if (menus_data._name.equals("Favourites")) {
                    downloadedFavItems = dataAccess.get_downloadedFavItems_lib();
                    FAVOURITE_MENU_ID = menus_data._id;
                    if (loggedInUser._showwatched == 1) {
                        if (downloadedFavItems.size()>0){
                            if (FIRST_MENU_ID==0){
                                FIRST_MENU_ID = menus_data._id;
                            }
                            add_library_main_menubar(menus_data._id, getResources().getString(R.string.Favourites), downloadedFavItems.size());
                                no_content_text.setVisibility(View.GONE);
                        }else {
                            no_content_text.setVisibility(View.VISIBLE);
                        }
                    }else {
                        int favcount = getFavouriteItemsCount(downloadedFavItems);
                        if (favcount>0){
                            if (FIRST_MENU_ID==0){
                                FIRST_MENU_ID = menus_data._id;
                            }
                            add_library_main_menubar(menus_data._id, getResources().getString(R.string.Favourites), favcount);
                            no_content_text.setVisibility(View.GONE);
                        }else {
                            no_content_text.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            ACTIVE_MENU_ID = FIRST_MENU_ID;
            open_active_mainmenu(0);
        }
    }
    public int getHomeworksCount(List<Object> downloadedHwItems){
        int count = 0;
        for (int j = 0; j < downloadedHwItems.size(); j++){
            if (downloadedHwItems.get(j) instanceof Seminars){
                Seminars items = (Seminars)downloadedHwItems.get(j);
                int percentage = (int) dataAccess.seminarWatchedPercentage(items);
                if (percentage<98){
                    count = count+1;
                }else if (percentage>=98){
                    int showwatched = loggedInUser._showwatched;
                }
            }
            else if (downloadedHwItems.get(j) instanceof Videohomeworks){
                Videohomeworks items = (Videohomeworks)downloadedHwItems.get(j);
                int percentage = (int) dataAccess.seminarWatchedPercentage(items);
                if (percentage<98){
                    count = count+1;
                }else if (percentage>=98){
                    int showwatched = loggedInUser._showwatched;
                }
            }
            else if (downloadedHwItems.get(j) instanceof Otherhomeworks){
                Otherhomeworks items = (Otherhomeworks)downloadedHwItems.get(j);
                int percentage = (int) dataAccess.seminarWatchedPercentage(items);
                if (percentage<98){
                    count = count+1;
                }
            }
            else if (downloadedHwItems.get(j) instanceof Pdfhomeworks){
                Pdfhomeworks items = (Pdfhomeworks)downloadedHwItems.get(j);
                count = count+1;
            }
        }
        return count;
    }
    public int getFavouriteItemsCount(List<FavouriteItems> downloadedFavItems){
        int count = 0;
        for (int j = 0; j<downloadedFavItems.size(); j++){
            FavouriteItems items = downloadedFavItems.get(j);
            if (items.menu_type == Constants.BF_SEMINARS_MENU_TYPE ||
                    items.menu_type==Constants.BF_VIDEOMESSAGES_MENU_TYPE){
                int percentage = 0;
                try{
                    // videolength is "minutes:seconds"
                    percentage = (items.watchedSec*100)/((Integer.valueOf(items.videolength.split(":")[0]))*60+
                            Integer.valueOf(items.videolength.split(":")[1]));
                    Log.d("VideoPercentProg",items.watchedSec+", "+ Integer.valueOf(items.videolength.split(":")[0])*60+", "+Integer.valueOf(items.videolength.split(":")[1]));
                }catch (Exception e){

                }
                if (percentage<98){
                    count = count+1;
                }else if (percentage>=98){
                    if (loggedInUser._showwatched == 1){
                        count = count+1;
                    }
                }
            }else{
                count = count+1;
            }
        }
        return count;
    }



	

	
	
	
	

	
	

	

	
	
	
	
	
	

	
	


	public void add_library_main_menubar(final int menu_id, String menu_name, int item_count) {

		LinearLayout LibraryMenuRow = (LinearLayout)inflaterData.inflate(R.layout.library_menu_bar, null);
		LibraryMenuRow.setId(menu_id+8888);
		RelativeLayout library_menu_style = (RelativeLayout)LibraryMenuRow.findViewById(R.id.library_menu_bar);

		boolean new_tag=has_new_item(menu_id);

		if(new_tag==true){

			LibraryMenuRow.findViewById(R.id.newMenuTagHolder).setVisibility(View.VISIBLE);
			TextView newMenuLabel=(TextView)LibraryMenuRow.findViewById(R.id.newMenuTag);
			newMenuLabel.setTypeface(Beautyforce.FONT_NORMAL);

			LibraryMenuRow.findViewById(R.id.newMenuTagHolder).setBackgroundColor(Color.parseColor(ReplaceColorString(beautyThemeData.library_main_menu_new_tag_background,"80")));

				TextView newMenu=(TextView)LibraryMenuRow.findViewById(R.id.newMenuTag);
			newMenu.setTextColor(Color.parseColor(beautyThemeData.library_main_menu_new_tag_text));

		}

		TextView TitleTextView = (TextView)LibraryMenuRow.findViewById(R.id.library_menu_name_text);
		TextView LibraryMenuItemTotalTextView = (TextView)LibraryMenuRow.findViewById(R.id.library_menu_number_text);

		GradientDrawable library_menu_style_background = new GradientDrawable();
		library_menu_style_background.setShape(GradientDrawable.RECTANGLE);

		library_menu_style_background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        library_menu_style_background.setColors(new int[]{Color.parseColor(beautyThemeData.library_menu_background_gradient_left),
        		                                          Color.parseColor(beautyThemeData.library_menu_background_gradient_middle),
        		                                          Color.parseColor(beautyThemeData.library_menu_background_gradient_right)});

        library_menu_style.setBackground(library_menu_style_background);

		GradientDrawable lib_menu_itemnumber = new GradientDrawable();
		lib_menu_itemnumber.setShape(GradientDrawable.RECTANGLE);

		lib_menu_itemnumber.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

		lib_menu_itemnumber.setColor(Color.parseColor(beautyThemeData.library_menu_number_background));
			int rounded_pix=Utils.getInstance().dpToPx(getActivity(), 10);
        lib_menu_itemnumber.setCornerRadius(rounded_pix);
        lib_menu_itemnumber.setStroke(2, Color.parseColor(beautyThemeData.library_menu_number_border));

		LibraryMenuItemTotalTextView.setBackground(lib_menu_itemnumber);

		TitleTextView.setTextColor(Color.parseColor(beautyThemeData.library_menu_text));
		TitleTextView.setText(menu_name);
		TitleTextView.setTypeface(Beautyforce.FONT_NORMAL);

		LibraryMenuItemTotalTextView.setTextColor(Color.parseColor(beautyThemeData.library_menu_number_text));
		LibraryMenuItemTotalTextView.setText(String.valueOf(item_count));
		LibraryMenuItemTotalTextView.setTypeface(Beautyforce.FONT_NORMAL);


		LibraryMenuRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ACTIVE_MENU_ID=menu_id;
				open_active_mainmenu(0);

			}
		});


		library_container.addView(LibraryMenuRow);

		try{

			LinearLayout LibraryMenuContentArea;
			LibraryMenuContentArea = (LinearLayout)inflaterData.inflate(R.layout.library_menu_item_row, null);
			LibraryMenuContentArea.setId(Integer.parseInt(String.valueOf(menu_id)+Constants.MAIN_MENU_ID_SUFFIX));
			LibraryMenuContentArea.setVisibility(View.GONE);
			library_container.addView(LibraryMenuContentArea);
			library_container.requestLayout();
			Log.d("library_main_menubar", "item_container_created for "+menu_id);
		}catch(Exception e){e.printStackTrace();}
	}

	public void open_active_mainmenu(final int scroll_to_menu){

		int menu_id=ACTIVE_MENU_ID;
		Log.d("open_active_mainmenu","menu_id"+menu_id);
		if(newlibraryData.menus_data!=null){
			for (int i=0;i<newlibraryData.menus_data.size();i++){
				Menus_data menu_data_obj=newlibraryData.menus_data.get(i);
				if(menu_data_obj._id==menu_id && menu_data_obj._menu_type.equals("main_menu")){
					try{
						Log.d("MAIN_MENU_CONTAINER",menu_data_obj._name+"");
						int layout_id=Integer.parseInt(String.valueOf(menu_id)+Constants.MAIN_MENU_ID_SUFFIX);
						LinearLayout MAIN_MENU_CONTAINER=(LinearLayout)library_container.findViewById(layout_id);
						LinearLayout MENU_CONTAINER=(LinearLayout)library_container.findViewById(menu_id+8888);
						if(MAIN_MENU_CONTAINER!=null){
							if(MAIN_MENU_CONTAINER.getVisibility()==View.VISIBLE){
								//HIDE MENU
								Log.d("open_active_mainmenu","View.GONE 1");
								MAIN_MENU_CONTAINER.removeAllViews();
								MAIN_MENU_CONTAINER.requestLayout();
								MAIN_MENU_CONTAINER.setVisibility(View.GONE);

							}else{
								//OPEN MENU
								MAIN_MENU_CONTAINER.setVisibility(View.VISIBLE);
								Log.d("open_active_mainmenu","View.VISIBLE");

								Log.d("FAVOURITE_MENU_ID",FAVOURITE_MENU_ID+"");

								//Populate Menu
								if(TOTAL_COL==1){
									if(FAVOURITE_MENU_ID==menu_id){
										Log.d("open_active_mainmenu","TOTAL_COL==1 FAV");
										add_library_menu_fav_content_one(menu_id);
										MENU_CONTAINER.setVisibility(View.GONE);
									}
									else if(HOMEWORK_MENU_ID==menu_id){
										Log.d("open_active_mainmenu","TOTAL_COL==1 HW");
										add_library_menu_hw_content_one();
										MENU_CONTAINER.setVisibility(View.GONE);
									}else{
										Log.d("open_active_mainmenu","TOTAL_COL==1 NON FAV");
										add_main_menu_content_one();
									}
								}else if(TOTAL_COL==2){
									if(FAVOURITE_MENU_ID==menu_id){
										Log.d("open_active_mainmenu","TOTAL_COL==2, FAV");
										add_library_menu_fav_content_two(menu_id);
										MENU_CONTAINER.setVisibility(View.GONE);
									}
									else if(HOMEWORK_MENU_ID==menu_id){
										Log.d("open_active_mainmenu","TOTAL_COL==2 HW");
										add_library_menu_hw_content_two();
										MENU_CONTAINER.setVisibility(View.GONE);
									}else{
										Log.d("open_active_mainmenu","TOTAL_COL==2 NON FAV");
										add_main_menu_content_two();
									}
								}else if(TOTAL_COL==3){
									if(FAVOURITE_MENU_ID==menu_id){
										Log.d("open_active_mainmenu","TOTAL_COL==3");
										add_library_menu_fav_content_three(menu_id);
										MENU_CONTAINER.setVisibility(View.GONE);
									}
									else if(HOMEWORK_MENU_ID==menu_id){
										Log.d("open_active_mainmenu","TOTAL_COL==3");
										add_library_menu_hw_content_three();
										MENU_CONTAINER.setVisibility(View.GONE);
									}else{
										Log.d("open_active_mainmenu","TOTAL_COL==3");
										add_main_menu_content_three();

									}
								}

							}
						}

					}catch(Exception e){e.printStackTrace();}
				}else{
					// CLOSE ALL OTHER MENUS
					Log.d("open_active_mainmenu", "other_row:"+menu_data_obj._id);

					try{
						if(menu_data_obj._menu_type.equals("main_menu")){

							int layout_id=Integer.parseInt(String.valueOf(menu_data_obj._id)+Constants.MAIN_MENU_ID_SUFFIX);
							LinearLayout MAIN_MENU_CONTAINER=(LinearLayout)library_container.findViewById(layout_id);
							if(MAIN_MENU_CONTAINER!=null){
								MAIN_MENU_CONTAINER.removeAllViews();
								MAIN_MENU_CONTAINER.requestLayout();
								MAIN_MENU_CONTAINER.setVisibility(View.GONE);
							}
						}
					}catch(Exception e){e.printStackTrace();}
				}
			}
		}

		//Scroll to MENU
		if(scroll_to_menu==0)
		{
		    handler.postDelayed(new Runnable(){

			public void run(){
			try{
				int clicked_layout_id=Integer.parseInt(String.valueOf(menu_id)+Constants.MAIN_MENU_ID_SUFFIX);
				LinearLayout CLICKED_MENU_CONTAINER=(LinearLayout)library_container.findViewById(clicked_layout_id);
				if(CLICKED_MENU_CONTAINER!=null){
					Log.d("menu_getTop",", "+CLICKED_MENU_CONTAINER.getTop());
					library_scrollview.smoothScrollTo(0, CLICKED_MENU_CONTAINER.getTop()-200);
				}
			}catch(Exception e){e.printStackTrace();}

			}
			}, 1000L);

		}else{
			Log.d("CURRENT_SCROLL_POSITION","OPEN_MENU"+CURRENT_SCROLL_POSITION);
			library_scrollview.smoothScrollTo(0, CURRENT_SCROLL_POSITION);
		}
	}

	public void add_main_menu_content_one(){

		int menu_id=ACTIVE_MENU_ID;
		newlibraryData=dataAccess.get_library_data();
		if(newlibraryData.menus_data!=null){

			int layout_id=Integer.parseInt(String.valueOf(menu_id)+Constants.MAIN_MENU_ID_SUFFIX);
			LinearLayout CLICKED_MENU_CONTAINER=(LinearLayout)library_container.findViewById(layout_id);
			CLICKED_MENU_CONTAINER.removeAllViews();
			CLICKED_MENU_CONTAINER.requestLayout();
			//if MAIN_MENU, create items
			for (int i=0;i<newlibraryData.menus_data.size();i++){
				final Menus_data submenu_object=newlibraryData.menus_data.get(i);
				if(submenu_object._menu_type.equals("sub_menu") && submenu_object._main_menu_id==menu_id){
					int itemCount=submenu_object._item_count;
					if(itemCount>0){
					final LinearLayout LibSubMenuRow;
					LibSubMenuRow = get_sub_menubar(submenu_object._name, itemCount);
					boolean new_tag=has_new_item(submenu_object._id);
					if(new_tag==true){
						LibSubMenuRow.findViewById(R.id.newMenuTagHolder).setVisibility(View.VISIBLE);
						TextView newMenuLabel=(TextView)LibSubMenuRow.findViewById(R.id.newMenuTag);
						newMenuLabel.setTypeface(Beautyforce.FONT_NORMAL);
					}


					//OPEN SUBMENU PAGE
					LibSubMenuRow.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ACTIVE_SUBMENU_ID=submenu_object._id;
							setSwipeViewStartOffset(155);
							library_container.startAnimation(Utils.getInstance().getAnimLibPageOut());

							handler.postDelayed(new Runnable(){

								public void run(){
									library_container.setVisibility(View.GONE);
									library_container.clearAnimation();
									submenu_breadcrumb_container.setVisibility(View.VISIBLE);
									submenu_container.setVisibility(View.VISIBLE);
									subsubmenu_container.setVisibility(View.GONE);
									search_result_container.setVisibility(View.GONE);
									align_breadcrumb_bar();
									load_submenu_page(0);
								}
								}, 300L);

						}
					});
					CLICKED_MENU_CONTAINER.addView(LibSubMenuRow);
				}
				}
			}

			for (int i=0;i<newlibraryData.menus_data.size();i++){
				Menus_data menu_data_obj=newlibraryData.menus_data.get(i);
				if(menu_data_obj._id==menu_id && menu_data_obj._menu_type.equals("main_menu")){
					//Populated from here
					List<Object> alldataList= newlibraryData.alldataList;

					LinearLayout LibraryMenuContentArea;
					LibraryMenuContentArea = (LinearLayout)inflaterData.inflate(R.layout.library_content_area_one, null);
					LinearLayout library_col_one = (LinearLayout)LibraryMenuContentArea.findViewById(R.id.library_content_col_one);

					for(int x=0;x<alldataList.size();x++){

						//SEMINAR
						if(alldataList.get(x) instanceof Seminars){
							Seminars seminars_obj_d=(Seminars)alldataList.get(x);
							if(menu_id==seminars_obj_d.menu_id && seminars_obj_d.submenu_id==0 && seminars_obj_d.subsubmenu_id==0){
						        int percentage=(int) dataAccess.seminarWatchedPercentage(seminars_obj_d);
						        if(percentage<98 || loggedInUser._showwatched!=0){
								library_col_one.addView(get_seminar_item_view(menu_id,(Seminars)alldataList.get(x),percentage));
								library_col_one.requestLayout();
					        	}
							}
						}
						//OTHER HOMEWORK
						else if(alldataList.get(x) instanceof Otherhomeworks){
							library_col_one.addView(get_otherhomework_item_view(menu_id,(Otherhomeworks)alldataList.get(x)));
							library_col_one.requestLayout();
						}
						//VIDEO MESSAGE
						else if(alldataList.get(x) instanceof VideoMessageComm){
							VideoMessageComm videomessages_obj_d=(VideoMessageComm)alldataList.get(x);

							if(menu_id==videomessages_obj_d.menu_id && videomessages_obj_d.submenu_id==0 && videomessages_obj_d.subsubmenu_id==0){
						        int percentage=0;
						        if(videomessages_obj_d.watched_seconds>0){
						        	percentage=(int) dataAccess.videomessageWatchedPercentage(videomessages_obj_d);
						        }
						        if(percentage<98 || loggedInUser._showwatched!=0){
								library_col_one.addView(get_videomessages_item_view(menu_id,(VideoMessageComm)alldataList.get(x),percentage));
								library_col_one.requestLayout();
						        }
							}
						}
						//DOCUMENTS
						else if(alldataList.get(x) instanceof DocumentsComm){
							DocumentsComm documents_obj_d=(DocumentsComm)alldataList.get(x);
							if(menu_id==documents_obj_d.menu_id && documents_obj_d.submenu_id==0 && documents_obj_d.subsubmenu_id==0){
						        library_col_one.addView(get_document_item_view(menu_id,(DocumentsComm)alldataList.get(x)));
								library_col_one.requestLayout();
							}
						}
					    //VIDEO
						else if(alldataList.get(x) instanceof VideoLinkComm){
							VideoLinkComm videolinks_obj_d=(VideoLinkComm)alldataList.get(x);
							if(menu_id==videolinks_obj_d.menu_id && videolinks_obj_d.submenu_id==0 && videolinks_obj_d.subsubmenu_id==0){
						        library_col_one.addView(get_videolinks_item_view(menu_id,(VideoLinkComm)alldataList.get(x)));
								library_col_one.requestLayout();
							}
						}
						//NEWS
						else if(alldataList.get(x) instanceof News){
							News news_obj_d=(News)alldataList.get(x);
							if(menu_id==news_obj_d.menu_id && news_obj_d._submenu_id==0 && news_obj_d._subsubmenu_id==0){
							library_col_one.addView(get_news_item_view(menu_id,(News)alldataList.get(x)));
							library_col_one.requestLayout();
							}
						}

					}

					Log.d("created","library_menu_content_"+menu_id);

					CLICKED_MENU_CONTAINER.addView(LibraryMenuContentArea);

				}
			}
			CLICKED_MENU_CONTAINER.requestLayout();
		}
	}


    

    

     
     
        
    
    
    
    
    
    
    
    
    

    public void add_main_menu_content_two(){
        int menu_id = ACTIVE_MENU_ID;     

        Log.d("main_menu_content_two", "menu_id:"+menu_id);

        newlibraryData = dataAccess.get_library_data();

        if(newlibraryData.menus_data!=null){
            int required_row_id = Integer.parseInt(menu_id+Constants.MAIN_MENU_ID_SUFFIX);    
            LinearLayout required_row = (LinearLayout)library_container.findViewById(required_row_id);            
            Log.d("required_row_id", ""+required_row.getId());
            required_row.removeAllViews();
            required_row.requestLayout();
            
            int rowno=0;

            for(int submenus_index = 0; submenus_index<newlibraryData.menus_data.size(); submenus_index++){
                final Menus_data submenu_object = newlibraryData.menus_data.get(submenus_index);
                    
                if(submenu_object._menu_type.equals("sub_menu") && submenu_object._main_menu_id==menu_id){
                    Log.d("SUB_MENUS", submenu_object._name+", "+rowno);                
                    rowno = submenu_object._item_count;
                    LinearLayout sub_menubar = get_sub_menubar(submenu_object._name, rowno);

                    if(has_new_item(submenu_object._id)==true){
                        sub_menubar.findViewById(R.id.newMenuTagHolder).setVisibility(View.VISIBLE);
                        ((TextView)sub_menubar.findViewById(R.id.newMenuTag)).setTypeface(Beautyforce.FONT_NORMAL);
                    }

                    sub_menubar.setOnClickListener(new View.OnClickListener() {                        
                        @Override
                        public void onClick(View view) {
                            ACTIVE_SUBMENU_ID = submenu_object._id;
                            setSwipeViewStartOffset(155);
                            library_container.startAnimation(Utils.getInstance().getAnimLibPageOut());

                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    library_container.setVisibility(View.GONE);
                                    library_container.clearAnimation();

                                    submenu_breadcrumb_container.setVisibility(View.VISIBLE);
                                    submenu_container.setVisibility(View.VISIBLE);
                                    subsubmenu_container.setVisibility(View.GONE);
                                    search_result_container.setVisibility(View.GONE);
                                    align_breadcrumb_bar();
                                    load_submenu_page(0);
                                }
                            }, 300);
                        }
                    });     

                    required_row.addView(sub_menubar);           
                }
            }

            for(int menus_index=0; menus_index<newlibraryData.menus_data.size(); menus_index++){
                Menus_data menu_object = newlibraryData.menus_data.get(menus_index);                

                Log.d("main_menu_content_two", "for loop :"+menu_object._name+", "+menu_object._id);

                if(menu_object._id==menu_id && menu_object._menu_type.equals("main_menu")){
                    List<Object> alldataList = newlibraryData.alldataList;                    

                    LinearLayout library_data_row =  (LinearLayout)inflaterData.inflate(R.layout.library_content_area_two, null);
              
                    LinearLayout col1 = (LinearLayout) library_data_row.findViewById(R.id.library_content_col_one);
                    LinearLayout col2 = (LinearLayout) library_data_row.findViewById(R.id.library_content_col_two);
                    final LinearLayout col3 = (LinearLayout) library_data_row.findViewById(R.id.library_content_col_temp);
                    
                    try{
                        col1.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
                        col1.requestLayout();
                        col2.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
                        col2.requestLayout();
                        col3.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
                        col3.requestLayout();
                    }catch(Exception e){
                        e.printStackTrace();
                    }               

                    COL_ONE_HEIGHT = 0;
                    COL_TWO_HEIGHT = 0;

                    boolean is_visible = true;

                    // Each item is measured in the temp column, then moved to the shorter of the two columns
                    for(int maindata_index=0; maindata_index<alldataList.size(); maindata_index++){
                        if(alldataList.get(maindata_index) instanceof Seminars){                    
                            final Seminars seminar_obj = (Seminars)alldataList.get(maindata_index);
                            int _percent_watched = (int)dataAccess.seminarWatchedPercentage(seminar_obj);
                            if(_percent_watched < 98 || loggedInUser._showwatched!=0) {
                                is_visible = true;
                            }else{
                                is_visible = false;
                            }

                            if(menu_id == seminar_obj.menu_id && seminar_obj.submenu_id == 0 && seminar_obj.subsubmenu_id == 0 && is_visible == true){
                                final LinearLayout item = get_seminar_item_view(menu_id, seminar_obj, _percent_watched);
                                col3.addView(item);
                                col3.requestLayout();
                                try{
                                    Log.d("menu_content_flow", "1");
                                    item.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("menu_content_flow", "5");
                                            Log.d("height_of_column", seminar_obj._id +" "+ seminar_obj._title+" = "+item.getHeight()+"x"+item.getWidth());
                                            final int height = item.getHeight();
                                            col3.removeAllViews();
                                            col3.requestLayout();
                                            
                                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                            Log.d("COL_HEIGHT1", height+"");
                                            if(COL_TWO_HEIGHT<COL_ONE_HEIGHT){
                                                col2.addView(item);
                                                col2.requestLayout();
                                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + height;
                                            }else{
                                                col1.addView(item);
                                                col1.requestLayout();
                                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + height;
                                            }              
                                        }              
                                    });                
                                }catch(Exception e){
                                    e.printStackTrace();
                                }                
                            }    
                        }else if(alldataList.get(maindata_index) instanceof VideoMessageComm){
                            final VideoMessageComm videomessages_obj = (VideoMessageComm)alldataList.get(maindata_index);
                            if(menu_id == videomessages_obj.menu_id && videomessages_obj.submenu_id == 0 && videomessages_obj.subsubmenu_id == 0){
                                int percent_watched = 0;                                
                                if(videomessages_obj.watched_seconds > 0){
                                    percent_watched = (int)dataAccess.videomessageWatchedPercentage(videomessages_obj);
                                }
                                if(percent_watched < 98 || loggedInUser._showwatched!=0) {
                                    is_visible = true;
                                }else{
                                    is_visible = false;
                                }

                                if(is_visible == true){
                                    final LinearLayout item = get_videomessages_item_view(menu_id, videomessages_obj, percent_watched);
                                
                                    col3.addView(item);  
                                    col3.requestLayout();
                                    final LinearLayout red_col2 = col2, red_col3 = col3;
                                    item.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("height_of_column", videomessages_obj._id +" = "+item.getHeight()+"x"+item.getWidth());
                                            int height = item.getHeight();
                                            red_col3.removeAllViews();
                                            red_col3.requestLayout();
                                            Log.d("COL_HEIGHT1", height+"");
                                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                            if(COL_TWO_HEIGHT<COL_ONE_HEIGHT){
                                                red_col2.addView(item);
                                                red_col2.requestLayout();
                                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + height;
                                            }else{
                                                col1.addView(item);
                                                col1.requestLayout();
                                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + height;
                                            }              
                                        }              
                                    });
                                }
                            }
                        }else if(alldataList.get(maindata_index) instanceof DocumentsComm){
                            final DocumentsComm documents_obj = (DocumentsComm)alldataList.get(maindata_index);
                            if(menu_id == documents_obj.menu_id && documents_obj.submenu_id == 0 && documents_obj.subsubmenu_id == 0){
                                final LinearLayout item = get_document_item_view(menu_id, documents_obj);
                                col3.addView(item);  
                                col3.requestLayout();
                                final LinearLayout red_col2 = col2, red_col3 = col3;
                                item.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("height_of_column", documents_obj._id +" = "+item.getHeight()+"x"+item.getWidth());
                                        int height = item.getHeight();
                                        red_col3.removeAllViews();
                                        red_col3.requestLayout();
                                        Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                        Log.d("COL_HEIGHT1", height+"");
                                        if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
                                            red_col2.addView(item);
                                            red_col2.requestLayout();
                                            COL_TWO_HEIGHT = COL_TWO_HEIGHT + height;
                                        }else{
                                            col1.addView(item);
                                            col1.requestLayout();
                                            COL_ONE_HEIGHT = COL_ONE_HEIGHT + height;
                                        }
                                    }              
                                });
                            }
                        }else if(alldataList.get(maindata_index) instanceof VideoLinkComm){
                            final VideoLinkComm videolinks_obj = (VideoLinkComm)alldataList.get(maindata_index);
                            if(menu_id == videolinks_obj.menu_id && videolinks_obj.submenu_id == 0 && videolinks_obj.subsubmenu_id == 0){
                                final LinearLayout item = get_videolinks_item_view(menu_id, videolinks_obj);
                                col3.addView(item);  
                                col3.requestLayout();
                                final LinearLayout red_col2 = col2, red_col3 = col3;
                                item.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("height_of_column", videolinks_obj._id +" = "+item.getHeight()+"x"+item.getWidth());
                                        int height = item.getHeight();
                                        red_col3.removeAllViews();
                                        red_col3.requestLayout();
                                        Log.d("COL_HEIGHT1", height+"");
                                        Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);                
                                        if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
                                        	red_col2.addView(item);
                                        	red_col2.requestLayout();
                                            COL_TWO_HEIGHT = COL_TWO_HEIGHT + height;
                                        }else{
                                            col1.addView(item);
                                            col1.requestLayout();
                                            COL_ONE_HEIGHT = COL_ONE_HEIGHT + height;
                                        }              
                                    }              
                                });
                            }
                        }else if(alldataList.get(maindata_index) instanceof News){
                            final News newsComm = (News)alldataList.get(maindata_index);
                            if(menu_id == newsComm.menu_id && newsComm._submenu_id==0 && newsComm._subsubmenu_id==0){
                                final LinearLayout item = get_news_item_view(menu_id, newsComm);
                                col3.addView(item);
                                col3.requestLayout();
                                final LinearLayout red_col2 = col2, red_col3 = col3;
                                item.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("height_of_column", newsComm._id +" = "+item.getHeight()+"x"+item.getWidth());
                                        int height = item.getHeight();
                                        red_col3.removeAllViews();
                                        red_col3.requestLayout();
                                        Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                        Log.d("COL_HEIGHT1", height+"");
                                        if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
                                            red_col2.addView(item);
                                            red_col2.requestLayout();
                                            COL_TWO_HEIGHT = COL_TWO_HEIGHT + height;
                                        }else{
                                            col1.addView(item);
                                            col1.requestLayout();
                                            COL_ONE_HEIGHT = COL_ONE_HEIGHT + height;
                                        }
                                    }              
                                });
                            }                        
                        }                    
                    }

                    Log.d("created", "library_menu_content_"+menu_id);    
                    required_row.addView(library_data_row);
                    required_row.requestLayout();
                }
            }
            required_row.requestLayout();
        }else{
            Log.d("main_menu_content_two", "menu content null");
        }    
    }




	
	 
	
	
	
	
	
	 
	
	 
	


	public void add_main_menu_content_three() { 
    // Load all the submenus with header
		int mainMenuId = ACTIVE_MENU_ID; 
		newlibraryData = dataAccess.get_library_data();
		if(newlibraryData.menus_data != null)
		{
			int viewID = Integer.parseInt(String.valueOf(mainMenuId)+Constants.MAIN_MENU_ID_SUFFIX);
			LinearLayout main_menu_holder = (LinearLayout) library_container.findViewById(viewID);
			main_menu_holder.removeAllViews();
			main_menu_holder.requestLayout(); 
			int submenu_index=0;
			// TWO column LAYOUT for sub menus
		    LinearLayout submenuCol 			= (LinearLayout) inflaterData.inflate(R.layout.submenu_container_col_two, null);
		    final LinearLayout submenuColOne 	= (LinearLayout) submenuCol.findViewById(R.id.submenuColOne);
		    final LinearLayout submenuColTwo 	= (LinearLayout) submenuCol.findViewById(R.id.submenuColTwo);   
		    try 
		    {
		    	submenuColOne.setLayoutParams(new LinearLayout.LayoutParams( (SCREEN_WIDTH/2), LinearLayout.LayoutParams.WRAP_CONTENT ));
		    	submenuColOne.requestLayout();
		 
		    	submenuColTwo.setLayoutParams(new LinearLayout.LayoutParams( (SCREEN_WIDTH/2), LinearLayout.LayoutParams.WRAP_CONTENT ));
		    	submenuColTwo.requestLayout();
		    } catch (Exception e) { e.printStackTrace(); }
		    
		    
			for(int i=0; i<newlibraryData.menus_data.size(); i++)
			{ 
				final Menus_data submenu_object = newlibraryData.menus_data.get(i);
				if(submenu_object._menu_type.equals("sub_menu") && submenu_object._main_menu_id == mainMenuId )
				{
					 int main_item_count 	= submenu_object._item_count;
					 int submenu_count		= get_subsubmenus_count(submenu_object._id);

					 Log.d("SUB_MENUS", submenu_object._name+", "+(submenu_count+main_item_count)+", "+submenu_index);
					 
					 if(main_item_count>0)
					 { 
						
						 final LinearLayout submenuBar = get_sub_menubar(submenu_object._name, main_item_count);
						 if(has_new_item(submenu_object._id))
						 {
							 submenuBar.findViewById(R.id.newMenuTagHolder).setVisibility(View.VISIBLE);
							 ((TextView) submenuBar.findViewById(R.id.newMenuTag)).setTypeface(Beautyforce.FONT_NORMAL);
						 }
						 
						 submenuBar.setOnClickListener(new View.OnClickListener() {
								@Override public void onClick(View v) {
									ACTIVE_SUBMENU_ID = submenu_object._id;
									setSwipeViewStartOffset(155);
									library_container.startAnimation(Utils.getInstance().getAnimLibPageOut());
									handler.postDelayed(new Runnable() { @Override public void run() {
										library_container.setVisibility(View.GONE);
										library_container.clearAnimation();
										
										submenu_breadcrumb_container.setVisibility(View.VISIBLE);
										submenu_container.setVisibility(View.VISIBLE);
										subsubmenu_container.setVisibility(View.GONE);
										search_result_container.setVisibility(View.GONE);

										align_breadcrumb_bar();
										load_submenu_page(0);
									}}, 300);
								}
						 });
						 
						 
						 if(submenu_index%2==0){ // 2 column menu container
							 submenuColOne.addView(submenuBar);
							 Log.d("SUB_MENU_ADDED", submenu_object._name+" = col one "+submenu_index);
						 }else{
							 submenuColTwo.addView(submenuBar);
							 Log.d("SUB_MENU_ADDED", submenu_object._name+" = col Two"+submenu_index);
						 } 
						 submenu_index++; 
					 }
 
				}
				
			}	 
			submenuCol.requestLayout();
			main_menu_holder.addView(submenuCol);

			 for(int j=0; j<newlibraryData.menus_data.size(); j++)
			 { 
				final Menus_data menus_data = newlibraryData.menus_data.get(j);
				if(menus_data._id == mainMenuId && menus_data._menu_type.equals("main_menu"))
				{
					 
					final List<Object> alldataList 	= newlibraryData.alldataList;
					final LinearLayout layout_box 	= (LinearLayout) inflaterData.inflate(R.layout.library_content_area_three, null);
					
					final LinearLayout colOne 		= (LinearLayout)layout_box.findViewById(R.id.library_content_col_one);
					final LinearLayout colTwo 		= (LinearLayout)layout_box.findViewById(R.id.library_content_col_two);
					final LinearLayout colThree 	= (LinearLayout)layout_box.findViewById(R.id.library_content_col_three);
					final LinearLayout colTemp 		= (LinearLayout)layout_box.findViewById(R.id.library_content_col_temp); 
			    	 try {
			 			colOne.setLayoutParams(new LinearLayout.LayoutParams( (SCREEN_WIDTH/3), LinearLayout.LayoutParams.WRAP_CONTENT ));
			 			colOne.requestLayout();
			 			
			 			colTwo.setLayoutParams(new LinearLayout.LayoutParams( (SCREEN_WIDTH/3), LinearLayout.LayoutParams.WRAP_CONTENT ));
			 			colTwo.requestLayout();
			 			
			 			colThree.setLayoutParams(new LinearLayout.LayoutParams( (SCREEN_WIDTH/3), LinearLayout.LayoutParams.WRAP_CONTENT ));
			 			colThree.requestLayout();
			 			
			 			colTemp.setLayoutParams(new LinearLayout.LayoutParams( (SCREEN_WIDTH/3), LinearLayout.LayoutParams.WRAP_CONTENT ));
			 			colTemp.requestLayout();
			 			
			 		} catch (Exception e) { e.printStackTrace(); } 
			    	 
			    	 COL_ONE_HEIGHT = 0; COL_TWO_HEIGHT = 0; COL_THREE_HEIGHT = 0;
		    	 
					 for(int i=0; i<alldataList.size(); i++)
					 {
						 if( alldataList.get(i) instanceof Seminars)
						 {
							 final Seminars seminar_obj = (Seminars) alldataList.get(i);
							 if( mainMenuId == seminar_obj.menu_id && seminar_obj.submenu_id == 0 && seminar_obj.subsubmenu_id == 0 )
							 {
								 int watchedPercent = (int) dataAccess.seminarWatchedPercentage(seminar_obj); // seminar watched %age
								 
								 if(watchedPercent < 98 || loggedInUser._showwatched !=0)
								 {
									 final LinearLayout item = get_seminar_item_view( mainMenuId, seminar_obj, watchedPercent);
									 colTemp.addView(item);
									 colTemp.requestLayout();
									 
									 final LinearLayout colOne2 		= colOne;
									 final LinearLayout colTwo2 		= colTwo;
									 final LinearLayout colThree2 	= colThree;
									 final LinearLayout colTemp2 = colTemp;
									 item.post( new Runnable() { @Override public void run() {
										
										 final int newcolHeight = item.getHeight();
										 Log.d("height_of_column", seminar_obj._id+" = "+newcolHeight+"x"+item.getWidth());
										 colTemp2.removeAllViews();
										 colTemp2.requestLayout();
																			
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " +COL_TWO_HEIGHT );
										if( (COL_ONE_HEIGHT) <= (COL_TWO_HEIGHT) && (COL_ONE_HEIGHT) <= (COL_THREE_HEIGHT) )
										{
											colOne2.addView(item);
											colOne2.requestLayout();
											COL_ONE_HEIGHT = COL_ONE_HEIGHT + newcolHeight;
										}
										else if((COL_TWO_HEIGHT) <= (COL_ONE_HEIGHT) && (COL_TWO_HEIGHT) <= (COL_THREE_HEIGHT))
										{
											colTwo2.addView(item);
											colTwo2.requestLayout();
											COL_TWO_HEIGHT = COL_TWO_HEIGHT + newcolHeight;
										}
										else
										{
											colThree2.addView(item);
											colThree2.requestLayout();
											COL_THREE_HEIGHT = COL_THREE_HEIGHT + newcolHeight;
										}
										
										 
									}});
									 
									 		
								 }
							 }
						 }
						 else if( alldataList.get(i) instanceof Otherhomeworks)
						 {
							 final Otherhomeworks otherhomeworks_obj	= (Otherhomeworks) alldataList.get(i); 

							 int otherhomeworks_seen_percentage =  (int) dataAccess.seminarWatchedPercentage(otherhomeworks_obj);
							
							 if(otherhomeworks_seen_percentage < 98 || loggedInUser._showwatched !=0)
							 {
						 
								 final LinearLayout item = get_otherhomework_item_view( mainMenuId, otherhomeworks_obj);
								 colTemp.addView(item);
								 colTemp.requestLayout();
								 
								 final LinearLayout colOne2 		= colOne;
								 final LinearLayout colTwo2 		= colTwo;
								 final LinearLayout colThree2 	= colThree;
								 final LinearLayout colTemp2 = colTemp;
								 item.post( new Runnable() { @Override public void run() {
									
									 final int newcolHeight = item.getHeight();
									 Log.d("height_of_column", otherhomeworks_obj._id+" = "+newcolHeight+"x"+item.getWidth());
									 colTemp2.removeAllViews();
									 colTemp2.requestLayout();
																		
									Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " +COL_TWO_HEIGHT );
									if( (COL_ONE_HEIGHT) <= (COL_TWO_HEIGHT) && (COL_ONE_HEIGHT) <= (COL_THREE_HEIGHT) )
									{
										colOne2.addView(item);
										colOne2.requestLayout();
										COL_ONE_HEIGHT = COL_ONE_HEIGHT + newcolHeight;
									}
									else if((COL_TWO_HEIGHT) <= (COL_ONE_HEIGHT) && (COL_TWO_HEIGHT) <= (COL_THREE_HEIGHT))
									{
										colTwo2.addView(item);
										colTwo2.requestLayout();
										COL_TWO_HEIGHT = COL_TWO_HEIGHT + newcolHeight;
									}
									else
									{
										colThree2.addView(item);
										colThree2.requestLayout();
										COL_THREE_HEIGHT = COL_THREE_HEIGHT + newcolHeight;
									}
									
									 
								}});
									 
							 }
							 
						 }
						 else if( alldataList.get(i) instanceof VideoMessageComm )
						 {
							 final VideoMessageComm videomessages_obj = (VideoMessageComm) alldataList.get(i);
 
							 if( mainMenuId == videomessages_obj.menu_id && 
									 videomessages_obj.submenu_id == 0 && videomessages_obj.subsubmenu_id == 0)
							 {
 
								 int temp_watched_percentage=0;
								 if(videomessages_obj.watched_seconds > 0){ temp_watched_percentage =  (int) dataAccess.videomessageWatchedPercentage(videomessages_obj); }
								 if(temp_watched_percentage < 98 || loggedInUser._showwatched !=0)
								 {
							
									 final LinearLayout item = get_videomessages_item_view( mainMenuId, videomessages_obj, temp_watched_percentage);
									 colTemp.addView(item);
									 colTemp.requestLayout();
									 
									 final LinearLayout colOne2 		= colOne;
									 final LinearLayout colTwo2 		= colTwo;
									 final LinearLayout colThree2 	= colThree;
									 final LinearLayout colTemp2 = colTemp;
									 item.post( new Runnable() { @Override public void run() {
										
										 final int newcolHeight = item.getHeight();
										 Log.d("height_of_column", videomessages_obj._id+" = "+newcolHeight+"x"+item.getWidth());
										 colTemp2.removeAllViews();
										 colTemp2.requestLayout();
																			
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " +COL_TWO_HEIGHT );
										if( (COL_ONE_HEIGHT) <= (COL_TWO_HEIGHT) && (COL_ONE_HEIGHT) <= (COL_THREE_HEIGHT) )
										{
											colOne2.addView(item);
											colOne2.requestLayout();
											COL_ONE_HEIGHT = COL_ONE_HEIGHT + newcolHeight;
										}
										else if((COL_TWO_HEIGHT) <= (COL_ONE_HEIGHT) && (COL_TWO_HEIGHT) <= (COL_THREE_HEIGHT))
										{
											colTwo2.addView(item);
											colTwo2.requestLayout();
											COL_TWO_HEIGHT = COL_TWO_HEIGHT + newcolHeight;
										}
										else
										{
											colThree2.addView(item);
											colThree2.requestLayout();
											COL_THREE_HEIGHT = COL_THREE_HEIGHT + newcolHeight;
										}
										
										 
									}});
									 
									 		
								 }
							 }
							 
						 }
						 else if( alldataList.get(i) instanceof DocumentsComm )
						 {
							 final DocumentsComm documents_obj = (DocumentsComm) alldataList.get(i);

							 if( mainMenuId== documents_obj.menu_id && documents_obj.submenu_id == 0 && documents_obj.subsubmenu_id == 0)
							 { 
								 final LinearLayout item = get_document_item_view(mainMenuId, documents_obj);
								 colTemp.addView(item);
								 colTemp.requestLayout();
								 
								 final LinearLayout colOne2 		= colOne;
								 final LinearLayout colTwo2 		= colTwo;
								 final LinearLayout colThree2 	= colThree;
								 final LinearLayout colTemp2 = colTemp;
								 item.post( new Runnable() { @Override public void run() {
									
									 final int newcolHeight = item.getHeight();
									 Log.d("height_of_column", documents_obj._id+" = "+newcolHeight+"x"+item.getWidth());
									 colTemp2.removeAllViews();
									 colTemp2.requestLayout();
																		
									Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " +COL_TWO_HEIGHT );
									if( (COL_ONE_HEIGHT) <= (COL_TWO_HEIGHT) && (COL_ONE_HEIGHT) <= (COL_THREE_HEIGHT) )
									{
										colOne2.addView(item);
										colOne2.requestLayout();
										COL_ONE_HEIGHT = COL_ONE_HEIGHT + newcolHeight;
									}
									else if((COL_TWO_HEIGHT) <= (COL_ONE_HEIGHT) && (COL_TWO_HEIGHT) <= (COL_THREE_HEIGHT))
									{
										colTwo2.addView(item);
										colTwo2.requestLayout();
										COL_TWO_HEIGHT = COL_TWO_HEIGHT + newcolHeight;
									}
									else
									{
										colThree2.addView(item);
										colThree2.requestLayout();
										COL_THREE_HEIGHT = COL_THREE_HEIGHT + newcolHeight;
									}
									
									 
								}});
								 
								 	
							 }
						 }
						 else if( alldataList.get(i) instanceof VideoLinkComm )
						 {
							 final VideoLinkComm videolinks_obj = (VideoLinkComm) alldataList.get(i);
							 
							 if( mainMenuId== videolinks_obj.menu_id && videolinks_obj.submenu_id == 0 && videolinks_obj.subsubmenu_id == 0 )
							 {
								 final LinearLayout item = get_videolinks_item_view( mainMenuId, videolinks_obj);
								 colTemp.addView(item);
								 colTemp.requestLayout();
								 
								 final LinearLayout colOne2 		= colOne;
								 final LinearLayout colTwo2 		= colTwo;
								 final LinearLayout colThree2 	= colThree;
								 final LinearLayout colTemp2 = colTemp;
								 item.post( new Runnable() { @Override public void run() {
									
									 final int newcolHeight = item.getHeight();
									 Log.d("height_of_column", videolinks_obj._id+" = "+newcolHeight+"x"+item.getWidth());
									 colTemp2.removeAllViews();
									 colTemp2.requestLayout();
																		
									Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " +COL_TWO_HEIGHT );
									if( (COL_ONE_HEIGHT) <= (COL_TWO_HEIGHT) && (COL_ONE_HEIGHT) <= (COL_THREE_HEIGHT) )
									{
										colOne2.addView(item);
										colOne2.requestLayout();
										COL_ONE_HEIGHT = COL_ONE_HEIGHT + newcolHeight;
									}
									else if((COL_TWO_HEIGHT) <= (COL_ONE_HEIGHT) && (COL_TWO_HEIGHT) <= (COL_THREE_HEIGHT))
									{
										colTwo2.addView(item);
										colTwo2.requestLayout();
										COL_TWO_HEIGHT = COL_TWO_HEIGHT + newcolHeight;
									}
									else
									{
										colThree2.addView(item);
										colThree2.requestLayout();
										COL_THREE_HEIGHT = COL_THREE_HEIGHT + newcolHeight;
									}
									
									 
								}});
								 
								 
								 
							 }
						 }
						 else if ( alldataList.get(i) instanceof News)
						 {
							 final News news_obj = (News) alldataList.get(i);
							 if(mainMenuId == news_obj.menu_id && news_obj._submenu_id == 0 && news_obj._subsubmenu_id ==0 )
							 {
								 final LinearLayout item = get_news_item_view( mainMenuId, news_obj);
								 colTemp.addView(item);
								 colTemp.requestLayout();
								 
								 final LinearLayout colOne2 		= colOne;
								 final LinearLayout colTwo2 		= colTwo;
								 final LinearLayout colThree2 	= colThree;
								 final LinearLayout colTemp2 = colTemp;
								 item.post( new Runnable() { @Override public void run() {
									
									 final int newcolHeight = item.getHeight();
									 Log.d("height_of_column", news_obj._id+" = "+newcolHeight+"x"+item.getWidth());
									 colTemp2.removeAllViews();
									 colTemp2.requestLayout();
																		
									Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " +COL_TWO_HEIGHT );
									if( (COL_ONE_HEIGHT) <= (COL_TWO_HEIGHT) && (COL_ONE_HEIGHT) <= (COL_THREE_HEIGHT) )
									{
										colOne2.addView(item);
										colOne2.requestLayout();
										COL_ONE_HEIGHT = COL_ONE_HEIGHT + newcolHeight;
									}
									else if((COL_TWO_HEIGHT) <= (COL_ONE_HEIGHT) && (COL_TWO_HEIGHT) <= (COL_THREE_HEIGHT))
									{
										colTwo2.addView(item);
										colTwo2.requestLayout();
										COL_TWO_HEIGHT = COL_TWO_HEIGHT + newcolHeight;
									}
									else
									{
										colThree2.addView(item);
										colThree2.requestLayout();
										COL_THREE_HEIGHT = COL_THREE_HEIGHT + newcolHeight;
									}
									
									 
								}});
								 
							 }
						 }
						 
						 
					}
					Log.d("created", "library_menu_content_"+mainMenuId);
					main_menu_holder.addView(layout_box);
					
				}
			}
			
			main_menu_holder.requestLayout();
			
		}
	}




    
    
    

    
    
    
    

    
    
    
    
    
    

    
     // MAIN MENU
    // SUB MENU
    // SUB SUBMENU
    


    public void add_library_sub_menubar(final int menu_id, final String menu_name, int item_count) {

        breadcrumb_back_button_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.sub_menus_submenu_arrow), PorterDuff.Mode.SRC_ATOP));

        final RelativeLayout menu_bar_back_navigation = (RelativeLayout) rootView.findViewById(R.id.menu_bar_back_navigation);
        menu_bar_back_navigation.setBackgroundColor(Color.parseColor(beautyThemeData.sub_menus_submenu_arrow_background));

        menu_bar_back_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSwipeViewStartOffset(115);
                Log.d("menu_back_navigation", "add_library_sub_menubar1" + submenu_container.getVisibility());
                submenu_container.removeAllViews();
                submenu_container.requestLayout();
                submenu_container.setVisibility(View.GONE);
                Log.d("menu_back_navigation", "add_library_sub_menubar2" + submenu_container.getVisibility());
                submenu_breadcrumb_container.setVisibility(View.GONE);
                subsubmenu_container.setVisibility(View.GONE);
                search_result_container.setVisibility(View.GONE);

                library_container.startAnimation(Utils.getInstance().getAnimLibPageIn());
                library_container.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Log.d("menu_back_navigation", "add_library_sub_menubar3 " + submenu_container.getVisibility());
                        library_container.setVisibility(View.VISIBLE);
                        Refresh_main_menus(0);
                        Log.d("menu_back_navigation", "add_library_sub_menubar4 " + submenu_container.getVisibility());
                        library_container.clearAnimation();
                    }
                }, 300);

            }

        });


        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd.setColors(new int[]{
                Color.parseColor(beautyThemeData.sub_menus_submenu_background),
                Color.parseColor(beautyThemeData.sub_menus_submenu_background),
                Color.parseColor(beautyThemeData.sub_menus_submenu_background)});
        breadcrumb_menu_bar.setBackground(gd);


        breadcrumb_menu_name_text.setTextColor(Color.parseColor(beautyThemeData.sub_menus_submenu_text));
        breadcrumb_menu_name_text.setText(menu_name);

        GradientDrawable myGradientDrawable = new GradientDrawable();
        myGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        myGradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        myGradientDrawable.setColor(Color.parseColor(beautyThemeData.sub_menus_submenu_number_background));
        myGradientDrawable.setCornerRadius(Utils.getInstance().dpToPx(getActivity(), 10));
        myGradientDrawable.setStroke(2, Color.parseColor(beautyThemeData.sub_menus_submenu_number_border));
        breadcrumb_menu_number_text.setBackground(myGradientDrawable);
        breadcrumb_menu_number_text.setTextColor(Color.parseColor(beautyThemeData.sub_menus_submenu_number_text));
        breadcrumb_menu_number_text.setText(String.valueOf(item_count));


        try {

            LinearLayout sub_menu_bar = (LinearLayout) inflaterData.inflate(R.layout.library_menu_item_row, null);
            sub_menu_bar.setId(Integer.parseInt(String.valueOf(menu_id) + Constants.SUB_MENU_ID_SUFFIX));
            sub_menu_bar.setVisibility(View.GONE);
            submenu_container.addView(sub_menu_bar);
            submenu_container.requestLayout();

            Log.d("library_sub_menubar", "item container created for " + menu_id);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void open_active_submenu(int page_type) {

        final int sub_menu_id = ACTIVE_SUBMENU_ID;

        Log.d("open_active_mainmenu", "menu_id" + sub_menu_id);
        if (newlibraryData.menus_data != null) {
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                final Menus_data menu_object = newlibraryData.menus_data.get(i);

                if(menu_object._id==sub_menu_id && menu_object._menu_type.equals("sub_menu")){

                    try {
                        //check whether sub menu is open
                        Log.d("SUB_MENU_CONTAINER", "" + menu_object._name);
                        int CONT_ID = Integer.parseInt(String.valueOf(sub_menu_id) + Constants.SUB_MENU_ID_SUFFIX);
                        final LinearLayout SUB_MENU_CONTAINER = (LinearLayout) submenu_container.findViewById(CONT_ID);


                        if (SUB_MENU_CONTAINER.getVisibility() == View.VISIBLE) {
                            Log.d("open_active_mainmenu","View.GONE 1");
                            SUB_MENU_CONTAINER.removeAllViews();
                            SUB_MENU_CONTAINER.requestLayout();
                            SUB_MENU_CONTAINER.setVisibility(View.GONE);
                        } else {




                            SUB_MENU_CONTAINER.setVisibility(View.VISIBLE);

                            Log.d("open_active_mainmenu","View.VISIBLE");

                            if(TOTAL_COL ==1) {
                                add_sub_menu_content_one();
                            } else if(TOTAL_COL ==2) {
                                add_sub_menu_content_two();
                            } else if(TOTAL_COL ==3) {
                                Log.d("open_active_mainmenu","TOTAL_COL==3");
                                add_sub_menu_content_three();
                            }


                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    Log.d("open_active_mainmenu", "other_row:" + menu_object._id);
                }

            }
        }

        if (page_type == 1) {
            Log.d("CURRENT_SCROLL_POSITION", "SUB SUBMENU PAGE" + CURRENT_SCROLL_POSITION);
            library_scrollview.smoothScrollTo(0, CURRENT_SCROLL_POSITION);
        } else {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {

                        int CONT_ID = Integer.parseInt(String.valueOf(sub_menu_id) + Constants.SUB_MENU_ID_SUFFIX);
                        LinearLayout SUB_MENU_CONTAINER = (LinearLayout) submenu_container.findViewById(CONT_ID);
                        if (SUB_MENU_CONTAINER != null) {
                            Log.d("menu_getTop", ", " + SUB_MENU_CONTAINER.getTop());
                            library_scrollview.smoothScrollTo(0, (SUB_MENU_CONTAINER.getTop() - 200));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 1000);
        }
    }


    public void load_submenu_page(int page_type) {

        newlibraryData = dataAccess.get_library_data();

        if (newlibraryData.menus_data != null && !newlibraryData.menus_data.isEmpty()) { //if there are menu

            submenu_container.removeAllViews();
            submenu_container.requestLayout();

            int first_submenu_id = 0;
            boolean this_main_menu_has_submenu = false;
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                final Menus_data menu_object = newlibraryData.menus_data.get(i);

                if (menu_object._menu_type.equals("sub_menu") && menu_object._main_menu_id == ACTIVE_MENU_ID && menu_object._id == ACTIVE_SUBMENU_ID) {

                    //check how many item in sub menu
                    int TOTAL_ITEM_SUB_MENU = menu_object._item_count;

                    if (first_submenu_id == 0) {
                        first_submenu_id = menu_object._id;
                    }

                    add_library_sub_menubar(menu_object._id, menu_object._name, TOTAL_ITEM_SUB_MENU);
                    this_main_menu_has_submenu = true;

                }
            }

            //make submenu open
            if (ACTIVE_SUBMENU_ID == 0) {
                ACTIVE_SUBMENU_ID = first_submenu_id;
            }

            if (ACTIVE_SUBMENU_ID > 0) {
                if (this_main_menu_has_submenu) {

                    open_active_submenu(page_type);

                } else {
                    Log.d("load_submenu_page", "load_submenu_page: no sub menu found");
                    setSwipeViewStartOffset(115);
                    submenu_container.removeAllViews();
                    submenu_container.requestLayout();
                    submenu_container.setVisibility(View.GONE);
                    submenu_breadcrumb_container.setVisibility(View.GONE);
                    subsubmenu_container.setVisibility(View.GONE);
                    search_result_container.setVisibility(View.GONE);

                    library_container.startAnimation(Utils.getInstance().getAnimLibPageIn());
                    library_container.setVisibility(View.VISIBLE);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            library_container.setVisibility(View.VISIBLE);
                            Refresh_main_menus(0);
                            library_container.clearAnimation();
                        }
                    }, 300);
                }
            }


        }

        if (page_type == 1) {
            Log.d("CURRENT_SCROLL_POSITION", "SUBMENU PAGE" + CURRENT_SCROLL_POSITION);
            library_scrollview.smoothScrollTo(0, CURRENT_SCROLL_POSITION);
        }
    }

    public void add_sub_menu_content_one() {

        final int submenu_id = ACTIVE_SUBMENU_ID;
       newlibraryData = dataAccess.get_library_data();

        if (newlibraryData.menus_data != null) {

            int CONT_ID = Integer.parseInt(String.valueOf(submenu_id) + Constants.SUB_MENU_ID_SUFFIX);
            LinearLayout SUB_MENU_CONTAINER = (LinearLayout) submenu_container.findViewById(CONT_ID);

            SUB_MENU_CONTAINER.removeAllViews();
            SUB_MENU_CONTAINER.requestLayout();

            //SUB SUB MENU
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                final Menus_data menu_object = newlibraryData.menus_data.get(i);

                if(menu_object._menu_type.equals("sub_sub_menu") && menu_object._main_menu_id == submenu_id) {

                    //check how many item in sub menu
                    int TOTAL_ITEM_SUB_SUB_MENU = menu_object._item_count;
                    Log.d("SUB_SUB_MENUS", menu_object._name +", "+TOTAL_ITEM_SUB_SUB_MENU);

                    final LinearLayout sub_sub_menu_bar = get_sub_menubar(menu_object._name, TOTAL_ITEM_SUB_SUB_MENU);

                    if(has_new_item(menu_object._id)){
                        sub_sub_menu_bar.findViewById(R.id.newMenuTagHolder).setVisibility(View.VISIBLE);
                        TextView newMenuTagText = (TextView) sub_sub_menu_bar.findViewById(R.id.newMenuTag);
                        newMenuTagText.setTypeface(Beautyforce.FONT_NORMAL);
                    }

                    sub_sub_menu_bar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ACTIVE_SUBSUBMENU_ID = menu_object._id;
                            library_container.setVisibility(View.GONE);
                            submenu_container.startAnimation(Utils.getInstance().getAnimLibPageOut());
                            search_result_container.setVisibility(View.GONE);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    submenu_breadcrumb_container.setVisibility(View.VISIBLE);
                                    submenu_container.setVisibility(View.GONE);
                                    submenu_container.clearAnimation();

                                    subsubmenu_container.setVisibility(View.VISIBLE);
                                    align_breadcrumb_bar();
                                    load_subsubmenu_page(0);
                                }
                            }, 300);

                        }
                    });

                    SUB_MENU_CONTAINER.addView(sub_sub_menu_bar);

                }
            }


            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                final Menus_data menu_object = newlibraryData.menus_data.get(i);
                if (menu_object._id == submenu_id && menu_object._menu_type.equals("sub_menu")) {

                    List<Object> alldataList = newlibraryData.alldataList;
                    final LinearLayout library_menu_content_area_one = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_one, null);
                    LinearLayout library_content_col_one = (LinearLayout) library_menu_content_area_one.findViewById(R.id.library_content_col_one);

                    for (int x = 0; x < alldataList.size(); x++) {

                        if (alldataList.get(x) instanceof Seminars) {
                            Seminars seminar_obj = (Seminars) alldataList.get(x);
                            if (seminar_obj.submenu_id == submenu_id && seminar_obj.subsubmenu_id == 0) {
                                int percentage_watched = (int) dataAccess.seminarWatchedPercentage(seminar_obj);
                                if (percentage_watched < 98 || loggedInUser._showwatched != 0) {
                                    LinearLayout item_area = get_seminar_item_view(submenu_id, (Seminars) alldataList.get(x), percentage_watched);
                                    library_content_col_one.addView(item_area);
                                    library_content_col_one.requestLayout();
                                }
                            }
                        } else if (alldataList.get(x) instanceof Otherhomeworks) {
                            LinearLayout item_area = get_otherhomework_item_view(submenu_id, (Otherhomeworks) alldataList.get(x));
                            library_content_col_one.addView(item_area);
                            library_content_col_one.requestLayout();
                        } else if (alldataList.get(x) instanceof VideoMessageComm) {

                            int percentage_watched = 0;

                            VideoMessageComm videomessage_obj = (VideoMessageComm) alldataList.get(x);

                            if (videomessage_obj.submenu_id == submenu_id && videomessage_obj.subsubmenu_id == 0) {
                                if (videomessage_obj.watched_seconds > 0) {
                                    percentage_watched = (int) dataAccess.videomessageWatchedPercentage(videomessage_obj);
                                }
                                if (percentage_watched < 98 || loggedInUser._showwatched != 0) {
                                    LinearLayout item_area = get_videomessages_item_view(submenu_id, (VideoMessageComm) alldataList.get(x), percentage_watched);

                                    library_content_col_one.addView(item_area);
                                    library_content_col_one.requestLayout();
                                }
                            }
                        } else if (alldataList.get(x) instanceof DocumentsComm) {
                            DocumentsComm doc_obj = (DocumentsComm) alldataList.get(x);
                            if (doc_obj.submenu_id == submenu_id && doc_obj.subsubmenu_id == 0) {
                                LinearLayout item_area = get_document_item_view(submenu_id, (DocumentsComm) alldataList.get(x));
                                library_content_col_one.addView(item_area);
                                library_content_col_one.requestLayout();
                            }
                        } else if (alldataList.get(x) instanceof VideoLinkComm) {
                            VideoLinkComm videolinks_obj = (VideoLinkComm) alldataList.get(x);
                            if (videolinks_obj.submenu_id == submenu_id && videolinks_obj.subsubmenu_id == 0) {
                                LinearLayout item_area = get_videolinks_item_view(submenu_id, (VideoLinkComm) alldataList.get(x));
                                library_content_col_one.addView(item_area);
                                library_content_col_one.requestLayout();
                            }
                        } else if (alldataList.get(x) instanceof News) {
                            News news_obj = (News) alldataList.get(x);
                            if (news_obj._submenu_id == submenu_id && news_obj._subsubmenu_id == 0) {
                                LinearLayout item_area = get_news_item_view(submenu_id, (News) alldataList.get(x));
                                library_content_col_one.addView(item_area);
                                library_content_col_one.requestLayout();
                            }
                        }

                    }

                    Log.d("created", "library_menu_content_" + submenu_id);
                    SUB_MENU_CONTAINER.addView(library_menu_content_area_one);
                }
            }

            SUB_MENU_CONTAINER.requestLayout();

        }

    }


    
    
	
    
    
    
	
	
	
    
	public void add_sub_menu_content_two(){
		int submenu_id = ACTIVE_SUBMENU_ID;
		newlibraryData = dataAccess.get_library_data();
		if(newlibraryData.menus_data != null){
			final int sub_menu_content_id = Integer.parseInt(String.valueOf(submenu_id) + Constants.SUB_MENU_ID_SUFFIX);
			final LinearLayout sub_menu_linearLayout = (LinearLayout) submenu_container.findViewById(sub_menu_content_id);
			sub_menu_linearLayout.removeAllViews();
			sub_menu_linearLayout.requestLayout();
			
			for(int k=0; k<newlibraryData.menus_data.size(); k++){
				
				final Menus_data menu_object = newlibraryData.menus_data.get(k);
				if(!menu_object._menu_type.equals("sub_sub_menu")
						|| menu_object._main_menu_id != submenu_id){
					continue;
				}
				
				final int menu_item_count = menu_object._item_count;
				Log.d("SUB_SUB_MENUS", menu_object._name + ", " + menu_item_count);
				if(menu_item_count > 0){
					LinearLayout submenu = get_sub_menubar(menu_object._name, menu_item_count);

					if(has_new_item(menu_object._id)){
						submenu.findViewById(R.id.newMenuTagHolder).setVisibility(View.VISIBLE);
						((TextView) submenu.findViewById(R.id.newMenuTag)).setTypeface(Beautyforce.FONT_NORMAL);
					}
					submenu.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							ACTIVE_SUBSUBMENU_ID = menu_object._id;
							library_container.setVisibility(View.GONE);
							
							submenu_container.startAnimation(Utils.getInstance().getAnimLibPageOut());
							search_result_container.setVisibility(View.GONE);
					   		handler.postDelayed(new Runnable() {
					   			@Override
					   			public void run() {
					   				submenu_breadcrumb_container.setVisibility(View.VISIBLE);
					   				submenu_container.setVisibility(View.GONE);
					   				submenu_container.clearAnimation();
					   				subsubmenu_container.setVisibility(View.VISIBLE);
					   				align_breadcrumb_bar();
					   				load_subsubmenu_page(0);
					   			}
					   		}, 300);
					   		
						}
					});
					sub_menu_linearLayout.addView(submenu);
				}
			}
			
			for(int k=0; k<newlibraryData.menus_data.size(); k++){
				
				Menus_data menus_data = newlibraryData.menus_data.get(k);
				
				if(menus_data._id != submenu_id || !menus_data._menu_type.equals("sub_menu")){
					continue;
				}
				
				List<Object> alldataList = newlibraryData.alldataList;
				final LinearLayout mainSubmenuView = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_two, null);
				final LinearLayout libraryColOne = (LinearLayout) mainSubmenuView.findViewById(R.id.library_content_col_one);
				final LinearLayout colTwo = (LinearLayout) mainSubmenuView.findViewById(R.id.library_content_col_two);
				final LinearLayout colTemp = (LinearLayout) mainSubmenuView.findViewById(R.id.library_content_col_temp);
				
				try{
					libraryColOne.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
					libraryColOne.requestLayout();
					colTwo.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
					colTwo.requestLayout();
					colTemp.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
					colTemp.requestLayout();
				}catch(Exception e){
					e.printStackTrace();
				}
				
				// Each item is measured in the temp column, then moved to the shorter column
				COL_ONE_HEIGHT = 0;
				COL_TWO_HEIGHT = 0;
				for(int i=0; i<alldataList.size(); i++){
					
				
					if(alldataList.get(i) instanceof Seminars){
						final Seminars seminar_obj = (Seminars)alldataList.get(i);
						
						if(seminar_obj.submenu_id != submenu_id || seminar_obj.subsubmenu_id != 0){
							continue;
						}
						
						int watchedPercent = (int)dataAccess.seminarWatchedPercentage(seminar_obj);
						if(watchedPercent >= 98 && loggedInUser._showwatched == 0){
							continue;
						}
						final LinearLayout item = get_seminar_item_view(submenu_id, seminar_obj, watchedPercent);
						colTemp.addView(item);
						colTemp.requestLayout();
						
						
						item.post(new Runnable() {
							
							@Override
							public void run() {
								
								Log.d("height_of_column", seminar_obj._id + " = " + item.getHeight() + "x" + item.getWidth());
								int currentItemHeight = item.getHeight();
								colTemp.removeAllViews();
								colTemp.requestLayout();
								
								Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
								if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
									colTwo.addView(item);
									colTwo.requestLayout();
									
									COL_TWO_HEIGHT += currentItemHeight;
								}
								else{
									libraryColOne.addView(item);
									libraryColOne.requestLayout();
									
									COL_ONE_HEIGHT += currentItemHeight;
								}
								
							}
						});
						
						
					}
					
					else if(alldataList.get(i) instanceof VideoMessageComm){
						final VideoMessageComm videomessages_obj = (VideoMessageComm)alldataList.get(i);
						if(videomessages_obj.submenu_id != submenu_id || videomessages_obj.subsubmenu_id != 0){
							continue;
						}
						int watchedPercent = 0;
						if(videomessages_obj.watched_seconds > 0){
							watchedPercent = (int)dataAccess.videomessageWatchedPercentage(videomessages_obj);
						}
						if(watchedPercent >= 98 && loggedInUser._showwatched == 0){
							continue;
						}
						final LinearLayout item = get_videomessages_item_view(submenu_id, videomessages_obj, watchedPercent);
						colTemp.addView(item);
						colTemp.requestLayout();
						
						item.post(new Runnable() {
							
							@Override
							public void run() {
								
								Log.d("height_of_column", videomessages_obj._id + " = " + item.getHeight() + "x" + item.getWidth());
								int currentItemHeight = item.getHeight();
								colTemp.removeAllViews();
								colTemp.requestLayout();
								
								Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
								if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
									colTwo.addView(item);
									colTwo.requestLayout();
									
									COL_TWO_HEIGHT += currentItemHeight;
								}
								else{
									libraryColOne.addView(item);
									libraryColOne.requestLayout();
									
									COL_ONE_HEIGHT += currentItemHeight;
								}
								
							}
						});
					}
					
					else if(alldataList.get(i) instanceof DocumentsComm){
						final DocumentsComm documents_obj = (DocumentsComm)alldataList.get(i);
						
						if(documents_obj.submenu_id != submenu_id || documents_obj.subsubmenu_id != 0){
							continue;
						}
						final LinearLayout item = get_document_item_view(submenu_id, documents_obj);
						colTemp.addView(item);
						colTemp.requestLayout();
						
						item.post(new Runnable() {
							
							@Override
							public void run() {
								
								Log.d("height_of_column", documents_obj._id + " = " + item.getHeight() + "x" + item.getWidth());
								int currentItemHeight = item.getHeight();
								colTemp.removeAllViews();
								colTemp.requestLayout();
								
								Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
								if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
									colTwo.addView(item);
									colTwo.requestLayout();
									
									COL_TWO_HEIGHT += currentItemHeight;
								}
								else{
									libraryColOne.addView(item);
									libraryColOne.requestLayout();
									
									COL_ONE_HEIGHT += currentItemHeight;
								}
								
							}
						});
					}
					
					else if(alldataList.get(i) instanceof VideoLinkComm){
						final VideoLinkComm videolinks_obj = (VideoLinkComm)alldataList.get(i);
						
						if(videolinks_obj.submenu_id != submenu_id || videolinks_obj.subsubmenu_id != 0){
							continue;
						}
						
						final LinearLayout item = get_videolinks_item_view(submenu_id, videolinks_obj);
						colTemp.addView(item);
						colTemp.requestLayout();
						
						item.post(new Runnable() {
							
							@Override
							public void run() {
								
								Log.d("height_of_column", videolinks_obj._id + " = " + item.getHeight() + "x" + item.getWidth());
								int currentItemHeight = item.getHeight();
								colTemp.removeAllViews();
								colTemp.requestLayout();
								
								Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
								if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
									colTwo.addView(item);
									colTwo.requestLayout();
									
									COL_TWO_HEIGHT += currentItemHeight;
								}
								else{
									libraryColOne.addView(item);
									libraryColOne.requestLayout();
									
									COL_ONE_HEIGHT += currentItemHeight;
								}
								
							}
						});
					}
					
					else if(alldataList.get(i) instanceof News){
						final News news_obj = (News)alldataList.get(i);
						
						if(news_obj._submenu_id != submenu_id || news_obj._subsubmenu_id != 0){
							continue;
						}
						
						final LinearLayout item = get_news_item_view(submenu_id, news_obj);
						colTemp.addView(item);
						colTemp.requestLayout();
						
						item.post(new Runnable() {
							
							@Override
							public void run() {
								
								Log.d("height_of_column", news_obj._id + " = " + item.getHeight() + "x" + item.getWidth());
								int currentItemHeight = item.getHeight();
								colTemp.removeAllViews();
								colTemp.requestLayout();
								
								Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
								if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
									colTwo.addView(item);
									colTwo.requestLayout();
									
									COL_TWO_HEIGHT += currentItemHeight;
								}
								else{
									libraryColOne.addView(item);
									libraryColOne.requestLayout();
									
									COL_ONE_HEIGHT += currentItemHeight;
								}
								
							}
						});
					}
				}
				Log.d("created", "library_menu_content_"+submenu_id);
				sub_menu_linearLayout.addView(mainSubmenuView);
			}
			sub_menu_linearLayout.requestLayout();
			
			
		}
				
		
	}


	
	
	
	
	
	
	
	
	
	
	
	public void add_sub_menu_content_three()
	{
		final int submenu_id = ACTIVE_SUBMENU_ID;		
		
		newlibraryData = dataAccess.get_library_data();

		if (newlibraryData.menus_data != null)
		{			
			/*** COLLECTION OF SUB-SUBMENUS ***/			
			// LOCATION OF COLLECTION
			int submenu_loc = Integer.parseInt(String.valueOf(submenu_id) + Constants.SUB_MENU_ID_SUFFIX);
			LinearLayout submenu_holder = (LinearLayout) submenu_container.findViewById(submenu_loc);
			
			// COLLECTION CONTAINER
			submenu_holder.removeAllViews();
			submenu_holder.requestLayout();
			LinearLayout inflated_collection_container = (LinearLayout) inflaterData.inflate(R.layout.submenu_container_col_two, null);		
			LinearLayout submenuColOne = (LinearLayout) inflated_collection_container.findViewById(R.id.submenuColOne);
			LinearLayout submenuColTwo = (LinearLayout) inflated_collection_container.findViewById(R.id.submenuColTwo);
			try
			{
				submenuColOne.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
				submenuColOne.requestLayout();
				submenuColTwo.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
				submenuColTwo.requestLayout();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// COLLECTION ITEMS
			int ITEM_COUNT_MENU = 0;
			for(int i=0; i<newlibraryData.menus_data.size();i++)
			{
				final Menus_data menu_object = newlibraryData.menus_data.get(i);
				if(menu_object._menu_type.equals("sub_sub_menu") && menu_object._main_menu_id == submenu_id)
				{
					int item_count = menu_object._item_count;
					Log.d("SUB_SUB_MENUS", menu_object._name + ", " + item_count);
					if(item_count > 0)
					{
						LinearLayout inflated_item = get_sub_menubar(menu_object._name, item_count);						
						if(has_new_item(menu_object._id))
						{
							View newMenuTagHolder = inflated_item.findViewById(R.id.newMenuTagHolder);
							newMenuTagHolder.setVisibility(View.VISIBLE);
							TextView newMenuTagObj = (TextView) inflated_item.findViewById(R.id.newMenuTag);
							newMenuTagObj.setTypeface(Beautyforce.FONT_NORMAL);					
						}
						inflated_item.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Set active sub-submenu id
								ACTIVE_SUBSUBMENU_ID = menu_object._id;
								
								// Hide library container and search result
								library_container.setVisibility(View.GONE);
								submenu_container.startAnimation(Utils.getInstance().getAnimLibPageOut());
								search_result_container.setVisibility(View.GONE);
								
								handler.postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										submenu_breadcrumb_container.setVisibility(View.VISIBLE);
										submenu_container.setVisibility(View.GONE);
										submenu_container.clearAnimation();
										subsubmenu_container.setVisibility(View.VISIBLE);
										
										// Align breadcrumb bar
										align_breadcrumb_bar();
										
										// Load sub-sub-menu content
										load_subsubmenu_page(0);
									}
								}, 300);
							}
						});
						
						if(ITEM_COUNT_MENU%2 == 0)
						{
							submenuColOne.addView(inflated_item);
							Log.d("SUB_MENU_ADDED", menu_object._name + " = col one " + ITEM_COUNT_MENU);
						}
						else
						{
							submenuColTwo.addView(inflated_item);
							Log.d("SUB_MENU_ADDED", menu_object._name + " = col Two" + ITEM_COUNT_MENU);
						}
						
						ITEM_COUNT_MENU++;
					}
				}
			}
			
			inflated_collection_container.requestLayout();
			submenu_holder.addView(inflated_collection_container);
			
			/*** END COLLECTION ***/
			
			for(int i=0; i<newlibraryData.menus_data.size();i++)
			{
				final Menus_data menus_data = newlibraryData.menus_data.get(i);
				
				if(menus_data._id == submenu_id && menus_data._menu_type.equals("sub_menu"))
				{
					List<Object> alldataList = newlibraryData.alldataList;
					
					LinearLayout inflated_library_content = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_three, null);
					LinearLayout library_content_col_one = (LinearLayout) inflated_library_content.findViewById(R.id.library_content_col_one);
					LinearLayout library_content_col_two = (LinearLayout) inflated_library_content.findViewById(R.id.library_content_col_two);
					LinearLayout library_content_col_three = (LinearLayout) inflated_library_content.findViewById(R.id.library_content_col_three);				
					LinearLayout library_content_col_temp = (LinearLayout) inflated_library_content.findViewById(R.id.library_content_col_temp);
					
					try
					{
						library_content_col_one.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
						library_content_col_one.requestLayout();
						library_content_col_two.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
						library_content_col_two.requestLayout();
						library_content_col_three.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
						library_content_col_three.requestLayout();
						library_content_col_temp.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
						library_content_col_temp.requestLayout();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					COL_ONE_HEIGHT = 0;
					COL_TWO_HEIGHT = 0;					
					COL_THREE_HEIGHT = 0;
					
					// Each item is first measured in the temp column, then moved to the shortest column
					for(int j=0; j<alldataList.size(); j++)
					{
						if(alldataList.get(j) instanceof Seminars)
						{
							final Seminars seminar_obj = (Seminars) alldataList.get(j);
							final LinearLayout library_content_col_temp_rcv = library_content_col_temp;
							final LinearLayout library_content_col_one_rcv = library_content_col_one;
							final LinearLayout library_content_col_two_rcv = library_content_col_two;
							final LinearLayout library_content_col_three_rcv = library_content_col_three;
							
							if(seminar_obj.submenu_id == submenu_id && seminar_obj.subsubmenu_id == 0)
							{							
								int watched_percent = (int) dataAccess.seminarWatchedPercentage(seminar_obj);

								if(watched_percent < 98 || loggedInUser._showwatched != 0)
								{
									LinearLayout item = get_seminar_item_view(submenu_id, seminar_obj, watched_percent);
									library_content_col_temp.addView(item);
									library_content_col_temp.requestLayout();
									final LinearLayout item_rcv = item;
									
									item.post(new Runnable()
									{
										@Override
										public void run()
										{
											Log.d("height_of_column", seminar_obj._id + " = " + item_rcv.getHeight() + "x" + item_rcv.getWidth());
											int height_of_col = item_rcv.getHeight();
											
											library_content_col_temp_rcv.removeAllViews();
											library_content_col_temp_rcv.requestLayout();
											
											Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
											
											if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT)
											{
												library_content_col_one_rcv.addView(item_rcv);
												library_content_col_one_rcv.requestLayout();												
												COL_ONE_HEIGHT = COL_ONE_HEIGHT + height_of_col;
											}
											else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT)
											{
												library_content_col_two_rcv.addView(item_rcv);
												library_content_col_two_rcv.requestLayout();
												COL_TWO_HEIGHT = COL_TWO_HEIGHT + height_of_col;
											}
											else
											{
												library_content_col_three_rcv.addView(item_rcv);
												library_content_col_three_rcv.requestLayout();
												COL_THREE_HEIGHT = COL_THREE_HEIGHT + height_of_col;
											}
										}								
									});
								}
							}
						}
						else if(alldataList.get(j) instanceof Otherhomeworks)
						{
							final Otherhomeworks otherhomeworks_obj = (Otherhomeworks) alldataList.get(j);
							final LinearLayout library_content_col_temp_rcv = library_content_col_temp;
							final LinearLayout library_content_col_one_rcv = library_content_col_one;
							final LinearLayout library_content_col_two_rcv = library_content_col_two;
							final LinearLayout library_content_col_three_rcv = library_content_col_three;
							
							int watched_percent = (int) dataAccess.seminarWatchedPercentage(otherhomeworks_obj);

							if(watched_percent < 98 || loggedInUser._showwatched != 0)
							{
								LinearLayout item = get_otherhomework_item_view(submenu_id, otherhomeworks_obj);
								library_content_col_temp.addView(item);
								library_content_col_temp.requestLayout();
								final LinearLayout item_rcv = item;
								
								item.post(new Runnable()
								{
									@Override
									public void run()
									{
										Log.d("height_of_column", otherhomeworks_obj._id + " = " + item_rcv.getHeight() + "x" + item_rcv.getWidth());
										int height_of_col = item_rcv.getHeight();
										
										library_content_col_temp_rcv.removeAllViews();
										library_content_col_temp_rcv.requestLayout();
										
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
										
										if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_one_rcv.addView(item_rcv);
											library_content_col_one_rcv.requestLayout();												
											COL_ONE_HEIGHT = COL_ONE_HEIGHT + height_of_col;
										}
										else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_two_rcv.addView(item_rcv);
											library_content_col_two_rcv.requestLayout();
											COL_TWO_HEIGHT = COL_TWO_HEIGHT + height_of_col;
										}
										else
										{
											library_content_col_three_rcv.addView(item_rcv);
											library_content_col_three_rcv.requestLayout();
											COL_THREE_HEIGHT = COL_THREE_HEIGHT + height_of_col;
										}										
									}								
								});
							}
						}
						else if(alldataList.get(j) instanceof VideoMessageComm)
						{
							final VideoMessageComm videomessages_obj = (VideoMessageComm) alldataList.get(j);
							final LinearLayout library_content_col_temp_rcv = library_content_col_temp;
							final LinearLayout library_content_col_one_rcv = library_content_col_one;
							final LinearLayout library_content_col_two_rcv = library_content_col_two;
							final LinearLayout library_content_col_three_rcv = library_content_col_three;
							
							if(videomessages_obj.submenu_id == submenu_id && videomessages_obj.subsubmenu_id == 0)
							{							
								int watched_percent = 0;
								if(videomessages_obj.watched_seconds > 0)
									watched_percent = (int) dataAccess.videomessageWatchedPercentage(videomessages_obj);
								
								if(watched_percent < 98 || loggedInUser._showwatched != 0)
								{
									LinearLayout item = get_videomessages_item_view(submenu_id, videomessages_obj, watched_percent);
									library_content_col_temp.addView(item);
									library_content_col_temp.requestLayout();
									final LinearLayout item_rcv = item;
									
									item.post(new Runnable()
									{
										@Override
										public void run()
										{
											Log.d("height_of_column", videomessages_obj._id + " = " + item_rcv.getHeight() + "x" + item_rcv.getWidth());
											int height_of_col = item_rcv.getHeight();
											
											library_content_col_temp_rcv.removeAllViews();
											library_content_col_temp_rcv.requestLayout();
											
											Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
											
											if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT)
											{
												library_content_col_one_rcv.addView(item_rcv);
												library_content_col_one_rcv.requestLayout();												
												COL_ONE_HEIGHT = COL_ONE_HEIGHT + height_of_col;
											}
											else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT)
											{
												library_content_col_two_rcv.addView(item_rcv);
												library_content_col_two_rcv.requestLayout();
												COL_TWO_HEIGHT = COL_TWO_HEIGHT + height_of_col;
											}
											else
											{
												library_content_col_three_rcv.addView(item_rcv);
												library_content_col_three_rcv.requestLayout();
												COL_THREE_HEIGHT = COL_THREE_HEIGHT + height_of_col;
											}
										}								
									});
								}
							}
						}
						else if(alldataList.get(j) instanceof DocumentsComm)
						{
							final DocumentsComm documents_obj = (DocumentsComm) alldataList.get(j);
							final LinearLayout library_content_col_temp_rcv = library_content_col_temp;
							final LinearLayout library_content_col_one_rcv = library_content_col_one;
							final LinearLayout library_content_col_two_rcv = library_content_col_two;
							final LinearLayout library_content_col_three_rcv = library_content_col_three;
							
							if(documents_obj.submenu_id == submenu_id && documents_obj.subsubmenu_id == 0)
							{
								LinearLayout item = get_document_item_view(submenu_id, documents_obj);
								library_content_col_temp.addView(item);
								library_content_col_temp.requestLayout();
								final LinearLayout item_rcv = item;
								
								item.post(new Runnable()
								{
									@Override
									public void run()
									{
										Log.d("height_of_column", documents_obj._id + " = " + item_rcv.getHeight() + "x" + item_rcv.getWidth());
										int height_of_col = item_rcv.getHeight();
										
										library_content_col_temp_rcv.removeAllViews();
										library_content_col_temp_rcv.requestLayout();
										
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
										
										if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_one_rcv.addView(item_rcv);
											library_content_col_one_rcv.requestLayout();												
											COL_ONE_HEIGHT = COL_ONE_HEIGHT + height_of_col;
										}
										else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_two_rcv.addView(item_rcv);
											library_content_col_two_rcv.requestLayout();
											COL_TWO_HEIGHT = COL_TWO_HEIGHT + height_of_col;
										}
										else
										{
											library_content_col_three_rcv.addView(item_rcv);
											library_content_col_three_rcv.requestLayout();
											COL_THREE_HEIGHT = COL_THREE_HEIGHT + height_of_col;
										}
									}								
								});
							}
						}
						else if(alldataList.get(j) instanceof VideoLinkComm)
						{
							final VideoLinkComm videolinks_obj = (VideoLinkComm) alldataList.get(j);
							final LinearLayout library_content_col_temp_rcv = library_content_col_temp;
							final LinearLayout library_content_col_one_rcv = library_content_col_one;
							final LinearLayout library_content_col_two_rcv = library_content_col_two;
							final LinearLayout library_content_col_three_rcv = library_content_col_three;
							
							if(videolinks_obj.submenu_id == submenu_id && videolinks_obj.subsubmenu_id == 0)
							{							
								LinearLayout item = get_videolinks_item_view(submenu_id, videolinks_obj);
								library_content_col_temp.addView(item);
								library_content_col_temp.requestLayout();
								final LinearLayout item_rcv = item;
								
								item.post(new Runnable()
								{
									@Override
									public void run()
									{
										Log.d("height_of_column", videolinks_obj._id + " = " + item_rcv.getHeight() + "x" + item_rcv.getWidth());
										int height_of_col = item_rcv.getHeight();
										
										library_content_col_temp_rcv.removeAllViews();
										library_content_col_temp_rcv.requestLayout();
										
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
										
										if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_one_rcv.addView(item_rcv);
											library_content_col_one_rcv.requestLayout();												
											COL_ONE_HEIGHT = COL_ONE_HEIGHT + height_of_col;
										}
										else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_two_rcv.addView(item_rcv);
											library_content_col_two_rcv.requestLayout();
											COL_TWO_HEIGHT = COL_TWO_HEIGHT + height_of_col;
										}
										else
										{
											library_content_col_three_rcv.addView(item_rcv);
											library_content_col_three_rcv.requestLayout();
											COL_THREE_HEIGHT = COL_THREE_HEIGHT + height_of_col;
										}
									}								
								});		
							}
						}
						else if(alldataList.get(j) instanceof News)
						{
							final News news_obj = (News) alldataList.get(j);
							final LinearLayout library_content_col_temp_rcv = library_content_col_temp;
							final LinearLayout library_content_col_one_rcv = library_content_col_one;
							final LinearLayout library_content_col_two_rcv = library_content_col_two;
							final LinearLayout library_content_col_three_rcv = library_content_col_three;
							
							if(news_obj._submenu_id == submenu_id && news_obj._subsubmenu_id == 0)
							{							
								LinearLayout item = get_news_item_view(submenu_id, news_obj);
								library_content_col_temp.addView(item);
								library_content_col_temp.requestLayout();
								final LinearLayout item_rcv = item;
								
								item.post(new Runnable()
								{
									@Override
									public void run()
									{
										Log.d("height_of_column", news_obj._id + " = " + item_rcv.getHeight() + "x" + item_rcv.getWidth());
										int height_of_col = item_rcv.getHeight();
										
										library_content_col_temp_rcv.removeAllViews();
										library_content_col_temp_rcv.requestLayout();
										
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
										
										if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_one_rcv.addView(item_rcv);
											library_content_col_one_rcv.requestLayout();												
											COL_ONE_HEIGHT = COL_ONE_HEIGHT + height_of_col;
										}
										else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_two_rcv.addView(item_rcv);
											library_content_col_two_rcv.requestLayout();
											COL_TWO_HEIGHT = COL_TWO_HEIGHT + height_of_col;
										}
										else
										{
											library_content_col_three_rcv.addView(item_rcv);
											library_content_col_three_rcv.requestLayout();
											COL_THREE_HEIGHT = COL_THREE_HEIGHT + height_of_col;
										}
									}								
								});		
							}
						}
					}
					
					Log.d("created", "library_menu_content_" + submenu_id);
					submenu_holder.addView(inflated_library_content);
				}
			}
			
			submenu_holder.requestLayout();
		}
	}



    
    

    
    

    
    
    

    
    

    
    
    
    
    
    


    public int get_subsubmenus_count(int main_menu_id){
        int subsub_menu_id = 0;
        for (int j = 0; j < newlibraryData.menus_data.size(); j++) {
            Menus_data row = newlibraryData.menus_data.get(j);
            if (row._menu_type.equals("sub_sub_menu")){

                if (row._main_menu_id == main_menu_id){
                    subsub_menu_id = row._item_count;
                }
            }
        }
        return subsub_menu_id;
    }

    public void load_subsubmenu_page(int scrollfinal) {
        int first_sub_menu_id=0;
        newlibraryData = dataAccess.get_library_data();
        if (newlibraryData.menus_data!=null && !newlibraryData.menus_data.isEmpty()) {
            subsubmenu_container.removeAllViews();
            subsubmenu_container.requestLayout();
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data row = newlibraryData.menus_data.get(i);
                if (row._menu_type.equals("sub_sub_menu")) {
                    if (row._main_menu_id == ACTIVE_SUBMENU_ID && row._id == ACTIVE_SUBSUBMENU_ID) {
                        int item_count = row._item_count;
                        if (first_sub_menu_id==0){
                            first_sub_menu_id=row._id;
                        }

                        add_library_sub_sub_menubar(row._id,row._name, item_count);

                    }
                }
            }
            if (ACTIVE_SUBSUBMENU_ID == 0) {
                ACTIVE_SUBSUBMENU_ID = first_sub_menu_id;
            }
            open_active_subsubmenu(scrollfinal);
        }
        if (scrollfinal==1){
            Log.d("CURRENT_SCROLL_POSITION","SUB SUBMENU PAGE"+CURRENT_SCROLL_POSITION);
            library_scrollview.smoothScrollTo(0, CURRENT_SCROLL_POSITION);
        }
    }

    public void add_library_sub_sub_menubar(final int menu_id, String menu_name, int item_count) {

        breadcrumb_back_button_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.sub_menus_submenu_arrow), PorterDuff.Mode.SRC_ATOP));
        RelativeLayout breadcrumb_menu_back_navigation = (RelativeLayout) rootView.findViewById(R.id.menu_bar_back_navigation);
        breadcrumb_menu_back_navigation.setBackgroundColor(Color.parseColor(beautyThemeData.sub_menus_submenu_arrow_background));
        breadcrumb_menu_back_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSwipeViewStartOffset(115);
                Log.d("menu_back_navigation","add_library_sub_sub_menubar");
                library_container.setVisibility(View.GONE);
                subsubmenu_container.removeAllViews();
                subsubmenu_container.requestLayout();
                subsubmenu_container.setVisibility(View.GONE);
                search_result_container.setVisibility(View.GONE);
                submenu_container.startAnimation(Utils.getInstance().getAnimLibPageIn());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        submenu_breadcrumb_container.setVisibility(View.VISIBLE);
                        submenu_container.setVisibility(View.VISIBLE);
                        submenu_container.clearAnimation();
                        align_breadcrumb_bar();
                        load_submenu_page(0);
                    }
                }, 300L);
            }
        });
        GradientDrawable gd2 = new GradientDrawable();
        gd2.setShape(GradientDrawable.RECTANGLE);
        gd2.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd2.setColors(new int[]{Color.parseColor(beautyThemeData.sub_menus_submenu_background), Color.parseColor(beautyThemeData.sub_menus_submenu_background), Color.parseColor(beautyThemeData.sub_menus_submenu_background)});
        breadcrumb_menu_bar.setBackground(gd2);

        breadcrumb_menu_name_text.setTextColor(Color.parseColor(beautyThemeData.sub_menus_submenu_text));
        breadcrumb_menu_name_text.setText(menu_name);

        GradientDrawable gd1 = new GradientDrawable();
        gd1.setShape(GradientDrawable.RECTANGLE);
        gd1.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd1.setColor(Color.parseColor(beautyThemeData.sub_menus_submenu_number_background));
        gd1.setCornerRadius(Utils.getInstance().dpToPx(getActivity(), 10));
        gd1.setStroke(2, Color.parseColor(beautyThemeData.sub_menus_submenu_number_border));
        breadcrumb_menu_number_text.setBackground(gd1);
        breadcrumb_menu_number_text.setTextColor(Color.parseColor(beautyThemeData.sub_menus_submenu_number_text));
        breadcrumb_menu_number_text.setText(String.valueOf(item_count));


        try {
            LinearLayout menu_item_row = (LinearLayout) inflaterData.inflate(R.layout.library_menu_item_row, null);
            menu_item_row.setId(Integer.parseInt(String.valueOf(menu_id) + Constants.SUB_SUB_MENU_ID_SUFFIX));
            menu_item_row.setVisibility(View.GONE);
            subsubmenu_container.addView(menu_item_row);
            subsubmenu_container.requestLayout();
            Log.d("library_sub_sub_menubar","item container created for "+menu_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void open_active_subsubmenu(int scrollfinal) {

        final int sub_sub_menu_id = ACTIVE_SUBSUBMENU_ID;
        Log.d("open_active_subsubmenu","menu_id"+sub_sub_menu_id);
        if (newlibraryData.menus_data != null) {
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data row = newlibraryData.menus_data.get(i);
                    if (row._id == sub_sub_menu_id && row._menu_type.equals("sub_sub_menu") ) {
                    try {
                        Log.d("SUB_SUB_MENU_CONTAINER", "" + row._name);
                        int id = Integer.parseInt(String.valueOf(sub_sub_menu_id) + Constants.SUB_SUB_MENU_ID_SUFFIX);
                        final LinearLayout sub_sub_menu_container = (LinearLayout) subsubmenu_container.findViewById(id);
                        if (sub_sub_menu_container.getVisibility() == View.VISIBLE) {
                            Log.d("open_active_subsubmenu", "View.GONE 1");
                            sub_sub_menu_container.removeAllViews();
                            sub_sub_menu_container.requestLayout();
                            sub_sub_menu_container.setVisibility(View.GONE);

                        } else {
                            sub_sub_menu_container.setVisibility(View.VISIBLE);
                            Log.d("open_active_subsubmenu", "View.VISIBLE");
                            if (TOTAL_COL == 1) {
                                Log.d("open_active_subsubmenu","TOTAL_COL==1");
                                add_sub_sub_menu_content_one();
                            } else if (TOTAL_COL == 2) {
                                Log.d("open_active_subsubmenu","TOTAL_COL==2");
                                add_sub_sub_menu_content_two();
                            } else if (TOTAL_COL == 3) {
                                Log.d("open_active_subsubmenu","TOTAL_COL==3");
                                add_sub_sub_menu_content_three();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("open_active_subsubmenu", "other_row:" + row._id);
                }
            }
        }
        if (scrollfinal==1){
            Log.d("CURRENT_SCROLL_POSITION","SUB SUBMENU PAGE"+CURRENT_SCROLL_POSITION);
            library_scrollview.smoothScrollTo(0, CURRENT_SCROLL_POSITION);
        }else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        int id = Integer.parseInt(String.valueOf(sub_sub_menu_id) + Constants.SUB_SUB_MENU_ID_SUFFIX);
                        LinearLayout location = (LinearLayout) subsubmenu_container.findViewById(id);
                        Log.d("menu_getTop", ", " + location.getTop());
                        library_scrollview.smoothScrollTo(0, location.getTop() - 200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 1000);
        }
    }

    public void add_sub_sub_menu_content_one() {
        final int sub_sub_menu_id = ACTIVE_SUBSUBMENU_ID;
        newlibraryData = dataAccess.get_library_data();
        if (newlibraryData.menus_data != null) {
            int id = Integer.parseInt(String.valueOf(sub_sub_menu_id) + Constants.SUB_SUB_MENU_ID_SUFFIX);
            LinearLayout sub_sub_menu_container = (LinearLayout) subsubmenu_container.findViewById(id);

            sub_sub_menu_container.removeAllViews();
            sub_sub_menu_container.requestLayout();


            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data row = newlibraryData.menus_data.get(i);
                if (row._id == sub_sub_menu_id && row._menu_type.equals("sub_sub_menu") ) {
                    List<Object> alldataList = newlibraryData.alldataList;
                    LinearLayout content_area_one = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_one, null);
                    LinearLayout content_col_one = (LinearLayout) content_area_one.findViewById(R.id.library_content_col_one);
                    for (int j = 0; j < alldataList.size(); j++) {
                        if (alldataList.get(j) instanceof Seminars) {
                            Seminars seminar = (Seminars) alldataList.get(j);
                            if (seminar.subsubmenu_id == sub_sub_menu_id) {
                                int views_percent = (int) dataAccess.seminarWatchedPercentage(seminar);
                                if(views_percent < 98 || loggedInUser._showwatched != 0 )
                                content_col_one.addView(get_seminar_item_view(sub_sub_menu_id, seminar,views_percent));
                                content_col_one.requestLayout();

                            }
                        }
                        else if (alldataList.get(j) instanceof Otherhomeworks) {
                             Otherhomeworks otherhomeworks = (Otherhomeworks) alldataList.get(j);
                            int views_percent = (int) dataAccess.seminarWatchedPercentage(otherhomeworks);
                            if(views_percent < 98 || loggedInUser._showwatched != 0 )
                             content_col_one.addView(get_otherhomework_item_view(sub_sub_menu_id, otherhomeworks));
                             content_col_one.requestLayout();

                        }
                        else if (alldataList.get(j) instanceof VideoMessageComm) {
                            VideoMessageComm video_message = (VideoMessageComm) alldataList.get(j);
                            if (video_message.subsubmenu_id == sub_sub_menu_id) {
                                int views_percent=0;
                                if (video_message.watched_seconds > 0) {
                                     views_percent = (int) dataAccess.videomessageWatchedPercentage(video_message);
                                }
                                if(views_percent < 98 || loggedInUser._showwatched != 0 )
                                    content_col_one.addView(get_videomessages_item_view(sub_sub_menu_id, video_message,views_percent));
                                content_col_one.requestLayout();
                            }
                        }
                        else if (alldataList.get(j) instanceof DocumentsComm) {
                            DocumentsComm document = (DocumentsComm) alldataList.get(j);
                            if (document.subsubmenu_id == sub_sub_menu_id) {
                                content_col_one.addView(get_document_item_view(sub_sub_menu_id, document));
                                content_col_one.requestLayout();
                            }
                        }
                        else if (alldataList.get(j) instanceof VideoLinkComm) {
                            VideoLinkComm videoLink = (VideoLinkComm) alldataList.get(j);
                            if (videoLink.subsubmenu_id == sub_sub_menu_id) {
                                content_col_one.addView(get_videolinks_item_view(sub_sub_menu_id, videoLink));
                                content_col_one.requestLayout();
                            }
                        }
                        else if (alldataList.get(j) instanceof News) {
                            News news = (News) alldataList.get(j);
                            if (news._subsubmenu_id == sub_sub_menu_id) {
                                content_col_one.addView(get_news_item_view(sub_sub_menu_id, news));
                                content_col_one.requestLayout();
                            }
                        }

                    }

                    Log.d("created", "library_menu_content_" + sub_sub_menu_id);
                    sub_sub_menu_container.addView(content_area_one);

                }
            }
            sub_sub_menu_container.requestLayout();


        }
    }


    
    
    
    
    
    

    
    
    

    public void add_sub_sub_menu_content_two(){
        int sub_sub_menu_id=ACTIVE_SUBSUBMENU_ID;
        Log.d("Trace", "sub_sub_menu_id:" + sub_sub_menu_id);
        newlibraryData=dataAccess.get_library_data();
        if(newlibraryData.menus_data!=null){
            int submenu_id = Integer.parseInt(String.valueOf(sub_sub_menu_id) + Constants.SUB_SUB_MENU_ID_SUFFIX); //add suffixed sub_sub_menu_id
            LinearLayout content_container = (LinearLayout) subsubmenu_container.findViewById(submenu_id);
            content_container.removeAllViews(); //refresh the layout
            content_container.requestLayout();
            for(int i=0; i<newlibraryData.menus_data.size(); i++){
                Menus_data m = newlibraryData.menus_data.get(i);
                Log.d("Trace", "menu_object m:" + m._id + " = " + m._name);
                if(m._id==sub_sub_menu_id && m._menu_type.equals("sub_sub_menu")){
                    Log.d("Trace", "menus_matched" + m._id + " = " + m._name);
                    List<Object> alldataList = newlibraryData.alldataList;
                    LinearLayout library_content_area = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_two, null);
                    final LinearLayout library_content_col_one = (LinearLayout) library_content_area.findViewById(R.id.library_content_col_one);
                    final LinearLayout library_content_col_two = (LinearLayout) library_content_area.findViewById(R.id.library_content_col_two);
                    final LinearLayout library_content_col_temp = (LinearLayout) library_content_area.findViewById(R.id.library_content_col_temp);

                    try {
                        library_content_col_one.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                        library_content_col_one.requestLayout();
                        library_content_col_two.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                        library_content_col_two.requestLayout();
                        library_content_col_temp.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                        library_content_col_temp.requestLayout();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    COL_ONE_HEIGHT=0;
                    COL_TWO_HEIGHT=0;

                    for(int k=0; k<alldataList.size(); k++){
                        if(alldataList.get(k) instanceof Seminars){
                            final Seminars seminar_obj = (Seminars) alldataList.get(k);
                            if(seminar_obj.subsubmenu_id==sub_sub_menu_id){

                                int watched_percentage = (int) dataAccess.seminarWatchedPercentage(seminar_obj);
                                if(watched_percentage<98 || loggedInUser._showwatched!=0) {
                                    final LinearLayout item = get_seminar_item_view(sub_sub_menu_id,seminar_obj,watched_percentage);
                                    {
                                        library_content_col_temp.addView(item);
                                        library_content_col_temp.requestLayout();
                                        item.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d("height_of_column", seminar_obj._id + " = " + item.getHeight()+"x"+item.getWidth());

                                                int item_height = item.getHeight();

                                                library_content_col_temp.removeAllViews();
                                                library_content_col_temp.requestLayout();

                                                Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
                                                if (COL_TWO_HEIGHT < COL_ONE_HEIGHT) {
                                                    library_content_col_two.addView(item);
                                                    library_content_col_two.requestLayout();
                                                    COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
                                                } else {
                                                    library_content_col_one.addView(item);
                                                    library_content_col_one.requestLayout();
                                                    COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }else if(alldataList.get(k) instanceof Otherhomeworks) {
                            final Otherhomeworks otherhomeworks_obj = (Otherhomeworks) alldataList.get(k);
                            int watched_percentage = (int) dataAccess.seminarWatchedPercentage(otherhomeworks_obj);
                            if(watched_percentage<98 || loggedInUser._showwatched!=0){
                                final LinearLayout item = get_otherhomework_item_view(sub_sub_menu_id,otherhomeworks_obj);
                                {
                                    library_content_col_temp.addView(item);
                                    library_content_col_temp.requestLayout();
                                    item.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("height_of_column", otherhomeworks_obj._id + " = " + item.getHeight()+"x"+item.getWidth());

                                            int item_height = item.getHeight();

                                            library_content_col_temp.removeAllViews();
                                            library_content_col_temp.requestLayout();

                                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
                                            if (COL_TWO_HEIGHT < COL_ONE_HEIGHT) {
                                                library_content_col_two.addView(item);
                                                library_content_col_two.requestLayout();
                                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
                                            }
                                            else {
                                                library_content_col_one.addView(item);
                                                library_content_col_one.requestLayout();
                                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
                                            }
                                        }
                                    });
                                }
                            }
                        }else if(alldataList.get(k) instanceof VideoMessageComm){
                            final VideoMessageComm videomessages_obj = (VideoMessageComm) alldataList.get(k);
                            if(videomessages_obj.subsubmenu_id==sub_sub_menu_id){

                                int watched_percentage = 0;
                                if(videomessages_obj.watched_seconds>0){
                                    watched_percentage = (int) dataAccess.videomessageWatchedPercentage(videomessages_obj);
                                }
                                if(watched_percentage<98 || loggedInUser._showwatched!=0) {
                                    final LinearLayout item = get_videomessages_item_view(sub_sub_menu_id,videomessages_obj,watched_percentage);
                                    {
                                        library_content_col_temp.addView(item);
                                        library_content_col_temp.requestLayout();
                                        item.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d("height_of_column", videomessages_obj._id + " = " + item.getHeight()+"x"+item.getWidth());

                                                int item_height = item.getHeight();

                                                library_content_col_temp.removeAllViews();
                                                library_content_col_temp.requestLayout();

                                                Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
                                                if (COL_TWO_HEIGHT < COL_ONE_HEIGHT) {
                                                    library_content_col_two.addView(item);
                                                    library_content_col_two.requestLayout();
                                                    COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
                                                }
                                                else {
                                                    library_content_col_one.addView(item);
                                                    library_content_col_one.requestLayout();
                                                    COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }else if(alldataList.get(k) instanceof DocumentsComm){
                            final DocumentsComm documents_obj = (DocumentsComm) alldataList.get(k);
                            if(documents_obj.subsubmenu_id==sub_sub_menu_id){
                                final LinearLayout item = get_document_item_view(sub_sub_menu_id,documents_obj);
                                {
                                    library_content_col_temp.addView(item);
                                    library_content_col_temp.requestLayout();
                                    item.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("height_of_column", documents_obj._id + " = " + item.getHeight()+"x"+item.getWidth());

                                            int item_height = item.getHeight();

                                            library_content_col_temp.removeAllViews();
                                            library_content_col_temp.requestLayout();

                                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
                                            if (COL_TWO_HEIGHT < COL_ONE_HEIGHT) {
                                                library_content_col_two.addView(item);
                                                library_content_col_two.requestLayout();
                                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
                                            }
                                            else {
                                                library_content_col_one.addView(item);
                                                library_content_col_one.requestLayout();
                                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
                                            }
                                        }
                                    });
                                }
                            }
                        }else if(alldataList.get(k) instanceof VideoLinkComm){
                            final VideoLinkComm videolinks_obj = (VideoLinkComm) alldataList.get(k);
                            if(videolinks_obj.subsubmenu_id==sub_sub_menu_id){
                                final LinearLayout item = get_videolinks_item_view(sub_sub_menu_id,videolinks_obj);
                                {
                                    library_content_col_temp.addView(item);
                                    library_content_col_temp.requestLayout();
                                    item.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("height_of_column", videolinks_obj._id + " = " + item.getHeight()+"x"+item.getWidth());

                                            int item_height = item.getHeight();

                                            library_content_col_temp.removeAllViews();
                                            library_content_col_temp.requestLayout();

                                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
                                            if (COL_TWO_HEIGHT < COL_ONE_HEIGHT) {
                                                library_content_col_two.addView(item);
                                                library_content_col_two.requestLayout();
                                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
                                            }
                                            else {
                                                library_content_col_one.addView(item);
                                                library_content_col_one.requestLayout();
                                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
                                            }
                                        }
                                    });
                                }
                            }
                        }else if(alldataList.get(k) instanceof News){
                            final News news_obj = (News) alldataList.get(k);
                            if(news_obj._subsubmenu_id==sub_sub_menu_id){
                                final LinearLayout item = get_news_item_view(sub_sub_menu_id,news_obj);
                                {
                                    library_content_col_temp.addView(item);
                                    library_content_col_temp.requestLayout();
                                    item.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("height_of_column", news_obj._id+ " = " + item.getHeight()+"x"+item.getWidth());

                                            int item_height = item.getHeight();

                                            library_content_col_temp.removeAllViews();
                                            library_content_col_temp.requestLayout();

                                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
                                            if (COL_TWO_HEIGHT < COL_ONE_HEIGHT) {
                                                library_content_col_two.addView(item);
                                                library_content_col_two.requestLayout();
                                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
                                            }
                                            else {
                                                library_content_col_one.addView(item);
                                                library_content_col_one.requestLayout();
                                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                    Log.d("created", "library_menu_content_" + sub_sub_menu_id);
                    content_container.addView(library_content_area);
                }
            }
            content_container.requestLayout();
        }
    }


	
	
	

	
	

	
	
	
	
	

	

	

	

	/**
	 * Fills the active sub-sub-menu container with its content,
	 * laid out in three columns.
	 */
	public void add_sub_sub_menu_content_three(){

		int subsubmenu_id = ACTIVE_SUBSUBMENU_ID;
		newlibraryData = dataAccess.get_library_data();
		if(newlibraryData.menus_data != null){

			int this_subsubmenu_id = Integer.parseInt(String.valueOf(subsubmenu_id) + Constants.SUB_SUB_MENU_ID_SUFFIX);

			LinearLayout subsubmenucont = (LinearLayout) subsubmenu_container.findViewById(this_subsubmenu_id);
			subsubmenucont.removeAllViews();
			subsubmenucont.requestLayout();


			for(int i=0;i<newlibraryData.menus_data.size();i++){
				Menus_data menu_obj = newlibraryData.menus_data.get(i);
				if(menu_obj._id == subsubmenu_id && menu_obj._menu_type.equals("sub_sub_menu")){

					final List<Object> alldataList = newlibraryData.alldataList;



					final LinearLayout subsubmenu_content_cont = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_three, null);

					final LinearLayout library_content_col_one = (LinearLayout) subsubmenu_content_cont.findViewById(R.id.library_content_col_one);
					final LinearLayout library_content_col_two = (LinearLayout) subsubmenu_content_cont.findViewById(R.id.library_content_col_two);
					final LinearLayout library_content_col_three = (LinearLayout) subsubmenu_content_cont.findViewById(R.id.library_content_col_three);
					final LinearLayout library_content_col_temp = (LinearLayout) subsubmenu_content_cont.findViewById(R.id.library_content_col_temp);

					try {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT);
						library_content_col_one.setLayoutParams(lp);
						library_content_col_one.requestLayout();

						lp = new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT);
						library_content_col_two.setLayoutParams(lp);
						library_content_col_two.requestLayout();

						lp = new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT);
						library_content_col_three.setLayoutParams(lp);
						library_content_col_three.requestLayout();


						lp = new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT);
						library_content_col_temp.setLayoutParams(lp);
						library_content_col_temp.requestLayout();
					}catch(Exception e){
						e.printStackTrace();
					}


					COL_ONE_HEIGHT = 0;
					COL_TWO_HEIGHT = 0;
					COL_THREE_HEIGHT = 0;


					// Each item is first measured in the temp column, then moved to the shortest column
					for(int d=0;d<alldataList.size();d++){
						if(alldataList.get(d) instanceof Seminars){
							final Seminars seminar_obj = (Seminars) alldataList.get(d);
							if(!(seminar_obj.subsubmenu_id == subsubmenu_id))continue;
							int w_perc = (int) dataAccess.seminarWatchedPercentage(seminar_obj);
							if(w_perc < 98 || loggedInUser._showwatched != 0){
								final LinearLayout item = get_seminar_item_view(subsubmenu_id,seminar_obj,w_perc);
								library_content_col_temp.addView(item);
								library_content_col_temp.requestLayout();
								item.post(new Runnable(){
						            public void run(){
						                Log.d("height_of_column",seminar_obj._id + " = "  + item.getHeight() + "x" + item.getWidth());
						                int item_height = item.getHeight();
										library_content_col_temp.removeAllViews();
										library_content_col_temp.requestLayout();
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
										if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
											library_content_col_one.addView(item);
											library_content_col_one.requestLayout();
											COL_ONE_HEIGHT += item_height;
										}else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
											library_content_col_two.addView(item);
											library_content_col_two.requestLayout();
											COL_TWO_HEIGHT += item_height;
										}else{
											library_content_col_three.addView(item);
											library_content_col_three.requestLayout();
											COL_THREE_HEIGHT += item_height;
										}
						            }
						        });
							}
						}else if(alldataList.get(d) instanceof Otherhomeworks){
							final Otherhomeworks otherhomeworks_obj = (Otherhomeworks) alldataList.get(d);

							int w_perc = (int) dataAccess.seminarWatchedPercentage(otherhomeworks_obj);
							if(w_perc < 98 || loggedInUser._showwatched != 0){
								final LinearLayout item = get_otherhomework_item_view(subsubmenu_id,otherhomeworks_obj);
								library_content_col_temp.addView(item);
								library_content_col_temp.requestLayout();
								item.post(new Runnable(){
						            public void run(){
						                Log.d("height_of_column",otherhomeworks_obj._id + " = "  + item.getHeight() + "x" + item.getWidth());
						                int item_height = item.getHeight();
										library_content_col_temp.removeAllViews();
										library_content_col_temp.requestLayout();
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
										if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
											library_content_col_one.addView(item);
											library_content_col_one.requestLayout();
											COL_ONE_HEIGHT += item_height;
										}else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
											library_content_col_two.addView(item);
											library_content_col_two.requestLayout();
											COL_TWO_HEIGHT += item_height;
										}else{
											library_content_col_three.addView(item);
											library_content_col_three.requestLayout();
											COL_THREE_HEIGHT += item_height;
										}
						            }
						        });
							}

						}else if(alldataList.get(d) instanceof VideoMessageComm){
							final VideoMessageComm videomessages_obj = (VideoMessageComm) alldataList.get(d);
							if(!(videomessages_obj.subsubmenu_id == subsubmenu_id))continue;
							int w_perc = 0;
							if(videomessages_obj.watched_seconds > 0){
								w_perc = (int) dataAccess.videomessageWatchedPercentage(videomessages_obj);
							}
							if(w_perc < 98 || loggedInUser._showwatched != 0){

								final LinearLayout item = get_videomessages_item_view(subsubmenu_id,videomessages_obj,w_perc);

								library_content_col_temp.addView(item);
								library_content_col_temp.requestLayout();
								item.post(new Runnable(){
						            public void run(){
						                Log.d("height_of_column",videomessages_obj._id + " = "  + item.getHeight() + "x" + item.getWidth());
						                int item_height = item.getHeight();
										library_content_col_temp.removeAllViews();
										library_content_col_temp.requestLayout();
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
										if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
											library_content_col_one.addView(item);
											library_content_col_one.requestLayout();
											COL_ONE_HEIGHT += item_height;
										}else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
											library_content_col_two.addView(item);
											library_content_col_two.requestLayout();
											COL_TWO_HEIGHT += item_height;
										}else{
											library_content_col_three.addView(item);
											library_content_col_three.requestLayout();
											COL_THREE_HEIGHT += item_height;
										}
						            }
						        });

							}


						}else if(alldataList.get(d) instanceof DocumentsComm){
							final DocumentsComm documents_obj = (DocumentsComm) alldataList.get(d);
							if(!(documents_obj.subsubmenu_id == subsubmenu_id))continue;
							final LinearLayout item = get_document_item_view(subsubmenu_id,documents_obj);

							library_content_col_temp.addView(item);
							library_content_col_temp.requestLayout();
							item.post(new Runnable(){
					            public void run(){
					                Log.d("height_of_column",documents_obj._id + " = "  + item.getHeight() + "x" + item.getWidth());
					                int item_height = item.getHeight();
									library_content_col_temp.removeAllViews();
									library_content_col_temp.requestLayout();
									Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
									if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
										library_content_col_one.addView(item);
										library_content_col_one.requestLayout();
										COL_ONE_HEIGHT += item_height;
									}else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
										library_content_col_two.addView(item);
										library_content_col_two.requestLayout();
										COL_TWO_HEIGHT += item_height;
									}else{
										library_content_col_three.addView(item);
										library_content_col_three.requestLayout();
										COL_THREE_HEIGHT += item_height;
									}
					            }
					        });
						}else if(alldataList.get(d) instanceof VideoLinkComm){
							final VideoLinkComm videolinks_obj = (VideoLinkComm) alldataList.get(d);
							if(!(videolinks_obj.subsubmenu_id == subsubmenu_id))continue;

							final LinearLayout item = get_videolinks_item_view(subsubmenu_id,videolinks_obj);
							library_content_col_temp.addView(item);
							library_content_col_temp.requestLayout();
							item.post(new Runnable(){
					            public void run(){
					                Log.d("height_of_column",videolinks_obj._id + " = "  + item.getHeight() + "x" + item.getWidth());
					                int item_height = item.getHeight();
									library_content_col_temp.removeAllViews();
									library_content_col_temp.requestLayout();
									Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
									if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
										library_content_col_one.addView(item);
										library_content_col_one.requestLayout();
										COL_ONE_HEIGHT += item_height;
									}else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
										library_content_col_two.addView(item);
										library_content_col_two.requestLayout();
										COL_TWO_HEIGHT += item_height;
									}else{
										library_content_col_three.addView(item);
										library_content_col_three.requestLayout();
										COL_THREE_HEIGHT += item_height;
									}
					            }
					        });

						}else if(alldataList.get(d) instanceof News){
							final News news_obj = (News) alldataList.get(d);
							if(!(news_obj._subsubmenu_id == subsubmenu_id))continue;

							final LinearLayout item = get_news_item_view(subsubmenu_id,news_obj);
							library_content_col_temp.addView(item);
							library_content_col_temp.requestLayout();
							item.post(new Runnable(){
					            public void run(){
					                Log.d("height_of_column",news_obj._id + " = "  + item.getHeight() + "x" + item.getWidth());
					                int item_height = item.getHeight();
									library_content_col_temp.removeAllViews();
									library_content_col_temp.requestLayout();
									Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
									if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
										library_content_col_one.addView(item);
										library_content_col_one.requestLayout();
										COL_ONE_HEIGHT += item_height;
									}else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
										library_content_col_two.addView(item);
										library_content_col_two.requestLayout();
										COL_TWO_HEIGHT += item_height;
									}else{
										library_content_col_three.addView(item);
										library_content_col_three.requestLayout();
										COL_THREE_HEIGHT += item_height;
									}
					            }
					        });


						}
					}

					Log.d("created", "library_menu_content_" + subsubmenu_id);
					subsubmenucont.addView(subsubmenu_content_cont);

				}
			}

			subsubmenucont.requestLayout();
		}
	}

	/**
	 * Shows one page of the filtered search results
	 * in a single column.
	 */
	public void Display_search_result_one(int page){

		List<Object> filteredList = this.getFilteredList();

		ShowAndHideNoContentBanner(filteredList.size() > 0);
		Btnfooter(filteredList.size());

		if(filteredList != null){
			if(!filteredList.isEmpty()){
				search_result_container.removeAllViews();
				search_result_container.requestLayout();

				LinearLayout library_content_cont = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_one, null);
				LinearLayout library_content_col = (LinearLayout) library_content_cont.findViewById(R.id.library_content_col_one);

				for(int t=(NUM_ITEMS_PAGE * page);t<(NUM_ITEMS_PAGE + (NUM_ITEMS_PAGE * page));t++){

					if(t < filteredList.size()){
						if(filteredList.get(t) instanceof Seminars){

							Seminars seminars = (Seminars) filteredList.get(t);

							Log.d("disp_search_content","1  "+seminars._created_at);

							int w_perc=0;
							w_perc = (int) dataAccess.seminarWatchedPercentage(seminars);
							if(w_perc < 98 || loggedInUser._showwatched != 0){
								LinearLayout item = get_seminar_item_view(seminars.menu_id,seminars,w_perc);
								library_content_col.addView(item);
								library_content_col.requestLayout();
							}
						}else if(filteredList.get(t) instanceof Otherhomeworks){

							Otherhomeworks otherhomeworks = (Otherhomeworks) filteredList.get(t);

							Log.d("disp_search_content","4  "+otherhomeworks._created_at);

							LinearLayout item = get_otherhomework_item_view(otherhomeworks.menu_id,otherhomeworks);
							library_content_col.addView(item);
							library_content_col.requestLayout();
						}else if(filteredList.get(t) instanceof VideoMessageComm){

							VideoMessageComm videomessages = (VideoMessageComm) filteredList.get(t);

							Log.d("disp_search_content","5  "+videomessages._created_at);
							int w_perc = 0;
							if(videomessages.watched_seconds > 0){
								w_perc = (int) dataAccess.videomessageWatchedPercentage(videomessages);
							}
							if(w_perc < 98 || loggedInUser._showwatched != 0){
								LinearLayout item = get_videomessages_item_view(videomessages.menu_id,videomessages,0);
								library_content_col.addView(item);
								library_content_col.requestLayout();
							}

						}else if(filteredList.get(t) instanceof DocumentsComm){

							DocumentsComm documents = (DocumentsComm) filteredList.get(t);

							Log.d("disp_search_content","6  "+documents._created_at);

							LinearLayout item = get_document_item_view(documents.menu_id,documents);
							library_content_col.addView(item);
							library_content_col.requestLayout();
						}else if(filteredList.get(t) instanceof VideoLinkComm){

							VideoLinkComm videolinks = (VideoLinkComm) filteredList.get(t);

							Log.d("disp_search_content","7  "+videolinks._created_at);

							LinearLayout item = get_videolinks_item_view(videolinks.menu_id,videolinks);
							library_content_col.addView(item);
							library_content_col.requestLayout();
						}else if(filteredList.get(t) instanceof News){

							News news = (News) filteredList.get(t);

							Log.d("disp_search_content","8  "+news._created_at);

							LinearLayout item = get_news_item_view(news.menu_id,news);
							library_content_col.addView(item);
							library_content_col.requestLayout();

						}
					}

				}
				library_content_cont.requestLayout();
				search_result_container.addView(library_content_cont);
				search_result_container.requestLayout();
			}else{
				search_result_container.removeAllViews();
				search_result_container.requestLayout();
			}
		}
	}

	private void ShowAndHideNoContentBanner(boolean fl) {
		if(fl){
			this.no_content_text.setVisibility(View.GONE);
		}else{
			this.no_content_text.setVisibility(View.VISIBLE);
		}
	}


	
	 
	 	 
	 	 
	 
	
	// inflater
	 
	 
	 
	 
	 
	
	 


	public void Display_search_result_two(int page){	 			
			List<Object> objList = getFilteredList();
			Btnfooter(objList.size());			
			
			ShowAndHideNoContentBanner(objList.size()>0);		
			
			if (objList != null)
			{					                
	            if(!objList.isEmpty())
	            {		            
//TWO COLUMN           
		             
		         		 search_result_container.removeAllViews();		        
			             search_result_container.requestLayout();		             
			             COL_ONE_HEIGHT = 0;			            	
			             COL_TWO_HEIGHT = 0;
			              
			            
				        LinearLayout libraryview = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_two, null);	
				        final LinearLayout LIBRARY_CONTENT_COL_ONE = (LinearLayout) libraryview.findViewById(R.id.library_content_col_one);
				        final LinearLayout LIBRARY_CONTENT_COL_TWO = (LinearLayout) libraryview.findViewById(R.id.library_content_col_two);
				        final LinearLayout LIBRARY_CONTENT_COL_TEMP = (LinearLayout) libraryview.findViewById(R.id.library_content_col_temp);

				        try{				        		
				        	LIBRARY_CONTENT_COL_ONE.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
				        	LIBRARY_CONTENT_COL_ONE.requestLayout();
				        	LIBRARY_CONTENT_COL_TWO.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
				        	LIBRARY_CONTENT_COL_TWO.requestLayout();
				        	LIBRARY_CONTENT_COL_TEMP.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
				        	LIBRARY_CONTENT_COL_TEMP.requestLayout();				        
			           	} catch (Exception e) {
			            	e.printStackTrace();
			            }	
				       
				        
				          int i_from = page * NUM_ITEMS_PAGE;
		            	  int i_to = NUM_ITEMS_PAGE+i_from; 		
		            	
		            	  // each item is measured in the temp column, then moved to the shorter column
		            	  for (int i=i_from; i<i_to; i++){
		            		  
		            		  if (i<objList.size()){
		            			  
		            	
/////////////////////////////////////////////////////////////////////////////////////////////////////////////			          
						        	if( objList.get(i) instanceof Seminars )
						        	{	
				            	     final Seminars seminar_obj = (Seminars) objList.get(i);
				           	         
				                     Log.d("disp_search_content", "1  "+seminar_obj._created_at); 	 				                     
				                     				                     		                     
				                     int watched_percentage = (int) dataAccess.seminarWatchedPercentage((Seminars) objList.get(i));
				                     
				                     if (watched_percentage<98 || loggedInUser._showwatched!=0){				                 	                     		
							                      
							                 final LinearLayout item = get_seminar_item_view(seminar_obj.menu_id, seminar_obj, watched_percentage);
											 
						                     LIBRARY_CONTENT_COL_TEMP.addView(item);
						                     LIBRARY_CONTENT_COL_TEMP.requestLayout();      
						                                            
						                     
						                     
						                     item.post( 
						                        new Runnable() {
						                            public void run() {
						                   
						                            	Log.d("height_of_column", seminar_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
							                                  
							                            final int ITEM_HEIGHT = item.getHeight();
							                            
							                            LIBRARY_CONTENT_COL_TEMP.removeAllViews();
							                            LIBRARY_CONTENT_COL_TEMP.requestLayout();
	
							                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);								                        
								               
							            	        if (COL_TWO_HEIGHT < COL_ONE_HEIGHT){	
							            	        	
						            	        		LIBRARY_CONTENT_COL_TWO.addView(item);
						            	        		LIBRARY_CONTENT_COL_TWO.requestLayout();
						            	        		
							            	        	COL_TWO_HEIGHT = COL_TWO_HEIGHT + ITEM_HEIGHT;	
							                        } else {
							                        	
						            	        		LIBRARY_CONTENT_COL_ONE.addView(item);
						            	        		LIBRARY_CONTENT_COL_ONE.requestLayout();
						            	        			
							            	        	COL_ONE_HEIGHT = COL_ONE_HEIGHT + ITEM_HEIGHT;
							                        }   
						                   
							            	        
						                        }
						                    });
										 
		            				}  							                  
		            			 }
		            			 else 
		            			 if( objList.get(i) instanceof Otherhomeworks ) 
					            	{
							        			            	     final Otherhomeworks otherhomeworks_obj = (Otherhomeworks) objList.get(i);
							           	         
							                     Log.d("disp_search_content", "4  "+otherhomeworks_obj._created_at); 	 				                     
							                      
							                      final LinearLayout item = get_otherhomework_item_view(otherhomeworks_obj.menu_id, otherhomeworks_obj);
						            	    	
						            	    		LIBRARY_CONTENT_COL_TEMP.addView(item);
								                    LIBRARY_CONTENT_COL_TEMP.requestLayout();    	    		

												 
								                    item.post( 
							                        new Runnable() {
							                            public void run() {
							                   
							                            	Log.d("height_of_column", otherhomeworks_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
								                                  
								                            final int ITEM_HEIGHT = item.getHeight();
								                            
								                            LIBRARY_CONTENT_COL_TEMP.removeAllViews();
								                            LIBRARY_CONTENT_COL_TEMP.requestLayout();

								                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
								                            
								                            
									            	        if (COL_TWO_HEIGHT < COL_ONE_HEIGHT){	
									            	        	
								            	        		LIBRARY_CONTENT_COL_TWO.addView(item);
								            	        		LIBRARY_CONTENT_COL_TWO.requestLayout();
								            	        		
									            	        	COL_TWO_HEIGHT = COL_TWO_HEIGHT + ITEM_HEIGHT;	
									                        } else {
									                        	
								            	        		LIBRARY_CONTENT_COL_ONE.addView(item);
								            	        		LIBRARY_CONTENT_COL_ONE.requestLayout();
								            	        			
									            	        	COL_ONE_HEIGHT = COL_ONE_HEIGHT + ITEM_HEIGHT;
									                        }   
							                   
									            	        
							                        }
							                    }); 
					            	    	
					            	    }
							            else 
							            if( objList.get(i) instanceof VideoMessageComm )
						            	{
						            	     final VideoMessageComm videomessages_obj = (VideoMessageComm) objList.get(i);
						           	         
						                     Log.d("disp_search_content", "5  "+videomessages_obj._created_at); 	 				                     
				
						                     final int watched_percentage;
						                     if (videomessages_obj.watched_seconds>0)
						                    	 watched_percentage = (int) dataAccess.videomessageWatchedPercentage((VideoMessageComm) objList.get(i));
						                     else
						                    	 watched_percentage = 0;
						                     
						                     if (watched_percentage<98 || loggedInUser._showwatched!=0){                      		
											                      
											                 final LinearLayout item = get_videomessages_item_view(videomessages_obj.menu_id, videomessages_obj, watched_percentage);
						            	    	
						            	    	    LIBRARY_CONTENT_COL_TEMP.addView(item);
											        LIBRARY_CONTENT_COL_TEMP.requestLayout();      
											                                            
											                     
											                     
											        item.post( 
										                        new Runnable() {
										                            public void run() {
										                   
										                            	
										                            	Log.d("height_of_column", videomessages_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
							                                  
							                            				final int ITEM_HEIGHT = item.getHeight();
											                            
																		LIBRARY_CONTENT_COL_TEMP.removeAllViews();
																		LIBRARY_CONTENT_COL_TEMP.requestLayout();
										                                
	
											            	            Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
											            	            
											                        	if (COL_TWO_HEIGHT < COL_ONE_HEIGHT){	
											            	        	
													            	        	LIBRARY_CONTENT_COL_TWO.addView(item);
													            	        	LIBRARY_CONTENT_COL_TWO.requestLayout();
													            	        		
														            	    COL_TWO_HEIGHT = COL_TWO_HEIGHT + ITEM_HEIGHT;	
											                        	} else {
											                        	
													            	        	LIBRARY_CONTENT_COL_ONE.addView(item);
													            	        	LIBRARY_CONTENT_COL_ONE.requestLayout();
													            	        		
														            	   		COL_ONE_HEIGHT = COL_ONE_HEIGHT + ITEM_HEIGHT;
											                        	}   
											            	        
							                        			}
									                        }); 
														 
						                   }                     				  
						            	}
						            else 
						            if( objList.get(i) instanceof DocumentsComm )
					            	{
					            	     final DocumentsComm documents_obj = (DocumentsComm) objList.get(i);
					           	         
					                     Log.d("disp_search_content", "6  "+documents_obj._created_at); 	 				                     
										                      
										                 final LinearLayout item = get_document_item_view(documents_obj.menu_id, documents_obj);
			    	    		
			    	    	    	          LIBRARY_CONTENT_COL_TEMP.addView(item);
								            LIBRARY_CONTENT_COL_TEMP.requestLayout();      
								                                            
								                     
								                     
								            item.post( 
							                        new Runnable() {
							                            public void run() {
							                   
							                            	Log.d("height_of_column", documents_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
								                                  
								                            final int ITEM_HEIGHT = item.getHeight();
								                            
															LIBRARY_CONTENT_COL_TEMP.removeAllViews();
															LIBRARY_CONTENT_COL_TEMP.requestLayout();
								                                
		
															Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
								            	            
								                        	if (COL_TWO_HEIGHT < COL_ONE_HEIGHT){	
								            	        	
										            	        LIBRARY_CONTENT_COL_TWO.addView(item);
										            	        LIBRARY_CONTENT_COL_TWO.requestLayout();
										            	        		
									            	    		COL_TWO_HEIGHT = COL_TWO_HEIGHT + ITEM_HEIGHT;	
								                        	} else {
								                        	
										            	        LIBRARY_CONTENT_COL_ONE.addView(item);
										            	        LIBRARY_CONTENT_COL_ONE.requestLayout();
										            	        		
									            	    		COL_ONE_HEIGHT = COL_ONE_HEIGHT + ITEM_HEIGHT;
								                        	}   
								            	        
							                        }
							                        
			
							                    }); 
									 
					           }   
					            else 
					            if( objList.get(i) instanceof VideoLinkComm )
				            	{
								            	     final VideoLinkComm videolinks_obj = (VideoLinkComm) objList.get(i);
								           	         
								                     Log.d("disp_search_content", "7  "+videolinks_obj._created_at); 	 				                     
													                      
													                 final LinearLayout item = get_videolinks_item_view(videolinks_obj.menu_id, videolinks_obj);
								    	    		
								    	    	    	          LIBRARY_CONTENT_COL_TEMP.addView(item);
										            LIBRARY_CONTENT_COL_TEMP.requestLayout();      
										                                            
										                     
										                     
										            item.post( 
									                        new Runnable() {
									                            public void run() {
									                   
									                            	Log.d("height_of_column", videolinks_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
										                                  
										                            final int ITEM_HEIGHT = item.getHeight();
										                            
																	LIBRARY_CONTENT_COL_TEMP.removeAllViews();
																	LIBRARY_CONTENT_COL_TEMP.requestLayout();
										                                
				
																	Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
										            	            
										                        	if (COL_TWO_HEIGHT < COL_ONE_HEIGHT){	
										            	        	
												            	        LIBRARY_CONTENT_COL_TWO.addView(item);
												            	        LIBRARY_CONTENT_COL_TWO.requestLayout();
												            	        		
											            	    		COL_TWO_HEIGHT = COL_TWO_HEIGHT + ITEM_HEIGHT;	
										                        	} else {
										                        	
												            	        LIBRARY_CONTENT_COL_ONE.addView(item);
												            	        LIBRARY_CONTENT_COL_ONE.requestLayout();
												            	        		
											            	    		COL_ONE_HEIGHT = COL_ONE_HEIGHT + ITEM_HEIGHT;
										                        	}   
										            	        
									                        }
									                        
					
													                    }); 								               
								            } 
						           	      else if( objList.get(i) instanceof News )
						           	        {
								            	     final News news_obj = (News) objList.get(i);
								           	         
								                     Log.d("disp_search_content", "8  "+news_obj._created_at); 	 				                     
													                      
													                 final LinearLayout item = get_news_item_view(news_obj.menu_id, news_obj);
								    	    		
								    	    	    	          LIBRARY_CONTENT_COL_TEMP.addView(item);
										            LIBRARY_CONTENT_COL_TEMP.requestLayout();      
										                                            
										                     
										                     
										            item.post( 
									                        new Runnable() {
									                            public void run() {
									                   
									                            	Log.d("height_of_column", news_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
										                                  
										                            final int ITEM_HEIGHT = item.getHeight();
										                            
																	LIBRARY_CONTENT_COL_TEMP.removeAllViews();
																	LIBRARY_CONTENT_COL_TEMP.requestLayout();
										                                
				
																	Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
										            	            
										                        	if (COL_TWO_HEIGHT < COL_ONE_HEIGHT){	
										            	        	
												            	        LIBRARY_CONTENT_COL_TWO.addView(item);
												            	        LIBRARY_CONTENT_COL_TWO.requestLayout();
												            	        		
											            	    		COL_TWO_HEIGHT = COL_TWO_HEIGHT + ITEM_HEIGHT;	
										                        	} else {
										                        	
												            	        LIBRARY_CONTENT_COL_ONE.addView(item);
												            	        LIBRARY_CONTENT_COL_ONE.requestLayout();
												            	        		
											            	    		COL_ONE_HEIGHT = COL_ONE_HEIGHT + ITEM_HEIGHT;
										                        	}   
										            	        
					
									                        }
									                        
					
													                    }); 								               
								           } 								
										
		            		  }//if items
		            		  
		            	  }//for
					        
					        libraryview.requestLayout();	
							search_result_container.addView(libraryview);
					        search_result_container.requestLayout();									            
	            } 
	            else
	            {
	                 search_result_container.removeAllViews();		        
	                 search_result_container.requestLayout();					                
	            }
		    }	
	}


    
    
    
    
    
    
    
    
    
    
    //--------------------------------------------------------------
    //To crate 3 column
    //--------------------------------------------------------------
    public void Display_search_result_three(final int page_number) {
        final List<Object> result=getFilteredList();
        Btnfooter(result.size());
        ShowAndHideNoContentBanner(result.size()>0);
        if (result!=null) {
            if (!result.isEmpty()) {
                search_result_container.removeAllViews();
                search_result_container.requestLayout();
                LinearLayout root=(LinearLayout)inflaterData.inflate(R.layout.library_content_area_three, null);
                final LinearLayout library_content_col_one=(LinearLayout)root.findViewById(R.id.library_content_col_one);
                final LinearLayout library_content_col_two=(LinearLayout)root.findViewById(R.id.library_content_col_two);
                final LinearLayout library_content_col_three=(LinearLayout)root.findViewById(R.id.library_content_col_three);
                // Hidden column used to measure an item before it is placed in the shortest column
                final LinearLayout library_content_col_temp=(LinearLayout)root.findViewById(R.id.library_content_col_temp);
                try {
                    library_content_col_one.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
                    library_content_col_one.requestLayout();
                    library_content_col_two.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
                    library_content_col_two.requestLayout();
                    library_content_col_three.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
                    library_content_col_three.requestLayout();
                    library_content_col_temp.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
                    library_content_col_temp.requestLayout();
                }
                catch (Exception ex ) {
                    ex.printStackTrace();
                }
                COL_ONE_HEIGHT=0;
                COL_TWO_HEIGHT=0;
                COL_THREE_HEIGHT=0;
                int limit=page_number*NUM_ITEMS_PAGE;
                for(int i=limit;i<limit+NUM_ITEMS_PAGE;i++)
                {
                    if(i<result.size()) {
                        System.out.println("__________col height1____" + COL_ONE_HEIGHT);
                        System.out.println("__________col height2____" + COL_TWO_HEIGHT);
                        System.out.println("__________col height3____" + COL_THREE_HEIGHT);
                        if (result.get(i) instanceof Seminars){
                            final LinearLayout item;
                            final Seminars seminar_obj = (Seminars) result.get(i);
                            System.out.println("list object _____"+seminar_obj._title+"___i"+i);
                            Log.d("disp_search_content","1  "+seminar_obj._created_at+" : "+seminar_obj._id);
                            int watchedper= (int) dataAccess.seminarWatchedPercentage(seminar_obj);
                            if (watchedper < 98 || loggedInUser._showwatched != 0) {
                                item = get_seminar_item_view(seminar_obj.menu_id, seminar_obj,watchedper);
                                ImageView coverArt=(ImageView)item.findViewById(R.id.item_coverart_image);
                                System.out.println("__________coverArt"+coverArt.getHeight());
                                library_content_col_temp.addView(item);
                                library_content_col_temp.requestLayout();
                                item.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("height_of_column", seminar_obj._title+" = "+item.getHeight()+"x"+item.getWidth());
                                        int view_added_height = item.getHeight();
                                        library_content_col_temp.removeAllViews();
                                        library_content_col_temp.requestLayout();
                                        COL_ONE_HEIGHT = getColumnOneHeight(library_content_col_one);
                                        COL_TWO_HEIGHT = getColumnTwoHeight(library_content_col_two);
                                        COL_THREE_HEIGHT=getColumnThreeHeight(library_content_col_three);
                                        System.out.println("_____item.getHeight()" + item.getHeight() + "____" + seminar_obj._title+"editor"+searchEditor.getText().toString());
                                        System.out.println("_____HEIGHT of layout" + view_added_height + "____" + seminar_obj._title);
                                        System.out.println("****col 1 height" + COL_ONE_HEIGHT + "__doc" + seminar_obj._title);
                                        System.out.println("****col 2 height" + COL_TWO_HEIGHT + "__doc" + seminar_obj._title);
                                        System.out.println("****col 3 height" + COL_THREE_HEIGHT + "__doc" + seminar_obj._title);
                                        Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);

                                        System.out.println("_____________HEIGHT seminar"+view_added_height);
                                        if (COL_ONE_HEIGHT<=COL_TWO_HEIGHT && COL_ONE_HEIGHT<=COL_THREE_HEIGHT){
                                            library_content_col_one.addView(item);
                                            library_content_col_one.requestLayout();
                                            COL_ONE_HEIGHT=COL_ONE_HEIGHT+view_added_height;
                                        }
                                        else if(COL_TWO_HEIGHT<=COL_ONE_HEIGHT && COL_TWO_HEIGHT<=COL_THREE_HEIGHT)
                                        {
                                            library_content_col_two.addView(item);
                                            library_content_col_two.requestLayout();
                                            COL_TWO_HEIGHT= COL_TWO_HEIGHT+view_added_height;
                                        }
                                        else{
                                            library_content_col_three.addView(item);
                                            library_content_col_three.requestLayout();
                                            COL_THREE_HEIGHT=COL_THREE_HEIGHT+view_added_height;
                                        }
                                    }
                                });
                            }
                        }
                        else if (result.get(i) instanceof Otherhomeworks) {
                            final LinearLayout item;
                            final Otherhomeworks otherhomeworks_obj=(Otherhomeworks)result.get(i);
                            System.out.println("list object _____"+otherhomeworks_obj._title+"___i"+i);
                            Log.d("disp_search_content", "1  " + otherhomeworks_obj._created_at + " : " + otherhomeworks_obj._id);
                            item = get_otherhomework_item_view(otherhomeworks_obj.menu_id, otherhomeworks_obj);
                            ImageView coverArt = (ImageView) item.findViewById(R.id.item_coverart_image);
                            System.out.println("__________coverArt" + coverArt.getHeight());
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column", otherhomeworks_obj._title + " = " + item.getHeight() + "x" + item.getWidth());
                                    int view_added_height = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    COL_ONE_HEIGHT = getColumnOneHeight(library_content_col_one);
                                    COL_TWO_HEIGHT = getColumnTwoHeight(library_content_col_two);
                                    COL_THREE_HEIGHT=getColumnThreeHeight(library_content_col_three);
                                    System.out.println("_____item.getHeight()" + item.getHeight() + "____" + otherhomeworks_obj._title+"editor"+searchEditor.getText().toString());
                                    System.out.println("_____HEIGHT of layout" + view_added_height + "____" + otherhomeworks_obj._title);
                                    System.out.println("****col 1 height" + COL_ONE_HEIGHT + "__doc" + otherhomeworks_obj._title);
                                    System.out.println("****col 2 height" + COL_TWO_HEIGHT + "__doc" + otherhomeworks_obj._title);
                                    System.out.println("****col 3 height" + COL_THREE_HEIGHT + "__doc" + otherhomeworks_obj._title);
                                    Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);

                                    System.out.println("_____________HEIGHT otherhw"+view_added_height);
                                    if (COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT<=COL_THREE_HEIGHT) {
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + view_added_height;
                                    } else if (COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT<=COL_THREE_HEIGHT) {
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + view_added_height;
                                    }else
                                    {
                                        library_content_col_three.addView(item);
                                        library_content_col_three.requestLayout();
                                        COL_THREE_HEIGHT = COL_THREE_HEIGHT + view_added_height;
                                    }
                                }
                            });
                        }
                        else if (result.get(i) instanceof VideoMessageComm){
                            final LinearLayout item;
                            final VideoMessageComm videomessages_obj=(VideoMessageComm)result.get(i);
                            System.out.println("list object _____"+videomessages_obj.project_name+"___i"+i);
                            Log.d("disp_search_content","1  "+videomessages_obj._created_at+" : "+videomessages_obj._id);
                            int watchedper=0;
                            if(videomessages_obj.watched_seconds>0)
                            {
                                watchedper= (int) dataAccess.videomessageWatchedPercentage(videomessages_obj);
                            }
                            if (watchedper<98 || loggedInUser._showwatched != 0) {
                                item = get_videomessages_item_view(videomessages_obj.menu_id, videomessages_obj,watchedper);
                                ImageView coverArt=(ImageView)item.findViewById(R.id.item_coverart_image);
                                System.out.println("__________coverArt"+coverArt.getHeight());
                                library_content_col_temp.addView(item);
                                library_content_col_temp.requestLayout();
                                item.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("height_of_column", videomessages_obj.project_name+" = "+item.getHeight()+"x"+item.getWidth());
                                        int view_added_height = item.getHeight();
                                        library_content_col_temp.removeAllViews();
                                        library_content_col_temp.requestLayout();
                                        COL_ONE_HEIGHT = getColumnOneHeight(library_content_col_one);
                                        COL_TWO_HEIGHT = getColumnTwoHeight(library_content_col_two);
                                        COL_THREE_HEIGHT=getColumnThreeHeight(library_content_col_three);
                                        System.out.println("_____item.getHeight()" + item.getHeight() + "____" + videomessages_obj.project_name+"editor"+searchEditor.getText().toString());
                                        System.out.println("_____HEIGHT of layout" + view_added_height + "____" + videomessages_obj.project_name);
                                        System.out.println("****col 1 height" + COL_ONE_HEIGHT + "__doc" + videomessages_obj.project_name);
                                        System.out.println("****col 2 height" + COL_TWO_HEIGHT + "__doc" + videomessages_obj.project_name);
                                        System.out.println("****col 3 height" + COL_THREE_HEIGHT + "__doc" + videomessages_obj.project_name);
                                        Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);

                                        System.out.println("_____________HEIGHT videomsg"+view_added_height);
                                        if (COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT<=COL_THREE_HEIGHT) {
                                            library_content_col_one.addView(item);
                                            library_content_col_one.requestLayout();
                                            COL_ONE_HEIGHT = COL_ONE_HEIGHT + view_added_height;
                                        } else if (COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT<=COL_THREE_HEIGHT) {
                                            library_content_col_two.addView(item);
                                            library_content_col_two.requestLayout();
                                            COL_TWO_HEIGHT = COL_TWO_HEIGHT + view_added_height;
                                        }else
                                        {
                                            library_content_col_three.addView(item);
                                            library_content_col_three.requestLayout();
                                            COL_THREE_HEIGHT = COL_THREE_HEIGHT + view_added_height;
                                        }
                                    }
                                });
                            }
                        }
                        else if (result.get(i) instanceof DocumentsComm) {
                            final LinearLayout item;
                            final DocumentsComm documents_obj=(DocumentsComm)result.get(i);
                            Log.d("disp_search_content","1  "+documents_obj._created_at+" : "+documents_obj.project_name);
                            System.out.println("list object _____"+documents_obj.project_name+"___i"+i);
                            item = get_document_item_view(documents_obj.menu_id, documents_obj);
                            ImageView coverArt=(ImageView)item.findViewById(R.id.item_coverart_image);
                            System.out.println("__________coverArt"+coverArt.getHeight()+"_____doc");
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column", documents_obj.project_name+" = "+item.getHeight()+"x"+item.getWidth()+"type="+"doc");
                                    int view_added_height = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    COL_ONE_HEIGHT = getColumnOneHeight(library_content_col_one);
                                    COL_TWO_HEIGHT = getColumnTwoHeight(library_content_col_two);
                                    COL_THREE_HEIGHT=getColumnThreeHeight(library_content_col_three);
                                    System.out.println("_____item.getHeight()" + item.getHeight() + "____" + documents_obj.project_name+"editor"+searchEditor.getText().toString());
                                    System.out.println("_____HEIGHT of layout" + view_added_height + "____" + documents_obj.project_name);
                                    System.out.println("****col 1 height" + COL_ONE_HEIGHT + "__doc" + documents_obj.project_name);
                                    System.out.println("****col 2 height" + COL_TWO_HEIGHT + "__doc" + documents_obj.project_name);
                                    System.out.println("****col 3 height" + COL_THREE_HEIGHT + "__doc" + documents_obj.project_name);
                                    Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);

                                    if (COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT<=COL_THREE_HEIGHT) {
                                        System.out.println("____place in 1" + documents_obj.project_name);
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + view_added_height;
                                    } else if (COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT<=COL_THREE_HEIGHT) {
                                        System.out.println("____place in 2" + documents_obj.project_name);
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + view_added_height;
                                    }else {
                                        System.out.println("____place in 3" + documents_obj.project_name);
                                        library_content_col_three.addView(item);
                                        library_content_col_three.requestLayout();
                                        COL_THREE_HEIGHT = COL_THREE_HEIGHT + view_added_height;
                                    }
                                }
                            });
                        }
                        else if (result.get(i) instanceof VideoLinkComm) {
                            final LinearLayout item;
                            final VideoLinkComm videolinks_obj=(VideoLinkComm)result.get(i);
                            System.out.println("list object _____"+videolinks_obj.project_name+"___i"+i);
                            Log.d("disp_search_content","1  "+videolinks_obj._created_at+" : "+videolinks_obj._id);
                            item = get_videolinks_item_view(videolinks_obj.menu_id, videolinks_obj);
                            ImageView coverArt=(ImageView)item.findViewById(R.id.item_coverart_image);
                            System.out.println("__________coverArt"+coverArt.getHeight());
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column", videolinks_obj.project_name+" = "+item.getHeight()+"x"+item.getWidth());
                                    int view_added_height = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    COL_ONE_HEIGHT = getColumnOneHeight(library_content_col_one);
                                    COL_TWO_HEIGHT = getColumnTwoHeight(library_content_col_two);
                                    COL_THREE_HEIGHT=getColumnThreeHeight(library_content_col_three);
                                    System.out.println("_____item.getHeight()" + item.getHeight() + "____" + videolinks_obj.project_name+"editor"+searchEditor.getText().toString());
                                    System.out.println("_____HEIGHT of layout" + view_added_height + "____" + videolinks_obj.project_name);
                                    System.out.println("****col 1 height" + COL_ONE_HEIGHT + "__doc" + videolinks_obj.project_name);
                                    System.out.println("****col 2 height" + COL_TWO_HEIGHT + "__doc" + videolinks_obj.project_name);
                                    System.out.println("****col 3 height" + COL_THREE_HEIGHT + "__doc" + videolinks_obj.project_name);

                                    System.out.println("_____________HEIGHT videolink"+view_added_height);
                                    Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);

                                    if (COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT<=COL_THREE_HEIGHT){
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + view_added_height;
                                    } else if (COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT<=COL_THREE_HEIGHT) {
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + view_added_height;
                                    }else {
                                        library_content_col_three.addView(item);
                                        library_content_col_three.requestLayout();
                                        COL_THREE_HEIGHT = COL_THREE_HEIGHT + view_added_height;
                                    }
                                }
                            });
                        }
                        else if (result.get(i) instanceof News) {
                            final LinearLayout item ;
                            final News news_obj=(News)result.get(i);
                            System.out.println("list object _____"+news_obj._projectname+"___i"+i);
                            Log.d("disp_search_content","1  "+news_obj._created_at+" : "+news_obj._id);
                            item = get_news_item_view(news_obj.menu_id, news_obj);
                            ImageView coverArt=(ImageView)item.findViewById(R.id.item_coverart_image);
                            System.out.println("__________coverArt"+coverArt.getHeight());
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column", news_obj._projectname+" = "+item.getHeight()+"x"+item.getWidth());
                                    int view_added_height = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    COL_ONE_HEIGHT = getColumnOneHeight(library_content_col_one);
                                    COL_TWO_HEIGHT = getColumnTwoHeight(library_content_col_two);
                                    COL_THREE_HEIGHT=getColumnThreeHeight(library_content_col_three);
                                    System.out.println("_____item.getHeight()" + item.getHeight() + "____" + news_obj._projectname+"editor"+searchEditor.getText().toString());
                                    System.out.println("_____HEIGHT of layout" + view_added_height + "____" + news_obj._projectname);
                                    System.out.println("****col 1 height" + COL_ONE_HEIGHT + "__doc" + news_obj._projectname);
                                    System.out.println("****col 2 height" + COL_TWO_HEIGHT + "__doc" + news_obj._projectname);
                                    System.out.println("****col 3 height" + COL_THREE_HEIGHT + "__doc" + news_obj._projectname);

                                    Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                    System.out.println("_____________HEIGHT news"+view_added_height);
                                    if (COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT<=COL_THREE_HEIGHT) {
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + view_added_height;
                                    } else if (COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT<=COL_THREE_HEIGHT) {
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + view_added_height;
                                    }else {
                                        library_content_col_three.addView(item);
                                        library_content_col_three.requestLayout();
                                        COL_THREE_HEIGHT = COL_THREE_HEIGHT + view_added_height;
                                    }
                                }
                            });
                        }
                    }
                }
                root.requestLayout();
                search_result_container.addView(root);
                search_result_container.requestLayout();
            }
            else {
                search_result_container.removeAllViews();
                search_result_container.requestLayout();
            }
        }
    }



	

	
	

	
	

	

	

	

	

	

	

	

	public List<Object> getFilteredList() {
		List<Object> tmpFilterDataList = new ArrayList<Object>();
		
		String searchStr = flattenToAscii(searchEditor.getText().toString().toLowerCase().trim());
		
		newlibraryData = dataAccess.get_library_data();
		
		if (newlibraryData.menus_data != null
				&& !newlibraryData.menus_data.isEmpty()) {
			
			for (int k = 0; k < newlibraryData.menus_data.size(); k++) {
				Menus_data mm_data = newlibraryData.menus_data.get(k);
				int id = mm_data._id;
					List<Object> tmpFilterDataList1 = newlibraryData.alldataList;
					
					for (int l = 0; l < tmpFilterDataList1.size(); l++) {
						if (tmpFilterDataList1.get(l) instanceof Seminars) {
							if (mm_data._id == ((Seminars) tmpFilterDataList1
									.get(l)).menu_id) {
								if (flattenToAscii(((Seminars) tmpFilterDataList1
										.get(l))._title.toLowerCase()).contains(searchStr) 
										|| flattenToAscii(((Seminars) tmpFilterDataList1
												.get(l))._brands.toLowerCase()).contains(searchStr)) {
									tmpFilterDataList.add(tmpFilterDataList1.get(l));
								}
							}
						} else if (tmpFilterDataList1.get(l) instanceof Videohomeworks) {
							Videohomeworks vh = (Videohomeworks) tmpFilterDataList1
									.get(l);
							if (flattenToAscii(vh._title.toLowerCase()).contains(searchStr) 
									|| flattenToAscii(vh._brands.toLowerCase()).contains(searchStr)) {
								tmpFilterDataList.add(vh);
							}
						} else if (tmpFilterDataList1.get(l) instanceof Otherhomeworks) {
							Otherhomeworks oh = (Otherhomeworks) tmpFilterDataList1
									.get(l);
							if (flattenToAscii(oh._title.toLowerCase()).contains(searchStr) 
									|| flattenToAscii(oh._brands.toLowerCase()).contains(searchStr)) {
								tmpFilterDataList.add(oh);
							}
						} else if (tmpFilterDataList1.get(l) instanceof VideoMessageComm) {
							VideoMessageComm vmssg = (VideoMessageComm) tmpFilterDataList1.get(l);
							if (mm_data._id == vmssg.menu_id) {
								if (flattenToAscii(vmssg.project_name.toLowerCase()).contains(searchStr))
									tmpFilterDataList.add(vmssg);
							}
					    } else if (tmpFilterDataList1.get(l) instanceof DocumentsComm) {
					    	DocumentsComm doccom = (DocumentsComm) tmpFilterDataList1.get(l);
					    	if (mm_data._id == doccom.menu_id) {
					    		if (flattenToAscii(doccom.project_name.toLowerCase())
										.contains(searchStr))
					    			tmpFilterDataList.add(doccom);
					    	}
						} else if (tmpFilterDataList1.get(l) instanceof VideoLinkComm) {
							VideoLinkComm vlinkcom = (VideoLinkComm) tmpFilterDataList1.get(l);
							if (mm_data._id == vlinkcom.menu_id) {
								if (flattenToAscii(vlinkcom.project_name.toLowerCase())
										.contains(searchStr))
									tmpFilterDataList.add(vlinkcom);
							}
						} else if (tmpFilterDataList1.get(l) instanceof News) {
							News  news = (News) tmpFilterDataList1.get(l);
							if (mm_data._id == news.menu_id) {
								if (flattenToAscii(news._projectname.toLowerCase()).contains(searchStr))
									tmpFilterDataList.add(news);
							}
						}
					}
				}
		}

		return dataAccess.sort_list(tmpFilterDataList, "");
	}

	public LinearLayout get_sub_menubar(String fname,
			int file_count) {
		LinearLayout file_container = (LinearLayout) inflaterData.inflate(
				R.layout.library_submenu_bar, null);
		RelativeLayout submenu_bar = (RelativeLayout) file_container
				.findViewById(R.id.library_submenu_bar);
		TextView library_submenu_name_text = (TextView) file_container
				.findViewById(R.id.library_submenu_name_text);
		TextView library_submenu_number_text = (TextView) file_container
				.findViewById(R.id.library_submenu_number_text);
		ImageView submenu_folder_image_top = (ImageView) file_container
				.findViewById(R.id.submenu_folder_image_top);
		ImageView submenu_folder_image_bottom = (ImageView) file_container
				.findViewById(R.id.submenu_folder_image_bottom);
		
		LinearLayout newMenuTagHolder = (LinearLayout) file_container.findViewById(R.id.newMenuTagHolder);
		TextView newMenuTag = (TextView) file_container.findViewById(R.id.newMenuTag);

		// text colour of the new tag
		newMenuTag.setTextColor(Color.parseColor(beautyThemeData.library_main_sub_new_tag_text));

		// setting the submenu bg
		GradientDrawable shape_for_menubar_bg = new GradientDrawable();
		shape_for_menubar_bg.setShape(GradientDrawable.RECTANGLE);
		shape_for_menubar_bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

		int[] color_for_menubar_bg;
		
		color_for_menubar_bg = new int[] { Color.parseColor("#cccccc"),
					Color.parseColor("#cccccc"),
					Color.parseColor("#cccccc") };

		shape_for_menubar_bg.setColors(color_for_menubar_bg);
		shape_for_menubar_bg.setCornerRadius(Utils.getInstance().dpToPx(
				getActivity(), 5));
		submenu_bar.setBackground(shape_for_menubar_bg);
		
       
		// Adding bg color to the new tag
		GradientDrawable new_menu_tag_bg = new GradientDrawable();
		new_menu_tag_bg.setShape(GradientDrawable.RECTANGLE);
		new_menu_tag_bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

		int[] new_menu_tag_bg_colors = new int[] { Color.parseColor(beautyThemeData.library_main_sub_new_tag_background) ,
				Color.parseColor(beautyThemeData.library_main_sub_new_tag_background) , 
				Color.parseColor(beautyThemeData.library_main_sub_new_tag_background) };

		new_menu_tag_bg.setColors(new_menu_tag_bg_colors);
		new_menu_tag_bg.setCornerRadii(new float[] { 
				   Utils.getInstance().dpToPx(getActivity(), 5),  Utils.getInstance().dpToPx(getActivity(), 5),
				   0f, 0f, 0f, 0f, 
				   Utils.getInstance().dpToPx(getActivity(), 5),  Utils.getInstance().dpToPx(getActivity(), 5)
				});	
		@SuppressWarnings("deprecation")
		LinearLayout newMenuTagTemp = newMenuTagHolder;
		newMenuTagTemp.setBackgroundDrawable(new_menu_tag_bg);

		submenu_folder_image_top.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(beautyThemeData.submenu_upper_background),
				PorterDuff.Mode.SRC_ATOP));
		submenu_folder_image_bottom.setColorFilter(new PorterDuffColorFilter(
				Color.parseColor(beautyThemeData.submenu_lower_background),
				PorterDuff.Mode.SRC_ATOP));
		
		library_submenu_name_text.setTextColor(Color
				.parseColor("#666666"));
		library_submenu_name_text.setText(""
				+ fname);
		library_submenu_name_text.setTypeface(Beautyforce.FONT_NORMAL);

		library_submenu_number_text.setTextColor(Color
				.parseColor("#666666"));
		library_submenu_number_text.setText(String.valueOf(file_count));
		library_submenu_number_text.setTypeface(Beautyforce.FONT_NORMAL);

		file_container.requestLayout();

		return file_container;
	}

	public void add_library_menu_fav_content_one(final int menu_id) {
		int scroll_id = Integer
				.parseInt(String.valueOf(menu_id) + Constants.MAIN_MENU_ID_SUFFIX);

		LinearLayout menu_items_container = (LinearLayout) library_container
				.findViewById(scroll_id);
		menu_items_container.removeAllViews();
		menu_items_container.requestLayout();

		LinearLayout content = (LinearLayout) inflaterData.inflate(
				R.layout.library_content_area_one, null);
		LinearLayout library_content_col_one = (LinearLayout) content
				.findViewById(R.id.library_content_col_one);

		downloadedFavItems = dataAccess.get_downloadedFavItems_lib();

		for (int j = 0; j < downloadedFavItems.size(); j++) {
			final FavouriteItems fav_obj = downloadedFavItems.get(j);
			int watchedPercentage = 0;

			if (fav_obj.menu_type == Constants.BF_SEMINARS_MENU_TYPE
					|| fav_obj.menu_type == Constants.BF_VIDEOMESSAGES_MENU_TYPE) {
				try {
					watchedPercentage = (fav_obj.watchedSec * 100)
							/ ((Integer.valueOf(fav_obj.videolength.split(":")[0]) * 60) + Integer
									.valueOf(fav_obj.videolength.split(":")[1]));

					Log.d("VideoPercentProg",
							fav_obj.watchedSec
									+ ", "
									+ (Integer.valueOf(fav_obj.videolength
											.split(":")[0]) * 60)
									+ ", "
									+ Integer.valueOf(fav_obj.videolength
											.split(":")[1]));

				} catch (Exception e) {
					watchedPercentage = 0;
				}
			}

			if (watchedPercentage < 98 || loggedInUser._showwatched != 0) {
				library_content_col_one.addView(get_fav_item_view(fav_obj));
			}
			library_content_col_one.requestLayout();
		}

		content.requestLayout();
		menu_items_container.addView(content);
		menu_items_container.requestLayout();

	}

	public void add_library_menu_fav_content_two(final int menu_id) {
		int scroll_id = Integer
				.parseInt(String.valueOf(menu_id) + Constants.MAIN_MENU_ID_SUFFIX);

		LinearLayout menu_items_container = (LinearLayout) library_container
				.findViewById(scroll_id);
		menu_items_container.removeAllViews();
		menu_items_container.requestLayout();

		LinearLayout content = (LinearLayout) inflaterData.inflate(
				R.layout.library_content_area_two, null);
		final LinearLayout library_content_col_one = (LinearLayout) content
				.findViewById(R.id.library_content_col_one);
		final LinearLayout library_content_col_two = (LinearLayout) content
				.findViewById(R.id.library_content_col_two);
		final LinearLayout library_content_col_temp = (LinearLayout) content
				.findViewById(R.id.library_content_col_temp);

		COL_ONE_HEIGHT = 0;
		COL_TWO_HEIGHT = 0;

		try {

			library_content_col_one
					.setLayoutParams(new LinearLayout.LayoutParams(
							SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
			library_content_col_one.requestLayout();

			library_content_col_two
					.setLayoutParams(new LinearLayout.LayoutParams(
							SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
			library_content_col_two.requestLayout();

			library_content_col_temp
					.setLayoutParams(new LinearLayout.LayoutParams(
							SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
			library_content_col_temp.requestLayout();

		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int j = 0; j < downloadedFavItems.size(); j++) {
			final FavouriteItems fav_obj = downloadedFavItems.get(j);
			int watchedPercentage = 0;

			Log.d("FavItemsDisp", " add_library_menu_fav_content_two: "
					+ fav_obj._created_at);

			if (fav_obj.menu_type == Constants.BF_SEMINARS_MENU_TYPE
					|| fav_obj.menu_type == Constants.BF_VIDEOMESSAGES_MENU_TYPE) {
				try {
					watchedPercentage = (fav_obj.watchedSec * 100)
							/ ((Integer.valueOf(fav_obj.videolength.split(":")[0]) * 60) + Integer
									.valueOf(fav_obj.videolength.split(":")[1]));

					Log.d("VideoPercentProg",
							fav_obj.watchedSec
									+ ", "
									+ (Integer.valueOf(fav_obj.videolength
											.split(":")[0]) * 60)
									+ ", "
									+ Integer.valueOf(fav_obj.videolength
											.split(":")[1]));

				} catch (Exception e) {
					watchedPercentage = 0;
				}
			}

			if (watchedPercentage < 98 || loggedInUser._showwatched != 0) {
				final LinearLayout item = get_fav_item_view(fav_obj);

				// measure the item in the temp column, then move it to the shorter column
				library_content_col_temp.addView(item);
				library_content_col_temp.requestLayout();
				item.post(new Runnable() {
					@Override
					public void run() {

						Log.d("height_of_column",
								fav_obj.id + " = " + item.getHeight() + "x"
										+ item.getWidth());
						int item_height = item.getHeight();
						library_content_col_temp.removeAllViews();
						library_content_col_temp.requestLayout();

						Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= "
								+ COL_TWO_HEIGHT);

						if (COL_ONE_HEIGHT <= COL_TWO_HEIGHT) { // add to Col 1
							library_content_col_one.addView(item);
							library_content_col_one.requestLayout();
							COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
						} else { // add to Col 2
							library_content_col_two.addView(item);
							library_content_col_two.requestLayout();
							COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
						}

					}
				});

			}
		}

		content.requestLayout();
		menu_items_container.addView(content);
		menu_items_container.requestLayout();

	}

	public void add_library_menu_fav_content_three(final int menu_id) {
		int scroll_id = Integer
				.parseInt(String.valueOf(menu_id) + Constants.MAIN_MENU_ID_SUFFIX);

		LinearLayout menu_items_container = (LinearLayout) library_container
				.findViewById(scroll_id);
		menu_items_container.removeAllViews();
		menu_items_container.requestLayout();

		LinearLayout content = (LinearLayout) inflaterData.inflate(
				R.layout.library_content_area_three, null);
		LinearLayout library_content_col_one = (LinearLayout) content
				.findViewById(R.id.library_content_col_one);
		LinearLayout library_content_col_two = (LinearLayout) content
				.findViewById(R.id.library_content_col_two);
		LinearLayout library_content_col_three = (LinearLayout) content
				.findViewById(R.id.library_content_col_three);
		final LinearLayout library_content_col_temp = (LinearLayout) content
				.findViewById(R.id.library_content_col_temp);

		COL_ONE_HEIGHT = 0;
		COL_TWO_HEIGHT = 0;
		COL_THREE_HEIGHT = 0;

		try {
			library_content_col_one
					.setLayoutParams(new LinearLayout.LayoutParams(
							SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
			library_content_col_one.requestLayout();

			library_content_col_two
					.setLayoutParams(new LinearLayout.LayoutParams(
							SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
			library_content_col_two.requestLayout();

			library_content_col_three
					.setLayoutParams(new LinearLayout.LayoutParams(
							SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
			library_content_col_three.requestLayout();

			library_content_col_temp
					.setLayoutParams(new LinearLayout.LayoutParams(
							SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
			library_content_col_temp.requestLayout();

		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int j = 0; j < downloadedFavItems.size(); j++) {
			final FavouriteItems fav_obj = downloadedFavItems.get(j);
			int watchedPercentage = 0;

			if (fav_obj.menu_type == Constants.BF_SEMINARS_MENU_TYPE
					|| fav_obj.menu_type == Constants.BF_VIDEOMESSAGES_MENU_TYPE) {
				try {
					watchedPercentage = (fav_obj.watchedSec * 100)
							/ ((Integer.valueOf(fav_obj.videolength.split(":")[0]) * 60) + Integer
									.valueOf(fav_obj.videolength.split(":")[1]));
					Log.d("VideoPercentProg",
							fav_obj.watchedSec
									+ ", "
									+ (Integer.valueOf(fav_obj.videolength
											.split(":")[0]) * 60)
									+ ", "
									+ Integer.valueOf(fav_obj.videolength
											.split(":")[1]));

				} catch (Exception e) {
					watchedPercentage = 0;
				}
			}

			if (watchedPercentage < 98 || loggedInUser._showwatched != 0) {
				final LinearLayout item = get_fav_item_view(fav_obj);

				// measure the item in the temp column, then move it to the shortest column
				library_content_col_temp.addView(item);
				library_content_col_temp.requestLayout();
				item.post(new Runnable() {
					@Override
					public void run() {

						Log.d("height_of_column",
								fav_obj.id + " = " + item.getHeight() + "x"
										+ item.getWidth());
						int item_height = item.getHeight();
						library_content_col_temp.removeAllViews();
						library_content_col_temp.requestLayout();

						Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= "
								+ COL_TWO_HEIGHT);

						if (COL_ONE_HEIGHT <= COL_TWO_HEIGHT
								&& COL_ONE_HEIGHT <= COL_THREE_HEIGHT) { // add to Col 1
							library_content_col_one.addView(item);
							library_content_col_one.requestLayout();
							COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
						} else if (COL_TWO_HEIGHT <= COL_ONE_HEIGHT
								&& COL_TWO_HEIGHT <= COL_THREE_HEIGHT) { // add to Col 2
							library_content_col_two.addView(item);
							library_content_col_two.requestLayout();
							COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
						} else {
							library_content_col_three.addView(item);
							library_content_col_three.requestLayout();
							COL_THREE_HEIGHT = COL_THREE_HEIGHT + item_height;
						}
					}
				});

			}

		}

		content.requestLayout();
		menu_items_container.addView(content);
		menu_items_container.requestLayout();

	}

	public void add_library_menu_hw_content_one() {

		int menu_id = ACTIVE_MENU_ID;

		newlibraryData = dataAccess.get_library_data();

		if (newlibraryData.menus_data != null) {

			int scroll_id = Integer.parseInt(String.valueOf(menu_id)
					+ Constants.MAIN_MENU_ID_SUFFIX);

			LinearLayout menu_items_container = (LinearLayout) library_container
					.findViewById(scroll_id);
			menu_items_container.removeAllViews();
			menu_items_container.requestLayout();

			int watchedPercentage = 0;

			downloadedHwItems = dataAccess.get_downloadedHwItems_lib();

			LinearLayout content = (LinearLayout) inflaterData.inflate(
					R.layout.library_content_area_one, null);
			LinearLayout library_content_col_one = (LinearLayout) content
					.findViewById(R.id.library_content_col_one);

			for (int j = 0; j < downloadedHwItems.size(); j++) {
				if (downloadedHwItems.get(j) instanceof Videohomeworks) {
					Videohomeworks ns = (Videohomeworks) downloadedHwItems.get(j);

					if(!ns._isexpired){
					watchedPercentage = (int) dataAccess
							.seminarWatchedPercentage(ns);
					
					if (watchedPercentage < 98 || loggedInUser._showwatched != 0) {
						library_content_col_one.addView((get_videohomeworks_item_view(
								menu_id, ns, watchedPercentage)));
					}
					library_content_col_one.requestLayout();
				  }
				}
				else if (downloadedHwItems.get(j) instanceof Pdfhomeworks) {
					Pdfhomeworks nw = (Pdfhomeworks) downloadedHwItems.get(j);
					library_content_col_one.addView((get_pdfhomeowrk_item_view(
							menu_id, nw)));
					library_content_col_one.requestLayout();
				}
				else if (downloadedHwItems.get(j) instanceof Otherhomeworks) {
					Otherhomeworks ns = (Otherhomeworks) downloadedHwItems
							.get(j);
					
					if(ns._isexpired == 0 ){

						watchedPercentage = (int) dataAccess
								.seminarWatchedPercentage(ns);

						if (watchedPercentage < 98 || loggedInUser._showwatched != 0) {
							library_content_col_one
									.addView((get_otherhomework_item_view(
											menu_id, ns)));
						}

						library_content_col_one.requestLayout();
					}
				}
			}

			menu_items_container.addView(content);
			menu_items_container.requestLayout();
		}
	}



    
    
    
    
    
    
    
    
    
    
    

    public void add_library_menu_hw_content_two(){
        final int menu_id = ACTIVE_MENU_ID;
        Log.d("hw_menu_content_two", "menu_id:"+menu_id);
        newlibraryData = dataAccess.get_library_data();
        if(newlibraryData.menus_data != null){
            int required_menu_id = Integer.parseInt(String.valueOf(menu_id) + Constants.MAIN_MENU_ID_SUFFIX);
            final LinearLayout required_row = (LinearLayout)library_container.findViewById(required_menu_id);
            Log.d("required_row_id", required_row.getId() + "");
            required_row.removeAllViews();
            required_row.requestLayout();

            downloadedHwItems = dataAccess.get_downloadedHwItems_lib();

            final LinearLayout content_linear_layout2 = (LinearLayout)inflaterData.inflate(R.layout.library_content_area_two, null);
            final LinearLayout library_content_col_one = (LinearLayout)content_linear_layout2.findViewById(R.id.library_content_col_one);
            final LinearLayout library_content_col_two = (LinearLayout)content_linear_layout2.findViewById(R.id.library_content_col_two);
            final LinearLayout library_content_col_temp = (LinearLayout)content_linear_layout2.findViewById(R.id.library_content_col_temp);
            try{
                library_content_col_one.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                library_content_col_one.requestLayout();
                library_content_col_two.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                library_content_col_two.requestLayout();
                library_content_col_temp.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                library_content_col_temp.requestLayout();
            }catch (Exception e){
                e.printStackTrace();
            }
            COL_ONE_HEIGHT = 0;
            COL_TWO_HEIGHT = 0;

            // each item is measured in the temp column, then moved to the shorter column
            for (int i=0; i<downloadedHwItems.size(); i++){
                if(downloadedHwItems.get(i) instanceof Videohomeworks){//Video
                    final Videohomeworks videohomework_obj = (Videohomeworks)downloadedHwItems.get(i);
                    if(!videohomework_obj._isexpired){//if not expired
                        int watchedPercent = (int)dataAccess.seminarWatchedPercentage(videohomework_obj);
                        if(watchedPercent < 98 || loggedInUser._showwatched != 0){
                            final LinearLayout item = get_videohomeworks_item_view(menu_id, videohomework_obj, watchedPercent);
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column",videohomework_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
                                    int itemHeight = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    Log.d("COL_HEIGHT",COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                    Log.d("COL_HEIGHT1",itemHeight+"");
                                    if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + itemHeight;
                                    }else{
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + itemHeight;
                                    }
                                }
                            });
                        }
                    }
                }else if(downloadedHwItems.get(i) instanceof Pdfhomeworks){//PDF
                    final Pdfhomeworks pdfhomeworks_obj = (Pdfhomeworks)downloadedHwItems.get(i);
                    final LinearLayout item = get_pdfhomeowrk_item_view(menu_id, pdfhomeworks_obj);
                    library_content_col_temp.addView(item);
                    library_content_col_temp.requestLayout();
                    item.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("height_of_column",pdfhomeworks_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
                            int itemHeight = item.getHeight();
                            library_content_col_temp.removeAllViews();
                            library_content_col_temp.requestLayout();
                            Log.d("COL_HEIGHT",COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                            Log.d("COL_HEIGHT1",itemHeight+"");
                            if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
                                library_content_col_two.addView(item);
                                library_content_col_two.requestLayout();
                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + itemHeight;
                            }else{
                                library_content_col_one.addView(item);
                                library_content_col_one.requestLayout();
                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + itemHeight;
                            }
                        }
                    });
                }else if(downloadedHwItems.get(i) instanceof Otherhomeworks){//Other
                    final Otherhomeworks otherhomeworks_obj = (Otherhomeworks)downloadedHwItems.get(i);
                    if(otherhomeworks_obj._isexpired == 0){
                        int watchedPercent = (int)dataAccess.seminarWatchedPercentage(otherhomeworks_obj);
                        if(watchedPercent < 98 || loggedInUser._showwatched != 0){
                            final LinearLayout item = get_otherhomework_item_view(menu_id, otherhomeworks_obj);
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column",otherhomeworks_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
                                    int itemHeight = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    Log.d("COL_HEIGHT",COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                    Log.d("COL_HEIGHT1",itemHeight+"");
                                    if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + itemHeight;
                                    }else{
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + itemHeight;
                                    }
                                }
                            });
                        }
                    }
                }
            }

            Log.d("created", "library_menu_content_"+menu_id);
            required_row.addView(content_linear_layout2);
            required_row.requestLayout();
        }else{
            Log.d("hw_menu_content_two","menu content null");
        }
    }

    public void add_library_menu_hw_content_three(){
        final int menu_id = ACTIVE_MENU_ID;
        newlibraryData = dataAccess.get_library_data();
        if(newlibraryData.menus_data != null){
            int required_menu_id = Integer.parseInt(String.valueOf(menu_id) + Constants.MAIN_MENU_ID_SUFFIX);
            LinearLayout required_row = (LinearLayout)library_container.findViewById(required_menu_id);
            required_row.removeAllViews();
            required_row.requestLayout();

            final LinearLayout content_linear_layout = (LinearLayout)inflaterData.inflate(R.layout.library_content_area_three, null);
            final LinearLayout library_content_col_one = (LinearLayout)content_linear_layout.findViewById(R.id.library_content_col_one);
            final LinearLayout library_content_col_two = (LinearLayout)content_linear_layout.findViewById(R.id.library_content_col_two);
            final LinearLayout library_content_col_three = (LinearLayout)content_linear_layout.findViewById(R.id.library_content_col_three);
            final LinearLayout library_content_col_temp = (LinearLayout)content_linear_layout.findViewById(R.id.library_content_col_temp);
            try{
                library_content_col_one.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                library_content_col_one.requestLayout();
                library_content_col_two.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                library_content_col_two.requestLayout();
                library_content_col_three.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                library_content_col_three.requestLayout();
                library_content_col_temp.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                library_content_col_temp.requestLayout();
            }catch (Exception e){
                e.printStackTrace();
            }
            COL_ONE_HEIGHT = 0;
            COL_TWO_HEIGHT = 0;
            COL_THREE_HEIGHT = 0;

            // each item is measured in the temp column, then moved to the shortest column
            for (int i=0; i<downloadedHwItems.size(); i++){
                if(downloadedHwItems.get(i) instanceof Videohomeworks){//Video
                    final Videohomeworks videohomework_obj = (Videohomeworks)downloadedHwItems.get(i);
                    if(!videohomework_obj._isexpired){//if not expired
                        int watchedPercent = (int)dataAccess.seminarWatchedPercentage(videohomework_obj);
                        if(watchedPercent < 98 || loggedInUser._showwatched != 0){
                            Log.d("Display_homework"," 1 Date: "+videohomework_obj._created_at +" : "+videohomework_obj._id);
                            final LinearLayout item = get_videohomeworks_item_view(menu_id, videohomework_obj, watchedPercent);
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column",videohomework_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
                                    int itemHeight = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    Log.d("COL_HEIGHT",COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                    if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + itemHeight;
                                    }else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + itemHeight;
                                    }else{
                                        library_content_col_three.addView(item);
                                        library_content_col_three.requestLayout();
                                        COL_THREE_HEIGHT = COL_THREE_HEIGHT + itemHeight;
                                    }
                                }
                            });
                        }
                    }
                }else if(downloadedHwItems.get(i) instanceof Pdfhomeworks){//PDF
                    final Pdfhomeworks pdfhomeworks_obj = (Pdfhomeworks)downloadedHwItems.get(i);
                    Log.d("Display_homework"," 2 Date: "+pdfhomeworks_obj._created_at +" : "+pdfhomeworks_obj._id);
                    final LinearLayout item = get_pdfhomeowrk_item_view(menu_id, pdfhomeworks_obj);
                    library_content_col_temp.addView(item);
                    library_content_col_temp.requestLayout();
                    item.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("height_of_column",pdfhomeworks_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
                            int itemHeight = item.getHeight();
                            library_content_col_temp.removeAllViews();
                            library_content_col_temp.requestLayout();
                            Log.d("COL_HEIGHT",COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                            if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
                                library_content_col_one.addView(item);
                                library_content_col_one.requestLayout();
                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + itemHeight;
                            }else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
                                library_content_col_two.addView(item);
                                library_content_col_two.requestLayout();
                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + itemHeight;
                            }else{
                                library_content_col_three.addView(item);
                                library_content_col_three.requestLayout();
                                COL_THREE_HEIGHT = COL_THREE_HEIGHT + itemHeight;
                            }
                        }
                    });
                }else if(downloadedHwItems.get(i) instanceof Otherhomeworks){//Other
                    final Otherhomeworks otherhomeworks_obj = (Otherhomeworks)downloadedHwItems.get(i);
                    if(otherhomeworks_obj._isexpired == 0){
                        Log.d("Display_homework"," 3 Date: "+otherhomeworks_obj._created_at +" : "+otherhomeworks_obj._id);
                        int watchedPercent = (int)dataAccess.seminarWatchedPercentage(otherhomeworks_obj);
                        if(watchedPercent < 98 || loggedInUser._showwatched != 0){
                            final LinearLayout item = get_otherhomework_item_view(menu_id, otherhomeworks_obj);
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column",otherhomeworks_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
                                    int itemHeight = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    Log.d("COL_HEIGHT",COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                    if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + itemHeight;
                                    }else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + itemHeight;
                                    }else{
                                        library_content_col_three.addView(item);
                                        library_content_col_three.requestLayout();
                                        COL_THREE_HEIGHT = COL_THREE_HEIGHT + itemHeight;
                                    }
                                }
                            });
                        }
                    }
                }
            }

            Log.d("created", "library_menu_content_"+menu_id);
            required_row.addView(content_linear_layout);
            required_row.requestLayout();
        }
    }



    
    
    
    

    
    
    


    /* This function is used to create individual view of the library item  */
    /* will return with view*/
    public LinearLayout get_seminar_item_view(final int menu_id, final Seminars seminar_obj, final int increment_menu_progress)
    {
        Log.d("get_seminar_item_view:", "seminar title: " + seminar_obj._title);

        Log.d("menu_content_flow", "2");
        LinearLayout get_view = (LinearLayout) inflaterData.inflate(R.layout.library_content_item, null);
        final LinearLayout item_main_block;
        final RelativeLayout lib_new_badge;
        TextView item_fav_count_text, item_tag_text;
        ProgressBar library_item_progress;

        try {
            item_main_block = (LinearLayout) get_view.findViewById(R.id.item_main_block);
            final ImageView item_coverart_image = (ImageView) get_view.findViewById(R.id.item_coverart_image);
            lib_new_badge = (RelativeLayout) get_view.findViewById(R.id.lib_new_badge);
            ImageView lib_new_text_img = (ImageView) get_view.findViewById(R.id.lib_new_text_img);
            ImageView item_play_image = (ImageView) get_view.findViewById(R.id.item_play_image);
            TextView lib_new_text_tag = (TextView) get_view.findViewById(R.id.lib_new_text_tag);
            TextView item_title_text = (TextView) get_view.findViewById(R.id.item_title_text);
            item_tag_text = (TextView) get_view.findViewById(R.id.item_tag_text);
            ImageView item_fav_image = (ImageView) get_view.findViewById(R.id.item_fav_image);
            item_fav_count_text = (TextView) get_view.findViewById(R.id.item_fav_count_text);
            TextView item_desc_text = (TextView) get_view.findViewById(R.id.item_desc_text);
            library_item_progress = (ProgressBar) get_view.findViewById(R.id.library_item_progress);
            RelativeLayout offline_status_block = (RelativeLayout) get_view.findViewById(R.id.offline_status_block);

            item_title_text.setTextColor(Color.parseColor(beautyThemeData.library_item_title));
            item_tag_text.setTextColor(Color.parseColor(beautyThemeData.library_item_tags));
            item_play_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_item_play_button), PorterDuff.Mode.SRC_ATOP));
            item_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_item_fav_icon), PorterDuff.Mode.SRC_ATOP));
            item_fav_count_text.setTextColor(Color.parseColor(beautyThemeData.library_item_fav_num_text));
            item_desc_text.setTextColor(Color.parseColor(beautyThemeData.library_item_description_text));
            library_item_progress.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_progress_bar_background), PorterDuff.Mode.SRC_IN));
            item_title_text.setTypeface(Beautyforce.FONT_HEAD);
            item_tag_text.setTypeface(Beautyforce.FONT_NORMAL);
            item_fav_count_text.setTypeface(Beautyforce.FONT_NORMAL);
            item_desc_text.setTypeface(Beautyforce.FONT_NORMAL);
            lib_new_text_tag.setTypeface(Beautyforce.FONT_NORMAL);

            GradientDrawable item_main_block_bg = new GradientDrawable();
            item_main_block_bg.setShape(GradientDrawable.RECTANGLE);
            item_main_block_bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            item_main_block_bg.setColor(Color.parseColor(beautyThemeData.library_library_item_background));
            item_main_block_bg.setCornerRadius(Utils.getInstance().dpToPx(LibraryFragment.this.getActivity(), 10));
            item_main_block.setBackground(item_main_block_bg);

            lib_new_badge.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(ReplaceColorString(beautyThemeData.library_new_overlay_background, "80")), PorterDuff.Mode.SRC_IN));
            lib_new_text_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_new_overlay_text), PorterDuff.Mode.SRC_ATOP));
            lib_new_text_tag.setTextColor(Color.parseColor(beautyThemeData.library_new_overlay_text));
            offline_status_block.setVisibility(View.GONE);

            item_main_block.post(new Runnable() {
                @Override
                public void run()
                {
                    Log.d("menu_content_flow", "3");
                    item_block_width = item_main_block.getWidth();

                    /*compute thumbnail height from the original thumbnail ratio*/
                    double ratio = item_block_width / ORG_THUMB_WIDTH;
                    double height = (ratio * ORG_THUMB_HEIGHT);
                    Integer width_and_height = item_block_width;
                    Log.d("width_and_height:", (int) Math.round(height) + "x" + width_and_height);

                    /*Load thumbnail*/
                    try {
                        imageLoader.DisplayImage(seminar_obj._coverart, item_coverart_image, 1, Utils.getInstance().dpToPx(getActivity(), item_block_width));
                    } catch (IllegalStateException ise) {}

                }
            });


            item_coverart_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    /*show new badge for new seminar*/
                    /*For already opened content never show new label*/
                    if(seminar_obj._is_new == 1 && seminar_obj._is_opened == 0) {
                        lib_new_badge.setVisibility(View.VISIBLE);
                        refresh_new_badge(lib_new_badge, seminar_obj._title);
                    }
                }
            });

            item_title_text.setText(seminar_obj._title);
            if(seminar_obj._tags.trim().equals("")) {
                item_tag_text.setVisibility(View.GONE);
            } else {
                item_tag_text.setText(seminar_obj._tags);
            }

            /*show progress percentage when there is a progress*/
            if(increment_menu_progress > 0)
            {
                Log.d("prog_per", ""+increment_menu_progress);
                library_item_progress.setProgress(increment_menu_progress);
                try {
                    ((LayerDrawable) library_item_progress.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress).setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_progress_bar_selected), PorterDuff.Mode.SRC_IN));
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            item_fav_count_text.setText(String.valueOf(seminar_obj._favourited_times));

            /*Cut the description if it is more than 75 chars and append 'read more'*/
            if(seminar_obj.seminar_description.trim().equals(""))
            {
                item_desc_text.setVisibility(View.GONE);
            }
            else
            {
                if(seminar_obj.seminar_description.trim().length() > 75)
                {
                    String dummy_desc = String.valueOf(seminar_obj.seminar_description).substring(0, 75) + " ...read more";
                    SpannableStringBuilder sb_desc = new SpannableStringBuilder(dummy_desc);
                    /*make 'read more' sub string to be bold*/
                    sb_desc.setSpan(new StyleSpan(Typeface.BOLD), 76, 88, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item_desc_text.setText(sb_desc);
                }
                else
                {
                    item_desc_text.setText(String.valueOf(seminar_obj.seminar_description));
                }
            }


            item_main_block.setClickable(true);

            item_main_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    Log.d("seminar_clicked", "");
                    seminar_obj._is_opened = 1;
                    lib_new_badge.setVisibility(View.GONE);
                    load_seminar(menu_id, seminar_obj);
                }
            });


            get_view.requestLayout();
            Log.d("get_seminar_item_view:", "returning layout: " + get_view.getHeight() + " " + get_view.getWidth());
            Log.d("menu_content_flow", "4");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return get_view;
    }


    /*this method used to build document item view*/
    
    public LinearLayout get_document_item_view(int menu_id, final DocumentsComm documents_obj)
    {

        System.out.println("____________get_document_item_view");
        Log.d("get_document_item_view","Called");

        LinearLayout get_view = (LinearLayout) inflaterData.inflate(R.layout.library_content_item, null);
        final LinearLayout item_main_block = (LinearLayout) get_view.findViewById(R.id.item_main_block);
        final ImageView item_coverart_image = (ImageView) get_view.findViewById(R.id.item_coverart_image);
        final RelativeLayout lib_new_badge = (RelativeLayout) get_view.findViewById(R.id.lib_new_badge);
        ImageView lib_new_text_img = (ImageView) get_view.findViewById(R.id.lib_new_text_img);
        ImageView item_play_image = (ImageView) get_view.findViewById(R.id.item_play_image);
        TextView lib_new_text_tag = (TextView) get_view.findViewById(R.id.lib_new_text_tag);
        TextView item_title_text = (TextView) get_view.findViewById(R.id.item_title_text);
        TextView item_tag_text = (TextView) get_view.findViewById(R.id.item_tag_text);
        ImageView item_fav_image = (ImageView) get_view.findViewById(R.id.item_fav_image);
        TextView item_fav_count_text = (TextView) get_view.findViewById(R.id.item_fav_count_text);
        TextView item_desc_text = (TextView) get_view.findViewById(R.id.item_desc_text);
        RelativeLayout library_item_progress_lay = (RelativeLayout) get_view.findViewById(R.id.library_item_progress_lay);
        ProgressBar library_item_progress = (ProgressBar) get_view.findViewById(R.id.library_item_progress);
        RelativeLayout offline_status_block = (RelativeLayout) get_view.findViewById(R.id.offline_status_block);
        final TextView offline_status_text = (TextView) get_view.findViewById(R.id.offline_status_text);
        View offline_status_icon_bg = get_view.findViewById(R.id.offline_status_icon_bg);
        ImageView offline_status_icon = (ImageView) get_view.findViewById(R.id.offline_status_icon);

        item_title_text.setTypeface(Beautyforce.FONT_HEAD);
        item_tag_text.setTypeface(Beautyforce.FONT_NORMAL);
        item_fav_count_text.setTypeface(Beautyforce.FONT_NORMAL);
        item_desc_text.setTypeface(Beautyforce.FONT_NORMAL);
        offline_status_text.setTypeface(Beautyforce.FONT_NORMAL);
        lib_new_text_tag.setTypeface(Beautyforce.FONT_NORMAL);

        final String file_extention = documents_obj.send_file.substring(documents_obj.send_file.lastIndexOf(".") + 1).toLowerCase();

        GradientDrawable item_main_block_bg = new GradientDrawable();
        item_main_block_bg.setShape(GradientDrawable.RECTANGLE);
        item_main_block_bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        item_main_block_bg.setColor(Color.parseColor(beautyThemeData.library_library_item_background));
        item_main_block_bg.setCornerRadius(Utils.getInstance().dpToPx(LibraryFragment.this.getActivity(), 10));
        item_main_block.setBackground(item_main_block_bg);

        lib_new_badge.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_new_overlay_background), PorterDuff.Mode.SRC_IN));
        lib_new_text_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_new_overlay_text), PorterDuff.Mode.SRC_ATOP));
        lib_new_text_tag.setTextColor(Color.parseColor(beautyThemeData.library_new_overlay_text));
        offline_status_block.setVisibility(View.VISIBLE);


        if(file_extention.equals("pdf"))
        {
            File file_pdf = new File(MEDIA_DIRECTORY_PATH + "/beauty-force-" + String.valueOf(documents_obj._id) + ".pdf");
            if (file_pdf.exists() && file_pdf.canRead())
            {
                Log.d("get_document_item_view","pdf exist:"+documents_obj.project_name+", "+documents_obj._id);
                offline_status_text.setText(getResources().getString(R.string.SAVED));
                offline_status_text.setTextColor(Color.parseColor(beautyThemeData.library_save_for_offline_mode_text_saved));
                offline_status_icon_bg.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_save_for_offline_mode_icon_background_saved), PorterDuff.Mode.SRC_IN));
                offline_status_icon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_save_for_offline_mode_icon_saved), PorterDuff.Mode.SRC_ATOP));
            }
            else
            {
                Log.d("get_document_item_view","pdf not exist:"+documents_obj.project_name+", "+documents_obj._id);
                if(!Utils.getInstance().isNetAvailable(getActivity())) {
                    offline_status_block.setVisibility(View.GONE);
                    System.out.println("______filepath"+doc_filepath);
                    Log.d("get_document_item_view","No network");
                }
                offline_status_text.setText(getResources().getString(R.string.Make_available_offline));
                offline_status_text.setTextColor(Color.parseColor(beautyThemeData.library_save_for_offline_mode_text));
                offline_status_icon_bg.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_save_for_offline_mode_icon_background), PorterDuff.Mode.SRC_IN));
                offline_status_icon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_save_for_offline_mode_icon), PorterDuff.Mode.SRC_ATOP));
                final RelativeLayout finalOffline_status_block = offline_status_block;
                offline_status_block.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        System.out.println("____doc clicked"+documents_obj._id);
                        String filepath=MEDIA_DIRECTORY_PATH + "/beauty-force-" + String.valueOf(documents_obj._id) + ".pdf";
                        if(!doc_filepath.contains(filepath))
                        {
                            doc_filepath.add(filepath);
                        }
                        finalOffline_status_block.setClickable(false);
                        item_main_block.setClickable(false);
                        Log.d("document_clicked", "");

                        new DownloadPdfFileBackground().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{documents_obj.send_file, String.valueOf(documents_obj._id)});
                        offline_status_text.setText(getResources().getString(R.string.Downloading_in_background));
                    }
                });
            }
        }
        else
        {
            offline_status_block.setVisibility(View.GONE);
        }

        item_main_block.post(new Runnable() {
            @Override
            public void run() {

                item_block_width = item_main_block.getWidth();
                /*compute thumbnail height from the original thumbnail ratio*/
                double ratio = item_block_width / ORG_THUMB_WIDTH;
                double height = (ratio * ORG_THUMB_HEIGHT);
                System.out.println("*****item_main_block.getWidth()"+item_main_block.getWidth());
                Integer width_and_height = item_block_width;
                Log.d("width_and_height:", (int) Math.round(height) + "x" + width_and_height);

                /*Load thumbnail*/
                try {
                    imageLoader.DisplayImage(documents_obj._thumbnail, item_coverart_image, 1, Utils.getInstance().dpToPx(getActivity(), item_block_width));
                }catch (IllegalStateException ise){}

            }
        });

        item_coverart_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                /*show new badge for new document*/
                /*For already opened content never show new label*/
                if(documents_obj._is_new == 1 && documents_obj._is_opened == 0) {
                    lib_new_badge.setVisibility(View.VISIBLE);
                    refresh_new_badge(lib_new_badge, documents_obj.project_name);
                }
            }
        });

        item_play_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_item_play_button), PorterDuff.Mode.SRC_ATOP));
        item_play_image.setVisibility(View.INVISIBLE);
        item_title_text.setText(documents_obj.project_name);
        item_title_text.setTextColor(Color.parseColor(beautyThemeData.library_item_title));
        item_tag_text.setVisibility(View.GONE);
        library_item_progress_lay.setVisibility(View.GONE);
        item_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_item_fav_icon), PorterDuff.Mode.SRC_ATOP));
        item_fav_count_text.setText(String.valueOf(documents_obj._favourited_times));
        item_fav_count_text.setTextColor(Color.parseColor(beautyThemeData.library_item_fav_num_text));
        item_desc_text.setVisibility(View.GONE);

        item_main_block.setClickable(true);
        item_main_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("document_clicked", "");
                if(file_extention.equals("pdf"))
                {
                    selected_lib_new_badge = lib_new_badge;
                    System.out.println("_____document click");
                    load_pdf(documents_obj.send_file, documents_obj._id, documents_obj._is_favourite, documents_obj.show_print, documents_obj.allow_email, documents_obj.allow_socialmedia, documents_obj._has_test, documents_obj._score, documents_obj._expiry_date, "document", documents_obj.watched_pages);
                }
                else if(file_extention.equals("mp4") || file_extention.equals("m3u8") || file_extention.equals("m4v"))
                {
                    documents_obj._is_opened = 1;
                    lib_new_badge.setVisibility(View.GONE);
                    load_video_message(documents_obj);
                }
                else if(file_extention.equals("jpg") || file_extention.equals("jpeg") || file_extention.equals("png"))
                {
                    documents_obj._is_opened = 1;
                    lib_new_badge.setVisibility(View.GONE);
                    load_image(documents_obj);
                }
            }
        });

        return get_view;
    }


    

    
    
    
    
    
    

    
    

    

    public LinearLayout get_pdfhomeowrk_item_view(final int pdfhomework_pos, final Pdfhomeworks pdfhomeworks_obj){
        System.out.println("____________get_pdfhomeowrk_item_view");
        LinearLayout lib_item_block = (LinearLayout)inflaterData.inflate(R.layout.library_content_item, null);
        final LinearLayout item_main_block=(LinearLayout)lib_item_block.findViewById(R.id.item_main_block);
        final ImageView item_coverart_image=(ImageView)lib_item_block.findViewById(R.id.item_coverart_image);

        final RelativeLayout lib_new_badge = (RelativeLayout)lib_item_block.findViewById(R.id.lib_new_badge);
        ImageView lib_new_text_img = (ImageView)lib_item_block.findViewById(R.id.lib_new_text_img);

        ImageView item_play_image=(ImageView)lib_item_block.findViewById(R.id.item_play_image);
        TextView lib_new_text_tag=(TextView) lib_item_block.findViewById(R.id.lib_new_text_tag);
        TextView item_title_text=(TextView)lib_item_block.findViewById(R.id.item_title_text);
        TextView item_tag_text=(TextView) lib_item_block.findViewById(R.id.item_tag_text);
        ImageView item_fav_image=(ImageView)lib_item_block.findViewById(R.id.item_fav_image);
        TextView item_fav_count_text=(TextView)lib_item_block.findViewById(R.id.item_fav_count_text);
        TextView item_desc_text=(TextView)lib_item_block.findViewById(R.id.item_desc_text);

        RelativeLayout library_item_progress_lay = (RelativeLayout)lib_item_block.findViewById(R.id.library_item_progress_lay);
        ProgressBar library_item_progress = (ProgressBar)lib_item_block.findViewById(R.id.library_item_progress);
        final RelativeLayout offline_status_block=(RelativeLayout)lib_item_block.findViewById(R.id.offline_status_block);
        final TextView offline_status_text=(TextView)lib_item_block.findViewById(R.id.offline_status_text);
        View offline_status_icon_bg = lib_item_block.findViewById(R.id.offline_status_icon_bg);
        ImageView offline_status_icon = (ImageView)lib_item_block.findViewById(R.id.offline_status_icon);

        item_title_text.setTypeface(Beautyforce.FONT_HEAD);
        item_tag_text.setTypeface(Beautyforce.FONT_NORMAL);
        item_fav_count_text.setTypeface(Beautyforce.FONT_NORMAL);
        item_desc_text.setTypeface(Beautyforce.FONT_NORMAL);
        offline_status_text.setTypeface(Beautyforce.FONT_NORMAL);
        lib_new_text_tag.setTypeface(Beautyforce.FONT_NORMAL);

        final String file_extention = pdfhomeworks_obj._sendfile.substring(pdfhomeworks_obj._sendfile.lastIndexOf(".")+1).toLowerCase();

        GradientDrawable item_bg = new GradientDrawable();
        item_bg.setShape(GradientDrawable.RECTANGLE);
        item_bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        item_bg.setColor(Color.parseColor(beautyThemeData.library_library_item_background));
        item_bg.setCornerRadius(Utils.getInstance().dpToPx(getActivity(), 10));
        item_main_block.setBackground(item_bg);

        lib_new_badge.getBackground().setColorFilter(new PorterDuffColorFilter
                (Color.parseColor(ReplaceColorString(beautyThemeData.library_new_overlay_background,"80")), PorterDuff.Mode.SRC_IN));
        lib_new_text_img.setColorFilter(new PorterDuffColorFilter
                (Color.parseColor(beautyThemeData.library_new_overlay_text), PorterDuff.Mode.SRC_ATOP));
        lib_new_text_tag.setTextColor(Color.parseColor(beautyThemeData.library_new_overlay_text));

        offline_status_block.setVisibility(View.VISIBLE);
        if(file_extention.equals("pdf")) {
            //check file exist or not
            File pdf_file = new File(MEDIA_DIRECTORY_PATH + "/beauty-force-" + String.valueOf(pdfhomeworks_obj._id) + ".pdf");
            if (pdf_file.exists() && pdf_file.canRead()) {
                System.out.println("___no net saved");
                Log.d("get_document_item_view", "pdf exist:" + pdfhomeworks_obj._projectname+", "+pdfhomeworks_obj._id);
                offline_status_text.setText(getResources().getString(R.string.SAVED));
                offline_status_text.setTextColor(Color.parseColor(beautyThemeData.library_save_for_offline_mode_text_saved));
                offline_status_icon_bg.getBackground().setColorFilter(new PorterDuffColorFilter
                        (Color.parseColor(beautyThemeData.library_save_for_offline_mode_icon_background_saved), PorterDuff.Mode.SRC_IN));
                offline_status_icon.setColorFilter(new PorterDuffColorFilter
                        (Color.parseColor(beautyThemeData.library_save_for_offline_mode_icon_saved), PorterDuff.Mode.SRC_ATOP));
            } else {
                Log.d("get_document_item_view", "pdf not exist:" + pdfhomeworks_obj._projectname+", "+pdfhomeworks_obj._id);
                offline_status_text.setText(getResources().getString(R.string.Make_available_offline));
                offline_status_text.setTextColor(Color.parseColor(beautyThemeData.library_save_for_offline_mode_text));
                offline_status_icon_bg.getBackground().setColorFilter(new PorterDuffColorFilter
                        (Color.parseColor(beautyThemeData.library_save_for_offline_mode_icon_background), PorterDuff.Mode.SRC_IN));
                offline_status_icon.setColorFilter(new PorterDuffColorFilter
                        (Color.parseColor(beautyThemeData.library_save_for_offline_mode_icon), PorterDuff.Mode.SRC_ATOP));
                if (!Utils.getInstance().isNetAvailable(getActivity())) {
                    offline_status_block.setVisibility(View.GONE);
                    System.out.println("______filepath" + doc_filepath);
                    Log.d("get_document_item_view", "No network");
                }
                offline_status_block.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("____doc clicked" + pdfhomeworks_obj._id);

                        String item_filepath = MEDIA_DIRECTORY_PATH + "/beauty-force-" + String.valueOf(pdfhomeworks_obj._id) + ".pdf";
                        if (!doc_filepath.contains(item_filepath)) {
                            doc_filepath.add(item_filepath);
                        }
                        offline_status_block.setClickable(false);
                        item_main_block.setClickable(false);
                        Log.d("pdf document_clicked", "");
                        new DownloadPdfFileBackground().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pdfhomeworks_obj._sendfile, String.valueOf(pdfhomeworks_obj._id));

                        offline_status_text.setText(getResources().getString(R.string.Downloading_in_background));

                    }
                });

            }
        }
        else{
            offline_status_block.setVisibility(View.GONE);
        }

        item_main_block.post(new Runnable() {
            @Override
            public void run() {
                item_block_width = item_main_block.getWidth();

                double thumbratio=item_block_width/ORG_THUMB_WIDTH;
                double no=ORG_THUMB_HEIGHT*thumbratio;
                Integer thumb_page_width=(int)Math.round(no);
                Integer thumb_page_height = item_block_width;
                Log.d("width_and_height:", thumb_page_width+"x"+thumb_page_height);
                try {
                    imageLoader.DisplayImage(pdfhomeworks_obj._thumbnail, item_coverart_image, 1, Utils.getInstance().dpToPx(getActivity(), item_block_width));
                } catch (IllegalStateException ise) {
                }

            }
        });
        item_coverart_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(pdfhomeworks_obj.is_new==1 && pdfhomeworks_obj.is_opened==0){
                    lib_new_badge.setVisibility(View.VISIBLE);
                    refresh_new_badge(lib_new_badge, pdfhomeworks_obj._projectname);
                }
            }
        });

        item_play_image.setColorFilter(new PorterDuffColorFilter
                (Color.parseColor(beautyThemeData.library_item_play_button), PorterDuff.Mode.SRC_ATOP));
        item_play_image.setVisibility(View.INVISIBLE);

        item_title_text.setText(pdfhomeworks_obj._projectname);
        item_title_text.setTextColor(Color.parseColor(beautyThemeData.library_item_title));

        item_tag_text.setVisibility(View.GONE);
        library_item_progress_lay.setVisibility(View.GONE);

        item_fav_image.setColorFilter(new PorterDuffColorFilter
                (Color.parseColor(beautyThemeData.library_item_fav_icon), PorterDuff.Mode.SRC_ATOP));
        item_fav_count_text.setText(String.valueOf(pdfhomeworks_obj._favourited_times));
        item_fav_count_text.setTextColor(Color.parseColor(beautyThemeData.library_item_fav_num_text));

        item_desc_text.setVisibility(View.GONE);
        item_main_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("pdfhomework_clicked", "");
                if(file_extention.equals("pdf")) {
                    System.out.println("____item_main_block doc clicked");
                    System.out.println("____***pdf homework clik");
                    selected_lib_new_badge=lib_new_badge;
                    load_pdf(pdfhomeworks_obj._sendfile, pdfhomeworks_obj._id, pdfhomeworks_obj._isfavourite, pdfhomeworks_obj._showpdfprint, pdfhomeworks_obj._allow_email, pdfhomeworks_obj._allow_socialmedia, pdfhomeworks_obj._has_test, pdfhomeworks_obj._score, pdfhomeworks_obj._expiry_date, "pdfhomework", pdfhomeworks_obj.watched_pages);
                } else if(file_extention.equals("mp4") || file_extention.equals("m3u8") || file_extention.equals("m4v")){
                    pdfhomeworks_obj.is_opened = 1;
                    lib_new_badge.setVisibility(View.GONE);
                    load_video_message(pdfhomeworks_obj);
                }else if(file_extention.equals("jpg") || file_extention.equals("jpeg") || file_extention.equals("png")){
                    pdfhomeworks_obj.is_opened = 1;
                    lib_new_badge.setVisibility(View.GONE);
                    load_image(pdfhomeworks_obj);
                }
            }
        });

        return lib_item_block;
    }

    public LinearLayout get_otherhomework_item_view(final int otherhomework_pos, final Otherhomeworks otherhomeworks_obj){
        LinearLayout lib_item_block = (LinearLayout)inflaterData.inflate(R.layout.library_content_item, null);
        final LinearLayout item_main_block=(LinearLayout)lib_item_block.findViewById(R.id.item_main_block);
        final ImageView item_coverart_image=(ImageView)lib_item_block.findViewById(R.id.item_coverart_image);
        final RelativeLayout lib_new_badge = (RelativeLayout)lib_item_block.findViewById(R.id.lib_new_badge);
        ImageView lib_new_text_img = (ImageView)lib_item_block.findViewById(R.id.lib_new_text_img);
        ImageView item_play_image=(ImageView)lib_item_block.findViewById(R.id.item_play_image);
        TextView lib_new_text_tag=(TextView) lib_item_block.findViewById(R.id.lib_new_text_tag);
        TextView item_title_text=(TextView)lib_item_block.findViewById(R.id.item_title_text);
        TextView item_tag_text=(TextView) lib_item_block.findViewById(R.id.item_tag_text);
        ImageView item_fav_image=(ImageView)lib_item_block.findViewById(R.id.item_fav_image);
        TextView item_fav_count_text=(TextView)lib_item_block.findViewById(R.id.item_fav_count_text);
        TextView item_desc_text=(TextView)lib_item_block.findViewById(R.id.item_desc_text);

        RelativeLayout library_item_progress_lay = (RelativeLayout)lib_item_block.findViewById(R.id.library_item_progress_lay);
        ProgressBar library_item_progress = (ProgressBar)lib_item_block.findViewById(R.id.library_item_progress);
        RelativeLayout offline_status_block=(RelativeLayout)lib_item_block.findViewById(R.id.offline_status_block);



        item_title_text.setTextColor(Color.parseColor(beautyThemeData.library_item_title));
        item_tag_text.setTextColor(Color.parseColor(beautyThemeData.library_item_tags));
        item_play_image.setColorFilter(new PorterDuffColorFilter
                (Color.parseColor(beautyThemeData.library_item_play_button), PorterDuff.Mode.SRC_ATOP));
        item_fav_image.setColorFilter(new PorterDuffColorFilter
                (Color.parseColor(beautyThemeData.library_item_fav_icon), PorterDuff.Mode.SRC_ATOP));
        item_fav_count_text.setTextColor(Color.parseColor(beautyThemeData.library_item_fav_num_text));
        item_desc_text.setTextColor(Color.parseColor(beautyThemeData.library_item_description_text));
        library_item_progress.getProgressDrawable().setColorFilter(new PorterDuffColorFilter
                (Color.parseColor(beautyThemeData.library_progress_bar_background), PorterDuff.Mode.SRC_IN));

        item_title_text.setTypeface(Beautyforce.FONT_HEAD);
        item_tag_text.setTypeface(Beautyforce.FONT_NORMAL);
        item_fav_count_text.setTypeface(Beautyforce.FONT_NORMAL);
        item_desc_text.setTypeface(Beautyforce.FONT_NORMAL);
        lib_new_text_tag.setTypeface(Beautyforce.FONT_NORMAL);

        GradientDrawable item_bg = new GradientDrawable();
        item_bg.setShape(GradientDrawable.RECTANGLE);
        item_bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        item_bg.setColor(Color.parseColor(beautyThemeData.library_library_item_background));
        item_bg.setCornerRadius(Utils.getInstance().dpToPx(getActivity(), 10));
        item_main_block.setBackground(item_bg);

        lib_new_badge.getBackground().setColorFilter(new PorterDuffColorFilter
                (Color.parseColor(ReplaceColorString(beautyThemeData.library_new_overlay_background,"80")), PorterDuff.Mode.SRC_IN));
        lib_new_text_img.setColorFilter(new PorterDuffColorFilter
                (Color.parseColor(beautyThemeData.library_new_overlay_text), PorterDuff.Mode.SRC_ATOP));
        lib_new_text_tag.setTextColor(Color.parseColor(beautyThemeData.library_new_overlay_text));

        item_main_block.post(new Runnable() {
            @Override
            public void run() {
                item_block_width = item_main_block.getWidth();

                double thumbratio=item_block_width/ORG_THUMB_WIDTH;
                double no=ORG_THUMB_HEIGHT*thumbratio;
                Integer thumb_page_width=(int)Math.round(no);
                Integer thumb_page_height = item_block_width;
                Log.d("width_and_height:", thumb_page_width+"x"+thumb_page_height);
                try {
                    imageLoader.DisplayImage(otherhomeworks_obj._thumbnail, item_coverart_image, 1, Utils.getInstance().dpToPx(getActivity(), item_block_width));
                } catch (IllegalStateException ise) {
                }

            }
        });


        item_coverart_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(otherhomeworks_obj.is_new==1 && otherhomeworks_obj.is_opened==0){
                    lib_new_badge.setVisibility(View.VISIBLE);
                    refresh_new_badge(lib_new_badge, otherhomeworks_obj._title);
                }
            }
        });

        item_title_text.setText(otherhomeworks_obj._title);

        if(!otherhomeworks_obj._tags.trim().equals("")){
            item_tag_text.setText(otherhomeworks_obj._tags);
        }else{
            item_tag_text.setVisibility(View.GONE);
        }

        offline_status_block.setVisibility(View.GONE);

        int progress_per=(int)dataAccess.seminarWatchedPercentage(otherhomeworks_obj);
        if(progress_per > 0) {
            Log.d("prog_per", progress_per + "");
            library_item_progress.setProgress(progress_per);
            try {
                LayerDrawable progress_drawable = (LayerDrawable) library_item_progress.getProgressDrawable();
                Drawable progress_item = progress_drawable.findDrawableByLayerId(android.R.id.progress);
                progress_item.setColorFilter(new PorterDuffColorFilter
                        (Color.parseColor(beautyThemeData.library_progress_bar_selected), PorterDuff.Mode.SRC_IN));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        item_fav_count_text.setText(String.valueOf(otherhomeworks_obj._favourited_times));

        if(!otherhomeworks_obj._descriptiondetail.trim().equals("")){
            if(otherhomeworks_obj._descriptiondetail.trim().length()>75){
                String readmore_caption=" ...read more";
                String tmp_text=String.valueOf(otherhomeworks_obj._descriptiondetail).substring(0,75)+readmore_caption;
                Spannable spanRange=new SpannableStringBuilder(tmp_text);
                spanRange.setSpan(new StyleSpan(Typeface.BOLD), 76, 75+readmore_caption.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                item_desc_text.setText(tmp_text);
            }else {
                item_desc_text.setText(String.valueOf(otherhomeworks_obj._descriptiondetail));
            }
        }else{
            item_desc_text.setVisibility(View.GONE);
        }



        item_main_block.setClickable(true);
        item_main_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("seminar_clicked", "");
                otherhomeworks_obj.is_opened = 1;
                lib_new_badge.setVisibility(View.GONE);
                load_seminar(otherhomework_pos, otherhomeworks_obj);

            }
        });

        return lib_item_block;
    }


    
    
    
    
    
    

    public LinearLayout get_videohomeworks_item_view(int menu_id, final Videohomeworks videohomework_obj, int prog_per) {
        LinearLayout item_view = (LinearLayout) inflaterData.inflate(R.layout.library_content_item, null);
        final LinearLayout item_main_block = (LinearLayout) item_view.findViewById(R.id.item_main_block);
        final RelativeLayout coverart_lay = (RelativeLayout) item_view.findViewById(R.id.item_coverart_lay);
        final ImageView item_coverart_image = (ImageView) item_view.findViewById(R.id.item_coverart_image);
        final RelativeLayout lib_new_badge = (RelativeLayout) item_view.findViewById(R.id.lib_new_badge);
        ImageView new_text_img = (ImageView) item_view.findViewById(R.id.lib_new_text_img);
        ImageView item_play_image = (ImageView) item_view.findViewById(R.id.item_play_image);
        TextView lib_new_text = (TextView) item_view.findViewById(R.id.lib_new_text_tag);

        TextView item_title_text = (TextView) item_view.findViewById(R.id.item_title_text);
        TextView item_tag_text = (TextView) item_view.findViewById(R.id.item_tag_text);
        ImageView item_fav_image = (ImageView) item_view.findViewById(R.id.item_fav_image);
        TextView item_fav_count_text = (TextView) item_view.findViewById(R.id.item_fav_count_text);
        TextView item_desc_text = (TextView) item_view.findViewById(R.id.item_desc_text);

        ProgressBar progress_bar = (ProgressBar) item_view.findViewById(R.id.library_item_progress);
        RelativeLayout offline_status_block = (RelativeLayout) item_view.findViewById(R.id.offline_status_block);

        item_title_text.setTypeface(Beautyforce.FONT_HEAD);
        item_tag_text.setTypeface(Beautyforce.FONT_NORMAL);
        item_fav_count_text.setTypeface(Beautyforce.FONT_NORMAL);
        item_desc_text.setTypeface(Beautyforce.FONT_NORMAL);
        lib_new_text.setTypeface(Beautyforce.FONT_NORMAL);

        item_title_text.setTextColor(Color.parseColor(beautyThemeData.library_item_title));
        item_tag_text.setTextColor(Color.parseColor(beautyThemeData.library_item_tags));
        item_play_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_item_play_button), PorterDuff.Mode.SRC_ATOP));
        item_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_item_fav_icon), PorterDuff.Mode.SRC_ATOP));
        item_fav_count_text.setTextColor(Color.parseColor(beautyThemeData.library_item_fav_num_text));
        item_desc_text.setTextColor(Color.parseColor(beautyThemeData.library_item_description_text));

        progress_bar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_progress_bar_background), PorterDuff.Mode.SRC_IN));

        GradientDrawable main_block_drawable = new GradientDrawable();
        main_block_drawable.setShape(GradientDrawable.RECTANGLE);
        main_block_drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        main_block_drawable.setColor(Color.parseColor(beautyThemeData.library_library_item_background));
        main_block_drawable.setCornerRadius(Utils.getInstance().dpToPx(getActivity(), 10));
        item_main_block.setBackground(main_block_drawable);


        lib_new_badge.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(ReplaceColorString(beautyThemeData.library_new_overlay_background, "80")), PorterDuff.Mode.SRC_IN));
        new_text_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_new_overlay_text), PorterDuff.Mode.SRC_ATOP));

        lib_new_text.setTextColor(Color.parseColor(beautyThemeData.library_new_overlay_text));

        item_main_block.post(new Runnable()
        {
            @Override
            public void run()
            {
                item_block_width = item_main_block.getWidth();

                double ratio = item_block_width / ORG_THUMB_WIDTH;
                Long calculated_height = Math.round(ORG_THUMB_HEIGHT * ratio);
                Integer thumb_width = item_block_width;
                Integer thumb_height = calculated_height.intValue();
                Log.d("width_and_height:", thumb_height + "x" + thumb_width);
                try {
                    imageLoader.DisplayImage(videohomework_obj._thumbnail, item_coverart_image, 1, Utils.getInstance().dpToPx(getActivity(), item_block_width));
                } catch (IllegalStateException e) {
                    // There was a problem
                }
            }
        });


        item_coverart_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                if (videohomework_obj.is_new == 1 && videohomework_obj.is_opened == 0)
                {
                    lib_new_badge.setVisibility(View.VISIBLE);
                    refresh_new_badge(lib_new_badge, videohomework_obj._title);
                }
            }
        });

        item_title_text.setText(videohomework_obj._title);

        offline_status_block.setVisibility(View.GONE);

        if (prog_per > 0) {
            Log.d("prog_per", "" + prog_per);
            progress_bar.setProgress(prog_per);
            Drawable progressDrawable = progress_bar.getProgressDrawable();
            try {
                LayerDrawable ld = (LayerDrawable) progressDrawable;
                Drawable progressSecDrawable = ld.findDrawableByLayerId(android.R.id.progress);
                progressSecDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_progress_bar_selected), PorterDuff.Mode.SRC_IN));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        item_fav_count_text.setText(String.valueOf(videohomework_obj._favourited_times));

        if (!videohomework_obj._descriptiondetail.trim().equals("")) {
            if (videohomework_obj._descriptiondetail.trim().length() > 75) {
                String main_text = String.valueOf(videohomework_obj._descriptiondetail).substring(0, 75);
                String read_more_str = " ...read more";

                main_text = main_text + read_more_str;
                SpannableStringBuilder str = new SpannableStringBuilder(main_text);
                str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 76, 88, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                item_desc_text.setText(str);

            } else {
                item_desc_text.setText(String.valueOf(videohomework_obj._descriptiondetail));
            }
        } else {
            item_desc_text.setVisibility(View.GONE);
        }

        item_main_block.setClickable(true);
        item_main_block.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d("seminar_clicked", "");

                videohomework_obj.is_opened = 1;
                lib_new_badge.setVisibility(View.GONE);

                load_seminar(menu_id, videohomework_obj);

            }
        });
        return item_view;
    }


    //Video Message
    public LinearLayout get_videomessages_item_view(int menu_id, final VideoMessageComm videomessages_obj, int prog_per) {
        Log.d("get_video", "get_videomessages_item_view: ");
        LinearLayout item_view = (LinearLayout) inflaterData.inflate(R.layout.library_content_item, null);
        final LinearLayout item_main_block = (LinearLayout) item_view.findViewById(R.id.item_main_block);
        final ImageView item_coverart_image = (ImageView) item_view.findViewById(R.id.item_coverart_image);
        final RelativeLayout lib_new_badge = (RelativeLayout) item_view.findViewById(R.id.lib_new_badge);
        ImageView new_text_img = (ImageView) item_view.findViewById(R.id.lib_new_text_img);
        ImageView item_play_image = (ImageView) item_view.findViewById(R.id.item_play_image);
        TextView lib_new_text = (TextView) item_view.findViewById(R.id.lib_new_text_tag);

        TextView item_title_text = (TextView) item_view.findViewById(R.id.item_title_text);
        TextView item_tag_text = (TextView) item_view.findViewById(R.id.item_tag_text);
        ImageView item_fav_image = (ImageView) item_view.findViewById(R.id.item_fav_image);
        TextView item_fav_count_text = (TextView) item_view.findViewById(R.id.item_fav_count_text);
        TextView item_desc_text = (TextView) item_view.findViewById(R.id.item_desc_text);

        RelativeLayout progress_lay = (RelativeLayout) item_view.findViewById(R.id.library_item_progress_lay);
        ProgressBar progress_bar = (ProgressBar) item_view.findViewById(R.id.library_item_progress);
        RelativeLayout offline_status_block = (RelativeLayout) item_view.findViewById(R.id.offline_status_block);

        item_title_text.setTypeface(Beautyforce.FONT_HEAD);
        item_tag_text.setTypeface(Beautyforce.FONT_NORMAL);
        item_fav_count_text.setTypeface(Beautyforce.FONT_NORMAL);
        item_desc_text.setTypeface(Beautyforce.FONT_NORMAL);
        lib_new_text.setTypeface(Beautyforce.FONT_NORMAL);
        String send_file = videomessages_obj.send_file;
        final String file_extention =  send_file.substring(send_file.lastIndexOf(".")+1).toLowerCase();

        GradientDrawable main_block_drawable = new GradientDrawable();
        main_block_drawable.setShape(GradientDrawable.RECTANGLE);
        main_block_drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        main_block_drawable.setColor(Color.parseColor(beautyThemeData.library_library_item_background));
        main_block_drawable.setCornerRadius(Utils.getInstance().dpToPx(getActivity(), 10));
        item_main_block.setBackground(main_block_drawable);


        progress_bar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_progress_bar_background), PorterDuff.Mode.SRC_IN));
        lib_new_badge.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(ReplaceColorString(beautyThemeData.library_new_overlay_background, "80")), PorterDuff.Mode.SRC_IN));
        new_text_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_new_overlay_text), PorterDuff.Mode.SRC_ATOP));

        lib_new_text.setTextColor(Color.parseColor(beautyThemeData.library_new_overlay_text));

        item_main_block.post(new Runnable()
        {
            @Override
            public void run()
            {
                item_block_width = item_main_block.getWidth();

                double ratio = item_block_width / ORG_THUMB_WIDTH;
                Long calculated_height = Math.round(ORG_THUMB_HEIGHT * ratio);
                Integer thumb_width = item_block_width;
                Integer thumb_height = calculated_height.intValue();
                Log.d("width_and_height:", thumb_height + "x" + thumb_width);
                try {
                    imageLoader.DisplayImage(videomessages_obj._thumbnail, item_coverart_image, 1, Utils.getInstance().dpToPx(getActivity(), item_block_width));
                } catch (IllegalStateException e) {
                    // There was a problem
                }
            }
        });


        item_coverart_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                if (videomessages_obj._is_new == 1 && videomessages_obj._is_opened == 0)
                {
                    lib_new_badge.setVisibility(View.VISIBLE);
                    refresh_new_badge(lib_new_badge, videomessages_obj.project_name);
                }
            }
        });


        if (prog_per > 0) {
            Log.d("prog_per", prog_per + " : " + beautyThemeData.library_progress_bar_background);
            progress_bar.setProgress(prog_per);
            Drawable progressDrawable = progress_bar.getProgressDrawable();
            try {
                LayerDrawable ld = (LayerDrawable) progressDrawable;
                Drawable progressSecDrawable = ld.findDrawableByLayerId(android.R.id.progress);
                progressSecDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_progress_bar_selected), PorterDuff.Mode.SRC_IN));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        item_play_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_item_play_button), PorterDuff.Mode.SRC_ATOP));
        item_play_image.setVisibility(View.INVISIBLE);


        item_title_text.setText(videomessages_obj.project_name);
        item_title_text.setTextColor(Color.parseColor(beautyThemeData.library_item_title));
        item_tag_text.setVisibility(View.GONE);

        item_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_item_fav_icon), PorterDuff.Mode.SRC_ATOP));
        item_fav_count_text.setText(String.valueOf(videomessages_obj._favourited_times));
        item_fav_count_text.setTextColor(Color.parseColor(beautyThemeData.library_item_fav_num_text));

        item_desc_text.setVisibility(View.GONE);

        offline_status_block.setVisibility(View.GONE);

        item_main_block.setClickable(true);
        item_main_block.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

               Log.d("video_clicked", videomessages_obj._has_test + ", " + videomessages_obj._score + " file extenion " + file_extention );
                if (file_extention.equals("pdf")) {
                    selected_lib_new_badge = lib_new_badge;
                    load_pdf(videomessages_obj.send_file, videomessages_obj._id, videomessages_obj._is_favourite, videomessages_obj.show_print, videomessages_obj.allow_email,
                            videomessages_obj.allow_socialmedia, videomessages_obj._has_test, videomessages_obj._score, videomessages_obj._expiry_date, "", "");
                } else if (file_extention.equals("mp4") || file_extention.equals("m3u8") || file_extention.equals("m4v")) {
                    videomessages_obj._is_opened = 1;
                    lib_new_badge.setVisibility(View.GONE);
                    load_video_message(videomessages_obj);
                } else if (file_extention.equals("jpg") || file_extention.equals("jpeg") || file_extention.equals("png")) {
                    videomessages_obj._is_opened = 1;
                    lib_new_badge.setVisibility(View.GONE);
                    load_image(videomessages_obj);
                }


            }
        });
        return item_view;
    }


    public LinearLayout get_videolinks_item_view(int menu_id, final VideoLinkComm videolinks_obj) {

        LinearLayout item_view = (LinearLayout) inflaterData.inflate(R.layout.library_content_item, null);
        final LinearLayout item_main_block = (LinearLayout) item_view.findViewById(R.id.item_main_block);
        final ImageView item_coverart_image = (ImageView) item_view.findViewById(R.id.item_coverart_image);
        final RelativeLayout lib_new_badge = (RelativeLayout) item_view.findViewById(R.id.lib_new_badge);
        ImageView new_text_img = (ImageView) item_view.findViewById(R.id.lib_new_text_img);
        ImageView item_play_image = (ImageView) item_view.findViewById(R.id.item_play_image);
        TextView lib_new_text = (TextView) item_view.findViewById(R.id.lib_new_text_tag);

        TextView item_title_text = (TextView) item_view.findViewById(R.id.item_title_text);
        TextView item_tag_text = (TextView) item_view.findViewById(R.id.item_tag_text);
        ImageView item_fav_image = (ImageView) item_view.findViewById(R.id.item_fav_image);
        TextView item_fav_count_text = (TextView) item_view.findViewById(R.id.item_fav_count_text);
        TextView item_desc_text = (TextView) item_view.findViewById(R.id.item_desc_text);

        RelativeLayout progress_lay = (RelativeLayout) item_view.findViewById(R.id.library_item_progress_lay);
        ProgressBar progress_bar = (ProgressBar) item_view.findViewById(R.id.library_item_progress);
        RelativeLayout offline_status_block = (RelativeLayout) item_view.findViewById(R.id.offline_status_block);

        item_title_text.setTypeface(Beautyforce.FONT_HEAD);
        item_tag_text.setTypeface(Beautyforce.FONT_NORMAL);
        item_fav_count_text.setTypeface(Beautyforce.FONT_NORMAL);
        item_desc_text.setTypeface(Beautyforce.FONT_NORMAL);
        lib_new_text.setTypeface(Beautyforce.FONT_NORMAL);


        GradientDrawable main_block_drawable = new GradientDrawable();
        main_block_drawable.setShape(GradientDrawable.RECTANGLE);
        main_block_drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        main_block_drawable.setColor(Color.parseColor(beautyThemeData.library_library_item_background));
        main_block_drawable.setCornerRadius(Utils.getInstance().dpToPx(getActivity(), 10));
        item_main_block.setBackground(main_block_drawable);


        lib_new_badge.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(ReplaceColorString(beautyThemeData.library_new_overlay_background, "80")), PorterDuff.Mode.SRC_IN));
        new_text_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_new_overlay_text), PorterDuff.Mode.SRC_ATOP));

        lib_new_text.setTextColor(Color.parseColor(beautyThemeData.library_new_overlay_text));


        item_main_block.post(new Runnable()
        {
            @Override
            public void run()
            {
                item_block_width = item_main_block.getWidth();

                double ratio = item_block_width / ORG_THUMB_WIDTH;
                Long calculated_height = Math.round(ORG_THUMB_HEIGHT * ratio);
                Integer thumb_width = item_block_width;
                Integer thumb_height = calculated_height.intValue();
                Log.d("width_and_height:", thumb_height + "x" + thumb_width);
                try {
                    imageLoader.DisplayImage(videolinks_obj._thumbnail, item_coverart_image, 1, Utils.getInstance().dpToPx(getActivity(), item_block_width));
                } catch (IllegalStateException e) {
                    // There was a problem
                }
            }
        });


        item_coverart_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                if (videolinks_obj._is_new == 1 && videolinks_obj._is_opened == 0)
                {
                    lib_new_badge.setVisibility(View.VISIBLE);
                    refresh_new_badge(lib_new_badge, videolinks_obj.project_name);
                }
            }
        });

        item_play_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_item_play_button), PorterDuff.Mode.SRC_ATOP));
        item_play_image.setVisibility(View.INVISIBLE);


        item_title_text.setText("URL: " + videolinks_obj.project_name);
        item_title_text.setTextColor(Color.parseColor(beautyThemeData.library_item_title));
        item_tag_text.setVisibility(View.GONE);

        progress_lay.setVisibility(View.GONE);

        item_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_item_fav_icon), PorterDuff.Mode.SRC_ATOP));
        item_fav_count_text.setText(String.valueOf(videolinks_obj._favourited_times));
        item_fav_count_text.setTextColor(Color.parseColor(beautyThemeData.library_item_fav_num_text));

        item_desc_text.setVisibility(View.GONE);

        offline_status_block.setVisibility(View.GONE);
        item_main_block.setClickable(true);
        item_main_block.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d("document_clicked", "");

                videolinks_obj._is_opened = 1;
                lib_new_badge.setVisibility(View.GONE);

                load_video_link(videolinks_obj);

            }
        });
        return item_view;
    }


	
	
	
	
	
	
	
	
	
	
	 
	 
	
	public LinearLayout get_news_item_view(int is_fav, final News news_obj) {
		
		Log.d("get_news_item_view", "Called");
		
		final LinearLayout item_layout = (LinearLayout) inflaterData.inflate(R.layout.library_content_item, null);
		final LinearLayout item_main_block = (LinearLayout) item_layout.findViewById(R.id.item_main_block);
		final ImageView item_coverart_image = (ImageView) item_layout.findViewById(R.id.item_coverart_image);
		final RelativeLayout lib_new_badge = (RelativeLayout) item_layout.findViewById(R.id.lib_new_badge);
		final ImageView new_text_image = (ImageView) item_layout.findViewById(R.id.lib_new_text_img);
		ImageView play_image = (ImageView) item_layout.findViewById(R.id.item_play_image);
		TextView new_text_tag = (TextView) item_layout.findViewById(R.id.lib_new_text_tag);
		
		
		TextView title_text = (TextView) item_layout.findViewById(R.id.item_title_text);
		TextView tag_text = (TextView) item_layout.findViewById(R.id.item_tag_text);
		ImageView fav_image = (ImageView) item_layout.findViewById(R.id.item_fav_image);
		TextView fav_count_text = (TextView) item_layout.findViewById(R.id.item_fav_count_text);
		TextView desc_text = (TextView) item_layout.findViewById(R.id.item_desc_text);
		RelativeLayout progress_layout = (RelativeLayout) item_layout.findViewById(R.id.library_item_progress_lay);
		ProgressBar progress_bar = (ProgressBar) item_layout.findViewById(R.id.library_item_progress);
		RelativeLayout offline_status_block;
		final TextView offline_status_text;
		View offline_status_icon_bg;
		ImageView offline_status_icon;
		
		offline_status_block = (RelativeLayout) item_layout.findViewById(R.id.offline_status_block);
		offline_status_text = (TextView) item_layout.findViewById(R.id.offline_status_text);
		offline_status_icon_bg = item_layout.findViewById(R.id.offline_status_icon_bg);
		offline_status_icon = (ImageView) item_layout.findViewById(R.id.offline_status_icon);
		
		title_text.setTypeface(Beautyforce.FONT_HEAD);
		tag_text.setTypeface(Beautyforce.FONT_NORMAL);
		fav_count_text.setTypeface(Beautyforce.FONT_NORMAL);
		desc_text.setTypeface(Beautyforce.FONT_NORMAL);
		offline_status_text.setTypeface(Beautyforce.FONT_NORMAL);
		new_text_tag.setTypeface(Beautyforce.FONT_NORMAL);
		
		
		GradientDrawable back_gradient = new GradientDrawable();
    	back_gradient.setShape(GradientDrawable.RECTANGLE);
    	back_gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
    	back_gradient.setColor(Color.parseColor(beautyThemeData.library_library_item_background));
    	back_gradient.setCornerRadius(Utils.getInstance().dpToPx(getActivity(),10));
 
    	
    	item_main_block.setBackground(back_gradient);
    	
    	
    	lib_new_badge.getBackground().setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 ReplaceColorString(beautyThemeData.library_new_overlay_background, "80") ),
						Mode.SRC_IN)
				);
    	
    	new_text_image.setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 beautyThemeData.library_new_overlay_text),
						Mode.SRC_ATOP)
				);
    	new_text_tag.setTextColor( Color.parseColor( beautyThemeData.library_new_overlay_text));
		
		offline_status_block.setVisibility(View.GONE);
		
		
		item_main_block.post(new Runnable()
		{

		        @Override
		        public void run()
		        {
		        	item_block_width = item_main_block.getWidth();
		        	double width_ratio = item_block_width / ORG_THUMB_WIDTH;
		        	Integer height_after_change = (int)Math.round(ORG_THUMB_HEIGHT * width_ratio);
		        	Integer width_after_change = item_block_width;
		        	Log.d("width_and_height:", height_after_change +"x"+ width_after_change);
		        	
		        	try{
		            // Run on UI thread
		            imageLoader.DisplayImage(news_obj._thumbnail, item_coverart_image,  1, Utils.getInstance().dpToPx(getActivity(), item_block_width)  );
		        	}catch(java.lang.IllegalStateException e){}
		        }
		});
		
		
		
		item_coverart_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			 @Override
	         public void onGlobalLayout() {
				 if(news_obj._is_new == 1 && news_obj._opened == 0 ){
					 
					 lib_new_badge.setVisibility(View.VISIBLE);
					 refresh_new_badge(lib_new_badge, news_obj._projectname);
					 
				 }
			 
	                
	         }
		});
		
		
		play_image.setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 beautyThemeData.library_item_play_button),
						Mode.SRC_ATOP)
				);
		
		play_image.setVisibility(View.INVISIBLE);
		
		title_text.setText(news_obj._projectname);
		title_text.setTextColor(Color.parseColor(beautyThemeData.library_item_title));
		tag_text.setVisibility(View.GONE);
		
		progress_layout.setVisibility(View.GONE);
		
		fav_image.setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 beautyThemeData.library_item_fav_icon),
						Mode.SRC_ATOP)
				);

		fav_count_text.setText(String.valueOf(news_obj._favourited_times));
		fav_count_text.setTextColor(Color.parseColor(beautyThemeData.library_item_fav_num_text));
		
		
		if(!news_obj._news_text.trim().equals("")){
			if(news_obj._news_text.trim().length() > 75 ){
        		
        		String test = String.valueOf(news_obj._news_text).substring(0, 75) + " ...read more";
        		Spannable WordtoSpan = new SpannableStringBuilder(test);
        		WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 76 , 88, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        		desc_text.setText(WordtoSpan);
        		
        		
        	}
        	else{
        		desc_text.setText(String.valueOf(news_obj._news_text));
        	}
		}
		else{
			desc_text.setVisibility(View.GONE);
		}
		
		
		
			
		item_main_block.setClickable(true);
		item_main_block.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	Log.d("news_clicked", "");
            	news_obj._opened = 1;
				lib_new_badge.setVisibility(View.GONE);
            	load_news(news_obj);
            }
        });
		
		
			
		return item_layout;
		
	}
	
	
	public LinearLayout get_fav_item_view(final FavouriteItems fav_obj) {
		
		
		final LinearLayout item_layout = (LinearLayout) inflaterData.inflate(R.layout.library_content_item, null);
		final LinearLayout item_main_block = (LinearLayout) item_layout.findViewById(R.id.item_main_block);
		RelativeLayout cover_layout = (RelativeLayout) item_layout.findViewById(R.id.item_coverart_lay);
		final ImageView item_coverart_image = (ImageView) item_layout.findViewById(R.id.item_coverart_image);
		RelativeLayout lib_new_badge = (RelativeLayout) item_layout.findViewById(R.id.lib_new_badge);
		ImageView new_text_image = (ImageView) item_layout.findViewById(R.id.lib_new_text_img);
		ImageView play_image = (ImageView) item_layout.findViewById(R.id.item_play_image);
		TextView new_text_tag = (TextView) item_layout.findViewById(R.id.lib_new_text_tag);
		
		
		TextView title_text = (TextView) item_layout.findViewById(R.id.item_title_text);
		TextView tag_text = (TextView) item_layout.findViewById(R.id.item_tag_text);
		ImageView fav_image = (ImageView) item_layout.findViewById(R.id.item_fav_image);
		TextView fav_count_text = (TextView) item_layout.findViewById(R.id.item_fav_count_text);
		TextView desc_text = (TextView) item_layout.findViewById(R.id.item_desc_text);
		RelativeLayout progress_layout = (RelativeLayout) item_layout.findViewById(R.id.library_item_progress_lay);
		ProgressBar progress_bar = (ProgressBar) item_layout.findViewById(R.id.library_item_progress);
		RelativeLayout offline_status_block;
		final TextView offline_status_text;
		View offline_status_icon_bg;
		ImageView offline_status_icon;
		
		offline_status_block = (RelativeLayout) item_layout.findViewById(R.id.offline_status_block);
		offline_status_text = (TextView) item_layout.findViewById(R.id.offline_status_text);
		offline_status_icon_bg = item_layout.findViewById(R.id.offline_status_icon_bg);
		offline_status_icon = (ImageView) item_layout.findViewById(R.id.offline_status_icon);
		
		title_text.setTypeface(Beautyforce.FONT_HEAD);
		tag_text.setTypeface(Beautyforce.FONT_NORMAL);
		fav_count_text.setTypeface(Beautyforce.FONT_NORMAL);
		desc_text.setTypeface(Beautyforce.FONT_NORMAL);
		offline_status_text.setTypeface(Beautyforce.FONT_NORMAL);
		new_text_tag.setTypeface(Beautyforce.FONT_NORMAL);
		
		title_text.setTextColor(Color.parseColor(beautyThemeData.library_item_title));
		tag_text.setTextColor(Color.parseColor(beautyThemeData.library_item_tags));
		play_image.setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 beautyThemeData.library_item_play_button),
						Mode.SRC_ATOP)
				);
		fav_image.setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 beautyThemeData.library_item_fav_icon),
						Mode.SRC_ATOP)
				);
		fav_count_text.setTextColor(Color.parseColor(beautyThemeData.library_item_fav_num_text));
		desc_text.setTextColor(Color.parseColor(beautyThemeData.library_item_description_text));
		progress_bar.getProgressDrawable().setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 beautyThemeData.library_progress_bar_background), 
						Mode.SRC_IN)
				);
		
		String file_extention = fav_obj.sendfile.substring(fav_obj.sendfile.lastIndexOf(".") + 1).toLowerCase();
		
		GradientDrawable back_gradient = new GradientDrawable();
    	back_gradient.setShape(GradientDrawable.RECTANGLE);
    	back_gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
    	back_gradient.setColor(Color.parseColor(beautyThemeData.library_library_item_background));
    	back_gradient.setCornerRadius(Utils.getInstance().dpToPx(getActivity(),10));
 
    	
    	item_main_block.setBackground(back_gradient);
    	
    	lib_new_badge.getBackground().setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 ReplaceColorString(beautyThemeData.library_new_overlay_background, "80") ),
						Mode.SRC_IN)
				);
    	
    	new_text_image.setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 beautyThemeData.library_new_overlay_text),
						Mode.SRC_ATOP)
				);
    	new_text_tag.setTextColor(Color.parseColor(beautyThemeData.library_new_overlay_text));
		
		
		item_main_block.post(new Runnable()
		{
		        @Override
		        public void run()
		        {
		        	item_block_width = item_main_block.getWidth();
		        	double width_ratio = item_block_width / ORG_THUMB_WIDTH;
		        	Integer height_after_change = (int)Math.round(ORG_THUMB_HEIGHT * width_ratio);
		        	Integer width_after_change = item_block_width;
		        	Log.d("width_and_height:", height_after_change +"x"+ width_after_change);
		        	try{
		            // Run on UI thread
		            imageLoader.DisplayImage(fav_obj.thumbnail, item_coverart_image,  1, Utils.getInstance().dpToPx(getActivity(), item_block_width)  );
		        	}catch(java.lang.IllegalStateException e){}
		        }
		});
		
		
		title_text.setText(fav_obj.title_name);
		tag_text.setVisibility(View.GONE);
		play_image.setVisibility(View.GONE);
		fav_count_text.setText(fav_obj.favourited_times + "");
		
		Integer percent = 0;
		
		item_main_block.setClickable(true);
		item_main_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (fav_obj.menu_type == Constants.BF_SEMINARS_MENU_TYPE){
            		load_fav_lesson(fav_obj);
    			}
    			else if (fav_obj.menu_type == Constants.BF_VIDEOMESSAGES_MENU_TYPE){
    				load_fav_video_message(fav_obj);
    			}
    			else if (fav_obj.menu_type == Constants.BF_DOCUMENTS_MENU_TYPE){
    				if(file_extention.equals("pdf")){
    					load_pdf(
    								fav_obj.sendfile , 
    								fav_obj.id, 
    								1,
    								fav_obj.showpdfprint, 
    								fav_obj.allow_email, 
    								fav_obj.allow_socialmedia, 
    								fav_obj._has_test, 
    								fav_obj._score, 
    								"", 
    								fav_obj.send_category,
    								fav_obj.description
    							);
						}
					else if(file_extention.equals("mp4") || file_extention.equals("m3u8") || file_extention.equals("m4v")){
						// Video documents are not opened from the favourites list
					}
					else if(file_extention.equals("jpg") || file_extention.equals("jpeg") || file_extention.equals("png")){
						load_image(fav_obj);
					}
    			}
    			else if (fav_obj.menu_type == Constants.BF_VIDEOLINK_MENU_TYPE){
    				load_fav_video_link(fav_obj);
    			}
    			else if (fav_obj.menu_type == Constants.BF_NEWS_MENU_TYPE){
    				load_fav_news(fav_obj);
    			}
            }
        });
		
		
		
		
		if(fav_obj.menu_type == Constants.BF_SEMINARS_MENU_TYPE || fav_obj.menu_type == Constants.BF_VIDEOMESSAGES_MENU_TYPE){
			
    		Integer temp_total_seconds = Integer.valueOf( fav_obj.videolength.split(":")[0] ) * 60 + Integer.valueOf( fav_obj.videolength.split(":")[1] );
    		
			try{
                percent = ( (fav_obj.watchedSec * 100 )/(Integer.valueOf( fav_obj.videolength.split(":")[0] ) * 60 + Integer.valueOf( fav_obj.videolength.split(":")[1] )));
                Log.d("VideoPercentProg",fav_obj.watchedSec + ", " + Integer.valueOf( fav_obj.videolength.split(":")[0] ) * 60 + ", " + Integer.valueOf( fav_obj.videolength.split(":")[1] )  );
            }
            catch (Exception e)
            {
            }
    		
    		if(percent >0){
    			if(percent < 98 && temp_total_seconds - fav_obj.watchedSec > 3){
					progress_bar.setProgress(percent);
				}
    			else{
    				progress_bar.setProgress(100);
    			}
			}
			
			try {
	            LayerDrawable layers = (LayerDrawable) progress_bar.getProgressDrawable();
	            layers.findDrawableByLayerId(android.R.id.progress).setColorFilter(
	            		new PorterDuffColorFilter( Color.parseColor(
	           						 beautyThemeData.library_progress_bar_selected), 
	           						Mode.SRC_IN)
	            		);
	            
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
			
		}
		else{
			progress_bar.setVisibility(View.GONE);
		}
		
		offline_status_block.setVisibility(View.VISIBLE);
		
		
		if(file_extention.equals("pdf")){
			final File pdf_file = new File(MEDIA_DIRECTORY_PATH + "/beauty-force-" +fav_obj.id+".pdf") ;
			if (pdf_file.exists() && pdf_file.canRead()) {
				Log.d("get_document_item_view", "pdf exist:" + fav_obj.title_name + ", " + fav_obj.id);
		          offline_status_text.setText(getResources().getString(R.string.SAVED));
		          offline_status_text.setTextColor(Color.parseColor(beautyThemeData.library_save_for_offline_mode_text_saved));
		          offline_status_icon_bg.getBackground().setColorFilter(
		  				new PorterDuffColorFilter( Color.parseColor(
		  						 beautyThemeData.library_save_for_offline_mode_icon_background_saved), 
		  						Mode.SRC_IN)
		  				);
		          offline_status_icon.setColorFilter(
			  				new PorterDuffColorFilter( Color.parseColor(
			  						 beautyThemeData.library_save_for_offline_mode_icon_saved), 
			  						Mode.SRC_ATOP)
			  				);
		          
		      } else {
		    	  Log.d("get_document_item_view", "pdf not exist:" + fav_obj.title_name + ", " + fav_obj.id);
		    	  
		    	  if(!Utils.getInstance().isNetAvailable(getActivity()) ){
		    		  offline_status_block.setVisibility(View.GONE);
		    		  System.out.println("______filepath" + doc_filepath);
		    		  
		    		  offline_status_block.setVisibility(View.GONE);
		    		  Log.d("get_document_item_view", "No network");
		    		  
					}
				 
		    	  
		
				offline_status_text.setText(getResources().getString(R.string.Make_available_offline));
			    offline_status_text.setTextColor(Color.parseColor(beautyThemeData.library_save_for_offline_mode_text));
			    offline_status_icon_bg.getBackground().setColorFilter(
		  				new PorterDuffColorFilter( Color.parseColor(
		  						 beautyThemeData.library_save_for_offline_mode_icon_background), 
		  						Mode.SRC_IN)
		  				);
			    offline_status_icon.setColorFilter(
		  				new PorterDuffColorFilter( Color.parseColor(
		  							beautyThemeData.library_save_for_offline_mode_icon), 
		  						Mode.SRC_ATOP)
		  				);

				offline_status_block.setOnClickListener(new View.OnClickListener() {
            		@Override
            		public void onClick(View v) {
            			offline_status_block.setClickable(false);
            			item_main_block.setClickable(false);
			        	 Log.d("document_clicked", "");
			        	 
			        	 new DownloadPdfFileBackground().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fav_obj.sendfile, String.valueOf(fav_obj.id) );
			        	
			        	 	offline_status_text.setText(getResources().getString(R.string.Downloading_in_background));
			        	 
            		}
            	});
				
			}
			
				
			
		}
	
		
		else{
			offline_status_block.setVisibility(View.GONE);
		}
		
		
		return item_layout;
		
	}
	
	public void load_seminar(int menu_id, Seminars seminar) {
        Intent intent = new Intent(getActivity().getApplicationContext(), SeminarPlayer.class);
        Bundle bunds = new Bundle();
        bunds.putInt("menu_id", menu_id);
        bunds.putInt("menuseminar_id", seminar._id);
        bunds.putInt("lesson_id", 0);
        bunds.putInt("menu_type", Constants.BF_SEMINARS_MENU_TYPE);
        bunds.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
        intent.putExtras(bunds);
        startActivity(intent);
    }

    public void load_seminar(int menu_id, Videohomeworks videohomework) {
        Intent intent = new Intent(getActivity().getApplicationContext(), SeminarPlayer.class);
        Bundle bunds = new Bundle();
        bunds.putInt("menu_id", menu_id);
        bunds.putInt("menuseminar_id", videohomework._id);
        bunds.putInt("lesson_id", 0);
        bunds.putInt("menu_type", Constants.BF_VIDEOHOMEWORKS_MENU_TYPE);
        bunds.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
        intent.putExtras(bunds);
        startActivity(intent);
        
    }
	
	public void load_seminar(int menu_id, Otherhomeworks otherhomework) {
        Intent intent = new Intent(getActivity().getApplicationContext(), SeminarPlayer.class);
        Bundle bunds = new Bundle();
        bunds.putInt("menu_id", menu_id);
        bunds.putInt("menuseminar_id", otherhomework._id);
        bunds.putInt("lesson_id", 0);
        bunds.putInt("menu_type", Constants.BF_OTHERHOMEWORKS_MENU_TYPE);
        bunds.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
        intent.putExtras(bunds);
        startActivity(intent);

    }
	
	public void load_image(Pdfhomeworks fav_documents) {
        Intent intent = new Intent(getActivity().getApplicationContext(), ImageViewer_web.class);
        Bundle bunds = new Bundle();
        bunds.putString("imagePath", String.valueOf(fav_documents._sendfile));
        bunds.putInt("image_id", fav_documents._id);
        bunds.putInt("fav_flag", fav_documents._isfavourite);
        bunds.putBoolean("image_allow_print", fav_documents._showpdfprint);
        bunds.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
        intent.putExtras(bunds);
        startActivity(intent);
    }
    
    public void load_image(DocumentsComm fav_documents) {
        Intent intent = new Intent(getActivity().getApplicationContext(), ImageViewer_web.class);
        Bundle bunds = new Bundle();
        bunds.putString("imagePath", String.valueOf(fav_documents.send_file));
        bunds.putInt("image_id", fav_documents._id);
        bunds.putInt("fav_flag", fav_documents._is_favourite);
        bunds.putBoolean("image_allow_print", fav_documents.show_print);
        bunds.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
        intent.putExtras(bunds);
        startActivity(intent);
    }
    
    public void load_image(VideoMessageComm fav_documents) {
        Intent intent = new Intent(getActivity().getApplicationContext(), ImageViewer_web.class);
        Bundle bunds = new Bundle();
        bunds.putString("imagePath", String.valueOf(fav_documents.send_file));
        bunds.putInt("image_id", fav_documents._id);
        bunds.putInt("fav_flag", fav_documents._is_favourite);
        bunds.putBoolean("image_allow_print", fav_documents.show_print);
        bunds.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
        intent.putExtras(bunds);
        startActivity(intent);
    }


	
	
	
	
	
	
	
	
	
	
	
	

	
	

	

	public void load_image(FavouriteItems selected_fav_img) {
		Intent intent = new Intent(getActivity().getApplicationContext(), ImageViewer_web.class);
		Bundle bundle = new Bundle();
		bundle.putString("imagePath", selected_fav_img.sendfile + "");
		bundle.putInt("image_id", selected_fav_img.id);
		bundle.putInt("fav_flag", 1);
		bundle.putInt("image_allow_print", 1);
		bundle.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	public void load_pdf(final String pdf_path, final int pdf_id, final int pdf_fav_flag, final boolean pdf_allow_print,
				  final int pdf_allow_email, final int pdf_allow_social, final int pdf_has_test, final int pdf_test_score,
				  final String pdf_exp_date,final String type,final String WATCHED_PAGES) {
		Log.d("API_level", API_LEVEL+"");
		if (android.os.Build.VERSION.SDK_INT >= 23 &&
				getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					110);
		}else{
			File downloadedFile = new File(MEDIA_DIRECTORY_PATH + "/beauty-force-"+ String.valueOf(pdf_id)+ ".pdf");
			pdf_path_val = MEDIA_DIRECTORY_PATH + "/beauty-force-"+ String.valueOf(pdf_id)+ ".pdf";
			try{
				System.out.println("downloadedFile.exists()22" + downloadedFile.exists()+"file"+downloadedFile.length());
				//check if file is already downloaded
				if(downloadedFile.exists() && downloadedFile.length() > 0){
					mark_iteam_as_opened(pdf_id);
					Log.d("pdfDownloaded ", "Intent createing ");
					Intent intent = new Intent(getActivity(), Custom_pdf_viewer_2.class);
					Log.d("pdfDownloaded ", "Intent about to start ");
					intent.putExtra("PDF_PATH", (MEDIA_DIRECTORY_PATH + "/beauty-force-"+ String.valueOf(pdf_id)+ ".pdf"));
					intent.putExtra("PDF_FAV_FLAG", pdf_fav_flag);
					intent.putExtra("PDF_ID", pdf_id);
					intent.putExtra("PDF_ALLOW_PRINT", pdf_allow_print);
					intent.putExtra("PDF_ALLOW_EMAIL", pdf_allow_email);
					intent.putExtra("PDF_ALLOW_SOCIAL", pdf_allow_social);
					intent.putExtra("EXPIRY_DATE", pdf_exp_date);
					intent.putExtra("HAS_TEST", pdf_has_test);
					intent.putExtra("SCORE", pdf_test_score);
					intent.putExtra("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
					intent.putExtra("TYPE",type);
					intent.putExtra("WATCHED_PAGES", WATCHED_PAGES);
					Log.d("pdfDownloaded ", "Intent put extra:  /beauty-force-" + String.valueOf(pdf_id)+ ".pdf");
					startActivity(intent);
					Log.d("pdfDownloaded ", "Intent started ");
				}else if(Utils.getInstance().isNetAvailable(getActivity())){
					new DownloadPdfFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pdf_path, String.valueOf(pdf_id), String.valueOf(pdf_fav_flag), String.valueOf(pdf_allow_print),
							String.valueOf(pdf_allow_email), String.valueOf(pdf_allow_social), String.valueOf(pdf_has_test), String.valueOf(pdf_test_score), pdf_exp_date, type, WATCHED_PAGES);
				}else {
					if (getActivity() != null) {
						AlertDialog.Builder alertDialog = Utils.getInstance().getDialog(getActivity(), getString(R.string.app_name),
								getString(R.string.Document_not_available_connect_internet), R.drawable.app_icon, true);
						alertDialog.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						AlertDialog internetalert = alertDialog.create();
						internetalert.show();
						internetalert.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
					}
				}
			}catch (ActivityNotFoundException e) {
				e.printStackTrace();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), Beautyforce.FONT_NORMAL(getString(R.string.No_Viewer_App_Found)),Toast.LENGTH_SHORT).show();
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}

	public void load_video_message(VideoMessageComm selected_video_message) {
		Intent intent = new Intent(getActivity(), VideoMessageActivity.class);
		intent.putExtra("VM-videoid", selected_video_message._id);
		intent.putExtra("VM-videotitle", selected_video_message.project_name);
		intent.putExtra("VM-videocover", selected_video_message._thumbnail);
		intent.putExtra("VM-videourl", selected_video_message.send_file);
		intent.putExtra("VM-videolength", selected_video_message.videolength);
		intent.putExtra("VM-watchedsec", selected_video_message.watched_seconds);
		intent.putExtra("VM-isfav", selected_video_message._is_favourite);
		intent.putExtra("VM-hastest", selected_video_message._has_test);
		intent.putExtra("VM-testscore", selected_video_message._score);
		intent.putExtra("VM-passing_grade", selected_video_message.passing_grade);
		intent.putExtra("VM-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		Log.d("videoMessageActivity1", selected_video_message._id + ", " + selected_video_message.project_name + ", " + selected_video_message._has_test + ", " + selected_video_message._score);
		startActivity(intent);
	}

	public void load_video_message(Pdfhomeworks selected_video_message) {
		Intent intent = new Intent(getActivity(), VideoMessageActivity.class);
		intent.putExtra("VM-videoid", selected_video_message._id);
		intent.putExtra("VM-videotitle", selected_video_message._projectname);
		intent.putExtra("VM-videocover", selected_video_message._thumbnail);
		intent.putExtra("VM-videourl", selected_video_message._sendfile);
		intent.putExtra("VM-videolength", "0");
		intent.putExtra("VM-watchedsec", 0);
		intent.putExtra("VM-isfav", selected_video_message._isfavourite);
		intent.putExtra("VM-hastest", selected_video_message._has_test);
		intent.putExtra("VM-testscore", selected_video_message._score);
		intent.putExtra("VM-allow_download", 0);
		intent.putExtra("VM-passing_grade", selected_video_message.passing_grade);
		intent.putExtra("VM-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		Log.d("videoMessageActivity2", selected_video_message._id + ", " + selected_video_message._projectname + ", " + selected_video_message._has_test + ", " + selected_video_message._score);
		startActivity(intent);
	}

	public void load_video_message(DocumentsComm selected_video_message) {
		Intent intent = new Intent(getActivity(), VideoMessageActivity.class);
		intent.putExtra("VM-videoid", selected_video_message._id);
		intent.putExtra("VM-videotitle", selected_video_message.project_name);
		intent.putExtra("VM-videocover", selected_video_message._thumbnail);
		intent.putExtra("VM-videourl", selected_video_message.send_file);
		intent.putExtra("VM-videolength", "0");
		intent.putExtra("VM-watchedsec", 0);
		intent.putExtra("VM-isfav", selected_video_message._is_favourite);
		intent.putExtra("VM-hastest", selected_video_message._has_test);
		intent.putExtra("VM-testscore", selected_video_message._score);
		intent.putExtra("VM-allow_download", 0);
		intent.putExtra("VM-passing_grade", selected_video_message.passing_grade);
		intent.putExtra("VM-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		Log.d("videoMessageActivity3", selected_video_message._id + ", " + selected_video_message.project_name + ", " + selected_video_message._has_test + ", " + selected_video_message._score);
		startActivity(intent);
	}

	public void load_video_link(VideoLinkComm selected_video_link) {
		Intent intent = new Intent(getActivity(), VideoLinkActivity.class);
		intent.putExtra("VL-id", selected_video_link._id);
		intent.putExtra("VL-menu_id", selected_video_link.menu_id);
		intent.putExtra("VL-brand_id", selected_video_link.brand_id);
		intent.putExtra("VL-sendfile", selected_video_link.video_link);
		intent.putExtra("VL-isfav", selected_video_link._is_favourite);
		intent.putExtra("VL-HAS_TEST", selected_video_link._has_test);
		intent.putExtra("VL-PASSING_GRADE", selected_video_link.passing_grade);
		intent.putExtra("VL-SCORE", selected_video_link._score);
		intent.putExtra("VL-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		startActivity(intent);
	}

	public void load_news(News selected_news) {
		Intent intent = new Intent(getActivity(), NewsActivity.class);
		intent.putExtra("NW-id", selected_news._id);
		intent.putExtra("NW-menu_id", selected_news._menu_id);
		intent.putExtra("NW-brand_id", selected_news._brand_id);
		intent.putExtra("NW-sendfile", selected_news._sendfile);
		intent.putExtra("NW-news_title_text", selected_news._projectname);
		intent.putExtra("NW-news_text", selected_news._news_text);
		intent.putExtra("NW-isfav", selected_news._isfavourite);
		intent.putExtra("NW-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		startActivity(intent);
	}


	public void load_fav_lesson(FavouriteItems selected_fav_lesson) {
		Intent intent = new Intent(getActivity().getApplicationContext(), SeminarPlayer.class);
		Bundle bundle = new Bundle();
		bundle.putInt("menu_id", selected_fav_lesson.menu_id);
		bundle.putInt("menuseminar_id", selected_fav_lesson.seminar_id);
		bundle.putInt("lesson_id", selected_fav_lesson.id);
		bundle.putInt("menu_type", Constants.BF_SEMINARS_MENU_TYPE);
		/* send which activity this value is coming from */
		bundle.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void load_fav_video_message(FavouriteItems selected_fav_video_message) {
		Intent intent = new Intent(getActivity(), VideoMessageActivity.class);
		intent.putExtra("VM-videoid", selected_fav_video_message.id);
		intent.putExtra("VM-videotitle", selected_fav_video_message.title_name);
		intent.putExtra("VM-videocover", selected_fav_video_message.thumbnail);
		intent.putExtra("VM-videourl", selected_fav_video_message.sendfile);
		intent.putExtra("VM-videolength", selected_fav_video_message.videolength);
		intent.putExtra("VM-watchedsec", selected_fav_video_message.watchedSec);
		intent.putExtra("VM-isfav", 1);
		intent.putExtra("VM-hastest", selected_fav_video_message._has_test);
		intent.putExtra("VM-testscore", selected_fav_video_message._score);
		intent.putExtra("VM-allow_download", selected_fav_video_message._allow_download);
		intent.putExtra("VM-passing_grade", selected_fav_video_message.passing_grade);
		intent.putExtra("VM-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		Log.d("videoMessageActivity4", selected_fav_video_message.id + ", " + selected_fav_video_message.title_name + ", " + selected_fav_video_message._has_test + ", " + selected_fav_video_message._score);
		startActivity(intent);
	}

	public void load_fav_video_link(FavouriteItems selected_fav_video_link) {
		Intent intent = new Intent(getActivity(), VideoLinkActivity.class);
		intent.putExtra("VL-id", selected_fav_video_link.id);
		intent.putExtra("VL-menu_id", selected_fav_video_link.menu_id);
		intent.putExtra("VL-brand_id", selected_fav_video_link.seminar_id);
		intent.putExtra("VL-sendfile", selected_fav_video_link.sendfile);
		intent.putExtra("VL-isfav", 1);
		intent.putExtra("VL-HAS_TEST", selected_fav_video_link._has_test);
		intent.putExtra("VL-PASSING_GRADE", selected_fav_video_link.passing_grade);
		intent.putExtra("VL-SCORE", selected_fav_video_link._score);
		intent.putExtra("VL-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		startActivity(intent);
	}

	public void load_fav_news(FavouriteItems selected_fav_news) {
		Intent intent = new Intent(getActivity(), NewsActivity.class);
		intent.putExtra("NW-id", selected_fav_news.id);
		intent.putExtra("NW-menu_id", selected_fav_news.menu_id);
		intent.putExtra("NW-brand_id", selected_fav_news.seminar_id);
		intent.putExtra("NW-sendfile", selected_fav_news.sendfile);
		intent.putExtra("NW-news_title_text", selected_fav_news.title_name);
		intent.putExtra("NW-news_text", selected_fav_news.description);
		intent.putExtra("NW-isfav", 1);
		intent.putExtra("NW-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		startActivity(intent);
	}

	// keeps the breadcrumb bar pinned below the status bar, or aligned with the library container
	public void align_breadcrumb_bar(){
		library_container.getLocationInWindow(mbc_locations);
		if(mbc_locations[1] < STATUSBAR_HIGHT_PX){
			try {
				FixedParamsLayout.setMargins(0, 0, 0, 0);
				submenu_breadcrumb_frame.setLayoutParams(FixedParamsLayout);
				submenu_breadcrumb_frame.requestLayout();
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}else{
			//set top margin of the breadcrumb bar
			try {
				FixedParamsLayout.setMargins(0, mbc_locations[1] - STATUSBAR_HIGHT_PX, 0, 0);
				submenu_breadcrumb_frame.setLayoutParams(FixedParamsLayout);
				submenu_breadcrumb_frame.requestLayout();
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}

	public void show_hide_sticky_tab_header() {
		tab_library_button.setId(898);
		RelativeLayout tab_mtab = library_page_layout.findViewById(898);
		if (tab_mtab != null) {
			int [] mtab_locations = new int[2];
			tab_mtab.getLocationInWindow(mtab_locations);
			if (mtab_locations[1] - STATUSBAR_HIGHT_PX < 0) {
				sticky_main_menu_frame.setVisibility(View.VISIBLE);
			} else {
				sticky_main_menu_frame.setVisibility(View.GONE);
			}
			if (search_result_container.getVisibility() == View.VISIBLE) {
				sticky_main_menu_frame.setVisibility(View.GONE);
			}
		}
	}

	public void open_survey_page(){
		startActivity(new Intent(getActivity(), SurveyActivity.class));
	}
	public void open_scanner_page(){
		startActivity(new Intent(getActivity(), ScannerActivity.class));
	}
	public void refresh_new_badge (final View lib_new_badge, final String refresh_text) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams param;
				RelativeLayout new_badge_cont = (RelativeLayout)lib_new_badge.getParent();
				param = new RelativeLayout.LayoutParams(lib_new_badge.getWidth(), new_badge_cont.getHeight());
				lib_new_badge.setLayoutParams(param);
				lib_new_badge.requestLayout();
			}
		},1000); // set the one second delay to execute the task
	}

	public boolean has_new_item (int menu_id) {
		if((newlibraryData != null) && (newlibraryData.alldataList != null)) {
			List<Object> data = newlibraryData.alldataList;
			for (int i = 0; i< data.size(); i++) {
				if (data.get(i) instanceof Seminars){
					Seminars lib_seminar = ((Seminars) data.get(i));
					if(((lib_seminar.menu_id == menu_id) || (lib_seminar.submenu_id == menu_id) ||
							(lib_seminar.subsubmenu_id == menu_id)) && (lib_seminar._is_new == 1) && (lib_seminar._is_opened == 0)){
						return true;
					}
				}else if (data.get(i) instanceof Videohomeworks){
					Videohomeworks lib_seminar = ((Videohomeworks) data.get(i));
					if((lib_seminar.menu_id == menu_id) && (lib_seminar.is_new == 1)&& (lib_seminar.is_opened == 0)){
						return true;
					}
				}else if (data.get(i) instanceof Pdfhomeworks){
					Pdfhomeworks lib_seminar = ((Pdfhomeworks) data.get(i));
					if((lib_seminar.menu_id == menu_id) && (lib_seminar.is_new == 1) && (lib_seminar.is_opened == 0)){
						return true;
					}
				}else if (data.get(i) instanceof Otherhomeworks){
					Otherhomeworks lib_seminar = ((Otherhomeworks) data.get(i));
					if((lib_seminar.menu_id == menu_id) && (lib_seminar.is_new == 1) && (lib_seminar.is_opened == 0)){
						return true;
					}
				}else if (data.get(i) instanceof VideoMessageComm){
					VideoMessageComm lib_seminar = ((VideoMessageComm) data.get(i));
					if(((lib_seminar.menu_id == menu_id) || (lib_seminar.submenu_id == menu_id) ||
							(lib_seminar.subsubmenu_id == menu_id)) && (lib_seminar._is_new == 1) && (lib_seminar._is_opened == 0)){
						return true;
					}
				}else if (data.get(i) instanceof DocumentsComm){
					DocumentsComm lib_seminar = ((DocumentsComm) data.get(i));
					if(((lib_seminar.menu_id == menu_id) || (lib_seminar.submenu_id == menu_id) ||
							(lib_seminar.subsubmenu_id == menu_id)) && (lib_seminar._is_new == 1) && (lib_seminar._is_opened == 0)){
						return true;
					}
				}else if (data.get(i) instanceof VideoLinkComm){
					VideoLinkComm lib_seminar = ((VideoLinkComm) data.get(i));
					if(((lib_seminar.menu_id == menu_id) || (lib_seminar.submenu_id == menu_id) ||
							(lib_seminar.subsubmenu_id == menu_id)) && (lib_seminar._is_new == 1) && (lib_seminar._is_opened == 0)){
						return true;
					}
				}else if (data.get(i) instanceof News){
					News lib_news = ((News) data.get(i));
					if(((lib_news.menu_id == menu_id) || (lib_news._submenu_id == menu_id) ||
							(lib_news._subsubmenu_id == menu_id)) && (lib_news._is_new == 1) && (lib_news._opened == 0)){
						return true;
					}

				}
			}
		}
		return false;
	}

	public void mark_iteam_as_opened(int item_id) {
		List<Object> data = newlibraryData.alldataList;
		for (int i = 0; i< data.size(); i++) {
			if (data.get(i) instanceof Pdfhomeworks){
				Pdfhomeworks pdf_item = ((Pdfhomeworks) data.get(i));
				Log.d("mark_iteam_as_opned","1 mark_iteam_as_opned: " +pdf_item._id + " : " + item_id);
				if(pdf_item._id == item_id){
					((Pdfhomeworks) data.get(i)).is_opened = 1;
					if (selected_lib_new_badge != null) selected_lib_new_badge.setVisibility(View.GONE);
					break;
				}
			}else if (data.get(i) instanceof Otherhomeworks){
				Otherhomeworks otherwork_item = ((Otherhomeworks) data.get(i));
				Log.d("mark_iteam_as_opned","2 mark_iteam_as_opned: " +otherwork_item._id + " : " + item_id);
				if(otherwork_item._id == item_id){
					((Otherhomeworks) data.get(i)).is_opened = 1;
					if (selected_lib_new_badge != null) selected_lib_new_badge.setVisibility(View.GONE);
					break;
				}
			}else if (data.get(i) instanceof DocumentsComm){
				DocumentsComm documents_item = ((DocumentsComm) data.get(i));
				Log.d("mark_iteam_as_opned","3 mark_iteam_as_opned: " +documents_item._id + " : " + item_id);
				if(documents_item._id == item_id){
					((DocumentsComm) data.get(i))._is_opened = 1;
					if (selected_lib_new_badge != null) selected_lib_new_badge.setVisibility(View.GONE);
					break;
				}
			}
		}
	}


	private void initialize_sticky_main_menu() {/* intialize sticky menu */
		GradientDrawable sticky_menu_gradient = new GradientDrawable();
		sticky_menu_gradient.setShape(GradientDrawable.RECTANGLE);
		sticky_menu_gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
		if (beautyThemeData != null) /* safety check */
			sticky_menu_gradient.setColors(new int[]{
					Color.parseColor(beautyThemeData.library_menu_background_gradient_left),
					Color.parseColor(beautyThemeData.library_menu_background_gradient_middle),
					Color.parseColor(beautyThemeData.library_menu_background_gradient_right)
			});

		GradientDrawable sticky_menu_number_gradient = new GradientDrawable();
		sticky_menu_number_gradient.setShape(GradientDrawable.RECTANGLE);
		sticky_menu_number_gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
		sticky_menu_number_gradient.setColor(Color.parseColor(beautyThemeData.library_menu_number_background));
		sticky_menu_number_gradient.setCornerRadius(Utils.getInstance().dpToPx(getActivity(), 10));
		sticky_menu_number_gradient.setStroke(2, Color.parseColor(beautyThemeData.library_menu_number_border));

		sticky_tab_library_text.setTextColor(Color.parseColor(beautyThemeData.library_menu_text));
		sticky_tab_homeworks_text.setTextColor(Color.parseColor(beautyThemeData.library_menu_text));
		sticky_tab_favourites_text.setTextColor(Color.parseColor(beautyThemeData.library_menu_text));
		sticky_homeworks_count_text.setTextColor(Color.parseColor(beautyThemeData.library_menu_text));
		sticky_favourites_count_text.setTextColor(Color.parseColor(beautyThemeData.library_menu_text));

		///////////////////// add click listener sticky menu
		sticky_main_menu_frame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open_active_mainmenu(0);
			}
		});
		/////////// end add click listener sticky menu
	}


	
	
	
	
	
	
	
	
	
	// how many items to show per page
	
    
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	 
	    
	    

	    
	    
	    
	    
	
	public boolean checkConnectivity(){
		try {
			if(Constants.IS_ONLINE){
				 offline_banner_container.setVisibility(View.GONE);
			}else{
				if(!IS_BANNER_DISMISSED){
					offline_banner_container.setVisibility(View.VISIBLE);	
				}
			}
			 if(swipeToRefreshLib.isRefreshing()){
					swipeToRefreshLib.setRefreshing(false);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Constants.IS_ONLINE;
	}



		public int getColumnOneHeight(LinearLayout column_one){
		
		 int totalHeight = 0;
		 int numberOfChildren=column_one.getChildCount();
		 System.out.println("_____childCount"+numberOfChildren);
		 	for(int i = 0; i < numberOfChildren; i++)
		 	  {
		 	    View child = column_one.getChildAt(i);
		 	   System.out.println("____child columnn 1 "+i+"__height "+child.getHeight());
		 	   totalHeight +=child.getHeight();
		 	  }
			return totalHeight;
		}
		
		public int getColumnTwoHeight(LinearLayout column_two){
			 int totalHeight1 = 0;
			 int numberOfChildren1=column_two.getChildCount();
			 	for(int i = 0; i < numberOfChildren1; i++)
			 	  {
			 	    View child = column_two.getChildAt(i);
			 	    System.out.println("____child columnn 2 "+i+"__height "+child.getHeight());
			 	   totalHeight1 +=child.getHeight();
			 	  }
				return totalHeight1;
		}

		public int getColumnThreeHeight(LinearLayout column_three){
			 int totalHeight2 = 0;
			 int numberOfChildren2=column_three.getChildCount();
			 	for(int i = 0; i < numberOfChildren2; i++)
			 	  {
			 	    View child = column_three.getChildAt(i);
			 	        System.out.println("____child columnn 3"+i+"__height "+child.getHeight());
			 	   totalHeight2 +=child.getHeight();
			 	  }
				return totalHeight2;
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			if (mBroadcastReceiver != null) {
				LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
			}
		}
		
		//number button functionalities
		
		
		
		
		 private void Btnfooter(final int totalData) {
		       // for when the number of items per page is greater than the list size
		       // reset it back to a default value
		       if (totalData >= NUM_ITEMS_PAGE) {
		           int additionalPage = (totalData % NUM_ITEMS_PAGE  == 0 ? 0 : 1);
		           noOfBtns = totalData / NUM_ITEMS_PAGE  + additionalPage + 2;
		       } else 
		           noOfBtns = 3;
		       
		       //to clear the layout
		       page_no_container.removeAllViews();

		       // create the number button

		       btns = new Button[noOfBtns + 1];
		       if(noOfBtns<to_page){
		    	   to_page=noOfBtns;
		       }
		       for (int i=from_page; i < to_page; i++) {
		           // create a new button
		    	   btns[i] = new Button(getActivity());
		    	   // setting transparent colour to button
		    	   btns[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
		         
		    	   if (i == from_page) {
		               // this is the first item
		    		   btns[i].setBackground(getResources().getDrawable(R.drawable.back_button));
		               LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(50,40);
		             page_no_container.addView(btns[i], rparams);
		             if(current_page==1){
		            	 btns[i].setEnabled(false);
		            	 btns[i].getBackground().setAlpha(50);
		             }else{
		            	 btns[i].setEnabled(true);
		            	 btns[i].getBackground().setAlpha(255);
		             }
		           } 
		           else if(i==(to_page-1)){
		               btns[i].setBackground(getResources().getDrawable(R.drawable.next_button));
		               LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(50,40);
		             page_no_container.addView(btns[i], rparams);
		             if(current_page==(to_page-2)){
		            	 btns[i].setEnabled(false);
		            	 btns[i].getBackground().setAlpha(50);
		             }
		             else{
		            	 btns[i].setEnabled(true);
		            	 btns[i].getBackground().setAlpha(255);
		             }
		               
		           }
		         
		           else {
		        	   btns[i].setText(""+i);
		        	   LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(SCREEN_WIDTH/7,LinearLayout.LayoutParams.WRAP_CONTENT);
		         
		        		 page_no_container.addView(btns[i], rparams);
		           }
		         

		           final int pageIndex = i;
		           btns[i].setOnClickListener(new View.OnClickListener() {

		               public void onClick(View v) {
		                  
		                   File[] dirFiles = new File(DOC_DIRECTORY_PATH).listFiles();
		   				if (dirFiles != null) {
		   					for (File file : dirFiles) {
		   						if(!(file.getName().contains(".nit"))){
		   						file.delete();
		   					}
		   						}
		   				}
		                   
		                   if(pageIndex==from_page){
		                	   current_page=current_page-1;
		                   } 
		                   else if(pageIndex==to_page-1){
		                	   current_page=current_page+1;
		                   }else{
		                	   current_page=pageIndex;
		                   }
		                   page_no_container.removeAllViews();
		            
		                   from_page=current_page-3;
		                   if(from_page<1){
		            	from_page=0;
		                   }
		                   to_page=from_page+7;
		                   
		                   if(to_page>noOfBtns){
		                	   to_page=noOfBtns;
		                   }
		                   if(TOTAL_COL==1){
		                	   Display_search_result_one(current_page-1);
		       			}
		       			else if(TOTAL_COL==2){
		       				Display_search_result_two(current_page-1);
		       			}else if(TOTAL_COL==3){
		       				Display_search_result_three(current_page-1);
		       			}
		                  
		               CheckBtnBackGround(current_page);
		               
		               }
		           });
		          
		       }
		      
		       // highlight the first page button
		       CheckBtnBackGround(1);
		   }
		 
		 
		 
		 private void CheckBtnBackGround(int index) {
			 for (int i=from_page+1; i < to_page-1; i++) {
		           if (i == index) {
		        	   btns[index].setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_bar_background_selected));
		               btns[i].setTextColor(Color.parseColor(beautyThemeData.common_tab_bar_text_selected));
		               btns[i].setTypeface(Beautyforce.FONT_NORMAL);
		               btns[i].setTextSize(16);
		              
		           } else {
		              btns[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
		              btns[i].setTextColor(getResources().getColor((android.R.color.white)));
		              btns[i].setTypeface(Beautyforce.FONT_NORMAL);
		              btns[i].setTextSize(16);
		           }
		       }
		   }
		 
		 
		 public class DownloadPdfFileBackground extends AsyncTask<String,Integer,String>{
				
				String pdf_id;
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected String doInBackground(String... arg) {
					Log.d("doInBackground", arg[0] +" = " + arg[1] );
					pdf_id=arg[1];
					try {
						URL url;
						if(Constants.API_STAGE == 0){
							
							url = new URL(Constants.BF_BASE_URL+arg[0]);
						}else{
							 url = new URL(arg[0]);
						}
						
						
						URLConnection urlConnection=url.openConnection();
						urlConnection.connect();
						
						int fileLength = urlConnection.getContentLength();
						Log.d("ANDRO_ASYNC", "Lenght of file: "+fileLength);
						
						InputStream inputStream=new BufferedInputStream(url.openStream());
						OutputStream outputStream=new FileOutputStream(MEDIA_DIRECTORY_PATH+"/beauty-force-"+arg[1]+".pdf.part");
						
						byte data[]=new byte[1024];
						long total=0;
						int count;
						while((count=inputStream.read(data)) != -1){
							if(Utils.getInstance().isNetAvailable(getActivity()) == false){
								 System.out.println("___network issue"+doc_filepath);
								for(int j=0; j < doc_filepath.size(); j++){
									new File(doc_filepath.get(j)).delete();
								}
							}
							total += count;
							
							publishProgress((int) (total *100 / fileLength));
							outputStream.write(data,0,count);
						}
						outputStream.flush();
						outputStream.close();
						inputStream.close();
						new File(MEDIA_DIRECTORY_PATH+"/beauty-force-"+arg[1]+".pdf.part").renameTo(new File(MEDIA_DIRECTORY_PATH+"/beauty-force-"+arg[1]+".pdf"));
						return arg[1];
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
				
				protected void onProgressUpdate(Integer... progress){
					Log.d("ANDRO_ASYNC",progress + "");
					super.onProgressUpdate(progress);
				}
				
				protected void onPostExecute(String result){
					Log.d("inside ", "retrieving file " +result);
					System.out.println("______________doc_filepath"+doc_filepath);
					dataAccess.commActionPerformed(Integer.parseInt(pdf_id), "downloaded");
					File downloadedFile= new File(MEDIA_DIRECTORY_PATH + "/beauty-force-" + result + ".pdf");
					System.out.println("______________downloadedFile"+downloadedFile);
					if(getActivity() != null)
					{
						
							doc_filepath.remove(MEDIA_DIRECTORY_PATH + "/beauty-force-" + result + ".pdf");
							System.out.println("______________doc_filepath after remove"+doc_filepath);
					if(library_container.getVisibility() == View.VISIBLE){
						Refresh_main_menus(0);
					}else if(submenu_container.getVisibility() == View.VISIBLE){
						load_submenu_page(1);
					}else if(subsubmenu_container.getVisibility() == View.VISIBLE){
						load_subsubmenu_page(1);
					}
					}
				}
				
			}
		 
		 
		 @SuppressWarnings("deprecation")
			public class DownloadPdfFile extends AsyncTask<String, Integer, String>{
				
				boolean isCancelled=false;
				String pdf_url;
				String pdf_id;
				Integer pdf_fav_flag;
				boolean showpdfprint;
				Integer allow_email;
				Integer allow_socialmedia;
				Integer has_test;
				Integer test_score;
				String watched_pages;
				String expiry_date;
				String type;
				private ProgressDialog mProgressDialog;
				
				@SuppressWarnings("deprecation")
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					try{
						
						mProgressDialog = new ProgressDialog(getActivity());
						mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						mProgressDialog.setCancelable(false);
					    mProgressDialog.setIndeterminate(false);
					    mProgressDialog.setMax(100);
					    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getActivity().getResources().getString(R.string.Cancel), new
								    DialogInterface.OnClickListener() 
					    {
					        @Override
					        public void onClick(DialogInterface dialog, int which) 
					        {
					        	System.out.println("____oncancel 1"+pdf_path_val	);				        
					        	DownloadPdfFile asynclass=new DownloadPdfFile();
					        	File f = new File(pdf_path_val);
					            f.delete();
					            asynclass.cancel(true);
					            isCancelled=true;
					            mProgressDialog.dismiss();
					        }
					    });
					    
						mProgressDialog.show();
						}catch(Exception e){
							e.printStackTrace();
						}
				}
				
				@Override
				protected String doInBackground(String... params) {
					Log.d("doInBackground", params[0] +" = " + params[1] +" = " + params[2] +" = " + params[3] +" = " + params[4]  +" = " + params[5]
							+" = " + params[6] +" = " + params[7] +" = " + params[8]  +" = " + params[9] +" = " + params[10]);
					pdf_url = params[0];
					pdf_id = params[1];
					
					pdf_fav_flag = Integer.parseInt(params[2]);
					showpdfprint = Boolean.parseBoolean(params[3]);
					allow_email= Integer.parseInt(params[4]);
					allow_socialmedia = Integer.parseInt(params[5]);
					has_test = Integer.parseInt(params[6]);
					test_score = Integer.parseInt(params[7]);
					expiry_date= params[8];
					type= params[9];
					watched_pages=params[10];
					try {
						URL url;
						if(Constants.API_STAGE == 0){
							
							url = new URL(Constants.BF_BASE_URL+params[0]);
						}else{
							 url = new URL(params[0]);
						}
						
						
						URLConnection urlConnection=url.openConnection();
						urlConnection.connect();
						
						int fileLength = urlConnection.getContentLength();
						Log.d("ANDRO_ASYNC", "Lenght of file: "+fileLength);
						
						InputStream inputStream=new BufferedInputStream(url.openStream());
						OutputStream outputStream=new FileOutputStream(MEDIA_DIRECTORY_PATH+"/beauty-force-"+params[1]+".pdf.part");
						
						byte data[]=new byte[1024];
						long total=0;
						int count;
						while((count=inputStream.read(data)) != -1){
							total += count;
							publishProgress((int) (total *100 / fileLength));
							outputStream.write(data,0,count);
							if(isCancelled){
								File f = new File(MEDIA_DIRECTORY_PATH+"/beauty-force-"+params[1]+".pdf.part");
					              f.delete();
								outputStream.flush();
								outputStream.close();
								inputStream.close();
								System.out.println("___________asynchtask cancel");
								params[1]=null;
								break;
							 }
							}
						outputStream.flush();
						outputStream.close();
						inputStream.close();
						new File(MEDIA_DIRECTORY_PATH+"/beauty-force-"+params[1]+".pdf.part").renameTo(new File(MEDIA_DIRECTORY_PATH+"/beauty-force-"+params[1]+".pdf"));
						return params[1];
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
				
				protected void onProgressUpdate(Integer... progress){
					Log.d("ANDRO_ASYNC",progress + "");
					super.onProgressUpdate(progress);
					mProgressDialog.setProgress(progress[0]);
					if(progress[0] >= 100){
						if(getActivity() != null)
						{
							if(mProgressDialog != null && mProgressDialog.isShowing()){
									mProgressDialog.dismiss();
								}
						}
					}
				}
				
				protected void onPostExecute(String result){
					Log.d("inside ", "retrieving file " +result);
					
					File f= new File(MEDIA_DIRECTORY_PATH + "/beauty-force-" + result + ".pdf");
					try{
						
					System.out.println("downloadedFile.exists()"+f.exists()+"file"+f);
					if(f.exists() && f.length() > 0){
						
						
						dataAccess.commActionPerformed(Integer.parseInt(pdf_id), "downloaded");
						if(library_container.getVisibility() == View.VISIBLE){
							Refresh_main_menus(0);
						}else if(submenu_container.getVisibility() == View.VISIBLE){
							load_submenu_page(1);
						}else if(subsubmenu_container.getVisibility() == View.VISIBLE){
							load_subsubmenu_page(1);
						}
						
						
						mark_iteam_as_opened(Integer.parseInt(result));
						Log.d("pdfDownloaded ", "Intent createing ");
						
							Intent i = new Intent(getActivity(), Custom_pdf_viewer_2.class);
							Log.d("pdfDownloaded ", "Intent about to start ");
							i.putExtra("PDF_PATH", MEDIA_DIRECTORY_PATH + "/beauty-force-" + result + ".pdf");
							i.putExtra("PDF_FAV_FLAG", pdf_fav_flag);
							i.putExtra("PDF_ID", Integer.parseInt(result));
							i.putExtra("PDF_ALLOW_PRINT",showpdfprint);
							i.putExtra("PDF_ALLOW_EMAIL",allow_email);
							i.putExtra("PDF_ALLOW_SOCIAL",allow_socialmedia);
							i.putExtra("EXPIRY_DATE", expiry_date);
							i.putExtra("HAS_TEST",has_test);
							i.putExtra("SCORE",test_score);
							i.putExtra("SOURCE",Constants.SOURCE_LIBRARY_FRAGMENT);
							i.putExtra("TYPE",type);
							i.putExtra("WATCHED_PAGES",watched_pages);
							
							Log.d("pdfDownloaded ", "Intent put extra:  sdcard/beauty-force-" + result + ".pdf");
							startActivity(i);
							Log.d("pdfDownloaded ", "Intent started ");
							dataAccess.commActionPerformed(Integer.parseInt(result), "downloaded");
						
					}else{
						System.out.println("else part");
						if(getActivity() != null && (isCancelled == false)){
							
							AlertDialog.Builder alertDialogBuilder=Utils.getInstance().getDialog(getActivity(),getString(R.string.app_name),getString(R.string.Document_not_available_connect_internet), R.drawable.app_icon,true);
							alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							final AlertDialog alertDialog=alertDialogBuilder.create();
							alertDialog.show();
							alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);		
						}
						
					}
					}catch(ActivityNotFoundException e){
						if(getActivity() != null){
							Toast.makeText(getActivity(), Beautyforce.FONT_NORMAL(getString(R.string.No_Viewer_App_Found)), 	Toast.LENGTH_SHORT).show();
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		 
		
		 
		
		 public String ReplaceColorString(String new_color_in_string, String replacing_color_in_hex_string){
						
						if(new_color_in_string.contains("#")){
							String final_color_string="#"+replacing_color_in_hex_string;
							return new_color_in_string.replace("#", final_color_string);
						}
						
				    return new_color_in_string;
				 }
}
