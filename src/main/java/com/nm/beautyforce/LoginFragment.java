/*
 * Runs the email/password login screen. The fragment keeps the login button disabled until the
 * email passes isValidEmailId and the password is non-empty. On tap it posts the credentials
 * through CheckLogin on a background thread; CheckLogin reads the JSON status, then either stores
 * the returned user through DatabaseHandler and routes onward, or shows an error dialog. A
 * forgot-password link checks the same email field and, after confirmation, posts it through
 * ForgotPassword. An offline banner follows the shared Constants.IS_ONLINE flag through
 * checkConnectivity, and its dismiss button or a local connectivity_changed broadcast hides it.
 */
package com.nm.beautyforce;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment {

    private static final String TAG = "LoginFragment";
    // ---Containing Activity need to implement
    // given Interface---//
    public interface OnLoginItemPressedListner {

        /**
         * The fragment calls methods with these names on MainActivity directly, after casting
         * getActivity(), rather than through this interface.
         */
        public void onLoginPressed();

        public void onLoginFragBackPressed();
    }

    LinearLayout offline_banner_container;
    TextView banner_desc_txt;
    TextView banner_dismiss_btn;
    TextView forgot_passord_text;
    TextView login_txt;
    TextView live_chat_txt;
    TextView emailField;
    TextView passwordField;
    OnLoginItemPressedListner loginListener;
    Button button_for_changing_server_url;
    Button loginButton;
    /**
     * Shared instance from DataAccess.getInstance, used after a login attempt for event logging
     * and the app-opened counter.
     */
    DataAccess dataAccess;

    InputMethodManager imm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        final View view = inflater.inflate(R.layout.login_fragment_view, container, false);

        dataAccess = DataAccess.getInstance(getActivity());
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        emailField = (TextView) view.findViewById(R.id.enter_email);
        passwordField = (TextView) view.findViewById(R.id.enter_password);
        loginButton = (Button) view.findViewById(R.id.login_button);
        login_txt = (TextView) view.findViewById(R.id.login_txt);
        live_chat_txt = (TextView) view.findViewById(R.id.live_chat_txt);
        TextView backButton = (TextView) view.findViewById(R.id.back_button);
        backButton.setTypeface(Beautyforce.FONT_NORMAL);
        forgot_passord_text = (TextView) view.findViewById(R.id.forgot_password_text);

        // Both fields share one watcher, so editing either one re-checks the pair and the button
        // state always reflects both values together.
        emailField.addTextChangedListener(emailChangeListener);
        passwordField.addTextChangedListener(emailChangeListener);

        offline_banner_container = (LinearLayout) view.findViewById(R.id.offline_banner_container);
        banner_desc_txt = (TextView) view.findViewById(R.id.banner_desc_txt);
        banner_dismiss_btn = (TextView) view.findViewById(R.id.banner_dismiss_btn);
        banner_dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                offline_banner_container.setVisibility(View.GONE);
                // With this flag set, checkConnectivity stops showing the banner for the life of
                // this fragment instance, even while still offline.
                IS_BANNER_DISMISSED = true;
            }
        });

        // Starts disabled because both fields begin empty; only emailChangeListener can enable it.
        loginButton.setEnabled(false);


        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // When offline, checkConnectivity may show the banner and no request is sent; the
                // session start time below is reset either way.
                if (checkConnectivity()) {

                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    showMessageWithToast(getResources().getString(R.string.Processing_your_request));

                    LoginParameters params = new LoginParameters(emailField.getText().toString(), passwordField.getText().toString());
                    // execute returns at once; the server's answer is handled later in
                    // CheckLogin.onPostExecute on the main thread.
                    String token = new CheckLogin().execute(params).toString();

                    Log.d("Login_Resp", token);

                }

                ((Beautyforce) getActivity().getApplication()).reset_start_time();
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Log.d(TAG, "back_button Clicked");

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                try {
                    // The cast throws if the host is not MainActivity, and the catch below only
                    // logs it, so the tap then has no effect.
                    MainActivity mActivity = (MainActivity) getActivity();
                    mActivity.onLoginFragBackPressed();
                } catch (Exception e) {
                    Log.d(TAG, "exception: " + e);
                }
            }
        });

        forgot_passord_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                Log.d(TAG, "forgot_passord_text Clicked");

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                try {
                    String emaileID = emailField.getText().toString().trim();


                    // The empty check runs before the format check, so a blank field gets the
                    // introduce-email hint rather than the invalid-email one.
                    if (emailField.getText().toString().trim().equals("")) {
                        //Hint for user
                        AlertDialog.Builder builder = Utils.getInstance().getDialog(getActivity(), getString(R.string.app_name), getString(R.string.introduce_email_address), R.drawable.app_icon, true);
                        builder.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                        return;
                    } else if (!isValidEmailId(emaileID)) {

                        //Hint for user
                        AlertDialog.Builder builder = Utils.getInstance().getDialog(getActivity(), getString(R.string.app_name), getString(R.string.introduce_valid_email), R.drawable.app_icon, true);
                        builder.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);

                    } else {

                        AlertDialog.Builder builder = Utils.getInstance().getDialog(getActivity(), getString(R.string.app_name), getString(R.string.confirmation_pasword_reset_link), R.drawable.app_icon, true);

                        builder.setPositiveButton(getResources().getString(R.string.Ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        // Stays unclickable until ForgotPassword.onPostExecute
                                        // re-enables it, so repeated confirmations cannot start
                                        // several reset requests while one is pending.
                                        forgot_passord_text.setClickable(false);

                                        showMessageWithToast("Processing request");
                                        ForgotpasswordParameter params = new ForgotpasswordParameter(emailField.getText().toString().trim());
                                        new ForgotPassword().execute(params);
                                    }
                                });
                        // A null listener makes Cancel simply close the dialog without sending
                        // anything.
                        builder.setNegativeButton(getResources().getString(R.string.Cancel),
                                null
                        );
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(Beautyforce.FONT_NORMAL);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "exception: " + e);
                }

            }
        });

        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as this view hierarchy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter("connectivity_changed"));


        set_elements_fonts();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Must mirror the registration in onCreateView; otherwise the receiver would keep
        // referring to the released banner views.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    /**
     * Applies the app's shared normal typeface to the labels, inputs and login button, which the
     * layout does not set itself.
     */
    private void set_elements_fonts() {

        login_txt.setTypeface(Beautyforce.FONT_NORMAL);
        live_chat_txt.setTypeface(Beautyforce.FONT_NORMAL);

        emailField.setTypeface(Beautyforce.FONT_NORMAL);
        passwordField.setTypeface(Beautyforce.FONT_NORMAL);
        forgot_passord_text.setTypeface(Beautyforce.FONT_NORMAL);
        loginButton.setTypeface(Beautyforce.FONT_NORMAL);


    }

    //check is valid email address or not
    private boolean isValidEmailId(String email) {

        return Pattern.compile("^(([\\w-]+\\.)+[\\w-]+|([a-zA-Z]{1}|[\\w-]{2,})(\\+[_A-Za-z0-9-]+)*)@"
                + "((([0-1]?[0-9]{1,2}|25[0-5]|2[0-4][0-9])\\.([0-1]?"
                + "[0-9]{1,2}|25[0-5]|2[0-4][0-9])\\." + "([0-1]?[0-9]{1,2}|25[0-5]|2[0-4][0-9])\\.([0-1]?"
                + "[0-9]{1,2}|25[0-5]|2[0-4][0-9])){1}|" + "([a-zA-Z][\\w-]+\\.)+[a-zA-Z]{2,4})$")
                .matcher(email).matches();
    }

    /**
     * Shows a long toast with the given message.
     *
     * @param msg - String- data to be passed with toast
     */
    public void showMessageWithToast(String msg) {
        // The text goes through Beautyforce.FONT_NORMAL before display, and the application
        // context is used so the toast is not tied to this fragment's window.
        Toast.makeText(getActivity().getApplicationContext(), Beautyforce.FONT_NORMAL(msg), Toast.LENGTH_LONG).show();
    }

    final TextWatcher emailChangeListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            ///button activte and intactive conditions
            if (isValidEmailId(emailField.getText().toString().trim())
                    && !passwordField.getText().toString().equals("")) {
                loginButton.setEnabled(true);
                loginButton.setBackgroundResource(R.drawable.reg_active_btn);


            } else {
                loginButton.setEnabled(false);
                loginButton.setBackgroundResource(R.drawable.reg_inactive_btn);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    // -----class for authenticate user sing -----//
    class CheckLogin extends AsyncTask<LoginParameters, String, String> {
        /**
         * Runs off the main thread; the returned string, which is empty on any request or parse
         * failure, becomes onPostExecute's argument.
         */
        @Override
        protected String doInBackground(
                LoginParameters... params) {
            // Do network stuffs here and pass back a result when ready

            return PostCheckLogin(params);
        }

        @Override
        protected void onPostExecute(final String result) {

            Log.d("post execute Res", result);
            try {

                // --- if object response is empty --- //
                System.out.println("___result_____" + result);
                // PostCheckLogin returns its initial empty string when the request or the JSON
                // parse failed, so this branch tells the user the request could not be completed.
                if (result == "") {
                    Log.d("", "Login request could not be completed");

                    AlertDialog.Builder builder = Utils.getInstance().getDialog(getActivity(), getString(R.string.app_name), getString(R.string.Unable_to_process), R.drawable.app_icon, true);
                    builder.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);


                }

                final JSONObject jsonObj = new JSONObject(result);
                // A missing or null locked value counts as 0, meaning not locked; only the status
                // 0 branch reads it.
                Integer locked = 0;

                System.out.println();

                //--- getting status --- //
                if (!jsonObj.isNull("locked"))
                    locked = jsonObj.getInt("locked");
                else
                    locked = 0;

                // Statuses other than 0, 1 and 2 match none of the branches below and show
                // nothing.
                Integer status = jsonObj.getInt("status");
                final String user_data;

                if (status == 1) {
                    // The top-level token is read only so that getString throws if it is missing;
                    // the token stored with the user comes from user_data instead.
                    jsonObj.getString("token");
                    // org.json's getString turns the value into text, so user_data is parsed a
                    // second time below whether the server sends it as a nested object or as an
                    // encoded string.
                    user_data = jsonObj.getString("user_data");
                    final JSONObject userDataObject = new JSONObject(user_data);

                    // onPostExecute already runs on the main thread, so runOnUiThread executes
                    // this Runnable immediately, before update_app_opened_counter below.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {


                            try {

                                DatabaseHandler db =


                                        DatabaseHandler.getInstance(getActivity().getApplicationContext());


                                // Nullable numeric fields default to 0, show_watched is stored as
                                // 1 or 0, and the password column is left empty. Any other key
                                // that is absent throws, and the catch below logs it before
                                // addUser runs, so no user is stored.
                                User user =
                                        new User(userDataObject.getInt("id"),

                                                // email address
                                                userDataObject
                                                        .getString("email"),

                                                // password,
                                                "",

                                                // First_name
                                                userDataObject
                                                        .getString("firstname"),

                                                // Last_name
                                                userDataObject
                                                        .getString("lastname"),

                                                // Picture_path
                                                userDataObject
                                                        .getString("picture_path"),

                                                // facebook_id
                                                userDataObject
                                                        .getString("facebook_id"),

                                                // Show watched
                                                userDataObject
                                                        .getBoolean("show_watched") ? 1 : 0,

                                                // Show_subtitle
                                                userDataObject
                                                        .isNull("show_subtitle") ? 0 : userDataObject
                                                        .getInt("show_subtitle"),

                                                // School_name
                                                userDataObject
                                                        .getString("school_name"),

                                                // Salon_name
                                                userDataObject
                                                        .getString("salon_name"),

                                                // school_goal
                                                userDataObject
                                                        .isNull("schoolgoal") ? 0 : userDataObject
                                                        .getInt("schoolgoal"),

                                                // Salon_goal
                                                userDataObject
                                                        .isNull("salongoal") ? 0 : userDataObject
                                                        .getInt("salongoal"),

                                                // Salon_group
                                                userDataObject
                                                        .isNull("salon_group") ? 0 : userDataObject
                                                        .getInt("salon_group"),

                                                // school_group
                                                userDataObject
                                                        .isNull("school_group") ? 0 : userDataObject
                                                        .getInt("school_group"),

                                                // School_id
                                                userDataObject
                                                        .isNull("school_id") ? 0 : userDataObject
                                                        .getInt("school_id"),
                                                // Salon_id
                                                userDataObject
                                                        .isNull("salon_id") ? 0 : userDataObject
                                                        .getInt("salon_id"),

                                                userDataObject.getString("token"),
                                        userDataObject.getInt("brand_id"),
                                        userDataObject.getInt("is_salesrepresentative"),
                                        userDataObject.getInt("access_to_other_brands"),
                                        userDataObject.getInt("current_progress"),
                                        userDataObject.getInt("current_level"));
                                // Inserting row

                                db.addUser(user);


                                ((Beautyforce) getActivity().getApplication()).reset_start_time();

                                dataAccess.logEvents("user_logged_in_email_pass", "User logged in with email/password", "0");
                                // access_to_other_brands chooses the route. A value of 0 only logs
                                // an event and stays on this screen. A value above 1, for example
                                // 3, sets NO_BRAND_SELECTED_FLAG and replaces this activity with
                                // SelectBrand_activity. Exactly 1, or a negative value, returns to
                                // MainActivity through onLoginPressed.
                                if(user._access_to_other_brands == 0){

                                    dataAccess.logEvents("logged_in_no_brands", "User logged in but no brands available: "+user._email, "0");

                                }else if (user._access_to_other_brands > 1) {
                                    Constants.NO_BRAND_SELECTED_FLAG = true;
                                    final Intent intent = new Intent(getActivity(), SelectBrand_activity.class);
                                    getActivity().finish();
                                    startActivity(intent);
                                } else {
                                    MainActivity mActivity = (MainActivity) getActivity();
                                    mActivity.onLoginPressed();
                                }

                            } catch (Exception e) {
                                Log.w("Error", e.getMessage());
                            }

                        }

                    });

                    // Counts an app opening for every status 1 response, whichever route the
                    // Runnable took and even if it failed.
                    dataAccess.update_app_opened_counter();

                }
                // status 2 found user not found
                else if (status == 2) {

                    String message = jsonObj.getString("message");

                    // Status 2 means the email is not registered; the dialog always shows the
                    // fixed User_Not_Found text.
                    AlertDialog.Builder builder = Utils.getInstance().getDialog(getActivity(), getString(R.string.app_name), getString(R.string.User_Not_Found), R.drawable.app_icon, true);
                    builder.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);

                    dataAccess.logEvents("login_failed", "User login email not available", "0");


                }
                // ----- status code 0 and locked 1 for User is
                // blocked ---- //
                // second and locked 0 for credentials not match //
                else if (status == 0) {
                    if (locked == 1) {
                        Log.d("", "Your account has been blocked");
                        AlertDialog.Builder builder = Utils.getInstance().getDialog(getActivity(), getString(R.string.app_name), getString(R.string.account_has_blocked), R.drawable.app_icon, true);
                        builder.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);

                        dataAccess.logEvents("account_locked", "User account locked ", "0");


                    } else {
                        Log.d("", "Your email and password combination do not match");

                        AlertDialog.Builder builder = Utils.getInstance().getDialog(getActivity(), getString(R.string.app_name), getString(R.string.email_password_not_match), R.drawable.app_icon, true);
                        builder.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);

                        dataAccess.logEvents("login_credentials_incorrect", "login_credentials_incorrect", "0");


                    }
                }
            }
            catch (Throwable e) {
                // Catching Throwable means any parse error or missing key ends handling here, with
                // no dialog beyond one already shown for an empty result.
                e.printStackTrace();
            }

        }

        /*get checkvalid login response from primary server*/
        public String PostCheckLogin(LoginParameters... params) {

            // BF_NEW_API_URL is the base address, and the BF_LOGIN_WITH_EMAIL path is appended by
            // post below.
            String postReceiverUrl =
                    Constants.BF_NEW_API_URL;

            String loginResponse = "";


            try {
                BasicHttpClient httpClient =
                        new BasicHttpClient(postReceiverUrl);

                // Only the first parameter object is read; the credentials are sent as form fields
                // named email and password.
                ParameterMap httpParams = httpClient.newParams().add("email", params[0].emailAddress)
                        .add("password", params[0].enteredPassword);
                // Both limits are 60000 ms, so a stalled server can hold the task for up to about
                // a minute at connect and again at read before it falls back to an empty result.
                httpClient.setConnectionTimeout(60000);
                httpClient.setReadTimeout(60000);


                System.out.println("params[0].emailAddress" +
                        params[0].emailAddress);

                HttpResponse response = httpClient.post(Constants.BF_LOGIN_WITH_EMAIL, httpParams);
                // Parsing and then re-serializing requires the body to be valid JSON: a non-JSON
                // body throws here, and the method returns its initial empty string instead.
                JSONObject jsonObject = new JSONObject(response.getBodyAsString());
                loginResponse = jsonObject.toString();

            } catch (Exception e) {

                e.printStackTrace();


            }
            return loginResponse;
        }

    }

    // -----class for requesting a password reset link -----//
    class ForgotPassword extends AsyncTask<ForgotpasswordParameter, String, String> {
        @Override
        protected String doInBackground(
                ForgotpasswordParameter... params) {
            // Do network stuffs here and pass back a result when ready

            return PostCheckForgotPassword(params);
        }

        @Override
        protected void onPostExecute(final String result) {

            Log.d("post execute Res", result);
            // Re-enabled before parsing so the link works again whatever the outcome, including a
            // parse failure.
            forgot_passord_text.setClickable(true);
            try {

                // An empty result from a failed request fails to parse here and ends in the
                // JSONException toast.
                JSONObject jsonObject = new JSONObject(result);

                Integer status = jsonObject.getInt("status");

                // Any status other than 1, such as 0 or 2, shows the generic Unable_to_process
                // dialog.
                if (status == 1) {


                    AlertDialog.Builder builder = Utils.getInstance().getDialog(getActivity(), getString(R.string.app_name), getString(R.string.password_reset_link_emailed), R.drawable.app_icon, true);
                    builder.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);


                } else {

                    AlertDialog.Builder builder = Utils.getInstance().getDialog(getActivity(), getString(R.string.app_name), getString(R.string.Unable_to_process), R.drawable.app_icon, true);
                    builder.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);


                }

            } catch (JSONException e) {
                e.printStackTrace();
                showMessageWithToast(getString(R.string.Unable_to_process));
            }


        }

        public String PostCheckForgotPassword(ForgotpasswordParameter... params) {

            String postReceiverUrl =
                    Constants.BF_NEW_API_URL;

            String loginResponse = "";

            try {

                BasicHttpClient httpClient =
                        new BasicHttpClient(postReceiverUrl);
                // The reset call names its field email_address, unlike the login call's email.
                ParameterMap httpParams = httpClient.newParams().add("email_address", params[0].emailAddress);
                httpClient.setConnectionTimeout(60000);
                httpClient.setReadTimeout(60000);

                HttpResponse response = httpClient.post(Constants.BF_FORGOT_PASSWORD, httpParams);
                JSONObject jsonObject = new JSONObject(response.getBodyAsString());
                loginResponse = jsonObject.toString();

            } catch (Exception e) {

                e.printStackTrace();


            }
            return loginResponse;
        }
    }

    // ********** declare parameters variables ************//
    private static class LoginParameters {

        String emailAddress;
        String enteredPassword;

        /**
         * Bundles both inputs into one object because AsyncTask.execute takes a single varargs
         * type; CheckLogin reads only the first element.
         */
        LoginParameters(String email, String enteredPassword) {

            this.emailAddress = email;
            this.enteredPassword = enteredPassword;

        }
    }

    private static class ForgotpasswordParameter {

        String emailAddress;

        ForgotpasswordParameter(String email) {
            this.emailAddress = email;
        }
    }

    /**
     * Only the dismiss button's handler sets this, and nothing here sets it back to false.
     */
    boolean IS_BANNER_DISMISSED = false;

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The broadcast can arrive after the fragment is detached; this null check then skips
            // touching its views.
            if (getActivity() != null) {
                String action = intent.getAction();

                // Only connectivity_changed is registered, so this is the sole case. It reuses the
                // dismiss button's click handler, which hides the banner and sets
                // IS_BANNER_DISMISSED, so any change in connectivity, online or offline,
                // suppresses the banner from then on.
                switch (action) {
                    case "connectivity_changed":
                        if (offline_banner_container.getVisibility() == View.VISIBLE) {
                            banner_dismiss_btn.performClick();
                        }


                }

            }

        }
    };

    /**
     * Returns the shared Constants.IS_ONLINE flag and syncs the banner with it: online hides the
     * banner, and offline shows it unless the user dismissed it. The catch guards only the view
     * update and does not change the returned value.
     */
    public boolean checkConnectivity() {
        try {
            if (Constants.IS_ONLINE) {
                offline_banner_container.setVisibility(View.GONE);
            } else if (!IS_BANNER_DISMISSED) {
                offline_banner_container.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return Constants.IS_ONLINE;
    }
}
