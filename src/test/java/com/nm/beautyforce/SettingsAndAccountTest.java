/*
 * Tests the logged-in settings: option switches, the live help and invite rows, store and legal
 * links, brand colours on notification settings, profile edits and photo, and logout from three
 * places. Server data is changed with serverData and setServerData before logging in. The stored
 * user is then polled through user() until the app's saved values change. Logout runs until the
 * app calls System.exit, which a temporary security manager turns into an exception.
 * assertLoggedOut then checks the database, the server token and the restart alarm.
 */
package com.nm.beautyforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.turbomanage.httpclient.BasicHttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.security.Permission;

public class SettingsAndAccountTest extends AppTest {

    static User user() {
        // Reads the stored user through the DatabaseHandler singleton on every call, so polls see
        // fresh values and null after logout.
        return DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).getUser();
    }

    /** The drawer's Options row opens the options page in the drawer. */
    static View options(MainActivity main) {
        click(main.findViewById(R.id.options_button_row));
        // The options page is the fragment tagged rightDrawerFragment.
        return main.getFragmentManager().findFragmentByTag("rightDrawerFragment").getView();
    }

    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        // Unlike row(), this climbs to the first clickable ancestor, not the first with a click
        // listener.
        click(v);
    }

    @Test
    public void optionSwitchesAreSavedAndApplied() throws Exception {
        JSONObject data = serverData();     // the stylist has watched the whole seminar
        // users[1] is the stylist entry; 150 and 185 seconds match the 2:30 and 3:05 lesson
        // lengths, so the seminar counts as fully watched.
        data.getJSONArray("users").getJSONObject(1).put("watched", new JSONObject().put("lesson:1001", 150).put("lesson:1002", 185));
        setServerData(data);
        MainActivity main = library("stylist@example.com", "stylist123");
        View library = main.findViewById(R.id.fragment_place_holder);
        clickText(library, "Education");
        clickText(library, "Colour basics");
        assertNull("a watched seminar is hidden", find(library, "Balayage Essentials"));
        View page = options(main);
        // The invite row stays hidden for the stylist; the sales account below does see it.
        assertEquals(View.GONE, page.findViewById(R.id.invite_manager_button_row).getVisibility());
        page.findViewById(R.id.showsubtitleSwitch).performClick();     // a Switch has no click listener: performClick is false
        // Each switch is saved asynchronously, so the stored flag is polled until it turns 1.
        waitFor("subtitles saved", () -> user()._showsubtitle == 1);
        page.findViewById(R.id.showwatchedSwitch).performClick();
        waitFor("watched videos saved", () -> user()._showwatched == 1);
        click(page.findViewById(R.id.settings_close_button));
        // Back in the library, the watched seminar is listed again, and its player now shows the
        // subtitle control.
        clickText(library, "Library");
        clickText(library, "Colour basics");
        clickText(library, "Balayage Essentials");
        SeminarPlayer player = nextActivity(main, SeminarPlayer.class);
        assertEquals(View.VISIBLE, player.findViewById(R.id.current_subtitle_lang).getVisibility());
    }

    @Test
    public void liveHelpRowFollowsTheAppSetting() throws Exception {
        JSONObject data = serverData();
        // With chat support off in the app settings, the options page hides the live help row once
        // the settings load.
        data.getJSONObject("app_settings").put("is_chatsupport", 0);
        setServerData(data);
        View page = options(library("stylist@example.com", "stylist123"));
        waitFor("live help hidden", () -> page.findViewById(R.id.livehelp_button_row).getVisibility() == View.GONE);
    }

    @Test
    public void salesRepresentativeInvitesAManager() throws Exception {
        MainActivity main = library("fbuser@example.com", "fbuser123");
        // The fbuser account is the one whose options page shows the invite row.
        click(options(main).findViewById(R.id.invite_manager_button_row));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri url = browser.getData();
        // The browser URL carries the user's id and token as query parameters.
        assertEquals(String.valueOf(user()._user_id), url.getQueryParameter("user_id"));
        assertEquals(user()._token, url.getQueryParameter("token"));
        // Opening the URL against the test server returns the page for the signed-in account.
        try (java.io.InputStream in = new URL(url.toString()).openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("Signed in as Sophie Martin"));
        }
    }

    @Test
    public void rateTheAppOpensTheStore() {
        MainActivity main = library("stylist@example.com", "stylist123");
        click(options(main).findViewById(R.id.rate_playstore_button_row));
        // Rating opens the store's market link for the app's package.
        assertEquals("market://details?id=com.nm.beautyforce", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void termsFromTheDrawerAndPrivacyFromTheOptions() {
        MainActivity main = library("stylist@example.com", "stylist123");
        click(main.findViewById(R.id.terms_button_text));
        TermsActivity terms = nextActivity(main, TermsActivity.class);
        // Both pages load their text into a WebView with a base URL; the loaded data is searched
        // for the heading.
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.termsData)).getLastLoadDataWithBaseURL().data.contains("TERMS AND CONDITIONS"));
        click(options(main).findViewById(R.id.privacy_button_row));
        PrivacyActivity privacy = nextActivity(main, PrivacyActivity.class);
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.policyData)).getLastLoadDataWithBaseURL().data.contains("Privacy Policy"));
    }

    @Test
    public void notificationSettingsShowInTheBrandTheme() throws Exception {
        JSONObject data = serverData();
        // Only the settings background colour is given for the first brand.
        data.getJSONArray("brands").getJSONObject(0).put("colors", new JSONObject().put("settings_and_notification_settings_page_background", "#123456"));
        setServerData(data);
        MainActivity main = library("stylist@example.com", "stylist123");
        click(main.findViewById(R.id.notifications_button_row));
        View page = main.getFragmentManager().findFragmentByTag("notificationsSettingsFragment").getView();
        // #123456 is read as an opaque colour, 0xFF123456.
        assertEquals(0xFF123456, ((ColorDrawable) page.findViewById(R.id.notifications_page_layout).getBackground()).getColor());
    }

    @Test
    public void profileEditsNamesAndEmail() {
        MainActivity main = library("stylist@example.com", "stylist123");
        click(main.findViewById(R.id.profile_layout));
        ProfileActivity profile = nextActivity(main, ProfileActivity.class);
        ((TextView) profile.findViewById(R.id.profile_fname_field)).setText("Juliette");
        ((TextView) profile.findViewById(R.id.profile_lname_field)).setText("Roy");
        ((TextView) profile.findViewById(R.id.profile_email_field)).setText("juliette.roy@example.com");
        click(profile.findViewById(R.id.profile_save_button));
        // The names are saved at once, while the new email brings up a confirmation dialog.
        waitFor("names saved", () -> user()._firstname.equals("Juliette") && user()._lastname.equals("Roy"));
        waitFor("email confirmation asked", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && profile.getString(R.string.check_email_and_confirm).contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The new address is kept as _updatedemail.
        assertEquals("juliette.roy@example.com", user()._updatedemail);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the dialog closes the profile screen.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void profileRefusesAnEmailInUse() {
        MainActivity main = library("stylist@example.com", "stylist123");
        click(main.findViewById(R.id.profile_layout));
        ProfileActivity profile = nextActivity(main, ProfileActivity.class);
        ((TextView) profile.findViewById(R.id.profile_email_field)).setText("manager@example.com");
        click(profile.findViewById(R.id.profile_save_button));
        // An address that belongs to another account is refused with a toast; the screen stays
        // open and _updatedemail is left unchanged.
        waitFor("the refusal", () -> profile.getString(R.string.Error_processing_your_request).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isFinishing());
        assertNotEquals("manager@example.com", user()._updatedemail);
    }

    @Test
    public void profilePhotoIsUploadedAndDeleted() throws Exception {
        MainActivity main = library("stylist@example.com", "stylist123");
        click(main.findViewById(R.id.profile_layout));
        ProfileActivity profile = nextActivity(main, ProfileActivity.class);
        View delete = profile.findViewById(R.id.profile_delete_photo_text);
        // With no photo yet, the delete link is hidden.
        assertEquals(View.GONE, delete.getVisibility());
        click(profile.findViewById(R.id.profile_activity_picture));
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(profile.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 PNG is written to the cache and returned as the picked file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker result goes back to the profile with the file URI as its data.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload sets the stored path under the server's media folder and shows the delete
        // link.
        waitFor("photo uploaded", () -> user()._profilepicturepath.endsWith("/media/profile_2_1.png") && delete.getVisibility() == View.VISIBLE);
        click(delete);
        // Deleting clears the stored path to empty and hides the link again.
        waitFor("photo deleted", () -> user()._profilepicturepath.isEmpty() && delete.getVisibility() == View.GONE);
    }

    // ------------------------------------------------------------------ log out

    /** Confirms the logout and runs the app until its System.exit, which is stopped here. */
    static void confirmLogout() {
        SecurityManager before = System.getSecurityManager();
        // The temporary security manager allows every permission and turns only System.exit into
        // an exception that carries its status.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("System.exit(" + status + ")"); }
        });
        try {
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            // The condition never holds; the wait is left by the exit exception.
            waitFor("the app's exit", () -> false);
        } catch (SecurityException exit) {
            // Exit status 0 is required.
            assertEquals("System.exit(0)", exit.getMessage());
        } finally {
            // The earlier security manager is put back even when the assertion fails.
            System.setSecurityManager(before);
        }
    }

    /** The stored user is gone, the server no longer takes the user's token, the app restarts on the landing page. */
    static void assertLoggedOut(User was) throws Exception {
        assertNull(user());
        BasicHttpClient client = new BasicHttpClient(Constants.BF_NEW_API_URL);
        client.addHeader("X-Api-UserEmail", was._email);
        client.addHeader("X-Api-Key", was._token);
        // A request with the old email and token must now get 401 from the user data endpoint.
        assertEquals(401, client.post(Constants.BF_GET_USERS_DATA, client.newParams()).getStatus());
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // The restart is scheduled through AlarmManager; the Intent saved in its pending operation
        // builds the new MainActivity.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        MainActivity landing = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The landing frame with the create-account and login buttons is visible again.
        assertEquals(View.VISIBLE, landing.findViewById(R.id.create_login_account_frame).getVisibility());
    }

    @Test
    public void logoutFromTheDrawer() throws Exception {
        MainActivity main = library("stylist@example.com", "stylist123");
        View library = main.findViewById(R.id.fragment_place_holder);
        clickText(library, "Communications");
        clickText(library, "Colour chart");
        // Opening the document downloads it to the media directory, which must be emptied by
        // logout.
        File pdf = new File(Utils.getInstance().getMediaDirectoryPath(main), "beauty-force-202.pdf");
        waitFor("the document downloaded", pdf::exists);
        User was = user();
        click(main.findViewById(R.id.logout_button_row));
        confirmLogout();
        assertLoggedOut(was);
        assertFalse("downloads removed", pdf.exists());
    }

    @Test
    public void logoutFromTheOptions() throws Exception {
        MainActivity main = library("stylist@example.com", "stylist123");
        User was = user();
        // The options page has its own logout link.
        click(options(main).findViewById(R.id.logout_button_text));
        confirmLogout();
        assertLoggedOut(was);
    }

    @Test
    public void logoutFromTheBrandChooser() throws Exception {
        Activity chooser = logIn("manager@example.com", "manager123");
        User was = user();
        // On the brand chooser, the settings image leads to the logout confirmation.
        click(chooser.findViewById(R.id.setting_img));
        confirmLogout();
        assertLoggedOut(was);
    }
}
