/*
 * Builds and drives the app's left navigation drawer: a profile header, a brand chooser, settings
 * rows, an offline banner and a footer. onViewCreated calls initilization, which binds the views,
 * reads the stored user, registers one local broadcast receiver for six actions and reads the
 * cached brand list from disk into dataAccess. Broadcasts then move the flow along:
 * brand_list_set_drawer leads to DisplayAllBrands, and other actions reload the list, the profile
 * or the news page. Picking a brand (selectedBrand) saves it on the user, and load_news_page hands
 * over to MainActivity or starts a download. The fields brandSetCount, SELECTED_BRAND,
 * OLD_BRAND_ID and IS_BANNER_DISMISSED carry state between these handlers.
 */
package com.nm.beautyforce;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

public class LeftDrawerFragment extends Fragment {

    /**
     * Inflated in onCreateView. Every findViewById in initilization goes through it, so
     * initilization can only run once onCreateView has returned, which calling it from
     * onViewCreated guarantees.
     */
    View rootView;
    /**
     * Passed as the caller tag to dataAccess.set_brand_list, updateAllDataForSelectedBrand and the
     * MainActivity loaders, so the receiving code can tell this drawer started the request.
     */
    String fromActivity = "LeftDrawerFragment";
    /**
     * Set in initilization. Both the cached brands file and the per-brand .nit files are looked up
     * under this directory.
     */
    String DOC_DIRECTORY_PATH;
    Dialog spinnerDialog;
    /**
     * Set to 1 when the brand list has exactly one entry and incremented once per row drawn
     * otherwise. A value of exactly 1 makes DisplayAllBrands auto-select the brand and hide the
     * chooser.
     */
    int BRAND_COUNTER;
    CircleImageView profile_picture;
    User loggedInUser;
    /**
     * Read from the FacebookLoginValue preferences and defaults to 0 when the key is absent.
     */
    int facebook_login;
    TextView field_firstname_text, field_level_text, goal_completed_text, version_text, copyright_text, builtby_text, banner_desc_txt, banner_dismiss_btn, my_team_button_text, logout_button_text, notifications_button_text, brand_selector_title, text_view_staging, livehelp_button_text, options_button_text, terms_button_text, privacy_button_text;
    LinearLayout profile_layout, brand_list_container, common_loader_block, offline_banner_container;
    RelativeLayout notifications_button_row,livehelp_button_row, my_team_button_row, options_button_row, logout_button_row;
    BeautyTheme beautyThemeData;
    ProgressBar current_progress;
    DataAccess dataAccess;
    DatabaseHandler db;
    LayoutInflater inflaterData;
    /**
     * Brand id the user had when last synced. selectedBrand passes it to user_switched_brand
     * before overwriting it with the new brand's id, so the application sees the brand being left.
     */
    int OLD_BRAND_ID;
    ImageLoader imageLoader;
    File DOC_DIRECTORY;
    FileCache fileCache;
    AlertDialog confirmationDialog, common_loading_dialog;
    /**
     * The profile image entry is removed from this cache and from fileCache before the image is
     * shown again, so a changed picture is fetched anew.
     */
    MemoryCache memoryCache = new MemoryCache();
    /**
     * Snapshot of network state, taken in initilization and refreshed on connectivity_changed.
     * load_news_page and selectedBrand read it to decide whether to start downloads.
     */
    Boolean isNetConnected;
    /**
     * Example: a screen 1080 px wide gives (int)(0.8 * 1080) = 864.
     */
    int navigationDrawerWidth;
    LinearLayout only_image_layout;
    ImageView setting_img, spinner_image, logout_disclouser_image, my_team_disclouser_image, notifications_disclouser_image, livehelp_disclouser_image, options_disclouser_image,terms_disclouser_image,privacy_disclouser_image;
    /**
     * Gate for the brand_list_set_drawer broadcast. While true, the next such broadcast redraws
     * the brand list. DisplayAllBrands sets it false so that repeated broadcasts are ignored until
     * load_brand_list or load_news_page sets it true again.
     */
    boolean brandSetCount = true;
    ArrayList<AllBrands> AllBrandsData;
    /**
     * Set by the banner's dismiss button. While true, checkConnectivity does not show the banner
     * again. Paths that must force the banner, such as selecting an undownloaded brand offline,
     * reset it to false first.
     */
    boolean IS_BANNER_DISMISSED = false;
    Boolean Selected_brand_flag = false;
    /**
     * Rebuilt on every DisplayAllBrands call with a leading comma; brands 3 and 7 give ",3,7".
     */
    String all_brand_ids;
    RecyclerView recycler_view_navigation;
    /**
     * Set true when a connectivity_changed broadcast arrives and cleared when the user picks a
     * brand.
     */
    Boolean connectivity_changed_flag = false;
    /**
     * Brand chosen by tap or by single-brand auto-selection; null until then. The
     * userdata_downloaded handler reloads the news page when it is set and rereads the brand list
     * when it is null.
     */
    AllBrands SELECTED_BRAND;



    /**
     * Only inflates the layout. All binding waits for onViewCreated, where rootView is ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.left_drawer_fragment_view, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the view hierarchy from onCreateView is in place for
        // the lookups.
        initilization();
    }

    //initilization
    private void initilization() {
        // The runtime storage permission check exists only from API 23. On older devices the
        // permission is granted at install. The request does not wait for the user's answer;
        // initialisation carries on at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.d("PERMISSION", "Permission is not granted");
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
            }
        }
        Utils utils = Utils.getInstance();

        // The drawer width is 80% of the screen width reported by Utils.
        navigationDrawerWidth = (int) (0.8 * utils.getWidth(getActivity()));
        // Mode 0 is Context.MODE_PRIVATE. The stored FBlogin_flag is read into facebook_login a
        // few lines below.
        SharedPreferences sp = getActivity().getSharedPreferences("FacebookLoginValue",0);

        inflaterData = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        facebook_login = sp.getInt("FBlogin_flag",0);
        System.out.println("______pref facebook_login"+facebook_login);
        DOC_DIRECTORY_PATH = utils.getDocDirectoryPath(getActivity());

        fileCache = new FileCache(getActivity().getApplicationContext());
        // The loader view is inflated with no parent and placed into a dialog that cannot be
        // cancelled, so back presses do not dismiss it while it shows.
        common_loader_block = (LinearLayout) inflaterData.inflate(R.layout.loader_layout_one, null);
        common_loading_dialog = new AlertDialog.Builder(getActivity()).setView(common_loader_block).setCancelable(false).create();

        // Initial network state. The offline banner further down is shown from this value.
        isNetConnected = Utils.getInstance().isNetAvailable(getActivity());

        // Locks the host activity to portrait. The live help handler sets this again just before
        // opening chat.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        //locate layout elements
        brand_selector_title = (TextView) rootView.findViewById(R.id.brand_selector_title);
        // The brand selector title gets its font here, not in set_elements_fonts.
        brand_selector_title.setTypeface(Beautyforce.FONT_NORMAL);
        profile_layout = (LinearLayout) rootView.findViewById(R.id.profile_layout);
        field_firstname_text = (TextView) rootView.findViewById(R.id.field_firstname_text);
        profile_picture = (CircleImageView) rootView.findViewById(R.id.profile_picture);
        goal_completed_text = (TextView) rootView.findViewById(R.id.goal_completed_text);
        field_level_text = (TextView) rootView.findViewById(R.id.field_level_text);
        current_progress = (ProgressBar) rootView.findViewById(R.id.current_progress);
        brand_list_container = (LinearLayout) rootView.findViewById(R.id.brand_list_container);

        // Load network images
        imageLoader = new ImageLoader(getActivity().getApplicationContext(),getActivity());
        // Inflate spinner image layout and assign spinner image.
        only_image_layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.only_image_layout,null);
        // The spinner view lives in a detached layout that is not added to rootView here. Its
        // animation starts right away, so it is already spinning when that layout is shown.
        spinner_image = (ImageView) only_image_layout.findViewById(R.id.spinner_image);
        spinner_image.setImageResource(R.drawable.progress_loader);
        spinner_image.startAnimation(utils.getAnimSpinner());
        //locate offline banner related elements
        offline_banner_container = (LinearLayout) rootView.findViewById(R.id.offline_banner_container);
        banner_desc_txt = (TextView) rootView.findViewById(R.id.banner_desc_txt);
        banner_dismiss_btn = (TextView) rootView.findViewById(R.id.banner_dismiss_btn);
        // Hides the banner and records the dismissal. The connectivity_changed handler calls this
        // same listener through performClick.
        banner_dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_banner_container.setVisibility(View.GONE);
                IS_BANNER_DISMISSED = true;
            }
        });

        my_team_button_row = (RelativeLayout) rootView.findViewById(R.id.my_team_button_row);
        notifications_button_row = (RelativeLayout) rootView.findViewById(R.id.notifications_button_row);
        livehelp_button_row = (RelativeLayout) rootView.findViewById(R.id.livehelp_button_row);
        options_button_row = (RelativeLayout) rootView.findViewById(R.id.options_button_row);
        logout_button_row = (RelativeLayout) rootView.findViewById(R.id.logout_button_row);
        my_team_disclouser_image = (ImageView) rootView.findViewById(R.id.my_team_disclouser_image);
        notifications_disclouser_image = (ImageView) rootView.findViewById(R.id.notifications_disclouser_image);
        livehelp_disclouser_image = (ImageView) rootView.findViewById(R.id.livehelp_disclouser_image);
        options_disclouser_image = (ImageView) rootView.findViewById(R.id.options_disclouser_image);
        terms_disclouser_image = (ImageView) rootView.findViewById(R.id.terms_disclouser_image);
        privacy_disclouser_image = (ImageView) rootView.findViewById(R.id.privacy_disclouser_image);
        logout_disclouser_image = (ImageView) rootView.findViewById(R.id.logout_disclouser_image);
        my_team_button_text = (TextView) rootView.findViewById(R.id.my_team_button_text);
        notifications_button_text = (TextView) rootView.findViewById(R.id.notifications_button_text);
        livehelp_button_text = (TextView) rootView.findViewById(R.id.livehelp_button_text);
        options_button_text = (TextView) rootView.findViewById(R.id.options_button_text);
        terms_button_text = (TextView) rootView.findViewById(R.id.terms_button_text);
        privacy_button_text = (TextView) rootView.findViewById(R.id.privacy_button_text);
        version_text = (TextView) rootView.findViewById(R.id.version_text);
        copyright_text = (TextView) rootView.findViewById(R.id.copyright_text);
        builtby_text = (TextView) rootView.findViewById(R.id.builtby_text);
        logout_button_text = (TextView) rootView.findViewById(R.id.logout_button_text);
        text_view_staging = (TextView) rootView.findViewById(R.id.text_view_staging);
        recycler_view_navigation = (RecyclerView) rootView.findViewById(R.id.recycler_view_navigation);



        //database opens
        dataAccess = DataAccess.getInstance(getActivity());
        db = DatabaseHandler.getInstance(getActivity());
        // The user may be null when no user row is stored. The block below then does not run:
        // OLD_BRAND_ID stays 0, the profile header stays empty and the my team row keeps its
        // layout visibility.
        loggedInUser = db.getUser();

        if (loggedInUser != null) {
            OLD_BRAND_ID = loggedInUser._brand_id;
            updateProfileData();
            my_team_button_row.setVisibility(View.VISIBLE);
        }


        //Alert dialog asking the user to check the email and confirm.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(Beautyforce.FONT_NORMAL(getString(R.string.app_name))).setMessage(Beautyforce.FONT_NORMAL(getString(R.string.check_email_and_confirm))).setIcon(R.drawable.app_icon).setNegativeButton(getResources().getString(R.string.Ok), null);
        confirmationDialog = dialogBuilder.create();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);    // the view is made anew when the user comes back from options or notifications
        // One receiver object serves all six actions below; onReceive switches on the intent
        // action to route each one.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter("all_brands_downloaded"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter("all_data_downloaded_for_brands"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter("brand_list_set_drawer"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter("userdata_downloaded"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter("connectivity_changed"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter("update_profile_data"));

        // The brand list is read from disk only while the shared NO_BRAND_SELECTED_FLAG is false.
        // DisplayAllBrands clears that flag when exactly one brand exists.
        if (!Constants.NO_BRAND_SELECTED_FLAG) {
            load_brand_list();
        }
        // Tapping the profile header opens ProfileActivity. An update_profile_data broadcast later
        // refreshes this header.
        profile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profilePageActivity = new Intent(getActivity(), ProfileActivity.class);
                startActivity(profilePageActivity);
            }
        });
        // The my team row is made visible above only when a user is stored, but this listener is
        // attached either way.
        my_team_button_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Intent myBusinessIntent = new Intent(getActivity(), MyBusinessActivity.class);
                        startActivity(myBusinessIntent);
            }
        });
        livehelp_button_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orientation is locked again before the chat screen starts, so the drawer stays
                // portrait when the user comes back.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                VisitorInfo visitorInfo = null;
                // A logged-in user is identified to the chat SDK by full name and email, and the
                // open is logged under their id. Without a user, the device brand and model, for
                // example "Brand (Model)", stand in for the name, and the email is empty.
                if (loggedInUser != null) {
                     visitorInfo = new VisitorInfo.Builder().name(loggedInUser._firstname + " " + loggedInUser._lastname).email(loggedInUser._email).build();
                    dataAccess.logEvents("opened_live_chat_from_settings", "User opened live chat page from settings", loggedInUser._user_id + "");
                } else {
                     visitorInfo = new VisitorInfo.Builder().name(android.os.Build.BRAND + " (" + android.os.Build.MODEL + ")").email("").build();
                }
                ZopimChat.setVisitorInfo(visitorInfo);
                // The chat activity is started from the application context, not from the
                // fragment's activity.
                startActivity(new Intent(getActivity().getApplicationContext(), ZopimChatActivity.class));
            }
        });
        // The logout listener and the listeners below are attached inside post(), so they are set
        // when the row's message queue runs the Runnable, after initilization has returned.
        logout_button_row.post(new Runnable() {
            @Override
            public void run() {
                logout_button_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming calls MainActivity.onLogoutPressed, which assumes the host
                        // activity is a MainActivity; the cast throws under any other host.
                        AlertDialog.Builder alertDialogBuilder = Utils.getInstance().getDialog(getActivity(), getString(R.string.app_name), getString(R.string.really_want_to_logout), R.drawable.app_icon, true);
                        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                    ((MainActivity) getActivity()).onLogoutPressed();
                            }
                        });
                        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.No), null);

                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        // Fonts are set on the buttons only after show(), because the buttons can
                        // be fetched with getButton only once the dialog has been created.
                        alertDialog.show();
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Beautyforce.FONT_NORMAL);
                        // The logout attempt is logged only when a user is known, since the event
                        // needs a user id.
                        if (loggedInUser != null) {
                            dataAccess.logEvents("initiated_logout_from_settings", "User selectd to logout from settings", loggedInUser._user_id + "");
                        }
                    }
                });
            }
        });
        /*Show terms of use. */
        terms_button_text.post(new Runnable() {
            @Override
            public void run() {
                terms_button_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent termsIntent = new Intent(getActivity(), TermsActivity.class);
                        startActivity(termsIntent);
                        // Opening the terms is logged only when a user is stored.
                        if (loggedInUser != null) {
                            dataAccess.logEvents("opened_terms_from_settings", "User opened terms from settings", loggedInUser._user_id + "");
                        }
                    }
                });
            }
        });
        /*Show privacy policy. */
        privacy_button_text.post(new Runnable() {
            @Override
            public void run() {
                privacy_button_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent privacyIntent = new Intent(getActivity(), PrivacyActivity.class);
                        startActivity(privacyIntent);
                        // Opening the privacy policy is logged only when a user is stored.
                        if (loggedInUser != null) {
                            dataAccess.logEvents("opened_policy_from_settings", "User opened policy from settings", loggedInUser._user_id + "");
                        }
                    }
                });
            }
        });
        options_button_row.post(new Runnable() {
            @Override
            public void run() {
                options_button_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentManager optionsManager = getFragmentManager();
                        Fragment optionsScreen = optionsManager.findFragmentByTag("rightDrawerFragment");

                        optionsScreen = new RightDrawerFragment();


                        // Replaces the whole left_drawer container with the options fragment.
                        // Because the transaction is on the back stack, pressing back restores
                        // this drawer and rebuilds its view.
                        FragmentTransaction transaction = optionsManager.beginTransaction();
                        transaction.replace(R.id.left_drawer, optionsScreen, "rightDrawerFragment");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                });
            }
        });
        notifications_button_row.post(new Runnable() {
            @Override
            public void run() {
                notifications_button_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentManager mManager = getFragmentManager();
                        Fragment mFragment = mManager.findFragmentByTag("notificationsSettingsFragment");

                        mFragment = new NotificationsSettingsFragment();


                        // The same replace-and-back-stack pattern as the options row, with the
                        // notifications settings fragment under its own tag.
                        FragmentTransaction transaction = mManager.beginTransaction();
                        transaction.replace(R.id.left_drawer, mFragment, "notificationsSettingsFragment");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                });
            }
        });
        // Offline at start: the banner is forced visible and any earlier dismissal is forgotten.
        if (!isNetConnected) {
            IS_BANNER_DISMISSED = false;
            offline_banner_container.setVisibility(View.VISIBLE);
        }
        /*Show version of the app in which app is running currently*/
        try {
            // Reads versionName from the package manager. If the lookup throws, the trace is
            // printed and version_text keeps its layout text.
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            version_text.setText(getResources().getString(R.string.Version) + " " + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*Show copyright text. */
        copyright_text.setText(Constants.COPYRIGHTS_TEXT + " " + Calendar.getInstance().get(Calendar.YEAR) + " " + Constants.LOREAL_CANADA_CORPORATION);
        /*Show built by text. */
        builtby_text.setText(Constants.BUILT_BY);

        // The staging label is shown only when the base URL constant equals the development
        // constant, and is hidden otherwise.
        if (Constants.BF_BASE_URL.equals(Constants.DEVELOPMENT)) {
            text_view_staging.setVisibility(View.VISIBLE);
        }else{
            text_view_staging.setVisibility(View.GONE);
        }

        // Refresh fonts
        set_elements_fonts();

        // Set brand type colors
        refresh_page_theme();
    }

    /*Apply the app font to the elements*/
    private void set_elements_fonts() {

        // Applies the shared normal font to the banner, profile, menu and footer text views.
        // brand_selector_title is handled in initilization.
        banner_desc_txt.setTypeface(Beautyforce.FONT_NORMAL);
        banner_dismiss_btn.setTypeface(Beautyforce.FONT_NORMAL);
        field_firstname_text.setTypeface(Beautyforce.FONT_NORMAL);
        goal_completed_text.setTypeface(Beautyforce.FONT_NORMAL);
        field_level_text.setTypeface(Beautyforce.FONT_NORMAL);
        my_team_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        notifications_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        livehelp_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        options_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        terms_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        privacy_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        version_text.setTypeface(Beautyforce.FONT_NORMAL);
        copyright_text.setTypeface(Beautyforce.FONT_NORMAL);
        builtby_text.setTypeface(Beautyforce.FONT_NORMAL);
        logout_button_text.setTypeface(Beautyforce.FONT_NORMAL);
    }

    // Get theme based on the brand type
    public void refresh_page_theme(){
        // Both the theme from dataAccess and the stored user must be present. If either is null,
        // every color is left as the layout defines it. Each field holds a color string given to
        // Color.parseColor.
        beautyThemeData = dataAccess.get_beautyTheme();
        loggedInUser = db.getUser();
        if(beautyThemeData!=null && loggedInUser!=null) {
            // Set that colors to all elements of the layout
            current_progress.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.profile_monthly_progress_background), PorterDuff.Mode.SRC_IN));
            field_firstname_text.setTextColor(Color.parseColor(beautyThemeData.profile_text_field_text));
            field_level_text.setTextColor(Color.parseColor(beautyThemeData.profile_level_color));
            goal_completed_text.setTextColor(Color.parseColor(beautyThemeData.profile_monthly_progress_text_color));
            brand_selector_title.setTextColor(Color.parseColor(beautyThemeData.common_logout_text));
            try{
                // The try covers only the cast and the layer lookup: a progress drawable that is
                // not a LayerDrawable, or has no progress layer, is logged and the rest of the
                // theming still runs.
                LayerDrawable layerDrawable = (LayerDrawable) current_progress.getProgressDrawable();
                // Tinting only the android.R.id.progress layer lets the fill color differ from the
                // background color applied to the whole drawable earlier.
                Drawable drawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.profile_monthly_progress_color), PorterDuff.Mode.SRC_IN));
            }catch(Exception e){
                e.printStackTrace();
            }

            my_team_button_text.setTextColor(Color.parseColor(beautyThemeData.common_logout_text));
            // SRC_ATOP tints the icon's opaque pixels and leaves its transparent areas clear.
            my_team_disclouser_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_disclosure_indicator), PorterDuff.Mode.SRC_ATOP));
            livehelp_button_text.setTextColor(Color.parseColor(beautyThemeData.common_logout_text));
            livehelp_disclouser_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_disclosure_indicator), PorterDuff.Mode.SRC_ATOP));
            options_button_text.setTextColor(Color.parseColor(beautyThemeData.common_logout_text));
            options_disclouser_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_disclosure_indicator), PorterDuff.Mode.SRC_ATOP));
            logout_button_text.setTextColor(Color.parseColor(beautyThemeData.common_logout_text));
            logout_disclouser_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_disclosure_indicator), PorterDuff.Mode.SRC_ATOP));
            privacy_button_text.setTextColor(Color.parseColor(beautyThemeData.common_logout_text));
            terms_button_text.setTextColor(Color.parseColor(beautyThemeData.common_logout_text));
            version_text.setTextColor(Color.parseColor(beautyThemeData.common_logout_text));
            copyright_text.setTextColor(Color.parseColor(beautyThemeData.common_logout_text));
            builtby_text.setTextColor(Color.parseColor(beautyThemeData.common_logout_text));
        }
    }

    /**
     * Reloads the user from the database and fills the header with picture, full name, level,
     * progress bar and goal text. Nothing changes when no user is stored.
     */
    public void updateProfileData() {
        loggedInUser = db.getUser();
        if (loggedInUser != null) {

            // A picture path longer than five characters counts as set. A shorter path clears the
            // cache entries and shows the choose_pic placeholder.
            if (loggedInUser._profilepicturepath.length() > 5) {
                // Cache keys are base URL plus path, so this eviction makes the loader fetch the
                // picture again instead of showing an older cached copy.
                memoryCache.remove(Constants.BF_BASE_URL + loggedInUser._profilepicturepath);
                fileCache.remove(Constants.BF_BASE_URL + loggedInUser._profilepicturepath);
                Log.d("PrifileFragment", "imageLoader.DisplayImage");

                // When API_STAGE is 1 the base URL is prefixed to the path; otherwise the stored
                // path is used as it is.
                String s= (Constants.API_STAGE==1)?(Constants.BF_BASE_URL + loggedInUser._profilepicturepath):(loggedInUser._profilepicturepath);
                imageLoader.DisplayImage(s, profile_picture);
                } else {
                memoryCache.remove(Constants.BF_BASE_URL + loggedInUser._profilepicturepath);
                fileCache.remove(Constants.BF_BASE_URL + loggedInUser._profilepicturepath);
                profile_picture.setImageDrawable(getResources().getDrawable(R.drawable.choose_pic));
            }
            field_firstname_text.setText(loggedInUser._firstname + " " + loggedInUser._lastname);
            // Progress above 0 shows the level label and the bar. At 0 or below both are hidden,
            // and the goal text visibility is left as it was.
            if (loggedInUser._current_progress > 0) {
                field_level_text.setVisibility(View.VISIBLE);
                current_progress.setVisibility(View.VISIBLE);
                field_level_text.setText("Lv " + loggedInUser._current_level);
                current_progress.setProgress(loggedInUser._current_progress);
                // Example: progress 85 shows the goal completed text, while 80 hides it, because
                // the test is strictly greater than 80.
                if(loggedInUser._current_progress>80){
                    goal_completed_text.setVisibility(View.VISIBLE);
                }
                else{

                    goal_completed_text.setVisibility(View.GONE);
                }
            } else {

                field_level_text.setVisibility(View.GONE);
                current_progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets brandSetCount to true first, so the next brand_list_set_drawer broadcast redraws the
     * list. Then it reads the cached brands file under DOC_DIRECTORY_PATH.
     */
    public void load_brand_list() {
        brandSetCount = true;
        Log.d("brand_chooser", "load_brand_list: 1 ");
        String result = "";
        try {
                File file = new File(DOC_DIRECTORY_PATH + "/" + Constants.BF_BRANDS_FILE_NAME);
                FileInputStream fIn = new FileInputStream(file);
                BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
                StringBuilder out = new StringBuilder();
                String aDataRow = "";
                // Reads line by line and adds a newline after each, so the text keeps its line
                // structure plus a trailing newline.
                while ((aDataRow = myReader.readLine()) != null) {
                    out.append(aDataRow).append('\n');
                }
                result = out.toString();
                fIn.close();
                Log.i("File_Reading_stuff", "success = " + result);
                // A file that is empty or only whitespace does nothing. Any exception, such as the
                // file not existing, is silently dropped, and the current list stays as it is.
                if (result.trim().length() > 0) {
                    Log.d("brand_chooser", "load_brand_list: 2");
                    // First requests a fresh brand download, then hands the cached text to
                    // dataAccess, tagged with this fragment's name.
                    dataAccess.downloadUserAllBrands("");
                    dataAccess.set_brand_list(result, fromActivity);
                }

        } catch (Exception e) {

        }
    }

    /**
     * Draws one tappable row per brand, or auto-selects when there is only one, and records all
     * brand ids. It returns at once when the fragment is detached, since the inflation and casts
     * below need an activity.
     */
    public void DisplayAllBrands(final ArrayList<AllBrands> response) {

        if(this.getActivity()== null){
            return;
        }
        // Clearing the gate means further brand_list_set_drawer broadcasts are ignored until
        // something sets brandSetCount true again.
        brandSetCount = false;
        // Old rows are removed first, so repeated calls do not stack duplicates.
        brand_list_container.removeAllViews();
        brand_list_container.requestLayout();
        loggedInUser = db.getUser();
        Log.d("BrandsData_size1", response.size() + "");
        // A single brand draws no rows. The counter is set to 1, which leads to the auto-select
        // branch below. An empty list draws nothing and leaves the counter unchanged.
        if (response.size() == 1) {
            BRAND_COUNTER = 1;
        } else if (response.size() > 1) {

            // Each row inflates left_drawer_brand_list and holds the brand logo, an item count
            // badge and a click listener.
            for (int brandsCount = 0; brandsCount < response.size(); brandsCount++) {
                final AllBrands brand = response.get(brandsCount);
                Log.d("brand_id1", brand._id + "");
                BRAND_COUNTER++;
                LinearLayout brandItem = (LinearLayout) (LayoutInflater.from(getActivity()).inflate(R.layout.left_drawer_brand_list, null));
                LinearLayout image_layout = (LinearLayout) brandItem.findViewById(R.id.image_layout);
                ImageView brand_item_image = (ImageView) brandItem.findViewById(R.id.brand_item_image);
                TextView text_view = (TextView) brandItem.findViewById(R.id.text_count);



                Log.d("SelectBrandActivity1", "imageLoader.DisplayImage " + brand._id);
                Log.d("brand_image1", brand._thumbnail + "");

                String s = brand.sidebar_logo_selected_brand;
                String s1 = brand.sidebar_logo_unselected_brand;


                // A brand other than the user's current one is shown greyed: saturation 0 and
                // alpha 0.7, with the unselected logo. The current brand gets full color, alpha 1
                // and the selected logo. Comparing against the user means the user must be
                // non-null here.
                if (loggedInUser._brand_id != brand._id) {
                    // Grey out brands other than the user's current one
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    brand_item_image.setColorFilter(filter);
                    brand_item_image.setAlpha(0.7f);
                    imageLoader.DisplayImage(s1, brand_item_image);

                } else {
                    brand_item_image.setColorFilter(null);
                    brand_item_image.setAlpha(1.0f);
                    imageLoader.DisplayImage(s, brand_item_image);

                }

                System.out.println("____brand._items_count1" + brand._items_count + "________text_count" + text_view);
                //Show the brand item count.
                if (brand._items_count > 0) {
                    text_view.setVisibility(View.VISIBLE);
                    text_view.setText(Integer.toString(brand._items_count));
                    text_view.setTypeface(Beautyforce.FONT_NORMAL);

                }
                // The loop's final brand variable is captured, so each row selects its own brand.
                brandItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        selectedBrand(brand);
                        // Selected brand operation
                    }
                });
                brandItem.requestLayout();
                brand_list_container.addView(brandItem);
            }
            // The list display is logged only when there were several brands, under the stored
            // user's id.
            dataAccess.logEvents("displayed_brands", "Displayed brands page to user", loggedInUser._user_id + "");
        }

        Log.d("BRAND_COUNTER", "" + BRAND_COUNTER);
        // With exactly one brand the user gets no choice. The chooser is hidden, the brand is
        // saved on the user and sent to the server by name, and the news page loads. Example: a
        // single brand with id 4 sets _brand_id to 4 and calls load_news_page with that brand.
        if (BRAND_COUNTER == 1) {
            Constants.NO_BRAND_SELECTED_FLAG = false;
            Selected_brand_flag = true;
            brand_selector_title.setVisibility(View.INVISIBLE);
            brand_list_container.setVisibility(View.INVISIBLE);

            SELECTED_BRAND = response.get(0);
            loggedInUser._brand_id = SELECTED_BRAND._id;
            // load_news_page reads this field as its brand count, and the value 1 sends it down
            // the first-load path that loads both the theme and the library.
            loggedInUser._access_to_other_brands = 1;
            db.updateUser(loggedInUser);
            dataAccess.updateUserBrand(SELECTED_BRAND._name);
            Log.d("brand_id_set_db_2", SELECTED_BRAND._id + "");
            Log.d("load_news_page", "if(BRAND_COUNTER==1)");
            load_news_page(SELECTED_BRAND);
        } else {
            // With several brands, the title and rows stay visible for the user to choose from.
            brand_selector_title.setVisibility(View.VISIBLE);
            brand_list_container.setVisibility(View.VISIBLE);
        }
        brand_list_container.requestLayout();

        all_brand_ids = "";
        //Collect the ids of all brands as a comma-separated string.
        for (int i = 0; i < response.size(); i++) {
            AllBrands brand = response.get(i);
            // Example: brands 3 and 7 give ",3,7".
            all_brand_ids = all_brand_ids + ("," + brand._id);
        }

    }
    /**
     * Uses the shared Constants.IS_ONLINE, not isNetConnected. Online hides the banner. Offline
     * shows it unless the user dismissed it. It returns the same flag, which selectedBrand uses.
     */
    public boolean checkConnectivity() {
        try {
            if (Constants.IS_ONLINE) {
                offline_banner_container.setVisibility(View.GONE);
            } else if (!IS_BANNER_DISMISSED) {
                offline_banner_container.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Constants.IS_ONLINE;
    }
    /**
     * A single receiver for all actions registered in initilization. Most branches catch and print
     * exceptions, so a missing user or brand does not stop later broadcasts.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // A fresh brand list on disk is read again, which also resets the display gate.
                case "all_brands_downloaded":
                    Log.d("brand_chooser",  "all_brands_downloaded: broadcast ");
                    load_brand_list();
                    break;

                case "all_data_downloaded_for_brands":
                    Log.d("broadcast",  "all_data_downloaded_for_brands: ");
                    try {
                    // The news page is reloaded only when exactly one brand was downloaded. A null
                    // list or a null SELECTED_BRAND throws inside the try and is printed.
                    int s = dataAccess.get_downloadedAllBrandsData().size();
                    if (s == 1) {
                        load_news_page(SELECTED_BRAND);
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "brand_list_set_drawer":
                    Log.d("broadcast1",  "brand_list_set: ");
                    System.out.println("__________brandSetCount1"+brandSetCount);
                    try {
                            // Runs only while the gate is open. A non-empty list is drawn. A null
                            // or empty one makes load_brand_list read the file again, which passes
                            // the text back to dataAccess.
                            if (brandSetCount) {
                            AllBrandsData = dataAccess.get_downloadedAllBrandsData();
                            Log.d("AllBrandsData1", AllBrandsData + "");
                            if (AllBrandsData != null && AllBrandsData.size() > 0) {
                                Log.d("brandListSetReceiver", "called");
                                DisplayAllBrands(AllBrandsData);
                            } else {
                                load_brand_list();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "userdata_downloaded":
                    Log.d("broadcast",  "userdata_downloaded: ");
                    try {
                        loggedInUser = db.getUser();
                        // Keeps OLD_BRAND_ID in step with the brand stored on the user. A null
                        // user throws here and the exception is printed.
                        if (OLD_BRAND_ID != loggedInUser._brand_id) {
                            OLD_BRAND_ID = loggedInUser._brand_id;
                        }
                        // Once a brand is known, the news page reloads for it; before that, the
                        // brand list is read again.
                        if(SELECTED_BRAND !=null){
                            Log.d("userDataDownloadRec", "selected brand not null");
                            Log.d("load_news_page", "userDataDownloadReceiver");
                            load_news_page(SELECTED_BRAND);
                        }else{
                            Log.d("userDataDownloadRec", "selected brand null");
                            load_brand_list();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "connectivity_changed":
                    // Pressing the dismiss button hides the banner and sets IS_BANNER_DISMISSED,
                    // so checkConnectivity will not show it again until some path resets the flag.
                    if (offline_banner_container.getVisibility() == View.VISIBLE) {
                        banner_dismiss_btn.performClick();
                    }
                    // Refreshes the network snapshot before reloading the brand list.
                    isNetConnected = Utils.getInstance().isNetAvailable(context);
                    load_brand_list();
                    connectivity_changed_flag = true;
                    break;

                case "update_profile_data":
                    // Theme colors first, then profile values, then the brand list, so the header
                    // is repainted with the current theme.
                    refresh_page_theme();
                    updateProfileData();
                    load_brand_list();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Opens the content for a brand, using the data already on disk when present, otherwise
     * downloading it when online. It returns when detached and reopens the brand list gate.
     */
    public void load_news_page(final AllBrands brand) {
        if(this.getActivity()== null){
            return;
        }
        brandSetCount=true;
        Log.d("load_news_page", "loaded brand : " + brand._id);

        loggedInUser = db.getUser();
        int brand_count = 0;
        // Builds the per-brand file name from a fixed prefix and the brand id; brand 12 gives
        // "<doc dir>/beautyforce7.thm_12.nit". Whether this file exists picks the branch below.
        File brandNitFile = new File(DOC_DIRECTORY_PATH + "/beautyforce7.thm" + "_" + brand._id + ".nit");
        try {
            // With no stored user, the exception is printed and brand_count stays 0, which skips
            // both MainActivity loaders below.
            brand_count = loggedInUser._access_to_other_brands;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (brandNitFile.exists()) {
            Log.d("load_news_page", "loaded brand : BRAND_COUNT: " + brand_count);
            // When the file exists and the device is online, a data refresh and a library download
            // for this brand are requested before the view is switched.
            if (isNetConnected) {
                dataAccess.updateAllDataForSelectedBrand(String.valueOf(brand._id), "");
                dataAccess.downloadLibraryData(brand._id,Constants.SOURCE_SELECT_BRAND_ACTIVITY);
            }
            // With a count of 1, the theme and library load once: LOAD_NEWS_FLAG is set afterwards
            // and blocks this branch until something clears it.
            if (!Constants.LOAD_NEWS_FLAG) {
                if (brand_count == 1) {
                    ((MainActivity) getActivity()).load_theme_file(brand._id, fromActivity);
                    ((MainActivity) getActivity()).load_fragment_library_container(brand._id, fromActivity);
                    Constants.LOAD_NEWS_FLAG = true;
                }
            }
            // With a count above 1 the library container loads on every call. A count of 0 loads
            // neither.
            if (brand_count > 1) {
                ((MainActivity) getActivity()).load_fragment_library_container(brand._id, fromActivity);
            }
        } else if (isNetConnected) {
            // File missing but online: the spinner dialog is shown, and any exception from that is
            // ignored. Then a download starts, tagged "MainActivity" for a count above 1 and with
            // this fragment's tag otherwise.
            try {
            spinnerDialog.show();
            } catch (Exception e) {
            }
            if (brand_count > 1) {
                dataAccess.updateAllDataForSelectedBrand(String.valueOf(brand._id), "MainActivity");
            } else {
                dataAccess.updateAllDataForSelectedBrand(String.valueOf(brand._id), fromActivity);
            }
        } else {
            // File missing and offline: nothing is loaded.
            Log.d("load_news_page", "net not connected");
        }
    }
    /**
     * Handles a tap on a brand row. When the brand's file is missing and checkConnectivity reports
     * offline, only the banner is shown. Otherwise the drawer closes, the user's brand is switched
     * and saved, and the news page loads.
     */
    public void selectedBrand(final AllBrands brand) {

        File brandNitFile = new File(DOC_DIRECTORY_PATH + "/beautyforce7.thm" + "_" + brand._id + ".nit");
        if (!brandNitFile.exists() && !checkConnectivity()) {
            IS_BANNER_DISMISSED = false;
            offline_banner_container.setVisibility(View.VISIBLE);
        } else {
            ((MainActivity) getActivity()).mDrawerLayout.closeDrawer(GravityCompat.START);
            ((MainActivity) getActivity()).mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
            ((MainActivity) getActivity()).common_loading_dialog.show();
            ((Beautyforce) getActivity().getApplication()).user_switched_brand(OLD_BRAND_ID);
            // The application is told about the switch with OLD_BRAND_ID while it still holds the
            // previous brand. The new id is stored only after that.
            connectivity_changed_flag = false;
            SELECTED_BRAND = brand;
            loggedInUser = db.getUser();
            loggedInUser._brand_id = SELECTED_BRAND._id;

            OLD_BRAND_ID = SELECTED_BRAND._id;
            // Saved locally every time. The server update by brand name is sent only when
            // isNetConnected is true.
            db.updateUser(loggedInUser);
            if (isNetConnected) {
                dataAccess.updateUserBrand(SELECTED_BRAND._name);
            }
            Log.d("brand_id_set_db1", SELECTED_BRAND._id + "");
            Selected_brand_flag = true;
            load_news_page(SELECTED_BRAND);

            // If offline after the switch, the banner is forced visible again. The drawer is
            // unlocked once more unless the no-brand flag is set.
            if (!checkConnectivity()) {
                IS_BANNER_DISMISSED = false;
                offline_banner_container.setVisibility(View.VISIBLE);
                if(!Constants.NO_BRAND_SELECTED_FLAG){
                    ((MainActivity) getActivity()).mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
                }
            }
        }
    }


    /**
     * Unregisters the receiver that initilization registered for all six actions.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        }
    }

}
