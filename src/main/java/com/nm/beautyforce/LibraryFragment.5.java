package com.nm.beautyforce;

import android.app.Fragment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.List;

public class LibraryFragment extends Fragment{
    Handler handler = new Handler();

    int SCREEN_WIDTH,COL_ONE_HEIGHT,COL_TWO_HEIGHT;

    int ACTIVE_MENU_ID = 0; 
    int ACTIVE_SUBMENU_ID = 0; 
    User loggedInUser;    
    LinearLayout library_container;
    LinearLayout submenu_breadcrumb_container;
    LinearLayout submenu_container;
    LinearLayout subsubmenu_container;
    LinearLayout search_result_container;
    
    LayoutInflater inflaterData;
    DataAccess dataAccess;
    List_Library_data newlibraryData;

    public void add_main_menu_content_two(){
        int menu_id = ACTIVE_MENU_ID;     

        Log.d("main_menu_content_two", "menu_id:"+menu_id);

        newlibraryData = dataAccess.get_library_data();

        if(newlibraryData.menus_data!=null){
            int required_row_id = Integer.parseInt(menu_id+Constants.MAIN_MENU_ID_SUFFIX);    
            LinearLayout required_row = (LinearLayout)library_container.findViewById(required_row_id);            
            Log.d("required_row_id", ""+required_row.getId());
            required_row.removeAllViews();
            required_row.requestLayout();
            
            int rowno=0;

            for(int submenus_index = 0; submenus_index<newlibraryData.menus_data.size(); submenus_index++){
                final Menus_data submenu_object = newlibraryData.menus_data.get(submenus_index);
                    
                if(submenu_object._menu_type.equals("sub_menu") && submenu_object._main_menu_id==menu_id){
                    Log.d("SUB_MENUS", submenu_object._name+", "+rowno);                
                    rowno = submenu_object._item_count;
                    LinearLayout sub_menubar = get_sub_menubar(submenu_object._name, rowno);

                    if(has_new_item(submenu_object._id)==true){
                        sub_menubar.findViewById(R.id.newMenuTagHolder).setVisibility(View.VISIBLE);
                        ((TextView)sub_menubar.findViewById(R.id.newMenuTag)).setTypeface(Beautyforce.FONT_NORMAL);
                    }

                    sub_menubar.setOnClickListener(new View.OnClickListener() {                        
                        @Override
                        public void onClick(View view) {
                            ACTIVE_SUBMENU_ID = submenu_object._id;
                            setSwipeViewStartOffset(155);
                            library_container.startAnimation(Utils.getInstance().getAnimLibPageOut());

                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    library_container.setVisibility(View.GONE);
                                    library_container.clearAnimation();

                                    submenu_breadcrumb_container.setVisibility(View.VISIBLE);
                                    submenu_container.setVisibility(View.VISIBLE);
                                    subsubmenu_container.setVisibility(View.GONE);
                                    search_result_container.setVisibility(View.GONE);
                                    align_breadcrumb_bar();
                                    load_submenu_page(0);
                                }
                            }, 300);
                        }
                    });     

                    required_row.addView(sub_menubar);           
                }
            }

            for(int menus_index=0; menus_index<newlibraryData.menus_data.size(); menus_index++){
                Menus_data menu_object = newlibraryData.menus_data.get(menus_index);                

                Log.d("main_menu_content_two", "for loop :"+menu_object._name+", "+menu_object._id);

                if(menu_object._id==menu_id && menu_object._menu_type.equals("main_menu")){
                    List<Object> alldataList = newlibraryData.alldataList;                    

                    LinearLayout library_data_row =  (LinearLayout)inflaterData.inflate(R.layout.library_content_area_two, null);
              
                    LinearLayout col1 = (LinearLayout) library_data_row.findViewById(R.id.library_content_col_one);
                    LinearLayout col2 = (LinearLayout) library_data_row.findViewById(R.id.library_content_col_two);
                    final LinearLayout col3 = (LinearLayout) library_data_row.findViewById(R.id.library_content_col_temp);
                    
                    try{
                        col1.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
                        col1.requestLayout();
                        col2.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
                        col2.requestLayout();
                        col3.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
                        col3.requestLayout();
                    }catch(Exception e){
                        e.printStackTrace();
                    }               

                    COL_ONE_HEIGHT = 0;
                    COL_TWO_HEIGHT = 0;

                    boolean is_visible = true;

                    // Each item is measured in the temp column, then moved to the shorter of the two columns
                    for(int maindata_index=0; maindata_index<alldataList.size(); maindata_index++){
                        if(alldataList.get(maindata_index) instanceof Seminars){                    
                            final Seminars seminar_obj = (Seminars)alldataList.get(maindata_index);
                            int _percent_watched = (int)dataAccess.seminarWatchedPercentage(seminar_obj);
                            if(_percent_watched < 98 || loggedInUser._showwatched!=0) {
                                is_visible = true;
                            }else{
                                is_visible = false;
                            }

                            if(menu_id == seminar_obj.menu_id && seminar_obj.submenu_id == 0 && seminar_obj.subsubmenu_id == 0 && is_visible == true){
                                final LinearLayout item = get_seminar_item_view(menu_id, seminar_obj, _percent_watched);
                                col3.addView(item);
                                col3.requestLayout();
                                try{
                                    Log.d("menu_content_flow", "1");
                                    item.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("menu_content_flow", "5");
                                            Log.d("height_of_column", seminar_obj._id +" "+ seminar_obj._title+" = "+item.getHeight()+"x"+item.getWidth());
                                            final int height = item.getHeight();
                                            col3.removeAllViews();
                                            col3.requestLayout();
                                            
                                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                            Log.d("COL_HEIGHT1", height+"");
                                            if(COL_TWO_HEIGHT<COL_ONE_HEIGHT){
                                                col2.addView(item);
                                                col2.requestLayout();
                                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + height;
                                            }else{
                                                col1.addView(item);
                                                col1.requestLayout();
                                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + height;
                                            }              
                                        }              
                                    });                
                                }catch(Exception e){
                                    e.printStackTrace();
                                }                
                            }    
                        }else if(alldataList.get(maindata_index) instanceof VideoMessageComm){
                            final VideoMessageComm videomessages_obj = (VideoMessageComm)alldataList.get(maindata_index);
                            if(menu_id == videomessages_obj.menu_id && videomessages_obj.submenu_id == 0 && videomessages_obj.subsubmenu_id == 0){
                                int percent_watched = 0;                                
                                if(videomessages_obj.watched_seconds > 0){
                                    percent_watched = (int)dataAccess.videomessageWatchedPercentage(videomessages_obj);
                                }
                                if(percent_watched < 98 || loggedInUser._showwatched!=0) {
                                    is_visible = true;
                                }else{
                                    is_visible = false;
                                }

                                if(is_visible == true){
                                    final LinearLayout item = get_videomessages_item_view(menu_id, videomessages_obj, percent_watched);
                                
                                    col3.addView(item);  
                                    col3.requestLayout();
                                    final LinearLayout red_col2 = col2, red_col3 = col3;
                                    item.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("height_of_column", videomessages_obj._id +" = "+item.getHeight()+"x"+item.getWidth());
                                            int height = item.getHeight();
                                            red_col3.removeAllViews();
                                            red_col3.requestLayout();
                                            Log.d("COL_HEIGHT1", height+"");
                                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                            if(COL_TWO_HEIGHT<COL_ONE_HEIGHT){
                                                red_col2.addView(item);
                                                red_col2.requestLayout();
                                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + height;
                                            }else{
                                                col1.addView(item);
                                                col1.requestLayout();
                                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + height;
                                            }              
                                        }              
                                    });
                                }
                            }
                        }else if(alldataList.get(maindata_index) instanceof DocumentsComm){
                            final DocumentsComm documents_obj = (DocumentsComm)alldataList.get(maindata_index);
                            if(menu_id == documents_obj.menu_id && documents_obj.submenu_id == 0 && documents_obj.subsubmenu_id == 0){
                                final LinearLayout item = get_document_item_view(menu_id, documents_obj);
                                col3.addView(item);  
                                col3.requestLayout();
                                final LinearLayout red_col2 = col2, red_col3 = col3;
                                item.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("height_of_column", documents_obj._id +" = "+item.getHeight()+"x"+item.getWidth());
                                        int height = item.getHeight();
                                        red_col3.removeAllViews();
                                        red_col3.requestLayout();
                                        Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                        Log.d("COL_HEIGHT1", height+"");
                                        if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
                                            red_col2.addView(item);
                                            red_col2.requestLayout();
                                            COL_TWO_HEIGHT = COL_TWO_HEIGHT + height;
                                        }else{
                                            col1.addView(item);
                                            col1.requestLayout();
                                            COL_ONE_HEIGHT = COL_ONE_HEIGHT + height;
                                        }
                                    }              
                                });
                            }
                        }else if(alldataList.get(maindata_index) instanceof VideoLinkComm){
                            final VideoLinkComm videolinks_obj = (VideoLinkComm)alldataList.get(maindata_index);
                            if(menu_id == videolinks_obj.menu_id && videolinks_obj.submenu_id == 0 && videolinks_obj.subsubmenu_id == 0){
                                final LinearLayout item = get_videolinks_item_view(menu_id, videolinks_obj);
                                col3.addView(item);  
                                col3.requestLayout();
                                final LinearLayout red_col2 = col2, red_col3 = col3;
                                item.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("height_of_column", videolinks_obj._id +" = "+item.getHeight()+"x"+item.getWidth());
                                        int height = item.getHeight();
                                        red_col3.removeAllViews();
                                        red_col3.requestLayout();
                                        Log.d("COL_HEIGHT1", height+"");
                                        Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);                
                                        if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
                                        	red_col2.addView(item);
                                        	red_col2.requestLayout();
                                            COL_TWO_HEIGHT = COL_TWO_HEIGHT + height;
                                        }else{
                                            col1.addView(item);
                                            col1.requestLayout();
                                            COL_ONE_HEIGHT = COL_ONE_HEIGHT + height;
                                        }              
                                    }              
                                });
                            }
                        }else if(alldataList.get(maindata_index) instanceof News){
                            final News newsComm = (News)alldataList.get(maindata_index);
                            if(menu_id == newsComm.menu_id && newsComm._submenu_id==0 && newsComm._subsubmenu_id==0){
                                final LinearLayout item = get_news_item_view(menu_id, newsComm);
                                col3.addView(item);
                                col3.requestLayout();
                                final LinearLayout red_col2 = col2, red_col3 = col3;
                                item.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("height_of_column", newsComm._id +" = "+item.getHeight()+"x"+item.getWidth());
                                        int height = item.getHeight();
                                        red_col3.removeAllViews();
                                        red_col3.requestLayout();
                                        Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                        Log.d("COL_HEIGHT1", height+"");
                                        if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
                                            red_col2.addView(item);
                                            red_col2.requestLayout();
                                            COL_TWO_HEIGHT = COL_TWO_HEIGHT + height;
                                        }else{
                                            col1.addView(item);
                                            col1.requestLayout();
                                            COL_ONE_HEIGHT = COL_ONE_HEIGHT + height;
                                        }
                                    }              
                                });
                            }                        
                        }                    
                    }

                    Log.d("created", "library_menu_content_"+menu_id);    
                    required_row.addView(library_data_row);
                    required_row.requestLayout();
                }
            }
            required_row.requestLayout();
        }else{
            Log.d("main_menu_content_two", "menu content null");
        }    
    }    
}
