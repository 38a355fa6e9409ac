/*
 * Runs the account screen where a salon or school user manages their teams or classes:
 * member-to-team assignment, member removal, an education goal, team names and team order.
 * onCreate binds the views, colours them from the BeautyTheme that DataAccess supplies, wires the
 * collapsible sections and the add-team dialog, and then builds both team lists with
 * refresh_teams_data. Most edits go to DataAccess only after checkConnectivity reports online, and
 * that check also shows or hides the offline banner. Local broadcasts from elsewhere in the app
 * rebuild the lists, report a failed team creation or hide the banner. Team order is changed by
 * long-press drag and drop over the edit list, and the new order is sent as one encoded string
 * when the drag finishes.
 */
package com.nm.beautyforce;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.CompoundButtonCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MyBusinessActivity extends Activity {

    /**
     * The three section arrows are swapped between down_arrow and up_arrow as their dropviews
     * close and open; addnewteam_close_image belongs to the inflated add-team popup, not to the
     * activity layout.
     */
    ImageView back_button, header_active_brand_logo, myteam_drop_image, edithomework_drop_image, edugoal_drop_image, editteamname_drop_image, addnewteam_close_image;
    RelativeLayout myteam_button_row, edithomework_button_row, edugoal_button_row, editteamname_button_row, nav_bar_top_block;
    LinearLayout mybusiness_page_layout, myteam_dropview, edugoal_dropview,
            mybuisness_team_cat_row, editteamname_dropview, team_member_row, business_separator_layout, add_newteam_popup, editteamname_list_container, mybuisness_edit_team_name_row;

    TextView edugoal_level_text, mybusiness_title_text, myteam_button_text, edithomework_button_text, edugoal_button_text, edugoal_prompt_text, editteamname_button_text, add_newteam_text, addnewteam_popup_title, banner_desc_txt, banner_dismiss_btn;
    Button addnewteam_button;
    SeekBar edugoal_seekbar;
    LayoutInflater layoutInflater;
    /**
     * Every colour on the screen comes from string fields of this theme through Color.parseColor,
     * which throws IllegalArgumentException on a malformed value, so the styling code is wrapped
     * in try blocks.
     */
    BeautyTheme beautyThemeData;
    InputMethodManager imm;
    /**
     * Set once in onCreate to "salon" or "school" from the user's salon id, and sent with every
     * new team so the server files it under the right kind of group.
     */
    String item_type;
    /**
     * STATUSBAR_HIGHT_PX is the scroll view's window Y recorded in onCreate; together with
     * screen_height it decides when a dragged row is close enough to the top or bottom edge to
     * auto-scroll.
     */
    int screen_height, screen_width, STATUSBAR_HIGHT_PX;
    /**
     * dy holds the latest drag Y inside the edit list; mPosX supplies the horizontal touch point
     * of the drag shadow.
     */
    float dy, mPosX;

    EditText addnewteam_field, team_name_edit_field;

    BounceScrollView scrollView;

    /* data sources */
    List<Teams> TeamsData;

    /* database */
    @SuppressWarnings("deprecation")
    DatabaseHandler db;
    /**
     * Read once in onCreate; its salon id, user id and salon goal decide labels, event-log ids and
     * the initial seek bar position.
     */
    User loggedInUser;
    /**
     * Main-thread handler for the delayed GONE after collapse animations and for the delayed row
     * moves during a drag.
     */
    Handler handler;
    FileCache fileCache;
    ImageLoader imageLoader;
    /**
     * team_name, team_ID and team_type are filled in parallel by refresh_teams_data, one entry per
     * distinct team id, so index i in each list describes the same team.
     */
    ArrayList<String> team_name = new ArrayList<String>();
    ArrayList<String> team_ID = new ArrayList<String>();
    ArrayList<String> team_type = new ArrayList<String>();
    /**
     * Built once in onCreate and reused for every add. refresh_teams_data dismisses it, so a
     * completed team download also closes the dialog.
     */
    AlertDialog add_newteam_dialog;
    /**
     * Tint for every team radio button: unchecked uses common_radio_unselected and checked uses
     * common_radio_selected.
     */
    ColorStateList RadioColorStateList;
    /**
     * Profile pictures are evicted from this cache, and from fileCache, before each load so that a
     * changed picture at the same path is fetched again.
     */
    MemoryCache memoryCache = new MemoryCache();
    View rootView;
    DataAccess dataAccess;
    /**
     * Set once the user taps the banner's dismiss button. After that, checkConnectivity calls that
     * pass false no longer reopen the banner.
     */
    boolean IS_BANNER_DISMISSED = false;
    LinearLayout offline_banner_container;

    /**
     * Setup order matters. The dialog, inflater, theme and handler must exist before
     * refresh_teams_data runs at the end, because that method dismisses the dialog and inflates
     * themed rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybusiness_fragment_view);

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        db = DatabaseHandler.getInstance(getApplicationContext());
        dataAccess = DataAccess.getInstance(getApplicationContext());

        // Fetched once per activity; theme changes made while the screen is open are not picked up
        // until it is recreated.
        beautyThemeData = dataAccess.get_beautyTheme();

        loggedInUser = db.getUser();
        // The keyboard starts hidden, and the window resizes instead of panning, so the scroll
        // view shrinks above the keyboard while a team name is being edited.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        handler = new Handler();
        fileCache = new FileCache(getApplicationContext());
        imageLoader = new ImageLoader(getApplicationContext(), this);
        // The unchecked state set is listed first. ColorStateList returns the colour of the first
        // matching set, and a checked button fails -state_checked, so it falls through to the
        // second entry.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };
        // The colours are in the same order as the state sets above; swapping one array without
        // the other would invert the radio tint.
        int[] colors = new int[]{Color.parseColor(beautyThemeData.common_radio_unselected), Color.parseColor(beautyThemeData.common_radio_selected),};
        RadioColorStateList = new ColorStateList(states, colors);

        back_button = (ImageView) findViewById(R.id.back_button);
        header_active_brand_logo = (ImageView) findViewById(R.id.header_active_brand_logo);
        nav_bar_top_block = (RelativeLayout) findViewById(R.id.nav_bar_top_block);
        mybusiness_page_layout = (LinearLayout) findViewById(R.id.mybusiness_page_layout);
        business_separator_layout = (LinearLayout) findViewById(R.id.business_separator_layout);
        myteam_dropview = (LinearLayout) findViewById(R.id.myteam_dropview);
        myteam_button_row = (RelativeLayout) findViewById(R.id.myteam_button_row);
        edithomework_button_row = (RelativeLayout) findViewById(R.id.edithomework_button_row);
        edugoal_button_row = (RelativeLayout) findViewById(R.id.edugoal_button_row);
        edugoal_dropview = (LinearLayout) findViewById(R.id.edugoal_dropview);
        editteamname_button_row = (RelativeLayout) findViewById(R.id.editteamname_button_row);
        editteamname_dropview = (LinearLayout) findViewById(R.id.editteamname_dropview);
        editteamname_list_container = (LinearLayout) findViewById(R.id.editteamname_list_container);
        // The listener is on the container, not on each row, so every drag event over the edit
        // list reaches one handler and its Y is measured from the container's top.
        editteamname_list_container.setOnDragListener(myOnDragListener);

        edugoal_seekbar = (SeekBar) findViewById(R.id.edugoal_seekbar);
        edugoal_level_text = (TextView) findViewById(R.id.edugoal_level_text);
        add_newteam_text = (TextView) findViewById(R.id.add_newteam_text);
        mybusiness_title_text = (TextView) findViewById(R.id.mybusiness_title_text);
        myteam_button_text = (TextView) findViewById(R.id.myteam_button_text);
        edithomework_button_text = (TextView) findViewById(R.id.edithomework_button_text);
        edugoal_button_text = (TextView) findViewById(R.id.edugoal_button_text);
        edugoal_prompt_text = (TextView) findViewById(R.id.edugoal_prompt_text);
        editteamname_button_text = (TextView) findViewById(R.id.editteamname_button_text);

        myteam_drop_image = (ImageView) findViewById(R.id.myteam_drop_image);
        edithomework_drop_image = (ImageView) findViewById(R.id.edithomework_drop_image);
        edugoal_drop_image = (ImageView) findViewById(R.id.edugoal_drop_image);
        editteamname_drop_image = (ImageView) findViewById(R.id.editteamname_drop_image);

        scrollView = (BounceScrollView) findViewById(R.id.scrollView);

        int location[] = new int[2];
        scrollView.getLocationInWindow(location);

        // Taken from the scroll view's Y in the window at creation time; the drag handler
        // subtracts it from a row's window Y to measure distance from the top of the content area.
        STATUSBAR_HIGHT_PX = location[1];

        dataAccess.logEvents("opened_my_business", "User opened my business page", loggedInUser._user_id + "");
        offline_banner_container = (LinearLayout) findViewById(R.id.offline_banner_container);
        banner_desc_txt = (TextView) findViewById(R.id.banner_desc_txt);
        banner_dismiss_btn = (TextView) findViewById(R.id.banner_dismiss_btn);

        // Hides the banner and remembers the dismissal. The connectivity_changed broadcast reuses
        // this path through performClick.
        banner_dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_banner_container.setVisibility(View.GONE);
                IS_BANNER_DISMISSED = true;
            }
        });

        // Runs after every layout pass, so the height stays current as rows are added, removed or
        // gain drag margins; the drag handler divides it by the child count to get a row height.
        editteamname_list_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                editteamname_list_container_height = editteamname_list_container.getHeight();
            }
        });

        // Display size in pixels; the height is used both for bottom-edge auto-scroll and for the
        // drag shadow's touch point.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screen_height = displayMetrics.heightPixels;
        screen_width = displayMetrics.widthPixels;

        // Temporary tint; refresh_page_theme later replaces this filter with the theme's
        // close-button colour.
        back_button.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.BF_THEME_COLOR), PorterDuff.Mode.SRC_ATOP));
        back_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One receiver is registered under three separate filters, and
        // LocalBroadcastManager.unregisterReceiver in onDestroy drops all three at once.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("teamdata_downloaded"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("new_team_failed"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("connectivity_changed"));

        // A positive salon id marks a salon account with teams; any other value, including 0, is
        // treated as a school with classes, which changes the labels and item_type.
        if (loggedInUser._salon_id > 0) {
            item_type = "salon";
            myteam_button_text.setText(getResources().getString(R.string.MY_TEAM));
            editteamname_button_text.setText(getResources().getString(R.string.EDIT_MY_TEAMS));
            add_newteam_text.setText(getResources().getString(R.string.Add_New_Team));
        } else {
            item_type = "school";
            myteam_button_text.setText(getResources().getString(R.string.MY_CLASSES));
            editteamname_button_text.setText(getResources().getString(R.string.EDIT_MY_CLASSES));
            add_newteam_text.setText(getResources().getString(R.string.Add_New_Class));
        }

        // Accordion behaviour: toggling this section also collapses the goal and edit-name
        // sections if they are open, so at most one top section is expanded after a tap.
        myteam_button_row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (myteam_dropview.getVisibility() == View.VISIBLE) {
                    myteam_drop_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.down_arrow));
                    myteam_dropview.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    // The view goes INVISIBLE so the exit animation stays visible but inert, then
                    // GONE 200 ms later so the space collapses only after the animation.
                    myteam_dropview.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myteam_dropview.setVisibility(View.GONE);
                        }
                    }, 200);
                } else {
                    myteam_drop_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.up_arrow));
                    myteam_dropview.startAnimation(Utils.getInstance().getAnimDropViewIn());
                    myteam_dropview.setVisibility(View.VISIBLE);

                    // Logged only on expand, not on collapse.
                    dataAccess.logEvents("opened_my_teams", "User opened my teams page", loggedInUser._user_id + "");
                }

                // The same two-step collapse is applied to the other sections so opening one
                // closes the rest.
                if (edugoal_dropview.getVisibility() == View.VISIBLE) {
                    edugoal_dropview.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    edugoal_dropview.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            edugoal_dropview.setVisibility(View.GONE);
                        }
                    }, 200);
                }
                if (editteamname_dropview.getVisibility() == View.VISIBLE) {
                    editteamname_dropview.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    editteamname_drop_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.down_arrow));
                    editteamname_dropview.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editteamname_dropview.setVisibility(View.GONE);
                        }
                    }, 200);
                }
            }
        });


        // Opens the homework editor as a separate activity; this screen stays underneath and is
        // not refreshed on return except by the download in onResume.
        edithomework_button_row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Edit_homework_activity.class);
                startActivity(i);
            }
        });

        // Same accordion pattern for the goal section: toggle it, then collapse the team list and
        // edit-name sections if either is showing.
        edugoal_button_row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (edugoal_dropview.getVisibility() == View.VISIBLE) {
                    edugoal_drop_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.down_arrow));
                    edugoal_dropview.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    edugoal_dropview.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            edugoal_dropview.setVisibility(View.GONE);
                        }
                    }, 200);
                } else {
                    edugoal_drop_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.up_arrow));
                    edugoal_dropview.startAnimation(Utils.getInstance().getAnimDropViewIn());
                    edugoal_dropview.setVisibility(View.VISIBLE);
                }
                if (myteam_dropview.getVisibility() == View.VISIBLE) {
                    myteam_dropview.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    myteam_dropview.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myteam_dropview.setVisibility(View.GONE);
                        }
                    }, 200);
                }
                if (editteamname_dropview.getVisibility() == View.VISIBLE) {
                    editteamname_dropview.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    editteamname_dropview.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editteamname_dropview.setVisibility(View.GONE);
                        }
                    }, 200);
                }

            }
        });

        // Same accordion pattern for the edit-names section, which also resets the team list arrow
        // when it collapses that section.
        editteamname_button_row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editteamname_dropview.getVisibility() == View.VISIBLE) {
                    editteamname_drop_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.down_arrow));
                    editteamname_dropview.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    editteamname_dropview.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editteamname_dropview.setVisibility(View.GONE);
                        }
                    }, 200);
                } else {
                    editteamname_drop_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.up_arrow));
                    editteamname_dropview.startAnimation(Utils.getInstance().getAnimDropViewIn());
                    editteamname_dropview.setVisibility(View.VISIBLE);
                }
                if (myteam_dropview.getVisibility() == View.VISIBLE) {
                    myteam_dropview.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    myteam_drop_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.down_arrow));
                    myteam_dropview.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myteam_dropview.setVisibility(View.GONE);
                        }
                    }, 200);
                }
                if (edugoal_dropview.getVisibility() == View.VISIBLE) {
                    edugoal_dropview.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    edugoal_dropview.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            edugoal_dropview.setVisibility(View.GONE);
                        }
                    }, 200);
                }

            }
        });

        /*------Education goal seekbar style -----*/

        try {
            // Draws a 25 dp circular thumb in the theme's knob colour; dpToPx converts the size
            // for the device density.
            ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
            thumb.setIntrinsicHeight(Utils.getInstance().dpToPx(getApplicationContext(), 25));
            thumb.setIntrinsicWidth(Utils.getInstance().dpToPx(getApplicationContext(), 25));
            thumb.getPaint().setColor(Color.parseColor(beautyThemeData.my_business_goal_knob));
            edugoal_seekbar.setThumb(thumb);

            // MULTIPLY tints the existing progress drawable with the theme colour instead of
            // replacing it. A bad colour string stops the styling here and leaves the default
            // look.
            edugoal_seekbar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_goal_progress), PorterDuff.Mode.MULTIPLY));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Inflated without a parent because the view is handed to the AlertDialog below, which
        // attaches it.
        add_newteam_popup = (LinearLayout) layoutInflater.inflate(R.layout.add_newteam_popup, null);
        addnewteam_popup_title = (TextView) add_newteam_popup.findViewById(R.id.addnewteam_popup_title);
        addnewteam_field = (EditText) add_newteam_popup.findViewById(R.id.addnewteam_field);
        addnewteam_button = (Button) add_newteam_popup.findViewById(R.id.addnewteam_button);
        addnewteam_close_image = (ImageView) add_newteam_popup.findViewById(R.id.addnewteam_close_image);

        if (loggedInUser._salon_id > 0) {
            addnewteam_popup_title.setText(getResources().getString(R.string.Add_New_Team));
            addnewteam_field.setHint(getResources().getString(R.string.Team_Name));
        } else {
            addnewteam_popup_title.setText(getResources().getString(R.string.Add_New_Class));
            addnewteam_field.setHint(getResources().getString(R.string.Class_Name));
        }

        // Not cancelable, so back and outside taps do nothing. The dialog closes only through the
        // close image or when refresh_teams_data runs.
        add_newteam_dialog = new AlertDialog.Builder(MyBusinessActivity.this).setView(add_newteam_popup).setCancelable(false).create();

        addnewteam_close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_newteam_dialog.dismiss();
            }
        });

        addnewteam_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled first to block repeat submissions. It is re-enabled only
                // for an empty name here, or when the dialog is reopened through add_newteam_text.
                addnewteam_button.setClickable(false);
                String teamName = addnewteam_field.getText().toString().trim();
                // After trimming, a name of only spaces counts as empty and triggers the prompt
                // instead of a request.
                if (!teamName.equals("")) {
                    showMessageWithToast(getResources().getString(R.string.Processing_your_request));
                    // Passing true forces the offline banner to show even if it was dismissed
                    // earlier, because the user just tried an action that needs the network.
                    if (checkConnectivity(true)) {
                        dataAccess.add_new_team(teamName, item_type);
                        dataAccess.logEvents("added_new_team", "User added new team", "0");
                    }
                } else {
                    addnewteam_button.setClickable(true);
                    showMessageWithToast(getResources().getString(R.string.Enter_team_name_first));
                }
            }
        });

        // Each opening clears the previous input and makes the button clickable again, undoing the
        // lock from a previous submission.
        add_newteam_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addnewteam_button.setClickable(true);
                addnewteam_field.setText("");
                add_newteam_dialog.show();
            }
        });

        /*------Education goal seekbar -----*/
        edugoal_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Latest value reported by onProgressChanged, held so that onStopTrackingTouch can
            // send it once instead of on every step.
            int progress = 0;

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                // Only the release of the thumb sends the goal to the server; dragging just
                // updates the label. Changes made by setProgress never reach this method, so they
                // are not sent.
                if (checkConnectivity(true)) {
                    dataAccess.updateEducationGoal(progress);
                    dataAccess.logEvents("education_goal_updated", "User updated education goal", loggedInUser._user_id + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progressValue, boolean arg2) {
                // Runs for both user drags and programmatic setProgress, so the label also follows
                // refresh_edugoal_data.
                progress = progressValue;
                edugoal_level_text.setText(progressValue + "");
            }
        });

        // Lists are built before fonts and colours are applied. refresh_page_theme styles only the
        // fixed views; the team rows are themed as they are inflated.
        refresh_teams_data();
        refresh_edugoal_data();
        set_elements_fonts();
        refresh_page_theme();

    }

    /**
     * Pulls team data on each return to the screen when online. Passing false keeps a dismissed
     * banner hidden, and the lists are rebuilt when a teamdata_downloaded broadcast arrives.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (checkConnectivity(false))
            dataAccess.downloadTeamsFromServer();
    }

    /**
     * Unregisters before super.onDestroy so no broadcast can reach the receiver after the views
     * are torn down.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Encodes the current on-screen order of the edit list and sends it to the server. Every child
     * must be a LinearLayout tagged with its Teams object, as refresh_teams_data sets up; any
     * exception is printed and the update is skipped.
     */
    private void update_order_of_contents() {
        try {
            String teamName_comma_separated_list = " ", team_type = "";
            System.out.println("____myteam_dropview.getChildCount()" + editteamname_list_container.getChildCount());
            for (int i = 0; i < editteamname_list_container.getChildCount(); i++) {
                LinearLayout mybuisiness_team_row = (LinearLayout) editteamname_list_container.getChildAt(i);
                Teams team = (Teams) mybuisiness_team_row.getTag();
                // Each row appends the previous row's type, its own id and its position. For teams
                // 7 and 9, both "salon", the loop yields " -7-0 salon-9-1 " and team_type ends as
                // "salon".
                teamName_comma_separated_list = teamName_comma_separated_list + team_type + "-" + team.id + "-" + i + " ";
                team_type = team.team_type;
            }
            System.out.println("Comma separated team id and name" + teamName_comma_separated_list + "name");
            // The trimmed list has its spaces turned into colons and the last row's type put in
            // front. The example above becomes "salon-7-0:salon-9-1", so when all types match
            // every entry reads type-id-index.
            dataAccess.updateOrderOfTeams(team_type + teamName_comma_separated_list.trim().replace(" ", ":"));
            dataAccess.logEvents("re_indexed_team", "User reindexed teams", loggedInUser._user_id + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the enabled state of the name field in every row of the edit list, then requests a
     * layout so the changes are redrawn.
     */
    private void enable_disable_edit_team_name_field(boolean enable_disable) {
        try {
            for (int i = 0; i < editteamname_list_container.getChildCount(); i++) {
                LinearLayout mybuisiness_team_row = (LinearLayout) editteamname_list_container.getChildAt(i);
                EditText temp_team_name_edit_field = (EditText) mybuisiness_team_row.findViewById(R.id.team_name_edit_field);
                temp_team_name_edit_field.setEnabled(enable_disable);
            }
            editteamname_list_container.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fonts are applied only to the fixed views and the popup; dynamically built rows set their
     * own typefaces in refresh_teams_data.
     */
    private void set_elements_fonts() {
        edugoal_level_text.setTypeface(Beautyforce.FONT_TITLE);
        addnewteam_popup_title.setTypeface(Beautyforce.FONT_TITLE);
        mybusiness_title_text.setTypeface(Beautyforce.FONT_NORMAL);
        myteam_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        edithomework_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        edugoal_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        edugoal_prompt_text.setTypeface(Beautyforce.FONT_NORMAL);
        editteamname_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        add_newteam_text.setTypeface(Beautyforce.FONT_NORMAL);
        addnewteam_field.setTypeface(Beautyforce.FONT_NORMAL);
        addnewteam_button.setTypeface(Beautyforce.FONT_NORMAL);
        banner_desc_txt.setTypeface(Beautyforce.FONT_NORMAL);
        banner_dismiss_btn.setTypeface(Beautyforce.FONT_NORMAL);
    }

    /**
     * Rebuilds both team views from DataAccess's downloaded teams. The first is the team list in
     * myteam_dropview, with one expandable member list per team. The second is the rename, delete
     * and drag list in editteamname_list_container. Old rows are removed first, so repeated calls
     * do not duplicate anything.
     */
    public void refresh_teams_data() {
        TeamsData = dataAccess.get_downloadedTeamsData();
        // Closing the dialog here makes a successful add end with the dialog closed once fresh
        // data arrives.
        add_newteam_dialog.dismiss();
        myteam_dropview.removeAllViews();
        myteam_dropview.requestLayout();

        editteamname_list_container.removeAllViews();
        editteamname_list_container.requestLayout();

        // team_name and team_ID are reset before the rebuild so they hold only the current teams.
        team_name.clear();
        team_ID.clear();
        for (int i = 0; i < TeamsData.size(); i++) {
            Teams teams = TeamsData.get(i);

            mybuisness_team_cat_row = (LinearLayout) layoutInflater.inflate(R.layout.mybuisness_team_cat_row, null);
            final List<TeamMembers> teamMembers = teams.teamMembers;
            mybuisness_team_cat_row.setTag(teams);
            RelativeLayout myteam_cat_head_row = (RelativeLayout) mybuisness_team_cat_row.findViewById(R.id.myteam_cat_head_row);
            TextView team_name_text = (TextView) mybuisness_team_cat_row.findViewById(R.id.team_name_text);
            final ImageView team_drop_image = (ImageView) mybuisness_team_cat_row.findViewById(R.id.team_drop_image);
            final LinearLayout myteam_list_dropview = (LinearLayout) mybuisness_team_cat_row.findViewById(R.id.myteam_list_dropview);

            team_name_text.setText(teams.team_name);
            team_name_text.setTypeface(Beautyforce.FONT_NORMAL);

            myteam_cat_head_row.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_team_name_header_background));
            team_name_text.setTextColor(Color.parseColor(beautyThemeData.my_business_team_name_header_text));

            // Only teams that have members get a row in the team list; empty teams still get a row
            // in the edit list further down.
            if (teamMembers.size() > 0) {
                mybuisness_team_cat_row.requestLayout();
                myteam_list_dropview.requestLayout();
                myteam_list_dropview.removeAllViews();
                myteam_dropview.addView(mybuisness_team_cat_row);
            }

            // One member row per member. Each row has a picture, points, a radio group for moving
            // the member and a hidden details panel with the remove action.
            for (int j = 0; j < teamMembers.size(); j++) {
                team_member_row = (LinearLayout) layoutInflater.inflate(R.layout.mybuisness_team_member_row, null);
                final TeamMembers teamMemberObj = teamMembers.get(j);

                final CircleImageView memberImage = (CircleImageView) team_member_row.findViewById(R.id.memberImage);
                Log.d("_profilepicturepath", teamMemberObj.profile_picture + "");

                // Posting defers the image work until the view is attached and the current layout
                // work is done.
                memberImage.post(new Runnable() {
                    @Override
                    public void run() {
                        // Paths of five characters or fewer are treated as no picture, and the
                        // placeholder is tinted with the theme colour instead.
                        if (teamMemberObj.profile_picture.length() > 5) {
                            memoryCache.remove(Constants.BF_BASE_URL + teamMemberObj.profile_picture);
                            fileCache.remove(Constants.BF_BASE_URL + teamMemberObj.profile_picture);

                            // When API_STAGE is 0 the stored path is used as is; any other stage
                            // prefixes BF_BASE_URL, the same key that was just evicted from both
                            // caches.
                            if (Constants.API_STAGE == 0)
                                imageLoader.DisplayImage(teamMemberObj.profile_picture, memberImage);
                            else
                                imageLoader.DisplayImage(Constants.BF_BASE_URL + teamMemberObj.profile_picture, memberImage);

                        } else {
                            memberImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_team_member_image_background), PorterDuff.Mode.SRC_ATOP));
                        }
                    }
                });

                TextView team_text = (TextView) team_member_row.findViewById(R.id.team_text);
                TextView points_in_total = (TextView) team_member_row.findViewById(R.id.points_in_total);
                TextView team_member_name = (TextView) team_member_row.findViewById(R.id.team_member_name);
                team_member_name.setText(teamMemberObj.first_name + " " + teamMemberObj.last_name);
                TextView member_point_text = (TextView) team_member_row.findViewById(R.id.member_point_text);
                // Shown as monthly points, a slash, the goal and the localized this_month text;
                // for example 12 points against a goal of 50 reads "12 / 50" followed by that
                // text.
                member_point_text.setText(teamMemberObj.monthly_points + " / " + teamMemberObj.goal + " " + getResources().getString(R.string.this_month));

                points_in_total.setText(teamMemberObj.monthly_points + " " + getResources().getString(R.string.points_in_total));
                RadioGroup radioGroup_team_name_container = (RadioGroup) team_member_row.findViewById(R.id.radioGroup_team_name_container);
                RadioButton tempButton = null;
                int selected_team_id = 0;
                // Each member row lists every team as a radio option, so the number of radio
                // buttons is teams times members.
                for (int k = 0; k < TeamsData.size(); k++) {
                    final Teams radioTeamObj = TeamsData.get(k);
                    RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.radiobutton_row, null);
                    radioButton.setText(radioTeamObj.team_name);
                    radioButton.setTypeface(Beautyforce.FONT_NORMAL);
                    radioButton.setTextColor(Color.parseColor(beautyThemeData.my_team_member_name_text));
                    if (Build.VERSION.SDK_INT >= 21) {
                        radioButton.setButtonTintList(RadioColorStateList);
                    } else {
                        CompoundButtonCompat.setButtonTintList(radioButton, RadioColorStateList);
                    }
                    // The team id becomes the button's view id, so the member's current team can
                    // later be found with findViewById inside this group.
                    radioButton.setId(radioTeamObj.id);
                    tempButton = radioButton;

                    // Remembers which option matches the member's current team; if none matches,
                    // selected_team_id stays 0.
                    if (radioTeamObj.id == teamMemberObj.team_id)
                        selected_team_id = radioTeamObj.id;

                    // A tap asks the server to move this member to the tapped team and type. The
                    // radio group has already changed its check, even when offline and nothing is
                    // sent.
                    radioButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showMessageWithToast(getResources().getString(R.string.Processing_your_request));
                            if (checkConnectivity(true)) {
                                dataAccess.update_member_team(teamMemberObj.id, radioTeamObj.id, radioTeamObj.team_type);
                                dataAccess.logEvents("set_team_of_user", "User updated team of member", teamMemberObj.id + "");
                            }
                        }
                    });
                    tempButton.requestLayout();
                    radioGroup_team_name_container.addView(tempButton);
                }

                // A team whose id is 0 can never be pre-checked, because 0 is also the "no match"
                // value.
                if (selected_team_id != 0) {
                    RadioButton selectedRadioButton = (RadioButton) radioGroup_team_name_container.findViewById(selected_team_id);
                    selectedRadioButton.setChecked(true);
                }

                final TextView remove_from_account_text = (TextView) team_member_row.findViewById(R.id.remove_from_account_text);

                remove_from_account_text.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Confirms before removal; the member is removed only through the positive
                        // button and only when online.
                        AlertDialog.Builder alert = Utils.getInstance().getDialog(MyBusinessActivity.this, getString(R.string.app_name), getString(R.string.sure_delete_person), R.drawable.app_icon, true);

                        alert.setPositiveButton(getResources().getString(R.string.Remove), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (checkConnectivity(true)) {
                                    // Disables the remove text so one confirmation cannot send
                                    // repeat requests before the list is rebuilt.
                                    remove_from_account_text.setClickable(false);
                                    showMessageWithToast(getResources().getString(R.string.Processing_your_request));
                                    dataAccess.remove_team_member(teamMemberObj.team_id, teamMemberObj.id, teamMemberObj.team_type);
                                    dataAccess.logEvents("member_removed_from_team", "User removed memberfrom team", teamMemberObj.id + "");
                                }
                            }
                        });
                        alert.setNegativeButton(getResources().getString(R.string.Cancel), null);
                        Dialog dialog = alert.create();

                        // AlertDialog buttons exist only after show(), so the typeface is set
                        // afterward; calling getButton earlier returns null.
                        dialog.show();
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Beautyforce.FONT_NORMAL);
                    }
                });

                final LinearLayout team_detail_dropview = (LinearLayout) team_member_row.findViewById(R.id.team_detail_dropview);
                final ImageView myteam_member_plus_btn = (ImageView) team_member_row.findViewById(R.id.myteam_member_plus_btn);
                // Expands this member's details. Opening first closes every other details panel in
                // the same team, so at most one is open per team.
                myteam_member_plus_btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (team_detail_dropview.getVisibility() == View.VISIBLE) {
                            team_detail_dropview.startAnimation(Utils.getInstance().getAnimDropViewOut());
                            myteam_member_plus_btn.setImageResource(R.drawable.dots);
                            team_detail_dropview.setVisibility(View.INVISIBLE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    team_detail_dropview.setVisibility(View.GONE);
                                }
                            }, 500);
                        } else {

                            // This sibling search depends on the tags set just below on the panel
                            // and button.
                            close_all_team_details_dropview(myteam_list_dropview);
                            myteam_member_plus_btn.setImageResource(R.drawable.dots);
                            team_detail_dropview.startAnimation(Utils.getInstance().getAnimDropViewIn());
                            team_detail_dropview.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // These tag strings are what close_all_team_details_dropview searches for with
                // findViewWithTag; renaming them here breaks that helper.
                team_detail_dropview.setTag("team_detail_dropview");
                myteam_member_plus_btn.setTag("team_plus_minus_button");

                team_text.setTypeface(Beautyforce.FONT_NORMAL);
                team_member_name.setTypeface(Beautyforce.FONT_NORMAL);
                member_point_text.setTypeface(Beautyforce.FONT_NORMAL);
                points_in_total.setTypeface(Beautyforce.FONT_NORMAL);
                remove_from_account_text.setTypeface(Beautyforce.FONT_NORMAL);

                team_member_name.setTextColor(Color.parseColor(beautyThemeData.my_business_team_member_name));
                member_point_text.setTextColor(Color.parseColor(beautyThemeData.my_business_team_member_points_text));
                // The cast below needs member_points_bg to resolve to a GradientDrawable, that is
                // a shape drawable, or a ClassCastException ends the rebuild.
                member_point_text.setBackground(getResources().getDrawable(R.drawable.member_points_bg));
                GradientDrawable gradientDrawable = (GradientDrawable) member_point_text.getBackground();
                gradientDrawable.setColor(Color.parseColor(beautyThemeData.my_business_team_member_points_background));

                team_text.setTextColor(Color.parseColor(beautyThemeData.my_business_team_member_name));
                remove_from_account_text.setTextColor(Color.parseColor(beautyThemeData.my_business_team_name_delete_icon));
                myteam_member_plus_btn.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_team_member_disclosure), PorterDuff.Mode.SRC_ATOP));

                team_member_row.requestLayout();
                myteam_list_dropview.addView(team_member_row);


                // Toggles this team's member list; opening runs close_all_teams first, so only one
                // team list is expanded at a time. Collapse uses a 500 ms delay before GONE.
                mybuisness_team_cat_row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myteam_list_dropview.getVisibility() == View.VISIBLE) {
                            myteam_list_dropview.startAnimation(Utils.getInstance().getAnimDropViewOut());
                            team_drop_image.setImageResource(R.drawable.down_arrow);
                            myteam_list_dropview.setVisibility(View.INVISIBLE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myteam_list_dropview.setVisibility(View.GONE);
                                }
                            }, 500);

                        } else {
                            close_all_teams();
                            team_drop_image.setImageResource(R.drawable.up_arrow);
                            myteam_list_dropview.startAnimation(Utils.getInstance().getAnimDropViewIn());
                            myteam_list_dropview.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // close_all_teams finds the list and arrow through these two tags.
                myteam_list_dropview.setTag("team_list");
                team_drop_image.setTag("team_drop_image");
            }

            // Adds a team to the parallel name, id and type lists only if its id is not already
            // there, so a repeated id in the data yields one entry.
            if (!team_ID.contains(String.valueOf(teams.id))) {
                team_name.add(teams.team_name);
                team_ID.add(String.valueOf(teams.id));
                team_type.add(teams.team_type);
            }


            // Builds the edit-list row for this team: a name field, a drag handle and a delete
            // icon.
            final LinearLayout mybuisness_team_row = (LinearLayout) layoutInflater.inflate(R.layout.mybuisness_edit_team_name_row, null);

            final Teams teamObj = teams;

            // The Teams object stored as tag is what update_order_of_contents reads to encode the
            // order after a drag.
            mybuisness_team_row.setTag(teams);

            final EditText team_name_edit_field = (EditText) mybuisness_team_row.findViewById(R.id.team_name_edit_field);
            // The text is set before the watcher is attached, so filling in the name does not fire
            // an update request.
            team_name_edit_field.setText(teams.team_name + "");
            team_name_edit_field.setTypeface(Beautyforce.FONT_NORMAL);

            ImageView team_name_drag_image = (ImageView) mybuisness_team_row.findViewById(R.id.team_name_drag_image);
            ImageView team_name_close_image = (ImageView) mybuisness_team_row.findViewById(R.id.team_name_close_image);

            team_name_edit_field.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_team_name_text), PorterDuff.Mode.SRC_ATOP));
            team_name_edit_field.setTextColor(Color.parseColor(beautyThemeData.my_business_top_header_text));

            team_name_drag_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_team_member_disclosure), PorterDuff.Mode.SRC_ATOP));
            team_name_close_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_team_member_disclosure), PorterDuff.Mode.SRC_ATOP));

            // Only afterTextChanged does work; the other two callbacks are required by
            // TextWatcher.
            team_name_edit_field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit, including each keystroke, sends the full current name when
                    // online, so typing a five-letter name makes five requests.
                    String updated_team_name = team_name_edit_field.getText().toString();
                    Log.d("updateTeamName", teamObj.id + ", " + updated_team_name + ", " + teamObj.team_type);
                    if (checkConnectivity(true)) {
                        dataAccess.updateTeamName(teamObj.id, updated_team_name, teamObj.team_type);
                        dataAccess.logEvents("updated_team_name", "User updated team name", teamObj.id + "");
                    }
                }
            });

            // Deletes the whole team after a confirmation that quotes its name.
            team_name_close_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alert = Utils.getInstance().getDialog(MyBusinessActivity.this, Constants.BF_APP_NAME, getString(R.string.sure_delete_team) + " \"" + teamObj.team_name + "\"", R.drawable.app_icon, true);

                    alert.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (checkConnectivity(true)) {
                                dataAccess.deleteUserTeam(teamObj.id, teamObj.team_type);
                                // The row is only hidden, not removed, so it stays in the
                                // container and is still counted by drag maths and reordering
                                // until the next rebuild.
                                mybuisness_team_row.setVisibility(View.GONE);
                                dataAccess.logEvents("removed_team", "User deleted team", teamObj.id + "");
                            }
                        }
                    });
                    alert.setNegativeButton(getResources().getString(R.string.Cancel), null);
                    Dialog dialog = alert.create();

                    dialog.show();
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Beautyforce.FONT_NORMAL);

                }
            });

            mybuisness_team_row.requestLayout();

            // A long press on any edit row starts the drag that the container's listener handles.
            mybuisness_team_row.setOnLongClickListener(myOnLongClickListener);

            // Rows are added in the order of TeamsData, so the container's child index is the
            // team's position at build time.
            editteamname_list_container.addView(mybuisness_team_row);
        }
    }

    /**
     * Starts a drag with the pressed row as local state, which onDrag reads back through
     * getLocalState to know which view to move.
     */
    View.OnLongClickListener myOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // The clip carries no data; the row travels only as local state.
            ClipData dragData = ClipData.newPlainText("", "");
            MyDragShadowBuilder shadowBuilder = new MyDragShadowBuilder(view);


            // Only API 24 takes the startDragAndDrop branch, with opaque and global flags; every
            // other level uses startDrag with an empty plain-text clip and no flags.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                view.startDragAndDrop(dragData, shadowBuilder, view, View.DRAG_FLAG_OPAQUE | View.DRAG_FLAG_GLOBAL);
            } else {
                ClipDescription cd = new ClipDescription(null, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
                ClipData data = new ClipData(cd, new ClipData.Item(""));
                view.startDrag(data, shadowBuilder, view, 0);
            }

            dataAccess.logEvents("opened_team_reorder", "User opened teams reordering page", loggedInUser._user_id + "");
            // Returning false leaves the long click unconsumed, so other handling of the press can
            // still run.
            return false;
        }
    };

    /**
     * Sets the seek bar to the stored user goal; the change listener updates the label but sends
     * nothing to the server.
     */
    public void refresh_edugoal_data() {
        edugoal_seekbar.setProgress(loggedInUser._salongoal);
    }

    /**
     * Applies theme colours to the fixed views. All steps share one try, so a bad colour string
     * stops every later step without any report.
     */
    public void refresh_page_theme() {
        try {
            mybusiness_page_layout.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_page_background));
            myteam_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_item_header_background));
            edithomework_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_item_header_background));
            edugoal_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_item_header_background));
            editteamname_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_item_header_background));
            add_newteam_popup.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_page_background));

            myteam_dropview.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_page_background));
            edugoal_dropview.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_page_background));
            editteamname_dropview.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_page_background));

            mybusiness_title_text.setTextColor(Color.parseColor(beautyThemeData.my_business_top_header_text));
            myteam_button_text.setTextColor(Color.parseColor(beautyThemeData.my_business_item_header_text));
            edithomework_button_text.setTextColor(Color.parseColor(beautyThemeData.my_business_item_header_text));
            edugoal_button_text.setTextColor(Color.parseColor(beautyThemeData.my_business_item_header_text));
            edugoal_prompt_text.setTextColor(Color.parseColor(beautyThemeData.my_business_goal_text));
            edugoal_level_text.setTextColor(Color.parseColor(beautyThemeData.my_business_goal_text));
            editteamname_button_text.setTextColor(Color.parseColor(beautyThemeData.my_business_item_header_text));
            add_newteam_text.setTextColor(Color.parseColor(beautyThemeData.my_business_top_header_text));
            addnewteam_popup_title.setTextColor(Color.parseColor(beautyThemeData.my_business_top_header_text));
            addnewteam_field.setTextColor(Color.parseColor(beautyThemeData.my_business_top_header_text));
            addnewteam_field.setHintTextColor(Color.parseColor(beautyThemeData.my_business_top_header_text));

            myteam_drop_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_item_header_text), PorterDuff.Mode.SRC_ATOP));
            edithomework_drop_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_item_header_text), PorterDuff.Mode.SRC_ATOP));
            edugoal_drop_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_item_header_text), PorterDuff.Mode.SRC_ATOP));
            editteamname_drop_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_item_header_text), PorterDuff.Mode.SRC_ATOP));
            addnewteam_close_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_top_header_text), PorterDuff.Mode.SRC_ATOP));

            addnewteam_button.setBackgroundColor(Color.parseColor(beautyThemeData.my_assignments_add_button_Background_color));
            addnewteam_button.setTextColor(Color.parseColor(beautyThemeData.my_assignments_add_button_text_color));

            // Replaces the filter set in onCreate with the theme's close-button colour.
            back_button.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_assignments_close_button_text_color), PorterDuff.Mode.SRC_ATOP));
            nav_bar_top_block.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));

            // An IllegalStateException from the logo load is ignored so it cannot abort the
            // styling already applied.
            try {
                imageLoader.DisplayImage(beautyThemeData.coverart, header_active_brand_logo);
            } catch (IllegalStateException e1) {
            }

        } catch (Exception e) {

        }
    }

    /**
     * Hides every member details panel in one team's list and resets its button image, without
     * animation. Rows without a tagged panel are skipped through the null check.
     */
    public void close_all_team_details_dropview(LinearLayout myteam_list_dropview) {
        for (int i = 0; i < myteam_list_dropview.getChildCount(); i++) {
            View viewTob_Closed = myteam_list_dropview.getChildAt(i);
            LinearLayout team_detail_dropview = (LinearLayout) viewTob_Closed.findViewWithTag("team_detail_dropview");
            ImageView myteam_member_plus_btn = (ImageView) viewTob_Closed.findViewWithTag("team_plus_minus_button");

            if (team_detail_dropview != null && team_detail_dropview.getTag().equals("team_detail_dropview")) {
                team_detail_dropview.setVisibility(View.GONE);
                myteam_member_plus_btn.setImageResource(R.drawable.dots);
            }
        }
    }

    /**
     * Collapses every team's member list in the team list section and points each arrow down,
     * without animation.
     */
    public void close_all_teams() {
        for (int i = 0; i < myteam_dropview.getChildCount(); i++) {
            View viewTob_Closed = myteam_dropview.getChildAt(i);
            LinearLayout tableRow = (LinearLayout) viewTob_Closed.findViewWithTag("team_list");
            ImageView drop_image = (ImageView) viewTob_Closed.findViewWithTag("team_drop_image");

            if (tableRow != null && tableRow.getTag().equals("team_list")) {
                tableRow.setVisibility(View.GONE);
                drop_image.setImageResource(R.drawable.down_arrow);
            }
        }
    }

    /**
     * Handles the three actions registered in onCreate. Each action runs on the main thread,
     * because LocalBroadcastManager delivers through the main looper.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns early, without handling any action, if no application context is available.
            if (getApplicationContext() == null) {
                return;
            }
            switch (intent.getAction()) {
                // Rebuilds both lists from the newest downloaded data; a failure is printed and
                // the old rows stay.
                case "teamdata_downloaded":
                    try {
                        refresh_teams_data();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // Tells the user a team could not be created; the OK button only closes the alert.
                case "new_team_failed":
                    try {
                        if (context == null)
                            break;

                        AlertDialog.Builder alert = Utils.getInstance().getDialog(MyBusinessActivity.this, getString(R.string.app_name), getString(R.string.failed_to_create_team), R.drawable.app_icon, true);
                        alert.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });
                        Dialog dialog = alert.create();

                        dialog.show();

                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Hides the banner through the dismiss button, which also sets
                // IS_BANNER_DISMISSED, whatever the new connection state is.
                case "connectivity_changed":
                    if (offline_banner_container.getVisibility() == View.VISIBLE)
                        banner_dismiss_btn.performClick();
                    break;
            }
        }
    };

    /**
     * Sizes the drag shadow from the dragged row.
     */
    private class MyDragShadowBuilder extends View.DragShadowBuilder {
        private Point mScaleFactor;
        View view;

        public MyDragShadowBuilder(View v) {
            super(v);
            view = v;
        }

        @Override
        public void onProvideShadowMetrics(Point size, Point touch) {
            // The shadow is given the row's exact size; that size object is also kept as
            // mScaleFactor for onDrawShadow.
            int width = getView().getWidth();
            int height = getView().getHeight();
            size.set(width, height);
            mScaleFactor = size;
            // The touch point's x comes from mPosX, and its y is the integer result of screen
            // height over row height; a 1920 px screen and a 120 px row give 16.
            touch.set((int) mPosX, screen_height / height);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // Because mScaleFactor holds the row's own size, both ratios are 1 while the row keeps
            // its dimensions, so the canvas is not rescaled.
            float scaleX = (float) mScaleFactor.x / getView().getWidth();
            float scaleY = (float) mScaleFactor.y / getView().getHeight();
            canvas.scale(scaleX, scaleY);
        }
    }

    /**
     * Container height from the layout listener, the derived row height and the child count, all
     * refreshed on every drag event.
     */
    int editteamname_list_container_height, editteamname_list_container_single_row_height, editteamname_list_container_child_count;
    /**
     * Reorders rows by finger position. The Y inside the container, divided by an average row
     * height, gives a target index; the dragged row moves there after a short animation, the view
     * auto-scrolls near the edges, and the final order is sent when the drag ends.
     */
    View.OnDragListener myOnDragListener = new View.OnDragListener() {
        // Set true at drag start and false on drop; no branch here reads it.
        boolean VIEW_DROPED = false;
        // block is the index under the finger and extblock the last index acted on, so a move
        // happens only when the finger crosses into a new row. Both are fields, so they persist
        // across drags.
        int extblock = 0, block;
        View view;
        int team_locations[] = new int[2];

        @Override
        public boolean onDrag(View v, final DragEvent event) {

            editteamname_list_container_child_count = editteamname_list_container.getChildCount();
            // The average row height assumes equal rows. For example, 600 px over 5 children gives
            // 120. The child count includes hidden deleted rows.
            editteamname_list_container_single_row_height = editteamname_list_container_height / editteamname_list_container.getChildCount();

            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    Log.d("onDrag", "onDrag: ACTION_DRAG_STARTED");
                    // Adds 10 dp above and below the dragged row so it stands out while it moves;
                    // ACTION_DRAG_ENDED sets the margins back to 0.
                    view = (View) event.getLocalState();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.setMargins(0, Utils.getInstance().dpToPx(getApplicationContext(), 10), 0, Utils.getInstance().dpToPx(getApplicationContext(), 10));
                    view.setLayoutParams(layoutParams);

                    VIEW_DROPED = true;
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.d("onDrag", "onDrag: ACTION_DRAG_ENTERED");
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    Log.d("onDrag", "onDrag: ACTION_DRAG_EXITED");
                    break;
                // Called repeatedly as the finger moves over the container; it either moves the
                // row to a new index or, within the same index, checks whether to auto-scroll.
                case DragEvent.ACTION_DRAG_LOCATION:
                    Log.d("onDrag", "onDrag: ACTION_DRAG_LOCATION");
                    try {
                        dy = event.getY();
                        // The cast applies to dy before the integer division. With 120 px rows, dy
                        // 250 gives block 2 and dy 119.9 gives block 0.
                        block = (int) dy / editteamname_list_container_single_row_height;
                        // Acts only when the finger enters a different row than last time and the
                        // index is inside the list, so one crossing causes one move.
                        if (block != extblock && block < editteamname_list_container_child_count) {
                            //code to move a view
                            System.out.println("dy" + dy);
                            extblock = block;
                            view = (View) event.getLocalState();
                            final ViewGroup owner = (ViewGroup) view.getParent();
                            final View mv = owner.getChildAt(block);
                            // If the finger is over the dragged row itself there is nothing to
                            // move, and the event is reported as not handled.
                            if (block == owner.indexOfChild(view)) {
                                return false;
                            } else {
                                // The row being displaced animates up when the dragged row comes
                                // from below, and down when it comes from above.
                                if (block < owner.indexOfChild(view)) {
                                    mv.setAnimation(Utils.getInstance().getAnimUp());
                                } else {
                                    mv.setAnimation(Utils.getInstance().getAnimDown());
                                }

                                // The move waits 200 ms so the displacement animation can play. It
                                // reads the field block when it runs, which may be newer than the
                                // block that scheduled it.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Log.d("teamCount", "run: " + block + " : " + editteamname_list_container_child_count);
                                            // The bound is checked again because block can change
                                            // during the delay. Remove and add at that index puts
                                            // the row there, and the next layout pass updates the
                                            // container height.
                                            if (block < editteamname_list_container_child_count) {
                                                owner.removeView(view);
                                                owner.addView(view, block);
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                }, 200);
                            }
                        } else if (block == extblock && block < editteamname_list_container_child_count) {

                            // auto-scroll when the dragged row reaches the top or bottom edge
                            view = (View) event.getLocalState();
                            // Auto-scroll uses the dragged row's window position, not the finger,
                            // and scrolls by one average row height per location event.
                            view.getLocationInWindow(team_locations);
                            Log.d("team_loc", "onDrag: x: " + team_locations[0] + " y: " + team_locations[1]);

                            // If the row is less than 100 px below the recorded top offset, the
                            // view scrolls up. If it is inside the bottom 150 px of the screen,
                            // the view scrolls down; with a 1920 px screen that is Y from 1771 to
                            // 1919.
                            if (team_locations[1] - STATUSBAR_HIGHT_PX < 100) {
                                Log.d("team_loc", "onDrag: AT TOP");
                                if (scrollView != null)
                                    scrollView.setScrollY(scrollView.getScrollY() - editteamname_list_container_single_row_height);
                            } else if ((team_locations[1] < screen_height) && (team_locations[1] > (screen_height - 150))) {
                                Log.d("team_loc", "onDrag: AT Bottom");
                                if (scrollView != null)
                                    scrollView.setScrollY(scrollView.getScrollY() + editteamname_list_container_single_row_height);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The order is sent as soon as the row is released inside the container.
                case DragEvent.ACTION_DROP:
                    Log.d("onDrag", "ACTION_DROP");
                    VIEW_DROPED = false;
                    update_order_of_contents();
                    break;
                // Runs for every drag end, including releases outside the container, so the order
                // is sent here as well and the dragged row's margins are reset.
                case DragEvent.ACTION_DRAG_ENDED:
                    Log.d("onDrag", "onDrag: ACTION_DRAG_ENDED");
                    update_order_of_contents();

                    // view is the row saved at ACTION_DRAG_STARTED or during moves; it gets its
                    // normal zero margins back.
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams1.setMargins(0, 0, 0, 0);
                    view.setLayoutParams(layoutParams1);
                    Log.d("onDrag", "onDrag: ACTION_DRAG_ENDED");

                    // Only on API 24, the branch that used startDragAndDrop, are the name fields
                    // of all rows enabled again after the drag.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N)
                        enable_disable_edit_team_name_field(true);
                    break;

                default:
                    return false;
            }
            return true;
        }
    };

    /**
     * Long toast from the application context, with the message first passed through
     * Beautyforce.FONT_NORMAL.
     */
    public void showMessageWithToast(String message) {
        Toast.makeText(getApplicationContext(), Beautyforce.FONT_NORMAL(message), Toast.LENGTH_LONG).show();
    }

    /**
     * Returns Constants.IS_ONLINE unchanged and syncs the banner with it. Online always hides the
     * banner. Offline shows it when the user has not dismissed it or when the caller passes true,
     * as every user action does.
     */
    public boolean checkConnectivity(boolean enable_offline_banner) {
        try {
            if (Constants.IS_ONLINE) {
                offline_banner_container.setVisibility(View.GONE);
            } else {
                // The truth table: offline with dismissed false shows the banner; offline with
                // dismissed true shows it only when enable_offline_banner is true.
                if (!IS_BANNER_DISMISSED || enable_offline_banner)
                    offline_banner_container.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is read after the banner update, and a failure in that update does not change
        // the value returned.
        return Constants.IS_ONLINE;
    }
}
