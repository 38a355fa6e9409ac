/*
 * Registration step that asks for the date of birth and lets the user continue only at MINIMUM_AGE
 * or older. onCreateView keeps Next disabled with the inactive background until the picker reports
 * a change. On Next it computes the age with getAge and either calls MainActivity's
 * onRegdobFragNextPressed or shows a refusal dialog; Back calls onRegdobFragBackPressed. Both
 * handlers cast getActivity() to MainActivity, so this fragment only works inside that activity.
 */
package com.nm.beautyforce;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

public class Reg_dobFragment extends Fragment {
    // the app is only open to people of this age or over (same limit as the Facebook sign-up check in MainActivity)
    static final int MINIMUM_AGE = 16;

    DatePicker dob_picker;
    Button regdob_next_button;
    TextView regdob_back_btn, regdob_title_text, regdob_desc_text, live_chat_txt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reg_dob_fragment_view, container, false);

        regdob_title_text = (TextView) v.findViewById(R.id.regdob_title_text);
        regdob_desc_text = (TextView) v.findViewById(R.id.regdob_desc_text);
        live_chat_txt = (TextView) v.findViewById(R.id.live_chat_txt);

        regdob_next_button = (Button) v.findViewById(R.id.regdob_next_button);
        // Disabled until onDateChanged fires, so leaving the picker on today's date keeps Next
        // inactive; that date would give an age of 0 anyway.
        regdob_next_button.setEnabled(false);
        regdob_next_button.setBackgroundResource(R.drawable.reg_inactive_btn);

        // the picker starts on today; Next becomes active once the user has picked the date of birth
        Calendar today = Calendar.getInstance();
        dob_picker = (DatePicker) v.findViewById(R.id.regdob_datepicker);
        // Capping the picker at the current time rules out future birth dates, so getAge never
        // gets a year after the current one and returns at least 0.
        dob_picker.setMaxDate(today.getTimeInMillis());
        // The listener only switches Next to active and never turns it off again, so once any date
        // has been picked Next stays on and the age rule is checked at click time instead.
        dob_picker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                regdob_next_button.setEnabled(true);
                regdob_next_button.setBackgroundResource(R.drawable.reg_active_btn);
            }
        });

        regdob_next_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker's month is zero-based like Calendar.MONTH inside getAge, so the
                // values pass through unchanged. Exactly MINIMUM_AGE passes: someone whose
                // sixteenth birthday is today gets 16.
                if (getAge(dob_picker.getYear(), dob_picker.getMonth(), dob_picker.getDayOfMonth()) >= MINIMUM_AGE) {
                    ((MainActivity) getActivity()).onRegdobFragNextPressed();
                } else {
                    // If the user is under age, the dialog is the only outcome; the user stays on
                    // this step and can pick another date.
                    AlertDialog.Builder adb = Utils.getInstance().getDialog(getActivity(), getString(R.string.app_name), getString(R.string.This_app_is_only_open_to_people_over_16_years_old_The_account_could_not_be_created), R.drawable.app_icon, true);
                    adb.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = adb.create();
                    dialog.show();
                    // getButton returns the button only once the dialog has been shown, so its
                    // font cannot be set before this point.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                }
            }
        });

        regdob_back_btn = (TextView) v.findViewById(R.id.regdob_back_btn);
        regdob_back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((MainActivity) getActivity()).onRegdobFragBackPressed();
            }
        });

        set_elements_fonts();
        return v;
    }

    // age in full years on today's date
    int getAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        // Starts from the plain difference in years and subtracts one if this year's birthday is
        // still ahead. With today in month 3, day 10, a birth in month 3, day 11, sixteen years
        // back gives 16 and then 15. A birth on day 10 of that month keeps 16.
        int age = today.get(Calendar.YEAR) - year;
        if (today.get(Calendar.MONTH) < month || (today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    /**
     * Dereferences every view field, so it must run after onCreateView has looked them all up.
     */
    public void set_elements_fonts() {
        regdob_title_text.setTypeface(Beautyforce.FONT_TITLE);
        regdob_desc_text.setTypeface(Beautyforce.FONT_NORMAL);
        regdob_back_btn.setTypeface(Beautyforce.FONT_NORMAL);
        regdob_next_button.setTypeface(Beautyforce.FONT_NORMAL);
        live_chat_txt.setTypeface(Beautyforce.FONT_NORMAL);
    }
}
