/*
 * Shows the user's teams in two lists: a member list grouped under team headers (myteam_dropview)
 * and an editable list of team names (editteamname_dropview) that can be renamed, deleted and
 * reordered by dragging. Rows are built from DataAccess.get_downloadedTeamsData by
 * refresh_teams_data. onResume asks DataAccess to download when online, and a local
 * "teamdata_downloaded" broadcast rebuilds both lists. Each user action (add team, move or remove
 * a member, rename, delete, reorder) calls DataAccess only if checkConnectivity returns true, and
 * logs an event. A shared Handler delays visibility changes and row moves so animations can play
 * first.
 */
package com.nm.beautyforce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MyTeamsActivity extends Activity {
	
	
	//layouts
	RelativeLayout nav_bar_top_block;
	/**
	 * teams_page_layout is the page root; add_newteam_popup is inflated once in onCreate and used
	 * as the add-team dialog's content.
	 */
	LinearLayout teams_page_layout, add_newteam_popup;
	/**
	 * myteam_dropview holds team header and member rows; editteamname_dropview holds one editable
	 * row per team. The reorder tab switches between them.
	 */
	LinearLayout myteam_dropview, editteamname_dropview;
	/**
	 * team_member_row and mybuisness_team_cat_row are reassigned on every loop pass in
	 * refresh_teams_data, so afterwards they point at the last rows built.
	 */
	LinearLayout team_member_row, mybuisness_team_cat_row, mybuisness_edit_team_name_row, business_separator_layout, offline_banner_container;
	RelativeLayout add_team_tab, reorder_team_tab;
	
	//class
	FileCache fileCache;
	/**
	 * Created with the activity, unlike the other helpers built in onCreate. refresh_teams_data
	 * drops a member's picture entry from it before loading the picture.
	 */
	MemoryCache memoryCache = new MemoryCache();
	ImageLoader imageLoader;
	DatabaseHandler db;
	User loggedInUser;
	BeautyTheme beautyThemeData;
	DataAccess dataAccess;
	LayoutInflater layoutInflater;
	
	//others
	String item_type;
	/**
	 * Created in onCreate on the main thread. Used for delayed visibility switches, collapses and
	 * drag row moves.
	 */
	Handler handler;
	float mPosX;
	
	//images
	ImageView back_button, header_active_brand_logo, addnewteam_close_image;
	
	//TextView
	TextView add_team_class_text, reorder_text, myteams_title_text, addnewteam_popup_title, banner_desc_txt, banner_dismiss_btn;
	
	//Button
	Button addnewteam_button;
	
	//EditText
	EditText team_name_edit_field, addnewteam_field;
	
	//AlertDialog
	AlertDialog add_newteam_dialog;
	
	//ScrollView
	BounceScrollView scrollView;
	
	/**
	 * Set by the banner's dismiss button. Afterwards checkConnectivity keeps the offline banner
	 * hidden on background checks, but still shows it for user actions.
	 */
	boolean IS_BANNER_DISMISSED = false;
	
	/**
	 * Replaced with the list from DataAccess on every refresh_teams_data call.
	 */
	List<Teams> TeamsData;
	
	/**
	 * These parallel lists get one entry per team, appended together in refresh_teams_data.
	 * team_ID stores ids as strings.
	 */
	ArrayList<String> team_name = new ArrayList<String>();
	ArrayList<String> team_ID = new ArrayList<String>();
	ArrayList<String> team_type = new ArrayList<String>();
	/**
	 * The y of scrollView in window coordinates, read in onCreate. The drag listener subtracts it
	 * from a row's window y to measure how far the row is from the top of the scroll area.
	 */
	int STATUSBAR_HIGHT_PX;
	
	 View rootView;
	 /**
	  * editteamname_dropview_height is updated by a global layout listener. The single-row height
	  * is that height divided by the child count, recomputed on each drag event: 600 px with 5
	  * rows gives 120 px per row.
	  */
	 int editteamname_dropview_single_row_height, editteamname_dropview_height, screen_height, screen_width, editteamname_dropview_child_count;
	 
	 //InputMethodManager
	 InputMethodManager imm;
		
	/**
	 * Steps run in a set order. Views, popup and dialog must exist before the last three calls,
	 * because refresh_teams_data dismisses add_newteam_dialog and the theme and font calls touch
	 * the popup's views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_teams_view);
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		db = DatabaseHandler.getInstance(getApplicationContext());
		dataAccess = DataAccess.getInstance(getApplicationContext());
		beautyThemeData = dataAccess.get_beautyTheme();
		loggedInUser = db.getUser();
		
		// Keeps the keyboard hidden on entry and resizes the window when it opens, so the rename
		// fields can stay above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		handler = new Handler();
		
		
		fileCache=new FileCache(getApplicationContext());
		imageLoader=new ImageLoader(getApplicationContext(), MyTeamsActivity.this);
		
		//ImageView
		back_button = (ImageView) findViewById(R.id.back_button);
		header_active_brand_logo = (ImageView) findViewById(R.id.header_active_brand_logo);
		
		//Layout
		nav_bar_top_block = (RelativeLayout) findViewById(R.id.nav_bar_top_block);
		add_team_tab = (RelativeLayout) findViewById(R.id.add_team_tab);
		reorder_team_tab = (RelativeLayout) findViewById(R.id.reorder_team_tab);
		
		//TextView
		add_team_class_text = (TextView) findViewById(R.id.add_team_class_text);
		reorder_text = (TextView) findViewById(R.id.reorder_text);
		
		teams_page_layout = (LinearLayout) findViewById(R.id.teams_page_layout);
		myteam_dropview = (LinearLayout) findViewById(R.id.myteam_dropview);
		
		editteamname_dropview = (LinearLayout) findViewById(R.id.editteamname_dropview);
		// The drag listener sits on the container, not on the rows. Event y values are therefore
		// relative to the container, which the row-index math relies on.
		editteamname_dropview.setOnDragListener(myOnDragListener);
		
		myteams_title_text = (TextView) findViewById(R.id.myteams_title_text);
		
		scrollView = (BounceScrollView) findViewById(R.id.scrollView);
		int[] location = new int[2];
		scrollView.getLocationInWindow(location);
		// location[1] is the y coordinate.
		STATUSBAR_HIGHT_PX = location[1];
		
		offline_banner_container = (LinearLayout) findViewById(R.id.offline_banner_container);
		banner_desc_txt = (TextView) findViewById(R.id.banner_desc_txt);
		banner_dismiss_btn = (TextView) findViewById(R.id.banner_dismiss_btn);
		banner_dismiss_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				offline_banner_container.setVisibility(View.GONE);
				IS_BANNER_DISMISSED = true;
			}
		});
		
		
		// Fires after every layout pass, so the stored height follows rows being added or removed.
		// The drag math divides this height by the row count.
		editteamname_dropview.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				editteamname_dropview_height = editteamname_dropview.getHeight();
			}
		});
		
		// Screen size in pixels, used for the bottom-edge auto-scroll test and for the drag
		// shadow's touch point.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screen_height = displaymetrics.heightPixels;
		screen_width = displaymetrics.widthPixels;
		
		// Initial tint from a color resource. refresh_page_theme later replaces it with the
		// theme's close-button color.
		back_button.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.BF_THEME_COLOR),PorterDuff.Mode.SRC_ATOP));
		
		back_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			finish();	
			}
		});
		
		
		
		// One receiver serves three actions. The single unregisterReceiver call in onDestroy
		// removes it for all of them.
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver,new IntentFilter("teamdata_downloaded"));
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver,new IntentFilter("new_team_failed"));
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver,new IntentFilter("connectivity_changed"));
		
		
		myteam_dropview.setVisibility(View.VISIBLE);
		
		dataAccess.logEvents("opened_my_teams", "User opened my teams page", ""+loggedInUser._user_id);
		
		// When the edit list is showing, it first goes INVISIBLE and is swapped for the member
		// list 200 ms later. Otherwise the swap is immediate.
		reorder_team_tab.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if(editteamname_dropview.getVisibility() == View.VISIBLE)
				 {
					 editteamname_dropview.setVisibility(View.INVISIBLE);
					 handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							 editteamname_dropview.setVisibility(View.GONE);
							 myteam_dropview.setVisibility(View.VISIBLE);
						}
					}, 200);
				 }
				 else
				 {
					 editteamname_dropview.setVisibility(View.VISIBLE);
					 myteam_dropview.setVisibility(View.GONE);
				 }
			}
		});
		
		// Inflated with no parent and reused by the same dialog every time it opens.
		add_newteam_popup = (LinearLayout) layoutInflater.inflate(R.layout.add_newteam_popup, null);
		
		addnewteam_popup_title = (TextView) add_newteam_popup.findViewById(R.id.addnewteam_popup_title);
		addnewteam_field = (EditText) add_newteam_popup.findViewById(R.id.addnewteam_field);
		addnewteam_button = (Button) add_newteam_popup.findViewById(R.id.addnewteam_button);
		addnewteam_close_image = (ImageView) add_newteam_popup.findViewById(R.id.addnewteam_close_image);
		
		// A positive salon id selects "team" wording; otherwise the popup uses "class" wording.
		if(loggedInUser._salon_id>0){
			addnewteam_popup_title .setText(getResources().getString(R.string.Add_New_Team));
			addnewteam_field.setHint(getResources().getString(R.string.Team_Name));
		}else{
			addnewteam_popup_title .setText(getResources().getString(R.string.Add_New_Class));
			addnewteam_field.setHint(getResources().getString(R.string.Class_Name));
		}
		
		//AlertDialog
		add_newteam_dialog = new AlertDialog.Builder(MyTeamsActivity.this).setView(add_newteam_popup).setCancelable(false).create();
		
		addnewteam_close_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				add_newteam_dialog.dismiss();
			}
		});
		
		// The button is disabled on tap so repeated taps do not send duplicate requests. It is
		// re-enabled on an empty name or when the add tab reopens the dialog. When offline it
		// stays disabled until then. On success the dialog closes when a teamdata_downloaded
		// broadcast runs refresh_teams_data.
		addnewteam_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addnewteam_button.setClickable(false);
				// Trimmed, so a name of only spaces counts as empty.
				String TeamName = addnewteam_field.getText().toString().trim();
				if(!TeamName.equals("")){
					 showMessageWithToast(getResources().getString(R.string.Processing_your_request));
					 if(checkConnectivity(true))
					 {
						 dataAccess.add_new_team(TeamName, item_type);
						 dataAccess.logEvents("added_new_team", "User added new team","0");
					 }
				}else{
					addnewteam_button.setClickable(true);
					showMessageWithToast(getResources().getString(R.string.Enter_team_name_first));
				}
			}
		});
		
		add_team_tab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Resets the button and field each time so the dialog opens fresh.
				addnewteam_button.setClickable(true);
				addnewteam_field.setText("");
				add_newteam_dialog.show();
			}
		});
		
		// Builds rows from the data DataAccess already holds. The server download is requested
		// later, in onResume.
		refresh_teams_data();
		set_elements_fonts();
		refresh_page_theme();
		
	}
	
	public void onResume() {
		super.onResume();
		// false means a banner the user dismissed stays hidden. The receiver registered in
		// onCreate rebuilds the page on teamdata_downloaded.
		if(checkConnectivity(false))
		{
			dataAccess.downloadTeamsFromServer();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregistered here because it was registered on the application context, which outlives
		// this activity.
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	
	/**
	 * Sends the current on-screen order of the edit rows. Each row adds "type-id-index", separated
	 * by spaces; the trimmed string then has spaces turned into colons. Example: rows (type "x",
	 * id 7) then (type "y", id 3) give " x-7-0 y-3-1 ", which becomes "x-7-0:y-3-1". Any
	 * exception, such as a child without a Teams tag, is printed and nothing is sent.
	 */
	private void update_order_of_contents()
	{  
		try{
		    String newordernumber = " ";
		    // This local shadows the item_type field; only this method's string building reads it.
		    String item_type = "";
		    
		    System.out.println("____myteam_dropview.getChildCount()"+editteamname_dropview.getChildCount());
			for (int i =0; i < editteamname_dropview.getChildCount(); i++) { 
				// Relies on refresh_teams_data tagging every edit row with its Teams object. Child
				// order is the order left by the drag moves.
				LinearLayout temp = (LinearLayout)editteamname_dropview.getChildAt(i);
				Teams team_data = (Teams)temp.getTag();
					    
				item_type = team_data.team_type;
				newordernumber = newordernumber + item_type +"-"+team_data.id+"-"+i+" ";
			}
			System.out.println("Comma separated team id and name"+newordernumber+"name");
			dataAccess.updateOrderOfTeams(newordernumber.trim().replace(" ", ":"));
			dataAccess.logEvents("re_indexed_team", "User reindexed teams" ,""+loggedInUser._user_id);
	    }
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the enabled state of the name field in every edit row. It runs with true when a drag
	 * ends on SDK 24.
	 */
	private void enable_disable_edit_team_name_field(boolean status)
	{
		try{
			for (int i =0; i < editteamname_dropview.getChildCount(); i++) {
				View v = editteamname_dropview.getChildAt(i);
				EditText team_name_edit_field = (EditText)v.findViewById(R.id.team_name_edit_field);
				team_name_edit_field.setEnabled(status);
			}
			editteamname_dropview.requestLayout();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts a drag of the long-pressed edit row and passes the row as local state, so the drag
	 * listener can get it back via getLocalState. On SDK 24 exactly it uses startDragAndDrop with
	 * global and opaque flags; otherwise it uses startDrag with a plain-text clip holding an empty
	 * item.
	 */
	OnLongClickListener myOnLongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			    ClipData data = ClipData.newPlainText("", "");
			    MyDragShadowBuilder shadowBuilder = new MyDragShadowBuilder(v);
			    if (Build.VERSION.SDK_INT == 24)
			      {
			       v.startDragAndDrop(data, shadowBuilder, v, View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_OPAQUE);
			      } else {
			    	  v.startDrag(
			    			  new ClipData(
		    				new ClipDescription(null, 
		    					new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN})
		    					, new ClipData.Item("")
		    				),
		    			shadowBuilder, v, 0);
			    	  }
			      dataAccess.logEvents("opened_team_reorder", "User opened teams reordering page" ,""+loggedInUser._user_id);
			      return false;
		}
	};
	
	 /**
	  * Builds a shadow the size of the dragged row. The touch point y is screen_height divided by
	  * the row height: 1920 px over a 120 px row gives 16.
	  */
	 private class MyDragShadowBuilder
     extends View.DragShadowBuilder {

					private Point mScaleFactor;
					View view;
					public MyDragShadowBuilder(View v) {
					super(v);
					view = v;
					}
					@Override
					public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
					int width = getView().getWidth();
					int height = getView().getHeight();
					
					
					outShadowSize.set(width, height);
					// mScaleFactor is the same Point as the shadow size, so onDrawShadow scales by
					// width/width and height/height, which is 1. The row is drawn at full size.
					mScaleFactor = outShadowSize;
					
					
					outShadowTouchPoint.set((int)mPosX, screen_height/height);
					
					}
					
					@Override
					public void onDrawShadow(Canvas canvas) {
					canvas.scale(
					(float)mScaleFactor.x / getView().getWidth(),
					(float)mScaleFactor.y / getView().getHeight());
					getView().draw(canvas);
					}
					}
	
	/**
	 * Last drag y, in the drop container's coordinates.
	 */
	float dy;
	/**
	 * Listener state: view is the dragged row, set at ACTION_DRAG_STARTED and used again at
	 * ACTION_DRAG_ENDED. block is the row index under the pointer, and extblock is the last index
	 * acted on, starting at 0. team_locations is a scratch array for window coordinates.
	 */
	OnDragListener myOnDragListener = new OnDragListener() {
	boolean VIEW_DROPED = false;
	View view;
	int block,extblock =0;
	int team_locations[] = new int[2];
	
	@Override
	public boolean onDrag(View v, DragEvent event) {
		editteamname_dropview_child_count = editteamname_dropview.getChildCount();
		editteamname_dropview_single_row_height = (editteamname_dropview_height/editteamname_dropview.getChildCount());
		
		switch (event.getAction()) 
		{
			case DragEvent.ACTION_DRAG_LOCATION:
				Log.d("onDrag", "onDrag: ACTION_DRAG_LOCATION");
				try
				{
					dy = event.getY();
					// The row index comes from integer division: y 370 with 120 px rows gives
					// block 3.
					block  =  (int)(dy)/editteamname_dropview_single_row_height;
					// A move is considered only when the pointer reaches a new row index within
					// the row count.
					if(block != extblock && block < editteamname_dropview_child_count)
					{
						System.out.println("dy"+dy);
						extblock = block;
						view =  (View) event.getLocalState();
						final ViewGroup owner = (ViewGroup) view.getParent();
						final View blockView = owner.getChildAt(block);
						
						// extblock has already been updated here, so staying over the row's own
						// slot does not retry the move.
						if(block == owner.indexOfChild(view))
						{
							return false;
						}
						else if(block < owner.indexOfChild(view))
						{
							// The target row animates up when the dragged row comes from below it,
							// and down otherwise.
							blockView.setAnimation(Utils.getInstance().getAnimUp());
						}else{
							blockView.setAnimation(Utils.getInstance().getAnimDown());
						}
						// The move is posted 200 ms later so the animation can play. The runnable
						// reads the listener's block field at run time, not a copy, so it
						// re-checks the range before moving.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									Log.d("teamCount", "run: "+block+" : "+editteamname_dropview_child_count);
									if(block < editteamname_dropview_child_count)
									{
										// Removing and re-adding at index block moves the row. The
										// resulting child order is what update_order_of_contents
										// sends.
										owner.removeView(view); 
										owner.addView(view, block);
									}
								} catch (Exception e) {
								}
								
							}
						}, 200);
					}
					else if(block == extblock && block < editteamname_dropview_child_count)
					{
						view =  (View) event.getLocalState();
						
						view.getLocationInWindow(team_locations);
						Log.d("team_loc", "onDrag: x: "+team_locations[0]+" y: "+team_locations[1]);
						if(team_locations[1] - STATUSBAR_HIGHT_PX < 100)
						{
							Log.d("team_loc", "onDrag: AT TOP");
							if(scrollView != null)
							{								
								scrollView.setScrollY(scrollView.getScrollY()-editteamname_dropview_single_row_height);
							}
						}else if(team_locations[1] < screen_height && team_locations[1] > (screen_height - 150))
						{
							Log.d("team_loc", "onDrag: AT Bottom");
							if(scrollView != null)
							{
								scrollView.setScrollY(scrollView.getScrollY()+editteamname_dropview_single_row_height);
							}
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				// Returns true even after a caught exception, so location events keep arriving.
				return true;
				
			case DragEvent.ACTION_DRAG_ENTERED:
				Log.d("onDrag", "onDrag: ACTION_DRAG_ENTERED");
				return true;
				
			case DragEvent.ACTION_DRAG_EXITED:
				Log.d("onDrag", "onDrag: ACTION_DRAG_EXITED");
				return true;
				
			case DragEvent.ACTION_DRAG_STARTED:
				Log.d("onDrag", "onDrag: ACTION_DRAG_STARTED");
				view =  (View) event.getLocalState();
				LayoutParams params = (LayoutParams)view.getLayoutParams();
				// Adds 10 dp margins above and below the dragged row for the duration of the drag.
				params.setMargins((0), Utils.getInstance().dpToPx(getApplicationContext(), 10), 0, Utils.getInstance().dpToPx(getApplicationContext(), 10));
				view.setLayoutParams(params);
				VIEW_DROPED = true;
				return true;
			
			case DragEvent.ACTION_DRAG_ENDED:
				Log.d("onDrag", "onDrag: ACTION_DRAG_ENDED"); 
				 // The order is sent here and also on ACTION_DROP, so a drag that ends in a drop
				 // sends it twice. The margins added at start are then cleared.
				 update_order_of_contents();
				 params = (LayoutParams)view.getLayoutParams();
				 params.setMargins((0), 0, 0, 0);
				 view.setLayoutParams(params);
				
				Log.d("onDrag", "onDrag: ACTION_DRAG_ENDED");
		        // Only on SDK 24, the same version that used startDragAndDrop, are the name fields
		        // re-enabled.
		        if(Build.VERSION.SDK_INT == 24)
		        { 
		        	enable_disable_edit_team_name_field(true);
		        }
				return true;
				
			case DragEvent.ACTION_DROP:
				Log.d("onDrag", "ACTION_DROP");
				VIEW_DROPED = false;
				update_order_of_contents();
				return true;
		}
		// Other drag actions are not handled.
		return false;
	}
	};
	
	private void set_elements_fonts()
	{
		addnewteam_popup_title.setTypeface(Beautyforce.FONT_TITLE);
		myteams_title_text.setTypeface(Beautyforce.FONT_NORMAL);
		reorder_text.setTypeface(Beautyforce.FONT_NORMAL);
		add_team_class_text.setTypeface(Beautyforce.FONT_NORMAL);
		addnewteam_field.setTypeface(Beautyforce.FONT_NORMAL);
		addnewteam_button.setTypeface(Beautyforce.FONT_NORMAL);
		banner_desc_txt.setTypeface(Beautyforce.FONT_NORMAL);
		banner_dismiss_btn.setTypeface(Beautyforce.FONT_NORMAL);
	}
	
	/**
	 * Dispatches on the action string of the three actions registered in onCreate.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() { 
		@Override
		public void onReceive(Context context, Intent intent) { 		
			if(getApplicationContext()!=null){
				switch(intent.getAction()) {
				case  "teamdata_downloaded":
					try {
						refresh_teams_data();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Shows a failure dialog whose positive button only closes it. Any exception while
				// building it is printed.
				case  "new_team_failed":
					if(context!=null){
						try {
							AlertDialog.Builder builder = Utils.getInstance().getDialog(MyTeamsActivity.this,getString(R.string.app_name), getString(R.string.failed_to_create_team), R.drawable.app_icon, true);
							builder.setPositiveButton(getResources().getString(R.string.Remove), new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int id) {
						        	
						        }
						    });
							AlertDialog dialog_ = builder.create();
						    dialog_.show();
						    dialog_.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// Simulates a tap on dismiss when the banner is showing. This hides it and also
				// sets IS_BANNER_DISMISSED.
				case  "connectivity_changed":
					if(offline_banner_container.getVisibility()==View.VISIBLE){
						banner_dismiss_btn.performClick();
					}
					break;
					}
				}
			}
		};
		
	/**
	 * Rebuilds both lists from scratch. For each team, a header row goes into the member list only
	 * if the team has members, followed by one row per member. An edit row is always added to the
	 * edit list. The dismiss also closes the add dialog once new data arrives.
	 */
	public void refresh_teams_data()
	{
		TeamsData  = dataAccess.get_downloadedTeamsData();
		add_newteam_dialog.dismiss();
		myteam_dropview.removeAllViews();
		myteam_dropview.requestLayout();
		
		editteamname_dropview.removeAllViews();
		editteamname_dropview.requestLayout();
		
		team_name.clear();
		team_ID.clear();
		
		for(int i=0; i < TeamsData.size(); i++)
	   	{
			final Teams teamObj = TeamsData.get(i);
			mybuisness_team_cat_row = (LinearLayout) layoutInflater.inflate(R.layout.mybuisness_team_cat_row, null);
			final List<TeamMembers> teamMembers = teamObj.teamMembers;
			mybuisness_team_cat_row.setTag(teamObj);
			
			TextView teamHeaderText = (TextView) mybuisness_team_cat_row.findViewById(R.id.team_name_text);
			teamHeaderText.setText(teamObj.team_name);
			teamHeaderText.setTypeface(Beautyforce.FONT_NORMAL);
			
			// Color.parseColor throws IllegalArgumentException on an unparseable theme string.
			// Nothing in this method catches it, so the rebuild would stop there.
			mybuisness_team_cat_row.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_team_name_header_background));
			teamHeaderText.setTextColor(Color.parseColor(beautyThemeData.my_business_team_name_header_text));
			
			if(teamMembers.size()>0)
			{ 
				mybuisness_team_cat_row.requestLayout();
				myteam_dropview.addView(mybuisness_team_cat_row);
			}
			
			for(int m=0; m < teamMembers.size(); m++)
		   	{
				team_member_row = (LinearLayout) layoutInflater.inflate(R.layout.mybuisness_team_member_row, null);
				final TeamMembers teamMemberObj = teamMembers.get(m);
				
				final CircleImageView memberImage = (CircleImageView) team_member_row.findViewById(R.id.memberImage);
				
				Log.d("_profilepicturepath", teamMemberObj.profile_picture+"");
				// Posted to the image view's queue so loading runs after the row setup. A path
				// longer than 5 characters counts as a picture. Its cache entries, keyed by
				// BF_BASE_URL plus the path, are removed first so the picture is fetched again.
				// When API_STAGE is 0 the path is used as is; otherwise it is prefixed with
				// BF_BASE_URL. Shorter paths get a theme tint instead.
				memberImage.post(new Runnable() {
					@Override
					public void run() {
						if(teamMemberObj.profile_picture.length()>5){
						    memoryCache.remove(Constants.BF_BASE_URL+teamMemberObj.profile_picture);
							fileCache.remove(Constants.BF_BASE_URL+teamMemberObj.profile_picture);
							if(Constants.API_STAGE==0){
								imageLoader.DisplayImage(teamMemberObj.profile_picture, memberImage);
							}else{
								imageLoader.DisplayImage(Constants.BF_BASE_URL+teamMemberObj.profile_picture, memberImage);
							}
						}else{
							memberImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_team_member_image_background),PorterDuff.Mode.SRC_ATOP));
						}
					}
				});
				
				
				TextView teamText = (TextView) team_member_row.findViewById(R.id.team_text);
				TextView memberName = (TextView) team_member_row.findViewById(R.id.team_member_name);
				memberName.setText(teamMemberObj.first_name+" "+teamMemberObj.last_name);
				TextView pointsText = (TextView) team_member_row.findViewById(R.id.member_point_text);
				// The points text is filled but hidden.
				pointsText.setText("100"+" "+getResources().getString(R.string.Points));
				pointsText.setVisibility(View.GONE);
				// Each radio button's view id is its team's id, so the member's current team can
				// be found with group.findViewById. team_loc stays 0 when nothing matches, which
				// also means a team with id 0 is never preselected.
				final RadioGroup group = (RadioGroup)team_member_row.findViewById(R.id.radioGroup_team_name_container);
				int team_loc = 0;
				for(int t=0; t < TeamsData.size(); t++)
			   	{
					final Teams radioTeamObj = TeamsData.get(t);
					RadioButton radioButton = (RadioButton)layoutInflater.inflate(R.layout.radiobutton_row, null);
					radioButton.setText(radioTeamObj.team_name);
					radioButton.setTypeface(Beautyforce.FONT_NORMAL);
					radioButton.setId(radioTeamObj.id);
					
					if(radioTeamObj.id == teamMemberObj.team_id)
					{
						team_loc = radioTeamObj.id;
					}
					
					// Tapping a team moves the member on the server when online. The list itself
					// changes only when refreshed data arrives.
					radioButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {  
							 showMessageWithToast(getResources().getString(R.string.Processing_your_request));
							 if(checkConnectivity(true))
							 {
								 dataAccess.update_member_team(teamMemberObj.id, radioTeamObj.id, radioTeamObj.team_type);
								 dataAccess.logEvents("set_team_of_user", "User updated team of member", ""+teamMemberObj.id);
							 }
						}
					});
					
					radioButton.requestLayout();
					group.addView(radioButton);
				}
				
				if(team_loc != 0)
				{
					RadioButton radioButton = (RadioButton) group.findViewById(team_loc);
					radioButton.setChecked(true);
				}
				
				final TextView remove_from_account_text = (TextView) team_member_row.findViewById(R.id.remove_from_account_text);
				
				// Asks for confirmation first. When online, the link is disabled so the same
				// member is not removed twice, and the removal is sent with the member's current
				// team.
				remove_from_account_text.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) {
						
						AlertDialog.Builder dialog = Utils.getInstance().getDialog(MyTeamsActivity.this, getString(R.string.app_name), getString(R.string.sure_delete_person), R.drawable.app_icon, true);
						dialog.setPositiveButton(getResources().getString(R.string.Remove), new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int id) {
					        	if(checkConnectivity(true)){
					        		remove_from_account_text.setClickable(false);
					        		showMessageWithToast (getResources().getString(R.string.Processing_your_request));
					        		dataAccess.remove_team_member(teamMemberObj.team_id,teamMemberObj.id, teamMemberObj.team_type);
					        		dataAccess.logEvents("member_removed_from_team", "User removed memberfrom team", ""+teamMemberObj.id);
					        	}
					        }
					    });
						dialog.setNegativeButton(getResources().getString(R.string.Cancel), null);
						AlertDialog dialog_ = dialog.create();
						dialog_.show();
						dialog_.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
						dialog_.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Beautyforce.FONT_NORMAL);
					}
				});
				
				final LinearLayout team_detail_dropview = (LinearLayout) team_member_row.findViewById(R.id.team_detail_dropview);
				final ImageView myteam_member_plus_btn = (ImageView) team_member_row.findViewById(R.id.myteam_member_plus_btn);
				
				// Collapsing plays the out animation and goes INVISIBLE, then GONE 500 ms later so
				// the space holds during the animation. Expanding first closes every detail view,
				// so at most one is open at a time.
				myteam_member_plus_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						 if(team_detail_dropview.getVisibility() == View.VISIBLE)
						 {
							 team_detail_dropview.startAnimation(Utils.getInstance().getAnimDropViewOut());
							 myteam_member_plus_btn.setImageResource(R.drawable.plus_icon);
							 team_detail_dropview.setVisibility(View.INVISIBLE);
							 handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									 team_detail_dropview.setVisibility(View.GONE);
								}
							}, 500);
						 }
						 else
						 {
							 close_all_team_details_dropview();
							 myteam_member_plus_btn.setImageResource(R.drawable.minus_icon);
							 team_detail_dropview.startAnimation(Utils.getInstance().getAnimDropViewIn());
							 team_detail_dropview.setVisibility(View.VISIBLE);
						 }
					}
				});
				
				// close_all_team_details_dropview finds these views by tag.
				team_detail_dropview.setTag("team_detail_dropview");
				myteam_member_plus_btn.setTag("team_plus_minus_button");
					
				teamText.setTypeface(Beautyforce.FONT_NORMAL);
				memberName.setTypeface(Beautyforce.FONT_NORMAL);
				pointsText.setTypeface(Beautyforce.FONT_NORMAL);
				remove_from_account_text.setTypeface(Beautyforce.FONT_NORMAL);
				
				memberName.setTextColor(Color.parseColor(beautyThemeData.my_business_team_member_name));
				pointsText.setTextColor(Color.parseColor(beautyThemeData.my_business_team_member_points_text));
				pointsText.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_team_member_points_background));
				teamText.setTextColor(Color.parseColor(beautyThemeData.my_business_team_member_name));
				remove_from_account_text.setTextColor(Color.parseColor(beautyThemeData.my_business_team_name_delete_icon));
				
				myteam_member_plus_btn.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_team_name_hamburger),PorterDuff.Mode.SRC_ATOP));
				
				team_member_row.requestLayout();
				myteam_dropview.addView(team_member_row);
			}
			
			if(!team_ID.contains(teamObj.id))
			{
				// Records the team's name, id as a string, and type in the parallel lists.
				team_name.add(teamObj.team_name);
				team_ID.add(String.valueOf(teamObj.id));
				team_type.add(teamObj.team_type);
			}
			
			final LinearLayout mybuisness_edit_team_name_row = (LinearLayout) layoutInflater.inflate(R.layout.mybuisness_edit_team_name_row, null);
			// The Teams tag is what update_order_of_contents reads for the id and type.
			mybuisness_edit_team_name_row.setTag(teamObj);
			
			final EditText team_name_edit_field = (EditText) mybuisness_edit_team_name_row.findViewById(R.id.team_name_edit_field);
			// The text is set before the watcher is added, so filling the field does not send a
			// rename.
			team_name_edit_field.setText(""+teamObj.team_name);
			team_name_edit_field.setTypeface(Beautyforce.FONT_NORMAL);
			
			final ImageView dragImage = (ImageView) mybuisness_edit_team_name_row.findViewById(R.id.team_name_drag_image);
			final ImageView closeImage = (ImageView) mybuisness_edit_team_name_row.findViewById(R.id.team_name_close_image);
			
			// mutate gives this field its own drawable state, so the tint does not spread to other
			// views sharing the same background drawable.
			team_name_edit_field.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_team_name_text),PorterDuff.Mode.SRC_ATOP));
			team_name_edit_field.setTextColor(Color.parseColor(beautyThemeData.my_business_top_header_text));
			
			dragImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_team_member_disclosure),PorterDuff.Mode.SRC_ATOP));
			closeImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_team_member_disclosure),PorterDuff.Mode.SRC_ATOP));
			
			// afterTextChanged fires on every edit, so each keystroke sends the full current text,
			// including an empty name, when online.
			team_name_edit_field.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {				
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable editable) {
					 String team_name_text = team_name_edit_field.getText().toString();
					 Log.d("updateTeamName", teamObj.id+", "+team_name_text+", "+teamObj.team_type);
					 if(checkConnectivity(true))
					 {
						 dataAccess.updateTeamName(teamObj.id, team_name_text, teamObj.team_type);
						 dataAccess.logEvents("updated_team_name", "User updated team name", ""+teamObj.id);
					 }
				}
			});
			
			// On confirmation while online, the delete is sent and the row is hidden at once. It
			// stays a child of the container until the next rebuild, so it still counts in the
			// row-height math and the order string.
			closeImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder dialog = Utils.getInstance().getDialog(MyTeamsActivity.this, Constants.BF_APP_NAME, getString(R.string.sure_delete_team)+" \""+teamObj.team_name+"\"", R.drawable.app_icon, true);
					dialog.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int id) {
				        	if(checkConnectivity(true))
							 {
								 dataAccess.deleteUserTeam(teamObj.id,teamObj.team_type);
								 mybuisness_edit_team_name_row.setVisibility(View.GONE);
								 dataAccess.logEvents("removed_team", "User deleted team", ""+teamObj.id);
							 }
				        }
				    });
					dialog.setNegativeButton(getResources().getString(R.string.Cancel), null);
					AlertDialog dialog_ = dialog.create();
					dialog_.show();
					dialog_.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
					dialog_.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Beautyforce.FONT_NORMAL);
				}
			});
			mybuisness_edit_team_name_row.requestLayout();
			// A long press starts the drag handled by myOnDragListener.
			mybuisness_edit_team_name_row.setOnLongClickListener(myOnLongClickListener);
			editteamname_dropview.addView(mybuisness_edit_team_name_row);
		}
	}
	
	/**
	 * Applies theme colors to page, popup and header views. Everything sits under one catch, so
	 * one bad color string skips all the colors after it. An IllegalStateException from the logo
	 * load is caught on its own.
	 */
	public void refresh_page_theme()
	{
		try{
			teams_page_layout.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_page_background));
			add_newteam_popup.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_page_background));
			myteam_dropview.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_page_background));
			editteamname_dropview.setBackgroundColor(Color.parseColor(beautyThemeData.my_business_page_background));
			myteams_title_text.setTextColor(Color.parseColor(beautyThemeData.my_business_top_header_text));
			reorder_text.setTextColor(Color.parseColor(beautyThemeData.my_business_item_header_text));
			add_team_class_text.setTextColor(Color.parseColor(beautyThemeData.my_business_item_header_text));
			addnewteam_popup_title.setTextColor(Color.parseColor(beautyThemeData.my_business_top_header_text));
			addnewteam_field.setTextColor(Color.parseColor(beautyThemeData.my_business_top_header_text));
			addnewteam_field.setHintTextColor(Color.parseColor(beautyThemeData.my_business_top_header_text));
			addnewteam_close_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_business_top_header_text),PorterDuff.Mode.SRC_ATOP));
			addnewteam_button.setBackgroundColor(Color.parseColor(beautyThemeData.my_assignments_add_button_Background_color));
			addnewteam_button.setTextColor(Color.parseColor(beautyThemeData.my_assignments_add_button_text_color));
			back_button.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_assignments_close_button_text_color),PorterDuff.Mode.SRC_ATOP));
			nav_bar_top_block.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
			try {
				imageLoader.DisplayImage(beautyThemeData.coverart, header_active_brand_logo);
			} catch (IllegalStateException e) {
			}
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Header rows carry no detail tag, so findViewWithTag returns null for them and they are
	 * skipped. Member rows are collapsed at once, with no animation, and reset to the plus icon.
	 */
	public void close_all_team_details_dropview()
	{
		for (int i =0; i < myteam_dropview.getChildCount(); i++) {
			View v = myteam_dropview.getChildAt(i);
			LinearLayout detailDropview = (LinearLayout)v.findViewWithTag("team_detail_dropview");
			final ImageView plusMinusButton = (ImageView)v.findViewWithTag("team_plus_minus_button");
			
			if (detailDropview != null) {
				if (detailDropview.getTag().equals("team_detail_dropview")) {
					detailDropview.setVisibility(View.GONE);
					plusMinusButton.setImageResource(R.drawable.plus_icon);
				}
			}
		}
	}
	
	public void showMessageWithToast(String Message)
	{
		 // The message is passed through Beautyforce.FONT_NORMAL before the long toast is shown.
		 Toast.makeText(getApplicationContext(),Beautyforce.FONT_NORMAL(Message),Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Returns Constants.IS_ONLINE; a failure while updating the banner does not change the result.
	 * Online always hides the banner. Offline shows it unless the user dismissed it and
	 * showMessage is false. For example, offline, dismissed, showMessage true shows it again,
	 * while offline, dismissed, showMessage false leaves it hidden.
	 */
	public boolean checkConnectivity(boolean showMessage){
		try{
			if(Constants.IS_ONLINE){
				offline_banner_container.setVisibility(View.GONE);
			}else{
				if(IS_BANNER_DISMISSED==false||showMessage==true){
					offline_banner_container.setVisibility(View.VISIBLE);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return Constants.IS_ONLINE;
	}
}
