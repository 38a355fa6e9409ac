package com.nm.beautyforce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;
import com.elririo.httpclient.BasicHttpClient;
import com.elririo.httpclient.HttpResponse;
import com.elririo.httpclient.ParameterMap;

import java.io.ByteArrayOutputStream;
import java.util.List;
import org.json.JSONObject;

public class DataAccess extends Activity {
	private Context mContext;

	MemoryCache memoryCache = new MemoryCache();

	public List_Library_data listlibraryData;
	FileCache fileCache;
	User loggedInUser;
	public List_Library_data get_library_data(){
		return listlibraryData;
	}

	public float seminarWatchedPercentage(Seminars single_seminar) {
		int totaltime = 0;
		int watchedtime = 0;
		float perce_for_android = 0;
		if (single_seminar != null) {
			List<Lessons> lessalonData = single_seminar.lessons;
			for (Lessons ToNewsData : lessalonData) {

				// get seconds from minutes
				String duration = ToNewsData._videolength;
				int minutes = Integer.valueOf(duration.split(":")[0]);
				int seconds = Integer.valueOf(duration.split(":")[1]);
				int durationInSeconds = (minutes * 60) + seconds;
				totaltime = totaltime + durationInSeconds;
				if (ToNewsData._watchedSec > durationInSeconds) {
					watchedtime = watchedtime + durationInSeconds;
				} else {
					watchedtime = watchedtime + ToNewsData._watchedSec;
				}
			}
			if(watchedtime>0){
				perce_for_android = ((float)watchedtime/(float)totaltime)*100;
			}
			else{
				perce_for_android=0;
			}
		}
		System.out.println("____perce" + perce_for_android);
		return perce_for_android;
	}
	
	public float seminarWatchedPercentage(Videohomeworks single_vid_hw) {
		int totaltime = 0;
		int watchedtime = 0;
		float perce_for_android = 0;
		if (single_vid_hw != null) {
			Log.d("videoHWDAta", "get_videohomeworks_item_view: "+single_vid_hw._title + " : " +single_vid_hw.lessons);
			List<Lessons> lessalonData = single_vid_hw.lessons;
			for (Lessons ToNewsData : lessalonData) {
				Log.d("videoHWDAta", "get_videohomeworks_item_view: "+ToNewsData._lessontitle + " : " +ToNewsData._watchedSec);
				// get seconds from minutes
				String duration = ToNewsData._videolength;
				int minutes = Integer.valueOf(duration.split(":")[0]);
				int seconds = Integer.valueOf(duration.split(":")[1]);
				int durationInSeconds = (minutes * 60) + seconds;
				totaltime = totaltime + durationInSeconds;
				if (ToNewsData._watchedSec > durationInSeconds) {
					watchedtime = watchedtime + durationInSeconds;
				} else {
					watchedtime = watchedtime + ToNewsData._watchedSec;
				}
			}
			if(watchedtime>0){
				perce_for_android = ((float)watchedtime/(float)totaltime)*100;
			}
			else{
				perce_for_android=0;
			}
		}
		System.out.println("____perce" + perce_for_android);
		return perce_for_android;
	}
	
	public float seminarWatchedPercentage(Otherhomeworks single_other_hw) {
		int totaltime = 0;
		int watchedtime = 0;
		float perce_for_android = 0;
		if (single_other_hw != null) {
			List<Lessons> lessalonData = single_other_hw.lessons;
			for (Lessons ToNewsData : lessalonData) {

				// get seconds from minutes
				String duration = ToNewsData._videolength;
				int minutes = Integer.valueOf(duration.split(":")[0]);
				int seconds = Integer.valueOf(duration.split(":")[1]);
				int durationInSeconds = (minutes * 60) + seconds;
				totaltime = totaltime + durationInSeconds;
				if (ToNewsData._watchedSec > durationInSeconds) {
					watchedtime = watchedtime + durationInSeconds;
				} else {
					watchedtime = watchedtime + ToNewsData._watchedSec;
				}
			}
			if(watchedtime>0){
				perce_for_android = ((float)watchedtime/(float)totaltime)*100;
			}
			else{
				perce_for_android=0;
			}
		}
		System.out.println("____perce" + perce_for_android);
		return perce_for_android;
	}
	
	public float videomessageWatchedPercentage(VideoMessageComm vmc) {
		int totaltime = 0;
		int watchedtime = 0;
		float perce_for_android = 0;
		if (vmc != null) {
			try {

				// get seconds from minutes
				String duration = vmc.videolength;
				Log.d("videoLength", duration+"");
				int minutes = Integer.valueOf(duration.split(":")[0]);
				int seconds = Integer.valueOf(duration.split(":")[1]);
				int durationInSeconds = (minutes * 60) + seconds;
				totaltime = totaltime + durationInSeconds;
				if (vmc.watched_seconds > durationInSeconds) {
					watchedtime = watchedtime + durationInSeconds;
				} else {
					watchedtime = watchedtime + vmc.watched_seconds;
				}

				if(watchedtime>0){
					perce_for_android = ((float)watchedtime/(float)totaltime)*100;
				}
				else{
					perce_for_android=0;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
	
		}
		System.out.println("____perce" + perce_for_android);
		return perce_for_android;
	}
	public float lessonWatchedPercentage(Lessons mycomplete_sem_hw) {
		int totaltime = 0;
		int watchedtime = 0;
		float perce_for_android = 0;

			Lessons lessalonData = mycomplete_sem_hw;

				// get seconds from minutes
				String duration = lessalonData._videolength;
				int minutes = Integer.valueOf(duration.split(":")[0]);
				int seconds = Integer.valueOf(duration.split(":")[1]);
				int durationInSeconds = (minutes * 60) + seconds;
				totaltime = totaltime + durationInSeconds;
				watchedtime = watchedtime + lessalonData._watchedSec;

			perce_for_android = ((float)watchedtime/(float)totaltime)*100;

		return perce_for_android;
	}

	public float seminarWatchedPercentageById(int id, int chapterNo) {
		float perce_for_android = 0;
		try {
			if (listlibraryData != null) {
				if (listlibraryData.seminars_data != null) {
					List<Seminars> seminarsData = listlibraryData.seminars_data;
					for (Seminars seminar : seminarsData) {
						if (seminar._id == id) {
							int totaltime = 0;
							int watchedtime = 0;

							List<Lessons> lessalonData = seminar.lessons;
							for (Lessons ToNewsData : lessalonData) {

								// get seconds from minutes
								String duration = ToNewsData._videolength;
								int minutes = Integer.valueOf(duration.split(":")[0]);
								int seconds = Integer.valueOf(duration.split(":")[1]);
								int durationInSeconds = (minutes * 60) + seconds;
								totaltime = totaltime + durationInSeconds;
								if (ToNewsData._watchedSec > durationInSeconds) {
									watchedtime = watchedtime + durationInSeconds;
								} else {
									watchedtime = watchedtime + ToNewsData._watchedSec;
								}
							}
							if (watchedtime > 0) {
								perce_for_android = ((float) watchedtime / (float) totaltime) * 100;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("____perce" + perce_for_android);
		return perce_for_android;
	}

	public float videohomeworkWatchedPercentageById(int id, int chapterNo) {
		float perce_for_android = 0;
		try {
			if (listlibraryData != null) {
				if (listlibraryData.videohomeworks != null) {
					List<Videohomeworks> videohomeworks = listlibraryData.videohomeworks;
					for (Videohomeworks videohomework : videohomeworks) {
						if (videohomework._id == id) {
							int totaltime = 0;
							int watchedtime = 0;
							List<Lessons> lessalonData = videohomework.lessons;
							for (Lessons ToNewsData : lessalonData) {
								// get seconds from minutes
								String duration = ToNewsData._videolength;
								int minutes = Integer.valueOf(duration.split(":")[0]);
								int seconds = Integer.valueOf(duration.split(":")[1]);
								int durationInSeconds = (minutes * 60) + seconds;
								totaltime = totaltime + durationInSeconds;
								if (ToNewsData._watchedSec > durationInSeconds) {
									watchedtime = watchedtime + durationInSeconds;
								} else {
									watchedtime = watchedtime + ToNewsData._watchedSec;
								}
							}
							if (watchedtime > 0) {
								perce_for_android = ((float) watchedtime / (float) totaltime) * 100;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("____perce" + perce_for_android);
		return perce_for_android;
	}

	public Seminars get_seminar(int schoolgoal, int id) {
		Seminars found = null;
		if (listlibraryData != null) {
			if (listlibraryData.seminars_data != null) {
				List<Seminars> seminar = listlibraryData.seminars_data;
				for (int i = 0; i < seminar.size(); i++) {

					Seminars single_seminar = seminar.get(i);
					// the last seminar with a matching id wins
					if (single_seminar._id == id) {
						found = single_seminar;
					}

				}
			}
		}
		return found;

	}
	
	public Videohomeworks get_videohomework(int schoolgoal, int id) {
		Videohomeworks found = null;
		if (listlibraryData != null) {
			if (listlibraryData.videohomeworks != null) {
				List<Videohomeworks> videohomeworks = listlibraryData.videohomeworks;
				for (int i = 0; i < videohomeworks.size(); i++) {

					Videohomeworks single_videohomeworks = videohomeworks.get(i);
					// the last video homework with a matching id wins
					if (single_videohomeworks._id == id) {
						found = single_videohomeworks;
					}

				}
			}
		}
		return found;

	}

	public void updateUserProfileImage(final Bitmap profileImg) {
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpload();
				return null;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				Intent intent = new Intent("profileImage_uploaded");
				LocalBroadcastManager.getInstance(mContext)
						.sendBroadcast(intent);
			}

			private void actualUpload() {
				try {

					User currentUser = getLoggedInUser();

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					profileImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] b = baos.toByteArray();
					String encodedImage = Base64.encodeToString(b,
							Base64.DEFAULT);

					Log.e("LOOK", encodedImage);
					String url = Constants.BF_NEW_API_URL;
					BasicHttpClient client = getHttpClient(url);
					ParameterMap params = client.newParams();
					params.add("isandroid", "yes")
							.add("user_id", String.valueOf(currentUser.getID()))
							.add("userfile", encodedImage);
					HttpResponse r = client.post(
							Constants.BF_UPLOAD_PROFILE_IMAGE, params);
					JSONObject response = new JSONObject(r.getBodyAsString());
					if (response.getInt("status") == 1) {
						Log.d("Worked", "" + response.getInt("status"));
						String imagePath = response.getString("profilepicture");
						DatabaseHandler dbHelper = DatabaseHandler
								.getInstance(mContext);
						memoryCache.remove(currentUser.getprofilepic());
						fileCache.remove(currentUser.getprofilepic());
						currentUser.setprofilepic(imagePath);
						dbHelper.updateUser(currentUser);
						logEvents("photo_updated", "User updated profile picture", ""+currentUser._user_id);
					}
				} catch (Throwable e) {
					Log.d("e", e.toString());
				}
			}
		}.execute();
	}

	public void update_user_fname(final String new_fname) {

		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();
				return null;
			}

			private void actualUpdate() {
				try {

					User currentUser = getLoggedInUser();
					String url = Constants.BF_NEW_API_URL;

					BasicHttpClient client =
							getHttpClient(url);
					ParameterMap params = client.newParams();
					params.add("first_name", new_fname);
					client.setConnectionTimeout(60 * 1000);
					client.setReadTimeout(60 * 1000);
					HttpResponse r = client.post(Constants.BF_UPDATE_PROFILE,
							params);

					JSONObject response = new JSONObject(r.getBodyAsString());

					if (response.getInt("status") == 1) {
						DatabaseHandler dbHelper = DatabaseHandler.getInstance(mContext);
						currentUser.setfirstname(new_fname);
						dbHelper.updateUser(currentUser);
						logEvents("first_name_updated", "User updated first name", ""+currentUser._user_id);
					}
				} catch (Throwable e) {
					Log.d("e", e.toString());
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
			}

		}.execute();
	}

	public void update_user_lname(final String new_lname) {

		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();
				return null;
			}

			private void actualUpdate() {
				try {

					User currentUser = getLoggedInUser();

					String url = Constants.BF_NEW_API_URL;
					BasicHttpClient client =
							getHttpClient(url);
					ParameterMap params = client.newParams();
					params.add("last_name", new_lname);
					client.setConnectionTimeout(60 * 1000);
					client.setReadTimeout(60 * 1000);

					HttpResponse r = client.post(Constants.BF_UPDATE_PROFILE,
							params);

					JSONObject response = new JSONObject(r.getBodyAsString());

					if (response.getInt("status") == 1) {
						DatabaseHandler dbHelper = DatabaseHandler.getInstance(mContext);
						currentUser.setlastname(new_lname);
						dbHelper.updateUser(currentUser);
						logEvents("last_name_updated", "User updated last name", ""+currentUser._user_id);
					}
				} catch (Throwable e) {
					Log.d("e", e.toString());
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
			}

		}.execute();
	}

	public void update_user_email(final String new_email) {

		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				actualUpdate();
				return null;
			}

			private void actualUpdate() {
				try {

					User currentUser = getLoggedInUser();

					String url = Constants.BF_NEW_API_URL;
					BasicHttpClient client =
							getHttpClient(url);
					ParameterMap params = client.newParams();
					params.add("email", new_email);
					client.setConnectionTimeout(60 * 1000);
					client.setReadTimeout(60 * 1000);

					HttpResponse r = client.post(Constants.BF_UPDATE_PROFILE,
							params);

					JSONObject response = new JSONObject(r.getBodyAsString());

					if (response.getInt("status") == 1) {
						DatabaseHandler dbHelper = DatabaseHandler.getInstance(mContext);
						System.out.println("new_email"+new_email);
						currentUser.setNewemail(new_email);
						dbHelper.updateUser(currentUser);
						logEvents("email_updated", "User updated email address", ""+currentUser._user_id);
						Intent intent = new Intent("email_updated");
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
					}
					else{
						Intent intent = new Intent("email_not_updated");
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
					}
				} catch (Throwable e) {
					Log.d("e", e.toString());
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
			}

		}.execute();
	}

	public void downloadUserDataFromServer(final String fromActivity) {

		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				actualDownload();
				return null;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				Log.d("Result: ", "" + result);
				try {
					Log.d("onPostExecute", "userdata_downloaded");
					if (fromActivity.equals("LeftDrawerFragment") || fromActivity.equals("SelectBrand_activity")) {
						downloadUserAllBrands(fromActivity);	
						Intent intent = new Intent("userdata_downloaded");
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
					} else if (fromActivity.equals("FrofileFragment")) {
						Intent intent = new Intent("profiledata_downloaded");
						LocalBroadcastManager.getInstance(mContext)
								.sendBroadcast(intent);
					} else if (fromActivity.equals("LocationSwitch")) {
						Log.d("afterLocationUpdated", "downloadUserDataFromServer: ");
						downloadUserAllBrands("LocationSwitch");
						
					} else if (fromActivity.equals("LibraryFragment")) {
						Intent intent = new Intent("library_userdata_downloaded");
						LocalBroadcastManager.getInstance(mContext)
								.sendBroadcast(intent);
					}
					else if (fromActivity.equals("DrawerFragment")) {
						Intent intent = new Intent("drawer_userdata_downloaded");
						LocalBroadcastManager.getInstance(mContext)
								.sendBroadcast(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void actualDownload() {
				User currentUser = getLoggedInUser();

				try {
					String url = Constants.BF_NEW_API_URL;
					BasicHttpClient client =
							getHttpClient(url);
					ParameterMap params = client.newParams();
					client.setConnectionTimeout(60 * 1000);
					client.setReadTimeout(60 * 1000);

					HttpResponse r = client.post(Constants.BF_GET_USERS_DATA,
							params);
					JSONObject response = new JSONObject(r.getBodyAsString());

					Utils.getInstance()
							.writeToFile("userdata", "" + response);
					DatabaseHandler dbHelper = DatabaseHandler.getInstance(mContext);
					User user = new User(response.getInt("id"),
							response.getString("email"),
							currentUser._updatedemail,
							response.getString("firstname"),
							response.getString("lastname"),
							response.getString("picture_path"),
							response.getString("facebook_id"),
							response.getBoolean("show_watched") ? 1 : 0,
							response.isNull("show_subtitle")  ? 0 : response.getInt("show_subtitle"),
							response.getString("school_name"),
							response.getString("salon_name"),							
							response.isNull("schoolgoal")?0: response.getInt("schoolgoal"),
							response.isNull("salongoal")?0: response.getInt("salongoal"),							
							response.isNull("salon_group")?0: response.getInt("salon_group"),										
							response.isNull("school_group")?0: response.getInt("school_group"),										
							response.isNull("school_id")?0:response.getInt("school_id"),							
							response.isNull("salon_id")?0:response.getInt("salon_id"),							
							response.getString("token"), currentUser._brand_id,
							response.getInt("is_salesrepresentative"),
							response.getInt("access_to_other_brands"), response.getInt("current_progress"),response.getInt("current_level")
							);

					dbHelper.updateUser(user);

					logEvents("user_data_downloaded", "Users data downloaded from server: "+user._email, "0");
					if (user._access_to_other_brands == 0) {
						logEvents("user_data_downloaded_no_brands", "Users data downloaded but no brands available: "+user._email, "0");
					}

				} catch (Exception e) {
					e.printStackTrace();
					logEvents("error_downloading_user_data", "Error downloading users data from server", "0");
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
