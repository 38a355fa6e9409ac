package com.nm.beautyforce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import com.elririo.httpclient.BasicHttpClient;
import com.elririo.httpclient.HttpResponse;
import com.elririo.httpclient.ParameterMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataAccess extends Activity{
	User loggedInUser;
	public JSONObject leaderboardObject = new JSONObject();
	public ArrayList<AllBrands>downloadedAllBrandsData = new ArrayList<AllBrands>();// data downloaded from server, saved here.
	public BeautyTheme beautyThemeData = new BeautyTheme();// data downloaded from server, saved here.
	public ArrayList<Teams>downloadedUserTeamsdData = new ArrayList<Teams>();// data downloaded from server, saved here.
	public JSONObject EduTestData_json = new JSONObject();// data downloaded from server, saved here.
	public JSONObject Noti_data_json = new JSONObject();// data downloaded from server, saved here.
	public List_Library_data listlibraryData;
	MemoryCache memoryCache = new MemoryCache();
	ArrayList<FavouriteItems>FavouriteItemData = new ArrayList<FavouriteItems>();// data downloaded from server, saved here.
	FileCache fileCache;
	private Context mContext;

	// sends the new team of a member to the server, then reloads the teams
	public void update_member_team(final int user_id, final int team_id, final String team_type){
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
		    	actualUpdate();
		         return null;
		    }
		    @Override
		    protected void onPostExecute(final Boolean success) { 
		    	Intent intent = new Intent("member_team_updated");//message to be sent is notification to UI
            	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            	logEvents("member_team_updated", "User updated team of member", ""+user_id);
		    }
		 
		    private void actualUpdate() {
		    	  String displayResponse = "";
					try {		
						BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL); // getting http client
				     	  	ParameterMap params = httpClient.newParams()
						  .add("user_id", String.valueOf(user_id)) // user to be updated
						  .add("team_id", String.valueOf(team_id))// new team id
						  .add("team_type", String.valueOf(team_type)); //new team type
				    	  /* Timeout for link update in case of slow connection */
				    	  httpClient.setConnectionTimeout(60*1000); // 1 min
				    	  httpClient.setReadTimeout(60*1000); // 1 min
				    	  HttpResponse httpResponse = httpClient.post(Constants.BF_UPDATE_USER_TEAM, params);
					 	  displayResponse = httpResponse.getBodyAsString();
					 	  Log.d("receivedResponse","" + displayResponse);
					 	  downloadTeamsFromServer();
						} catch (Throwable e) {
							Log.d("e",e.toString());
						}
		    	
		    }
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public void downloadLeaderboard(){
	new AsyncTask<Void, Void, Boolean>() {
	    @Override
	    protected Boolean doInBackground(final Void... params) {
	    	actualDownload();
	         return null;
	    }
	    @Override
	    protected void onPostExecute(final Boolean success) { 
	    	Log.d("Result: ", "" + success);
	    	try{
            	Log.d("onPostExecute", "leaderboard_downloaded");
        	Intent intent = new Intent("leaderboard_downloaded");//message to be sent is notification to UI
        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        	}catch(Exception e){
        		e.printStackTrace();
        	}
	    }
	 
	    private void actualDownload() {
	    	String displayResponse = "";
	    	HttpResponse httpResponse;
			JSONObject objects;
			try {
						BasicHttpClient httpClient = getHttpClient(Constants.BF_API_URL); // getting http client
				     	  	ParameterMap params = httpClient.newParams();
				    	  /* Timeout for leaderboard download in case of slow connection */
				    	  httpClient.setConnectionTimeout(60*1000); // 1 min
				    	  httpClient.setReadTimeout(60*1000); // 1 min
				    	  httpResponse = httpClient.post(Constants.BF_GET_LEADERBOARD, params);
					 	  displayResponse = httpResponse.getBodyAsString();
					 	  Log.d("inside actualDownload", "User_TEAMS: " + httpResponse.toString());
					 	  objects = new JSONObject(displayResponse);
						 if(objects.getInt("status") == 1){
							 leaderboardObject = objects;
						 }
			
	    	}catch (Exception e) {
				e.printStackTrace();
			}
	    }
	}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	public JSONObject get_leaderboardData(){
		return leaderboardObject;
	}
	
	public void update_fav_flag(final int lesson_id, final String item_type, final int fav_flag)	{
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
		    	actualUpdate();
		         return null;
		    }
		    @Override
		    protected void onPostExecute(final Boolean success) {
		    }
		    
		    private void actualUpdate() {
		    	  String displayResponse = "";
					try {		
						Log.d("post_data", String.valueOf(lesson_id) + ", " + item_type + ", "
								+ String.valueOf(fav_flag));
						User user = getLoggedInUser();
						BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL); // getting http client
				     	  	ParameterMap params = httpClient.newParams()
						  .add("item_id", String.valueOf(lesson_id)) // item_id to be updated
						  .add("item_type", item_type) // item_type
						  .add("item_value", String.valueOf(fav_flag)); //item_value
				    	  /* Timeout for link update in case of slow connection */
				    	  httpClient.setConnectionTimeout(60*1000); // 1 min
				    	  httpClient.setReadTimeout(60*1000); // 1 min
				    	  HttpResponse httpResponse = httpClient.post(Constants.BF_UPDATE_FAVOURITE_UNFAVOURITE, params);
					 	  displayResponse = httpResponse.getBodyAsString();
			    		  JSONObject rootobj = new JSONObject(displayResponse);
			    		  int status = rootobj.getInt("status");
						if (status == 1) {
						} else {
							logEvents("server_not_reachable_to_fav_unfav_content", "Cannot reach server to fav/unfav content", ""+lesson_id);
						}
			    		  Log.d("called_from","DataAccess -> update_fav_flag -> try");
			    		  Log.d("downloadLibraryData", "4");
						downloadLibraryData(user._brand_id,Constants.SOURCE_LIBRARY_FRAGMENT);
					 	  
						} catch (Throwable e) {
							Log.d("e",e.toString());
						}
		    	
		    }
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public void logoutUser(final String SOURCE){
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
					logEvents("user_logged_out", "User logged out", "0");
					Constants.NO_BRAND_SELECTED_FLAG = true;
					downloadedAllBrandsData.removeAll(downloadedAllBrandsData);
					FavouriteItemData.removeAll(FavouriteItemData);
					downloadedUserTeamsdData.removeAll(downloadedUserTeamsdData);
					leaderboardObject = new JSONObject();
					beautyThemeData = new BeautyTheme();
					listlibraryData = new List_Library_data();
					memoryCache.clear();
					fileCache.clear();
					
			    	actualDownload();
			         return null;
		    }
		    @Override
		    protected void onPostExecute(final Boolean success) { 
		    	if(SOURCE.equals("SELECTBARND")){
		    		Intent intent = new Intent("user_logout_selectBrand");//message to be sent is notification to UI
	            	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		    	}else{
		    		Intent intent = new Intent("user_logout");//message to be sent is notification to UI
	            	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		    	}
		    	
		    }
		 
		    private void actualDownload() {
				HttpResponse httpResponse;
				try {
							BasicHttpClient httpClient = getHttpClient(Constants.BF_API_URL); // getting http client
					     	  	ParameterMap params = httpClient.newParams();
					    	  /* Timeout for logout request in case of slow connection */
					    	  httpClient.setConnectionTimeout(60*1000); // 1 min
					    	  httpClient.setReadTimeout(60*1000); // 1 min
					    	  httpResponse = httpClient.post(Constants.LOGOUT_USER, params);
					    	  
					    	  Log.d("logoutUser: ","httpResponse:" + httpResponse);
					    	  if(httpResponse.getStatus() == 200){
					    		  try{
					    		  new JSONObject(httpResponse.getBodyAsString());
					    		  }catch (Exception e) {
					    			  e.printStackTrace();
								}
					    	  }
					    	  
				}
				catch (Exception e) {
					e.printStackTrace();
				}
		    }
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public void add_new_team(final String entered_team_name, final String item_type)	{
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
		    	actualUpdate();
		         return null;
		    }
		    @Override
		    protected void onPostExecute(final Boolean success) {
			    	downloadTeamsFromServer();
            	
		    }
		    
		    private void actualUpdate() {
		    	  String displayResponse = "";
		    	  HttpResponse httpResponse;
					try {		
						BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL); // getting http client
						ParameterMap params = httpClient.newParams()
						  .add("item_type", item_type) // item_type of item to be updated
						  .add("team_name", entered_team_name); //team name
						/* Timeout for link update in case of slow connection */
						httpClient.setConnectionTimeout(60*1000); // 1 min
						httpClient.setReadTimeout(60*1000); // 1 min
						httpResponse = httpClient.post(Constants.BF_ADD_TEAM_CLASS, params);
						displayResponse = httpResponse.getBodyAsString();
						JSONObject rootobj = new JSONObject(displayResponse);
						int status = rootobj.getInt("status");
						if (status == 1) { 
							
						}
						else if(status == 0) {
							Intent intent = new Intent("new_team_failed");//message to be sent is notification to UI
				        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
						}
					} catch (Throwable e) {
						Log.d("e",e.toString());
					}
		    	
		    }
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public void update_test_result(final int item_id, final float score, final String item_answers, final String item_type) {
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
		    	update_test_score();
		         return null;
		    }
		 
		    private void update_test_score() {
		    	  String displayResponse = "";
		    	  HttpResponse httpResponse;
		    	  JSONObject jObject;
		    	  User user = getLoggedInUser();
		  		if(user!=null){
						try {		
							/* Here you have the score_list for the test to update it to the application server */
							BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL); 
							ParameterMap params = httpClient.newParams()
									  .add("item_id", String.valueOf(item_id))
									  .add("item_type", item_type)
									  .add("score", String.valueOf(score))
									  .add("item_answers", item_answers+ "");
							/* Timeout for link update in case of slow connection */
							httpClient.setConnectionTimeout(60*1000); // 1 mins
							// getting the response message
							httpResponse = httpClient.post(Constants.BF_UPDATE_TEST_RESULT, params);
					 	  	displayResponse = httpResponse.getBodyAsString();
					 	 	jObject = new JSONObject(displayResponse);
					 	 	if (jObject.getInt("status") == 1) {
					 	 		Intent intent = new Intent("test_result_updated");
					 	 		intent.putExtra("SCORE", Math.round(score));
					 	 		intent.putExtra("item_id", item_id);
					        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
					        	Log.d("Updated_test_score", item_id + " = " + score);
					        	Log.d("downloadLibraryData", "5");
								downloadLibraryData(user._brand_id,Constants.SOURCE_TEST_ACTIVITY);
							}						
						} catch (Throwable e) {
							Log.d("e",e.toString());
						} 
					}
		    }

			@Override
			protected void onPostExecute(Boolean result) {}
		}.execute();
	}
	
	public int getSeminar_current_score(int item_id, int attendees_count) {
		int score = 0;
		try {
			if (listlibraryData != null && listlibraryData.seminars_data != null) {
				for (Seminars obj : listlibraryData.seminars_data) {
					if (item_id == obj._id){
						score = obj._score;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return score;

	}
	
	public int getVideoHomework_current_score(int item_id, int videowatched) {
		int score = 0;
		try {
			if (listlibraryData != null && listlibraryData.videohomeworks != null) {
				for (Videohomeworks obj : listlibraryData.videohomeworks) {
					if (item_id == obj._id){
						score = obj._score;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return score;

	}
	
	public void download_educredit_questions(final String item_type, final int item_id){
		Log.d("download_credit_qtn", item_type + ", " + item_id);
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
		    	actualDownload();
		         return null;
		    }
		 
		    private void actualDownload() {
		    	String displayResponse = "";
		    	HttpResponse httpResponse;
		    	JSONObject rootobj;
		    	int status = -1;
		    	try {
		    		BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL); // getting http client
		    		ParameterMap params = httpClient.newParams().add("item_type", item_type).add("item_id", String.valueOf(item_id));
		    		httpClient.setConnectionTimeout(60*1000); // 1 min
		    		httpClient.setReadTimeout(60*1000); // 1 min
		    		httpResponse = httpClient.post(Constants.BF_GET_TEST_FOR_ITEM, params);
		    		Log.d("httpResponse: ", "" + httpResponse);
					displayResponse = httpResponse.getBodyAsString();
					rootobj = new JSONObject(displayResponse);
			    	status = rootobj.getInt("status");
	    			if (status == 1) {
	    				EduTestData_json = rootobj;
					}else{
						Log.d("downloadEdutest","status != 1");
					}
	    		}catch (Exception e) {
	    			e.printStackTrace();
				}
		    }

			@Override
			protected void onPostExecute(Boolean result) {
			    	Log.d("Result: ", "" + result);
			    	try{
		            	
			        	Intent intent = new Intent("testdata_downloaded");//message to be sent is notification to UI
			        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			        	}catch(Exception e){
			        	}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public JSONObject get_downloaded_educredit_questions(){
		return EduTestData_json;
	}
	
	public void updateVideoWatchedSeconds(final int video_id, final int currentTime) { 
		Log.d("Updated_watched_sec", video_id + " = " + currentTime);
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
		    	update_watched_sec();
		         return null;
		    }
		 
		    private void update_watched_sec() {
		    	  String displayResponse = "";
		    	  HttpResponse httpResponse;
		    	  JSONObject jObject;
		    	  Log.d("Updated_watched_sec","" + " 2 ");
		    	  User user = getLoggedInUser();
		  		if(user!=null){
						try {		
							/* Sends the paused second of the video message to the application server */
							BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL); // getting http client
							ParameterMap params = httpClient.newParams()
									  .add("comm_id", String.valueOf(video_id)) // video_id to be updated
									  .add("paused_second", String.valueOf(currentTime)); // current time
							/* Timeout for link update in case of slow connection */
							httpClient.setConnectionTimeout(60*1000); // 1 mins
							httpClient.setReadTimeout(60*1000); // 1 mins
							// getting the response message
							httpResponse = httpClient.post(Constants.BF_UPDATE_VIDEOMESSAGE_WATCHED_SECONDS, params);
					 	  	displayResponse = httpResponse.getBodyAsString();
					 	 	jObject = new JSONObject(displayResponse);
					 	 	if (jObject.getInt("status") == 1) {
					 	 		Log.d("Updated_watched_sec","" + " status1");
							}						
						} catch (Throwable e) {
							Log.d("e",e.toString());
						} 
					}
		    }

			@Override
			protected void onPostExecute(Boolean result) {}
		}.execute();
	}
	
	public void update_library_local_file_forvideo(int item_id, int currentTime){
		Log.d("update_lib_local_file", item_id + " = " + currentTime);
		if(listlibraryData != null){
			ArrayList<VideoMessageComm> comm_arraylist = listlibraryData.videoMessageComms;
			for(int i = 0; i < comm_arraylist.size(); i++){
				VideoMessageComm comm = comm_arraylist.get(i);
				if(comm._id == item_id && currentTime > comm.watched_seconds){
					comm.watched_seconds = currentTime;
				}
			}
		}
	}
	
	public JSONArray sort_jsonarray_asc_key_int(JSONArray objects, final String comparator_key) {
		JSONArray sortedJsonArray = new JSONArray();
	    List<JSONObject> jsonValues = new ArrayList<JSONObject>();
	    try{
	    for (int i = 0; i < objects.length(); i++) {
	        jsonValues.add(objects.getJSONObject(i));
	    }
	    Collections.sort( jsonValues, new Comparator<JSONObject>() {
	        @Override
	        public int compare(JSONObject a, JSONObject b) {
	        	int valA = 0;
	            int valB = 0;
	            try {
	            	valA = (int) a.getInt(comparator_key);
	                valB = (int) b.getInt(comparator_key);
	            } 
	            catch (JSONException e) {
	                e.printStackTrace();
	            }
	            if(valA == valB){
	            	return 0;
	            }else if(valA > valB){
	            	return 1;
	            }else{
	            	return -1;
	            }
	            
	        }
	    });

	    for (int i = 0; i < objects.length(); i++) {
	        sortedJsonArray.put(jsonValues.get(i));
	    }
	    }catch(Exception e){
			e.printStackTrace();
		}
	    return sortedJsonArray;
	}
	
	public void downloadNotificationItem(final int notificationType, final String crt) {
		new AsyncTask<Void, Void, Boolean>() {
		    @Override
		    protected Boolean doInBackground(final Void... params) {
		    	actualDownload();
		         return null;
		    }
		    @Override
		    protected void onPostExecute(final Boolean success) {
		    	Log.d("Result: ", "" + success);
		    	Log.d("downloadNotificationIte", "called " + notificationType);
		    	try{
		    		if(notificationType == 8){
		                Intent intent = new Intent("noti_document_downloaded");//message to be sent is notification to UI
		                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			    	}else  if(notificationType == 9){
			    		Intent intent = new Intent("noti_videomessage_downloaded");//message to be sent is notification to UI
			        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			    	}else  if(notificationType == 4){
			    		Intent intent = new Intent("noti_videohomework_downloaded");//message to be sent is notification to UI
			            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			    	}else  if(notificationType == 13){
			    		Intent intent = new Intent("noti_videolink_downloaded");//message to be sent is notification to UI
			        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			    	}else  if(notificationType == 14){ // For all the news to UI.
			    		Intent intent = new Intent("noti_news_downloaded");//message to be sent is notification to UI
			        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			    	}
		    	}catch(Exception e){
		    	}
		    }
		 
		    private void actualDownload() {
		    	String displayResponse = "";
		    	HttpResponse httpResponse;
		    	JSONObject rootobj;
		    	int status = -1;
		    	try {
		    		Log.d("Noti_params", notificationType + ", " + crt);
			    	BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL); // getting http client
					ParameterMap params = httpClient.newParams().add("item_id", crt)
							  .add("item_type", String.valueOf(notificationType)) ;
					/* Timeout for link update in case of slow connection */
					httpClient.setConnectionTimeout(60*1000); // 1 min
					httpClient.setReadTimeout(60*1000); // 1 min
					httpResponse = httpClient.post(Constants.BF_GET_NOTIFICATION_ITEM, params);
			 	    Log.d("httpResponse: ", "" + httpResponse);
					displayResponse = httpResponse.getBodyAsString();
					rootobj = new JSONObject(displayResponse);
					// if status ==1 then we have correct data and keep its item_data in memory
				 	status = rootobj.getInt("status");
				 	if (status == 1) {
				 		JSONObject notiJsonObject = rootobj.getJSONObject("item_data");
				 		Noti_data_json = notiJsonObject;
				 	}else{
					 	Log.d("NotificationItem", "" + rootobj.getString("message"));
				 	}
				}catch (Exception e) {
					e.printStackTrace();
				}
		    }
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public JSONObject get_notiData(){
		return Noti_data_json;
	}

	public void clear_notiData(){
		Noti_data_json = null;
	}

}
