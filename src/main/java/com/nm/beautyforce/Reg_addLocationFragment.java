/*
 * Collects a business name and a street address, suggesting addresses from the Google Places
 * autocomplete service as the user types. Each edit of the street field starts a background
 * request whose predictions become tappable rows, built on the main thread through the shared
 * handler. Tapping a row fills the street field, hides the list and fetches that place's details
 * on another thread, which fill the selected_* fields. The next button checks that both text
 * fields have text, then passes those fields to MainActivity, the host activity this fragment
 * casts to.
 */
package com.nm.beautyforce;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reg_addLocationFragment extends Fragment {
    /**
     * Defaults to "en" and is replaced in onCreateView by a matching entry of EXPECTED_LANG; it
     * becomes the language parameter of autocomplete requests.
     */
    String deviceLanguage = "en";
    /**
     * Language code of the default locale when the fragment is built, e.g. "fr".
     */
    String dev_lang = Locale.getDefault().getLanguage();
    String[] expected_lang = Constants.EXPECTED_LANG;

    EditText enter_location, enter_street_address;

    /**
     * These start empty and are set by load_data_selected_location on a worker thread; a part
     * whose component type is absent from the details response keeps its earlier value.
     */
    String selected_school_salon_name = "", selectedcountry_name = "", selectedstate_name = "", selected_city_name = "";
    String selected_street_name = "", selected_pastal_code = "", selected_place_id = "",selected_address="";

    /**
     * Created in onCreateView on the main thread, so runnables posted from network threads run on
     * the UI thread and may touch views.
     */
    Handler handler;

    Button addBusiness_next_btn;
    TextView addBusiness_back_btn, addbusiness_title, hint_text, live_chat_txt;
    ImageView locationname_clear_btn;
    InputMethodManager imm;
    LayoutInflater layoutInflater;
    LinearLayout google_location_list_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reg_addlocation_view, container, false);

        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Log.d("dev_lang", "" + dev_lang);
        // Matching is by substring, and a later match overwrites an earlier one, so the last entry
        // containing dev_lang wins; with no match deviceLanguage stays "en".
        for (int l = 0; l < expected_lang.length; l++) {
            if (expected_lang[l].contains(dev_lang)) {
                deviceLanguage = expected_lang[l];
            }
        }

        // The keyboard starts hidden, and the window resizes when it opens so the suggestion list
        // is not covered.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        handler = new Handler();

        enter_location = (EditText) v.findViewById(R.id.enter_location);
        enter_street_address = (EditText) v.findViewById(R.id.enter_street_address);
        google_location_list_container = (LinearLayout)v.findViewById(R.id.google_location_list_container);

        addbusiness_title = (TextView) v.findViewById(R.id.addbusiness_title);

        addBusiness_next_btn = (Button) v.findViewById(R.id.addBusiness_next_btn);
        addBusiness_back_btn = (TextView) v.findViewById(R.id.addBusiness_back_btn);
        hint_text = (TextView) v.findViewById(R.id.hint_text);
        live_chat_txt = (TextView) v.findViewById(R.id.live_chat_txt);

        addBusiness_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                ((MainActivity) getActivity()).onAddBusinessBackPress();
            }
        });

        enter_street_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit starts a fresh lookup only while connected; every call runs its own
                // thread, so the list shows whichever response is posted last.
                if(((MainActivity)getActivity()).checkConnectivity()){
                    DisplayGoogleLocationList();
                }
            }
        });

        addBusiness_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Logs the values before the name is re-read from the field below.
                Log.d("SelectBusinessFragment", "onSelectBusinessNextPress: " + selected_school_salon_name + ", " + selectedcountry_name + ", " + selectedstate_name + ", " + selected_city_name + ", " + selected_street_name + ", " + selected_pastal_code);
                // Re-read at press time so a name typed after a place was picked is still used.
                selected_school_salon_name = enter_location.getText().toString();
                // The name is checked first, then the street field; only when both hold text are
                // the selected_* values sent, and these may still be empty if no suggestion was
                // tapped.
                if (selected_school_salon_name.equals("")) {
                    form_validation_alert(getResources().getString(R.string.Enter_your_business_name));
                }else
                if (enter_street_address.getText().toString().equals("")) {
                    form_validation_alert(getResources().getString(R.string.Enter_Street_Address));
                }else {
                    ((MainActivity) getActivity()).onAddBusinessNextPress(selected_school_salon_name, selectedcountry_name, selectedstate_name, selected_city_name, selected_street_name, selected_pastal_code, selected_place_id,selected_address);
                }
            }
        });
        set_elements_fonts();

        return v;
    }

    /**
     * Needs the views found in onCreateView, which calls it last.
     */
    public void set_elements_fonts() {
        addbusiness_title.setTypeface(Beautyforce.FONT_TITLE);
        enter_location.setTypeface(Beautyforce.FONT_NORMAL);
        enter_street_address.setTypeface(Beautyforce.FONT_NORMAL);
        addBusiness_next_btn.setTypeface(Beautyforce.FONT_NORMAL);
        addBusiness_back_btn.setTypeface(Beautyforce.FONT_NORMAL);
        hint_text.setTypeface(Beautyforce.FONT_NORMAL);
        live_chat_txt.setTypeface(Beautyforce.FONT_NORMAL);
    }

    public void DisplayGoogleLocationList(){
        // Only spaces are encoded; e.g. " 12 Main St " becomes "12%20main%20st", other characters
        // go as typed.
        final String searchString = enter_street_address.getText().toString().trim().toLowerCase().replace(" ","%20");
        Log.d("searchString", "" + searchString);

        new Thread(new Runnable() {     // off the main thread, where Android refuses network calls
            @Override
            public void run() {
                JSONObject googleJsonObj = new JSONObject();
                JSONArray googleJsonArr = new JSONArray();
                try {
                    // Fills the URL template's placeholders: input with the encoded text, types
                    // fixed to address, language with deviceLanguage, key with the API key; a
                    // placeholder missing from the template is left as is.
                    final String updated_url = Constants.GOOGLE_PLACES_API_URL.replace("input=%@", "input=" + searchString).replace("types=%@", "types=address").replace("language=%@", "language=" + deviceLanguage).replace("key=%@", "key=" + Constants.GOOGLE_PLACES_API_KEY);

                    BasicHttpClient httpClient = new BasicHttpClient(updated_url);
                    ParameterMap params = httpClient.newParams();
                    // Connect and read timeouts of 60000 ms each.
                    httpClient.setConnectionTimeout(60000);
                    httpClient.setReadTimeout(60000);

                    // Sent as a POST with an empty path and no parameters; all inputs travel in
                    // the URL query.
                    HttpResponse resp = httpClient.post("", params);

                    Log.d("googleResponse: ", "" + resp);
                    // A body that is not JSON or lacks "predictions" throws into the outer catch,
                    // so the old rows stay and only a log line is written.
                    googleJsonObj = new JSONObject(resp.getBodyAsString());
                    googleJsonArr = googleJsonObj.getJSONArray("predictions");
                    Log.d("Location List", "" + googleJsonArr);
                    final JSONArray predictions = googleJsonArr;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops rows from the previous response before adding the new ones.
                            google_location_list_container.removeAllViews();
                            google_location_list_container.requestLayout();
                            for (int i = 0; i < predictions.length(); i++) {
                                try {
                                    LinearLayout google_row = (LinearLayout) layoutInflater.inflate(R.layout.dropdown_custom_row, null);
                                    // rows without an "id" are skipped via the JSONException
                                    predictions.optJSONObject(i).getString("id");
                                    // Kept final so the row's click listener can use this
                                    // prediction's place id and text.
                                    final String place_id = predictions.optJSONObject(i).getString("place_id");
                                    final String location_name = predictions.optJSONObject(i).getString("description");

                                    TextView  location_name_txtview = (TextView) google_row.findViewById(R.id.dropdown_item_text);

                                    location_name_txtview.setText(location_name);

                                    google_row.setClickable(true);
                                    google_row.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                            // Puts the full prediction text into the street field,
                                            // which the next button later checks for emptiness.
                                            enter_street_address.setText(location_name);
                                            google_location_list_container.setVisibility(View.GONE);
                                            new Thread(new Runnable() {     // off the main thread, where Android refuses network calls
                                                @Override
                                                public void run() {
                                                    // Runs the details lookup off the main thread; its
                                                    // results arrive in the selected_* fields.
                                                    load_data_selected_location(place_id);
                                                }
                                            }).start();

                                        }
                                    });
                                    google_location_list_container.addView(google_row);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.d("GetAllBusinessExecution","" + e);
                }
            }
        }).start();
        // Shown at once on the calling thread, before the request returns; rows appear when the
        // posted runnable runs.
        google_location_list_container.setVisibility(View.VISIBLE);
    }


    /**
     * Called on a worker thread for a tapped prediction: fetches the place details, stores
     * formatted_address, maps each address component into the selected_* fields by type, then
     * enables the next button.
     */
    public void load_data_selected_location(String selected_place_id){
        JSONObject googleJsonObj = new JSONObject();
        JSONArray googleJsonArr = new JSONArray();
        try {
            // Fills the placeid and key placeholders of the details URL template.
            final String updated_url = Constants.GOOGLE_DETAILED_PLACES_API_URL.replace("placeid=%@", "placeid=" + selected_place_id).replace("key=%@", "key=" + Constants.GOOGLE_PLACES_API_KEY);
            BasicHttpClient httpClient = new BasicHttpClient(updated_url);
            ParameterMap params = httpClient.newParams();
            httpClient.setConnectionTimeout(60000);
            httpClient.setReadTimeout(60000);
            HttpResponse resp = httpClient.post("", params);
            Log.d("googleResponse: ",""+resp);
            googleJsonObj = new JSONObject(resp.getBodyAsString());
            googleJsonObj = googleJsonObj.getJSONObject("result");
            googleJsonArr = googleJsonObj.getJSONArray("address_components");
            selected_address = googleJsonObj.getString("formatted_address");
            Log.d("address_components_arr",""+googleJsonArr);
            for (int i = 0; i < googleJsonArr.length(); i++) {
                try {
                    // The place id is stored only once a component is reached, so an empty
                    // components array keeps the previous id.
                    this.selected_place_id=selected_place_id;
                    final String location_name_txt = googleJsonArr.optJSONObject(i).getString("long_name");
                    JSONArray list_address_component_type = googleJsonArr.optJSONObject(i).getJSONArray("types");
                    // A component can carry several types, each checked in turn; e.g. long_name
                    // "X" with types ["locality","political"] sets the city to X and, while the
                    // state is still empty, the state to X as well.
                    for (int t=0;t<list_address_component_type.length();t++){
                        String location_name_cor = list_address_component_type.getString(t);
                        Log.d("address_components", location_name_cor + ": " + location_name_txt);
                        if(location_name_cor.equals("country")){
                            selectedcountry_name = location_name_txt;
                        }else if(location_name_cor.equals("administrative_area_level_1")) {
                            selectedstate_name = location_name_txt;
                        }else if(location_name_cor.equals("route")) {
                            selected_street_name = location_name_txt;
                        }else if(location_name_cor.equals("political")) {
                            // "political" only fills an empty state, so an
                            // administrative_area_level_1 value wins whether it comes earlier
                            // (political skipped) or later (overwrites).
                            if(selectedstate_name.equals("")){
                                selectedstate_name = location_name_txt;
                            }
                        }else if(location_name_cor.equals("locality")) {
                            selected_city_name = location_name_txt;
                        }else if(location_name_cor.equals("postal_code")) {
                            selected_pastal_code = location_name_txt;
                        }
                    }

                    // Refreshes the name from the field so it matches what the next button will
                    // check.
                    selected_school_salon_name = enter_location.getText().toString();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the UI thread once per component; this fragment contains
                            // no code that disables the button again.
                            addBusiness_next_btn.setEnabled(true);
                            addBusiness_next_btn.setBackgroundResource(R.drawable.reg_active_btn);
                        }
                    });

                } catch (JSONException e) {
                    // A component without long_name or types is skipped and the loop goes on.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // A failed request or a missing result, address_components or formatted_address ends
            // the lookup here; fields keep earlier values and the button is not enabled.
            Log.d("GetAllBusinessExecution","" + e);
        }
    }


    /**
     * Modal alert whose Ok button has no listener, so pressing it only dismisses the dialog.
     */
    public void form_validation_alert(String alert_message){
        AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
        alertbox.setTitle(getResources().getString(R.string.Alert));
        alertbox.setMessage(alert_message);
        alertbox.setIcon(R.drawable.app_icon);
        alertbox.setPositiveButton(getResources().getString(R.string.Ok), null);

        AlertDialog dialog = alertbox.create();
        dialog.show();
        // The button exists only after show(), so the typeface is applied afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
    }
}
