/*
 * Acts as the app's central data hub. getInstance creates one DataAccess per process. Its methods
 * post requests to the backend through getHttpClient, which adds device and user headers to each
 * call. Download methods do their network work in AsyncTasks, write raw responses into cache files
 * or public JSON fields, and signal screens through LocalBroadcastManager actions. Receivers then
 * pass the stored text to set_brand_list, set_theme or set_library, which parse it into model
 * lists that the get_ and percentage methods read. Shared mutable fields link these steps, and
 * logoutUser resets most of them.
 */
package com.nm.beautyforce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import android.graphics.Bitmap;
import android.util.Base64;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Comparator;
import org.json.JSONException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DataAccess extends Activity {

    /**
     * Root object of the last library JSON given to set_library. It is reassigned before any array
     * is read, so it holds the new text even when a later parsing step throws.
     */
    public JSONObject searchedObject = new JSONObject();
    /**
     * Last leaderboard response whose status was 1. A failed download leaves the previous value
     * here, and logoutUser resets it to an empty object.
     */
    public JSONObject leaderboardObject = new JSONObject();
    /**
     * Brands parsed by set_brand_list, in ascending itemorder. downloadUserAllBrands swaps in a
     * new empty list before its request, so screens that read during a download see no brands
     * until the response is parsed.
     */
    public ArrayList<AllBrands> downloadedAllBrandsData = new ArrayList<>();
    /**
     * Theme the screens read through get_beautyTheme. set_theme replaces it only when the colors
     * id matches the requested brand, set_default_theme installs the built-in values, and
     * logoutUser swaps in a BeautyTheme built with no arguments.
     */
    public BeautyTheme beautyThemeData = new BeautyTheme();
    /**
     * The one shared instance. The Context passed to the first getInstance call is kept for the
     * life of the process and used for every broadcast, resource read and database call.
     */
    private static DataAccess instance;
    /**
     * Parsed library, built only when set_library sees a non-empty menus array. It stays null
     * until then, so the lookups below check it first; logoutUser replaces it with an empty
     * List_Library_data.
     */
    public List_Library_data listlibraryData;
    /**
     * Teams with their members, sorted by team_order. downloadTeamsFromServer builds a new list
     * and assigns it in one step, so readers get the old list or the complete new one, never a
     * partly filled one.
     */
    public ArrayList<Teams> downloadedUserTeamsdData = new ArrayList<>();
    /**
     * Whatever body the app-setting request returned, stored as soon as it parses as JSON, with no
     * status check.
     */
    public JSONObject appsetting_json = new JSONObject();
    /**
     * Test questions from download_educredit_questions. It is replaced only when the response
     * status is 1, so after a failed request it still holds the previous item's test.
     */
    public JSONObject EduTestData_json = new JSONObject();
    /**
     * The item_data object of the last notification item fetched with status 1; clear_notiData
     * sets it to null.
     */
    public JSONObject Noti_data_json = new JSONObject();
    /**
     * Image caches. When the profile picture is replaced or deleted, the entry for the old picture
     * path is removed from both, so the old image is not served again for the next lookup of that
     * path.
     */
    MemoryCache memoryCache = new MemoryCache();
    FileCache fileCache;
    private Context mContext;
    /**
     * Language code sent in the X-Api-Language header and in analytics events. It starts as "en"
     * and is replaced in the constructor by an entry of expected_lang that contains the device
     * language.
     */
    String deviceLanguage = "en";
    /**
     * Read once when the instance is built, so a change of device language while the process lives
     * is not picked up.
     */
    String dev_lang = Locale.getDefault().getLanguage();
    String[] expected_lang = Constants.EXPECTED_LANG;
    String android_id, versionName;
    String device_model;
    /**
     * Maps a document id, as text, to the page tokens recorded as watched. setWatchedPages and
     * updateDocumentWatched_pages fill it, and getWatchedPages hands out the live map.
     */
    HashMap<String, ArrayList<String>> watched_pages_list;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * One Bundle reused for every analytics event. Keys put by one logEvents call stay in it for
     * later calls, so an event can carry a value left over from an earlier one.
     */
    Bundle eventBundle = new Bundle();
    /**
     * Set by each getHttpClient call to "Android" or "Tablet". setupfcmToken reads it after
     * calling getHttpClient, so it is filled by then.
     */
    String deviceType;
    /**
     * True while a library download is pending. downloadLibraryData ignores new calls until
     * onPostExecute of the current download clears it.
     */
    boolean WAITING_FOR_LIB_RESPONSE = false;
    public appLibraryData applibraryData;
    DatabaseHandler db;
    /**
     * Last user read by getLoggedInUser. getHttpClient calls that method, so every request
     * refreshes this field; logEvents and deleteUserPhoto read the field directly instead of
     * querying the database.
     */
    User loggedInUser;

    /**
     * Favourite items gathered while set_library walks seminars and communications. It is emptied
     * at the start of each successful menu parse.
     */
    ArrayList<FavouriteItems> FavouriteItemData = new ArrayList<>();
    /**
     * Sorted copy of FavouriteItemData, newest first. get_downloadedFavItems_lib returns it
     * without duplicates.
     */
    List<Object> FavouriteItemData_lib = new ArrayList<>();
    /**
     * Video and PDF homework items, newest first. set_library fills it only when a menu named
     * Homework exists.
     */
    List<Object> HomeworkItemData_lib = new ArrayList<>();
    String title;
    private String DEVICE_UNIQUE_ID;

    /**
     * Folder for cached responses. It is the external cache directory when external storage is
     * mounted, otherwise the internal cache directory.
     */
    File DOC_DIRECTORY;
    String DOC_DIRECTORY_PATH;

    /**
     * Holds the task last started by updateAllDataForSelectedBrand.
     */
    AsyncTask async_updataAllData;

    /**
     * Collects everything the request headers and analytics need (language, hardware id, model,
     * version name), then prepares the cache folder. It is private, so getInstance is the only way
     * to build the object.
     */
    private DataAccess(Context context) {


        applibraryData = new appLibraryData();
        watched_pages_list = new HashMap<>();
        this.mContext = context;
        fileCache = new FileCache(context);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Log.d("dev_lang", "" + dev_lang);
        // Substring match, and the last matching entry wins. For example, with dev_lang "fr" any
        // entry containing "fr" replaces the default. With no match, deviceLanguage stays "en".
        for (int i = 0; i < expected_lang.length; i++) {
            if (expected_lang[i].contains(dev_lang)) {
                deviceLanguage = expected_lang[i];
            }
        }

        android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        device_model = Build.MODEL;

        PackageInfo pInfo = null;
        // If the package lookup fails, versionName stays null, and analytics events then carry a
        // null app_version.
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getExternalCacheDir is used only when external storage reports MEDIA_MOUNTED; otherwise
        // files go to the app's internal cache directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            DOC_DIRECTORY = this.mContext.getExternalCacheDir();
        } else {
            DOC_DIRECTORY = this.mContext.getCacheDir();
        }

        // Creates the folder if it is missing. The download tasks check again before each write,
        // because a cache folder can disappear while the process lives.
        if (!DOC_DIRECTORY.exists()) {
            DOC_DIRECTORY.mkdirs();
        }

        DOC_DIRECTORY_PATH = DOC_DIRECTORY.getPath();

        // Read the same way as android_id, so both fields hold the same value.
        DEVICE_UNIQUE_ID = Settings.Secure.getString(this.mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Lazily creates the shared instance. Later calls ignore their context argument and get the
     * object built with the first one.
     */
    public static DataAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DataAccess(context);
        }
        return instance;
    }

    /**
     * Reads the stored user from the database on every call and keeps it in loggedInUser. Callers
     * such as getHttpClient and update_test_result treat a null result as no one logged in.
     */
    public User getLoggedInUser() {
        loggedInUser = DatabaseHandler.getInstance(mContext).getUser();
        return loggedInUser;
    }

    // get Header for all URL
    public BasicHttpClient getHttpClient(String url) {
        // Builds a client for the given base URL with the headers the endpoints read: language,
        // hardware id, device type and model, token mode and whether notifications are enabled.
        // The user's email, key, push token and FCM token are added only when a user is stored, so
        // a request made without a user record carries device headers only.
        BasicHttpClient httpClient = new BasicHttpClient(url);
        String email;
        String logged_token;
        String pushtoken;
        String fcmToken;
        String TokenMode = "debug";
        String isPushEnabled = "no";

        // Read first. This also refreshes the loggedInUser field that logEvents and
        // deleteUserPhoto use.
        User user = getLoggedInUser();

        // API_STAGE 1 selects "production"; any other value leaves "debug".
        if (Constants.API_STAGE == 1) {
            TokenMode = "production";
        }
        deviceType = "Android";
        if (mContext != null) {
            // is_tablet is a boolean resource, so the resource system supplies the value that fits
            // the current device configuration.
            if (mContext.getResources().getBoolean(R.bool.is_tablet))
                deviceType = "Tablet";
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
        // Reflects the system notification switch for this app, sent as "yes" or "no" in
        // X-Api-PushEnabled.
        boolean isNotificationEnabled = notificationManager.areNotificationsEnabled();

        if (isNotificationEnabled) {
            isPushEnabled = "yes";
        } else {
            isPushEnabled = "no";
        }

        httpClient.addHeader("X-Api-Language", deviceLanguage);
        httpClient.addHeader("X-Api-HardwareID", android_id);
        httpClient.addHeader("X-Api-DeviceType", deviceType);
        httpClient.addHeader("X-Api-DeviceModel", device_model);
        httpClient.addHeader("X-Api-TokenMode", TokenMode);
        httpClient.addHeader("X-Api-PushEnabled", isPushEnabled);

        // Without a stored user, the four identity headers are left out entirely rather than sent
        // empty.
        if (user != null) {
            email = user._email;
            logged_token = user._token;
            pushtoken = user._push_token;
            fcmToken = user._fcm_token;

            httpClient.addHeader("X-Api-UserEmail", email);
            httpClient.addHeader("X-Api-Key", logged_token);
            httpClient.addHeader("X-Api-PushToken", pushtoken);
            httpClient.addHeader("X-Api-FCMToken", fcmToken);
        }
        return httpClient;
    }

    // download all brands of user
    public void downloadUserAllBrands(final String fromActivity) {
        System.gc();
        // A fresh list, so screens that read during the request see no brands from an earlier
        // response.
        downloadedAllBrandsData = new ArrayList<>();
        // Runs on the thread pool instead of the serial executor, so it is not queued behind the
        // serial tasks of this class.
        new AsyncTask<Void, Void, Integer>() {
            // Raw body kept for onPostExecute. It stays null if the request throws before the body
            // is read.
            String response;

            @Override
            protected Integer doInBackground(Void... args) {
                return actualDownload();
            }

            @Override
            protected void onPostExecute(Integer status) {
                Log.d("downloadUserAllBrands: ", "" + status);
                try {
                    // Compares the HTTP status. A failure before the status is read leaves 0,
                    // which falls through to the other branches.
                    if (status == 401) {
                        Intent intent = new Intent("user_logout");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    } else if (fromActivity.equals("")) {
                        set_brand_list(response, "LeftDrawerFragment");
                    } else {
                        Intent intent = new Intent("all_brands_downloaded");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                        // LocationSwitch callers also get location_updated, sent right after
                        // all_brands_downloaded.
                        if (fromActivity.equals("LocationSwitch")) {
                            Intent intent1 = new Intent("location_updated");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent1);
                        }
                    }
                } catch (Exception ignored) {

                }
            }

            private Integer actualDownload() {
                int status = 0;
                try {
                    BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                    ParameterMap params = httpClient.newParams();

                    // One minute for both connecting and reading. Most requests below use the same
                    // pair of limits.
                    httpClient.setConnectionTimeout(60000);
                    httpClient.setReadTimeout(60000);
                    HttpResponse resp = httpClient.post(
                            Constants.BF_GET_USER_BRAND, params);

                    this.response = resp.getBodyAsString();
                    Log.d("downloadUserAllBrands", "AllBrands:  "
                            + resp.getBodyAsString());

                    // The folder is checked again before writing, because the cache folder may
                    // have been removed since the constructor ran.
                    File directory = new File(DOC_DIRECTORY_PATH);

                    if (!directory.exists() && !directory.isDirectory()) {
                        directory.mkdir();
                    }

                    // save brands data in the cache directory
                    String response = resp.getBodyAsString();
                    // This local variable shadows the task field but holds the same body text.
                    File file = new File(DOC_DIRECTORY_PATH + "/"
                            + Constants.BF_BRANDS_FILE_NAME);
                    // createNewFile does nothing when the file exists. The FileOutputStream then
                    // truncates it, so the file holds only the latest body.
                    file.createNewFile();
                    FileOutputStream stream = new FileOutputStream(file);
                    OutputStreamWriter outputWriter = new OutputStreamWriter(
                            stream);
                    outputWriter.append(response);
                    outputWriter.close();
                    stream.close();
                    // Read last, so an exception while writing the file also leaves status at 0.
                    status = resp.getStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return status;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Turns the brands JSON array into AllBrands objects in itemorder and broadcasts which screen
     * should redraw. An empty array or any parse error starts a new download with the same source
     * instead of clearing the screen. That source is not empty, so the new download answers with
     * all_brands_downloaded and does not call this method again directly.
     */
    public void set_brand_list(String downloaded_data, String from_activity) {

        Log.d("brand_chooser", "set_brand_list 1");
        try {
            Log.d("brand_chooser", "get_downloadedAllBrandsData brand set");
            JSONArray jArray = new JSONArray(downloaded_data);
            // Sorted ascending. For itemorder 3, 1, 2 the objects come back as 1, 2, 3, and equal
            // values keep their server order.
            jArray = sort_jsonarray_asc_key_int(jArray, "itemorder");

            if (jArray.length() > 0) {
                // removeAll with the list itself empties it. The list object stays the same, so
                // references held elsewhere see the new content.
                downloadedAllBrandsData.removeAll(downloadedAllBrandsData);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject brand_json = (JSONObject) jArray.get(i);
                    Log.d("allBrandsObject", "" + brand_json);
                    // Every listed key must be present. A missing one throws, ends in the catch
                    // and starts a new download.
                    AllBrands brands = new AllBrands((brand_json.getInt("id")),
                            brand_json.getString("brand_name"),
                            (brand_json.getInt("item_count")),
                            brand_json.getString("coverart"),
                            brand_json.getString("thumbnail"),
                            brand_json.getString("brandpickerlogo"),
                            brand_json.getString("updated_at"),
                            brand_json.getString("sidebar_logo_unselected_brand"),
                            brand_json.getString("sidebar_logo_selected_brand"),
                            (brand_json.getInt("itemorder")),
                            (brand_json.getInt("status_bar"))
                    );

                    // contains relies on AllBrands.equals, so equal brands are added only once.
                    if (!downloadedAllBrandsData.contains(brands)) {
                        downloadedAllBrandsData.add(brands);
                    }
                }

                // Only the brand picker gets its own action. Every other source, including the
                // LeftDrawerFragment source set by downloadUserAllBrands, gets the drawer action.
                if (from_activity.equals("SelectBrand_activity")) {
                    Intent intent = new Intent("brand_list_set_brand_chooser");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("brand_list_set_drawer");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            } else {
                Log.d("brand_chooser", " set_brand_list 2");
                downloadUserAllBrands(from_activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("set_brand_list", "set_brand_list catch 3");
            downloadUserAllBrands(from_activity);
        }
    }

    /**
     * Returns a new list without duplicates, keeping the first occurrence of each, so callers can
     * change it without touching the shared field.
     */
    public ArrayList<AllBrands> get_downloadedAllBrandsData() {
        ArrayList<AllBrands> tempAllBrandsData = new ArrayList<>();
        for (AllBrands brands : downloadedAllBrandsData) {
            if (!tempAllBrandsData.contains(brands)) {
                tempAllBrandsData.add(brands);
            }
        }
        return tempAllBrandsData;
    }

    /**
     * Sends the chosen brand name to the profile endpoint on the serial executor. The answer is
     * only logged and nothing is broadcast, so callers learn nothing about the outcome.
     */
    public void updateUserBrand(final String brand_name) {
        System.gc();
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                actualDownload();
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
            }

            private void actualDownload() {
                try {
                    BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                    ParameterMap params = httpClient.newParams()
                            .add("brand_name", brand_name);
                    httpClient.setConnectionTimeout(60000);
                    httpClient.setReadTimeout(60000);
                    HttpResponse resp = httpClient.post(Constants.BF_UPDATE_PROFILE,
                            params);
                    Log.d("downloadUserData", "profile:  "
                            + resp.getBodyAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Downloads the colors for one brand, caches them in a per-brand theme file and tells the
     * caller. A body is saved and signalled only when its JSON status is 1; otherwise status stays
     * 0 and onPostExecute does nothing. With an empty fromActivity, the theme is applied right
     * away through set_theme.
     */
    public void updateAllDataForSelectedBrand(final String brand_id, final String fromActivity) {
        Log.d("all_brand_ids", "updateAllDataForSelectedBrand: " + brand_id);
        System.gc();
        async_updataAllData = new AsyncTask<Void, Void, Boolean>() {

            // Copied into the task, so onPostExecute compares the value given when the task was
            // created.
            String fromActivity_str = fromActivity;
            String response;
            int status;

            @Override
            protected Boolean doInBackground(Void... params) {
                actualDownload();
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                Log.d("Result: ", "updateAllDataForSelectedBrand onPostExecute: " + result);
                try {
                    // status is the JSON status from the body, not the HTTP code. It stays 0 on
                    // any failure, so nothing is broadcast.
                    if (status == 1) {
                        if (fromActivity_str.equals("LeftDrawerFragment") || fromActivity_str.equals("SelectBrand_activity")) {
                            Intent intent = new Intent("all_data_downloaded_for_brands");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else if (fromActivity_str.equals("MainActivity")) {
                            Intent intent = new Intent("brand_data_downloaded");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                        } else if (fromActivity_str.equals("")) {
                            // brand_id must be numeric text, since Integer.valueOf parses it. A
                            // bad value throws into the ignored catch and no theme is applied. The
                            // MainActivity source makes set_theme send theme_file_refreshed.
                            set_theme(response, Integer.valueOf(brand_id), "MainActivity");
                        }
                    }
                } catch (Exception ignored) {

                }
            }

            private void actualDownload() {
                BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                try {
                    ParameterMap params = httpClient.newParams()
                            .add("brand_id", brand_id);

                    httpClient.setConnectionTimeout(60000);
                    httpClient.setReadTimeout(60000);
                    HttpResponse resp = httpClient.post(Constants.BF_GET_BRAND_COLORS,
                            params);

                    Log.d("inside actualDownload", "BF_GET_BRAND_DATA:  IF"
                            + brand_id + " = ");
                    // Parsed once to check the status. The body is read again below as the text to
                    // save.
                    JSONObject json_obj = new JSONObject(resp.getBodyAsString());
                    if (json_obj.getInt("status") == 1) {
                        status = json_obj.getInt("status");
                        File directory = new File(DOC_DIRECTORY_PATH);
                        if (!directory.exists() && !directory.isDirectory()) {
                            directory.mkdir();
                        }

                        response = resp.getBodyAsString();
                        // One file per brand. For brand_id "12" the name ends in thm_12.nit, so
                        // loading one brand's theme does not overwrite another brand's file.
                        File file = new File(DOC_DIRECTORY_PATH
                                + "/beautyforce7.thm_" + brand_id + ".nit");
                        file.createNewFile();
                        FileOutputStream stream = new FileOutputStream(file);
                        OutputStreamWriter outputWriter = new OutputStreamWriter(
                                stream);
                        outputWriter.append(response);
                        outputWriter.close();
                        stream.close();

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }


    
    

    /*
     * Reads the "colors" object from the theme JSON. When its id matches, every color
     * entry is validated (or replaced by a default when null) and stored as the current
     * theme. A broadcast is sent when the call comes from the main screen.
     */
    public void set_theme(String str,int Id,String from)
    {
        System.out.println("__________set_theme");
        Log.d("afterLocationUpdated", "set_theme");

        try {
            // str must be a JSON object with a colors object inside. Anything else throws, leaves
            // the theme as it was and sends no broadcast.
            JSONObject root = new JSONObject(str);
            JSONObject obj = root.getJSONObject("colors");

            // When the ids differ, the current theme is kept, but the MainActivity broadcast below
            // is still sent.
            if(obj.getInt("id") == (Id))
            {
                // Arguments are positional and must follow the BeautyTheme constructor's order.
                // isNull is true for JSON null and also for a missing key, so any color may be
                // absent and gets the default given next to it. ValidateColor only adds a missing
                // #, so "a4a5ac" becomes "#a4a5ac". The plain getString and getInt fields (id,
                // names, artwork, updated_at, status_bar) are required: a missing one throws and
                // leaves the old theme.
                beautyThemeData = new BeautyTheme(
                        obj.getInt("id"),
                        obj.getString("brand_name"),
                        obj.getString("coverart"),
                        obj.getString("thumbnail"),
                        obj.getString("brandpickerlogo"),
                        obj.isNull("common_loader_dot_color") ? "#B49B53" :ValidateColor(obj.getString("common_loader_dot_color")),
                        obj.isNull("common_loader_background_color") ? "#FFFFFF" :ValidateColor(obj.getString("common_loader_background_color")),
                        obj.isNull("common_disclosure_indicator") ? "#d9d9d9" :ValidateColor(obj.getString("common_disclosure_indicator")),
                        obj.isNull("common_dropdown_background") ? "#f6f6f6" :ValidateColor(obj.getString("common_dropdown_background")),
                        obj.isNull("common_dropdown_text") ? "#B49B53" :ValidateColor(obj.getString("common_dropdown_text")),
                        obj.isNull("common_fav_icon_default") ? "#9e9e9e" :ValidateColor(obj.getString("common_fav_icon_default")),
                        obj.isNull("common_fav_icon_selected") ? "#B49B53" :ValidateColor(obj.getString("common_fav_icon_selected")),
                        obj.isNull("common_library_separator") ? "#d9d9d9" :ValidateColor(obj.getString("common_library_separator")),
                        obj.isNull("common_logo") ? "#a4a5ac" :ValidateColor(obj.getString("common_logo")),
                        obj.isNull("common_logout_text") ? "#b68c40" :ValidateColor(obj.getString("common_logout_text")),
                        obj.isNull("common_nav_bar_background") ? "#FFFFFF" :ValidateColor(obj.getString("common_nav_bar_background")),
                        obj.isNull("common_nav_bar_icons") ? "#B49B53" :ValidateColor(obj.getString("common_nav_bar_icons")),
                        obj.isNull("common_profile_separator") ? "#9e9e9e" :ValidateColor(obj.getString("common_profile_separator")),
                        obj.isNull("common_progressbar_background") ? "#ebebeb" :ValidateColor(obj.getString("common_progressbar_background")),
                        obj.isNull("common_progressbar_progress") ? "#B49B53" :ValidateColor(obj.getString("common_progressbar_progress")),
                        obj.isNull("common_radio_selected") ? "#cbba88" :ValidateColor(obj.getString("common_radio_selected")),
                        obj.isNull("common_radio_unselected") ? "#FFFFFF" :ValidateColor(obj.getString("common_radio_unselected")),
                        obj.isNull("common_settings_separator") ? "#d9d9d9" :ValidateColor(obj.getString("common_settings_separator")),
                        obj.isNull("common_switch_background") ? "#a4a5ac" :ValidateColor(obj.getString("common_switch_background")),
                        obj.isNull("common_switch_knob") ? "#B49B53" :ValidateColor(obj.getString("common_switch_knob")),
                        obj.isNull("common_switch_off") ? "#B49B53" :ValidateColor(obj.getString("common_switch_off")),
                        obj.isNull("common_switch_on") ? "#e4e4e4" :ValidateColor(obj.getString("common_switch_on")),
                        obj.isNull("common_tab_bar_background") ? "#FFFFFF" :ValidateColor(obj.getString("common_tab_bar_background")),
                        obj.isNull("common_tab_bar_background_selected") ? "#B49B53" :ValidateColor(obj.getString("common_tab_bar_background_selected")),
                        obj.isNull("common_tab_bar_icons") ? "#B49B53" :ValidateColor(obj.getString("common_tab_bar_icons")),
                        obj.isNull("common_tab_bar_icons_selected") ? "#FFFFFF" :ValidateColor(obj.getString("common_tab_bar_icons_selected")),
                        obj.isNull("common_tab_bar_text") ? "#B49B53" :ValidateColor(obj.getString("common_tab_bar_text")),
                        obj.isNull("common_tab_bar_text_selected") ? "#FFFFFF" :ValidateColor(obj.getString("common_tab_bar_text_selected")),
                        obj.isNull("common_text_field_bottom_border") ? "#B49B53" :ValidateColor(obj.getString("common_text_field_bottom_border")),
                        obj.isNull("common_text_field_placeholder") ? "#b68c40" :ValidateColor(obj.getString("common_text_field_placeholder")),
                        obj.isNull("common_text_field_text") ? "#B49B53" :ValidateColor(obj.getString("common_text_field_text")),
                        obj.isNull("document_bottom_icons_color") ? "#B49B53" : ValidateColor(obj.getString("document_bottom_icons_color")),
                        obj.isNull("document_expiry_text") ? "#B49B53" : ValidateColor(obj.getString("document_expiry_text")),
                        obj.isNull("document_page_background") ? "#e4e4e4" : ValidateColor(obj.getString("document_page_background")),
                        obj.isNull("library_cover_art_background") ? "#FFFFFF" : ValidateColor(obj.getString("library_cover_art_background")),
                        obj.isNull("library_item_artist_image_background") ? "#FFFFFF" : ValidateColor(obj.getString("library_item_artist_image_background")),
                        obj.isNull("library_item_artist_location") ? "#bdbdbd" : ValidateColor(obj.getString("library_item_artist_location")),
                        obj.isNull("library_item_artist_name") ? "#FFFFFF" : ValidateColor(obj.getString("library_item_artist_name")),
                        obj.isNull("library_item_description_text") ? "#999A99" : ValidateColor(obj.getString("library_item_description_text")),
                        obj.isNull("library_item_fav_icon") ? "#bdbdbd" : ValidateColor(obj.getString("library_item_fav_icon")),
                        obj.isNull("library_item_fav_num_text") ? "#bdbdbd" : ValidateColor(obj.getString("library_item_fav_num_text")),
                        obj.isNull("library_item_offline_icon") ? "#FFFFFF" : ValidateColor(obj.getString("library_item_offline_icon")),
                        obj.isNull("library_item_offline_text") ? "#FFFFFF" : ValidateColor(obj.getString("library_item_offline_text")),
                        obj.isNull("library_item_play_button") ? "#B49B53" : ValidateColor(obj.getString("library_item_play_button")),
                        obj.isNull("library_item_play_button_icon") ? "#FFFFFF" : ValidateColor(obj.getString("library_item_play_button_icon")),
                        obj.isNull("library_item_tags") ? "#bdbdbd" : ValidateColor(obj.getString("library_item_tags")),
                        obj.isNull("library_item_title") ? "#999A99" : ValidateColor(obj.getString("library_item_title")),
                        obj.isNull("library_item_watched_mins") ? "#bdbdbd" : ValidateColor(obj.getString("library_item_watched_mins")),
                        obj.isNull("library_library_item_background") ? "#f6f6f6" : ValidateColor(obj.getString("library_library_item_background")),
                        obj.isNull("library_library_page_background") ? "#e4e4e4" : ValidateColor(obj.getString("library_library_page_background")),
                        obj.isNull("library_menu_background_gradient_left") ? "#b68c40" : ValidateColor(obj.getString("library_menu_background_gradient_left")),
                        obj.isNull("library_menu_background_gradient_middle") ? "#ECE29C" : ValidateColor(obj.getString("library_menu_background_gradient_middle")),
                        obj.isNull("library_menu_background_gradient_right") ? "#b68c40" : ValidateColor(obj.getString("library_menu_background_gradient_right")),
                        obj.isNull("library_menu_number_background") ? "#b68c40" : ValidateColor(obj.getString("library_menu_number_background")),
                        obj.isNull("library_menu_number_border") ? "#FFFFFF" : ValidateColor(obj.getString("library_menu_number_border")),
                        obj.isNull("library_menu_number_text") ? "#FFFFFF" : ValidateColor(obj.getString("library_menu_number_text")),
                        obj.isNull("library_menu_text") ? "#000000" : ValidateColor(obj.getString("library_menu_text")),
                        obj.isNull("library_progress_bar_background") ? "#ebebeb" : ValidateColor(obj.getString("library_progress_bar_background")),
                        obj.isNull("library_progress_bar_selected") ? "#B49B53" : ValidateColor(obj.getString("library_progress_bar_selected")),
                        obj.isNull("library_progress_bar_unselected") ? "#FFFFFF" : ValidateColor(obj.getString("library_progress_bar_unselected")),
                        obj.isNull("library_search_field_background") ? "#FFFFFF" : ValidateColor(obj.getString("library_search_field_background")),
                        obj.isNull("library_search_field_text") ? "#bdbdbd" : ValidateColor(obj.getString("library_search_field_text")),
                        obj.isNull("library_search_field_placeholder") ? "#B49B53" :ValidateColor(obj.getString("library_search_field_placeholder")),
                        obj.isNull("library_search_bar_background") ? "#e4e4e4" : ValidateColor(obj.getString("library_search_bar_background")),
                        obj.isNull("library_new_overlay_background") ? "#F2F2F2" : ValidateColor(obj.getString("library_new_overlay_background")),
                        obj.isNull("library_new_overlay_text") ? "#999A99" : ValidateColor(obj.getString("library_new_overlay_text")),
                        obj.isNull("library_save_for_offline_mode_icon_saved") ? "#FFFFFF" : ValidateColor(obj.getString("library_save_for_offline_mode_icon_saved")),
                        obj.isNull("library_save_for_offline_mode_icon") ? "#FFFFFF" : ValidateColor(obj.getString("library_save_for_offline_mode_icon")),
                        obj.isNull("library_save_for_offline_mode_text") ? "#B49B53" : ValidateColor(obj.getString("library_save_for_offline_mode_text")),
                        obj.isNull("library_save_for_offline_mode_icon_background") ? "#B49B53" : ValidateColor(obj.getString("library_save_for_offline_mode_icon_background")),
                        obj.isNull("library_save_for_offline_mode_text_saved") ? "#B49B53" : ValidateColor(obj.getString("library_save_for_offline_mode_text_saved")),
                        obj.isNull("library_save_for_offline_mode_icon_background_saved") ? "#B49B53" : ValidateColor(obj.getString("library_save_for_offline_mode_icon_background_saved")),
                        obj.isNull("library_main_menu_new_tag_background") ? "#FFFFFF" : ValidateColor(obj.getString("library_main_menu_new_tag_background")),
                        obj.isNull("library_main_menu_new_tag_text") ? "#FFFFFF" : ValidateColor(obj.getString("library_main_menu_new_tag_text")),
                        obj.isNull("library_main_sub_new_tag_background") ? "#FFFFFF" : ValidateColor(obj.getString("library_main_sub_new_tag_background")),
                        obj.isNull("library_main_sub_new_tag_text") ? "#000000" : ValidateColor(obj.getString("library_main_sub_new_tag_text")),
                        obj.isNull("my_assignments_calendar_background") ? "#FFFFFF" : ValidateColor(obj.getString("my_assignments_calendar_background")),
                        obj.isNull("my_assignments_calendar_date_text") ? "#a4a5ac" : ValidateColor(obj.getString("my_assignments_calendar_date_text")),
                        obj.isNull("my_assignments_calendar_disabled_dates") ? "#ff0000" : ValidateColor(obj.getString("my_assignments_calendar_disabled_dates")),
                        obj.isNull("my_assignments_calendar_month_name") ? "#a4a5ac" : ValidateColor(obj.getString("my_assignments_calendar_month_name")),
                        obj.isNull("my_assignments_calendar_selected_date") ? "#ff000f" : ValidateColor(obj.getString("my_assignments_calendar_selected_date")),
                        obj.isNull("my_assignments_calendar_weekday_name") ? "#a4a5ac" : ValidateColor(obj.getString("my_assignments_calendar_weekday_name")),
                        obj.isNull("my_assignments_close_button_Background_color") ? "#FFFFFF" : ValidateColor(obj.getString("my_assignments_close_button_Background_color")),
                        obj.isNull("my_assignments_close_button_text_color") ? "#a4a5ac" : ValidateColor(obj.getString("my_assignments_close_button_text_color")),
                        obj.isNull("my_assignments_completed_icon") ? "#B49B53" : ValidateColor(obj.getString("my_assignments_completed_icon")),
                        obj.isNull("my_assignments_delete_button_Background_color") ? "#B49B53" : ValidateColor(obj.getString("my_assignments_delete_button_Background_color")),
                        obj.isNull("my_assignments_delete_button_text_color") ? "#FFFFFF" : ValidateColor(obj.getString("my_assignments_delete_button_text_color")),
                        obj.isNull("my_assignments_left_text") ? "#bba565" : ValidateColor(obj.getString("my_assignments_left_text")),
                        obj.isNull("my_assignments_member_name_text") ? "#FFFFFF" : ValidateColor(obj.getString("my_assignments_member_name_text")),
                        obj.isNull("my_assignments_memeber_item_background_even") ? "#cbcbcb" : ValidateColor(obj.getString("my_assignments_memeber_item_background_even")),
                        obj.isNull("my_assignments_memeber_item_background_odd") ? "#d8d8d8" : ValidateColor(obj.getString("my_assignments_memeber_item_background_odd")),
                        obj.isNull("my_assignments_number_text") ? "#bba565" : ValidateColor(obj.getString("my_assignments_number_text")),
                        obj.isNull("my_assignments_page_background") ? "#e4e4e4" : ValidateColor(obj.getString("my_assignments_page_background")),
                        obj.isNull("my_assignments_percentage") ? "#FFFFFF" : ValidateColor(obj.getString("my_assignments_percentage")),
                        obj.isNull("my_assignments_right_text") ? "#bba565" : ValidateColor(obj.getString("my_assignments_right_text")),
                        obj.isNull("my_assignments_titem_borders") ? "#bba565" : ValidateColor(obj.getString("my_assignments_titem_borders")),
                        obj.isNull("my_assignments_top_header_background") ? "#FFFFFF" : ValidateColor(obj.getString("my_assignments_top_header_background")),
                        obj.isNull("my_assignments_top_header_text") ? "#bba565" : ValidateColor(obj.getString("my_assignments_top_header_text")),
                        obj.isNull("my_assignments_top_title_text") ? "#B49B53" : ValidateColor(obj.getString("my_assignments_top_title_text")),
                        obj.isNull("my_assignments_text_field_text_color") ? "#B49B53" : ValidateColor(obj.getString("my_assignments_text_field_text_color")),
                        obj.isNull("my_assignments_text_field_placeholder_color") ? "#B49B53" : ValidateColor(obj.getString("my_assignments_text_field_placeholder_color")),
                        obj.isNull("my_assignments_add_button_Background_color") ? "#B49B53" : ValidateColor(obj.getString("my_assignments_add_button_Background_color")),
                        obj.isNull("my_assignments_add_button_text_color") ? "#FFFFFF" : ValidateColor(obj.getString("my_assignments_add_button_text_color")),
                        obj.isNull("my_assignments_add_assignment_line") ? "#B49B53" : ValidateColor(obj.getString("my_assignments_add_assignment_line")),
                        obj.isNull("my_business_goal_knob") ? "#B49B53" : ValidateColor(obj.getString("my_business_goal_knob")),
                        obj.isNull("my_business_goal_progress") ? "#cbba88" : ValidateColor(obj.getString("my_business_goal_progress")),
                        obj.isNull("my_business_goal_text") ? "#707070" : ValidateColor(obj.getString("my_business_goal_text")),
                        obj.isNull("my_business_page_background") ? "#e4e4e4" : ValidateColor(obj.getString("my_business_page_background")),
                        obj.isNull("my_business_team_member_disclosure") ? "#bba565" : ValidateColor(obj.getString("my_business_team_member_disclosure")),
                        obj.isNull("my_business_team_member_image_background") ? "#bba565" : ValidateColor(obj.getString("my_business_team_member_image_background")),
                        obj.isNull("my_business_team_member_name") ? "#bba565" : ValidateColor(obj.getString("my_business_team_member_name")),
                        obj.isNull("my_business_team_member_points_background") ? "#bba565" : ValidateColor(obj.getString("my_business_team_member_points_background")),
                        obj.isNull("my_business_team_member_points_border") ? "#bba565" : ValidateColor(obj.getString("my_business_team_member_points_border")),
                        obj.isNull("my_business_team_member_points_text") ? "#FFFFFF" : ValidateColor(obj.getString("my_business_team_member_points_text")),
                        obj.isNull("my_business_team_name_delete_icon") ? "#B49B53" : ValidateColor(obj.getString("my_business_team_name_delete_icon")),
                        obj.isNull("my_business_team_name_hamburger") ? "#707070" : ValidateColor(obj.getString("my_business_team_name_hamburger")),
                        obj.isNull("my_business_team_name_header_background") ? "#bba565" : ValidateColor(obj.getString("my_business_team_name_header_background")),
                        obj.isNull("my_business_team_name_header_text") ? "#FFFFFF" : ValidateColor(obj.getString("my_business_team_name_header_text")),
                        obj.isNull("my_business_top_header_background") ? "#000000" : ValidateColor(obj.getString("my_business_top_header_background")),
                        obj.isNull("my_business_top_header_text") ? "#B49B53" : ValidateColor(obj.getString("my_business_top_header_text")),
                        obj.isNull("my_business_team_name_text") ? "#707070" : ValidateColor(obj.getString("my_business_team_name_text")),
                        obj.isNull("my_business_item_header_text") ? "#bba565" : ValidateColor(obj.getString("my_business_item_header_text")),
                        obj.isNull("my_business_item_header_background") ? "#FFFFFF" : ValidateColor(obj.getString("my_business_item_header_background")),
                        obj.isNull("my_business_item_add_new_text") ? "#FFFFFF" : ValidateColor(obj.getString("my_business_item_add_new_text")),
                        obj.isNull("my_team_circle_background") ? "#B49B53" : ValidateColor(obj.getString("my_team_circle_background")),
                        obj.isNull("my_team_circle_text") ? "#FFFFFF" : ValidateColor(obj.getString("my_team_circle_text")),
                        obj.isNull("my_team_member_image_background") ? "#d9d9d9" : ValidateColor(obj.getString("my_team_member_image_background")),
                        obj.isNull("my_team_member_name_text") ? "#707070" : ValidateColor(obj.getString("my_team_member_name_text")),
                        obj.isNull("my_team_page_background") ? "#FFFFFF" : ValidateColor(obj.getString("my_team_page_background")),
                        obj.isNull("my_team_section_title") ? "#B49B53" : ValidateColor(obj.getString("my_team_section_title")),
                        obj.isNull("my_team_seperator_line") ? "#d9d9d9" : ValidateColor(obj.getString("my_team_seperator_line")),
                        obj.isNull("my_team_statistics_bar_text") ? "#FFFFFF" : ValidateColor(obj.getString("my_team_statistics_bar_text")),
                        obj.isNull("my_team_statistics_filled_bar") ? "#B49B53" : ValidateColor(obj.getString("my_team_statistics_filled_bar")),
                        obj.isNull("my_team_statistics_unfilled_bar") ? "#d9d9d9" : ValidateColor(obj.getString("my_team_statistics_unfilled_bar")),
                        obj.isNull("my_team_time_text") ? "#707070" : ValidateColor(obj.getString("my_team_time_text")),
                        obj.isNull("my_team_team_text") ? "#707070" : ValidateColor(obj.getString("my_team_team_text")),
                        obj.isNull("my_team_remove_from_account") ? "#b68c40" : ValidateColor(obj.getString("my_team_remove_from_account")),
                        obj.isNull("player_artist_image_background") ? "#FFFFFF" : ValidateColor(obj.getString("player_artist_image_background")),
                        obj.isNull("player_artist_location") ? "#707070" : ValidateColor(obj.getString("player_artist_location")),
                        obj.isNull("player_artist_name") ? "#707070" : ValidateColor(obj.getString("player_artist_name")),
                        obj.isNull("player_description_text") ? "#707070" : ValidateColor(obj.getString("player_description_text")),
                        obj.isNull("player_description_text_background") ? "#f6f6f6" : ValidateColor(obj.getString("player_description_text_background")),
                        obj.isNull("player_expiry_text") ? "#707070" : ValidateColor(obj.getString("player_expiry_text")),
                        obj.isNull("player_lesson_default_background") ? "#e4e4e4" : ValidateColor(obj.getString("player_lesson_default_background")),
                        obj.isNull("player_lesson_mins_watched") ? "#707070" : ValidateColor(obj.getString("player_lesson_mins_watched")),
                        obj.isNull("player_lesson_playing_background") ? "#d1d1d1" : ValidateColor(obj.getString("player_lesson_playing_background")),
                        obj.isNull("player_lesson_title") ? "#707070" : ValidateColor(obj.getString("player_lesson_title")),
                        obj.isNull("player_lesson_top_title_background") ? "#FFFFFF" : ValidateColor(obj.getString("player_lesson_top_title_background")),
                        obj.isNull("player_lesson_top_title_text") ? "#B49B53" : ValidateColor(obj.getString("player_lesson_top_title_text")),
                        obj.isNull("player_play_icon") ? "#B49B53" : ValidateColor(obj.getString("player_play_icon")),
                        obj.isNull("player_play_text") ? "#707070" : ValidateColor(obj.getString("player_play_text")),
                        obj.isNull("player_player_view_background") ? "#FFFFFF" : ValidateColor(obj.getString("player_player_view_background")),
                        obj.isNull("player_tags_text") ? "#B49B53" : ValidateColor(obj.getString("player_tags_text")),
                        obj.isNull("player_tags_text_background") ? "#f6f6f6" : ValidateColor(obj.getString("player_tags_text_background")),
                        obj.isNull("player_tags_text_border") ? "#B49B53" : ValidateColor(obj.getString("player_tags_text_border")),
                        obj.isNull("player_video_player_background") ? "#ff0000" : ValidateColor(obj.getString("player_video_player_background")),
                        obj.isNull("profile_built_by_text") ? "#B49B53" : ValidateColor(obj.getString("profile_built_by_text")),
                        obj.isNull("profile_copyright_text") ? "#B49B53" : ValidateColor(obj.getString("profile_copyright_text")),
                        obj.isNull("profile_delete_account_background") ? "#FFFFFF" : ValidateColor(obj.getString("profile_delete_account_background")),
                        obj.isNull("profile_delete_account_text") ? "#B49B53" : ValidateColor(obj.getString("profile_delete_account_text")),
                        obj.isNull("profile_left_text") ? "#999A99" : ValidateColor(obj.getString("profile_left_text")),
                        obj.isNull("profile_page_background") ? "#e4e4e4" : ValidateColor(obj.getString("profile_page_background")),
                        obj.isNull("profile_upload_photo_text") ? "#999A99" : ValidateColor(obj.getString("profile_upload_photo_text")),
                        obj.isNull("profile_welcome_text") ? "#B49B53" : ValidateColor(obj.getString("profile_welcome_text")),
                        obj.isNull("profile_hint_text") ? "#B49B53" : ValidateColor(obj.getString("profile_hint_text")),
                        obj.isNull("settings_and_notification_settings_item_background") ? "#FFFFFF" : ValidateColor(obj.getString("settings_and_notification_settings_item_background")),
                        obj.isNull("settings_and_notification_settings_item_text") ? "#999A99" : ValidateColor(obj.getString("settings_and_notification_settings_item_text")),
                        obj.isNull("settings_and_notification_settings_page_background") ? "#e4e4e4" : ValidateColor(obj.getString("settings_and_notification_settings_page_background")),
                        obj.isNull("settings_and_notification_settings_version_text") ? "#999A99" : ValidateColor(obj.getString("settings_and_notification_settings_version_text")),
                        obj.isNull("sub_menus_bread_crumb_link") ? "#FFFFFF" : ValidateColor(obj.getString("sub_menus_bread_crumb_link")),
                        obj.isNull("sub_menus_bread_crumb_active_link") ? "#FFFFFF" : ValidateColor(obj.getString("sub_menus_bread_crumb_active_link")),
                        obj.isNull("sub_menus_submenu_background") ? "#B49B53" : ValidateColor(obj.getString("sub_menus_submenu_background")),
                        obj.isNull("sub_menus_submenu_text") ? "#FFFFFF" : ValidateColor(obj.getString("sub_menus_submenu_text")),
                        obj.isNull("sub_menus_submenu_number_border") ? "#FFFFFF" : ValidateColor(obj.getString("sub_menus_submenu_number_border")),
                        obj.isNull("sub_menus_submenu_number_background") ? "#B49B53" : ValidateColor(obj.getString("sub_menus_submenu_number_background")),
                        obj.isNull("sub_menus_submenu_number_text") ? "#FFFFFF" : ValidateColor(obj.getString("sub_menus_submenu_number_text")),
                        obj.isNull("sub_menus_submenu_arrow") ? "#FFFFFF" : ValidateColor(obj.getString("sub_menus_submenu_arrow")),
                        obj.isNull("sub_menus_submenu_arrow_background") ? "#B49B53" : ValidateColor(obj.getString("sub_menus_submenu_arrow_background")),
                        obj.isNull("sub_menus_submenu_upper_background") ? "#FFFFFF" : ValidateColor(obj.getString("sub_menus_submenu_upper_background")),
                        obj.isNull("sub_menus_submenu_lower_background") ? "#FFFFFF" : ValidateColor(obj.getString("sub_menus_submenu_lower_background")),
                        obj.isNull("live_tests_page_background") ? "#F2F2F2" : ValidateColor(obj.getString("live_tests_page_background")),
                        obj.isNull("live_tests_item_background") ? "#dbaeae" : ValidateColor(obj.getString("live_tests_item_background")),
                        obj.isNull("live_tests_question") ? "#a35353" : ValidateColor(obj.getString("live_tests_question")),
                        obj.isNull("live_tests_answer") ? "#030202" : ValidateColor(obj.getString("live_tests_answer")),
                        obj.isNull("live_tests_submit_button") ? "#FFFFFF" : ValidateColor(obj.getString("live_tests_submit_button")),
                        obj.isNull("live_tests_close_button") ? "#FFFFFF" : ValidateColor(obj.getString("live_tests_close_button")),
                        obj.isNull("live_tests_empty_radio") ? "#FFFFFF" : ValidateColor(obj.getString("live_tests_empty_radio")),
                        obj.isNull("live_tests_selected_radio") ? "#FFFFFF" : ValidateColor(obj.getString("live_tests_selected_radio")),
                        obj.isNull("live_tests_submited_green") ? "#1fa824" : ValidateColor(obj.getString("live_tests_submited_green")),
                        obj.isNull("live_tests_submited_red") ? "#d62d2d" : ValidateColor(obj.getString("live_tests_submited_red")),

                        obj.isNull("news_news_text") ? "#999A99" : ValidateColor(obj.getString("news_news_text")),
                        obj.isNull("news_news_text_background") ? "#FFFFFF" : ValidateColor(obj.getString("news_news_text_background")),
                        obj.isNull("news_exipry_text") ? "#999A99" : ValidateColor(obj.getString("news_exipry_text")),
                        obj.isNull("news_exipry_text_background") ? "#f6f6f6" : ValidateColor(obj.getString("news_exipry_text_background")),
                        obj.isNull("news_title_bar_background") ? "#B49B53" : ValidateColor(obj.getString("news_title_bar_background")),
                        obj.isNull("news_title_bar_text") ? "#FFFFFF" : ValidateColor(obj.getString("news_title_bar_text")),
                        obj.isNull("news_artist_name_text") ? "#999A99" : ValidateColor(obj.getString("news_artist_name_text")),
                        obj.isNull("news_artist_location_text") ? "#999A99" : ValidateColor(obj.getString("news_artist_location_text")),
                        obj.isNull("news_tag_outline") ? "#B49B53" : ValidateColor(obj.getString("news_tag_outline")),
                        obj.isNull("news_tag_text") ? "#B49B53" : ValidateColor(obj.getString("news_tag_text")),
                        obj.isNull("news_tag_background") ? "#f6f6f6" : ValidateColor(obj.getString("news_tag_background")),
                        obj.isNull("news_tag_content_background") ? "#f6f6f6" : ValidateColor(obj.getString("news_tag_content_background")),
                        obj.isNull("profile_text_field_text") ? "#B49B53" : ValidateColor(obj.getString("profile_text_field_text")),
                        obj.isNull("profile_text_field_placeholder") ? "#B49B53" : ValidateColor(obj.getString("profile_text_field_placeholder")),

                        obj.getString("updated_at"),
                        obj.getString("status_bar"),

                        obj.isNull("profile_monthly_progress_background") ? "#FFFFFF" : ValidateColor(obj.getString("profile_monthly_progress_background")),
                        obj.isNull("profile_monthly_progress_color") ? "#FFFFFF" : ValidateColor(obj.getString("profile_monthly_progress_color")),
                        obj.isNull("profile_monthly_progress_text_color") ? "#FFFFFF" : ValidateColor(obj.getString("profile_monthly_progress_text_color")),
                        obj.isNull("profile_level_color") ? "#FFFFFF" : ValidateColor(obj.getString("profile_level_color")),
                        obj.isNull("common_tab_btn_text") ? "#FFFFFF" : ValidateColor(obj.getString("common_tab_btn_text")),
                        obj.isNull("common_tab_btn_selected_text") ? "#FFFFFF" : ValidateColor(obj.getString("common_tab_btn_selected_text")),
                        obj.isNull("common_tab_btn_bg") ? "#FFFFFF" : ValidateColor(obj.getString("common_tab_btn_bg")),
                        obj.isNull("common_tab_btn_selected_bg") ? "#FFFFFF" : ValidateColor(obj.getString("common_tab_btn_selected_bg")))




                ;
            }

            // Notify the main screen that the theme was refreshed
            if(from.equals("MainActivity")){
                // Sent after beautyThemeData is replaced, so a receiver calling get_beautyTheme
                // sees the new colors.
                Intent intent = new Intent("theme_file_refreshed");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    

    


    


    /**
     * Installs the built-in theme without any request. Arguments are positional in the BeautyTheme
     * constructor's order: id 0, then four empty strings for name and artwork, then the colors,
     * then two empty strings in the updated_at and status_bar slots, then the last eight colors.
     */
    public void set_default_theme()
    {

        BeautyTheme defaultTheme = new BeautyTheme(0,"","","","","#B49B53","#FFFFFF","#d9d9d9","#f6f6f6","#B49B53","#9e9e9e","#B49B53","#d9d9d9","#a4a5ac","#b68c40","#FFFFFF","#B49B53","#9e9e9e","#ebebeb","#B49B53","#cbba88","#FFFFFF","#d9d9d9","#a4a5ac","#B49B53","#B49B53","#e4e4e4","#FFFFFF","#B49B53","#B49B53","#FFFFFF","#B49B53","#FFFFFF","#B49B53","#b68c40","#B49B53","#B49B53","#B49B53","#e4e4e4","#FFFFFF","#FFFFFF","#bdbdbd","#FFFFFF","#999A99","#bdbdbd","#bdbdbd","#FFFFFF","#FFFFFF","#B49B53","#FFFFFF","#bdbdbd","#999A99","#bdbdbd","#f6f6f6","#e4e4e4","#b68c40","#ECE29C","#b68c40","#b68c40","#FFFFFF","#FFFFFF","#000000","#ebebeb","#B49B53","#FFFFFF","#FFFFFF","#bdbdbd","#B49B53","#e4e4e4","#F2F2F2","#999A99","#FFFFFF","#FFFFFF","#B49B53","#B49B53","#B49B53","#B49B53","#FFFFFF","#FFFFFF","#FFFFFF","#000000" ,"#FFFFFF","#a4a5ac","#ff0000","#a4a5ac","#ff000f","#a4a5ac","#FFFFFF","#a4a5ac","#B49B53","#B49B53","#FFFFFF","#bba565","#FFFFFF","#cbcbcb","#d8d8d8","#bba565","#e4e4e4","#FFFFFF","#bba565","#bba565","#FFFFFF","#bba565","#B49B53","#B49B53","#B49B53","#B49B53","#FFFFFF","#B49B53","#B49B53","#cbba88","#707070","#e4e4e4","#bba565","#bba565","#bba565","#bba565","#bba565","#FFFFFF","#B49B53","#707070","#bba565","#FFFFFF","#000000","#B49B53","#707070","#bba565","#FFFFFF","#FFFFFF","#B49B53","#FFFFFF","#d9d9d9","#707070","#FFFFFF","#B49B53","#d9d9d9","#FFFFFF","#B49B53","#d9d9d9","#707070","#707070","#b68c40","#FFFFFF","#707070","#707070","#707070","#f6f6f6","#707070","#e4e4e4","#707070","#d1d1d1","#707070","#FFFFFF","#B49B53","#B49B53","#707070","#FFFFFF","#B49B53","#f6f6f6","#B49B53","#ff0000","#B49B53","#B49B53","#FFFFFF","#B49B53","#999A99","#e4e4e4","#999A99","#B49B53","#B49B53","#FFFFFF","#999A99","#e4e4e4","#999A99","#FFFFFF","#FFFFFF","#B49B53","#FFFFFF","#FFFFFF","#B49B53","#FFFFFF","#FFFFFF","#B49B53","#FFFFFF","#FFFFFF","#F2F2F2","#dbaeae","#a35353","#030202","#FFFFFF","#FFFFFF","#FFFFFF","#FFFFFF","#1fa824","#d62d2d","#999A99","#FFFFFF","#999A99","#f6f6f6","#B49B53","#FFFFFF","#999A99","#999A99","#B49B53","#B49B53","#f6f6f6","#f6f6f6","#B49B53","#B49B53","","","#FFFFFF","#FFFFFF","#FFFFFF","#FFFFFF","#FFFFFF","#FFFFFF","#FFFFFF","#FFFFFF");

        beautyThemeData=defaultTheme;
    }

    /**
     * Returns the live theme object, not a copy. A change made through it is seen by every screen
     * that reads the theme.
     */
    public BeautyTheme get_beautyTheme() {
        return beautyThemeData;
    }

    
    /**
     * Fetches the whole library for one brand, writes the body to a per-brand library file and
     * broadcasts an action chosen by fromActivity, so that screen can call set_library. Brand id 0
     * returns at once. While a download is pending, new calls are dropped, so the first caller's
     * source alone decides the broadcast.
     */
    public void downloadLibraryData(final int selected_brand_id, final int fromActivity) {

        if (selected_brand_id == 0)
            return;


        if(!WAITING_FOR_LIB_RESPONSE){
            // Set before the task is created, so calls that arrive before onPostExecute runs are
            // ignored.
            WAITING_FOR_LIB_RESPONSE=true;
            System.gc();
            new AsyncTask<Void, Void, Integer>() {


                // HTTP status of the response, or 0 when the request throws before the status is
                // read.
                int status = 0;

                protected Integer doInBackground(Void... arg0) {
                    return actualDownload();
                }

                @Override
                protected void onPostExecute(Integer result) {
                    System.out.println("________selected_brand_id" + selected_brand_id);
                    System.out.println("________fromActivity" + fromActivity);
                    Log.d("Result: ", result + "");
                    try {
                        // For a 401, logoutUser also runs from the background step, so receivers
                        // may get both user_logout_selectBrand and this user_logout.
                        if (result == 401) {
                            Intent intent = new Intent("user_logout");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else if ((fromActivity == Constants.SOURCE_SELECT_BRAND_ACTIVITY) || (fromActivity == Constants.SOURCE_LIBRARY_FRAGMENT)) {  //When downloading library from brands screen
                            Intent intent = new Intent("library_data_downloaded");
                            intent.putExtra("flag_reset_library", true);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else if (fromActivity == Constants.SOURCE_EDIT_HOMEWORK_ACTIVITY) {
                            Intent intent = new Intent("homework_data_downloaded");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else if (fromActivity == Constants.SOURCE_PDF_VIEWER) {
                            System.out.println("___________PDF_data_downloaded");
                            Intent intent = new Intent("PDF_data_downloaded");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else if (fromActivity == Constants.SOURCE_TEST_ACTIVITY) {
                            Intent intent = new Intent("library_data_downloaded");
                            intent.putExtra("flag_reset_library", true);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }
                        else if(fromActivity == Constants.SOURCE_LOCATION_UPDATED){
                            Log.d("afterLocationUpdated","library_data_downloaded_after_location_update broadcast");
                            Intent intent = new Intent("library_data_downloaded_after_location_update");
                            intent.putExtra("flag_reset_library", true);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }

                        // Cleared on the main thread after the broadcast, so a new download can
                        // start only once this result has been delivered.
                        WAITING_FOR_LIB_RESPONSE=false;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private Integer actualDownload() {
                    try {
                        Log.d("selected_brand_id: ", fromActivity + ": " + selected_brand_id);
                        BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                        ParameterMap params = httpClient.newParams().add("brand_id", String.valueOf(selected_brand_id));
                        httpClient.setConnectionTimeout(60000);
                        httpClient.setReadTimeout(60000);
                        HttpResponse response = httpClient.post(Constants.BF_APP_LIBRARY, params);
                        if (response != null) {

                            // A 401 starts the logout at once and skips saving. It returns 401 so
                            // that onPostExecute sends user_logout.
                            if (response.getStatus() == 401) {
                                logoutUser("SELECTBARND");
                                return response.getStatus();
                            }

                            Log.d("downloadLibraryData", "BF_GET_LIBRARY_DATA:  downloadLibraryData " + response.toString());
                            JSONObject updateLibraryObject = new JSONObject(response.getBodyAsString());
                            Log.d("downloadLibraryData", "updateLibraryObject:  updateLibraryObject " + updateLibraryObject);
                            // Only a JSON status of 1 replaces the cached file. Any other answer
                            // keeps the previous library file.
                            if (updateLibraryObject.getInt("status") == 1) {
                                File myDir = new File(DOC_DIRECTORY_PATH);
                                if (!myDir.exists() && !myDir.isDirectory()) myDir.mkdir();   //create directory if not exists.

                                String responseBody = response.getBodyAsString(); //get response

                                //Create fresh file always
                                File outputFile = new File(DOC_DIRECTORY_PATH + "/beautyforce6.lib_" + selected_brand_id + ".nit");
                                // For selected_brand_id 7 the file is beautyforce6.lib_7.nit in
                                // the cache folder, one per brand. Opening it with
                                // FileOutputStream truncates old content.
                                outputFile.createNewFile();

                                FileOutputStream fOut = new FileOutputStream(outputFile);
                                OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
                                myOutWriter.append(responseBody);         //append response to file
                                myOutWriter.close();
                                fOut.close();
                            }else{
                                Log.d("downloadLibraryData", "status != 1");
                            }

                            // The HTTP status is returned even when the JSON status was not 1, so
                            // a 200 with a failed body still sends the normal broadcast.
                            status = response.getStatus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return status;

                }

            }.execute();
        }

    }



    

    
    
    
    
    
    

    /**
     * Parses the library JSON into menus, seminars with lessons, four kinds of communication, and
     * PDF and video homework. It then builds the favourite and homework lists and a new
     * List_Library_data. All array keys and most item keys must exist; a missing one throws,
     * leaving listlibraryData from the previous call, although the favourite and homework lists
     * may already be emptied. An empty menus array starts a new download instead. The broadcast at
     * the end runs in both branches.
     */
    public void set_library(String library_json_data, int selected_brand_id, int fromActivity)
    {

        Log.d("afterLocationUpdated", "set_library ");

        Log.d("set_library", "called: " + selected_brand_id + ", " + fromActivity);
        try {

            // Replaced first, so it keeps the raw text even if later steps fail.
            searchedObject = new JSONObject(library_json_data);
            JSONArray menuarray = searchedObject.getJSONArray("menus_data"); // parent
            // Only top-level menus are sorted by itemorder. Sub and sub-sub menus keep server
            // order.
            menuarray = sort_jsonarray_asc_key_int(menuarray, "itemorder"); // sorting menu array in ascending order

            JSONArray submenuarray = searchedObject.getJSONArray("sub_menus_data");//childs
            JSONArray subsubmenuarray = searchedObject.getJSONArray("subsub_menus_data"); //grand childs
            JSONArray seminars_data = searchedObject.getJSONArray("seminars_data"); //Videoseminars
            JSONArray communications_data = searchedObject.getJSONArray("communications_data"); //Communications
            JSONArray pdfhomeworksData = searchedObject.getJSONArray("pdf_homeworks_data"); //PDF Homework
            JSONArray videohomeworksData = searchedObject.getJSONArray("seminar_homeworks_data"); //Video Homework


            ArrayList<Menus_data> menusList = new ArrayList<>();
            ArrayList<Seminars> seminarsList = new ArrayList<>();
            ArrayList<Communications> communicationsList = new ArrayList<>();
            ArrayList<VideoMessageComm> videomessageList = new ArrayList<>();
            ArrayList<DocumentsComm> documentsList = new ArrayList<>();
            ArrayList<VideoLinkComm> videolinkList = new ArrayList<>();
            ArrayList<News> newsList = new ArrayList<>();
            ArrayList<Pdfhomeworks> pdfhomeworksList = new ArrayList<>();
            ArrayList<Videohomeworks> videohomeworksList = new ArrayList<>();
            // The menus array alone decides whether the library counts as loaded. Empty menus
            // cause a retry even if the other arrays hold items.
            if (menuarray.length() > 0)
            {
                // Emptied here and refilled below, so repeated calls do not add up old favourites
                // or homework.
                FavouriteItemData_lib.removeAll(FavouriteItemData_lib);
                FavouriteItemData.removeAll(FavouriteItemData);
                HomeworkItemData_lib.removeAll(HomeworkItemData_lib);
                for (int i = 0; i < menuarray.length(); i++)
                {
                    JSONObject menuobj = (JSONObject) menuarray.get(i);
                    if (menuobj != JSONObject.NULL)
                    {
                        int id = menuobj.getInt("id");
                        int brand_id = menuobj.getInt("brand_id");
                        String menu_name = menuobj.getString("menu_name");
                        String menu_type = menuobj.getString("menu_type");
                        int itemorder = menuobj.getInt("itemorder");
                        // Top-level menus have no parent, so menu_id is 0. Children below store
                        // their parent id in that slot.
                        int menu_id = 0;
                        int item_count = menuobj.getInt("item_count");
                        Menus_data menus = new Menus_data(id, brand_id, menu_name, menu_type, itemorder, menu_id, item_count);
                        menusList.add(menus);
                    }
                }
                if (submenuarray.length() > 0)
                {
                    for (int j = 0; j < submenuarray.length(); j++)
                    {
                        JSONObject childobj = (JSONObject) submenuarray.get(j);
                        if (childobj != JSONObject.NULL)
                        {
                            int id = childobj.getInt("id");
                            int brand_id = childobj.getInt("brand_id");
                            String menu_name = childobj.getString("menu_name");
                            String menu_type = childobj.getString("menu_type");
                            int menu_id = childobj.getInt("menu_id");
                            int item_count = childobj.getInt("item_count");
                            // Sub menus get itemorder 0 and store their parent menu's id in
                            // menu_id.
                            Menus_data menus = new Menus_data(id, brand_id, menu_name, menu_type, 0, menu_id, item_count);//sub menu id
                            menusList.add(menus);
                        }
                    }

                }
                if (subsubmenuarray.length() > 0)
                {
                    for (int k = 0; k < subsubmenuarray.length(); k++)
                    {
                        JSONObject childesobj = (JSONObject) subsubmenuarray.get(k);
                        if (childesobj != JSONObject.NULL)
                        {
                            int id = childesobj.getInt("id");
                            int brand_id = childesobj.getInt("brand_id");
                            String menu_name = childesobj.getString("menu_name");
                            String menu_type = childesobj.getString("menu_type");
                            // Sub-sub menus point to their submenu through submenu_id, stored in
                            // the same menu_id slot, so one flat list holds all three levels.
                            int rel_menu_id = childesobj.getInt("submenu_id");
                            int item_count = childesobj.getInt("item_count");

                            Menus_data childesitem = new Menus_data(id, brand_id, menu_name, menu_type, 0, rel_menu_id, item_count);
                            menusList.add(childesitem);
                        }
                    }
                }
                // Built from menus only. The content items go into listlibraryData further down.
                applibraryData = new appLibraryData(menusList);
                System.out.println("_______library data" + applibraryData.toString());


                if (seminars_data.length() > 0)
                {
                    for (int n = 0; n < seminars_data.length(); n++)
                    {
                        int favouriteCount = 0;
                        JSONObject seminarobj = (JSONObject) seminars_data.get(n);
                        if (seminarobj != JSONObject.NULL)
                        {

                            ArrayList<Lessons> lessonslist = new ArrayList<>();
                            // A seminar without a lessons key gets an empty lesson list, and its
                            // percentage methods then return 0.
                            if (seminarobj.has("lessons"))
                            {
                                JSONArray lessons_data = seminarobj.getJSONArray("lessons"); //lesson data
                                for (int p = 0; p < lessons_data.length(); p++)
                                {
                                    JSONObject lessondata = (JSONObject) lessons_data.get(p);

                                    int lessonid = lessondata.getInt("id");
                                    int seminarid = lessondata.getInt("seminar_id");
                                    String lessontitle = lessondata.getString("lesson_title");
                                    String section_title = lessondata.getString("section_title");
                                    String seminartitle = seminarobj.getString("title");
                                    String brands = lessondata.getString("brands");
                                    String lessonDescription = lessondata.getString("lesson_description");
                                    String hls = lessondata.getString("hls");
                                    String mp4hd = lessondata.getString("mp4hd");
                                    String videolength = lessondata.getString("videolength");
                                    String mp4download_video = lessondata.getString("mp4download_video");
                                    String mp4hls = lessondata.getString("mp4hls");
                                    String categories = lessondata.getString("categories");
                                    String artists = lessondata.getString("artists");
                                    int watched_seconds;

                                    // A null watched_seconds counts as 0 seconds watched.
                                    if (!lessondata.isNull("watched_seconds"))
                                    {
                                        watched_seconds = lessondata.getInt("watched_seconds");
                                    }
                                    else
                                    {
                                        watched_seconds = 0;
                                    }

                                    // Progress starts at 0 and the subtitle list starts empty.
                                    // getSubtitleforLesson later fills subtitles for a played
                                    // lesson.
                                    int completion_percentage = 0;
                                    int video_watched = lessondata.getInt("video_watched");
                                    int is_favourite = lessondata.getInt("is_favourite");
                                    int allow_download = lessondata.getInt("allow_download");
                                    String created_at = lessondata.getString("created_at");
                                    ArrayList<LessonSubtitle> subtitlelist = new ArrayList<>();


                                    Lessons lessons = new Lessons(lessonid, seminarid, lessontitle, section_title, seminartitle, brands, lessonDescription, hls, mp4hd, videolength, mp4download_video, mp4hls, categories, artists, watched_seconds, completion_percentage, video_watched, is_favourite, allow_download, created_at, subtitlelist);
                                    lessonslist.add(lessons);
                                    // Each favourite lesson becomes its own favourite entry. Its
                                    // id, title, length and watched seconds come from the lesson,
                                    // and its text, cover art, test and score fields come from the
                                    // parent seminar. The seminar id goes in the third slot, and
                                    // the seminar menu type marks the kind.
                                    if (lessons._favvideo == 1)
                                    {
                                        int fav_id = lessons._id;
                                        int menu_id = seminarobj.getInt("menu_id");
                                        int seminar_id = lessons._seminar_id;
                                        int item_id = Constants.BF_SEMINARS_MENU_TYPE;
                                        String project_name = lessons._lessontitle;
                                        String fav_news_text = seminarobj.getString("seminar_description");
                                        String fav_thumbnail = seminarobj.getString("coverart");
                                        String fav_videolength = lessons._videolength;
                                        int fav_watched_sec = lessons._watchedSec;
                                        String fav_send_file = "";
                                        boolean fav_show_print = false;
                                        int fav_allow_email = 0;
                                        int fav_allow_socialmedia = 0;
                                        int favourited_times = seminarobj.getInt("favourited_times");
                                        int has_test = seminarobj.getInt("has_test");
                                        int score = seminarobj.getInt("score");
                                        int passing_grade = seminarobj.getInt("passing_grade");
                                        String created_at_temp = lessons._created_at;
                                        String send_category = lessons._categories;
                                        FavouriteItems favitems = new FavouriteItems(fav_id, menu_id, seminar_id, item_id, project_name, fav_news_text, fav_thumbnail, fav_videolength, fav_watched_sec, fav_send_file, fav_show_print, fav_allow_email, fav_allow_socialmedia, favourited_times
                                                , has_test, score, favouriteCount, "", passing_grade, created_at_temp, send_category);
                                        // Added before the seminar's own keys are read, so a
                                        // seminar missing a key throws after its lesson favourites
                                        // are already in the list.
                                        FavouriteItemData.add(favitems);
                                    }

                                }

                            }


                            int id = seminarobj.getInt("id");
                            String title = seminarobj.getString("title");
                            String thumbnail = seminarobj.getString("thumbnail");
                            String coverart = seminarobj.getString("coverart");
                            String seminar_description = seminarobj.getString("seminar_description");
                            int coverart_width = seminarobj.getInt("coverart_width");
                            int coverart_height = seminarobj.getInt("coverart_height");

                            String brands = seminarobj.getString("brands");
                            String artists = seminarobj.getString("artists");
                            String artistname = seminarobj.getString("artist_name");
                            String artist_pic = seminarobj.getString("artist_pic");
                            String artist_location = seminarobj.getString("artist_location");
                            String categories = seminarobj.getString("categories");
                            String tags = seminarobj.getString("tags");
                            String expirydate = seminarobj.getString("expiry_date");
                            boolean isexpired = seminarobj.getBoolean("isexpired");
                            int favourited_times = seminarobj.getInt("favourited_times");
                            int is_new = seminarobj.getInt("is_new");
                            int is_opened = seminarobj.getInt("is_opened");
                            int has_test = seminarobj.getInt("has_test");
                            int score = seminarobj.getInt("score");
                            int passing_grade = seminarobj.getInt("passing_grade");
                            String created_at = seminarobj.getString("created_at");
                            int menu_id = seminarobj.getInt("menu_id");
                            int submenu_id = seminarobj.getInt("submenu_id");
                            int subsubmenu_id = seminarobj.getInt("subsubmenu_id");
                            int brand_id = seminarobj.getInt("brand_id");

                            Seminars seminars = new Seminars(id, title, thumbnail, coverart, seminar_description,
                                    coverart_width, coverart_height, brands, artists, artistname, artist_pic, artist_location, categories, tags, expirydate, isexpired,
                                    favourited_times, is_new, is_opened, has_test, score, passing_grade, created_at, menu_id, submenu_id, subsubmenu_id, brand_id, lessonslist);
                            // seminarsList is complete before the homework loops below, which join
                            // video homework against it by id.
                            seminarsList.add(seminars);

                        }
                    }
                }

                if (communications_data.length() > 0)
                {
                    for (int m = 0; m < communications_data.length(); m++)
                    {

                        JSONObject commobj = (JSONObject) communications_data.get(m);
                        if (commobj != JSONObject.NULL)
                        {
                            // send_category picks one of four models. Any other category is
                            // skipped without error.
                            if (commobj.getString("send_category").equals("videomessage"))
                            {

                                int id = commobj.getInt("id");
                                String project_name = commobj.getString("project_name");
                                String thumbnail = commobj.getString("thumbnail");
                                int coverart_width = commobj.getInt("coverart_width");
                                int coverart_height = commobj.getInt("coverart_height");
                                String artist_name = commobj.getString("artist_name");
                                String artist_pic = commobj.getString("artist_pic");
                                String artist_location = commobj.getString("artist_location");
                                String send_category = commobj.getString("send_category");
                                String tags = commobj.getString("tags");
                                String expiry_date = commobj.getString("expiry_date");
                                int favourited_times = commobj.getInt("favourited_times");
                                int is_new = commobj.getInt("is_new");
                                int is_opened = commobj.getInt("is_opened");
                                int is_favourite = commobj.getInt("is_favourite");
                                int has_test = commobj.getInt("has_test");
                                int score = commobj.getInt("score");
                                int passing_grade = commobj.getInt("passing_grade");
                                String created_at = commobj.getString("created_at");
                                String updated_at = commobj.getString("updated_at");
                                int menu_id = commobj.getInt("menu_id");
                                int submenu_id = commobj.getInt("submenu_id");
                                int subsubmenu_id = commobj.getInt("subsubmenu_id");
                                int brand_id = commobj.getInt("brand_id");
                                int is_background_push = commobj.getInt("is_backgroundpush");
                                int allow_email = commobj.getInt("allow_email");
                                int allow_socialmedia = commobj.getInt("allow_socialmedia");
                                String videolength = commobj.getString("videolength");
                                String news_text = commobj.getString("news_text");
                                String send_file = commobj.getString("send_file");
                                String video_link = commobj.getString("video_link");
                                int watched_seconds = commobj.getInt("watched_seconds");
                                String watched_pages = commobj.getString("watched_pages");
                                boolean show_print = commobj.getBoolean("show_print");
                                VideoMessageComm videorecords = new VideoMessageComm(id, project_name, thumbnail, coverart_width, coverart_height, artist_name, artist_pic, artist_location, send_category, tags, expiry_date,
                                        favourited_times, is_new, is_opened, is_favourite, has_test, score, passing_grade, created_at, menu_id, submenu_id, subsubmenu_id, brand_id, is_background_push, allow_email, allow_socialmedia, updated_at, videolength,
                                        news_text, send_file, video_link, watched_seconds, watched_pages, show_print);
                                videomessageList.add(videorecords);
                                // Video message favourites store 0 in the third slot, where lesson
                                // favourites keep their seminar id, and use an empty expiry date
                                // and text.
                                if (videorecords._is_favourite == 1)
                                {
                                    int fav_id = videorecords._id;
                                    int menu_id_temp = videorecords.menu_id;
                                    int item_id = Constants.BF_VIDEOMESSAGES_MENU_TYPE;
                                    String project_name_temp = videorecords.project_name;
                                    String news_text_temp = "";
                                    String fav_thumbnail = videorecords._thumbnail;
                                    String fav_videolength = videorecords.videolength;
                                    int fav_watched_sec = videorecords.watched_seconds;
                                    String fav_send_file = videorecords.send_file;
                                    boolean fav_show_print = videorecords.show_print;
                                    int fav_allow_email = videorecords.allow_email;
                                    int fav_allow_socialmedia = videorecords.allow_socialmedia;
                                    int favourited_times_temp = commobj.getInt("favourited_times");
                                    int has_test_temp = commobj.getInt("has_test");
                                    int score_temp = commobj.getInt("score");
                                    String expiry_date_temp = "";
                                    int passing_grade_temp = commobj.getInt("passing_grade");
                                    String created_at_temp = videorecords._created_at;
                                    String send_category_temp = videorecords.send_category;
                                    FavouriteItems favitems = new FavouriteItems(fav_id, menu_id_temp, 0, item_id, project_name_temp, news_text_temp, fav_thumbnail, fav_videolength, fav_watched_sec, fav_send_file, fav_show_print, fav_allow_email, fav_allow_socialmedia
                                            , favourited_times_temp
                                            , has_test_temp, score_temp, 0, expiry_date_temp, passing_grade_temp, created_at_temp, send_category_temp);
                                    // Added right after the item, so the favourites keep the order
                                    // of the communications array until sort_list reorders them.
                                    FavouriteItemData.add(favitems);
                                }

                            }

                            else if (commobj.getString("send_category").equals("document"))
                            {

                                int id = commobj.getInt("id");
                                String project_name = commobj.getString("project_name");
                                String thumbnail = commobj.getString("thumbnail");
                                int coverart_width = commobj.getInt("coverart_width");
                                int coverart_height = commobj.getInt("coverart_height");
                                String artist_name = commobj.getString("artist_name");
                                String artist_pic = commobj.getString("artist_pic");
                                String artist_location = commobj.getString("artist_location");
                                String send_category = commobj.getString("send_category");
                                String tags = commobj.getString("tags");
                                String expiry_date = commobj.getString("expiry_date");
                                int favourited_times = commobj.getInt("favourited_times");
                                int is_new = commobj.getInt("is_new");
                                int is_opened = commobj.getInt("is_opened");
                                int is_favourite = commobj.getInt("is_favourite");
                                int has_test = commobj.getInt("has_test");
                                int score = commobj.getInt("score");
                                int passing_grade = commobj.getInt("passing_grade");
                                String created_at = commobj.getString("created_at");
                                String updated_at = commobj.getString("updated_at");
                                int menu_id = commobj.getInt("menu_id");
                                int submenu_id = commobj.getInt("submenu_id");
                                int subsubmenu_id = commobj.getInt("subsubmenu_id");
                                int brand_id = commobj.getInt("brand_id");
                                int is_background_push = commobj.getInt("is_backgroundpush");
                                int allow_email = commobj.getInt("allow_email");
                                int allow_socialmedia = commobj.getInt("allow_socialmedia");
                                String videolength = commobj.getString("videolength");
                                String news_text = commobj.getString("news_text");
                                String send_file = commobj.getString("send_file");
                                String video_link = commobj.getString("video_link");
                                String watched_pages = commobj.getString("watched_pages");
                                boolean show_print = commobj.getBoolean("show_print");
                                DocumentsComm documents = new DocumentsComm(id, project_name, thumbnail, coverart_width, coverart_height, artist_name, artist_pic, artist_location, send_category, tags, expiry_date,
                                        favourited_times, is_new, is_opened, is_favourite, has_test, score, passing_grade, created_at, updated_at, menu_id, submenu_id, subsubmenu_id, brand_id, is_background_push, allow_email, allow_socialmedia, videolength,
                                        news_text, send_file, video_link, watched_pages, show_print);
                                // documentsList must be complete before the PDF homework loop,
                                // which joins against it by id.
                                documentsList.add(documents);
                                // Document favourites carry watched_pages in the text slot and
                                // have no video length or watched seconds.
                                if (documents._is_favourite == 1)
                                {
                                    int fav_id = documents._id;
                                    int menu_id_temp = documents.menu_id;
                                    int item_id = Constants.BF_DOCUMENTS_MENU_TYPE;
                                    String project_name_temp = documents.project_name;
                                    String news_text_temp = documents.watched_pages;
                                    String fav_thumbnail = documents._thumbnail;
                                    String fav_videolength = "";
                                    int fav_watched_sec = 0;
                                    String fav_send_file = documents.send_file;
                                    boolean fav_show_print = documents.show_print;
                                    int fav_allow_email = documents.allow_email;
                                    int fav_allow_socialmedia = documents.allow_socialmedia;
                                    int favourited_times_temp = commobj.getInt("favourited_times");
                                    int has_test_temp = commobj.getInt("has_test");
                                    int score_temp = commobj.getInt("score");
                                    String expiry_date_temp = commobj.getString("expiry_date");
                                    int passing_grade_temp = commobj.getInt("passing_grade");
                                    String created_at_temp = documents._created_at;
                                    String send_category_temp = documents.send_category;
                                    FavouriteItems favitems = new FavouriteItems(fav_id, menu_id_temp, 0, item_id, project_name_temp, news_text_temp, fav_thumbnail, fav_videolength, fav_watched_sec, fav_send_file, fav_show_print, fav_allow_email, fav_allow_socialmedia
                                            , favourited_times_temp
                                            , has_test_temp, score_temp, 0, expiry_date_temp, passing_grade_temp, created_at_temp, send_category_temp);
                                    // The document's expiry date is kept here, while video message
                                    // and video link favourites leave it empty.
                                    FavouriteItemData.add(favitems);

                                }

                            }

                            else if (commobj.getString("send_category").equals("videolink"))
                            {

                                int id = commobj.getInt("id");
                                String project_name = commobj.getString("project_name");
                                String thumbnail = commobj.getString("thumbnail");
                                int coverart_width = commobj.getInt("coverart_width");
                                int coverart_height = commobj.getInt("coverart_height");
                                String artist_name = commobj.getString("artist_name");
                                String artist_pic = commobj.getString("artist_pic");
                                String artist_location = commobj.getString("artist_location");
                                String send_category = commobj.getString("send_category");
                                String tags = commobj.getString("tags");
                                String expiry_date = commobj.getString("expiry_date");
                                int favourited_times = commobj.getInt("favourited_times");
                                int is_new = commobj.getInt("is_new");
                                int is_opened = commobj.getInt("is_opened");
                                int is_favourite = commobj.getInt("is_favourite");
                                int has_test = commobj.getInt("has_test");
                                int score = commobj.getInt("score");
                                int passing_grade = commobj.getInt("passing_grade");
                                String created_at = commobj.getString("created_at");
                                String updated_at = commobj.getString("updated_at");
                                int menu_id = commobj.getInt("menu_id");
                                int submenu_id = commobj.getInt("submenu_id");
                                int subsubmenu_id = commobj.getInt("subsubmenu_id");
                                int brand_id = commobj.getInt("brand_id");
                                int is_background_push = commobj.getInt("is_backgroundpush");
                                int allow_email = commobj.getInt("allow_email");
                                int allow_socialmedia = commobj.getInt("allow_socialmedia");
                                String videolength = commobj.getString("videolength");
                                String news_text = commobj.getString("news_text");
                                String send_file = commobj.getString("send_file");
                                String video_link = commobj.getString("video_link");
                                String watched_pages = commobj.getString("watched_pages");
                                boolean show_print = commobj.getBoolean("show_print");
                                VideoLinkComm videolinkcomm = new VideoLinkComm(id, project_name, thumbnail, coverart_width, coverart_height, artist_name, artist_pic, artist_location, send_category, tags, expiry_date,
                                        favourited_times, is_new, is_opened, is_favourite, has_test, score, passing_grade, created_at, menu_id, submenu_id, subsubmenu_id, brand_id, is_background_push, allow_email, allow_socialmedia, updated_at, videolength,
                                        news_text, send_file, video_link, watched_pages, show_print);
                                videolinkList.add(videolinkcomm);
                                // Video link favourites put the link in the file slot, turn off
                                // email and social sharing, and store selected_brand_id in the
                                // third slot.
                                if (videolinkcomm._is_favourite == 1)
                                {
                                    int fav_id = videolinkcomm._id;
                                    int menu_id_temp = videolinkcomm.menu_id;
                                    int item_id = Constants.BF_VIDEOLINK_MENU_TYPE;
                                    String project_name_temp = videolinkcomm.project_name;
                                    String news_text_temp = "";
                                    String fav_thumbnail = videolinkcomm._thumbnail;
                                    String fav_videolength = "";
                                    int fav_watched_sec = 0;
                                    String fav_send_file = videolinkcomm.video_link;
                                    boolean fav_show_print = videolinkcomm.show_print;
                                    int fav_allow_email = 0;
                                    int fav_allow_socialmedia = 0;
                                    int favourited_times_temp = videolinkcomm._favourited_times;
                                    int has_test_temp = videolinkcomm._has_test;
                                    int score_temp = videolinkcomm._score;
                                    String expiry_date_temp = "";
                                    int passing_grade_temp = videolinkcomm.passing_grade;
                                    String created_at_temp = videolinkcomm._created_at;
                                    String send_category_temp = videolinkcomm.send_category;
                                    FavouriteItems favitems = new FavouriteItems(fav_id, menu_id_temp, selected_brand_id, item_id, project_name_temp, news_text_temp, fav_thumbnail, fav_videolength, fav_watched_sec, fav_send_file, fav_show_print, fav_allow_email, fav_allow_socialmedia
                                            , favourited_times_temp
                                            , has_test_temp, score_temp, 0, expiry_date_temp, passing_grade_temp, created_at_temp, send_category_temp);
                                    // Only favourites whose _is_favourite is 1 reach this list;
                                    // others remain only in videolinkList.
                                    FavouriteItemData.add(favitems);
                                }


                            }

                            else if (commobj.getString("send_category").equals("news"))
                            {

                                int id = commobj.getInt("id");
                                String project_name = commobj.getString("project_name");
                                String send_category = commobj.getString("send_category");
                                String thumbnail = commobj.getString("thumbnail");
                                String send_file = commobj.getString("send_file");
                                String updated_at = commobj.getString("updated_at");
                                String expiry_date = commobj.getString("expiry_date");
                                int coverart_width = commobj.getInt("coverart_width");
                                int coverart_height = commobj.getInt("coverart_height");
                                int is_background_push = commobj.getInt("is_backgroundpush");
                                String artist_name = commobj.getString("artist_name");
                                int is_favourite = commobj.getInt("is_favourite");
                                boolean show_print = commobj.getBoolean("show_print");
                                int allow_email = commobj.getInt("allow_email");
                                int allow_socialmedia = commobj.getInt("allow_socialmedia");
                                int is_opened = commobj.getInt("is_opened");
                                int is_new = commobj.getInt("is_new");
                                int favourited_times = commobj.getInt("favourited_times");
                                int has_test = commobj.getInt("has_test");
                                int score = commobj.getInt("score");
                                int menu_id = commobj.getInt("menu_id");
                                int brand_id = commobj.getInt("brand_id");
                                int submenu_id = commobj.getInt("submenu_id");
                                int subsubmenu_id = commobj.getInt("subsubmenu_id");
                                String news_text = commobj.getString("news_text");
                                String created_at = commobj.getString("created_at");
                                int passing_grade = 0;
                                // passing_grade is optional for news only. The other three
                                // categories read it with getInt and throw when it is missing.
                                if (commobj.has("passing_grade"))
                                {
                                    passing_grade = commobj.getInt("passing_grade");
                                }
                                int news_menu_Id = commobj.getInt("menu_id");

                                News news = new News(id, project_name, send_category, thumbnail, send_file, updated_at, expiry_date, coverart_width, coverart_height, is_background_push,
                                        artist_name, is_favourite, show_print, allow_email, allow_socialmedia, is_opened, is_new, favourited_times, has_test, score, menu_id, brand_id, submenu_id, subsubmenu_id, news_text, created_at, passing_grade, news_menu_Id);
                                newsList.add(news);
                                // News favourites take the item's own brand_id as the third value
                                // and keep its text and expiry date.
                                if (news._isfavourite == 1)
                                {
                                    int fav_id = news._id;
                                    int menu_id_temp = commobj.getInt("menu_id");
                                    int brand_id_temp = news._brand_id;
                                    int item_id = Constants.BF_NEWS_MENU_TYPE;
                                    String project_name_temp = news._projectname;
                                    String news_text_temp = news._news_text;
                                    String fav_thumbnail = news._thumbnail;
                                    String fav_videolength = "";
                                    int fav_watched_sec = 0;
                                    String fav_send_file = news._sendfile;
                                    boolean fav_show_print = news._showpdfprint;
                                    int fav_allow_email = news._allow_email;
                                    int fav_allow_socialmedia = news._allow_socialmedia;
                                    int favourited_times_temp = commobj.getInt("favourited_times");
                                    int has_test_temp = commobj.getInt("has_test");
                                    int score_temp = commobj.getInt("score");
                                    String expiry_date_temp = commobj.getString("expiry_date");
                                    int passing_grade_temp = news.passing_grade;
                                    String created_at_temp = news._created_at;
                                    String send_category_temp = news._sendcategory;
                                    FavouriteItems favitems = new FavouriteItems(fav_id, menu_id_temp, brand_id_temp, item_id, project_name_temp, news_text_temp, fav_thumbnail, fav_videolength, fav_watched_sec, fav_send_file, fav_show_print, fav_allow_email, fav_allow_socialmedia
                                            , favourited_times_temp
                                            , has_test_temp, score_temp, 0, expiry_date_temp, passing_grade_temp, created_at_temp, send_category_temp);
                                    // As with every category, a favourite is appended once per
                                    // item here; get_downloadedFavItems_lib later removes equal
                                    // entries.
                                    FavouriteItemData.add(favitems);
                                }

                            }
                        }
                    }
                    }
                // PDF homework wraps a document parsed above. The homework object supplies
                // creator, assignee, due date, type, ids and users, and the matching document
                // supplies everything else.
                if (pdfhomeworksData.length() > 0)
                {
                    for (int pdf = 0; pdf < pdfhomeworksData.length(); pdf++)
                    {

                        JSONObject pdfhomeworksObject = (JSONObject) pdfhomeworksData.get(pdf);
                        ArrayList<Homework_Users> hw_users = new ArrayList<>();
                        Log.d("pdfhomeworksObject", "set_library: " + pdfhomeworksObject);
                        // homework_users is optional. Each entry needs id, display_name and
                        // percentage.
                        if (pdfhomeworksObject.has("homework_users"))
                        {
                            JSONArray homeworkUsersArray = pdfhomeworksObject.getJSONArray("homework_users");
                            for (int j = 0; j < homeworkUsersArray.length(); j++)
                            {
                                JSONObject homeworkListItem = (JSONObject) homeworkUsersArray.get(j);
                                int id = homeworkListItem.getInt("id");
                                String display_name = homeworkListItem.getString("display_name");
                                int percentage = homeworkListItem.getInt("percentage");
                                // The same user list is handed to every document that matches this
                                // homework.
                                hw_users.add(new Homework_Users(id, display_name, percentage));
                            }
                        }
                        if (pdfhomeworksObject != JSONObject.NULL)
                        {
                            // A homework whose item_id matches no document adds nothing. Each
                            // matching document adds one entry.
                            for (int x = 0; x < documentsList.size(); x++)
                            {
                                if (pdfhomeworksObject.getInt("item_id") == documentsList.get(x)._id)
                                {

                                    int id = documentsList.get(x)._id;
                                    String project_name = documentsList.get(x).project_name;
                                    String thumbnail = documentsList.get(x)._thumbnail;
                                    String send_file = documentsList.get(x).send_file;
                                    String created_by = pdfhomeworksObject.getString("created_by");
                                    String assigned_to = pdfhomeworksObject.getString("assigned_to");
                                    String due_date = pdfhomeworksObject.getString("due_date");
                                    String expiry_date = documentsList.get(x)._expiry_date;
                                    String updated_at = documentsList.get(x)._updated_at;
                                    String send_category = documentsList.get(x).send_category;
                                    int coverart_width = documentsList.get(x)._coverart_width;
                                    int coverart_height = documentsList.get(x)._coverart_height;
                                    String homework_type = pdfhomeworksObject.getString("homework_type");
                                    // Kept as text here, while video homework reads brand_id as a
                                    // number.
                                    String brand_id = pdfhomeworksObject.getString("brand_id");
                                    int homework_id = pdfhomeworksObject.getInt("id");
                                    int is_favourite = documentsList.get(x)._is_favourite;
                                    boolean show_print = documentsList.get(x).show_print;
                                    int allow_email = documentsList.get(x).allow_email;
                                    int allow_socialmedia = documentsList.get(x).allow_socialmedia;
                                    int favourited_times = documentsList.get(x)._favourited_times;
                                    int has_test = documentsList.get(x)._has_test;
                                    int score = documentsList.get(x)._score;
                                    int passing_grade = documentsList.get(x).passing_grade;
                                    String created_at = documentsList.get(x)._created_at;
                                    int menu_id = documentsList.get(x).menu_id;
                                    int is_new = documentsList.get(x)._is_new;
                                    int is_opened = documentsList.get(x)._is_opened;
                                    String watched_pages = documentsList.get(x).watched_pages;
                                    int created_by_id = pdfhomeworksObject.getInt("created_by_id");
                                    Pdfhomeworks pdfhomeworks = new Pdfhomeworks(id, project_name, thumbnail, send_file, created_by, assigned_to, due_date, expiry_date, updated_at, send_category,
                                            coverart_width, coverart_height, homework_type, brand_id, homework_id, is_favourite, show_print, allow_email, allow_socialmedia,
                                            favourited_times, has_test, score, hw_users, passing_grade, created_at, menu_id,is_new,is_opened,watched_pages,created_by_id);
                                    pdfhomeworksList.add(pdfhomeworks);
                                }
                            }
                        }

                    }
                        }
//                ***********************************video homeworks ********************
                if (videohomeworksData.length() > 0)
                {
                    // Video homework joins against seminarsList the same way. It copies seminar
                    // fields and passes the seminar's lesson list to the Videohomeworks
                    // constructor.
                    for (int video = 0; video < videohomeworksData.length(); video++)
                    {

                        JSONObject videohomeworksObject = (JSONObject) videohomeworksData.get(video);
                        for (int s = 0; s < seminarsList.size(); s++)
                        {
                            if (videohomeworksObject.getInt("item_id")== seminarsList.get(s)._id)
                            {
                                ArrayList<Homework_Users> hw_users = new ArrayList<>();
                                Log.d("videoHomeworksObject", "set_library: " + videohomeworksObject);
                                if (videohomeworksObject.has("homework_users"))
                                {
                                    JSONArray homeworkUsersArray = videohomeworksObject.getJSONArray("homework_users");
                                    for (int j = 0; j < homeworkUsersArray.length(); j++)
                                    {
                                        JSONObject homeworkListItem = (JSONObject) homeworkUsersArray.get(j);
                                        int id = homeworkListItem.getInt("id");
                                        String display_name = homeworkListItem.getString("display_name");
                                        int percentage = homeworkListItem.getInt("percentage");
                                        // Built fresh for each matching seminar, so matches do not
                                        // share one user list object.
                                        hw_users.add(new Homework_Users(id, display_name, percentage));
                                    }
                                }

                                int id = seminarsList.get(s)._id;
                                String title = seminarsList.get(s)._title;
                                String thumbnail = seminarsList.get(s)._thumbnail;
                                String coverart = seminarsList.get(s)._coverart;
                                String brands = seminarsList.get(s)._brands;
                                String seminar_description = seminarsList.get(s).seminar_description;
                                String created_by = videohomeworksObject.getString("created_by");
                                String assigned_to = videohomeworksObject.getString("assigned_to");
                                String due_date = videohomeworksObject.getString("due_date");
                                String artistname = seminarsList.get(s)._artistname;
                                String artist_pic = seminarsList.get(s)._artistpic;
                                String artist_location = seminarsList.get(s)._artistlocation;
                                String categories = seminarsList.get(s)._categories;
                                String artists = seminarsList.get(s)._artists;
                                String expirydate = seminarsList.get(s)._expiry_date;
                                boolean isexpired = seminarsList.get(s)._isexpired;
                                String homework_type = videohomeworksObject.getString("homework_type");
                                int brand_id = videohomeworksObject.getInt("brand_id");
                                int homework_id = videohomeworksObject.getInt("id");
                                int coverart_width = seminarsList.get(s)._coverart_width;
                                int coverart_height = seminarsList.get(s)._coverart_height;
                                int favourited_times = seminarsList.get(s)._favourited_times;
                                int has_test = seminarsList.get(s)._has_test;
                                int score = seminarsList.get(s)._score;
                                List<Lessons> lessonlist = seminarsList.get(s).lessons;
                                int passing_grade = seminarsList.get(s).passing_grade;
                                String created_at = seminarsList.get(s)._created_at;
                                int menu_id = seminarsList.get(s).menu_id;
                                int is_new = seminarsList.get(s)._is_new;
                                int is_opened = seminarsList.get(s)._is_opened;
                                int created_by_id = 0;

                                // created_by_id may be null here and is then read as 0, while PDF
                                // homework requires it.
                                if (!videohomeworksObject.isNull("created_by_id"))
                                {
                                    created_by_id = videohomeworksObject.getInt("created_by_id");
                                }
                                Videohomeworks videohomeworks = new Videohomeworks(id, title, thumbnail, coverart, brands, seminar_description, created_by, assigned_to, due_date,
                                        artistname, artist_pic, artist_location, categories, artists, expirydate, isexpired, homework_type, brand_id, homework_id,
                                        coverart_width, coverart_height, favourited_times, has_test, score, lessonlist, hw_users, passing_grade, created_at, menu_id,
                                        is_new,is_opened,created_by_id);
                                videohomeworksList.add(videohomeworks);
                            }
                        }

                    }

                }
                // contents holds every item type in this fixed order: seminars, video messages,
                // documents, video links, news, PDF homework, video homework.
                List<Object> contents = new ArrayList<>();

                // communicationsList is not added here; the four communication kinds go in through
                // their own lists.
                contents.addAll(seminarsList);
                contents.addAll(videomessageList);
                contents.addAll(documentsList);
                contents.addAll(videolinkList);
                contents.addAll(newsList);
                contents.addAll(pdfhomeworksList);
                contents.addAll(videohomeworksList);

                // Appended into the emptied shared list, then sorted below.
                FavouriteItemData_lib.addAll(FavouriteItemData);

                // sort_list sorts in place, newest created_at first, and returns the same list.
                FavouriteItemData_lib = sort_list(FavouriteItemData_lib, "");


                // Homework items are added once for every menu named exactly Homework. With no
                // such menu the homework list stays empty; with two, it holds each item twice
                // until get_downloadedHwItems_lib removes duplicates.
                for (int h = 0; h < menusList.size(); h++) {
                        if (menusList.get(h)._name.equals("Homework")) {
                            HomeworkItemData_lib.addAll(videohomeworksList);
                            HomeworkItemData_lib.addAll(pdfhomeworksList);
                        }
                }

                // Sorted newest first across both homework kinds, so PDF and video entries
                // interleave by creation date.
                HomeworkItemData_lib = sort_list(HomeworkItemData_lib,"");



                // Replaced in one assignment at the end, so readers get the old library or the
                // complete new one.
                listlibraryData = new List_Library_data(menusList, seminarsList, communicationsList, videomessageList, documentsList, videolinkList, newsList, pdfhomeworksList, videohomeworksList, contents);
            }

            else {
                Log.d("called_from","DataAccess -> set_library -> ELSE");
                Log.d("downloadLibraryData", "3");
                // The retry goes through the download guard. If a library download is already
                // pending, this call does nothing.
                downloadLibraryData(selected_brand_id, fromActivity);
            }

            // Brand picker calls get no broadcast here. The other listed sources are told the
            // library is set, and FCM callers get noti_document_downloaded.
            if (fromActivity == Constants.SOURCE_SELECT_BRAND_ACTIVITY) {

            } else if (fromActivity == Constants.SOURCE_LIBRARY_FRAGMENT)
            {
                Log.d("set_library", "library_data_set Broadcast");
                Intent i = new Intent("library_data_set");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
            }
            else if (fromActivity == Constants.SOURCE_EDIT_HOMEWORK_ACTIVITY)
            {
                Log.d("set_library", "homework_data_set Broadcast");
                Intent i = new Intent("homework_data_set");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
            }
            else if (fromActivity == Constants.SOURCE_LOCATION_UPDATED)
            {
                Log.d("set_library", "library_data_set_after_location_switch Broadcast");
                Intent i = new Intent("library_data_set_after_location_switch");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
            }
            else if(fromActivity == Constants.SOURCE_FCM)
            {
                Intent fcmIntent = new Intent("noti_document_downloaded");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(fcmIntent);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


	

	

	
	
	
	/**
	 * Null until set_library first succeeds; after logout, an empty List_Library_data.
	 */
	public List_Library_data get_library_data(){
		return listlibraryData;
	}

	/**
	 * Percentage of a seminar's total video time that was watched. Each lesson counts at most its
	 * own duration. Example: lessons of 2:30 watched 200 s and 1:00 watched 30 s give a total of
	 * 210 and watched 150 + 30 = 180, so 85.71. A null seminar gives 0.
	 */
	public float seminarWatchedPercentage(Seminars single_seminar) {
		int totaltime = 0;
		int watchedtime = 0;
		float perce_for_android = 0;
		if (single_seminar != null) {
			List<Lessons> lessons = single_seminar.lessons;
			for (Lessons lesson : lessons) {

				// get seconds from minutes
				String duration = lesson._videolength;
				// _videolength must be minutes:seconds. Only the first two parts of the split are
				// used, so 1:05:00 reads as 1 minute 5 seconds. Text without a colon, or with
				// non-digits, throws out of this method.
				int minutes = Integer.valueOf(duration.split(":")[0]);
				int seconds = Integer.valueOf(duration.split(":")[1]);
				int durationInSeconds = (minutes * 60) + seconds;
				totaltime = totaltime + durationInSeconds;
				if (lesson._watchedSec > durationInSeconds) {
					watchedtime = watchedtime + durationInSeconds;
				} else {
					watchedtime = watchedtime + lesson._watchedSec;
				}
			}
			// With nothing watched the result is set to 0 directly, which also avoids dividing by
			// a total of 0.
			if(watchedtime>0){
				perce_for_android = ((float)watchedtime/(float)totaltime)*100;
			}
			else{
				perce_for_android=0;
			}
		}
		System.out.println("____perce" + perce_for_android);
		return perce_for_android;
	}
	
	/**
	 * Same calculation as for a seminar, applied to the lessons of a video homework, with extra
	 * logging per lesson.
	 */
	public float seminarWatchedPercentage(Videohomeworks single_vid_hw) {
		int totaltime = 0;
		int watchedtime = 0;
		float perce_for_android = 0;
		if (single_vid_hw != null) {
			Log.d("videoHWDAta", "get_videohomeworks_item_view: "+single_vid_hw._title + " : " +single_vid_hw.lessons);
			List<Lessons> lessons = single_vid_hw.lessons;
			for (Lessons lesson : lessons) {
				Log.d("videoHWDAta", "get_videohomeworks_item_view: "+lesson._lessontitle + " : " +lesson._watchedSec);
				// get seconds from minutes
				String duration = lesson._videolength;
				int minutes = Integer.valueOf(duration.split(":")[0]);
				int seconds = Integer.valueOf(duration.split(":")[1]);
				int durationInSeconds = (minutes * 60) + seconds;
				totaltime = totaltime + durationInSeconds;
				if (lesson._watchedSec > durationInSeconds) {
					watchedtime = watchedtime + durationInSeconds;
				} else {
					watchedtime = watchedtime + lesson._watchedSec;
				}
			}
			if(watchedtime>0){
				perce_for_android = ((float)watchedtime/(float)totaltime)*100;
			}
			else{
				perce_for_android=0;
			}
		}
		System.out.println("____perce" + perce_for_android);
		return perce_for_android;
	}
	
	/**
	 * Same capped calculation over the lessons of an Otherhomeworks item.
	 */
	public float seminarWatchedPercentage(Otherhomeworks single_other_hw) {
		int totaltime = 0;
		int watchedtime = 0;
		float perce_for_android = 0;
		if (single_other_hw != null) {
			List<Lessons> lessons = single_other_hw.lessons;
			for (Lessons lesson : lessons) {

				// get seconds from minutes
				String duration = lesson._videolength;
				int minutes = Integer.valueOf(duration.split(":")[0]);
				int seconds = Integer.valueOf(duration.split(":")[1]);
				int durationInSeconds = (minutes * 60) + seconds;
				totaltime = totaltime + durationInSeconds;
				if (lesson._watchedSec > durationInSeconds) {
					watchedtime = watchedtime + durationInSeconds;
				} else {
					watchedtime = watchedtime + lesson._watchedSec;
				}
			}
			if(watchedtime>0){
				perce_for_android = ((float)watchedtime/(float)totaltime)*100;
			}
			else{
				perce_for_android=0;
			}
		}
		System.out.println("____perce" + perce_for_android);
		return perce_for_android;
	}
	
	/**
	 * Percentage of one video message watched, capped at 100. Example: a length of 3:20 is 200 s,
	 * so 50 s watched gives 25.0 and 260 s gives 100. A malformed length is caught here, and the
	 * result stays 0.
	 */
	public float videomessageWatchedPercentage(VideoMessageComm vmc) {
		int totaltime = 0;
		int watchedtime = 0;
		float perce_for_android = 0;
		if (vmc != null) {
			try {

				// get seconds from minutes
				String duration = vmc.videolength;
				Log.d("videoLength", duration+"");
				int minutes = Integer.valueOf(duration.split(":")[0]);
				int seconds = Integer.valueOf(duration.split(":")[1]);
				int durationInSeconds = (minutes * 60) + seconds;
				totaltime = totaltime + durationInSeconds;
				if (vmc.watched_seconds > durationInSeconds) {
					watchedtime = watchedtime + durationInSeconds;
				} else {
					watchedtime = watchedtime + vmc.watched_seconds;
				}

				if(watchedtime>0){
					perce_for_android = ((float)watchedtime/(float)totaltime)*100;
				}
				else{
					perce_for_android=0;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
	
		}
		System.out.println("____perce" + perce_for_android);
		return perce_for_android;
	}
	/**
	 * Percentage for one lesson without the cap the other methods apply, so 50 s watched of 0:40
	 * gives 125. A 0:00 length divides by zero in float arithmetic, giving Infinity, or NaN when
	 * nothing was watched. A null lesson throws.
	 */
	public float lessonWatchedPercentage(Lessons lesson) {
		int totaltime = 0;
		int watchedtime = 0;
		float perce_for_android = 0;

				// get seconds from minutes
				String duration = lesson._videolength;
				int minutes = Integer.valueOf(duration.split(":")[0]);
				int seconds = Integer.valueOf(duration.split(":")[1]);
				int durationInSeconds = (minutes * 60) + seconds;
				totaltime = totaltime + durationInSeconds;
				watchedtime = watchedtime + lesson._watchedSec;

			perce_for_android = ((float)watchedtime/(float)totaltime)*100;

		return perce_for_android;
	}

	/**
	 * Finds the seminar by id in the parsed library and applies the same capped percentage. If the
	 * library is not loaded or no id matches, 0 is returned. An exception, such as a malformed
	 * length, is caught, and the value reached so far is returned.
	 */
	public float seminarWatchedPercentageById(int id, int chapterNo) {
		float perce_for_android = 0;
		try {
			if (listlibraryData != null) {
				if (listlibraryData.seminars_data != null) {
					List<Seminars> seminarsData = listlibraryData.seminars_data;
					for (Seminars seminar : seminarsData) {
						if (seminar._id == id) {
							int totaltime = 0;
							int watchedtime = 0;

							List<Lessons> lessons = seminar.lessons;
							for (Lessons lesson : lessons) {

								// get seconds from minutes
								String duration = lesson._videolength;
								int minutes = Integer.valueOf(duration.split(":")[0]);
								int seconds = Integer.valueOf(duration.split(":")[1]);
								int durationInSeconds = (minutes * 60) + seconds;
								totaltime = totaltime + durationInSeconds;
								if (lesson._watchedSec > durationInSeconds) {
									watchedtime = watchedtime + durationInSeconds;
								} else {
									watchedtime = watchedtime + lesson._watchedSec;
								}
							}
							if (watchedtime > 0) {
								perce_for_android = ((float) watchedtime / (float) totaltime) * 100;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("____perce" + perce_for_android);
		return perce_for_android;
	}

	/**
	 * Same lookup and capped calculation over the video homework list.
	 */
	public float videohomeworkWatchedPercentageById(int id, int chapterNo) {
		float perce_for_android = 0;
		try {
			if (listlibraryData != null) {
				if (listlibraryData.videohomeworks != null) {
					List<Videohomeworks> videohomeworks = listlibraryData.videohomeworks;
					for (Videohomeworks videohomework : videohomeworks) {
						if (videohomework._id == id) {
							int totaltime = 0;
							int watchedtime = 0;
							List<Lessons> lessons = videohomework.lessons;
							for (Lessons lesson : lessons) {
								// get seconds from minutes
								String duration = lesson._videolength;
								int minutes = Integer.valueOf(duration.split(":")[0]);
								int seconds = Integer.valueOf(duration.split(":")[1]);
								int durationInSeconds = (minutes * 60) + seconds;
								totaltime = totaltime + durationInSeconds;
								if (lesson._watchedSec > durationInSeconds) {
									watchedtime = watchedtime + durationInSeconds;
								} else {
									watchedtime = watchedtime + lesson._watchedSec;
								}
							}
							if (watchedtime > 0) {
								perce_for_android = ((float) watchedtime / (float) totaltime) * 100;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("____perce" + perce_for_android);
		return perce_for_android;
	}

	/**
	 * Linear scan of the parsed library by id. Returns null when the library or its seminar list
	 * is missing, or when nothing matches.
	 */
	public Seminars get_seminar(int schoolgoal, int id) {
		Seminars found = null;
		if (listlibraryData != null) {
			if (listlibraryData.seminars_data != null) {
				List<Seminars> seminar = listlibraryData.seminars_data;
				for (int i = 0; i < seminar.size(); i++) {

					Seminars single_seminar = seminar.get(i);
					// the last seminar with a matching id wins
					if (single_seminar._id == id) {
						found = single_seminar;
					}

				}
			}
		}
		return found;

	}
	
	/**
	 * Same scan over video homework. Returns null when absent.
	 */
	public Videohomeworks get_videohomework(int schoolgoal, int id) {
		Videohomeworks found = null;
		if (listlibraryData != null) {
			if (listlibraryData.videohomeworks != null) {
				List<Videohomeworks> videohomeworks = listlibraryData.videohomeworks;
				for (int i = 0; i < videohomeworks.size(); i++) {

					Videohomeworks single_videohomeworks = videohomeworks.get(i);
					// the last video homework with a matching id wins
					if (single_videohomeworks._id == id) {
						found = single_videohomeworks;
					}

				}
			}
		}
		return found;

	}

	/**
	 * Uploads a new profile picture as Base64 PNG text and, on status 1, stores the returned path
	 * locally. profileImage_uploaded is broadcast whatever the outcome, so the receiver has to
	 * reread the user to see whether the picture changed.
	 */
	public void updateUserProfileImage(final Bitmap profileImg) {
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpload();
				return null;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				Intent intent = new Intent("profileImage_uploaded");
				LocalBroadcastManager.getInstance(mContext)
						.sendBroadcast(intent);
			}

			private void actualUpload() {
				try {

					User currentUser = getLoggedInUser();

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// PNG is lossless, so the quality value 100 has no effect, and the whole
					// bitmap is encoded.
					profileImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] b = baos.toByteArray();
					// Base64.DEFAULT inserts line breaks into the text, which is sent unchanged as
					// the userfile form field.
					String encodedImage = Base64.encodeToString(b,
							Base64.DEFAULT);

					Log.e("LOOK", encodedImage);
					String url = Constants.BF_NEW_API_URL;
					BasicHttpClient client = getHttpClient(url);
					ParameterMap params = client.newParams();
					params.add("isandroid", "yes")
							.add("user_id", String.valueOf(currentUser.getID()))
							.add("userfile", encodedImage);
					HttpResponse r = client.post(
							Constants.BF_UPLOAD_PROFILE_IMAGE, params);
					JSONObject response = new JSONObject(r.getBodyAsString());
					if (response.getInt("status") == 1) {
						Log.d("Worked", "" + response.getInt("status"));
						String imagePath = response.getString("profilepicture");
						DatabaseHandler dbHelper = DatabaseHandler
								.getInstance(mContext);
						// The old picture is evicted from both caches by its old path before the
						// user record gets the new path.
						memoryCache.remove(currentUser.getprofilepic());
						fileCache.remove(currentUser.getprofilepic());
						currentUser.setprofilepic(imagePath);
						dbHelper.updateUser(currentUser);
						logEvents("photo_updated", "User updated profile picture", ""+currentUser._user_id);
					}
				} catch (Throwable e) {
					// Throwable is caught, so even an OutOfMemoryError while encoding ends here
					// with a log line, and the broadcast still follows.
					Log.d("e", e.toString());
				}
			}
		}.execute();
	}

	/**
	 * Sends the new first name. Only a status of 1 updates the local user record and logs an
	 * analytics event. Nothing is broadcast, so screens show the change the next time they read
	 * the user.
	 */
	public void update_user_fname(final String new_fname) {

		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();
				return null;
			}

			private void actualUpdate() {
				try {

					User currentUser = getLoggedInUser();
					String url = Constants.BF_NEW_API_URL;

					BasicHttpClient client =
							getHttpClient(url);
					ParameterMap params = client.newParams();
					params.add("first_name", new_fname);
					client.setConnectionTimeout(60 * 1000);
					client.setReadTimeout(60 * 1000);
					HttpResponse r = client.post(Constants.BF_UPDATE_PROFILE,
							params);

					JSONObject response = new JSONObject(r.getBodyAsString());

					if (response.getInt("status") == 1) {
						DatabaseHandler dbHelper = DatabaseHandler.getInstance(mContext);
						currentUser.setfirstname(new_fname);
						dbHelper.updateUser(currentUser);
						logEvents("first_name_updated", "User updated first name", ""+currentUser._user_id);
					}
				} catch (Throwable e) {
					Log.d("e", e.toString());
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
			}

		}.execute();
	}

	/**
	 * Same flow as update_user_fname, for the last name.
	 */
	public void update_user_lname(final String new_lname) {

		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();
				return null;
			}

			private void actualUpdate() {
				try {

					User currentUser = getLoggedInUser();

					String url = Constants.BF_NEW_API_URL;
					BasicHttpClient client =
							getHttpClient(url);
					ParameterMap params = client.newParams();
					params.add("last_name", new_lname);
					client.setConnectionTimeout(60 * 1000);
					client.setReadTimeout(60 * 1000);

					HttpResponse r = client.post(Constants.BF_UPDATE_PROFILE,
							params);

					JSONObject response = new JSONObject(r.getBodyAsString());

					if (response.getInt("status") == 1) {
						DatabaseHandler dbHelper = DatabaseHandler.getInstance(mContext);
						currentUser.setlastname(new_lname);
						dbHelper.updateUser(currentUser);
						logEvents("last_name_updated", "User updated last name", ""+currentUser._user_id);
					}
				} catch (Throwable e) {
					Log.d("e", e.toString());
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
			}

		}.execute();
	}

	/**
	 * Sends the new email. Status 1 stores it through setNewemail and broadcasts email_updated,
	 * and any other status broadcasts email_not_updated. A network or parse error sends neither,
	 * so a screen waiting for an answer gets none.
	 */
	public void update_user_email(final String new_email) {

		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();
				return null;
			}

			private void actualUpdate() {
				try {

					User currentUser = getLoggedInUser();

					String url = Constants.BF_NEW_API_URL;
					BasicHttpClient client =
							getHttpClient(url);
					ParameterMap params = client.newParams();
					params.add("email", new_email);
					client.setConnectionTimeout(60 * 1000);
					client.setReadTimeout(60 * 1000);

					HttpResponse r = client.post(Constants.BF_UPDATE_PROFILE,
							params);

					JSONObject response = new JSONObject(r.getBodyAsString());

					if (response.getInt("status") == 1) {
						DatabaseHandler dbHelper = DatabaseHandler.getInstance(mContext);
						System.out.println("new_email"+new_email);
						currentUser.setNewemail(new_email);
						dbHelper.updateUser(currentUser);
						logEvents("email_updated", "User updated email address", ""+currentUser._user_id);
						Intent intent = new Intent("email_updated");
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
					}
					else{
						Intent intent = new Intent("email_not_updated");
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
					}
				} catch (Throwable e) {
					Log.d("e", e.toString());
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
			}

		}.execute();
	}

	/**
	 * Reloads the user's profile from the server into the local database, then tells the calling
	 * screen. onPostExecute runs even when the download failed, so receivers should read the
	 * database rather than assume new data. For the left drawer and brand picker sources it also
	 * starts the brand download; for LocationSwitch it only starts that download, which later
	 * sends location_updated.
	 */
	public void downloadUserDataFromServer(final String fromActivity) {

		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				actualDownload();
				return null;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				Log.d("Result: ", "" + result);
				try {
					Log.d("onPostExecute", "userdata_downloaded");
					if (fromActivity.equals("LeftDrawerFragment") || fromActivity.equals("SelectBrand_activity")) {
						downloadUserAllBrands(fromActivity);	
						Intent intent = new Intent("userdata_downloaded");
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
					} else if (fromActivity.equals("FrofileFragment")) {
						Intent intent = new Intent("profiledata_downloaded");
						LocalBroadcastManager.getInstance(mContext)
								.sendBroadcast(intent);
					} else if (fromActivity.equals("LocationSwitch")) {
						Log.d("afterLocationUpdated", "downloadUserDataFromServer: ");
						downloadUserAllBrands("LocationSwitch");
						
					} else if (fromActivity.equals("LibraryFragment")) {
						Intent intent = new Intent("library_userdata_downloaded");
						LocalBroadcastManager.getInstance(mContext)
								.sendBroadcast(intent);
					}
					else if (fromActivity.equals("DrawerFragment")) {
						Intent intent = new Intent("drawer_userdata_downloaded");
						LocalBroadcastManager.getInstance(mContext)
								.sendBroadcast(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void actualDownload() {
				// Read before the request. The updated email and brand id are not in the response,
				// so they are carried over from this record. With no stored user, the access below
				// throws inside the try and the error event is logged.
				User currentUser = getLoggedInUser();

				try {
					String url = Constants.BF_NEW_API_URL;
					BasicHttpClient client =
							getHttpClient(url);
					ParameterMap params = client.newParams();
					client.setConnectionTimeout(60 * 1000);
					client.setReadTimeout(60 * 1000);

					HttpResponse r = client.post(Constants.BF_GET_USERS_DATA,
							params);
					JSONObject response = new JSONObject(r.getBodyAsString());

					// The raw response is written through Utils before any field is read, whatever
					// its content.
					Utils.getInstance()
							.writeToFile("userdata", "" + response);
					DatabaseHandler dbHelper = DatabaseHandler.getInstance(mContext);
					// Optional numeric fields that are null become 0, and show_watched turns from
					// a boolean into 1 or 0. All other keys must exist, or the whole update is
					// skipped.
					User user = new User(response.getInt("id"),
							response.getString("email"),
							currentUser._updatedemail,
							response.getString("firstname"),
							response.getString("lastname"),
							response.getString("picture_path"),
							response.getString("facebook_id"),
							response.getBoolean("show_watched") ? 1 : 0,
							response.isNull("show_subtitle")  ? 0 : response.getInt("show_subtitle"),
							response.getString("school_name"),
							response.getString("salon_name"),							
							response.isNull("schoolgoal")?0: response.getInt("schoolgoal"),
							response.isNull("salongoal")?0: response.getInt("salongoal"),							
							response.isNull("salon_group")?0: response.getInt("salon_group"),										
							response.isNull("school_group")?0: response.getInt("school_group"),										
							response.isNull("school_id")?0:response.getInt("school_id"),							
							response.isNull("salon_id")?0:response.getInt("salon_id"),							
							response.getString("token"), currentUser._brand_id,
							response.getInt("is_salesrepresentative"),
							response.getInt("access_to_other_brands"), response.getInt("current_progress"),response.getInt("current_level")
							);

					// The database record is replaced with this new object, so fields not passed
					// here take whatever the User constructor sets.
					dbHelper.updateUser(user);

					logEvents("user_data_downloaded", "Users data downloaded from server: "+user._email, "0");
					// An extra event marks users who have no access to other brands.
					if (user._access_to_other_brands == 0) {
						logEvents("user_data_downloaded_no_brands", "Users data downloaded but no brands available: "+user._email, "0");
					}

				} catch (Exception e) {
					e.printStackTrace();
					logEvents("error_downloading_user_data", "Error downloading users data from server", "0");
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}



    
    


	/**
	 * Returns a copy of the sorted favourites without duplicates, by FavouriteItems.equals,
	 * keeping the first of each. Each element is cast to FavouriteItems, which holds because only
	 * FavouriteItemData is added to the source list.
	 */
	public List<FavouriteItems> get_downloadedFavItems_lib() {
		ArrayList<FavouriteItems> itemWithoutDups = new ArrayList<FavouriteItems>();
		for (Object item : FavouriteItemData_lib) {
			if (!itemWithoutDups.contains(item)) {
				itemWithoutDups.add((FavouriteItems) item);
			}
		}
		return itemWithoutDups;
	}

	/**
	 * Reports paused seconds for lessons. Both strings are sent as given, so the caller decides
	 * their format. Nothing is sent without a stored user, and the answer is only logged.
	 */
	public void updateWatchedSecToServer(final String lesson_ids,final String lessons_paused_second){

		Log.d("Updated_watched_sec",lesson_ids + " = "+lessons_paused_second);
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				update_watched_sec();
				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {

			}
			private void update_watched_sec() {
				Log.d("Updated_watched_sec"," 2 ");
				if(getLoggedInUser()==null){
					return;
				}
				BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
				ParameterMap params = httpClient.newParams();
				params.add("lesson_ids",lesson_ids);
				params.add("paused_seconds",lessons_paused_second);
				httpClient.setConnectionTimeout(60000);// one minute timeout
				httpClient.setReadTimeout(60000);
				try {
					HttpResponse httpResponse = httpClient
							.post(Constants.BF_UPDATE_WATCHED_SECONDS, params);
					JSONObject jObj = new JSONObject(httpResponse.getBodyAsString());

					int status = jObj.getInt("status");
					if (status == 1) {
						Log.d("Updated_watched_sec"," status1");
					}
				} catch (Throwable t) {
					Log.d("e",t.toString());
				}

			}
		}.execute();

	}

	/**
	 * Fetches subtitles for a lesson and stores them on the given Lessons object itself. The
	 * response is also saved through Utils under a name ending in the lesson id.
	 * lesson_subtitle_downloaded is sent even when no user is stored or the request fails, so
	 * receivers should check the lesson's list.
	 */
	public void getSubtitleforLesson(final Lessons playedLesson){

		Log.d("Updated_watched_sec", "selectedLesson_id : "+playedLesson._id);
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				get_subtitles();
				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {
				Intent intent = new Intent("lesson_subtitle_downloaded");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}
			private void get_subtitles() {
				Log.d("get_subtitles"," 2 ");
				if(getLoggedInUser()==null){
					return;
				}
				// Uses BF_API_URL, where most requests in this class use BF_NEW_API_URL.
				BasicHttpClient httpClient = getHttpClient(Constants.BF_API_URL);
				ParameterMap params = httpClient.newParams();
				params.add("lesson_id",String.valueOf(playedLesson._id));
				httpClient.setConnectionTimeout(60000);// one minute timeout
				httpClient.setReadTimeout(60000);
				try {
					HttpResponse httpResponse = httpClient
							.post(Constants.GET_ALL_SUBTITLES, params);
					JSONObject jObj = new JSONObject(httpResponse.getBodyAsString());

					Utils.getInstance().writeToFile("subtitles"+playedLesson._id,""+jObj);
					int status = jObj.getInt("status");
					if (status == 1) {
						Log.d("Updated_watched_sec"," status1"+jObj);
						List<LessonSubtitle> lessonSubtitlesList = new ArrayList<LessonSubtitle>();
						// Without a subtitles key the lesson keeps its current list. With one, the
						// list is replaced, even by an empty one.
						if(jObj.has("subtitles")) {

							JSONArray items = jObj.getJSONArray("subtitles");


									for (int i = 0; i < items.length(); i++) {
										JSONObject jsonObj = items.getJSONObject(i);
										// Null fields become 0 or an empty string, so one
										// incomplete entry does not drop the rest.
										LessonSubtitle subtitleItem = new LessonSubtitle(
												jsonObj.isNull("language_id") ? 0 : jsonObj.getInt("language_id"),
												jsonObj.isNull("language_name") ? "" : jsonObj.getString("language_name"),
												jsonObj.isNull("srt_file") ? "" : jsonObj.getString("srt_file"),
												jsonObj.isNull("lesson_id") ? 0 : jsonObj.getInt("lesson_id"),
												jsonObj.isNull("shortcode") ? "" : jsonObj.getString("shortcode")

										);
										lessonSubtitlesList.add(subtitleItem);
									}

							// Assigned after the loop, so a parse error part way leaves the
							// lesson's previous list.
							playedLesson.lessonSubtitlesList = lessonSubtitlesList;

						}

					}
				} catch (Throwable t) {
					Log.d("e",t.toString());
				}

			}
		}.execute();

	}

	/**
	 * Updates watched seconds in the parsed library after playback, and only ever raises them.
	 * Both the seminar list and the video homework list are searched for the given id, so the
	 * lesson is updated in any item with that id that holds it. Example: stored 120 and new 90
	 * keep 120; new 150 sets watched and paused to 150.
	 */
	public void updateLessonWatchedSec_seminar(int sourceActivity,Seminars seminars,Lessons completedlesson,int watchedSec){

		if (listlibraryData != null) {
			if (listlibraryData.seminars_data != null) {
				for (int i = 0; i < listlibraryData.seminars_data.size(); i++) {
					if (listlibraryData.seminars_data.get(i)._id == seminars._id) {

						if(listlibraryData.seminars_data.get(i).lessons!=null) {
							for (Lessons lesson : listlibraryData.seminars_data.get(i).lessons) {
								if (completedlesson._id == lesson._id) {
									if (lesson._watchedSec < watchedSec) {
										// Paused seconds follow watched seconds only when the
										// value rises, so resuming starts at the furthest point
										// reached.
										lesson._watchedSec = watchedSec;
										lesson._pausedSec = watchedSec;
									}
								}

							}
						}
					}
				}
			}
			if (listlibraryData.videohomeworks != null) {
				for (int i = 0; i < listlibraryData.videohomeworks.size(); i++) {
					if (listlibraryData.videohomeworks.get(i)._id == seminars._id) {

						if(listlibraryData.videohomeworks.get(i).lessons!=null) {
							for (Lessons lesson : listlibraryData.videohomeworks.get(i).lessons) {
								if (completedlesson._id == lesson._id) {
									if (lesson._watchedSec < watchedSec) {
										lesson._watchedSec = watchedSec;
										lesson._pausedSec = watchedSec;
									}
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Same update as updateLessonWatchedSec_seminar, taking the id from a Videohomeworks item.
	 */
	public void updateLessonWatchedSec_homework(int sourceActivity,Videohomeworks seminars,Lessons completedlesson,int watchedSec){

		if (listlibraryData != null) {
			if (listlibraryData.seminars_data != null) {
				for (int i = 0; i < listlibraryData.seminars_data.size(); i++) {
					if (listlibraryData.seminars_data.get(i)._id == seminars._id) {

						if(listlibraryData.seminars_data.get(i).lessons!=null) {
							for (Lessons lesson : listlibraryData.seminars_data.get(i).lessons) {
								if (completedlesson._id == lesson._id) {
									if (lesson._watchedSec < watchedSec) {
										lesson._watchedSec = watchedSec;
										lesson._pausedSec = watchedSec;
									}
								}

							}
						}
					}
				}
			}
			if (listlibraryData.videohomeworks != null) {
				for (int i = 0; i < listlibraryData.videohomeworks.size(); i++) {
					if (listlibraryData.videohomeworks.get(i)._id == seminars._id) {

						if(listlibraryData.videohomeworks.get(i).lessons!=null) {
							for (Lessons lesson : listlibraryData.videohomeworks.get(i).lessons) {
								if (completedlesson._id == lesson._id) {
									if (lesson._watchedSec < watchedSec) {
										lesson._watchedSec = watchedSec;
										lesson._pausedSec = watchedSec;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	

	/**
	 * Copy of the homework list without duplicates, in sorted order. Duplicates arise when several
	 * menus are named Homework.
	 */
	public List<Object> get_downloadedHwItems_lib() {
		ArrayList<Object> itemWithoutDups = new ArrayList<Object>();
		for (Object item : HomeworkItemData_lib) {
			if (!itemWithoutDups.contains(item)) {
				itemWithoutDups.add(item);
			}
		}
		return itemWithoutDups;
	}

	/**
	 * Sends the new education goal. Status 1 also stores it on the local user. Nothing is
	 * broadcast.
	 */
	public void updateEducationGoal(final int edu_goal) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();
				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {

			}
			private void actualUpdate() {
				try {
					final User loggedInUser = getLoggedInUser();

					BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
					ParameterMap params = httpClient.newParams();
					params.add("goal", String.valueOf(edu_goal));
					httpClient.setConnectionTimeout(60000);// one minute timeout
					httpClient.setReadTimeout(60000);

					HttpResponse httpResponse = httpClient
							.post(Constants.BF_UPDATE_EDUCATION_GOAL, params);
					JSONObject response_obj = new JSONObject(
							httpResponse.getBodyAsString());

					int status = response_obj.getInt("status");
					if (status == 1) {
						DatabaseHandler dbHandler = DatabaseHandler.getInstance(mContext);
						loggedInUser.setEducationGoal(edu_goal);
						dbHandler.updateUser(loggedInUser);
					}
				} catch (Throwable t) {
					Log.d("e",t.toString());
				}

			}
		}.execute();

	}


	/**
	 * Renames a team, then starts a fresh team download, so teamdata_downloaded reports the new
	 * name.
	 */
	public void updateTeamName(final int team_id,final String team_name,final String team_type) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();
				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {

			}
			private void actualUpdate() {
				BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
				ParameterMap params = httpClient.newParams();
				params.add("team_id", String.valueOf(team_id));
				params.add("team_type", team_type);
				params.add("team_name", team_name);
				httpClient.setConnectionTimeout(60000);// one minute timeout
				httpClient.setReadTimeout(60000);

				HttpResponse httpResponse = null;
				try {
					httpResponse = httpClient.post(Constants.BF_UPDATE_TEAM_NAME, params);
					JSONObject response_obj = new JSONObject(httpResponse.getBodyAsString());
					// teams are reloaded whatever the status is, as long as the response parses
					response_obj.getInt("status");
					downloadTeamsFromServer();
				} catch (Throwable e) {
					Log.d("e",e.toString());
				}

			}

		}.execute();
	}

	

	/**
	 * Downloads all teams with their members, sorts them by team_order, replaces
	 * downloadedUserTeamsdData and broadcasts teamdata_downloaded. A failure keeps the previous
	 * list but still sends the broadcast.
	 */
	public void downloadTeamsFromServer() {
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				actualDownload();

				return null;
			}

			@Override
			protected void onPostExecute(Boolean urlString) {
				Log.d("Result: ",urlString+"");

				try {

					Log.d("onPostExecute","teamdata_downloaded");
					Intent in = null;
						in = new Intent("teamdata_downloaded");
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void actualDownload() {
				try {

					BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
					ParameterMap params = httpClient.newParams();
					httpClient.setConnectionTimeout(60000);// one minute timeout
					httpClient.setReadTimeout(60000);

					HttpResponse httpResponse = httpClient
							.post(Constants.BF_GET_TEAMS, params);
					Log.d("inside actualDownload", "User_TEAMS: " + httpResponse.toString());
					JSONObject result_obj = new JSONObject(
							httpResponse.getBodyAsString());
					// A response without a teams array throws here, keeping the previous list.
					JSONArray my_teams = result_obj.getJSONArray("teams");

					// Sorted ascending by team_order. If the array holds an entry that is not an
					// object, the sort helper returns an empty array and the team list becomes
					// empty.
					my_teams = sort_jsonarray_asc_key_int(my_teams,"team_order");

					ArrayList<Teams> new_userTeamsNew = new ArrayList<Teams>();
					for (int i = 0; i < my_teams.length(); i++) {
						JSONObject teamJsonObj = (JSONObject) my_teams.get(i);

						ArrayList<TeamMembers> membersIn_Team = new ArrayList<TeamMembers>();
						// members is optional, and a team without it gets an empty member list.
						// Each listed member needs all eleven fields read below.
						if(teamJsonObj.has("members")){
							JSONArray mermbersArr = (JSONArray) teamJsonObj.get("members");
							Log.d("mermbersArr",""+mermbersArr.toString());

							for(int usercounter= 0;  usercounter<mermbersArr.length();  usercounter++){
								JSONObject teamUserJson = (JSONObject) mermbersArr.get(usercounter);
								TeamMembers teamMember_local = new TeamMembers(
										teamUserJson.getInt("id"), teamUserJson.getInt("team_id"),
										teamUserJson.getString("first_name"), teamUserJson.getString("last_name"),
										teamUserJson.getString("profile_picture"), teamUserJson.getString("team_type")
										,teamUserJson.getInt("member_group"),teamUserJson.getInt("current_progress")
										,teamUserJson.getInt("current_level"),teamUserJson.getInt("monthly_points")
										,teamUserJson.getInt("goal"));
								membersIn_Team.add(teamMember_local);
							}
						}
						Teams team_instance = new Teams(
								teamJsonObj.getInt("id"), teamJsonObj.getString("team_name"),
								teamJsonObj.getString("team_type"), teamJsonObj.getInt("team_order"),
								membersIn_Team);

						new_userTeamsNew.add(team_instance);
					}

					// Assigned only after every team is built, so a parse error part way keeps the
					// old list.
					downloadedUserTeamsdData = new_userTeamsNew;


				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}


	

	
	/**
	 * Copy without duplicates, by Teams.equals, so callers can change it freely.
	 */
	public ArrayList<Teams> get_downloadedTeamsData() {
		ArrayList<Teams> temp_settings = new ArrayList<Teams>();
		for (Teams video : downloadedUserTeamsdData) {
			if (!temp_settings.contains(video)) {
				temp_settings.add(video);
			}
		}
		return temp_settings;

	}
	/**
	 * Removes a user from the account for the given team type, then reloads the teams. The reload
	 * starts as soon as the post returns, whatever the answer says.
	 */
	public void remove_team_member(final int member_team_id_remove,final int member_id_remove,final String team_type) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpload();

				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {

			}
			private void actualUpload() {
				try {

					BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
					ParameterMap params = httpClient.newParams();
						params.add("user_id", String.valueOf(member_id_remove));
						params.add("team_type", (team_type));
					HttpResponse httpResponse = httpClient
							.post(Constants.BF_REMOVE_FROM_ACCOUNT, params);
					downloadTeamsFromServer();
					new JSONObject(httpResponse.getBodyAsString());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();

	}

	/**
	 * Creates an assignment for a team under the logged-in user's brand. It logs analytics when
	 * the HTTP status is not 200 or the JSON status is not 1, then reloads the library with the
	 * edit-homework source so homework_data_downloaded follows. A body that does not parse skips
	 * the reload.
	 */
	public void add_new_assignment(final int item_id,final int team_id,final String ass_date,final String item_type) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();
				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {

			}
			private void actualUpdate() {
				try {
					final User loggedInUser = getLoggedInUser();
					BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
					ParameterMap params = httpClient.newParams();
					params.add("item_id",String.valueOf(item_id));
					params.add("due_date",ass_date);
					params.add("item_type",item_type);
					params.add("brand_id", String.valueOf(loggedInUser._brand_id));
					params.add("team_id",String.valueOf(team_id));


					httpClient.setConnectionTimeout(60000);// one minute timeout
					httpClient.setReadTimeout(60000);
					HttpResponse httpResponse = httpClient
							.post(Constants.BF_ADD_ASSIGNMENT, params);
					// Logged but not treated as fatal; the body is still parsed below, so a
					// non-200 reply with a JSON status continues.
					if(httpResponse.getStatus() !=200){
						logEvents("assignment_creation_failed_server_error","New assignment creation failed","");
					}
					JSONObject response_obj = new JSONObject(httpResponse.getBodyAsString());
					int status = response_obj.getInt("status");
					if (status == 1) {
						Log.d("downloadLibraryData","1");
					}
					else{
						logEvents("assignment_creation_failed_credentials_error","New assignment creation failed","");
					}

					// This reload is dropped if a library download is already pending.
					downloadLibraryData(loggedInUser._brand_id,Constants.SOURCE_EDIT_HOMEWORK_ACTIVITY);
				} catch (Throwable t) {
					Log.d("e",t.toString());
				}
			}
		}.execute();
	}

	/**
	 * Removes an assignment by id and type, then reloads the library as add_new_assignment does.
	 */
	public void remove_homework_assignments(final int item_id,final String item_type) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();
				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {

			}
			private void actualUpdate() {
				try {
					System.out.println("_____assgn id" + item_id + "__tpe"+item_type);
final User loggedInUser = getLoggedInUser();
					BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
					ParameterMap params = httpClient.newParams();
					params.add("id",String.valueOf(item_id));
					params.add("item_type",item_type);
					httpClient.setConnectionTimeout(60000);// one minute timeout
					httpClient.setReadTimeout(60000);
					HttpResponse httpResponse = httpClient
							.post(Constants.BF_REMOVE_ASSIGNMENT, params);

					JSONObject response_obj = new JSONObject(httpResponse.getBodyAsString());
					int status = response_obj.getInt("status");
					if (status == 1) {
						Log.d("downloadLibraryData","2");
					}

					downloadLibraryData(loggedInUser._brand_id,Constants.SOURCE_EDIT_HOMEWORK_ACTIVITY);
				} catch (Throwable t) {
					Log.d("e",t.toString());
				}

			}
		}.execute();

	}

	/**
	 * Deletes a team on the thread pool and reloads the team list.
	 */
	public void deleteUserTeam(final int team_id,final String team_type) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();

				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {

			}
			private void actualUpdate() {
				try {
					BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
					ParameterMap params = httpClient.newParams();
					params.add("team_id", String.valueOf(team_id));
					params.add("team_type",String.valueOf(team_type));
					httpClient.setConnectionTimeout(60000);// one minute timeout
					httpClient.setReadTimeout(60000);
					HttpResponse httpResponse = httpClient.post(Constants.BF_DELETE_TEAM, params);

					JSONObject response_obj = new JSONObject(httpResponse.getBodyAsString());
					// teams are reloaded whatever the status is, as long as the response parses
					response_obj.getInt("status");

					downloadTeamsFromServer();

				} catch (Throwable t) {
					Log.d("e",t.toString());
				}
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}


	
	
	// data downloaded from server, saved here.
	// data downloaded from server, saved here.
	// data downloaded from server, saved here.
	// data downloaded from server, saved here.
	// data downloaded from server, saved here.
	
	
	// data downloaded from server, saved here.
	
	

	// sends the new team of a member to the server, then reloads the teams
	public void update_member_team(final int user_id, final int team_id, final String team_type){
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
		    	actualUpdate();
		         return null;
		    }
		    @Override
		    protected void onPostExecute(final Boolean success) { 
		    	// Sent whether or not the update worked, and usually before the team reload
		    	// started in the background has finished, so teamdata_downloaded may come later.
		    	Intent intent = new Intent("member_team_updated");//message to be sent is notification to UI
            	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            	logEvents("member_team_updated", "User updated team of member", ""+user_id);
		    }
		 
		    private void actualUpdate() {
		    	  String displayResponse = "";
					try {		
						BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL); // getting http client
				     	  	ParameterMap params = httpClient.newParams()
						  .add("user_id", String.valueOf(user_id)) // user to be updated
						  .add("team_id", String.valueOf(team_id))// new team id
						  .add("team_type", String.valueOf(team_type)); //new team type
				    	  /* Timeout for link update in case of slow connection */
				    	  httpClient.setConnectionTimeout(60*1000); // 1 min
				    	  httpClient.setReadTimeout(60*1000); // 1 min
				    	  HttpResponse httpResponse = httpClient.post(Constants.BF_UPDATE_USER_TEAM, params);
					 	  displayResponse = httpResponse.getBodyAsString();
					 	  Log.d("receivedResponse","" + displayResponse);
					 	  // The reload runs only when the request did not throw.
					 	  downloadTeamsFromServer();
						} catch (Throwable e) {
							Log.d("e",e.toString());
						}
		    	
		    }
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Fetches the leaderboard; a status of 1 replaces leaderboardObject. leaderboard_downloaded is
	 * sent in every case, so on failure receivers read the previous data.
	 */
	public void downloadLeaderboard(){
	new AsyncTask<Void, Void, Boolean>() {
	    @Override
	    protected Boolean doInBackground(final Void... params) {
	    	actualDownload();
	         return null;
	    }
	    @Override
	    protected void onPostExecute(final Boolean success) { 
	    	Log.d("Result: ", "" + success);
	    	try{
            	Log.d("onPostExecute", "leaderboard_downloaded");
        	Intent intent = new Intent("leaderboard_downloaded");//message to be sent is notification to UI
        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        	}catch(Exception e){
        		e.printStackTrace();
        	}
	    }
	 
	    private void actualDownload() {
	    	String displayResponse = "";
	    	HttpResponse httpResponse;
			JSONObject objects;
			try {
						// Uses BF_API_URL, like getSubtitleforLesson, logoutUser and
						// downloadAppSetting.
						BasicHttpClient httpClient = getHttpClient(Constants.BF_API_URL); // getting http client
				     	  	ParameterMap params = httpClient.newParams();
				    	  /* Timeout for leaderboard download in case of slow connection */
				    	  httpClient.setConnectionTimeout(60*1000); // 1 min
				    	  httpClient.setReadTimeout(60*1000); // 1 min
				    	  httpResponse = httpClient.post(Constants.BF_GET_LEADERBOARD, params);
					 	  displayResponse = httpResponse.getBodyAsString();
					 	  Log.d("inside actualDownload", "User_TEAMS: " + httpResponse.toString());
					 	  objects = new JSONObject(displayResponse);
						 if(objects.getInt("status") == 1){
							 leaderboardObject = objects;
						 }
			
	    	}catch (Exception e) {
				e.printStackTrace();
			}
	    }
	}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Empty object until a successful download, and again after logout.
	 */
	public JSONObject get_leaderboardData(){
		return leaderboardObject;
	}
	
	/**
	 * Sets or clears a favourite on the server, then reloads the library with the library-tab
	 * source so the favourites rebuild from fresh data. A status other than 1 is only logged to
	 * analytics; the reload still runs.
	 */
	public void update_fav_flag(final int lesson_id, final String item_type, final int fav_flag)	{
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
		    	actualUpdate();
		         return null;
		    }
		    @Override
		    protected void onPostExecute(final Boolean success) {
		    }
		    
		    private void actualUpdate() {
		    	  String displayResponse = "";
					try {		
						Log.d("post_data", String.valueOf(lesson_id) + ", " + item_type + ", "
								+ String.valueOf(fav_flag));
						User user = getLoggedInUser();
						BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL); // getting http client
				     	  	ParameterMap params = httpClient.newParams()
						  .add("item_id", String.valueOf(lesson_id)) // item_id to be updated
						  .add("item_type", item_type) // item_type
						  .add("item_value", String.valueOf(fav_flag)); //item_value
				    	  /* Timeout for link update in case of slow connection */
				    	  httpClient.setConnectionTimeout(60*1000); // 1 min
				    	  httpClient.setReadTimeout(60*1000); // 1 min
				    	  HttpResponse httpResponse = httpClient.post(Constants.BF_UPDATE_FAVOURITE_UNFAVOURITE, params);
					 	  displayResponse = httpResponse.getBodyAsString();
			    		  JSONObject rootobj = new JSONObject(displayResponse);
			    		  int status = rootobj.getInt("status");
						// The success branch has no body, so status 1 and other statuses differ
						// only in the analytics event.
						if (status == 1) {
						} else {
							logEvents("server_not_reachable_to_fav_unfav_content", "Cannot reach server to fav/unfav content", ""+lesson_id);
						}
			    		  Log.d("called_from","DataAccess -> update_fav_flag -> try");
			    		  Log.d("downloadLibraryData", "4");
						downloadLibraryData(user._brand_id,Constants.SOURCE_LIBRARY_FRAGMENT);
					 	  
						} catch (Throwable e) {
							Log.d("e",e.toString());
						}
		    	
		    }
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Clears cached data in the background, asks the server to end the session and broadcasts the
	 * logout. The SOURCE SELECTBARND selects user_logout_selectBrand, and anything else selects
	 * user_logout. The stored user record is not touched here, so getHttpClient still adds the
	 * user's headers to the logout request.
	 */
	public void logoutUser(final String SOURCE){
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
					logEvents("user_logged_out", "User logged out", "0");
					// In-memory state is reset before the request, so screens lose brands,
					// favourites, teams and theme even if the server cannot be reached.
					Constants.NO_BRAND_SELECTED_FLAG = true;
					downloadedAllBrandsData.removeAll(downloadedAllBrandsData);
					FavouriteItemData.removeAll(FavouriteItemData);
					downloadedUserTeamsdData.removeAll(downloadedUserTeamsdData);
					leaderboardObject = new JSONObject();
					beautyThemeData = new BeautyTheme();
					listlibraryData = new List_Library_data();
					memoryCache.clear();
					fileCache.clear();
					
			    	actualDownload();
			         return null;
		    }
		    @Override
		    protected void onPostExecute(final Boolean success) { 
		    	// SELECTBARND is the source downloadLibraryData passes on a 401.
		    	if(SOURCE.equals("SELECTBARND")){
		    		Intent intent = new Intent("user_logout_selectBrand");//message to be sent is notification to UI
	            	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		    	}else{
		    		Intent intent = new Intent("user_logout");//message to be sent is notification to UI
	            	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		    	}
		    	
		    }
		 
		    private void actualDownload() {
				HttpResponse httpResponse;
				try {
							BasicHttpClient httpClient = getHttpClient(Constants.BF_API_URL); // getting http client
					     	  	ParameterMap params = httpClient.newParams();
					    	  /* Timeout for logout request in case of slow connection */
					    	  httpClient.setConnectionTimeout(60*1000); // 1 min
					    	  httpClient.setReadTimeout(60*1000); // 1 min
					    	  httpResponse = httpClient.post(Constants.LOGOUT_USER, params);
					    	  
					    	  Log.d("logoutUser: ","httpResponse:" + httpResponse);
					    	  // The body is parsed only for a 200 reply, and its content is not
					    	  // used.
					    	  if(httpResponse.getStatus() == 200){
					    		  try{
					    		  new JSONObject(httpResponse.getBodyAsString());
					    		  }catch (Exception e) {
					    			  e.printStackTrace();
								}
					    	  }
					    	  
				}
				catch (Exception e) {
					e.printStackTrace();
				}
		    }
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Creates a team. Only status 0 sends new_team_failed. onPostExecute reloads the teams in
	 * every case, so a created team appears through teamdata_downloaded.
	 */
	public void add_new_team(final String entered_team_name, final String item_type)	{
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
		    	actualUpdate();
		         return null;
		    }
		    @Override
		    protected void onPostExecute(final Boolean success) {
			    	downloadTeamsFromServer();
            	
		    }
		    
		    private void actualUpdate() {
		    	  String displayResponse = "";
		    	  HttpResponse httpResponse;
					try {		
						BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL); // getting http client
						ParameterMap params = httpClient.newParams()
						  .add("item_type", item_type) // item_type of item to be updated
						  .add("team_name", entered_team_name); //team name
						/* Timeout for link update in case of slow connection */
						httpClient.setConnectionTimeout(60*1000); // 1 min
						httpClient.setReadTimeout(60*1000); // 1 min
						httpResponse = httpClient.post(Constants.BF_ADD_TEAM_CLASS, params);
						displayResponse = httpResponse.getBodyAsString();
						JSONObject rootobj = new JSONObject(displayResponse);
						int status = rootobj.getInt("status");
						if (status == 1) { 
							
						}
						else if(status == 0) {
							// Sent from the background thread, before onPostExecute starts the
							// team reload.
							Intent intent = new Intent("new_team_failed");//message to be sent is notification to UI
				        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
						}
					} catch (Throwable e) {
						Log.d("e",e.toString());
					}
		    	
		    }
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Sends a test score and answers for a logged-in user. On status 1 it broadcasts
	 * test_result_updated with the rounded score and the item id, then reloads the library with
	 * the test source. Example: a score of 87.5 is sent as "87.5", and the SCORE extra is
	 * Math.round(87.5f) = 88.
	 */
	public void update_test_result(final int item_id, final float score, final String item_answers, final String item_type) {
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
		    	update_test_score();
		         return null;
		    }
		 
		    private void update_test_score() {
		    	  String displayResponse = "";
		    	  HttpResponse httpResponse;
		    	  JSONObject jObject;
		    	  User user = getLoggedInUser();
		  		if(user!=null){
						try {		
							/* Here you have the score_list for the test to update it to the application server */
							BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL); 
							ParameterMap params = httpClient.newParams()
									  .add("item_id", String.valueOf(item_id))
									  .add("item_type", item_type)
									  .add("score", String.valueOf(score))
									  .add("item_answers", item_answers+ "");
							/* Timeout for link update in case of slow connection */
							httpClient.setConnectionTimeout(60*1000); // 1 mins
							// getting the response message
							httpResponse = httpClient.post(Constants.BF_UPDATE_TEST_RESULT, params);
					 	  	displayResponse = httpResponse.getBodyAsString();
					 	 	jObject = new JSONObject(displayResponse);
					 	 	// Nothing is broadcast for a status other than 1, so the test screen
					 	 	// gets no answer in that case.
					 	 	if (jObject.getInt("status") == 1) {
					 	 		Intent intent = new Intent("test_result_updated");
					 	 		intent.putExtra("SCORE", Math.round(score));
					 	 		intent.putExtra("item_id", item_id);
					        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
					        	Log.d("Updated_test_score", item_id + " = " + score);
					        	Log.d("downloadLibraryData", "5");
								downloadLibraryData(user._brand_id,Constants.SOURCE_TEST_ACTIVITY);
							}						
						} catch (Throwable e) {
							Log.d("e",e.toString());
						} 
					}
		    }

			@Override
			protected void onPostExecute(Boolean result) {}
		}.execute();
	}
	
	/**
	 * Score of the last seminar in the parsed library with this id, or 0 when none matches or the
	 * library is missing.
	 */
	public int getSeminar_current_score(int item_id, int attendees_count) {
		int score = 0;
		try {
			if (listlibraryData != null && listlibraryData.seminars_data != null) {
				for (Seminars obj : listlibraryData.seminars_data) {
					if (item_id == obj._id){
						score = obj._score;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return score;

	}
	
	/**
	 * Same lookup over video homework.
	 */
	public int getVideoHomework_current_score(int item_id, int videowatched) {
		int score = 0;
		try {
			if (listlibraryData != null && listlibraryData.videohomeworks != null) {
				for (Videohomeworks obj : listlibraryData.videohomeworks) {
					if (item_id == obj._id){
						score = obj._score;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return score;

	}
	
	/**
	 * Fetches the test questions for one item; a status of 1 stores the whole response in
	 * EduTestData_json. testdata_downloaded is sent whatever happened, so after a failure the
	 * receiver finds the previous test.
	 */
	public void download_educredit_questions(final String item_type, final int item_id){
		Log.d("download_credit_qtn", item_type + ", " + item_id);
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
		    	actualDownload();
		         return null;
		    }
		 
		    private void actualDownload() {
		    	String displayResponse = "";
		    	HttpResponse httpResponse;
		    	JSONObject rootobj;
		    	int status = -1;
		    	try {
		    		BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL); // getting http client
		    		ParameterMap params = httpClient.newParams().add("item_type", item_type).add("item_id", String.valueOf(item_id));
		    		httpClient.setConnectionTimeout(60*1000); // 1 min
		    		httpClient.setReadTimeout(60*1000); // 1 min
		    		httpResponse = httpClient.post(Constants.BF_GET_TEST_FOR_ITEM, params);
		    		Log.d("httpResponse: ", "" + httpResponse);
					displayResponse = httpResponse.getBodyAsString();
					rootobj = new JSONObject(displayResponse);
			    	status = rootobj.getInt("status");
	    			if (status == 1) {
	    				EduTestData_json = rootobj;
					}else{
						Log.d("downloadEdutest","status != 1");
					}
	    		}catch (Exception e) {
	    			e.printStackTrace();
				}
		    }

			@Override
			protected void onPostExecute(Boolean result) {
			    	Log.d("Result: ", "" + result);
			    	try{
		            	
			        	Intent intent = new Intent("testdata_downloaded");//message to be sent is notification to UI
			        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			        	}catch(Exception e){
			        	}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Returns the live object last stored by download_educredit_questions.
	 */
	public JSONObject get_downloaded_educredit_questions(){
		return EduTestData_json;
	}
	
	/**
	 * Reports the paused second of a video message for a logged-in user. The answer is only
	 * logged.
	 */
	public void updateVideoWatchedSeconds(final int video_id, final int currentTime) { 
		Log.d("Updated_watched_sec", video_id + " = " + currentTime);
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
		    	update_watched_sec();
		         return null;
		    }
		 
		    private void update_watched_sec() {
		    	  String displayResponse = "";
		    	  HttpResponse httpResponse;
		    	  JSONObject jObject;
		    	  Log.d("Updated_watched_sec","" + " 2 ");
		    	  User user = getLoggedInUser();
		  		if(user!=null){
						try {		
							/* Sends the paused second of the video message to the application server */
							BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL); // getting http client
							ParameterMap params = httpClient.newParams()
									  .add("comm_id", String.valueOf(video_id)) // video_id to be updated
									  .add("paused_second", String.valueOf(currentTime)); // current time
							/* Timeout for link update in case of slow connection */
							httpClient.setConnectionTimeout(60*1000); // 1 mins
							httpClient.setReadTimeout(60*1000); // 1 mins
							// getting the response message
							httpResponse = httpClient.post(Constants.BF_UPDATE_VIDEOMESSAGE_WATCHED_SECONDS, params);
					 	  	displayResponse = httpResponse.getBodyAsString();
					 	 	jObject = new JSONObject(displayResponse);
					 	 	if (jObject.getInt("status") == 1) {
					 	 		Log.d("Updated_watched_sec","" + " status1");
							}						
						} catch (Throwable e) {
							Log.d("e",e.toString());
						} 
					}
		    }

			@Override
			protected void onPostExecute(Boolean result) {}
		}.execute();
	}
	
	/**
	 * Raises the in-memory watched seconds of the matching video message and never lowers them, so
	 * progress shows before the next library download. No file is written. Example: stored 40 and
	 * currentTime 30 keep 40; currentTime 70 sets 70.
	 */
	public void update_library_local_file_forvideo(int item_id, int currentTime){
		Log.d("update_lib_local_file", item_id + " = " + currentTime);
		if(listlibraryData != null){
			List<VideoMessageComm> comm_arraylist = listlibraryData.videoMessageComms;
			for(int i = 0; i < comm_arraylist.size(); i++){
				VideoMessageComm comm = comm_arraylist.get(i);
				if(comm._id == item_id && currentTime > comm.watched_seconds){
					comm.watched_seconds = currentTime;
				}
			}
		}
	}
	
	/**
	 * Returns a new array of the same objects, sorted ascending by an integer key.
	 * Collections.sort is stable, so equal keys keep their input order. When a lacks the key both
	 * values stay 0, and when only b lacks it, b counts as 0. If any element is not a JSON object,
	 * the copy fails and an empty array is returned.
	 */
	public JSONArray sort_jsonarray_asc_key_int(JSONArray objects, final String comparator_key) {
		JSONArray sortedJsonArray = new JSONArray();
	    List<JSONObject> jsonValues = new ArrayList<JSONObject>();
	    try{
	    for (int i = 0; i < objects.length(); i++) {
	        jsonValues.add(objects.getJSONObject(i));
	    }
	    Collections.sort( jsonValues, new Comparator<JSONObject>() {
	        @Override
	        public int compare(JSONObject a, JSONObject b) {
	        	int valA = 0;
	            int valB = 0;
	            try {
	            	valA = a.getInt(comparator_key);
	                valB = b.getInt(comparator_key);
	            } 
	            catch (JSONException e) {
	                e.printStackTrace();
	            }
	            // Returns -1, 0 or 1 explicitly, with no subtraction that could overflow for large
	            // keys.
	            if(valA == valB){
	            	return 0;
	            }else if(valA > valB){
	            	return 1;
	            }else{
	            	return -1;
	            }
	            
	        }
	    });

	    // Filled only after sorting succeeds, so an early failure leaves the result empty.
	    for (int i = 0; i < objects.length(); i++) {
	        sortedJsonArray.put(jsonValues.get(i));
	    }
	    }catch(Exception e){
			e.printStackTrace();
		}
	    return sortedJsonArray;
	}
	
	/**
	 * Fetches one item referred to by a push notification and keeps its item_data for the screen
	 * that opens it. The type goes out as item_type and also picks the broadcast: the values 8, 9,
	 * 4, 13 and 14 each have their own action, and any other value sends none. Broadcasts go out
	 * even if the download failed.
	 */
	public void downloadNotificationItem(final int notificationType, final String crt) {
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
		    	actualDownload();
		         return null;
		    }
		    @Override
		    protected void onPostExecute(final Boolean success) {
		    	Log.d("Result: ", "" + success);
		    	Log.d("downloadNotificationIte", "called " + notificationType);
		    	try{
		    		if(notificationType == 8){
		                Intent intent = new Intent("noti_document_downloaded");//message to be sent is notification to UI
		                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			    	}else  if(notificationType == 9){
			    		Intent intent = new Intent("noti_videomessage_downloaded");//message to be sent is notification to UI
			        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			    	}else  if(notificationType == 4){
			    		Intent intent = new Intent("noti_videohomework_downloaded");//message to be sent is notification to UI
			            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			    	}else  if(notificationType == 13){
			    		Intent intent = new Intent("noti_videolink_downloaded");//message to be sent is notification to UI
			        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			    	}else  if(notificationType == 14){ // For all the news to UI.
			    		Intent intent = new Intent("noti_news_downloaded");//message to be sent is notification to UI
			        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			    	}
		    	}catch(Exception e){
		    	}
		    }
		 
		    private void actualDownload() {
		    	String displayResponse = "";
		    	HttpResponse httpResponse;
		    	JSONObject rootobj;
		    	int status = -1;
		    	try {
		    		Log.d("Noti_params", notificationType + ", " + crt);
			    	BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL); // getting http client
					ParameterMap params = httpClient.newParams().add("item_id", crt)
							  .add("item_type", String.valueOf(notificationType)) ;
					/* Timeout for link update in case of slow connection */
					httpClient.setConnectionTimeout(60*1000); // 1 min
					httpClient.setReadTimeout(60*1000); // 1 min
					httpResponse = httpClient.post(Constants.BF_GET_NOTIFICATION_ITEM, params);
			 	    Log.d("httpResponse: ", "" + httpResponse);
					displayResponse = httpResponse.getBodyAsString();
					rootobj = new JSONObject(displayResponse);
					// if status ==1 then we have correct data and keep its item_data in memory
				 	status = rootobj.getInt("status");
				 	if (status == 1) {
				 		JSONObject notiJsonObject = rootobj.getJSONObject("item_data");
				 		// Only item_data is kept, not the status or message around it.
				 		Noti_data_json = notiJsonObject;
				 	}else{
					 	Log.d("NotificationItem", "" + rootobj.getString("message"));
				 	}
				}catch (Exception e) {
					e.printStackTrace();
				}
		    }
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Returns the live object, not a copy.
	 */
	public JSONObject get_notiData(){
		return Noti_data_json;
	}

	/**
	 * Sets the kept item to null; get_notiData then returns null until a later fetch succeeds.
	 */
	public void clear_notiData(){
		Noti_data_json = null;
	}


    
    
    
    
    
    
    
    
    
    
    
    
    
    

    /**
     * Marks a communication as opened on the server. The status is read but not acted on, and
     * nothing is broadcast.
     */
    public void updateCommunicaionOpened(final String communication_id) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            protected Boolean doInBackground(Void... paramVarArgs) {
                actualUpdate();
                return null;
            }

            protected void onPostExecute(Boolean paramBoolean) {

            }

            private void actualUpdate() {
                try {
                    BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                    ParameterMap params = httpClient.newParams();

                    params.add("communication_id", communication_id);
                    httpClient.setConnectionTimeout(60000);
                    httpClient.setReadTimeout(60000);
                    HttpResponse httpResponse = httpClient.post(Constants.UPDATE_COMMUNICATION_OPENED, params);
                    String status = httpResponse.getBodyAsString();

                    JSONObject jo = new JSONObject(status);

                    jo.getInt("status");

                } catch (Throwable t) {
                    Log.d("e", t.toString());
                }
            }
        };
        task.execute();
    }

    /**
     * Counts an app start on the server. The app_opened analytics event is logged in onPostExecute
     * whether or not the request worked.
     */
    public void update_app_opened_counter() {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            protected Boolean doInBackground(Void... paramVarArgs) {
                actualUpdate();
                return null;
            }

            protected void onPostExecute(Boolean paramBoolean) {

                logEvents("app_opened", "User opened app","0");
            }

            private void actualUpdate() {
                try {
                    BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                    ParameterMap params = httpClient.newParams();
                    httpClient.setConnectionTimeout(60000);
                    httpClient.setReadTimeout(60000);
                    HttpResponse httpResponse = httpClient.post(Constants.BF_APP_OPENED, params);
                    String status = httpResponse.getBodyAsString();

                    JSONObject jo = new JSONObject(status);

                    jo.getInt("status");

                } catch (Throwable t) {
                    Log.d("e", t.toString());
                }
            }
        };
        task.execute();
    }

    /**
     * Tells the server a library item was opened and logs an analytics event named by type: the
     * seminar event for "seminar", the communication event for any other value. The event is
     * logged even if the request failed.
     */
    public void updateLibItemOpened(final int item_id, final String item_type) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            protected Boolean doInBackground(Void... paramVarArgs) {
                actualUpdate();
                return null;
            }

            protected void onPostExecute(Boolean paramBoolean) {
                if (item_type.equals("seminar")) {

                    logEvents("seminar_opened_from_library", "User opened item from library",""+item_id);
                } else {

                    logEvents("communication_opened_from_library", "User opened item from library",""+item_id);
                }

            }

            private void actualUpdate() {
                try {
                    BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                    ParameterMap params = httpClient.newParams();

                    params.add("item_id", String.valueOf(item_id)).add("item_type", item_type);

                    Log.d("updateLibItemOpened", "actualUpdate: " + item_id + " : " + item_type);
                    httpClient.setConnectionTimeout(60000);
                    httpClient.setReadTimeout(60000);
                    HttpResponse httpResponse = httpClient.post(Constants.OPENED_LIB_ITEM, params);
                    String status = httpResponse.getBodyAsString();

                    JSONObject jo = new JSONObject(status);

                    jo.getInt("status");

                } catch (Throwable t) {
                    Log.d("e", t.toString());
                }
            }
        };
        task.execute();
    }

    /**
     * Downloads app settings into appsetting_json and broadcasts app_setting_downloaded in every
     * case. A body that does not parse leaves the previous settings.
     */
    public void downloadAppSetting() {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            protected Boolean doInBackground(Void... paramVarArgs) {
                download_app_setting();
                return null;
            }

            protected void onPostExecute(Boolean paramBoolean) {

                try {
                    Intent intent = new Intent("app_setting_downloaded");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                } catch (Exception e) {

                }

            }

            private void download_app_setting() {
                try {
                    BasicHttpClient httpClient = getHttpClient(Constants.BF_API_URL);
                    ParameterMap params = httpClient.newParams();
                    httpClient.setConnectionTimeout(60000);
                    httpClient.setReadTimeout(60000);
                    HttpResponse httpResponse = httpClient.post(Constants.GET_APP_SETTING, params);
                    appsetting_json = new JSONObject(httpResponse.getBodyAsString());

                } catch (Throwable t) {
                    Log.d("e", t.toString());
                }
            }
        };
        task.execute();
    }

    public JSONObject getDownloadedAppSetting() {
        return appsetting_json;
    }

    /**
     * Saves one setting on the server. Status 1 reloads the user profile with the DrawerFragment
     * source, which ends in drawer_userdata_downloaded.
     */
    public void updateSettings(final String item_name, final String item_value) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            protected Boolean doInBackground(Void... paramVarArgs) {
                actualUpdate();
                return null;
            }

            protected void onPostExecute(Boolean paramBoolean) {

            }

            private void actualUpdate() {
                try {
                    BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                    ParameterMap params = httpClient.newParams();

                    params.add("item_name", item_name).add("item_value", item_value);

                    Log.d("updateSettings", "actualUpdate: " + item_name + " : " + item_value);
                    httpClient.setConnectionTimeout(60000);
                    httpClient.setReadTimeout(60000);
                    HttpResponse httpResponse = httpClient.post(Constants.BF_UPDATE_SETTINGS, params);
                    String status = httpResponse.getBodyAsString();

                    JSONObject jo = new JSONObject(status);

                    int newpushid = jo.getInt("status");
                    if (newpushid == 1) {
                        downloadUserDataFromServer("DrawerFragment");

                    }

                } catch (Throwable t) {
                    Log.d("e", t.toString());
                }
            }
        };
        task.execute();
    }

    /**
     * Copies the objects into a new array. The comparator treats every pair as equal and the sort
     * is stable, so the order stays as given; the formatter and the dateformat argument do not
     * affect the result.
     */
    public JSONArray sort_jsonarray(JSONArray arrays, String dateformat) {
        JSONArray sortedJsonArray = new JSONArray();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z");

        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        try {
            for (int i = 0; i < arrays.length(); i++) {
                jsonValues.add(arrays.getJSONObject(i));
            }
            Collections.sort(jsonValues, new Comparator<JSONObject>() {

                public int compare(JSONObject a, JSONObject b) {

                    return 0;
                }
            });

            for (int i = 0; i < arrays.length(); i++) {
                sortedJsonArray.put(jsonValues.get(i));
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return sortedJsonArray;
    }

    /**
     * Sorts the given list in place, newest creation date first, and returns the same list. Dates
     * come from get_creation_date and are parsed with the pattern yyyy-MM-dd'T'HH:mm:ss Z. A pair
     * that cannot be parsed, including items of a type get_creation_date does not handle, compares
     * as equal.
     */
    public List<Object> sort_list(List<Object> arrays, final String dateType) {

        final DateFormat requiredDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z");

        try {

            // Newest first, by creation date
            Collections.sort(arrays, new Comparator<Object>() {

                public int compare(Object a, Object b) {

                    String obj1 = "", obj2 = "";

                    try {
                        obj1 = get_creation_date(a);
                        obj2 = get_creation_date(b);
                        Log.d("Created_at", "1 : " + obj1 + " : " + obj2);
                        if (!obj1.equals("") || !obj2.equals("")) {
                            // Comparing b's date to a's reverses the natural order, so later dates
                            // come first.
                            return requiredDateFormat.parse(obj2).compareTo(requiredDateFormat.parse(obj1));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return 0;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
        return arrays;
    }

    /**
     * Builds a parsable date from an item's _created_at: the text up to the first dot plus "
     * +0000", so a value shaped like yyyy-MM-ddTHH:mm:ss.SSSZ becomes yyyy-MM-ddTHH:mm:ss +0000.
     * Text without a dot makes substring throw, which sort_list catches. An object of any other
     * type gives an empty string.
     */
    private String get_creation_date(Object a) {
        String obj1 = "";
        if (a instanceof Seminars) {
            Seminars acts1 = (Seminars) a;
            obj1 = acts1._created_at.substring(0, acts1._created_at.indexOf(".")) + " +0000";

        } else if (a instanceof Videohomeworks) {
            Videohomeworks acts1 = (Videohomeworks) a;
            obj1 = acts1._created_at.substring(0, acts1._created_at.indexOf(".")) + " +0000";

        } else if (a instanceof Pdfhomeworks) {
            Pdfhomeworks acts1 = (Pdfhomeworks) a;
            obj1 = acts1._created_at.substring(0, acts1._created_at.indexOf(".")) + " +0000";

        } else if (a instanceof Otherhomeworks) {
            Otherhomeworks acts1 = (Otherhomeworks) a;
            obj1 = acts1._created_at.substring(0, acts1._created_at.indexOf(".")) + " +0000";

        } else if (a instanceof VideoMessageComm) {
            VideoMessageComm acts1 = (VideoMessageComm) a;
            obj1 = acts1._created_at.substring(0, acts1._created_at.indexOf(".")) + " +0000";

        } else if (a instanceof DocumentsComm) {
            DocumentsComm acts1 = (DocumentsComm) a;
            obj1 = acts1._created_at.substring(0, acts1._created_at.indexOf(".")) + " +0000";

        } else if (a instanceof VideoLinkComm) {
            VideoLinkComm acts1 = (VideoLinkComm) a;
            obj1 = acts1._created_at.substring(0, acts1._created_at.indexOf(".")) + " +0000";

        } else if (a instanceof News) {
            News acts1 = (News) a;
            obj1 = acts1._created_at.substring(0, acts1._created_at.indexOf(".")) + " +0000";

        } else if (a instanceof FavouriteItems) {
            FavouriteItems acts1 = (FavouriteItems) a;
            obj1 = acts1._created_at.substring(0, acts1._created_at.indexOf(".")) + " +0000";

        }
        return obj1;
    }

    /**
     * Sends the new team order as given and reloads the teams when the status is 1.
     * team_order_updated is broadcast in every case, usually before that reload has finished.
     */
    public void updateOrderOfTeams(final String teams_orders) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            protected Boolean doInBackground(Void... paramVarArgs) {
                actualUpdate();
                return null;
            }

            protected void onPostExecute(Boolean paramBoolean) {

                Intent intent = new Intent("team_order_updated");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            }

            private void actualUpdate() {
                try {

                    BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                    ParameterMap params = httpClient.newParams();
                    params.add("teams_orders", teams_orders);
                    httpClient.setConnectionTimeout(60000);
                    HttpResponse httpResponse = httpClient.post(Constants.UPDATE_ORDER_OF_TEAMS, params);
                    Log.d("UpdateTeam", "Update team :" + teams_orders);
                    String status = httpResponse.getBodyAsString();

                    JSONObject jo = new JSONObject(status);
                    int newpushid = jo.getInt("status");
                    if (newpushid == 1) {
                        downloadTeamsFromServer();
                    }

                } catch (Throwable t) {
                    Log.d("e", t.toString());
                }
            }
        };
        task.execute();
    }

    /**
     * Replaces the page list stored for a communication id.
     */
    public void setWatchedPages(String comm_id, ArrayList<String> item_list) {
        watched_pages_list.put(comm_id, item_list);
    }

    /**
     * Records one more watched page for a document in the parsed library and copies the full page
     * list into watched_pages_list. watched_pages is a comma-separated string. Example: "" or "[]"
     * plus "4" gives "4"; "4" plus "7" gives "4,7"; "4,7" plus "7" stays "4,7".
     */
    public void updateDocumentWatched_pages(int doc_id_toredraw, String compressed_pg_number, int intraintent) {

        if (listlibraryData != null) {
            if (!listlibraryData.documentsComms.isEmpty()) {
                for (int i = 0; i < listlibraryData.documentsComms.size(); i++) {
                    Object c = listlibraryData.documentsComms.get(i);
                    if (c instanceof DocumentsComm) {

                        DocumentsComm docs_comm = (DocumentsComm) c;
                        if (docs_comm._id == doc_id_toredraw) {
                            ArrayList<String> pages_list = new ArrayList<String>();

                            // An empty value or the literal [] counts as no pages, and is replaced
                            // rather than appended to.
                            if (docs_comm.watched_pages.isEmpty() || docs_comm.watched_pages.equals("[]")) {

                                docs_comm.watched_pages = compressed_pg_number;
                                pages_list.add(compressed_pg_number);
                            } else {
                                // Split into tokens so a page already listed is not added twice.
                                if (docs_comm.watched_pages.contains(",")) {
                                    String[] arrayOfPages = docs_comm.watched_pages.split(",");

                                    for (int x = 0; x < arrayOfPages.length; x++) {
                                        pages_list.add(arrayOfPages[x]);
                                    }
                                    if (!pages_list.contains(compressed_pg_number)) {
                                        docs_comm.watched_pages = docs_comm.watched_pages + "," + compressed_pg_number;
                                        pages_list.add(compressed_pg_number);
                                    }
                                } else {
                                    // With a single stored page and no comma, that page is the
                                    // whole list before the new one is checked.
                                    if (docs_comm.watched_pages.length() >= 1) {
                                        pages_list.add(docs_comm.watched_pages);
                                    }
                                    if (!pages_list.contains(compressed_pg_number)) {
                                        docs_comm.watched_pages = docs_comm.watched_pages + "," + compressed_pg_number;
                                        pages_list.add(compressed_pg_number);
                                    }

                                }

                            }
                            // The map entry is replaced on every call, even when the page was
                            // already recorded.
                            watched_pages_list.put(String.valueOf(doc_id_toredraw), pages_list);
                        }
                    }
                }

            }
        }
    }

    /**
     * Returns the live map, keyed by document id as text.
     */
    public HashMap getWatchedPages() {
        return watched_pages_list;
    }

    /**
     * Registers the FCM token with the server together with device, push, version and token-mode
     * details. The reply status is read but not acted on.
     */
    public void setupfcmToken(final String fcmToken) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            protected Boolean doInBackground(Void... paramVarArgs) {
                actualUpdate();
                return null;
            }

            protected void onPostExecute(Boolean paramBoolean) {

            }

            private void actualUpdate() {
                try {
                    String push_enabled = "no";
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
                    boolean isNotificationEnabled = notificationManager.areNotificationsEnabled();
                    if (isNotificationEnabled) {
                        push_enabled = "yes";
                    } else {
                        push_enabled = "no";
                    }
                    String token_mode = "debug";
                    if (Constants.API_STAGE == 1) {
                        token_mode = "production";
                    } else {
                        token_mode = "debug";
                    }

                    BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                    httpClient.setConnectionTimeout(60000);
                    ParameterMap params = httpClient.newParams();
                    // deviceType was set by the getHttpClient call just above, so it is filled by
                    // the time it is read here.
                    params.add("device_type", deviceType)
                            .add("fcm_token", fcmToken)
                            .add("hardware_id", android_id)
                            .add("push_enabled", push_enabled).add("current_api", Constants.CURRENT_API)
                            .add("current_app_version", String.valueOf(282))
                            .add("token_mode", token_mode)
                            .add("device_model", device_model)
                            .add("apns_token", "");

                    HttpResponse httpResponse = httpClient.post(Constants.BF_SETUP_FCM, params);
                    String status = httpResponse.getBodyAsString();
                    JSONObject jo = new JSONObject(status);

                    jo.getInt("status");

                } catch (Exception t) {
                    Log.d("e", t.toString());
                }

            }
        };
        task.execute();
    }

    /**
     * Deletes the profile photo on the server. On status 1, the old path is evicted from both
     * caches and cleared in the database. profileImage_uploaded is sent in every case, the same
     * action as an upload, so one receiver handles both.
     */
    public void deleteUserPhoto() {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            protected Boolean doInBackground(Void... paramVarArgs) {
                actualUpdate();
                return null;
            }

            protected void onPostExecute(Boolean paramBoolean) {

                Intent intent = new Intent("profileImage_uploaded");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            }

            private void actualUpdate() {
                try {
                    BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                    httpClient.setConnectionTimeout(60000);
                    ParameterMap params = httpClient.newParams();
                    HttpResponse httpResponse = httpClient.post(Constants.BF_DELETE_USER_PHOTO, params);
                    Log.d("delete_photo", "response" + httpResponse.getBodyAsString());
                    String status = httpResponse.getBodyAsString();
                    JSONObject jo = new JSONObject(status);

                    // A status other than 1 leaves the local record and caches unchanged.
                    int newpushid = jo.getInt("status");
                    if (newpushid == 1) {
                        DatabaseHandler db_handler = DatabaseHandler.getInstance(mContext);
                        // loggedInUser was refreshed by the getHttpClient call above, so it holds
                        // the stored user at the time of the request.
                        memoryCache.remove(loggedInUser.getprofilepic());
                        fileCache.remove(loggedInUser.getprofilepic());
                        loggedInUser.setprofilepic("");
                        db_handler.updateUser(loggedInUser);

                        logEvents("photo_deleted", "User deleted profile picture",""+loggedInUser._user_id);
                    }

                } catch (Exception t) {
                    Log.d("e", t.toString());
                }
            }
        };
        task.execute();
    }

    /**
     * Adds a leading # when the text has none anywhere, so "ffffff" becomes "#ffffff". A null
     * argument throws, which set_theme avoids by checking isNull first.
     */
    public String ValidateColor(String primary_color) {

        if (!primary_color.contains("#")) {
            primary_color = "#" + primary_color;
        }
        return primary_color;
    }

    /**
     * Logs an analytics event with the shared parameter bundle. Because eventBundle is reused,
     * user_id stays from an earlier event when no user is known now. The event name is trimmed,
     * and any failure is printed, with the event skipped.
     */
    public void logEvents(String event_name, String event_desc,String id) {
        try{
            this.eventBundle.putString("name", event_desc);
            this.eventBundle.putString("item_id", id);
            this.eventBundle.putString("platform", "Android");
            this.eventBundle.putString("device_language", this.deviceLanguage);
            this.eventBundle.putString("brand", Constants.FIREBASE_BRAND_NAME);
            this.eventBundle.putString("current_api", Constants.CURRENT_API);
            // Tablet or phone comes from the is_tablet resource, the same source as the
            // X-Api-DeviceType header.
            if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                eventBundle.putString("device_type", "Android-Tablet");
            } else {
                eventBundle.putString("device_type", "Android-Phone");
            }
            if (loggedInUser != null) {
                this.eventBundle.putString("user_id", String.valueOf(this.loggedInUser._user_id));
            }
            this.eventBundle.putString("app_version", this.versionName);
            // Sent with the shared bundle, so the values put above overwrite those left by the
            // previous event.
            this.mFirebaseAnalytics.logEvent(event_name.trim(), this.eventBundle);
            Log.d("logEvents", "logEvents: " + this.eventBundle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports the last viewed page and the page count of a communication. The reply is turned back
     * into JSON text only for the log.
     */
    public void updatePosition(int last_page_number, int all_pages_count, int item_id) {
        System.out.println("___________in Update pos");

        AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {

            protected void onPreExecute() {
                super.onPreExecute();

            }

            protected String doInBackground(Void... paramVarArgs) {

                return postPagePosition();
            }

            protected void onPostExecute(String result) {
                Log.d("post execute Res", result);

            }

            public String postPagePosition() {
                String retVal = "";
                try {

                    BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                    httpClient.setConnectionTimeout(60000);
                    ParameterMap params = httpClient.newParams();
                    params.add("comm_id", String.valueOf(item_id)).add("page_num", String.valueOf(last_page_number)).add("all_pages_count", String.valueOf(all_pages_count));
                    httpClient.setReadTimeout(60000);
                    HttpResponse httpResponse = httpClient.post(Constants.UPDATE_COMM_PAGE, params);

                    // Parsing checks that the body is JSON. A failure leaves the empty string that
                    // onPostExecute logs.
                    retVal = new JSONObject(httpResponse.getBodyAsString()).toString();

                } catch (Exception e) {
                    e.printStackTrace();

                }
                return retVal;

            }

        };
        task.execute();
    }

    /**
     * Reports an action on a communication, given as type text. The reply is turned back into JSON
     * text only for the log, and is empty after a failure.
     */
    public void commActionPerformed(int comm_id, String comm_action_type) {
        System.out.println("___________in Update pos");

        AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {

            protected void onPreExecute() {
                super.onPreExecute();

            }

            protected String doInBackground(Void... paramVarArgs) {

                return postCommAction();
            }

            protected void onPostExecute(String result) {
                Log.d("post execute Res", result);

            }

            public String postCommAction() {
                String retVal = "";
                try {

                    BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                    httpClient.setConnectionTimeout(60000);
                    ParameterMap params = httpClient.newParams();
                    params.add("comm_id", String.valueOf(comm_id)).add("action_type", comm_action_type);
                    httpClient.setReadTimeout(60000);
                    HttpResponse httpResponse = httpClient.post(Constants.BF_COMM_ACTION_PERFORMED, params);

                    retVal = new JSONObject(httpResponse.getBodyAsString()).toString();

                } catch (Exception e) {
                    e.printStackTrace();

                }
                return retVal;

            }

        };
        task.execute();
    }
}
