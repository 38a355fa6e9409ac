/*
 * Builds and runs the settings drawer. onCreateView inflates the layout, looks up each row, hides
 * the credit and download rows, and calls loadDrawerView. When a theme object is available,
 * loadDrawerView attaches the click and switch listeners and fills in the version text; fonts and
 * theme colours are applied after that either way. Two local broadcasts keep the drawer current:
 * app_setting_downloaded re-reads the downloaded app settings to show or hide the live-help row,
 * and drawer_userdata_downloaded reloads the user record. onResume either applies cached app
 * settings or starts a download. The receiver is registered in onCreateView and removed in
 * onDestroyView, so those two calls must stay paired.
 */
package com.nm.beautyforce;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import org.json.JSONObject;

/**
 * Every view field is assigned in onCreateView, so any method that touches them may only run after
 * the view has been created.
 */
public class RightDrawerFragment extends Fragment
{
    View rootView;
    /**
     * Read from the database in onCreateView and read again by the receiver; it can be null, and
     * most callers check it before reading user ids.
     */
    User loggedInUser;
    /**
     * Stays null when DataAccess has no theme; in that case loadDrawerView attaches no listeners
     * and refresh_page_theme changes nothing.
     */
    BeautyTheme beautyThemeData;
    DatabaseHandler db;

    DataAccess dataAccess;

    /**
     * Built once in onCreateView as a non-cancelable dialog whose content is the animated spinner
     * block below.
     */
    AlertDialog common_loading_dialog;
    LinearLayout common_loader_block;
    ImageView common_time_spinner;

    ImageLoader imageLoader;

    /**
     * Each switch gets its own Drawable object from the same resource, so each background can
     * carry its own colour filter.
     */
    Drawable switch_background_subtitle;
    Drawable switch_background_watched;
    Drawable switch_background_educredit;

    LinearLayout settings_page_layout;
    RelativeLayout settings_page_header;
    LinearLayout settings_separator_layout;
    TextView version_text;
    ImageView brand_logo_image;
    RelativeLayout setings_blank_row_2;
    RelativeLayout logout_button_row;
    TextView logout_button_text;
    RelativeLayout privacy_button_row;
    TextView privacy_button_text;
    ImageView privacy_disclouser_image;
    RelativeLayout terms_button_row;
    TextView terms_button_text;
    ImageView terms_disclouser_image;
    RelativeLayout educredit_button_row;
    RelativeLayout educreditSwitch_bg;
    TextView educredit_button_text;
    Switch educreditSwitch;
    RelativeLayout showwatchedvideo_button_row;
    RelativeLayout showwatchedSwitch_bg;
    TextView showwatchedvideo_button_text;
    Switch showwatchedSwitch;
    RelativeLayout showsubtitle_button_row;
    RelativeLayout showsubtitleSwitch_bg;
    TextView showsubtitle_button_text;
    Switch showsubtitleSwitch;
    RelativeLayout rate_on_playstore_button_row;
    TextView rate_playstore_button_text;
    ImageView rate_playstore_disclouser_image;
    RelativeLayout managedownload_button_row;
    TextView managedownload_button_text;
    ImageView managedownload_disclouser_image;
    RelativeLayout livehelp_button_row;
    TextView livehelp_button_text;
    ImageView livehelp_disclouser_image;
    RelativeLayout invite_manager_button_row;
    TextView invite_manager_button_text;
    ImageView invite_manager_disclouser_image;
    ImageView settings_close_button;
    RelativeLayout setings_blank_row_1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.settings_fragment_view, container, false);

        imageLoader = new ImageLoader(getActivity().getApplicationContext(), getActivity());

        db = DatabaseHandler.getInstance(getActivity().getApplicationContext());
        dataAccess = DataAccess.getInstance(getActivity().getApplicationContext());
        // May return null; every visibility decision below treats a null user as not a sales
        // representative.
        loggedInUser = db.getUser();

        settings_page_layout = (LinearLayout)rootView.findViewById(R.id.settings_page_layout);
        settings_page_header = (RelativeLayout)rootView.findViewById(R.id.settings_page_header);
        settings_separator_layout = (LinearLayout) rootView.findViewById(R.id.settings_separator_layout);
        version_text = (TextView) rootView.findViewById(R.id.version_text);
        brand_logo_image = (ImageView)rootView.findViewById(R.id.brand_logo_image);
        // ResourcesCompat.getDrawable with a null theme loads the drawable without applying an
        // activity theme.
        switch_background_subtitle = ResourcesCompat.getDrawable(getResources(), R.drawable.switch_background, null);
        switch_background_watched = ResourcesCompat.getDrawable(getResources(), R.drawable.switch_background, null);
        switch_background_educredit = ResourcesCompat.getDrawable(getResources(), R.drawable.switch_background, null);
        setings_blank_row_2 = (RelativeLayout)rootView.findViewById(R.id.setings_blank_row_2);
        logout_button_row = (RelativeLayout)rootView.findViewById(R.id.logout_button_row);
        logout_button_text = (TextView)rootView.findViewById(R.id.logout_button_text);
        privacy_button_row = (RelativeLayout)rootView.findViewById(R.id.privacy_button_row);
        privacy_button_text = (TextView)rootView.findViewById(R.id.privacy_button_text);
        privacy_disclouser_image = (ImageView)rootView.findViewById(R.id.privacy_disclouser_image);
        terms_button_row = (RelativeLayout)rootView.findViewById(R.id.terms_button_row);
        terms_button_text = (TextView)rootView.findViewById(R.id.terms_button_text);
        terms_disclouser_image = (ImageView)rootView.findViewById(R.id.terms_disclouser_image);
        educredit_button_row = (RelativeLayout)rootView.findViewById(R.id.educredit_button_row);
        educreditSwitch_bg = (RelativeLayout)rootView.findViewById(R.id.educreditSwitch_bg);
        educredit_button_text = (TextView)rootView.findViewById(R.id.educredit_button_text);
        educreditSwitch = (Switch)rootView.findViewById(R.id.educreditSwitch);
        // The credit row is hidden here and nothing else in this class shows it again, though it
        // is still themed and given a font.
        educredit_button_row.setVisibility(View.GONE);
        showwatchedvideo_button_row = (RelativeLayout)rootView.findViewById(R.id.showwatchedvideo_button_row);
        showwatchedSwitch_bg = (RelativeLayout)rootView.findViewById(R.id.showwatchedSwitch_bg);
        showwatchedvideo_button_text = (TextView)rootView.findViewById(R.id.showwatchedvideo_button_text);
        showwatchedSwitch = (Switch)rootView.findViewById(R.id.showwatchedSwitch);
        showsubtitle_button_row = (RelativeLayout)rootView.findViewById(R.id.showsubtitle_button_row);
        showsubtitleSwitch_bg = (RelativeLayout)rootView.findViewById(R.id.showsubtitleSwitch_bg);
        showsubtitle_button_text = (TextView)rootView.findViewById(R.id.showsubtitle_button_text);
        showsubtitleSwitch = (Switch)rootView.findViewById(R.id.showsubtitleSwitch);
        rate_on_playstore_button_row = (RelativeLayout)rootView.findViewById(R.id.rate_playstore_button_row);
        rate_playstore_button_text = (TextView)rootView.findViewById(R.id.rate_playstore_button_text);
        rate_playstore_disclouser_image = (ImageView)rootView.findViewById(R.id.rate_playstore_disclouser_image);
        managedownload_button_row = (RelativeLayout)rootView.findViewById(R.id.managedownload_button_row);
        managedownload_button_text = (TextView)rootView.findViewById(R.id.managedownload_button_text);
        managedownload_disclouser_image = (ImageView)rootView.findViewById(R.id.managedownload_disclouser_image);
        // Hidden like the credit row; its click listener is still attached in loadDrawerView.
        managedownload_button_row.setVisibility(View.GONE);
        livehelp_button_row = (RelativeLayout)rootView.findViewById(R.id.livehelp_button_row);
        livehelp_button_text = (TextView)rootView.findViewById(R.id.livehelp_button_text);
        livehelp_disclouser_image = (ImageView)rootView.findViewById(R.id.livehelp_disclouser_image);
        invite_manager_button_row = (RelativeLayout)rootView.findViewById(R.id.invite_manager_button_row);
        invite_manager_button_text = (TextView)rootView.findViewById(R.id.invite_manager_button_text);
        invite_manager_disclouser_image = (ImageView)rootView.findViewById(R.id.invite_manager_disclouser_image);
        settings_close_button = (ImageView)rootView.findViewById(R.id.settings_close_button);

        // Inflated with a null parent because the view goes into a dialog rather than into this
        // fragment's layout.
        common_loader_block = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.loader_layout_one, null);
        common_time_spinner = (ImageView)common_loader_block.findViewById(R.id.time_spinner);
        // The spin animation starts right away, so it is already running when the dialog is shown.
        common_time_spinner.startAnimation(Utils.getInstance().getAnimSpinner());
        common_loading_dialog = new AlertDialog.Builder(getActivity()).setView(common_loader_block).setCancelable(false).create();

        // This sets only the visible state; loadDrawerView runs the same check again and also
        // hides the row when the user does not qualify.
        if(loggedInUser != null && loggedInUser._is_salesrepresentative == 1)
            invite_manager_button_row.setVisibility(View.VISIBLE);

        // Must run after every findViewById above, because it reads and changes those fields.
        loadDrawerView();

        // The same receiver handles both actions. Registering through the application context's
        // LocalBroadcastManager ties it to this process only, and onDestroyView removes it through
        // the same manager.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver, new IntentFilter("app_setting_downloaded"));
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver, new IntentFilter("drawer_userdata_downloaded"));

        return rootView;
    }

    /**
     * Dispatches on the intent action. Any other action that reaches it is ignored.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(context != null)
            {
                // Only re-reads the chat-support flag through refresh_drawer; theme colours and
                // switches are not rebuilt.
                if (intent.getAction().equals("app_setting_downloaded"))
                {
                    refresh_drawer();
                }
                else if (intent.getAction().equals("drawer_userdata_downloaded"))
                {
                    // The user is logged before and after the reload so the subtitle, credit and
                    // watched flags can be compared in the log.
                    if (loggedInUser != null)
                        Log.d("drawerFrag", "onReceive: 1 : "+loggedInUser._showsubtitle+" : "+loggedInUser._clickforcredit+" : "+loggedInUser._showwatched);
                    // Only the field is replaced. The switch runnables read this field at the
                    // moment they run, so switches already set keep their state until
                    // loadDrawerView runs again.
                    loggedInUser = db.getUser();
                    if (loggedInUser != null)
                        Log.d("drawerFrag", "onReceive: 2 : "+loggedInUser._showsubtitle+" : "+loggedInUser._clickforcredit+" : "+loggedInUser._showwatched);
                }
            }
        }
    };

    /**
     * The theme is loaded first because all listener wiring depends on it. If get_beautyTheme
     * returns null, only fonts are set, and refresh_page_theme then skips everything because it
     * checks the same field.
     */
    public void loadDrawerView()
    {
        beautyThemeData = dataAccess.get_beautyTheme();
        if (beautyThemeData != null)
        {
            // The cover art from the theme is used as the brand logo.
            imageLoader.DisplayImage(beautyThemeData.coverart, brand_logo_image);

            // Repeats the check made in onCreateView so the row is hidden as well as shown,
            // matching the current user.
            if(loggedInUser != null && loggedInUser._is_salesrepresentative == 1)
                invite_manager_button_row.setVisibility(View.VISIBLE);
            else
                invite_manager_button_row.setVisibility(View.GONE);

            // The listener is attached whatever the row's visibility, but a GONE row cannot be
            // clicked, so in practice it only fires while the sales-representative check above
            // holds.
            invite_manager_button_row.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String invite_manager_url = Constants.BF_INVITE_MANAGER_URL;
                    // Placeholders are filled by plain string replacement. For a template
                    // containing user_id=%@&token=%@ and user id 42, this step gives
                    // user_id=42&token=%@, and the next replace fills in the token.
                    invite_manager_url = invite_manager_url.replace("user_id=%@", "user_id=" + loggedInUser._user_id);
                    // logged before the token is filled in
                    String loggable_url = invite_manager_url;
                    invite_manager_url = invite_manager_url.replace("token=%@", "token=" + loggedInUser._token);

                    Log.d("invite_manager_button", "" + loggable_url);

                    // An ACTION_VIEW intent with an http or https URI is handled by whatever
                    // browser the device offers.
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(invite_manager_url));
                    startActivity(intent);

                    // The event is logged after startActivity returns, so it is recorded even
                    // while the browser opens.
                    dataAccess.logEvents("opened_manager_invitation_page", "User opened manager invitation page", ""+loggedInUser._user_id);
                }
            });

            // The cast assumes the hosting activity is MainActivity; any other host would throw
            // ClassCastException here.
            managedownload_button_row.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ((MainActivity)getActivity()).load_activity_manage_download_settings();
                }
            });

            livehelp_button_row.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Orientation is locked to portrait on the hosting activity before the chat
                    // screen opens, and nothing in this class releases it.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    VisitorInfo visitorInfo;
                    // Check if user was logged in
                    if (loggedInUser != null)
                    {
                        // The chat visitor is identified by the stored first name, last name and
                        // email.
                        visitorInfo = new VisitorInfo.Builder().name(loggedInUser._firstname + " " + loggedInUser._lastname).email(loggedInUser._email).build();

                        dataAccess.logEvents("opened_live_chat_from_settings", "User opened live chat page from settings", ""+loggedInUser._user_id);
                    }
                    else
                    {
                        // A visitor who is not logged in is labelled by device brand and model,
                        // for example "Brand (Model)", with an empty email.
                        visitorInfo = new VisitorInfo.Builder().name(Build.BRAND + " (" + Build.MODEL + ")").email("").build();
                    }
                    // Visitor info is set before the chat activity starts so that the chat screen
                    // picks it up.
                    ZopimChat.setVisitorInfo(visitorInfo);

                    startActivity(new Intent(getActivity().getApplicationContext(), ZopimChatActivity.class));
                }
            });

            rate_on_playstore_button_row.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    final String appPackageName = getActivity().getApplicationContext().getPackageName(); // getPackageName() from Context or Activity object
                    try
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    }
                    catch (ActivityNotFoundException anfe)
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }

                    if(loggedInUser != null)
                    {
                        dataAccess.logEvents("opened_reviews_from_settings", "User opened reviews from settings", "" + loggedInUser._user_id);
                    }
                }
            });

            // post queues the work on the view's message queue, so it runs after the current
            // layout pass on the UI thread. The initial state is set before the listener is
            // attached, so this setChecked call does not send a settings update.
            showsubtitleSwitch.post(new Runnable() {
                @Override
                public void run() {
                    // Reads loggedInUser as it stands when the runnable runs, not as it was when
                    // loadDrawerView was called.
                    if(loggedInUser._showsubtitle == 1)
                    {
                        showsubtitleSwitch.setChecked(true);
                        // The on state tints both the track and the row background with
                        // common_switch_on. The off state tints the track with common_switch_off
                        // and the background with common_switch_knob.
                        showsubtitleSwitch.getTrackDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_on), PorterDuff.Mode.MULTIPLY);
                        switch_background_subtitle.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_switch_on), PorterDuff.Mode.MULTIPLY));
                        showsubtitleSwitch_bg.setBackground(switch_background_subtitle);
                    }
                    else
                    {
                        showsubtitleSwitch.setChecked(false);
                        showsubtitleSwitch.getTrackDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_off), PorterDuff.Mode.MULTIPLY);
                        switch_background_subtitle.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY));
                        showsubtitleSwitch_bg.setBackground(switch_background_subtitle);
                    }

                    // Attached only after the initial setChecked, so only changes made by the user
                    // reach updateSettings.
                    showsubtitleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                        {
                            // The setting is sent as the string "1" or "0", matching the 1 that
                            // _showsubtitle is compared with above.
                            String show_subtitle_value = "0";
                            if (isChecked)
                            {
                                show_subtitle_value = "1";
                                showsubtitleSwitch.getTrackDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_on), PorterDuff.Mode.MULTIPLY);
                                switch_background_subtitle.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_switch_on), PorterDuff.Mode.MULTIPLY));
                                showsubtitleSwitch_bg.setBackground(switch_background_subtitle);
                            }
                            else
                            {
                                show_subtitle_value = "0";
                                showsubtitleSwitch.getTrackDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_off), PorterDuff.Mode.MULTIPLY);
                                switch_background_subtitle.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY));
                                showsubtitleSwitch_bg.setBackground(switch_background_subtitle);
                            }

                            // Only the server-side setting is updated here; loggedInUser keeps its
                            // old value until drawer_userdata_downloaded reloads it.
                            dataAccess.updateSettings("show_subtitle", show_subtitle_value);
                        }
                    });
                }
            });

            // Same pattern as the subtitle switch: set the state from the stored flag, tint, then
            // attach the listener so the first setChecked is not sent.
            showwatchedSwitch.post(new Runnable() {
                @Override
                public void run() {
                    if(loggedInUser._showwatched == 1)
                    {
                        showwatchedSwitch.setChecked(true);
                        showwatchedSwitch.getTrackDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_on), PorterDuff.Mode.MULTIPLY);
                        switch_background_watched.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_switch_on), PorterDuff.Mode.MULTIPLY));
                        showwatchedSwitch_bg.setBackground(switch_background_watched);
                    }
                    else
                    {
                        showwatchedSwitch.setChecked(false);
                        showwatchedSwitch.getTrackDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_off), PorterDuff.Mode.MULTIPLY);
                        switch_background_watched.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY));
                        showwatchedSwitch_bg.setBackground(switch_background_watched);
                    }

                    showwatchedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                        {
                            String show_watched_value = "0";
                            if (isChecked)
                            {
                                show_watched_value = "1";
                                showwatchedSwitch.getTrackDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_on), PorterDuff.Mode.MULTIPLY);
                                switch_background_watched.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_switch_on), PorterDuff.Mode.MULTIPLY));
                                showwatchedSwitch_bg.setBackground(switch_background_watched);
                            }
                            else
                            {
                                show_watched_value = "0";
                                showwatchedSwitch.getTrackDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_off), PorterDuff.Mode.MULTIPLY);
                                switch_background_watched.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY));
                                showwatchedSwitch_bg.setBackground(switch_background_watched);
                            }

                            // Sent under the key show_watched as "1" or "0", mirroring the
                            // subtitle switch.
                            dataAccess.updateSettings("show_watched", show_watched_value);
                        }
                    });
                }
            });

            // The listener goes on the logout text view itself, not on its row, so only the text
            // area responds to taps.
            logout_button_text.post(new Runnable()
            {
                @Override
                public void run()
                {
                    logout_button_text.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Utils builds the dialog with the app name as title and the
                            // confirmation message; only the Yes button starts logout.
                            AlertDialog.Builder builder = Utils.getInstance().getDialog(getActivity(),getString(R.string.app_name), getString(R.string.really_want_to_logout), R.drawable.app_icon, true);
                            builder.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    ((MainActivity)getActivity()).onLogoutPressed();
                                }
                            });
                            // A null listener makes No simply dismiss the dialog.
                            builder.setNegativeButton(getResources().getString(R.string.No), null);
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            // AlertDialog creates its buttons only when the dialog is shown, so
                            // the fonts can only be applied after show().
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Beautyforce.FONT_NORMAL);

                            // The event is logged when the dialog opens, before the user confirms
                            // or cancels.
                            if(loggedInUser != null)
                            {
                                dataAccess.logEvents("initiated_logout_from_settings", "User selectd to logout from settings", ""+loggedInUser._user_id);
                            }
                        }
                    });
                }
            });

            // Like the other rows, the listener is attached in a posted runnable, so the row does
            // not respond until the queued work has run.
            terms_button_row.post(new Runnable()
            {
                @Override
                public void run()
                {
                    terms_button_row.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Opens the terms screen from this fragment's activity; the drawer
                            // stays on the back stack underneath.
                            Intent termsActivity = new Intent(getActivity(), TermsActivity.class);
                            startActivity(termsActivity);

                            if(loggedInUser != null)
                            {
                                dataAccess.logEvents("opened_terms_from_settings", "User opened terms from settings", "" + loggedInUser._user_id);
                            }
                        }
                    });
                }
            });

            privacy_button_row.post(new Runnable()
            {
                @Override
                public void run()
                {
                    privacy_button_row.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Opens the privacy screen; logging happens after startActivity, as
                            // for terms.
                            Intent policyActivity = new Intent(getActivity(), PrivacyActivity.class);
                            startActivity(policyActivity);

                            if(loggedInUser != null)
                            {
                                dataAccess.logEvents("opened_policy_from_settings", "User opened policy from settings", "" + loggedInUser._user_id);
                            }
                        }
                    });
                }
            });

            settings_close_button.post(new Runnable()
            {
                @Override
                public void run()
                {
                    settings_close_button.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Pops the top entry of the fragment back stack, which removes this
                            // drawer if it was added as that entry.
                            getFragmentManager().popBackStack();
                        }
                    });
                }
            });

            try
            {
                // Looks up this app's own package. Any exception, including a name-not-found
                // error, is printed and version_text keeps its layout text.
                PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                int versionCode = pInfo.versionCode;
                String versionName = pInfo.versionName;
                // Shows the localised Version label followed by the version name, for example
                // "Version 1.2.0".
                version_text.setText(getResources().getString(R.string.Version) + " " + versionName);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        // Fonts are applied even when there is no theme, because they do not depend on theme data.
        set_elements_fonts();
        refresh_page_theme();
    }

    @Override
    public void onResume()
    {
        if (loggedInUser != null)
            Log.d("DrawerFrag", "onResume: "+ loggedInUser._showsubtitle);
        // JSONObject.length() counts keys, so an empty cached settings object triggers a download
        // instead of a refresh.
        if (dataAccess.getDownloadedAppSetting().length() > 0)
        {
            // Applies cached settings immediately; this path does not wait for a broadcast.
            refresh_drawer();
        }
        else
        {
            // fetch fresh data
            dataAccess.downloadAppSetting();
        }

        super.onResume();
    }

    @Override
    public void onDestroyView()
    {
        // Uses the same LocalBroadcastManager instance as the registration in onCreateView, so the
        // receiver is removed from both actions before the views go away.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    /**
     * Only the value 1 shows the row; 0, 2 or any other number hides it.
     */
    private void showLiveHelpRow(int is_chatsupport)
    {
        livehelp_button_row.setVisibility(is_chatsupport == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies the app's normal typeface to each labelled row, including the hidden credit and
     * download rows.
     */
    private void set_elements_fonts()
    {
        privacy_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        livehelp_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        terms_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        educredit_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        showwatchedvideo_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        showsubtitle_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        rate_playstore_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        managedownload_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        logout_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        version_text.setTypeface(Beautyforce.FONT_NORMAL);
        invite_manager_button_text.setTypeface(Beautyforce.FONT_NORMAL);
    }

    /**
     * Every colour comes from a theme string passed through Color.parseColor. Rows use the shared
     * item background, and disclosure arrows are tinted with SRC_ATOP so their shape is kept while
     * the colour is replaced.
     */
    public void refresh_page_theme()
    {
        if (beautyThemeData != null)
        {
            // The page, the header and the separator each take their own theme colour key.
            settings_page_layout.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_page_background));
            settings_page_header.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
            settings_separator_layout.setBackgroundColor(Color.parseColor(beautyThemeData.common_settings_separator));

            version_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_version_text));

            setings_blank_row_2.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
            logout_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
            // Logout text uses its own colour key, while the other row labels reuse the
            // version-text colour.
            logout_button_text.setTextColor(Color.parseColor(beautyThemeData.common_logout_text));
            privacy_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
            privacy_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_version_text));
            privacy_disclouser_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_disclosure_indicator), PorterDuff.Mode.SRC_ATOP));

            terms_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
            terms_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_version_text));
            terms_disclouser_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_disclosure_indicator), PorterDuff.Mode.SRC_ATOP));

            educredit_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
            educredit_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_version_text));

            showwatchedvideo_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
            showwatchedvideo_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_version_text));

            showsubtitle_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
            showsubtitle_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_version_text));

            rate_on_playstore_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
            rate_playstore_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_version_text));
            rate_playstore_disclouser_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_disclosure_indicator), PorterDuff.Mode.SRC_ATOP));

            managedownload_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
            managedownload_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_version_text));
            managedownload_disclouser_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_disclosure_indicator), PorterDuff.Mode.SRC_ATOP));

            livehelp_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
            livehelp_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_version_text));
            livehelp_disclouser_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_disclosure_indicator), PorterDuff.Mode.SRC_ATOP));

            invite_manager_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_background));
            invite_manager_button_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_version_text));
            invite_manager_disclouser_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_disclosure_indicator), PorterDuff.Mode.SRC_ATOP));

            // The close icon is tinted with the navigation bar icon colour.
            settings_close_button.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));

            // Only the thumb tinting is wrapped in try, so an exception here is printed while the
            // colours already applied above remain.
            try
            {
                // MULTIPLY blends the knob colour with the thumb drawable's existing pixels
                // instead of replacing them.
                educreditSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
                showsubtitleSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
                showwatchedSwitch.getThumbDrawable().setColorFilter(Color.parseColor(beautyThemeData.common_switch_knob), PorterDuff.Mode.MULTIPLY);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the cached settings and changes only the live-help row. Missing keys or any parse
     * error leave that row's visibility unchanged, because every exception is caught and printed.
     */
    private void refresh_drawer()
    {
        try
        {
            JSONObject appSettingData = dataAccess.getDownloadedAppSetting();
            if (appSettingData.has("appsetting"))
            {
                JSONObject appSettingDetailsData = appSettingData.getJSONObject("appsetting");
                // Skips the update when is_chatsupport is absent or its value equals the string
                // "null".
                if (appSettingData.getJSONObject("appsetting").has("is_chatsupport") && !appSettingData.getJSONObject("appsetting").get("is_chatsupport").equals("null"))
                {
                    // getInt also accepts a numeric string, so a value of "1" gives 1 and shows
                    // the row, while 0 hides it.
                    int is_chatsupport = appSettingData.getJSONObject("appsetting").getInt("is_chatsupport");
                    showLiveHelpRow(is_chatsupport);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
