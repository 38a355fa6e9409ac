package com.nm.beautyforce;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.List;

public class LibraryFragment extends Fragment {

    int ACTIVE_SUBMENU_ID = 0;
    int ACTIVE_SUBSUBMENU_ID = 0;

    BeautyTheme beautyThemeData;
    DataAccess dataAccess;

    View rootView;
    LayoutInflater inflaterData;
    User loggedInUser;

    Handler handler = new Handler();
    List_Library_data newlibraryData;

    RelativeLayout breadcrumb_menu_bar;
    TextView breadcrumb_menu_name_text,breadcrumb_menu_number_text;
    ImageView breadcrumb_back_button_image;
    LinearLayout submenu_breadcrumb_container,submenu_container,subsubmenu_container,library_container,search_result_container;
    ScrollView library_scrollview;
    int TOTAL_COL=1,CURRENT_SCROLL_POSITION;


    public int get_subsubmenus_count(int main_menu_id){
        int subsub_menu_id = 0;
        for (int j = 0; j < newlibraryData.menus_data.size(); j++) {
            Menus_data row = newlibraryData.menus_data.get(j);
            if (row._menu_type.equals("sub_sub_menu")){

                if (row._main_menu_id == main_menu_id){
                    subsub_menu_id = row._item_count;
                }
            }
        }
        return subsub_menu_id;
    }

    public void load_subsubmenu_page(int scrollfinal) {
        int first_sub_menu_id=0;
        newlibraryData = dataAccess.get_library_data();
        if (newlibraryData.menus_data!=null && !newlibraryData.menus_data.isEmpty()) {
            subsubmenu_container.removeAllViews();
            subsubmenu_container.requestLayout();
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data row = newlibraryData.menus_data.get(i);
                if (row._menu_type.equals("sub_sub_menu")) {
                    if (row._main_menu_id == ACTIVE_SUBMENU_ID && row._id == ACTIVE_SUBSUBMENU_ID) {
                        int item_count = row._item_count;
                        if (first_sub_menu_id==0){
                            first_sub_menu_id=row._id;
                        }

                        add_library_sub_sub_menubar(row._id,row._name, item_count);

                    }
                }
            }
            if (ACTIVE_SUBSUBMENU_ID == 0) {
                ACTIVE_SUBSUBMENU_ID = first_sub_menu_id;
            }
            open_active_subsubmenu(scrollfinal);
        }
        if (scrollfinal==1){
            Log.d("CURRENT_SCROLL_POSITION","SUB SUBMENU PAGE"+CURRENT_SCROLL_POSITION);
            library_scrollview.smoothScrollTo(0, CURRENT_SCROLL_POSITION);
        }
    }

    public void add_library_sub_sub_menubar(final int menu_id, String menu_name, int item_count) {

        breadcrumb_back_button_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.sub_menus_submenu_arrow), PorterDuff.Mode.SRC_ATOP));
        RelativeLayout breadcrumb_menu_back_navigation = (RelativeLayout) rootView.findViewById(R.id.menu_bar_back_navigation);
        breadcrumb_menu_back_navigation.setBackgroundColor(Color.parseColor(beautyThemeData.sub_menus_submenu_arrow_background));
        breadcrumb_menu_back_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSwipeViewStartOffset(115);
                Log.d("menu_back_navigation","add_library_sub_sub_menubar");
                library_container.setVisibility(View.GONE);
                subsubmenu_container.removeAllViews();
                subsubmenu_container.requestLayout();
                subsubmenu_container.setVisibility(View.GONE);
                search_result_container.setVisibility(View.GONE);
                submenu_container.startAnimation(Utils.getInstance().getAnimLibPageIn());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        submenu_breadcrumb_container.setVisibility(View.VISIBLE);
                        submenu_container.setVisibility(View.VISIBLE);
                        submenu_container.clearAnimation();
                        align_breadcrumb_bar();
                        load_submenu_page(0);
                    }
                }, 300L);
            }
        });
        GradientDrawable gd2 = new GradientDrawable();
        gd2.setShape(GradientDrawable.RECTANGLE);
        gd2.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd2.setColors(new int[]{Color.parseColor(beautyThemeData.sub_menus_submenu_background), Color.parseColor(beautyThemeData.sub_menus_submenu_background), Color.parseColor(beautyThemeData.sub_menus_submenu_background)});
        breadcrumb_menu_bar.setBackground(gd2);

        breadcrumb_menu_name_text.setTextColor(Color.parseColor(beautyThemeData.sub_menus_submenu_text));
        breadcrumb_menu_name_text.setText(menu_name);

        GradientDrawable gd1 = new GradientDrawable();
        gd1.setShape(GradientDrawable.RECTANGLE);
        gd1.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd1.setColor(Color.parseColor(beautyThemeData.sub_menus_submenu_number_background));
        gd1.setCornerRadius(Utils.getInstance().dpToPx(getActivity(), 10));
        gd1.setStroke(2, Color.parseColor(beautyThemeData.sub_menus_submenu_number_border));
        breadcrumb_menu_number_text.setBackground(gd1);
        breadcrumb_menu_number_text.setTextColor(Color.parseColor(beautyThemeData.sub_menus_submenu_number_text));
        breadcrumb_menu_number_text.setText(String.valueOf(item_count));


        try {
            LinearLayout menu_item_row = (LinearLayout) inflaterData.inflate(R.layout.library_menu_item_row, null);
            menu_item_row.setId(Integer.parseInt(String.valueOf(menu_id) + Constants.SUB_SUB_MENU_ID_SUFFIX));
            menu_item_row.setVisibility(View.GONE);
            subsubmenu_container.addView(menu_item_row);
            subsubmenu_container.requestLayout();
            Log.d("library_sub_sub_menubar","item container created for "+menu_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void open_active_subsubmenu(int scrollfinal) {

        final int sub_sub_menu_id = ACTIVE_SUBSUBMENU_ID;
        Log.d("open_active_subsubmenu","menu_id"+sub_sub_menu_id);
        if (newlibraryData.menus_data != null) {
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data row = newlibraryData.menus_data.get(i);
                    if (row._id == sub_sub_menu_id && row._menu_type.equals("sub_sub_menu") ) {
                    try {
                        Log.d("SUB_SUB_MENU_CONTAINER", "" + row._name);
                        int id = Integer.parseInt(String.valueOf(sub_sub_menu_id) + Constants.SUB_SUB_MENU_ID_SUFFIX);
                        final LinearLayout sub_sub_menu_container = (LinearLayout) subsubmenu_container.findViewById(id);
                        if (sub_sub_menu_container.getVisibility() == View.VISIBLE) {
                            Log.d("open_active_subsubmenu", "View.GONE 1");
                            sub_sub_menu_container.removeAllViews();
                            sub_sub_menu_container.requestLayout();
                            sub_sub_menu_container.setVisibility(View.GONE);

                        } else {
                            sub_sub_menu_container.setVisibility(View.VISIBLE);
                            Log.d("open_active_subsubmenu", "View.VISIBLE");
                            if (TOTAL_COL == 1) {
                                Log.d("open_active_subsubmenu","TOTAL_COL==1");
                                add_sub_sub_menu_content_one();
                            } else if (TOTAL_COL == 2) {
                                Log.d("open_active_subsubmenu","TOTAL_COL==2");
                                add_sub_sub_menu_content_two();
                            } else if (TOTAL_COL == 3) {
                                Log.d("open_active_subsubmenu","TOTAL_COL==3");
                                add_sub_sub_menu_content_three();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("open_active_subsubmenu", "other_row:" + row._id);
                }
            }
        }
        if (scrollfinal==1){
            Log.d("CURRENT_SCROLL_POSITION","SUB SUBMENU PAGE"+CURRENT_SCROLL_POSITION);
            library_scrollview.smoothScrollTo(0, CURRENT_SCROLL_POSITION);
        }else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        int id = Integer.parseInt(String.valueOf(sub_sub_menu_id) + Constants.SUB_SUB_MENU_ID_SUFFIX);
                        LinearLayout location = (LinearLayout) subsubmenu_container.findViewById(id);
                        Log.d("menu_getTop", ", " + location.getTop());
                        library_scrollview.smoothScrollTo(0, location.getTop() - 200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 1000);
        }
    }

    public void add_sub_sub_menu_content_one() {
        final int sub_sub_menu_id = ACTIVE_SUBSUBMENU_ID;
        newlibraryData = dataAccess.get_library_data();
        if (newlibraryData.menus_data != null) {
            int id = Integer.parseInt(String.valueOf(sub_sub_menu_id) + Constants.SUB_SUB_MENU_ID_SUFFIX);
            LinearLayout sub_sub_menu_container = (LinearLayout) subsubmenu_container.findViewById(id);

            sub_sub_menu_container.removeAllViews();
            sub_sub_menu_container.requestLayout();


            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                Menus_data row = newlibraryData.menus_data.get(i);
                if (row._id == sub_sub_menu_id && row._menu_type.equals("sub_sub_menu") ) {
                    List<Object> alldataList = newlibraryData.alldataList;
                    LinearLayout content_area_one = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_one, null);
                    LinearLayout content_col_one = (LinearLayout) content_area_one.findViewById(R.id.library_content_col_one);
                    for (int j = 0; j < alldataList.size(); j++) {
                        if (alldataList.get(j) instanceof Seminars) {
                            Seminars seminar = (Seminars) alldataList.get(j);
                            if (seminar.subsubmenu_id == sub_sub_menu_id) {
                                int views_percent = (int) dataAccess.seminarWatchedPercentage(seminar);
                                if(views_percent < 98 || loggedInUser._showwatched != 0 )
                                content_col_one.addView(get_seminar_item_view(sub_sub_menu_id, seminar,views_percent));
                                content_col_one.requestLayout();

                            }
                        }
                        else if (alldataList.get(j) instanceof Otherhomeworks) {
                             Otherhomeworks otherhomeworks = (Otherhomeworks) alldataList.get(j);
                            int views_percent = (int) dataAccess.seminarWatchedPercentage(otherhomeworks);
                            if(views_percent < 98 || loggedInUser._showwatched != 0 )
                             content_col_one.addView(get_otherhomework_item_view(sub_sub_menu_id, otherhomeworks));
                             content_col_one.requestLayout();

                        }
                        else if (alldataList.get(j) instanceof VideoMessageComm) {
                            VideoMessageComm video_message = (VideoMessageComm) alldataList.get(j);
                            if (video_message.subsubmenu_id == sub_sub_menu_id) {
                                int views_percent=0;
                                if (video_message.watched_seconds > 0) {
                                     views_percent = (int) dataAccess.videomessageWatchedPercentage(video_message);
                                }
                                if(views_percent < 98 || loggedInUser._showwatched != 0 )
                                    content_col_one.addView(get_videomessages_item_view(sub_sub_menu_id, video_message,views_percent));
                                content_col_one.requestLayout();
                            }
                        }
                        else if (alldataList.get(j) instanceof DocumentsComm) {
                            DocumentsComm document = (DocumentsComm) alldataList.get(j);
                            if (document.subsubmenu_id == sub_sub_menu_id) {
                                content_col_one.addView(get_document_item_view(sub_sub_menu_id, document));
                                content_col_one.requestLayout();
                            }
                        }
                        else if (alldataList.get(j) instanceof VideoLinkComm) {
                            VideoLinkComm videoLink = (VideoLinkComm) alldataList.get(j);
                            if (videoLink.subsubmenu_id == sub_sub_menu_id) {
                                content_col_one.addView(get_videolinks_item_view(sub_sub_menu_id, videoLink));
                                content_col_one.requestLayout();
                            }
                        }
                        else if (alldataList.get(j) instanceof News) {
                            News news = (News) alldataList.get(j);
                            if (news._subsubmenu_id == sub_sub_menu_id) {
                                content_col_one.addView(get_news_item_view(sub_sub_menu_id, news));
                                content_col_one.requestLayout();
                            }
                        }

                    }

                    Log.d("created", "library_menu_content_" + sub_sub_menu_id);
                    sub_sub_menu_container.addView(content_area_one);

                }
            }
            sub_sub_menu_container.requestLayout();


        }
    }
}
