package com.nm.beautyforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/** Video link, news, education test and diploma, push notifications. */
public class LinkNewsTestPushTest extends AppTest {

    @Test
    public void videoLinkOpensItsPageFromTheLibraryCard() {
        Activity main = logIn("stylist@example.com", "stylist123");
        VideoLinkActivity link = openVideoLink(main);
        assertEquals(media("videolink1.html"), shadowOf(link.webview).getLastLoadedUrl());
        assertEquals(Collections.singletonList("Tap for Digital Diploma"), texts(link.findViewById(R.id.videolink_credit_btn)));
        click(link.findViewById(R.id.image_share_image));
        Intent chooser = shadowOf(link).getNextStartedActivity();
        assertEquals(media("videolink1.html"), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void newsOpensFromItsCardAndFromFavourites() {
        Activity main = logIn("stylist@example.com", "stylist123");
        View lib = library(main);
        tap(lib, "Communications");
        tap(lib, "New colour line in salons");
        NewsActivity news = nextActivity(main, NewsActivity.class);
        assertEquals("New colour line in salons", ((TextView) news.findViewById(R.id.news_title_text)).getText().toString());
        assertEquals("The new colour line arrives in salons next month.", ((TextView) news.findViewById(R.id.news_text)).getText().toString());
        click(news.findViewById(R.id.news_fav_image));
        TextView favourites = lib.findViewById(R.id.tab_favourites_text);
        waitFor("the favourite on the server", () -> favourites.getText().toString().equals("Favourites 1"));
        click(lib.findViewById(R.id.tab_favourites_button));
        tap(lib, "New colour line in salons");
        NewsActivity favourite = nextActivity(main, NewsActivity.class);
        assertEquals("New colour line in salons", ((TextView) favourite.findViewById(R.id.news_title_text)).getText().toString());
    }

    @Test
    public void educationTestIsGradedSentAndShownAsDiploma() throws Exception {
        JSONObject data = serverData();     // the stylist has watched 92% of the seminar: its test is open to her
        data.getJSONArray("users").getJSONObject(1).put("watched", new JSONObject().put("lesson:1001", 150).put("lesson:1002", 160));
        setServerData(data);
        Activity main = logIn("stylist@example.com", "stylist123");
        VideoLinkActivity link = openVideoLink(main);
        click(link.findViewById(R.id.videolink_credit_btn));
        Education_tests_activity test = nextActivity(link, Education_tests_activity.class);
        View paper = test.findViewById(R.id.question_paper);
        waitFor("the questions", () -> texts(paper).contains("2. Which looks are shown?"));
        tap(paper, "Last season");
        click(test.findViewById(R.id.submit_test_btn));
        assertEquals("Please answer all the questions.", dialogMessage(true));
        tap(paper, "Mohawk");
        click(test.findViewById(R.id.submit_test_btn));
        assertEquals("Sorry, you did not pass the test: 50% needed, your score is 0%. Please try again.", dialogMessage(true));
        waitFor("the result sent", AppTest::quiet);
        assertEquals(Collections.singletonList("Tap for Digital Diploma"), texts(link.findViewById(R.id.videolink_credit_btn)));
        tap(paper, "This season");
        tap(paper, "Mohawk");
        click(test.findViewById(R.id.submit_test_btn));
        assertEquals("Congratulations, you passed the test with 50%!", dialogMessage(true));
        waitFor("the diploma", () -> texts(link.findViewById(R.id.videolink_credit_btn)).contains("Digital Diploma earned"));

        click(link.findViewById(R.id.videolink_credit_btn));
        Education_tests_activity diploma = nextActivity(link, Education_tests_activity.class);
        View answers = diploma.findViewById(R.id.question_paper);
        waitFor("the answers given", () -> texts(answers).contains("Mohawk"));
        assertTrue(checked(answers, "This season") && checked(answers, "Mohawk"));
        assertFalse(checked(answers, "Last season") || checked(answers, "Soft waves") || checked(answers, "Sleek bob"));
        assertFalse(diploma.findViewById(R.id.submit_test_btn).isEnabled());

        View lib = libraryView(main);
        tap(lib, "Library");
        tap(lib, "Colour basics");
        tap(lib, "Balayage Essentials");
        SeminarPlayer seminar = nextActivity(main, SeminarPlayer.class);
        tap(seminar.findViewById(R.id.seminar_lesson_row_container), "Consultation");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));     // the player's progress shows the test button
        View seminarButton = seminar.findViewById(R.id.educredit_button_popup);
        assertEquals(Collections.singletonList("Tap for Digital Diploma"), texts(seminarButton));
        click(seminarButton);
        Education_tests_activity failed = nextActivity(seminar, Education_tests_activity.class);
        View questions = failed.findViewById(R.id.question_paper);
        waitFor("the seminar's questions", () -> texts(questions).contains("Razor"));
        tap(questions, "Consultation");
        tap(questions, "Razor");
        click(failed.findViewById(R.id.submit_test_btn));
        assertEquals("Sorry, you did not pass the test: 80% needed, your score is 50%. Please try again.", dialogMessage(true));
        waitFor("the result sent", AppTest::quiet);
        assertEquals(Collections.singletonList("Tap for Digital Diploma"), texts(seminarButton));   // it can be taken again
    }

    @Test
    public void pushPostsANotificationThatOpensTheApp() throws Exception {
        logIn("stylist@example.com", "stylist123");
        Notification n = push(14, 205, "New colour line in salons");
        assertEquals("New colour line in salons", shadowOf(n).getContentText());
        Intent opened = tapNotification(n);
        assertEquals(Constants.GCM_SENDERID, opened.getStringExtra("from"));
        assertEquals(205, new JSONObject(opened.getStringExtra("custom")).getInt("crt"));
    }

    @Test
    public void tappedPushOpensTheItemOfEachType() throws Exception {
        library(chooseBrand(logIn("manager@example.com", "manager123"), 0));
        mainThreadRefusesNetwork();
        assertEquals(101, opens(4, 501, SeminarPlayer.class).getIntExtra("menuseminar_id", 0));
        assertEquals(202, opens(8, 202, Custom_pdf_viewer_2.class).getIntExtra("PDF_ID", 0));
        assertEquals(203, opens(8, 203, ImageViewer_web.class).getIntExtra("image_id", 0));
        assertEquals(201, opens(9, 201, VideoMessageActivity.class).getIntExtra("VM-videoid", 0));
        assertEquals(media("videolink1.html"), opens(13, 204, VideoLinkActivity.class).getStringExtra("VL-sendfile"));
        assertEquals("Care week", opens(14, 206, NewsActivity.class).getStringExtra("NW-news_title_text"));
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class,
                tapNotification(push(7, 205, "Salon day on Monday"))).setup();
        assertEquals("Salon day on Monday", dialogMessage(false));
        app.pause().stop().destroy();
    }

    /** Leaves no request of this test running into the next one (the server restarts between tests). */
    @After
    public void letTheAppFinish() {
        waitFor("the app's background work", AppTest::quiet);
    }

    // ------------------------------------------------------------------ helpers

    private static String media(String name) {
        return System.getProperty("beautyforce.production") + "media/" + name;
    }

    private static View library(Activity main) {
        waitFor("the library", () -> quiet() && texts(libraryView(main)).contains("Communications"));
        return libraryView(main);
    }

    private static View libraryView(Activity main) {
        return ((MainActivity) main).getFragmentManager().findFragmentById(R.id.fragment_place_holder).getView();
    }

    private static VideoLinkActivity openVideoLink(Activity main) {
        View lib = library(main);
        tap(lib, "Education");
        tap(lib, "Colour basics");
        tap(lib, "Trend links");
        tap(lib, "URL: Trend video of the season");
        return nextActivity(main, VideoLinkActivity.class);
    }

    /** Taps the clickable view that shows the text. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue("nothing shows " + text, v != null);
        while (!v.isClickable()) v = (View) v.getParent();
        if (v instanceof CompoundButton) v.performClick();    // an answer: it has no listener of its own
        else click(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));    // the library's page animation
    }

    private static boolean checked(View root, String answer) {
        return ((CompoundButton) find(root, answer)).isChecked();
    }

    /** The message of the last dialog on screen; closes it with its button when asked. */
    private static String dialogMessage(boolean close) {
        AlertDialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) dialog = (AlertDialog) d;   // not a loader still up
        assertTrue("no dialog", dialog != null);
        String message = shadowOf(dialog).getMessage().toString();
        if (close) click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        return message;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Hands a push to the app's messaging service; returns the notification it posts. */
    private static Notification push(int type, int item, String title) throws Exception {
        JSONObject custom = new JSONObject().put("content-available", 1).put("notification_type", type)
                .put("crt", String.valueOf(item)).put("title", title);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(Constants.GCM_SENDERID,
                Collections.singletonMap("custom", custom.toString()), title));
        return shadowOf(notifications()).getNotification(0);
    }

    /** The user taps the notification; returns the screen it starts. */
    private static Intent tapNotification(Notification n) throws Exception {
        n.contentIntent.send();
        return started(MainActivity.class);
    }

    /** The last screen of the type the app has started. */
    private static Intent started(Class<? extends Activity> screen) {
        Intent[] found = {null};
        waitFor(screen.getSimpleName(), () -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the push of the item: the app starts with the notification's intent; returns the screen it opens. */
    private static Intent opens(int type, int item, Class<? extends Activity> screen) throws Exception {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class,
                tapNotification(push(type, item, "New item"))).setup();
        Intent opened = started(screen);
        app.pause().stop().destroy();
        return opened;
    }
}
