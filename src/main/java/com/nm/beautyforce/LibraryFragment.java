package com.nm.beautyforce;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class LibraryFragment extends Fragment {

    List<Object> downloadedHwItems;
    List_Library_data newlibraryData;
    List<FavouriteItems> downloadedFavItems;
    TextView homeworks_count_text;
    TextView favourites_count_text;
    

    DisplayMetrics displayMetrics;

    int CURRENT_SCROLL_POSITION;

    int start_point;
    int scrollY;
    LayoutInflater inflaterData;

    int SCREEN_HEIGHT;
    int SCREEN_WIDTH;
    int STATUSBAR_HIGHT_PX;
    View rootView;

    //Search edittext
    EditText searchEditor;
    ImageView search_clear_btn;
    LinearLayout search_result_container;
    InputMethodManager imm;

    RelativeLayout sticky_main_menu_bar;
    FrameLayout sticky_main_menu_frame;
    RelativeLayout.LayoutParams FixedParamsLayout;
    int COL_ONE_HEIGHT;
    int COL_TWO_HEIGHT;
    int COL_THREE_HEIGHT;

    RelativeLayout tab_library_button;
    TextView tab_library_text;

    RelativeLayout tab_homeworks_button;
    TextView tab_homeworks_text;
    TextView sticky_tab_homeworks_text;
    TextView sticky_homeworks_count_text;

    RelativeLayout tab_favourites_button;
    TextView tab_favourites_text;
    TextView sticky_tab_favourites_text;
    TextView sticky_favourites_count_text;

    ScrollView library_scrollview;
    LinearLayout library_container;

    LinearLayout page_no_container;

    RelativeLayout sticky_tab_library_button;
    TextView sticky_tab_library_text;
    RelativeLayout sticky_tab_homeworks_button;
    RelativeLayout sticky_tab_favourites_button;

    LinearLayout submenu_container;

    LinearLayout submenu_breadcrumb_container;
    FrameLayout submenu_breadcrumb_frame;
    LinearLayout subsubmenu_container;
    RelativeLayout library_page_layout;

    AlertDialog library_loading_alert;

    RelativeLayout breadcrumb_menu_bar;
    TextView breadcrumb_menu_name_text;
    TextView breadcrumb_menu_number_text;

    int item_block_width;

    DatabaseHandler db;
    int HOMEWORK_MENU_ID;
    int FAVOURITE_MENU_ID;

    public int NUM_ITEMS_PAGE = 10;
    SwipeRefreshLayout swipeToRefreshLib;

    MemoryCache memoryCache = new MemoryCache();
    DataAccess dataAccess;
    Handler handler = new Handler();

    private Button[] btns;
    private int noOfBtns;

    ImageLoader imageLoader;
    BeautyTheme beautyThemeData;
    TextView no_content_text;
    private String DEVICE_UNIQUE_ID;
    String active_tab_flag;

    Integer API_LEVEL = Build.VERSION.SDK_INT;

    ArrayList<String> doc_filepath = new ArrayList<String>();

    int DATASET_RECEIVER_COUNT = 0;
    int DATADOWNLOAD_RECEIVER_COUNT = 0;

    boolean isNetConnected;
    LinearLayout login_loader_block;
    ImageView login_time_spinner;
    LinearLayout offline_banner_container;
    TextView banner_desc_txt;
    TextView banner_dismiss_btn;

    TableLayout table_layout;

    String MEDIA_DIRECTORY_PATH;
    String DOC_DIRECTORY_PATH;
    File DOC_DIRECTORY;

    int ACTIVE_MENU_ID = 0;
    int ACTIVE_SUBMENU_ID = 0;
    int ACTIVE_SUBSUBMENU_ID = 0;

    double ORG_THUMB_HEIGHT = 866;
    double ORG_THUMB_WIDTH = 1536;
    User loggedInUser;
    String fromActivity = "LibraryFragment";
    ImageView breadcrumb_back_button_image;
    String pdf_path_val;

    int  TOTAL_COL = 1;

    boolean IS_BANNER_DISMISSED = false;

    ImageView header_active_brand_logo;

    AlertDialog confirmationDialog;

    int[] mbc_locations = new int[2];

    int current_page = 1;
    int from_page = 0;
    int to_page = 7;

    RelativeLayout selected_lib_new_badge;



    public static String flattenToAscii(String string) {
        char[] out = new char[string.length()];
        String norm = Normalizer.normalize(string, Normalizer.Form.NFD);
        int j = 0;
        for (int i = 0, n = norm.length(); i < n; ++i) {
            char c = norm.charAt(i);
            if (c <= '\u007F')
                out[j++] = c;
        }
        return new String(out, 0, j);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.library_fragment_view, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initialization();

    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((MainActivity) getActivity()).common_loading_dialog.dismiss();
            switch (intent.getAction()) {

                case "library_userdata_downloaded":
                    library_loading_alert.dismiss();
                    break;

                // Download Library datas

                case "library_data_downloaded":
                    Log.d("BroadcastReceiver", "libraryDataDownloadReceiver 1: "+DATADOWNLOAD_RECEIVER_COUNT);

                    if(intent.getExtras()!=null){
                        if(intent.getExtras().containsKey("flag_reset_library")){
                            DATADOWNLOAD_RECEIVER_COUNT = 0;
                            Log.d("BroadcastReceiver", "libraryDataDownloadReceiver 2: "+DATADOWNLOAD_RECEIVER_COUNT);
                        }
                    }

                    if( DATADOWNLOAD_RECEIVER_COUNT == 0){

                        DATADOWNLOAD_RECEIVER_COUNT = 1;

                        loggedInUser = db.getUser();
                        load_library_data(loggedInUser._brand_id, "broadcast");

                        if (swipeToRefreshLib.isRefreshing()) {
                            swipeToRefreshLib.setRefreshing(false);
                        }

                        Log.d("BroadcastReceiver", "libraryDataDownloadReceiver 3: "+DATADOWNLOAD_RECEIVER_COUNT);

                    }

                    break;
                case "library_data_set":
                    try {

                        if(DATASET_RECEIVER_COUNT == 0){
                            DATASET_RECEIVER_COUNT = 1;
                        }

                        if (library_container.getVisibility() == View.VISIBLE) {
                            if (active_tab_flag.equals("library")) {
                                Refresh_main_menus(0);

                            }
                            if (active_tab_flag.equals("homeworks")) {
                                loadHomeworks();

                            }

                            if (active_tab_flag.equals("favourites")) {
                                loadFavourites();
                            }
                        } else if (submenu_container.getVisibility() == View.VISIBLE) {
                            load_submenu_page(1);
                        } else if (subsubmenu_container.getVisibility() == View.VISIBLE) {
                            load_subsubmenu_page(1);
                        }
                       
                        Log.d("RefreshLibraryList", "libraryDataSetReceiver");
                        refresh_page_theme();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case "connectivity_changed":
                    if (checkConnectivity()) {
                        if (offline_banner_container.getVisibility() == View.VISIBLE) {
                            banner_dismiss_btn.performClick();
                        }
                        // Back online: refresh the library data
                        dataAccess.downloadLibraryData(loggedInUser._brand_id, Constants.SOURCE_LIBRARY_FRAGMENT);

                    } else {

                        if (library_loading_alert.isShowing()) {
                            library_loading_alert.dismiss();
                        }

                        IS_BANNER_DISMISSED = false;
                        offline_banner_container.setVisibility(View.VISIBLE);

                    }


                    break;

                case "library_data_downloaded_after_location_update":
                    Log.d("afterLocationUpdated", "library_data_downloaded_after_location_update ");
                    loggedInUser = db.getUser();
                    load_library_data(loggedInUser._brand_id, "locationUpdate");
                    break;

                case "library_data_set_after_location_switch":
                    Log.d("afterLocationUpdated", "library_data_set_after_location_switch");
                    try {


                        if (library_loading_alert != null) {
                            library_loading_alert.dismiss();
                        }

                        if (library_container.getVisibility() == View.VISIBLE) {
                            if (active_tab_flag.equals("library")) {
                                Refresh_main_menus(0);
                            }
                            if (active_tab_flag.equals("homeworks")) {
                                loadHomeworks();
                            }

                            if (active_tab_flag.equals("favourites")) {
                                loadFavourites();
                            }
                        } else if (submenu_container.getVisibility() == View.VISIBLE) {
                            load_submenu_page(1);
                        } else if (subsubmenu_container.getVisibility() == View.VISIBLE) {
                            load_subsubmenu_page(1);
                        }

                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("location_update_process_ends"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


}
