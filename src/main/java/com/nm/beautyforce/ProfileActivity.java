package com.nm.beautyforce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

// Profile page opened from the drawer's profile block: edit first name, last name, email and the profile photo.
public class ProfileActivity extends Activity {
    static final int PICK_PROFILE_PHOTO = 1;

    DataAccess dataAccess;
    BeautyTheme beautyThemeData;
    User loggedInUser;
    ImageLoader imageLoader;
    FileCache fileCache;
    MemoryCache memoryCache = new MemoryCache();

    RelativeLayout profile_activity_layout, profile_header_bar;
    ImageView profile_back_button;
    CircleImageView profile_activity_picture;
    TextView profile_title_text, profile_save_button, profile_delete_photo_text;
    EditText profile_fname_field, profile_lname_field, profile_email_field;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("ProfileActivity", "onReceive: " + intent.getAction());
            switch (intent.getAction()) {
                case "profileImage_uploaded":
                    loggedInUser = dataAccess.getLoggedInUser();
                    show_profile_picture();
                    break;

                case "email_updated":
                    AlertDialog.Builder adb = Utils.getInstance().getDialog(ProfileActivity.this, getString(R.string.app_name), getString(R.string.check_email_and_confirm), R.drawable.app_icon, false);
                    adb.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    AlertDialog dialog = adb.create();
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                    break;

                case "email_not_updated":
                    showMessage(getResources().getString(R.string.Error_processing_your_request));
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity_view);

        dataAccess = DataAccess.getInstance(this);
        beautyThemeData = dataAccess.get_beautyTheme();
        loggedInUser = dataAccess.getLoggedInUser();
        imageLoader = new ImageLoader(getApplicationContext(), this);
        fileCache = new FileCache(getApplicationContext());

        profile_activity_layout = (RelativeLayout) findViewById(R.id.profile_activity_layout);
        profile_header_bar = (RelativeLayout) findViewById(R.id.profile_header_bar);
        profile_back_button = (ImageView) findViewById(R.id.profile_back_button);
        profile_title_text = (TextView) findViewById(R.id.profile_title_text);
        profile_save_button = (TextView) findViewById(R.id.profile_save_button);
        profile_activity_picture = (CircleImageView) findViewById(R.id.profile_activity_picture);
        profile_delete_photo_text = (TextView) findViewById(R.id.profile_delete_photo_text);
        profile_fname_field = (EditText) findViewById(R.id.profile_fname_field);
        profile_lname_field = (EditText) findViewById(R.id.profile_lname_field);
        profile_email_field = (EditText) findViewById(R.id.profile_email_field);

        profile_fname_field.setText(loggedInUser._firstname);
        profile_lname_field.setText(loggedInUser._lastname);
        profile_email_field.setText(loggedInUser._email);
        show_profile_picture();

        profile_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileActivity.this.finish();
            }
        });

        profile_save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save_profile();
            }
        });

        profile_activity_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PROFILE_PHOTO);
            }
        });

        profile_delete_photo_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataAccess.deleteUserPhoto();
            }
        });

        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("profileImage_uploaded"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("email_updated"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("email_not_updated"));

        set_elements_fonts();
        refresh_page_theme();
    }

    public void show_profile_picture() {
        if (loggedInUser._profilepicturepath.length() > 5) {
            String s = (Constants.API_STAGE == 1) ? (Constants.BF_BASE_URL + loggedInUser._profilepicturepath) : (loggedInUser._profilepicturepath);
            memoryCache.remove(s);
            fileCache.remove(s);
            imageLoader.DisplayImage(s, profile_activity_picture);
            profile_delete_photo_text.setVisibility(View.VISIBLE);
        } else {
            profile_activity_picture.setImageDrawable(getResources().getDrawable(R.drawable.choose_pic));
            profile_delete_photo_text.setVisibility(View.GONE);
        }
    }

    // sends the changed fields; an email change waits for the server's answer, anything else closes the page
    public void save_profile() {
        String fname = profile_fname_field.getText().toString().trim();
        String lname = profile_lname_field.getText().toString().trim();
        String email = profile_email_field.getText().toString().trim();

        if (!fname.equals(loggedInUser._firstname)) {
            dataAccess.update_user_fname(fname);
        }
        if (!lname.equals(loggedInUser._lastname)) {
            dataAccess.update_user_lname(lname);
        }
        if (!email.equals(loggedInUser._email)) {
            dataAccess.update_user_email(email);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PROFILE_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream is = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                if (bitmap != null) {
                    profile_activity_picture.setImageBitmap(bitmap);
                    dataAccess.updateUserProfileImage(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showMessage(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), Beautyforce.FONT_NORMAL(msg), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        try {
            ((Beautyforce) this.getApplication()).app_destroyed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        try {
            ((Beautyforce) this.getApplication()).app_destroyed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStop();
    }

    public void set_elements_fonts() {
        profile_title_text.setTypeface(Beautyforce.FONT_TITLE);
        profile_save_button.setTypeface(Beautyforce.FONT_NORMAL);
        profile_delete_photo_text.setTypeface(Beautyforce.FONT_NORMAL);
        profile_fname_field.setTypeface(Beautyforce.FONT_NORMAL);
        profile_lname_field.setTypeface(Beautyforce.FONT_NORMAL);
        profile_email_field.setTypeface(Beautyforce.FONT_NORMAL);
    }

    public void refresh_page_theme() {
        profile_activity_layout.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_page_background));
        profile_header_bar.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        profile_back_button.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        profile_title_text.setTextColor(Color.parseColor(beautyThemeData.common_nav_bar_icons));
        profile_save_button.setTextColor(Color.parseColor(beautyThemeData.common_nav_bar_icons));
        profile_delete_photo_text.setTextColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_item_text));
        profile_fname_field.setTextColor(Color.parseColor(beautyThemeData.profile_text_field_text));
        profile_lname_field.setTextColor(Color.parseColor(beautyThemeData.profile_text_field_text));
        profile_email_field.setTextColor(Color.parseColor(beautyThemeData.profile_text_field_text));
    }
}
