package com.nm.beautyforce;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;

public class LibraryFragment extends Fragment {
    DataAccess dataAccess;

    LayoutInflater inflaterData;
    BeautyTheme beautyThemeData;
    int item_block_width;
    double ORG_THUMB_WIDTH = 1536;
    double ORG_THUMB_HEIGHT = 866;
    String MEDIA_DIRECTORY_PATH;

    ImageLoader imageLoader;
    ArrayList<String> doc_filepath = new ArrayList<String>();

    RelativeLayout selected_lib_new_badge;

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
                    public void onClick(View viewss) {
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
            public void onClick(View viewss) {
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

}
