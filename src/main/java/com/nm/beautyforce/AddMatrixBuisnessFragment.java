/*
 * Collects a business name and address. Typing in the address field starts a Google Places
 * autocomplete request on an AsyncTask, and its predictions are shown as clickable rows. Clicking
 * a row fills the address, hides the list and fetches that place's details on a separate thread,
 * filling country, state, city, postal code, street and coordinates. The Next button is enabled
 * only once a suggestion has been picked and the name has at least five characters. The two int
 * flags coordinate the text watchers with the row clicks, and Next hands every collected value to
 * MainActivity.
 */
package com.nm.beautyforce;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMatrixBuisnessFragment extends Fragment {
	LayoutInflater layoutInflater;
	TextView textaddMatrixBuisness,add_matrix_buisness_back,live_chat_txt;
	EditText ed_buisnessName, ed_buisnessAddress;
	Button add_matrix_buisness_next;
	LinearLayout google_location_list_container;
	RelativeLayout live_chat_layout;
	/**
	 * Set to 1 when a suggestion row is clicked and back to 0 only when the address field becomes
	 * empty; both text watchers read it to decide whether Next is enabled.
	 */
	int address_flag = 0;
	/**
	 * The most recent autocomplete task, kept so it can be cancelled before a newer one starts.
	 */
	AsyncTask<Void, Void, Boolean> google_async;
	String deviceLanguage = "en";
	String dev_lang = Locale.getDefault().getLanguage();
	String expected_lang[] = Constants.EXPECTED_LANG;
	String selected_matrix_buisnessName, selected_matrix_buisnessAddress;
	
	String selectedcountry_name = "";	
	String selectedstate_name = "";
	String selectedCityName = "";
	String selectedPastalCode = "";
	String selectedStreetName = "";
	String selectedLocationLattitude = "";
	String selectedLocationLongitude = "";
	
	String selected_buisness_place_id;
	InputMethodManager imm;
	/**
	 * Set to 1 just before a row click writes the chosen text into the address field, so the
	 * watcher skips the lookup that this write would trigger; the watcher resets it to 0.
	 */
	int dont_repeat_flag1 = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.add_buisness_matrix, container, false);
		layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imm =  (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		 live_chat_layout  = (RelativeLayout) rootView.findViewById(R.id.live_chat_layout);
		textaddMatrixBuisness = (TextView) rootView.findViewById(R.id.text_addBuisness);
		add_matrix_buisness_back = (TextView) rootView.findViewById(R.id.add_matrix_Business_back_btn);
		live_chat_txt = (TextView) rootView.findViewById(R.id.live_chat_txt);
		ed_buisnessName = (EditText) rootView.findViewById(R.id.buisness_name);
		ed_buisnessAddress = (EditText) rootView.findViewById(R.id.buisness_address);
		add_matrix_buisness_next = (Button) rootView.findViewById(R.id.add_matrix_Business_next_btn);
		// Next starts disabled and stays so until both the address and name conditions hold.
		add_matrix_buisness_next.setEnabled(false);
		google_location_list_container = (LinearLayout) rootView.findViewById(R.id.google_location_list_container);
		
		add_matrix_buisness_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).onAddMatrixBusinessBackPress();
			}
		});
		add_matrix_buisness_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is read fresh from the field, while the address and detail fields come
				// from the last selection; the details hold empty strings until the background
				// details request has written them.
				System.out.println("Selected buisness address" + selected_matrix_buisnessAddress +
						"____buisnessname" + selected_matrix_buisnessName);
				((MainActivity) getActivity()).onAddMatrixBusinessNextPress(ed_buisnessName.getText().toString(), selected_matrix_buisnessAddress
						,selectedcountry_name,selectedstate_name,selectedCityName,selectedPastalCode,selectedStreetName,selected_buisness_place_id,selectedLocationLattitude,selectedLocationLongitude);
			}
		});
		live_chat_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).load_fragment_livechat();
            }
        });
		/*----------------- Auto Completion Start ----------------*/	
		Log.d("dev_lang", ""+dev_lang);
		// Substring match, and a later match overwrites an earlier one, so the last entry
		// containing the device code wins; with no match the value stays "en".
		for (int i = 0; i < expected_lang.length; i++) {
			if (expected_lang[i].contains(dev_lang)) {
				deviceLanguage = expected_lang[i];
			}
		}
		
		ed_buisnessName.addTextChangedListener(new TextWatcher() {
					
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				System.out.println("ed_buisnessAddress.getText().toString().length()" +ed_buisnessAddress.getText().toString().length() + "count" + s.length());
				// For example, a picked address with the name "Salon" (5 chars) enables Next,
				// while "Spa" keeps it disabled.
				if( address_flag == 1 && s.length() >= 5){
					add_matrix_buisness_next.setEnabled(true);
					add_matrix_buisness_next.setBackgroundResource(R.drawable.reg_active_btn);
				}else{
					add_matrix_buisness_next.setEnabled(false);
					add_matrix_buisness_next.setBackgroundResource(R.drawable.reg_inactive_btn);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		ed_buisnessAddress.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				
				// Consumes the flag set by a row click, so only user edits start a new suggestion
				// lookup.
				if(dont_repeat_flag1 == 1){
					dont_repeat_flag1 = 0;
				}else{
					DisplayGoogleLocationList();	
				}
				
				// Runs after the lookup call, so clearing the field still sends one request;
				// clearing also forgets that an address was picked.
				if(s.length() == 0){
					address_flag = 0;
					add_matrix_buisness_next.setEnabled(false);
					add_matrix_buisness_next.setBackgroundResource(R.drawable.reg_inactive_btn);
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		/*----------------- Auto Completion END ----------------*/
		set_elements_fonts();
		return rootView;

	}

	public void DisplayGoogleLocationList() {
		// Cancelling with interruption stops an outdated request, so only the newest text normally
		// produces a list.
		if (google_async != null && !google_async.isCancelled())
			google_async.cancel(true);

		google_async = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				actualDownload();
				// The result is unused because there is no onPostExecute; UI changes go through
				// runOnUiThread instead.
				return null;
			}

			public void actualDownload() {
				try {
					// URLEncoder encodes spaces as "+", which are swapped for "%20"; e.g. " Main
					// St " becomes "main%20st".
					String searchString = URLEncoder.encode(ed_buisnessAddress.getText().toString().trim().toLowerCase(), "UTF-8").replace("+", "%20");
					Log.d("searchString", ""+searchString);
					JSONObject obj = new JSONObject();
					// Fills each "name=%@" placeholder in the template, fixing types to address
					// and language to the value chosen in onCreateView.
					String URL = Constants.GOOGLE_PLACES_API_URL
							.replace("input=%@", "input="+searchString)
							.replace("types=%@", "types=address")
							.replace("language=%@", "language="+deviceLanguage)
							.replace("key=%@", "key="+Constants.GOOGLE_PLACES_API_KEY);

					BasicHttpClient httpclient = new BasicHttpClient(URL);
					ParameterMap params = httpclient.newParams();
					// Both timeouts are 60000 ms, i.e. 60 seconds.
					httpclient.setConnectionTimeout(60000);
					httpclient.setReadTimeout(60000);
					// POST with an empty parameter map; every query value is already in the URL.
					HttpResponse httpresponse = httpclient.post("", params);
					Log.d("googleResponse: ", ""+httpresponse);
					obj = new JSONObject(httpresponse.getBodyAsString());
					System.out.println("____obj1" + obj);
					System.out.println("____obj2" + obj.getString("status"));
					String status = obj.getString("status");
					if (status.equals("OVER_QUERY_LIMIT")) {
					}
					// A missing "predictions" array throws and is caught below, so the list keeps
					// its previous rows.
					final JSONArray jsonArray = obj.getJSONArray("predictions");

					Log.d("Location List", ""+jsonArray);
					// Views may only be changed on the UI thread, while this method runs in the
					// background.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Old suggestions are removed before the new ones are added, so the
							// two lists never mix.
							google_location_list_container.removeAllViews();
							google_location_list_container.requestLayout();
							for (int i = 0; i < jsonArray.length(); i++) {
								try {
									LinearLayout tableRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.dropdown_custom_row,null);
									// getString throws if a key is missing; the inner catch then
									// skips just this prediction and the loop keeps adding the
									// rest.
									final String location_id = jsonArray.optJSONObject(i).getString("id");
									final String location_place_id = jsonArray.optJSONObject(i).getString("place_id");
									final String location_name = jsonArray.optJSONObject(i).getString("description");

									TextView location_name_text = (TextView) tableRowLayout.findViewById(R.id.dropdown_item_text);
									location_name_text.setText(location_name);
									location_name_text.setTypeface(Beautyforce.FONT_NORMAL);
									tableRowLayout.setClickable(true);
									tableRowLayout.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											address_flag = 1;
											// Must be set before setText, since setText fires the
											// address watcher synchronously.
											dont_repeat_flag1 = 1;
											imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
											ed_buisnessAddress.setText(location_name);
											selected_matrix_buisnessName = ed_buisnessName.getText().toString();
											selected_matrix_buisnessAddress = ed_buisnessAddress.getText().toString();
											google_location_list_container.startAnimation(Utils.getInstance().getAnimDropViewOut());
											google_location_list_container.setVisibility(View.GONE);
											// The details request does network I/O, so it runs on
											// its own thread and writes the selected* fields
											// directly.
											new Thread(new Runnable() {
												@Override
												public void run() {
													load_data_selected_location(location_place_id);
												}
											}).start();
											// Same five-character rule as the name watcher; this
											// path only enables and never disables.
											if(ed_buisnessName.getText().toString().length() >= 5 ){
												add_matrix_buisness_next.setEnabled(true);
												add_matrix_buisness_next.setBackgroundResource(R.drawable.reg_active_btn);
											}
										}
									});
									google_location_list_container.addView(tableRowLayout);
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
							// The container is shown even when no rows were added.
							google_location_list_container.setVisibility(View.VISIBLE);
							google_location_list_container.startAnimation(Utils.getInstance().getAnimDropViewIn());
						}
					});

				} catch (Exception e) {
					Log.d("GetAllBusinessExecution", ""+e);
				}

			}

		};
		google_async.execute();
	}

	public void load_data_selected_location(String location_id) {
		// Clears the previous selection first, so a response lacking a component leaves it empty
		// instead of keeping a stale value.
		selectedcountry_name = selectedstate_name = selectedCityName = selectedPastalCode = selectedStreetName = "";
		selectedLocationLattitude = selectedLocationLongitude = "";
		try {
		JSONObject	obj = new JSONObject();
		JSONObject	geometry = new JSONObject();
		JSONArray jsonArray = new JSONArray();
			String URL = Constants.GOOGLE_DETAILED_PLACES_API_URL
					.replace("placeid=%@", "placeid="+location_id)
					.replace("key=%@", "key="+Constants.GOOGLE_PLACES_API_KEY);

			BasicHttpClient httpclient = new BasicHttpClient(URL);
			ParameterMap params = httpclient.newParams();
			httpclient.setConnectionTimeout(60000);
			httpclient.setReadTimeout(60000);
			HttpResponse httpresponse = httpclient.post("", params);
			Log.d("googleResponse: ", ""+httpresponse);
			obj = new JSONObject(httpresponse.getBodyAsString());
			// Reads result.address_components for the parts and result.geometry.location for lat
			// and lng, stored as strings.
			obj = obj.getJSONObject("result");
			jsonArray = obj.getJSONArray("address_components");
			geometry = obj.getJSONObject("geometry");
			System.out.println("____geometry" + geometry);
			JSONObject obj2 = geometry.getJSONObject("location");
			selectedLocationLattitude = obj2.getString("lat");
			selectedLocationLongitude = obj2.getString("lng");
			System.out.println("____selectedLocationLattitude" + selectedLocationLattitude);
			Log.d("address_components_arr", ""+jsonArray);
			// A component may list several types, and each matching type sets its own field, so
			// one component can fill more than one.
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					// The place id is stored only when there is at least one address component.
					selected_buisness_place_id = location_id;
					String location_name = jsonArray.optJSONObject(i).getString("long_name");
					JSONArray location_type_arr = jsonArray.optJSONObject(i).getJSONArray("types");
					
					for (int j = 0; j < location_type_arr.length(); j++) {
						String location_type = location_type_arr.getString(j);
						Log.d("address_components", location_type+": "+location_name);

						if(location_type.equals("country")){
							selectedcountry_name = location_name;
						}
						else if(location_type.equals("administrative_area_level_1")){
							selectedstate_name = location_name;
						}
						else if(location_type.equals("route")){
							selectedStreetName = location_name;
						}
						else if(location_type.equals("political")){
							// "political" fills the state only while it is still empty. If a
							// locality tagged [locality, political] comes first, the state briefly
							// takes the city name, and a later administrative_area_level_1 then
							// overwrites it unconditionally.
							if(selectedstate_name.equals("")){
								selectedstate_name = location_name;
							}
						}
						else if(location_type.equals("locality")){
							selectedCityName = location_name;
						}
						else if(location_type.equals("postal_code")){
							selectedPastalCode = location_name;
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
		} catch (Exception e) {
			// Any failure, including a missing result or geometry, is only logged; fields already
			// reset stay empty.
			Log.d("GetAllBusinessExecution", ""+e);
		}
	}
	
	 /**
	  * Applies the shared normal typeface to every text view; it needs the views looked up in
	  * onCreateView first, which calls it last.
	  */
	 public void set_elements_fonts() {
			textaddMatrixBuisness.setTypeface(Beautyforce.FONT_NORMAL);
			ed_buisnessName.setTypeface(Beautyforce.FONT_NORMAL);
			ed_buisnessAddress.setTypeface(Beautyforce.FONT_NORMAL);
			add_matrix_buisness_next.setTypeface(Beautyforce.FONT_NORMAL);
			add_matrix_buisness_back.setTypeface(Beautyforce.FONT_NORMAL);
			live_chat_txt.setTypeface(Beautyforce.FONT_NORMAL);
		}
}
