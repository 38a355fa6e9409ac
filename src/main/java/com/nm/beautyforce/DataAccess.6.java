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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataAccess extends Activity {

    User loggedInUser;
    private Context mContext;


	public List<FavouriteItems> get_downloadedFavItems_lib() {
		ArrayList<FavouriteItems> itemWithoutDups = new ArrayList<FavouriteItems>();
		for (Object item : FavouriteItemData_lib) {
			if (!itemWithoutDups.contains(item)) {
				itemWithoutDups.add((FavouriteItems) item);
			}
		}
		return itemWithoutDups;
	}

	public void updateWatchedSecToServer(final String lesson_ids,final String lessons_paused_second){

		Log.d("Updated_watched_sec",lesson_ids + " = "+lessons_paused_second);
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				update_watched_sec();
				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {

			}
			private void update_watched_sec() {
				Log.d("Updated_watched_sec"," 2 ");
				if(getLoggedInUser()==null){
					return;
				}
				BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
				ParameterMap params = httpClient.newParams();
				params.add("lesson_ids",lesson_ids);
				params.add("paused_seconds",lessons_paused_second);
				httpClient.setConnectionTimeout(60000);// one minute timeout
				httpClient.setReadTimeout(60000);
				try {
					HttpResponse httpResponse = httpClient
							.post(Constants.BF_UPDATE_WATCHED_SECONDS, params);
					JSONObject jObj = new JSONObject(httpResponse.getBodyAsString());

					int status = jObj.getInt("status");
					if (status == 1) {
						Log.d("Updated_watched_sec"," status1");
					}
				} catch (Throwable t) {
					Log.d("e",t.toString());
				}

			}
		}.execute();

	}

	public void getSubtitleforLesson(final Lessons playedLesson){

		Log.d("Updated_watched_sec", "selectedLesson_id : "+playedLesson._id);
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				get_subtitles();
				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {
				Intent intent = new Intent("lesson_subtitle_downloaded");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}
			private void get_subtitles() {
				Log.d("get_subtitles"," 2 ");
				if(getLoggedInUser()==null){
					return;
				}
				BasicHttpClient httpClient = getHttpClient(Constants.BF_API_URL);
				ParameterMap params = httpClient.newParams();
				params.add("lesson_id",String.valueOf(playedLesson._id));
				httpClient.setConnectionTimeout(60000);// one minute timeout
				httpClient.setReadTimeout(60000);
				try {
					HttpResponse httpResponse = httpClient
							.post(Constants.GET_ALL_SUBTITLES, params);
					JSONObject jObj = new JSONObject(httpResponse.getBodyAsString());

					Utils.getInstance().writeToFile("subtitles"+playedLesson._id,""+jObj);
					int status = jObj.getInt("status");
					if (status == 1) {
						Log.d("Updated_watched_sec"," status1"+jObj);
						List<LessonSubtitle> lessonSubtitlesList = new ArrayList<LessonSubtitle>();
						if(jObj.has("subtitles")) {

							JSONArray items = jObj.getJSONArray("subtitles");


									for (int i = 0; i < items.length(); i++) {
										JSONObject jsonObj = items.getJSONObject(i);
										LessonSubtitle subtitleItem = new LessonSubtitle(
												jsonObj.isNull("language_id") ? 0 : jsonObj.getInt("language_id"),
												jsonObj.isNull("language_name") ? "" : jsonObj.getString("language_name"),
												jsonObj.isNull("srt_file") ? "" : jsonObj.getString("srt_file"),
												jsonObj.isNull("lesson_id") ? 0 : jsonObj.getInt("lesson_id"),
												jsonObj.isNull("shortcode") ? "" : jsonObj.getString("shortcode")

										);
										lessonSubtitlesList.add(subtitleItem);
									}

							playedLesson.lessonSubtitlesList = lessonSubtitlesList;

						}

					}
				} catch (Throwable t) {
					Log.d("e",t.toString());
				}

			}
		}.execute();

	}

	public void updateLessonWatchedSec_seminar(int sourceActivity,Seminars seminars,Lessons completedlesson,int watchedSec){

		if (listlibraryData != null) {
			if (listlibraryData.seminars_data != null) {
				for (int i = 0; i < listlibraryData.seminars_data.size(); i++) {
					if (listlibraryData.seminars_data.get(i)._id == seminars._id) {

						if(listlibraryData.seminars_data.get(i).lessons!=null) {
							for (Lessons lesson : listlibraryData.seminars_data.get(i).lessons) {
								if (completedlesson._id == lesson._id) {
									if (lesson._watchedSec < watchedSec) {
										lesson._watchedSec = watchedSec;
										lesson._pausedSec = watchedSec;
									}
								}

							}
						}
					}
				}
			}
			if (listlibraryData.videohomeworks != null) {
				for (int i = 0; i < listlibraryData.videohomeworks.size(); i++) {
					if (listlibraryData.videohomeworks.get(i)._id == seminars._id) {

						if(listlibraryData.videohomeworks.get(i).lessons!=null) {
							for (Lessons lesson : listlibraryData.videohomeworks.get(i).lessons) {
								if (completedlesson._id == lesson._id) {
									if (lesson._watchedSec < watchedSec) {
										lesson._watchedSec = watchedSec;
										lesson._pausedSec = watchedSec;
									}
								}
							}
						}
					}
				}
			}
		}
	}
	public void updateLessonWatchedSec_homework(int sourceActivity,Videohomeworks seminars,Lessons completedlesson,int watchedSec){

		if (listlibraryData != null) {
			if (listlibraryData.seminars_data != null) {
				for (int i = 0; i < listlibraryData.seminars_data.size(); i++) {
					if (listlibraryData.seminars_data.get(i)._id == seminars._id) {

						if(listlibraryData.seminars_data.get(i).lessons!=null) {
							for (Lessons lesson : listlibraryData.seminars_data.get(i).lessons) {
								if (completedlesson._id == lesson._id) {
									if (lesson._watchedSec < watchedSec) {
										lesson._watchedSec = watchedSec;
										lesson._pausedSec = watchedSec;
									}
								}

							}
						}
					}
				}
			}
			if (listlibraryData.videohomeworks != null) {
				for (int i = 0; i < listlibraryData.videohomeworks.size(); i++) {
					if (listlibraryData.videohomeworks.get(i)._id == seminars._id) {

						if(listlibraryData.videohomeworks.get(i).lessons!=null) {
							for (Lessons lesson : listlibraryData.videohomeworks.get(i).lessons) {
								if (completedlesson._id == lesson._id) {
									if (lesson._watchedSec < watchedSec) {
										lesson._watchedSec = watchedSec;
										lesson._pausedSec = watchedSec;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	List<Object> HomeworkItemData_lib = new ArrayList<Object>();

	public List<Object> get_downloadedHwItems_lib() {
		ArrayList<Object> itemWithoutDups = new ArrayList<Object>();
		for (Object item : HomeworkItemData_lib) {
			if (!itemWithoutDups.contains(item)) {
				itemWithoutDups.add(item);
			}
		}
		return itemWithoutDups;
	}

	public void updateEducationGoal(final int edu_goal) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();
				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {

			}
			private void actualUpdate() {
				try {
					final User loggedInUser = getLoggedInUser();

					BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
					ParameterMap params = httpClient.newParams();
					params.add("goal", String.valueOf(edu_goal));
					httpClient.setConnectionTimeout(60000);// one minute timeout
					httpClient.setReadTimeout(60000);

					HttpResponse httpResponse = httpClient
							.post(Constants.BF_UPDATE_EDUCATION_GOAL, params);
					JSONObject response_obj = new JSONObject(
							httpResponse.getBodyAsString());

					int status = response_obj.getInt("status");
					if (status == 1) {
						DatabaseHandler dbHandler = DatabaseHandler.getInstance(mContext);
						loggedInUser.setEducationGoal(edu_goal);
						dbHandler.updateUser(loggedInUser);
					}
				} catch (Throwable t) {
					Log.d("e",t.toString());
				}

			}
		}.execute();

	}


	public void updateTeamName(final int team_id,final String team_name,final String team_type) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();
				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {

			}
			private void actualUpdate() {
				BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
				ParameterMap params = httpClient.newParams();
				params.add("team_id", String.valueOf(team_id));
				params.add("team_type", team_type);
				params.add("team_name", team_name);
				httpClient.setConnectionTimeout(60000);// one minute timeout
				httpClient.setReadTimeout(60000);

				HttpResponse httpResponse = null;
				try {
					httpResponse = httpClient.post(Constants.BF_UPDATE_TEAM_NAME, params);
					JSONObject response_obj = new JSONObject(httpResponse.getBodyAsString());
					// teams are reloaded whatever the status is, as long as the response parses
					response_obj.getInt("status");
					downloadTeamsFromServer();
				} catch (Throwable e) {
					Log.d("e",e.toString());
				}

			}

		}.execute();
	}

	public ArrayList<Teams> downloadedUserTeamsdData = new ArrayList<Teams>();

	public void downloadTeamsFromServer() {
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				actualDownload();

				return null;
			}

			@Override
			protected void onPostExecute(Boolean urlString) {
				Log.d("Result: ",urlString+"");

				try {

					Log.d("onPostExecute","teamdata_downloaded");
					Intent in = null;
						in = new Intent("teamdata_downloaded");
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void actualDownload() {
				try {

					BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
					ParameterMap params = httpClient.newParams();
					httpClient.setConnectionTimeout(60000);// one minute timeout
					httpClient.setReadTimeout(60000);

					HttpResponse httpResponse = httpClient
							.post(Constants.BF_GET_TEAMS, params);
					Log.d("inside actualDownload", "User_TEAMS: " + httpResponse.toString());
					JSONObject result_obj = new JSONObject(
							httpResponse.getBodyAsString());
					JSONArray my_teams = result_obj.getJSONArray("teams");

					my_teams = sort_jsonarray_asc_key_int(my_teams,"team_order");

					ArrayList<Teams> new_userTeamsNew = new ArrayList<Teams>();
					for (int i = 0; i < my_teams.length(); i++) {
						JSONObject teamJsonObj = (JSONObject) my_teams.get(i);

						ArrayList<TeamMembers> membersIn_Team = new ArrayList<TeamMembers>();
						if(teamJsonObj.has("members")){
							JSONArray mermbersArr = (JSONArray) teamJsonObj.get("members");
							Log.d("mermbersArr",""+mermbersArr.toString());

							for(int usercounter= 0;  usercounter<mermbersArr.length();  usercounter++){
								JSONObject teamUserJson = (JSONObject) mermbersArr.get(usercounter);
								TeamMembers teamMember_local = new TeamMembers(
										teamUserJson.getInt("id"), teamUserJson.getInt("team_id"),
										teamUserJson.getString("first_name"), teamUserJson.getString("last_name"),
										teamUserJson.getString("profile_picture"), teamUserJson.getString("team_type")
										,teamUserJson.getInt("member_group"),teamUserJson.getInt("current_progress")
										,teamUserJson.getInt("current_level"),teamUserJson.getInt("monthly_points")
										,teamUserJson.getInt("goal"));
								membersIn_Team.add(teamMember_local);
							}
						}
						Teams team_instance = new Teams(
								teamJsonObj.getInt("id"), teamJsonObj.getString("team_name"),
								teamJsonObj.getString("team_type"), teamJsonObj.getInt("team_order"),
								membersIn_Team);

						new_userTeamsNew.add(team_instance);
					}

					downloadedUserTeamsdData = new_userTeamsNew;


				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}


	List<Object> FavouriteItemData_lib = new ArrayList<Object>();

	public  List_Library_data listlibraryData;
	public ArrayList<Teams> get_downloadedTeamsData() {
		ArrayList<Teams> temp_settings = new ArrayList<Teams>();
		for (Teams video : downloadedUserTeamsdData) {
			if (!temp_settings.contains(video)) {
				temp_settings.add(video);
			}
		}
		return temp_settings;

	}
	public void remove_team_member(final int member_team_id_remove,final int member_id_remove,final String team_type) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpload();

				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {

			}
			private void actualUpload() {
				try {

					BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
					ParameterMap params = httpClient.newParams();
						params.add("user_id", String.valueOf(member_id_remove));
						params.add("team_type", (team_type));
					HttpResponse httpResponse = httpClient
							.post(Constants.BF_REMOVE_FROM_ACCOUNT, params);
					downloadTeamsFromServer();
					new JSONObject(httpResponse.getBodyAsString());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();

	}

	public void add_new_assignment(final int item_id,final int team_id,final String ass_date,final String item_type) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();
				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {

			}
			private void actualUpdate() {
				try {
					final User loggedInUser = getLoggedInUser();
					BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
					ParameterMap params = httpClient.newParams();
					params.add("item_id",String.valueOf(item_id));
					params.add("due_date",ass_date);
					params.add("item_type",item_type);
					params.add("brand_id", String.valueOf(loggedInUser._brand_id));
					params.add("team_id",String.valueOf(team_id));


					httpClient.setConnectionTimeout(60000);// one minute timeout
					httpClient.setReadTimeout(60000);
					HttpResponse httpResponse = httpClient
							.post(Constants.BF_ADD_ASSIGNMENT, params);
					if(httpResponse.getStatus() !=200){
						logEvents("assignment_creation_failed_server_error","New assignment creation failed","");
					}
					JSONObject response_obj = new JSONObject(httpResponse.getBodyAsString());
					int status = response_obj.getInt("status");
					if (status == 1) {
						Log.d("downloadLibraryData","1");
					}
					else{
						logEvents("assignment_creation_failed_credentials_error","New assignment creation failed","");
					}

					downloadLibraryData(loggedInUser._brand_id,Constants.SOURCE_EDIT_HOMEWORK_ACTIVITY);
				} catch (Throwable t) {
					Log.d("e",t.toString());
				}
			}
		}.execute();
	}

	public void remove_homework_assignments(final int item_id,final String item_type) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();
				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {

			}
			private void actualUpdate() {
				try {
					System.out.println("_____assgn id" + item_id + "__tpe"+item_type);
final User loggedInUser = getLoggedInUser();
					BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
					ParameterMap params = httpClient.newParams();
					params.add("id",String.valueOf(item_id));
					params.add("item_type",item_type);
					httpClient.setConnectionTimeout(60000);// one minute timeout
					httpClient.setReadTimeout(60000);
					HttpResponse httpResponse = httpClient
							.post(Constants.BF_REMOVE_ASSIGNMENT, params);

					JSONObject response_obj = new JSONObject(httpResponse.getBodyAsString());
					int status = response_obj.getInt("status");
					if (status == 1) {
						Log.d("downloadLibraryData","2");
					}

					downloadLibraryData(loggedInUser._brand_id,Constants.SOURCE_EDIT_HOMEWORK_ACTIVITY);
				} catch (Throwable t) {
					Log.d("e",t.toString());
				}

			}
		}.execute();

	}

	public void deleteUserTeam(final int team_id,final String team_type) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();

				return null;
			}
			@Override
			protected void onPostExecute(Boolean noConnection) {

			}
			private void actualUpdate() {
				try {
					BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
					ParameterMap params = httpClient.newParams();
					params.add("team_id", String.valueOf(team_id));
					params.add("team_type",String.valueOf(team_type));
					httpClient.setConnectionTimeout(60000);// one minute timeout
					httpClient.setReadTimeout(60000);
					HttpResponse httpResponse = httpClient.post(Constants.BF_DELETE_TEAM, params);

					JSONObject response_obj = new JSONObject(httpResponse.getBodyAsString());
					// teams are reloaded whatever the status is, as long as the response parses
					response_obj.getInt("status");

					downloadTeamsFromServer();

				} catch (Throwable t) {
					Log.d("e",t.toString());
				}
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}
