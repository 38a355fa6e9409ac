/*
 * Shows a web address passed in Intent extras inside an in-app WebView, with a themed header and
 * footer holding close, back, forward, favourite, share and education-credit controls. onCreate
 * reads the extras into fields, records the open through DataAccess, wires each control, loads the
 * page and registers a local receiver. The listeners and the SwAWebClient callbacks later read and
 * change those same fields. Page loads drive canGoAnywhere, vertical swipes show or hide the bars,
 * and a "test_result_updated" broadcast feeds a new score into refresh_educationCredit_button.
 * onDestroy must unregister the receiver that onCreate registered.
 */
package com.nm.beautyforce;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

public class VideoLinkActivity extends Activity {
       
    int linkID;
    int link_menuid;
    int link_brandid;
    /**
     * 1 when the item is a favourite and 0 otherwise. It is seeded from the "VL-isfav" extra and
     * flipped by the favourite button, and the icon tint is chosen from it.
     */
    int link_isfav=0;
    /**
     * The same string is loaded into the WebView and handed to the share button, which uses it as
     * text or as a file path depending on the API level.
     */
    String link_file;      
    LayoutInflater inflaterData;
    BeautyTheme beautyThemeData;
    LinearLayout videolink_page_lay;
    RelativeLayout videolink_header;
    RelativeLayout videolink_footer;
    ImageView  videolink_close_btn;
    RelativeLayout videolink_credit_btn;
    TextView educredit_text;
    ImageView  videolink_fav_img;
    ImageView brand_logo_image;
    ImageView image_share_image;
    DatabaseHandler db;
    DataAccess dataAccess;
    User loggedInUser;
    ImageView previous_web_page;
    ImageView next_web_page;
    RelativeLayout web_page_loader_block;
    ImageView web_page_loader_image;
    boolean loadingFinished = true;
    boolean redirect = false;
    /**
     * Holds the touch-down position between ACTION_DOWN and ACTION_UP so the swipe direction can
     * be measured. Only the Y value decides anything.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    private float mPosX;
    private float mPosY;

    ImageLoader imageLoader;
    /**
     * Test state for the education-credit button. A value above zero means a test exists.
     * link_score is compared against link_passing_grade, which defaults to 80 when the extra is
     * absent.
     */
    int link_has_test=0;
    int link_score=0;
    int link_passing_grade=80;
    /**
     * Latch set to 1 once the earned text has been shown. The tap text needs this to be 0, so a
     * later lower score does not bring it back. The value is also passed to the test screen.
     */
    int DIPLOMA_EARNED=0;
    WebView  webview;
    /**
     * Built lazily on the first touch of the WebView and reused after that.
     */
    private GestureDetector gs = null;



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolink_view);

        imageLoader=new ImageLoader(getApplicationContext(),VideoLinkActivity.this);


        // Missing extras fall back to 0 for the ids and flags. A launch without "VL-id" therefore
        // logs events and updates records for id 0.
        linkID=getIntent().getIntExtra("VL-id", 0);
        link_menuid=getIntent().getIntExtra("VL-menu_id", 0);
        link_brandid=getIntent().getIntExtra("VL-brand_id", 0);
        link_file=getIntent().getStringExtra("VL-sendfile");
        link_isfav=getIntent().getIntExtra("VL-isfav", 0);

        link_has_test=getIntent().getIntExtra("VL-HAS_TEST", 0);
        link_passing_grade=getIntent().getIntExtra("VL-PASSING_GRADE", 80);
        link_score=getIntent().getIntExtra("VL-SCORE", 0);




        Log.d("link_file",""+link_file);
        dataAccess=DataAccess.getInstance(getApplicationContext());
        beautyThemeData=dataAccess.get_beautyTheme();
        // Get User details from local database
         db = DatabaseHandler.getInstance(getApplicationContext());
         loggedInUser = db.getUser();


        
        // The library item is marked opened only when the caller sets "VL-SOURCE" to
        // SOURCE_LIBRARY_FRAGMENT. Without the extra, or with any other source, nothing is
        // updated.
        if(getIntent().hasExtra("VL-SOURCE"))
        {
        	int fromScreen=getIntent().getIntExtra("VL-SOURCE", Constants.SOURCE_MAIN_ACTIVITY);
        	//update lib list item opened
        	if(fromScreen==Constants.SOURCE_LIBRARY_FRAGMENT)
        	{
        		dataAccess.updateLibItemOpened(linkID, "communication");
        	}
        }

        // log analytics event

        dataAccess.logEvents("user_opened_web_view", "User opened video link", ""+linkID);
        
        
        videolink_page_lay=(LinearLayout)findViewById(R.id.videolink_page_lay);
        videolink_header=(RelativeLayout)findViewById(R.id.videolink_header);
        videolink_footer=(RelativeLayout)findViewById(R.id.videolink_footer);
        videolink_close_btn=(ImageView) findViewById(R.id.videolink_close_btn);
        videolink_fav_img=(ImageView) findViewById(R.id.videolink_fav_img);
        image_share_image=(ImageView) findViewById(R.id.image_share_image);
        brand_logo_image=(ImageView) findViewById(R.id.brand_logo_image);
        webview=(WebView) findViewById(R.id.webview);

        videolink_credit_btn=(RelativeLayout) findViewById(R.id.videolink_credit_btn);
        educredit_text=(TextView) findViewById(R.id.educredit_text);


        // Posted so it runs after layout, when the logo drawable has bounds. It only logs the size
        // in pixels and in dp.
        brand_logo_image.post(new Runnable() {

            @Override
            public void run() {
                int x = brand_logo_image.getDrawable().getBounds().width();
                int y = brand_logo_image.getDrawable().getBounds().height();

                Log.d("videoLinkAct", "run: actual px "+x+" : "+y);
                Log.d("videoLinkAct", "run: actual dp "+Utils.getInstance().pxToDp(VideoLinkActivity.this,x)+" : "+Utils.getInstance().pxToDp(VideoLinkActivity.this,y));

            }
        });




        previous_web_page=(ImageView) findViewById(R.id.previous_web_page);
        next_web_page=(ImageView) findViewById(R.id.next_web_page);

        // Runs before any page has loaded, so both arrows start at half alpha.
        // SwAWebClient.onPageFinished calls it again after each load.
        canGoAnywhere();

        web_page_loader_block=(RelativeLayout) findViewById(R.id.web_page_loader_block);
        web_page_loader_image=(ImageView) findViewById(R.id.web_page_loader_image);
        // The spinner keeps animating the whole time; SwAWebClient only changes the visibility of
        // the block around it.
        web_page_loader_image.startAnimation(Utils.getInstance().getAnimSpinner());
        
        // Initialize Webview
        
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Set before loadUrl so that the first page's start and finish callbacks already drive the
        // loader and the arrows.
        webview.setWebViewClient(new SwAWebClient());
        
 
        Log.d("VideoLinkActivity", ""+link_file);
        
        // print favourites icon color
        if(link_isfav==1)
        {
        	videolink_fav_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_selected), PorterDuff.Mode.SRC_ATOP)); 
        }
        else
        {
        	videolink_fav_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_default), PorterDuff.Mode.SRC_ATOP));
        }


        
        // Loaded after the client is installed, so links followed from this page stay in this
        // WebView through SwAWebClient.shouldOverrideUrlLoading.
        webview.loadUrl(link_file);
 
        // onclick listener for close button
        videolink_close_btn.setOnClickListener(new View.OnClickListener() {
              
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // swiping down shows the header and footer, swiping up hides them
        webview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Created on first touch and fed every event afterwards. Its listener consumes
                // single and double taps, but its return value is ignored and does not change what
                // onTouch returns.
                if(gs == null){
                    gs = new GestureDetector(VideoLinkActivity.this, new GestureDetector.SimpleOnGestureListener(){
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            return true;
                        }
                    });
                }

                gs.onTouchEvent(motionEvent);

                // A swipe is the Y distance between ACTION_DOWN and ACTION_UP. ACTION_MOVE reads
                // the coordinates but changes nothing.
                switch(motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Log.d("MotionEvent", "ACTION_DOWN");
                        final float xValue = motionEvent.getX();
                        final float yValue = motionEvent.getY();

                        mLastTouchX = xValue;
                        mLastTouchY = yValue;

                    Log.d("MotionEvent_mLastTouchY", ""+mLastTouchY);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        final float xValue = motionEvent.getX();
                        final float yValue = motionEvent.getY();

                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        Log.d("MotionEvent", "ACTION_UP");
                        final float xValue = motionEvent.getX();
                        final float yValue = motionEvent.getY();

                    Log.d("MotionEvent_y", ""+yValue);
                        Log.d("MotionEvent_mLastTouchY", ""+mLastTouchY);
                        // A swipe needs more than 10 px of travel. Down at y=200 and up at y=230
                        // gives 200 < 220, so hidden bars are shown. Down at y=300 and up at y=250
                        // gives 300 > 260, so visible bars are hidden. Moves of 10 px or less
                        // leave the bars as they are. The header's visibility stands for both bars
                        // because they are switched together.
                        if(mLastTouchY < (yValue - 10) && videolink_header.getVisibility()==View.GONE)
                        {
                            videolink_header.setVisibility(View.VISIBLE);
                            videolink_footer.setVisibility(View.VISIBLE);
                        }
                        else if(mLastTouchY > (yValue + 10) && videolink_header.getVisibility()==View.VISIBLE)
                        {
                            videolink_header.setVisibility(View.GONE);
                            videolink_footer.setVisibility(View.GONE);
                        }

                        mLastTouchX = xValue;
                        mLastTouchY = yValue;

                        break;
                    }
                }
                // Returning false leaves the event to the WebView, so scrolling, taps and links
                // keep working while the swipe is observed.
                return false;
            }
        });

        // The logo image comes from the theme's coverart value through ImageLoader.
        imageLoader.DisplayImage(beautyThemeData.coverart, brand_logo_image);
        
        
            
        
        
      // onclick listener for previous button
        previous_web_page.setOnClickListener(new View.OnClickListener() {
              
            @Override
            public void onClick(View v) {
            	
            	// With no history a tap does nothing; the arrow's half alpha already signals this.
            	if(webview.canGoBack())
            	{
            		webview.goBack();
            	}
            	
                  
            }
        });
        
      // onclick listener for next button
        next_web_page.setOnClickListener(new View.OnClickListener() {
              
            @Override
            public void onClick(View v) {
            	
            	if(webview.canGoForward())
            	{
            		webview.goForward();
            	}
            	
                  
            }
        });
        
        // onclick listener for fav button
        videolink_fav_img.setOnClickListener(new View.OnClickListener() {
              
            @Override
            public void onClick(View v) {
            	
            	System.out.println("link_isfav on click"+link_isfav);
            	// Flips the flag, stores it through update_fav_flag with type "doc", retints the
            	// icon and logs an analytics event. This keeps the field, the stored flag and the
            	// icon in step.
            	if(link_isfav==0)
            	{
            		link_isfav=1;
            		
            		dataAccess.update_fav_flag(linkID,"doc",1);
            		
            		Log.d("pdf_fav_img", "fav"+beautyThemeData.common_fav_icon_selected);
            		videolink_fav_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_selected), PorterDuff.Mode.SRC_ATOP));
            		
            		
            		// log analytics event
            		dataAccess.logEvents("communication_favourited", "User favourited communication", ""+linkID);
            		
            	}
            	else
            	{        	
            		link_isfav=0;
            		
            		dataAccess.update_fav_flag(linkID,"doc",0);
            		videolink_fav_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_default), PorterDuff.Mode.SRC_ATOP));
            		
            		// log analytics event
            		dataAccess.logEvents("communication_unfavourited", "User unfavourited communication", ""+linkID);
            	}
                  
            }
        });
        
        

        
        image_share_image.setClickable(true);

        image_share_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // On API 26 and up the address is shared as plain text. Below that, link_file is
                // wrapped as a file URI and shared as an application/pdf stream, with read
                // permission granted to the receiving app.
                if (Build.VERSION.SDK_INT >= 26) {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
        						sendIntent.putExtra(Intent.EXTRA_TEXT,""+ link_file);
        						sendIntent.setType("text/plain");
        						startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.Share_image_using)));

                } else {
                    File pdf = new File(link_file);

                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

                    Uri uri = Uri.fromFile(pdf);

                    shareIntent.setType("application/pdf");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.Share_image_using)));

                }

                // Recorded after the chooser starts, whichever branch ran and whether or not the
                // user picks a target.
                dataAccess.commActionPerformed(linkID, "shared");

            }
        });

        
        // open education credits tests activity
        videolink_credit_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // start EducationTestScreen
                Intent edu_test_intent= new Intent(getApplicationContext(), Education_tests_activity.class);
                // The test screen receives the item id, the fixed type "communication" and the
                // current diploma latch.
                Bundle data = new Bundle();
                data.putInt("item_id", linkID);
                data.putString("item_type", "communication");
                data.putInt("diploma_earned", DIPLOMA_EARNED);
                edu_test_intent.putExtras(data);
                startActivity(edu_test_intent);
            }
        });
        
        // Font and theme are applied after every view has been found. The credit button is
        // evaluated from the extras read at the start.
        set_elements_font();
        refresh_page_theme();
        // handle education credit button visibility
        refresh_educationCredit_button();
        // Paired with the unregister call in onDestroy, so scores are received only while this
        // screen is alive.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(mBroadcastReceiver, new IntentFilter("test_result_updated"));
    }


    /**
     * Hidden when link_has_test is 0 or less. Otherwise, with a grade of 80, a score of 60 and no
     * latch shows the tap text. A score of 85 shows the earned text and sets DIPLOMA_EARNED to 1.
     * Any exception from the view or resource calls is swallowed, and the button is left as it
     * was.
     */
    private void refresh_educationCredit_button() {
        try {
            Log.d("educationCredit_button ", link_has_test + ", " + link_score + ", " + link_passing_grade);
        // handle education credit tests
            if (link_has_test > 0) {
                // show the diploma button if communication has a test
                videolink_credit_btn.setVisibility(View.VISIBLE);
                // setting education button text on the basis of the link_score
                if (link_score < link_passing_grade && DIPLOMA_EARNED == 0) {
                    educredit_text.setText(getResources().getString(R.string.Tap_for_Digital_Diploma));
                } else {
                    educredit_text.setText(getResources().getString(R.string.Digital_Diploma_Earned));
                    DIPLOMA_EARNED = 1;

                }


            } else {
                // hide the diploma button if communication has no test
                videolink_credit_btn.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }
    }
    /**
     * Reads "SCORE" from the broadcast extras; Bundle.getInt returns 0 when the key is absent,
     * which falls below any positive grade. The button is then re-evaluated. A broadcast without
     * extras changes nothing.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

             switch (action) {
                case "test_result_updated":
                    try {
                        if (intent.getExtras() != null) {
                            link_score = intent.getExtras().getInt("SCORE");
                            Log.d("testResultReceiver", "SCORE:" + link_score);
                            refresh_educationCredit_button();
                        }
                    } catch (Exception ex) {}
                    break;
            }

        }
    };
    /**
     * Only the credit label gets the shared normal font.
     */
    private void set_elements_font() {
    	educredit_text.setTypeface(Beautyforce.FONT_NORMAL);
    }
    
    /**
     * Keeps all navigation inside this WebView and ties the loader overlay and the arrow alpha to
     * page loads.
     */
    private class SwAWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps the system from handing the link to
            // another app.
            view.loadUrl(url);
            return true;
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	// Shown when each page starts and hidden in onPageFinished. It is hidden with
        	// INVISIBLE rather than GONE, so it keeps its space in the layout.
        	web_page_loader_block.setVisibility(View.VISIBLE);
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
        	
//        	update the alpha value of next and previous button
        	
        	canGoAnywhere();
// 	make the loading screen invisible
        	web_page_loader_block.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Dims the previous and next buttons when the web view cannot navigate that way
     */
    private void canGoAnywhere() {
        // Alpha is 1.0 when a step is possible and 0.5 when not. Only the appearance changes; the
        // click listeners do their own canGoBack and canGoForward checks.
        if(webview.canGoBack())
        {
            previous_web_page.setAlpha(1.0f);
        }
        else
        {
            previous_web_page.setAlpha(0.5f);
        }

        if(webview.canGoForward())
        {
            next_web_page.setAlpha(1.0f);
        }
        else
        {
            next_web_page.setAlpha(0.5f);
        }
    }
    
    
  //method to  destroy
    @Override
    public void onDestroy() {
    	// app_destroyed runs inside try, so a failure there, including a cast error if the
    	// Application is not Beautyforce, is printed. The receiver is still unregistered
    	// afterwards.
    	try
    	{
    		Log.d("onDestroy","try1");
        	((Beautyforce)getApplication()).app_destroyed();
        	Log.d("onDestroy","try2");
    	}
		catch (Exception e) {
		  
			e.printStackTrace();
		}
    	LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
    	super.onDestroy();
    	
    }
    

  //method to  stop
    @Override
    public void onStop() {
    	// Makes the same app_destroyed call as onDestroy, so it runs each time the screen stops
    	// and again when it is destroyed.
    	try
    	{
    		Log.d("onStop","try1");
        	((Beautyforce)getApplication()).app_destroyed();
        	Log.d("onStop","try2");
    	}
		catch (Exception e) {
		  
			e.printStackTrace();
		}
    	super.onStop();
    }
    
    /**
     * Each theme value goes through Color.parseColor, which throws IllegalArgumentException on a
     * string it cannot read. Every field used must therefore hold a colour such as "#RRGGBB". It
     * reuses the beautyThemeData object read in onCreate.
     */
    public void refresh_page_theme() {
        videolink_page_lay.setBackgroundColor(Color.parseColor(beautyThemeData.document_page_background));
        videolink_header.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        videolink_footer.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        videolink_close_btn.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        previous_web_page.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        next_web_page.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        web_page_loader_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        image_share_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        if (link_isfav == 1) {
            videolink_fav_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_selected), PorterDuff.Mode.SRC_ATOP));
        } else {
            videolink_fav_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_default), PorterDuff.Mode.SRC_ATOP));
        }
    }


}
