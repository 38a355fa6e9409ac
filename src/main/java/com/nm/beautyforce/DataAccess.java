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
import com.elririo.httpclient.BasicHttpClient;
import com.elririo.httpclient.HttpResponse;
import com.elririo.httpclient.ParameterMap;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataAccess extends Activity {

    public JSONObject searchedObject = new JSONObject();
    public JSONObject leaderboardObject = new JSONObject();
    public ArrayList<AllBrands> downloadedAllBrandsData = new ArrayList<>();
    public BeautyTheme beautyThemeData = new BeautyTheme();
    private static DataAccess objLogger;
    public List_Library_data listlibraryData;
    public ArrayList<Teams> downloadedUserTeamsdData = new ArrayList<>();
    public JSONObject appsetting_json = new JSONObject();
    public JSONObject EduTestData_json = new JSONObject();
    public JSONObject Noti_data_json = new JSONObject();
    MemoryCache memoryCache = new MemoryCache();
    FileCache fileCache;
    private Context mContext;
    String deviceLanguage = "en";
    String dev_lang = Locale.getDefault().getLanguage();
    String[] expected_lang = Constants.EXPECTED_LANG;
    String android_id, versionName;
    String device_model;
    HashMap<String, ArrayList<String>> watched_pages_list;
    private FirebaseAnalytics mFirebaseAnalytics;
    Bundle eventBundle = new Bundle();
    String deviceType;
    boolean WAITING_FOR_LIB_RESPONSE = false;
    public appLibraryData applibraryData;
    DatabaseHandler db;
    User loggedInUser;

    ArrayList<FavouriteItems> FavouriteItemData = new ArrayList<>();
    List<Object> FavouriteItemData_lib = new ArrayList<>();
    List<Object> HomeworkItemData_lib = new ArrayList<>();
    String title;
    private String DEVICE_UNIQUE_ID;

    File DOC_DIRECTORY;
    String DOC_DIRECTORY_PATH;

    AsyncTask async_updataAllData;

    private DataAccess(Context context) {


        applibraryData = new appLibraryData();
        watched_pages_list = new HashMap<>();
        this.mContext = context;
        fileCache = new FileCache(context);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Log.d("dev_lang", "" + dev_lang);
        for (int i = 0; i < expected_lang.length; i++) {
            if (expected_lang[i].contains(dev_lang)) {
                deviceLanguage = expected_lang[i];
            }
        }

        android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        device_model = Build.MODEL;

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            DOC_DIRECTORY = this.mContext.getExternalCacheDir();
        } else {
            DOC_DIRECTORY = this.mContext.getCacheDir();
        }

        if (!DOC_DIRECTORY.exists()) {
            DOC_DIRECTORY.mkdirs();
        }

        DOC_DIRECTORY_PATH = DOC_DIRECTORY.getPath();

        DEVICE_UNIQUE_ID = Settings.Secure.getString(this.mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static DataAccess getInstance(Context context) {
        if (objLogger == null) {
            objLogger = new DataAccess(context);
        }
        return objLogger;
    }

    public User getLoggedInUser() {
        loggedInUser = DatabaseHandler.getInstance(mContext).getUser();
        return loggedInUser;
    }

    // get Header for all URL
    public BasicHttpClient getHttpClient(String url) {
        BasicHttpClient httpClient = new BasicHttpClient(url);
        String email;
        String logged_token;
        String pushtoken;
        String fcmToken;
        String TokenMode = "debug";
        String isPushEnabled = "no";

        User user = getLoggedInUser();

        if (Constants.API_STAGE == 1) {
            TokenMode = "production";
        }
        deviceType = "Android";
        if (mContext != null) {
            if (mContext.getResources().getBoolean(R.bool.is_tablet))
                deviceType = "Tablet";
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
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
        downloadedAllBrandsData = new ArrayList<>();
        new AsyncTask<Void, Void, Integer>() {
            String response;

            @Override
            protected Integer doInBackground(Void... args) {
                return actualDownload();
            }

            @Override
            protected void onPostExecute(Integer status) {
                Log.d("downloadUserAllBrands: ", "" + status);
                try {
                    if (status == 401) {
                        Intent intent = new Intent("user_logout");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    } else if (fromActivity.equals("")) {
                        set_brand_list(response, "LeftDrawerFragment");
                    } else {
                        Intent intent = new Intent("all_brands_downloaded");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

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

                    httpClient.setConnectionTimeout(60000);
                    httpClient.setReadTimeout(60000);
                    HttpResponse resp = httpClient.post(
                            Constants.BF_GET_USER_BRAND, params);

                    this.response = resp.getBodyAsString();
                    Log.d("downloadUserAllBrands", "AllBrands:  "
                            + resp.getBodyAsString());

                    File directory = new File(DOC_DIRECTORY_PATH);

                    if (!directory.exists() && !directory.isDirectory()) {
                        directory.mkdir();
                    }

                    // save brands data in the cache directory
                    String response = resp.getBodyAsString();
                    File file = new File(DOC_DIRECTORY_PATH + "/"
                            + Constants.BF_BRANDS_FILE_NAME);
                    file.createNewFile();
                    FileOutputStream stream = new FileOutputStream(file);
                    OutputStreamWriter outputWriter = new OutputStreamWriter(
                            stream);
                    outputWriter.append(response);
                    outputWriter.close();
                    stream.close();
                    status = resp.getStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return status;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void set_brand_list(String downloaded_data, String from_activity) {

        Log.d("brand_chooser", "set_brand_list 1");
        try {
            Log.d("brand_chooser", "get_downloadedAllBrandsData brand set");
            JSONArray jArray = new JSONArray(downloaded_data);
            jArray = sort_jsonarray_asc_key_int(jArray, "itemorder");

            if (jArray.length() > 0) {
                downloadedAllBrandsData.removeAll(downloadedAllBrandsData);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject brand_json = (JSONObject) jArray.get(i);
                    Log.d("allBrandsObject", "" + brand_json);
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

                    if (!downloadedAllBrandsData.contains(brands)) {
                        downloadedAllBrandsData.add(brands);
                    }
                }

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

    public ArrayList<AllBrands> get_downloadedAllBrandsData() {
        ArrayList<AllBrands> tempAllBrandsData = new ArrayList<>();
        for (AllBrands brands : downloadedAllBrandsData) {
            if (!tempAllBrandsData.contains(brands)) {
                tempAllBrandsData.add(brands);
            }
        }
        return tempAllBrandsData;
    }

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

    public void updateAllDataForSelectedBrand(final String brand_id, final String fromActivity) {
        Log.d("all_brand_ids", "updateAllDataForSelectedBrand: " + brand_id);
        System.gc();
        async_updataAllData = new AsyncTask<Void, Void, Boolean>() {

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
                    if (status == 1) {
                        if (fromActivity_str.equals("LeftDrawerFragment") || fromActivity_str.equals("SelectBrand_activity")) {
                            Intent intent = new Intent("all_data_downloaded_for_brands");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else if (fromActivity_str.equals("MainActivity")) {
                            Intent intent = new Intent("brand_data_downloaded");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                        } else if (fromActivity_str.equals("")) {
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
                    JSONObject json_obj = new JSONObject(resp.getBodyAsString());
                    if (json_obj.getInt("status") == 1) {
                        status = json_obj.getInt("status");
                        File directory = new File(DOC_DIRECTORY_PATH);
                        if (!directory.exists() && !directory.isDirectory()) {
                            directory.mkdir();
                        }

                        response = resp.getBodyAsString();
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
}
