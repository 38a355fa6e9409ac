/*
 * Registration step where the user types a password, with Next disabled while the field is empty.
 * The TextWatcher checks the whole field after each edit and switches both the enabled state and
 * the background. The Next handler hides the keyboard, then passes the typed text to
 * MainActivity.onCreatePasswordNextPress. Back also hides the keyboard and calls
 * onCreatePasswordBackPress, so the host must be MainActivity.
 */
package com.nm.beautyforce;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

// Registration step: choose the account password.
public class Reg_passworedFragment extends Fragment {
    EditText passwordField;

    Button createpassword_btn;
    TextView regpassword_title_text, createpassword_back_btn, live_chat_txt;

    InputMethodManager imm;

    /**
     * Built with the fragment but attached only in onCreateView, after passwordField and
     * createpassword_btn, which it uses, have been assigned.
     */
    final TextWatcher passwordChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reads the field rather than charSequence; both hold the new text by now. Only the
            // empty string disables the button, so a single space counts as a password.
            String password = passwordField.getText().toString();
            if (!password.equals("")) {
                createpassword_btn.setEnabled(true);
                createpassword_btn.setBackgroundResource(R.drawable.reg_active_btn);
            } else {
                createpassword_btn.setEnabled(false);
                createpassword_btn.setBackgroundResource(R.drawable.reg_inactive_btn);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reg_password_fragment_view, container, false);

        // Fetched once here so both click handlers can close the soft keyboard before the screen
        // changes.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        regpassword_title_text = (TextView) v.findViewById(R.id.regpassword_title_text);
        live_chat_txt = (TextView) v.findViewById(R.id.live_chat_txt);

        passwordField = (EditText) v.findViewById(R.id.regpassword_enter_password);
        passwordField.addTextChangedListener(passwordChangeListener);

        createpassword_btn = (Button) v.findViewById(R.id.createpassword_btn);
        // Starts disabled because the field begins empty and the watcher runs only after an edit.
        createpassword_btn.setEnabled(false);
        createpassword_btn.setBackgroundResource(R.drawable.reg_inactive_btn);

        createpassword_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view shares the password field's window, so its token is enough to
                // close that keyboard.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                ((MainActivity) getActivity()).onCreatePasswordNextPress(passwordField.getText().toString());
            }
        });

        createpassword_back_btn = (TextView) v.findViewById(R.id.createpassword_back_btn);
        createpassword_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                ((MainActivity) getActivity()).onCreatePasswordBackPress();
            }
        });

        set_elements_fonts();
        return v;
    }

    /**
     * Dereferences every view field, so it must run after onCreateView has looked them all up.
     */
    public void set_elements_fonts() {
        createpassword_btn.setTypeface(Beautyforce.FONT_NORMAL);
        regpassword_title_text.setTypeface(Beautyforce.FONT_HEAD);
        createpassword_back_btn.setTypeface(Beautyforce.FONT_NORMAL);
        passwordField.setTypeface(Beautyforce.FONT_NORMAL);
        live_chat_txt.setTypeface(Beautyforce.FONT_NORMAL);
    }
}
