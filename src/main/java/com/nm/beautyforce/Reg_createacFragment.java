/*
 * Runs the account-creation step of registration, which asks for first name, last name, email and
 * a commercial checkbox. One TextWatcher shared by the three fields re-evaluates the whole form on
 * each keystroke, toggling each field's clear icon and enabling the create button only for a valid
 * email with both names present. Pressing the button repeats the checks, showing a toast for the
 * first failure. When all checks pass, it sends the trimmed values and the 0/1 commercial flag to
 * MainActivity.onCreateAccountNextPress.
 */
package com.nm.beautyforce;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

public class Reg_createacFragment extends Fragment {
    EditText firstNameField, lastNameField, emailField;

    CheckBox commercial_check;

    ImageView clear_btn_createac_fname, clear_btn_createac_lname, clear_btn_createac_email;

    Button createaccount_btn;
    TextView regcreatac_text_title, createaccount_back_btn, live_chat_txt;

    InputMethodManager imm;

    /**
     * Shared by all three fields and rechecks all of them on any change, so it does not matter
     * which field fired.
     */
    final TextWatcher emailChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            charSequence.toString();

            // Clear icons follow the trimmed text, so a field holding only spaces keeps its icon
            // hidden.
            if (firstNameField.getText().toString().trim().equals("")) {
                clear_btn_createac_fname.setVisibility(View.INVISIBLE);
            } else {
                clear_btn_createac_fname.setVisibility(View.VISIBLE);
            }

            if (lastNameField.getText().toString().trim().equals("")) {
                clear_btn_createac_lname.setVisibility(View.INVISIBLE);
            } else {
                clear_btn_createac_lname.setVisibility(View.VISIBLE);
            }

            if (emailField.getText().toString().trim().equals("")) {
                clear_btn_createac_email.setVisibility(View.INVISIBLE);
            } else {
                clear_btn_createac_email.setVisibility(View.VISIBLE);
            }

            // The email is trimmed before matching, but the names are tested untrimmed here.
            if (isValidEmailId(emailField.getText().toString().trim()) && (!firstNameField.getText().toString().equals("")) && (!lastNameField.getText().toString().equals(""))) {
                createaccount_btn.setEnabled(true);
                createaccount_btn.setBackgroundResource(R.drawable.reg_active_btn);
            } else {
                createaccount_btn.setEnabled(false);
                createaccount_btn.setBackgroundResource(R.drawable.reg_inactive_btn);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Mirrors the checkbox: 1 when checked, 0 otherwise. It is updated on each tap and forwarded
     * as an int.
     */
    int commercial_check_flag = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.regcreateac_fragment_view, container, false);

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        regcreatac_text_title = (TextView) v.findViewById(R.id.regcreatac_text_title);
        live_chat_txt = (TextView) v.findViewById(R.id.live_chat_txt);

        firstNameField = (EditText) v.findViewById(R.id.enter_fname);
        lastNameField = (EditText) v.findViewById(R.id.enter_lname);
        emailField = (EditText) v.findViewById(R.id.enter_email);

        commercial_check = (CheckBox) v.findViewById(R.id.commercial_check);

        firstNameField.addTextChangedListener(emailChangeListener);
        lastNameField.addTextChangedListener(emailChangeListener);
        emailField.addTextChangedListener(emailChangeListener);

        createaccount_btn = (Button) v.findViewById(R.id.createaccount_btn);
        // The button starts disabled and styled inactive until the watcher first sees a complete
        // form.
        createaccount_btn.setEnabled(false);
        createaccount_btn.setBackgroundResource(R.drawable.reg_inactive_btn);

        createaccount_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The order of checks decides which message appears: first name, last name, empty
                // email, then email format. Only the first failure is shown.
                if(firstNameField.getText().toString().equals("")){
                    showMessage(getResources().getString(R.string.First_name_is_required));
                }else if(lastNameField.getText().toString().equals("")){
                    showMessage(getResources().getString(R.string.Last_name_is_required));
                }else if(emailField.getText().toString().equals("")){
                    showMessage(getResources().getString(R.string.Email_field_is_required));
                }else if(isValidEmailId(emailField.getText().toString().trim()) == false){
                    showMessage(getResources().getString(R.string.Please_enter_valid_email_address));
                }else{
                    ((MainActivity) getActivity()).onCreateAccountNextPress(firstNameField.getText().toString().trim(), lastNameField.getText().toString().trim(), emailField.getText().toString().trim(),commercial_check_flag);
                }

            }
        });

        createaccount_back_btn = (TextView) v.findViewById(R.id.createaccount_back_btn);
        createaccount_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                ((MainActivity) getActivity()).onCreateAccountBackPress();
            }
        });

        // Clearing through setText("") fires the shared watcher, which hides this icon and
        // re-disables the create button.
        clear_btn_createac_fname = (ImageView) v.findViewById(R.id.clear_btn_createac_fname);
        clear_btn_createac_fname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstNameField.setText("");
            }
        });

        clear_btn_createac_lname = (ImageView) v.findViewById(R.id.clear_btn_createac_lname);
        clear_btn_createac_lname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastNameField.setText("");
            }
        });

        clear_btn_createac_email = (ImageView) v.findViewById(R.id.clear_btn_createac_email);
        clear_btn_createac_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailField.setText("");
            }
        });

        // A click listener rather than a checked-change listener, so the flag changes only when
        // the user taps the box.
        commercial_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (commercial_check.isChecked()) {
                    commercial_check_flag = 1;
                } else {
                    commercial_check_flag = 0;
                }

            }
        });
        set_elements_fonts();
        return v;
    }

    private boolean isValidEmailId(String email) {
        return Pattern.compile("^(([\\w-]+\\.)+[\\w-]+|([a-zA-Z]{1}|[\\w-]{2,})(\\+[_A-Za-z0-9-]+)*)@"
                + "((([0-1]?[0-9]{1,2}|25[0-5]|2[0-4][0-9])\\.([0-1]?"
                + "[0-9]{1,2}|25[0-5]|2[0-4][0-9])\\."
                + "([0-1]?[0-9]{1,2}|25[0-5]|2[0-4][0-9])\\.([0-1]?"
                + "[0-9]{1,2}|25[0-5]|2[0-4][0-9])){1}|"
                + "([a-zA-Z][\\w-]+\\.)+[a-zA-Z]{2,4})$").matcher(email).matches();
    }

    /**
     * Shows the message as a long toast centred on screen, with the text passed through
     * Beautyforce.FONT_NORMAL(...).
     */
    public void showMessage(String error) {
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), Beautyforce.FONT_NORMAL(error), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The title uses FONT_HEAD and every other view uses FONT_NORMAL. It needs the views found in
     * onCreateView, so it runs at the end of that method.
     */
    public void set_elements_fonts() {
        createaccount_btn.setTypeface(Beautyforce.FONT_NORMAL);
        regcreatac_text_title.setTypeface(Beautyforce.FONT_HEAD);
        createaccount_back_btn.setTypeface(Beautyforce.FONT_NORMAL);
        commercial_check.setTypeface(Beautyforce.FONT_NORMAL);
        firstNameField.setTypeface(Beautyforce.FONT_NORMAL);
        lastNameField.setTypeface(Beautyforce.FONT_NORMAL);
        emailField.setTypeface(Beautyforce.FONT_NORMAL);
        live_chat_txt.setTypeface(Beautyforce.FONT_NORMAL);
    }
}
