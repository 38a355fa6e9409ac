package com.nm.beautyforce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elririo.httpclient.BasicHttpClient;
import com.elririo.httpclient.HttpResponse;
import com.elririo.httpclient.ParameterMap;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataAccess extends Activity {
    private Context mContext;
    public JSONObject appsetting_json = new JSONObject();
    public List_Library_data listlibraryData;
    User loggedInUser;
    MemoryCache memoryCache = new MemoryCache();
    FileCache fileCache;
    String android_id;
    String deviceLanguage = "en";
    String deviceType;
    String device_model;
    String versionName;
    HashMap<String, ArrayList<String>> watched_pages_list = new HashMap<String, ArrayList<String>>();
    private FirebaseAnalytics mFirebaseAnalytics;
    Bundle eventBundle = new Bundle();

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

    public void updateLibItemOpened(final int item_id, final String item_type) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            protected Boolean doInBackground(Void... paramVarArgs) {
                actualUpdate();
                return null;
            }

            protected void onPostExecute(Boolean paramBoolean) {
                if (item_type.equals("semianr")) {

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

        } else if (a instanceof Videomessages) {
            Videomessages acts1 = (Videomessages) a;
            obj1 = acts1._created_at.substring(0, acts1._created_at.indexOf(".")) + " +0000";

        } else if (a instanceof Documents) {
            Documents acts1 = (Documents) a;
            obj1 = acts1._created_at.substring(0, acts1._created_at.indexOf(".")) + " +0000";

        } else if (a instanceof Videolinks) {
            Videolinks acts1 = (Videolinks) a;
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

    public void setWatchedPages(String comm_id, ArrayList<String> item_list) {
        watched_pages_list.put(comm_id, item_list);
    }

    public void updateDocumentWatched_pages(int doc_id_toredraw, String compressed_pg_number, int intraintent) {

        if (listlibraryData != null) {
            if (!listlibraryData.documentsComms.isEmpty()) {
                for (int i = 0; i < listlibraryData.documentsComms.size(); i++) {
                    Object c = listlibraryData.documentsComms.get(i);
                    if (c instanceof DocumentsComm) {

                        DocumentsComm docs_comm = (DocumentsComm) c;
                        if (docs_comm._id == doc_id_toredraw) {
                            ArrayList<String> pages_list = new ArrayList<String>();

                            if (docs_comm.watched_pages.isEmpty() || docs_comm.watched_pages.equals("[]")) {

                                docs_comm.watched_pages = compressed_pg_number;
                                pages_list.add(compressed_pg_number);
                            } else {
                                if (docs_comm.watched_pages.contains(",")) {
                                    String here = docs_comm.watched_pages;
                                    String[] arrayOfPages = here.split(",");

                                    for (int x = 0; x < arrayOfPages.length; x++) {
                                        pages_list.add(arrayOfPages[x]);
                                    }
                                    if (!pages_list.contains(compressed_pg_number)) {
                                        docs_comm.watched_pages = docs_comm.watched_pages + "," + compressed_pg_number;
                                        pages_list.add(compressed_pg_number);
                                    }
                                } else {
                                    if (docs_comm.watched_pages.length() == 1) {
                                        pages_list.add(docs_comm.watched_pages);
                                    }
                                    if (!docs_comm.watched_pages.contains(compressed_pg_number)) {
                                        docs_comm.watched_pages = docs_comm.watched_pages + "," + compressed_pg_number;
                                        pages_list.add(compressed_pg_number);
                                    }

                                }

                            }
                            watched_pages_list.put(String.valueOf(doc_id_toredraw), pages_list);
                        }
                    }
                }

            }
        }
    }

    public HashMap getWatchedPages() {
        return watched_pages_list;
    }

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
                    NotificationManagerCompat notManager = NotificationManagerCompat.from(mContext);
                    boolean areNotEnabled = notManager.areNotificationsEnabled();
                    if (areNotEnabled) {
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

                    int newpushid = jo.getInt("status");
                    if (newpushid == 1) {
                        DatabaseHandler db_handler = DatabaseHandler.getInstance(mContext);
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

    public String ValidateColor(String primary_color) {

        if (!primary_color.contains("#")) {
            primary_color = "#" + primary_color;
        }
        return primary_color;
    }

    public void logEvents(String event_name, String event_desc,String id) {
        try{
            this.eventBundle.putString("name", event_desc);
            this.eventBundle.putString("item_id", id);
            this.eventBundle.putString("platform", "Android");
            this.eventBundle.putString("device_language", this.deviceLanguage);
            this.eventBundle.putString("brand", Constants.FIREBASE_BRAND_NAME);
            this.eventBundle.putString("current_api", Constants.CURRENT_API);
            if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                eventBundle.putString("device_type", "Android-Tablet");
            } else {
                eventBundle.putString("device_type", "Android-Phone");
            }
            if (loggedInUser != null) {
                this.eventBundle.putString("user_id", String.valueOf(this.loggedInUser._user_id));
            }
            this.eventBundle.putString("app_version", this.versionName);
            this.mFirebaseAnalytics.logEvent(event_name.trim(), this.eventBundle);
            Log.d("logEvents", "logEvents: " + this.eventBundle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updatePosition(int last_page_number, int all_pages_count, int item_id) {
        System.out.println("___________in Update pos");

        AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {

            protected void onPreExecute() {
                super.onPreExecute();

            }

            protected String doInBackground(Void... paramVarArgs) {

                String resposneString = PostCheckLogin();
                return resposneString;
            }

            protected void onPostExecute(String result) {
                Log.d("post execute Res", result);

            }

            public String PostCheckLogin() {
                String retVal = "";
                try {

                    BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                    httpClient.setConnectionTimeout(60000);
                    ParameterMap params = httpClient.newParams();
                    params.add("comm_id", String.valueOf(item_id)).add("page_num", String.valueOf(last_page_number)).add("all_pages_count", String.valueOf(all_pages_count));
                    httpClient.setReadTimeout(60000);
                    HttpResponse httpResponse = httpClient.post(Constants.UPDATE_COMM_PAGE, params);

                    retVal = new JSONObject(httpResponse.getBodyAsString()).toString();

                } catch (Exception e) {
                    e.printStackTrace();

                }
                return retVal;

            }

        };
        task.execute();
    }

    public void commActionPerformed(int comm_id, String comm_action_type) {
        System.out.println("___________in Update pos");

        AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {

            protected void onPreExecute() {
                super.onPreExecute();

            }

            protected String doInBackground(Void... paramVarArgs) {

                String resposneString = PostCheckLogin();
                return resposneString;
            }

            protected void onPostExecute(String result) {
                Log.d("post execute Res", result);

            }

            public String PostCheckLogin() {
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
