/*
 * Lets a signed-in user pick one of their brands, then opens MainActivity for that brand. When
 * only one brand is found, it opens that brand without asking. onCreate first feeds the brand list
 * cached in the document directory to dataAccess.set_brand_list. When online, it also shows a
 * spinner and starts a fresh download. Results come back as local broadcasts, and
 * mBroadcastReceiver routes them to load_brand_list, DisplayAllBrands or load_news_page.
 * SELECTED_BRAND, OLD_BRAND_ID and brandSetCount are shared across these steps; brandSetCount
 * decides whether a list broadcast redraws the rows. The settings icon starts logout, and the
 * receiver's logout case wipes the stored user and restarts the app.
 */
package com.nm.beautyforce;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SelectBrand_activity extends Activity {

    /**
     * Static, so it is shared by every instance of this screen. 0 lets the logout broadcast case
     * run; that case sets it to 1 so repeats are ignored, and onResume puts it back to 0.
     */
    static int LOGOUT_USER = 0;
    /**
     * Tag passed to the DataAccess calls below so this screen is named as the caller.
     */
    String fromActivity = "SelectBrand_activity";
    DataAccess dataAccess;
    DatabaseHandler db;
    AlertDialog common_loading_dialog, confirmationDialog;
    LinearLayout common_loader_block;
    ImageView common_time_spinner;
    ImageLoader imageLoader;
    LinearLayout only_image_layout, brand_list_container, select_brand_item_row, offline_banner_container;
    LayoutInflater inflaterData;
    ImageView spinner_image, setting_img;
    Dialog spinnerDialog;

    ArrayList<AllBrands> AllBrandsData;
    AllBrands SELECTED_BRAND;
    List<String> accessible_brand_arr;

    TextView brand_selector_title, banner_desc_txt, banner_dismiss_btn;

    private String DEVICE_UNIQUE_ID;
    /**
     * While brandSetCount is true, a "brand_list_set_brand_chooser" broadcast redraws the list.
     * DisplayAllBrands sets it false. load_brand_list, load_news_page and onResume set it true
     * again.
     */
    boolean brandSetCount = true, isAnyBrandLoaded = true;
    Boolean isNetConnected;

    /**
     * OLD_BRAND_ID starts as the stored user's brand. openBrand hands it to user_switched_brand
     * before replacing it with the newly chosen id. facebook_login is read from the "FBlogin_flag"
     * preference, defaulting to 0.
     */
    int OLD_BRAND_ID, facebook_login;
    boolean IS_BANNER_DISMISSED = false;
    /**
     * Time of the last back press that showed the exit toast. Together with TIME_INTERVAL (2000
     * ms) it drives the double-press exit in onBackPressed.
     */
    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000;

    File DOC_DIRECTORY;
    String DOC_DIRECTORY_PATH;
    /**
     * Set true when a connectivity broadcast arrives; reset in openBrand.
     */
    boolean connectivity_changed_flag = false;

    User loggedInUser;
    /**
     * Set to 1 for a one-item list, otherwise raised once per row built in DisplayAllBrands. Only
     * a value of exactly 1 makes that method open the brand on its own.
     */
    int BRAND_COUNTER = 0;


    /**
     * Builds the views, dialogs and receivers, then shows the cached brands and, if online, asks
     * for the current list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_brand_view);
        Log.d("onCreate", "SelectBrand_activity");
        // Storage is a runtime permission from API 23 on. The answer, under request code 110,
        // arrives in onRequestPermissionsResult, which recreates the screen when it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.d("PERMISSION", "Permission is not granted");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
            }
        }

        SharedPreferences mypreferencesFB = getSharedPreferences("FacebookLoginValue", Context.MODE_PRIVATE);
        inflaterData = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        facebook_login = mypreferencesFB.getInt("FBlogin_flag", 0);
        System.out.println("______pref facebook_login" + facebook_login);

        // Base folder for the cached brands file and the per-brand files that openBrand and
        // load_news_page test for.
        DOC_DIRECTORY_PATH = Utils.getInstance().getDocDirectoryPath(this);
        //initialize global variables
        DEVICE_UNIQUE_ID =
                Settings.Secure.getString(this.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
        // Non-cancelable loader shown while logout runs; the logout broadcast case and the "No"
        // button dismiss it.
        common_loader_block = (LinearLayout) inflaterData.inflate(R.layout.loader_layout_one, null);
        common_time_spinner = (ImageView) common_loader_block.findViewById(R.id.time_spinner);
        common_time_spinner.startAnimation(Utils.getInstance().getAnimSpinner());

        common_loading_dialog = new AlertDialog.Builder(this).setView(common_loader_block).setCancelable(false).create();

        // Snapshot taken once here. load_news_page refreshes it, but openBrand reads whatever
        // value is current.
        isNetConnected = Utils.getInstance().isNetAvailable(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        brand_selector_title = (TextView) findViewById(R.id.brand_selector_title);
        brand_selector_title.setTypeface(Beautyforce.FONT_NORMAL);

        brand_list_container = (LinearLayout) findViewById(R.id.brand_list_container);
        imageLoader = new ImageLoader(getApplicationContext(), this);

        //setting sp spinner image
        LayoutInflater li_progs = LayoutInflater.from(this);
        // This layout becomes the content of spinnerDialog further down.
        only_image_layout = (LinearLayout) li_progs.inflate(R.layout.only_image_layout, null);

        spinner_image = (ImageView) only_image_layout.findViewById(R.id.spinner_image);
        spinner_image.setImageResource(R.drawable.progress_loader);
        spinner_image.startAnimation(Utils.getInstance().getAnimSpinner());
        setting_img = (ImageView) findViewById(R.id.setting_img);
        // SRC_ATOP tints the settings icon's visible pixels with the theme color while keeping its
        // shape.
        setting_img.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.BF_THEME_COLOR), PorterDuff.Mode.SRC_ATOP));
        offline_banner_container = (LinearLayout) findViewById(R.id.offline_banner_container);
        banner_desc_txt = (TextView) findViewById(R.id.banner_desc_txt);

        banner_dismiss_btn = (TextView) findViewById(R.id.banner_dismiss_btn);
        // Marking the banner dismissed stops checkConnectivity from showing it again while still
        // offline.
        banner_dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_banner_container.setVisibility(View.GONE);
                IS_BANNER_DISMISSED = true;
            }
        });
        //get inststance of database and user

        dataAccess = DataAccess.getInstance(this);
        db = DatabaseHandler.getInstance(this);
        // Read once here; null means nobody is signed in, which ends this screen below.
        loggedInUser = db.getUser();
        // Asks for confirmation before logging out.
        setting_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.app.AlertDialog.Builder logout_alertDialog = new android.app.AlertDialog.Builder(SelectBrand_activity.this);
                logout_alertDialog.setMessage(Beautyforce.FONT_NORMAL(getString(R.string.really_want_to_logout)));
                logout_alertDialog.setCancelable(false);
                System.out.println("_________facebook login" + facebook_login);


                logout_alertDialog.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // On "Yes": the app-level userLogout runs if a user row exists.
                                // With a Facebook token, RevokeUserPermission and the SDK logout
                                // follow. Without one, dataAccess.logoutUser is called directly.
                                common_loading_dialog.show();
                                User _user = db.getUser();
                                if (_user != null) {
                                    ((Beautyforce) getApplication()).userLogout();
                                }

                                if (AccessToken.getCurrentAccessToken() != null) {
                                    try {
                                        RevokeUserPermission();
                                        LoginManager.getInstance().logOut();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {


                                    dataAccess.logoutUser("SELECTBARND");
                                }


                            }
                        });
                // On "No": closes the prompt and dismisses the loader.
                logout_alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        common_loading_dialog.dismiss();
                    }
                });

                android.app.AlertDialog logout_dialog = logout_alertDialog.create();
                // AlertDialog only creates its buttons once shown, so the fonts are set after
                // show().
                logout_dialog.show();

                //setting dialog font
                logout_dialog.getButton(logout_dialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                logout_dialog.getButton(logout_dialog.BUTTON_NEGATIVE).setTypeface(Beautyforce.FONT_NORMAL);
            }
        });
        //this select brand screen should only open when user already logged in

        if (loggedInUser != null) {
            //logged in case
            OLD_BRAND_ID = loggedInUser._brand_id;
        } else {
            // finish() only schedules the close, so the rest of onCreate still runs with
            // OLD_BRAND_ID left at 0.
            finish();
        }

        //set up spinner dialog
        try {
            // requestFeature must be called before setContentView, otherwise Android throws; any
            // such failure is caught and only printed.
            spinnerDialog = new Dialog(this);
            spinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            spinnerDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            spinnerDialog.setContentView(only_image_layout);
            spinnerDialog.setCancelable(false);
            spinnerDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Prebuilt notice asking the user to check their email, with a single OK button.
        confirmationDialog = new AlertDialog.Builder(this)
                .setTitle(Beautyforce.FONT_NORMAL(getString(R.string.app_name)))
                .setMessage(Beautyforce.FONT_NORMAL(getString(R.string.check_email_and_confirm)))
                .setIcon(R.drawable.app_icon)
                .setNegativeButton(getResources().getString(R.string.Ok), null)
                .create();


        //register receiver on all brands download complete
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("all_brands_downloaded"));
        // One receiver handles six actions on the app-wide LocalBroadcastManager. getInstance uses
        // the application context, so the unregister in onDestroy reaches the same instance.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("all_data_downloaded_for_brands"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("brand_list_set_brand_chooser"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("userdata_downloaded"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("user_logout_selectBrand"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("connectivity_changed"));


        //load offline brands list first
        load_brand_list();
        //fetch all brands and ask user to select one
        if (isNetConnected) {
            // The cached list was handed over first so something shows offline. Online, the
            // spinner covers the download; offline, the banner is shown instead.
            spinnerDialog.show();
            dataAccess.downloadUserAllBrands(fromActivity);
        } else {
            //offline banner
            IS_BANNER_DISMISSED = false;
            offline_banner_container.setVisibility(View.VISIBLE);

        }
        set_elements_fonts();
    }

    /**
     * Applies the app font to the offline banner's text and button.
     */
    private void set_elements_fonts() {
        banner_desc_txt.setTypeface(Beautyforce.FONT_NORMAL);
        banner_dismiss_btn.setTypeface(Beautyforce.FONT_NORMAL);
    }

    //unregister receiver


    @Override
    public void onDestroy() {
        // Lets the application object react to this screen closing, then detaches the receiver so
        // no broadcast reaches a dead activity. Failures are only printed.
        try {
            ((Beautyforce) getApplication()).app_destroyed();
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * Also tells the application object on every stop, not only on destroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            Log.d("onStop", "try1");
            ((Beautyforce) getApplication()).app_destroyed();
            Log.d("onStop", "try2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-arms the logout case and lets the next list broadcast redraw the rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("on resume");
        LOGOUT_USER = 0;
        brandSetCount = true;
    }

    /**
     * Only the first result is checked, and the request code is not. A cancelled request gives
     * empty arrays and takes the denied branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //resume tasks needing this permission
                Log.d("PERMISSION", "Permission: " + permissions[0] + "was " + grantResults[0]);
                // Reruns onCreate now that storage can be read.
                recreate();
            }
        } else {

            // Explains that content needs storage access. "Refresh" recreates the screen, which
            // asks again if still denied.
            AlertDialog.Builder permissionAlert = Utils.getInstance().getDialog(SelectBrand_activity.this, getString(R.string.app_name),
                    getString(R.string.You_wont_able_to_see_contents_if_do_not_allow_access_storage), R.drawable.app_icon, true);

            //refresh activity
            permissionAlert.setPositiveButton(getResources().getString(R.string.Refresh_Page), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    recreate();
                }

            });

            //ok button clicked
            permissionAlert.setNegativeButton(getResources().getString(R.string.Ok), null);

            //create and show permission dialog

            final AlertDialog permissionDialog = permissionAlert.create();
            permissionDialog.show();

            //set font
            permissionDialog.getButton(permissionDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);


        }
    }


    /**
     * Reads the cached brands file whole, one '\n' per line, and passes any non-blank text to
     * dataAccess.set_brand_list. Setting brandSetCount first lets the next list broadcast redraw
     * the rows.
     */
    public void load_brand_list() {
        brandSetCount = true;
        Log.d("brand_chooser 1", "load_brand_list: 1 ");
        try {
            File brands_data_file = new File(DOC_DIRECTORY_PATH + "/" + Constants.BF_BRANDS_FILE_NAME);
            FileInputStream fileInputStream = new FileInputStream(brands_data_file);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));

            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();

            while ((receiveString = bufferedReader.readLine()) != null) {
                stringBuilder.append(receiveString).append('\n');

            }
            String data = stringBuilder.toString();
            fileInputStream.close();
            Log.i("File_Reading_stuff", "success = " + data);

            // A file holding only whitespace, such as a single "\n", trims to length 0 and is not
            // passed on.
            if (data.trim().length() > 0) {
                Log.d("brand_chooser", "load_brand_list: 2");

                dataAccess.set_brand_list(data, fromActivity);
            }

        } catch (Exception e) {
            // A missing or unreadable file is swallowed; the only trace is a log line, and only
            // when online.
            if (isNetConnected) {
                Log.d("brand_chooser", "load_brand_list: 3");
            }
        }

    }

    /**
     * Rebuilds the brand rows from the given list; with a counter of exactly 1 it instead saves
     * that brand and opens it.
     */
    public void DisplayAllBrands(ArrayList<AllBrands> dataArrAllBrands) {
        brandSetCount = false;
        brand_list_container.removeAllViews();
        brand_list_container.requestLayout();

        // Re-read so the event log and the single-brand update use the current stored user.
        loggedInUser = db.getUser();
        if (spinnerDialog.isShowing()) {
            spinnerDialog.dismiss();
        }

        Log.d("BrandsData_size1", "" + dataArrAllBrands.size());

        // Example: a one-item list sets the counter to 1 and builds no rows. Three items starting
        // from 0 build three rows, leave the counter at 3 and show the list. An empty list builds
        // nothing and keeps the old count.
        if (dataArrAllBrands.size() == 1) {
            BRAND_COUNTER = 1;
        } else if (dataArrAllBrands.size() > 1) {

            for (int i = 0; i < dataArrAllBrands.size(); i++) {
                AllBrands brand = dataArrAllBrands.get(i);
                Log.d("brand_id1", "" + (brand._id));
                BRAND_COUNTER++;
                // A fresh row per brand. The click listener captures that row's brand, so each row
                // opens its own brand.
                select_brand_item_row = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.select_brand_item_row, null);
                ImageView brand_item_image = ((ImageView) select_brand_item_row.findViewById(R.id.brand_item_image));
                TextView text_count = ((TextView) select_brand_item_row.findViewById(R.id.text_count));
                Log.d("SelectBrandActivity1", "imageLoader.DisplayImage " + brand._id);
                Log.d("brand_image1", "" + (brand._thumbnail));
                String image_st = brand._thumbnail;
                imageLoader.DisplayImage(image_st, brand_item_image);
                System.out.println("____brand._items_count1" + brand._items_count + "________text_count" + text_count);
                // The item-count badge appears only for a positive count; otherwise it keeps the
                // layout's own visibility.
                if (brand._items_count > 0) {

                    text_count.setVisibility(View.VISIBLE);
                    text_count.setText("" + Integer.toString(brand._items_count));
                    text_count.setTypeface(Beautyforce.FONT_NORMAL);
                }
                select_brand_item_row.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        openBrand(brand);
                    }
                });
                select_brand_item_row.requestLayout();
                brand_list_container.addView(select_brand_item_row);

            }

            // Logged only when more than one row was shown.
            dataAccess.logEvents("displayed_brands", "Displayed brands page to user", "" + loggedInUser._user_id);
        }

        Log.d("BRAND_COUNTER", "" + BRAND_COUNTER);

        // Single-brand path: hides the chooser and stores the brand id on the user row. It also
        // sends the brand name to updateUserBrand, then goes straight to load_news_page.
        if (BRAND_COUNTER == 1) {

            Constants.NO_BRAND_SELECTED_FLAG = false;
            Selected_brand_flag = true;
            brand_selector_title.setVisibility(View.INVISIBLE);
            brand_list_container.setVisibility(View.INVISIBLE);
            SELECTED_BRAND = dataArrAllBrands.get(0);
            loggedInUser._brand_id = SELECTED_BRAND._id;
            db.updateUser(loggedInUser);
            dataAccess.updateUserBrand(SELECTED_BRAND._name);
            Log.d("brand_id_set_db_2", "" + (SELECTED_BRAND._id));
            Log.d("load_news_page", "if(BRAND_COUNTER==1)");
            load_news_page(SELECTED_BRAND);

        } else {
            brand_selector_title.setVisibility(View.VISIBLE);
            brand_list_container.setVisibility(View.VISIBLE);
        }

        brand_list_container.requestLayout();
        // Comma-prefixed id list, e.g. ids 4 and 7 give ",4,7".
        all_brand_ids = "";
        for (int i = 0; i < dataArrAllBrands.size(); i++) {
            AllBrands allbr = dataArrAllBrands.get(i);
            all_brand_ids += "," + allbr._id;
        }

    }

    String all_brand_ids;

    /**
     * Offline with no per-brand file for this id, the banner is shown and nothing opens. Otherwise
     * the switch is reported with the previous id and the new brand is saved on the user row. The
     * server is told when online, and the news page is loaded.
     */
    private void openBrand(final AllBrands brands) {

        //load content view with selected item
        if (!(new File(DOC_DIRECTORY_PATH + "/beautyforce7.thm_" + (brands._id) + ".nit").exists()) && !checkConnectivity()) {

            IS_BANNER_DISMISSED = false;
            offline_banner_container.setVisibility(View.VISIBLE);
            return;
        }

        ((Beautyforce) getApplication()).user_switched_brand(OLD_BRAND_ID);

        Constants.NO_BRAND_SELECTED_FLAG = false;
        connectivity_changed_flag = false;
        SELECTED_BRAND = brands;
        loggedInUser = db.getUser();
        loggedInUser._brand_id = SELECTED_BRAND._id;
        // The chosen brand becomes the "old" one for the next switch.
        OLD_BRAND_ID = SELECTED_BRAND._id;
        db.updateUser(loggedInUser);//update user with new selected brand

        // Uses the last stored snapshot rather than a fresh check.
        if (isNetConnected) {
            dataAccess.updateUserBrand(SELECTED_BRAND._name);
        }
        Log.d("brand_id_set_db1", "" + (SELECTED_BRAND._id));


        Log.d("load_news_page", "loggedInUser._regcompleted == 1");

        Selected_brand_flag = true;

        load_news_page(SELECTED_BRAND);

        // Runs after load_news_page, which may already have finished this screen and started
        // MainActivity.
        if (!checkConnectivity()) {

            IS_BANNER_DISMISSED = false;
            offline_banner_container.setVisibility(View.VISIBLE);

        }
    }


    /**
     * If the per-brand file exists, it refreshes that brand when online and opens MainActivity. If
     * not but online, it shows the spinner and requests the brand's data, leaving the next step to
     * the broadcasts. Offline without the file it only logs.
     */
    public void load_news_page(AllBrands brand) {
        brandSetCount = true;
        Log.d("load_news_page", "loaded brand : " + brand._id);
        isNetConnected = Utils.getInstance().isNetAvailable(this);

        loggedInUser = db.getUser();

        if ((new File(DOC_DIRECTORY_PATH + "/beautyforce7.thm_" + (brand._id) + ".nit")).exists()) {
            int BRAND_COUNT = 0;
            try {
                // A null user throws here; the catch leaves BRAND_COUNT at 0 for the extras.
                BRAND_COUNT = loggedInUser._access_to_other_brands;
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("load_news_page", "loaded brand : BRAND_COUNT: " + BRAND_COUNT);

            //fetch any new stuff for this brand
            if (isNetConnected) {

                // The empty tag here differs from the fromActivity tag passed in the no-file
                // branch below.
                dataAccess.updateAllDataForSelectedBrand(String.valueOf(brand._id), "");
                dataAccess.downloadLibraryData(brand._id, Constants.SOURCE_SELECT_BRAND_ACTIVITY);
            }

            // MainActivity gets the source constant for this screen and the user's access count as
            // extras.
            Intent menu = new Intent(getApplicationContext(), MainActivity.class);
            Bundle b2 = new Bundle();
            b2.putInt("SOURCE", Constants.BF_BRAND_SELECTOR);
            b2.putInt("BRAND_COUNT", BRAND_COUNT);
            Log.d("load_news_page", "loaded brand : INTENT STATRED: ");
            menu.putExtras(b2);
            // Both finish and startActivity take effect after this method returns, so their order
            // does not change which screen shows.
            finish();
            startActivity(menu);
        } else if (isNetConnected) {

            try {
                // show() can throw once the window is gone; the error is swallowed so the data
                // request still goes out.
                spinnerDialog.show();
            } catch (Exception e) {
            }

            dataAccess.updateAllDataForSelectedBrand(String.valueOf(brand._id), fromActivity);
        } else {
            Log.d("load_news_page", "net not connected");
        }


    }


    //this receiver listen to broadcast when all brands of this user are downloaded
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Dispatches the six registered actions.
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts can still arrive after destruction; touching views then would fail, so
            // they are dropped.
            if (isDestroyed()) {
                return;
            }

            switch (intent.getAction()) {
                case "all_brands_downloaded":
                    Log.d("brand_chooser", "all_brands_downloaded: broadcast ");
                    load_brand_list();
                    break;

                // With exactly one downloaded brand it opens SELECTED_BRAND; otherwise it asks for
                // the user's data. If reading the list throws, size stays 0 and the user-data
                // request is made.
                case "all_data_downloaded_for_brands":
                    Log.d("broadcast", "all_data_downloaded_for_brands: ");
                    try {
                        int size = 0;
                        try {
                            size = dataAccess.get_downloadedAllBrandsData().size();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (size == 1) {
                            load_news_page(SELECTED_BRAND);
                        } else {
                            dataAccess.downloadUserDataFromServer(fromActivity);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Ignored while brandSetCount is false. A non-empty list is drawn; null or empty
                // falls back to the cached file.
                case "brand_list_set_brand_chooser":
                    Log.d("broadcast", "brand_list_set: ");
                    System.out.println("__________brandSetCount" + brandSetCount);
                    try {
                        if (brandSetCount) {

                            AllBrandsData = dataAccess.get_downloadedAllBrandsData();
                            Log.d("AllBrandsData", "" + AllBrandsData);
                            if (AllBrandsData != null && AllBrandsData.size() > 0) {
                                Log.d("brandListSetReceiver", "called");
                                DisplayAllBrands(AllBrandsData);
                            } else {
                                load_brand_list();

                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Refreshes the stored user and closes the spinner. It keeps OLD_BRAND_ID in step
                // with the user's stored brand, then opens the chosen brand or reloads the list.
                case "userdata_downloaded":
                    Log.d("broadcast", "userdata_downloaded: ");
                    try {
                        loggedInUser = db.getUser();
                        //close any spinner showing
                        spinnerDialog.dismiss();

                        //the user's brand changed, remember the new id
                        if (OLD_BRAND_ID != loggedInUser._brand_id) {
                            OLD_BRAND_ID = loggedInUser._brand_id;//set new old id
                            if (isNetConnected) {
                            }
                        }


                        if (SELECTED_BRAND != null) {
                            Log.d("userDataDownloadRec", "selected brand not null");

                            Log.d("load_news_page", "userDataDownloadReceiver");
                            load_news_page(SELECTED_BRAND);

                        } else {
                            Log.d("userDataDownloadRec", "selected brand null");
                            load_brand_list();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                // Runs once until onResume resets LOGOUT_USER. It deletes the user row, the files
                // directly inside the media folder, the folder itself and the cached brands file.
                // Then it schedules MainActivity and ends the process.
                case "user_logout_selectBrand":

                    if (LOGOUT_USER == 0) {
                        LOGOUT_USER = 1;
                        Log.d("user_logout", "selectbrand activity => onReceive: user_logout ");

                        //delete any saved state of user
                        User _user = db.getUser();
                        if (_user != null) {
                            db.deleteUser(_user);//if user found, delete him and load NOT LOGGED IN screen

                            //delete any downloaded media of user
                            File folder = new File(Utils.getInstance().getMediaDirectoryPath(SelectBrand_activity.this));
                            // listFiles is not recursive, and File.delete fails on a non-empty
                            // folder, so folder.delete succeeds only once every entry is gone.
                            if (folder.exists() && folder.isDirectory()) {
                                for (File file : folder.listFiles()) {
                                    file.delete(); //deletes any saved media files
                                }
                                folder.delete();// deletes folder beautyforce itself
                            }

                            File brands_file = new File(DOC_DIRECTORY_PATH + "/" + Constants.BF_BRANDS_FILE_NAME);
                            if (brands_file.exists())
                                brands_file.delete();
                        }

                        Intent mStartActivity = new Intent(getApplicationContext(), MainActivity.class);
                        int mPendingIntentId = 123456;
                        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same
                        // id. The alarm fires about 1000 ms later, after System.exit has killed
                        // the process, so the app restarts from MainActivity.
                        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
                        common_loading_dialog.dismiss();
                        System.exit(0);
                        Log.d("user_logout", "selectbrand activity => onReceive: user_logout 2");
                    }
                    break;

                // performClick runs the dismiss listener, which also marks the banner dismissed.
                // The cached list is then reloaded.
                case "connectivity_changed"://see if there is connectivity

                    if (offline_banner_container.getVisibility() == View.VISIBLE) {
                        banner_dismiss_btn.performClick();//hide banner
                    }

                    load_brand_list();
                    connectivity_changed_flag = true;
                    break;
            }

        }
    };
    /**
     * Set true whenever a brand is opened, whether chosen or auto-selected.
     */
    boolean Selected_brand_flag = false;

    //called on facebook logout
    public void RevokeUserPermission() {
        // Sends a DELETE to the Graph API "/me/permissions" endpoint. The callback clears the
        // token only on success and calls logoutUser either way; without a token, logoutUser is
        // called directly.
        System.out.println("_________revoke permissiom");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        if (accessToken != null) {
            System.out.println("______________________graphRevokeUserStatusPermission 1: " + accessToken);

            GraphRequest graphRequestLogout = new GraphRequest(

                    accessToken, "/me/permissions", null, HttpMethod.DELETE, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    System.out.println("______________________graphRevokeUserStatusPermission 2 :" + response);

                    boolean success = false;
                    try {
                        // A missing JSON body or "success" key throws here and leaves success
                        // false, which still leads to logoutUser.
                        success = response.getJSONObject().getBoolean("success");
                        System.out.println("______________________graphRevokeUserStatusPermission 3 :");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (success && response.getError() == null) {
                        AccessToken.setCurrentAccessToken(null);


                        dataAccess.logoutUser("SELECTBARND");
                        System.out.println("______________________graphRevokeUserStatusPermission 4 : ");
                    } else {
                        dataAccess.logoutUser("SELECTBARND");
                        System.out.println("______________________graphRevokeUserStatusPermission 5 : ");
                    }
                }
            });
            // Returns at once; logout continues in the callback.
            graphRequestLogout.executeAsync();


        } else {


            dataAccess.logoutUser("SELECTBARND");

        }


    }

    /**
     * Exits only on a second press within 2000 ms. Example: first press at 10000 shows the toast.
     * A press at 11500 is below 12000 and exits; one at 12500 toasts again. mBackPressed starts at
     * 0, so the first press always toasts.
     */
    @Override
    public void onBackPressed() {
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            // Finishes every activity below this one in the same task as well.
            finishAffinity();
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Tap back button in order to exit",
                    Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }

    /**
     * Reads Constants.IS_ONLINE rather than isNetConnected. When online it hides the banner; when
     * offline it shows it unless the user dismissed it. It returns the flag.
     */
    public boolean checkConnectivity() {
        try {
            if (Constants.IS_ONLINE) {
                offline_banner_container.setVisibility(View.GONE);
            } else {
                if (!IS_BANNER_DISMISSED) {
                    offline_banner_container.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Constants.IS_ONLINE;
    }


}
