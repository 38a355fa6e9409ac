package com.nm.beautyforce;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;


public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    DatabaseHandler db;
    User loggedInUser;
    DataAccess dataAccess;
    /**
     * Runs whenever the instance ID token is refreshed; it loads the stored user before passing
     * the token on.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        dataAccess = DataAccess.getInstance(this);
        db = DatabaseHandler.getInstance(MyFirebaseInstanceIDService.this);
        loggedInUser = db.getUser();
        sendRegistrationToServer(refreshedToken);
    }
    /**
     * Stores the token for the logged-in user and passes it on to the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // With no stored user the token is neither saved nor sent. Otherwise it is written to the
        // local user row before being passed to setupfcmToken.
        if (loggedInUser != null) {
            loggedInUser.set_fcm_token(token);
            db.updateUser(loggedInUser);
            dataAccess.setupfcmToken(token);
        }
    }
}
