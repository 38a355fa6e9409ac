package com.nm.beautyforce;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;

public class LibraryFragment extends Fragment {
	
	BeautyTheme beautyThemeData;
	ImageLoader imageLoader;
	LayoutInflater inflaterData;
	String MEDIA_DIRECTORY_PATH;
	int item_block_width;
	ArrayList<String> doc_filepath = new ArrayList<String>();
	
	
	
	double ORG_THUMB_HEIGHT = 866; 
	double ORG_THUMB_WIDTH = 1536; 
	
	public LinearLayout get_news_item_view(int is_fav, final News news_obj) {
		
		Log.d("get_news_item_view", "Called");
		
		final LinearLayout item_layout = (LinearLayout) inflaterData.inflate(R.layout.library_content_item, null);
		final LinearLayout item_main_block = (LinearLayout) item_layout.findViewById(R.id.item_main_block);
		final ImageView item_coverart_image = (ImageView) item_layout.findViewById(R.id.item_coverart_image);
		final RelativeLayout lib_new_badge = (RelativeLayout) item_layout.findViewById(R.id.lib_new_badge);
		final ImageView new_text_image = (ImageView) item_layout.findViewById(R.id.lib_new_text_img);
		ImageView play_image = (ImageView) item_layout.findViewById(R.id.item_play_image);
		TextView new_text_tag = (TextView) item_layout.findViewById(R.id.lib_new_text_tag);
		
		
		TextView title_text = (TextView) item_layout.findViewById(R.id.item_title_text);
		TextView tag_text = (TextView) item_layout.findViewById(R.id.item_tag_text);
		ImageView fav_image = (ImageView) item_layout.findViewById(R.id.item_fav_image);
		TextView fav_count_text = (TextView) item_layout.findViewById(R.id.item_fav_count_text);
		TextView desc_text = (TextView) item_layout.findViewById(R.id.item_desc_text);
		RelativeLayout progress_layout = (RelativeLayout) item_layout.findViewById(R.id.library_item_progress_lay);
		ProgressBar progress_bar = (ProgressBar) item_layout.findViewById(R.id.library_item_progress);
		RelativeLayout offline_status_block;
		final TextView offline_status_text;
		View offline_status_icon_bg;
		ImageView offline_status_icon;
		
		offline_status_block = (RelativeLayout) item_layout.findViewById(R.id.offline_status_block);
		offline_status_text = (TextView) item_layout.findViewById(R.id.offline_status_text);
		offline_status_icon_bg = (View) item_layout.findViewById(R.id.offline_status_icon_bg);
		offline_status_icon = (ImageView) item_layout.findViewById(R.id.offline_status_icon);
		
		title_text.setTypeface(Beautyforce.FONT_HEAD);
		tag_text.setTypeface(Beautyforce.FONT_NORMAL);
		fav_count_text.setTypeface(Beautyforce.FONT_NORMAL);
		desc_text.setTypeface(Beautyforce.FONT_NORMAL);
		offline_status_text.setTypeface(Beautyforce.FONT_NORMAL);
		new_text_tag.setTypeface(Beautyforce.FONT_NORMAL);
		
		
		GradientDrawable back_gradient = new GradientDrawable();
    	back_gradient.setShape(GradientDrawable.RECTANGLE);
    	back_gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
    	back_gradient.setColor(Color.parseColor(beautyThemeData.library_library_item_background));
    	back_gradient.setCornerRadius(Utils.getInstance().dpToPx(getActivity(),10));
 
    	
    	item_main_block.setBackground(back_gradient);
    	
    	
    	lib_new_badge.getBackground().setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 ReplaceColorString(beautyThemeData.library_new_overlay_background, "80") ),
						Mode.SRC_IN)
				);
    	
    	new_text_image.setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 beautyThemeData.library_new_overlay_text),
						Mode.SRC_ATOP)
				);
    	new_text_tag.setTextColor( Color.parseColor( beautyThemeData.library_new_overlay_text));
		
		offline_status_block.setVisibility(View.GONE);
		
		
		item_main_block.post(new Runnable()
		{

		        @Override
		        public void run()
		        {
		        	item_block_width = item_main_block.getWidth();
		        	double width_ratio = item_block_width / ORG_THUMB_WIDTH;
		        	Integer height_after_change = (int)Math.round(ORG_THUMB_HEIGHT * width_ratio);
		        	Integer width_after_change = item_block_width;
		        	Log.d("width_and_height:", height_after_change +"x"+ width_after_change);
		        	
		        	try{
		            // Run on UI thread
		            imageLoader.DisplayImage(news_obj._thumbnail, item_coverart_image,  1, Utils.getInstance().dpToPx(getActivity(), item_block_width)  );
		        	}catch(java.lang.IllegalStateException e){}
		        }
		});
		
		
		
		item_coverart_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			 @Override
	         public void onGlobalLayout() {
				 if(news_obj._is_new == 1 && news_obj._opened == 0 ){
					 
					 lib_new_badge.setVisibility(View.VISIBLE);
					 refresh_new_badge(lib_new_badge, news_obj._projectname);
					 
				 }
			 
	                
	         }
		});
		
		
		play_image.setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 beautyThemeData.library_item_play_button),
						Mode.SRC_ATOP)
				);
		
		play_image.setVisibility(View.INVISIBLE);
		
		title_text.setText(news_obj._projectname);
		title_text.setTextColor(Color.parseColor(beautyThemeData.library_item_title));
		tag_text.setVisibility(View.GONE);
		
		progress_layout.setVisibility(View.GONE);
		
		fav_image.setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 beautyThemeData.library_item_fav_icon),
						Mode.SRC_ATOP)
				);

		fav_count_text.setText(String.valueOf(news_obj._favourited_times));
		fav_count_text.setTextColor(Color.parseColor(beautyThemeData.library_item_fav_num_text));
		
		
		if(!news_obj._news_text.trim().equals("")){
			if(news_obj._news_text.trim().length() > 75 ){
        		
        		String test = String.valueOf(news_obj._news_text).substring(0, 75) + " ...read more";
        		Spannable WordtoSpan = new SpannableStringBuilder(test);
        		WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 76 , 88, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        		desc_text.setText(WordtoSpan);
        		
        		
        	}
        	else{
        		desc_text.setText(String.valueOf(news_obj._news_text));
        	}
		}
		else{
			desc_text.setVisibility(View.GONE);
		}
		
		
		
			
		item_main_block.setClickable(true);
		item_main_block.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	Log.d("news_clicked", "");
            	news_obj._opened = 1;
				lib_new_badge.setVisibility(View.GONE);
            	load_news(news_obj);
            }
        });
		
		
			
		return item_layout;
		
	}
	
	
	public LinearLayout get_fav_item_view(final FavouriteItems fav_obj) {
		
		
		final LinearLayout item_layout = (LinearLayout) inflaterData.inflate(R.layout.library_content_item, null);
		final LinearLayout item_main_block = (LinearLayout) item_layout.findViewById(R.id.item_main_block);
		RelativeLayout cover_layout = (RelativeLayout) item_layout.findViewById(R.id.item_coverart_lay);
		final ImageView item_coverart_image = (ImageView) item_layout.findViewById(R.id.item_coverart_image);
		RelativeLayout lib_new_badge = (RelativeLayout) item_layout.findViewById(R.id.lib_new_badge);
		ImageView new_text_image = (ImageView) item_layout.findViewById(R.id.lib_new_text_img);
		ImageView play_image = (ImageView) item_layout.findViewById(R.id.item_play_image);
		TextView new_text_tag = (TextView) item_layout.findViewById(R.id.lib_new_text_tag);
		
		
		TextView title_text = (TextView) item_layout.findViewById(R.id.item_title_text);
		TextView tag_text = (TextView) item_layout.findViewById(R.id.item_tag_text);
		ImageView fav_image = (ImageView) item_layout.findViewById(R.id.item_fav_image);
		TextView fav_count_text = (TextView) item_layout.findViewById(R.id.item_fav_count_text);
		TextView desc_text = (TextView) item_layout.findViewById(R.id.item_desc_text);
		RelativeLayout progress_layout = (RelativeLayout) item_layout.findViewById(R.id.library_item_progress_lay);
		ProgressBar progress_bar = (ProgressBar) item_layout.findViewById(R.id.library_item_progress);
		RelativeLayout offline_status_block;
		final TextView offline_status_text;
		View offline_status_icon_bg;
		ImageView offline_status_icon;
		
		offline_status_block = (RelativeLayout) item_layout.findViewById(R.id.offline_status_block);
		offline_status_text = (TextView) item_layout.findViewById(R.id.offline_status_text);
		offline_status_icon_bg = (View) item_layout.findViewById(R.id.offline_status_icon_bg);
		offline_status_icon = (ImageView) item_layout.findViewById(R.id.offline_status_icon);
		
		title_text.setTypeface(Beautyforce.FONT_HEAD);
		tag_text.setTypeface(Beautyforce.FONT_NORMAL);
		fav_count_text.setTypeface(Beautyforce.FONT_NORMAL);
		desc_text.setTypeface(Beautyforce.FONT_NORMAL);
		offline_status_text.setTypeface(Beautyforce.FONT_NORMAL);
		new_text_tag.setTypeface(Beautyforce.FONT_NORMAL);
		
		title_text.setTextColor(Color.parseColor(beautyThemeData.library_item_title));
		tag_text.setTextColor(Color.parseColor(beautyThemeData.library_item_tags));
		play_image.setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 beautyThemeData.library_item_play_button),
						Mode.SRC_ATOP)
				);
		fav_image.setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 beautyThemeData.library_item_fav_icon),
						Mode.SRC_ATOP)
				);
		fav_count_text.setTextColor(Color.parseColor(beautyThemeData.library_item_fav_num_text));
		desc_text.setTextColor(Color.parseColor(beautyThemeData.library_item_description_text));
		progress_bar.getProgressDrawable().setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 beautyThemeData.library_progress_bar_background), 
						Mode.SRC_IN)
				);
		
		String file_extention = fav_obj.sendfile.substring(fav_obj.sendfile.lastIndexOf(".") + 1).toLowerCase();
		
		GradientDrawable back_gradient = new GradientDrawable();
    	back_gradient.setShape(GradientDrawable.RECTANGLE);
    	back_gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
    	back_gradient.setColor(Color.parseColor(beautyThemeData.library_library_item_background));
    	back_gradient.setCornerRadius(Utils.getInstance().dpToPx(getActivity(),10));
 
    	
    	item_main_block.setBackground(back_gradient);
    	
    	lib_new_badge.getBackground().setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 ReplaceColorString(beautyThemeData.library_new_overlay_background, "80") ),
						Mode.SRC_IN)
				);
    	
    	new_text_image.setColorFilter(
				new PorterDuffColorFilter( Color.parseColor(
						 beautyThemeData.library_new_overlay_text),
						Mode.SRC_ATOP)
				);
    	new_text_tag.setTextColor(Color.parseColor(beautyThemeData.library_new_overlay_text));
		
		
		item_main_block.post(new Runnable()
		{
		        @Override
		        public void run()
		        {
		        	item_block_width = item_main_block.getWidth();
		        	double width_ratio = item_block_width / ORG_THUMB_WIDTH;
		        	Integer height_after_change = (int)Math.round(ORG_THUMB_HEIGHT * width_ratio);
		        	Integer width_after_change = item_block_width;
		        	Log.d("width_and_height:", height_after_change +"x"+ width_after_change);
		        	try{
		            // Run on UI thread
		            imageLoader.DisplayImage(fav_obj.thumbnail, item_coverart_image,  1, Utils.getInstance().dpToPx(getActivity(), item_block_width)  );
		        	}catch(java.lang.IllegalStateException e){}
		        }
		});
		
		
		title_text.setText(fav_obj.title_name);
		tag_text.setVisibility(View.GONE);
		play_image.setVisibility(View.GONE);
		fav_count_text.setText(fav_obj.favourited_times + "");
		
		Integer percent = 0;
		
		item_main_block.setClickable(true);
		item_main_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (fav_obj.menu_type == Constants.BF_SEMINARS_MENU_TYPE){
            		load_fav_lesson(fav_obj);
    			}
    			else if (fav_obj.menu_type == Constants.BF_VIDEOMESSAGES_MENU_TYPE){
    				load_fav_video_message(fav_obj);
    			}
    			else if (fav_obj.menu_type == Constants.BF_DOCUMENTS_MENU_TYPE){
    				if(file_extention.equals("pdf")){
    					load_pdf(
    								fav_obj.sendfile , 
    								fav_obj.id, 
    								1,
    								fav_obj.showpdfprint, 
    								fav_obj.allow_email, 
    								fav_obj.allow_socialmedia, 
    								fav_obj._has_test, 
    								fav_obj._score, 
    								"", 
    								fav_obj.send_category,
    								fav_obj.description
    							);
						}
					else if(file_extention.equals("mp4") || file_extention.equals("m3u8") || file_extention.equals("m4v")){
						// Video documents are not opened from the favourites list
					}
					else if(file_extention.equals("jpg") || file_extention.equals("jpeg") || file_extention.equals("png")){
						load_image(fav_obj);
					}
    			}
    			else if (fav_obj.menu_type == Constants.BF_VIDEOLINK_MENU_TYPE){
    				load_fav_video_link(fav_obj);
    			}
    			else if (fav_obj.menu_type == Constants.BF_NEWS_MENU_TYPE){
    				load_fav_news(fav_obj);
    			}
            }
        });
		
		
		
		
		if(fav_obj.menu_type == Constants.BF_SEMINARS_MENU_TYPE || fav_obj.menu_type == Constants.BF_VIDEOMESSAGES_MENU_TYPE){
			
    		Integer temp_total_seconds = Integer.valueOf( fav_obj.videolength.split(":")[0] ) * 60 + Integer.valueOf( fav_obj.videolength.split(":")[1] );
    		
			try{
                percent = ( (fav_obj.watchedSec * 100 )/(Integer.valueOf( fav_obj.videolength.split(":")[0] ) * 60 + Integer.valueOf( fav_obj.videolength.split(":")[1] )));
                Log.d("VideoPercentProg",fav_obj.watchedSec + ", " + Integer.valueOf( fav_obj.videolength.split(":")[0] ) * 60 + ", " + Integer.valueOf( fav_obj.videolength.split(":")[1] )  );
            }
            catch (Exception e)
            {
            }
    		
    		if(percent >0){
    			if(percent < 98 && temp_total_seconds - fav_obj.watchedSec > 3){
					progress_bar.setProgress(percent);
				}
    			else{
    				progress_bar.setProgress(100);
    			}
			}
			
			try {
	            LayerDrawable layers = (LayerDrawable) progress_bar.getProgressDrawable();
	            layers.findDrawableByLayerId(android.R.id.progress).setColorFilter(
	            		new PorterDuffColorFilter( Color.parseColor(
	           						 beautyThemeData.library_progress_bar_selected), 
	           						Mode.SRC_IN)
	            		);
	            
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
			
		}
		else{
			progress_bar.setVisibility(View.GONE);
		}
		
		offline_status_block.setVisibility(View.VISIBLE);
		
		
		if(file_extention.equals("pdf")){
			final File pdf_file = new File(MEDIA_DIRECTORY_PATH + "/beauty-force-" +fav_obj.id+".pdf") ;
			if (pdf_file.exists() && pdf_file.canRead()) {
				Log.d("get_document_item_view", "pdf exist:" + fav_obj.title_name + ", " + fav_obj.id);
		          offline_status_text.setText(getResources().getString(R.string.SAVED));
		          offline_status_text.setTextColor(Color.parseColor(beautyThemeData.library_save_for_offline_mode_text_saved));
		          offline_status_icon_bg.getBackground().setColorFilter(
		  				new PorterDuffColorFilter( Color.parseColor(
		  						 beautyThemeData.library_save_for_offline_mode_icon_background_saved), 
		  						Mode.SRC_IN)
		  				);
		          offline_status_icon.setColorFilter(
			  				new PorterDuffColorFilter( Color.parseColor(
			  						 beautyThemeData.library_save_for_offline_mode_icon_saved), 
			  						Mode.SRC_ATOP)
			  				);
		          
		      } else {
		    	  Log.d("get_document_item_view", "pdf not exist:" + fav_obj.title_name + ", " + fav_obj.id);
		    	  
		    	  if(!Utils.getInstance().isNetAvailable(getActivity()) ){
		    		  offline_status_block.setVisibility(View.GONE);
		    		  System.out.println("______filepath" + doc_filepath);
		    		  
		    		  offline_status_block.setVisibility(View.GONE);
		    		  Log.d("get_document_item_view", "No network");
		    		  
					}
				 
		    	  
		
				offline_status_text.setText(getResources().getString(R.string.Make_available_offline));
			    offline_status_text.setTextColor(Color.parseColor(beautyThemeData.library_save_for_offline_mode_text));
			    offline_status_icon_bg.getBackground().setColorFilter(
		  				new PorterDuffColorFilter( Color.parseColor(
		  						 beautyThemeData.library_save_for_offline_mode_icon_background), 
		  						Mode.SRC_IN)
		  				);
			    offline_status_icon.setColorFilter(
		  				new PorterDuffColorFilter( Color.parseColor(
		  							beautyThemeData.library_save_for_offline_mode_icon), 
		  						Mode.SRC_ATOP)
		  				);

				offline_status_block.setOnClickListener(new View.OnClickListener() {
            		@Override
            		public void onClick(View v) {
            			offline_status_block.setClickable(false);
            			item_main_block.setClickable(false);
			        	 Log.d("document_clicked", "");
			        	 
			        	 new DownloadPdfFileBackground().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fav_obj.sendfile, String.valueOf(fav_obj.id) );
			        	
			        	 	offline_status_text.setText(getResources().getString(R.string.Downloading_in_background));
			        	 
            		}
            	});
				
			}
			
				
			
		}
	
		
		else{
			offline_status_block.setVisibility(View.GONE);
		}
		
		
		return item_layout;
		
	}
	
	public void load_seminar(int menu_id, Seminars seminarssss) {
        Intent intent = new Intent(getActivity().getApplicationContext(), SeminarPlayer.class);
        Bundle bunds = new Bundle();
        bunds.putInt("menu_id", menu_id);
        bunds.putInt("menuseminar_id", seminarssss._id);
        bunds.putInt("lesson_id", 0);
        bunds.putInt("menu_type", Constants.BF_SEMINARS_MENU_TYPE);
        bunds.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
        intent.putExtras(bunds);
        startActivity(intent);
    }

    public void load_seminar(int menu_id, Videohomeworks seminarssss) {
        Intent intent = new Intent(getActivity().getApplicationContext(), SeminarPlayer.class);
        Bundle bunds = new Bundle();
        bunds.putInt("menu_id", menu_id);
        bunds.putInt("menuseminar_id", seminarssss._id);
        bunds.putInt("lesson_id", 0);
        bunds.putInt("menu_type", Constants.BF_VIDEOHOMEWORKS_MENU_TYPE);
        bunds.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
        intent.putExtras(bunds);
        startActivity(intent);
        
    }
	
	public void load_seminar(int menu_id, Otherhomeworks seminarssss) {
        Intent intent = new Intent(getActivity().getApplicationContext(), SeminarPlayer.class);
        Bundle bunds = new Bundle();
        bunds.putInt("menu_id", menu_id);
        bunds.putInt("menuseminar_id", seminarssss._id);
        bunds.putInt("lesson_id", 0);
        bunds.putInt("menu_type", Constants.BF_OTHERHOMEWORKS_MENU_TYPE);
        bunds.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
        intent.putExtras(bunds);
        startActivity(intent);

    }
	
	public void load_image(Pdfhomeworks fav_documents) {
        Intent intent = new Intent(getActivity().getApplicationContext(), ImageViewer_web.class);
        Bundle bunds = new Bundle();
        bunds.putString("imagePath", String.valueOf(fav_documents._sendfile));
        bunds.putInt("image_id", fav_documents._id);
        bunds.putInt("fav_flag", fav_documents._isfavourite);
        bunds.putBoolean("image_allow_print", fav_documents._showpdfprint);
        bunds.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
        intent.putExtras(bunds);
        startActivity(intent);
    }
    
    public void load_image(DocumentsComm fav_documents) {
        Intent intent = new Intent(getActivity().getApplicationContext(), ImageViewer_web.class);
        Bundle bunds = new Bundle();
        bunds.putString("imagePath", String.valueOf(fav_documents.send_file));
        bunds.putInt("image_id", fav_documents._id);
        bunds.putInt("fav_flag", fav_documents._is_favourite);
        bunds.putBoolean("image_allow_print", fav_documents.show_print);
        bunds.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
        intent.putExtras(bunds);
        startActivity(intent);
    }
    
    public void load_image(VideoMessageComm fav_documents) {
        Intent intent = new Intent(getActivity().getApplicationContext(), ImageViewer_web.class);
        Bundle bunds = new Bundle();
        bunds.putString("imagePath", String.valueOf(fav_documents.send_file));
        bunds.putInt("image_id", fav_documents._id);
        bunds.putInt("fav_flag", fav_documents._is_favourite);
        bunds.putBoolean("image_allow_print", fav_documents.show_print);
        bunds.putInt("SOURCE", Constants.SOURCE_LIBRARY_FRAGMENT);
        intent.putExtras(bunds);
        startActivity(intent);
    }
}
