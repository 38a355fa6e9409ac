/*
 * Drives the app's single main screen. Without a stored user it shows the landing screen, with
 * login, registration, Facebook and live-chat entry points. With a stored user it loads the brand
 * theme and shows the library fragment in one fragment holder, under a themed header and a left
 * drawer. A local broadcast receiver turns background events into screen changes: theme refreshed,
 * brand data downloaded, notification items downloaded, connectivity change and logout.
 * Notification items open in other activities through the load_noti_* and load_pdf methods.
 * Registration is a chain of fragments whose Next/Back callbacks collect values into fields;
 * RegisterAccount posts them, then logs in through CheckLogin or CheckFBLogin. Network and file
 * work runs in AsyncTasks that apply their results on the UI thread, and state is shared through
 * fields such as loggedInUser, register_fb and add_new_business and through static flags in
 * Constants.
 */
package com.nm.beautyforce;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.iid.InstanceID;
import com.google.firebase.iid.FirebaseInstanceId;
import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header bar, tab bar, left drawer and a single fragment_place_holder for the current screen
 * all live in this one activity. Public methods such as onRegdobFragNextPressed or
 * load_fragment_reg_addLocation have no caller inside this class, so they are entry points for
 * code outside it; renaming them or changing their parameters changes that interface.
 */
public class MainActivity extends Activity {

    private final static String TAG = "MainActivity";
    InputMethodManager imm;
    private boolean isVisble2 = false;
    /**
     * Read only by the document branch of mBroadcastReceiver. When true, the downloaded document
     * is opened at once and the flag is set back to false. DownloadThemeAndSet opens it again
     * after the theme and library fetch in either case. Starts false.
     */
    private boolean displayNotificationFile = false;
    MemoryCache memoryCache = new MemoryCache();
    // set CallbackManager for facebook login
    CallbackManager callbackManager;
    /**
     * Candidate language codes. onCreate scans every entry and keeps the last one that contains
     * dev_lang, so the order of Constants.EXPECTED_LANG decides which entry wins when several
     * match.
     */
    String[] expected_lang = Constants.EXPECTED_LANG;
    /**
     * Used when no entry of expected_lang contains the device language.
     */
    String deviceLanguage = "en";
    /**
     * Read once, when the activity object is built, from the default Locale's language code. A
     * locale change made later does not update it.
     */
    String dev_lang = Locale.getDefault().getLanguage();
    ImageView cancel_search_image, menu_button;
    Button index_create_account_btn, index_login_btn, button_for_changing_server_url;
    FileCache fileCache;
    /**
     * Only logged in load_pdf; every version check in this class reads Build.VERSION.SDK_INT
     * directly.
     */
    Integer API_LEVEL = Build.VERSION.SDK_INT;
    LayoutInflater inflaterData;
    /**
     * Source tag handed to load_theme_file and to the dataAccess theme calls. load_theme_file
     * compares its own fromSource argument with "LocationUpdated" and passes this tag for any
     * other source.
     */
    String fromActivity = "MainActivity";
    // navbar & tabbar animations
    Animation header_bar_in, index_logo_plain_in, header_bar_out, tab_bar_in, tab_bar_out;
    /**
     * Created while the activity object is built on the main thread, so posted runnables run on
     * the UI thread: the 2 s brand retry in the receiver and the 300 ms animation cleanup in
     * onKeyDown.
     */
    Handler handler = new Handler();
    // Instances
    DatabaseHandler db;
    User loggedInUser;
    BeautyTheme beautyThemeData;
    // network state receiver instance
    NetworkStateReceiver networkStateReceiver;
    /**
     * True while the header and tab bars are shown. The header button handlers do nothing while it
     * is false, and remove_navbar_tabbar/bring_navbar_tabbar flip it so each out or in animation
     * runs once per change of state.
     */
    Boolean header_bar_isdisplaying = true;
    /**
     * Set to false when the search field opens. onResume shows the menu button for multi-brand
     * users only while this is true.
     */
    Boolean is_visible = true;
    DataAccess dataAccess;
    // options menu variable
    Drawable header_settings_image, header_menu_image;
    int SOURCE;
    /**
     * Registration state, filled step by step by the on...NextPress callbacks and read whenever a
     * RegistrationParameters is built. Empty strings and 0 are the values before a step has run.
     * selectedPassword stays empty on Facebook registrations because they skip the password step.
     */
    String selectedFirstName = "";
    String selectedLastName = "";
    String selectedEmailAddress = "";
    String selectedPassword = "";
    /**
     * Id of the business picked in the select-business step; sent to the server as location_id.
     */
    int selectedBusinessID;
    String selectedlocationType = "";
    int selectedDistributorFlag;
    /**
     * Address fields of the business. onAddBusinessNextPress and onAddMatrixBusinessNextPress fill
     * them from user input, and onSelectBusinessNextPress copies the picked business's address
     * here too, so every create-user request carries them.
     */
    String addedBusinessCountry = "";
    String addedBusinessState = "";
    String addedBusinessCity = "";
    String addedBusinessName = "";
    String addedBusinesAddress = "";
    String addedBusinessZipcode = "";
    /**
     * Set only by onAddMatrixBusinessNextPress; on every other path the coordinates stay null and
     * are passed into RegistrationParameters as null.
     */
    String addedBuisnessLattitude;
    String addedBuisnessLongitude;
    String addedBusinessStreet = "";
    String addedBusinessPlaceID = "";
    /**
     * Settings.Secure.ANDROID_ID of the device, read in onCreate.
     */
    String DEVICE_UNIQUE_ID;
    // Filepath variable
    String MEDIA_DIRECTORY_PATH;
    /**
     * Holds the per-brand theme files (beautyforce7.thm_<id>.nit), the library files
     * (beautyforce6.lib_<id>.nit) and the brands file removed on logout. MEDIA_DIRECTORY_PATH
     * holds downloaded PDFs named beauty-force-<id>.pdf.
     */
    String DOC_DIRECTORY_PATH;
    /**
     * Path of the PDF most recently requested through load_pdf. The cancel button of
     * DownloadPdfFile deletes this path plus ".part".
     */
    String pdf_path_val;
    File DOC_DIRECTORY;
    /**
     * Set in onCreate and refreshed on each connectivity_changed broadcast. It gates the
     * push-token upload and the theme refetch in load_theme_file. checkConnectivity reads
     * Constants.IS_ONLINE instead, so the two values can differ for a while.
     */
    Boolean isNetConnected;
    /**
     * Firebase registration token read in onCreate. It is null when no token has been generated
     * yet, and onResume checks for that before uploading.
     */
    String FCM_TOKEN;
    LinearLayout common_loader_block, offline_banner_container, library_search_block;
    /**
     * Cleared by the location_update_process_ends broadcast.
     */
    Boolean location_update_inprocess = false;
    // Dialogs
    AlertDialog common_loading_dialog;
    /**
     * Spinner inside the shared, non-cancelable common_loading_dialog. Its rotation is started
     * once in onCreate and keeps running while the dialog is hidden and shown again.
     */
    ImageView common_time_spinner;

    // ImageLoadere Object
    ImageLoader imageLoader;
    /**
     * Written by RegisterAccount.CreateUserExecution on its worker thread for the create-user
     * request and its response.
     */
    ParameterMap parameters;
    HttpResponse httpResponse;
    Calendar calendar;
    // registration and login process variable
    String fb_first_name;
    String fb_last_name;
    /**
     * Copied from the FBlogin_flag preference in onLogoutPressed. The Facebook button stores 1;
     * the plain login and create-account buttons store 0.
     */
    int login_facebook = 0;
    String fb_profile_picture;
    /**
     * 1 when registration was started from a Facebook account the server did not know
     * (CheckFBLogin status 2), 0 when started from the landing buttons. It skips the date-of-birth
     * step for users aged 16 and over, uses the Facebook name and email, and logs out of Facebook
     * on Back from business selection.
     */
    int register_fb = 0;
    /**
     * Null when the Facebook profile returned no email. The registration and login requests built
     * from it then carry null too.
     */
    String fb_login_email = null;
    String token = "";
    /**
     * Empty for email registration. It is set from the Graph profile in getProfileData, by
     * CheckFBLogin on its worker thread and by a successful CreateUserExecution. RegisterAccount
     * chooses CheckLogin or CheckFBLogin by whether it is still empty.
     */
    String facebook_id = "";
    /**
     * Lower bound of the Facebook age range, or its upper bound when only that is given; 0 when
     * the profile has no age_range. Example: {"min":21} gives 21 and continues; {"max":13} gives
     * 13 and shows the under-16 dialog. A value of 0 sends a Facebook registration through the
     * date-of-birth step.
     */
    int age_range = 0;
    int selectedCommercialFlag;
    /**
     * Ensures one user_logout broadcast is acted on: set to 1 when handling starts and back to 0
     * in onResume.
     */
    int LOG_OUT = 0;
    /**
     * 1 only after the matrix-business step; sent as is_matrix_business. onSelectBusinessNextPress
     * and onAddMatrixBusinessBackPress reset it together with add_new_business.
     */
    int add_matrix_buisness_location = 0;
    /**
     * 1 when the business was entered by the user, through onAddBusinessNextPress or the matrix
     * step. Only then is add_new_business added to the create-user request and the new-location
     * analytics event logged.
     */
    int add_new_business = 0;
    // fragments
    AddMatrixBuisnessFragment addmatrixBuisnessFragment;
    Reg_addLocationFragment reg_addLocationFragment;
    Reg_dobFragment reg_dobFragment;
    Reg_tncFragment reg_tncFragment;
    Reg_pnpFragment reg_pnpFragment;
    Reg_passworedFragment reg_passworedFragment;
    Reg_createacFragment reg_createacFragment;
    Reg_selectBusinessFragment reg_selectBusinessFragment;
    LoginFragment loginFragment;
    MybusinessFragment mybusinessFragment;
    LibraryFragment libraryFragment;
    // Left Drawer
    DrawerLayout mDrawerLayout;
    LeftDrawerFragment leftDrawerFragment;
    // Click times on the hidden server switch button
    private Long[] timeOfInvincibleButtonClick = new Long[4];
    /**
     * Number of taps recorded on the hidden server button, from 0 to 4. It indexes
     * timeOfInvincibleButtonClick, which holds the tap times in ms. It is reset after a switch or
     * when four taps took too long.
     */
    private int invinsibleButtonClickCount;
    // parent frames and linear layouts
    FrameLayout header_bar, tab_button_bar, fragment_place_holder, create_login_account_frame, brand_selector_frame, indexFrame;
    RelativeLayout nav_bar_top_block;
    //Views
    View mLeftDrawerView;
    TextView banner_desc_txt, banner_dismiss_btn, or_text, fb_login_text, live_chat_txt, cancel_search_button;
    EditText inputSearch_libraryFragment;
    ImageView header_active_brand_logo, index_logo_plain, search_button, search_clear_btn, search_image;
    LinearLayout live_chat_block;
    // facebook login
    RelativeLayout facebook_layout;
    /**
     * Single receiver for every local broadcast registered in onCreate. It first dismisses the
     * shared loader, then switches on the action. The notification branches read the pending item
     * with dataAccess.get_notiData and clear it so it is used once. They open it only if its brand
     * is in the downloaded brand list; otherwise they re-apply the current brand and show a toast.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("mBroadcastReceiver", "called");
            try {
                // Dismissed before any branch runs: each broadcast here marks the end of a
                // background step that may have shown the loader.
                if (common_loading_dialog.isShowing()) {
                    common_loading_dialog.dismiss();
                    Log.d("common_loading_dialog", "dismiss 2");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("common_loading_dialog", "error 2");
            }
            // Two registered actions have no case below,
            // new_theme_file_downloaded_after_location_update and
            // brand_theme_downloaded_after_location_updated. For them only the loader dismissal
            // above takes place.
            switch (intent.getAction()) {
                case "theme_file_refreshed":
                    // Re-reads the theme stored through dataAccess. A null brand_name leaves the
                    // screen unchanged, and in that case the drawer fragment is not added either.
                    beautyThemeData = dataAccess.get_beautyTheme();
                    if (beautyThemeData.brand_name != null) {
                        Log.d("MainActivity_adv2", "imageLoader.DisplayImage");
                        tab_button_bar.setVisibility(View.GONE);
                        System.out.println("________________tab_button_bar visible");
                        tab_button_bar.startAnimation(tab_bar_in);
                        header_bar.setVisibility(View.VISIBLE);
                        header_bar.startAnimation(header_bar_in);
                        // Theme colours are applied before the library loads, so the header
                        // already matches the brand when the list appears.
                        set_header_bar_theme();
                        System.out.println("broadcast THEME_REFRESH_CNT" + THEME_REFRESH_CNT);
                        THEME_REFRESH_CNT = 1;
                        System.out.println("*****" + THEME_REFRESH_CNT);
                        // With no brand selected the library is not loaded; the drawer fragment is
                        // still added below.
                        if (!Constants.NO_BRAND_SELECTED_FLAG) {
                            load_fragment_library();  // default loading
                        }

                        try {
                            // A drawer fragment is built on each refresh but only added when no
                            // attached fragment carries the leftDrawerFragment tag, so repeated
                            // refreshes do not stack drawer fragments in the left pane.
                            Fragment fragment = getFragmentManager().findFragmentByTag("leftDrawerFragment");
                            leftDrawerFragment = new LeftDrawerFragment();
                            if (fragment == null || !fragment.isAdded()) {
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.add(R.id.left_drawer, leftDrawerFragment, "leftDrawerFragment");
                                transaction.commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "brand_data_downloaded":
                    if (common_loading_dialog.isShowing()) {
                        common_loading_dialog.dismiss();
                    }
                    try {
                        // The stored user is re-read because the step that sent this broadcast may
                        // have changed the brand.
                        loggedInUser = db.getUser();
                        if (loggedInUser != null) {
                            if (loggedInUser._brand_id > 0) {
                                if (!Constants.NO_BRAND_SELECTED_FLAG) {
                                    load_theme_file(loggedInUser._brand_id, fromActivity);
                                }
                            } else {
                                // The user exists but has no brand yet, so the check runs once
                                // more after 2000 ms. The runnable reads the loggedInUser field
                                // when it runs, so a brand set on that object in the meantime is
                                // used, for example by a notification branch. If the brand is
                                // still 0, nothing is loaded.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (loggedInUser._brand_id > 0) {
                                            if (!Constants.NO_BRAND_SELECTED_FLAG) {
                                                load_theme_file(loggedInUser._brand_id, fromActivity);
                                            }
                                        }

                                    }
                                }, 2000);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "noti_document_downloaded":
                    // Opening a notification item implies a brand, so the no-brand flag is dropped
                    // before the brand is switched. Load_theme_file and load_fragment_library only
                    // act once this flag is false.
                    Constants.NO_BRAND_SELECTED_FLAG = false;
                    if (context != null) {
                        // The item was stored by the step that downloaded it. Clearing it right
                        // away means a repeated broadcast finds null and does nothing.
                        JSONObject first_docObj = dataAccess.get_notiData();
                        if (first_docObj != null) {
                            Log.d("noti_document_down", "" + first_docObj.toString());
                            try {
                                dataAccess.clear_notiData();
                                int item_id = first_docObj.getInt("id");
                                String file_path = first_docObj.getString("send_file");
                                int brand_id = first_docObj.getInt("brand_id");
                                // LOCK_MODE_UNDEFINED returns the drawer to its default lock
                                // behaviour now that a brand item is being shown.
                                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
                                // show_print is used as the print permission for both PDFs and
                                // images.
                                boolean show_pdf_print_flag = first_docObj.getBoolean("show_print");
                                ArrayList<AllBrands> AllbrandsData = dataAccess.get_downloadedAllBrandsData();
                                Log.d(TAG, "onReceive: get_downloadedAllBrandsData size " + AllbrandsData.size());

                                // Brand ids are compared as strings. containsBrand returns false
                                // for an empty list, so with no downloaded brands every
                                // notification item takes the not-available branch.
                                if (containsBrand(AllbrandsData, String.valueOf(brand_id))) {
                                    // The user's active brand is switched and saved before the
                                    // theme and library for it are fetched.
                                    loggedInUser._brand_id = brand_id;
                                    db.updateUser(loggedInUser);
                                    // Extension after the last dot, lower-cased: "docs/Guide.PDF"
                                    // gives "pdf". With no dot, lastIndexOf is -1 and the whole
                                    // path is taken, which matches none of the cases below.
                                    String file_extention = file_path.substring(file_path.lastIndexOf(".") + 1).toLowerCase();
                                    if (displayNotificationFile) {
                                        if (file_extention.equals("pdf")) {
                                            // The immediate open reads the same payload keys that
                                            // DownloadThemeAndSet.onPostExecute reads later. A
                                            // missing key throws here and also skips the fetch
                                            // below.
                                            load_pdf(file_path, item_id, first_docObj.getInt("is_favourite"), show_pdf_print_flag, first_docObj.getInt("allow_email"), first_docObj.getInt("allow_socialmedia"), first_docObj.getInt("has_test"), first_docObj.getInt("score"), first_docObj.getString("expiry_date"), first_docObj.getString("watched_pages"));
                                        } else if (file_extention.equals("jpg") || file_extention.equals("jpeg") || file_extention.equals("png")) {
                                            load_noti_image(file_path, item_id, first_docObj.getInt("is_favourite"), show_pdf_print_flag);
                                        }
                                        displayNotificationFile = false;
                                    }

                                    // Fetches theme and library for the brand, then opens the file
                                    // in onPostExecute whatever the fetch result. The extension
                                    // decides whether load_pdf or load_noti_image runs; other
                                    // extensions open nothing.
                                    new DownloadThemeAndSet(brand_id, file_path, file_extention, first_docObj, item_id, show_pdf_print_flag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                } else {
                                    // The brand is not available to this user: the current brand
                                    // is applied again so the screen stays consistent, then the
                                    // user is told.
                                    new SetThemeAndLibrary().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loggedInUser._brand_id);
                                    Toast.makeText(context, getString(R.string.Content_no_longer_available_for_this_user), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case "noti_videomessage_downloaded":
                    Constants.NO_BRAND_SELECTED_FLAG = false;
                    if (context != null) {
                        JSONObject receivedJsonObj = dataAccess.get_notiData();
                        if (receivedJsonObj != null) {
                            Log.d("notiVideoMessageRece", "" + receivedJsonObj.toString());
                            try {
                                dataAccess.clear_notiData();
                                // Every key is read before the brand check. A payload missing any
                                // of them throws JSONException, and the catch drops the item
                                // without opening anything or changing the brand.
                                int brand_id = receivedJsonObj.getInt("brand_id");
                                int video_id = receivedJsonObj.getInt("id");
                                String video_title = receivedJsonObj.getString("project_name");
                                String video_cover = receivedJsonObj.getString("thumbnail");
                                String video_url = receivedJsonObj.getString("send_file");
                                String video_length = receivedJsonObj.getString("videolength");
                                int watched_seconds = receivedJsonObj.getInt("watched_seconds");
                                int is_fav_flag = receivedJsonObj.getInt("is_favourite");
                                int has_test_flag = receivedJsonObj.getInt("has_test");
                                int score = receivedJsonObj.getInt("score");

                                ArrayList<AllBrands> AllbrandsData = dataAccess.get_downloadedAllBrandsData();

                                if (containsBrand(AllbrandsData, String.valueOf(brand_id))) {
                                    loggedInUser._brand_id = brand_id;
                                    db.updateUser(loggedInUser);
                                    // Anonymous subclass. Its onPostExecute runs on the UI thread
                                    // after get_set_theme_brand_data_on_main_thread, and the video
                                    // opens only when both theme and library were set.
                                    new SetThemeAndLibrary() {
                                        @Override
                                        protected void onPostExecute(Boolean is_brand_theme_set) {
                                            if (is_brand_theme_set) {
                                                // Video messages opened from a notification always
                                                // get allow_download 0.
                                                load_noti_video_message(video_id, video_title, video_cover, video_url, video_length, watched_seconds, is_fav_flag, has_test_flag, score, 0);
                                            } else {
                                                showMessageWithToast("Error loading Homework.");
                                            }
                                        }
                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, brand_id);
                                } else {
                                    new SetThemeAndLibrary().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loggedInUser._brand_id);
                                    Toast.makeText(context, getString(R.string.Content_no_longer_available_for_this_user), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    break;
                case "noti_videohomework_downloaded":
                    Constants.NO_BRAND_SELECTED_FLAG = false;
                    if (context != null) {
                        JSONObject receivedJsonObj = dataAccess.get_notiData();
                        if (receivedJsonObj != null) {
                            Log.d("noti_homework_downloa", "" + receivedJsonObj.toString());
                            try {
                                dataAccess.clear_notiData();
                                int brand_id = receivedJsonObj.getInt("brand_id");
                                // Homework is addressed by the seminar plus the deepest menu level
                                // that is filled in.
                                int seminar_id = receivedJsonObj.getInt("seminar_id");
                                int menu_level2 = receivedJsonObj.getInt("menu_id");
                                int menu_level3 = receivedJsonObj.getInt("submenu_id");
                                int menu_level4 = receivedJsonObj.getInt("subsubmenu_id");
                                // Fills empty lower levels from the level above, so menu_level4
                                // ends up as the deepest non-zero id: (5,0,0) becomes (5,5,5),
                                // (5,7,0) becomes (5,7,7), and (5,7,9) is kept. Any other
                                // combination copies level 2 down, so (0,7,9) becomes (0,0,0).
                                if (menu_level2 > 0 && menu_level3 == 0 && menu_level4 == 0) {
                                    menu_level3 = menu_level4 = menu_level2;
                                } else if (menu_level2 > 0 && menu_level3 > 0 && menu_level4 == 0) {
                                    menu_level4 = menu_level3;
                                } else if (menu_level2 > 0 && menu_level3 > 0 && menu_level4 > 0) {

                                } else {
                                    menu_level4 = menu_level3 = menu_level2;
                                }

                                Log.d("noti_homework_downloa", "brand_id: " + brand_id + ", seminar_id " + seminar_id + ", menu_id " + menu_level2);
                                ArrayList<AllBrands> AllbrandsData = dataAccess.get_downloadedAllBrandsData();

                                // Same brand check as the other notification types; the brand is
                                // switched only when the user has access to it.
                                if (containsBrand(AllbrandsData, String.valueOf(brand_id))) {
                                    loggedInUser._brand_id = brand_id;
                                    db.updateUser(loggedInUser);
                                    // Copied into a final local because the anonymous subclass
                                    // below captures it. load_noti_homework skips only menu_id -1,
                                    // so a 0 still opens the player.
                                    final int menu_id = menu_level4;
                                    new SetThemeAndLibrary() {
                                        @Override
                                        protected void onPostExecute(Boolean is_brand_theme_set) {
                                            if (is_brand_theme_set) {
                                                load_noti_homework(seminar_id, menu_id);
                                            } else {
                                                showMessageWithToast("Error loading Homework.");
                                            }
                                        }
                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, brand_id);
                                } else {
                                    new SetThemeAndLibrary().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loggedInUser._brand_id);
                                    Toast.makeText(context, getString(R.string.Content_no_longer_available_for_this_user), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }
                    break;
                case "noti_videolink_downloaded":
                    Constants.NO_BRAND_SELECTED_FLAG = false;
                    if (context != null) {
                        JSONObject receivedJsonObj = dataAccess.get_notiData();
                        if (receivedJsonObj != null) {
                            Log.d("noti_videolink_downloa", "" + receivedJsonObj.toString());
                            try {
                                dataAccess.clear_notiData();
                                int brand_id = receivedJsonObj.getInt("brand_id");
                                int id = receivedJsonObj.getInt("id");
                                int menu_id = receivedJsonObj.getInt("menu_id");
                                // The link is passed unchanged to VideoLinkActivity as
                                // VL-sendfile.
                                String video_link = receivedJsonObj.getString("video_link");
                                int is_fav = receivedJsonObj.getInt("is_favourite");

                                ArrayList<AllBrands> AllbrandsData = dataAccess.get_downloadedAllBrandsData();

                                // Same brand check and fallback as the document branch.
                                if (containsBrand(AllbrandsData, String.valueOf(brand_id))) {
                                    loggedInUser._brand_id = brand_id;
                                    db.updateUser(loggedInUser);
                                    new SetThemeAndLibrary() {
                                        @Override
                                        protected void onPostExecute(Boolean is_brand_theme_set) {
                                            if (is_brand_theme_set) {
                                                load_noti_video_link(id, menu_id, brand_id, video_link, is_fav);
                                            } else {
                                                showMessageWithToast("Error loading Url.");
                                            }
                                        }
                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, brand_id);
                                } else {
                                    new SetThemeAndLibrary().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loggedInUser._brand_id);
                                    Toast.makeText(context, getString(R.string.Content_no_longer_available_for_this_user), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case "noti_news_downloaded":
                    Constants.NO_BRAND_SELECTED_FLAG = false;
                    if (context != null) {
                        JSONObject receivedJsonObj = dataAccess.get_notiData();
                        if (receivedJsonObj != null) {
                            Log.d("noti_news_downloaded", "" + receivedJsonObj.toString());
                            try {
                                dataAccess.clear_notiData();
                                int brand_id = receivedJsonObj.getInt("brand_id");
                                int id = receivedJsonObj.getInt("id");
                                int menu_id = receivedJsonObj.getInt("menu_id");
                                // The news title comes from project_name and the attachment from
                                // send_file, the same keys the other notification types use.
                                String news_title = receivedJsonObj.getString("project_name");
                                String file_path = receivedJsonObj.getString("send_file");
                                String news_text = receivedJsonObj.getString("news_text");
                                int is_fav = receivedJsonObj.getInt("is_favourite");

                                ArrayList<AllBrands> AllbrandsData = dataAccess.get_downloadedAllBrandsData();

                                // Same brand check and fallback as the document branch.
                                if (containsBrand(AllbrandsData, String.valueOf(brand_id))) {
                                    loggedInUser._brand_id = brand_id;
                                    db.updateUser(loggedInUser);
                                    new SetThemeAndLibrary() {
                                        @Override
                                        protected void onPostExecute(Boolean is_brand_theme_set) {
                                            if (is_brand_theme_set) {
                                                load_noti_news(id, menu_id, brand_id, news_title, file_path, news_text, is_fav);
                                            } else {
                                                showMessageWithToast("Error loading News.");
                                            }
                                        }
                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, brand_id);
                                } else {
                                    new SetThemeAndLibrary().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loggedInUser._brand_id);
                                    Toast.makeText(context, getString(R.string.Content_no_longer_available_for_this_user), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case "connectivity_changed":
                    // Hides the offline banner through its dismiss button's click handler, then
                    // reads connectivity into isNetConnected again.
                    if (offline_banner_container.getVisibility() == View.VISIBLE) {
                        banner_dismiss_btn.performClick();
                    }
                    // Reads the current network state through Utils instead of the broadcast's
                    // extras.
                    isNetConnected = Utils.getInstance().isNetAvailable(context);
                    break;
                case "user_logout":
                    // Logout broadcasts that arrive again before the next onResume do nothing
                    // because of this guard.
                    if (LOG_OUT == 0) {
                        LOG_OUT = 1;
                        loggedInUser = db.getUser();
                        if (loggedInUser != null) {
                            // Method to clear old data to setup for new user
                            db.deleteUser(loggedInUser);
                            // The user row has just been deleted. Each entry directly inside the
                            // media directory is deleted next, then the directory itself, whose
                            // delete succeeds only once it is empty. The next login then starts
                            // without the previous user's downloads.
                            File dir = new File(MEDIA_DIRECTORY_PATH);
                            if (dir.exists() && dir.isDirectory()) {
                                File[] listFile = dir.listFiles();
                                for (File myFile : listFile) {
                                    myFile.delete();
                                }
                                dir.delete();
                            }
                            // Only the brands file is removed from the document directory; the
                            // per-brand theme and library files stay in place.
                            File del_file = new File(DOC_DIRECTORY_PATH + "/" + Constants.BF_BRANDS_FILE_NAME);
                            if (del_file.exists()) {
                                del_file.delete();

                            }
                        }

                        // Relaxes StrictMode for the calling thread before the restart, so no
                        // policy penalty fires for the work done here.
                        if (android.os.Build.VERSION.SDK_INT > 9) {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                        }

                        // Restart: an alarm fires 1000 ms from now and launches MainActivity
                        // through a PendingIntent with request code 123456. FLAG_CANCEL_CURRENT
                        // replaces any earlier PendingIntent with that code. System.exit(0) then
                        // ends the process, so the app comes back as a new process without the
                        // deleted user row.
                        Intent startSplashActivity = new Intent(getApplicationContext(), MainActivity.class);
                        PendingIntent pendingIntent;
                        AlarmManager alarmManager;
                        pendingIntent = PendingIntent.getActivity(getApplicationContext(), 123456, startSplashActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                        alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        // AlarmManager.RTC uses wall-clock time and does not wake a sleeping
                        // device, so the relaunch can wait until the device is awake.
                        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);
                        System.exit(0);
                        common_loading_dialog.dismiss();

                        AccessToken.getCurrentAccessToken();
                    }
                    break;

                // Only clears location_update_inprocess; the loader was already dismissed at the
                // top of the receiver.
                case "location_update_process_ends":
                    Log.d("afterLocationUpdated", "location_update_process_ends | MainActivity");
                    location_update_inprocess = false;
                    break;
            }
        }
    };
    int THEME_REFRESH_CNT = 0;

    /**
     * Builds the activity. It reads tokens and the saved server choice, requests storage
     * permission, wires the loader, drawer, views and listeners, and registers the local and
     * connectivity receivers. It then branches on the stored user. Without one it shows the
     * landing screen with the drawer locked. With one it uploads the push token and handles a
     * launching notification. It then sends a multi-brand user back to brand selection after more
     * than 30 minutes away, or loads the user's brand theme.
     */
    @SuppressWarnings("unused")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        System.out.println("Reloading of MainActivity" + getIntent());

        // getToken returns null while Firebase has not produced a token; onResume checks for null
        // before sending it.
        FCM_TOKEN = FirebaseInstanceId.getInstance().getToken();
        calendar = Calendar.getInstance();
        Log.i(TAG, "FCM_TOKEN: " + FCM_TOKEN);
        // The private registerReceiver below starts a background thread that only requests and
        // logs a GCM instance token; it registers no broadcast receiver.
        registerReceiver();
        // activate fb application
        AppEventsLogger.activateApp(this);
        Log.d("dev_lang", "" + dev_lang);
        // Keeps the last entry that contains dev_lang, by substring match: with dev_lang "de",
        // both "de" and "de_DE" would match. Without a match deviceLanguage stays "en".
        for (int i = 0; i < expected_lang.length; i++) {
            if (expected_lang[i].contains(dev_lang)) {
                deviceLanguage = expected_lang[i];
            }
        }
        setContentView(R.layout.activity_main);
        inflaterData = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Storage permission is requested with code 110, and onRequestPermissionsResult recreates
        // the activity when it is granted. Runtime permissions start at API 23, so older devices
        // skip this.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("PERMISSION", "Permission is not granted");
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }

        // Both paths come from Utils and are used for every theme, library and PDF file this class
        // reads or writes.
        MEDIA_DIRECTORY_PATH = Utils.getInstance().getMediaDirectoryPath(MainActivity.this);
        DOC_DIRECTORY_PATH = Utils.getInstance().getDocDirectoryPath(MainActivity.this);
        DEVICE_UNIQUE_ID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        facebook_layout = (RelativeLayout) findViewById(R.id.facebook_layout);
        // Initial connectivity; the connectivity_changed broadcast refreshes it later.
        isNetConnected = Utils.getInstance().isNetAvailable(MainActivity.this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shared instances held by the application object, so data written by other screens is
        // seen here.
        dataAccess = Beautyforce.getBeautyforce().getDataAccess();
        db = Beautyforce.getBeautyforce().getDb();
        imageLoader = new ImageLoader(getApplicationContext(), MainActivity.this);
        // Must run before any request, because it sets Constants.BF_BASE_URL and calls
        // Constants.changeServer from the saved server choice. dataAccess is assigned just above,
        // so the saved choice is read rather than the production fallback.
        getServerState();
        beautyThemeData = dataAccess.get_beautyTheme();
        // Portrait is locked here, and each load_fragment method sets it again before changing the
        // screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Created before the Facebook button listener and the LoginManager callback below, which
        // both use it; onActivityResult forwards results to it.
        callbackManager = CallbackManager.Factory.create();

        // The same receiver is registered once per action. The single unregisterReceiver call in
        // onDestroy removes all of these registrations.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("theme_file_refreshed"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("brand_data_downloaded"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("noti_document_downloaded"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("noti_videomessage_downloaded"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("noti_videohomework_downloaded"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("noti_videolink_downloaded"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("noti_news_downloaded"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("connectivity_changed"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("user_logout"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("new_theme_file_downloaded_after_location_update"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("brand_theme_downloaded_after_location_updated"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("location_update_process_ends"));

        // network state broadcast
        networkStateReceiver = new NetworkStateReceiver();
        // Platform connectivity broadcasts go to a separate receiver, which onDestroy unregisters.
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The loader layout is inflated and stored in common_loader_block inside the builder call,
        // and the spinner lookup below depends on that order. setCancelable(false) means Back
        // cannot close this dialog, so every path that shows it relies on a later dismiss.
        common_loading_dialog = new AlertDialog.Builder(this).setView((common_loader_block = (LinearLayout) inflaterData.inflate(R.layout.loader_layout_one, null))).setCancelable(false).create();
        common_time_spinner = (ImageView) common_loader_block.findViewById(R.id.time_spinner);
        // The spinner animation comes from Utils and is started once for the life of the dialog.
        common_time_spinner.startAnimation(Utils.getInstance().getAnimSpinner());
        // left navigation
        mDrawerLayout = (DrawerLayout) findViewById(R.id.main_activity_rel_lay);
        mLeftDrawerView = findViewById(R.id.left_drawer);
        // The drawer pane is brought to the front and a layout requested so it draws above the
        // content; menu_button_clicked repeats this on every open.
        mLeftDrawerView.bringToFront();
        mDrawerLayout.requestLayout();
        // DrawerEventHandler sends profile refresh broadcasts while the drawer moves and shows the
        // offline banner when it opens offline.
        mDrawerLayout.addDrawerListener(new DrawerEventHandler());

        // display variables
        DisplayMetrics dm = Utils.getInstance().getDisplayMetrics(MainActivity.this);
        // getMetrics overwrites the fields of dm with the real display values before they are read
        // below.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Log.d("dm_width_dm_height", width + ", " + height);
        Log.d("dm_dens", "" + dm.densityDpi);
        double wi = (double) width / (double) dm.xdpi;
        double hi = (double) height / (double) dm.ydpi;
        Log.d("dm_wi_dm_hi", wi + ", " + hi);
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        Log.d("dm_x_dm_y", "" + x + y);
        // Physical diagonal in inches, from pixels over dpi on each axis. Example: 1080x1920 px at
        // 420 dpi gives 2.571 and 4.571 in, squares of 6.61 and 20.90, and a diagonal of
        // sqrt(27.51) = 5.24 in.
        double screenInches = Math.sqrt(x + y);
        Log.d("screenInches", "" + screenInches);
        int left_drawer_dm_width = 0;
        // Every branch gives 70 % of the screen width, so the diagonal does not change the result:
        // a screen 1080 px wide gets a 756 px drawer.
        if (screenInches >= 7.5) {
            left_drawer_dm_width = (int) (getResources().getDisplayMetrics().widthPixels * 0.70);
        } else if (screenInches >= 6.5) {
            left_drawer_dm_width = (int) (getResources().getDisplayMetrics().widthPixels * 0.70);
        } else if (screenInches >= 5) {
            left_drawer_dm_width = (int) (getResources().getDisplayMetrics().widthPixels * 0.70);
        } else {
            left_drawer_dm_width = (int) (getResources().getDisplayMetrics().widthPixels * 0.70);
        }

        // The width only takes effect when set on the pane's DrawerLayout.LayoutParams and
        // re-applied with setLayoutParams.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mLeftDrawerView.getLayoutParams();
        params.width = left_drawer_dm_width;
        mLeftDrawerView.setLayoutParams(params);

        // elements
        fragment_place_holder = (FrameLayout) findViewById(R.id.fragment_place_holder);
        tab_button_bar = (FrameLayout) findViewById(R.id.tab_button_bar);
        header_bar = (FrameLayout) findViewById(R.id.header_bar);
        nav_bar_top_block = (RelativeLayout) findViewById(R.id.nav_bar_top_block);
        library_search_block = (LinearLayout) findViewById(R.id.library_search_block);
        inputSearch_libraryFragment = (EditText) findViewById(R.id.inputSearch_libraryFragment);
        search_image = (ImageView) findViewById(R.id.search_image);
        search_clear_btn = (ImageView) findViewById(R.id.search_clear_btn);
        cancel_search_button = (TextView) findViewById(R.id.cancel_search_button);
        create_login_account_frame = (FrameLayout) findViewById(R.id.create_login_account_frame);
        brand_selector_frame = (FrameLayout) findViewById(R.id.brand_selector_frame);
        header_active_brand_logo = (ImageView) findViewById(R.id.header_active_brand_logo);
        index_logo_plain = (ImageView) findViewById(R.id.index_logo_plain);
        menu_button = (ImageView) findViewById(R.id.menu_button);
        search_button = (ImageView) findViewById(R.id.search_button);
        fb_login_text = (TextView) findViewById(R.id.login_button);
        or_text = (TextView) findViewById(R.id.or_text);

        index_create_account_btn = (Button) findViewById(R.id.index_create_account_btn);
        index_login_btn = (Button) findViewById(R.id.index_login_btn);
        live_chat_block = (LinearLayout) findViewById(R.id.live_chat_block1);
        live_chat_txt = (TextView) findViewById(R.id.live_chat_txt);


        // The header and tab in/out pairs are played by bring_navbar_tabbar and
        // remove_navbar_tabbar, and again by the receiver after a theme refresh.
        index_logo_plain_in = Utils.getInstance().getAnimIndexLogoPlainIn();
        tab_bar_in = Utils.getInstance().getAnimTabBarIn();
        tab_bar_out = Utils.getInstance().getAnimTabBarOut();
        header_bar_in = Utils.getInstance().getAnimHeaderBarIn();
        header_bar_out = Utils.getInstance().getAnimHeaderBarOut();
        // set default images
        header_settings_image = ResourcesCompat.getDrawable(getResources(),
                android.R.drawable.ic_menu_search, null);
        header_menu_image = ResourcesCompat.getDrawable(getResources(),
                R.drawable.drawer_menu, null);


        // banner offline mode views
        offline_banner_container = (LinearLayout) findViewById(R.id.offline_banner_container);
        banner_desc_txt = (TextView) findViewById(R.id.banner_desc_txt);
        banner_dismiss_btn = (TextView) findViewById(R.id.banner_dismiss_btn);
        cancel_search_image = (ImageView) findViewById(R.id.cancel_search_image);

        // Hides the offline banner. The connectivity_changed branch of the receiver triggers this
        // same handler with performClick.
        banner_dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_banner_container.setVisibility(View.GONE);
            }
        });

        // Hidden developer switch: four taps within one second toggle the API server. onResume
        // makes it visible only when no user is stored.
        button_for_changing_server_url = (Button) findViewById(R.id.button_for_changing_server_url);
        button_for_changing_server_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchBetweenProductionAndStaging();
            }
        });
        // The stored user decides whether this activity becomes the landing screen or the
        // signed-in library screen.
        loggedInUser = db.getUser();
        // Signed out: landing screen with the create, login and live-chat blocks, the drawer
        // locked shut and the default theme stored through dataAccess.
        if (loggedInUser == null) {
            Log.d("onCreate main", "loggedInUser is NULL");
            create_login_account_frame.setVisibility(View.VISIBLE);
            index_logo_plain.setVisibility(View.VISIBLE);
            live_chat_block.setVisibility(View.VISIBLE);
            index_logo_plain.startAnimation(index_logo_plain_in);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            dataAccess.set_default_theme();
            // A Facebook token without a stored user is only logged; the user has to tap the
            // Facebook button to continue.
            if (AccessToken.getCurrentAccessToken() != null) {
                Log.d("MainActivity", "onCreate: logout but fb connect");
            }
        } else {
            // Online signed-in users have their current push token sent on every create, and
            // onResume sends it again.
            if (isNetConnected) {
                // Update latest token for authenticated user
                dataAccess.setupfcmToken(FCM_TOKEN);
            }
            // Handles a notification that launched the activity. It runs before the brand decision
            // below, which may finish the activity.
            checkMessage(getIntent());

            // Seconds since the last saved open. With a saved stamp of 10:00:00 and now 10:45:00
            // the gap is 2700 s, more than 30*60 = 1800, so exceeded_duration is true. The new
            // stamp is saved straight away, so the next gap is measured from this open.
            long time_of_saved_stamp = (System.currentTimeMillis() / 1000);
            long saved_stamp = (Utils.getInstance().getSavePreferences(MainActivity.this) / 1000);
            int duration = (int) (time_of_saved_stamp - saved_stamp);
            Log.i("User application stamp", String.valueOf(duration));
            boolean exceeded_duration = duration > (30 * 60);
            Utils.getInstance().saveIntoSharedPReferences(MainActivity.this, System.currentTimeMillis());


            // Brand selection is forced only when no brand is chosen, the user can access more
            // than one brand and over 30 minutes have passed. finish() comes before startActivity,
            // so this screen leaves the back stack.
            if (Constants.NO_BRAND_SELECTED_FLAG && loggedInUser._access_to_other_brands > 1 && exceeded_duration) {
                Log.d("onCreate main", "loggedInUser is NULL select");
                Intent select_brand_activity = new Intent(MainActivity.this, SelectBrand_activity.class);
                finish();
                startActivity(select_brand_activity);
            } else {
                // Otherwise the stored brand counts as selected: its theme is loaded, the drawer
                // unlocked and the push token saved on the user row.
                Constants.NO_BRAND_SELECTED_FLAG = false;
                load_theme_file(loggedInUser._brand_id, fromActivity);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                loggedInUser.set_fcm_token(FCM_TOKEN);
                db.updateUser(loggedInUser);
                Log.d("onCreate", "loggedInUser is NOT NULL");
                Log.d("loggedInUser", loggedInUser._salongroup + ", " + loggedInUser._schoolgroup);
                Log.d("loggedInUser", loggedInUser._salon_id + ", " + loggedInUser._school_id);

            }
        }
        index_logo_plain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // index_live_chat_block click listener
        live_chat_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load_fragment_livechat();
            }
        });

        // Stores FBlogin_flag 1 in the FacebookLoginValue preferences, which onLogoutPressed reads
        // back. It then either starts a Facebook login with public_profile and email or, when a
        // token is already present, fetches the profile directly.
        facebook_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("FacebookLoginValue", Context.MODE_PRIVATE); //Creating an instance which consist the share preferences
                SharedPreferences.Editor editor = sharedPreferences.edit();  //variable which can edit the content of the shared prefences
                editor.putInt("FBlogin_flag", 1);
                editor.apply();
                if (AccessToken.getCurrentAccessToken() == null) {
                    // The login result comes back through onActivityResult, callbackManager and
                    // the callback registered below.
                    LoginManager.getInstance().logInWithReadPermissions(MainActivity.this, Arrays.asList("public_profile", "email"));
                    System.out.println("not logged in yet");
                } else {
                    System.out.println("Logged in");
                    getProfileData();
                }
                // An analytics event is logged on every tap, whichever path was taken.
                dataAccess.logEvents("fb_login_clicked", "Facebook button clicked from Home page", "0");
            }
        });

        // Success continues with getProfileData, which checks age and picture before asking the
        // server; cancel and error are only logged.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "User login successfully");
                getProfileData();

            }

            @Override
            public void onCancel() {
                Log.d(TAG, "User cancel login");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "Problem for login");
            }
        });
        // Fonts are set last, after every view field has been looked up.
        set_elements_fonts();
    }

    /**
     * Reads the server choice that storeState saved under SERVER_STATE, defaulting to production.
     * The development URL gets changeServer(0); any other value, including an unknown one, gets
     * changeServer(1).
     */
    private void getServerState() {
        if (dataAccess != null) {
            SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
            // getPreferences keeps a file private to this activity class, so only getServerState
            // and storeState here share this value.
            Constants.BF_BASE_URL = preferences.getString("SERVER_STATE", Constants.PRODUCTION);
        } else {
            Constants.BF_BASE_URL = Constants.PRODUCTION;
        }
        if (Constants.BF_BASE_URL.equals(Constants.DEVELOPMENT)) {
            Constants.changeServer(0);
        } else {
            Constants.changeServer(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to callbackManager is what delivers the Facebook login result to the
        // LoginManager callback registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Default behaviour. onKeyDown consumes Back itself and calls this only when no library
     * fragment exists, so the back stack is popped or the activity finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Gives every text view the app font; the library search field also gets a visible cursor and
     * focus.
     */
    private void set_elements_fonts() {
        index_create_account_btn.setTypeface(Beautyforce.FONT_NORMAL);
        index_login_btn.setTypeface(Beautyforce.FONT_NORMAL);
        banner_desc_txt.setTypeface(Beautyforce.FONT_NORMAL);
        banner_dismiss_btn.setTypeface(Beautyforce.FONT_NORMAL);
        fb_login_text.setTypeface(Beautyforce.FONT_NORMAL);
        or_text.setTypeface(Beautyforce.FONT_NORMAL);
        live_chat_txt.setTypeface(Beautyforce.FONT_NORMAL);
        cancel_search_button.setTypeface(Beautyforce.FONT_NORMAL);
        inputSearch_libraryFragment.setTypeface(Beautyforce.FONT_NORMAL);
        inputSearch_libraryFragment.setCursorVisible(true);
        inputSearch_libraryFragment.requestFocus();
    }

    @Override
    public void onResume() {
        // Tells the application object that the activity is in front; onPause reports the
        // opposite.
        Beautyforce.getBeautyforce().activityResumed();
        // Re-arms the user_logout guard, so a later logout broadcast is processed.
        LOG_OUT = 0;
        Log.d("MainActivity", "onResume");
        try {
            Utils.hideSoftKeyboard(MainActivity.this);
            // Reloaded on each resume because other screens can change the stored user.
            loggedInUser = db.getUser();
            if (loggedInUser != null) {
                // The server switch is hidden as soon as a user is stored.
                button_for_changing_server_url.setVisibility(View.GONE);
                // Adds the drawer fragment again when the fragment manager holds none, for example
                // after recreate.
                if (getFragmentManager().findFragmentByTag("leftDrawerFragment") == null) {
                    leftDrawerFragment = new LeftDrawerFragment();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.left_drawer, leftDrawerFragment, "leftDrawerFragment");
                    transaction.commit();
                }
                // Multi-brand users get the menu button back unless search mode hid it. The drawer
                // is unlocked once the drawer view holds a brand_selector_title view or a brand is
                // chosen.
                if (loggedInUser._access_to_other_brands > 1) {
                    Log.d("onResume", "1");
                    if (is_visible) {
                        menu_button.setVisibility(View.VISIBLE);
                    }

                    if (mLeftDrawerView.findViewById(R.id.brand_selector_title) != null || loggedInUser._brand_id != 0) {
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                } else if (loggedInUser._access_to_other_brands == 1) {
                    Log.d("onResume", "2");
                    load_theme_file(loggedInUser._brand_id, fromActivity);
                    load_fragment_library_container(loggedInUser._brand_id, fromActivity);
                }

                // checkMessage sets this flag when a notification was opened; the drawer is closed
                // once and the flag cleared.
                if (Constants.NOTIFICATION_FLAG) {
                    mDrawerLayout.closeDrawer(mLeftDrawerView);
                    Constants.NOTIFICATION_FLAG = false;
                }
            } else {
                // Signed out: the server switch is shown, and if no fragment is on screen a new
                // MainActivity is started.
                button_for_changing_server_url.setVisibility(View.VISIBLE);
                if (fragment_place_holder.getVisibility() == View.GONE) {
                    startActivity(new Intent(MainActivity.this, MainActivity.class));
                }
            }
            // Uploading the token needs a token, a user and a connection. Errors anywhere in this
            // method are logged and swallowed, so super.onResume always runs.
            if (dataAccess != null && FCM_TOKEN != null && loggedInUser != null && isNetConnected) {
                dataAccess.setupfcmToken(FCM_TOKEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        Beautyforce.getBeautyforce().activityPaused();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Rebuilds the activity when it returns with no fragment on screen, so onCreate sets up
        // the landing or library state again.
        Log.d("MainActivity", "onRestart");
        try {
            if (fragment_place_holder.getVisibility() != View.VISIBLE) {
                Log.d("onRestart", "3");
                recreate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        // Clears the user's pending new email, unregisters the local and connectivity receivers
        // and notifies the application. All steps share one try, so an exception skips the steps
        // after it, but super.onDestroy still runs.
        try {
            if (loggedInUser != null) {
                loggedInUser.setNewemail("");
                db.updateUser(loggedInUser);
            }
            Log.d("MainActivity", "onDestroy: ");
            if (mBroadcastReceiver != null) {
                // One call removes every action-filter registration this receiver got in onCreate.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
            }
            ((Beautyforce) getApplication()).app_destroyed();
            if (networkStateReceiver != null)
                unregisterReceiver(networkStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    @Override
    public void onStop() {
        try {
            // Same user and application cleanup as onDestroy, done each time the activity leaves
            // the screen.
            loggedInUser = db.getUser();
            if (loggedInUser != null) {
                loggedInUser.setNewemail("");
                db.updateUser(loggedInUser);
            }
            Log.d("onStop", "try1");
            ((Beautyforce) getApplication()).app_destroyed();
            Log.d("onStop", "try2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is needed because checkMessage reads getIntent(), not its argument. Only a
        // signed-in user's notification is processed.
        super.onNewIntent(intent);
        setIntent(intent);
        if (loggedInUser != null) {
            checkMessage(intent);
        }
        Log.d("MainActivity", "onNewIntent: " + intent.getExtras());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first result is checked, whatever the request code. Granted: recreate, so
        // onCreate redoes the storage-dependent setup. Empty results, as when the request was
        // interrupted, show a dialog offering a reload. A denial shows nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) { // > 0 to avoid IndexOutOfBounds
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("PERMISSION", "Permission: " + permissions[0] + "was " + grantResults[0]);
                recreate();
            }
        } else {
            AlertDialog.Builder adb = Utils.getInstance().getDialog(MainActivity.this, getString(R.string.app_name), getString(R.string.You_wont_able_to_see_contents_if_do_not_allow_access_storage), R.drawable.app_icon, true);
            adb.setPositiveButton(getResources().getString(R.string.Refresh_Page), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    recreate();
                }
            });
            adb.setNegativeButton(getResources().getString(R.string.Ok), null);
            AlertDialog dialog = adb.create();
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Beautyforce.FONT_NORMAL);
        }
    }

    /**
     * Applies the saved theme of brand_id. Nothing happens while no brand is selected. Without
     * storage permission it only asks for it. Brand 0 or a missing file makes dataAccess fetch the
     * brand's data instead. A read error does the same when online and brand_id > 0.
     */
    public void load_theme_file(int brand_id, String fromSource) {
        Log.d("afterLocationUpdated", "load_theme_file");
        System.out.println("______brand_id" + brand_id);
        if (!Constants.NO_BRAND_SELECTED_FLAG) {
            if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
            } else {

                try {
                    // Theme file name per brand: brand 12 reads beautyforce7.thm_12.nit in the
                    // document directory.
                    File fl = new File(DOC_DIRECTORY_PATH + "/beautyforce7.thm_" + brand_id + ".nit");
                    if (brand_id == 0 || !fl.exists()) {
                        // No theme is applied on this path; the data fetch is left to dataAccess
                        // and the method returns.
                        dataAccess.updateAllDataForSelectedBrand(String.valueOf(brand_id), fromActivity);
                        return;
                    }

                    // Lines are joined again with '\n', so the text passed on always ends with a
                    // newline, even if the file did not.
                    FileInputStream fis = new FileInputStream(fl);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append('\n');
                    }
                    String contents = sb.toString();
                    fis.close();
                    Log.i("File_Reading_stuff", "load_theme_file = " + contents);
                    loggedInUser = db.getUser();
                    // Only the "LocationUpdated" source is passed through; any other source is
                    // replaced by this activity's tag.
                    if (fromSource.equals("LocationUpdated")) {
                        dataAccess.set_theme(contents, brand_id, fromSource);
                    } else {
                        dataAccess.set_theme(contents, brand_id, fromActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // in case theme file not found, reload brand data only if internet is available
                    if (isNetConnected && brand_id > 0) {
                        if (fromSource.equals("LocationUpdated")) {
                            System.out.println("LocationUpdated if");

                            dataAccess.updateAllDataForSelectedBrand(String.valueOf(brand_id), fromSource);

                        } else {
                            System.out.println("LocationUpdated else");
                            dataAccess.updateAllDataForSelectedBrand(String.valueOf(brand_id), fromActivity);
                        }
                    }
                }
            }
        }
    }

    /**
     * Theme colours are strings for Color.parseColor, which accepts forms like #RRGGBB or
     * #AARRGGBB and throws on null or malformed values, so a theme must be loaded first. The
     * search icon always keeps the app's primary colour.
     */
    public void set_header_bar_theme() {
        // set theme colors from theme
        nav_bar_top_block.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        Log.d("common_nav_bar_icons", "" + beautyThemeData.common_nav_bar_icons);
        // SRC_ATOP paints the colour only where the icon has pixels, so the icon's shape stays and
        // only its colour changes.
        menu_button.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        search_button.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        search_image.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP));
        cancel_search_button.setTextColor(Color.parseColor(beautyThemeData.library_search_field_text));
        cancel_search_image.setColorFilter(Color.parseColor(beautyThemeData.library_search_field_text));
    }

    /**
     * The single View parameter matches the signature of a layout android:onClick handler.
     */
    public void btn_load_livechat(View view) {
        load_fragment_livechat();
    }

    public void index_login_clicked(View v) {

        // Clears FBlogin_flag and register_fb, so the login that follows is treated as a plain
        // email login.
        SharedPreferences sharedPreferences = getSharedPreferences("FacebookLoginValue", Context.MODE_PRIVATE); //Creating an instance which consist the share preferences
        SharedPreferences.Editor editor = sharedPreferences.edit();  //variable which can edit the content of the shared prefences
        editor.putInt("FBlogin_flag", 0);
        editor.apply();

        register_fb = 0;
        load_fragment_login();

        if (dataAccess != null) {
            dataAccess.logEvents("login_clicked", "Login clicked from Home page", "0");
        }

    }

    /**
     * Starts email registration at business selection with the Facebook flags cleared.
     */
    public void index_creat_ac_clicked(View v) {
        SharedPreferences sharedPreferences = getSharedPreferences("FacebookLoginValue", Context.MODE_PRIVATE); //Creating an instance which consist the share preferences
        SharedPreferences.Editor editor = sharedPreferences.edit();  //variable which can edit the content of the shared prefences
        editor.putInt("FBlogin_flag", 0);
        editor.apply();


        register_fb = 0;
        load_fragment_reg_select_business();

        if (dataAccess != null) {
            dataAccess.logEvents("create_account_clicked", "Create account clicked from Home page", "0");
        }

    }

    // method for options menu button
    public void settings_button_clicked(View view) {
        // Only hides the keyboard; no other action is tied to this button here.
        if (header_bar_isdisplaying) {
            // on settings button clicked
            Utils.hideSoftKeyboard(MainActivity.this);
        }
    }

    /**
     * Switches the header into search mode; libraryFragment must be set, since its list container
     * is hidden. The keyboard is forced open and the search block shown, and tapping search_image
     * reverses it. is_visible stays false afterwards, so onResume leaves the menu button alone.
     */
    public void search_button_clicked(View view) {
        if (header_bar_isdisplaying) {
            libraryFragment.library_container.setVisibility(View.GONE);
            header_active_brand_logo.setVisibility(View.GONE);
            menu_button.setVisibility(View.GONE);
            search_button.setVisibility(View.GONE);


            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; the second
            // argument, 1, is InputMethodManager.HIDE_IMPLICIT_ONLY.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
            library_search_block.setVisibility(View.VISIBLE);
            search_image.setVisibility(View.VISIBLE);

            // Set again on every search open. It restores the library list and the header icons
            // and hides the keyboard and the search block.
            search_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    libraryFragment.library_container.setVisibility(View.VISIBLE);
                    header_active_brand_logo.setVisibility(View.VISIBLE);
                    menu_button.setVisibility(View.VISIBLE);
                    search_button.setVisibility(View.VISIBLE);
                    Utils.hideSoftKeyboard(MainActivity.this);
                    library_search_block.setVisibility(View.GONE);
                    search_image.setVisibility(View.GONE);

                }
            });

            cancel_search_image.setVisibility(View.VISIBLE);
            is_visible = false;
        }
    }

    /**
     * Leaves search mode and clears the search text in the library fragment. Like
     * search_button_clicked it needs libraryFragment to be set.
     */
    public void cancel_search_button_clicked(View view) {
        if (header_bar_isdisplaying) {
            Utils.hideSoftKeyboard(MainActivity.this);
            header_active_brand_logo.setVisibility(View.VISIBLE);
            menu_button.setVisibility(View.VISIBLE);
            search_button.setVisibility(View.VISIBLE);
            library_search_block.setVisibility(View.GONE);
            libraryFragment.page_no_container.setVisibility(View.GONE);
            libraryFragment.searchEditor.setText("");
        }
    }

    // method for menu button
    public void menu_button_clicked(View view) {
        // Opens the drawer and brings it to the front; the lock mode set elsewhere decides whether
        // it can also be swiped.
        if (header_bar_isdisplaying) {
            mDrawerLayout.openDrawer(mLeftDrawerView);
            mLeftDrawerView.bringToFront();
            mDrawerLayout.requestLayout();
            Utils.hideSoftKeyboard(MainActivity.this);
        }
    }

    // called to remove the navbar and tabbar
    public void remove_navbar_tabbar() {
        // Because of the flag, repeated calls start the out animation only once;
        // bring_navbar_tabbar is the counterpart.
        if (header_bar_isdisplaying) {
            header_bar_isdisplaying = false;
            header_bar.startAnimation(header_bar_out);
            tab_button_bar.startAnimation(tab_bar_out);
        }
    }

    // called to bring the navbar and tabbar back to focus
    public void bring_navbar_tabbar() {
        if (!header_bar_isdisplaying) {
            header_bar_isdisplaying = true;
            header_bar.startAnimation(header_bar_in);
            tab_button_bar.startAnimation(tab_bar_in);
        }
    }

    /**
     * Live chat opens the Zopim chat activity. A signed-in visitor is named from the stored
     * profile; otherwise the visitor is named by device brand and model with an empty email.
     */
    public void load_fragment_livechat() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // loading the default live chat screen
        VisitorInfo visitorInfo;
        if (loggedInUser != null) {
            visitorInfo = new VisitorInfo.Builder()
                    .name(loggedInUser._firstname + " " + loggedInUser._lastname)
                    .email(loggedInUser._email).build();
        } else {
            visitorInfo = new VisitorInfo.Builder()
                    .name(android.os.Build.BRAND + " (" + android.os.Build.MODEL + ")")
                    .email("").build();
        }
        // Visitor info is set before the chat activity starts, so the chat opens with it.
        ZopimChat.setVisitorInfo(visitorInfo);
        startActivity(new Intent(getApplicationContext(), ZopimChatActivity.class));
    }

    /**
     * The login fragment replaces whatever is in the holder and goes on the back stack, so Back
     * returns to the previous screen.
     */
    public void load_fragment_login() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("load_fragment_login", "loaded");
        loginFragment = new LoginFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_place_holder, loginFragment, "loginFragment");
        transaction.addToBackStack(null);
        transaction.commit();
        fragment_place_holder.setVisibility(View.VISIBLE);

    }

    /**
     * Only hides the holder and leaves the back stack as it is.
     */
    public void onLoginFragBackPressed() {
        fragment_place_holder.setVisibility(View.GONE);

    }

    /**
     * Starts MainActivity again; the new instance finds the stored user in onCreate and shows the
     * signed-in screens.
     */
    public void onLoginPressed() {
        try {
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            finish();
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * First registration step. An attached instance with the same tag is removed in its own
     * transaction, then the new one replaces the holder's content and goes on the back stack.
     */
    public void load_fragment_reg_select_business() {
        fragment_place_holder.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("fragment", "load_fragment_reg_select_business");
        Fragment fragment = getFragmentManager().findFragmentByTag("reg_selectBusinessFragment");
        reg_selectBusinessFragment = new Reg_selectBusinessFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // This step removes on isAdded, while the later steps remove on isVisible, so an attached
        // but hidden later step stays in place.
        if (fragment != null && fragment.isAdded()) {
            (getFragmentManager().beginTransaction()).remove(fragment).commit();
        }
        Log.d("abc", "fragment instance");
        transaction.replace(R.id.fragment_place_holder, reg_selectBusinessFragment, "reg_selectBusinessFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Stores the picked business for the create-user request. Facebook users aged 16 or more go
     * straight to the terms step. Everyone else passes through date of birth, including Facebook
     * users with no age range (age 0).
     */
    public void onSelectBusinessNextPress(Integer businessId, String businessName, String locationType, Integer ditributorContent, String zipCode, String address, String city, String state, String country_name) {
        Log.d("MainActivity", "onSelectBusinessNextPress: " + businessId + businessName);
        this.selectedBusinessID = businessId;
        this.addedBusinessName = businessName;
        this.selectedlocationType = locationType;
        this.selectedDistributorFlag = ditributorContent;
        this.addedBusinessZipcode = zipCode;
        this.addedBusinesAddress = address;
        this.addedBusinessCity = city;
        this.addedBusinessState = state;
        this.addedBusinessCountry = country_name;
        this.add_new_business = 0;     // a listed business: not one added earlier and left with the Back key
        this.add_matrix_buisness_location = 0;


        if (age_range >= 16 && register_fb == 1) {
            load_fragment_reg_tnc();
        } else {
            load_fragment_reg_dob();
        }
    }

    /**
     * On a Facebook registration the Facebook session is ended and this step popped; in both cases
     * the holder is hidden.
     */
    public void onSelectBusinessBackPress() {
        if (register_fb == 1) {
            LoginManager.getInstance().logOut();
            getFragmentManager().popBackStack();
        }
        fragment_place_holder.setVisibility(View.GONE);

    }

    /**
     * Later registration steps are added on top of earlier ones instead of replacing them, so each
     * Back pops only the top step. A visible instance with the same tag is removed first.
     */
    public void load_fragment_reg_dob() {
        fragment_place_holder.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("fragment", "load_fragment_reg_dob");
        Fragment fragment = getFragmentManager().findFragmentByTag("reg_dobFragment");
        reg_dobFragment = new Reg_dobFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (fragment != null && fragment.isVisible()) {
            (getFragmentManager().beginTransaction()).remove(fragment).commit();
        }
        transaction.add(R.id.fragment_place_holder, reg_dobFragment, "reg_dobFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Order after date of birth: terms, then the pnp step, then either the account form or, for
     * Facebook, direct registration.
     */
    public void onRegdobFragNextPressed() {
        load_fragment_reg_tnc();
    }

    public void onRegdobFragBackPressed() {
        getFragmentManager().popBackStack();
    }

    /**
     * Same add-on-top pattern as load_fragment_reg_dob.
     */
    public void load_fragment_reg_tnc() {
        fragment_place_holder.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("fragment", "load_fragment_reg_tnc");
        Fragment fragment = getFragmentManager().findFragmentByTag("reg_tncFragment");
        reg_tncFragment = new Reg_tncFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (fragment != null && fragment.isVisible()) {
            (getFragmentManager().beginTransaction()).remove(fragment).commit();
        }
        transaction.add(R.id.fragment_place_holder, reg_tncFragment, "reg_tncFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void onRegtncFragNextPressed() {
        load_fragment_reg_pnp();
    }

    public void onRegtncFragBackPressed() {
        getFragmentManager().popBackStack();
    }

    public void load_fragment_reg_pnp() {
        fragment_place_holder.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("fragment", "load_fragment_reg_pnp");
        Fragment fragment = getFragmentManager().findFragmentByTag("reg_pnpFragment");
        reg_pnpFragment = new Reg_pnpFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (fragment != null && fragment.isVisible()) {
            (getFragmentManager().beginTransaction()).remove(fragment).commit();
        }
        transaction.add(R.id.fragment_place_holder, reg_pnpFragment, "reg_pnpFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Facebook registrations are sent right here with the Facebook name and email and an empty
     * password; email registrations continue to the account form. Nothing is sent while offline,
     * and checkConnectivity then shows the banner.
     */
    public void onRegpnpFragNextPressed() {
        System.out.println("_____register_fb" + register_fb);
        if (register_fb == 1) {
            selectedEmailAddress = fb_login_email;
            selectedFirstName = fb_first_name;
            selectedLastName = fb_last_name;

            // checkConnectivity also shows the offline banner when it returns false.
            if (checkConnectivity()) {


                System.out.println("_________fb_login_email" + fb_login_email + "____fb profile" + fb_profile_picture);
                RegistrationParameters regTask = new RegistrationParameters(selectedEmailAddress, selectedFirstName, selectedLastName, selectedPassword, selectedBusinessID, facebook_id, selectedCommercialFlag, add_new_business, add_matrix_buisness_location, addedBusinessCountry, addedBusinessState, addedBusinessCity, addedBusinessName, addedBusinesAddress, addedBusinessZipcode, addedBuisnessLattitude, addedBuisnessLongitude, addedBusinessStreet, addedBusinessPlaceID);
                new RegisterAccount().execute(regTask);
            }
        } else {
            load_fragment_reg_create_ac();
        }
    }

    public void onRegpnpFragBackPressed() {
        getFragmentManager().popBackStack();
    }

    /**
     * Same add-on-top pattern as load_fragment_reg_dob.
     */
    public void load_fragment_reg_create_ac() {
        fragment_place_holder.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("fragment", "load_fragment_reg_create_ac");
        Fragment fragment = getFragmentManager().findFragmentByTag("reg_createacFragment");
        reg_createacFragment = new Reg_createacFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (fragment != null && fragment.isVisible()) {
            (getFragmentManager().beginTransaction()).remove(fragment).commit();
        }
        transaction.add(R.id.fragment_place_holder, reg_createacFragment, "reg_createacFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Stores the form values, then checks the email in the background. validate_existing_email
     * opens either the password step or an already-registered dialog.
     */
    public void onCreateAccountNextPress(String firstName, String lastName, String emailAddress, int commercialFlag) {
        showMessageWithToast(getResources().getString(R.string.Processing_your_request));
        this.selectedFirstName = firstName;
        this.selectedLastName = lastName;
        this.selectedEmailAddress = emailAddress;
        this.selectedCommercialFlag = commercialFlag;
        if (checkConnectivity()) {

            // THREAD_POOL_EXECUTOR runs the check in parallel instead of queueing it behind tasks
            // started with execute(), which share one serial executor.
            new validateEmail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    public void onCreateAccountBackPress() {
        getFragmentManager().popBackStack();
    }

    /**
     * Same add-on-top pattern as load_fragment_reg_dob.
     */
    public void load_fragment_reg_password() {
        fragment_place_holder.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("fragment", "load_fragment_reg_password");
        Fragment fragment = getFragmentManager().findFragmentByTag("reg_passworedFragment");
        reg_passworedFragment = new Reg_passworedFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (fragment != null && fragment.isVisible()) {
            (getFragmentManager().beginTransaction()).remove(fragment).commit();
        }
        transaction.add(R.id.fragment_place_holder, reg_passworedFragment, "reg_passworedFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same add-on-top pattern as load_fragment_reg_dob.
     */
    public void load_fragment_reg_addLocation() {
        fragment_place_holder.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("fragment", "load_fragment_reg_addLocation");
        Fragment fragment = getFragmentManager().findFragmentByTag("reg_addLocationFragment");
        reg_addLocationFragment = new Reg_addLocationFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (fragment != null && fragment.isVisible()) {
            (getFragmentManager().beginTransaction()).remove(fragment).commit();
        }
        transaction.add(R.id.fragment_place_holder, reg_addLocationFragment, "reg_addLocationFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Last step of email registration: the password is stored, then RegisterAccount sends every
     * collected field when online.
     */
    public void onCreatePasswordNextPress(String enteredPassword) {
        this.selectedPassword = enteredPassword;

        Log.d("onPasswordNextPress", "selectedDistributorFlag" + this.selectedDistributorFlag);
        if (checkConnectivity()) {
            RegistrationParameters regTask = new RegistrationParameters(selectedEmailAddress, selectedFirstName, selectedLastName, selectedPassword, selectedBusinessID, facebook_id, selectedCommercialFlag, add_new_business, add_matrix_buisness_location, addedBusinessCountry, addedBusinessState, addedBusinessCity, addedBusinessName, addedBusinesAddress, addedBusinessZipcode, addedBuisnessLattitude, addedBuisnessLongitude, addedBusinessStreet, addedBusinessPlaceID);
            new RegisterAccount().execute(regTask);
        }
    }

    public void onCreatePasswordBackPress() {
        getFragmentManager().popBackStack();
    }

    /**
     * Marks the business as user-added and stores its address. The two branches below differ only
     * in that the Facebook one first copies the Facebook name and email into the selected fields.
     * Coordinates keep whatever was set before.
     */
    public void onAddBusinessNextPress(String addedBusinessName, String addedBusinessCountry, String addedBusinessState, String addedBusinessCity, String addedBusinessStreet, String addedBusinessZipcode, String addedBusinessPlaceID, String addedBusinesAddress) {
        add_new_business = 1;
        this.addedBusinessCountry = addedBusinessCountry;
        this.addedBusinessState = addedBusinessState;
        this.addedBusinessCity = addedBusinessCity;
        this.addedBusinessName = addedBusinessName;
        this.addedBusinesAddress = addedBusinesAddress;
        this.addedBusinessZipcode = addedBusinessZipcode;
        this.addedBusinessStreet = addedBusinessStreet;
        this.addedBusinessPlaceID = addedBusinessPlaceID;
        if (checkConnectivity()) {
            if (register_fb == 1) {
                System.out.println("_________fb_login_email" + fb_login_email + "____fb profile" + fb_profile_picture);
                selectedEmailAddress = fb_login_email;
                selectedFirstName = fb_first_name;
                selectedLastName = fb_last_name;

                RegistrationParameters regTask = new RegistrationParameters(selectedEmailAddress, selectedFirstName, selectedLastName, selectedPassword, selectedBusinessID, facebook_id, selectedCommercialFlag, add_new_business, add_matrix_buisness_location, this.addedBusinessCountry, this.addedBusinessState, this.addedBusinessCity, this.addedBusinessName, this.addedBusinesAddress, this.addedBusinessZipcode, addedBuisnessLattitude, addedBuisnessLongitude, this.addedBusinessStreet, this.addedBusinessPlaceID);
                new RegisterAccount().execute(regTask);

            } else {

                RegistrationParameters regTask = new RegistrationParameters(selectedEmailAddress, selectedFirstName, selectedLastName, selectedPassword, selectedBusinessID, facebook_id, selectedCommercialFlag, add_new_business, add_matrix_buisness_location, this.addedBusinessCountry, this.addedBusinessState, this.addedBusinessCity, this.addedBusinessName, this.addedBusinesAddress, this.addedBusinessZipcode, addedBuisnessLattitude, addedBuisnessLongitude, this.addedBusinessStreet, this.addedBusinessPlaceID);
                new RegisterAccount().execute(regTask);

            }
        }
    }

    public void onAddBusinessBackPress() {
        getFragmentManager().popBackStack();
    }

    /**
     * commitAllowingStateLoss lets this run from a broadcast after the activity has saved its
     * state, where commit would throw IllegalStateException. The change can then be lost if the
     * activity is later restored.
     */
    public void load_fragment_library() {
        try {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.d("load_fragment_library", "loaded");
            libraryFragment = new LibraryFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_place_holder, libraryFragment, "libraryFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            fragment_place_holder.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the stored theme belongs to another brand, only the theme file is loaded here. When it
     * is already this brand's, the drawer is closed, the bars and header theme shown, the library
     * loaded, and a drawer fragment added if none exists.
     */
    public void load_fragment_library_container(int brand_id, String fromActivity) {
        common_loading_dialog.show();
        beautyThemeData = dataAccess.get_beautyTheme();

        if (common_loading_dialog.isShowing()) {
            common_loading_dialog.dismiss();
        }

        // beautyThemeData.id identifies the brand whose theme is currently stored.
        if (beautyThemeData.id != brand_id) {
            if (!Constants.NO_BRAND_SELECTED_FLAG) {

                load_theme_file(brand_id, fromActivity);
            }
        } else {
            // LOCK_MODE_UNDEFINED returns the drawer to its default lock behaviour once the
            // library is shown.
            mDrawerLayout.closeDrawer(mLeftDrawerView);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
            Log.d("MainActivity_adv1", "imageLoader.DisplayImage");
            Log.d("ELSE-IF", "loggedInUser._brand_id");
            tab_button_bar.setVisibility(View.GONE);
            tab_button_bar.startAnimation(tab_bar_in);
            header_bar.setVisibility(View.VISIBLE);
            header_bar.startAnimation(header_bar_in);
            set_header_bar_theme();
            load_fragment_library();

            try {
                System.out.println("____single brand");
                Fragment fragment = getFragmentManager().findFragmentByTag("leftDrawerFragment");
                leftDrawerFragment = new LeftDrawerFragment();
                // This path adds a drawer fragment only when none is registered under the tag at
                // all; the receiver also checks isAdded.
                if (fragment == null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.left_drawer, leftDrawerFragment, "leftDrawerFragment");
                    transaction.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Replaces the holder's content and goes on the back stack, like the login screen.
     */
    public void load_fragment_mybusiness() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("load_fragment_mybusi", "loaded");
        mybusinessFragment = new MybusinessFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_place_holder, mybusinessFragment, "mybusinessFragment");
        transaction.addToBackStack(null);
        transaction.commit();
        fragment_place_holder.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the holder's content and goes on the back stack; the Back callback pops it again.
     */
    public void load_fragment_add_matrix_buisness() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("load_fragment_login", "loaded");
        addmatrixBuisnessFragment = new AddMatrixBuisnessFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_place_holder, addmatrixBuisnessFragment, "addmatrixBuisnessFragment");
        transaction.addToBackStack(null);
        transaction.commit();

        fragment_place_holder.setVisibility(View.VISIBLE);
    }

    /**
     * Backing out of the matrix step clears both new-business flags, so a business picked later
     * from the list is sent as a listed one.
     */
    public void onAddMatrixBusinessBackPress() {
        add_matrix_buisness_location = 0;
        add_new_business = 0;
        getFragmentManager().popBackStack();
    }

    /**
     * Stores the entered business with its coordinates and marks it both new and matrix. The next
     * step follows the same age rule as onSelectBusinessNextPress.
     */
    public void onAddMatrixBusinessNextPress(String companyName, String address, String country, String state, String city, String Zip, String streetAdress, String PlaceId, String businessLattitude, String businessLongitude) {
        add_matrix_buisness_location = 1;
        add_new_business = 1;
        this.addedBusinessName = companyName;
        this.addedBusinesAddress = address;
        this.addedBusinessCountry = country;
        this.addedBusinessState = state;
        this.addedBusinessCity = city;
        this.addedBusinessZipcode = Zip;
        this.addedBusinessStreet = streetAdress;
        this.addedBusinessPlaceID = PlaceId;
        this.addedBuisnessLattitude = businessLattitude;
        this.addedBuisnessLongitude = businessLongitude;
        System.out.println("____addedBuisnessLongitude" + addedBuisnessLongitude);
        if (age_range >= 16 && register_fb == 1) {
            load_fragment_reg_tnc();
        } else {
            load_fragment_reg_dob();
        }
    }

    public void load_activity_manage_download_settings() {
        Intent dialogIntent = new Intent(getApplicationContext(), Manage_download_activity.class);
        startActivity(dialogIntent);
    }

    /**
     * Shows the loader and tells the application that the user logs out. With a Facebook token,
     * the Graph permissions are revoked and dataAccess.logoutUser runs only in that request's
     * success callback. LoginManager logs out locally at once. Without a token, logoutUser runs
     * immediately.
     */
    public void onLogoutPressed() {
        SharedPreferences facebook_shared_pref = getSharedPreferences("FacebookLoginValue", Context.MODE_PRIVATE);
        // Read into login_facebook before logout begins.
        login_facebook = facebook_shared_pref.getInt("FBlogin_flag", 0);
        System.out.println("____________onlogout");
        common_loading_dialog.show();
        if (db.getUser() != null) {
            ((Beautyforce) getApplication()).userLogout();

        }
        if (AccessToken.getCurrentAccessToken() != null) {
            try {
                RevokeUserPermission();
                LoginManager.getInstance().logOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dataAccess.logoutUser("MAIN");

        }
    }

    /**
     * Runs on a validateEmail worker thread, so the network call is allowed there, and every UI
     * change goes through runOnUiThread. Server status 1 offers the login screen, 0 opens the
     * password step, and any other status does nothing. Any exception, including a body that is
     * not JSON, shows the generic error toast.
     */
    public void validate_existing_email() {

        Log.d("inside", "validate_existing_email");
        try {
            BasicHttpClient httpClient = dataAccess.getHttpClient(Constants.BF_NEW_API_URL);
            ParameterMap parameters = httpClient.newParams().add("email", selectedEmailAddress).add("email", selectedEmailAddress);
            // 60 s connect and read timeouts; the worker thread can block for that long.
            httpClient.setConnectionTimeout(60000);
            httpClient.setReadTimeout(60000);

            // The response body must be a JSON object with an integer status.
            HttpResponse httpResponse = httpClient.post(Constants.BF_CHECK_LOGIN_EXISTS, parameters);
            Log.d("httpResponse: ", "" + httpResponse);
            JSONObject jsonRootObject = new JSONObject(httpResponse.getBodyAsString());

            final int status = jsonRootObject.getInt("status");
            runOnUiThread(new Runnable() { public void run() {      // dialogs and fragments only from the UI thread
            if (status == 1) {
                AlertDialog.Builder adb = Utils.getInstance().getDialog(MainActivity.this, getString(R.string.app_name), getString(R.string.Already_Account), R.drawable.app_icon, true);
                adb.setPositiveButton(getResources().getString(R.string.Login), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        load_fragment_login();
                    }
                });

                adb.setNegativeButton(getResources().getString(R.string.Cancel), null);
                final AlertDialog dialog = adb.create();
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.show();
                    }
                });
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Beautyforce.FONT_NORMAL);

            } else if (status == 0) {
                load_fragment_reg_password();
            }
            }});
        } catch (Exception e) {
            Log.d("EmailExistExecution: ", "" + e);
            runOnUiThread(new Runnable() {
                public void run() {
                    showMessageWithToast(getResources().getString(R.string.Error_processing_your_request));
                }
            });
        }

    }

    /**
     * Back is always consumed here. An open drawer closes first. Inside the library, the deepest
     * visible layer goes back one level: search results or submenu return to the main list, and
     * subsubmenu returns to submenu. On the main list an exit prompt appears. Without a library
     * fragment the default back handling runs; with a fragment but no view nothing happens.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("onKeyDown", "keyCode:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A drawer locked open stays open; Back then falls through to the library checks.
            if (mDrawerLayout.isDrawerOpen(mLeftDrawerView) && mDrawerLayout.getDrawerLockMode(mLeftDrawerView) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                mDrawerLayout.closeDrawer(mLeftDrawerView);
            } else {
                if (libraryFragment != null) {
                    Log.d("onKeyDown", "keyCode: 1 " + keyCode);
                    View libView = libraryFragment.getView();
                    if (libView != null) {
                        Log.d("onKeyDown", "view != null");
                        LinearLayout library_container = (LinearLayout) libView.findViewById(R.id.library_container);
                        LinearLayout submenu_container = (LinearLayout) libView.findViewById(R.id.submenu_container);
                        LinearLayout subsubmenu_container = (LinearLayout) libView.findViewById(R.id.subsubmenu_container);
                        LinearLayout search_result_container = (LinearLayout) libView.findViewById(R.id.search_result_container);
                        FrameLayout submenu_breadcrumb_frame = (FrameLayout) libView.findViewById(R.id.submenu_breadcrumb_frame);

                        // Search results are checked first because they can be on screen while
                        // another container is visible too. Leaving search restores every header
                        // icon and clears the search text.
                        if (search_result_container.getVisibility() == View.VISIBLE) {
                            // last page Search_Result_Layout     --> Main_Page
                            Log.d("onKeyDown", "search_result_container");
                            search_clear_btn.setVisibility(View.GONE);
                            library_container.setVisibility(View.VISIBLE);
                            library_container.startAnimation(Utils.getInstance().getAnimLibPageIn());
                            submenu_breadcrumb_frame.setVisibility(View.GONE);
                            submenu_container.setVisibility(View.GONE);
                            subsubmenu_container.setVisibility(View.GONE);
                            search_result_container.setVisibility(View.GONE);
                            search_button.setVisibility(View.VISIBLE);
                            library_search_block.setVisibility(View.GONE);
                            libraryFragment.page_no_container.setVisibility(View.GONE);
                            libraryFragment.searchEditor.setText("");
                            cancel_search_button.setVisibility(View.GONE);
                            search_image.setVisibility(View.GONE);
                            cancel_search_image.setVisibility(View.GONE);
                            menu_button.setVisibility(View.VISIBLE);
                            header_active_brand_logo.setVisibility(View.VISIBLE);

                        } else if (submenu_container.getVisibility() == View.VISIBLE) {
                            //last page SUb_Main_Page     --> Main_Page
                            Log.d("onKeyDown", "submenu_container");
                            library_container.setVisibility(View.VISIBLE);
                            library_container.startAnimation(Utils.getInstance().getAnimLibPageIn());
                            submenu_breadcrumb_frame.setVisibility(View.GONE);
                            submenu_container.setVisibility(View.GONE);
                            subsubmenu_container.setVisibility(View.GONE);
                            search_result_container.setVisibility(View.GONE);
                            libraryFragment.Refresh_main_menus(0);

                        } else if (subsubmenu_container.getVisibility() == View.VISIBLE) {
                            //last page Seminar_Page     --> Sub_Main_Page
                            Log.d("onKeyDown", "subsubmenu_container");
                            // One level up: the submenu page comes back and the fragment reloads
                            // it.
                            library_container.setVisibility(View.GONE);
                            submenu_container.setVisibility(View.VISIBLE);
                            submenu_container.startAnimation(Utils.getInstance().getAnimLibPageIn());
                            subsubmenu_container.setVisibility(View.GONE);
                            search_result_container.setVisibility(View.GONE);
                            libraryFragment.load_submenu_page(0);

                        } else if (library_container.getVisibility() == View.VISIBLE) {
                            // last page Main_Page     --> Main_Page
                            Log.d("onKeyDown", "library_container if ");
                            System.out.println("______________2");
                            Utils.hideSoftKeyboard(MainActivity.this);
                            // On the main list Back asks before finishing the activity.
                            exitByBackKey();

                        } else {
                            Log.d("onKeyDown", "library_container else");
                        }
                        // The slide-in animations started above are cleared 300 ms later on the UI
                        // thread.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                library_container.clearAnimation();
                                submenu_container.clearAnimation();
                                subsubmenu_container.clearAnimation();
                            }
                        }, 300);

                    }
                } else {
                    Log.d("onKeyDown", "keyCode: 2 " + keyCode);
                    // Without a library fragment, onBackPressed pops the back stack or finishes
                    // the activity.
                    onBackPressed();
                }
            }
            return true;
        } else {
            // Other keys keep their default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Yes finishes the activity; No only closes the dialog.
     */
    protected void exitByBackKey() {
        AlertDialog.Builder adb = Utils.getInstance().getDialog(MainActivity.this, "", getString(R.string.want_to_exit_app), R.drawable.app_icon, true);
        adb.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        adb.setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = adb.create();
        dialog.show();
    }

    /**
     * Long toast whose text passes through Beautyforce.FONT_NORMAL. It uses the application
     * context, so runnables posted back from worker threads can call it.
     */
    public void showMessageWithToast(String message) {
        Toast.makeText(getApplicationContext(), Beautyforce.FONT_NORMAL(message), Toast.LENGTH_LONG).show();
    }

    /**
     * A background thread is used because InstanceID.getToken blocks on the network. The token is
     * only logged, and failures are printed.
     */
    private void registerReceiver() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "GCM_Registration_Token: " + InstanceID.getInstance(MainActivity.this)
                            .getToken(Constants.GCM_SENDERID, "GCM", null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reads push extras from getIntent(), not from the argument. It acts only when the "from"
     * extra equals Constants.GCM_SENDERID and the JSON in "custom" has content-available 1 with a
     * non-empty crt. The item is then marked as opened and handled by notification_type. A type
     * above 0 other than 7 is downloaded with the loader shown. Type 7 reloads the current brand
     * and shows the title in a dialog. Type 0 or less restarts the activity without history.
     */
    private void checkMessage(Intent intent) {
        Log.d("checkMessage", "" + intent);

        String crt = "";
        if (dataAccess == null) {
            // Falls back to the DataAccess singleton when this runs before onCreate assigned
            // dataAccess.
            dataAccess = DataAccess.getInstance(this);
        }
        try {
            // Any exception inside, such as malformed custom JSON, is printed and the extras are
            // ignored.
            if (getIntent() != null && getIntent().getExtras() != null) {
                if (getIntent().getExtras().size() > 0) {
                    Log.d("checkMessage", "Received extras in onCreate()");
                    Bundle bundle = getIntent().getExtras();
                    Set<String> keys = bundle.keySet();
                    Iterator<String> it = keys.iterator();
                    String msg = "";
                    int notification_type = 0, content_available_flag = 0, is_fcm_gcm_msg = 0;
                    while (it.hasNext()) {
                        String key = it.next();
                        Log.d("checkMessage", "Extra '" + key + "': '" + bundle.get(key) + "'");
                        System.out.println("extras.getString(key)" + bundle.getString("from"));
                        System.out.println("custom" + bundle.getString("custom"));
                        System.out.println("from" + bundle.getString("from"));
                        // The custom JSON is parsed again for every key in the loop. Each pass
                        // sets the same values, so the order of the keys does not change the
                        // outcome.
                        JSONObject custom_json_obj = new JSONObject();
                        if (getIntent().hasExtra("custom")) {
                            custom_json_obj = new JSONObject(bundle.getString("custom"));
                            // content-available 1 is what makes the type, crt and title below be
                            // read.
                            content_available_flag = custom_json_obj.getInt("content-available");

                        }


                        if (content_available_flag == 1) {
                            System.out.println("has cudstome 1");
                            notification_type = custom_json_obj.getInt("notification_type");
                            crt = custom_json_obj.getString("crt");
                            msg = custom_json_obj.getString("title");

                        }
                        // checks if the message came from our sender id
                        if (key.equals("from") && bundle.getString(key).equals(Constants.GCM_SENDERID)) {
                            is_fcm_gcm_msg = 1;
                        }

                    }
                    // Both a matching sender and a non-empty crt are required; otherwise nothing
                    // is done with the extras.
                    if (is_fcm_gcm_msg != 0 && !crt.equals("")) {
                        Log.d("checkMessage", notification_type + ", " + content_available_flag + ", " + crt);
                        dataAccess.updateCommunicaionOpened(crt);
                        Constants.NOTIFICATION_FLAG = true;
                        Constants.NO_BRAND_SELECTED_FLAG = false;
                        // Example: type 3 with crt "a1" downloads that item; type 7 only shows its
                        // title; type 0 restarts the activity.
                        if (notification_type > 0 && notification_type != 7) {

                            try {
                                if (!common_loading_dialog.isShowing()) {
                                    common_loading_dialog.show();
                                    Log.d("common_loading_dialog", "show");
                                }
                            } catch (Exception e) {
                                Log.d("checkMessage", "ERROR");
                                e.printStackTrace();
                            }

                            // The loader stays up until the next broadcast reaches
                            // mBroadcastReceiver, which dismisses it first.
                            dataAccess.downloadNotificationItem(notification_type, crt);

                        } else if (notification_type == 7) {
                            loggedInUser = db.getUser();
                            // Re-applies theme and library of the user's current brand before
                            // showing the message.
                            new SetThemeAndLibrary().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loggedInUser._brand_id);
                            AlertDialog.Builder adb = Utils.getInstance().getDialog(MainActivity.this, getString(R.string.app_name), msg, R.drawable.app_icon, true);
                            adb.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            AlertDialog mAlertDialog = adb.create();
                            mAlertDialog.show();
                            mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                        } else {
                            System.out.println("______________3");
                            Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
                            // FLAG_ACTIVITY_NO_HISTORY keeps the restarted instance off the back
                            // stack once the user leaves it.
                            intent1.setFlags(intent1.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            finish();
                            startActivity(intent1);
                            Utils.hideSoftKeyboard(MainActivity.this);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Setup PDF URL
    public void load_pdf(String pdf_url, int pdf_id, int pdf_fav_flag, boolean allowPrint, int allow_email, int allow_socialmedia, int has_test, int test_score, String expiry_date, String watched_pages) {
        // Opens PDF pdf_id from the media directory; id 42 is beauty-force-42.pdf. When the file
        // is missing, it is downloaded if online. Otherwise an offline dialog is shown, unless the
        // activity is destroyed. Without storage permission the method only asks for it.
        Log.d("API_level", API_LEVEL + "");
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        } else {
            File pdf_file = new File(MEDIA_DIRECTORY_PATH + "/beauty-force-" + String.valueOf(pdf_id) + ".pdf");
            // Saved for the cancel button of DownloadPdfFile, which deletes this path plus
            // ".part".
            pdf_path_val = MEDIA_DIRECTORY_PATH + "/beauty-force-" + String.valueOf(pdf_id) + ".pdf";
            try {
                if (pdf_file.exists()) {
                    Log.d("pdfDownloaded ", "Intent createing ");
                    Intent pdfIntent = new Intent(this, Custom_pdf_viewer_2.class);
                    Log.d("pdfDownloaded ", "Intent about to start ");

                    pdfIntent.putExtra("PDF_PATH", MEDIA_DIRECTORY_PATH + "/beauty-force-" + String.valueOf(pdf_id) + ".pdf");
                    pdfIntent.putExtra("PDF_FAV_FLAG", pdf_fav_flag);
                    pdfIntent.putExtra("PDF_ID", pdf_id);
                    pdfIntent.putExtra("PDF_ALLOW_PRINT", allowPrint);
                    pdfIntent.putExtra("PDF_ALLOW_EMAIL", allow_email);
                    pdfIntent.putExtra("PDF_ALLOW_SOCIAL", allow_socialmedia);
                    pdfIntent.putExtra("EXPIRY_DATE", expiry_date);
                    pdfIntent.putExtra("HAS_TEST", has_test);
                    pdfIntent.putExtra("SCORE", test_score);
                    pdfIntent.putExtra("SOURCE", Constants.SOURCE_MAIN_ACTIVITY);
                    pdfIntent.putExtra("TYPE", "");
                    pdfIntent.putExtra("WATCHED_PAGES", watched_pages);
                    Log.d("pdfDownloaded ", "Intent put extra:  /beauty-force-" + String.valueOf(pdf_id) + ".pdf");
                    startActivity(pdfIntent);
                    Log.d("pdfDownloaded ", "Intent started ");

                } else {
                    if (Utils.getInstance().isNetAvailable(MainActivity.this)) {
                        // Every argument is passed as a string in a fixed order and read back by
                        // index 0 to 9 in DownloadPdfFile.doInBackground, so the two lists must
                        // stay aligned.
                        new DownloadPdfFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pdf_url, String.valueOf(pdf_id), String.valueOf(pdf_fav_flag), String.valueOf(allowPrint), String.valueOf(allow_email), String.valueOf(allow_socialmedia), String.valueOf(has_test), String.valueOf(test_score), expiry_date, watched_pages);
                    } else {
                        if (!this.isDestroyed()) {
                            AlertDialog.Builder adb = Utils.getInstance().getDialog(this, getString(R.string.app_name), getString(R.string.Document_not_available_connect_internet), R.drawable.app_icon, true);
                            adb.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            AlertDialog dialog = adb.create();
                            dialog.show();
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                        }
                    }
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // Shown when no activity can handle the viewer intent.
                Toast.makeText(MainActivity.this, Beautyforce.FONT_NORMAL(getString(R.string.No_Viewer_App_Found)), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the user's brand, then its theme and library, and returns true only when both were set.
     * It is called from SetThemeAndLibrary.doInBackground, so it runs on a worker thread where
     * network calls are allowed. The theme comes from the saved file, or is downloaded from
     * BF_GET_BRAND_COLORS and saved first. The library is always downloaded from BF_APP_LIBRARY
     * and saved as beautyforce6.lib_<id>.nit.
     */
    public boolean get_set_theme_brand_data_on_main_thread(int brand_id) {
        Boolean theme_update = false, library_update = false, return_flag = false;
        Log.d("get_set_theme_brand", "brand_id: " + brand_id);
        User loggedInUser = db.getUser();
        // Saved before anything is fetched, so the brand change stays in place even if the fetches
        // fail.
        loggedInUser._brand_id = brand_id;
        db.updateUser(loggedInUser);

        final File fl = new File(DOC_DIRECTORY_PATH + "/beautyforce7.thm_" + brand_id + ".nit");
        if (fl.exists()) {
            load_theme_file_main_thread(brand_id, fl);
            theme_update = true;

        } else {
            try {
                BasicHttpClient httpClient = dataAccess.getHttpClient(Constants.BF_NEW_API_URL);
                ParameterMap parameters = httpClient.newParams().add("brand_id", String.valueOf(brand_id));
                httpClient.setConnectionTimeout(60000);
                httpClient.setReadTimeout(60000);

                HttpResponse httpResponse = httpClient.post(Constants.BF_GET_BRAND_COLORS, parameters);
                File dir = new File(DOC_DIRECTORY_PATH);
                // Creates the document directory when it is missing; mkdir creates one level only,
                // so its parent must already exist.
                if (dir.exists() || dir.isDirectory()) {

                } else {
                    dir.mkdir();
                }
                String data = httpResponse.getBodyAsString();
                FileOutputStream outputStream;
                final File myFile;
                // Written under the same name load_theme_file reads, so the next theme load uses
                // this file.
                myFile = new File(DOC_DIRECTORY_PATH + "/beautyforce7.thm_" + brand_id + ".nit");
                myFile.createNewFile();
                outputStream = new FileOutputStream(myFile);
                OutputStreamWriter myOutWriter = new OutputStreamWriter(outputStream);
                myOutWriter.append(data);
                myOutWriter.close();
                outputStream.close();

                load_theme_file_main_thread(brand_id, myFile);
                theme_update = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 60 s connect and read timeouts on this worker thread.
        BasicHttpClient httpClient = dataAccess.getHttpClient(Constants.BF_NEW_API_URL);
        ParameterMap parameters = httpClient.newParams().add("brand_id", String.valueOf(brand_id));
        httpClient.setConnectionTimeout(60000);
        httpClient.setReadTimeout(60000);

        HttpResponse httpResponse = httpClient.post(Constants.BF_APP_LIBRARY, parameters);
        try {
            File dir = new File(DOC_DIRECTORY_PATH);
            if (dir.exists() || dir.isDirectory()) {

            } else {
                dir.mkdir();
            }
            String data = httpResponse.getBodyAsString();
            FileOutputStream outputStream;

            File myFile = new File(DOC_DIRECTORY_PATH + "/beautyforce6.lib_" + brand_id + ".nit");
            myFile.createNewFile();
            outputStream = new FileOutputStream(myFile);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(outputStream);
            myOutWriter.append(data);
            myOutWriter.close();

            outputStream.close();
            // The library is read back from the file just written, lines joined with '\n', and
            // applied with Constants.SOURCE_FCM.
            FileInputStream fis = new FileInputStream(myFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            String contents = sb.toString();
            fis.close();
            Log.i("File_Reading_stuff", "get_set_theme_brand_data_on_main_thread = " + contents);
            dataAccess.set_library(contents, brand_id, Constants.SOURCE_FCM);
            Log.i("set_library", "completed ");
            library_update = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("return_flas", theme_update + ", " + library_update);
        // Example: a saved theme with a failed library parse gives (true, false) and a false
        // result.
        if (theme_update && library_update) {
            return_flag = true;
        }

        return return_flag;
    }

    /**
     * Reads a theme file and applies it with this activity's source tag; read errors are only
     * printed. DownloadThemeAndSet posts it to the UI thread, while
     * get_set_theme_brand_data_on_main_thread calls it directly.
     */
    public void load_theme_file_main_thread(int brand_id, File fl) {
        try {
            FileInputStream fis = new FileInputStream(fl);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            String contents = sb.toString();
            fis.close();
            Log.i("File_Reading_stuff", "load_theme_file_main_thread = " + contents);
            dataAccess.set_theme(contents, brand_id, fromActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the loader, then opens the image viewer with the image URL, id, favourite flag and
     * print permission.
     */
    public void load_noti_image(String image_url, int image_id, int fav_flag, boolean allowPrint) {
        try {
            if (common_loading_dialog.isShowing()) {
                common_loading_dialog.dismiss();
                Log.d("common_loading_dialog", "dismiss 3");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("common_loading_dialog", "error 3");
        }
        try {
            Intent library_item = new Intent(getApplicationContext(), ImageViewer_web.class);
            Bundle extras = new Bundle();
            extras.putString("imagePath", image_url);
            extras.putInt("image_id", image_id);
            extras.putInt("fav_flag", fav_flag);
            extras.putBoolean("image_allow_print", allowPrint);
            extras.putInt("SOURCE", Constants.SOURCE_MAIN_ACTIVITY);
            library_item.putExtras(extras);
            startActivity(library_item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // video_homeworks
    public void load_noti_homework(int selected_seminar_id, int menu_id) {
        // Opens the seminar player for a homework notification, with lesson 0 and the homework
        // menu type; menu_id -1 opens nothing.
        Log.d("load_noti_homework", "Seminarhomeworks:" + selected_seminar_id);
        try {
            if (common_loading_dialog.isShowing()) {
                common_loading_dialog.dismiss();
                Log.d("common_loading_dialog", "dismiss 1");
            }
        } catch (Exception e) {
            Log.d("common_loading_dialog", "exception 1");
            e.printStackTrace();
        }

        try {
            Log.d("load_noti_homework", "menu_id:" + menu_id);
            if (menu_id != -1) {
                Intent selectedMenu = new Intent(getApplicationContext(), SeminarPlayer.class);
                Bundle extras = new Bundle();
                extras.putInt("menu_id", menu_id);
                extras.putInt("menuseminar_id", selected_seminar_id);
                extras.putInt("lesson_id", 0);
                extras.putInt("menu_type", Constants.BF_VIDEOHOMEWORKS_MENU_TYPE);
                extras.putInt("SOURCE", Constants.SOURCE_MAIN_ACTIVITY);
                selectedMenu.putExtras(extras);
                startActivity(selectedMenu);
            } else {
                Log.d("load_noti_homework", "ELSE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // video_message
    public void load_noti_video_message(int video_id, String video_title, String video_cover, String video_url, String video_length, int watched_seconds, int fav_flag, int has_test, int score, int allow_download) {
        // Dismisses the loader and opens the video message screen; all extras carry the VM-
        // prefix.
        try {
            if (common_loading_dialog.isShowing()) {
                common_loading_dialog.dismiss();
                Log.d("common_loading_dialog", "dismiss 4");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("common_loading_dialog", "error 4");
        }
        try {
            Log.d("filepath", "" + video_url);
            Intent videoMessageIntent = new Intent(this, VideoMessageActivity.class);
            videoMessageIntent.putExtra("VM-videoid", video_id);
            videoMessageIntent.putExtra("VM-videotitle", video_title);
            videoMessageIntent.putExtra("VM-videocover", video_cover);
            videoMessageIntent.putExtra("VM-videourl", video_url);
            videoMessageIntent.putExtra("VM-videolength", video_length);
            videoMessageIntent.putExtra("VM-watchedsec", watched_seconds);
            videoMessageIntent.putExtra("VM-isfav", fav_flag);
            videoMessageIntent.putExtra("VM-hastest", has_test);
            videoMessageIntent.putExtra("VM-testscore", score);
            videoMessageIntent.putExtra("VM-allow_download", allow_download);
            videoMessageIntent.putExtra("VM-SOURCE", Constants.SOURCE_MAIN_ACTIVITY);
            startActivity(videoMessageIntent);
            this.getIntent().getExtras().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // video_link
    public void load_noti_video_link(int id, int menu_id, int brand_id, String video_link, int is_fav) {
        // Dismisses the loader and opens the video link screen with VL- extras.
        try {
            if (common_loading_dialog.isShowing()) {
                common_loading_dialog.dismiss();
                Log.d("common_loading_dialog", "dismiss 5");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("common_loading_dialog", "error 5");
        }

        try {
            Intent videoLinkIntent = new Intent(this, VideoLinkActivity.class);
            videoLinkIntent.putExtra("VL-id", id);
            videoLinkIntent.putExtra("VL-menu_id", menu_id);
            videoLinkIntent.putExtra("VL-brand_id", brand_id);
            videoLinkIntent.putExtra("VL-sendfile", video_link);
            videoLinkIntent.putExtra("VL-isfav", is_fav);
            startActivity(videoLinkIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Load news page
    public void load_noti_news(int id, int menu_id, int brand_id, String news_title, String file_path, String news_text, int is_fav) {
        // Dismisses the loader and opens the news screen with NW- extras.
        try {
            if (common_loading_dialog.isShowing()) {
                common_loading_dialog.dismiss();
                Log.d("common_loading_dialog", "dismiss 6");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("common_loading_dialog", "error 6");
        }

        try {
            Intent newsIntent = new Intent(getApplicationContext(), NewsActivity.class);
            newsIntent.putExtra("NW-id", id);
            newsIntent.putExtra("NW-menu_id", menu_id);
            newsIntent.putExtra("NW-brand_id", brand_id);
            newsIntent.putExtra("NW-sendfile", file_path);
            newsIntent.putExtra("NW-news_title_text", news_title);
            newsIntent.putExtra("NW-news_text", news_text);
            newsIntent.putExtra("NW-isfav", is_fav);
            startActivity(newsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the offline banner depending on the online state
     *
     * @return true or false
     */
    public boolean checkConnectivity() {
        // Returns Constants.IS_ONLINE rather than checking the network again, and shows the
        // offline banner when it is false. A failure while toggling the banner is printed and the
        // flag is still returned.
        try {
            if (Constants.IS_ONLINE) {
                offline_banner_container.setVisibility(View.GONE);
            } else {
                offline_banner_container.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Constants.IS_ONLINE;
    }

    /**
     * Requests the profile fields listed below asynchronously. The loader is shown if hidden and
     * dismissed if already up, and the callback dismisses it in finally. Under 16, a dialog ends
     * the Facebook session on OK; at 16 or over, or with no age range, the flow continues in
     * fb_profilepic.
     */
    public void getProfileData() {
        try {
            if (!common_loading_dialog.isShowing()) {
                common_loading_dialog.show();
                Log.d("common_loading_dialog", "show");
            } else {
                common_loading_dialog.dismiss();
            }


            // The callback runs once the request completes; any exception in it is printed and the
            // flow stops there.
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(
                                JSONObject object,
                                GraphResponse response) {

                            Log.d(TAG, "Graph Object :" + object);
                            try {
                                fb_first_name = object.getString("first_name");
                                fb_last_name = object.getString("last_name");
                                facebook_id = object.getString("id");
                                if (object.has("email")) {
                                    fb_login_email = object.getString("email");
                                } else {
                                    fb_login_email = null;
                                }
                                if (object.has("age_range")) {
                                    JSONObject age_range_obj = object.getJSONObject("age_range");
                                    // min is preferred. With neither key, the previous value of
                                    // age_range is kept.
                                    if (age_range_obj.has("min")) {

                                        age_range = age_range_obj.getInt("min");
                                    } else {
                                        if (age_range_obj.has("max")) {
                                            age_range = age_range_obj.getInt("max");
                                        }
                                    }
                                    // Example: {"min":18} passes; {"max":15} shows the dialog and
                                    // the flow stops.
                                    if (age_range < 16) {
                                        AlertDialog.Builder adb = Utils.getInstance().getDialog(MainActivity.this, getString(R.string.app_name), getString(R.string.This_app_is_only_open_to_people_over_16_years_old_The_account_could_not_be_created), R.drawable.app_icon, true);
                                        adb.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // logout of facebook
                                                if (AccessToken.getCurrentAccessToken() != null) {
                                                    try {
                                                        LoginManager.getInstance().logOut();

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                        AlertDialog dialog = adb.create();
                                        dialog.show();
                                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                                    } else if (age_range >= 16) {
                                        // method to capture the profile picture
                                        fb_profilepic();
                                        System.out.println("_____age_range " + age_range);
                                    }
                                } else {
                                    //allowed to proceed without age restriction check
                                    age_range = 0;
                                    // With no age range reported, age_range is 0, so registration
                                    // will still ask for a date of birth.
                                    fb_profilepic();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                common_loading_dialog.dismiss();
                            }

                        }
                    });
            Bundle parameters = new Bundle();
            // Graph fields requested for the profile; only id, first_name, last_name, email and
            // age_range are read.
            parameters.putString("fields", "id,first_name,last_name,link,gender,email,age_range");
            request.setParameters(parameters);
            request.executeAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void registerFromAcountFB() {
        // code for registration with new account
        load_fragment_reg_select_business();
    }


    /**
     * Deletes the app's Graph permissions asynchronously. Only a response with success true and no
     * error clears the current token and calls dataAccess.logoutUser. Without a token, logoutUser
     * runs right away.
     */
    public void RevokeUserPermission() {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();

        System.out.println("______________________graphRevokeUserStatusPermissiondffg" + accessToken);
        if (accessToken != null) {
            GraphRequest revokePermission = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions", null, HttpMethod.DELETE,
                    new GraphRequest.Callback() {

                        @Override
                        public void onCompleted(GraphResponse response) {
                            System.out.println("______________________graphRevokeUserStatusPermission" + response);
                            boolean isSuccess;
                            try {
                                isSuccess = response.getJSONObject().getBoolean("success");

                            } catch (JSONException e) {
                                e.printStackTrace();
                                isSuccess = false;
                            }
                            // Both the success flag and an absent error are required before the
                            // token is cleared.
                            if (isSuccess && response.getError() == null) {
                                AccessToken.setCurrentAccessToken(null);
                                dataAccess.logoutUser("MAIN");
                            }
                        }
                    });
            revokePermission.executeAsync();
        } else {
            dataAccess.logoutUser("MAIN");
        }
    }

    // class to call fb api for app login
    class LoginWithFb extends AsyncTask<LoginFB, String, String> {

        /**
         * Sends the Facebook id and the server token to get the user data. On status 1 the user is
         * stored and routed by brand access: 0 shows a toast, more than 1 goes to brand selection,
         * exactly 1 restarts this activity signed in.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            common_loading_dialog.show();
        }

        @Override
        protected String doInBackground(LoginFB... params) {
            // Runs PostCheckLogin on the worker thread. On failure it returns an empty string,
            // which makes the JSON parse in onPostExecute throw; the Throwable catch absorbs that.
            return PostCheckLogin(params);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("post execute Res", result);
            try {

                System.out.println("___result_____" + result);
                JSONObject jsonRootObject = new JSONObject(result);
                int status = jsonRootObject.getInt("status");
                if (status == 1) {
                    JSONObject user_data_obj = jsonRootObject.getJSONObject("user_data");
                    try {
                        DatabaseHandler db = DatabaseHandler.getInstance(getApplicationContext());
                        // Nullable numeric fields become 0 through isNull. Every other key must be
                        // present, or getInt/getString throws and no user is stored. The password
                        // slot is stored as an empty string.
                        User user = new User(
                                user_data_obj.getInt("id"),
                                user_data_obj.getString("email"),
                                "",
                                user_data_obj.getString("firstname"),
                                user_data_obj.getString("lastname"),
                                user_data_obj.getString("picture_path"),
                                user_data_obj.getString("facebook_id"),
                                (user_data_obj.getBoolean("show_watched") ? 1 : 0),
                                (user_data_obj.isNull("show_subtitle") ? 0 : user_data_obj.getInt("show_subtitle")),
                                user_data_obj.getString("school_name"),
                                user_data_obj.getString("salon_name"),
                                (user_data_obj.isNull("schoolgoal") ? 0 : user_data_obj.getInt("schoolgoal")),
                                (user_data_obj.isNull("salongoal") ? 0 : user_data_obj.getInt("salongoal")),
                                (user_data_obj.isNull("salon_group") ? 0 : user_data_obj.getInt("salon_group")),
                                (user_data_obj.isNull("school_group") ? 0 : user_data_obj.getInt("school_group")),
                                (user_data_obj.isNull("school_id") ? 0 : user_data_obj.getInt("school_id")),
                                (user_data_obj.isNull("salon_id") ? 0 : user_data_obj.getInt("salon_id")),
                                user_data_obj.getString("token"),
                                user_data_obj.getInt("brand_id"),
                                user_data_obj.getInt("is_salesrepresentative"),
                                user_data_obj.getInt("access_to_other_brands"),
                                user_data_obj.getInt("current_progress"),
                                user_data_obj.getInt("current_level"));

                        db.addUser(user);
                        dataAccess.logEvents("user_logged_in_fb", "User logged in with Facebook", "0");

                        // Brand access count routes the user: 0 stays here with a toast, above 1
                        // needs a brand choice, 1 goes straight in.
                        if (user._access_to_other_brands == 0) {
                            dataAccess.logEvents("user_logged_in_fb_no_brands", "User logged in with Facebook but no brands are available", "0");
                            Toast.makeText(MainActivity.this, "No brands available!", Toast.LENGTH_SHORT).show();

                        } else if (user._access_to_other_brands > 1) {
                            Constants.NO_BRAND_SELECTED_FLAG = true;
                            Intent select_brand_activity = new Intent(MainActivity.this, SelectBrand_activity.class);
                            finish();
                            startActivity(select_brand_activity);

                        } else {
                            onLoginPressed();
                        }
                    } catch (Exception e) {
                        Log.w("Error", e.getMessage());
                    }
                }
                // Counted for every parsed response, whether or not the status was 1.
                dataAccess.update_app_opened_counter();
                common_loading_dialog.dismiss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        public String PostCheckLogin(LoginFB... params) {
            String responseStr = "";
            try {
                BasicHttpClient httpClient = dataAccess.getHttpClient(Constants.BF_NEW_API_URL);
                // Sent as fbID and token; only a connection timeout is set here, so reads use the
                // client's default.
                ParameterMap parameters = httpClient.newParams().add("fbID", params[0].facebookID).add("token", params[0].token);
                httpClient.setConnectionTimeout(60000);

                HttpResponse httpResponse = httpClient.post(Constants.BF_LOGIN_WITH_FB, parameters);

                JSONObject jsonRootObject = new JSONObject(httpResponse.getBodyAsString());
                responseStr = jsonRootObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseStr;
        }
    }

    // parameters for the fb app login call
    private static class LoginFB {
        /**
         * Facebook id and the server token that CheckFBLogin received.
         */
        String facebookID;
        String token;

        LoginFB(String fbID, String token) {
            this.facebookID = fbID;
            this.token = token;
        }
    }

    // class to call fb api for login Check
    class CheckFBLogin extends AsyncTask<LoginParameters, String, String> {

        /**
         * Asks the server whether this Facebook account is known. Status 1 continues with
         * LoginWithFb using the returned token; 2 starts registration with register_fb set; any
         * other status shows a locked-account or mismatch dialog. The loader is dismissed after
         * the try, so every outcome dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            common_loading_dialog.show();
        }

        @Override
        protected String doInBackground(LoginParameters... params) {
            return PostCheckLogin(params);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("post execute Res", result);

            try {
                JSONObject jsonRootObject = new JSONObject(result);
                // A missing or null locked field counts as 0.
                int locked = jsonRootObject.isNull("locked") ? 0 : jsonRootObject.getInt("locked");
                int status = jsonRootObject.getInt("status");
                if (status == 1) {
                    String token = jsonRootObject.getString("token");
                    Log.d("USER ", "USER DATA DOWNLOAD start" + fb_login_email);
                    LoginFB loginWithFb = new LoginFB(facebook_id, token);
                    new LoginWithFb().execute(loginWithFb);
                } else if (status == 2) {
                    // The account is unknown, so registration starts at business selection with
                    // the Facebook name and email in use.
                    register_fb = 1;
                    registerFromAcountFB();
                } else {
                    if (locked == 1) {
                        Log.d("", "Your account has been blocked");
                        AlertDialog.Builder adb = Utils.getInstance().getDialog(MainActivity.this, getString(R.string.app_name), getString(R.string.account_has_blocked), R.drawable.app_icon, true);
                        adb.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        AlertDialog dialog2 = adb.create();
                        dialog2.show();
                        dialog2.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                        dataAccess.logEvents("account_locked_fb", "User account locked", "0");

                    } else {
                        Log.d("", "Your email and password combination do not match");
                        AlertDialog.Builder adb = Utils.getInstance().getDialog(MainActivity.this, getString(R.string.app_name), getString(R.string.email_password_not_match), R.drawable.app_icon, true);
                        adb.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        AlertDialog dialog2 = adb.create();
                        dialog2.show();
                        dialog2.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);

                    }
                }

            } catch (Throwable t) {
                t.printStackTrace();
            }
            common_loading_dialog.dismiss();
        }

        public String PostCheckLogin(LoginParameters... params) {
            String responseStr = "";
            try {
                BasicHttpClient httpClient = dataAccess.getHttpClient(Constants.BF_NEW_API_URL);

                // Written on the worker thread; RegisterAccount and LoginWithFb later read
                // facebook_id on the UI thread.
                facebook_id = params[0].facebookID;
                System.out.println(" params[0].facebookID" + params[0].facebookID + "_____email" + params[0].fb_emailAddress + "profile" + params[0].profile_pic);
                // profile_pic is the Graph picture URL fetched in fb_profilepic; email_address may
                // be null.
                ParameterMap parameters = httpClient.newParams().add("fb_id", params[0].facebookID).add("email_address", params[0].fb_emailAddress).add("profile_pic", params[0].profile_pic);
                httpClient.setConnectionTimeout(60000);
                httpClient.setReadTimeout(60000);

                HttpResponse httpResponse = httpClient.post(Constants.BF_CHECK_FB_LOGIN, parameters);

                JSONObject jsonRootObject = new JSONObject(httpResponse.getBodyAsString());
                responseStr = jsonRootObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure is logged as an analytics event, and the empty string is returned.
                dataAccess.logEvents("fb_login_error", "Facebook login error from server while checking existence", "0");
            }
            return responseStr;
        }
    }

    //  class to call api for login
    class CheckLogin extends AsyncTask<RegistrationLoginParameters, String, String> {

        /**
         * Email and password login. An empty result is shown as a mismatch. Status 1 stores the
         * user and routes by brand access like LoginWithFb; 2 shows user-not-found; 0 shows a
         * locked-account or mismatch dialog, depending on locked.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            common_loading_dialog.show();
        }

        @Override
        protected String doInBackground(RegistrationLoginParameters... params) {
            return PostCheckLogin(params);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("post execute Res", result);

            try {
                System.out.println("___result_____" + result);
                // On failure PostCheckLogin returns the same "" literal it started with, and this
                // identity comparison matches it. The loader is dismissed and the method returns
                // early.
                if (result == "") {
                    Log.d("", "Your email and password combination do not match");
                    AlertDialog.Builder adb = Utils.getInstance().getDialog(MainActivity.this, getString(R.string.app_name), getString(R.string.email_password_not_match), R.drawable.app_icon, true);
                    adb.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    AlertDialog dialog = adb.create();
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                    common_loading_dialog.dismiss();
                    return;
                }
                JSONObject jsonRootObject = new JSONObject(result);
                System.out.println();
                int locked = jsonRootObject.isNull("locked") ? 0 : jsonRootObject.getInt("locked");
                int status = jsonRootObject.getInt("status");
                if (status == 1) {
                    String token = jsonRootObject.getString("token");

                    String userdata = jsonRootObject.getString("user_data");
                    final JSONObject user_data_obj = new JSONObject(userdata);

                    // onPostExecute already runs on the UI thread, where runOnUiThread runs the
                    // runnable immediately.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {

                            try {

                                DatabaseHandler db = DatabaseHandler.getInstance(getApplicationContext());
                                User user = new User(
                                        user_data_obj.getInt("id"),
                                        user_data_obj.getString("email"),
                                        "",
                                        user_data_obj.getString("firstname"),
                                        user_data_obj.getString("lastname"),
                                        user_data_obj.getString("picture_path"),
                                        user_data_obj.getString("facebook_id"),
                                        (user_data_obj.getBoolean("show_watched") ? 1 : 0),
                                        (user_data_obj.isNull("show_subtitle") ? 0 : user_data_obj.getInt("show_subtitle")),
                                        user_data_obj.getString("school_name"),
                                        user_data_obj.getString("salon_name"),
                                        (user_data_obj.isNull("schoolgoal") ? 0 : user_data_obj.getInt("schoolgoal")),
                                        (user_data_obj.isNull("salongoal") ? 0 : user_data_obj.getInt("salongoal")),
                                        (user_data_obj.isNull("salon_group") ? 0 : user_data_obj.getInt("salon_group")),
                                        (user_data_obj.isNull("school_group") ? 0 : user_data_obj.getInt("school_group")),
                                        (user_data_obj.isNull("school_id") ? 0 : user_data_obj.getInt("school_id")),
                                        (user_data_obj.isNull("salon_id") ? 0 : user_data_obj.getInt("salon_id")),
                                        user_data_obj.getString("token"),
                                        user_data_obj.getInt("brand_id"),
                                        user_data_obj.getInt("is_salesrepresentative"),
                                        user_data_obj.getInt("access_to_other_brands"),
                                        user_data_obj.getInt("current_progress"),
                                        user_data_obj.getInt("current_level"));
                                db.addUser(user);
                                if (user._access_to_other_brands == 0) {

                                    Toast.makeText(MainActivity.this, "No brands available!", Toast.LENGTH_SHORT).show();

                                } else if (user._access_to_other_brands > 1) {
                                    Constants.NO_BRAND_SELECTED_FLAG = true;
                                    Intent select_brand_activity = new Intent(MainActivity.this, SelectBrand_activity.class);
                                    finish();
                                    startActivity(select_brand_activity);

                                } else {
                                    onLoginPressed();
                                }
                                ((Beautyforce) getApplication()).reset_start_time();
                            } catch (Exception e) {
                                Log.w("Error", e.getMessage());
                            }
                        }
                    });

                    // Counted only after a successful login.
                    dataAccess.update_app_opened_counter();
                } else if (status == 2) {
                    String message = jsonRootObject.getString("message");
                    AlertDialog.Builder adb = Utils.getInstance().getDialog(MainActivity.this, getString(R.string.app_name), getString(R.string.User_Not_Found), R.drawable.app_icon, true);
                    adb.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    AlertDialog dialog = adb.create();
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                } else if (status == 0) {
                    // locked 1 shows the blocked-account dialog; otherwise the credentials did not
                    // match.
                    if (locked == 1) {
                        Log.d("", "Your account has been blocked");
                        AlertDialog.Builder adb = Utils.getInstance().getDialog(MainActivity.this, getString(R.string.app_name), getString(R.string.account_has_blocked), R.drawable.app_icon, true);
                        adb.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog dialog = adb.create();
                        dialog.show();
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                    } else {
                        Log.d("", "Your email and password combination do not match");
                        AlertDialog.Builder adb = Utils.getInstance().getDialog(MainActivity.this, getString(R.string.app_name), getString(R.string.email_password_not_match), R.drawable.app_icon, true);
                        adb.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog dialog = adb.create();
                        dialog.show();
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                    }
                }
                common_loading_dialog.dismiss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        public String PostCheckLogin(RegistrationLoginParameters... params) {
            String responseStr = "";
            try {
                BasicHttpClient httpClient = dataAccess.getHttpClient(Constants.BF_NEW_API_URL);
                // Sent as email and password with 60 s connect and read timeouts.
                ParameterMap parameters = httpClient.newParams().add("email", params[0].emailAddress).add("password", params[0].enteredPassword);
                httpClient.setConnectionTimeout(60000);
                httpClient.setReadTimeout(60000);
                System.out.println("params[0].emailAddress" + params[0].emailAddress);

                HttpResponse httpResponse = httpClient.post(Constants.BF_LOGIN_WITH_EMAIL, parameters);

                JSONObject jsonRootObject = new JSONObject(httpResponse.getBodyAsString());
                responseStr = jsonRootObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseStr;
        }
    }

    /**
     * Facebook id, email (possibly null) and picture URL sent by CheckFBLogin.
     */
    private static class LoginParameters {
        String facebookID;
        String fb_emailAddress;
        String profile_pic;

        LoginParameters(String facebookID, String fb_emailAddress, String profile_pic) {
            this.facebookID = facebookID;
            this.fb_emailAddress = fb_emailAddress;
            this.profile_pic = profile_pic;

        }
    }

    /**
     * Fetches the large profile picture. With redirect false, Graph answers with JSON holding
     * data.url instead of the image itself. On success CheckFBLogin starts with the id, the email
     * and that URL; a parse failure is printed and the flow stops.
     */
    private void fb_profilepic() {
        Bundle params = new Bundle();
        params.putBoolean("redirect", false);
        params.putString("type", "large");
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "me/picture",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        Log.e("Response 2", "" + response);
                        try {
                            // data.url must be a string, or the cast throws and the flow stops in
                            // the catch.
                            fb_profile_picture = (String) response.getJSONObject().getJSONObject("data").get("url");
                            Log.e("Picture", fb_profile_picture);
                            System.out.println("facebook_id" + facebook_id + "fb_login_email" + fb_login_email);
                            // The login check runs as its own AsyncTask, so the Graph callback
                            // returns at once.
                            LoginParameters loginTask = new LoginParameters(facebook_id, fb_login_email, fb_profile_picture);
                            String response1 = new CheckFBLogin().execute(loginTask).toString();
                            Log.d("Login_Resp", response1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

        ).executeAsync();
    }

    /**
     * Raw AsyncTask whose only job is to run validate_existing_email off the UI thread. It returns
     * null and has no UI callbacks.
     */
    public class validateEmail extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            validate_existing_email();
            return null;
        }
    }

    // Code for account registration and facebook account creation
    class RegisterAccount extends AsyncTask<RegistrationParameters, Integer, String> {

        /**
         * Posts the collected registration fields, then logs in with them: email accounts through
         * CheckLogin, Facebook accounts through CheckFBLogin. emailAddress and password are set by
         * CreateUserExecution on success and read in onPostExecute; AsyncTask makes those writes
         * visible there.
         */
        String emailAddress;
        String password;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            common_loading_dialog.show();
        }

        @Override
        protected String doInBackground(RegistrationParameters... params) {
            return CreateUserExecution(params);
        }

        @Override
        protected void onPostExecute(String result) {
            // Only the exact string SUCCESS counts. ERROR (server refusal, with its message
            // already toasted) and EROR (exception) both log registration_failed.
            Log.d("reg_res:", result);
            common_loading_dialog.dismiss();
            if (result.equals("SUCCESS")) {

                // An empty facebook_id means email registration, which logs in with the stored
                // email and password. Otherwise CheckFBLogin runs again with the Facebook id.
                if (facebook_id == "") {
                    RegistrationLoginParameters loginTask = new RegistrationLoginParameters(emailAddress, password);
                    new CheckLogin().execute(loginTask);
                    if (add_new_business == 1) {
                        dataAccess.logEvents("registering_with_email_pass_new_location", "User registering with email and password with new location", "0");
                    } else {
                        dataAccess.logEvents("registering_with_email_pass_old_location", "User registering with Facebook with existing location", "0");
                    }
                    dataAccess.logEvents("registration_done_with_email_pass", "User registration done with email & password", "0");

                } else {
                    LoginParameters loginTask = new LoginParameters(facebook_id, emailAddress, fb_profile_picture);
                    new CheckFBLogin().execute(loginTask);
                    if (add_new_business == 1) {
                        dataAccess.logEvents("registering_with_fb_new_location", "User registering with Facebook with new location", "0");
                    } else {
                        dataAccess.logEvents("registering_with_fb_old_location", "User registering with Facebook with existing location", "0");
                    }
                    dataAccess.logEvents("registration_done_with_fb", "User registration done with Facebook", "0");
                }
            } else
                dataAccess.logEvents("registration_failed", "User registration failed", "0");


        }

        public String CreateUserExecution(RegistrationParameters... params) {
            // EROR stays the result when an exception occurs; status 1 gives SUCCESS and any other
            // status gives ERROR.
            String result = "EROR";
            try {
                Log.d("regist_params", " emailAddress " + params[0].emailAddress + " firstName " + params[0].firstName + " lastName " + params[0].lastName + " locationID " + params[0].locationID + " facebookId " + params[0].facebookId + " commercialFlag " + params[0].commercialFlag + " add_new_business " + params[0].add_new_business + " addedBusinessCountry " + params[0].addedBusinessCountry + " addedBusinessState " + params[0].addedBusinessState + " addedBusinessCity " + params[0].addedBusinessCity + " addedBusinessName " + params[0].addedBusinessName + " addedBusinesAddress " + params[0].addedBusinesAddress + " addedBusinessZipcode " + params[0].addedBusinessZipcode + " addedBusinessLattitude " + params[0].addedBusinessLattitude + " addedBusinessLongitude " + params[0].addedBusinessLongitude + " addedBusinessStreet " + params[0].addedBusinessStreet + " addedBusinessPlaceID " + params[0].addedBusinessPlaceID);
            } catch (Exception e) {
                e.printStackTrace();

            }


            try {
                BasicHttpClient httpClient = dataAccess.getHttpClient(Constants.BF_NEW_API_URL);

                System.out.println("______Register fb " + register_fb);

                // Field names the create-user endpoint receives: location_id is the picked
                // business id and is_matrix_business the matrix flag.
                parameters = httpClient.newParams().add("email_address", params[0].emailAddress).add("first_name", params[0].firstName).add("last_name", params[0].lastName).add("password", params[0].password).add("location_id", String.valueOf(params[0].locationID)).add("facebook_id", params[0].facebookId).add("commercial_email_subscribed", String.valueOf(params[0].commercialFlag)).add("is_matrix_business", String.valueOf(params[0].is_matrix_buisness)).add("country_name", params[0].addedBusinessCountry).add("state_name", params[0].addedBusinessState).add("city_name", params[0].addedBusinessCity).add("business_name", params[0].addedBusinessName).add("business_address", params[0].addedBusinesAddress).add("zip_code", params[0].addedBusinessZipcode).add("latitude", params[0].addedBusinessLattitude).add("longitude", params[0].addedBusinessLongitude).add("street_address", params[0].addedBusinessStreet).add("place_id", params[0].addedBusinessPlaceID);

                // add_new_business is sent only when it is 1; leaving it out means a business
                // picked from the list.
                if (params[0].add_new_business == 1) {
                    parameters.add("add_new_business", String.valueOf(params[0].add_new_business));
                }
                httpClient.setConnectionTimeout(60000);
                httpClient.setReadTimeout(60000);
                httpResponse = httpClient.post(Constants.BF_CREATE_USER, parameters);
                Log.d("httpResponse: ", "" + httpResponse);
                JSONObject jsonRootObject = new JSONObject(httpResponse.getBodyAsString());
                System.out.println("Create Account: " + "ERROR");
                //Check if the record is found
                int status = jsonRootObject.getInt("status");
                // On success the credentials are kept on the task for the follow-up login, and
                // facebook_id takes the value sent in the request.
                if (status == 1) {
                    emailAddress = params[0].emailAddress;
                    password = params[0].password;
                    facebook_id = params[0].facebookId;
                    result = "SUCCESS";
                } else {
                    // The server message is toasted on the UI thread. A missing message key
                    // throws, and the result stays EROR.
                    final String message = jsonRootObject.getString("message");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showMessageWithToast(message);
                        }
                    });
                    result = "ERROR";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Email and password used by CheckLogin after a successful registration.
     */
    private static class RegistrationLoginParameters {
        String emailAddress;
        String enteredPassword;

        RegistrationLoginParameters(String emailAddress, String enteredPassword) {
            this.emailAddress = emailAddress;
            this.enteredPassword = enteredPassword;
        }
    }

    /**
     * Values for one create-user request. The constructor overwrites the empty-string defaults, so
     * null arguments stay null, such as coordinates outside the matrix step.
     */
    private static class RegistrationParameters {
        String emailAddress;
        String firstName;
        String lastName;
        String password;
        Integer locationID;
        String facebookId;
        String locationType;
        Integer commercialFlag;
        Integer add_new_business;
        Integer is_matrix_buisness;
        String addedBusinessCountry = "";
        String addedBusinessState = "";
        String addedBusinessCity = "";
        String addedBusinessName = "";
        String addedBusinesAddress = "";
        String addedBusinessZipcode = "";
        String addedBusinessLattitude = "";
        String addedBusinessLongitude = "";
        String addedBusinessStreet = "";
        String addedBusinessPlaceID = "";

        RegistrationParameters(String emailAddress, String firstName, String lastName, String password, Integer locationID, String facebookId, Integer commercialFlag, Integer add_new_business, Integer is_matrix_buisness, String addedBusinessCountry, String addedBusinessState, String addedBusinessCity, String addedBusinessName, String addedBusinesAddress, String addedBusinessZipcode, String addedBusinessLattitude, String addedBusinessLongitude, String addedBusinessStreet, String addedBusinessPlaceID) {
            this.emailAddress = emailAddress;
            this.firstName = firstName;
            this.lastName = lastName;
            this.password = password;
            this.locationID = locationID;
            this.facebookId = facebookId;
            this.commercialFlag = commercialFlag;
            this.add_new_business = add_new_business;
            this.is_matrix_buisness = is_matrix_buisness;
            this.addedBusinessCountry = addedBusinessCountry;
            this.addedBusinessState = addedBusinessState;
            this.addedBusinessCity = addedBusinessCity;
            this.addedBusinessName = addedBusinessName;
            this.addedBusinesAddress = addedBusinesAddress;
            this.addedBusinessZipcode = addedBusinessZipcode;
            this.addedBusinessLattitude = addedBusinessLattitude;
            this.addedBusinessLongitude = addedBusinessLongitude;
            this.addedBusinessStreet = addedBusinessStreet;
            this.addedBusinessPlaceID = addedBusinessPlaceID;
        }
    }


    /**
     * Every slide event and every open of the left drawer send update_profile_data, and opening it
     * while offline also shows the banner. Close and state changes are only logged.
     */
    class DrawerEventHandler implements DrawerLayout.DrawerListener {
        @Override
        public void onDrawerSlide(@NonNull View view, float v) {
            Log.d("drawerListener", "onDrawerSlide: ");
            // Sent on each slide callback, so a single drag sends it many times.
            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("update_profile_data"));
        }

        @Override
        public void onDrawerOpened(@NonNull View view) {
            try {
                // Only the left pane counts, and only once dataAccess exists.
                if (dataAccess != null && view.getId() == mLeftDrawerView.getId()) {
                    Log.d("drawerListener", "onDrawerOpened: LEFT : NO_BRAND_SELECTED_FLAG - " + Constants.NO_BRAND_SELECTED_FLAG);
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("update_profile_data"));
                    if (!checkConnectivity()) {
                        offline_banner_container.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDrawerClosed(@NonNull View view) {
            Log.d("drawerListener", "onDrawerClosed: ");
        }

        @Override
        public void onDrawerStateChanged(int i) {
            Log.d("drawerListener", "onDrawerStateChanged: ");
        }
    }

    /** Sets the brand's theme and library off the main thread, where Android refuses network calls; a caller that opens
     *  an item of the brand once they are set does so in onPostExecute. */
    public class SetThemeAndLibrary extends AsyncTask<Integer, Void, Boolean> {
        /**
         * Only the first brand id is used. The Boolean result reaches onPostExecute, which does
         * nothing unless a caller overrides it, as the notification branches of the receiver do.
         */
        @Override
        protected Boolean doInBackground(Integer... brand_id) {
            return get_set_theme_brand_data_on_main_thread(brand_id[0]);
        }
    }

    /**
     * Works like get_set_theme_brand_data_on_main_thread, but the theme is applied through
     * runOnUiThread. onPostExecute then opens the notification file whatever the result.
     */
    public class DownloadThemeAndSet extends AsyncTask {
        int brand_id;
        String file_path, file_extention;
        JSONObject first_docObj;
        int item_id;
        boolean show_pdf_print_flag;

        DownloadThemeAndSet(int brand_id, String file_path, String file_extention, JSONObject first_docObj, int item_id, boolean show_pdf_print_flag) {
            this.brand_id = brand_id;
            this.file_path = file_path;
            this.file_extention = file_extention;
            this.first_docObj = first_docObj;
            this.item_id = item_id;
            this.show_pdf_print_flag = show_pdf_print_flag;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            Boolean return_flag = false, theme_update = false, library_update = false;
            Log.d("get_set_theme_brand", "brand_id: " + brand_id);
            // The user's brand is switched and saved before anything is fetched.
            User loggedInUser = db.getUser();
            loggedInUser._brand_id = brand_id;
            db.updateUser(loggedInUser);

            final File fl = new File(DOC_DIRECTORY_PATH + "/beautyforce7.thm_" + brand_id + ".nit");
            if (fl.exists()) {
                // Applying the theme is posted to the UI thread while this worker goes on to fetch
                // the library, so the two can finish in either order.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load_theme_file_main_thread(brand_id, fl);
                    }
                });
                theme_update = true;

            } else {
                try {
                    BasicHttpClient httpClient = dataAccess.getHttpClient(Constants.BF_NEW_API_URL);
                    ParameterMap parameters = httpClient.newParams().add("brand_id", String.valueOf(brand_id));
                    httpClient.setConnectionTimeout(60000);
                    httpClient.setReadTimeout(60000);

                    HttpResponse httpResponse = httpClient.post(Constants.BF_GET_BRAND_COLORS, parameters);
                    File dir = new File(DOC_DIRECTORY_PATH);
                    if (dir.exists() || dir.isDirectory()) {

                    } else {
                        dir.mkdir();
                    }
                    String data = httpResponse.getBodyAsString();
                    FileOutputStream outputStream;
                    final File myFile;
                    myFile = new File(DOC_DIRECTORY_PATH + "/beautyforce7.thm_" + brand_id + ".nit");
                    myFile.createNewFile();
                    outputStream = new FileOutputStream(myFile);
                    OutputStreamWriter myOutWriter = new OutputStreamWriter(outputStream);
                    myOutWriter.append(data);
                    myOutWriter.close();
                    outputStream.close();

                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load_theme_file_main_thread(brand_id, myFile);
                        }
                    });
                    theme_update = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            BasicHttpClient httpClient = dataAccess.getHttpClient(Constants.BF_NEW_API_URL);
            ParameterMap parameters = httpClient.newParams().add("brand_id", String.valueOf(brand_id));
            httpClient.setConnectionTimeout(60000);
            httpClient.setReadTimeout(60000);

            // The library is fetched even when the theme step failed.
            HttpResponse httpResponse = httpClient.post(Constants.BF_APP_LIBRARY, parameters);
            try {
                File dir = new File(DOC_DIRECTORY_PATH);
                if (dir.exists() || dir.isDirectory()) {

                } else {
                    dir.mkdir();
                }
                String data = httpResponse.getBodyAsString();
                FileOutputStream outputStream;

                File myFile = new File(DOC_DIRECTORY_PATH + "/beautyforce6.lib_" + brand_id + ".nit");
                myFile.createNewFile();
                outputStream = new FileOutputStream(myFile);
                OutputStreamWriter myOutWriter = new OutputStreamWriter(outputStream);
                myOutWriter.append(data);
                myOutWriter.close();

                outputStream.close();
                FileInputStream fis = new FileInputStream(myFile);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                String contents = sb.toString();
                fis.close();
                Log.i("File_Reading_stuff", "get_set_theme_brand_data_on_main_thread = " + contents);
                dataAccess.set_library(contents, brand_id, Constants.SOURCE_FCM);
                Log.i("set_library", "completed ");
                library_update = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("return_flas", theme_update + ", " + library_update);
            if (theme_update && library_update) {
                return_flag = true;
            }

            return return_flag;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Same extension rule as the receiver: pdf opens through load_pdf, jpg/jpeg/png
            // through load_noti_image, and anything else is ignored.
            if (file_extention.equals("pdf")) {
                try {
                    load_pdf(file_path, item_id, first_docObj.getInt("is_favourite"), show_pdf_print_flag, first_docObj.getInt("allow_email"), first_docObj.getInt("allow_socialmedia"), first_docObj.getInt("has_test"), first_docObj.getInt("score"), first_docObj.getString("expiry_date"), first_docObj.getString("watched_pages"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (file_extention.equals("jpg") || file_extention.equals("jpeg") || file_extention.equals("png")) {
                try {
                    load_noti_image(file_path, item_id, first_docObj.getInt("is_favourite"), show_pdf_print_flag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Downloads a PDF in the background and opens it once downloaded
     */

    public class DownloadPdfFile extends AsyncTask<String, Integer, String> {
        /**
         * Copies a PDF from its URL into the media directory under a horizontal progress dialog,
         * then opens it in the viewer. The item data arrive as ten strings and are parsed back in
         * doInBackground.
         */
        ProgressDialog mProgressDialog;
        String pdf_url;
        String pdf_id;
        Integer pdf_fav_flag;
        Integer allow_email;
        Integer has_test;
        Integer allow_socialmedia;
        Integer test_score;
        String expiry_date;
        String watched_page;
        /**
         * Set by the dialog's cancel button; the copy loop checks it after each chunk and stops.
         */
        boolean isCancelled = false;
        boolean showpdfprint = false;
        // Progress Dialog type
        public static final int progress_bar_type = 0;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("onPreExecute", "1");
            try {
                // Progress runs from 0 to 100 and Back cannot close the dialog; only the cancel
                // button or reaching 100 dismisses it.
                mProgressDialog = new ProgressDialog(MainActivity.this);
                mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(100);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getApplicationContext().getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        //when user will click cancel button it will cancel download
                        System.out.println("____oncancel 1" + pdf_path_val);
                        DownloadPdfFile downloadPdfFile = new DownloadPdfFile();
                        // Removes the partial file of the PDF most recently requested through
                        // load_pdf.
                        File file = new File(pdf_path_val + ".part");
                        file.delete();
                        downloadPdfFile.cancel(true);
                        isCancelled = true;
                        mProgressDialog.dismiss();
                    }

                });
                mProgressDialog.show();
                Log.d("onPreExecute", "2");
                if (mProgressDialog.isShowing()) {

                    Log.d("onPreExecute", "3");
                } else {
                    Log.d("onPreExecute", "4");

                }
                showMessageWithToast("Loading Document. Please Wait.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Downloading file in background thread
         */

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            // Requires ten arguments in load_pdf's order: url, id, favourite, print, email,
            // social, test, score, expiry date, watched pages.
            Log.d("doInBackground", f_url[0] + " = " + f_url[1] + " = " + f_url[2] + " = " + f_url[3] + " = " + f_url[4] + " = " + f_url[5] + " = " + f_url[6] + " = " + f_url[7] + " = " + f_url[8] + " = " + f_url[9]);
            pdf_url = f_url[0];
            pdf_id = f_url[1];
            // The numeric arguments must be integer strings; parseInt throws NumberFormatException
            // otherwise, before the download starts.
            pdf_fav_flag = Integer.parseInt(f_url[2]);
            showpdfprint = Boolean.parseBoolean(f_url[3]);
            allow_email = Integer.parseInt(f_url[4]);
            allow_socialmedia = Integer.parseInt(f_url[5]);
            has_test = Integer.parseInt(f_url[6]);
            test_score = Integer.parseInt(f_url[7]);
            expiry_date = f_url[8];
            watched_page = f_url[9];

            try {
                URL url;
                // With API_STAGE 0 the URL is relative and gets BF_BASE_URL in front; otherwise it
                // is used as given.
                if (Constants.API_STAGE == 0) {
                    url = new URL(Constants.BF_BASE_URL + f_url[0]);
                } else {
                    url = new URL(f_url[0]);
                }
                //connect to url to get the length of the file
                URLConnection connection = url.openConnection();
                // A first connection only reads the content length used for progress; it is -1
                // when the server sends none. The bytes are then read through a second stream from
                // openStream.
                connection.connect();
                //Get File Lenght
                int fileLenght = connection.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + fileLenght + "pdf" + pdf_id);
                // input stream to read file - with 8K buffer
                InputStream input = new BufferedInputStream(url.openStream());
                // Output stream to write file
                String path_val = MEDIA_DIRECTORY_PATH + "/beauty-force-" + pdf_id + ".pdf";
                // Bytes go to <name>.pdf.part and the file is renamed only after the loop, so
                // during the download load_pdf's exists check does not see a half-written PDF.
                OutputStream output = new FileOutputStream(path_val + ".part");

                byte data[] = new byte[1024];

                long total = 0;

                // Read in chunks of up to 1024 bytes. Example: with a 1,024,000 byte file, after
                // 512,000 bytes total*100/fileLenght is 50. total is a long, so total*100 does not
                // overflow for large files.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress((int) (total * 100 / fileLenght));

                    // writing data to file
                    output.write(data, 0, count);
                    if (isCancelled) {


                        System.out.println("___________asynchtask cancel");

                        break;
                    }

                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                new File(path_val + ".part").renameTo(new File(path_val));
                // The id string is the result; any exception returns null instead.
                return pdf_id;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Updating progress bar
         */

        protected void onProgressUpdate(Integer... progress) {
            // setting progress percentage
            Log.d("ANDRO_ASYNC", progress + "");
            super.onProgressUpdate(progress);
            mProgressDialog.setProgress(progress[0]);
            // The dialog closes itself at 100 %, before onPostExecute opens the file.
            if (progress[0] >= 100) {

                try {
                    if (mProgressDialog.isShowing() && mProgressDialog != null) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * After completing background task
         * open the downloaded file
         */

        @Override
        protected void onPostExecute(String result) {

            Log.d("inside ", "retrieving file " + result);
            // A null result gives beauty-force-null.pdf, which does not exist, so a failed
            // download ends in the offline dialog.
            File pdf_file = new File(MEDIA_DIRECTORY_PATH + "/beauty-force-" + result + ".pdf");
            Intent pdfIntent = null;
            try {
                if (pdf_file.exists()) {

                    Log.d("pdfDownloaded ", "Intent createing ");
                    pdfIntent = new Intent(MainActivity.this, Custom_pdf_viewer_2.class);
                    Log.d("pdfDownloaded ", "Intent about to start ");
                    //both id and path needs to be sent
                    pdfIntent.putExtra("PDF_PATH", MEDIA_DIRECTORY_PATH + "/beauty-force-" + result + ".pdf");
                    pdfIntent.putExtra("PDF_FAV_FLAG", pdf_fav_flag);

                    // result is the id string and is parsed back to an int for the viewer.
                    pdfIntent.putExtra("PDF_ID", Integer.parseInt(result));
                    pdfIntent.putExtra("PDF_ALLOW_PRINT", showpdfprint);

                    pdfIntent.putExtra("PDF_ALLOW_EMAIL", allow_email);
                    pdfIntent.putExtra("PDF_ALLOW_SOCIAL", allow_socialmedia);
                    pdfIntent.putExtra("EXPIRY_DATE", expiry_date);
                    pdfIntent.putExtra("HAS_TEST", has_test);
                    pdfIntent.putExtra("SCORE", test_score);
                    pdfIntent.putExtra("SOURCE", Constants.SOURCE_MAIN_ACTIVITY);
                    pdfIntent.putExtra("TYPE", "");
                    pdfIntent.putExtra("WATCHED_PAGES", watched_page);

                    Log.d("pdfDownloaded ", "Intent put extra:  sdcard/beauty-force-" + result + ".pdf");

                    startActivity(pdfIntent);
                    Log.d("pdfDownloaded ", "Intent started ");

                } else {
                    // No dialog is shown once the activity is destroyed, since it would need a
                    // live window.
                    if (!MainActivity.this.isDestroyed()) {
                        AlertDialog.Builder adb = Utils.getInstance().getDialog(MainActivity.this, getString(R.string.app_name), getString(R.string.Document_not_available_connect_internet), R.drawable.app_icon, true);
                        adb.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog dialog = adb.create();
                        dialog.show();
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                    }
                }
            } catch (ActivityNotFoundException e) {
                if (!MainActivity.this.isDestroyed()) {
                    Toast.makeText(MainActivity.this, Beautyforce.FONT_NORMAL(getString(R.string.No_Viewer_App_Found)), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear scan comparing each brand's _id, as a string, with brandID: "12" matches _id 12. An
     * empty list gives false.
     */
    private boolean containsBrand(ArrayList<AllBrands> allbrandsData, String brandID) {
        for (AllBrands brand : allbrandsData) {
            if (String.valueOf(brand._id).equals(brandID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Four taps within one second toggle the server. Taps at 0, 200, 500 and 900 ms give 900 <
     * 1000 and switch. Taps at 0, 300, 700 and 1200 ms reset the count, and four new taps are
     * needed.
     */
    private void switchBetweenProductionAndStaging() {
        if (invinsibleButtonClickCount < 4) {
            Date d = new Date();
            timeOfInvincibleButtonClick[invinsibleButtonClickCount] = d.getTime();
            invinsibleButtonClickCount++;
            if (invinsibleButtonClickCount == 4) {
                long differenceTime = timeOfInvincibleButtonClick[3] - timeOfInvincibleButtonClick[0];
                Log.i("Time Difference", String.valueOf(differenceTime));
                if (differenceTime < 1000) {
                    switchServerUrl();
                } else {
                    // A new array and a zero count make the next attempt start from its first tap.
                    timeOfInvincibleButtonClick = null;
                    timeOfInvincibleButtonClick = new Long[4];
                    invinsibleButtonClickCount = 0;
                }
            }
        }

    }

    /**
     * Switches to the development server when production is active, otherwise back to production.
     * It shows which server is now active, saves the choice and clears the tap count.
     */
    private void switchServerUrl() {
        if (Constants.BF_BASE_URL.equals(Constants.PRODUCTION)) {
            Constants.changeServer(0);
            Log.i(TAG, "DEVELOPMENT");
            AlertDialogUtil.showAlertDialog(MainActivity.this, Constants.DEVELOPMENT, "DEVELOPMENT");
        } else {
            Log.i(TAG, "PRODUCTION");
            Constants.changeServer(1);
            AlertDialogUtil.showAlertDialog(MainActivity.this, Constants.PRODUCTION, "PRODUCTION");
        }
        storeState();
        invinsibleButtonClickCount = 0;
    }

    /**
     * Saves BF_BASE_URL under SERVER_STATE in this activity's preferences, where getServerState
     * reads it on the next onCreate. Nothing is saved while dataAccess is null.
     */
    private void storeState() {
        if (dataAccess != null) {
            SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("SERVER_STATE", Constants.BF_BASE_URL);
            editor.apply();
        }
    }
}
