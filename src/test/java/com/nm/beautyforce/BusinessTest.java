/*
 * Drives the salon manager's business screen to check team listing and editing, moving and
 * removing members, offline handling, the monthly education goal, and homework assignments.
 * openMyBusiness logs in as the manager on the first brand, keeps the home screen in a field,
 * opens the business screen and waits for its team list. Helpers find rows by their texts, fill
 * and confirm the app's alert dialogs, and build drag and touch events by hand. Lists are rebuilt
 * after each change, so the tests wait for the old row to detach before reading the new list.
 */
package com.nm.beautyforce;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** The salon manager's "My business" screen, reached from the drawer's "My team" row. */
public class BusinessTest extends AppTest {

    @Test
    public void myTeamListsEachTeamWithItsMembersAndTheirPoints() {
        MyBusinessActivity business = openMyBusiness();
        click(business.findViewById(R.id.myteam_button_row));
        ViewGroup teams = business.findViewById(R.id.myteam_dropview);
        // Collapsed, each team row shows only its name.
        assertEquals(asList("Colour team", "Cutting team"), texts(teams));

        // Clicking a team expands it to list its members with minutes done over their monthly
        // goal.
        click(row(teams, "Colour team"));
        List<String> shown = texts(row(teams, "Colour team"));
        assertTrue(shown.toString(), shown.containsAll(asList("Marie Tremblay", "2 / 60 this month", "Julie Gagnon", "0 / 30 this month")));
    }

    @Test
    public void teamsAreAddedRenamedReorderedAndDeletedAsTheNextTeamListShows() {
        MyBusinessActivity business = openMyBusiness();
        click(business.findViewById(R.id.editteamname_button_row));
        ViewGroup edit = business.findViewById(R.id.editteamname_list_container);

        // a name already taken: the server refuses and the app says so
        addTeam(business, "Cutting team");
        // addTeam reset the dialog record before submitting, so any dialog seen here is the
        // failure message and not the add popup.
        waitFor("the failure message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("OK", failed.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Dismissing the failure keeps a later getLatestAlertDialog from finding it.
        click(failed.getButton(DialogInterface.BUTTON_POSITIVE));

        addTeam(business, "Styling team");
        waitFor("the new team", () -> texts(edit).contains("Styling team"));

        View styling = row(edit, "Styling team");
        ((TextView) styling.findViewById(R.id.team_name_edit_field)).setText("Styling crew");
        // Editing the name field saves the new name; the old row detaches when the list is
        // rebuilt, which tells a fresh list from the stale one.
        waitFor("the renamed team", () -> !styling.isAttachedToWindow() && texts(edit).contains("Styling crew"));

        // long-press the last row and drag it up to the top
        View dragged = edit.getChildAt(2);
        // The long press starts the row's drag, and the events that follow carry the row as local
        // state.
        dragged.performLongClick();
        edit.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, edit, 2, dragged));
        // The drag passes over rows 2, 1 and 0 in turn, with 250 ms of looper time after each so
        // the list can move its rows.
        for (int over : new int[]{2, 1, 0}) {
            edit.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_LOCATION, edit, over, dragged));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        edit.dispatchDragEvent(drag(DragEvent.ACTION_DROP, edit, 0, dragged));
        edit.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, edit, 0, dragged));
        // The dragged row leaves the window when the list is redrawn in its new order.
        waitFor("the reordered teams", () -> !dragged.isAttachedToWindow() && edit.getChildCount() == 3);
        assertEquals(asList("Styling crew", "Colour team", "Cutting team"), texts(edit));

        View cutting = row(edit, "Cutting team");
        click(cutting.findViewById(R.id.team_name_close_image));
        confirm();
        // Deleting asks for confirmation first; the team goes only after the positive button.
        waitFor("the team list without it", () -> !cutting.isAttachedToWindow() && edit.getChildCount() == 2);
        assertEquals(asList("Styling crew", "Colour team"), texts(edit));
    }

    @Test
    public void aMemberIsMovedToAnotherTeamThenRemovedFromTheAccount() {
        MyBusinessActivity business = openMyBusiness();
        click(business.findViewById(R.id.myteam_button_row));
        ViewGroup teams = business.findViewById(R.id.myteam_dropview);

        click(row(teams, "Colour team"));
        // Expanding a team first is needed because member rows exist only inside the opened team.
        View julie = memberRow(teams, "Colour team", "Julie Gagnon");
        click(julie.findViewById(R.id.myteam_member_plus_btn));
        // The plus button opens a choice of teams; picking one moves the member.
        click(row((ViewGroup) julie.findViewById(R.id.radioGroup_team_name_container), "Cutting team"));
        // The list is rebuilt with both teams, and the old member row detaches.
        waitFor("Julie in the cutting team", () -> !julie.isAttachedToWindow() && teams.getChildCount() == 2);
        click(row(teams, "Cutting team"));
        assertTrue(texts(row(teams, "Cutting team")).contains("Julie Gagnon"));
        assertFalse(texts(row(teams, "Colour team")).contains("Julie Gagnon"));

        View moved = memberRow(teams, "Cutting team", "Julie Gagnon");
        click(moved.findViewById(R.id.myteam_member_plus_btn));
        // Removing from the account also asks for confirmation and is applied to the rebuilt list.
        click(moved.findViewById(R.id.remove_from_account_text));
        confirm();
        waitFor("the list without Julie", () -> !moved.isAttachedToWindow());
        click(row(teams, "Cutting team"));
        // Only the other member remains in the cutting team, with zero of a 30-minute goal.
        assertEquals(asList("Cutting team", "Paul Lavoie", "0 / 30 this month"), texts(row(teams, "Cutting team")));
    }

    @Test
    public void offlineNoTeamIsAddedAndTheBannerShowsUntilTheNetworkIsBack() {
        MyBusinessActivity business = openMyBusiness();
        ConnectivityManager connectivity = (ConnectivityManager) business.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Clearing the active network and broadcasting the change makes the app see itself as
        // offline.
        business.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        addTeam(business, "Styling team");
        View banner = business.findViewById(R.id.offline_banner_container);
        // The add fails offline, and the offline banner shows.
        assertEquals(View.VISIBLE, banner.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        business.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // With the network back and broadcast again, the banner hides.
        waitFor("the banner gone", () -> banner.getVisibility() == View.GONE);

        business.finish();
        click(home.findViewById(R.id.my_team_button_row));
        // The list is reloaded on a new business screen opened from the kept home screen; it still
        // has two teams, so the offline add was not sent later.
        ViewGroup edit = teamsLoaded(nextActivity(home, MyBusinessActivity.class));
        assertEquals(asList("Colour team", "Cutting team"), texts(edit));
    }

    @Test
    public void monthlyEducationGoalSetOnTheSeekBarIsStoredForTheUser() {
        MyBusinessActivity business = openMyBusiness();
        click(business.findViewById(R.id.edugoal_button_row));
        SeekBar seekBar = business.findViewById(R.id.edugoal_seekbar);
        // The goal starts at 60 minutes.
        assertEquals("60", ((TextView) business.findViewById(R.id.edugoal_level_text)).getText().toString());

        float y = seekBar.getHeight() / 2f;
        // The finger lands at the middle and drags to the full width, which sets the maximum of
        // 100.
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2f, y);
        touch(seekBar, MotionEvent.ACTION_MOVE, seekBar.getWidth() * 0.7f, y);
        touch(seekBar, MotionEvent.ACTION_MOVE, seekBar.getWidth(), y);
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.getWidth(), y);
        assertEquals("100", ((TextView) business.findViewById(R.id.edugoal_level_text)).getText().toString());

        DatabaseHandler db = DatabaseHandler.getInstance(business);
        // Saving is asynchronous; the same value is stored for both the salon and the school goal
        // fields.
        waitFor("the stored goal", () -> db.getUser()._salongoal == 100);
        assertEquals(100, db.getUser()._schoolgoal);
    }

    @Test
    public void homeworkIsAssignedToATeamWithADueDateShownWithEachMembersCompletionThenRemoved() {
        MyBusinessActivity business = openMyBusiness();
        click(business.findViewById(R.id.edithomework_button_row));
        ActivityController<Edit_homework_activity> screen =
                Robolectric.buildActivity(Edit_homework_activity.class, shadowOf(business).getNextStartedActivity()).setup();
        ViewGroup assignments = screen.get().findViewById(R.id.assignment_list_container);
        View seminar = row(assignments, "Balayage Essentials");
        click(seminar.findViewById(R.id.assignment_basic_data_block));
        // Opening an assignment shows its team, its due date without zero padding, and each
        // member's completion percentage.
        assertTrue(texts(seminar).toString(), texts(seminar).containsAll(asList("Colour team", "2030-6-30", "Marie Tremblay", "44%", "Julie Gagnon", "11%")));

        Edit_homework_activity hw = screen.get();
        click(hw.findViewById(R.id.addnew_assign_button_row));
        ((TextView) hw.findViewById(R.id.assignment_search_text)).setText("look");
        click(row(hw.findViewById(R.id.seminar_list_container), "Look book photo"));
        click(hw.findViewById(R.id.select_team_field));
        click(row(hw.findViewById(R.id.team_list_container), "Cutting team"));
        click(hw.findViewById(R.id.select_duedate_field));
        Calendar due = Calendar.getInstance();
        // The due date is two months ahead, which keeps it in the future.
        due.add(Calendar.MONTH, 2);
        ((DatePicker) hw.findViewById(R.id.homework_datepicker)).updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), 15);
        // Calendar months start at 0, so 1 is added; for month index 7 the text reads "-8-15".
        String dueText = due.get(Calendar.YEAR) + "-" + (due.get(Calendar.MONTH) + 1) + "-15";
        click(hw.findViewById(R.id.add_assignmnt_btn));
        // Adding rebuilds the screen, so the poll waits for the controller to hold a new activity
        // instance before the list is read again.
        waitFor("the list with the new assignment", () -> screen.get() != hw);

        ViewGroup updated = screen.get().findViewById(R.id.assignment_list_container);
        View added = row(updated, "Look book photo");
        click(added.findViewById(R.id.assignment_basic_data_block));
        // The new assignment goes to the team's only member, at 0 percent.
        assertTrue(texts(added).toString(), texts(added).containsAll(asList("Cutting team", dueText, "Paul Lavoie", "0%")));

        Edit_homework_activity before = screen.get();
        click(added.findViewById(R.id.delete_assignmnt_btn));
        confirm();
        // Deleting rebuilds the screen in the same way, so the poll compares against the instance
        // from just before the delete.
        waitFor("the list without it", () -> screen.get() != before);
        List<String> left = texts(screen.get().findViewById(R.id.assignment_list_container));
        assertFalse(left.toString(), left.contains("Look book photo"));
        assertTrue(left.containsAll(asList("Balayage Essentials", "Colour chart")));
    }

    /**
     * Set by openMyBusiness so a test can go back to the home screen after finishing the business
     * screen.
     */
    private MainActivity home;

    /** The manager logs in, picks the first brand, and opens the drawer's "My team" row. */
    private MyBusinessActivity openMyBusiness() {
        // Index 0 picks the first brand of the manager's two.
        MainActivity main = home = chooseBrand(logIn("manager@example.com", "manager123"), 0);
        click(main.findViewById(R.id.my_team_button_row));
        MyBusinessActivity business = nextActivity(main, MyBusinessActivity.class);
        teamsLoaded(business);
        return business;
    }

    /** The screen's list of teams to edit, once loaded. */
    private static ViewGroup teamsLoaded(MyBusinessActivity business) {
        ViewGroup edit = business.findViewById(R.id.editteamname_list_container);
        // The list is filled asynchronously, so it is read only once a row exists.
        waitFor("the teams", () -> edit.getChildCount() > 0);
        return edit;
    }

    /** The child of the list that shows the text. */
    private static View row(ViewGroup list, String text) {
        // Returns the first child whose texts include the text, so it expects the text to be
        // unique among the rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    private static View memberRow(ViewGroup teams, String team, String member) {
        // The member list sits inside the team row, so the team must be expanded first.
        return row((ViewGroup) row(teams, team).findViewById(R.id.myteam_list_dropview), member);
    }

    private static void addTeam(MyBusinessActivity business, String name) {
        click(business.findViewById(R.id.add_newteam_text));
        // The click is expected to show the add-team popup as the latest dialog.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) popup.findViewById(R.id.addnewteam_field)).setText(name);
        // Resetting before submitting leaves only dialogs shown after the submit for the caller to
        // find.
        ShadowAlertDialog.reset();
        click(popup.findViewById(R.id.addnewteam_button));
    }

    private static void confirm() {
        // The positive button of the most recent dialog confirms the pending action.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A drag of the row over the list's row at the given index. */
    private static DragEvent drag(int action, ViewGroup list, int over, View dragged) {
        // Worked example: a list 300 px high with 3 rows gives rows 100 px high, so over = 0 puts
        // y at 50, the middle of the first row.
        float rowHeight = list.getHeight() / (float) list.getChildCount();
        return DragEventBuilder.newBuilder().setAction(action).setX(10).setY(rowHeight * (over + 0.5f))
                .setLocalState(dragged).setResult(true).build();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch, and idling runs the work the seek bar posted.
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
