/*
 * Robolectric tests that open library items by tapping their visible text, then check what each
 * content screen shows and what the test server records afterwards. Each test moves the main
 * looper forward with later(), so the app's delayed work and the player's clock advance. It then
 * polls with waitFor until server-side state, such as watched seconds or item actions, catches up.
 * row() and tap() reach the clickable ancestor of a label, so items are named by on-screen text
 * rather than ids. Server state is read back through serverUser, keyed by account email.
 */
package com.nm.beautyforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** Content opened from the library by taps on its cards. */
public class ContentTest extends AppTest {

    @Test
    public void seminarResumesLessonsReportsWatchedTimeMovesOnAndSavesOffline() {
        // The stylist account starts here; the three taps walk from the Education section through
        // a category to the seminar card.
        MainActivity main = library("stylist@example.com", "stylist123");
        tap(main, "Education");
        tap(main, "Colour basics");
        tap(main, "Balayage Essentials");
        // started() builds the SeminarPlayer the last tap launched; the controller is kept so the
        // test can pause and resume the activity later.
        ActivityController<SeminarPlayer> c = started(main, SeminarPlayer.class);
        SeminarPlayer sp = c.get();
        SimpleExoPlayer player = sp.player;
        // Each lesson row shows watched time against its length: 00:40 of 2:30 means 40 s of 150
        // s, the 150_000 ms duration set below.
        assertTrue(texts(sp.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Consultation", "00:40 of 2:30 minutes", "Painting technique", "00:00 of 3:05 minutes")));
        assertEquals(View.GONE, sp.findViewById(R.id.current_subtitle_lang).getVisibility());   // subtitles off for her
        // The analytics event is matched in Robolectric's captured log for the FirebaseAnalytics
        // tag, by message prefix only.
        waitFor("the opening logged as a seminar", () -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("logEvent seminar_opened_from_library")));

        click(row(sp, "Consultation"));
        // The player has no real media here, so its duration is set by hand once the lesson is
        // chosen.
        player.setDuration(150_000);
        assertEquals(40_000, player.getCurrentPosition(), 100);     // resumes where she stopped (frames move the clock)
        later(5500);                                                // her last one-second progress tick is past 44 s, whatever its phase
        player.seekTo(120_000);                                     // skipping ahead is taken back
        later(2000);                                                // the next tick comes in it, though each frame moves the clock 15 ms
        // From 40 s plus 5.5 s the position was about 45.5 s; after the seek to 120 s is taken
        // back it must be below 50 s again.
        assertTrue(player.getCurrentPosition() < 50_000);
        // Pausing the activity sends the watched seconds; 44 is the last whole second a one-second
        // tick can have covered from 40 s in 5.5 s.
        c.pause();
        waitFor("watched seconds sent on pause", () -> watched("stylist@example.com", "lesson:1001") >= 44);

        c.resume();
        click(row(sp, "Consultation"));
        player.setDuration(150_000);
        // After resume the lesson restarts at the server's watched value, e.g. 45 watched seconds
        // gives a position of 45_000 ms, within 100 ms.
        assertEquals(watched("stylist@example.com", "lesson:1001") * 1000, player.getCurrentPosition(), 100);
        // 108 s from about 45 s reaches about 153 s, past the 150 s length, so the lesson ends and
        // its final watched time of at least 147 s is sent.
        later(108_000);
        waitFor("watched seconds sent at the end", () -> watched("stylist@example.com", "lesson:1001") >= 147);
        // The second row's text switches to PLAYING once the player moves on by itself, and
        // playback is near its start.
        assertTrue(texts(row(sp, "Painting technique")).contains("PLAYING"));   // the next lesson started
        assertTrue(player.getPlayWhenReady() && player.getCurrentPosition() < 5000);

        click(row(sp, "Consultation"));
        // Both rows are captured before the switch, so their views can still be checked after the
        // second lesson takes over.
        View first = row(sp, "Consultation"), second = row(sp, "Painting technique");
        first.findViewById(R.id.download_video_image).performClick();
        second.performClick();                                      // she moves on while the lesson downloads
        // The first row's saved label is polled until it reads SAVED; the file must then exist as
        // lesson1.mp4 in the player's media directory, while the second row shows no saved label.
        waitFor("the first lesson saved", () -> "SAVED".equals(text(first, R.id.saved_video_text)));
        assertTrue(new File(sp.MEDIA_DIRECTORY_PATH, "lesson1.mp4").exists());
        assertEquals(View.GONE, second.findViewById(R.id.saved_video_text).getVisibility());
    }

    @Test
    public void subtitlesOfTheLessonAreListedAndShownToWhoTurnedThemOn() {
        // The manager account is used because the stylist's player hides the subtitle language
        // control, as the first test checks.
        MainActivity main = library("manager@example.com", "manager123");
        tap(main, "Education");
        tap(main, "Colour basics");
        tap(main, "Balayage Essentials");
        SeminarPlayer sp = started(main, SeminarPlayer.class).get();
        click(row(sp, "Painting technique"));
        // 185_000 ms is the 3:05 length shown on this lesson's row.
        sp.player.setDuration(185_000);
        click(sp.findViewById(R.id.current_subtitle_lang));
        // The list container must hold exactly one text, English, before a language is chosen.
        waitFor("the languages", () -> texts(sp.findViewById(R.id.subtitle_list_container)).equals(Arrays.asList("English")));
        click(row(sp, "English"));
        // subtitle_list_start fills once the cues of the chosen language have been read.
        waitFor("the cues", () -> !sp.subtitle_list_start.isEmpty());
        // Two seconds in, the first cue is showing; trim() drops padding around the cue text.
        later(2000);
        assertEquals("Take a thin section.", text(sp.getWindow().getDecorView(), R.id.subtitle_text).trim());
        later(8000);                                                 // past the last cue
        assertEquals(View.INVISIBLE, sp.findViewById(R.id.subtitle_text).getVisibility());
    }

    @Test
    public void videoMessagePlaysAndReportsWatchedTime() {
        MainActivity main = library("stylist@example.com", "stylist123");
        tap(main, "Communications");
        tap(main, "Message from the artistic director");
        // The controller is kept for the pause and resume that trigger watched-time reports.
        ActivityController<VideoMessageActivity> c = started(main, VideoMessageActivity.class);
        VideoMessageActivity vm = c.get();
        assertTrue(texts(vm.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Message from the artistic director", "00:00 of 1:30 minutes")));
        SimpleExoPlayer player = vm.player;
        // The media source must point at the message's file under the server base URL.
        assertEquals(Uri.parse(Constants.BF_BASE_URL + "media/message1.mp4"), ((ExtractorMediaSource) player.getMediaSource()).getUri());
        // The play image is driven by a touch-down event at (1,1), dispatched directly rather than
        // by a click.
        vm.findViewById(R.id.play_video_img).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // 90_000 ms is the 1:30 length shown on the screen.
        player.setDuration(90_000);
        later(10_000);
        c.pause();
        // Ten seconds of play must report at least 9 whole seconds, leaving room for the phase of
        // the progress tick.
        waitFor("watched seconds sent on pause", () -> watched("stylist@example.com", "comm:201") >= 9);
        c.resume();
        player.setPlayWhenReady(true);                              // play again from the player's controls
        // 81 s from about 10 s reaches about 91 s, past the 90 s length, so playback ends and at
        // least 88 s is reported.
        later(81_000);
        waitFor("watched seconds sent at the end", () -> watched("stylist@example.com", "comm:201") >= 88);
    }

    @Test
    public void pdfIsDownloadedOpenedWithWatchedPagesAndItsActionsReported() {
        MainActivity main = library("stylist@example.com", "stylist123");
        tap(main, "Communications");
        tap(main, "Colour chart");
        // The viewer is launched asynchronously, so the test waits until an activity start is
        // queued on the main activity before building it.
        waitFor("the viewer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Custom_pdf_viewer_2 viewer = started(main, Custom_pdf_viewer_2.class).get();
        // The file is named after item 202 and must already be on disk when the viewer opens.
        assertTrue(new File(viewer.PDF_PATH).getName().equals("beauty-force-202.pdf") && new File(viewer.PDF_PATH).exists());
        // One second lets the viewer's delayed work render the expiry line.
        later(1000);
        assertTrue(texts(viewer.getWindow().getDecorView()).containsAll(Arrays.asList("Expires:", "2030-12-31")));
        click(viewer.findViewById(R.id.pdf_grid_image));
        ViewGroup grid = viewer.findViewById(R.id.preview_grid);
        // The page grid shows one label per page, two for this document.
        assertEquals(Arrays.asList("1", "2"), texts(grid));
        assertTrue(!grid.getChildAt(0).isActivated() && grid.getChildAt(1).isActivated());   // page 2 was read before

        click(viewer.findViewById(R.id.pdf_fav_img));
        click(viewer.findViewById(R.id.pdf_share_image));
        // Share and email each start a chooser; the intent they wrap sits in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        click(viewer.findViewById(R.id.pdf_email_image));
        Intent email = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The email attaches the local PDF file as a stream, not its server URL.
        assertEquals(Uri.fromFile(new File(viewer.PDF_PATH)), email.getParcelableExtra(Intent.EXTRA_STREAM));
        click(viewer.findViewById(R.id.pdf_print_image));     // the host has no print service: Android logs the request
        assertEquals(1, ShadowLog.getLogsForTag("PrintManager").size());
        // optInt counts each action: one email and one share are expected. The download is only
        // checked for presence, and the favourite lands in the user's favs under comm:202.
        waitFor("the actions reported", () -> actions().optInt("202:emailed") == 1 && actions().optInt("202:shared") == 1);
        assertTrue(actions().has("202:downloaded") && serverUser("stylist@example.com").optJSONObject("favs").has("comm:202"));
    }

    @Test
    public void documentMadeAvailableOfflineOpensWithoutNetwork() {
        MainActivity main = library("stylist@example.com", "stylist123");
        tap(main, "Communications");
        row(main, "Make available offline").performClick();
        // The notice appears at once, before the download ends; SAVED appears once it finishes.
        assertTrue(texts(main.getWindow().getDecorView()).contains("Downloading in background"));
        waitFor("the document saved", () -> texts(main.getWindow().getDecorView()).contains("SAVED"));
        assertTrue(actions().has("202:downloaded"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device look offline before the document is opened.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(main, "Colour chart");
        Custom_pdf_viewer_2 viewer = started(main, Custom_pdf_viewer_2.class).get();
        later(1000);
        // Two pages counted means the viewer read the saved file without a network.
        assertEquals(2, viewer.PAGE_COUNT);
    }

    @Test
    public void imageIsDownloadedShownAndSharedAsShared() {
        MainActivity main = library("stylist@example.com", "stylist123");
        tap(main, "Communications");
        tap(main, "Look book photo");
        ImageViewer_web viewer = started(main, ImageViewer_web.class).get();
        WebView web = viewer.findViewById(R.id.webview);
        waitFor("the image shown", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        File image = new File(viewer.MEDIA_DIRECTORY_PATH, "beauty-force-203.png");
        assertTrue(image.exists() && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("file://" + image.getPath()));
        click(viewer.findViewById(R.id.image_share_image));
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing sends the image's server URL as text, not the local file.
        assertEquals(Constants.BF_BASE_URL + "media/image.png", share.getStringExtra(Intent.EXTRA_TEXT));
        waitFor("the share reported", () -> actions().has("203:shared"));
        // Exactly one download is recorded, even though the image was both shown and shared.
        assertEquals(1, actions().optInt("203:downloaded"));
    }

    // ------------------------------------------------------------------ helpers

    /** The view a finger on the text reaches: the nearest one that takes taps. */
    static View row(Activity screen, String text) {
        // find searches the window's view tree for the text; null means it is not on screen, and
        // the assertion names the missing text.
        View v = find(screen.getWindow().getDecorView(), text);
        assertTrue("no " + text + " on screen", v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop has climbed from the text view through its parents to the first one with a
        // click listener, e.g. from a title to its card row.
        return v;
    }

    /** Taps a library entry and lets its page animation pass. */
    static void tap(Activity screen, String text) {
        click(row(screen, text));
        later(1000);
    }

    static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Lets ms pass on the main thread: the app's delayed work and the player's clock. */
    static void later(long ms) {
        // Idling the main looper for a Duration runs every task posted or delayed up to that
        // point, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int watched(String email, String key) {
        // optInt gives 0 when the key is absent, so a lesson never reported reads as 0 watched
        // seconds.
        return serverUser(email).optJSONObject("watched").optInt(key);
    }

    /** The item actions (downloaded, shared, emailed) the app reported for the stylist. */
    static JSONObject actions() {
        JSONObject actions = serverUser("stylist@example.com").optJSONObject("actions");
        // With no actions object yet, an empty one is returned, so has() is false and optInt() is
        // 0.
        return actions == null ? new JSONObject() : actions;
    }
}
