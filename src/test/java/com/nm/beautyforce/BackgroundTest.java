package com.nm.beautyforce;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;

/** §2 background jobs that leave a trace the app keeps. */
public class BackgroundTest extends AppTest {

    @Test
    public void aRefreshedPushTokenIsStoredForTheLoggedInUser() {
        Activity home = logIn("stylist@example.com", "stylist123");
        DatabaseHandler db = DatabaseHandler.getInstance(home);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), db.getUser()._fcm_token);

        // Firebase issues a new token and tells the app's service
        home.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE).edit().putString("token", "fcm-token-2").commit();
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals("fcm-token-2", db.getUser()._fcm_token);
    }
}
