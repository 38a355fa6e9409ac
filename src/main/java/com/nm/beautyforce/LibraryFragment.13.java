package com.nm.beautyforce;

import android.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import java.util.List;

public class LibraryFragment extends Fragment{
	
	 int SCREEN_WIDTH;
	 int COL_ONE_HEIGHT;	 
	 int COL_TWO_HEIGHT;	 
	 LinearLayout search_result_container;
	
	// inflater
	 LayoutInflater inflaterData;
	 User loggedInUser;
	 
	 DataAccess dataAccess;
	 
	
	 public int NUM_ITEMS_PAGE= 10;


	public void Display_search_result_two(int page){	 			
			List<Object> objList = getFilteredList();
			Btnfooter(objList.size());			
			
			ShowAndHideNoContentBanner(objList.size()>0);		
			
			if (objList != null)
			{					                
	            if(!objList.isEmpty())
	            {		            
//TWO COLUMN           
		             
		         		 search_result_container.removeAllViews();		        
			             search_result_container.requestLayout();		             
			             COL_ONE_HEIGHT = 0;			            	
			             COL_TWO_HEIGHT = 0;
			              
			            
				        LinearLayout libraryview = (LinearLayout) inflaterData.inflate(R.layout.library_content_area_two, null);	
				        final LinearLayout LIBRARY_CONTENT_COL_ONE = (LinearLayout) libraryview.findViewById(R.id.library_content_col_one);
				        final LinearLayout LIBRARY_CONTENT_COL_TWO = (LinearLayout) libraryview.findViewById(R.id.library_content_col_two);
				        final LinearLayout LIBRARY_CONTENT_COL_TEMP = (LinearLayout) libraryview.findViewById(R.id.library_content_col_temp);

				        try{				        		
				        	LIBRARY_CONTENT_COL_ONE.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
				        	LIBRARY_CONTENT_COL_ONE.requestLayout();
				        	LIBRARY_CONTENT_COL_TWO.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
				        	LIBRARY_CONTENT_COL_TWO.requestLayout();
				        	LIBRARY_CONTENT_COL_TEMP.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT));
				        	LIBRARY_CONTENT_COL_TEMP.requestLayout();				        
			           	} catch (Exception e) {
			            	e.printStackTrace();
			            }	
				       
				        
				          int i_from = page * NUM_ITEMS_PAGE;
		            	  int i_to = NUM_ITEMS_PAGE+i_from; 		
		            	
		            	  // each item is measured in the temp column, then moved to the shorter column
		            	  for (int i=i_from; i<i_to; i++){
		            		  
		            		  if (i<objList.size()){
		            			  
		            	
/////////////////////////////////////////////////////////////////////////////////////////////////////////////			          
						        	if( objList.get(i) instanceof Seminars )
						        	{	
				            	     final Seminars seminar_obj = (Seminars) objList.get(i);
				           	         
				                     Log.d("disp_search_content", "1  "+seminar_obj._created_at); 	 				                     
				                     				                     		                     
				                     int watched_percentage = (int) dataAccess.seminarWatchedPercentage((Seminars) objList.get(i));
				                     
				                     if (watched_percentage<98 || loggedInUser._showwatched!=0){				                 	                     		
							                      
							                 final LinearLayout item = get_seminar_item_view(seminar_obj.menu_id, seminar_obj, watched_percentage);
											 
						                     LIBRARY_CONTENT_COL_TEMP.addView(item);
						                     LIBRARY_CONTENT_COL_TEMP.requestLayout();      
						                                            
						                     
						                     
						                     item.post( 
						                        new Runnable() {
						                            public void run() {
						                   
						                            	Log.d("height_of_column", seminar_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
							                                  
							                            final int ITEM_HEIGHT = item.getHeight();
							                            
							                            LIBRARY_CONTENT_COL_TEMP.removeAllViews();
							                            LIBRARY_CONTENT_COL_TEMP.requestLayout();
	
							                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);								                        
								               
							            	        if (COL_TWO_HEIGHT < COL_ONE_HEIGHT){	
							            	        	
						            	        		LIBRARY_CONTENT_COL_TWO.addView(item);
						            	        		LIBRARY_CONTENT_COL_TWO.requestLayout();
						            	        		
							            	        	COL_TWO_HEIGHT = COL_TWO_HEIGHT + ITEM_HEIGHT;	
							                        } else {
							                        	
						            	        		LIBRARY_CONTENT_COL_ONE.addView(item);
						            	        		LIBRARY_CONTENT_COL_ONE.requestLayout();
						            	        			
							            	        	COL_ONE_HEIGHT = COL_ONE_HEIGHT + ITEM_HEIGHT;
							                        }   
						                   
							            	        
						                        }
						                    });
										 
		            				}  							                  
		            			 }
		            			 else 
		            			 if( objList.get(i) instanceof Otherhomeworks ) 
					            	{
							        			            	     final Otherhomeworks otherhomeworks_obj = (Otherhomeworks) objList.get(i);
							           	         
							                     Log.d("disp_search_content", "4  "+otherhomeworks_obj._created_at); 	 				                     
							                      
							                      final LinearLayout item = get_otherhomework_item_view(otherhomeworks_obj.menu_id, otherhomeworks_obj);
						            	    	
						            	    		LIBRARY_CONTENT_COL_TEMP.addView(item);
								                    LIBRARY_CONTENT_COL_TEMP.requestLayout();    	    		

												 
								                    item.post( 
							                        new Runnable() {
							                            public void run() {
							                   
							                            	Log.d("height_of_column", otherhomeworks_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
								                                  
								                            final int ITEM_HEIGHT = item.getHeight();
								                            
								                            LIBRARY_CONTENT_COL_TEMP.removeAllViews();
								                            LIBRARY_CONTENT_COL_TEMP.requestLayout();

								                            Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
								                            
								                            
									            	        if (COL_TWO_HEIGHT < COL_ONE_HEIGHT){	
									            	        	
								            	        		LIBRARY_CONTENT_COL_TWO.addView(item);
								            	        		LIBRARY_CONTENT_COL_TWO.requestLayout();
								            	        		
									            	        	COL_TWO_HEIGHT = COL_TWO_HEIGHT + ITEM_HEIGHT;	
									                        } else {
									                        	
								            	        		LIBRARY_CONTENT_COL_ONE.addView(item);
								            	        		LIBRARY_CONTENT_COL_ONE.requestLayout();
								            	        			
									            	        	COL_ONE_HEIGHT = COL_ONE_HEIGHT + ITEM_HEIGHT;
									                        }   
							                   
									            	        
							                        }
							                    }); 
					            	    	
					            	    }
							            else 
							            if( objList.get(i) instanceof VideoMessageComm )
						            	{
						            	     final VideoMessageComm videomessages_obj = (VideoMessageComm) objList.get(i);
						           	         
						                     Log.d("disp_search_content", "5  "+videomessages_obj._created_at); 	 				                     
				
						                     final int watched_percentage;
						                     if (videomessages_obj.watched_seconds>0)
						                    	 watched_percentage = (int) dataAccess.videomessageWatchedPercentage((VideoMessageComm) objList.get(i));
						                     else
						                    	 watched_percentage = 0;
						                     
						                     if (watched_percentage<98 || loggedInUser._showwatched!=0){                      		
											                      
											                 final LinearLayout item = get_videomessages_item_view(videomessages_obj.menu_id, videomessages_obj, watched_percentage);
						            	    	
						            	    	    LIBRARY_CONTENT_COL_TEMP.addView(item);
											        LIBRARY_CONTENT_COL_TEMP.requestLayout();      
											                                            
											                     
											                     
											        item.post( 
										                        new Runnable() {
										                            public void run() {
										                   
										                            	
										                            	Log.d("height_of_column", videomessages_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
							                                  
							                            				final int ITEM_HEIGHT = item.getHeight();
											                            
																		LIBRARY_CONTENT_COL_TEMP.removeAllViews();
																		LIBRARY_CONTENT_COL_TEMP.requestLayout();
										                                
	
											            	            Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
											            	            
											                        	if (COL_TWO_HEIGHT < COL_ONE_HEIGHT){	
											            	        	
													            	        	LIBRARY_CONTENT_COL_TWO.addView(item);
													            	        	LIBRARY_CONTENT_COL_TWO.requestLayout();
													            	        		
														            	    COL_TWO_HEIGHT = COL_TWO_HEIGHT + ITEM_HEIGHT;	
											                        	} else {
											                        	
													            	        	LIBRARY_CONTENT_COL_ONE.addView(item);
													            	        	LIBRARY_CONTENT_COL_ONE.requestLayout();
													            	        		
														            	   		COL_ONE_HEIGHT = COL_ONE_HEIGHT + ITEM_HEIGHT;
											                        	}   
											            	        
							                        			}
									                        }); 
														 
						                   }                     				  
						            	}
						            else 
						            if( objList.get(i) instanceof DocumentsComm )
					            	{
					            	     final DocumentsComm documents_obj = (DocumentsComm) objList.get(i);
					           	         
					                     Log.d("disp_search_content", "6  "+documents_obj._created_at); 	 				                     
										                      
										                 final LinearLayout item = get_document_item_view(documents_obj.menu_id, documents_obj);
			    	    		
			    	    	    	          LIBRARY_CONTENT_COL_TEMP.addView(item);
								            LIBRARY_CONTENT_COL_TEMP.requestLayout();      
								                                            
								                     
								                     
								            item.post( 
							                        new Runnable() {
							                            public void run() {
							                   
							                            	Log.d("height_of_column", documents_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
								                                  
								                            final int ITEM_HEIGHT = item.getHeight();
								                            
															LIBRARY_CONTENT_COL_TEMP.removeAllViews();
															LIBRARY_CONTENT_COL_TEMP.requestLayout();
								                                
		
															Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
								            	            
								                        	if (COL_TWO_HEIGHT < COL_ONE_HEIGHT){	
								            	        	
										            	        LIBRARY_CONTENT_COL_TWO.addView(item);
										            	        LIBRARY_CONTENT_COL_TWO.requestLayout();
										            	        		
									            	    		COL_TWO_HEIGHT = COL_TWO_HEIGHT + ITEM_HEIGHT;	
								                        	} else {
								                        	
										            	        LIBRARY_CONTENT_COL_ONE.addView(item);
										            	        LIBRARY_CONTENT_COL_ONE.requestLayout();
										            	        		
									            	    		COL_ONE_HEIGHT = COL_ONE_HEIGHT + ITEM_HEIGHT;
								                        	}   
								            	        
							                        }
							                        
			
							                    }); 
									 
					           }   
					            else 
					            if( objList.get(i) instanceof VideoLinkComm )
				            	{
								            	     final VideoLinkComm videolinks_obj = (VideoLinkComm) objList.get(i);
								           	         
								                     Log.d("disp_search_content", "7  "+videolinks_obj._created_at); 	 				                     
													                      
													                 final LinearLayout item = get_videolinks_item_view(videolinks_obj.menu_id, videolinks_obj);
								    	    		
								    	    	    	          LIBRARY_CONTENT_COL_TEMP.addView(item);
										            LIBRARY_CONTENT_COL_TEMP.requestLayout();      
										                                            
										                     
										                     
										            item.post( 
									                        new Runnable() {
									                            public void run() {
									                   
									                            	Log.d("height_of_column", videolinks_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
										                                  
										                            final int ITEM_HEIGHT = item.getHeight();
										                            
																	LIBRARY_CONTENT_COL_TEMP.removeAllViews();
																	LIBRARY_CONTENT_COL_TEMP.requestLayout();
										                                
				
																	Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
										            	            
										                        	if (COL_TWO_HEIGHT < COL_ONE_HEIGHT){	
										            	        	
												            	        LIBRARY_CONTENT_COL_TWO.addView(item);
												            	        LIBRARY_CONTENT_COL_TWO.requestLayout();
												            	        		
											            	    		COL_TWO_HEIGHT = COL_TWO_HEIGHT + ITEM_HEIGHT;	
										                        	} else {
										                        	
												            	        LIBRARY_CONTENT_COL_ONE.addView(item);
												            	        LIBRARY_CONTENT_COL_ONE.requestLayout();
												            	        		
											            	    		COL_ONE_HEIGHT = COL_ONE_HEIGHT + ITEM_HEIGHT;
										                        	}   
										            	        
									                        }
									                        
					
													                    }); 								               
								            } 
						           	      else if( objList.get(i) instanceof News )
						           	        {
								            	     final News news_obj = (News) objList.get(i);
								           	         
								                     Log.d("disp_search_content", "8  "+news_obj._created_at); 	 				                     
													                      
													                 final LinearLayout item = get_news_item_view(news_obj.menu_id, news_obj);
								    	    		
								    	    	    	          LIBRARY_CONTENT_COL_TEMP.addView(item);
										            LIBRARY_CONTENT_COL_TEMP.requestLayout();      
										                                            
										                     
										                     
										            item.post( 
									                        new Runnable() {
									                            public void run() {
									                   
									                            	Log.d("height_of_column", news_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
										                                  
										                            final int ITEM_HEIGHT = item.getHeight();
										                            
																	LIBRARY_CONTENT_COL_TEMP.removeAllViews();
																	LIBRARY_CONTENT_COL_TEMP.requestLayout();
										                                
				
																	Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
										            	            
										                        	if (COL_TWO_HEIGHT < COL_ONE_HEIGHT){	
										            	        	
												            	        LIBRARY_CONTENT_COL_TWO.addView(item);
												            	        LIBRARY_CONTENT_COL_TWO.requestLayout();
												            	        		
											            	    		COL_TWO_HEIGHT = COL_TWO_HEIGHT + ITEM_HEIGHT;	
										                        	} else {
										                        	
												            	        LIBRARY_CONTENT_COL_ONE.addView(item);
												            	        LIBRARY_CONTENT_COL_ONE.requestLayout();
												            	        		
											            	    		COL_ONE_HEIGHT = COL_ONE_HEIGHT + ITEM_HEIGHT;
										                        	}   
										            	        
					
									                        }
									                        
					
													                    }); 								               
								           } 								
										
		            		  }//if items
		            		  
		            	  }//for
					        
					        libraryview.requestLayout();	
							search_result_container.addView(libraryview);
					        search_result_container.requestLayout();									            
	            } 
	            else
	            {
	                 search_result_container.removeAllViews();		        
	                 search_result_container.requestLayout();					                
	            }
		    }	
	}
}
