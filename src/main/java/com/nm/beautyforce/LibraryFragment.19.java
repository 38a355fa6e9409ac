package com.nm.beautyforce;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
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

public class LibraryFragment extends Fragment {
    double ORG_THUMB_WIDTH = 1536, ORG_THUMB_HEIGHT = 866;
    int item_block_width;
    LayoutInflater inflaterData;
    BeautyTheme beautyThemeData;
    ImageLoader imageLoader;
    RelativeLayout selected_lib_new_badge;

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
                str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 76, 88, 33);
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

}
