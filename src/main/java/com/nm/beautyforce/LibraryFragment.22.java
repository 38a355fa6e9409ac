package com.nm.beautyforce;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class LibraryFragment extends Fragment {
	
	LinearLayout library_container;
	LinearLayout submenu_container;
	LinearLayout subsubmenu_container;
	DataAccess dataAccess;
	
	String DOC_DIRECTORY_PATH;
	String MEDIA_DIRECTORY_PATH;
	
	public int NUM_ITEMS_PAGE=10;// how many items to show per page
	
    BeautyTheme beautyThemeData;
	
	String pdf_path_val;
	ArrayList<String> doc_filepath=new ArrayList<String>();
	
	
	int SCREEN_WIDTH;
	
	SwipeRefreshLayout swipeToRefreshLib;
	int TOTAL_COL=1;
	
	boolean IS_BANNER_DISMISSED=false;
	LinearLayout offline_banner_container;
	
	
	
	 private Button[] btns;
	    private int noOfBtns;
	    int current_page=1;

	    LinearLayout page_no_container;
	    int from_page=0;
	    int to_page=7;
	    
	
	public boolean checkConnectivity(){
		try {
			if(Constants.IS_ONLINE){
				 offline_banner_container.setVisibility(View.GONE);
			}else{
				if(!IS_BANNER_DISMISSED){
					offline_banner_container.setVisibility(View.VISIBLE);	
				}
			}
			 if(swipeToRefreshLib.isRefreshing()){
					swipeToRefreshLib.setRefreshing(false);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Constants.IS_ONLINE;
	}



		public int getColumnOneHeight(LinearLayout column_one){
		
		 int totalHeight = 0;
		 int numberOfChildren=column_one.getChildCount();
		 System.out.println("_____childCount"+numberOfChildren);
		 	for(int i = 0; i < numberOfChildren; i++)
		 	  {
		 	    View child = column_one.getChildAt(i);
		 	   System.out.println("____child columnn 1 "+i+"__height "+child.getHeight());
		 	   totalHeight +=child.getHeight();
		 	  }
			return totalHeight;
		}
		
		public int getColumnTwoHeight(LinearLayout column_two){
			 int totalHeight1 = 0;
			 int numberOfChildren1=column_two.getChildCount();
			 	for(int i = 0; i < numberOfChildren1; i++)
			 	  {
			 	    View child = column_two.getChildAt(i);
			 	    System.out.println("____child columnn 2 "+i+"__height "+child.getHeight());
			 	   totalHeight1 +=child.getHeight();
			 	  }
				return totalHeight1;
		}

		public int getColumnThreeHeight(LinearLayout column_three){
			 int totalHeight2 = 0;
			 int numberOfChildren2=column_three.getChildCount();
			 	for(int i = 0; i < numberOfChildren2; i++)
			 	  {
			 	    View child = column_three.getChildAt(i);
			 	        System.out.println("____child columnn 3"+i+"__height "+child.getHeight());
			 	   totalHeight2 +=child.getHeight();
			 	  }
				return totalHeight2;
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			if (mBroadcastReceiver != null) {
				LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
			}
		}
		
		//number button functionalities
		
		
		
		
		 private void Btnfooter(final int totalData) {
		       // for when the number of items per page is greater than the list size
		       // reset it back to a default value
		       if (totalData >= NUM_ITEMS_PAGE) {
		           int additionalPage = (totalData % NUM_ITEMS_PAGE  == 0 ? 0 : 1);
		           noOfBtns = totalData / NUM_ITEMS_PAGE  + additionalPage + 1;
		       } else 
		           noOfBtns = 3;
		       
		       //to clear the layout
		       page_no_container.removeAllViews();

		       // create the number button

		       btns = new Button[noOfBtns + 1];
		       if(noOfBtns<to_page){
		    	   to_page=noOfBtns;
		       }
		       for (int i=from_page; i < to_page; i++) {
		           // create a new button
		    	   btns[i] = new Button(getActivity());
		    	   // setting transparent colour to button
		    	   btns[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
		         
		    	   if (i == from_page) {
		               // this is the first item
		    		   btns[i].setBackground(getResources().getDrawable(R.drawable.back_button));
		               LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(50,40);
		             page_no_container.addView(btns[i], rparams);
		             if(current_page==1){
		            	 btns[i].setEnabled(false);
		            	 btns[i].getBackground().setAlpha(50);
		             }else{
		            	 btns[i].setEnabled(true);
		            	 btns[i].getBackground().setAlpha(255);
		             }
		           } 
		           else if(i==(to_page-1)){
		               btns[i].setBackground(getResources().getDrawable(R.drawable.next_button));
		               LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(50,40);
		             page_no_container.addView(btns[i], rparams);
		             if(current_page==(to_page-2)){
		            	 btns[i].setEnabled(false);
		            	 btns[i].getBackground().setAlpha(50);
		             }
		             else{
		            	 btns[i].setEnabled(true);
		            	 btns[i].getBackground().setAlpha(255);
		             }
		               
		           }
		         
		           else {
		        	   btns[i].setText(""+i);
		        	   LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(SCREEN_WIDTH/7,LinearLayout.LayoutParams.WRAP_CONTENT);
		         
		        		 page_no_container.addView(btns[i], rparams);
		           }
		         

		           final int pageIndex = i;
		           btns[i].setOnClickListener(new View.OnClickListener() {

		               public void onClick(View v) {
		                  
		                   File[] dirFiles = new File(DOC_DIRECTORY_PATH).listFiles();
		   				if (dirFiles != null) {
		   					for (File file : dirFiles) {
		   						if(!(file.getName().contains(".nit"))){
		   						file.delete();
		   					}
		   						}
		   				}
		                   
		                   if(pageIndex==from_page){
		                	   current_page=current_page-1;
		                   } 
		                   else if(pageIndex==to_page-1){
		                	   current_page=current_page+1;
		                   }else{
		                	   current_page=pageIndex;
		                   }
		                   page_no_container.removeAllViews();
		            
		                   from_page=current_page-3;
		                   if(from_page<1){
		            	from_page=0;
		                   }
		                   to_page=from_page+7;
		                   
		                   if(to_page>noOfBtns){
		                	   to_page=noOfBtns;
		                   }
		                   if(TOTAL_COL==1){
		                	   Display_search_result_one(current_page-1);
		       			}
		       			else if(TOTAL_COL==2){
		       				Display_search_result_two(current_page-1);
		       			}else if(TOTAL_COL==3){
		       				Display_search_result_three(current_page-1);
		       			}
		                  
		               CheckBtnBackGround(current_page);
		               
		               }
		           });
		          
		       }
		      
		       // highlight the first page button
		       CheckBtnBackGround(1);
		   }
		 
		 
		 
		 private void CheckBtnBackGround(int index) {
			 for (int i=from_page+1; i < to_page-1; i++) {
		           if (i == index) {
		        	   btns[index].setBackgroundColor(Color.parseColor(beautyThemeData.common_tab_bar_background_selected));
		               btns[i].setTextColor(Color.parseColor(beautyThemeData.common_tab_bar_text_selected));
		               btns[i].setTypeface(Beautyforce.FONT_NORMAL);
		               btns[i].setTextSize(16);
		              
		           } else {
		              btns[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
		              btns[i].setTextColor(getResources().getColor((android.R.color.white)));
		              btns[i].setTypeface(Beautyforce.FONT_NORMAL);
		              btns[i].setTextSize(16);
		           }
		       }
		   }
		 
		 
		 public class DownloadPdfFileBackground extends AsyncTask<String,Integer,String>{
				
				String pdf_id;
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected String doInBackground(String... arg) {
					Log.d("doInBackground", arg[0] +" = " + arg[1] );
					pdf_id=arg[1];
					try {
						URL url;
						if(Constants.API_STAGE == 0){
							
							url = new URL(Constants.BF_BASE_URL+arg[0]);
						}else{
							 url = new URL(arg[0]);
						}
						
						
						URLConnection urlConnection=url.openConnection();
						urlConnection.connect();
						
						int fileLength = urlConnection.getContentLength();
						Log.d("ANDRO_ASYNC", "Lenght of file: "+fileLength);
						
						InputStream inputStream=new BufferedInputStream(url.openStream());
						OutputStream outputStream=new FileOutputStream(MEDIA_DIRECTORY_PATH+"/beauty-force-"+arg[1]+".pdf");
						
						byte data[]=new byte[1024];
						long total=0;
						int count;
						while((count=inputStream.read(data)) != -1){
							if(Utils.getInstance().isNetAvailable(getActivity()) == false){
								 System.out.println("___network issue"+doc_filepath);
								for(int j=0; j < doc_filepath.size(); j++){
									new File(doc_filepath.get(j)).delete();
								}
							}
							total += count;
							
							publishProgress((int) (total *100 / fileLength));
							outputStream.write(data,0,count);
						}
						outputStream.flush();
						outputStream.close();
						inputStream.close();
						return arg[1];
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
				
				protected void onProgressUpdate(Integer... progress){
					Log.d("ANDRO_ASYNC",progress + "");
					super.onProgressUpdate(progress);
				}
				
				protected void onPostExecute(String result){
					Log.d("inside ", "retrieving file " +result);
					System.out.println("______________doc_filepath"+doc_filepath);
					dataAccess.commActionPerformed(Integer.parseInt(pdf_id), "downloaded");
					File downloadedFile= new File(MEDIA_DIRECTORY_PATH + "/beauty-force-" + result + ".pdf");
					System.out.println("______________downloadedFile"+downloadedFile);
					if(getActivity() != null)
					{
						
							doc_filepath.remove(MEDIA_DIRECTORY_PATH + "/beauty-force-" + result + ".pdf");
							System.out.println("______________doc_filepath after remove"+doc_filepath);
					if(library_container.getVisibility() == View.VISIBLE){
						Refresh_main_menus(0);
					}else if(submenu_container.getVisibility() == View.VISIBLE){
						load_submenu_page(1);
					}else if(subsubmenu_container.getVisibility() == View.VISIBLE){
						load_subsubmenu_page(1);
					}
					}
				}
				
			}
		 
		 
		 @SuppressWarnings("deprecation")
			public class DownloadPdfFile extends AsyncTask<String, Integer, String>{
				
				boolean isCancelled=false;
				String pdf_url;
				String pdf_id;
				Integer pdf_fav_flag;
				boolean showpdfprint;
				Integer allow_email;
				Integer allow_socialmedia;
				Integer has_test;
				Integer test_score;
				String watched_pages;
				String expiry_date;
				String type;
				private ProgressDialog mProgressDialog;
				
				@SuppressWarnings("deprecation")
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					try{
						
						mProgressDialog = new ProgressDialog(getActivity());
						mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						mProgressDialog.setCancelable(false);
					    mProgressDialog.setIndeterminate(false);
					    mProgressDialog.setMax(100);
					    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getActivity().getResources().getString(R.string.Cancel), new
								    DialogInterface.OnClickListener() 
					    {
					        @Override
					        public void onClick(DialogInterface dialog, int which) 
					        {
					        	System.out.println("____oncancel 1"+pdf_path_val	);				        
					        	DownloadPdfFile asynclass=new DownloadPdfFile();
					        	File f = new File(pdf_path_val);
					            f.delete();
					            asynclass.cancel(true);
					            isCancelled=true;
					            mProgressDialog.dismiss();
					        }
					    });
					    
						mProgressDialog.show();
						}catch(Exception e){
							e.printStackTrace();
						}
				}
				
				@Override
				protected String doInBackground(String... params) {
					Log.d("doInBackground", params[0] +" = " + params[1] +" = " + params[2] +" = " + params[3] +" = " + params[4]  +" = " + params[5]
							+" = " + params[6] +" = " + params[7] +" = " + params[8]  +" = " + params[9] +" = " + params[10]);
					pdf_url = params[0];
					pdf_id = params[1];
					
					pdf_fav_flag = Integer.parseInt(params[2]);
					showpdfprint = Boolean.parseBoolean(params[3]);
					allow_email= Integer.parseInt(params[4]);
					allow_socialmedia = Integer.parseInt(params[5]);
					has_test = Integer.parseInt(params[6]);
					test_score = Integer.parseInt(params[7]);
					expiry_date= params[8];
					type= params[9];
					watched_pages=params[10];
					try {
						URL url;
						if(Constants.API_STAGE == 0){
							
							url = new URL(Constants.BF_BASE_URL+params[0]);
						}else{
							 url = new URL(params[0]);
						}
						
						
						URLConnection urlConnection=url.openConnection();
						urlConnection.connect();
						
						int fileLength = urlConnection.getContentLength();
						Log.d("ANDRO_ASYNC", "Lenght of file: "+fileLength);
						
						InputStream inputStream=new BufferedInputStream(url.openStream());
						OutputStream outputStream=new FileOutputStream(MEDIA_DIRECTORY_PATH+"/beauty-force-"+params[1]+".pdf");
						
						byte data[]=new byte[1024];
						long total=0;
						int count;
						while((count=inputStream.read(data)) != -1){
							total += count;
							publishProgress((int) (total *100 / fileLength));
							outputStream.write(data,0,count);
							if(isCancelled){
								File f = new File(MEDIA_DIRECTORY_PATH+"/beauty-force-"+params[1]+".pdf");
					              f.delete();
								outputStream.flush();
								outputStream.close();
								inputStream.close();
								System.out.println("___________asynchtask cancel");
								params[1]=null;
								break;
							 }
							}
						outputStream.flush();
						outputStream.close();
						inputStream.close();
						return params[1];
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
				
				protected void onProgressUpdate(Integer... progress){
					Log.d("ANDRO_ASYNC",progress + "");
					super.onProgressUpdate(progress);
					mProgressDialog.setProgress(progress[0]);
					if(progress[0] >= 100){
						if(getActivity() != null)
						{
							if(mProgressDialog != null && mProgressDialog.isShowing()){
									mProgressDialog.dismiss();
								}
						}
					}
				}
				
				protected void onPostExecute(String result){
					Log.d("inside ", "retrieving file " +result);
					
					File f= new File(MEDIA_DIRECTORY_PATH + "/beauty-force-" + result + ".pdf");
					try{
						
					System.out.println("downloadedFile.exists()"+f.exists()+"file"+f);
					if(f.exists() && f.length() > 0){
						
						
						dataAccess.commActionPerformed(Integer.parseInt(pdf_id), "downloaded");
						if(library_container.getVisibility() == View.VISIBLE){
							Refresh_main_menus(0);
						}else if(submenu_container.getVisibility() == View.VISIBLE){
							load_submenu_page(1);
						}else if(subsubmenu_container.getVisibility() == View.VISIBLE){
							load_subsubmenu_page(1);
						}
						
						
						mark_iteam_as_opened(Integer.parseInt(result));
						Log.d("pdfDownloaded ", "Intent createing ");
						
							Intent i = new Intent(getActivity(), Custom_pdf_viewer_2.class);
							Log.d("pdfDownloaded ", "Intent about to start ");
							i.putExtra("PDF_PATH", MEDIA_DIRECTORY_PATH + "/beauty-force-" + result + ".pdf");
							i.putExtra("PDF_FAV_FLAG", pdf_fav_flag);
							i.putExtra("PDF_ID", Integer.parseInt(result));
							i.putExtra("PDF_ALLOW_PRINT",showpdfprint);
							i.putExtra("PDF_ALLOW_EMAIL",allow_email);
							i.putExtra("PDF_ALLOW_SOCIAL",allow_socialmedia);
							i.putExtra("EXPIRY_DATE", expiry_date);
							i.putExtra("HAS_TEST",has_test);
							i.putExtra("SCORE",test_score);
							i.putExtra("SOURCE",Constants.SOURCE_LIBRARY_FRAGMENT);
							i.putExtra("TYPE",type);
							i.putExtra("WATCHED_PAGES",watched_pages);
							
							Log.d("pdfDownloaded ", "Intent put extra:  sdcard/beauty-force-" + result + ".pdf");
							startActivity(i);
							Log.d("pdfDownloaded ", "Intent started ");
							dataAccess.commActionPerformed(Integer.parseInt(result), "downloaded");
						
					}else{
						System.out.println("else part");
						if(getActivity() != null && (isCancelled == false)){
							
							AlertDialog.Builder alertDialogBuilder=Utils.getInstance().getDialog(getActivity(),getString(R.string.app_name),getString(R.string.Document_not_available_connect_internet), R.drawable.app_icon,true);
							alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							final AlertDialog alertDialog=alertDialogBuilder.create();
							alertDialog.show();
							alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);		
						}
						
					}
					}catch(ActivityNotFoundException e){
						if(getActivity() != null){
							Toast.makeText(getActivity(), Beautyforce.FONT_NORMAL(getString(R.string.No_Viewer_App_Found)), 	Toast.LENGTH_SHORT).show();
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		 
		
		 
		
		 public String ReplaceColorString(String new_color_in_string, String replacing_color_in_hex_string){
						
						if(new_color_in_string.contains("#")){
							String final_color_string="#"+replacing_color_in_hex_string;
							String new_final_col_string= new_color_in_string.replace("#", final_color_string);
							return new_final_col_string;
						}
						
				    return new_color_in_string;
				 }
		 
	
}
