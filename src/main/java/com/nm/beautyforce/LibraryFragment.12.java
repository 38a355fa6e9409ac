package com.nm.beautyforce;

import android.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.List;

public class LibraryFragment extends Fragment {
	int COL_ONE_HEIGHT;
	int COL_TWO_HEIGHT;
	int COL_THREE_HEIGHT;

	public int NUM_ITEMS_PAGE=10;
	int ACTIVE_SUBSUBMENU_ID=0;

	int SCREEN_WIDTH;
	User loggedInUser;
	LinearLayout subsubmenu_container;
	LinearLayout search_result_container;
	TextView no_content_text;

	LayoutInflater inflaterData;

	DataAccess dataAccess;

	List_Library_data newlibraryData;

	/**
	 * Fills the active sub-sub-menu container with its content,
	 * laid out in three columns.
	 */
	public void add_sub_sub_menu_content_three(){

		int subsubmenu_id = ACTIVE_SUBSUBMENU_ID;
		newlibraryData = dataAccess.get_library_data();
		if(newlibraryData.menus_data != null){

			int this_subsubmenu_id = Integer.parseInt(String.valueOf(subsubmenu_id) + Constants.SUB_SUB_MENU_ID_SUFFIX);

			LinearLayout subsubmenucont = (LinearLayout) subsubmenu_container.findViewById(this_subsubmenu_id);
			subsubmenucont.removeAllViews();
			subsubmenucont.requestLayout();


			for(int i=0;i<newlibraryData.menus_data.size();i++){
				Menus_data menu_obj = newlibraryData.menus_data.get(i);
				if(menu_obj._id == subsubmenu_id && menu_obj._menu_type.equals("sub_sub_menu")){

					final List<Object> alldataList = newlibraryData.alldataList;



					final LinearLayout subsubmenu_content_cont = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_three, null);

					final LinearLayout library_content_col_one = (LinearLayout) subsubmenu_content_cont.findViewById(R.id.library_content_col_one);
					final LinearLayout library_content_col_two = (LinearLayout) subsubmenu_content_cont.findViewById(R.id.library_content_col_two);
					final LinearLayout library_content_col_three = (LinearLayout) subsubmenu_content_cont.findViewById(R.id.library_content_col_three);
					final LinearLayout library_content_col_temp = (LinearLayout) subsubmenu_content_cont.findViewById(R.id.library_content_col_temp);

					try {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT);
						library_content_col_one.setLayoutParams(lp);
						library_content_col_one.requestLayout();

						lp = new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT);
						library_content_col_two.setLayoutParams(lp);
						library_content_col_two.requestLayout();

						lp = new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT);
						library_content_col_three.setLayoutParams(lp);
						library_content_col_three.requestLayout();


						lp = new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT);
						library_content_col_temp.setLayoutParams(lp);
						library_content_col_temp.requestLayout();
					}catch(Exception e){
						e.printStackTrace();
					}


					COL_ONE_HEIGHT = 0;
					COL_TWO_HEIGHT = 0;
					COL_THREE_HEIGHT = 0;


					// Each item is first measured in the temp column, then moved to the shortest column
					for(int d=0;d<alldataList.size();d++){
						if(alldataList.get(d) instanceof Seminars){
							final Seminars seminar_obj = (Seminars) alldataList.get(d);
							if(!(seminar_obj.subsubmenu_id == subsubmenu_id))continue;
							int w_perc = (int) dataAccess.seminarWatchedPercentage(seminar_obj);
							if(w_perc < 98 || loggedInUser._showwatched != 0){
								final LinearLayout item = get_seminar_item_view(subsubmenu_id,seminar_obj,w_perc);
								library_content_col_temp.addView(item);
								library_content_col_temp.requestLayout();
								item.post(new Runnable(){
						            public void run(){
						                Log.d("height_of_column",seminar_obj._id + " = "  + item.getHeight() + "x" + item.getWidth());
						                int item_height = item.getHeight();
										library_content_col_temp.removeAllViews();
										library_content_col_temp.requestLayout();
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
										if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
											library_content_col_one.addView(item);
											library_content_col_one.requestLayout();
											COL_ONE_HEIGHT += item_height;
										}else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
											library_content_col_two.addView(item);
											library_content_col_two.requestLayout();
											COL_TWO_HEIGHT += item_height;
										}else{
											library_content_col_three.addView(item);
											library_content_col_three.requestLayout();
											COL_THREE_HEIGHT += item_height;
										}
						            }
						        });
							}
						}else if(alldataList.get(d) instanceof Otherhomeworks){
							final Otherhomeworks otherhomeworks_obj = (Otherhomeworks) alldataList.get(d);

							int w_perc = (int) dataAccess.seminarWatchedPercentage(otherhomeworks_obj);
							if(w_perc < 98 || loggedInUser._showwatched != 0){
								final LinearLayout item = get_otherhomework_item_view(subsubmenu_id,otherhomeworks_obj);
								library_content_col_temp.addView(item);
								library_content_col_temp.requestLayout();
								item.post(new Runnable(){
						            public void run(){
						                Log.d("height_of_column",otherhomeworks_obj._id + " = "  + item.getHeight() + "x" + item.getWidth());
						                int item_height = item.getHeight();
										library_content_col_temp.removeAllViews();
										library_content_col_temp.requestLayout();
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
										if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
											library_content_col_one.addView(item);
											library_content_col_one.requestLayout();
											COL_ONE_HEIGHT += item_height;
										}else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
											library_content_col_two.addView(item);
											library_content_col_two.requestLayout();
											COL_TWO_HEIGHT += item_height;
										}else{
											library_content_col_three.addView(item);
											library_content_col_three.requestLayout();
											COL_THREE_HEIGHT += item_height;
										}
						            }
						        });
							}

						}else if(alldataList.get(d) instanceof VideoMessageComm){
							final VideoMessageComm videomessages_obj = (VideoMessageComm) alldataList.get(d);
							if(!(videomessages_obj.subsubmenu_id == subsubmenu_id))continue;
							int w_perc = 0;
							if(videomessages_obj.watched_seconds > 0){
								w_perc = (int) dataAccess.videomessageWatchedPercentage(videomessages_obj);
							}
							if(w_perc < 98 || loggedInUser._showwatched != 0){

								final LinearLayout item = get_videomessages_item_view(subsubmenu_id,videomessages_obj,w_perc);

								library_content_col_temp.addView(item);
								library_content_col_temp.requestLayout();
								item.post(new Runnable(){
						            public void run(){
						                Log.d("height_of_column",videomessages_obj._id + " = "  + item.getHeight() + "x" + item.getWidth());
						                int item_height = item.getHeight();
										library_content_col_temp.removeAllViews();
										library_content_col_temp.requestLayout();
										Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
										if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
											library_content_col_one.addView(item);
											library_content_col_one.requestLayout();
											COL_ONE_HEIGHT += item_height;
										}else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
											library_content_col_two.addView(item);
											library_content_col_two.requestLayout();
											COL_TWO_HEIGHT += item_height;
										}else{
											library_content_col_three.addView(item);
											library_content_col_three.requestLayout();
											COL_THREE_HEIGHT += item_height;
										}
						            }
						        });

							}


						}else if(alldataList.get(d) instanceof DocumentsComm){
							final DocumentsComm documents_obj = (DocumentsComm) alldataList.get(d);
							if(!(documents_obj.subsubmenu_id == subsubmenu_id))continue;
							final LinearLayout item = get_document_item_view(subsubmenu_id,documents_obj);

							library_content_col_temp.addView(item);
							library_content_col_temp.requestLayout();
							item.post(new Runnable(){
					            public void run(){
					                Log.d("height_of_column",documents_obj._id + " = "  + item.getHeight() + "x" + item.getWidth());
					                int item_height = item.getHeight();
									library_content_col_temp.removeAllViews();
									library_content_col_temp.requestLayout();
									Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
									if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
										library_content_col_one.addView(item);
										library_content_col_one.requestLayout();
										COL_ONE_HEIGHT += item_height;
									}else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
										library_content_col_two.addView(item);
										library_content_col_two.requestLayout();
										COL_TWO_HEIGHT += item_height;
									}else{
										library_content_col_three.addView(item);
										library_content_col_three.requestLayout();
										COL_THREE_HEIGHT += item_height;
									}
					            }
					        });
						}else if(alldataList.get(d) instanceof VideoLinkComm){
							final VideoLinkComm videolinks_obj = (VideoLinkComm) alldataList.get(d);
							if(!(videolinks_obj.subsubmenu_id == subsubmenu_id))continue;

							final LinearLayout item = get_videolinks_item_view(subsubmenu_id,videolinks_obj);
							library_content_col_temp.addView(item);
							library_content_col_temp.requestLayout();
							item.post(new Runnable(){
					            public void run(){
					                Log.d("height_of_column",videolinks_obj._id + " = "  + item.getHeight() + "x" + item.getWidth());
					                int item_height = item.getHeight();
									library_content_col_temp.removeAllViews();
									library_content_col_temp.requestLayout();
									Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
									if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
										library_content_col_one.addView(item);
										library_content_col_one.requestLayout();
										COL_ONE_HEIGHT += item_height;
									}else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
										library_content_col_two.addView(item);
										library_content_col_two.requestLayout();
										COL_TWO_HEIGHT += item_height;
									}else{
										library_content_col_three.addView(item);
										library_content_col_three.requestLayout();
										COL_THREE_HEIGHT += item_height;
									}
					            }
					        });

						}else if(alldataList.get(d) instanceof News){
							final News news_obj = (News) alldataList.get(d);
							if(!(news_obj._subsubmenu_id == subsubmenu_id))continue;

							final LinearLayout item = get_news_item_view(subsubmenu_id,news_obj);
							library_content_col_temp.addView(item);
							library_content_col_temp.requestLayout();
							item.post(new Runnable(){
					            public void run(){
					                Log.d("height_of_column",news_obj._id + " = "  + item.getHeight() + "x" + item.getWidth());
					                int item_height = item.getHeight();
									library_content_col_temp.removeAllViews();
									library_content_col_temp.requestLayout();
									Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= " + COL_TWO_HEIGHT);
									if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
										library_content_col_one.addView(item);
										library_content_col_one.requestLayout();
										COL_ONE_HEIGHT += item_height;
									}else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
										library_content_col_two.addView(item);
										library_content_col_two.requestLayout();
										COL_TWO_HEIGHT += item_height;
									}else{
										library_content_col_three.addView(item);
										library_content_col_three.requestLayout();
										COL_THREE_HEIGHT += item_height;
									}
					            }
					        });


						}
					}

					Log.d("created", "library_menu_content_" + subsubmenu_id);
					subsubmenucont.addView(subsubmenu_content_cont);

				}
			}

			subsubmenucont.requestLayout();
		}
	}

	/**
	 * Shows one page of the filtered search results
	 * in a single column.
	 */
	public void Display_search_result_one(int trehon_teuxos){

		List<Object> filteredList = this.getFilteredList();

		ShowAndHideNoContentBanner(filteredList.size() > 0);
		Btnfooter(filteredList.size());

		if(filteredList != null){
			if(!filteredList.isEmpty()){
				search_result_container.removeAllViews();
				search_result_container.requestLayout();

				LinearLayout library_content_cont = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_one, null);
				LinearLayout library_content_col = (LinearLayout) library_content_cont.findViewById(R.id.library_content_col_one);

				for(int t=(NUM_ITEMS_PAGE * trehon_teuxos);t<(NUM_ITEMS_PAGE + (NUM_ITEMS_PAGE * trehon_teuxos));t++){

					if(t < filteredList.size()){
						if(filteredList.get(t) instanceof Seminars){

							Seminars seminars = (Seminars) filteredList.get(t);

							Log.d("disp_search_content","1  "+seminars._created_at);

							int w_perc=0;
							w_perc = (int) dataAccess.seminarWatchedPercentage(seminars);
							if(w_perc < 98 || loggedInUser._showwatched != 0){
								LinearLayout item = get_seminar_item_view(seminars.menu_id,seminars,w_perc);
								library_content_col.addView(item);
								library_content_col.requestLayout();
							}
						}else if(filteredList.get(t) instanceof Otherhomeworks){

							Otherhomeworks otherhomeworks = (Otherhomeworks) filteredList.get(t);

							Log.d("disp_search_content","4  "+otherhomeworks._created_at);

							LinearLayout item = get_otherhomework_item_view(otherhomeworks.menu_id,otherhomeworks);
							library_content_col.addView(item);
							library_content_col.requestLayout();
						}else if(filteredList.get(t) instanceof VideoMessageComm){

							VideoMessageComm videomessages = (VideoMessageComm) filteredList.get(t);

							Log.d("disp_search_content","5  "+videomessages._created_at);
							int w_perc = 0;
							if(videomessages.watched_seconds > 0){
								w_perc = (int) dataAccess.videomessageWatchedPercentage(videomessages);
							}
							if(w_perc < 98 || loggedInUser._showwatched != 0){
								LinearLayout item = get_videomessages_item_view(videomessages.menu_id,videomessages,0);
								library_content_col.addView(item);
								library_content_col.requestLayout();
							}

						}else if(filteredList.get(t) instanceof DocumentsComm){

							DocumentsComm documents = (DocumentsComm) filteredList.get(t);

							Log.d("disp_search_content","6  "+documents._created_at);

							LinearLayout item = get_document_item_view(documents.menu_id,documents);
							library_content_col.addView(item);
							library_content_col.requestLayout();
						}else if(filteredList.get(t) instanceof VideoLinkComm){

							VideoLinkComm videolinks = (VideoLinkComm) filteredList.get(t);

							Log.d("disp_search_content","7  "+videolinks._created_at);

							LinearLayout item = get_videolinks_item_view(videolinks.menu_id,videolinks);
							library_content_col.addView(item);
							library_content_col.requestLayout();
						}else if(filteredList.get(t) instanceof News){

							News news = (News) filteredList.get(t);

							Log.d("disp_search_content","8  "+news._created_at);

							LinearLayout item = get_news_item_view(news.menu_id,news);
							library_content_col.addView(item);
							library_content_col.requestLayout();

						}
					}

				}
				library_content_cont.requestLayout();
				search_result_container.addView(library_content_cont);
				search_result_container.requestLayout();
			}else{
				search_result_container.removeAllViews();
				search_result_container.requestLayout();
			}
		}
	}

	private void ShowAndHideNoContentBanner(boolean fl) {
		if(fl){
			this.no_content_text.setVisibility(View.GONE);
		}else{
			this.no_content_text.setVisibility(View.VISIBLE);
		}
	}

}
