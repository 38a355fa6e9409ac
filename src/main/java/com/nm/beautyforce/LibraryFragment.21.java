package com.nm.beautyforce;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.util.List;

public class LibraryFragment extends Fragment {
	LinearLayout library_container, search_result_container;
	TextView sticky_tab_library_text,sticky_tab_homeworks_text, sticky_homeworks_count_text;
	TextView sticky_tab_favourites_text, sticky_favourites_count_text;
	RelativeLayout tab_library_button, library_page_layout;
	FrameLayout sticky_main_menu_frame, submenu_breadcrumb_frame;
	Handler handler = new Handler();
	Integer API_LEVEL = android.os.Build.VERSION.SDK_INT;
	RelativeLayout selected_lib_new_badge;
	String MEDIA_DIRECTORY_PATH;
	int [] mbc_locations = new int[2];
	int STATUSBAR_HIGHT_PX;
	RelativeLayout.LayoutParams FixedParamsLayout;

	List_Library_data newlibraryData;
	BeautyTheme beautyThemeData;

	String pdf_path_val;

	public void load_image(FavouriteItems selected_fav_img) {
		Intent intent = new Intent(getActivity().getApplicationContext(), ImageViewer_web.class);
		Bundle bundle = new Bundle();
		bundle.putString("imagePath", selected_fav_img.sendfile + "");
		bundle.putInt("image_id", selected_fav_img.id);
		bundle.putInt("fav_flag", 1);
		bundle.putInt("image_allow_print", 1);
		bundle.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	public void load_pdf(final String pdf_path, final int pdf_id, final int pdf_fav_flag, final boolean pdf_allow_print,
				  final int pdf_allow_email, final int pdf_allow_social, final int pdf_has_test, final int pdf_test_score,
				  final String pdf_exp_date,final String type,final String WATCHED_PAGES) {
		Log.d("API_level", API_LEVEL+"");
		if (android.os.Build.VERSION.SDK_INT >= 23 &&
				getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					110);
		}else{
			File downloadedFile = new File(MEDIA_DIRECTORY_PATH + "/beauty-force-"+ String.valueOf(pdf_id)+ ".pdf");
			pdf_path_val = MEDIA_DIRECTORY_PATH + "/beauty-force-"+ String.valueOf(pdf_id)+ ".pdf";
			try{
				System.out.println("downloadedFile.exists()22" + downloadedFile.exists()+"file"+downloadedFile.length());
				//check if file is already downloaded
				if(downloadedFile.exists() && downloadedFile.length() > 0){
					mark_iteam_as_opened(pdf_id);
					Log.d("pdfDownloaded ", "Intent createing ");
					Intent intent = new Intent(getActivity(), Custom_pdf_viewer_2.class);
					Log.d("pdfDownloaded ", "Intent about to start ");
					intent.putExtra("PDF_PATH", (MEDIA_DIRECTORY_PATH + "/beauty-force-"+ String.valueOf(pdf_id)+ ".pdf"));
					intent.putExtra("PDF_FAV_FLAG", pdf_fav_flag);
					intent.putExtra("PDF_ID", pdf_id);
					intent.putExtra("PDF_ALLOW_PRINT", pdf_allow_print);
					intent.putExtra("PDF_ALLOW_EMAIL", pdf_allow_email);
					intent.putExtra("PDF_ALLOW_SOCIAL", pdf_allow_social);
					intent.putExtra("EXPIRY_DATE", pdf_exp_date);
					intent.putExtra("HAS_TEST", pdf_has_test);
					intent.putExtra("SCORE", pdf_test_score);
					intent.putExtra("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
					intent.putExtra("TYPE",type);
					intent.putExtra("WATCHED_PAGES", WATCHED_PAGES);
					Log.d("pdfDownloaded ", "Intent put extra:  /beauty-force-" + String.valueOf(pdf_id)+ ".pdf");
					startActivity(intent);
					Log.d("pdfDownloaded ", "Intent started ");
				}else if(Utils.getInstance().isNetAvailable(getActivity())){
					new DownloadPdfFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pdf_path, String.valueOf(pdf_id), String.valueOf(pdf_fav_flag), String.valueOf(pdf_allow_print),
							String.valueOf(pdf_allow_email), String.valueOf(pdf_allow_social), String.valueOf(pdf_has_test), String.valueOf(pdf_test_score), pdf_exp_date, type, WATCHED_PAGES);
				}else {
					if (getActivity() != null) {
						AlertDialog.Builder alertDialog = Utils.getInstance().getDialog(getActivity(), getString(R.string.app_name),
								getString(R.string.Document_not_available_connect_internet), R.drawable.app_icon, true);
						alertDialog.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						AlertDialog internetalert = alertDialog.create();
						internetalert.show();
						((AlertDialog) internetalert).getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
					}
				}
			}catch (ActivityNotFoundException e) {
				e.printStackTrace();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), Beautyforce.FONT_NORMAL(getString(R.string.No_Viewer_App_Found)),Toast.LENGTH_SHORT).show();
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}

	public void load_video_message(VideoMessageComm selected_video_message) {
		Intent intent = new Intent(getActivity(), VideoMessageActivity.class);
		intent.putExtra("VM-videoid", selected_video_message._id);
		intent.putExtra("VM-videotitle", selected_video_message.project_name);
		intent.putExtra("VM-videocover", selected_video_message._thumbnail);
		intent.putExtra("VM-videourl", selected_video_message.send_file);
		intent.putExtra("VM-videolength", selected_video_message.videolength);
		intent.putExtra("VM-watchedsec", selected_video_message.watched_seconds);
		intent.putExtra("VM-isfav", selected_video_message._is_favourite);
		intent.putExtra("VM-hastest", selected_video_message._has_test);
		intent.putExtra("VM-testscore", selected_video_message._score);
		intent.putExtra("VM-passing_grade", selected_video_message.passing_grade);
		intent.putExtra("VM-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		Log.d("videoMessageActivity1", selected_video_message._id + ", " + selected_video_message.project_name + ", " + selected_video_message._has_test + ", " + selected_video_message._score);
		startActivity(intent);
	}

	public void load_video_message(Pdfhomeworks selected_video_message) {
		Intent intent = new Intent(getActivity(), VideoMessageActivity.class);
		intent.putExtra("VM-videoid", selected_video_message._id);
		intent.putExtra("VM-videotitle", selected_video_message._projectname);
		intent.putExtra("VM-videocover", selected_video_message._thumbnail);
		intent.putExtra("VM-videourl", selected_video_message._sendfile);
		intent.putExtra("VM-videolength", "0");
		intent.putExtra("VM-watchedsec", 0);
		intent.putExtra("VM-isfav", selected_video_message._isfavourite);
		intent.putExtra("VM-hastest", selected_video_message._has_test);
		intent.putExtra("VM-testscore", selected_video_message._score);
		intent.putExtra("VM-allow_download", 0);
		intent.putExtra("VM-passing_grade", selected_video_message.passing_grade);
		intent.putExtra("VM-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		Log.d("videoMessageActivity2", selected_video_message._id + ", " + selected_video_message._projectname + ", " + selected_video_message._has_test + ", " + selected_video_message._score);
		startActivity(intent);
	}

	public void load_video_message(DocumentsComm selected_video_message) {
		Intent intent = new Intent(getActivity(), VideoMessageActivity.class);
		intent.putExtra("VM-videoid", selected_video_message._id);
		intent.putExtra("VM-videotitle", selected_video_message.project_name);
		intent.putExtra("VM-videocover", selected_video_message._thumbnail);
		intent.putExtra("VM-videourl", selected_video_message.send_file);
		intent.putExtra("VM-videolength", "0");
		intent.putExtra("VM-watchedsec", 0);
		intent.putExtra("VM-isfav", selected_video_message._is_favourite);
		intent.putExtra("VM-hastest", selected_video_message._has_test);
		intent.putExtra("VM-testscore", selected_video_message._score);
		intent.putExtra("VM-allow_download", 0);
		intent.putExtra("VM-passing_grade", selected_video_message.passing_grade);
		intent.putExtra("VM-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		Log.d("videoMessageActivity3", selected_video_message._id + ", " + selected_video_message.project_name + ", " + selected_video_message._has_test + ", " + selected_video_message._score);
		startActivity(intent);
	}

	public void load_video_link(VideoLinkComm selected_video_link) {
		Intent intent = new Intent(getActivity(), VideoLinkActivity.class);
		intent.putExtra("VL-id", selected_video_link._id);
		intent.putExtra("VL-menu_id", selected_video_link.menu_id);
		intent.putExtra("VL-brand_id", selected_video_link.brand_id);
		intent.putExtra("VL-sendfile", selected_video_link.video_link);
		intent.putExtra("VL-isfav", selected_video_link._is_favourite);
		intent.putExtra("VL-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		startActivity(intent);
	}

	public void load_news(News selected_news) {
		Intent intent = new Intent(getActivity(), NewsActivity.class);
		intent.putExtra("NW-id", selected_news._id);
		intent.putExtra("NW-menu_id", selected_news._menu_id);
		intent.putExtra("NW-brand_id", selected_news._brand_id);
		intent.putExtra("NW-sendfile", selected_news._sendfile);
		intent.putExtra("NW-news_title_text", selected_news._projectname);
		intent.putExtra("NW-news_text", selected_news._news_text);
		intent.putExtra("NW-isfav", selected_news._isfavourite);
		intent.putExtra("NW-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		startActivity(intent);
	}


	public void load_fav_lesson(FavouriteItems selected_fav_lesson) {
		Intent intent = new Intent(getActivity().getApplicationContext(), SeminarPlayer.class);
		Bundle bundle = new Bundle();
		bundle.putInt("menu_id", selected_fav_lesson.menu_id);
		bundle.putInt("menuseminar_id", selected_fav_lesson.seminar_id);
		bundle.putInt("lesson_id", selected_fav_lesson.id);
		bundle.putInt("menu_type", Constants.BF_SEMINARS_MENU_TYPE);
		/* send which activity this value is coming from */
		bundle.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void load_fav_video_message(FavouriteItems selected_fav_video_message) {
		Intent intent = new Intent(getActivity(), VideoMessageActivity.class);
		intent.putExtra("VM-videoid", selected_fav_video_message.id);
		intent.putExtra("VM-videotitle", selected_fav_video_message.title_name);
		intent.putExtra("VM-videocover", selected_fav_video_message.thumbnail);
		intent.putExtra("VM-videourl", selected_fav_video_message.sendfile);
		intent.putExtra("VM-videolength", selected_fav_video_message.videolength);
		intent.putExtra("VM-watchedsec", selected_fav_video_message.watchedSec);
		intent.putExtra("VM-isfav", 1);
		intent.putExtra("VM-hastest", selected_fav_video_message._has_test);
		intent.putExtra("VM-testscore", selected_fav_video_message._score);
		intent.putExtra("VM-allow_download", selected_fav_video_message._allow_download);
		intent.putExtra("VM-passing_grade", selected_fav_video_message.passing_grade);
		intent.putExtra("VM-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		Log.d("videoMessageActivity4", selected_fav_video_message.id + ", " + selected_fav_video_message.title_name + ", " + selected_fav_video_message._has_test + ", " + selected_fav_video_message._score);
		startActivity(intent);
	}

	public void load_fav_video_link(FavouriteItems selected_fav_video_link) {
		Intent intent = new Intent(getActivity(), VideoLinkActivity.class);
		intent.putExtra("VL-id", selected_fav_video_link.id);
		intent.putExtra("VL-menu_id", selected_fav_video_link.menu_id);
		intent.putExtra("VL-brand_id", selected_fav_video_link.seminar_id);
		intent.putExtra("VL-sendfile", selected_fav_video_link.sendfile);
		intent.putExtra("VL-isfav", 1);
		intent.putExtra("VL-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		startActivity(intent);
	}

	public void load_fav_news(FavouriteItems selected_fav_news) {
		Intent intent = new Intent(getActivity(), NewsActivity.class);
		intent.putExtra("NW-id", selected_fav_news.id);
		intent.putExtra("NW-menu_id", selected_fav_news.menu_id);
		intent.putExtra("NW-brand_id", selected_fav_news.seminar_id);
		intent.putExtra("NW-sendfile", selected_fav_news.sendfile);
		intent.putExtra("NW-news_text", selected_fav_news.description);
		intent.putExtra("NW-isfav", 1);
		intent.putExtra("NW-SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT); /* send which activity this value is coming from */
		startActivity(intent);
	}

	// keeps the breadcrumb bar pinned below the status bar, or aligned with the library container
	public void align_breadcrumb_bar(){
		library_container.getLocationInWindow(mbc_locations);
		if(mbc_locations[1] < STATUSBAR_HIGHT_PX){
			try {
				FixedParamsLayout.setMargins(0, 0, 0, 0);
				submenu_breadcrumb_frame.setLayoutParams(FixedParamsLayout);
				submenu_breadcrumb_frame.requestLayout();
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}else{
			//set top margin of the breadcrumb bar
			try {
				FixedParamsLayout.setMargins(0, mbc_locations[1] - STATUSBAR_HIGHT_PX, 0, 0);
				submenu_breadcrumb_frame.setLayoutParams(FixedParamsLayout);
				submenu_breadcrumb_frame.requestLayout();
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}

	public void show_hide_sticky_tab_header() {
		tab_library_button.setId(898);
		RelativeLayout tab_mtab = library_page_layout.findViewById(898);
		if (tab_mtab != null) {
			int [] mtab_locations = new int[2];
			tab_mtab.getLocationInWindow(mtab_locations);
			if (mtab_locations[1] - STATUSBAR_HIGHT_PX < 0) {
				sticky_main_menu_frame.setVisibility(View.VISIBLE);
			} else {
				sticky_main_menu_frame.setVisibility(View.GONE);
			}
			if (search_result_container.getVisibility() == View.VISIBLE) {
				sticky_main_menu_frame.setVisibility(View.GONE);
			}
		}
	}

	public void open_survey_page(){
		startActivity(new Intent(getActivity(), SurveyActivity.class));
	}
	public void open_scanner_page(){
		startActivity(new Intent(getActivity(), ScannerActivity.class));
	}
	public void refresh_new_badge (final View lib_new_badge, final String refresh_text) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams param;
				RelativeLayout new_badge_cont = (RelativeLayout)lib_new_badge.getParent();
				param = new RelativeLayout.LayoutParams(lib_new_badge.getWidth(), new_badge_cont.getHeight());
				lib_new_badge.setLayoutParams(param);
				lib_new_badge.requestLayout();
			}
		},1000); // set the one second delay to execute the task
	}

	public boolean has_new_item (int menu_id) {
		if((newlibraryData != null) && (newlibraryData.alldataList != null)) {
			List<Object> data = newlibraryData.alldataList;
			for (int i = 0; i< data.size(); i++) {
				if (data.get(i) instanceof Seminars){
					Seminars lib_seminar = ((Seminars) data.get(i));
					if(((lib_seminar.menu_id == menu_id) || (lib_seminar.submenu_id == menu_id) ||
							(lib_seminar.subsubmenu_id == menu_id)) && (lib_seminar._is_new == 1) && (lib_seminar._is_opened == 0)){
						return true;
					}
				}else if (data.get(i) instanceof Videohomeworks){
					Videohomeworks lib_seminar = ((Videohomeworks) data.get(i));
					if((lib_seminar.menu_id == menu_id) && (lib_seminar.is_new == 1)&& (lib_seminar.is_opened == 0)){
						return true;
					}
				}else if (data.get(i) instanceof Pdfhomeworks){
					Pdfhomeworks lib_seminar = ((Pdfhomeworks) data.get(i));
					if((lib_seminar.menu_id == menu_id) && (lib_seminar.is_new == 1) && (lib_seminar.is_opened == 0)){
						return true;
					}
				}else if (data.get(i) instanceof Otherhomeworks){
					Otherhomeworks lib_seminar = ((Otherhomeworks) data.get(i));
					if((lib_seminar.menu_id == menu_id) && (lib_seminar.is_new == 1) && (lib_seminar.is_opened == 0)){
						return true;
					}
				}else if (data.get(i) instanceof VideoMessageComm){
					VideoMessageComm lib_seminar = ((VideoMessageComm) data.get(i));
					if(((lib_seminar.menu_id == menu_id) || (lib_seminar.submenu_id == menu_id) ||
							(lib_seminar.subsubmenu_id == menu_id)) && (lib_seminar._is_new == 1) && (lib_seminar._is_opened == 0)){
						return true;
					}
				}else if (data.get(i) instanceof DocumentsComm){
					DocumentsComm lib_seminar = ((DocumentsComm) data.get(i));
					if(((lib_seminar.menu_id == menu_id) || (lib_seminar.submenu_id == menu_id) ||
							(lib_seminar.subsubmenu_id == menu_id)) && (lib_seminar._is_new == 1) && (lib_seminar._is_opened == 0)){
						return true;
					}
				}else if (data.get(i) instanceof VideoLinkComm){
					VideoLinkComm lib_seminar = ((VideoLinkComm) data.get(i));
					if(((lib_seminar.menu_id == menu_id) || (lib_seminar.submenu_id == menu_id) ||
							(lib_seminar.subsubmenu_id == menu_id)) && (lib_seminar._is_new == 1) && (lib_seminar._is_opened == 0)){
						return true;
					}
				}else if (data.get(i) instanceof News){
					News lib_news = ((News) data.get(i));
					if(((lib_news.menu_id == menu_id) || (lib_news._submenu_id == menu_id) ||
							(lib_news._subsubmenu_id == menu_id)) && (lib_news._is_new == 1) && (lib_news._opened == 0)){
						return true;
					}

				}
			}
		}
		return false;
	}

	public void mark_iteam_as_opened(int item_id) {
		List<Object> data = newlibraryData.alldataList;
		for (int i = 0; i< data.size(); i++) {
			if (data.get(i) instanceof Pdfhomeworks){
				Pdfhomeworks pdf_item = ((Pdfhomeworks) data.get(i));
				Log.d("mark_iteam_as_opned","1 mark_iteam_as_opned: " +pdf_item._id + " : " + item_id);
				if(pdf_item._id == item_id){
					((Pdfhomeworks) data.get(i)).is_opened = 1;
					if (selected_lib_new_badge != null) selected_lib_new_badge.setVisibility(View.GONE);
					break;
				}
			}else if (data.get(i) instanceof Otherhomeworks){
				Otherhomeworks otherwork_item = ((Otherhomeworks) data.get(i));
				Log.d("mark_iteam_as_opned","2 mark_iteam_as_opned: " +otherwork_item._id + " : " + item_id);
				if(otherwork_item._id == item_id){
					((Otherhomeworks) data.get(i)).is_opened = 1;
					if (selected_lib_new_badge != null) selected_lib_new_badge.setVisibility(View.GONE);
					break;
				}
			}else if (data.get(i) instanceof DocumentsComm){
				DocumentsComm documents_item = ((DocumentsComm) data.get(i));
				Log.d("mark_iteam_as_opned","3 mark_iteam_as_opned: " +documents_item._id + " : " + item_id);
				if(documents_item._id == item_id){
					((DocumentsComm) data.get(i))._is_opened = 1;
					if (selected_lib_new_badge != null) selected_lib_new_badge.setVisibility(View.GONE);
					break;
				}
			}
		}
	}


	private void initialize_sticky_main_menu() {/* intialize sticky menu */
		GradientDrawable sticky_menu_gradient = new GradientDrawable();
		sticky_menu_gradient.setShape(GradientDrawable.RECTANGLE);
		sticky_menu_gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
		if (beautyThemeData != null) /* safety check */
			sticky_menu_gradient.setColors(new int[]{
					Color.parseColor(beautyThemeData.library_menu_background_gradient_left),
					Color.parseColor(beautyThemeData.library_menu_background_gradient_middle),
					Color.parseColor(beautyThemeData.library_menu_background_gradient_right)
			});

		GradientDrawable sticky_menu_number_gradient = new GradientDrawable();
		sticky_menu_number_gradient.setShape(GradientDrawable.RECTANGLE);
		sticky_menu_number_gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
		sticky_menu_number_gradient.setColor(Color.parseColor(beautyThemeData.library_menu_number_background));
		sticky_menu_number_gradient.setCornerRadius(Utils.getInstance().dpToPx(getActivity(), 10));
		sticky_menu_number_gradient.setStroke(2, Color.parseColor(beautyThemeData.library_menu_number_border));

		sticky_tab_library_text.setTextColor(Color.parseColor(beautyThemeData.library_menu_text));
		sticky_tab_homeworks_text.setTextColor(Color.parseColor(beautyThemeData.library_menu_text));
		sticky_tab_favourites_text.setTextColor(Color.parseColor(beautyThemeData.library_menu_text));
		sticky_homeworks_count_text.setTextColor(Color.parseColor(beautyThemeData.library_menu_text));
		sticky_favourites_count_text.setTextColor(Color.parseColor(beautyThemeData.library_menu_text));

		///////////////////// add click listener sticky menu
		sticky_main_menu_frame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open_active_mainmenu(0);
			}
		});
		/////////// end add click listener sticky menu
	}
}
