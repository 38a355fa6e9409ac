package com.nm.beautyforce;

import android.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import java.util.List;

public class LibraryFragment extends Fragment{
    int ACTIVE_SUBSUBMENU_ID = 0;
    List_Library_data newlibraryData;
    LinearLayout subsubmenu_container;
    DataAccess dataAccess;
    User loggedInUser;
    LayoutInflater inflaterData;

    int SCREEN_WIDTH;
    int COL_ONE_HEIGHT;
    int COL_TWO_HEIGHT;

    public void add_sub_sub_menu_content_two(){
        int sub_sub_menu_id=ACTIVE_SUBSUBMENU_ID;
        Log.d("Trace", "sub_sub_menu_id:" + sub_sub_menu_id);
        newlibraryData=dataAccess.get_library_data();
        if(newlibraryData.menus_data!=null){
            int submenu_id = Integer.parseInt(String.valueOf(sub_sub_menu_id) + Constants.SUB_SUB_MENU_ID_SUFFIX); //add suffixed sub_sub_menu_id
            LinearLayout content_container = (LinearLayout) subsubmenu_container.findViewById(submenu_id);
            content_container.removeAllViews(); //refresh the layout
            content_container.requestLayout();
            for(int i=0; i<newlibraryData.menus_data.size(); i++){
                Menus_data m = newlibraryData.menus_data.get(i);
                Log.d("Trace", "menu_object m:" + m._id + " = " + m._name);
                if(m._id==sub_sub_menu_id && m._menu_type.equals("sub_sub_menu")){
                    Log.d("Trace", "menus_matched" + m._id + " = " + m._name);
                    List<Object> alldataList = newlibraryData.alldataList;
                    LinearLayout library_content_area = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_two, null);
                    final LinearLayout library_content_col_one = (LinearLayout) library_content_area.findViewById(R.id.library_content_col_one);
                    final LinearLayout library_content_col_two = (LinearLayout) library_content_area.findViewById(R.id.library_content_col_two);
                    final LinearLayout library_content_col_temp = (LinearLayout) library_content_area.findViewById(R.id.library_content_col_temp);

                    try {
                        library_content_col_one.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                        library_content_col_one.requestLayout();
                        library_content_col_two.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                        library_content_col_two.requestLayout();
                        library_content_col_temp.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                        library_content_col_temp.requestLayout();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    COL_ONE_HEIGHT=0;
                    COL_TWO_HEIGHT=0;

                    for(int k=0; k<alldataList.size(); k++){
                        if(alldataList.get(k) instanceof Seminars){
                            final Seminars seminar_obj = (Seminars) alldataList.get(k);
                            if(seminar_obj.subsubmenu_id==sub_sub_menu_id){

                                int watched_percentage = (int) dataAccess.seminarWatchedPercentage(seminar_obj);
                                if(watched_percentage<98 || loggedInUser._showwatched!=0) {
                                    final LinearLayout item = get_seminar_item_view(sub_sub_menu_id,seminar_obj,watched_percentage);
                                    {
                                        library_content_col_temp.addView(item);
                                        library_content_col_temp.requestLayout();
                                        item.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d("height_of_column", seminar_obj._id + " = " + item.getHeight()+"x"+item.getWidth());

                                                int item_height = item.getHeight();

                                                library_content_col_temp.removeAllViews();
                                                library_content_col_temp.requestLayout();

                                                Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
                                                if (COL_TWO_HEIGHT < COL_ONE_HEIGHT) {
                                                    library_content_col_two.addView(item);
                                                    library_content_col_two.requestLayout();
                                                    COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
                                                } else {
                                                    library_content_col_one.addView(item);
                                                    library_content_col_one.requestLayout();
                                                    COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }else if(alldataList.get(k) instanceof Otherhomeworks) {
                            final Otherhomeworks otherhomeworks_obj = (Otherhomeworks) alldataList.get(k);
                            int watched_percentage = (int) dataAccess.seminarWatchedPercentage(otherhomeworks_obj);
                            if(watched_percentage<98 || loggedInUser._showwatched!=0){
                                final LinearLayout item = get_otherhomework_item_view(sub_sub_menu_id,otherhomeworks_obj);
                                {
                                    library_content_col_temp.addView(item);
                                    library_content_col_temp.requestLayout();
                                    item.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("height_of_column", otherhomeworks_obj._id + " = " + item.getHeight()+"x"+item.getWidth());

                                            int item_height = item.getHeight();

                                            library_content_col_temp.removeAllViews();
                                            library_content_col_temp.requestLayout();

                                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
                                            if (COL_TWO_HEIGHT < COL_ONE_HEIGHT) {
                                                library_content_col_two.addView(item);
                                                library_content_col_two.requestLayout();
                                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
                                            }
                                            else {
                                                library_content_col_one.addView(item);
                                                library_content_col_one.requestLayout();
                                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
                                            }
                                        }
                                    });
                                }
                            }
                        }else if(alldataList.get(k) instanceof VideoMessageComm){
                            final VideoMessageComm videomessages_obj = (VideoMessageComm) alldataList.get(k);
                            if(videomessages_obj.subsubmenu_id==sub_sub_menu_id){

                                int watched_percentage = 0;
                                if(videomessages_obj.watched_seconds>0){
                                    watched_percentage = (int) dataAccess.videomessageWatchedPercentage(videomessages_obj);
                                }
                                if(watched_percentage<98 || loggedInUser._showwatched!=0) {
                                    final LinearLayout item = get_videomessages_item_view(sub_sub_menu_id,videomessages_obj,watched_percentage);
                                    {
                                        library_content_col_temp.addView(item);
                                        library_content_col_temp.requestLayout();
                                        item.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d("height_of_column", videomessages_obj._id + " = " + item.getHeight()+"x"+item.getWidth());

                                                int item_height = item.getHeight();

                                                library_content_col_temp.removeAllViews();
                                                library_content_col_temp.requestLayout();

                                                Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
                                                if (COL_TWO_HEIGHT < COL_ONE_HEIGHT) {
                                                    library_content_col_two.addView(item);
                                                    library_content_col_two.requestLayout();
                                                    COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
                                                }
                                                else {
                                                    library_content_col_one.addView(item);
                                                    library_content_col_one.requestLayout();
                                                    COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }else if(alldataList.get(k) instanceof DocumentsComm){
                            final DocumentsComm documents_obj = (DocumentsComm) alldataList.get(k);
                            if(documents_obj.subsubmenu_id==sub_sub_menu_id){
                                final LinearLayout item = get_document_item_view(sub_sub_menu_id,documents_obj);
                                {
                                    library_content_col_temp.addView(item);
                                    library_content_col_temp.requestLayout();
                                    item.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("height_of_column", documents_obj._id + " = " + item.getHeight()+"x"+item.getWidth());

                                            int item_height = item.getHeight();

                                            library_content_col_temp.removeAllViews();
                                            library_content_col_temp.requestLayout();

                                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
                                            if (COL_TWO_HEIGHT < COL_ONE_HEIGHT) {
                                                library_content_col_two.addView(item);
                                                library_content_col_two.requestLayout();
                                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
                                            }
                                            else {
                                                library_content_col_one.addView(item);
                                                library_content_col_one.requestLayout();
                                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
                                            }
                                        }
                                    });
                                }
                            }
                        }else if(alldataList.get(k) instanceof VideoLinkComm){
                            final VideoLinkComm videolinks_obj = (VideoLinkComm) alldataList.get(k);
                            if(videolinks_obj.subsubmenu_id==sub_sub_menu_id){
                                final LinearLayout item = get_videolinks_item_view(sub_sub_menu_id,videolinks_obj);
                                {
                                    library_content_col_temp.addView(item);
                                    library_content_col_temp.requestLayout();
                                    item.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("height_of_column", videolinks_obj._id + " = " + item.getHeight()+"x"+item.getWidth());

                                            int item_height = item.getHeight();

                                            library_content_col_temp.removeAllViews();
                                            library_content_col_temp.requestLayout();

                                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
                                            if (COL_TWO_HEIGHT < COL_ONE_HEIGHT) {
                                                library_content_col_two.addView(item);
                                                library_content_col_two.requestLayout();
                                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
                                            }
                                            else {
                                                library_content_col_one.addView(item);
                                                library_content_col_one.requestLayout();
                                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
                                            }
                                        }
                                    });
                                }
                            }
                        }else if(alldataList.get(k) instanceof News){
                            final News news_obj = (News) alldataList.get(k);
                            if(news_obj._subsubmenu_id==sub_sub_menu_id){
                                final LinearLayout item = get_news_item_view(sub_sub_menu_id,news_obj);
                                {
                                    library_content_col_temp.addView(item);
                                    library_content_col_temp.requestLayout();
                                    item.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("height_of_column", news_obj._id+ " = " + item.getHeight()+"x"+item.getWidth());

                                            int item_height = item.getHeight();

                                            library_content_col_temp.removeAllViews();
                                            library_content_col_temp.requestLayout();

                                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
                                            if (COL_TWO_HEIGHT < COL_ONE_HEIGHT) {
                                                library_content_col_two.addView(item);
                                                library_content_col_two.requestLayout();
                                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
                                            }
                                            else {
                                                library_content_col_one.addView(item);
                                                library_content_col_one.requestLayout();
                                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                    Log.d("created", "library_menu_content_" + sub_sub_menu_id);
                    content_container.addView(library_content_area);
                }
            }
            content_container.requestLayout();
        }
    }

}
