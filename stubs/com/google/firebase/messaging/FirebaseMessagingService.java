/* Stand-in for Firebase's FirebaseMessagingService (firebase-messaging, not served here): a Service whose
 * onMessageReceived(RemoteMessage) the app overrides; a push is handed in by calling it. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

	public void onMessageReceived(RemoteMessage remoteMessage) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
