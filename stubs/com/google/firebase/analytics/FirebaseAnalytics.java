/* Stand-in for Firebase Analytics (firebase-analytics, not served here): logEvent writes the event to the log. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

	private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	public void logEvent(String name, Bundle params) {
		Log.d("FirebaseAnalytics", "logEvent " + name + " " + params);
	}
}
