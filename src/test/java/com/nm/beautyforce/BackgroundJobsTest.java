package com.nm.beautyforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Date;

public class BackgroundJobsTest extends AppTest {

    /** Moves the app's readings of the clock back, as if that much time had passed since. */
    static void timePasses(Activity activity, long ms, String... readings) throws Exception {
        for (String name : readings) {
            Field f = field(Beautyforce.class, name);
            f.set(activity.getApplication(), new Date(((Date) f.get(activity.getApplication())).getTime() - ms));
        }
    }

    @Test
    public void openingAndUseOfTheAppAreReported() throws Exception {
        MainActivity main = library("stylist@example.com", "stylist123");
        waitFor("the opening reported", () -> serverUser("stylist@example.com").optInt("app_opened") == 1);
        // the user leaves the app
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(main.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        timePasses(main, 60_000, "APP_START_TIME", "APP_LAST_REQ_TIME");
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        waitFor("the use reported for the brand", () -> serverUser("stylist@example.com").optJSONObject("app_used") != null);
        assertTrue(serverUser("stylist@example.com").optJSONObject("app_used").optInt("1") >= 60);
    }

    @Test
    public void refreshedPushTokenIsStoredAndSent() {
        MainActivity main = library("stylist@example.com", "stylist123");
        main.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE).edit().putString("token", "refreshed-token").commit();
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        waitFor("the token sent", () -> "refreshed-token".equals(serverUser("stylist@example.com").optJSONObject("device").optString("fcm_token")));
        assertEquals("refreshed-token", SettingsAndAccountTest.user()._fcm_token);
    }

    static void network(Context context, boolean up) {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginWaitsForTheNetworkToComeBack() {
        MainActivity main = startApp().get();
        network(main, false);
        click(main.findViewById(R.id.index_login_btn));
        View form = main.getFragmentManager().findFragmentByTag("loginFragment").getView();
        ((TextView) form.findViewById(R.id.enter_email)).setText("stylist@example.com");
        ((TextView) form.findViewById(R.id.enter_password)).setText("stylist123");
        click(form.findViewById(R.id.login_button));
        assertEquals(View.VISIBLE, form.findViewById(R.id.offline_banner_container).getVisibility());
        network(main, true);
        assertEquals(View.GONE, form.findViewById(R.id.offline_banner_container).getVisibility());
        click(form.findViewById(R.id.login_button));
        waitFor("the library", () -> shadowOf(main).peekNextStartedActivity() != null);
    }

    @Test
    public void drawerStartedOfflineTakesUpTheNetworkWhenItIsBack() throws Exception {
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(chooseBrand(logIn("manager@example.com", "manager123"), 1));
        network(RuntimeEnvironment.getApplication(), false);
        MainActivity main = startApp().get();       // the app starts again, offline
        waitFor("the drawer", () -> quiet() && main.findViewById(R.id.options_button_row) != null);
        click(main.findViewById(R.id.options_button_row));
        click(main.findViewById(R.id.settings_close_button));     // back from the options: the drawer's view is made anew
        int before = requests("bf_get_user_brand");
        network(main, true);
        ViewGroup brands = main.findViewById(R.id.brand_list_container);
        waitFor("the drawer's brands", () -> quiet() && brands.getChildCount() == 2);
        assertEquals("brand lists asked for", before + 1, requests("bf_get_user_brand"));
        click(brands.getChildAt(0));
        waitFor("the brand stored", () -> quiet() && serverUser("manager@example.com").optInt("brand_id") == 1);
        int tokens = requests("bf_setup_fcm");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor("the push token sent on resume", () -> quiet() && requests("bf_setup_fcm") > tokens);
    }

    /** How many requests to the endpoint the server has had. */
    private static int requests(String endpoint) {
        return serverCalls().split(endpoint, -1).length - 1;
    }

    @Test
    public void afterHalfAnHourAwayTheBrandChooserComesBack() throws Exception {
        MainActivity main = chooseBrand(logIn("manager@example.com", "manager123"), 0);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        // 31 minutes pass
        timePasses(main, 31 * 60_000, "APP_PAUSE");
        Utils.getInstance().saveIntoSharedPReferences(main, System.currentTimeMillis() - 31 * 60_000);
        instrumentation.callActivityOnResume(main);
        assertTrue(main.isFinishing());
        MainActivity restarted = nextActivity(main, MainActivity.class);
        assertTrue(restarted.isFinishing());
        nextActivity(restarted, SelectBrand_activity.class);
    }
}
