/* Stand-in for Firebase Instance ID (firebase-iid, not served here): getToken makes a token once per install
 * and keeps it in the app's shared preferences. */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	/**
	 * Never null; Firebase may return null at first.
	 */
	public synchronized String getToken() {
		SharedPreferences prefs = ActivityThread.currentApplication()
				.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			prefs.edit().putString("token", token).commit();
		}
		return token;
	}
}
