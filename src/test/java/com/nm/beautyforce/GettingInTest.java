package com.nm.beautyforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

/** Getting in. */
public class GettingInTest extends AppTest {

    @Test
    public void landingPageOffersEveryWayIn() {
        MainActivity main = startApp().get();
        assertNull(Beautyforce.getBeautyforce().getDb().getUser());
        assertEquals(Arrays.asList("Continue with Facebook", "or", "Create account", "Login", "Need help? Chat with us"),
                texts(main.getWindow().getDecorView()));
        DrawerLayout drawer = main.findViewById(R.id.main_activity_rel_lay);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
    }

    @Test
    public void emailLoginStoresUserAndOpensLibraryOrBrandChooser() throws Exception {
        Activity next = logIn("stylist@example.com", "stylist123");
        assertEquals("stylist@example.com", Beautyforce.getBeautyforce().getDb().getUser()._email);
        waitFor("the library", () -> next.getFragmentManager().findFragmentById(R.id.fragment_place_holder) instanceof LibraryFragment);
        assertTrue(texts(next.getWindow().getDecorView()).contains("Education"));

        Activity chooser = logInAgain("manager@example.com", "manager123");
        assertTrue(chooser instanceof SelectBrand_activity);
        assertEquals(2, Beautyforce.getBeautyforce().getDb().getUser()._access_to_other_brands);
    }

    @Test
    public void loginAnswersUnknownUserWrongPasswordBlockedAccount() {
        View form = loginForm(startApp().get());
        View button = form.findViewById(R.id.login_button);
        type(form, R.id.enter_email, "not-an-email");
        type(form, R.id.enter_password, "x");
        assertFalse(button.isEnabled());

        assertEquals(string(R.string.User_Not_Found), loginAnswer(form, "nobody@example.com", "x"));
        assertEquals(string(R.string.email_password_not_match), loginAnswer(form, "stylist@example.com", "wrong"));
        assertEquals(string(R.string.account_has_blocked), loginAnswer(form, "blocked@example.com", "blocked123"));
        assertNull(Beautyforce.getBeautyforce().getDb().getUser());
    }

    @Test
    public void forgotPasswordSendsResetLinkForKnownEmailOnly() {
        View form = loginForm(startApp().get());
        assertEquals(string(R.string.password_reset_link_emailed), resetAnswer(form, "stylist@example.com"));
        assertEquals(string(R.string.Unable_to_process), resetAnswer(form, "nobody@aurore-coiffure.ca"));   // a form the login takes
    }

    @Test
    public void facebookLoginThroughTheSdkKnownIdLogsInNewIdRegistersUnder16IsRefused() throws Exception {
        MainActivity main = startApp().get();
        facebookLogin(main, "40004");                   // under 16
        AlertDialog refused = nextDialog(null);
        assertEquals(string(R.string.This_app_is_only_open_to_people_over_16_years_old_The_account_could_not_be_created),
                shadowOf(refused).getMessage().toString());
        click(refused.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(AccessToken.getCurrentAccessToken());

        facebookLogin(main, "30003");                   // email registered without Facebook
        AlertDialog wrong = nextDialog(refused);
        assertEquals(string(R.string.email_password_not_match), shadowOf(wrong).getMessage().toString());
        wrong.dismiss();
        assertNull(Beautyforce.getBeautyforce().getDb().getUser());

        facebookLogin(main, "20002");
        waitFor("the business search", () -> fragment(main, "reg_selectBusinessFragment") != null);
        assertEquals(1, main.register_fb);
        String calls = serverCalls();      // the person under 16 never reached the server
        assertTrue(calls.contains("fb_id=20002") && !calls.contains("=40004") && !calls.contains("emma@example.com"));

        facebookLogin(main, "10001");
        waitFor("the restart after login", () -> shadowOf(main).peekNextStartedActivity() != null);
        MainActivity home = nextActivity(main, MainActivity.class);
        waitFor("the library", () -> texts(home.findViewById(R.id.library_container)).size() > 0);
        assertEquals("10001", Beautyforce.getBeautyforce().getDb().getUser().facebook_id);
    }

    @Test
    public void registerByEmailThroughAllStepsLogsIn() throws Exception {
        MainActivity main = startApp().get();
        click(main.findViewById(R.id.index_create_account_btn));
        addUnlistedBusiness(main);          // the user changes their mind and goes back to the search with the Back key,
        main.getFragmentManager().popBackStackImmediate();      // which pops the fragments as Android's Activity.onBackPressed does
        main.getFragmentManager().popBackStackImmediate();      // (Robolectric's only finishes the activity)
        View search = fragment(main, "reg_selectBusinessFragment").getView();
        ViewGroup found = search.findViewById(R.id.location_list_container);
        type(search, R.id.enter_location, "Salon");
        waitFor("five salons", () -> found.getChildCount() == 5);
        type(search, R.id.enter_location, "Academy");
        waitFor("the academy", () -> found.getChildCount() == 1);
        click(found.getChildAt(0));
        tap(search.findViewById(R.id.selectBusiness_next_btn));

        View account = personalSteps(main);
        type(account, R.id.enter_email, "stylist@example.com");
        tap(account.findViewById(R.id.createaccount_btn));
        AlertDialog exists = nextDialog(null);
        assertEquals(string(R.string.Already_Account), shadowOf(exists).getMessage().toString());
        exists.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        type(account, R.id.enter_email, "nina@example.com");
        tap(account.findViewById(R.id.createaccount_btn));
        choosePassword(main, "nina123");
        assertEquals("Academy of Hair Design", Beautyforce.getBeautyforce().getDb().getUser()._school_name);
    }

    @Test
    public void registerWithUnlistedBusinessCreatesItAndLogsIn() throws Exception {
        MainActivity main = startApp().get();
        click(main.findViewById(R.id.index_create_account_btn));
        addUnlistedBusiness(main);

        View account = personalSteps(main);
        type(account, R.id.enter_email, "owner@example.com");
        tap(account.findViewById(R.id.createaccount_btn));
        choosePassword(main, "owner123");
        User user = Beautyforce.getBeautyforce().getDb().getUser();
        assertEquals("Studio Nova", user._salon_name);
        assertEquals(1, user._salongroup);
        JSONArray businesses = serverData().getJSONArray("locations");
        assertEquals("Queen Street West", businesses.getJSONObject(businesses.length() - 1).getString("street_address"));   // not the county
    }

    @Test
    public void liveChatShowsVisitorNameAndEmail() {
        MainActivity main = startApp().get();
        click(main.findViewById(R.id.live_chat_block1));
        assertEquals(Build.BRAND + " (" + Build.MODEL + ")", chatVisitor(main));
        chatOpens(main, loginForm(main));
        MainActivity signUp = startApp().get();
        click(signUp.findViewById(R.id.index_create_account_btn));
        chatOpens(signUp, fragment(signUp, "reg_selectBusinessFragment").getView());

        MainActivity home = (MainActivity) logIn("stylist@example.com", "stylist123");
        waitFor("the drawer", () -> home.findViewById(R.id.livehelp_button_row) != null);
        click(home.findViewById(R.id.menu_button));
        click(home.findViewById(R.id.livehelp_button_row));
        assertEquals("Julie Gagnon\nstylist@example.com", chatVisitor(home));
    }

    @Test
    public void fourQuickTapsSwitchServerAndTheChoiceIsReadBackAtNextStart() {
        MainActivity main = startApp().get();
        View hidden = main.findViewById(R.id.button_for_changing_server_url);
        assertEquals(View.VISIBLE, hidden.getVisibility());
        for (int i = 0; i < 4; i++) click(hidden);
        assertEquals(Constants.DEVELOPMENT, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(Constants.DEVELOPMENT + "api/v2/", Constants.BF_NEW_API_URL);

        Constants.changeServer(1);          // a new process starts on the default
        MainActivity next = startApp().get();
        assertEquals(Constants.DEVELOPMENT + "api/v2/", Constants.BF_NEW_API_URL);
        View again = next.findViewById(R.id.button_for_changing_server_url);
        for (int i = 0; i < 4; i++) click(again);
        assertEquals(Constants.PRODUCTION, next.getPreferences(Context.MODE_PRIVATE).getString("SERVER_STATE", ""));
    }

    // ------------------------------------------------------------------ helpers

    /** "Can't find" the business on the search: adds Studio Nova at the first address found for Queen Street; Next. */
    private static void addUnlistedBusiness(MainActivity main) {
        View search = fragment(main, "reg_selectBusinessFragment").getView();
        TextView location = search.findViewById(R.id.enter_location);
        for (char c : "Studio Nova".toCharArray()) location.append(String.valueOf(c));
        waitFor("the can't-find link", () -> search.findViewById(R.id.find_buisness_location_layout).getVisibility() == View.VISIBLE);
        click(search.findViewById(R.id.find_buisness_location_layout));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.matrix_buisness_layout));

        View add = fragment(main, "addmatrixBuisnessFragment").getView();
        type(add, R.id.buisness_name, "Nova");
        type(add, R.id.buisness_address, "Queen Street");
        ViewGroup places = add.findViewById(R.id.google_location_list_container);
        waitFor("address suggestions", () -> places.getChildCount() > 0);
        click(places.getChildAt(0));
        AddMatrixBuisnessFragment place = (AddMatrixBuisnessFragment) fragment(main, "addmatrixBuisnessFragment");
        waitFor("the place's details", () -> !place.selectedPastalCode.isEmpty());
        assertFalse(add.findViewById(R.id.add_matrix_Business_next_btn).isEnabled());     // name too short
        type(add, R.id.buisness_name, "Studio Nova");
        tap(add.findViewById(R.id.add_matrix_Business_next_btn));
    }

    private static String string(int id) {
        return Beautyforce.getBeautyforce().getString(id);
    }

    /** A click on a button the screen enables only when its input is complete. */
    private static void tap(View button) {
        assertTrue("disabled: " + button, button.isEnabled());
        click(button);
    }

    private static Fragment fragment(Activity main, String tag) {
        return main.getFragmentManager().findFragmentByTag(tag);
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static View loginForm(MainActivity main) {
        click(main.findViewById(R.id.index_login_btn));
        return fragment(main, "loginFragment").getView();
    }

    /** Waits for a dialog other than {@code before} to show a message (the loader dialog has none). */
    private static AlertDialog nextDialog(AlertDialog before) {
        waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !TextUtils.isEmpty(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String loginAnswer(View form, String email, String password) {
        type(form, R.id.enter_email, email);
        type(form, R.id.enter_password, password);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(form.findViewById(R.id.login_button));
        AlertDialog answer = nextDialog(before);
        answer.dismiss();
        return shadowOf(answer).getMessage().toString();
    }

    private static String resetAnswer(View form, String email) {
        type(form, R.id.enter_email, email);
        click(form.findViewById(R.id.forgot_password_text));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.confirmation_pasword_reset_link), shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog answer = nextDialog(confirm);
        answer.dismiss();
        return shadowOf(answer).getMessage().toString();
    }

    /** Taps "Continue with Facebook" with no one signed in to Facebook; Facebook's own login screen (FacebookActivity)
     *  can't run here: the SDK gets its result as Android delivers it, the person of that id signed in (token from data.json). */
    private static void facebookLogin(MainActivity main, String id) throws Exception {
        LoginManager.getInstance().logOut();
        click(main.findViewById(R.id.facebook_layout));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        Parcelable request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token-" + id, FacebookSdk.getApplicationId(), id,
                Arrays.asList("public_profile", "email"), null, AccessTokenSource.WEB_VIEW, null, null, null);
        Method result = Class.forName("com.facebook.login.LoginClient$Result")      // the SDK's own, package-private
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
    }

    /** Date of birth, terms and privacy policy (read to the end), then the name and email form. */
    private static View personalSteps(MainActivity main) throws Exception {
        View dob = fragment(main, "reg_dobFragment").getView();
        ((DatePicker) dob.findViewById(R.id.regdob_datepicker)).updateDate(1990, 4, 12);
        tap(dob.findViewById(R.id.regdob_next_button));
        chatOpens(main, fragment(main, "reg_tncFragment").getView());
        readToEnd(fragment(main, "reg_tncFragment").getView(), R.id.termsScroller, R.id.regtnc_next_button);
        readToEnd(fragment(main, "reg_pnpFragment").getView(), R.id.privacyScroller, R.id.regpnp_next_button);
        View account = fragment(main, "reg_createacFragment").getView();
        chatOpens(main, account);
        type(account, R.id.enter_fname, "Nina");
        type(account, R.id.enter_lname, "Simard");
        return account;
    }

    /** Scrolls the page to its end; the scroll reaches the fragment's listener as a frame would deliver it. */
    private static void readToEnd(View page, int scrollerId, int nextId) throws Exception {
        ScrollView scroller = page.findViewById(scrollerId);
        scroller.getChildAt(0).setMinimumHeight(4000);      // the rendered text (a WebView has no content height here)
        click(page.findViewById(nextId));
        assertEquals(string(R.string.Please_scroll_down_to_bottom), ShadowToast.getTextOfLatestToast());
        scroller.scrollTo(0, 4000);
        Method frame = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        frame.setAccessible(true);
        frame.invoke(scroller.getViewTreeObserver());
        click(page.findViewById(nextId));
    }

    private static void choosePassword(MainActivity main, String password) {
        waitFor("the password step", () -> fragment(main, "reg_passworedFragment") != null);
        View step = fragment(main, "reg_passworedFragment").getView();
        type(step, R.id.regpassword_enter_password, password);
        tap(step.findViewById(R.id.createpassword_btn));
        waitFor("the login after registration", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Taps the screen's "Need help? Chat with us" link: the chat opens. */
    private static void chatOpens(MainActivity main, View screen) {
        click(screen.findViewById(R.id.live_chat_txt));
        assertEquals(Build.BRAND + " (" + Build.MODEL + ")", chatVisitor(main));
    }

    private static String chatVisitor(Activity from) {
        Activity chat = nextActivity(from, ZopimChatActivity.class);
        return String.join("\n", texts(chat.getWindow().getDecorView())).trim();
    }
}
