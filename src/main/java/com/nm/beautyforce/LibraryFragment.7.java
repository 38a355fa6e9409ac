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


    Handler handler = new Handler();
    DataAccess dataAccess;
    List_Library_data newlibraryData;

    LinearLayout library_container;
    LinearLayout submenu_container, subsubmenu_container, submenu_breadcrumb_container, search_result_container;
    ScrollView library_scrollview;
    LayoutInflater inflaterData;

    View rootView;
    BeautyTheme beautyThemeData;
    RelativeLayout breadcrumb_menu_bar;
    TextView breadcrumb_menu_name_text, breadcrumb_menu_number_text;
    ImageView breadcrumb_back_button_image;
    User loggedInUser;

    int TOTAL_COL = 1;
    int ACTIVE_MENU_ID = 0; // MAIN MENU
    int ACTIVE_SUBMENU_ID = 0;// SUB MENU
    int ACTIVE_SUBSUBMENU_ID = 0;// SUB SUBMENU
    int CURRENT_SCROLL_POSITION;


    public void add_library_sub_menubar(final int menu_id, final String menu_name, int item_count) {

        breadcrumb_back_button_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.sub_menus_submenu_arrow), PorterDuff.Mode.SRC_ATOP));

        final RelativeLayout menu_bar_back_navigation = (RelativeLayout) rootView.findViewById(R.id.menu_bar_back_navigation);
        menu_bar_back_navigation.setBackgroundColor(Color.parseColor(beautyThemeData.sub_menus_submenu_arrow_background));

        menu_bar_back_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSwipeViewStartOffset(115);
                Log.d("menu_back_navigation", "add_library_sub_menubar1" + submenu_container.getVisibility());
                submenu_container.removeAllViews();
                submenu_container.requestLayout();
                submenu_container.setVisibility(View.GONE);
                Log.d("menu_back_navigation", "add_library_sub_menubar2" + submenu_container.getVisibility());
                submenu_breadcrumb_container.setVisibility(View.GONE);
                subsubmenu_container.setVisibility(View.GONE);
                search_result_container.setVisibility(View.GONE);

                library_container.startAnimation(Utils.getInstance().getAnimLibPageIn());
                library_container.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Log.d("menu_back_navigation", "add_library_sub_menubar3 " + submenu_container.getVisibility());
                        library_container.setVisibility(View.VISIBLE);
                        Refresh_main_menus(0);
                        Log.d("menu_back_navigation", "add_library_sub_menubar4 " + submenu_container.getVisibility());
                        library_container.clearAnimation();
                    }
                }, 300);

            }

        });


        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd.setColors(new int[]{
                Color.parseColor(beautyThemeData.sub_menus_submenu_background),
                Color.parseColor(beautyThemeData.sub_menus_submenu_background),
                Color.parseColor(beautyThemeData.sub_menus_submenu_background)});
        breadcrumb_menu_bar.setBackground(gd);


        breadcrumb_menu_name_text.setTextColor(Color.parseColor(beautyThemeData.sub_menus_submenu_text));
        breadcrumb_menu_name_text.setText(menu_name);

        GradientDrawable myGradientDrawable = new GradientDrawable();
        myGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        myGradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        myGradientDrawable.setColor(Color.parseColor(beautyThemeData.sub_menus_submenu_number_background));
        myGradientDrawable.setCornerRadius(Utils.getInstance().dpToPx(getActivity(), 10));
        myGradientDrawable.setStroke(2, Color.parseColor(beautyThemeData.sub_menus_submenu_number_border));
        breadcrumb_menu_number_text.setBackground(myGradientDrawable);
        breadcrumb_menu_number_text.setTextColor(Color.parseColor(beautyThemeData.sub_menus_submenu_number_text));
        breadcrumb_menu_number_text.setText(String.valueOf(item_count));


        try {

            LinearLayout sub_menu_bar = (LinearLayout) inflaterData.inflate(R.layout.library_menu_item_row, null);
            sub_menu_bar.setId(Integer.parseInt(String.valueOf(menu_id) + Constants.SUB_MENU_ID_SUFFIX));
            sub_menu_bar.setVisibility(View.GONE);
            submenu_container.addView(sub_menu_bar);
            submenu_container.requestLayout();

            Log.d("library_sub_menubar", "item container created for " + menu_id);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void open_active_submenu(int page_type) {

        final int sub_menu_id = ACTIVE_SUBMENU_ID;

        Log.d("open_active_mainmenu", "menu_id" + sub_menu_id);
        if (newlibraryData.menus_data != null) {
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                final Menus_data menu_object = newlibraryData.menus_data.get(i);

                if(menu_object._id==sub_menu_id && menu_object._menu_type.equals("sub_menu")){

                    try {
                        //check whether sub menu is open
                        Log.d("SUB_MENU_CONTAINER", "" + menu_object._name);
                        int CONT_ID = Integer.parseInt(String.valueOf(sub_menu_id) + Constants.SUB_MENU_ID_SUFFIX);
                        final LinearLayout SUB_MENU_CONTAINER = (LinearLayout) submenu_container.findViewById(CONT_ID);


                        if (SUB_MENU_CONTAINER.getVisibility() == View.VISIBLE) {
                            Log.d("open_active_mainmenu","View.GONE 1");
                            SUB_MENU_CONTAINER.removeAllViews();
                            SUB_MENU_CONTAINER.requestLayout();
                            SUB_MENU_CONTAINER.setVisibility(View.GONE);
                        } else {




                            SUB_MENU_CONTAINER.setVisibility(View.VISIBLE);

                            Log.d("open_active_mainmenu","View.VISIBLE");

                            if(TOTAL_COL ==1) {
                                add_sub_menu_content_one();
                            } else if(TOTAL_COL ==2) {
                                add_sub_menu_content_two();
                            } else if(TOTAL_COL ==3) {
                                Log.d("open_active_mainmenu","TOTAL_COL==3");
                                add_sub_menu_content_three();
                            }


                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    Log.d("open_active_mainmenu", "other_row:" + menu_object._id);
                }

            }
        }

        if (page_type == 1) {
            Log.d("CURRENT_SCROLL_POSITION", "SUB SUBMENU PAGE" + CURRENT_SCROLL_POSITION);
            library_scrollview.smoothScrollTo(0, CURRENT_SCROLL_POSITION);
        } else {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {

                        int CONT_ID = Integer.parseInt(String.valueOf(sub_menu_id) + Constants.SUB_MENU_ID_SUFFIX);
                        LinearLayout SUB_MENU_CONTAINER = (LinearLayout) submenu_container.findViewById(CONT_ID);
                        if (SUB_MENU_CONTAINER != null) {
                            Log.d("menu_getTop", ", " + SUB_MENU_CONTAINER.getTop());
                            library_scrollview.smoothScrollTo(0, (SUB_MENU_CONTAINER.getTop() - 200));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 1000);
        }
    }


    public void load_submenu_page(int page_type) {

        newlibraryData = dataAccess.get_library_data();

        if (newlibraryData.menus_data != null && !newlibraryData.menus_data.isEmpty()) { //if there are menu

            submenu_container.removeAllViews();
            submenu_container.requestLayout();

            int first_submenu_id = 0;
            boolean this_main_menu_has_submenu = false;
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                final Menus_data menu_object = newlibraryData.menus_data.get(i);

                if (menu_object._menu_type.equals("sub_menu") && menu_object._main_menu_id == ACTIVE_MENU_ID && menu_object._id == ACTIVE_SUBMENU_ID) {

                    //check how many item in sub menu
                    int TOTAL_ITEM_SUB_MENU = menu_object._item_count;

                    if (first_submenu_id == 0) {
                        first_submenu_id = menu_object._id;
                    }

                    add_library_sub_menubar(menu_object._id, menu_object._name, TOTAL_ITEM_SUB_MENU);
                    this_main_menu_has_submenu = true;

                }
            }

            //make submenu open
            if (ACTIVE_SUBMENU_ID == 0) {
                ACTIVE_SUBMENU_ID = first_submenu_id;
            }

            if (ACTIVE_SUBMENU_ID > 0) {
                if (this_main_menu_has_submenu) {

                    open_active_submenu(page_type);

                } else {
                    Log.d("load_submenu_page", "load_submenu_page: no sub menu found");
                    setSwipeViewStartOffset(115);
                    submenu_container.removeAllViews();
                    submenu_container.requestLayout();
                    submenu_container.setVisibility(View.GONE);
                    submenu_breadcrumb_container.setVisibility(View.GONE);
                    subsubmenu_container.setVisibility(View.GONE);
                    search_result_container.setVisibility(View.GONE);

                    library_container.startAnimation(Utils.getInstance().getAnimLibPageIn());
                    library_container.setVisibility(View.VISIBLE);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            library_container.setVisibility(View.VISIBLE);
                            Refresh_main_menus(0);
                            library_container.clearAnimation();
                        }
                    }, 300);
                }
            }


        }

        if (page_type == 1) {
            Log.d("CURRENT_SCROLL_POSITION", "SUBMENU PAGE" + CURRENT_SCROLL_POSITION);
            library_scrollview.smoothScrollTo(0, CURRENT_SCROLL_POSITION);
        }
    }

    public void add_sub_menu_content_one() {

        final int submenu_id = ACTIVE_SUBMENU_ID;
       newlibraryData = dataAccess.get_library_data();

        if (newlibraryData.menus_data != null) {

            int CONT_ID = Integer.parseInt(String.valueOf(submenu_id) + Constants.SUB_MENU_ID_SUFFIX);
            LinearLayout SUB_MENU_CONTAINER = (LinearLayout) submenu_container.findViewById(CONT_ID);

            SUB_MENU_CONTAINER.removeAllViews();
            SUB_MENU_CONTAINER.requestLayout();

            //SUB SUB MENU
            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                final Menus_data menu_object = newlibraryData.menus_data.get(i);

                if(menu_object._menu_type.equals("sub_sub_menu") && menu_object._main_menu_id == submenu_id) {

                    //check how many item in sub menu
                    int TOTAL_ITEM_SUB_SUB_MENU = menu_object._item_count;
                    Log.d("SUB_SUB_MENUS", menu_object._name +", "+TOTAL_ITEM_SUB_SUB_MENU);

                    final LinearLayout sub_sub_menu_bar = get_sub_menubar(menu_object._name, TOTAL_ITEM_SUB_SUB_MENU);

                    if(has_new_item(menu_object._id)){
                        sub_sub_menu_bar.findViewById(R.id.newMenuTagHolder).setVisibility(View.VISIBLE);
                        TextView newMenuTagText = (TextView) sub_sub_menu_bar.findViewById(R.id.newMenuTag);
                        newMenuTagText.setTypeface(Beautyforce.FONT_NORMAL);
                    }

                    sub_sub_menu_bar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ACTIVE_SUBSUBMENU_ID = menu_object._id;
                            library_container.setVisibility(View.GONE);
                            submenu_container.startAnimation(Utils.getInstance().getAnimLibPageOut());
                            search_result_container.setVisibility(View.GONE);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    submenu_breadcrumb_container.setVisibility(View.VISIBLE);
                                    submenu_container.setVisibility(View.GONE);
                                    submenu_container.clearAnimation();

                                    subsubmenu_container.setVisibility(View.VISIBLE);
                                    align_breadcrumb_bar();
                                    load_subsubmenu_page(0);
                                }
                            }, 300);

                        }
                    });

                    SUB_MENU_CONTAINER.addView(sub_sub_menu_bar);

                }
            }


            for (int i = 0; i < newlibraryData.menus_data.size(); i++) {
                final Menus_data menu_object = newlibraryData.menus_data.get(i);
                if (menu_object._id == submenu_id && menu_object._menu_type.equals("sub_menu")) {

                    List<Object> alldataList = newlibraryData.alldataList;
                    final LinearLayout library_menu_content_area_one = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_one, null);
                    LinearLayout library_content_col_one = (LinearLayout) library_menu_content_area_one.findViewById(R.id.library_content_col_one);

                    for (int x = 0; x < alldataList.size(); x++) {

                        if (alldataList.get(x) instanceof Seminars) {
                            Seminars seminar_obj = (Seminars) alldataList.get(x);
                            if (seminar_obj.submenu_id == submenu_id && seminar_obj.subsubmenu_id == 0) {
                                int percentage_watched = (int) dataAccess.seminarWatchedPercentage((Seminars) seminar_obj);
                                if (percentage_watched < 98 || loggedInUser._showwatched != 0) {
                                    LinearLayout item_area = get_seminar_item_view(submenu_id, (Seminars) alldataList.get(x), percentage_watched);
                                    library_content_col_one.addView(item_area);
                                    library_content_col_one.requestLayout();
                                }
                            }
                        } else if (alldataList.get(x) instanceof Otherhomeworks) {
                            LinearLayout item_area = get_otherhomework_item_view(submenu_id, (Otherhomeworks) alldataList.get(x));
                            library_content_col_one.addView(item_area);
                            library_content_col_one.requestLayout();
                        } else if (alldataList.get(x) instanceof VideoMessageComm) {

                            int percentage_watched = 0;

                            VideoMessageComm videomessage_obj = (VideoMessageComm) alldataList.get(x);

                            if (videomessage_obj.submenu_id == submenu_id && videomessage_obj.subsubmenu_id == 0) {
                                if (videomessage_obj.watched_seconds > 0) {
                                    percentage_watched = (int) dataAccess.videomessageWatchedPercentage((VideoMessageComm) videomessage_obj);
                                }
                                if (percentage_watched < 98 || loggedInUser._showwatched != 0) {
                                    LinearLayout item_area = get_videomessages_item_view(submenu_id, (VideoMessageComm) alldataList.get(x), percentage_watched);

                                    library_content_col_one.addView(item_area);
                                    library_content_col_one.requestLayout();
                                }
                            }
                        } else if (alldataList.get(x) instanceof DocumentsComm) {
                            DocumentsComm doc_obj = (DocumentsComm) alldataList.get(x);
                            if (doc_obj.submenu_id == submenu_id && doc_obj.subsubmenu_id == 0) {
                                LinearLayout item_area = get_document_item_view(submenu_id, (DocumentsComm) alldataList.get(x));
                                library_content_col_one.addView(item_area);
                                library_content_col_one.requestLayout();
                            }
                        } else if (alldataList.get(x) instanceof VideoLinkComm) {
                            VideoLinkComm videolinks_obj = (VideoLinkComm) alldataList.get(x);
                            if (videolinks_obj.submenu_id == submenu_id && videolinks_obj.subsubmenu_id == 0) {
                                LinearLayout item_area = get_videolinks_item_view(submenu_id, (VideoLinkComm) alldataList.get(x));
                                library_content_col_one.addView(item_area);
                                library_content_col_one.requestLayout();
                            }
                        } else if (alldataList.get(x) instanceof News) {
                            News news_obj = (News) alldataList.get(x);
                            if (news_obj._submenu_id == submenu_id && news_obj._subsubmenu_id == 0) {
                                LinearLayout item_area = get_news_item_view(submenu_id, (News) alldataList.get(x));
                                library_content_col_one.addView(item_area);
                                library_content_col_one.requestLayout();
                            }
                        }

                    }

                    Log.d("created", "library_menu_content_" + submenu_id);
                    SUB_MENU_CONTAINER.addView(library_menu_content_area_one);
                }
            }

            SUB_MENU_CONTAINER.requestLayout();

        }

    }

}
