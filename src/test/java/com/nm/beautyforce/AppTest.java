package com.nm.beautyforce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;


/** Runs the app as Android starts it (the manifest's Beautyforce application, then MainActivity)
 *  against the replacement server (see AppRunner). */
@RunWith(AppRunner.class)
public abstract class AppTest {

    /** Waits for the app's background work, running the main looper meanwhile. */
    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the app as the launcher does; the user has granted the storage permission it asks for. */
    static ActivityController<MainActivity> startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static <T extends Activity> T nextActivity(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    /** Builds the activity of that type that the app started from the screen. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(type.getName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertTrue("no " + type.getSimpleName() + " started", next != null);
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Logs in through the landing page's Login form; returns the screen the app goes to next. */
    static Activity logIn(String email, String password) {
        ActivityController<MainActivity> landing = startApp();
        MainActivity main = landing.get();
        click(main.findViewById(R.id.index_login_btn));
        View form = main.getFragmentManager().findFragmentByTag("loginFragment").getView();
        ((TextView) form.findViewById(R.id.enter_email)).setText(email);
        ((TextView) form.findViewById(R.id.enter_password)).setText(password);
        click(form.findViewById(R.id.login_button));
        waitFor("the screen after login", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        Class<? extends Activity> type = next.getComponent().getClassName().endsWith("SelectBrand_activity")
                ? SelectBrand_activity.class : MainActivity.class;
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        if (main.isFinishing()) landing.pause().stop().destroy();   // as Android ends the finished landing page
        return screen;
    }

    /** Logs in and, for a user of several brands, picks the first brand; returns the screen showing the library. */
    static MainActivity library(String email, String password) {
        Activity next = logIn(email, password);
        MainActivity main = next instanceof MainActivity ? (MainActivity) next : chooseBrand(next, 0);
        waitFor("the library", () -> texts(main.getWindow().getDecorView()).contains("Communications"));
        return main;
    }

    /** Logs in as someone else as on a fresh install: no stored user, a new process (earlier screens receive nothing). */
    static Activity logInAgain(String email, String password) throws Exception {
        DatabaseHandler db = Beautyforce.getBeautyforce().getDb();
        db.deleteUser(db.getUser());
        setStatic(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);
        return logIn(email, password);
    }

    /** Picks a brand on the brand chooser (its place in the list); returns the home screen once it shows the library. */
    static MainActivity chooseBrand(Activity chooser, int index) {
        ViewGroup brands = chooser.findViewById(R.id.brand_list_container);
        waitFor("the brand list", () -> brands.getChildCount() > index);
        click(brands.getChildAt(index));
        waitFor("the home screen", () -> shadowOf(chooser).peekNextStartedActivity() != null);
        MainActivity main = nextActivity(chooser, MainActivity.class);
        waitFor("the library", () -> texts(main.findViewById(R.id.library_container)).size() > 0);
        return main;
    }

    static void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every visible text under the view (none while the view is not there yet). */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) return out;   // null: not shown yet
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    /** The visible text view that shows exactly the text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** No thread runs the app's code or an AsyncTask (the Facebook SDK's own tasks wait forever here), and
     *  nothing is due on the main looper. */
    static boolean quiet() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
            for (StackTraceElement frame : thread.getValue())
                if (thread.getKey() != Thread.currentThread() && (frame.getClassName().startsWith("com.nm.beautyforce.")
                        || frame.getClassName().startsWith("android.os.AsyncTask"))) return false;
        return shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** The requests the running server got, each its path and parameters. */
    static String serverCalls() {
        return server("calls");
    }

    /** A copy of the running server's data. */
    static JSONObject serverData() {
        try {
            return new JSONObject(server("data"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of a field of the running server (it runs outside Robolectric's sandbox, see AppRunner). */
    private static String server(String name) {
        try {
            Object server = field(ClassLoader.getSystemClassLoader().loadClass(AppRunner.class.getName()), "server").get(null);
            synchronized (server) {
                return field(server.getClass(), name).get(server).toString();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's record of the user, to see what the app reported where nothing in the app reads it back. */
    static JSONObject serverUser(String email) {
        JSONArray users = serverData().optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.optJSONObject(i).optString("email").equals(email)) return users.optJSONObject(i);
        }
        return null;
    }

    /** Replaces the running server's data with an edited copy from serverData(). */
    static void setServerData(JSONObject data) throws Exception {
        Object server = field(ClassLoader.getSystemClassLoader().loadClass(AppRunner.class.getName()), "server").get(null);
        Field f = field(server.getClass(), "data");
        synchronized (server) {
            f.set(server, f.getType().getConstructor(String.class).newInstance(data.toString()));
        }
    }

    static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The app keeps singletons in static fields; Robolectric gives each test a new Application. */
    @After
    public void resetAppStatics() throws Exception {
        // the app's requests still running would reach the next test's server, whose 401 logs the app out (System.exit)
        waitFor("the app's background work", () -> Thread.getAllStackTraces().entrySet().stream()
                .noneMatch(t -> t.getKey() != Thread.currentThread() && Arrays.stream(t.getValue())
                        .anyMatch(f -> f.getClassName().startsWith("com.nm.beautyforce."))));
        setStatic(DataAccess.class, "instance", null);
        setStatic(DatabaseHandler.class, "instance", null);
        setStatic(Utils.class, "instance", null);           // it keeps the first test's folders
        if (FacebookSdk.isInitialized()) AccessToken.setCurrentAccessToken(null);   // the SDK keeps who is signed in to Facebook
        setStatic(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);   // else old screens keep receiving
        Constants.NO_BRAND_SELECTED_FLAG = true;
        Constants.IS_ONLINE = false;
        Constants.NOTIFICATION_FLAG = false;
        Constants.LOAD_NEWS_FLAG = false;
        Constants.changeServer(1);
    }

    /** From here on the app's network calls on this thread, its main thread, fail as Android fails them (see AppRunner). */
    static void mainThreadRefusesNetwork() throws Exception {
        setStatic(ClassLoader.getSystemClassLoader().loadClass(AppRunner.class.getName()), "mainThread", Thread.currentThread());
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }
}
