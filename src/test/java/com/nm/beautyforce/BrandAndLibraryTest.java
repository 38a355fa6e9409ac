/*
 * Drives the app end to end under Robolectric to check brand choice, the home screen header and
 * drawer, and the library's menus, search, homework and favourites tabs. Each test logs in through
 * the real screens and reads what is shown as lists of texts, then polls with waitFor until
 * asynchronous loads finish. Some tests change server state first through asUser, which logs in
 * over HTTP for a token and then posts a form to an API endpoint, the way a second device would.
 * Drawer slides, pull-to-refresh and delayed clicks are pushed forward by idling the main looper
 * by hand, because Robolectric does not draw frames.
 */
package com.nm.beautyforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Brands, the home screen and the library. */
public class BrandAndLibraryTest extends AppTest {

    /**
     * Log-in emails of the two test accounts; the manager's account has two brands and so gets the
     * brand chooser, while the stylist's account has one.
     */
    static final String MANAGER = "manager@example.com", STYLIST = "stylist@example.com";

    @Test
    public void pickingABrandStoresItAndShowsItsLibraryInItsColours() throws Exception {
        // With two brands, logging in lands on the chooser rather than the home screen, so the
        // cast holds only for this account.
        SelectBrand_activity chooser = (SelectBrand_activity) logIn(MANAGER, "manager123");
        ViewGroup brands = chooser.findViewById(R.id.brand_list_container);
        // The list fills asynchronously; waiting for exactly two children means both brands have
        // been added before their texts are read.
        waitFor("the brand list", () -> brands.getChildCount() == 2);
        assertEquals(Arrays.asList("6", "2"), texts(brands));      // new items per brand

        // Index 1 picks the second row, which the next two asserts show is brand id 2, stored both
        // in the local database and on the server.
        MainActivity main = chooseBrand(chooser, 1);
        assertEquals(2, DatabaseHandler.getInstance(main).getUser()._brand_id);
        assertEquals(2, asUser(MANAGER, "manager123", "bf_get_users_data", "").getInt("brand_id"));
        List<String> library = texts(main.findViewById(R.id.library_container));
        // The second brand's library has a "What's new" menu and no "Education" menu, so the
        // library really comes from the chosen brand.
        assertTrue(library.toString(), library.contains("What's new") && !library.contains("Education"));
        // The top bar's background is the chosen brand's colour, which differs from the white the
        // first brand uses in the drawer-switch test.
        assertEquals(Color.parseColor("#F4F8FC"), ((ColorDrawable) main.findViewById(R.id.nav_bar_top_block).getBackground()).getColor());
    }

    @Test
    public void switchingBrandInTheDrawerShowsTheOtherLibrary() throws Exception {
        // Starts in brand 2, so switching to row 0 in the drawer is a real change to brand 1.
        MainActivity main = chooseBrand(logIn(MANAGER, "manager123"), 1);
        click(main.findViewById(R.id.menu_button));
        // The drawer slides open over several frames; without settle the open check would run
        // before it moves.
        settle(main);
        assertTrue(main.mDrawerLayout.isDrawerOpen(main.mLeftDrawerView));
        ViewGroup brands = drawer(main).findViewById(R.id.brand_list_container);
        waitFor("the drawer's brands", () -> brands.getChildCount() == 2);

        // Row 0 is brand 1; picking it reloads the library, which the next line detects by the
        // "Education" menu appearing.
        click(brands.getChildAt(0));
        waitFor("the other library", () -> texts(main.findViewById(R.id.library_container)).contains("Education"));
        // Closing the drawer also runs over frames, so it is settled again before checking that it
        // is shut.
        settle(main);
        assertFalse(main.mDrawerLayout.isDrawerOpen(main.mLeftDrawerView));
        assertFalse(texts(main.findViewById(R.id.library_container)).contains("What's new"));
        assertEquals(1, DatabaseHandler.getInstance(main).getUser()._brand_id);
        assertEquals(1, asUser(MANAGER, "manager123", "bf_get_users_data", "").getInt("brand_id"));
        assertEquals(Color.WHITE, ((ColorDrawable) main.findViewById(R.id.nav_bar_top_block).getBackground()).getColor());
    }

    @Test
    public void headerAndDrawerProfileSummaryWearTheBrandColours() throws Exception {
        // Logging in as the single-brand stylist goes straight to the home screen, hence the
        // direct cast.
        MainActivity newcomer = (MainActivity) logIn(STYLIST, "stylist123");     // no goal, no progress
        library(newcomer);
        click(newcomer.findViewById(R.id.menu_button));
        settle(newcomer);
        // The profile summary's parent holds only the name here, because an account with no goal
        // and no progress shows no level or progress texts.
        assertEquals(Arrays.asList("Julie Gagnon"), texts((View) drawer(newcomer).findViewById(R.id.field_firstname_text).getParent()));

        // Logs in again as the manager on the second brand, whose accent colour tints the header
        // icons.
        MainActivity main = chooseBrand(logInAgain(MANAGER, "manager123"), 1);
        int accent = Color.parseColor("#2E6DA4");
        // The header icons are expected to carry exactly this filter, so equality compares colour
        // and blend mode together.
        PorterDuffColorFilter tint = new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_ATOP);
        assertEquals(tint, ((ImageView) main.findViewById(R.id.menu_button)).getColorFilter());
        assertEquals(tint, ((ImageView) main.findViewById(R.id.search_button)).getColorFilter());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);     // the user leaves and comes back
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // Runs what the pause and resume posted before counting drawer children.
        shadowOf(Looper.getMainLooper()).idle();
        // Resuming must not add a second drawer view into the left drawer container.
        assertEquals("one drawer", 1, ((ViewGroup) main.findViewById(R.id.left_drawer)).getChildCount());

        click(main.findViewById(R.id.menu_button));
        settle(main);
        View drawer = drawer(main);
        TextView name = drawer.findViewById(R.id.field_firstname_text);
        assertEquals("Marie Tremblay", name.getText().toString());
        assertEquals(accent, name.getCurrentTextColor());
        assertEquals("Lv 1", ((TextView) drawer.findViewById(R.id.field_level_text)).getText().toString());
        ProgressBar progress = drawer.findViewById(R.id.current_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Worked value: 2 minutes of a 60-minute goal is 2 / 60, about 3.3 percent, which the bar
        // shows as 3.
        assertEquals(3, progress.getProgress());       // 2 of the 60 minutes of her monthly goal
        // The goal is not met, so the completed label stays hidden while the bar is visible.
        assertEquals(View.GONE, drawer.findViewById(R.id.goal_completed_text).getVisibility());
    }

    @Test
    public void browsingMenusHidesWatchedItemsAndPullingRefreshes() throws Exception {
        // Sets, from outside the app, how far the stylist has watched message 201, before the app
        // loads its library.
        asUser(STYLIST, "stylist123", "bf_update_videomessage_watched_seconds", "comm_id=201&paused_second=90");
        MainActivity main = (MainActivity) logIn(STYLIST, "stylist123");     // one brand: no chooser
        View library = library(main);

        clickText(library, "Communications");
        List<String> cards = texts(library);
        assertTrue(cards.toString(), cards.containsAll(Arrays.asList("Colour chart", "Look book photo", "New colour line in salons")));
        // Message 201 counts as watched, so the Communications list leaves it out.
        assertFalse("watched to the end", cards.contains("Message from the artistic director"));

        clickText(library, "Education");
        clickText(library, "Colour basics");
        View submenu = main.findViewById(R.id.submenu_container);
        assertTrue(texts(submenu).containsAll(Arrays.asList("Trend links", "Balayage Essentials")));
        clickText(submenu, "Trend links");
        View subsubmenu = main.findViewById(R.id.subsubmenu_container);
        // after reads the text that follows the card title, which is the card's favourite count.
        assertEquals("0", after(texts(subsubmenu), "URL: Trend video of the season"));    // favourited by nobody

        // The manager favourites document 204 on the server, which should raise that card's count
        // to 1 once the library reloads.
        asUser(MANAGER, "manager123", "bf_update_favourite_unfavourite", "item_id=204&item_type=doc&item_value=1");
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeToRefreshLib);
        pull(swipe);
        // The count changes only when the refresh has fetched the library again, so this poll
        // shows that the pull reloaded it.
        waitFor("the refreshed library", () -> "1".equals(after(texts(subsubmenu), "URL: Trend video of the season")));
        // Once the reload is done the spinner must stop.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void searchIgnoresCaseAndAccentsListsNewestFirstTenToAPage() {
        MainActivity main = chooseBrand(logIn(MANAGER, "manager123"), 1);
        click(main.findViewById(R.id.search_button));
        TextView search = main.findViewById(R.id.inputSearch_libraryFragment);
        View results = main.findViewById(R.id.search_result_container);
        // Upper-case input still matches titles written in lower case or mixed case.
        search.setText("CARE");
        // The first page holds ten results, newest first.
        assertEquals(Arrays.asList("Care product catalogue", "Care for coloured hair", "Care guide", "Care week", "Care for curly hair",
                "Care for fine hair", "Care for thick hair", "Care for short hair", "Care for long hair", "Care for grey hair"), titles(results));
        ViewGroup pager = main.findViewById(R.id.btnLay);
        // Eleven matches at ten per page give two page buttons, and the last pager child, "next",
        // is enabled.
        assertEquals(Arrays.asList("1", "2"), texts(pager));
        assertTrue(pager.getChildAt(pager.getChildCount() - 1).isEnabled());     // "next"

        clickText(pager, "2");
        // Page 2 holds only the eleventh match.
        assertEquals(Arrays.asList("Crème réparatrice: care for damaged hair"), titles(results));
        // The accented query finds the same title, so matching also works with accents.
        search.setText("réparatrice");
        assertEquals(Arrays.asList("Crème réparatrice: care for damaged hair"), titles(results));
        // Clearing and then typing the query again rebuilds the pager from page 1.
        search.setText("");
        search.setText("CARE");
        assertEquals(Arrays.asList("1", "2"), texts(pager));
    }

    @Test
    public void homeworkTabListsTheTeamsAssignments() {
        MainActivity main = (MainActivity) logIn(STYLIST, "stylist123");
        View library = library(main);
        click(main.findViewById(R.id.tab_homeworks_button));
        // The homework tab shows one Homework menu with its count of 2 assignments, and hides the
        // no-content text.
        assertEquals(Arrays.asList("Homework", "2"), texts(library));
        assertEquals(View.GONE, main.findViewById(R.id.no_content_text).getVisibility());

        clickText(library, "Homework");
        assertTrue(texts(library).containsAll(Arrays.asList("Colour chart", "Balayage Essentials")));
        clickText(library, "Balayage Essentials");
        // Clicking a seminar starts the player rather than changing the library, so the started
        // intent is read from the activity's shadow.
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(SeminarPlayer.class.getName(), player.getComponent().getClassName());
        // The player gets the seminar id and the homework menu type as extras.
        assertEquals(101, player.getIntExtra("menuseminar_id", 0));
        assertEquals(Constants.BF_VIDEOHOMEWORKS_MENU_TYPE, player.getIntExtra("menu_type", 0));
    }

    @Test
    public void favouritesTabListsFavouritesAndOpensThem() throws Exception {
        // Four favourites of different item types are set on the server before log-in, and message
        // 201 is then marked as watched.
        asUser(STYLIST, "stylist123", "bf_update_favourite_unfavourite", "item_id=205&item_type=news&item_value=1");
        asUser(STYLIST, "stylist123", "bf_update_favourite_unfavourite", "item_id=1002&item_type=lesson&item_value=1");
        asUser(STYLIST, "stylist123", "bf_update_favourite_unfavourite", "item_id=204&item_type=doc&item_value=1");
        asUser(STYLIST, "stylist123", "bf_update_favourite_unfavourite", "item_id=201&item_type=video_message&item_value=1");
        asUser(STYLIST, "stylist123", "bf_update_videomessage_watched_seconds", "comm_id=201&paused_second=90");
        MainActivity main = (MainActivity) logIn(STYLIST, "stylist123");
        View library = library(main);
        // The tab counts 3, not 4: the watched video message is not counted.
        assertEquals("Favourites 3", ((TextView) main.findViewById(R.id.tab_favourites_text)).getText().toString());   // not the watched message

        click(main.findViewById(R.id.tab_favourites_button));
        assertTrue(texts(library).containsAll(Arrays.asList("New colour line in salons", "Painting technique")));
        clickText(library, "New colour line in salons");
        // nextActivity starts the news screen from the intent that the click recorded.
        NewsActivity news = nextActivity(main, NewsActivity.class);
        assertEquals(Arrays.asList("New colour line in salons", "The new colour line arrives in salons next month."),
                texts(news.findViewById(R.id.news_lay)));
        // clickText finds the text in the library again after each activity, so the favourites tab
        // stays in place behind the opened screens.
        clickText(library, "Trend video of the season");
        VideoLinkActivity link = nextActivity(main, VideoLinkActivity.class);
        // A link item opens a web view on the server's media page for that link.
        assertEquals(System.getProperty("beautyforce.production") + "media/videolink1.html", shadowOf(link.webview).getLastLoadedUrl());
        clickText(library, "Painting technique");                  // the second lesson, not yet watched
        SeminarPlayer player = nextActivity(main, SeminarPlayer.class);
        // The lesson favourite opens the player with lesson 1002 selected.
        assertEquals(1002, player.selectedLesson._id);
    }

    @Test
    public void favouritingAndUnfavouritingShowInTheNextLibrary() {
        MainActivity main = (MainActivity) logIn(STYLIST, "stylist123");
        View library = library(main);
        TextView favouritesTab = main.findViewById(R.id.tab_favourites_text);
        // With no favourites the tab label carries no count.
        assertEquals("Favourites", favouritesTab.getText().toString());

        clickText(library, "Communications");
        clickText(library, "New colour line in salons");
        NewsActivity news = nextActivity(main, NewsActivity.class);
        // The star on the news screen toggles the favourite; closing the screen makes the library
        // load again, which is why the next poll waits for the label to change.
        click(news.findViewById(R.id.news_fav_image));
        click(news.findViewById(R.id.news_close_image));
        waitFor("the library with the favourite", () -> favouritesTab.getText().toString().equals("Favourites 1"));
        click(main.findViewById(R.id.tab_favourites_button));
        // On the favourites tab the card's favourite count reads 1.
        assertEquals("1", after(texts(library), "New colour line in salons"));     // favourited once

        clickText(library, "New colour line in salons");
        news = nextActivity(main, NewsActivity.class);
        // A second tap removes the favourite, so after the reload the tab is empty and shows the
        // no-content text.
        click(news.findViewById(R.id.news_fav_image));
        click(news.findViewById(R.id.news_close_image));
        waitFor("the library without it", () -> !texts(library).contains("New colour line in salons"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_content_text).getVisibility());
    }


    /** The library's menus, once the screen shows them (the view is only there once the library fragment is). */
    private static View library(MainActivity main) {
        // Waits for the "Communications" menu, present in every library these tests open, so the
        // texts are read only after loading.
        waitFor("the library", () -> texts(main.findViewById(R.id.library_container)).contains("Communications"));
        return main.findViewById(R.id.library_container);
    }

    private static View drawer(MainActivity main) {
        // The drawer content is a fragment found by tag, so its views are reached through the
        // fragment rather than through the activity's own hierarchy.
        return main.getFragmentManager().findFragmentByTag("leftDrawerFragment").getView();
    }

    /** Runs the frames that move the drawer (Robolectric draws none). */
    private static void settle(MainActivity main) {
        // Forty steps of 16 ms move the clock about 640 ms, and computeScroll on each step
        // advances the drawer's scroller as a drawn frame would.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.mDrawerLayout.computeScroll();
        }
    }

    /** Drags the list down; the spinner's settle animation ends on a drawn frame, which Robolectric does not draw. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // Every event uses the same time stamps; only the positions change.
        long t = android.os.SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Fifty move events from y 110 to 600 drag far enough past the refresh threshold for the
        // layout to start refreshing on release.
        for (int y = 110; y <= 600; y += 10) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(swipe.isRefreshing());
        // The private listener runs when the spinner's move-to-rest animation ends; calling
        // onAnimationEnd by hand lets the layout go on to notify its refresh listener.
        Field settled = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        settled.setAccessible(true);
        ((Animation.AnimationListener) settled.get(swipe)).onAnimationEnd(null);
    }

    /** Clicks the nearest clickable view around the visible text, then lets the app's delayed steps run. */
    private static void clickText(View root, String text) {
        // find returns null when no view shows the text, which fails the assert with the texts
        // that are present.
        View v = find(root, text);
        assertTrue("no " + text + " in " + texts(root), v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
        // 1.5 s of looper time runs the app's posted and delayed steps that follow the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** The text shown just after the given one (a card's title is followed by its favourite count). */
    private static String after(List<String> texts, String text) {
        // Worked example: for ["Title", "0"] and "Title", i is 0 and the result is "0"; if the
        // text is missing or is the last entry, the result is null.
        int i = texts.indexOf(text);
        return i < 0 || i + 1 >= texts.size() ? null : texts.get(i + 1);
    }

    /** Titles of the search result cards (their news texts end with a full stop). */
    private static List<String> titles(View results) {
        // Every expected title begins with "C" and none ends with ".", so this keeps the titles
        // and drops body texts such as the news text.
        return texts(results).stream().filter(t -> t.startsWith("C") && !t.endsWith(".")).collect(Collectors.toList());
    }

    /** What another device of the user does: a call straight to the server's API. */
    private static JSONObject asUser(String email, String password, String endpoint, String form) throws Exception {
        // The log-in call goes without a token; its JSON reply supplies the token for the real
        // call.
        String token = post("bf_login_with_email", "email=" + email + "&password=" + password, null, null).getString("token");
        // Returns the endpoint's JSON reply, so callers can read fields such as brand_id.
        return post(endpoint, form, email, token);
    }

    private static JSONObject post(String endpoint, String form, String email, String token) throws Exception {
        // The base URL comes from a system property, and every endpoint sits under api/v2/.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("beautyforce.production") + "api/v2/" + endpoint).openConnection();
        // Enabling output makes HttpURLConnection send a POST with the form as its body.
        c.setDoOutput(true);
        // Only authenticated calls send the key and the user's email headers; the log-in call
        // sends neither.
        if (token != null) {
            c.setRequestProperty("X-Api-Key", token);
            c.setRequestProperty("X-Api-UserEmail", email);
        }
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // The whole reply is read as UTF-8 and parsed as one JSON object; a non-success status
        // makes getInputStream throw, failing the test.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
