/*
 * Application subclass that starts the crash, chat and Facebook SDKs, loads the stored user and
 * the four typefaces, and receives every activity's lifecycle events to measure how long the app
 * is used. Activity pause and resume times decide when a measured session restarts and, after a
 * long absence, send the user back to MainActivity. update_app_spent_time throttles reports,
 * snapshots the session start and close times and hands them to an AsyncTask. That task checks
 * whether the app is in the background, then logs the usage event and posts the brand id and
 * active seconds to the server. The session fields and BRAND_ID are read and written both on the
 * main thread and in that task.
 */
package com.nm.beautyforce;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;
import com.zopim.android.sdk.api.ZopimChat;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Beautyforce extends Application implements Application.ActivityLifecycleCallbacks {

    // flag for Internet connection status
    Boolean isNetConnected;

    /**
     * Stored user read from the database in onCreate and read again on logout, on destroy and in
     * the upload task; null means no one is signed in.
     */
    User loggedInUser;
    Handler handler = new Handler();

    /**
     * Singleton set in onCreate and returned by getBeautyforce; it is null before the Application
     * is created.
     */
    private static Beautyforce beautyforce;

    DatabaseHandler db;
    DataAccess dataAccess;
    PackageManager pm;
    String PACKAGE_NAME;
    /**
     * Changed only by the static activityResumed and activityPaused methods, which other code must
     * call; the lifecycle callbacks in this class leave it alone.
     */
    private static boolean activityVisible;

    /**
     * Loaded from assets in onCreate and null until then, so the span helpers at the end of the
     * class need onCreate to have run.
     */
    public static Typeface FONT_NORMAL, FONT_HEAD , FONT_TITLE, FONT_SUBTITLE;

    private String USER_EMAIL,USER_TOKEN,USER_LANG,APP_START_TIME_STRING,APP_CLOSE_TIME_STRING;
    /**
     * APP_START_TIME marks the start of the session being measured, APP_PAUSE and APP_RESUME hold
     * the last activity pause and resume, and APP_LAST_REQ_TIME is when the last upload passed the
     * throttle.
     */
    private Date APP_START_TIME,APP_CLOSE_TIME,APP_LAST_REQ_TIME, APP_PAUSE, APP_RESUME;

    Calendar c ;
    /**
     * Minimum gap in whole seconds between two uploads; update_app_spent_time drops calls that
     * come closer together.
     */
    Long REQ_TIME_THREADSHOULD=2L;
    /**
     * When true the upload task sends usage even while the app is in the foreground; the task
     * clears it as soon as it sends.
     */
    boolean DONT_CHECK_BACKGROUND_FLAG=false;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Assigned first so that later startup code calling getBeautyforce gets this instance.
        beautyforce = this;
        Fabric.with(this, new Crashlytics());
        ZopimChat.init(Constants.ZENDESK_CHAT_KEY);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // This instance receives every activity's lifecycle events, which drive activity_count and
        // the pause/resume session timing.
        registerActivityLifecycleCallbacks(this);
        Log.d("Application_","onCreate");
        pm = this.getApplicationContext().getPackageManager();
        PACKAGE_NAME=this.getPackageName();
        dataAccess =DataAccess.getInstance(this);
        db = DatabaseHandler.getInstance(getApplicationContext());
        // Captured once; onActivityCreated and user_switched_brand use this launch-time value, not
        // a fresh check.
        isNetConnected = Utils.getInstance().isNetAvailable(getApplicationContext());
        loggedInUser =db.getUser();

        c=Calendar.getInstance();
        // Starting the throttle clock here means an upload requested within two seconds of launch
        // is skipped.
        APP_LAST_REQ_TIME=c.getTime();
        // Each launch starts with no brand selected, so app_destroyed reports brand 0 until the
        // flag is cleared.
        Constants.NO_BRAND_SELECTED_FLAG=true;

        if (loggedInUser != null)
        {
            USER_EMAIL = loggedInUser._email;
            USER_TOKEN = loggedInUser._token;
            // Language is fixed to English whenever a user is loaded.
            USER_LANG = "en";
            dataAccess.set_default_theme();
        }
        Log.d("Application_","loggedInUser"+ USER_EMAIL+", " + USER_LANG );

        // Session timing starts when the application is created.
        reset_start_time();
        Log.d("APP_START_TIME_STRING", ""+ APP_START_TIME_STRING);

        FONT_HEAD  =  Typeface.createFromAsset(getAssets(), "fonts/FONT_HEAD.ttf");
        FONT_TITLE =  Typeface.createFromAsset(getAssets(), "fonts/FONT_TITLE.ttf");
        FONT_SUBTITLE = Typeface.createFromAsset(getAssets(), "fonts/FONT_SUBTITLE.ttf");
        FONT_NORMAL = Typeface.createFromAsset(getAssets(), "fonts/FONT_NORMAL.ttf");

        // This method only raises IS_ONLINE; it leaves the flag unchanged when there is no
        // network.
        if (Utils.getInstance().isNetAvailable(this))
        {
            Log.d("network_state", "app start: avaialable ");
            Constants.IS_ONLINE = true;
        }
        else
            Log.d("network_state", "app start: not  avaialable ");

    }
    /** Called when any activity of the application is created. */
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every time when an activity is created
        Log.d("Application_","onActivityCreated "+ activity.getLocalClassName());
        // Counts creations; the app-opened counter is sent only when the first activity created is
        // MainActivity and the network was up at launch.
        activity_count++;
        if (activity instanceof MainActivity && activity_count==1 && isNetConnected)
        {
            //when main acivity opened first
            dataAccess.update_app_opened_counter();
        }
        Log.d("Application_","activity_count " + activity_count);
    }
    /** Called when any activity of the application is started. */
    public void onActivityStarted(Activity activity) {
        // Every time when an activity is started
        Log.d("Application_","onActivityStarted "+ activity.getLocalClassName());
    }
    /** Called when any activity of the application is resumed from pause state. */
    public void onActivityResumed(Activity activity)
    {
        // Any exception is printed and ignored, so it does not leave this callback.
        try
        {
            // Time away is measured from the last pause of any activity; moving between activities
            // normally pauses and resumes within a second.
            c=Calendar.getInstance();
            APP_RESUME=c.getTime();
            if (APP_RESUME !=null && APP_PAUSE !=null)
            {
                long diff = APP_RESUME.getTime() - APP_PAUSE.getTime(); //result in millis
                // Whole seconds by integer division: a 1999 ms gap gives 1 and keeps the session,
                // while 2000 ms gives 2 and starts a new one.
                long seconds = diff / 1000 ;
                if (seconds>1) reset_start_time();
                Log.d("Application_","onActivityResumed :"+ seconds+" : "+ activity.getLocalClassName());

                // After more than 30 minutes away (for example 1860 s), brand selection and theme
                // are reset and MainActivity is started on top of the resumed activity, which is
                // then finished.
                if (seconds>1800)
                {
                    //destroy the instance of root activity of this application
                    Constants.NO_BRAND_SELECTED_FLAG=true;

                    if (loggedInUser != null)
                    {
                        USER_EMAIL = loggedInUser._email;
                        USER_TOKEN = loggedInUser._token;
                        USER_LANG = "en";
                        dataAccess.set_default_theme();
                        //recreate the flow to get APP in normal scratch
                    }

                    Intent i = new Intent(activity, MainActivity.class);
                    activity.startActivity(i);
                    activity.finish();
                }
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }
    /** Called when any activity of the application is paused. */
    public void onActivityPaused(Activity activity) {
        // Every time when an activity is paused
        c=Calendar.getInstance();
        // Read by onActivityResumed to measure the absence.
        APP_PAUSE = c.getTime();
        Log.d("Application_","onActivityPaused" + APP_PAUSE +" : "+activity.getLocalClassName());
    }

    /** Called when any activity of the application is stopped. */
    public void onActivityStopped(Activity activity) {
        // Every time when an activity is stopped
        Log.d("Application_","onActivityStopped "+ activity.getLocalClassName());

    }
    /** Called when any activity of the application is destroyed. */
    public void onActivityDestroyed(Activity activity) {
        //Every time when an activity is destroyed
        Log.d("Application_","onActivityDestroyed "+ activity.getLocalClassName());

    }
    /** Called when any activity of the application needs to save instance data. */
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
        Log.d("Application_","onActivitySaveInstanceState "+ activity.getLocalClassName());
    }

    /**
     * Starts a new measured session at the current time. The string is yyyy-MM-dd, a literal T,
     * HH:mm:ss.SSS and a literal Z, with both parts formatted in the device's default time zone.
     */
    public void reset_start_time()
    {
        c=Calendar.getInstance();
        APP_START_TIME=c.getTime();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf_time=new SimpleDateFormat("HH:mm:ss.SSS");
        APP_START_TIME_STRING = sdf.format(APP_START_TIME.getTime())+"T"+sdf_time.format(APP_START_TIME.getTime())+"Z";
        Log.d("myapplication_", "reset_start_time: "+APP_START_TIME_STRING);
    }

    /**
     * Sets the brand for the usage report and forces an upload even while in the foreground. The
     * new id is stored only if a brand was already selected, and the upload runs only if the
     * network was up at launch.
     */
    public void user_switched_brand(int brand_id)
    {
        try
        {
            if(!Constants.NO_BRAND_SELECTED_FLAG)
            {
                BRAND_ID =brand_id;
            }
            DONT_CHECK_BACKGROUND_FLAG=true;
            if (isNetConnected) update_app_spent_time();

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Takes the brand from the stored user. The finally block forces and requests an upload even
     * if that read fails; with no stored user, BRAND_ID keeps its old value and
     * update_app_spent_time sends nothing.
     */
    public void userLogout()
    {
        try
        {
            loggedInUser =db.getUser();
            BRAND_ID =loggedInUser._brand_id;
            DONT_CHECK_BACKGROUND_FLAG=true;

        } catch (Exception e) { e.printStackTrace(); }
        finally
        {
            DONT_CHECK_BACKGROUND_FLAG=true;
            update_app_spent_time();
        }
    }
    /**
     * Brand id sent with the usage report; 0 when no brand is selected.
     */
    private  int BRAND_ID = 0;

    /**
     * Reports usage with brand 0 if no brand is selected, otherwise with the stored user's brand.
     * It does not force the upload, so the task sends only if it finds the app in the background.
     */
    public void app_destroyed()
    {

        try
        {
            loggedInUser =db.getUser();
            if (Constants.NO_BRAND_SELECTED_FLAG)
                BRAND_ID =0;
            else
                BRAND_ID=loggedInUser._brand_id;
        }
        catch (Exception e) { e.printStackTrace(); }
        finally
        {
            update_app_spent_time();
        }
    }

    /**
     * Does nothing without a stored user, or when the last accepted upload was less than
     * REQ_TIME_THREADSHOULD seconds ago. For example, with calls 1.5 s apart the gap is 1 second,
     * so the second call is dropped.
     */
    public void update_app_spent_time()
    {

        //GET THE APP running flag. if in background, then upload values
        Log.d("Application_","app_destroyed 1");
        try
        {
            User loggedInUser =db.getUser();
            if(loggedInUser!= null )
            {
                Calendar c=Calendar.getInstance();
                APP_CLOSE_TIME =c.getTime();
                long diff = APP_CLOSE_TIME.getTime() - APP_LAST_REQ_TIME.getTime(); //result in millis
                long seconds = diff / 1000 ;

                if (seconds< REQ_TIME_THREADSHOULD)
                {
                    Log.d("Application_","app_destroyed 2 : "+ seconds);
                    return;
                }

                // The throttle clock moves forward even if the task later decides not to send.
                APP_LAST_REQ_TIME =c.getTime();

                // The task gets the Date objects as they are now; reset_start_time later assigns a
                // new Date instead of changing this one, so the snapshot holds.
                UpdateParameters task_params  =new UpdateParameters(APP_START_TIME_STRING,APP_CLOSE_TIME_STRING, APP_START_TIME, APP_CLOSE_TIME);
                new update_app_activity().execute(task_params);
            }

        } catch (Exception e) { e.printStackTrace(); }

    }

    public DatabaseHandler getDb() { return db;    }
    public DataAccess getDataAccess() { return dataAccess;  }

    public static synchronized Beautyforce getBeautyforce() { return beautyforce; }

    public static boolean isActivityVisible() {        return activityVisible;    }
    public static void activityResumed()        {        activityVisible = true;    }
    public static void activityPaused()         {        activityVisible = false;    }


    /**
     * Carries one upload's session start and close; the task reads only the Date fields and builds
     * the close string itself.
     */
    private static class  UpdateParameters {
        String start_time_string;
        String end_time_string;
        Date start_time;
        Date end_time;

        UpdateParameters(String start_param, String end_param, Date start_time,Date end_time) {
            this.start_time_string=start_param;
            this.end_time_string=end_param;
            this.start_time=start_time;
            this.end_time=end_time;
        }
    }
    /**
     * Runs off the main thread. If the app is in the background, or an upload was forced, it
     * starts a new session, logs the usage event and posts it. Every exception is printed and
     * swallowed, and the result is always null.
     */
    private class update_app_activity extends AsyncTask<UpdateParameters, String, String>
    {

        @Override
        protected String doInBackground(UpdateParameters ... args)
        {
            try
            {
                ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                boolean isInBackground;

                // Before API 21 the app counts as in the foreground when the top activity of the
                // most recent task belongs to this package.
                if (Build.VERSION.SDK_INT < 21) {
                    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                    Log.d("update_app_activity", taskInfo.size() + ", " + taskInfo.get(0).topActivity.getPackageName());

                    if (taskInfo.size() > 0
                            && PACKAGE_NAME.equals(taskInfo.get(0).topActivity.getPackageName()))
                    {
                        isInBackground = false;
                    }
                    else
                    {
                        isInBackground = true;
                    }
                }
                else
                {
                    // From API 21 the running process list is scanned for this package at
                    // foreground importance.
                    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                    if (processes != null)
                    {
                        Log.d("update_app_activity", "appProcesses not null");
                        // the last listed process decides whether the app counts as in the foreground
                        isInBackground = true;
                        for (ActivityManager.RunningAppProcessInfo process : processes) {
                            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName.equals(PACKAGE_NAME)) {
                                isInBackground = false;
                                Log.d("update_app_activity", "APP is in Foreground");
                            } else {
                                isInBackground = true;
                                Log.d("update_app_activity", "APP is in Background");
                            }
                        }
                    }
                    else
                    {
                        Log.d("update_app_activity", "appProcesses null");
                        isInBackground = true;
                    }
                }
                if (isInBackground || DONT_CHECK_BACKGROUND_FLAG)
                {
                    // Clearing the flag here makes a forced upload cover one send only.
                    DONT_CHECK_BACKGROUND_FLAG=false;
                    // A new session starts now, so the next report counts from this point.
                    reset_start_time();
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf_time=new SimpleDateFormat("HH:mm:ss.SSS");
                    String APP_CLOSE_TIME_STRING = sdf.format(args[0].end_time.getTime())+"T"+sdf_time.format(args[0].end_time.getTime())+"Z";
                    // Example: a start of 10:00:00.000 and a close of 10:05:30.500 give 330500 ms,
                    // sent as 330 active seconds.
                    long diff = args[0].end_time.getTime() - args[0].start_time.getTime();  //result in millis
                    int diff_sec = (int)diff/1000;
                    Log.d("diff_sec", "OnDestroy: " + diff_sec);
                    loggedInUser =db.getUser();

                    if (loggedInUser != null)
                    {
                        USER_EMAIL = loggedInUser._email;
                        USER_TOKEN = loggedInUser._token;
                        USER_LANG = "en";
                        dataAccess.logEvents("app_used","User used app for" + diff_sec, ""+BRAND_ID);
                    }

                    Log.d("update_app_activity", "doInBackground" + USER_EMAIL + ", " + USER_LANG);
                    // Posts the brand and the whole active seconds; a response status of 1 is only
                    // logged, and any other result is ignored.
                    BasicHttpClient httpClient = dataAccess.getHttpClient(Constants.BF_NEW_API_URL);
                    ParameterMap params = httpClient.newParams().add("brand_id", "" + BRAND_ID).add("active_seconds", String.valueOf(diff / 1000));

                    Log.d("app_used_counter", "active_seconds: "+ String.valueOf(diff / 1000) +" Brand_id : " + loggedInUser._brand_id + " sent Brand_id : " + BRAND_ID);

                    // Connect and read each wait up to 60 seconds, on the background thread.
                    httpClient.setConnectionTimeout(60 * 1000);
                    httpClient.setReadTimeout(60 * 1000);
                    try
                    {
                        HttpResponse httpResponse = httpClient.post(Constants.BF_APP_USED, params);
                        JSONObject jsonRes = new JSONObject( httpResponse.getBodyAsString());
                        if (jsonRes.getInt("status") == 1)
                        {
                            Log.d("update_app_activity", "status 1");

                        }
                        Log.d("update_app_activity", "" + httpResponse.getBodyAsString());

                    } catch (JSONException ex) { ex.printStackTrace(); }
                    catch (Exception e) { e.printStackTrace(); }
                }

            } catch (Exception e) { e.printStackTrace(); }

            return null;
        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            Log.d("update_app_activity", "onPostExecute");
        }

    }

    /**
     * Wraps the whole string in one span with the normal typeface; SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * text later inserted at either end outside the span. It shares its name with the field, which
     * Java allows because methods and fields are separate namespaces.
     */
    public static SpannableString FONT_NORMAL(String title)
    {
        CustomTFSpan cdsSpan = new CustomTFSpan(FONT_NORMAL);
        SpannableString cdsSpannableString = new SpannableString(title);
        cdsSpannableString.setSpan(cdsSpan, 0, cdsSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return cdsSpannableString;
    }

    /**
     * Same as FONT_NORMAL(String) but with the title typeface.
     */
    public static SpannableString FONT_TITLE(String name)
    {
        CustomTFSpan cdsSpan = new CustomTFSpan(FONT_TITLE);
        SpannableString cdsSpannableString = new SpannableString(name);
        cdsSpannableString.setSpan(cdsSpan, 0, cdsSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return cdsSpannableString;
    }

    /**
     * Incremented on each activity creation.
     */
    private int activity_count=0;
}
