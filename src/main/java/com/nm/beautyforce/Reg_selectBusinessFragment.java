/*
 * Runs one registration step where the user types a business or location name and picks a match
 * from a live dropdown. Each qualifying edit cancels the running search and starts a background
 * POST of the normalised text. The response is merged into a cache, filtered against the current
 * text and shown as tappable rows. Tapping a row stores its fields in the selected_* members and
 * enables Next, which hands them to the host activity. When searches find nothing, a row opens a
 * dialog that offers other ways forward. The text watcher, the search task and the dialog all
 * share cachedLoc, location_async and the two int flags.
 */
package com.nm.beautyforce;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.nm.beautyforce.Beautyforce.FONT_NORMAL;
import static com.nm.beautyforce.Beautyforce.FONT_TITLE;
import static com.nm.beautyforce.Constants.BF_NEW_API_URL;
import static com.nm.beautyforce.Constants.BF_SEARCH_LOCATIONS;

/**
 * The host activity must be a MainActivity, because the connectivity check and the Next, back,
 * chat and matrix handlers all cast getActivity() to it.
 */
public class Reg_selectBusinessFragment extends Fragment {

    ImageView search_clear_button, location_spinner_image;
    RelativeLayout location_delete_button, location_spinner_row;
    Button selectLocation_next_btn;
    TextView selectlocation_back_btn, live_chat_txt, layout_title, text_find_buisness_location;
    EditText enter_location;
    /**
     * These hold the fields of the row the user last tapped and stay null until a tap. They are
     * passed unchanged to onSelectBusinessNextPress.
     */
    String selectedTeam, selected_location_address, selected_location_city, selected_location_state, selected_location_country, selected_location_type;
    LinearLayout find_buisness_location_layout, location_list_container, try_with_short_name_layout, chat_us_layout, matrix_buisness_layout;
    LayoutInflater layoutInflater;
    Handler handler;
    /**
     * These are boxed so they can stay null until a row is tapped, then they take that row's id
     * and is_distributor values.
     */
    Integer selected_school_salon_id, selected_is_distributor;
    /**
     * They start as empty strings so the trim() comparisons in the click and text listeners work
     * before any row has been picked.
     */
    String selected_school_salon_name = "", selected_location_zip = "";
    DataAccess dataAccess;
    /**
     * Accumulated search results. Each non-empty response is merged in, and the whole set is
     * filtered per query. It is replaced by an empty array once the trimmed text drops to one
     * character or fewer.
     */
    JSONArray cachedLoc = new JSONArray();
    /**
     * Kept as a field so the dialog's click listeners, built before the dialog exists, can dismiss
     * it.
     */
    AlertDialog dialog;
    /**
     * Becomes 1 once the text length reaches exactly five, and nothing in this class resets it.
     * Until then, an empty search result does not reveal the can't-find row.
     */
    int show_cannot_find_location = 0;
    /**
     * Set to 1 after the matrix option is taken in the dialog, so clearing the field doesn't
     * re-show the can't-find row. onResume sets it back to 0.
     */
    int click_matrix_buisness = 0;

    InputMethodManager imm;

    /**
     * The search currently running. Each new search cancels this one before replacing it.
     */
    AsyncTask<Void, Void, Boolean> location_async;

    /**
     * Set to 0 when the last response had locations and to 1 when it was empty. It is read
     * straight after it is set.
     */
    int flag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.reg_selectbusiness_view, container, false);
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        handler = new Handler();
        dataAccess = DataAccess.getInstance(getActivity());
        live_chat_txt = (TextView) rootView.findViewById(R.id.live_chat_txt);
        enter_location = (EditText) rootView.findViewById(R.id.enter_location);
        location_list_container = (LinearLayout) rootView.findViewById(R.id.location_list_container);
        search_clear_button = (ImageView) rootView.findViewById(R.id.search_clear_btn);
        location_spinner_image = (ImageView) rootView.findViewById(R.id.location_spinner_image);
        // The spinner animation is attached once here. Later code shows or hides it only by
        // toggling location_spinner_row.
        location_spinner_image.setAnimation(Utils.getInstance().getAnimSpinner());
        layout_title = (TextView) rootView.findViewById(R.id.selectbusiness_title);
        location_delete_button = (RelativeLayout)rootView.findViewById(R.id.location_delete_button);
        location_spinner_row = (RelativeLayout)rootView.findViewById(R.id.location_spinner_row);
        selectLocation_next_btn = (Button) rootView.findViewById(R.id.selectBusiness_next_btn);
        // Next starts disabled and only becomes active after a row is tapped, or when the text
        // again equals the selected name.
        selectLocation_next_btn.setEnabled(false);
        selectLocation_next_btn.setBackgroundResource(R.drawable.reg_inactive_btn);
        find_buisness_location_layout = (LinearLayout)rootView.findViewById(R.id.find_buisness_location_layout);
        text_find_buisness_location = (TextView)rootView.findViewById(R.id.text_find_buisness_location);

        // Tapping the field toggles the dropdown. It hides the list if it is showing; otherwise it
        // re-runs the search when the text differs from the selected zip and the device is online.
        enter_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (location_list_container.getVisibility() == View.VISIBLE){
                    location_list_container.startAnimation(Utils.getInstance().getAnimDropViewOut());
                    // It is made INVISIBLE first so the drop-out animation can play, then GONE
                    // after 500 ms so it stops taking layout space.
                    location_list_container.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            location_list_container.setVisibility(View.GONE);
                        }
                    },500);
                } else {
                    if(!enter_location.getText().toString().trim().equals(selected_location_zip.trim())) {
                        if(((MainActivity)getActivity()).checkConnectivity()) {
                            DisplayLocationList_adv();
                        }
                    }
                }
            }
        });

        search_clear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the text watcher, which hides the list and clears
                // cachedLoc.
                enter_location.setText("");
                find_buisness_location_layout.setVisibility(View.VISIBLE);
            }
        });

        enter_location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("_______arg3"+s.length());
                // Empty text shows the can't-find row, except after the user has chosen the matrix
                // path (click_matrix_buisness is 1).
                if(s.length()==0 && click_matrix_buisness ==0)
                    find_buisness_location_layout.setVisibility(View.VISIBLE);
                // Only an exact length of 5 sets the flag. Typing "salon" letter by letter sets
                // it, but pasting eight characters at once jumps past 5 and leaves it unset.
                if (s.length() == 5)
                    show_cannot_find_location = 1;
                // Any non-empty edit cancels the running search and hides its spinner.
                // afterTextChanged then decides whether to start a new one.
                if (!enter_location.getText().toString().equals("")) {
                    location_delete_button.setVisibility(View.VISIBLE);
                    if (location_async != null && !location_async.isCancelled()) {
                        location_async.cancel(true);
                        location_spinner_row.setVisibility(View.GONE);
                    }
                } else {
                    location_delete_button.setVisibility(View.VISIBLE);
                    // Empty text hides the result list.
                    location_list_container.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search runs only for trimmed text longer than one character that differs from
                // the selected name. After a row tap writes "Glow Spa" into the field, the text
                // equals selected_school_salon_name, so no new search fires.
                if(enter_location.getText().toString().trim().length() > 1) {
                    if(!enter_location.getText().toString().trim().equals(selected_school_salon_name.trim())) {
                        if(((MainActivity)getActivity()).checkConnectivity()) {
                            DisplayLocationList_adv();
                        }
                    }
                } else {
                    // A new cache starts here, so the next query merges into an empty array rather
                    // than into old results.
                    cachedLoc = new JSONArray();
                }

                // Next is enabled only while the trimmed text equals the selected name and is
                // longer than one character. Editing "Glow Spa" to "Glow Sp" disables it again.
                if(enter_location.getText().toString().trim().equals(selected_school_salon_name.trim()) && enter_location.getText().toString().trim().length() > 1){
                    setNextBtnState(true);
                }else{
                    setNextBtnState(false);
                }
            }
        });
        // Logs the event, then opens the dialog of alternatives.
        find_buisness_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataAccess.logEvents("cant_find_location", "User selected can't find location from business page", "0");
                show_find_location_dialog();
            }
        });

        // Passes the stored selected_* values to the host. The button is enabled only after a row
        // tap has filled them.
        selectLocation_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                ((MainActivity) getActivity()).onSelectBusinessNextPress(selected_school_salon_id, selected_school_salon_name, selected_location_type, selected_is_distributor,
                        selected_location_zip, selected_location_address, selected_location_city, selected_location_state, selected_location_country);
            }
        });
        selectlocation_back_btn = (TextView) rootView.findViewById(R.id.selectBusiness_back_btn);
        // This must come after selectlocation_back_btn is looked up on the line above, because
        // set_elements_fonts sets that view's typeface.
        set_elements_fonts();
        selectlocation_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                ((MainActivity)getActivity()).onSelectBusinessBackPress();
            }
        });

        return rootView;
    }

    /**
     * Applies the shared typefaces. It needs every referenced view to have been looked up already.
     */
    public void set_elements_fonts(){
        selectLocation_next_btn.setTypeface(FONT_NORMAL);
        selectlocation_back_btn.setTypeface(FONT_NORMAL);
        layout_title.setTypeface(FONT_TITLE);
        live_chat_txt.setTypeface(FONT_NORMAL);
        enter_location.setTypeface(FONT_NORMAL);
        text_find_buisness_location.setTypeface(FONT_NORMAL);
    }

    /**
     * Starts a location search for the field's current text, cancelling any earlier search first.
     */
    public void DisplayLocationList_adv() {
        // With cancel(true) the running thread may be interrupted, and AsyncTask calls onCancelled
        // instead of onPostExecute for a cancelled task.
        if(location_async != null && !location_async.isCancelled()) {
            location_async.cancel(true);
        }
        location_async = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                // Runs on the UI thread before the background work starts, so the spinner row
                // appears straight away.
                super.onPreExecute();
                try {
                    location_spinner_row.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                try {
                    // Hides the spinner once the background work has returned.
                    location_spinner_row.setVisibility(View.GONE);
                } catch (Exception e) {
                    Log.d("searchString", "");
                    e.printStackTrace();
                }

            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // All the work happens in actualDownload. onPostExecute does not read the returned
                // value.
                actualDownload();
                return null;
            }

            private void actualDownload() {
                // The raw text, untrimmed and in its original case, is kept for the cache merge
                // and filtering. A normalised copy is what goes to the server.
                final String finalSearchString = enter_location.getText().toString();
                // Trims and lowercases the text before the helper removes special characters. For
                // example, "  Glow Spa " becomes "glow spa" first.
                String searchString = Utils.getInstance().remove_special_char(finalSearchString.trim().toLowerCase());
                Log.d("searchString", "" + searchString);
                try {
                    BasicHttpClient httpClient = new BasicHttpClient(BF_NEW_API_URL);
                    ParameterMap params = httpClient.newParams().add("search_value", searchString);
                    // Sets 60-second connect and read timeouts.
                    httpClient.setConnectionTimeout(60000);
                    httpClient.setReadTimeout(60000);
                    // Posts search_value as a form parameter to the search path under the API base
                    // URL. A network or parse failure falls to the outer catch, so no rows change
                    // and onPostExecute still hides the spinner.
                    HttpResponse httpResponse = httpClient.post(BF_SEARCH_LOCATIONS, params);
                    Log.d("httpResponse: ", "" + httpResponse);
                    // The body must be a JSON object holding a "locations" array. Otherwise
                    // getJSONArray throws inside the UI runnable and the error is logged.
                    final JSONObject obj = new JSONObject(httpResponse.getBodyAsString());
                    // If the field was cleared while the request was in flight, the response is
                    // dropped and the list stays hidden.
                    if (enter_location.getText().toString().equals(""))
                        return;
                    // View and cache updates are posted to the main thread because this code runs
                    // on the task's worker thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Non-empty results are merged into cachedLoc together with the
                                // query. An empty result leaves the cache as it was.
                                if (obj.getJSONArray("locations").length() > 0) {
                                    cachedLoc = Utils.getInstance().update_cache_results(cachedLoc, obj.getJSONArray("locations"), finalSearchString);
                                    Log.d("BusinessFrag: ", "Updated cache" + String.valueOf(obj));
                                    flag = 0;
                                } else {
                                    Log.d("BusinessFrag: ", "NO cache" + String.valueOf(obj));
                                    flag = 1;
                                }

                                // An empty response shows the can't-find row only once the text
                                // has reached five characters. Any results hide the row.
                                if (flag == 1) {
                                    if(show_cannot_find_location == 1)
                                        find_buisness_location_layout.setVisibility(View.VISIBLE);
                                } else if (flag == 0) {
                                    find_buisness_location_layout.setVisibility(View.GONE);
                                }

                                // The whole cache is filtered, not just this response, so matching
                                // rows from earlier searches still appear, even when the latest
                                // response was empty.
                                final JSONArray finalJsonArray = Utils.getInstance().filter_locations(cachedLoc, finalSearchString);
                                // This code already runs on the UI thread, and
                                // Activity.runOnUiThread runs the action at once in that case.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Removes the previous rows before the list is rebuilt
                                        // from the filtered results.
                                        location_list_container.removeAllViews();
                                        location_list_container.requestLayout();
                                        for (int i = 0; i < finalJsonArray.length(); i++) {
                                            LinearLayout dropdownCustomRow;
                                            try {
                                                dropdownCustomRow = (LinearLayout) layoutInflater.inflate(R.layout.dropdown_custom_row, null);
                                                // id, is_distributor, name and type must all be
                                                // present. A missing key throws inside this row's
                                                // try, so only that row is skipped.
                                                final int location_id = finalJsonArray.optJSONObject(i).getInt("id");
                                                final int is_distributor = finalJsonArray.optJSONObject(i).getInt("is_distributor");
                                                final String location_name = finalJsonArray.optJSONObject(i).getString("name");
                                                final String location_type = finalJsonArray.optJSONObject(i).getString("type");

                                                // ZIP
                                                String location_zip = "";
                                                // getString returns "null" for a JSON null, so such
                                                // parts are left out of the display text. The *_new
                                                // copies keep the raw string, so a selected zip can
                                                // be the text "null".
                                                if (!finalJsonArray.getJSONObject(i).getString("zipcode").equals("null"))
                                                    location_zip = "\n" + finalJsonArray.getJSONObject(i).getString("zipcode");

                                                final String location_zip_new = finalJsonArray.getJSONObject(i).getString("zipcode");

                                                // Address
                                                String location_address = "";
                                                if (!finalJsonArray.getJSONObject(i).getString("address").equals("null"))
                                                    location_address = "\n" + finalJsonArray.getJSONObject(i).getString("address");
                                                final String location_address_new = finalJsonArray.getJSONObject(i).getString("address");

                                                // Country
                                                String location_country = "";
                                                if (!finalJsonArray.getJSONObject(i).getString("country_name").equals("null"))
                                                    location_country = "\n" + finalJsonArray.getJSONObject(i).getString("country_name");
                                                final String location_country_new = finalJsonArray.getJSONObject(i).getString("country_name");

                                                // State
                                                String location_state = "";
                                                if (!finalJsonArray.getJSONObject(i).getString("state_name").equals("null"))
                                                    location_state = ", " + finalJsonArray.getJSONObject(i).getString("state_name");
                                                final String location_state_new = finalJsonArray.getJSONObject(i).getString("state_name");

                                                // City
                                                String location_city = "";
                                                if (!finalJsonArray.getJSONObject(i).getString("city_name").equals("null"))
                                                    location_city = ", " + finalJsonArray.getJSONObject(i).getString("city_name");
                                                final String location_city_new = finalJsonArray.getJSONObject(i).getString("city_name");

                                                Log.d("search_specs", "run: " + location_name);
                                                TextView tv = (TextView) dropdownCustomRow.findViewById(R.id.dropdown_item_text);
                                                // The parts are joined in a fixed order. Name "N",
                                                // address "A", country "C", state "S" and city "T"
                                                // display as "N \nA\nC, S, T".
                                                tv.setText(location_name + " " + location_address + location_country + location_state + location_city);
                                                tv.setTypeface(FONT_NORMAL);
                                                // The row text is 13sp.
                                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                                dropdownCustomRow.setClickable(true);
                                                dropdownCustomRow.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                                        // selected_school_salon_name is stored before
                                                        // setText below. When the watcher then fires, the
                                                        // text equals the name, so it skips searching and
                                                        // enables Next.
                                                        selected_school_salon_id = location_id;
                                                        selected_school_salon_name = location_name;
                                                        selected_location_type = location_type;
                                                        selected_is_distributor = is_distributor;
                                                        selected_location_zip = location_zip_new;
                                                        selected_location_address = location_address_new;
                                                        selected_location_city = location_city_new;
                                                        selected_location_state = location_state_new;
                                                        selected_location_country = location_country_new;
                                                        Log.d("location_dropdown", "onClick: " + selected_location_zip + " : ");
                                                        enter_location.setText(location_name);
                                                        location_list_container.startAnimation(Utils.getInstance().getAnimDropViewOut());
                                                        // The list becomes GONE at once, so the started
                                                        // drop-out animation may not be seen.
                                                        location_list_container.setVisibility(View.GONE);
                                                        selectLocation_next_btn.setEnabled(true);
                                                        selectLocation_next_btn.setBackgroundResource(R.drawable.reg_active_btn);

                                                        // Logs the pick after the button state is set.
                                                        dataAccess.logEvents("selected_location", "User selected location from search", "0");
                                                    }
                                                });
                                                // Each appended row makes the container visible and
                                                // replays the drop-in animation.
                                                location_list_container.addView(dropdownCustomRow);
                                                location_list_container.setVisibility(View.VISIBLE);
                                                location_list_container.startAnimation(Utils.getInstance().getAnimDropViewIn());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // A failure here, such as a missing "locations" key, is logged and
                                // the rows already on screen stay.
                                Log.d("GetAllBusinessExecution", "" + e);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Starts the task. onPreExecute runs first on the calling thread.
        location_async.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables showing the can't-find row on empty text each time the fragment resumes.
        click_matrix_buisness =0;
    }

    /**
     * Builds the can't-find dialog. Its close, short-name, chat and matrix options each dismiss it
     * and clear the search text.
     */
    public void show_find_location_dialog(){
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dailogView = inflater.inflate(R.layout.cannot_find_location_layout, null);
        ImageView find_location_close = (ImageView)dailogView.findViewById(R.id.find_location_close);
        TextView text_find_location = (TextView)dailogView.findViewById(R.id.text_find_location);
        TextView dialog_live_chat_txt = (TextView)dailogView.findViewById(R.id.live_chat_txt);
        TextView text_short_name = (TextView)dailogView.findViewById(R.id.text_try_with_short_name);
        TextView text_live_chat = (TextView)dailogView.findViewById(R.id.text_live_chat);
        TextView text_matrix = (TextView)dailogView.findViewById(R.id.text_matrix);
        text_find_location.setTypeface(FONT_NORMAL);
        dialog_live_chat_txt.setTypeface(FONT_NORMAL);
        text_short_name.setTypeface(FONT_NORMAL);
        text_live_chat.setTypeface(FONT_NORMAL);
        text_matrix.setTypeface(FONT_NORMAL);
        // Tints the close icon with the app colour using SRC_ATOP.
        find_location_close.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.find_buisness_location_close_button), PorterDuff.Mode.SRC_ATOP));
        find_location_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clearing the text makes the watcher hide the list and, when
                // click_matrix_buisness is 0, show the can't-find row again.
                enter_location.setText("");
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dailogView);
        // Back and outside taps do not close the dialog. Only the four handlers below dismiss it.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
        // These layouts are looked up in the inflated view and kept in fields for the listeners
        // below.
        try_with_short_name_layout = (LinearLayout)dailogView.findViewById(R.id.try_with_short_name_layout);
        chat_us_layout = (LinearLayout)dailogView.findViewById(R.id.chat_us_layout);
        matrix_buisness_layout = (LinearLayout)dailogView.findViewById(R.id.matrix_buisness_layout);

        try_with_short_name_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                enter_location.setText("");
                // This local shadows the field of the same name.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Asks for the keyboard on the search field so the user can type a shorter name.
                imm.showSoftInput(enter_location, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        chat_us_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                enter_location.setText("");
                ((MainActivity) getActivity()).load_fragment_livechat();
            }
        });
        matrix_buisness_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // setText("") runs while click_matrix_buisness is still 0, so the watcher shows
                // the can't-find row. The next line then hides it before the flag is set.
                enter_location.setText("");
                find_buisness_location_layout.setVisibility(View.GONE);
                ((MainActivity) getActivity()).load_fragment_add_matrix_buisness();
                // From now on, clearing the field does not bring the can't-find row back until
                // onResume resets the flag.
                click_matrix_buisness = 1;
            }
        });
    }
    /**
     * Keeps the enabled state and the active or inactive background of Next in step.
     */
    private void setNextBtnState(boolean state) {
        if (state) {
            selectLocation_next_btn.setEnabled(true);
            selectLocation_next_btn.setBackgroundResource(R.drawable.reg_active_btn);
        } else {
            selectLocation_next_btn.setEnabled(false);
            selectLocation_next_btn.setBackgroundResource(R.drawable.reg_inactive_btn);
        }
    }
}
