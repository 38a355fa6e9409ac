package com.nm.beautyforce;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.List;

@SuppressLint("InflateParams")
@SuppressWarnings("deprecation")
public class LibraryFragment extends Fragment{


	
	 
	int 				ACTIVE_MENU_ID 			= 0;
	int 				ACTIVE_SUBMENU_ID 		= 0;
	User 				loggedInUser;
	Handler 			handler 				= new Handler();
	DataAccess 			dataAccess;
	LinearLayout 		library_container; 
	LayoutInflater 		inflaterData;
	List_Library_data 	newlibraryData; 
	


	public void add_main_menu_content_three() { 
    // Load all the submenus with header
		int mainMenuId = ACTIVE_MENU_ID; 
		newlibraryData = dataAccess.get_library_data();
		if(newlibraryData.menus_data != null)
		{
			int viewID = Integer.parseInt(String.valueOf(mainMenuId)+Constants.MAIN_MENU_ID_SUFFIX);
			LinearLayout main_menu_holder = (LinearLayout) library_container.findViewById(viewID);
			main_menu_holder.removeAllViews();
			main_menu_holder.requestLayout(); 
			int submenu_index=0;
			// TWO column LAYOUT for sub menus
		    LinearLayout submenuCol 			= (LinearLayout) inflaterData.inflate(R.layout.submenu_container_col_two, null);
		    final LinearLayout submenuColOne 	= (LinearLayout) submenuCol.findViewById(R.id.submenuColOne);
		    final LinearLayout submenuColTwo 	= (LinearLayout) submenuCol.findViewById(R.id.submenuColTwo);   
		    try 
		    {
		    	submenuColOne.setLayoutParams(new LinearLayout.LayoutParams( (SCREEN_WIDTH/2), LinearLayout.LayoutParams.WRAP_CONTENT ));
		    	submenuColOne.requestLayout();
		 
		    	submenuColTwo.setLayoutParams(new LinearLayout.LayoutParams( (SCREEN_WIDTH/2), LinearLayout.LayoutParams.WRAP_CONTENT ));
		    	submenuColTwo.requestLayout();
		    } catch (Exception e) { e.printStackTrace(); }
		    
		    
			for(int i=0; i<newlibraryData.menus_data.size(); i++)
			{ 
				final Menus_data submenu_object = newlibraryData.menus_data.get(i);
				if(submenu_object._menu_type.equals("sub_menu") && submenu_object._main_menu_id == mainMenuId )
				{
					 int main_item_count 	= submenu_object._item_count;
					 int submenu_count		= get_subsubmenus_count(submenu_object._id);

					 Log.d("SUB_MENUS", submenu_object._name+", "+(submenu_count+main_item_count)+", "+submenu_index);
					 
					 if(main_item_count>0)
					 { 
						
						 final LinearLayout submenuBar = get_sub_menubar(submenu_object._name, main_item_count);
						 if(has_new_item(submenu_object._id))
						 {
							 submenuBar.findViewById(R.id.newMenuTagHolder).setVisibility(View.VISIBLE);
							 ((TextView) submenuBar.findViewById(R.id.newMenuTag)).setTypeface(Beautyforce.FONT_NORMAL);
						 }
						 
						 submenuBar.setOnClickListener(new View.OnClickListener() {
								@Override public void onClick(View v) {
									ACTIVE_SUBMENU_ID = submenu_object._id;
									setSwipeViewStartOffset(155);
									library_container.startAnimation(Utils.getInstance().getAnimLibPageOut());
									handler.postDelayed(new Runnable() { @Override public void run() {
										library_container.setVisibility(8);
										library_container.clearAnimation();
										
										submenu_breadcrumb_container.setVisibility(View.VISIBLE);
										submenu_container.setVisibility(View.VISIBLE);
										subsubmenu_container.setVisibility(8);
										search_result_container.setVisibility(8);

										align_breadcrumb_bar();
										load_submenu_page(0);
									}}, 300);
								}
						 });
						 
						 
						 if(submenu_index%2==0){ // 2 column menu container
							 submenuColOne.addView(submenuBar);
							 Log.d("SUB_MENU_ADDED", submenu_object._name+" = col one "+submenu_index);
						 }else{
							 submenuColTwo.addView(submenuBar);
							 Log.d("SUB_MENU_ADDED", submenu_object._name+" = col Two"+submenu_index);
						 } 
						 submenu_index++; 
					 }
 
				}
				
			}	 
			submenuCol.requestLayout();
			main_menu_holder.addView(submenuCol);

			 for(int j=0; j<newlibraryData.menus_data.size(); j++)
			 { 
				final Menus_data menus_data = newlibraryData.menus_data.get(j);
				if(menus_data._id == mainMenuId && menus_data._menu_type.equals("main_menu"))
				{
					 
					final List<Object> alldataList 	= newlibraryData.alldataList;
					final LinearLayout layout_box 	= (LinearLayout) inflaterData.inflate(R.layout.library_content_area_three, null);
					
					final LinearLayout colOne 		= (LinearLayout)layout_box.findViewById(R.id.library_content_col_one);
					final LinearLayout colTwo 		= (LinearLayout)layout_box.findViewById(R.id.library_content_col_two);
					final LinearLayout colThree 	= (LinearLayout)layout_box.findViewById(R.id.library_content_col_three);
					final LinearLayout colTemp 		= (LinearLayout)layout_box.findViewById(R.id.library_content_col_temp); 
			    	 try {
			 			colOne.setLayoutParams(new LinearLayout.LayoutParams( (SCREEN_WIDTH/3), LinearLayout.LayoutParams.WRAP_CONTENT ));
			 			colOne.requestLayout();
			 			
			 			colTwo.setLayoutParams(new LinearLayout.LayoutParams( (SCREEN_WIDTH/3), LinearLayout.LayoutParams.WRAP_CONTENT ));
			 			colTwo.requestLayout();
			 			
			 			colThree.setLayoutParams(new LinearLayout.LayoutParams( (SCREEN_WIDTH/3), LinearLayout.LayoutParams.WRAP_CONTENT ));
			 			colThree.requestLayout();
			 			
			 			colTemp.setLayoutParams(new LinearLayout.LayoutParams( (SCREEN_WIDTH/3), LinearLayout.LayoutParams.WRAP_CONTENT ));
			 			colTemp.requestLayout();
			 			
			 		} catch (Exception e) { e.printStackTrace(); } 
			    	 
			    	 COL_ONE_HEIGHT = 0; COL_TWO_HEIGHT = 0; COL_THREE_HEIGHT = 0;
		    	 
					 for(int i=0; i<alldataList.size(); i++)
					 {
						 if( alldataList.get(i) instanceof Seminars)
						 {
							 final Seminars seminar_obj = (Seminars) alldataList.get(i);
							 if( mainMenuId == seminar_obj.menu_id && seminar_obj.submenu_id == 0 && seminar_obj.subsubmenu_id == 0 )
							 {
								 int watchedPercent = (int) dataAccess.seminarWatchedPercentage(seminar_obj); // seminar watched %age
								 
								 if(watchedPercent < 98 || loggedInUser._showwatched !=0)
								 {
									 final LinearLayout item = get_seminar_item_view( mainMenuId, seminar_obj, watchedPercent);
									 colTemp.addView(item);
									 colTemp.requestLayout();
									 
									 final LinearLayout colOne2 		= colOne;
									 final LinearLayout colTwo2 		= colTwo;
									 final LinearLayout colThree2 	= colThree;
									 final LinearLayout colTemp2 = colTemp;
									 item.post( new Runnable() { @Override public void run() {
										
										 final int newcolHeight = item.getHeight();
										 Log.d("height_of_column", seminar_obj._id+" = "+newcolHeight+"x"+item.getWidth());
										 colTemp2.removeAllViews();
										 colTemp2.requestLayout();
																			
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " +COL_TWO_HEIGHT );
										if( (COL_ONE_HEIGHT) <= (COL_TWO_HEIGHT) && (COL_ONE_HEIGHT) <= (COL_THREE_HEIGHT) )
										{
											colOne2.addView(item);
											colOne2.requestLayout();
											COL_ONE_HEIGHT = COL_ONE_HEIGHT + newcolHeight;
										}
										else if((COL_TWO_HEIGHT) <= (COL_ONE_HEIGHT) && (COL_TWO_HEIGHT) <= (COL_THREE_HEIGHT))
										{
											colTwo2.addView(item);
											colTwo2.requestLayout();
											COL_TWO_HEIGHT = COL_TWO_HEIGHT + newcolHeight;
										}
										else
										{
											colThree2.addView(item);
											colThree2.requestLayout();
											COL_THREE_HEIGHT = COL_THREE_HEIGHT + newcolHeight;
										}
										
										 
									}});
									 
									 		
								 }
							 }
						 }
						 else if( alldataList.get(i) instanceof Otherhomeworks)
						 {
							 final Otherhomeworks otherhomeworks_obj	= (Otherhomeworks) alldataList.get(i); 

							 int otherhomeworks_seen_percentage =  (int) dataAccess.seminarWatchedPercentage(otherhomeworks_obj);
							
							 if(otherhomeworks_seen_percentage < 98 || loggedInUser._showwatched !=0)
							 {
						 
								 final LinearLayout item = get_otherhomework_item_view( mainMenuId, otherhomeworks_obj);
								 colTemp.addView(item);
								 colTemp.requestLayout();
								 
								 final LinearLayout colOne2 		= colOne;
								 final LinearLayout colTwo2 		= colTwo;
								 final LinearLayout colThree2 	= colThree;
								 final LinearLayout colTemp2 = colTemp;
								 item.post( new Runnable() { @Override public void run() {
									
									 final int newcolHeight = item.getHeight();
									 Log.d("height_of_column", otherhomeworks_obj._id+" = "+newcolHeight+"x"+item.getWidth());
									 colTemp2.removeAllViews();
									 colTemp2.requestLayout();
																		
									Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " +COL_TWO_HEIGHT );
									if( (COL_ONE_HEIGHT) <= (COL_TWO_HEIGHT) && (COL_ONE_HEIGHT) <= (COL_THREE_HEIGHT) )
									{
										colOne2.addView(item);
										colOne2.requestLayout();
										COL_ONE_HEIGHT = COL_ONE_HEIGHT + newcolHeight;
									}
									else if((COL_TWO_HEIGHT) <= (COL_ONE_HEIGHT) && (COL_TWO_HEIGHT) <= (COL_THREE_HEIGHT))
									{
										colTwo2.addView(item);
										colTwo2.requestLayout();
										COL_TWO_HEIGHT = COL_TWO_HEIGHT + newcolHeight;
									}
									else
									{
										colThree2.addView(item);
										colThree2.requestLayout();
										COL_THREE_HEIGHT = COL_THREE_HEIGHT + newcolHeight;
									}
									
									 
								}});
									 
							 }
							 
						 }
						 else if( alldataList.get(i) instanceof VideoMessageComm )
						 {
							 final VideoMessageComm videomessages_obj = (VideoMessageComm) alldataList.get(i);
 
							 if( mainMenuId == videomessages_obj.menu_id && 
									 videomessages_obj.submenu_id == 0 && videomessages_obj.subsubmenu_id == 0)
							 {
 
								 int temp_watched_percentage=0;
								 if(videomessages_obj.watched_seconds > 0){ temp_watched_percentage =  (int) dataAccess.videomessageWatchedPercentage(videomessages_obj); }
								 if(temp_watched_percentage < 98 || loggedInUser._showwatched !=0)
								 {
							
									 final LinearLayout item = get_videomessages_item_view( mainMenuId, videomessages_obj, temp_watched_percentage);
									 colTemp.addView(item);
									 colTemp.requestLayout();
									 
									 final LinearLayout colOne2 		= colOne;
									 final LinearLayout colTwo2 		= colTwo;
									 final LinearLayout colThree2 	= colThree;
									 final LinearLayout colTemp2 = colTemp;
									 item.post( new Runnable() { @Override public void run() {
										
										 final int newcolHeight = item.getHeight();
										 Log.d("height_of_column", videomessages_obj._id+" = "+newcolHeight+"x"+item.getWidth());
										 colTemp2.removeAllViews();
										 colTemp2.requestLayout();
																			
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " +COL_TWO_HEIGHT );
										if( (COL_ONE_HEIGHT) <= (COL_TWO_HEIGHT) && (COL_ONE_HEIGHT) <= (COL_THREE_HEIGHT) )
										{
											colOne2.addView(item);
											colOne2.requestLayout();
											COL_ONE_HEIGHT = COL_ONE_HEIGHT + newcolHeight;
										}
										else if((COL_TWO_HEIGHT) <= (COL_ONE_HEIGHT) && (COL_TWO_HEIGHT) <= (COL_THREE_HEIGHT))
										{
											colTwo2.addView(item);
											colTwo2.requestLayout();
											COL_TWO_HEIGHT = COL_TWO_HEIGHT + newcolHeight;
										}
										else
										{
											colThree2.addView(item);
											colThree2.requestLayout();
											COL_THREE_HEIGHT = COL_THREE_HEIGHT + newcolHeight;
										}
										
										 
									}});
									 
									 		
								 }
							 }
							 
						 }
						 else if( alldataList.get(i) instanceof DocumentsComm )
						 {
							 final DocumentsComm documents_obj = (DocumentsComm) alldataList.get(i);

							 if( mainMenuId== documents_obj.menu_id && documents_obj.submenu_id == 0 && documents_obj.subsubmenu_id == 0)
							 { 
								 final LinearLayout item = get_document_item_view(mainMenuId, documents_obj);
								 colTemp.addView(item);
								 colTemp.requestLayout();
								 
								 final LinearLayout colOne2 		= colOne;
								 final LinearLayout colTwo2 		= colTwo;
								 final LinearLayout colThree2 	= colThree;
								 final LinearLayout colTemp2 = colTemp;
								 item.post( new Runnable() { @Override public void run() {
									
									 final int newcolHeight = item.getHeight();
									 Log.d("height_of_column", documents_obj._id+" = "+newcolHeight+"x"+item.getWidth());
									 colTemp2.removeAllViews();
									 colTemp2.requestLayout();
																		
									Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " +COL_TWO_HEIGHT );
									if( (COL_ONE_HEIGHT) <= (COL_TWO_HEIGHT) && (COL_ONE_HEIGHT) <= (COL_THREE_HEIGHT) )
									{
										colOne2.addView(item);
										colOne2.requestLayout();
										COL_ONE_HEIGHT = COL_ONE_HEIGHT + newcolHeight;
									}
									else if((COL_TWO_HEIGHT) <= (COL_ONE_HEIGHT) && (COL_TWO_HEIGHT) <= (COL_THREE_HEIGHT))
									{
										colTwo2.addView(item);
										colTwo2.requestLayout();
										COL_TWO_HEIGHT = COL_TWO_HEIGHT + newcolHeight;
									}
									else
									{
										colThree2.addView(item);
										colThree2.requestLayout();
										COL_THREE_HEIGHT = COL_THREE_HEIGHT + newcolHeight;
									}
									
									 
								}});
								 
								 	
							 }
						 }
						 else if( alldataList.get(i) instanceof VideoLinkComm )
						 {
							 final VideoLinkComm videolinks_obj = (VideoLinkComm) alldataList.get(i);
							 
							 if( mainMenuId== videolinks_obj.menu_id && videolinks_obj.submenu_id == 0 && videolinks_obj.subsubmenu_id == 0 )
							 {
								 final LinearLayout item = get_videolinks_item_view( mainMenuId, videolinks_obj);
								 colTemp.addView(item);
								 colTemp.requestLayout();
								 
								 final LinearLayout colOne2 		= colOne;
								 final LinearLayout colTwo2 		= colTwo;
								 final LinearLayout colThree2 	= colThree;
								 final LinearLayout colTemp2 = colTemp;
								 item.post( new Runnable() { @Override public void run() {
									
									 final int newcolHeight = item.getHeight();
									 Log.d("height_of_column", videolinks_obj._id+" = "+newcolHeight+"x"+item.getWidth());
									 colTemp2.removeAllViews();
									 colTemp2.requestLayout();
																		
									Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " +COL_TWO_HEIGHT );
									if( (COL_ONE_HEIGHT) <= (COL_TWO_HEIGHT) && (COL_ONE_HEIGHT) <= (COL_THREE_HEIGHT) )
									{
										colOne2.addView(item);
										colOne2.requestLayout();
										COL_ONE_HEIGHT = COL_ONE_HEIGHT + newcolHeight;
									}
									else if((COL_TWO_HEIGHT) <= (COL_ONE_HEIGHT) && (COL_TWO_HEIGHT) <= (COL_THREE_HEIGHT))
									{
										colTwo2.addView(item);
										colTwo2.requestLayout();
										COL_TWO_HEIGHT = COL_TWO_HEIGHT + newcolHeight;
									}
									else
									{
										colThree2.addView(item);
										colThree2.requestLayout();
										COL_THREE_HEIGHT = COL_THREE_HEIGHT + newcolHeight;
									}
									
									 
								}});
								 
								 
								 
							 }
						 }
						 else if ( alldataList.get(i) instanceof News)
						 {
							 final News news_obj = (News) alldataList.get(i);
							 if(mainMenuId == news_obj.menu_id && news_obj._submenu_id == 0 && news_obj._subsubmenu_id ==0 )
							 {
								 final LinearLayout item = get_news_item_view( mainMenuId, news_obj);
								 colTemp.addView(item);
								 colTemp.requestLayout();
								 
								 final LinearLayout colOne2 		= colOne;
								 final LinearLayout colTwo2 		= colTwo;
								 final LinearLayout colThree2 	= colThree;
								 final LinearLayout colTemp2 = colTemp;
								 item.post( new Runnable() { @Override public void run() {
									
									 final int newcolHeight = item.getHeight();
									 Log.d("height_of_column", news_obj._id+" = "+newcolHeight+"x"+item.getWidth());
									 colTemp2.removeAllViews();
									 colTemp2.requestLayout();
																		
									Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " +COL_TWO_HEIGHT );
									if( (COL_ONE_HEIGHT) <= (COL_TWO_HEIGHT) && (COL_ONE_HEIGHT) <= (COL_THREE_HEIGHT) )
									{
										colOne2.addView(item);
										colOne2.requestLayout();
										COL_ONE_HEIGHT = COL_ONE_HEIGHT + newcolHeight;
									}
									else if((COL_TWO_HEIGHT) <= (COL_ONE_HEIGHT) && (COL_TWO_HEIGHT) <= (COL_THREE_HEIGHT))
									{
										colTwo2.addView(item);
										colTwo2.requestLayout();
										COL_TWO_HEIGHT = COL_TWO_HEIGHT + newcolHeight;
									}
									else
									{
										colThree2.addView(item);
										colThree2.requestLayout();
										COL_THREE_HEIGHT = COL_THREE_HEIGHT + newcolHeight;
									}
									
									 
								}});
								 
							 }
						 }
						 
						 
					}
					Log.d("created", "library_menu_content_"+mainMenuId);
					main_menu_holder.addView(layout_box);
					
				}
			}
			
			main_menu_holder.requestLayout();
			
		}
	}

	int COL_ONE_HEIGHT, COL_TWO_HEIGHT, COL_THREE_HEIGHT;
	int SCREEN_WIDTH;
	LinearLayout subsubmenu_container, search_result_container, submenu_breadcrumb_container, submenu_container;

}
