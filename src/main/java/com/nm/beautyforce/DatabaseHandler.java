package com.nm.beautyforce;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/* Keeps the logged-in user in the app's SQLite database (one row while someone is logged in, none otherwise). */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "beautyforce";
    private static final String TABLE_USER = "user";

    private static final String KEY_ID = "user_id";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_UPDATED_EMAIL = "updated_email";
    private static final String KEY_FIRSTNAME = "firstname";
    private static final String KEY_LASTNAME = "lastname";
    private static final String KEY_PROFILE_PICTURE = "profile_picture_path";
    private static final String KEY_FACEBOOK_ID = "facebook_id";
    private static final String KEY_SHOW_WATCHED = "show_watched";
    private static final String KEY_SHOW_SUBTITLE = "show_subtitle";
    private static final String KEY_SCHOOL_NAME = "school_name";
    private static final String KEY_SALON_NAME = "salon_name";
    private static final String KEY_SCHOOL_GOAL = "school_goal";
    private static final String KEY_SALON_GOAL = "salon_goal";
    private static final String KEY_SALON_GROUP = "salon_group";
    private static final String KEY_SCHOOL_GROUP = "school_group";
    private static final String KEY_SCHOOL_ID = "school_id";
    private static final String KEY_SALON_ID = "salon_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_BRAND_ID = "brand_id";
    private static final String KEY_IS_SALESREPRESENTATIVE = "is_salesrepresentative";
    private static final String KEY_ACCESS_TO_OTHER_BRANDS = "access_to_other_brands";
    private static final String KEY_CURRENT_PROGRESS = "current_progress";
    private static final String KEY_CURRENT_LEVEL = "current_level";
    private static final String KEY_CLICK_FOR_CREDIT = "click_for_credit";
    private static final String KEY_PUSH_TOKEN = "push_token";
    private static final String KEY_FCM_TOKEN = "fcm_token";

    private static DatabaseHandler instance;

    public static synchronized DatabaseHandler getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHandler(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_USER + " ("
                + KEY_ID + " INTEGER PRIMARY KEY, "
                + KEY_EMAIL + " TEXT, "
                + KEY_UPDATED_EMAIL + " TEXT, "
                + KEY_FIRSTNAME + " TEXT, "
                + KEY_LASTNAME + " TEXT, "
                + KEY_PROFILE_PICTURE + " TEXT, "
                + KEY_FACEBOOK_ID + " TEXT, "
                + KEY_SHOW_WATCHED + " INTEGER, "
                + KEY_SHOW_SUBTITLE + " INTEGER, "
                + KEY_SCHOOL_NAME + " TEXT, "
                + KEY_SALON_NAME + " TEXT, "
                + KEY_SCHOOL_GOAL + " INTEGER, "
                + KEY_SALON_GOAL + " INTEGER, "
                + KEY_SALON_GROUP + " INTEGER, "
                + KEY_SCHOOL_GROUP + " INTEGER, "
                + KEY_SCHOOL_ID + " INTEGER, "
                + KEY_SALON_ID + " INTEGER, "
                + KEY_TOKEN + " TEXT, "
                + KEY_BRAND_ID + " INTEGER, "
                + KEY_IS_SALESREPRESENTATIVE + " INTEGER, "
                + KEY_ACCESS_TO_OTHER_BRANDS + " INTEGER, "
                + KEY_CURRENT_PROGRESS + " INTEGER, "
                + KEY_CURRENT_LEVEL + " INTEGER, "
                + KEY_CLICK_FOR_CREDIT + " INTEGER, "
                + KEY_PUSH_TOKEN + " TEXT, "
                + KEY_FCM_TOKEN + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        onCreate(db);
    }

    private ContentValues userValues(User user) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, user._user_id);
        values.put(KEY_EMAIL, user._email);
        values.put(KEY_UPDATED_EMAIL, user._updatedemail);
        values.put(KEY_FIRSTNAME, user._firstname);
        values.put(KEY_LASTNAME, user._lastname);
        values.put(KEY_PROFILE_PICTURE, user._profilepicturepath);
        values.put(KEY_FACEBOOK_ID, user.facebook_id);
        values.put(KEY_SHOW_WATCHED, user._showwatched);
        values.put(KEY_SHOW_SUBTITLE, user._showsubtitle);
        values.put(KEY_SCHOOL_NAME, user._school_name);
        values.put(KEY_SALON_NAME, user._salon_name);
        values.put(KEY_SCHOOL_GOAL, user._schoolgoal);
        values.put(KEY_SALON_GOAL, user._salongoal);
        values.put(KEY_SALON_GROUP, user._salongroup);
        values.put(KEY_SCHOOL_GROUP, user._schoolgroup);
        values.put(KEY_SCHOOL_ID, user._school_id);
        values.put(KEY_SALON_ID, user._salon_id);
        values.put(KEY_TOKEN, user._token);
        values.put(KEY_BRAND_ID, user._brand_id);
        values.put(KEY_IS_SALESREPRESENTATIVE, user._is_salesrepresentative);
        values.put(KEY_ACCESS_TO_OTHER_BRANDS, user._access_to_other_brands);
        values.put(KEY_CURRENT_PROGRESS, user._current_progress);
        values.put(KEY_CURRENT_LEVEL, user._current_level);
        values.put(KEY_CLICK_FOR_CREDIT, user._clickforcredit);
        values.put(KEY_PUSH_TOKEN, user._push_token);
        values.put(KEY_FCM_TOKEN, user._fcm_token);
        return values;
    }

    // Store the user who has just logged in
    public void addUser(User user) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_USER, null, userValues(user));
    }

    // The logged-in user, or null when nobody is logged in
    public User getUser() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_USER, null, null, null, null, null, null, "1");
        User user = null;
        if (cursor.moveToFirst()) {
            user = new User(
                    cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                    cursor.getString(cursor.getColumnIndex(KEY_EMAIL)),
                    cursor.getString(cursor.getColumnIndex(KEY_UPDATED_EMAIL)),
                    cursor.getString(cursor.getColumnIndex(KEY_FIRSTNAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_LASTNAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_PROFILE_PICTURE)),
                    cursor.getString(cursor.getColumnIndex(KEY_FACEBOOK_ID)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SHOW_WATCHED)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SHOW_SUBTITLE)),
                    cursor.getString(cursor.getColumnIndex(KEY_SCHOOL_NAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_SALON_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SCHOOL_GOAL)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SALON_GOAL)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SALON_GROUP)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SCHOOL_GROUP)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SCHOOL_ID)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SALON_ID)),
                    cursor.getString(cursor.getColumnIndex(KEY_TOKEN)),
                    cursor.getInt(cursor.getColumnIndex(KEY_BRAND_ID)),
                    cursor.getInt(cursor.getColumnIndex(KEY_IS_SALESREPRESENTATIVE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ACCESS_TO_OTHER_BRANDS)),
                    cursor.getInt(cursor.getColumnIndex(KEY_CURRENT_PROGRESS)),
                    cursor.getInt(cursor.getColumnIndex(KEY_CURRENT_LEVEL)));
            user._clickforcredit = cursor.getInt(cursor.getColumnIndex(KEY_CLICK_FOR_CREDIT));
            user._push_token = cursor.getString(cursor.getColumnIndex(KEY_PUSH_TOKEN));
            user._fcm_token = cursor.getString(cursor.getColumnIndex(KEY_FCM_TOKEN));
        }
        cursor.close();
        return user;
    }

    // Save the changes made to the logged-in user
    public void updateUser(User user) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_USER, userValues(user), KEY_ID + " = ?", new String[]{String.valueOf(user._user_id)});
    }

    // Forget the user (log out)
    public void deleteUser(User user) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_USER, KEY_ID + " = ?", new String[]{String.valueOf(user._user_id)});
    }
}
