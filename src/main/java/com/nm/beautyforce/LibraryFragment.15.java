package com.nm.beautyforce;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class LibraryFragment extends Fragment {

	LinearLayout library_container;

	LayoutInflater inflaterData;
	DataAccess dataAccess;

	List_Library_data newlibraryData;
	BeautyTheme beautyThemeData;

	int ACTIVE_MENU_ID = 0;

	List<FavouriteItems> downloadedFavItems;

	List<Object> downloadedHwItems;

	int SCREEN_WIDTH;

	int COL_ONE_HEIGHT, COL_TWO_HEIGHT, COL_THREE_HEIGHT;

	EditText searchEditor;

	User loggedInUser;

	public List<Object> getFilteredList() {
		List<Object> tmpFilterDataList = new ArrayList<Object>();
		
		String searchStr = searchEditor.getText().toString().toLowerCase().trim();
		
		newlibraryData = dataAccess.get_library_data();
		
		if (newlibraryData.menus_data != null
				&& !newlibraryData.menus_data.isEmpty()) {
			
			for (int k = 0; k < newlibraryData.menus_data.size(); k++) {
				Menus_data mm_data = newlibraryData.menus_data.get(k);
				int id = mm_data._id;
					List<Object> tmpFilterDataList1 = newlibraryData.alldataList;
					
					for (int l = 0; l < tmpFilterDataList1.size(); l++) {
						if (tmpFilterDataList1.get(l) instanceof Seminars) {
							if (mm_data._id == ((Seminars) tmpFilterDataList1
									.get(l)).menu_id) {
								if (flattenToAscii(((Seminars) tmpFilterDataList1
										.get(l))._title.toLowerCase()).contains(searchStr) 
										|| flattenToAscii(((Seminars) tmpFilterDataList1
												.get(l))._brands.toLowerCase()).contains(searchStr)) {
									tmpFilterDataList.add(tmpFilterDataList1.get(l));
								}
							}
						} else if (tmpFilterDataList1.get(l) instanceof Videohomeworks) {
							Videohomeworks vh = (Videohomeworks) tmpFilterDataList1
									.get(l);
							if (flattenToAscii(vh._title.toLowerCase()).contains(searchStr) 
									|| flattenToAscii(vh._brands.toLowerCase()).contains(searchStr)) {
								tmpFilterDataList.add(vh);
							}
						} else if (tmpFilterDataList1.get(l) instanceof Otherhomeworks) {
							Otherhomeworks oh = (Otherhomeworks) tmpFilterDataList1
									.get(l);
							if (flattenToAscii(oh._title.toLowerCase()).contains(searchStr) 
									|| flattenToAscii(oh._brands.toLowerCase()).contains(searchStr)) {
								tmpFilterDataList.add(oh);
							}
						} else if (tmpFilterDataList1.get(l) instanceof VideoMessageComm) {
							VideoMessageComm vmssg = (VideoMessageComm) tmpFilterDataList1.get(l);
							if (mm_data._id == vmssg.menu_id) {
								if (flattenToAscii(vmssg.project_name.toLowerCase()).contains(searchStr))
									tmpFilterDataList.add(vmssg);
							}
					    } else if (tmpFilterDataList1.get(l) instanceof DocumentsComm) {
					    	DocumentsComm doccom = (DocumentsComm) tmpFilterDataList1.get(l);
					    	if (mm_data._id == doccom.menu_id) {
					    		if (flattenToAscii(doccom.project_name.toLowerCase())
										.contains(searchStr))
					    			tmpFilterDataList.add(doccom);
					    	}
						} else if (tmpFilterDataList1.get(l) instanceof VideoLinkComm) {
							VideoLinkComm vlinkcom = (VideoLinkComm) tmpFilterDataList1.get(l);
							if (mm_data._id == vlinkcom.menu_id) {
								if (flattenToAscii(vlinkcom.project_name.toLowerCase())
										.contains(searchStr))
									tmpFilterDataList.add(vlinkcom);
							}
						} else if (tmpFilterDataList1.get(l) instanceof News) {
							News  news = (News) tmpFilterDataList1.get(l);
							if (mm_data._id == news.menu_id) {
								if (flattenToAscii(news._projectname.toLowerCase()).contains(searchStr))
									tmpFilterDataList.add(news);
							}
						}
					}
				}
		}

		return dataAccess.sort_list(tmpFilterDataList, "");
	}

	public LinearLayout get_sub_menubar(String fname,
			int file_count) {
		LinearLayout file_container = (LinearLayout) inflaterData.inflate(
				R.layout.library_submenu_bar, null);
		RelativeLayout submenu_bar = (RelativeLayout) file_container
				.findViewById(R.id.library_submenu_bar);
		TextView library_submenu_name_text = (TextView) file_container
				.findViewById(R.id.library_submenu_name_text);
		TextView library_submenu_number_text = (TextView) file_container
				.findViewById(R.id.library_submenu_number_text);
		ImageView submenu_folder_image_top = (ImageView) file_container
				.findViewById(R.id.submenu_folder_image_top);
		ImageView submenu_folder_image_bottom = (ImageView) file_container
				.findViewById(R.id.submenu_folder_image_bottom);
		
		LinearLayout newMenuTagHolder = (LinearLayout) file_container.findViewById(R.id.newMenuTagHolder);
		TextView newMenuTag = (TextView) file_container.findViewById(R.id.newMenuTag);

		// text colour of the new tag
		newMenuTag.setTextColor(Color.parseColor(beautyThemeData.library_main_sub_new_tag_text));

		// setting the submenu bg
		GradientDrawable shape_for_menubar_bg = new GradientDrawable();
		shape_for_menubar_bg.setShape(GradientDrawable.RECTANGLE);
		shape_for_menubar_bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

		int[] color_for_menubar_bg;
		
		color_for_menubar_bg = new int[] { Color.parseColor("#cccccc"),
					Color.parseColor("#cccccc"),
					Color.parseColor("#cccccc") };

		shape_for_menubar_bg.setColors(color_for_menubar_bg);
		shape_for_menubar_bg.setCornerRadius(Utils.getInstance().dpToPx(
				getActivity(), 5));
		submenu_bar.setBackground(shape_for_menubar_bg);
		
       
		// Adding bg color to the new tag
		GradientDrawable new_menu_tag_bg = new GradientDrawable();
		new_menu_tag_bg.setShape(GradientDrawable.RECTANGLE);
		new_menu_tag_bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

		int[] new_menu_tag_bg_colors = new int[] { Color.parseColor(beautyThemeData.library_main_sub_new_tag_background) ,
				Color.parseColor(beautyThemeData.library_main_sub_new_tag_background) , 
				Color.parseColor(beautyThemeData.library_main_sub_new_tag_background) };

		new_menu_tag_bg.setColors(new_menu_tag_bg_colors);
		new_menu_tag_bg.setCornerRadii(new float[] { 
				   Utils.getInstance().dpToPx(getActivity(), 5),  Utils.getInstance().dpToPx(getActivity(), 5),
				   0f, 0f, 0f, 0f, 
				   Utils.getInstance().dpToPx(getActivity(), 5),  Utils.getInstance().dpToPx(getActivity(), 5)
				});	
		@SuppressWarnings("deprecation")
		LinearLayout newMenuTagTemp = newMenuTagHolder;
		newMenuTagTemp.setBackgroundDrawable(new_menu_tag_bg);

		submenu_folder_image_top.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(beautyThemeData.submenu_upper_background),
				PorterDuff.Mode.SRC_ATOP));
		submenu_folder_image_bottom.setColorFilter(new PorterDuffColorFilter(
				Color.parseColor(beautyThemeData.submenu_lower_background),
				PorterDuff.Mode.SRC_ATOP));
		
		library_submenu_name_text.setTextColor(Color
				.parseColor("#666666"));
		library_submenu_name_text.setText(""
				+ fname);
		library_submenu_name_text.setTypeface(Beautyforce.FONT_NORMAL);

		library_submenu_number_text.setTextColor(Color
				.parseColor("#666666"));
		library_submenu_number_text.setText(String.valueOf(file_count));
		library_submenu_number_text.setTypeface(Beautyforce.FONT_NORMAL);

		file_container.requestLayout();

		return file_container;
	}

	public void add_library_menu_fav_content_one(final int menu_id) {
		int scroll_id = Integer
				.parseInt(String.valueOf(menu_id) + Constants.MAIN_MENU_ID_SUFFIX);

		LinearLayout menu_items_container = (LinearLayout) library_container
				.findViewById(scroll_id);
		menu_items_container.removeAllViews();
		menu_items_container.requestLayout();

		LinearLayout content = (LinearLayout) inflaterData.inflate(
				R.layout.library_content_area_one, null);
		LinearLayout library_content_col_one = (LinearLayout) content
				.findViewById(R.id.library_content_col_one);

		downloadedFavItems = dataAccess.get_downloadedFavItems_lib();

		for (int j = 0; j < downloadedFavItems.size(); j++) {
			final FavouriteItems fav_obj = downloadedFavItems.get(j);
			int watchedPercentage = 0;

			if (fav_obj.menu_type == Constants.BF_SEMINARS_MENU_TYPE
					|| fav_obj.menu_type == Constants.BF_VIDEOMESSAGES_MENU_TYPE) {
				try {
					watchedPercentage = (fav_obj.watchedSec * 100)
							/ ((Integer.valueOf(fav_obj.videolength.split(":")[0]) * 60) + Integer
									.valueOf(fav_obj.videolength.split(":")[1]));

					Log.d("VideoPercentProg",
							fav_obj.watchedSec
									+ ", "
									+ (Integer.valueOf(fav_obj.videolength
											.split(":")[0]) * 60)
									+ ", "
									+ Integer.valueOf(fav_obj.videolength
											.split(":")[1]));

				} catch (Exception e) {
					watchedPercentage = 0;
				}
			}

			if (watchedPercentage < 98 || loggedInUser._showwatched != 0) {
				library_content_col_one.addView(get_fav_item_view(fav_obj));
			}
			library_content_col_one.requestLayout();
		}

		content.requestLayout();
		menu_items_container.addView(content);
		menu_items_container.requestLayout();

	}

	public void add_library_menu_fav_content_two(final int menu_id) {
		int scroll_id = Integer
				.parseInt(String.valueOf(menu_id) + Constants.MAIN_MENU_ID_SUFFIX);

		LinearLayout menu_items_container = (LinearLayout) library_container
				.findViewById(scroll_id);
		menu_items_container.removeAllViews();
		menu_items_container.requestLayout();

		LinearLayout content = (LinearLayout) inflaterData.inflate(
				R.layout.library_content_area_two, null);
		final LinearLayout library_content_col_one = (LinearLayout) content
				.findViewById(R.id.library_content_col_one);
		final LinearLayout library_content_col_two = (LinearLayout) content
				.findViewById(R.id.library_content_col_two);
		final LinearLayout library_content_col_temp = (LinearLayout) content
				.findViewById(R.id.library_content_col_temp);

		COL_ONE_HEIGHT = 0;
		COL_TWO_HEIGHT = 0;

		try {

			library_content_col_one
					.setLayoutParams(new LinearLayout.LayoutParams(
							SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
			library_content_col_one.requestLayout();

			library_content_col_two
					.setLayoutParams(new LinearLayout.LayoutParams(
							SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
			library_content_col_two.requestLayout();

			library_content_col_temp
					.setLayoutParams(new LinearLayout.LayoutParams(
							SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
			library_content_col_temp.requestLayout();

		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int j = 0; j < downloadedFavItems.size(); j++) {
			final FavouriteItems fav_obj = downloadedFavItems.get(j);
			int watchedPercentage = 0;

			Log.d("FavItemsDisp", " add_library_menu_fav_content_two: "
					+ fav_obj._created_at);

			if (fav_obj.menu_type == Constants.BF_SEMINARS_MENU_TYPE
					|| fav_obj.menu_type == Constants.BF_VIDEOMESSAGES_MENU_TYPE) {
				try {
					watchedPercentage = (fav_obj.watchedSec * 100)
							/ ((Integer.valueOf(fav_obj.videolength.split(":")[0]) * 60) + Integer
									.valueOf(fav_obj.videolength.split(":")[1]));

					Log.d("VideoPercentProg",
							fav_obj.watchedSec
									+ ", "
									+ (Integer.valueOf(fav_obj.videolength
											.split(":")[0]) * 60)
									+ ", "
									+ Integer.valueOf(fav_obj.videolength
											.split(":")[1]));

				} catch (Exception e) {
					watchedPercentage = 0;
				}
			}

			if (watchedPercentage < 98 || loggedInUser._showwatched != 0) {
				final LinearLayout item = get_fav_item_view(fav_obj);

				// measure the item in the temp column, then move it to the shorter column
				library_content_col_temp.addView(item);
				library_content_col_temp.requestLayout();
				item.post(new Runnable() {
					@Override
					public void run() {

						Log.d("height_of_column",
								fav_obj.id + " = " + item.getHeight() + "x"
										+ item.getWidth());
						int item_height = item.getHeight();
						library_content_col_temp.removeAllViews();
						library_content_col_temp.requestLayout();

						Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= "
								+ COL_TWO_HEIGHT);

						if (COL_ONE_HEIGHT <= COL_TWO_HEIGHT) { // add to Col 1
							library_content_col_one.addView(item);
							library_content_col_one.requestLayout();
							COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
						} else { // add to Col 2
							library_content_col_two.addView(item);
							library_content_col_two.requestLayout();
							COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
						}

					}
				});

			}
		}

		content.requestLayout();
		menu_items_container.addView(content);
		menu_items_container.requestLayout();

	}

	public void add_library_menu_fav_content_three(final int menu_id) {
		int scroll_id = Integer
				.parseInt(String.valueOf(menu_id) + Constants.MAIN_MENU_ID_SUFFIX);

		LinearLayout menu_items_container = (LinearLayout) library_container
				.findViewById(scroll_id);
		menu_items_container.removeAllViews();
		menu_items_container.requestLayout();

		LinearLayout content = (LinearLayout) inflaterData.inflate(
				R.layout.library_content_area_three, null);
		LinearLayout library_content_col_one = (LinearLayout) content
				.findViewById(R.id.library_content_col_one);
		LinearLayout library_content_col_two = (LinearLayout) content
				.findViewById(R.id.library_content_col_two);
		LinearLayout library_content_col_three = (LinearLayout) content
				.findViewById(R.id.library_content_col_three);
		final LinearLayout library_content_col_temp = (LinearLayout) content
				.findViewById(R.id.library_content_col_temp);

		COL_ONE_HEIGHT = 0;
		COL_TWO_HEIGHT = 0;
		COL_THREE_HEIGHT = 0;

		try {
			library_content_col_one
					.setLayoutParams(new LinearLayout.LayoutParams(
							SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
			library_content_col_one.requestLayout();

			library_content_col_two
					.setLayoutParams(new LinearLayout.LayoutParams(
							SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
			library_content_col_two.requestLayout();

			library_content_col_three
					.setLayoutParams(new LinearLayout.LayoutParams(
							SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
			library_content_col_three.requestLayout();

			library_content_col_temp
					.setLayoutParams(new LinearLayout.LayoutParams(
							SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
			library_content_col_temp.requestLayout();

		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int j = 0; j < downloadedFavItems.size(); j++) {
			final FavouriteItems fav_obj = downloadedFavItems.get(j);
			int watchedPercentage = 0;

			if (fav_obj.menu_type == Constants.BF_SEMINARS_MENU_TYPE
					|| fav_obj.menu_type == Constants.BF_VIDEOMESSAGES_MENU_TYPE) {
				try {
					watchedPercentage = (fav_obj.watchedSec * 100)
							/ ((Integer.valueOf(fav_obj.videolength.split(":")[0]) * 60) + Integer
									.valueOf(fav_obj.videolength.split(":")[1]));
					Log.d("VideoPercentProg",
							fav_obj.watchedSec
									+ ", "
									+ (Integer.valueOf(fav_obj.videolength
											.split(":")[0]) * 60)
									+ ", "
									+ Integer.valueOf(fav_obj.videolength
											.split(":")[1]));

				} catch (Exception e) {
					watchedPercentage = 0;
				}
			}

			if (watchedPercentage < 98 || loggedInUser._showwatched != 0) {
				final LinearLayout item = get_fav_item_view(fav_obj);

				// measure the item in the temp column, then move it to the shortest column
				library_content_col_temp.addView(item);
				library_content_col_temp.requestLayout();
				item.post(new Runnable() {
					@Override
					public void run() {

						Log.d("height_of_column",
								fav_obj.id + " = " + item.getHeight() + "x"
										+ item.getWidth());
						int item_height = item.getHeight();
						library_content_col_temp.removeAllViews();
						library_content_col_temp.requestLayout();

						Log.d("COL_HEIGHT", COL_ONE_HEIGHT + " <= "
								+ COL_TWO_HEIGHT);

						if (COL_ONE_HEIGHT <= COL_TWO_HEIGHT
								&& COL_ONE_HEIGHT <= COL_THREE_HEIGHT) { // add to Col 1
							library_content_col_one.addView(item);
							library_content_col_one.requestLayout();
							COL_ONE_HEIGHT = COL_ONE_HEIGHT + item_height;
						} else if (COL_TWO_HEIGHT <= COL_ONE_HEIGHT
								&& COL_TWO_HEIGHT <= COL_THREE_HEIGHT) { // add to Col 2
							library_content_col_two.addView(item);
							library_content_col_two.requestLayout();
							COL_TWO_HEIGHT = COL_TWO_HEIGHT + item_height;
						} else {
							library_content_col_three.addView(item);
							library_content_col_three.requestLayout();
							COL_THREE_HEIGHT = COL_THREE_HEIGHT + item_height;
						}
					}
				});

			}

		}

		content.requestLayout();
		menu_items_container.addView(content);
		menu_items_container.requestLayout();

	}

	public void add_library_menu_hw_content_one() {

		int menu_id = ACTIVE_MENU_ID;

		newlibraryData = dataAccess.get_library_data();

		if (newlibraryData.menus_data != null) {

			int scroll_id = Integer.parseInt(String.valueOf(menu_id)
					+ Constants.MAIN_MENU_ID_SUFFIX);

			LinearLayout menu_items_container = (LinearLayout) library_container
					.findViewById(scroll_id);
			menu_items_container.removeAllViews();
			menu_items_container.requestLayout();

			int watchedPercentage = 0;

			downloadedHwItems = dataAccess.get_downloadedHwItems_lib();

			LinearLayout content = (LinearLayout) inflaterData.inflate(
					R.layout.library_content_area_one, null);
			LinearLayout library_content_col_one = (LinearLayout) content
					.findViewById(R.id.library_content_col_one);

			for (int j = 0; j < downloadedHwItems.size(); j++) {
				if (downloadedHwItems.get(j) instanceof Videohomeworks) {
					Videohomeworks ns = (Videohomeworks) downloadedHwItems.get(j);

					if(!ns._isexpired){
					watchedPercentage = (int) dataAccess
							.seminarWatchedPercentage(ns);
					
					if (watchedPercentage < 98 || loggedInUser._showwatched != 0) {
						library_content_col_one.addView((get_videohomeworks_item_view(
								menu_id, ns, watchedPercentage)));
					}
					library_content_col_one.requestLayout();
				  }
				}
				else if (downloadedHwItems.get(j) instanceof Pdfhomeworks) {
					Pdfhomeworks nw = (Pdfhomeworks) downloadedHwItems.get(j);
					library_content_col_one.addView((get_pdfhomeowrk_item_view(
							menu_id, nw)));
					library_content_col_one.requestLayout();
				}
				else if (downloadedHwItems.get(j) instanceof Otherhomeworks) {
					Otherhomeworks ns = (Otherhomeworks) downloadedHwItems
							.get(j);
					
					if(ns._isexpired == 0 ){

						watchedPercentage = (int) dataAccess
								.seminarWatchedPercentage(ns);

						if (watchedPercentage < 98 || loggedInUser._showwatched != 0) {
							library_content_col_one
									.addView((get_otherhomework_item_view(
											menu_id, ns)));
						}

						library_content_col_one.requestLayout();
					}
				}
			}

			menu_items_container.addView(content);
			menu_items_container.requestLayout();
		}
	}
}
