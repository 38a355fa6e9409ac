package com.nm.beautyforce;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.List;

public class LibraryFragment extends Fragment{

	Handler handler = new Handler();

	LinearLayout library_container, submenu_container, subsubmenu_container;
	LinearLayout search_result_container;
	LinearLayout submenu_breadcrumb_container;
	LayoutInflater inflaterData;

	List_Library_data newlibraryData;
	BeautyTheme beautyThemeData;

	DataAccess dataAccess;

	int TOTAL_COL=1;
	User loggedInUser;
	ScrollView library_scrollview;
	int ACTIVE_MENU_ID=0;
	int FAVOURITE_MENU_ID;
	int HOMEWORK_MENU_ID;

	int ACTIVE_SUBMENU_ID=0;
	int CURRENT_SCROLL_POSITION;


	public void add_library_main_menubar(final int menu_id, String menu_name, int item_count) {

		LinearLayout LibraryMenuRow = (LinearLayout)inflaterData.inflate(R.layout.library_menu_bar, null);
		LibraryMenuRow.setId(menu_id+8888);
		RelativeLayout library_menu_style = (RelativeLayout)LibraryMenuRow.findViewById(R.id.library_menu_bar);

		boolean new_tag=has_new_item(menu_id);

		if(new_tag==true){

			LibraryMenuRow.findViewById(R.id.newMenuTagHolder).setVisibility(View.VISIBLE);
			TextView newMenuLabel=(TextView)LibraryMenuRow.findViewById(R.id.newMenuTag);
			newMenuLabel.setTypeface(Beautyforce.FONT_NORMAL);

			LibraryMenuRow.findViewById(R.id.newMenuTagHolder).setBackgroundColor(Color.parseColor(ReplaceColorString(beautyThemeData.library_main_menu_new_tag_background,"80")));

				TextView newMenu=(TextView)LibraryMenuRow.findViewById(R.id.newMenuTag);
			newMenu.setTextColor(Color.parseColor(beautyThemeData.library_main_menu_new_tag_text));

		}

		TextView TitleTextView = (TextView)LibraryMenuRow.findViewById(R.id.library_menu_name_text);
		TextView LibraryMenuItemTotalTextView = (TextView)LibraryMenuRow.findViewById(R.id.library_menu_number_text);

		GradientDrawable library_menu_style_background = new GradientDrawable();
		library_menu_style_background.setShape(GradientDrawable.RECTANGLE);

		library_menu_style_background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        library_menu_style_background.setColors(new int[]{Color.parseColor(beautyThemeData.library_menu_background_gradient_left),
        		                                          Color.parseColor(beautyThemeData.library_menu_background_gradient_middle),
        		                                          Color.parseColor(beautyThemeData.library_menu_background_gradient_right)});

        library_menu_style.setBackground(library_menu_style_background);

		GradientDrawable lib_menu_itemnumber = new GradientDrawable();
		lib_menu_itemnumber.setShape(GradientDrawable.RECTANGLE);

		lib_menu_itemnumber.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

		lib_menu_itemnumber.setColor(Color.parseColor(beautyThemeData.library_menu_number_background));
			int rounded_pix=Utils.getInstance().dpToPx(getActivity(), 10);
        lib_menu_itemnumber.setCornerRadius(rounded_pix);
        lib_menu_itemnumber.setStroke(2, Color.parseColor(beautyThemeData.library_menu_number_border));

		LibraryMenuItemTotalTextView.setBackground(lib_menu_itemnumber);

		TitleTextView.setTextColor(Color.parseColor(beautyThemeData.library_menu_text));
		TitleTextView.setText(menu_name);
		TitleTextView.setTypeface(Beautyforce.FONT_NORMAL);

		LibraryMenuItemTotalTextView.setTextColor(Color.parseColor(beautyThemeData.library_menu_number_text));
		LibraryMenuItemTotalTextView.setText(String.valueOf(item_count));
		LibraryMenuItemTotalTextView.setTypeface(Beautyforce.FONT_NORMAL);


		LibraryMenuRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ACTIVE_MENU_ID=menu_id;
				open_active_mainmenu(0);

			}
		});


		library_container.addView(LibraryMenuRow);

		try{

			LinearLayout LibraryMenuContentArea;
			LibraryMenuContentArea = (LinearLayout)inflaterData.inflate(R.layout.library_menu_item_row, null);
			LibraryMenuContentArea.setId(Integer.parseInt(String.valueOf(menu_id)+Constants.MAIN_MENU_ID_SUFFIX));
			LibraryMenuContentArea.setVisibility(View.GONE);
			library_container.addView(LibraryMenuContentArea);
			library_container.requestLayout();
			Log.d("library_main_menubar", "item_container_created for "+menu_id);
		}catch(Exception e){e.printStackTrace();}
	}

	public void open_active_mainmenu(final int scroll_to_menu){

		int menu_id=ACTIVE_MENU_ID;
		Log.d("open_active_mainmenu","menu_id"+menu_id);
		if(newlibraryData.menus_data!=null){
			for (int i=0;i<newlibraryData.menus_data.size();i++){
				Menus_data menu_data_obj=newlibraryData.menus_data.get(i);
				if(menu_data_obj._id==menu_id && menu_data_obj._menu_type.equals("main_menu")){
					try{
						Log.d("MAIN_MENU_CONTAINER",menu_data_obj._name+"");
						int layout_id=Integer.parseInt(String.valueOf(menu_id)+Constants.MAIN_MENU_ID_SUFFIX);
						LinearLayout MAIN_MENU_CONTAINER=(LinearLayout)library_container.findViewById(layout_id);
						LinearLayout MENU_CONTAINER=(LinearLayout)library_container.findViewById(menu_id+8888);
						if(MAIN_MENU_CONTAINER!=null){
							if(MAIN_MENU_CONTAINER.getVisibility()==View.VISIBLE){
								//HIDE MENU
								Log.d("open_active_mainmenu","View.GONE 1");
								MAIN_MENU_CONTAINER.removeAllViews();
								MAIN_MENU_CONTAINER.requestLayout();
								MAIN_MENU_CONTAINER.setVisibility(View.GONE);

							}else{
								//OPEN MENU
								MAIN_MENU_CONTAINER.setVisibility(View.VISIBLE);
								Log.d("open_active_mainmenu","View.VISIBLE");

								Log.d("FAVOURITE_MENU_ID",FAVOURITE_MENU_ID+"");

								//Populate Menu
								if(TOTAL_COL==1){
									if(FAVOURITE_MENU_ID==menu_id){
										Log.d("open_active_mainmenu","TOTAL_COL==1 FAV");
										add_library_menu_fav_content_one(menu_id);
										MENU_CONTAINER.setVisibility(View.GONE);
									}
									else if(HOMEWORK_MENU_ID==menu_id){
										Log.d("open_active_mainmenu","TOTAL_COL==1 HW");
										add_library_menu_hw_content_one();
										MENU_CONTAINER.setVisibility(View.GONE);
									}else{
										Log.d("open_active_mainmenu","TOTAL_COL==1 NON FAV");
										add_main_menu_content_one();
									}
								}else if(TOTAL_COL==2){
									if(FAVOURITE_MENU_ID==menu_id){
										Log.d("open_active_mainmenu","TOTAL_COL==2, FAV");
										add_library_menu_fav_content_two(menu_id);
										MENU_CONTAINER.setVisibility(View.GONE);
									}
									else if(HOMEWORK_MENU_ID==menu_id){
										Log.d("open_active_mainmenu","TOTAL_COL==2 HW");
										add_library_menu_hw_content_two();
										MENU_CONTAINER.setVisibility(View.GONE);
									}else{
										Log.d("open_active_mainmenu","TOTAL_COL==2 NON FAV");
										add_main_menu_content_two();
									}
								}else if(TOTAL_COL==3){
									if(FAVOURITE_MENU_ID==menu_id){
										Log.d("open_active_mainmenu","TOTAL_COL==3");
										add_library_menu_fav_content_three(menu_id);
										MENU_CONTAINER.setVisibility(View.GONE);
									}
									else if(HOMEWORK_MENU_ID==menu_id){
										Log.d("open_active_mainmenu","TOTAL_COL==3");
										add_library_menu_hw_content_three();
										MENU_CONTAINER.setVisibility(View.GONE);
									}else{
										Log.d("open_active_mainmenu","TOTAL_COL==3");
										add_main_menu_content_three();

									}
								}

							}
						}

					}catch(Exception e){e.printStackTrace();}
				}else{
					// CLOSE ALL OTHER MENUS
					Log.d("open_active_mainmenu", "other_row:"+menu_data_obj._id);

					try{
						if(menu_data_obj._menu_type.equals("main_menu")){

							int layout_id=Integer.parseInt(String.valueOf(menu_data_obj._id)+Constants.MAIN_MENU_ID_SUFFIX);
							LinearLayout MAIN_MENU_CONTAINER=(LinearLayout)library_container.findViewById(layout_id);
							if(MAIN_MENU_CONTAINER!=null){
								MAIN_MENU_CONTAINER.removeAllViews();
								MAIN_MENU_CONTAINER.requestLayout();
								MAIN_MENU_CONTAINER.setVisibility(View.GONE);
							}
						}
					}catch(Exception e){e.printStackTrace();}
				}
			}
		}

		//Scroll to MENU
		if(scroll_to_menu==0)
		{
		    handler.postDelayed(new Runnable(){

			public void run(){
			try{
				int clicked_layout_id=Integer.parseInt(String.valueOf(menu_id)+Constants.MAIN_MENU_ID_SUFFIX);
				LinearLayout CLICKED_MENU_CONTAINER=(LinearLayout)library_container.findViewById(clicked_layout_id);
				if(CLICKED_MENU_CONTAINER!=null){
					Log.d("menu_getTop",", "+CLICKED_MENU_CONTAINER.getTop());
					library_scrollview.smoothScrollTo(0, CLICKED_MENU_CONTAINER.getTop()-200);
				}
			}catch(Exception e){e.printStackTrace();}

			}
			}, 1000L);

		}else{
			Log.d("CURRENT_SCROLL_POSITION","OPEN_MENU"+CURRENT_SCROLL_POSITION);
			library_scrollview.smoothScrollTo(0, CURRENT_SCROLL_POSITION);
		}
	}

	public void add_main_menu_content_one(){

		int menu_id=ACTIVE_MENU_ID;
		newlibraryData=dataAccess.get_library_data();
		if(newlibraryData.menus_data!=null){

			int layout_id=Integer.parseInt(String.valueOf(menu_id)+Constants.MAIN_MENU_ID_SUFFIX);
			LinearLayout CLICKED_MENU_CONTAINER=(LinearLayout)library_container.findViewById(layout_id);
			CLICKED_MENU_CONTAINER.removeAllViews();
			CLICKED_MENU_CONTAINER.requestLayout();
			//if MAIN_MENU, create items
			for (int i=0;i<newlibraryData.menus_data.size();i++){
				final Menus_data submenu_object=newlibraryData.menus_data.get(i);
				if(submenu_object._menu_type.equals("sub_menu") && submenu_object._main_menu_id==menu_id){
					int itemCount=submenu_object._item_count;
					if(itemCount>0){
					final LinearLayout LibSubMenuRow;
					LibSubMenuRow = get_sub_menubar(submenu_object._name, itemCount);
					boolean new_tag=has_new_item(submenu_object._id);
					if(new_tag==true){
						LibSubMenuRow.findViewById(R.id.newMenuTagHolder).setVisibility(View.VISIBLE);
						TextView newMenuLabel=(TextView)LibSubMenuRow.findViewById(R.id.newMenuTag);
						newMenuLabel.setTypeface(Beautyforce.FONT_NORMAL);
					}


					//OPEN SUBMENU PAGE
					LibSubMenuRow.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ACTIVE_SUBMENU_ID=submenu_object._id;
							setSwipeViewStartOffset(155);
							library_container.startAnimation(Utils.getInstance().getAnimLibPageOut());

							handler.postDelayed(new Runnable(){

								public void run(){
									library_container.setVisibility(View.GONE);
									library_container.clearAnimation();
									submenu_breadcrumb_container.setVisibility(View.VISIBLE);
									submenu_container.setVisibility(View.VISIBLE);
									subsubmenu_container.setVisibility(View.GONE);
									search_result_container.setVisibility(View.GONE);
									align_breadcrumb_bar();
									load_submenu_page(0);
								}
								}, 300L);

						}
					});
					CLICKED_MENU_CONTAINER.addView(LibSubMenuRow);
				}
				}
			}

			for (int i=0;i<newlibraryData.menus_data.size();i++){
				Menus_data menu_data_obj=newlibraryData.menus_data.get(i);
				if(menu_data_obj._id==menu_id && menu_data_obj._menu_type.equals("main_menu")){
					//Populated from here
					List<Object> alldataList= newlibraryData.alldataList;

					LinearLayout LibraryMenuContentArea;
					LibraryMenuContentArea = (LinearLayout)inflaterData.inflate(R.layout.library_content_area_one, null);
					LinearLayout library_col_one = (LinearLayout)LibraryMenuContentArea.findViewById(R.id.library_content_col_one);

					for(int x=0;x<alldataList.size();x++){

						//SEMINAR
						if(alldataList.get(x) instanceof Seminars){
							Seminars seminars_obj_d=(Seminars)alldataList.get(x);
							if(menu_id==seminars_obj_d.menu_id && seminars_obj_d.submenu_id==0 && seminars_obj_d.subsubmenu_id==0){
						        int percentage=(int) dataAccess.seminarWatchedPercentage(seminars_obj_d);
						        if(percentage<98 || loggedInUser._showwatched!=0){
								library_col_one.addView(get_seminar_item_view(menu_id,(Seminars)alldataList.get(x),percentage));
								library_col_one.requestLayout();
					        	}
							}
						}
						//OTHER HOMEWORK
						else if(alldataList.get(x) instanceof Otherhomeworks){
							library_col_one.addView(get_otherhomework_item_view(menu_id,(Otherhomeworks)alldataList.get(x)));
							library_col_one.requestLayout();
						}
						//VIDEO MESSAGE
						else if(alldataList.get(x) instanceof VideoMessageComm){
							VideoMessageComm videomessages_obj_d=(VideoMessageComm)alldataList.get(x);

							if(menu_id==videomessages_obj_d.menu_id && videomessages_obj_d.submenu_id==0 && videomessages_obj_d.subsubmenu_id==0){
						        int percentage=0;
						        if(videomessages_obj_d.watched_seconds>0){
						        	percentage=(int) dataAccess.videomessageWatchedPercentage(videomessages_obj_d);
						        }
						        if(percentage<98 || loggedInUser._showwatched!=0){
								library_col_one.addView(get_videomessages_item_view(menu_id,(VideoMessageComm)alldataList.get(x),percentage));
								library_col_one.requestLayout();
						        }
							}
						}
						//DOCUMENTS
						else if(alldataList.get(x) instanceof DocumentsComm){
							DocumentsComm videomessages_obj_d=(DocumentsComm)alldataList.get(x);
							if(menu_id==videomessages_obj_d.menu_id && videomessages_obj_d.submenu_id==0 && videomessages_obj_d.subsubmenu_id==0){
						        library_col_one.addView(get_document_item_view(menu_id,(DocumentsComm)alldataList.get(x)));
								library_col_one.requestLayout();
							}
						}
					    //VIDEO
						else if(alldataList.get(x) instanceof VideoLinkComm){
							VideoLinkComm videolinks_obj_d=(VideoLinkComm)alldataList.get(x);
							if(menu_id==videolinks_obj_d.menu_id && videolinks_obj_d.submenu_id==0 && videolinks_obj_d.subsubmenu_id==0){
						        library_col_one.addView(get_videolinks_item_view(menu_id,(VideoLinkComm)alldataList.get(x)));
								library_col_one.requestLayout();
							}
						}
						//NEWS
						else if(alldataList.get(x) instanceof News){
							News news_obj_d=(News)alldataList.get(x);
							if(menu_id==news_obj_d.menu_id && news_obj_d._submenu_id==0 && news_obj_d._subsubmenu_id==0){
							library_col_one.addView(get_news_item_view(menu_id,(News)alldataList.get(x)));
							library_col_one.requestLayout();
							}
						}

					}

					Log.d("created","library_menu_content_"+menu_id);

					CLICKED_MENU_CONTAINER.addView(LibraryMenuContentArea);

				}
			}
			CLICKED_MENU_CONTAINER.requestLayout();
		}
	}
}
