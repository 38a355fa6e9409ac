/*
 * Shows a downloadable quiz for one education item, lets the user answer it, scores it on the
 * device and reports the result. onCreate registers testDataReceiver and asks DataAccess to
 * download the questions. When the "testdata_downloaded" broadcast arrives, the receiver stores
 * the JSON in EduTestData_json and builds one of two screens, chosen by the diploma_earned extra:
 * an answerable paper (Refresh_question_list) or a read-only review of earlier answers
 * (Refresh_solved_question_list). Each answer group is given its question id and each answer view
 * an id built from Constants.TEST_ANS_ID_PREFIX and the answer id, and check_question_paper finds
 * the views again by those ids to score them. Submitting fills answerlist, compares the percentage
 * with the passing grade and hands both to DataAccess.update_test_result.
 */
package com.nm.beautyforce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Education_tests_activity extends Activity
{
    /**
     * Minute threshold for the timer display: while more whole minutes remain than this, the
     * remaining time is shown in minutes, otherwise in seconds.
     */
    final int minMinute = 0;
    int TEST_BROADCAST_RECEIVE = 0;
    /**
     * Copied from the "diploma_earned" extra in onCreate; only the value 1 selects review mode,
     * both in onCreate and in testDataReceiver.
     */
    int DIPLOMA_EARNED = 0;
    /**
     * Countdown length in milliseconds, 120000 ms being two minutes; used only when
     * HAS_TIME_CONSTRAINT is true.
     */
    long test_duration = 120000;
    boolean testMode=true;
    /**
     * Initialised false and not assigned anywhere in this class, so Refresh_question_list starts
     * the countdown only if this is changed.
     */
    boolean HAS_TIME_CONSTRAINT = false;
    ImageView edutest_back_button, edutest_logo_image;
    User loggedInUser;
    DatabaseHandler db;
    DataAccess dataAccess;
    ImageLoader imageLoader;
    LayoutInflater inflaterData;
    BeautyTheme beautyThemeData;
    LinearLayout question_paper, timer_container;
    RelativeLayout edutest_header_bar;
    LinearLayout edutest_activity_layout;
    TextView time_remain_txt, time_remain_value;
    Button submit_test_btn;
    /**
     * Server response holding "status", "question_answers" and optionally "passing_grade";
     * assigned only in testDataReceiver, so it stays null until the download broadcast has been
     * handled.
     */
    JSONObject EduTestData_json;
    /**
     * Shared by every radio button and checkbox so both kinds use the theme's empty and selected
     * colours.
     */
    ColorStateList TestColorStateList;
    String itemType;
    /**
     * One "questionId:optionId:Y" or "questionId:optionId:N" entry per option of every scored
     * question, rebuilt on each submit and joined with commas for the result call.
     */
    List<String> answerlist = new ArrayList<>();
    LinearLayout test_time_over_dialog;
    AlertDialog test_over_dialog;
    TextView dialog_txt_oops, dialog_txt_desc1, dialog_txt_desc2;
    Button dialog_close_btn;
    CountDownTimer testTimer;
    /**
     * Item id from the "item_id" extra, 0 when absent; used for event logging, the question
     * download and the result upload.
     */
    int activeItemID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_tests_view);
        imageLoader=new ImageLoader(getApplicationContext(), Education_tests_activity.this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        inflaterData = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataAccess = DataAccess.getInstance(getApplicationContext());
        beautyThemeData = dataAccess.get_beautyTheme();
        // The "item_type" extra must be present, since equals is called on it below; the same
        // value is passed to the download and result calls.
        itemType = getIntent().getStringExtra("item_type");
        activeItemID = getIntent().getIntExtra("item_id",0);
        DIPLOMA_EARNED= getIntent().getIntExtra("diploma_earned",0);

        // Any type other than "communication" or "seminar" is logged with the communication event
        // name.
        if(itemType.equals("communication")){
            dataAccess.logEvents("communication_test_opened","communication test opened",String.valueOf(activeItemID));
        }else if(itemType.equals("seminar")){
            dataAccess.logEvents("seminar_test_opened","seminar test opened",String.valueOf(activeItemID));
        }else{
            dataAccess.logEvents("communication_test_opened","communication test opened",String.valueOf(activeItemID));
        }

        // set radiobutton colors
        TestColorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked},  // checked
                },
                new int[]{
                        Color.parseColor(beautyThemeData.live_tests_empty_radio),
                        Color.parseColor(beautyThemeData.live_tests_selected_radio)
                }
        );

        edutest_activity_layout = (LinearLayout) findViewById(R.id.edutest_activity_layout);
        edutest_header_bar = (RelativeLayout) findViewById(R.id.edutest_header_bar);
        question_paper = (LinearLayout) findViewById(R.id.question_paper);
        submit_test_btn = (Button) findViewById(R.id.submit_test_btn);
        edutest_back_button=(ImageView)findViewById(R.id.edutest_back_button);
        edutest_logo_image=(ImageView)findViewById(R.id.edutest_logo_image);
        imageLoader.DisplayImage(beautyThemeData.coverart, edutest_logo_image);
        timer_container = (LinearLayout) findViewById(R.id.timer_container);
        time_remain_txt = (TextView) findViewById(R.id.time_remain_txt);
        time_remain_value = (TextView) findViewById(R.id.time_remain_value);

        submit_test_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scores the current selections; the paper must already be built, since scoring
                // reads the answer views back by id.
                check_question_paper();
            }
        });

        edutest_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without submitting, so nothing is scored or sent.
                finish();
            }
        });

        // Build the dialog
        test_time_over_dialog = (LinearLayout) inflaterData.inflate(R.layout.test_time_over_window, null);
        dialog_txt_oops = (TextView) test_time_over_dialog.findViewById(R.id.dialog_txt_oops);
        dialog_txt_desc1 = (TextView) test_time_over_dialog.findViewById(R.id.dialog_txt_desc1);
        dialog_txt_desc2 = (TextView) test_time_over_dialog.findViewById(R.id.dialog_txt_desc2);
        dialog_close_btn = (Button) test_time_over_dialog.findViewById(R.id.dialog_close_btn);
        dialog_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button acts only while the time-over dialog is visible, and then ends
                // the activity.
                if (test_over_dialog!=null && test_over_dialog.isShowing()) {
                    test_over_dialog.hide();
                    finish();
                }
            }
        });

        // Built once and shown when the countdown finishes; it is not cancelable, so Back cannot
        // dismiss it and only dialog_close_btn leaves the time-over screen.
        test_over_dialog = new AlertDialog.Builder(Education_tests_activity.this)
                .setView(test_time_over_dialog)
                .setCancelable(false)
                .create();

        // Register to receive message on download completion
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(testDataReceiver, new IntentFilter("testdata_downloaded"));
        // The receiver is registered on the line before this call so that a completion broadcast
        // sent during or after the download is not missed.
        dataAccess.download_educredit_questions(itemType, activeItemID);
        // EduTestData_json is only set by testDataReceiver, so this branch renders only when that
        // receiver has already run; otherwise the paper is built later, when the broadcast
        // arrives.
        if (EduTestData_json != null) {
            if (DIPLOMA_EARNED == 1) {
                Refresh_solved_question_list(); // solved quiz
            } else {
                Refresh_question_list(); // take quiz
            }
        }
        set_elements_fonts();
        // Runs after any rendering above, so its submit button colour replaces the inactive
        // background that Refresh_solved_question_list may already have set.
        refresh_page_theme();
    }

    private void set_elements_fonts(){
        submit_test_btn.setTypeface(Beautyforce.FONT_NORMAL);
        dialog_close_btn.setTypeface(Beautyforce.FONT_NORMAL);
        dialog_txt_oops.setTypeface(Beautyforce.FONT_NORMAL);
        dialog_txt_desc1.setTypeface(Beautyforce.FONT_NORMAL);
        dialog_txt_desc2.setTypeface(Beautyforce.FONT_NORMAL);
    }

    /**
     * Builds an answerable paper from EduTestData_json, but only when its "status" is 1. Each
     * question becomes an inflated question_row: a "singlechoice" question fills the row's
     * RadioGroup with radio buttons, and any other type fills its checkbox container. Views are
     * removed first, so calling this again, as the fail dialog does, discards all earlier
     * selections.
     */
    public void Refresh_question_list(){

        // cleanup previous
        question_paper.removeAllViews();
        question_paper.requestLayout();

        try{

            // Requires the receiver to have stored the response; a null here throws and is caught
            // below.
            JSONObject test_request_status_obj = EduTestData_json;
            if(test_request_status_obj.getInt("status")==1){

                JSONArray question_answers_arr = test_request_status_obj.getJSONArray("question_answers");
                for(int i=0;i<question_answers_arr.length();i++){

                    JSONObject questions_obj =  (JSONObject) question_answers_arr.get(i);

                    LinearLayout question_row = (LinearLayout) inflaterData.inflate(R.layout.question_row,null);
                    TextView question_row_text = (TextView) question_row.findViewById(R.id.question_text);

                    // Questions are numbered from 1 in array order.
                    question_row_text.setText( (i+1) + ". " + questions_obj.getString("question"));
                    question_row_text.setTextColor(Color.parseColor(beautyThemeData.live_tests_question));
                    question_row_text.setTypeface(Beautyforce.FONT_NORMAL);

                    JSONArray asnwers_arr = questions_obj.getJSONArray("answers");
                    Log.d("Question",questions_obj.getInt("id") + ", " + questions_obj.getString("questiontype"));

                    if((questions_obj.getString("questiontype")).equals("singlechoice")){
                        // RADIOBUTTON
                        RadioGroup radioGroup_test_answer_container = (RadioGroup) question_row.findViewById(R.id.radioGroup_test_answer_container);
                        // The group takes the question id so check_question_paper can find it with
                        // question_paper.findViewById; question ids and answer view ids must
                        // therefore not collide.
                        radioGroup_test_answer_container.setId(questions_obj.getInt("id"));
                        radioGroup_test_answer_container.setBackgroundColor(Color.parseColor(beautyThemeData.live_tests_item_background));
                        for(int j=0;j<asnwers_arr.length();j++){
                            JSONObject answers_obj =  (JSONObject) asnwers_arr.get(j);
                            AppCompatRadioButton asnwer_radiobutton_row = (AppCompatRadioButton) inflaterData.inflate(R.layout.answer_radiobutton_row,null);
                            asnwer_radiobutton_row.setText(answers_obj.getString("name"));
                            asnwer_radiobutton_row.setTextColor(Color.parseColor(beautyThemeData.live_tests_answer));
                            // The id is the prefix's digits followed by the answer id's digits,
                            // parsed back to an int, so for answer id 42 the view id ends in 42. A
                            // concatenation too long for an int makes parseInt throw, which stops
                            // building at this row through the catch below.
                            asnwer_radiobutton_row.setId(Integer.parseInt("" + Constants.TEST_ANS_ID_PREFIX + answers_obj.getInt("id")));
                            asnwer_radiobutton_row.setTypeface(Beautyforce.FONT_NORMAL);
                            // setButtonTintList is called directly from API 21; older versions go
                            // through CompoundButtonCompat with the same colours.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                asnwer_radiobutton_row.setButtonTintList(TestColorStateList);
                            } else {
                                CompoundButtonCompat.setButtonTintList(asnwer_radiobutton_row, TestColorStateList);
                            }
                            asnwer_radiobutton_row.requestLayout();
                            radioGroup_test_answer_container.addView(asnwer_radiobutton_row);
                            radioGroup_test_answer_container.requestLayout();
                        }
                        question_row.requestLayout();
                        question_paper.addView(question_row);
                    }else{
                        // CHECKBOX
                        LinearLayout checkboxGroup_test_answer_container = (LinearLayout) question_row.findViewById(R.id.checkboxGroup_test_answer_container);
                        // Same id scheme as the radio group: the container carries the question id
                        // and each checkbox carries the prefixed answer id.
                        checkboxGroup_test_answer_container.setId(questions_obj.getInt("id"));
                        checkboxGroup_test_answer_container.setBackgroundColor(Color.parseColor(beautyThemeData.live_tests_item_background));
                        for(int j=0;j<asnwers_arr.length();j++){
                            JSONObject answers_obj =  (JSONObject) asnwers_arr.get(j);
                            AppCompatCheckBox asnwer_checkbox_row = (AppCompatCheckBox) inflaterData.inflate(R.layout.answer_checkbox_row,null);
                            asnwer_checkbox_row.setText(answers_obj.getString("name"));
                            asnwer_checkbox_row.setTextColor(Color.parseColor(beautyThemeData.live_tests_answer));
                            asnwer_checkbox_row.setId(Integer.parseInt("" + Constants.TEST_ANS_ID_PREFIX + answers_obj.getInt("id")));
                            asnwer_checkbox_row.setTypeface(Beautyforce.FONT_NORMAL);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                asnwer_checkbox_row.setButtonTintList(TestColorStateList);
                            } else {
                                CompoundButtonCompat.setButtonTintList(asnwer_checkbox_row, TestColorStateList);
                            }
                            asnwer_checkbox_row.requestLayout();
                            checkboxGroup_test_answer_container.addView(asnwer_checkbox_row);
                        }
                        question_row.requestLayout();
                        question_paper.addView(question_row);
                    }
                }

                // With an empty question list the submit button keeps its layout visibility and no
                // timer runs.
                if(question_answers_arr.length()>0){
                    submit_test_btn.setVisibility(View.VISIBLE);
                    // activate timer here
                    if(HAS_TIME_CONSTRAINT){
                        activate_test_timer(test_duration);
                    }
                }

            }
        }catch(Exception e){
            // A missing JSON key, a failed cast or a malformed colour string ends building here;
            // rows already added stay on screen.
            e.printStackTrace();
        }

    }


    /**
     * Scores the visible paper against the is_correct flags in EduTestData_json. A single-choice
     * question counts as solved when the checked button's answer id equals the correct option id.
     * A multiple-choice question counts as solved when the checked set matches the correct set
     * exactly. Any unanswered question blocks submission with a message; otherwise the percentage
     * is uploaded with answerlist and a pass or fail dialog follows.
     */
    public void check_question_paper(){
        try {

            // cleanup previous
            answerlist.clear();

            JSONObject test_request_status_obj = EduTestData_json;

            JSONArray question_answers_arr = test_request_status_obj.getJSONArray("question_answers");
            // Held as a float so the percentage below is computed without integer division.
            float questionCount = (float) question_answers_arr.length();
            float questionSolvedCount = 0;
            float questionUnsolvedCount = 0;
            float percentageSolved = 0;
            // Default pass mark in percent, replaced by the response's "passing_grade" when that
            // key is present.
            float passingGrade = 80;

            if(test_request_status_obj!=null && test_request_status_obj.has("passing_grade")){
                passingGrade = (float) test_request_status_obj.getInt("passing_grade");
            }

            for(int i=0;i<question_answers_arr.length();i++){

                JSONObject questions_obj =  (JSONObject) question_answers_arr.get(i);
                JSONArray question_answers_options_arr = questions_obj.getJSONArray("answers");

                if((questions_obj.getString("questiontype")).equals("singlechoice")){
                    // RADIOBUTTON
                    int correctAnswer = 0;
                    int userAnswer = 0;

                    // prepare correct answer set
                    for(int j=0;j<question_answers_options_arr.length();j++){
                        JSONObject singlechoice_options_obj =  (JSONObject) question_answers_options_arr.get(j);

                        if(singlechoice_options_obj.get("is_correct") instanceof Boolean){ // correctness may come as boolean or as 0/1
                            // boolean data returned
                            if(singlechoice_options_obj.getBoolean("is_correct")){
                                // If several options are flagged correct, the last one wins; with
                                // none flagged, correctAnswer stays 0.
                                correctAnswer = singlechoice_options_obj.getInt("id");
                            }
                        }else{
                            // integer data, i.e. 0/1 returned
                            if(singlechoice_options_obj.getInt("is_correct")==1){
                                correctAnswer = singlechoice_options_obj.getInt("id");
                            }
                        }

                        //collect user answer set for the API to be called
                        AppCompatRadioButton singlechoice_checkbox_row = (AppCompatRadioButton) question_paper.findViewById(Integer.parseInt("" + Constants.TEST_ANS_ID_PREFIX + singlechoice_options_obj.getInt("id")));
                        // Every option produces one entry, selected or not; for question 7 with
                        // option 31 checked, the entry is "7:31:Y".
                        if(singlechoice_checkbox_row.isChecked()){
                            // collect this option because this is SELECTED
                            String ansentry = questions_obj.getInt("id") + ":" + singlechoice_options_obj.getInt("id") + ":Y";
                            answerlist.add(ansentry);
                        }else{
                            // collect this option because this is NOT SELECTED
                            String ansentry = questions_obj.getInt("id") + ":" + singlechoice_options_obj.getInt("id") + ":N";
                            answerlist.add(ansentry);
                        }
                    }

                    // Looked up by the question id the group was given when it was built; when it
                    // is not found, the question is counted neither solved nor unsolved but still
                    // counts in questionCount.
                    RadioGroup radioGroup_test_answer_container = (RadioGroup) question_paper.findViewById(questions_obj.getInt("id"));
                    if(radioGroup_test_answer_container!=null){
                        try{
                            // prepare selected answer set; fails when nothing is selected
                            userAnswer =  Integer.valueOf(String.valueOf(radioGroup_test_answer_container.getCheckedRadioButtonId()).split( "" + Constants.TEST_ANS_ID_PREFIX)[1]);
                            // The button found here is not used further; the comparison below uses
                            // userAnswer alone.
                            AppCompatRadioButton singlechoice_checkbox_row = (AppCompatRadioButton) radioGroup_test_answer_container.findViewById(Integer.parseInt("" + Constants.TEST_ANS_ID_PREFIX +  userAnswer));
                            if(userAnswer==correctAnswer){
                                questionSolvedCount += 1;
                            }
                        }catch(Exception e){
                            // An exception from the parsing above lands here and marks the
                            // question unanswered; split keeps only the text between the first and
                            // second occurrence of the prefix, and index 1 must exist.
                            questionUnsolvedCount += 1;
                            e.printStackTrace();
                        }
                    }

                }else{
                    // CHECKBOX
                    LinearLayout checkboxGroup_test_answer_container = (LinearLayout) question_paper.findViewById(questions_obj.getInt("id"));
                    if(checkboxGroup_test_answer_container!=null){
                        // Starts true and drops to false on any option that is checked but
                        // incorrect or unchecked but correct, so only an exact match of the
                        // correct set scores.
                        boolean passedWithFlying = true;
                        boolean atleastOneSelected = false;
                        for(int j=0;j<question_answers_options_arr.length();j++){
                            JSONObject options_obj =  (JSONObject) question_answers_options_arr.get(j);
                            AppCompatCheckBox option_checkbox_row = (AppCompatCheckBox) checkboxGroup_test_answer_container.findViewById(Integer.parseInt("" + Constants.TEST_ANS_ID_PREFIX + options_obj.getInt("id")));

                            if(option_checkbox_row.isChecked()){
                                // atleast one selected
                                atleastOneSelected = true;
                            }

                            if(options_obj.get("is_correct") instanceof Boolean){ // correctness may come as boolean or as 0/1
                                // boolean data returned
                                if(option_checkbox_row.isChecked() && options_obj.getBoolean("is_correct")){
                                }else if(option_checkbox_row.isChecked() && !options_obj.getBoolean("is_correct")){
                                    passedWithFlying = false;
                                }else if(!option_checkbox_row.isChecked() && options_obj.getBoolean("is_correct")){
                                    passedWithFlying = false;
                                }else if(!option_checkbox_row.isChecked() && !options_obj.getBoolean("is_correct")){
                                }
                            }else{
                                // integer data, i.e. 0/1 returned
                                if(option_checkbox_row.isChecked() && options_obj.getInt("is_correct") == 1){
                                }else if(option_checkbox_row.isChecked() && options_obj.getInt("is_correct") == 0){
                                    passedWithFlying = false;
                                }else if(!option_checkbox_row.isChecked() && options_obj.getInt("is_correct") == 1){
                                    passedWithFlying = false;
                                }else if(!option_checkbox_row.isChecked() && options_obj.getInt("is_correct") == 0){
                                }
                            }

                            //collect user answer set for the API to be called
                            if(option_checkbox_row.isChecked()){
                                // collect this option because this is SELECTED
                                String ansentry = questions_obj.getInt("id") + ":" + options_obj.getInt("id") + ":Y";
                                answerlist.add(ansentry);
                            }else{
                                // collect this option because this is NOT SELECTED
                                String ansentry = questions_obj.getInt("id") + ":" + options_obj.getInt("id") + ":N";
                                answerlist.add(ansentry);
                            }

                        }

                        // A checkbox question with nothing checked counts as unanswered; if none
                        // of its options is correct, it also counts as solved.
                        if(!atleastOneSelected){
                            // increment unanswered questionCount -- will display error later
                            questionUnsolvedCount+=1;
                        }

                        if(passedWithFlying){
                            questionSolvedCount+=1;
                        }

                    }
                }


            }



            // For example, 5 questions with 4 solved gives (4/5)*100 = 80.0, which meets the
            // default grade of 80. With zero questions the division gives NaN, which compares
            // false with any grade.
            percentageSolved = (questionSolvedCount/questionCount)*100;
            Log.d("check_question_paper", questionCount + ", " + questionSolvedCount + ", " + percentageSolved + ", " + questionUnsolvedCount);
            Log.d("check_question_paper",  "answer list : " + TextUtils.join(",", answerlist));
            Log.d("check_question_paper",  "itemType : " + itemType);

            // Any unanswered question shows a message and returns with nothing uploaded; its OK
            // button only closes the message.
            if(questionUnsolvedCount>0){
                AlertDialog.Builder alertDialogBuilder = Utils.getInstance().getDialog(Education_tests_activity.this,getString(R.string.Oops),getString(R.string.educredit_test_attempt_all_message),R.drawable.app_icon,false);
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Ok),  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                // getButton returns the button only after show(), so the font is applied after
                // showing.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
            }else{
                // Both outcomes upload the same data through update_test_result; only the dialog
                // differs.
                if(percentageSolved>=passingGrade){
                    // pass
                    String answerTokLong = TextUtils.join(",", answerlist);
                    // Comma-joined answerlist, for example "7:31:Y,7:32:N".
                    dataAccess.update_test_result(activeItemID,percentageSolved,answerTokLong,itemType);
                    AlertDialog.Builder alertDialogBuilder = Utils.getInstance().getDialog(Education_tests_activity.this,getString(R.string.Success),String.format(getString(R.string.educredit_test_success_message), percentageSolved),R.drawable.app_icon,false);
                    alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Ok),  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A passed test closes the screen when the dialog is confirmed.
                            finish();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                } else{
                    // Fail
                    String answerTokLong = TextUtils.join(",", answerlist);
                    dataAccess.update_test_result(activeItemID,percentageSolved,answerTokLong,itemType);
                    // The failure text receives the passing grade first and the achieved
                    // percentage second, both as floats.
                    AlertDialog.Builder alertDialogBuilder = Utils.getInstance().getDialog(Education_tests_activity.this,getString(R.string.Oops), String.format(getString(R.string.educredit_test_failure_message),passingGrade,percentageSolved),R.drawable.app_icon,false);
                    alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Ok),  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Rebuilds the paper, which clears every selection and restarts the
                            // timer when one is in use.
                            Refresh_question_list();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a read-only review of earlier answers, with the same layout and ids as
     * Refresh_question_list. Each option is pre-checked when its "is_selected" is 1 and cannot be
     * clicked. Unlike Refresh_question_list, it does not check "status".
     */
    public void Refresh_solved_question_list(){

        // cleanup previous
        question_paper.removeAllViews();
        question_paper.requestLayout();

        try{

            JSONObject test_request_status_obj = EduTestData_json;
            JSONArray question_answers_arr = test_request_status_obj.getJSONArray("question_answers");
            for(int i=0;i<question_answers_arr.length();i++){

                JSONObject questions_obj =  (JSONObject) question_answers_arr.get(i);

                LinearLayout question_row = (LinearLayout) inflaterData.inflate(R.layout.question_row,null);
                TextView question_row_text = (TextView) question_row.findViewById(R.id.question_text);

                question_row_text.setText( (i+1) + ". " + questions_obj.getString("question"));
                question_row_text.setTextColor(Color.parseColor(beautyThemeData.live_tests_question));
                question_row_text.setTypeface(Beautyforce.FONT_NORMAL);

                JSONArray asnwers_arr = questions_obj.getJSONArray("answers");
                Log.d("Question",questions_obj.getInt("id") + ", " + questions_obj.getString("questiontype"));

                if((questions_obj.getString("questiontype")).equals("singlechoice")){
                    // RADIOBUTTON
                    RadioGroup radioGroup_test_answer_container = (RadioGroup) question_row.findViewById(R.id.radioGroup_test_answer_container);
                    radioGroup_test_answer_container.setId(questions_obj.getInt("id"));
                    radioGroup_test_answer_container.setBackgroundColor(Color.parseColor(beautyThemeData.live_tests_item_background));
                    for(int j=0;j<asnwers_arr.length();j++){
                        JSONObject answers_obj =  (JSONObject) asnwers_arr.get(j);
                        AppCompatRadioButton asnwer_radiobutton_row = (AppCompatRadioButton) inflaterData.inflate(R.layout.answer_radiobutton_row,null);
                        asnwer_radiobutton_row.setText(answers_obj.getString("name"));
                        asnwer_radiobutton_row.setTextColor(Color.parseColor(beautyThemeData.live_tests_answer));
                        asnwer_radiobutton_row.setId(Integer.parseInt("" + Constants.TEST_ANS_ID_PREFIX + answers_obj.getInt("id")));
                        asnwer_radiobutton_row.setTypeface(Beautyforce.FONT_NORMAL);
                        // Stops touches from changing the pre-set state.
                        asnwer_radiobutton_row.setClickable(false);

                        // A RadioGroup keeps one checked child, so if several options are marked
                        // 1, the last one added stays checked.
                        if (answers_obj.getInt("is_selected") == 1) {
                            asnwer_radiobutton_row.setChecked(true);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            asnwer_radiobutton_row.setButtonTintList(TestColorStateList);
                        } else {
                            CompoundButtonCompat.setButtonTintList(asnwer_radiobutton_row, TestColorStateList);
                        }
                        asnwer_radiobutton_row.requestLayout();
                        radioGroup_test_answer_container.addView(asnwer_radiobutton_row);
                        radioGroup_test_answer_container.requestLayout();
                    }
                    question_row.requestLayout();
                    question_paper.addView(question_row);
                }else{
                    // CHECKBOX
                    LinearLayout checkboxGroup_test_answer_container = (LinearLayout) question_row.findViewById(R.id.checkboxGroup_test_answer_container);
                    checkboxGroup_test_answer_container.setId(questions_obj.getInt("id"));
                    checkboxGroup_test_answer_container.setBackgroundColor(Color.parseColor(beautyThemeData.live_tests_item_background));
                    for(int j=0;j<asnwers_arr.length();j++){
                        JSONObject answers_obj =  (JSONObject) asnwers_arr.get(j);
                        AppCompatCheckBox asnwer_checkbox_row = (AppCompatCheckBox) inflaterData.inflate(R.layout.answer_checkbox_row,null);
                        asnwer_checkbox_row.setText(answers_obj.getString("name"));
                        asnwer_checkbox_row.setTextColor(Color.parseColor(beautyThemeData.live_tests_answer));
                        asnwer_checkbox_row.setId(Integer.parseInt("" + Constants.TEST_ANS_ID_PREFIX + answers_obj.getInt("id")));
                        asnwer_checkbox_row.setTypeface(Beautyforce.FONT_NORMAL);
                        asnwer_checkbox_row.setClickable(false);

                        if (answers_obj.getInt("is_selected") == 1) {
                            asnwer_checkbox_row.setChecked(true);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            asnwer_checkbox_row.setButtonTintList(TestColorStateList);
                        } else {
                            CompoundButtonCompat.setButtonTintList(asnwer_checkbox_row, TestColorStateList);
                        }
                        asnwer_checkbox_row.requestLayout();
                        checkboxGroup_test_answer_container.addView(asnwer_checkbox_row);
                    }
                    question_row.requestLayout();
                    question_paper.addView(question_row);
                }
            }

            // The button is shown but disabled, with the inactive drawable, so the review cannot
            // be submitted again.
            if(question_answers_arr.length()>0){

                submit_test_btn.setVisibility(View.VISIBLE);
                submit_test_btn.setEnabled(false);
                submit_test_btn.setBackground(ContextCompat.getDrawable(Education_tests_activity.this,R.drawable.inactive_btn_filled));


            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Runs on each "testdata_downloaded" broadcast; each arrival re-reads the stored response and
     * rebuilds the paper, dropping any selections made so far.
     */
    BroadcastReceiver testDataReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {

            // Skips building views for an activity that is already destroyed; the receiver itself
            // is unregistered in onDestroy.
            if(!Education_tests_activity.this.isDestroyed()){
                EduTestData_json = dataAccess.get_downloaded_educredit_questions();
                // If DataAccess has no stored response, nothing is rendered.
                if (EduTestData_json != null) {
                    if (DIPLOMA_EARNED == 1) {
                        Refresh_solved_question_list(); // solved quiz
                    } else {
                        Refresh_question_list(); // take quiz
                    }
                }
            }
        }
    };

    //--start-- theme change -------------------------------------------------------------------------------

    public void refresh_page_theme(){

        // Colours come from the theme as strings; Color.parseColor throws on a malformed one, and
        // nothing in this method catches it.
        edutest_header_bar.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        edutest_back_button.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.live_tests_close_button), PorterDuff.Mode.SRC_ATOP));

        edutest_activity_layout.setBackgroundColor(Color.parseColor(beautyThemeData.live_tests_page_background));

        submit_test_btn.setBackgroundColor(Color.parseColor(beautyThemeData.live_tests_submit_button));
        submit_test_btn.setTextColor(Color.parseColor(beautyThemeData.my_assignments_add_button_text_color));


    }

    //--end-- theme change ---------------------------------------------------------------------------------

    // start timer while user is doing the test
    private void activate_test_timer(long longTime) {
        // Reveals the remaining-time row only when a countdown actually starts.
        timer_container.setVisibility(View.VISIBLE);
        // Ticks about once per second for longTime milliseconds.
        testTimer = new CountDownTimer(longTime, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {
                // Integer division drops the partial second, so 115400 ms gives 115 s, that is 1
                // minute and 55 seconds.
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                long remainder_seconds = seconds % 60;

                if (minutes > minMinute) {
                    // Above one minute, the text changes only when the remaining seconds are a
                    // multiple of 5, so 115 s shows " 1.55 min". Seconds are not zero-padded, so
                    // 65 s shows " 1.5 min".
                    if(seconds%5 == 0){
                        String timeStr = ""+" "+minutes+"."+remainder_seconds+" min";
                        time_remain_value.setText(timeStr);
                    }
                } else {
                    // In the last minute the text updates on every tick, as whole seconds.
                    String timeStr = ""+" "+seconds+" sec";
                    time_remain_value.setText(timeStr);
                }
            }
            public void onFinish() {
                // Shows the non-cancelable time-over dialog; selections are left as they are, and
                // its close button ends the activity.
                test_over_dialog.show();

            }
        }.start();
    }

    @Override
    public void onDestroy()
    {
        // Matches the registration in onCreate, so the broadcast manager drops its reference to
        // this receiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(testDataReceiver);
        try{
            // The cast throws if the application object is not a Beautyforce; the catch keeps
            // teardown going, so super.onDestroy still runs.
            Beautyforce app = (Beautyforce) getApplication();
            app.app_destroyed();
        }catch(Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        try{
            Log.d("onStop", "try1");
            // app_destroyed is also called from onDestroy, so it runs both when the activity is
            // stopped and when it is destroyed.
            Beautyforce app = (Beautyforce) getApplication();
            app.app_destroyed();
            Log.d("onStop", "try2");
        }catch(Exception e){
            e.printStackTrace();
        }
        super.onStop();
    }

}
