package com.nm.beautyforce;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Notification settings page whose colors and logo come from the current BeautyTheme. The back
 * arrow pops the fragment back stack.
 */
public class NotificationsSettingsFragment extends Fragment {

    Handler handler;
    View rootView;
    ImageLoader imageLoader;
    DataAccess dataAccess;
    BeautyTheme beautyThemeData;
    DatabaseHandler db;
    User loggedInUser;
    UserNotifications loggedInUserNoti;
    ImageView noti_back_button, brand_logo_image;
    LinearLayout notifications_page_layout, settings_separator_layout;
    RelativeLayout noti_header_bar;

    RelativeLayout notification_text_row;
    TextView notification_text;
    RelativeLayout notifiction_blank_row;

    RelativeLayout badge_button_row, newmessages_button_row, newdocuments_button_row, newvideo_button_row, newhomework_button_row,newplaylist_button_row,
                    newtraining_button_row, monthlyupdates_button_row, monthlyemail_button_row, badgeSwitch_bg, newmessagesSwitch_bg, newdocumentsSwitch_bg,
                    newvideoSwitch_bg,newhomeworkSwitch_bg,newplaylistSwitch_bg, newtrainingSwitch_bg,monthlyupdatesSwitch_bg,monthlyemailSwitch_bg;
    TextView badge_button_text, newmessages_button_text, newdocuments_button_text, newvideo_button_text, newhomework_button_text,newplaylist_button_text,
                        newtraining_button_text, monthlyupdates_button_text, monthlyemail_button_text;

    Switch badgeSwitch, newmessagesSwitch, newdocumentsSwitch, newvideoSwitch, newhomeworkSwitch, newplaylistSwitch,
            newtrainingSwitch, monthlyupdatesSwitch, monthlyemailSwitch;

    Drawable switch_background_newmsg, switch_background_newdoc, switch_background_newvideo, switch_background_newhome,
             switch_background_newplay, switch_background_newtrai, switch_background_monthlyupdate, switch_background_monthlyemail;

    Drawable switch_background_badge;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        rootView = inflater.inflate(R.layout.notification_settings_view, container, false);
        imageLoader = new ImageLoader(getActivity().getApplicationContext(), getActivity());
        dataAccess = DataAccess.getInstance(getActivity());
        beautyThemeData = dataAccess.get_beautyTheme();
        db = DatabaseHandler.getInstance(getActivity());
        loggedInUser = db.getUser();

        noti_header_bar = (RelativeLayout) rootView.findViewById(R.id.noti_header_bar);
        noti_back_button = (ImageView) rootView.findViewById(R.id.noti_back_button);

        brand_logo_image = (ImageView) rootView.findViewById(R.id.brand_logo_image);
        notifications_page_layout = (LinearLayout) rootView.findViewById(R.id.notifications_page_layout);
        settings_separator_layout = (LinearLayout) rootView.findViewById(R.id.settings_separator_layout);

        // The logo is for display only, so it does not take taps.
        brand_logo_image.setClickable(false);

        switch_background_badge = ResourcesCompat.getDrawable(getResources(), R.drawable.switch_background, null);
        switch_background_newmsg = ResourcesCompat.getDrawable(getResources(), R.drawable.switch_background, null);
        switch_background_newdoc = ResourcesCompat.getDrawable(getResources(), R.drawable.switch_background, null);
        switch_background_newvideo = ResourcesCompat.getDrawable(getResources(), R.drawable.switch_background, null);
        switch_background_newhome = ResourcesCompat.getDrawable(getResources(), R.drawable.switch_background, null);
        switch_background_newplay = ResourcesCompat.getDrawable(getResources(), R.drawable.switch_background, null);
        switch_background_newtrai = ResourcesCompat.getDrawable(getResources(), R.drawable.switch_background, null);
        switch_background_monthlyupdate = ResourcesCompat.getDrawable(getResources(), R.drawable.switch_background, null);
        switch_background_monthlyemail = ResourcesCompat.getDrawable(getResources(), R.drawable.switch_background, null);

        notification_text_row = (RelativeLayout) rootView.findViewById(R.id.notification_text_row);
        notification_text = (TextView) rootView.findViewById(R.id.notification_text);

        notifiction_blank_row = (RelativeLayout) rootView.findViewById(R.id.notifiction_blank_row);


        badge_button_row = (RelativeLayout) rootView.findViewById(R.id.badge_button_row);
        badgeSwitch_bg = (RelativeLayout) rootView.findViewById(R.id.badgeSwitch_bg);
        badge_button_text = (TextView) rootView.findViewById(R.id.badge_button_text);
        badgeSwitch = (Switch) rootView.findViewById(R.id.badgeSwitch);

        newmessages_button_row = (RelativeLayout) rootView.findViewById(R.id.newmessages_button_row);
        newmessagesSwitch_bg = (RelativeLayout) rootView.findViewById(R.id.newmessagesSwitch_bg);
        newmessages_button_text = (TextView) rootView.findViewById(R.id.newmessages_button_text);
        newmessagesSwitch = (Switch) rootView.findViewById(R.id.newmessagesSwitch);

        newdocuments_button_row = (RelativeLayout) rootView.findViewById(R.id.newdocuments_button_row);
        newdocumentsSwitch_bg = (RelativeLayout) rootView.findViewById(R.id.newdocumentsSwitch_bg);
        newdocuments_button_text = (TextView) rootView.findViewById(R.id.newdocuments_button_text);
        newdocumentsSwitch = (Switch) rootView.findViewById(R.id.newdocumentsSwitch);

        newvideo_button_row = (RelativeLayout) rootView.findViewById(R.id.newvideo_button_row);
        newvideoSwitch_bg = (RelativeLayout) rootView.findViewById(R.id.newvideoSwitch_bg);
        newvideo_button_text = (TextView) rootView.findViewById(R.id.newvideo_button_text);
        newvideoSwitch = (Switch) rootView.findViewById(R.id.newvideoSwitch);

        newhomework_button_row = (RelativeLayout) rootView.findViewById(R.id.newhomework_button_row);
        newhomeworkSwitch_bg = (RelativeLayout) rootView.findViewById(R.id.newhomeworkSwitch_bg);
        newhomework_button_text = (TextView) rootView.findViewById(R.id.newhomework_button_text);
        newhomeworkSwitch = (Switch) rootView.findViewById(R.id.newhomeworkSwitch);

        newplaylist_button_row = (RelativeLayout) rootView.findViewById(R.id.newplaylist_button_row);
        newplaylistSwitch_bg = (RelativeLayout) rootView.findViewById(R.id.newplaylistSwitch_bg);
        newplaylist_button_text = (TextView) rootView.findViewById(R.id.newplaylist_button_text);
        newplaylistSwitch = (Switch) rootView.findViewById(R.id.newplaylistSwitch);

        newtraining_button_row = (RelativeLayout) rootView.findViewById(R.id.newtraining_button_row);
        newtrainingSwitch_bg = (RelativeLayout) rootView.findViewById(R.id.newtrainingSwitch_bg);
        newtraining_button_text = (TextView) rootView.findViewById(R.id.newtraining_button_text);
        newtrainingSwitch = (Switch) rootView.findViewById(R.id.newtrainingSwitch);

        monthlyupdates_button_row = (RelativeLayout) rootView.findViewById(R.id.monthlyupdates_button_row);
        monthlyupdatesSwitch_bg = (RelativeLayout) rootView.findViewById(R.id.monthlyupdatesSwitch_bg);
        monthlyupdates_button_text = (TextView) rootView.findViewById(R.id.monthlyupdates_button_text);
        monthlyupdatesSwitch = (Switch) rootView.findViewById(R.id.monthlyupdatesSwitch);

        monthlyemail_button_row = (RelativeLayout) rootView.findViewById(R.id.monthlyemail_button_row);
        monthlyemailSwitch_bg = (RelativeLayout) rootView.findViewById(R.id.monthlyemailSwitch_bg);
        monthlyemail_button_text = (TextView) rootView.findViewById(R.id.monthlyemail_button_text);
        monthlyemailSwitch = (Switch) rootView.findViewById(R.id.monthlyemailSwitch);

        noti_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back pops the fragment back stack, so this only leaves the page when the
                // transaction that showed it was added to the back stack.
                getFragmentManager().popBackStack();
            }
        });

                // Both calls dereference the view fields assigned above, so they must stay after
                // every findViewById; moved earlier, they hit null fields and throw.
                set_elements_fonts();
                refresh_page_theme();

        return rootView;
    }

    /**
     * Gives the header text and every setting label the same normal app font.
     */
    private void set_elements_fonts(){
            notification_text.setTypeface(Beautyforce.FONT_NORMAL);
            badge_button_text.setTypeface(Beautyforce.FONT_NORMAL);
            newmessages_button_text.setTypeface(Beautyforce.FONT_NORMAL);
            newdocuments_button_text.setTypeface(Beautyforce.FONT_NORMAL);
            newvideo_button_text.setTypeface(Beautyforce.FONT_NORMAL);
            newhomework_button_text.setTypeface(Beautyforce.FONT_NORMAL);
            newplaylist_button_text.setTypeface(Beautyforce.FONT_NORMAL);
            newtraining_button_text.setTypeface(Beautyforce.FONT_NORMAL);
            monthlyupdates_button_text.setTypeface(Beautyforce.FONT_NORMAL);
            monthlyemail_button_text.setTypeface(Beautyforce.FONT_NORMAL);
    }


    /**
     * Applies the current BeautyTheme colors and the brand logo to every row of the page. It needs
     * onCreateView to have run first, because it uses the view fields and imageLoader without null
     * checks. It reads beautyThemeData as captured in onCreateView, so a theme changed in
     * DataAccess afterwards is not picked up here.
     */
    public void refresh_page_theme() {

        // With no brand selected, the bundled logo is used and coverart is not read; otherwise the
        // logo comes from the theme's coverart through the ImageLoader.
        if(Constants.NO_BRAND_SELECTED_FLAG){
            brand_logo_image.setImageDrawable(getResources().getDrawable(R.drawable.bf_logo));
        } else {
            imageLoader.DisplayImage(beautyThemeData.coverart, brand_logo_image);
        }

        // Every theme color in this method is parsed by Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot read, such as a missing '#'. Only the
        // switch block below catches failures, so a bad value in any of these fields ends the call
        // at that line.
        notifications_page_layout.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_page_background));
        settings_separator_layout.setBackgroundColor(Color.parseColor(beautyThemeData.common_settings_separator));

        noti_header_bar.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        // SRC_ATOP replaces the color of the icon's opaque pixels and leaves its transparent
        // pixels alone, so the back arrow keeps its shape and takes the nav bar icon color.
        noti_back_button.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));

        notification_text_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
        notification_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_text));

        // The blank spacer row takes the item background, so it blends in with the setting rows
        // around it instead of showing the page background.
        notifiction_blank_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));

        badge_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
        badge_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_text));

        newmessages_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
        newmessages_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_text));

        newdocuments_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
        newdocuments_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_text));

        newvideo_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
        newvideo_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_text));

        newhomework_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
        newhomework_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_text));

        newplaylist_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
        newplaylist_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_text));

        newtraining_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
        newtraining_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_text));

        monthlyupdates_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
        monthlyupdates_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_text));

        monthlyemail_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
        monthlyemail_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_text));


        // Thumb tint uses MULTIPLY, so each channel becomes knob × thumb / 255; over a white thumb
        // a knob of #FF8000 shows as exactly #FF8000, and over a 50% grey thumb it shows as about
        // #804000. If any line here throws, for example on a color string Color.parseColor
        // rejects, the switches before it keep their tint and the ones after it keep the default
        // look.
        try {
            badgeSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            newmessagesSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            newdocumentsSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            newvideoSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            newhomeworkSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            newplaylistSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            newtrainingSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            monthlyupdatesSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            monthlyemailSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
        } catch (Exception e){
            e.printStackTrace();
        }


    }


}
