package com.nm.beautyforce;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

public class LibraryFragment extends Fragment {

    ImageLoader imageLoader;
    DatabaseHandler db;
    DataAccess dataAccess;
    BeautyTheme beautyThemeData;
    LayoutInflater inflaterData;
    AlertDialog confirmationDialog;
    User loggedInUser;

    View rootView;
    RelativeLayout library_page_layout, breadcrumb_menu_bar,
            sticky_main_menu_bar,
            tab_library_button, tab_homeworks_button, tab_favourites_button,
            sticky_tab_library_button, sticky_tab_homeworks_button,
            sticky_tab_favourites_button;
    TextView breadcrumb_menu_name_text, breadcrumb_menu_number_text,
            tab_library_text, tab_homeworks_text, tab_favourites_text,
            sticky_tab_library_text, sticky_tab_homeworks_text,
            sticky_tab_favourites_text,
            no_content_text,banner_desc_txt, homeworks_count_text,
            favourites_count_text, sticky_homeworks_count_text,
            sticky_favourites_count_text;

    ImageView breadcrumb_back_button_image, login_time_spinner,
            header_active_brand_logo;
    FrameLayout submenu_breadcrumb_frame, sticky_main_menu_frame;
    LinearLayout submenu_breadcrumb_container, login_loader_block,
            library_container, submenu_container, subsubmenu_container,
            search_result_container, offline_banner_container,
            page_no_container;

    TextView banner_dismiss_btn;
    ScrollView library_scrollview;
    DisplayMetrics displayMetrics;
    RelativeLayout.LayoutParams FixedParamsLayout;
    EditText searchEditor;
    ImageView search_clear_btn;

    TableLayout table_layout;

    AlertDialog library_loading_alert;

    SwipeRefreshLayout swipeToRefreshLib;
    boolean isNetConnected;
    String MEDIA_DIRECTORY_PATH, DOC_DIRECTORY_PATH;
    private String DEVICE_UNIQUE_ID;
    int SCREEN_WIDTH, SCREEN_HEIGHT;
    int STATUSBAR_HIGHT_PX, TOTAL_COL = 1, DATADOWNLOAD_RECEIVER_COUNT = 0;

    String active_tab_flag;
    int CURRENT_SCROLL_POSITION, scrollY;
    boolean IS_BANNER_DISMISSED = false;

    int    current_page = 1, to_page = 7, start_point,
            from_page = 0;


    private void initialization() {
        inflaterData = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        displayMetrics = getResources().getDisplayMetrics();

        login_loader_block = (LinearLayout) inflaterData.inflate(
                R.layout.loader_layout_one, null);
        login_time_spinner = (ImageView) login_loader_block
                .findViewById(R.id.time_spinner);
        login_time_spinner
                .startAnimation(Utils.getInstance().getAnimSpinner());
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setView(login_loader_block).setCancelable(false);
            library_loading_alert = builder.create();
            library_loading_alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            library_loading_alert.show();


            Log.d("library_loading_alert", "show new lib page");
        } catch (Exception e) {

            e.printStackTrace();
        }

        MEDIA_DIRECTORY_PATH = Utils.getInstance().getMediaDirectoryPath(
                getActivity());
        DOC_DIRECTORY_PATH = Utils.getInstance().getDocDirectoryPath(
                getActivity());

        DEVICE_UNIQUE_ID = Settings.Secure.getString(getActivity()
                        .getContentResolver(), android.provider.Settings.Secure.ANDROID_ID
        );

        isNetConnected = Utils.getInstance().isNetAvailable(getActivity());

        int screenType = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        String toastMsg;
        switch (screenType) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                toastMsg = "SCREENLAYOUT_SIZE_LARGE";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                toastMsg = "SCREENLAYOUT_SIZE_NORMAL";
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                toastMsg = "SCREENLAYOUT_SIZE_SMALL";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                toastMsg = "SCREENLAYOUT_SIZE_XLARGE";
                break;
            default:
                toastMsg = "default";
        }

        int density = getResources().getDisplayMetrics().densityDpi;
        String density_str = "density_default";
        switch (density) {
            case DisplayMetrics.DENSITY_HIGH:
                density_str = "DENSITY_HIGH";
                break;
            case DisplayMetrics.DENSITY_LOW:
                density_str = "DENSITY_LOW";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                density_str = "DENSITY_MEDIUM";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                density_str = "DENSITY_XHIGH";
                break;
        }
        Log.d("ScreenSizee", "onCreateView: " + toastMsg + " : " + density_str);

        Point dimensions = Utils.getInstance().getScreenSize(getActivity());
        SCREEN_WIDTH = dimensions.x;
        SCREEN_HEIGHT = dimensions.y;

        DisplayMetrics dm = Utils.getInstance().getDisplayMetrics(
                getActivity());
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Log.d("dm_width_dm_height", (width + ", " + height));
        int dens = dm.densityDpi;
        Log.d("dm_dens", "" + dens);
        double wi = (double) width / (double) dm.xdpi;
        double hi = (double) height / (double) dm.ydpi;
        Log.d("dm_wi_dm_hi", wi + ", " + hi);
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        Log.d("dm_x_dm_y", "" + x + y);
        double screenInches = Math.sqrt(x + y);
        Log.d("screenInches", "" + screenInches);

        if (screenInches >= 7.5) {
            TOTAL_COL = 3;
        } else if (screenInches >= 6.5) {
            TOTAL_COL = 3;
        } else if (screenInches >= 5) {
            TOTAL_COL = 2;
        } else {
            TOTAL_COL = 1;
        }

        imageLoader = new ImageLoader(getActivity().getApplicationContext(), getActivity());

        db = DatabaseHandler.getInstance(getActivity().getApplicationContext());
        dataAccess = DataAccess.getInstance(getActivity().getApplicationContext());

        beautyThemeData = dataAccess.get_beautyTheme();

        // Fetching user details from sqlite
        loggedInUser = db.getUser();
        if (loggedInUser != null) {
            dataAccess.logEvents("opened_library_page",
                    "User opened library page", "" + loggedInUser._user_id);
        }

        LocalBroadcastManager.getInstance(
                getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver,
                        new IntentFilter("library_data_set"));

        LocalBroadcastManager.getInstance(
                getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver,
                        new IntentFilter("library_data_downloaded"));

        LocalBroadcastManager.getInstance(
                getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver,
                        new IntentFilter("library_userdata_downloaded"));

        LocalBroadcastManager.getInstance(
                getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver,
                        new IntentFilter("connectivity_changed"));

        LocalBroadcastManager.getInstance(
                getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver,
                        new IntentFilter("library_data_set_after_location_switch"));

        LocalBroadcastManager.getInstance(
                getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver,
                        new IntentFilter(
                                "library_data_downloaded_after_location_update"));

        swipeToRefreshLib = (SwipeRefreshLayout) rootView
                .findViewById(R.id.swipeToRefreshLib);

        library_page_layout = (RelativeLayout) rootView
                .findViewById(R.id.library_page_layout);
        library_container = (LinearLayout) rootView
                .findViewById(R.id.library_container);
        submenu_breadcrumb_frame = (FrameLayout) rootView
                .findViewById(R.id.submenu_breadcrumb_frame);
        sticky_main_menu_frame = (FrameLayout) rootView
                .findViewById(R.id.sticky_main_menu_frame);
        submenu_breadcrumb_container = (LinearLayout) rootView
                .findViewById(R.id.submenu_breadcrumb_container);
        breadcrumb_back_button_image = (ImageView) rootView
                .findViewById(R.id.breadcrumb_back_button_image);
        breadcrumb_menu_bar = (RelativeLayout) rootView
                .findViewById(R.id.breadcrumb_menu_bar);
        breadcrumb_menu_name_text = (TextView) rootView
                .findViewById(R.id.breadcrumb_menu_name_text);
        breadcrumb_menu_number_text = (TextView) rootView
                .findViewById(R.id.breadcrumb_menu_number_text);

        sticky_tab_library_button = (RelativeLayout) rootView
                .findViewById(R.id.sticky_tab_library_button);
        sticky_tab_homeworks_button = (RelativeLayout) rootView
                .findViewById(R.id.sticky_tab_homeworks_button);
        sticky_tab_favourites_button = (RelativeLayout) rootView
                .findViewById(R.id.sticky_tab_favourites_button);
        sticky_tab_library_text = (TextView) rootView
                .findViewById(R.id.sticky_tab_library_text);
        sticky_tab_homeworks_text = (TextView) rootView
                .findViewById(R.id.sticky_tab_homeworks_text);
        sticky_homeworks_count_text = (TextView) rootView
                .findViewById(R.id.sticky_homeworks_count_text);
        sticky_tab_favourites_text = (TextView) rootView
                .findViewById(R.id.sticky_tab_favourites_text);
        sticky_favourites_count_text = (TextView) rootView
                .findViewById(R.id.sticky_favourites_count_text);

        sticky_main_menu_bar = (RelativeLayout) rootView
                .findViewById(R.id.sticky_main_menu_bar);
        submenu_container = (LinearLayout) rootView
                .findViewById(R.id.submenu_container);
        subsubmenu_container = (LinearLayout) rootView
                .findViewById(R.id.subsubmenu_container);

        search_result_container = (LinearLayout) rootView
                .findViewById(R.id.search_result_container);

        header_active_brand_logo = (ImageView) getActivity().findViewById(
                R.id.header_active_brand_logo);
        library_scrollview = (ScrollView) rootView
                .findViewById(R.id.library_scrollview);
        scrollY = library_scrollview.getScrollY();

        table_layout = (TableLayout) rootView.findViewById(R.id.table_layout);

        tab_library_button = (RelativeLayout) rootView
                .findViewById(R.id.tab_library_button);
        tab_homeworks_button = (RelativeLayout) rootView
                .findViewById(R.id.tab_homeworks_button);
        tab_favourites_button = (RelativeLayout) rootView
                .findViewById(R.id.tab_favourites_button);
        tab_library_text = (TextView) rootView
                .findViewById(R.id.tab_library_text);
        tab_homeworks_text = (TextView) rootView
                .findViewById(R.id.tab_homeworks_text);
        tab_favourites_text = (TextView) rootView
                .findViewById(R.id.tab_favourites_text);
        homeworks_count_text = (TextView) rootView
                .findViewById(R.id.homeworks_count_text);
        favourites_count_text = (TextView) rootView
                .findViewById(R.id.favourites_count_text);

        no_content_text = (TextView) rootView
                .findViewById(R.id.no_content_text);

        offline_banner_container = (LinearLayout) rootView.findViewById(R.id.offline_banner_container);
        banner_desc_txt = (TextView) rootView.findViewById(R.id.banner_desc_txt);
        banner_dismiss_btn = (TextView) rootView.findViewById(R.id.banner_dismiss_btn);
        banner_dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_banner_container.setVisibility(View.GONE);
                IS_BANNER_DISMISSED = true;
            }
        });

        FixedParamsLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources()
                .getDimension(R.dimen.library_breadcrumb_height));

        setSwipeViewStartOffset(115);

        swipeToRefreshLib.setColorSchemeColors(ContextCompat.getColor(getActivity(),R.color.BF_THEME_COLOR));

        swipeToRefreshLib.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        DATADOWNLOAD_RECEIVER_COUNT = 0;
                        IS_BANNER_DISMISSED = false;
                        if (checkConnectivity()) {
                            swipeToRefreshLib.setRefreshing(true);
                            dataAccess.downloadLibraryData(loggedInUser._brand_id, Constants.SOURCE_LIBRARY_FRAGMENT);
                        }
                    }
                }
        );


        page_no_container = (LinearLayout) rootView
                .findViewById(R.id.btnLay);
        searchEditor = (EditText) getActivity().findViewById(
                R.id.inputSearch_libraryFragment);
        searchEditor.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.d("searchEditor", "addTextChangedListener");
                if (!searchEditor.getText().toString().equals("")) {
                    library_container.setVisibility(View.GONE);

                    submenu_breadcrumb_container.setVisibility(View.GONE);
                    submenu_container.setVisibility(View.GONE);
                    subsubmenu_container.setVisibility(View.GONE);

                    search_result_container.setVisibility(View.VISIBLE);

                    start_point = 0;
                    current_page =1;
                    from_page = 0;
                    to_page = 7;

                    if (TOTAL_COL == 1) {
                        Display_search_result_one(start_point);
                    } else if (TOTAL_COL == 2) {
                        Display_search_result_two(start_point);
                    } else if (TOTAL_COL == 3) {
                        Display_search_result_three(start_point);
                    }
                } else {
                    page_no_container.setVisibility(View.GONE);
                    search_clear_btn.setVisibility(View.GONE);
                    library_container.setVisibility(View.VISIBLE);
                    submenu_breadcrumb_container.setVisibility(View.GONE);
                    submenu_container.setVisibility(View.GONE);
                    subsubmenu_container.setVisibility(View.GONE);
                    search_result_container.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                load_library_data(loggedInUser._brand_id, "search");
            }
        });

        search_clear_btn = (ImageView) getActivity().findViewById(
                R.id.search_clear_btn);
        search_clear_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchEditor.setText("");
                library_container.setVisibility(View.GONE);
            }
        });

        confirmationDialog = new AlertDialog.Builder(getActivity())
                .setTitle(
                        Beautyforce
                                .FONT_NORMAL(getResources().getString(
                                        R.string.app_name)))
                .setMessage(
                        Beautyforce.FONT_NORMAL(getResources().getString(
                                R.string.check_email_and_confirm)))
                .setIcon(R.drawable.app_icon)
                .setNegativeButton(getResources().getString(R.string.Ok), null)
                .create();

        library_scrollview.post(new Runnable() {

            @Override
            public void run() {

                int[] topLeft = new int[2];
                library_scrollview.getLocationInWindow(topLeft);
                int yy = (int) (topLeft[1]);
                STATUSBAR_HIGHT_PX = yy;

                library_scrollview.getViewTreeObserver()
                        .addOnScrollChangedListener(
                                new ViewTreeObserver.OnScrollChangedListener() {

                                    @Override
                                    public void onScrollChanged() {
                                        CURRENT_SCROLL_POSITION = library_scrollview
                                                .getScrollY();
                                        Log.d("CURRENT_SCROLL_POSITION", ""
                                                + CURRENT_SCROLL_POSITION);

                                        int curr_scrollY = library_scrollview
                                                .getScrollY() / 200;
                                        Log.d("curr_scrollY",
                                                library_scrollview.getScrollY()
                                                        + " == " + curr_scrollY);
                                        if (curr_scrollY >= 0) {
                                            if (curr_scrollY > scrollY) {
                                                // Up
                                                scrollY = curr_scrollY;
                                                if (getActivity() != null) {
                                                    ((MainActivity) getActivity())
                                                            .remove_navbar_tabbar();
                                                }

                                            } else {
                                                if (curr_scrollY < scrollY) {
                                                    // down

                                                    scrollY = curr_scrollY;
                                                    if (getActivity() != null) {
                                                        ((MainActivity) getActivity())
                                                                .bring_navbar_tabbar();
                                                    }
                                                }

                                            }
                                        }

                                        show_hide_sticky_tab_header();
                                        align_breadcrumb_bar();
                                    }
                                });

                align_breadcrumb_bar();
            }
        });

        tab_library_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Refresh_main_menus(0);
                set_active_tab("library");
                active_tab_flag = "library";
            }
        });

        tab_homeworks_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadHomeworks();
                set_active_tab("homeworks");
                active_tab_flag = "homeworks";
            }
        });

        tab_favourites_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadFavourites();
                set_active_tab("favourites");
                active_tab_flag = "favourites";
            }
        });

        sticky_tab_library_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tab_library_button.performClick();
            }
        });

        sticky_tab_homeworks_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tab_homeworks_button.performClick();
            }
        });

        sticky_tab_favourites_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tab_favourites_button.performClick();
            }
        });

        initialize_sticky_main_menu();

        set_active_tab("library");
        active_tab_flag = "library";

        set_elements_fonts();
        refresh_page_theme();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).bring_navbar_tabbar();
        }

    }


    private void setSwipeViewStartOffset(int offsets) {
        swipeToRefreshLib.setProgressViewOffset(
                true,
                Utils.getInstance().dpToPx(getActivity(),
                        offsets),
                Utils.getInstance().dpToPx(getActivity(),
                        offsets) + 100
        );
    }

}
