package com.nm.beautyforce;
import android.app.Fragment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.List;

// Builds the library content for the active submenu: it fills the sub-sub menu bars and
// lays out the item views of each sub menu into two columns.
public class LibraryFragment extends Fragment {
    LinearLayout submenu_breadcrumb_container,
    	submenu_container, subsubmenu_container, library_container,
    	search_result_container;
    LayoutInflater inflaterData;
	Handler handler = new Handler();
    DataAccess dataAccess;
    List_Library_data newlibraryData;
    User loggedInUser;
	
	int ACTIVE_SUBMENU_ID = 0, ACTIVE_SUBSUBMENU_ID = 0, SCREEN_WIDTH;
	int COL_ONE_HEIGHT, COL_TWO_HEIGHT;
    
	public void add_sub_menu_content_two(){
		int submenu_id = ACTIVE_SUBMENU_ID;
		newlibraryData = dataAccess.get_library_data();
		if(newlibraryData.menus_data != null){
			final int sub_menu_content_id = Integer.parseInt(String.valueOf(submenu_id) + Constants.SUB_MENU_ID_SUFFIX);
			final LinearLayout sub_menu_linearLayout = (LinearLayout) submenu_container.findViewById(sub_menu_content_id);
			sub_menu_linearLayout.removeAllViews();
			sub_menu_linearLayout.requestLayout();
			
			for(int k=0; k<newlibraryData.menus_data.size(); k++){
				
				final Menus_data menu_object = newlibraryData.menus_data.get(k);
				if(!menu_object._menu_type.equals("sub_sub_menu")
						|| menu_object._main_menu_id != submenu_id){
					continue;
				}
				
				final int menu_item_count = menu_object._item_count;
				Log.d("SUB_SUB_MENUS", menu_object._name + ", " + menu_item_count);
				if(menu_item_count > 0){
					LinearLayout submenu = get_sub_menubar(menu_object._name, menu_item_count);

					if(has_new_item(menu_object._id)){
						submenu.findViewById(R.id.newMenuTagHolder).setVisibility(View.VISIBLE);
						((TextView) submenu.findViewById(R.id.newMenuTag)).setTypeface(Beautyforce.FONT_NORMAL);
					}
					submenu.setOnClickListener(new View.OnClickListener() {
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
					sub_menu_linearLayout.addView(submenu);
				}
			}
			
			for(int k=0; k<newlibraryData.menus_data.size(); k++){
				
				Menus_data menus_data = newlibraryData.menus_data.get(k);
				
				if(menus_data._id != submenu_id || !menus_data._menu_type.equals("sub_menu")){
					continue;
				}
				
				List<Object> alldataList = newlibraryData.alldataList;
				final LinearLayout mainSubmenuView = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_two, null);
				final LinearLayout libraryColOne = (LinearLayout) mainSubmenuView.findViewById(R.id.library_content_col_one);
				final LinearLayout colTwo = (LinearLayout) mainSubmenuView.findViewById(R.id.library_content_col_two);
				final LinearLayout colTemp = (LinearLayout) mainSubmenuView.findViewById(R.id.library_content_col_temp);
				
				try{
					libraryColOne.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
					libraryColOne.requestLayout();
					colTwo.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
					colTwo.requestLayout();
					colTemp.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
					colTemp.requestLayout();
				}catch(Exception e){
					e.printStackTrace();
				}
				
				// Each item is measured in the temp column, then moved to the shorter column
				COL_ONE_HEIGHT = 0;
				COL_TWO_HEIGHT = 0;
				for(int i=0; i<alldataList.size(); i++){
					
				
					if(alldataList.get(i) instanceof Seminars){
						final Seminars seminar_obj = (Seminars)alldataList.get(i);
						
						if(seminar_obj.submenu_id != submenu_id || seminar_obj.subsubmenu_id != 0){
							continue;
						}
						
						int watchedPercent = (int)dataAccess.seminarWatchedPercentage(seminar_obj);
						if(watchedPercent >= 98 && loggedInUser._showwatched == 0){
							continue;
						}
						final LinearLayout item = get_seminar_item_view(submenu_id, seminar_obj, watchedPercent);
						colTemp.addView(item);
						colTemp.requestLayout();
						
						
						item.post(new Runnable() {
							
							@Override
							public void run() {
								
								Log.d("height_of_column", seminar_obj._id + " = " + item.getHeight() + "x" + item.getWidth());
								int currentItemHeight = item.getHeight();
								colTemp.removeAllViews();
								colTemp.requestLayout();
								
								Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
								if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
									colTwo.addView(item);
									colTwo.requestLayout();
									
									COL_TWO_HEIGHT += currentItemHeight;
								}
								else{
									libraryColOne.addView(item);
									libraryColOne.requestLayout();
									
									COL_ONE_HEIGHT += currentItemHeight;
								}
								
							}
						});
						
						
					}
					
					else if(alldataList.get(i) instanceof VideoMessageComm){
						final VideoMessageComm videomessages_obj = (VideoMessageComm)alldataList.get(i);
						if(videomessages_obj.submenu_id != submenu_id || videomessages_obj.subsubmenu_id != 0){
							continue;
						}
						int watchedPercent = 0;
						if(videomessages_obj.watched_seconds > 0){
							watchedPercent = (int)dataAccess.videomessageWatchedPercentage(videomessages_obj);
						}
						if(watchedPercent >= 98 && loggedInUser._showwatched == 0){
							continue;
						}
						final LinearLayout item = get_videomessages_item_view(submenu_id, videomessages_obj, watchedPercent);
						colTemp.addView(item);
						colTemp.requestLayout();
						
						item.post(new Runnable() {
							
							@Override
							public void run() {
								
								Log.d("height_of_column", videomessages_obj._id + " = " + item.getHeight() + "x" + item.getWidth());
								int currentItemHeight = item.getHeight();
								colTemp.removeAllViews();
								colTemp.requestLayout();
								
								Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
								if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
									colTwo.addView(item);
									colTwo.requestLayout();
									
									COL_TWO_HEIGHT += currentItemHeight;
								}
								else{
									libraryColOne.addView(item);
									libraryColOne.requestLayout();
									
									COL_ONE_HEIGHT += currentItemHeight;
								}
								
							}
						});
					}
					
					else if(alldataList.get(i) instanceof DocumentsComm){
						final DocumentsComm documents_obj = (DocumentsComm)alldataList.get(i);
						
						if(documents_obj.submenu_id != submenu_id || documents_obj.subsubmenu_id != 0){
							continue;
						}
						final LinearLayout item = get_document_item_view(submenu_id, documents_obj);
						colTemp.addView(item);
						colTemp.requestLayout();
						
						item.post(new Runnable() {
							
							@Override
							public void run() {
								
								Log.d("height_of_column", documents_obj._id + " = " + item.getHeight() + "x" + item.getWidth());
								int currentItemHeight = item.getHeight();
								colTemp.removeAllViews();
								colTemp.requestLayout();
								
								Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
								if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
									colTwo.addView(item);
									colTwo.requestLayout();
									
									COL_TWO_HEIGHT += currentItemHeight;
								}
								else{
									libraryColOne.addView(item);
									libraryColOne.requestLayout();
									
									COL_ONE_HEIGHT += currentItemHeight;
								}
								
							}
						});
					}
					
					else if(alldataList.get(i) instanceof VideoLinkComm){
						final VideoLinkComm videolinks_obj = (VideoLinkComm)alldataList.get(i);
						
						if(videolinks_obj.submenu_id != submenu_id || videolinks_obj.subsubmenu_id != 0){
							continue;
						}
						
						final LinearLayout item = get_videolinks_item_view(submenu_id, videolinks_obj);
						colTemp.addView(item);
						colTemp.requestLayout();
						
						item.post(new Runnable() {
							
							@Override
							public void run() {
								
								Log.d("height_of_column", videolinks_obj._id + " = " + item.getHeight() + "x" + item.getWidth());
								int currentItemHeight = item.getHeight();
								colTemp.removeAllViews();
								colTemp.requestLayout();
								
								Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
								if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
									colTwo.addView(item);
									colTwo.requestLayout();
									
									COL_TWO_HEIGHT += currentItemHeight;
								}
								else{
									libraryColOne.addView(item);
									libraryColOne.requestLayout();
									
									COL_ONE_HEIGHT += currentItemHeight;
								}
								
							}
						});
					}
					
					else if(alldataList.get(i) instanceof News){
						final News news_obj = (News)alldataList.get(i);
						
						if(news_obj._submenu_id != submenu_id || news_obj._subsubmenu_id != 0){
							continue;
						}
						
						final LinearLayout item = get_news_item_view(submenu_id, news_obj);
						colTemp.addView(item);
						colTemp.requestLayout();
						
						item.post(new Runnable() {
							
							@Override
							public void run() {
								
								Log.d("height_of_column", news_obj._id + " = " + item.getHeight() + "x" + item.getWidth());
								int currentItemHeight = item.getHeight();
								colTemp.removeAllViews();
								colTemp.requestLayout();
								
								Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
								if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
									colTwo.addView(item);
									colTwo.requestLayout();
									
									COL_TWO_HEIGHT += currentItemHeight;
								}
								else{
									libraryColOne.addView(item);
									libraryColOne.requestLayout();
									
									COL_ONE_HEIGHT += currentItemHeight;
								}
								
							}
						});
					}
				}
				Log.d("created", "library_menu_content_"+submenu_id);
				sub_menu_linearLayout.addView(mainSubmenuView);
			}
			sub_menu_linearLayout.requestLayout();
			
			
		}
				
		
	}

}
