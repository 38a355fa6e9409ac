/*
 * Shows the notification settings screen and styles it from the app theme. refresh_page_theme
 * reads color strings from beautyThemeData and applies them to the header bar, back icon, page
 * background, each labelled row and each switch knob. set_elements_fonts gives every label the
 * app's normal typeface. onStop and onDestroy both report to the Beautyforce application object
 * through app_destroyed. Both styling methods dereference the view fields directly, so those
 * fields must point at views from the inflated layout before either method runs.
 */
package com.nm.beautyforce;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Each of the nine settings rows has a matching row layout, label, switch and switch background,
 * and the themed members of each set are handled in the same order throughout.
 */
public class Notifiction_settings_activity extends Activity {
    DatabaseHandler db;
    DataAccess dataAccess;
    User loggedInUser;
    UserNotifications loggedInUserNoti;
    /**
     * Supplies color strings that go straight into Color.parseColor, so it must be non-null and
     * every color it holds must be in a form parseColor accepts, such as "#RRGGBB".
     */
    BeautyTheme beautyThemeData;
    Drawable switch_background_badge,switch_background_newmsg,switch_background_newdoc,switch_background_newvideo,switch_background_newhome,switch_background_newplay,switch_background_newtrai,switch_background_monthlyupdate,switch_background_monthlyemail;

    Handler handler;
    LinearLayout notifications_page_layout,settings_separator_layout;
    ImageView noti_back_button;
    TextView notification_text,badge_button_text,newmessages_button_text,newdocuments_button_text,newvideo_button_text,newhomework_button_text,newplaylist_button_text,newtraining_button_text,monthlyupdates_button_text,monthlyemail_button_text;
    /**
     * Only the thumb drawables of these switches are tinted here.
     */
    Switch badgeSwitch,newmessagesSwitch,newdocumentsSwitch ,newvideoSwitch ,newhomeworkSwitch ,newplaylistSwitch ,newtrainingSwitch ,monthlyupdatesSwitch ,monthlyemailSwitch;
    RelativeLayout noti_header_bar,notification_text_row,notifiction_blank_row,badgeSwitch_bg,newmessagesSwitch_bg,newdocumentsSwitch_bg,newvideoSwitch_bg;
    RelativeLayout newhomeworkSwitch_bg,newplaylistSwitch_bg,newtrainingSwitch_bg,monthlyupdatesSwitch_bg,monthlyemailSwitch_bg;
    /**
     * All nine rows share one background color and one text color from the theme.
     */
    RelativeLayout badge_button_row,newmessages_button_row,newdocuments_button_row,newvideo_button_row,newhomework_button_row,newplaylist_button_row,newtraining_button_row,monthlyupdates_button_row,monthlyemail_button_row;

    private BroadcastReceiver notificationDownloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView so the window exists before the view
        // hierarchy is inflated into it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_settings_view);


    }



    /**
     * Applies Beautyforce.FONT_NORMAL to the page title and the nine row labels, and touches no
     * color.
     */
    private void set_elements_fonts() {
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
     * The call to app_destroyed sits in a try so that any exception, such as a ClassCastException
     * when the Application is not a Beautyforce, is only logged and super.onDestroy still runs,
     * which the framework requires.
     */
    @Override
    public void onDestroy() {
        try{
            ((Beautyforce) this.getApplication()).app_destroyed();
        }
        catch(Exception ex){ex.printStackTrace();}
        super.onDestroy();
    }
    /**
     * Runs every time the activity leaves view, so app_destroyed is called here and again in
     * onDestroy when the activity is torn down after being stopped.
     */
    @Override
    public void onStop() {
        try{
            Log.d("onStop", "try1");
            ((Beautyforce) this.getApplication()).app_destroyed();
            // This second log line appears only if app_destroyed returned without throwing, so the
            // pair shows in logcat whether the call completed.
            Log.d("onStop", "try2");
        }
        catch(Exception ex){ex.printStackTrace();}
        super.onStop();
    }
    /**
     * Parses each theme color again on every call. Nothing outside the switch block is guarded, so
     * a bad color string or an unbound view throws out of the method, leaving the views before it
     * recolored and the rest untouched.
     */
    public void refresh_page_theme(){
        notifications_page_layout.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_page_background));
        settings_separator_layout.setBackgroundColor(Color.parseColor(beautyThemeData.common_settings_separator));
        noti_header_bar.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        // SRC_ATOP paints the nav icon color only where the icon already has pixels, so the icon
        // keeps its shape and transparency but takes a single color.
        noti_back_button.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        notification_text_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
        notification_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_text));
        notifiction_blank_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
        // Each row background and its label color are set as a pair, in the same order as the rows
        // appear in the fields.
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

        // Exceptions while tinting the knobs are caught and logged. Knobs tinted before the
        // failure keep their color, and the later ones are skipped.
        try{
            // MULTIPLY scales each channel of the existing thumb by the knob color, channel times
            // channel divided by 255. A white thumb pixel of 255 becomes exactly the knob channel,
            // for example 128 × 255 / 255 = 128, while darker pixels end up darker still.
            badgeSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            newmessagesSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            newdocumentsSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            newvideoSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            newhomeworkSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            newplaylistSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            newtrainingSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            monthlyupdatesSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            monthlyemailSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
        }
        catch(Exception ex){ex.printStackTrace();}
    }
}
