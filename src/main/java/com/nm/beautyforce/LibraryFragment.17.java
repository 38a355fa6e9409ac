package com.nm.beautyforce;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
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

public class LibraryFragment extends Fragment
{

    LayoutInflater inflaterData;
    BeautyTheme beautyThemeData;
    ImageLoader imageLoader;
    RelativeLayout selected_lib_new_badge;

    String MEDIA_DIRECTORY_PATH;
    double ORG_THUMB_WIDTH = 1536, ORG_THUMB_HEIGHT = 866;
    int item_block_width;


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
    ArrayList<String> doc_filepath = new ArrayList<>();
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

}
