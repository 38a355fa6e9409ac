/*
 * Runs a screen where a user assigns a library item (a seminar, video message or document) to a
 * team with a due date, and lists and deletes the assignments that same user created. onCreate
 * wires three pickers: a searchable item dropdown, a team dropdown and an inline date picker.
 * Their handlers write the choice into shared selection fields, and opening one picker closes the
 * others. Add and delete go through checkConnectivity, call DataAccess and show a non-cancelable
 * progress dialog, which the local broadcast receiver later dismisses on homework data events. The
 * receiver also rebuilds the team list, reloads the cached library file or recreates the activity,
 * which rebuilds every list from DataAccess and resets all selections.
 */
package com.nm.beautyforce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * All selection and latch fields below live only as long as this instance, so every recreate()
 * call in the receiver starts again from the initial values declared here.
 */
public class Edit_homework_activity extends Activity {
    /**
     * Stays "en" unless the loop in onCreate finds an EXPECTED_LANG entry containing the system
     * language code, in which case the last such entry is kept.
     */
    String deviceLanguage = "en";
    String dev_lang = Locale.getDefault().getLanguage();
    String[] expected_lang = Constants.EXPECTED_LANG;

    //global variables
    Handler handler;
    ImageLoader imageLoader;
    LayoutInflater inflaterData;
    /**
     * Inline picker that is shown and hidden in place rather than in a dialog; its
     * OnDateChangedListener is the only code that writes selected_due_date.
     */
    DatePicker homework_datepicker;
    EditText select_duedate_field;

    //views
    RelativeLayout edit_hw_header_bar, addnew_assign_button_row;
    ImageView brand_logo_image, addnew_assign_drop_image, edit_hw_back_button;
    ImageView add_time_spinner;
    TextView page_heading_text, addnew_assign_button_text;
    TextView assign_text, refresh_assignment_list_text;
    EditText assignment_search_text;
    EditText select_team_field;
    LinearLayout edit_hw_page_layout, addnew_assign_dropview;
    Button add_assignmnt_btn;
    LinearLayout team_list_container, seminar_list_container;
    LinearLayout dropdown_team_row, dropdown_seminar_row;
    LinearLayout assignment_list_container;
    /**
     * Shared by the add and delete actions. It is built non-cancelable, so only code can close it,
     * through dismiss() in the homework data broadcasts.
     */
    AlertDialog add_progress_alert;
    LinearLayout add_loader_block;

    boolean isNetConnected;
    //local variables
    InputMethodManager imm;

    //local data
    User loggedInUser;
    /**
     * Reloaded from DataAccess on every refresh_teams_dropdown call, so it mirrors the latest
     * downloaded teams rather than a snapshot taken in onCreate.
     */
    List<Teams> TeamsData;
    BeautyTheme beautyThemeData;
    /**
     * Replaced on each DisplayHomeworkList and Display_homework_assigments call; when DataAccess
     * returns null, both methods skip their rows and show an empty list.
     */
    List_Library_data libraryData;

    //String variables
    String selected_seminar_name;
    String selected_team_name;
    String selected_due_date="";
    /**
     * Set to "seminar" for seminar rows and "communication" for video message and document rows,
     * then sent with the id to add_new_assignment; it stays "" until a row is picked.
     */
    String selected_homework_type="";

    //int variables
    int selected_homework_id = 0; //seminar or pdf or video message
    /**
     * 0 means no team chosen; the add button refuses to submit while this is 0.
     */
    int selected_team_id = 0; //team
    /**
     * Latch for the homework_data_downloaded broadcast. At 0, the next broadcast loads the library
     * file and sets it to 1, so later broadcasts only dismiss the dialog. load_library_data sets
     * it back to 0 just before starting a fresh download.
     */
    int DATADOWNLOAD_RECEIVER_COUNT=0;
    int DATASET_RECEIVER_COUNT=0;

    /**
     * Base directory of the cached library file that load_library_data reads; filled once in
     * onCreate from Utils.
     */
    String DOC_DIRECTORY_PATH;
    File DOC_DIRECTORY;
    private String DEVICE_UNIQUE_ID;
    TextView banner_desc_txt, banner_dismiss_btn;
    LinearLayout offline_banner_container;
    Calendar calendar;
    DatabaseHandler db;
    DataAccess dataAccess;
    /**
     * Builds the screen in a fixed order: it loads the theme and user, binds views, attaches
     * listeners, registers the receiver, fills the assignment list, then applies fonts and colors.
     * Theme colors are applied last, so any view found above is already bound when
     * refresh_page_theme touches it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_homework_view);
        imageLoader = new ImageLoader(getApplicationContext(), this);
        inflaterData = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Runs once over the inflated layout only, so dropdown and assignment rows added later at
        // runtime do not get the keyboard-hiding touch listener.
        setupUI(findViewById(R.id.edit_hw_page_layout));

        dataAccess = DataAccess.getInstance(getApplicationContext());
        db = DatabaseHandler.getInstance(this);

        // Every Color.parseColor call in this class reads a field of this theme object.
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so each of
        // these fields must hold a valid color string.
        beautyThemeData=dataAccess.get_beautyTheme();
        loggedInUser=db.getUser();
        // Without a stored user the activity closes at once. The early return skips every
        // listener, the receiver registration and list building, since those read
        // loggedInUser._user_id.
        if (loggedInUser == null) {
            finish();
            return;
        }
        Log.d("dev_lang",""+dev_lang);
        // Because the loop does not break, the last matching entry wins. If two entries both
        // contain the system code, the later one is kept, and with no match the "en" default
        // remains.
        for (int i = 0; i < expected_lang.length; i++) {
            if(expected_lang[i].contains(dev_lang)){
                deviceLanguage=expected_lang[i];
            }
        }

        // Keeps the keyboard hidden when the screen opens and resizes the window when it does
        // appear, so the form fields stay reachable above it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        handler = new Handler();
        calendar = Calendar.getInstance();

        dataAccess.logEvents("opened_homeworks_page", "User opened homeworks page", ""+loggedInUser._user_id);
        /*GETTING VIEWS*/
        edit_hw_page_layout = (LinearLayout) findViewById(R.id.edit_hw_page_layout);
        edit_hw_header_bar = (RelativeLayout) findViewById(R.id.edit_hw_header_bar);
        brand_logo_image = (ImageView) findViewById(R.id.brand_logo_image);
        addnew_assign_drop_image = (ImageView)findViewById(R.id.addnew_assign_drop_image);

        page_heading_text = (TextView) findViewById(R.id.page_heading_text);
        assign_text = (TextView) findViewById(R.id.assign_text);
        assignment_search_text = (EditText) findViewById(R.id.assignment_search_text);

        edit_hw_back_button = (ImageView) findViewById(R.id.edit_hw_back_button);

        select_duedate_field = (EditText) findViewById(R.id.select_duedate_field);
        homework_datepicker = (DatePicker)findViewById(R.id.homework_datepicker);
        select_team_field = (EditText) findViewById(R.id.select_team_field);
        add_assignmnt_btn = (Button) findViewById(R.id.add_assignmnt_btn);

        refresh_assignment_list_text = (TextView) findViewById(R.id.refresh_assignment_list_text);

        addnew_assign_button_row = (RelativeLayout) findViewById(R.id.addnew_assign_button_row);
        addnew_assign_dropview = (LinearLayout) findViewById(R.id.addnew_assign_dropview);
        team_list_container = (LinearLayout) findViewById(R.id.team_list_container);
        seminar_list_container = (LinearLayout) findViewById(R.id.seminar_list_container);
        assignment_list_container = (LinearLayout) findViewById(R.id.assignment_list_container);

        addnew_assign_button_text = (TextView) findViewById(R.id.addnew_assign_button_text);

        // The loader layout is inflated without a parent and its spinner animation is started once
        // here. The same view then serves every showing of add_progress_alert.
        add_loader_block = (LinearLayout) inflaterData.inflate(R.layout.loader_layout_one, null);
        add_time_spinner = (ImageView) add_loader_block.findViewById(R.id.time_spinner);
        add_time_spinner.startAnimation(Utils.getInstance().getAnimSpinner());

        DOC_DIRECTORY_PATH = Utils.getInstance().getDocDirectoryPath(this);
        DEVICE_UNIQUE_ID =  Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        isNetConnected = Utils.getInstance().isNetAvailable(this);

        // setCancelable(false) means back presses and outside taps cannot close the dialog while a
        // request is pending.
        add_progress_alert = (new AlertDialog.Builder(this)).setView(add_loader_block).setCancelable(false).create();

        imageLoader.DisplayImage(beautyThemeData.coverart,brand_logo_image);

        edit_hw_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Toggles the add-assignment form open and closed and swaps the arrow icon to match its
        // new state.
        addnew_assign_button_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addnew_assign_dropview.getVisibility() == View.VISIBLE) {
                    addnew_assign_drop_image.setImageDrawable(ContextCompat.getDrawable((getApplicationContext()), R.drawable.down_arrow));
                    addnew_assign_dropview.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    // INVISIBLE keeps the form's space during the out-animation. The posted
                    // runnable then collapses it to GONE after 500 ms, so the layout below does
                    // not jump before the animation ends.
                    addnew_assign_dropview.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addnew_assign_dropview.setVisibility(View.GONE);
                        }
                    }, 500);
                } else {
                    addnew_assign_drop_image.setImageDrawable(ContextCompat.getDrawable((getApplicationContext()), R.drawable.up_arrow));
                    addnew_assign_dropview.startAnimation(Utils.getInstance().getAnimDropViewIn());
                    addnew_assign_dropview.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the search field closes an open item list, or reopens it filtered by the current
        // text. It also closes the date picker and team list, so at most one dropdown is open.
        assignment_search_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("assignment_search_text","clicked");
                if (seminar_list_container.getVisibility() == View.VISIBLE) {
                    Log.d("assignment_search_text","VISIBLE");
                    seminar_list_container.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    seminar_list_container.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            seminar_list_container.setVisibility(View.GONE);
                        }
                    }, 500);
                } else {
                    Log.d("assignment_search_text","INVISIBLE");
                    // Rebuilds only when the trimmed text is non-empty; text of spaces alone
                    // leaves the list closed.
                    if(!assignment_search_text.getText().toString().trim().equals("")){
                        DisplayHomeworkList();
                    }
                }
                if(homework_datepicker.getVisibility()==View.VISIBLE){
                    homework_datepicker.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    homework_datepicker.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            homework_datepicker.setVisibility(View.GONE);
                        }
                    }, 500);
                }
                if (team_list_container.getVisibility() == View.VISIBLE) {
                    team_list_container.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    team_list_container.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            team_list_container.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        });
        // Every text change runs through afterTextChanged, including the setText calls made when a
        // dropdown row is picked and the blanking done by clearForm.
        assignment_search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text rebuilds and shows the filtered list. Clearing the field hides
                // the list without changing selected_homework_id.
                if(!assignment_search_text.getText().toString().trim().equals("")){
                    DisplayHomeworkList();
                } else {
                    seminar_list_container.setVisibility(View.GONE);
                }
            }
        });
        // The due date field acts as a button for the inline picker. The keyboard is hidden first
        // because the field is not meant for typing.
        select_duedate_field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if(homework_datepicker.getVisibility()==View.VISIBLE){
                    homework_datepicker.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    homework_datepicker.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            homework_datepicker.setVisibility(View.GONE);
                        }
                    }, 500);
                } else {
                    homework_datepicker.startAnimation(Utils.getInstance().getAnimDropViewIn());
                    homework_datepicker.setVisibility(View.VISIBLE);
                }
                if (seminar_list_container.getVisibility() == View.VISIBLE) {
                    seminar_list_container.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    seminar_list_container.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            seminar_list_container.setVisibility(View.GONE);
                        }
                    }, 500);
                }
                if (team_list_container.getVisibility() == View.VISIBLE) {
                    team_list_container.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    team_list_container.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            team_list_container.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        });
        // Dates before the current moment cannot be chosen. The picker starts on today's date from
        // the Calendar created in onCreate.
        homework_datepicker.setMinDate(System.currentTimeMillis());
        homework_datepicker.init(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                        // monthOfYear is zero-based, so it is shifted by one with no zero padding.
                        // For example, month index 2 and day 5 give text ending in "-3-5". The
                        // same string is shown in the field and stored as selected_due_date.
                        select_duedate_field.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        selected_due_date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        Log.d("selected_due_date",""+selected_due_date);
                        // Picking a date closes the picker with the same INVISIBLE-then-GONE
                        // sequence used by the toggle handlers.
                        homework_datepicker.startAnimation(Utils.getInstance().getAnimDropViewOut());
                        homework_datepicker.setVisibility(View.INVISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                homework_datepicker.setVisibility(View.GONE);
                            }
                        }, 500);
                    }
                });
        // The team field opens or closes the team dropdown and closes the item list and date
        // picker.
        select_team_field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (team_list_container.getVisibility() == View.VISIBLE) {
                    team_list_container.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    team_list_container.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            team_list_container.setVisibility(View.GONE);
                        }
                    }, 500);
                } else {
                    // The team rows are rebuilt before the container is shown, so teams downloaded
                    // since the last opening appear. The container is shown directly, without the
                    // in-animation the other pickers use.
                    refresh_teams_dropdown();
                    team_list_container.setVisibility(View.VISIBLE);
                }

                if (seminar_list_container.getVisibility() == View.VISIBLE) {
                    seminar_list_container.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    seminar_list_container.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            seminar_list_container.setVisibility(View.GONE);
                        }
                    }, 500);
                }

                if(homework_datepicker.getVisibility()==View.VISIBLE){
                    homework_datepicker.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    homework_datepicker.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            homework_datepicker.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        });

        // Submits a new assignment once an item, a team and a due date have all been chosen.
        add_assignmnt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("selected_data:","" + selected_homework_id + " = " + selected_team_id + " = "+selected_due_date + " = "+selected_homework_type);
                // The three sentinels 0, 0 and "" mean "not chosen". For example, with an item and
                // a team picked but no date touched, selected_due_date is still "" and the
                // missing-data dialog appears.
                if (selected_homework_id != 0 && selected_team_id != 0 && !selected_due_date.equals("")) {
                    // checkConnectivity also shows or hides the offline banner. When it returns
                    // false, the click has no other effect and the form keeps its values.
                    if(checkConnectivity()==true){
                        add_progress_alert.show();
                        // The button is not re-enabled in this class. The homework_data_set
                        // broadcast recreates the activity, which rebuilds it clickable along with
                        // the rest of the screen.
                        add_assignmnt_btn.setClickable(false);
                        showMessageWithToast(getResources().getString(R.string.Processing_your_request));

                        dataAccess.add_new_assignment(selected_homework_id,selected_team_id,selected_due_date,selected_homework_type);
                        dataAccess.logEvents("assignment_created", "User created new assignment", "0");
                    }
                } else {
                    // Shown when any required choice is missing. The empty positive handler just
                    // lets the OK button close the dialog.
                    AlertDialog.Builder dialog = Utils.getInstance().getDialog(Edit_homework_activity.this,getString(R.string.app_name), getString(R.string.fill_data_to_add_assignment),R.drawable.app_icon,true);
                    dialog.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alert = dialog.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTypeface(Beautyforce.FONT_NORMAL);
                }
            }
        });

        refresh_assignment_list_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageWithToast(getResources().getString(R.string.Refreshing_from_server));
            }
        });

        // The banner views are bound after the listeners above are attached. checkConnectivity
        // only reaches them from user taps or broadcasts, which run after onCreate returns.
        offline_banner_container = (LinearLayout) findViewById(R.id.offline_banner_container);
        banner_desc_txt = (TextView)findViewById(R.id.banner_desc_txt);
        banner_dismiss_btn = (TextView) findViewById(R.id.banner_dismiss_btn);
        banner_dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_banner_container.setVisibility(View.GONE);
            }
        });
        // One receiver is registered under six separate filters. The single unregisterReceiver
        // call in onDestroy removes all of these registrations together.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("teamdata_downloaded"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("hw_assignment_removed"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("edu-videos-downloaded"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("homework_data_downloaded"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("homework_data_set"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("connectivity_changed"));

        // Fills the list of existing assignments from whatever library data DataAccess already
        // holds; the receiver later recreates the screen when new data is set.
        Display_homework_assigments();

        /*------ Applying Fonts Seletively to Elements -------*/
        set_elements_fonts();

        /*------ Applying Theme to Elements -------*/
        refresh_page_theme();
    }
    /**
     * Unregistering here stops broadcasts from reaching an activity that is being destroyed,
     * including the old instance during recreate().
     */
    @Override
    public void onDestroy() {
        try{
            ((Beautyforce) getApplication()).app_destroyed();
        }catch (Exception e){
            e.printStackTrace();
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
    /**
     * app_destroyed runs on every stop, and again in onDestroy, so it can run twice for one
     * activity instance.
     */
    @Override
    public void onStop() {
        try{
            Log.d("onStop","try1");
            ((Beautyforce) getApplication()).app_destroyed();
            Log.d("onStop","try2");
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onStop();
    }
    /*Reads the cached library file, downloading it when it can't be read*/
    public void load_library_data(int user_id){
        // The path is built from the directory and the id. For example, id 42 reads
        // "<DOC_DIRECTORY_PATH>/beautyforce6.lib_42.nit".
        try {
            File file = new File(DOC_DIRECTORY_PATH + "/beautyforce6.lib_" + user_id + ".nit");
            FileInputStream stream = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            String aux = "";
            // readLine strips line terminators, so a '\n' is appended after each line and the
            // rebuilt text always ends with a newline.
            while ((aux = reader.readLine()) != null) {
                builder.append(aux);
                builder.append('\n');
            }
            String text = builder.toString();
            stream.close();
            Log.i("File_Reading_stuff", "success = " + text);
            // The file contents go to DataAccess together with this activity's source constant.
            // The homework_data_set broadcast that the receiver handles then closes the dialog and
            // recreates the screen.
            DATASET_RECEIVER_COUNT=0;
            dataAccess.set_library(text,user_id,Constants.SOURCE_EDIT_HOMEWORK_ACTIVITY);
        }catch (Exception e){
            e.printStackTrace();
            if(checkConnectivity()==true){
                Log.d("called_from", "LibraryFragment_old -> load_library_data -> catch");
                DATADOWNLOAD_RECEIVER_COUNT = 0;
                Log.d("downloadLibraryData", "6");
                dataAccess.downloadLibraryData(user_id, Constants.SOURCE_EDIT_HOMEWORK_ACTIVITY);
            }
        }
    }
    /**
     * Walks the view tree depth first. Each non-EditText view gets a touch listener that hides the
     * keyboard, while EditTexts are left alone so tapping them still brings it up.
     */
    public void setupUI(View view) {
        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {

                // Returning false leaves the touch unconsumed, so the view's own click handling
                // still runs after the keyboard is hidden.
                public boolean onTouch(View v, MotionEvent event) {
                    Utils.hideSoftKeyboard(Edit_homework_activity.this);
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }
    /**
     * Rebuilds the item dropdown from the current library data, keeping only entries that match
     * the search text, then shows the container.
     */
    public void DisplayHomeworkList(){
        libraryData=dataAccess.get_library_data();
        seminar_list_container.removeAllViews();
        seminar_list_container.requestLayout();

        String searchString = assignment_search_text.getText().toString();

        // Compares the untrimmed text with the last picked name. Any edit that makes them differ
        // drops the selection to 0, so the add button refuses a name the user has changed by hand.
        if(searchString.equals(selected_seminar_name)==false){
            selected_homework_id = 0;
        }
        // Matching ignores case and surrounding spaces. For example, "  Color " becomes "color"
        // and matches a title "Hair COLOR Basics".
        searchString = searchString.trim();
        searchString = searchString.toLowerCase();
        Log.d("DisplayHomeworkList", "searchString: " + searchString);

        //Displaying SeminarsData
        if (libraryData!= null) {
            // The seminars, video messages and documents lists are read without null checks, so
            // this method expects a loaded library object to hold all three lists.
            List<Seminars> seminarsData = libraryData.seminars_data;
            List<VideoMessageComm> videoMessageCommData = libraryData.videoMessageComms;
            List<DocumentsComm> documentsCommData = libraryData.documentsComms;

            if (seminarsData.size() > 0) {
                Log.d("DisplayHomeworkList", "seminar size > 0");
                for (int i = 0; i < seminarsData.size(); i++) {
                    final Seminars seminarObj = seminarsData.get(i);
                    Log.d("DisplayHomeworkList", "Seminar name: " + seminarObj._title);
                    // A row is inflated and wired for every entry, but it is added to the
                    // container only when it matches the search below.
                    dropdown_seminar_row = (LinearLayout) (LayoutInflater.from(this)).inflate(R.layout.dropdown_custom_row, null);
                    TextView dropdown_item_text = (TextView) dropdown_seminar_row.findViewById(R.id.dropdown_item_text);
                    dropdown_item_text.setText(seminarObj._title);
                    dropdown_item_text.setTypeface(Beautyforce.FONT_NORMAL);
                    Log.d("DisplayHomeworkList","DisplayHomeworkList: " + beautyThemeData.common_dropdown_background);
                    dropdown_seminar_row.setBackgroundColor(Color.parseColor(beautyThemeData.common_dropdown_background));
                    dropdown_item_text.setTextColor(Color.parseColor(beautyThemeData.common_dropdown_text));

                    dropdown_seminar_row.setClickable(true);
                    dropdown_seminar_row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            selected_homework_type="seminar";
                            // The id and name are stored before setText. setText triggers the
                            // watcher, which calls this method again; since the text then equals
                            // selected_seminar_name, that call keeps the id instead of resetting
                            // it to 0.
                            selected_homework_id = seminarObj._id;
                            Log.d("selected_seminar_id",""+selected_homework_id);
                            selected_seminar_name = seminarObj._title;
                            assignment_search_text.setText(selected_seminar_name);
                            seminar_list_container.startAnimation(Utils.getInstance().getAnimDropViewOut());
                            // This runs after the setText above, whose nested rebuild left the
                            // container VISIBLE. Setting GONE here is what finally closes the list
                            // after a pick.
                            seminar_list_container.setVisibility(View.GONE);
                        }
                    });
                    // Seminars match on title, categories, artists or brands. For example, the
                    // search "nails" lists a seminar whose brands field contains "Nails Pro" even
                    // when its title does not.
                    if(seminarObj._title.toLowerCase().contains(searchString) || seminarObj._categories.toLowerCase().contains(searchString) || seminarObj._artists.toLowerCase().contains(searchString) || seminarObj._brands.toLowerCase().contains(searchString)){
                        seminar_list_container.addView(dropdown_seminar_row);
                    }
                }
            } else {
                Log.d("DisplayHomeworkList", "seminar size < 0");
            }
            //Displaying Videomessages
            if (videoMessageCommData.size() > 0) {
                Log.d("DisplaySeminarList", "videomessage size > 0");
                for (int i = 0; i < videoMessageCommData.size(); i++) {
                    final VideoMessageComm videomessageObj = videoMessageCommData.get(i);
                    Log.d("DisplaySeminarList", "videomessage name: " + videomessageObj.project_name);
                    dropdown_seminar_row = (LinearLayout) (LayoutInflater.from(this)).inflate(R.layout.dropdown_custom_row, null);
                    TextView dropdown_item_text = (TextView) dropdown_seminar_row.findViewById(R.id.dropdown_item_text);
                    dropdown_item_text.setText(videomessageObj.project_name);
                    dropdown_item_text.setTypeface(Beautyforce.FONT_NORMAL);
                    dropdown_seminar_row.setBackgroundColor(Color.parseColor(beautyThemeData.my_assignments_top_header_background));
                    dropdown_item_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_text_field_text_color));

                    dropdown_seminar_row.setClickable(true);
                    dropdown_seminar_row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            // Video messages and documents share the "communication" type, so only
                            // the id tells them apart when the assignment is added.
                            selected_homework_type="communication";
                            selected_homework_id = videomessageObj._id;
                            Log.d("selected_videomessage",""+selected_homework_id);
                            selected_seminar_name = videomessageObj.project_name;
                            assignment_search_text.setText(selected_seminar_name);
                            seminar_list_container.startAnimation(Utils.getInstance().getAnimDropViewOut());
                            seminar_list_container.setVisibility(View.GONE);
                        }
                    });
                    // Video messages match on project_name only.
                    if(videomessageObj.project_name.toLowerCase().contains(searchString)){
                        seminar_list_container.addView(dropdown_seminar_row);
                    }
                }
            } else {
                Log.d("DisplaySeminarList", "videomessage size < 0");
            }
            //Displaying documents
            if (documentsCommData.size() > 0) {
                Log.d("DisplayHomeworkList","documents size > 0");
                for (int i = 0; i < documentsCommData.size(); i++) {
                    final DocumentsComm documentsObj = documentsCommData.get(i);
                    Log.d("DisplayHomeworkList", "documents name: " + documentsObj.project_name);
                    dropdown_seminar_row = (LinearLayout) (LayoutInflater.from(this)).inflate(R.layout.dropdown_custom_row, null);
                    TextView dropdown_item_text = (TextView) dropdown_seminar_row.findViewById(R.id.dropdown_item_text);
                    dropdown_item_text.setText(documentsObj.project_name);
                    dropdown_item_text.setTypeface(Beautyforce.FONT_NORMAL);
                    dropdown_seminar_row.setBackgroundColor(Color.parseColor(beautyThemeData.common_dropdown_background));
                    dropdown_item_text.setTextColor(Color.parseColor(beautyThemeData.common_dropdown_text));

                    dropdown_seminar_row.setClickable(true);
                    dropdown_seminar_row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            selected_homework_type="communication";
                            selected_homework_id = documentsObj._id;
                            Log.d("selected_document_id",""+selected_homework_id);
                            selected_seminar_name = documentsObj.project_name;
                            assignment_search_text.setText(selected_seminar_name);
                            seminar_list_container.startAnimation(Utils.getInstance().getAnimDropViewOut());
                            seminar_list_container.setVisibility(View.GONE);
                        }
                    });
                    // Documents, like video messages, match on project_name only.
                    if(documentsObj.project_name.toLowerCase().contains(searchString)){
                        seminar_list_container.addView(dropdown_seminar_row);
                    }
                }
            } else {
                Log.d("DisplayHomeworkList", "documents size < 0");
            }

            seminar_list_container.requestLayout();
        }
        // The container is made visible even when libraryData is null or nothing matched, in which
        // case it shows no rows.
        seminar_list_container.setVisibility(View.VISIBLE);
        seminar_list_container.startAnimation(Utils.getInstance().getAnimDropViewOut());
    }
    /**
     * Rebuilds the team dropdown from DataAccess. It is called when the team field opens the list
     * and when the teamdata_downloaded broadcast arrives.
     */
    public void refresh_teams_dropdown(){
        TeamsData=dataAccess.get_downloadedTeamsData();
        team_list_container.removeAllViews();
        team_list_container.requestLayout();
        for(int i=0;i<TeamsData.size();i++){
            final Teams teamObj=TeamsData.get(i);

            dropdown_team_row = (LinearLayout) (LayoutInflater.from(this)).inflate(R.layout.dropdown_custom_row, null);
            TextView dropdown_item_text = (TextView) dropdown_team_row.findViewById(R.id.dropdown_item_text);
            dropdown_item_text.setText(teamObj.team_name);
            dropdown_item_text.setTypeface(Beautyforce.FONT_NORMAL);
            dropdown_team_row.setBackgroundColor(Color.parseColor(beautyThemeData.my_assignments_top_header_background));
            dropdown_item_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_text_field_text_color));

            dropdown_team_row.setClickable(true);
            dropdown_team_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a team stores its id and name, shows the name in the field and
                    // closes the list; this is the only place selected_team_id changes.
                    selected_team_id=teamObj.id;
                    selected_team_name=teamObj.team_name;
                    select_team_field.setText(teamObj.team_name);
                    team_list_container.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    team_list_container.setVisibility(View.GONE);
                }
            });
            dropdown_team_row.requestLayout();
            team_list_container.addView(dropdown_team_row);
        }
    }
    /**
     * Lists the PDF and video homework assignments created by the logged-in user, each as a
     * collapsible row built by load_assignment_block.
     */
    public void Display_homework_assigments() {
        libraryData=dataAccess.get_library_data();
        assignment_list_container.removeAllViews();
        assignment_list_container.requestLayout();
        Log.d("inside","Display_homework_assigments");
        if (libraryData!= null) {
            List<Pdfhomeworks> pdfhomeworksData=libraryData.pdfhomeworks;
            List<Videohomeworks> videohomeworksData=libraryData.videohomeworks;
            // The numbering carries on across both lists. For example, two matching PDF homeworks
            // and one matching video homework are numbered 1, 2 and 3.
            int serial_index=0;
            if (pdfhomeworksData.size()>0){
                for(int i=0;i<pdfhomeworksData.size();i++){
                    Pdfhomeworks pdfhomeworksObj=pdfhomeworksData.get(i);
                    // Only assignments whose creator id equals the logged-in user's id are shown;
                    // others in the library are skipped without a number.
                    if(pdfhomeworksObj.created_by_id==loggedInUser._user_id) {
                        serial_index = serial_index + 1;
                        // PDF rows always show a completion of 0. String.format uses the default
                        // locale, so "%.2f" gives "0.00" in English but "0,00" in locales with a
                        // decimal comma.
                        load_assignment_block("" + serial_index, pdfhomeworksObj._homework_id, String.format("%.2f", 0f), pdfhomeworksObj._projectname, pdfhomeworksObj._assignedto, pdfhomeworksObj._duedate, "communication",pdfhomeworksObj.homework_users);
                    }
                }
            }
            if (videohomeworksData.size()>0){
                for(int i=0;i<videohomeworksData.size();i++){
                    Videohomeworks videohomeworksObj=videohomeworksData.get(i);
                    if(videohomeworksObj.created_by_id==loggedInUser._user_id) {
                        // Video completion comes from DataAccess and is formatted to two decimals.
                        // For example, 37.5 shows as "37.50%".
                        float completed_percent = dataAccess.seminarWatchedPercentage(videohomeworksObj);
                        serial_index = serial_index + 1;
                        load_assignment_block("" + serial_index, videohomeworksObj._homework_id, String.format("%.2f", completed_percent), videohomeworksObj._title, videohomeworksObj._assigned_to, videohomeworksObj._due_date, "seminar",videohomeworksObj.homework_users);
                    }
                }
            }
        }
        assignment_list_container.requestLayout();
    }
    /**
     * Builds one assignment row and appends it to assignment_list_container. homework_id and
     * assignment_type are final because the delete handler captures them.
     */
    public void load_assignment_block(String serial_index, final int homework_id, final String completed_percent, String assignment_name, String assignment_to, String due_date, final String assignment_type,List<Homework_Users> homework_usersData) {

        final LinearLayout homework_assignment_row = (LinearLayout) (LayoutInflater.from(getApplicationContext())).inflate(R.layout.homework_assignment_row, null);
        Log.d("homeworkObj",""+assignment_name);
        final LinearLayout assignment_basic_data_block =(LinearLayout)homework_assignment_row.findViewById(R.id.assignment_basic_data_block);
        final LinearLayout assignment_advance_data_block=(LinearLayout)homework_assignment_row.findViewById(R.id.assignment_advance_data_block);
        final LinearLayout assignment_user_container=(LinearLayout)homework_assignment_row.findViewById(R.id.assignment_user_container);

        final TextView assignment_serial_text = (TextView) homework_assignment_row.findViewById(R.id.assignment_serial_text);
        assignment_serial_text.setText(serial_index);

        final TextView hw_completed_percent_value = (TextView) homework_assignment_row.findViewById(R.id.hw_completed_percent_value);
        hw_completed_percent_value.setText(completed_percent+"%");

        final TextView seminar_name_text_value = (TextView) homework_assignment_row.findViewById(R.id.seminar_name_text_value);
        seminar_name_text_value.setText(assignment_name);

        final TextView assignedto_text_value = (TextView) homework_assignment_row.findViewById(R.id.assignedto_text_value);
        assignedto_text_value.setText(assignment_to);

        final TextView due_date_text_value = (TextView) homework_assignment_row.findViewById(R.id.due_date_text_value);
        due_date_text_value.setText(due_date);

        // Tapping the summary part of the row opens or closes the detail block that lists each
        // assigned user's progress.
        assignment_basic_data_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (assignment_advance_data_block.getVisibility() == View.VISIBLE) {
                    assignment_advance_data_block.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    assignment_advance_data_block.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                assignment_advance_data_block.setVisibility(View.GONE);
                                            }
                                        }, 500);
                }else{
                    assignment_advance_data_block.startAnimation(Utils.getInstance().getAnimDropViewIn());
                    assignment_advance_data_block.setVisibility(View.VISIBLE);
                }
            }
        });

        final Button delete_assignmnt_btn=(Button) homework_assignment_row.findViewById(R.id.delete_assignmnt_btn);
        delete_assignmnt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Delete asks for confirmation first; Cancel has a null handler and just closes
                // the dialog.
                final AlertDialog.Builder dialog = Utils.getInstance().getDialog(Edit_homework_activity.this,getString(R.string.app_name), getString(R.string.sure_to_delete_assignment),R.drawable.app_icon,true);
                dialog.setPositiveButton(getResources().getString(R.string.Yes),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // When offline, confirming does nothing beyond the banner shown by
                        // checkConnectivity, and the row stays in place.
                        if(checkConnectivity()==true){
                            delete_assignmnt_btn.setClickable(false);
                            add_progress_alert.show();
                            showMessageWithToast(getResources().getString(R.string.Processing_your_request));
                            System.out.println("____________homework_id"+homework_id+"_________assignment_type"+assignment_type);
                            dataAccess.remove_homework_assignments(homework_id,assignment_type);
                            // The row is hidden as soon as the remove request is sent, without
                            // waiting for a reply; the hw_assignment_removed broadcast then shows
                            // a confirmation dialog.
                            homework_assignment_row.setVisibility(View.GONE);
                        }
                    }
                });
                dialog.setNegativeButton(getResources().getString(R.string.Cancel),null);
                AlertDialog alert = dialog.create();
                alert.show();
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTypeface(Beautyforce.FONT_NORMAL);
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTypeface(Beautyforce.FONT_NORMAL);
            }
        });
        // Adds one line per assigned user with their name and progress.
        for(int i=0;i<homework_usersData.size();i++){
            Homework_Users homework_usersObj=homework_usersData.get(i);
            LinearLayout assignment_user_row = (LinearLayout) (LayoutInflater.from(getApplicationContext())).inflate(R.layout.homework_user_row, null);
            TextView user_name_text = (TextView)assignment_user_row.findViewById(R.id.user_name_text);
            user_name_text.setText(homework_usersObj.display_name);
            user_name_text.setTypeface(Beautyforce.FONT_NORMAL);

            TextView user_percent_text = (TextView)assignment_user_row.findViewById(R.id.user_percent_text);
            user_percent_text.setText(homework_usersObj._percentage+"%");
            user_percent_text.setTypeface(Beautyforce.FONT_NORMAL);
            ImageView user_tick_image=(ImageView)assignment_user_row.findViewById(R.id.user_tick_image);
            // Above 99 percent the number is replaced by a tinted tick. For example, 100 shows the
            // tick, while 99 shows "99%".
            if(homework_usersObj._percentage>99){
                user_percent_text.setVisibility(View.GONE);
                user_tick_image.setVisibility(View.VISIBLE);
                user_tick_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_assignments_completed_icon), PorterDuff.Mode.SRC_ATOP));
            }

            user_name_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_member_name_text));
            user_percent_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_member_name_text));

            // Backgrounds alternate by list position: index 0 uses the even color, index 1 the odd
            // color, and so on.
            if(i%2==0){
                assignment_user_row.setBackgroundColor(Color.parseColor(beautyThemeData.my_assignments_memeber_item_background_even));
            }else{
                assignment_user_row.setBackgroundColor(Color.parseColor(beautyThemeData.my_assignments_memeber_item_background_odd));
            }
            assignment_user_row.requestLayout();
            assignment_user_container.addView(assignment_user_row);
        }
        assignment_user_container.requestLayout();
        assignment_serial_text.setTypeface(Beautyforce.FONT_NORMAL);
        hw_completed_percent_value.setTypeface(Beautyforce.FONT_NORMAL);
        seminar_name_text_value.setTypeface(Beautyforce.FONT_NORMAL);
        assignedto_text_value.setTypeface(Beautyforce.FONT_NORMAL);
        due_date_text_value.setTypeface(Beautyforce.FONT_NORMAL);
        delete_assignmnt_btn.setTypeface(Beautyforce.FONT_NORMAL);

        LinearLayout serial_text_block=(LinearLayout)homework_assignment_row.findViewById(R.id.serial_text_block);
        LinearLayout assign_detail_block=(LinearLayout)homework_assignment_row.findViewById(R.id.assign_detail_block);
        TextView seminar_name_text = (TextView) homework_assignment_row.findViewById(R.id.seminar_name_text);
        TextView assignedto_text = (TextView) homework_assignment_row.findViewById(R.id.assignedto_text);
        TextView due_date_text = (TextView) homework_assignment_row.findViewById(R.id.due_date_text);
        TextView hw_completed_percent_text = (TextView) homework_assignment_row.findViewById(R.id.hw_completed_percent_text);
        TextView view_text = (TextView) homework_assignment_row.findViewById(R.id.view_text);
        seminar_name_text.setTypeface(Beautyforce.FONT_NORMAL);
        assignedto_text.setTypeface(Beautyforce.FONT_NORMAL);
        due_date_text.setTypeface(Beautyforce.FONT_NORMAL);
        hw_completed_percent_text.setTypeface(Beautyforce.FONT_NORMAL);
        view_text.setTypeface(Beautyforce.FONT_NORMAL);

        // Header, value and label texts are colored from the theme for every row; the delete
        // button has its own text and background colors.
        serial_text_block.setBackgroundColor(Color.parseColor(beautyThemeData.my_assignments_top_header_background));
        assign_detail_block.setBackgroundColor(Color.parseColor(beautyThemeData.my_assignments_top_header_background));
        assignment_serial_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_top_header_text));
        hw_completed_percent_value.setTextColor(Color.parseColor(beautyThemeData.my_assignments_top_header_text));
        seminar_name_text_value.setTextColor(Color.parseColor(beautyThemeData.my_assignments_top_header_text));
        assignedto_text_value.setTextColor(Color.parseColor(beautyThemeData.my_assignments_top_header_text));
        due_date_text_value.setTextColor(Color.parseColor(beautyThemeData.my_assignments_top_header_text));
        delete_assignmnt_btn.setTextColor(Color.parseColor(beautyThemeData.my_assignments_delete_button_text_color));
        delete_assignmnt_btn.setBackgroundColor(Color.parseColor(beautyThemeData.my_assignments_delete_button_Background_color));

        seminar_name_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_top_header_text));
        assignedto_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_top_header_text));
        due_date_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_top_header_text));
        hw_completed_percent_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_top_header_text));
        view_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_top_header_text));
        assignment_list_container.addView(homework_assignment_row);
    }
    public void showMessageWithToast(String message){
        // The message is passed through Beautyforce.FONT_NORMAL(...) before being shown, and each
        // toast uses the long duration.
        Toast toast = Toast.makeText(getApplicationContext(), Beautyforce.FONT_NORMAL(message), Toast.LENGTH_LONG);
        toast.show();
    }
    /**
     * Created as a field initializer, so it exists before onCreate registers it for the six
     * actions.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(this!=null){
                switch (intent.getAction()) {
                    case "teamdata_downloaded":
                        // New team data rebuilds the dropdown rows at once, even while the list is
                        // closed.
                        refresh_teams_dropdown();
                        break;
                    case "hw_assignment_removed":
                        try {
                            AlertDialog.Builder dialog = Utils.getInstance().getDialog(Edit_homework_activity.this,getString(R.string.app_name), getString(R.string.delete_homework_request_sent),R.drawable.app_icon,true);
                            dialog.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            AlertDialog alert = dialog.create();
                            alert.show();
                            //Setting the font to alert messages.
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTypeface(Beautyforce.FONT_NORMAL);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case "edu-videos-downloaded":
                        // New video data rebuilds the whole screen through recreate(), which also
                        // resets every selection field.
                        recreate();
                        break;
                    case "homework_data_downloaded":
                        // Only the first broadcast after the latch opens triggers a file load; the
                        // call passes the user's brand id as the file id. The dialog is dismissed
                        // either way, so it closes even when the load is skipped.
                        if(DATADOWNLOAD_RECEIVER_COUNT==0){
                            DATADOWNLOAD_RECEIVER_COUNT=1;
                            load_library_data(loggedInUser._brand_id);
                        }
                        add_progress_alert.dismiss();
                        break;
                    case "homework_data_set":
                        // After data is set, the dialog closes and every EditText is blanked.
                        // Blanking the search field also hides the item list through its watcher,
                        // before recreate() rebuilds the screen.
                        add_progress_alert.dismiss();
                        clearForm((ViewGroup)findViewById(R.id.edit_hw_page_layout));
                        recreate();
                        break;
                    case "connectivity_changed":
                        // Any connectivity change hides a visible offline banner by simulating a
                        // tap on its dismiss button. The next checkConnectivity call shows it
                        // again if the app is still offline.
                        if(offline_banner_container.getVisibility()==View.VISIBLE){
                            banner_dismiss_btn.performClick();
                        }
                        break;
                }
            }
        }
    };
    /**
     * Applies the title font to the page heading and the normal font to the other static texts,
     * fields and buttons; runtime rows set their own fonts when built.
     */
    public void set_elements_fonts(){
        addnew_assign_button_text.setTypeface(Beautyforce.FONT_NORMAL);
        page_heading_text.setTypeface(Beautyforce.FONT_TITLE);
        assign_text.setTypeface(Beautyforce.FONT_NORMAL);
        assignment_search_text.setTypeface(Beautyforce.FONT_NORMAL);
        select_duedate_field.setTypeface(Beautyforce.FONT_NORMAL);
        select_team_field.setTypeface(Beautyforce.FONT_NORMAL);
        add_assignmnt_btn.setTypeface(Beautyforce.FONT_NORMAL);
        refresh_assignment_list_text.setTypeface(Beautyforce.FONT_NORMAL);
        assignment_search_text.setTypeface(Beautyforce.FONT_NORMAL);
        select_duedate_field.setTypeface(Beautyforce.FONT_NORMAL);
        select_team_field.setTypeface(Beautyforce.FONT_NORMAL);
        banner_desc_txt.setTypeface(Beautyforce.FONT_NORMAL);
        banner_dismiss_btn.setTypeface(Beautyforce.FONT_NORMAL);
    }
    /**
     * Walks the view tree depth first and sets every EditText to an empty string. Each change
     * fires that field's listeners, as with the search watcher.
     */
    private void clearForm(ViewGroup group)
    {
        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View view = group.getChildAt(i);
            if(view instanceof EditText)
            {
                ((EditText)view).setText("");
            }

            // Only groups that have children are walked into; empty groups are skipped.
            if(view instanceof ViewGroup && (((ViewGroup)view).getChildCount() > 0))
                clearForm((ViewGroup)view);
        }
    }
    /**
     * Colors the static parts of the page from the theme: backgrounds, text and hint colors, and
     * icon tints applied with SRC_ATOP.
     */
    public void refresh_page_theme(){
        edit_hw_page_layout.setBackgroundColor(Color.parseColor(beautyThemeData.my_assignments_page_background));
        edit_hw_header_bar.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));

        addnew_assign_button_row.setBackgroundColor(Color.parseColor(beautyThemeData.my_assignments_top_header_background));
        addnew_assign_dropview.setBackgroundColor(Color.parseColor(beautyThemeData.my_assignments_top_header_background));

        page_heading_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_top_title_text));
        addnew_assign_button_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_top_header_text));
        assignment_search_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_text_field_text_color));
        assignment_search_text.setHintTextColor(Color.parseColor(beautyThemeData.my_assignments_text_field_placeholder_color));
        select_duedate_field.setTextColor(Color.parseColor(beautyThemeData.my_assignments_text_field_text_color));
        select_duedate_field.setHintTextColor(Color.parseColor(beautyThemeData.my_assignments_text_field_placeholder_color));
        select_team_field.setTextColor(Color.parseColor(beautyThemeData.my_assignments_text_field_text_color));
        select_team_field.setHintTextColor(Color.parseColor(beautyThemeData.my_assignments_text_field_placeholder_color));
        assign_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_top_title_text));
        refresh_assignment_list_text.setTextColor(Color.parseColor(beautyThemeData.my_assignments_top_title_text));

        // SRC_ATOP tints only the icon's opaque pixels, so the arrow and back icons take the theme
        // color and keep their shape.
        edit_hw_back_button.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        addnew_assign_drop_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_assignments_top_header_text), PorterDuff.Mode.SRC_ATOP));
        add_assignmnt_btn.setBackgroundColor(Color.parseColor(beautyThemeData.my_assignments_add_button_Background_color));
        add_assignmnt_btn.setTextColor(Color.parseColor(beautyThemeData.my_assignments_add_button_text_color));
    }
    /**
     * Returns the app-wide Constants.IS_ONLINE flag and, as a side effect, shows the offline
     * banner when it is false and hides it when it is true.
     */
    public boolean checkConnectivity(){
        try{
            // The banner update sits inside try/catch, so a failure there is only logged and the
            // flag is still returned to the caller.
            if(Constants.IS_ONLINE==true){
                offline_banner_container.setVisibility(View.GONE);
            }else{
                offline_banner_container.setVisibility(View.VISIBLE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return Constants.IS_ONLINE;
    }
}
