package com.nm.beautyforce;

import android.app.AlertDialog;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class LibraryFragment extends Fragment {
    RelativeLayout library_page_layout;
    FrameLayout sticky_main_menu_frame,submenu_breadcrumb_frame;
    TextView tab_library_text,tab_homeworks_text,tab_favourites_text,
            homeworks_count_text,favourites_count_text,
            no_content_text;
    TextView sticky_tab_library_text,sticky_tab_homeworks_text,sticky_tab_favourites_text,
            sticky_homeworks_count_text,sticky_favourites_count_text;
    ImageView header_active_brand_logo;
    LinearLayout submenu_breadcrumb_container,submenu_container,subsubmenu_container,library_container;
    TextView breadcrumb_menu_name_text,breadcrumb_menu_number_text;
    TextView banner_desc_txt,banner_dismiss_btn;
    TableLayout table_layout;
    ImageView search_clear_btn;
    //data
    DatabaseHandler db;
    User loggedInUser;
    ImageLoader imageLoader;
    DataAccess dataAccess;
    BeautyTheme beautyThemeData;
    List_Library_data newlibraryData;
    String DOC_DIRECTORY_PATH;
    //Homework and favourites
    int HOMEWORK_MENU_ID,FAVOURITE_MENU_ID;
    List<Object> downloadedHwItems;
    List<FavouriteItems> downloadedFavItems;
    boolean isNetConnected;
    int DATASET_RECEIVER_COUNT = 0;
    AlertDialog library_loading_alert;
    int DATADOWNLOAD_RECEIVER_COUNT = 0;
    int ACTIVE_MENU_ID = 0;

    private void set_elements_fonts(){
        breadcrumb_menu_name_text.setTypeface(Beautyforce.FONT_NORMAL);
        breadcrumb_menu_number_text.setTypeface(Beautyforce.FONT_NORMAL);
        sticky_tab_library_text.setTypeface(Beautyforce.FONT_NORMAL);
        sticky_tab_homeworks_text.setTypeface(Beautyforce.FONT_NORMAL);
        sticky_tab_favourites_text.setTypeface(Beautyforce.FONT_NORMAL);
        sticky_homeworks_count_text.setTypeface(Beautyforce.FONT_NORMAL);
        sticky_favourites_count_text.setTypeface(Beautyforce.FONT_NORMAL);
        banner_desc_txt.setTypeface(Beautyforce.FONT_NORMAL);
        banner_dismiss_btn.setTypeface(Beautyforce.FONT_NORMAL);
        tab_library_text.setTypeface(Beautyforce.FONT_NORMAL);
        tab_homeworks_text.setTypeface(Beautyforce.FONT_NORMAL);
        tab_favourites_text.setTypeface(Beautyforce.FONT_NORMAL);
        homeworks_count_text.setTypeface(Beautyforce.FONT_NORMAL);
        favourites_count_text.setTypeface(Beautyforce.FONT_NORMAL);
        no_content_text.setTypeface(Beautyforce.FONT_NORMAL);
    }
    public void set_active_tab(String active_tab){
        tab_library_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        tab_homeworks_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        tab_favourites_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        sticky_tab_library_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        sticky_tab_homeworks_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        sticky_tab_favourites_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        homeworks_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        sticky_homeworks_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        favourites_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        sticky_favourites_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_text));
        tab_library_text.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        tab_homeworks_text.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        tab_favourites_text.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        sticky_tab_library_text.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        sticky_tab_homeworks_text.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        sticky_tab_favourites_text.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        if (active_tab.equals("library")){
            tab_library_text.setBackground(getResources().getDrawable(R.drawable.active_btn_filled));
            GradientDrawable gradientDrawable = (GradientDrawable)tab_library_text.getBackground();
            gradientDrawable.setColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_bg));
            tab_library_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
            sticky_tab_library_text.setBackground(getResources().getDrawable(R.drawable.active_btn_filled));
            GradientDrawable sticky_gradientDrawable = (GradientDrawable)sticky_tab_library_text.getBackground();
            sticky_gradientDrawable.setColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_bg));
            sticky_tab_library_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
        }else if (active_tab.equals("homeworks")){
            tab_homeworks_text.setBackground(getResources().getDrawable(R.drawable.active_btn_filled));
            GradientDrawable gradientDrawable = (GradientDrawable)tab_homeworks_text.getBackground();
            gradientDrawable.setColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_bg));
            tab_homeworks_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
            sticky_tab_homeworks_text.setBackground(getResources().getDrawable(R.drawable.active_btn_filled));
            GradientDrawable sticky_gradientDrawable = (GradientDrawable)sticky_tab_homeworks_text.getBackground();
            sticky_gradientDrawable.setColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_bg));
            sticky_tab_homeworks_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
            homeworks_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
            sticky_homeworks_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
        }else if (active_tab.equals("favourites")){
            tab_favourites_text.setBackground(getResources().getDrawable(R.drawable.active_btn_filled));
            GradientDrawable gradientDrawable = (GradientDrawable)tab_favourites_text.getBackground();
            gradientDrawable.setColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_bg));
            tab_favourites_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
            sticky_tab_favourites_text.setBackground(getResources().getDrawable(R.drawable.active_btn_filled));
            GradientDrawable sticky_gradientDrawable = (GradientDrawable)sticky_tab_favourites_text.getBackground();
            sticky_gradientDrawable.setColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_bg));
            sticky_tab_favourites_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
            favourites_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
            sticky_favourites_count_text.setTextColor(Color.parseColor(beautyThemeData.common_tab_btn_selected_text));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        try{
            loggedInUser = db.getUser();
            dataAccess.downloadLibraryData(loggedInUser._brand_id, Constants.SOURCE_LIBRARY_FRAGMENT);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    // load library data from the cached file, or download it if the file can't be read
    public void load_library_data(int forced_brand_id, String calledfrom){
        System.out.println("___________frm"+calledfrom);
        Log.d("afterLocationUpdated", "load_library_data ");
        try{
            File file = new File(DOC_DIRECTORY_PATH + "/beautyforce6.lib_" + forced_brand_id + ".nit");
            FileInputStream stream = new FileInputStream(file);
            BufferedReader reader= new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            String contentBody = sb.toString();
            stream.close();
            Log.i("File_Reading_stuff", "success = " + contentBody);
            DATASET_RECEIVER_COUNT = 0;

            if (calledfrom.equals("locationUpdate")){
                dataAccess.set_library(contentBody,forced_brand_id,Constants.SOURCE_LOCATION_UPDATED);
            }else {
                dataAccess.set_library(contentBody,forced_brand_id, Constants.SOURCE_LIBRARY_FRAGMENT);
            }
        }catch (Exception e){
            e.printStackTrace();
            if (isNetConnected){
                System.out.println("_________catch");
                Log.d("called_from","LibraryFragment_old -> load_library_data -> catch");
                DATADOWNLOAD_RECEIVER_COUNT = 0;
                Log.d("downloadLibraryData","7");
                if (calledfrom.equals("locationUpdate")){
                    dataAccess.downloadLibraryData(forced_brand_id,Constants.SOURCE_LOCATION_UPDATED);
                } else{
                    dataAccess.downloadLibraryData(forced_brand_id,Constants.SOURCE_LIBRARY_FRAGMENT);
                }
            }
        }
    }
    public void refresh_page_theme(){
        beautyThemeData = dataAccess.get_beautyTheme();
        library_page_layout.setBackgroundColor(Color.parseColor(beautyThemeData.library_library_page_background));
        submenu_breadcrumb_frame.setBackgroundColor(Color.parseColor(beautyThemeData.library_library_page_background));
        sticky_main_menu_frame.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        table_layout.setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_btn_bg));
        search_clear_btn.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData
                .common_disclosure_indicator), PorterDuff.Mode.SRC_ATOP));
        try{
            imageLoader.DisplayImage(beautyThemeData.coverart,header_active_brand_logo);
        }catch (IllegalStateException e){

        }
    }
    public void Refresh_main_menus(int forced_brand_id){
        Log.d("Library_Fragment", "Refresh_main_menus: ");
        newlibraryData = dataAccess.get_library_data();
        loggedInUser = db.getUser();
        if (newlibraryData != null && newlibraryData.menus_data != null && !newlibraryData.menus_data.isEmpty()) {
            library_container.removeAllViews();
            library_container.requestLayout();
            submenu_breadcrumb_container.setVisibility(View.GONE);
            submenu_container.setVisibility(View.GONE);
            subsubmenu_container.setVisibility(View.GONE);
            library_container.setVisibility(View.VISIBLE);
            int FIRST_MENU_ID = 0;
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data menus_data = newlibraryData.menus_data.get(i);
                if (menus_data._name.equals("Homework")) {
                    downloadedHwItems = dataAccess.get_downloadedHwItems_lib();
                    HOMEWORK_MENU_ID = menus_data._id;
                    if (downloadedHwItems.size()>0){
                        int homeworks_count = getHomeworksCount(downloadedHwItems);
                        if (homeworks_count>0){
                            homeworks_count_text.setText(String.valueOf(homeworks_count));
                            sticky_homeworks_count_text.setText(String.valueOf(homeworks_count));
                        }
                    }
                }
            }
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data menus_data = newlibraryData.menus_data.get(i);
                if (menus_data._name.equals("Favourites")) {
                    downloadedFavItems = dataAccess.get_downloadedFavItems_lib();
                    FAVOURITE_MENU_ID = menus_data._id;
                    if (loggedInUser._showwatched == 1){
                        if (downloadedFavItems.size()>0){
                            String favText = getString(R.string.Favourites)+" "+String.valueOf(downloadedFavItems.size());
                            sticky_tab_favourites_text.setText(favText);
                            tab_favourites_text.setText(favText);
                        }
                    } else {
                        int favcount = getFavouriteItemsCount(downloadedFavItems);
                        if (favcount>0){
                            if (FIRST_MENU_ID==0){
                                FIRST_MENU_ID = menus_data._id;
                            }
                            String favText = getString(R.string.Favourites)+" "+String.valueOf(downloadedFavItems.size());
                            sticky_tab_favourites_text.setText(favText);
                            tab_favourites_text.setText(favText);
                        }
                    }
                }
            }
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data menus_data = newlibraryData.menus_data.get(i);
                Log.d("Refresh_main_menus",menus_data._name+":"+menus_data._brand_id+" = "+loggedInUser._brand_id);
                if (menus_data._menu_type.equals("main_menu")&&
                        menus_data._brand_id == loggedInUser._brand_id&&
                        !(menus_data._name.equals("Homework"))){
                    if (!(menus_data._name.equals("Favourites"))){
                    int count = menus_data._item_count;
                            if (FIRST_MENU_ID==0){
                                FIRST_MENU_ID = menus_data._id;
                            }
                    add_library_main_menubar(menus_data._id, menus_data._name, count);
                    no_content_text.setVisibility(View.GONE);
                }
            }
            }
            int FirstMenuFound = 1;
            if (ACTIVE_MENU_ID==0){
                FirstMenuFound = 0;
            }
            if (forced_brand_id==0){
                open_active_mainmenu(FirstMenuFound);
            }
        }
        if (library_loading_alert.isShowing()){
            library_loading_alert.dismiss();
        }
        Button openSurvey_btn = new Button(getActivity().getApplicationContext());
        openSurvey_btn.setText("OPEN SURVEY");
        openSurvey_btn.setTypeface(Beautyforce.FONT_NORMAL);
        openSurvey_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open_survey_page();
            }
        });
        Button openScanner_btn = new Button(getActivity().getApplicationContext());
        openScanner_btn.setText("OPEN SCANNER");
        openScanner_btn.setTypeface(Beautyforce.FONT_NORMAL);
        openScanner_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open_scanner_page();
            }
        });
    }
    public void loadHomeworks(){
        newlibraryData = dataAccess.get_library_data();
        loggedInUser = db.getUser();
        if (newlibraryData != null && newlibraryData.menus_data != null && !newlibraryData.menus_data.isEmpty()) {
            library_container.removeAllViews();
            library_container.requestLayout();
            submenu_breadcrumb_container.setVisibility(View.GONE);
            submenu_container.setVisibility(View.GONE);
            subsubmenu_container.setVisibility(View.GONE);
            library_container.setVisibility(View.VISIBLE);
            int FIRST_MENU_ID = 0;
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data menus_data = newlibraryData.menus_data.get(i);
                if (menus_data._name.equals("Homework")) {
                    downloadedHwItems = dataAccess.get_downloadedHwItems_lib();
                    HOMEWORK_MENU_ID = menus_data._id;
                    if (loggedInUser._showwatched == 1) {
                        if (downloadedHwItems.size()>0){
                            if (FIRST_MENU_ID==0){
                                FIRST_MENU_ID = menus_data._id;
                            }
                            add_library_main_menubar(menus_data._id, getResources().getString(R.string.Homework), downloadedHwItems.size());
                            no_content_text.setVisibility(View.GONE);
                        } else {
                            no_content_text.setVisibility(View.VISIBLE);
                        }
                    } else {
                        int hwcount = getHomeworksCount(downloadedHwItems);
                        if (hwcount>0){
                            if (FIRST_MENU_ID==0){
                                FIRST_MENU_ID = menus_data._id;
                            }
                            add_library_main_menubar(menus_data._id, getResources().getString(R.string.Homework), hwcount);
                            no_content_text.setVisibility(View.GONE);
                        }else{
                            no_content_text.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    no_content_text.setVisibility(View.VISIBLE);
                }
            }
            open_active_mainmenu(0);
        }
    }
    public void loadFavourites(){
        newlibraryData = dataAccess.get_library_data();
        loggedInUser = db.getUser();
        if (newlibraryData != null && newlibraryData.menus_data != null && !newlibraryData.menus_data.isEmpty()) {
            library_container.removeAllViews();
            library_container.requestLayout();
            submenu_breadcrumb_container.setVisibility(View.GONE);
            submenu_container.setVisibility(View.GONE);
            subsubmenu_container.setVisibility(View.GONE);
            library_container.setVisibility(View.VISIBLE);
            int FIRST_MENU_ID = 0;
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data menus_data = newlibraryData.menus_data.get(i);
                if (menus_data._name.equals("Favourites")) {
                    downloadedFavItems = dataAccess.get_downloadedFavItems_lib();
                    FAVOURITE_MENU_ID = menus_data._id;
                    if (loggedInUser._showwatched == 1) {
                        if (downloadedFavItems.size()>0){
                            if (FIRST_MENU_ID==0){
                                FIRST_MENU_ID = menus_data._id;
                            }
                            add_library_main_menubar(menus_data._id, getResources().getString(R.string.Favourites), downloadedFavItems.size());
                                no_content_text.setVisibility(View.GONE);
                        }else {
                            no_content_text.setVisibility(View.VISIBLE);
                        }
                    }else {
                        int favcount = getFavouriteItemsCount(downloadedFavItems);
                        if (favcount>0){
                            if (FIRST_MENU_ID==0){
                                FIRST_MENU_ID = menus_data._id;
                            }
                            add_library_main_menubar(menus_data._id, getResources().getString(R.string.Favourites), favcount);
                            no_content_text.setVisibility(View.GONE);
                        }else {
                            no_content_text.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            ACTIVE_MENU_ID = FIRST_MENU_ID;
            open_active_mainmenu(0);
        }
    }
    public int getHomeworksCount(List<Object> downloadedHwItems){
        int count = 0;
        for (int j = 0; j < downloadedHwItems.size(); j++){
            if (downloadedHwItems.get(j) instanceof Seminars){
                Seminars items = (Seminars)downloadedHwItems.get(j);
                int percentage = (int) dataAccess.seminarWatchedPercentage(items);
                if (percentage<98){
                    count = count+1;
                }else if (percentage>=98){
                    int showwatched = loggedInUser._showwatched;
                }
            }
            else if (downloadedHwItems.get(j) instanceof Videohomeworks){
                Videohomeworks items = (Videohomeworks)downloadedHwItems.get(j);
                int percentage = (int) dataAccess.seminarWatchedPercentage(items);
                if (percentage<98){
                    count = count+1;
                }else if (percentage>=98){
                    int showwatched = loggedInUser._showwatched;
                }
            }
            else if (downloadedHwItems.get(j) instanceof Otherhomeworks){
                Otherhomeworks items = (Otherhomeworks)downloadedHwItems.get(j);
                int percentage = (int) dataAccess.seminarWatchedPercentage(items);
                if (percentage<98){
                    count = count+1;
                }
            }
            else if (downloadedHwItems.get(j) instanceof Pdfhomeworks){
                Pdfhomeworks items = (Pdfhomeworks)downloadedHwItems.get(j);
                count = count+1;
            }
        }
        return count;
    }
    public int getFavouriteItemsCount(List<FavouriteItems> downloadedFavItems){
        int count = 0;
        for (int j = 0; j<downloadedFavItems.size(); j++){
            FavouriteItems items = downloadedFavItems.get(j);
            if (items.menu_type == Constants.BF_SEMINARS_MENU_TYPE ||
                    items.menu_type==Constants.BF_VIDEOMESSAGES_MENU_TYPE){
                int percentage = 0;
                try{
                    // videolength is "minutes:seconds"
                    percentage = (items.watchedSec*100)/((Integer.valueOf(items.videolength.split(":")[0]))*60+
                            Integer.valueOf(items.videolength.split(":")[1]));
                    Log.d("VideoPercentProg",items.watchedSec+", "+ Integer.valueOf(items.videolength.split(":")[0])*60+", "+Integer.valueOf(items.videolength.split(":")[1]));
                }catch (Exception e){

                }
                if (percentage<98){
                    count = count+1;
                }else if (percentage>=98){
                    if (loggedInUser._showwatched == 1){
                        count = count+1;
                    }
                }
            }else{
                count = count+1;
            }
        }
        return count;
    }
}
