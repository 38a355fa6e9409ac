package com.nm.beautyforce;
import android.app.Fragment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.List;

public class LibraryFragment extends Fragment
{
	LinearLayout library_container, submenu_container, search_result_container, subsubmenu_container, submenu_breadcrumb_container;
	LayoutInflater inflaterData;
	DataAccess dataAccess;
	User loggedInUser;
	List_Library_data newlibraryData;
	int SCREEN_WIDTH, COL_ONE_HEIGHT, COL_TWO_HEIGHT, COL_THREE_HEIGHT;
	Handler handler = new Handler();
	
	int ACTIVE_SUBMENU_ID = 0;
	int ACTIVE_SUBSUBMENU_ID = 0;
	
	public void add_sub_menu_content_three()
	{
		final int submenu_id = ACTIVE_SUBMENU_ID;		
		
		newlibraryData = dataAccess.get_library_data();

		if (newlibraryData.menus_data != null)
		{			
			/*** COLLECTION OF SUB-SUBMENUS ***/			
			// LOCATION OF COLLECTION
			int submenu_loc = Integer.parseInt(String.valueOf(submenu_id) + Constants.SUB_MENU_ID_SUFFIX);
			LinearLayout submenu_holder = (LinearLayout) submenu_container.findViewById(submenu_loc);
			
			// COLLECTION CONTAINER
			submenu_holder.removeAllViews();
			submenu_holder.requestLayout();
			LinearLayout inflated_collection_container = (LinearLayout) inflaterData.inflate(R.layout.submenu_container_col_two, null);		
			LinearLayout submenuColOne = (LinearLayout) inflated_collection_container.findViewById(R.id.submenuColOne);
			LinearLayout submenuColTwo = (LinearLayout) inflated_collection_container.findViewById(R.id.submenuColTwo);
			try
			{
				submenuColOne.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
				submenuColOne.requestLayout();
				submenuColTwo.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
				submenuColTwo.requestLayout();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// COLLECTION ITEMS
			int ITEM_COUNT_MENU = 0;
			for(int i=0; i<newlibraryData.menus_data.size();i++)
			{
				final Menus_data menu_object = newlibraryData.menus_data.get(i);
				if(menu_object._menu_type.equals("sub_sub_menu") && menu_object._main_menu_id == submenu_id)
				{
					int item_count = menu_object._item_count;
					Log.d("SUB_SUB_MENUS", menu_object._name + ", " + item_count);
					if(item_count > 0)
					{
						LinearLayout inflated_item = get_sub_menubar(menu_object._name, item_count);						
						if(has_new_item(menu_object._id))
						{
							View newMenuTagHolder = inflated_item.findViewById(R.id.newMenuTagHolder);
							newMenuTagHolder.setVisibility(View.VISIBLE);
							TextView newMenuTagObj = (TextView) inflated_item.findViewById(R.id.newMenuTag);
							newMenuTagObj.setTypeface(Beautyforce.FONT_NORMAL);					
						}
						inflated_item.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Set active sub-submenu id
								ACTIVE_SUBSUBMENU_ID = menu_object._id;
								
								// Hide library container and search result
								library_container.setVisibility(View.GONE);
								submenu_container.startAnimation(Utils.getInstance().getAnimLibPageOut());
								search_result_container.setVisibility(View.GONE);
								
								handler.postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										submenu_breadcrumb_container.setVisibility(View.VISIBLE);
										submenu_container.setVisibility(View.GONE);
										submenu_container.clearAnimation();
										subsubmenu_container.setVisibility(View.VISIBLE);
										
										// Align breadcrumb bar
										align_breadcrumb_bar();
										
										// Load sub-sub-menu content
										load_subsubmenu_page(0);
									}
								}, 300);
							}
						});
						
						if(ITEM_COUNT_MENU%2 == 0)
						{
							submenuColOne.addView(inflated_item);
							Log.d("SUB_MENU_ADDED", menu_object._name + " = col one " + ITEM_COUNT_MENU);
						}
						else
						{
							submenuColTwo.addView(inflated_item);
							Log.d("SUB_MENU_ADDED", menu_object._name + " = col Two" + ITEM_COUNT_MENU);
						}
						
						ITEM_COUNT_MENU++;
					}
				}
			}
			
			inflated_collection_container.requestLayout();
			submenu_holder.addView(inflated_collection_container);
			
			/*** END COLLECTION ***/
			
			for(int i=0; i<newlibraryData.menus_data.size();i++)
			{
				final Menus_data menus_data = newlibraryData.menus_data.get(i);
				
				if(menus_data._id == submenu_id && menus_data._menu_type.equals("sub_menu"))
				{
					List<Object> alldataList = newlibraryData.alldataList;
					
					LinearLayout inflated_library_content = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_three, null);
					LinearLayout library_content_col_one = (LinearLayout) inflated_library_content.findViewById(R.id.library_content_col_one);
					LinearLayout library_content_col_two = (LinearLayout) inflated_library_content.findViewById(R.id.library_content_col_two);
					LinearLayout library_content_col_three = (LinearLayout) inflated_library_content.findViewById(R.id.library_content_col_three);				
					LinearLayout library_content_col_temp = (LinearLayout) inflated_library_content.findViewById(R.id.library_content_col_temp);
					
					try
					{
						library_content_col_one.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
						library_content_col_one.requestLayout();
						library_content_col_two.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
						library_content_col_two.requestLayout();
						library_content_col_three.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
						library_content_col_three.requestLayout();
						library_content_col_temp.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
						library_content_col_temp.requestLayout();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					COL_ONE_HEIGHT = 0;
					COL_TWO_HEIGHT = 0;					
					COL_THREE_HEIGHT = 0;
					
					// Each item is first measured in the temp column, then moved to the shortest column
					for(int j=0; j<alldataList.size(); j++)
					{
						if(alldataList.get(j) instanceof Seminars)
						{
							final Seminars seminar_obj = (Seminars) alldataList.get(j);
							final LinearLayout library_content_col_temp_rcv = library_content_col_temp;
							final LinearLayout library_content_col_one_rcv = library_content_col_one;
							final LinearLayout library_content_col_two_rcv = library_content_col_two;
							final LinearLayout library_content_col_three_rcv = library_content_col_three;
							
							if(seminar_obj.submenu_id == submenu_id && seminar_obj.subsubmenu_id == 0)
							{							
								int watched_percent = (int) dataAccess.seminarWatchedPercentage(seminar_obj);

								if(watched_percent < 98 || loggedInUser._showwatched != 0)
								{
									LinearLayout item = get_seminar_item_view(submenu_id, seminar_obj, watched_percent);
									library_content_col_temp.addView(item);
									library_content_col_temp.requestLayout();
									final LinearLayout item_rcv = item;
									
									item.post(new Runnable()
									{
										@Override
										public void run()
										{
											Log.d("height_of_column", seminar_obj._id + " = " + item_rcv.getHeight() + "x" + item_rcv.getWidth());
											int height_of_col = item_rcv.getHeight();
											
											library_content_col_temp_rcv.removeAllViews();
											library_content_col_temp_rcv.requestLayout();
											
											Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
											
											if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT)
											{
												library_content_col_one_rcv.addView(item_rcv);
												library_content_col_one_rcv.requestLayout();												
												COL_ONE_HEIGHT = COL_ONE_HEIGHT + height_of_col;
											}
											else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT)
											{
												library_content_col_two_rcv.addView(item_rcv);
												library_content_col_two_rcv.requestLayout();
												COL_TWO_HEIGHT = COL_TWO_HEIGHT + height_of_col;
											}
											else
											{
												library_content_col_three_rcv.addView(item_rcv);
												library_content_col_three_rcv.requestLayout();
												COL_THREE_HEIGHT = COL_THREE_HEIGHT + height_of_col;
											}
										}								
									});
								}
							}
						}
						else if(alldataList.get(j) instanceof Otherhomeworks)
						{
							final Otherhomeworks otherhomeworks_obj = (Otherhomeworks) alldataList.get(j);
							final LinearLayout library_content_col_temp_rcv = library_content_col_temp;
							final LinearLayout library_content_col_one_rcv = library_content_col_one;
							final LinearLayout library_content_col_two_rcv = library_content_col_two;
							final LinearLayout library_content_col_three_rcv = library_content_col_three;
							
							int watched_percent = (int) dataAccess.seminarWatchedPercentage(otherhomeworks_obj);

							if(watched_percent < 98 || loggedInUser._showwatched != 0)
							{
								LinearLayout item = get_otherhomework_item_view(submenu_id, otherhomeworks_obj);
								library_content_col_temp.addView(item);
								library_content_col_temp.requestLayout();
								final LinearLayout item_rcv = item;
								
								item.post(new Runnable()
								{
									@Override
									public void run()
									{
										Log.d("height_of_column", otherhomeworks_obj._id + " = " + item_rcv.getHeight() + "x" + item_rcv.getWidth());
										int height_of_col = item_rcv.getHeight();
										
										library_content_col_temp_rcv.removeAllViews();
										library_content_col_temp_rcv.requestLayout();
										
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
										
										if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_one_rcv.addView(item_rcv);
											library_content_col_one_rcv.requestLayout();												
											COL_ONE_HEIGHT = COL_ONE_HEIGHT + height_of_col;
										}
										else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_two_rcv.addView(item_rcv);
											library_content_col_two_rcv.requestLayout();
											COL_TWO_HEIGHT = COL_TWO_HEIGHT + height_of_col;
										}
										else
										{
											library_content_col_three_rcv.addView(item_rcv);
											library_content_col_three_rcv.requestLayout();
											COL_THREE_HEIGHT = COL_THREE_HEIGHT + height_of_col;
										}										
									}								
								});
							}
						}
						else if(alldataList.get(j) instanceof VideoMessageComm)
						{
							final VideoMessageComm videomessages_obj = (VideoMessageComm) alldataList.get(j);
							final LinearLayout library_content_col_temp_rcv = library_content_col_temp;
							final LinearLayout library_content_col_one_rcv = library_content_col_one;
							final LinearLayout library_content_col_two_rcv = library_content_col_two;
							final LinearLayout library_content_col_three_rcv = library_content_col_three;
							
							if(videomessages_obj.submenu_id == submenu_id && videomessages_obj.subsubmenu_id == 0)
							{							
								int watched_percent = 0;
								if(videomessages_obj.watched_seconds > 0)
									watched_percent = (int) dataAccess.videomessageWatchedPercentage(videomessages_obj);
								
								if(watched_percent < 98 || loggedInUser._showwatched != 0)
								{
									LinearLayout item = get_videomessages_item_view(submenu_id, videomessages_obj, watched_percent);
									library_content_col_temp.addView(item);
									library_content_col_temp.requestLayout();
									final LinearLayout item_rcv = item;
									
									item.post(new Runnable()
									{
										@Override
										public void run()
										{
											Log.d("height_of_column", videomessages_obj._id + " = " + item_rcv.getHeight() + "x" + item_rcv.getWidth());
											int height_of_col = item_rcv.getHeight();
											
											library_content_col_temp_rcv.removeAllViews();
											library_content_col_temp_rcv.requestLayout();
											
											Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
											
											if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT)
											{
												library_content_col_one_rcv.addView(item_rcv);
												library_content_col_one_rcv.requestLayout();												
												COL_ONE_HEIGHT = COL_ONE_HEIGHT + height_of_col;
											}
											else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT)
											{
												library_content_col_two_rcv.addView(item_rcv);
												library_content_col_two_rcv.requestLayout();
												COL_TWO_HEIGHT = COL_TWO_HEIGHT + height_of_col;
											}
											else
											{
												library_content_col_three_rcv.addView(item_rcv);
												library_content_col_three_rcv.requestLayout();
												COL_THREE_HEIGHT = COL_THREE_HEIGHT + height_of_col;
											}
										}								
									});
								}
							}
						}
						else if(alldataList.get(j) instanceof DocumentsComm)
						{
							final DocumentsComm documents_obj = (DocumentsComm) alldataList.get(j);
							final LinearLayout library_content_col_temp_rcv = library_content_col_temp;
							final LinearLayout library_content_col_one_rcv = library_content_col_one;
							final LinearLayout library_content_col_two_rcv = library_content_col_two;
							final LinearLayout library_content_col_three_rcv = library_content_col_three;
							
							if(documents_obj.submenu_id == submenu_id && documents_obj.subsubmenu_id == 0)
							{
								LinearLayout item = get_document_item_view(submenu_id, documents_obj);
								library_content_col_temp.addView(item);
								library_content_col_temp.requestLayout();
								final LinearLayout item_rcv = item;
								
								item.post(new Runnable()
								{
									@Override
									public void run()
									{
										Log.d("height_of_column", documents_obj._id + " = " + item_rcv.getHeight() + "x" + item_rcv.getWidth());
										int height_of_col = item_rcv.getHeight();
										
										library_content_col_temp_rcv.removeAllViews();
										library_content_col_temp_rcv.requestLayout();
										
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
										
										if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_one_rcv.addView(item_rcv);
											library_content_col_one_rcv.requestLayout();												
											COL_ONE_HEIGHT = COL_ONE_HEIGHT + height_of_col;
										}
										else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_two_rcv.addView(item_rcv);
											library_content_col_two_rcv.requestLayout();
											COL_TWO_HEIGHT = COL_TWO_HEIGHT + height_of_col;
										}
										else
										{
											library_content_col_three_rcv.addView(item_rcv);
											library_content_col_three_rcv.requestLayout();
											COL_THREE_HEIGHT = COL_THREE_HEIGHT + height_of_col;
										}
									}								
								});
							}
						}
						else if(alldataList.get(j) instanceof VideoLinkComm)
						{
							final VideoLinkComm videolinks_obj = (VideoLinkComm) alldataList.get(j);
							final LinearLayout library_content_col_temp_rcv = library_content_col_temp;
							final LinearLayout library_content_col_one_rcv = library_content_col_one;
							final LinearLayout library_content_col_two_rcv = library_content_col_two;
							final LinearLayout library_content_col_three_rcv = library_content_col_three;
							
							if(videolinks_obj.submenu_id == submenu_id && videolinks_obj.subsubmenu_id == 0)
							{							
								LinearLayout item = get_videolinks_item_view(submenu_id, videolinks_obj);
								library_content_col_temp.addView(item);
								library_content_col_temp.requestLayout();
								final LinearLayout item_rcv = item;
								
								item.post(new Runnable()
								{
									@Override
									public void run()
									{
										Log.d("height_of_column", videolinks_obj._id + " = " + item_rcv.getHeight() + "x" + item_rcv.getWidth());
										int height_of_col = item_rcv.getHeight();
										
										library_content_col_temp_rcv.removeAllViews();
										library_content_col_temp_rcv.requestLayout();
										
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
										
										if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_one_rcv.addView(item_rcv);
											library_content_col_one_rcv.requestLayout();												
											COL_ONE_HEIGHT = COL_ONE_HEIGHT + height_of_col;
										}
										else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_two_rcv.addView(item_rcv);
											library_content_col_two_rcv.requestLayout();
											COL_TWO_HEIGHT = COL_TWO_HEIGHT + height_of_col;
										}
										else
										{
											library_content_col_three_rcv.addView(item_rcv);
											library_content_col_three_rcv.requestLayout();
											COL_THREE_HEIGHT = COL_THREE_HEIGHT + height_of_col;
										}
									}								
								});		
							}
						}
						else if(alldataList.get(j) instanceof News)
						{
							final News news_obj = (News) alldataList.get(j);
							final LinearLayout library_content_col_temp_rcv = library_content_col_temp;
							final LinearLayout library_content_col_one_rcv = library_content_col_one;
							final LinearLayout library_content_col_two_rcv = library_content_col_two;
							final LinearLayout library_content_col_three_rcv = library_content_col_three;
							
							if(news_obj._submenu_id == submenu_id && news_obj._subsubmenu_id == 0)
							{							
								LinearLayout item = get_news_item_view(submenu_id, news_obj);
								library_content_col_temp.addView(item);
								library_content_col_temp.requestLayout();
								final LinearLayout item_rcv = item;
								
								item.post(new Runnable()
								{
									@Override
									public void run()
									{
										Log.d("height_of_column", news_obj._id + " = " + item_rcv.getHeight() + "x" + item_rcv.getWidth());
										int height_of_col = item_rcv.getHeight();
										
										library_content_col_temp_rcv.removeAllViews();
										library_content_col_temp_rcv.requestLayout();
										
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
										
										if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_one_rcv.addView(item_rcv);
											library_content_col_one_rcv.requestLayout();												
											COL_ONE_HEIGHT = COL_ONE_HEIGHT + height_of_col;
										}
										else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT)
										{
											library_content_col_two_rcv.addView(item_rcv);
											library_content_col_two_rcv.requestLayout();
											COL_TWO_HEIGHT = COL_TWO_HEIGHT + height_of_col;
										}
										else
										{
											library_content_col_three_rcv.addView(item_rcv);
											library_content_col_three_rcv.requestLayout();
											COL_THREE_HEIGHT = COL_THREE_HEIGHT + height_of_col;
										}
									}								
								});		
							}
						}
					}
					
					Log.d("created", "library_menu_content_" + submenu_id);
					submenu_holder.addView(inflated_library_content);
				}
			}
			
			submenu_holder.requestLayout();
		}
	}
}
