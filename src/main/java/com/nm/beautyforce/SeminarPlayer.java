/*
 * Plays the lessons of one seminar or video homework, chosen through intent extras, in an
 * ExoPlayer view, alongside a lesson list, tags, subtitles, a favourite toggle, offline downloads
 * and a diploma button. onCreate wires the views and the player, then
 * load_seminar_from_proper_source picks the data source. load_lessons builds one row per lesson,
 * using the lesson id as the row's view id, and passes the chosen lesson to playLesson. A Handler
 * ticker calls update_active_lesson_progress every second; it blocks forward seeking, stores
 * watched seconds locally, redraws the active row and shows the subtitle cue taken from the lists
 * that loadSubtitle fills. Watched seconds are pushed to the server on pause and stop, on a lesson
 * change and when a lesson ends, and local broadcasts refresh the diploma button, the offline
 * banner and the subtitle menu.
 */
package com.nm.beautyforce;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.MediaRouteButton;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SeminarPlayer extends FragmentActivity implements ExoPlayer.EventListener
{
    /**
     * Intent action for the system cast settings screen; onCreate looks for a system app that
     * handles it and wires the cast button to that app's activity.
     */
    public static final String ACTION_CAST_SETTINGS = "android.settings.CAST_SETTINGS";

    /**
     * View references looked up once in onCreate and reused by the layout, theme and progress
     * methods below.
     */
    LinearLayout seminar_player_lay,seminar_lesson_row_container,offline_banner_container;
    LinearLayout tag_item_container;
    RelativeLayout video_rel_lay_block,video_rel_lay_section,video_loader_block,subtitle_dropview_container;
    BounceScrollView vdoData_scrollView;
    TextView educredit_text;
    RelativeLayout video_player_heading,educredit_button_popup,educredit_button_popup_container;
    ImageView seminar_player_close_image,lesson_fav_image,seminar_player_logo_image,video_thumb_img,play_video_img;
    ImageView video_loader_image;

    LinearLayout seminar_title_row;
    TextView summary_title_text;

    LinearLayout summary_details_row;
    TextView summaryTextField,subtitle_text;
    TextView current_subtitle_lang,subtitle_off_btn;

    TextView banner_desc_txt, banner_dismiss_btn;

    LayoutInflater inflaterData;

    /**
     * Only one of the seminar and video homework is expected to be loaded at a time; many methods
     * check the seminar first and fall back to the homework.
     */
    Seminars selectedMenuSeminar;
    Videohomeworks selectedMenuVideoHomwork;
    Otherhomeworks selectedMenuOtherHomeowrk;
    Lessons selectedLesson;
    /**
     * Lessons of the loaded item in list order; seminarPosition indexes into it, and
     * updateWatchedSecToServer sends every entry.
     */
    List<Lessons> seminarLessons;

    User loggedInUser;
    BeautyTheme beautyThemeData;
    DataAccess dataAccess;
    WifiInfo wifiInfo;
    WifiManager mainWifiObj;
    ImageLoader imageLoader;
    DatabaseHandler db;

    FrameLayout exo_parent;
    RelativeLayout exo_header;
    LinearLayout exo_footer,exo_clickable_area;
    ImageView btn_share, btn_screencast, btn_fullscreen, btn_fullscreen_exit, subtitle_arrow_image;
    TextView exo_position, exo_duration;
    DefaultTimeBar exo_progress;

    LinearLayout subtitle_list_container;
    SimpleExoPlayerView myVideoView;
    MediaController mediaController;
    SimpleExoPlayer player;
    DefaultBandwidthMeter dbandwidthMeter;
    DataSource.Factory dataSourceFactory;
    ExtractorsFactory extractorsFactory;
    String DOC_DIRECTORY_PATH,MEDIA_DIRECTORY_PATH;
    File MEDIA_DIRECTORY,DOC_DIRECTORY;

    /**
     * Main-thread handler shared by the one-second progress ticker, the data-retry runnables, the
     * delayed orientation unlock and the hand-off of parsed subtitles from the loader thread.
     */
    final Handler handler = new Handler();

    /**
     * runnableProgress reposts itself every second until onDestroy removes it; runnableLoadVideo
     * retries a missing data lookup and is cancelled by load_lessons and onStop.
     */
    Runnable runnableProgress,runnableLoadVideo,runnableChangeLesson;

    /**
     * Source last handed to the player: a local file path, an HLS URL (possibly with a bitrate
     * suffix) or the MP4 URL.
     */
    String urlStream;

    /**
     * Both hold milliseconds despite their names. initial_watched_sec is the resume point set by
     * playLesson, and old_watched_sec is the furthest position stored since then; the server
     * update runs only when the second is larger.
     */
    int old_watched_sec = 0;
    int initial_watched_sec = 0;

    /**
     * Index of the playing lesson in seminarLessons, used to move to the next lesson when playback
     * ends.
     */
    int seminarPosition = 0;

    /**
     * Copied from the launching intent's extras, each defaulting to 0; onCreate closes the screen
     * unless both menu ids are positive.
     */
    int activeMenuID = 0;
    int activeMenuSeminarID = 0;
    int activeMenuType = 0;
    /**
     * Id of the lesson whose row the ticker updates; while it is 0 the ticker does nothing.
     */
    int activePlayerLessonID = 0;
    /**
     * Set to 1 on a switch to landscape and to 0 on a switch to portrait, in
     * onConfigurationChanged.
     */
    int ORIENTATION_FLAG = 0;
    /**
     * Mirrors the current lesson's favourite state as 1 or 0. setActive_lesson_progressbar sets it
     * from the lesson, and the heart icon flips it.
     */
    int FLAG_FAV = 0;

    /**
     * Set to 1 once the diploma is shown as earned, and not reset in this class, so the button
     * keeps the earned text; it is passed to the test screen.
     */
    int  DIPLOMA_EARNED= 0;

    /**
     * Language id compared with selected_subtitle_lang_id, so that cue text in this language keeps
     * its non-ASCII characters.
     */
    int LANG_JAPANESE  = 23;
    /**
     * Id and lower-cased name of the chosen subtitle language; 0 and an empty string mean
     * subtitles are off.
     */
    int selected_subtitle_lang_id = 0;
    String selected_lang = "";

    boolean mpPrepFag = false;
    /**
     * When true, the player starts as soon as it reaches READY, and the flag then clears; when
     * false, playLesson leaves the player paused behind the play icon.
     */
    boolean direct_play;

    /**
     * Highest progress percentage drawn for the current lesson. playLesson resets it to 0, and the
     * ticker only draws values at or above it, so the bar does not move back.
     */
    float active_prev_percentage = 0;
    /**
     * Passing grade, 80 until refresh_educationCredit_button copies the loaded item's
     * passing_grade in.
     */
    int REQ_PERCENT = 80;
    /**
     * Last accepted playback position in ms; the ticker seeks back here when the position jumps
     * more than 2 s ahead in one tick.
     */
    long last_video_position = 0;

    /**
     * True only while a subtitle language is chosen; the ticker shows cue text only when it is set
     * and the player is playing.
     */
    boolean _showsubtitle = false;

    /**
     * Parallel lists filled by loadSubtitle: entry i of each list holds the start time and end
     * time (both as unpadded h:m:s) and the text of one cue.
     */
    ArrayList<String> subtitle_list_start = new ArrayList<>();
    ArrayList<String> subtitle_list_end = new ArrayList<>();
    ArrayList<String> subtitle_list_content = new ArrayList<>();

    /**
     * Cue text after bracketed and parenthesised parts are removed, and non-ASCII characters too
     * unless the language is Japanese.
     */
    String str_change;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    /**
     * Cast state; loadRemoteMedia returns without doing anything while mCastSession is null.
     */
    private CastSession mCastSession;
    private CastStateListener mCastStateListener;
    private SessionManager mSessionManager;
    CastContext mCastContext;
    MediaRouteButton mMediaRouteButton;


    /**
     * Builds the screen: looks up views, wires listeners, creates the player, reads the intent
     * extras to load the seminar or homework, and starts the progress ticker and broadcast
     * receivers. The ticker first runs 2 s after creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seminar_player_view);

        Log.d("seminarPlayerAdv","onCreate: seminarplayer adv fragment");


        // Download targets: a file is first written to the doc directory and then copied into the
        // media directory, which is where playLesson and load_lessons look for offline copies.
        DOC_DIRECTORY_PATH = Utils.getInstance().getDocDirectoryPath(SeminarPlayer.this);
        MEDIA_DIRECTORY_PATH = Utils.getInstance().getMediaDirectoryPath(SeminarPlayer.this);

        inflaterData = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The Wi-Fi connection info is read again in playLesson, where its link speed picks the
        // HLS variant.
        mainWifiObj = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = mainWifiObj.getConnectionInfo();

        imageLoader = new ImageLoader(getApplicationContext(),SeminarPlayer.this);
        dataAccess = DataAccess.getInstance(getApplicationContext());

        // Theme colours are hex strings passed to Color.parseColor throughout this class; a
        // malformed value throws IllegalArgumentException.
        beautyThemeData = dataAccess.get_beautyTheme();
        db = DatabaseHandler.getInstance(getApplicationContext());
        // Logged-in user from the local database; its _showsubtitle flag decides whether the
        // subtitle language label is shown.
        loggedInUser = db.getUser();

        seminar_player_lay = (LinearLayout)findViewById(R.id.seminar_player_lay);
        video_player_heading = (RelativeLayout)findViewById(R.id.seminar_player_header);

        seminar_player_close_image = (ImageView)findViewById(R.id.seminar_player_close_image);
        lesson_fav_image = (ImageView)findViewById(R.id.lesson_fav_image);
        seminar_player_logo_image = (ImageView)findViewById(R.id.seminar_player_logo_image);

        vdoData_scrollView = (BounceScrollView)findViewById(R.id.vdoData_scrollView);

        video_rel_lay_block = (RelativeLayout)findViewById(R.id.video_rel_lay_block);
        video_rel_lay_section = (RelativeLayout)findViewById(R.id.video_rel_lay_section);

        myVideoView = (SimpleExoPlayerView)findViewById(R.id.myVideo);

        seminar_title_row = (LinearLayout) findViewById(R.id.seminar_title_row);
        summary_title_text = (TextView)findViewById(R.id.summary_title_text);

        summary_details_row = (LinearLayout) findViewById(R.id.summary_details_row);
        summaryTextField = (TextView)findViewById(R.id.summary_details_text);

        play_video_img = (ImageView)findViewById(R.id.play_video_img);
        video_thumb_img = (ImageView)findViewById(R.id.video_thumb_img);
        video_loader_block = (RelativeLayout)findViewById(R.id.video_loader_block);
        video_loader_image = (ImageView)findViewById(R.id.video_loader_image);

        seminar_lesson_row_container = (LinearLayout)findViewById(R.id.seminar_lesson_row_container);
        tag_item_container = (LinearLayout)findViewById(R.id.tag_item_container);

        educredit_button_popup = (RelativeLayout)findViewById(R.id.educredit_button_popup);
        educredit_button_popup_container = (RelativeLayout)findViewById(R.id.educredit_button_popup_container);
        educredit_text = (TextView)findViewById(R.id.educredit_text);

        subtitle_text = (TextView)findViewById(R.id.subtitle_text);

        // The control views sit inside the player's controller layout, so they are looked up from
        // the window's root view rather than through the activity's findViewById.
        View ep = myVideoView.getRootView();
        exo_parent = (FrameLayout) ep.findViewById(R.id.exo_parent);
        exo_header = (RelativeLayout) ep.findViewById(R.id.exo_header);
        exo_footer = (LinearLayout) ep.findViewById(R.id.exo_footer);
        exo_clickable_area = (LinearLayout) ep.findViewById(R.id.exo_clickable_area);
        btn_share = (ImageView) ep.findViewById(R.id.btn_share);
        btn_screencast = (ImageView) ep.findViewById(R.id.btn_screencast);
        btn_fullscreen = (ImageView) ep.findViewById(R.id.btn_fullscreen);
        btn_fullscreen_exit = (ImageView) ep.findViewById(R.id.btn_fullscreen_exit);
        current_subtitle_lang = (TextView) ep.findViewById(R.id.current_subtitle_lang);
        subtitle_off_btn = (TextView) ep.findViewById(R.id.subtitle_off_btn);
        exo_position = (TextView) ep.findViewById(R.id.exo_position);
        exo_duration = (TextView) ep.findViewById(R.id.exo_duration);
        exo_progress = (DefaultTimeBar) ep.findViewById(R.id.exo_progress);
        subtitle_dropview_container = (RelativeLayout) ep.findViewById(R.id.subtitle_dropview_container);
        subtitle_list_container = (LinearLayout) ep.findViewById(R.id.subtitle_list_container);
        subtitle_arrow_image = (ImageView) ep.findViewById(R.id.subtitle_arrow_image);

        // Tints the subtitle menu arrow with the dark colour resource, drawn over the icon's own
        // pixels.
        subtitle_arrow_image.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.DARK_BLACK_COLOR), PorterDuff.Mode.SRC_ATOP));

        applyGradientToPlayer();

        // Tapping the video area toggles the header and footer bars with slide animations. Hiding
        // them also closes the subtitle menu so it is not left open over a bare video.
        exo_clickable_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (exo_header.getVisibility()==View.VISIBLE){
                    exo_header.setAnimation(Utils.getInstance().getAnimHeaderBarOut());
                    exo_footer.setAnimation(Utils.getInstance().getAnimFooterBarOut());
                    exo_header.setVisibility(View.INVISIBLE);
                    exo_footer.setVisibility(View.INVISIBLE);
                    if (subtitle_dropview_container.getVisibility()==View.VISIBLE)
                        subtitle_dropview_container.setVisibility(View.GONE);
                }
                else {
                    exo_header.setVisibility(View.VISIBLE);
                    exo_footer.setVisibility(View.VISIBLE);
                    exo_header.setAnimation(Utils.getInstance().getAnimHeaderBarIn());
                    exo_footer.setAnimation(Utils.getInstance().getAnimFooterBarIn());
                }
            }
        });

        // The subtitle language label, which is also the button that opens the menu, appears only
        // when the user's _showsubtitle setting is 1.
        if (loggedInUser._showsubtitle==1)
            current_subtitle_lang.setVisibility(View.VISIBLE);
        else
            current_subtitle_lang.setVisibility(View.GONE);

        // The label toggles the language drop-down between shown and gone.
        current_subtitle_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subtitle_dropview_container.getVisibility()==View.GONE){
                    subtitle_dropview_container.setVisibility(View.VISIBLE);
                }
                else {
                    subtitle_dropview_container.setVisibility(View.GONE);
                }
            }
        });

        // Turning subtitles off highlights the Off entry and clears every language highlight,
        // since -1 matches no language id. It also resets the chosen language so the ticker stops
        // showing cue text.
        subtitle_off_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subtitle_off_btn.setBackgroundColor(ContextCompat.getColor(SeminarPlayer.this, R.color.PLAYER_SELECTED_SUBTITLE_BG));
                subtitle_off_btn.setTextColor(ContextCompat.getColor(SeminarPlayer.this, R.color.PLAYER_SELECTED_SUBTITLE_TXT));
                highlight_selected_subtitle(selectedLesson, -1);

                current_subtitle_lang.setText(getString(R.string.Off));
                _showsubtitle = false;
                subtitle_dropview_container.setVisibility(View.GONE);
                selected_lang = "";
                selected_subtitle_lang_id = 0;
            }
        });

        // Resolves the cast settings action to a system app. When one is found, the button
        // launches that app's activity by explicit package and class name, and a missing activity
        // shows a toast.
        final ResolveInfo systemResolveInfo = getSystemResolveInfo(new Intent(ACTION_CAST_SETTINGS));
        if(systemResolveInfo != null) {
            btn_screencast.setVisibility(View.GONE);
            btn_screencast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent();
                        intent.setClassName(systemResolveInfo.activityInfo.applicationInfo.packageName, systemResolveInfo.activityInfo.name);
                        startSettingsActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SeminarPlayer.this, "Filed to start service.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            btn_screencast.setVisibility(View.GONE);
        }

        offline_banner_container = (LinearLayout)findViewById(R.id.offline_banner_container);
        banner_desc_txt = (TextView)findViewById(R.id.banner_desc_txt);
        banner_dismiss_btn = (TextView)findViewById(R.id.banner_dismiss_btn);

        // Dismissing hides the offline banner until checkConnectivity shows it again.
        banner_dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_banner_container.setVisibility(View.GONE);
            }
        });

        seminar_player_close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The heart works only while online: it flips FLAG_FAV, stores the new flag for the
        // lesson, recolours the icon from the theme and logs the event. Offline, checkConnectivity
        // just shows the banner.
        lesson_fav_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkConnectivity())
                {
                    if (FLAG_FAV==0)
                    {
                        FLAG_FAV = 1;
                        dataAccess.update_fav_flag(selectedLesson._id,"lesson",FLAG_FAV);
                        lesson_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_selected), PorterDuff.Mode.SRC_ATOP));
                        dataAccess.logEvents("lesson_favourited","User favourited lesson",""+selectedLesson._id);
                    }
                    else
                    {
                        FLAG_FAV = 0;
                        dataAccess.update_fav_flag(selectedLesson._id,"lesson",FLAG_FAV);
                        lesson_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_default), PorterDuff.Mode.SRC_ATOP));
                        dataAccess.logEvents("lesson_unfavourited","User unfavourited lesson",""+selectedLesson._id);
                    }
                }
            }
        });

        // Shows the theme's cover art as the header logo.
        imageLoader.DisplayImage(beautyThemeData.coverart, seminar_player_logo_image);

        if(mediaController==null)
        {
            mediaController = new MediaController(this);
        }
        summaryTextField.setText("");

        // Adaptive track selection uses its own bandwidth meter; dbandwidthMeter below feeds the
        // data source factory instead.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        dbandwidthMeter = new DefaultBandwidthMeter();

        // Produces DataSource instances through which media data is loaded.
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "videoplayer"), dbandwidthMeter);

        // Produces Extractor instances for parsing the media data.
        extractorsFactory = new DefaultExtractorsFactory();

        // Create the player
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        // The view shows frames from this player, and its controller drives the position, duration
        // and time-bar views found above.
        myVideoView.setPlayer(player);

        // This activity receives the player's callbacks; onPlayerStateChanged drives the loader,
        // the keep-screen-on flag, the autostart and the next-lesson step.
        player.addListener(this);

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        // Entering full screen forces landscape, but only from portrait, then releases the lock
        // after 2 s; onConfigurationChanged then resizes the layout.
        btn_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    make_orintation_unspecified();
                }

                btn_fullscreen.setVisibility(View.GONE);
                btn_fullscreen_exit.setVisibility(View.VISIBLE);

            }
        });

        // Leaving full screen forces portrait only from landscape and then unlocks after 2 s; the
        // two buttons swap visibility either way.
        btn_fullscreen_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    make_orintation_unspecified();
                }


                btn_fullscreen.setVisibility(View.VISIBLE);
                btn_fullscreen_exit.setVisibility(View.GONE);
            }
        });

        // The loader spinner animates from the start; its block is shown and hidden as playback
        // buffers and becomes ready.
        video_loader_image.startAnimation(Utils.getInstance().getAnimSpinner());
        seminar_lesson_row_container.removeAllViews();
        seminar_lesson_row_container.requestLayout();

        // Extras that are missing read as 0.
        activeMenuID = getIntent().getIntExtra("menu_id", 0);
        activeMenuSeminarID = getIntent().getIntExtra("menuseminar_id", 0);
        activePlayerLessonID = getIntent().getIntExtra("lesson_id", 0);
        activeMenuType = getIntent().getIntExtra("menu_type", 0);

        // Only a launch whose SOURCE extra equals the library source marks the seminar as opened
        // in the library.
        if (getIntent().hasExtra("SOURCE"))
        {
            if (getIntent().getIntExtra("SOURCE",Constants.SOURCE_LIBRARY_FRAGMENT)==Constants.SOURCE_LIBRARY_FRAGMENT)
            {
                dataAccess.updateLibItemOpened(activeMenuSeminarID,"seminar");
            }
        }

        Log.d("SeminarPlayer_bundle", activeMenuID + ", " + activeMenuSeminarID + ", " + activeMenuType);

        // Data loads only when both menu ids are positive; otherwise the activity finishes.
        if (activeMenuSeminarID > 0 && activeMenuID > 0)
        {
            Log.d("inside_bundle", activeMenuID + ":" + activeMenuSeminarID);
            direct_play = false;
            load_seminar_from_proper_source(activeMenuType, activeMenuID, activeMenuSeminarID, activePlayerLessonID);
        }
        else
        {
            finish();
        }

        // Diploma button background: a left-to-right gradient of the selected, default and
        // selected favourite-icon colours.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(gd.RECTANGLE);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd.setColors(new int[]{ Color.parseColor(beautyThemeData.common_fav_icon_selected),Color.parseColor(beautyThemeData.common_fav_icon_default), Color.parseColor(beautyThemeData.common_fav_icon_selected) });

        educredit_button_popup.setBackground(gd);

        // The diploma button opens the test screen with the item id, the sticky earned flag and
        // the item type "seminar".
        educredit_button_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Education_tests_activity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("item_id", activeMenuSeminarID);
                bundle.putInt("diploma_earned", DIPLOMA_EARNED);
                bundle.putString("item_type", "seminar");
                i.putExtras(bundle);
                startActivity(i);
            }
        });

        // Self-reposting ticker: after the first 2 s delay it updates progress and subtitles once
        // per second until onDestroy removes it.
        runnableProgress = new Runnable() {
            @Override
            public void run() {
                update_active_lesson_progress();
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(runnableProgress, 2000);
        // One receiver handles all four actions; the single unregister call in onDestroy removes
        // every registration.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("test_result_updated"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("library_data_downloaded"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("connectivity_changed"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("lesson_subtitle_downloaded"));

        set_elements_fonts();

        refresh_page_theme();

    }


    /**
     * Applies the app's title font to the summary title and the normal font to the text and
     * player-control labels.
     */
    private void set_elements_fonts()
    {
        summary_title_text.setTypeface(Beautyforce.FONT_TITLE);

        summaryTextField.setTypeface(Beautyforce.FONT_NORMAL);
        educredit_text.setTypeface(Beautyforce.FONT_NORMAL);
        banner_desc_txt.setTypeface(Beautyforce.FONT_NORMAL);
        banner_dismiss_btn.setTypeface(Beautyforce.FONT_NORMAL);
        current_subtitle_lang.setTypeface(Beautyforce.FONT_NORMAL);
        subtitle_off_btn.setTypeface(Beautyforce.FONT_NORMAL);
        exo_duration.setTypeface(Beautyforce.FONT_NORMAL);
        exo_position.setTypeface(Beautyforce.FONT_NORMAL);
    }


    /**
     * Teardown runs inside a try block, so a failure in any step still reaches super.onDestroy.
     */
    @Override
    public void onDestroy(){
    try {

        if (!isDestroyed())
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Releases the player's resources and nulls the field, which the null checks in onPause
        // and onStop test.
        if (player != null) {
            player.release();
            player = null;
        }
        Log.d("lifecycle","onDestroy");

        // Tells other screens, through a local broadcast, that the player has closed.
        Intent in = new Intent("seminar_player_closed");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(in);

    // Stops the ticker so it no longer reads the released player.
    handler.removeCallbacks(runnableProgress);
    ((Beautyforce) this.getApplication()).app_destroyed();
    if (mBroadcastReceiver!=null)
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
    }catch (Exception e){
        e.printStackTrace();
    }
    super.onDestroy();
    }


    /**
     * In portrait, lifts any orientation lock left by onPause or onStop so the device can rotate
     * again.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    }

    /**
     * Forces portrait and pauses playback. When a lesson has been started (thumbnail hidden) and
     * the position has passed the resume point, it pushes watched seconds while online. It also
     * cancels any pending data retry.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (player != null && player.getPlayWhenReady())
            player.setPlayWhenReady(false);
        Log.d("lifecycle", "onStop");
        if(video_thumb_img.getVisibility() != View.VISIBLE)
        {
            Log.d("difference", "" + old_watched_sec+" "+initial_watched_sec);
            if(old_watched_sec>initial_watched_sec)
            {
                if (checkConnectivity())
                {
                    updateWatchedSecToServer();
                }
            }
        }
        try{
            Log.d("onStop","try1");
            // Cancels the 2 s data retry so it does not run while the screen is stopped.
            handler.removeCallbacks(runnableLoadVideo);
            ((Beautyforce) this.getApplication()).app_destroyed();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Forces portrait, pauses playback, drops the keep-screen-on flag and pushes watched seconds
     * under the same conditions as onStop.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        if (player != null && player.getPlayWhenReady())
            player.setPlayWhenReady(false);
        if (!isDestroyed())
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.d("lifecycle", "onPause");
        if(video_thumb_img.getVisibility() != View.VISIBLE)
        {
            Log.d("difference", "" + old_watched_sec+" "+initial_watched_sec);
            if(old_watched_sec>initial_watched_sec)
            {
                if (checkConnectivity()) {
                    updateWatchedSecToServer();
                }
            }
        }
    }

    /**
     * Loads the current lesson on the cast receiver at the given position in ms; it does nothing
     * without a cast session or remote client. A one-shot listener opens the expanded controls on
     * the first status update and then removes itself.
     */
    private void loadRemoteMedia(int position, boolean autoPlay)
    {
        if (mCastSession == null)
        {
            return;
        }
        final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
            @Override
            public void onSendingRemoteMediaRequest() {
            }
            @Override
            public void onAdBreakStatusUpdated() {
            }

            @Override
            public void onMetadataUpdated() {
            }

            @Override
            public void onQueueStatusUpdated() {
            }

            @Override
            public void onPreloadStatusUpdated() {
            }

            @Override
            public void onStatusUpdated() {
                Intent intent = new Intent(SeminarPlayer.this, ExpandedControlsActivity.class);
                startActivity(intent);
                remoteMediaClient.removeListener(this);
            }
        });
        remoteMediaClient.load(buildMediaInfo(), autoPlay, position);
    }

    /**
     * Builds cast media info for selectedLesson: brands as subtitle, lesson title, the seminar
     * thumbnail when a seminar is loaded, and the lesson's HLS URL as a buffered x-mpegURL stream.
     */
    private MediaInfo buildMediaInfo()
    {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, selectedLesson._brands);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, selectedLesson._lessontitle);
        if (selectedMenuSeminar!=null)
            movieMetadata.addImage(new WebImage(Uri.parse(selectedMenuSeminar._thumbnail)));

        int minuts = Integer.valueOf(selectedLesson._videolength.split(":")[0]);
        int seconds = Integer.valueOf(selectedLesson._videolength.split(":")[1]);

        return new MediaInfo.Builder(selectedLesson._hls)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("application/x-mpegURL")
                .setMetadata(movieMetadata)
                .setStreamDuration(0)
                .build();
    }

    /**
     * Colours the header, close icon, scroll area, play icon, title and description rows, lesson
     * list and diploma text from the theme's hex strings.
     */
    public void refresh_page_theme()
    {
        video_player_heading.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        seminar_player_close_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        vdoData_scrollView.setBackgroundColor(Color.parseColor(beautyThemeData.player_player_view_background));
        play_video_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.player_play_icon), PorterDuff.Mode.SRC_ATOP));
        seminar_title_row.setBackgroundColor(Color.parseColor(beautyThemeData.player_lesson_top_title_background));
        summary_title_text.setTextColor(Color.parseColor(beautyThemeData.player_lesson_top_title_text));
        summary_details_row.setBackgroundColor(Color.parseColor(beautyThemeData.player_description_text_background));
        summaryTextField.setTextColor(Color.parseColor(beautyThemeData.player_description_text));
        seminar_lesson_row_container.setBackgroundColor(Color.parseColor(beautyThemeData.player_lesson_playing_background));
        educredit_text.setTextColor(Color.parseColor(beautyThemeData.player_description_text));
    }

    /**
     * Dispatches on menu type. Seminars load directly. For video homework the homework is looked
     * up first; if it is absent but a seminar exists under the same ids, the type is switched to
     * seminar and it loads as one. Other types load nothing.
     */
    public void load_seminar_from_proper_source(int activeMenuType, int active_menuID, int active_menuSeminarID, int active_playerLessonID)
    {

        if (activeMenuType == Constants.BF_SEMINARS_MENU_TYPE)
        {
            Log.d("inside_bundle", activeMenuType + " 1 BF_SEMINARS_MENU_TYPE : " + active_menuID + " :" + active_menuSeminarID);
            loadSeminarVideoData(active_menuID, active_menuSeminarID, active_playerLessonID);
        }
        else if (activeMenuType == Constants.BF_VIDEOHOMEWORKS_MENU_TYPE)
        {
            Log.d("inside_bundle", activeMenuType + " 2 BF_VIDEOHOMEWORKS_MENU_TYPE : " + active_menuID + " :" + active_menuSeminarID);

            selectedMenuVideoHomwork = dataAccess.get_videohomework(active_menuID, active_menuSeminarID);
            if (selectedMenuVideoHomwork == null) {
                Log.d("inside_bundle", activeMenuType + " 3 BF_SEMINARS_MENU_TYPE : " + active_menuID + " :" + active_menuSeminarID);
                selectedMenuSeminar = dataAccess.get_seminar(active_menuID, active_menuSeminarID);
                if (selectedMenuSeminar != null) {
                    Log.d("inside_bundle", activeMenuType + " 4 BF_SEMINARS_MENU_TYPE : " + active_menuID + " :" + active_menuSeminarID);
                    this.activeMenuType = Constants.BF_SEMINARS_MENU_TYPE;
                    loadSeminarVideoData(active_menuID, active_menuSeminarID, active_playerLessonID);
                } else {
                    Log.d("inside_bundle", activeMenuType + " 5 BF_SEMINARS_MENU_TYPE : " + active_menuID + " :" + active_menuSeminarID);
                    Runnable emptyRunnable = new Runnable() {
                        @Override
                        public void run() {
                        }
                    };
                    handler.postDelayed(emptyRunnable, 2000);
                }
            }
            else
            {
                Log.d("inside_bundle",activeMenuType+" 6 BF_VIDEOHOMEWORKS_MENU_TYPE : "+active_menuID+" :"+active_menuSeminarID);
                loadVideoHomeworksVideoData(active_menuID, active_menuSeminarID, active_playerLessonID);
            }
        }
    }

    /**
     * Loads a seminar's cover, title, description, tags and lessons. If the seminar is not yet in
     * local data, it reschedules itself every 2 s until it is; load_lessons cancels that retry.
     */
    public void loadSeminarVideoData(final int menu_id, final int menu_seminar_id, final int active_playerLessonID)
    {

        Log.d("loadVideoData", menu_id + " : " + menu_seminar_id + " : " + active_playerLessonID);

        // Cleared so that load_lessons falls back to the first lesson when no lesson matches the
        // requested id.
        selectedLesson = null;

        selectedMenuSeminar = dataAccess.get_seminar(menu_id, menu_seminar_id);

        if (selectedMenuSeminar != null)
        {
            // Old tag chips are removed before the new tags are added.
            tag_item_container.removeAllViews();
            tag_item_container.requestLayout();



            Log.d("loadVideoData", "Selected Seminar is Not NULL");

            imageLoader.DisplayImage(selectedMenuSeminar._coverart, video_thumb_img);
            summary_title_text.setText(selectedMenuSeminar._title);
            summaryTextField.setText(selectedMenuSeminar.seminar_description);
            // A blank description hides the description row.
            if (selectedMenuSeminar.seminar_description.trim().equals(""))
                summary_details_row.setVisibility(View.GONE);

            seminarLessons = selectedMenuSeminar.lessons;

            String tags = selectedMenuSeminar._tags;

            // Splits on commas along with any whitespace around them: "hair , colour,,cut" gives
            // "hair", "colour", "" and "cut", and the blank entry is skipped below.
            List<String> items = Arrays.asList(tags.split("\\s*,\\s*"));

            for (int i=0;i<items.size();i++)
            {
                String tag = items.get(i);
                if (!tag.trim().equals(""))
                    tag_item_container.addView(get_tag_item_view(tag));
            }

            // Hands the lessons to load_lessons, which also picks and prepares the first lesson to
            // play.
            load_lessons(menu_id, menu_seminar_id, selectedMenuSeminar.lessons, active_playerLessonID);


        }
        else
        {
            Log.d("loadVideoData", "Selected Seminar is NULL");
            runnableLoadVideo = new Runnable() {
                @Override
                public void run() {
                    loadSeminarVideoData(menu_id, menu_seminar_id, active_playerLessonID);
                }
            };
            // Retries the whole load after 2 s; onStop and load_lessons remove this runnable.
            handler.postDelayed(runnableLoadVideo, 2000);
        }

    }


    /**
     * Same flow as loadSeminarVideoData for a video homework, with the same 2 s retry while it is
     * missing; during the retry activeMenuType is set to the seminar type.
     */
    public void loadVideoHomeworksVideoData(final int menu_id, final int menu_homework_id, final int active_playerLessonID)
    {
        Log.d("loadVideoHomeworksData", menu_id + ", " + menu_homework_id + ", " + active_playerLessonID);

        selectedLesson = null;

        selectedMenuVideoHomwork = dataAccess.get_videohomework(menu_id, menu_homework_id);

        Log.d("loadVideoHomeworksData", "get_videohomework" + selectedMenuVideoHomwork);

        if (selectedMenuVideoHomwork != null)
        {

            Log.d("loadVideoHomeworksData", "Selected SeminarHomework is Not NULL" + menu_id + ", " + menu_homework_id);

            imageLoader.DisplayImage(selectedMenuVideoHomwork._coverart, video_thumb_img);

            summary_title_text.setText(selectedMenuVideoHomwork._title);
            summaryTextField.setText(selectedMenuVideoHomwork._descriptiondetail);
            // A blank detail text hides the description row, as for seminars.
            if (selectedMenuVideoHomwork._descriptiondetail.trim().equals(""))
                summary_details_row.setVisibility(View.GONE);

            seminarLessons = selectedMenuVideoHomwork.lessons;
            load_lessons(menu_id, menu_homework_id, selectedMenuVideoHomwork.lessons, active_playerLessonID);

        }
        else
        {
            Log.d("loadVideoData", "Selected Seminar is NULL");
            activeMenuType = Constants.BF_SEMINARS_MENU_TYPE;
            runnableLoadVideo = new Runnable() {
                @Override
                public void run() {
                    loadVideoHomeworksVideoData(menu_id, menu_homework_id, active_playerLessonID);
                }
            };
            handler.postDelayed(runnableLoadVideo, 2000);
        }

    }

    /**
     * Inflates one tag chip with a themed fill, a 2 px themed border and rounded corners from the
     * tag_corner_radius dimension.
     */
    public LinearLayout get_tag_item_view(String title)
    {

        LinearLayout tag_layout = (LinearLayout) inflaterData.inflate(R.layout.player_tag_item, null);
        TextView tag_item_text = (TextView)tag_layout.findViewById(R.id.tag_item_text);

        tag_item_text.setText(title);

        tag_item_text.setTypeface(Beautyforce.FONT_NORMAL);


        GradientDrawable gd = new GradientDrawable();
        gd.setShape(gd.RECTANGLE);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd.setColor(Color.parseColor(beautyThemeData.player_tags_text_background));
        int curveRadius = getResources().getDimensionPixelSize(R.dimen.tag_corner_radius);
        gd.setCornerRadius(curveRadius);
        gd.setStroke(2, Color.parseColor(beautyThemeData.player_tags_text_border));

        tag_item_text.setBackground(gd);
        tag_item_text.setTextColor(Color.parseColor(beautyThemeData.player_tags_text));

        tag_layout.requestLayout();

        return tag_layout;
    }


    /**
     * Rebuilds the lesson list. Each row gets the lesson id as its view id, which
     * setActive_lesson_progressbar, the ticker and the download task use to find it, and its list
     * index as its tag. The lesson matching active_playerLessonID becomes selectedLesson, or else
     * the first lesson, and it is loaded paused behind the play icon.
     */
    public void load_lessons(final int menu_id,final int menu_seminar_id,List<Lessons> lessons, final int active_playerLessonID)
    {
        seminar_lesson_row_container.removeAllViews();
        seminar_lesson_row_container.requestLayout();

        for(int i = 0;i<lessons.size(); i++)
        {
            final Lessons seminarLesson = lessons.get(i);

            final LinearLayout seminar_lesson_row = (LinearLayout) inflaterData.inflate(R.layout.seminar_lesson_row, null);

            LinearLayout seminar_lesson_row_section = (LinearLayout) seminar_lesson_row.findViewById(R.id.seminar_lesson_row_section);

            final TextView lesson_title_text = (TextView) seminar_lesson_row.findViewById(R.id.lesson_title_text);
            final ProgressBar progressBar = (ProgressBar)seminar_lesson_row.findViewById(R.id.progressBar);
            final TextView lesson_progress_text = (TextView) seminar_lesson_row.findViewById(R.id.lesson_progress_text);

            final LinearLayout offline_section = (LinearLayout) seminar_lesson_row.findViewById(R.id.offline_section);
            final ImageView download_video_image = (ImageView)seminar_lesson_row.findViewById(R.id.download_video_image);
            final TextView saved_video_text = (TextView)seminar_lesson_row.findViewById(R.id.saved_video_text);

            // Every row starts with the default background; setActive_lesson_progressbar later
            // repaints the active one.
            seminar_lesson_row_section.setBackgroundColor(Color.parseColor(beautyThemeData.player_lesson_default_background));
            lesson_title_text.setTextColor(Color.parseColor(beautyThemeData.player_lesson_title));
            progressBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_progress_bar_background), PorterDuff.Mode.SRC_IN));

            lesson_title_text.setTypeface(Beautyforce.FONT_TITLE);
            lesson_progress_text.setTypeface(Beautyforce.FONT_NORMAL);
            saved_video_text.setTypeface(Beautyforce.FONT_NORMAL);

            lesson_title_text.setText(seminarLesson._lessontitle);
            // The lesson id as view id must be unique among the rows for the findViewById lookups
            // elsewhere to hit the right row.
            seminar_lesson_row.setId(seminarLesson._id);
            seminar_lesson_row.setTag(i);

            // Stored watched percentage; values of 98 and up are drawn as 100. Drawing is posted
            // so that it runs after the row is laid out.
            final int percentage = (int) dataAccess.lessonWatchedPercentage(seminarLesson);

            if (percentage>0)
            {
                progressBar.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        if (percentage>=98)
                        {
                            progressBar.setProgress(100);
                        }
                        else
                        {
                            progressBar.setProgress(percentage);
                        }

                        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
                        Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                        progressDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(getColor(beautyThemeData.library_progress_bar_selected)), PorterDuff.Mode.SRC_IN));

                    }
                });


            }

                // Marks the requested lesson as selected and records its index for the move to the
                // next lesson.
                if (active_playerLessonID == seminarLesson._id)
                {
                    selectedLesson = seminarLesson;
                    seminarPosition = i;
                    lesson_progress_text.setTextColor(Color.parseColor(beautyThemeData.player_lesson_mins_watched));
                }






            // Converts the length from "mm:ss" to seconds, e.g. "05:30" gives 330; an empty string
            // leaves 0.
            int lesson_length = 0;
            if (!seminarLesson._videolength.equals(""))
                lesson_length = (Integer.valueOf(seminarLesson._videolength.split(":")[0]) * 60) + Integer.valueOf(seminarLesson._videolength.split(":")[1]);



            String secondsDisplay_possition;
            // Within 2 s of the end the full length is shown: watched 329 of 330 reads "05:30 of
            // 05:30 minutes", while watched 75 reads "01:15 of 05:30 minutes".
            if (seminarLesson._watchedSec >= (lesson_length-2))
            {
                int min = lesson_length / 60;
                int sec = lesson_length % 60;

                secondsDisplay_possition = String.format("%02d:%02d", min, sec);
            }
            else
            {
                int min_current = seminarLesson._watchedSec / 60;
                int sec_current = seminarLesson._watchedSec % 60;


                secondsDisplay_possition = String.format("%02d:%02d",min_current,sec_current);
            }

            lesson_progress_text.setText(secondsDisplay_possition + " of " + seminarLesson._videolength + " minutes");

            // Picking a row first pushes watched seconds if the old lesson moved past its resume
            // point. It then selects the new lesson, sets direct_play so it starts once ready,
            // shows the loader, restyles the rows and plays it.
            seminar_lesson_row.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    Log.d("played lesson",""+seminarLesson._lessontitle);
                    if (old_watched_sec>initial_watched_sec)
                    {
                        updateWatchedSecToServer();
                    }

                    selectedLesson = seminarLesson;
                    activePlayerLessonID = selectedLesson._id;
                    // The row's tag is its list index, so the next-lesson step continues from the
                    // picked row.
                    seminarPosition = Integer.parseInt(seminar_lesson_row.getTag().toString());

                    direct_play = true;

                    video_thumb_img.setVisibility(View.GONE);
                    play_video_img.setVisibility(View.GONE);

                    switch_lesson();

                    myVideoView.setVisibility(View.VISIBLE);

                    setActive_lesson_progressbar(selectedLesson);
                    playLesson(selectedLesson);


                    dataAccess.logEvents("opened_lesson","User playing lesson",""+selectedLesson._id);
                }
            });

            seminar_lesson_row_container.addView(seminar_lesson_row);

            ///// OFFLINE

            if (seminarLesson._allow_download == 1)
            {
                // For downloadable lessons, the offline file name is the MP4 URL's last path
                // segment, e.g. ".../a/lesson1.mp4" gives "lesson1.mp4". An existing copy in the
                // media directory shows SAVED; otherwise the download icon starts the background
                // task and shows Downloading.
                String videoUrlSTR = seminarLesson._mp4hd;
                final String mp4fileName = videoUrlSTR.substring(videoUrlSTR.lastIndexOf('/') + 1);

                final File actual_media_file = new File(MEDIA_DIRECTORY_PATH + "/" + mp4fileName);

                if (actual_media_file.exists())
                {
                    download_video_image.setVisibility(View.GONE);
                    saved_video_text.setVisibility(View.VISIBLE);
                    saved_video_text.setText(getResources().getString(R.string.SAVED));
                }
                else
                {
                    download_video_image.setVisibility(View.VISIBLE);
                    saved_video_text.setVisibility(View.GONE);

                    download_video_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            download_video_image.setVisibility(View.GONE);
                            saved_video_text.setVisibility(View.VISIBLE);
                            saved_video_text.setText(getResources().getString(R.string.Downloading));

                            // Task arguments in order: MP4 URL, lesson id as a string, and the
                            // target file name.
                            new download_video_in_background().execute(seminarLesson._mp4hd, String.valueOf(seminarLesson._id), mp4fileName);
                        }
                    });
                }
            }
            else {
                download_video_image.setVisibility(View.GONE);
                saved_video_text.setVisibility(View.GONE);
            }


        }

        // Clears direct_play so the first load stays paused behind the play icon.
        direct_play = false;
        // Sizes the video area and shows the cover thumbnail before the lesson is prepared.
        setThumb_videoview();

        seminar_lesson_row_container.requestLayout();

        // The data has loaded by now, so any pending retry is cancelled.
        handler.removeCallbacks(runnableLoadVideo);

        // Expects at least one lesson, since the fallback takes element 0.
        if (selectedLesson == null)
        {
            selectedLesson = lessons.get(0);
            playLesson(lessons.get(0));
        }
        else
        {
            playLesson(selectedLesson);
        }

        setActive_lesson_progressbar(selectedLesson);

    }


    /**
     * Sizes the video block, player and thumbnail to the full screen width and a height in the
     * 1536:866 ratio, then shows the cover art. A width of 1080 gives round(1080 / 1536 × 866) =
     * 609. The cover comes from the seminar, else the video homework, else the other homework; a
     * failure is only logged.
     */
    public void setThumb_videoview()
    {
        try {

            Point size = Utils.getInstance().getScreenSize(SeminarPlayer.this);
            int width = size.x;
            int height = size.y;

            double original_width = 1536;
            double original_height = 866;

            Log.d("ORG width and height:", original_height + "x" + original_width);

            Integer updated_height = (int) Math.round((width / original_width) * original_height);
            Integer updated_width = width;

            Log.d("width and height:", updated_height + "x" + updated_width);

            video_rel_lay_block.setLayoutParams(new RelativeLayout.LayoutParams(updated_width, updated_height));
            myVideoView.setLayoutParams(new RelativeLayout.LayoutParams(updated_width, updated_height));

            video_thumb_img.setLayoutParams(new RelativeLayout.LayoutParams(updated_width, updated_height));

            video_rel_lay_block.requestLayout();
            video_thumb_img.requestLayout();
            myVideoView.requestLayout();

            if (selectedMenuSeminar != null && selectedMenuSeminar._coverart != null)
            {
                video_thumb_img.setVisibility(View.VISIBLE);
                imageLoader.DisplayImage(selectedMenuSeminar._coverart, video_thumb_img);
            }
            else if (selectedMenuVideoHomwork != null && selectedMenuVideoHomwork._coverart != null)
            {
                video_thumb_img.setVisibility(View.VISIBLE);
                imageLoader.DisplayImage(selectedMenuVideoHomwork._coverart, video_thumb_img);
            }
            else if (selectedMenuOtherHomeowrk != null && selectedMenuOtherHomeowrk._coverart != null)
            {
                video_thumb_img.setVisibility(View.VISIBLE);
                imageLoader.DisplayImage(selectedMenuOtherHomeowrk._coverart, video_thumb_img);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Runs on rotation. Landscape hides the header, title and scroll area and enlarges the video;
     * portrait restores them. The fullscreen and exit buttons swap to match.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        Log.d("onConfigurationChanged", "inside Fragment");
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {

            ORIENTATION_FLAG = 1;
            Log.d("onConfigurationChanged", "ORIENTATION_LANDSCAPE");
            video_player_heading.setVisibility(View.GONE);
            seminar_title_row.setVisibility(View.GONE);
            vdoData_scrollView.setVisibility(View.GONE);

            btn_fullscreen.setVisibility(View.GONE);
            btn_fullscreen_exit.setVisibility(View.VISIBLE);

            load_landscape_video();
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {

            ORIENTATION_FLAG = 0;
            video_player_heading.setVisibility(View.VISIBLE);
            seminar_title_row.setVisibility(View.VISIBLE);
            vdoData_scrollView.setVisibility(View.VISIBLE);
            Log.d("onConfigurationChanged", "ORIENTATION_PORTRAIT");
            btn_fullscreen.setVisibility(View.VISIBLE);
            btn_fullscreen_exit.setVisibility(View.GONE);

            load_portrait_video();
        }
    }

    /**
     * In landscape, Back first returns to portrait, unlocking after 2 s, and the activity closes
     * only on a Back press in portrait.
     */
    @Override
    public void onBackPressed()
    {
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            make_orintation_unspecified();
        }
        else
        {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Landscape layout: full-screen window, a video block filling its parent, and a video section
     * sized to the screen width by the fixed ratio and centred vertically. On a 1920×1080 screen
     * the height is round(1920 / 1536 × 866) = 1083, and the top margin is (1080 − 1083) / 2 = −1.
     */
    public void load_landscape_video()
    {
        try {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            double original_width = 1536;
            double original_height = 866;

            Log.d("ORG width and height:", original_height + "x" + original_width);

            Point size = Utils.getInstance().getScreenSize(SeminarPlayer.this);
            Integer height = size.y;
            Integer width = size.x;
            Log.d("myVideoView.getWidth()",""+width);

            Integer updated_height = (int) Math.round((width / original_width) * original_height);

            Integer updated_width = width;

            Log.d("width and height:", updated_height + "x" + updated_width);

            RelativeLayout.LayoutParams vdoblock_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            video_rel_lay_block.setLayoutParams(vdoblock_params);
            video_rel_lay_block.requestLayout();


            // Moves the diploma container from below the video block to the parent's bottom edge
            // so it overlays the video.
            RelativeLayout.LayoutParams educreditpopup_params = (RelativeLayout.LayoutParams) educredit_button_popup_container.getLayoutParams();
            educreditpopup_params.removeRule(RelativeLayout.BELOW);
            educreditpopup_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            educredit_button_popup_container.setLayoutParams(educreditpopup_params);
            educredit_button_popup_container.requestLayout();

            // On devices not flagged xlarge, the player footer is lifted by the container height
            // minus 8 dp while the diploma button shows, so the controls stay clear of it;
            // otherwise the margin is cleared.
            if (!getResources().getBoolean(R.bool.is_xlarge_device))
            {
                if (educredit_button_popup.getVisibility() == View.VISIBLE) {
                    FrameLayout.LayoutParams exo_footer_params = (FrameLayout.LayoutParams) exo_footer.getLayoutParams();
                    exo_footer_params.setMargins(0,0,0,educredit_button_popup_container.getHeight() - Utils.getInstance().dpToPx(SeminarPlayer.this, 8));
                    exo_footer.setLayoutParams(exo_footer_params);
                    exo_footer.requestLayout();

                } else {
                    FrameLayout.LayoutParams exo_footer_params = (FrameLayout.LayoutParams) exo_footer.getLayoutParams();
                    exo_footer_params.setMargins(0,0,0,0);
                    exo_footer.setLayoutParams(exo_footer_params);
                    exo_footer.requestLayout();
                }
            }


            int top_margin = (height - updated_height) / 2;
            // This is 0 here, because the width used equals the screen width.
            int left_margin = (width - updated_width) / 2;
            Log.d("left_top_margin:",left_margin+", "+top_margin);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(updated_width, updated_height);
            params.setMargins(left_margin, top_margin, 0, 0);
            video_rel_lay_section.setLayoutParams(params);
            video_rel_lay_section.requestLayout();

            myVideoView.setLayoutParams(new RelativeLayout.LayoutParams(updated_width, updated_height));
            myVideoView.requestLayout();



            // In landscape the thumbnail fills the whole block rather than the scaled size.
            video_thumb_img.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            video_thumb_img.requestLayout();


            // Reloads the cover art into the resized thumbnail when it is showing.
            if (video_thumb_img.getVisibility() == View.VISIBLE)
            {
                if (selectedMenuSeminar != null)
                {
                    Log.d("thumb path:",selectedMenuSeminar._coverart);
                    imageLoader.DisplayImage(selectedMenuSeminar._coverart, video_thumb_img);
                }

                else if (selectedMenuVideoHomwork != null)
                {
                    Log.d("thumb path:",selectedMenuVideoHomwork._coverart);
                    imageLoader.DisplayImage(selectedMenuVideoHomwork._coverart, video_thumb_img);
                }
                else if (selectedMenuOtherHomeowrk != null)
                {
                    Log.d("thumb path:",selectedMenuOtherHomeowrk._coverart);
                    imageLoader.DisplayImage(selectedMenuOtherHomeowrk._coverart, video_thumb_img);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Portrait layout, which undoes load_landscape_video: it clears full screen, sizes the block,
     * player and thumbnail to the width and the scaled height, puts the diploma container back
     * below the video block and clears the footer margin.
     */
    public void load_portrait_video()
    {
        try {

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            double original_width = 1536;
            double original_height = 866;

            Log.d("ORG width and height:", original_height + "x" + original_width);

            Point size = Utils.getInstance().getScreenSize(SeminarPlayer.this);
            Integer width = size.x;
            Integer height = size.y;
            Log.d("myVideoView.getWidth()",""+width);

            Integer updated_height = (int) Math.round((width / original_width) * original_height);

            Integer updated_width = width;

            Log.d("width and height:", updated_height + "x" + updated_width);

            video_rel_lay_block.setLayoutParams(new RelativeLayout.LayoutParams(updated_width, updated_height));
            myVideoView.setLayoutParams(new RelativeLayout.LayoutParams(updated_width, updated_height));

            video_thumb_img.setLayoutParams(new RelativeLayout.LayoutParams(updated_width, updated_height));

            video_rel_lay_block.requestLayout();
            myVideoView.requestLayout();
            video_thumb_img.requestLayout();


            RelativeLayout.LayoutParams educreditpopup_params = (RelativeLayout.LayoutParams) educredit_button_popup_container.getLayoutParams();
            educreditpopup_params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            educreditpopup_params.addRule(RelativeLayout.BELOW,R.id.video_rel_lay_block);
            educredit_button_popup_container.setLayoutParams(educreditpopup_params);
            educredit_button_popup_container.requestLayout();

            if (!getResources().getBoolean(R.bool.is_xlarge_device)) {
                FrameLayout.LayoutParams exo_footer_params = (FrameLayout.LayoutParams) exo_footer.getLayoutParams();
                exo_footer_params.setMargins(0, 0, 0, 0);
                exo_footer.setLayoutParams(exo_footer_params);
                exo_footer.requestLayout();
            }

            // The section returns to wrap-content with no margins, which removes the landscape
            // centring.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, 0, 0, 0);
            video_rel_lay_section.setLayoutParams(params2);
            video_rel_lay_section.requestLayout();


            if (video_thumb_img.getVisibility() == View.VISIBLE)
            {
                if (selectedMenuSeminar != null)
                {
                    Log.d("thumb path:",selectedMenuSeminar._coverart);
                    imageLoader.DisplayImage(selectedMenuSeminar._coverart, video_thumb_img);
                }

                else if (selectedMenuVideoHomwork != null)
                {
                    Log.d("thumb path:",selectedMenuVideoHomwork._coverart);
                    imageLoader.DisplayImage(selectedMenuVideoHomwork._coverart, video_thumb_img);
                }
                else if (selectedMenuOtherHomeowrk != null)
                {
                    Log.d("thumb path:",selectedMenuOtherHomeowrk._coverart);
                    imageLoader.DisplayImage(selectedMenuOtherHomeowrk._coverart, video_thumb_img);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Prepares the view for a new lesson: it clears the subtitle text, hides the thumbnail and
     * play icon and shows the loader, which the READY state hides again.
     */
    public void switch_lesson()
    {
        if(player.getPlayWhenReady())
        {
            myVideoView.setVisibility(View.INVISIBLE);
            myVideoView.setVisibility(View.VISIBLE);
        }
        subtitle_text.setText("");

        video_thumb_img.setVisibility(View.GONE);
        play_video_img.setVisibility(View.GONE);

        video_loader_block.setVisibility(View.VISIBLE);
    }

    /**
     * Loads a lesson into the player. It resets subtitles to off, requests the lesson's subtitles,
     * picks a source, prepares the player and seeks to the saved position; whether playback starts
     * depends on direct_play. Last, it resets the progress bookkeeping to the saved position in
     * ms.
     */
    public void playLesson(final Lessons seminarLesson)
    {
        current_subtitle_lang.setText(getString(R.string.Off));
        subtitle_dropview_container.setVisibility(View.GONE);

        _showsubtitle = false;

        if (seminarLesson != null)
        {
            // Requests the lesson's subtitles; the language menu is built by loadSubtitleList when
            // the lesson_subtitle_downloaded broadcast arrives.
            dataAccess.getSubtitleforLesson(seminarLesson);

            wifiInfo = mainWifiObj.getConnectionInfo();
            int linkSpeed = wifiInfo.getLinkSpeed(); //measured using WifiInfo.LINK_SPEED_UNITS
            Log.d("NetSpeed", "" + linkSpeed);
            Log.d("urlStream1", "" + urlStream);

            String videoUrlSTR = seminarLesson._mp4hd;
            final String mp4fileName = videoUrlSTR.substring(videoUrlSTR.lastIndexOf('/') + 1);

            File actual_media_file = new File(MEDIA_DIRECTORY_PATH+"/"+ mp4fileName);

            // A downloaded copy in the media directory is used before streaming; otherwise the HLS
            // URL is used, and if that is blank, the MP4 URL.
            if (actual_media_file.exists())
            {
                urlStream = MEDIA_DIRECTORY_PATH+"/"+ mp4fileName;
                Log.d("urlStream2", "" + urlStream);
            }
            else
            {
                urlStream = seminarLesson._hls;
                Log.d("urlStream3", "" + urlStream);
            }

            if (urlStream.trim().equals("")){
                urlStream = seminarLesson._mp4hd;
            }

            // For "_HLSPRO." URLs the playlist is swapped for a variant chosen by Wi-Fi link speed
            // in Mbps: under 10 → "-0", 10–39 → "-1", 40–59 → "-2", 60–99 → "-3", 100 and up →
            // "-4". At 45 Mbps, "x_HLSPRO.m3u8" becomes "x_HLSPRO-2.m3u8".
            if (urlStream.contains("_HLSPRO.")){

                if (linkSpeed <10)
                    urlStream = urlStream.replace(".m3u8", "-0.m3u8");
                else if (linkSpeed >= 10 && linkSpeed < 40)
                    urlStream = urlStream.replace(".m3u8", "-1.m3u8");
                else if (linkSpeed >= 40 && linkSpeed < 60)
                    urlStream = urlStream.replace(".m3u8", "-2.m3u8");
                else if (linkSpeed >= 60 && linkSpeed < 100)
                    urlStream = urlStream.replace(".m3u8", "-3.m3u8");
                else if (linkSpeed >= 100)
                    urlStream = urlStream.replace(".m3u8", "-4.m3u8");
                else
                    urlStream = urlStream.replace(".m3u8", "-0.m3u8");
            }

            Log.d("urlStream5", "" + urlStream);

            // Both sources are built, and the "_HLSPRO" marker decides which one is prepared.
            final ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(urlStream), dataSourceFactory, extractorsFactory, null, null);
            final HlsMediaSource mediaSourceHLS = new HlsMediaSource(Uri.parse(urlStream), dataSourceFactory, null, null);

            // Prepare the player with the source.
            if (urlStream.contains("_HLSPRO"))
                player.prepare(mediaSourceHLS);
            else
                player.prepare(mediaSource);


            // Resume point: within 10 s of the end the player seeks to 5 s before the end,
            // otherwise to the saved second. For a length of "12:30" (750 s), watched 748 seeks to
            // 745 s and watched 300 seeks to 300 s.
            int videolength = 0;
            if (!seminarLesson._videolength.equals(""))
                videolength = (Integer.valueOf(seminarLesson._videolength.split(":")[0]) * 60) + Integer.valueOf(seminarLesson._videolength.split(":")[1]);

            if (videolength > 0 && seminarLesson._watchedSec >= videolength-10)
            {
                player.seekTo((int) TimeUnit.SECONDS.toMillis(videolength-5));
            }
            else
            {
                player.seekTo((int) TimeUnit.SECONDS.toMillis(seminarLesson._watchedSec));
            }


            Log.d("direct_play",""+direct_play);
            // With direct_play set, autostart waits for READY in onPlayerStateChanged, and this
            // branch only unlocks orientation. Otherwise the player is held paused and the play
            // icon is shown.
            if (direct_play)
            {
                Log.d("direct play ", "Started");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            else
            {
                player.setPlayWhenReady(false);
                play_video_img.setVisibility(View.VISIBLE);
            }

            // Bookkeeping restarts at the saved position, in ms, so the ticker and the
            // server-update checks compare against this resume point.
            activePlayerLessonID = seminarLesson._id;
            active_prev_percentage = 0;

            old_watched_sec = (int) TimeUnit.SECONDS.toMillis(seminarLesson._watchedSec);
            last_video_position = TimeUnit.SECONDS.toMillis(seminarLesson._watchedSec);
            initial_watched_sec = (int) TimeUnit.SECONDS.toMillis(seminarLesson._watchedSec);


            // Touching the play icon hides the overlay, starts playback and unlocks orientation;
            // returning false leaves the touch unconsumed.
            play_video_img.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    view.setVisibility(View.GONE);
                    video_thumb_img.setVisibility(View.GONE);
                    play_video_img.setVisibility(View.GONE);

                    direct_play = true;

                    if (player.getPlaybackState() == ExoPlayer.STATE_READY || direct_play) {
                        player.setPlayWhenReady(true);
                        myVideoView.setVisibility(View.VISIBLE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }

                    return false;
                }
            });




        }
    }


    /**
     * Rebuilds the subtitle language menu with one centred text row per subtitle. Each row's view
     * id is its language id, so highlight_selected_subtitle can find it. When any subtitles exist,
     * Off starts highlighted; errors, such as a missing list, are logged.
     */
    private void loadSubtitleList(final Lessons seminarLesson) {
        try{
            subtitle_list_container.removeAllViews();
            subtitle_list_container.requestLayout();

            if (seminarLesson.lessonSubtitlesList.size() > 0){
                subtitle_off_btn.setBackgroundColor(ContextCompat.getColor(SeminarPlayer.this, R.color.PLAYER_SELECTED_SUBTITLE_BG));
                subtitle_off_btn.setTextColor(ContextCompat.getColor(SeminarPlayer.this, R.color.PLAYER_SELECTED_SUBTITLE_TXT));
                for (int i = 0; i < seminarLesson.lessonSubtitlesList.size(); i++) {

                    final LessonSubtitle objLessonSubtitle = seminarLesson.lessonSubtitlesList.get(i);

                    Log.d("loadSubtitleList", "loadSubtitleList: " + objLessonSubtitle.language_name + " : \n file name " + objLessonSubtitle.srt_file+" lang_id :"+objLessonSubtitle.language_id);

                    final TextView subtitle_item = new TextView(SeminarPlayer.this);

                    subtitle_item.setText(objLessonSubtitle.language_name);
                    subtitle_item.setTextColor(ContextCompat.getColor(SeminarPlayer.this, R.color.PLAYER_UNSELECTED_SUBTITLE_TXT));
                    subtitle_item.setPadding(0, Utils.getInstance().dpToPx(SeminarPlayer.this, 3), 0, Utils.getInstance().dpToPx(SeminarPlayer.this, 3));
                    subtitle_item.setGravity(Gravity.CENTER);
                    subtitle_item.setTypeface(Beautyforce.FONT_NORMAL);
                    subtitle_item.setId(objLessonSubtitle.language_id);

                    // Choosing a language shows its name, turns subtitles on, loads its SRT file,
                    // closes the menu, highlights the choice and records the id and lower-cased
                    // name used by the Japanese check.
                    subtitle_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            current_subtitle_lang.setText(objLessonSubtitle.language_name);
                            _showsubtitle = true;
                            Log.d("loadSubtitleList", "loads subttile 2");
                            loadSubtitle(objLessonSubtitle.srt_file);
                            subtitle_dropview_container.setVisibility(View.GONE);
                            highlight_selected_subtitle(seminarLesson, objLessonSubtitle.language_id);
                            selected_subtitle_lang_id = objLessonSubtitle.language_id;
                            selected_lang = objLessonSubtitle.language_name.toLowerCase();
                        }
                    });

                    subtitle_list_container.addView(subtitle_item);

                }

                subtitle_list_container.requestLayout();
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads an SRT file on a worker thread. The shared cue lists are cleared first so that no old
     * cues show. The thread parses into its own lists and posts them to the main thread, where the
     * ticker reads the shared lists; a network or read failure posts empty lists.
     */
    public void loadSubtitle(final String subtitle_url){
        subtitle_list_start.clear();
        subtitle_list_end.clear();
        subtitle_list_content.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
        // These worker-local lists shadow the fields of the same names; only the posted runnable
        // touches the fields, through SeminarPlayer.this.
        final ArrayList<String> subtitle_list_start = new ArrayList<>();
        final ArrayList<String> subtitle_list_end = new ArrayList<>();
        final ArrayList<String> subtitle_list_content = new ArrayList<>();
        try {
            Log.d("subtitle_____________", "loadSubtitle: 1" + subtitle_url);

            subtitle_list_start.clear();
            subtitle_list_end.clear();
            subtitle_list_content.clear();

            URL subtitle_media_url = new URL(subtitle_url);

            BufferedInputStream subtitle_input_stream_buffer = new BufferedInputStream(subtitle_media_url.openStream());
            LineNumberReader lineReader = new LineNumberReader(new InputStreamReader(subtitle_input_stream_buffer, "UTF-8"));



            // Each cue: index line, time line, then text lines up to a blank line
            while (lineReader.readLine() != null)
            {
                // The outer readLine has consumed the cue number, so this line is the time line;
                // text lines follow until a blank line or the end of the file.
                String subtitle = lineReader.readLine();

                String subtitle_content = "";
                String sLine = null;

                while( ( sLine = lineReader.readLine() ) != null )
                {
                    if (sLine.trim().equals("")) {
                        break;
                    } else
                        subtitle_content = subtitle_content + sLine + "\n";
                }

                try {


                    // Cue times are split on "-->": "00:01:02,500 --> 00:01:04,000" gives start
                    // "0:1:2" and end "0:1:4". An error in a cue is logged, and parsing goes on
                    // with the next cue.
                    String subtitle_time_format1 = subtitle.split("-->")[0];
                    String st_string = parse_subtitle_time(subtitle_time_format1);
                    subtitle_list_start.add(st_string);

                    String subtitle_time_format2 = subtitle.split("-->")[1];
                    String et_string = parse_subtitle_time(subtitle_time_format2);
                    subtitle_list_end.add(et_string);

                    subtitle_list_content.add(subtitle_content);

                    Log.d("subtitle", "loadSubtitle: 2 subtitle_list_start" + subtitle_list_start.size());
                } catch (Exception e) {
                    Log.d("subtitle", "loadSubtitle: 3 subtitle_list_start" + subtitle_list_start.size());
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e){

        }
        // Runs on the main thread, like the ticker, so the shared lists are swapped in one step
        // that the ticker cannot interleave with.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SeminarPlayer.this.subtitle_list_start.clear();
                SeminarPlayer.this.subtitle_list_end.clear();
                SeminarPlayer.this.subtitle_list_content.clear();
                SeminarPlayer.this.subtitle_list_start.addAll(subtitle_list_start);
                SeminarPlayer.this.subtitle_list_end.addAll(subtitle_list_end);
                SeminarPlayer.this.subtitle_list_content.addAll(subtitle_list_content);
            }
        });
            }
        }).start();


    }

    /**
     * Highlights the row whose view id equals selected_lang_id and clears the others; a positive
     * id also unhighlights Off. An id of -1 or 0 clears every language row and leaves Off as it
     * is.
     */
    private void highlight_selected_subtitle(Lessons seminarLesson,int selected_lang_id) {

        try {

            if (seminarLesson.lessonSubtitlesList.size() > 0){

                if (selected_lang_id>0){
                    subtitle_off_btn.setBackgroundColor(Color.TRANSPARENT);
                    subtitle_off_btn.setTextColor(ContextCompat.getColor(SeminarPlayer.this, R.color.PLAYER_UNSELECTED_SUBTITLE_TXT));
                }

                for (int i = 0; i < seminarLesson.lessonSubtitlesList.size(); i++){

                    LessonSubtitle objSubtitle = seminarLesson.lessonSubtitlesList.get(i);

                    // Rows are found by language id inside the drop-down, matching the ids set in
                    // loadSubtitleList.
                    TextView temp_subtitle_row = (TextView) subtitle_dropview_container.findViewById(objSubtitle.language_id);

                    if (selected_lang_id == objSubtitle.language_id){
                        temp_subtitle_row.setBackgroundColor(ContextCompat.getColor(SeminarPlayer.this, R.color.PLAYER_SELECTED_SUBTITLE_BG));
                        temp_subtitle_row.setTextColor(ContextCompat.getColor(SeminarPlayer.this, R.color.PLAYER_SELECTED_SUBTITLE_TXT));
                    }
                    else{
                        temp_subtitle_row.setBackgroundColor(Color.TRANSPARENT);
                        temp_subtitle_row.setTextColor(ContextCompat.getColor(SeminarPlayer.this, R.color.PLAYER_UNSELECTED_SUBTITLE_TXT));
                    }
                }

                subtitle_list_container.requestLayout();
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns an SRT time "hh:mm:ss,mmm" into unpadded "h:m:s" and drops the milliseconds: "
     * 01:02:03,400" gives "1:2:3". Any parse failure returns "00:00:00".
     */
    private String parse_subtitle_time(String subtitle_time_format)
    {
        String time_String = "00:00:00";
        try {
            long hours_goint_to_start = Long.parseLong(subtitle_time_format.split(":")[0].trim());
            long mins_goint_to_start = Long.parseLong(subtitle_time_format.split(":")[1].trim());
            long sec_goint_to_start = Long.parseLong(subtitle_time_format.split(":")[2].split(",")[0].trim());
            long mils_goint_to_start = Long.parseLong(subtitle_time_format.split(":")[2].split(",")[1].trim());

            time_String = "" + hours_goint_to_start + ":" + mins_goint_to_start + ":" + sec_goint_to_start;
        } catch (Exception e) {

        }
        return time_String;
    }


    /**
     * Worked example: 3725 s gives {0, 62, 5}; any fraction of the BigDecimal is dropped.
     */
    public static int[] splitToComponentTimes(BigDecimal seconds)
    {
        int totalSecs = (int) seconds.longValue();
        int mins = totalSecs / 60;
        int secs = totalSecs % 60;

        // hours are always 0; minutes are not capped at 59
        int[] ints = {0 , mins , secs};
        return ints;
    }


    /**
     * Restyles all rows: each gets the default background, a hidden offline section, the PLAY
     * label and its stored progress (98 and up drawn as 100). The active row then gets the playing
     * background and a visible offline section. The method also syncs FLAG_FAV and the heart
     * colour with the active lesson.
     */
    public void setActive_lesson_progressbar(Lessons active_seminarLesson)
    {

        for (int i=0;i<seminarLessons.size();i++)
        {
            Lessons seminarLesson = seminarLessons.get(i);

            // Rows not found, for example before load_lessons has run, are skipped.
            LinearLayout seminar_lesson_row = (LinearLayout)seminar_lesson_row_container.findViewById(seminarLesson._id);
            if (seminar_lesson_row!=null)
            {
                TextView lesson_progress_text = (TextView)seminar_lesson_row.findViewById(R.id.lesson_progress_text);
                lesson_progress_text.setTextColor(Color.parseColor(beautyThemeData.player_lesson_mins_watched));
                lesson_progress_text.setTypeface(Beautyforce.FONT_NORMAL);

                final ProgressBar progressBar = (ProgressBar)seminar_lesson_row.findViewById(R.id.progressBar);
                LinearLayout offline_section = (LinearLayout)seminar_lesson_row.findViewById(R.id.offline_section);
                offline_section.setVisibility(View.GONE);

                int percentage = (int) dataAccess.lessonWatchedPercentage(seminarLesson);

                Log.d("set_active_default", "percentage:"+percentage);

                if (percentage > 0)
                {
                    if (percentage>=98)
                    {
                        progressBar.setProgress(100);
                    }
                    else
                    {
                        progressBar.setProgress(percentage);
                    }

                    LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
                    Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                    progressDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(getColor(beautyThemeData.library_progress_bar_selected)), PorterDuff.Mode.SRC_IN));

                }


                TextView progressText = (TextView)seminar_lesson_row.findViewById(R.id.lesson_status_text);
                progressText.setText(getResources().getString(R.string.PLAY));
                progressText.setTypeface(Beautyforce.FONT_NORMAL);

                LinearLayout seminar_lesson_row_section = (LinearLayout)seminar_lesson_row.findViewById(R.id.seminar_lesson_row_section);
                seminar_lesson_row_section.setBackgroundColor(Color.parseColor(beautyThemeData.player_lesson_default_background));
            }
        }

        LinearLayout active_seminar_lesson_row = (LinearLayout)seminar_lesson_row_container.findViewById(active_seminarLesson._id);
        if (active_seminar_lesson_row!=null)
        {
            TextView lesson_progress_text = (TextView)active_seminar_lesson_row.findViewById(R.id.lesson_progress_text);
            lesson_progress_text.setTextColor(Color.parseColor(beautyThemeData.player_lesson_mins_watched));
            lesson_progress_text.setTypeface(Beautyforce.FONT_NORMAL);

            final ProgressBar progressBar = (ProgressBar) active_seminar_lesson_row.findViewById(R.id.progressBar);
            LinearLayout offline_section = (LinearLayout) active_seminar_lesson_row.findViewById(R.id.offline_section);
            offline_section.setVisibility(View.VISIBLE);

            int percentage = (int) dataAccess.lessonWatchedPercentage(active_seminarLesson);
            Log.d("set_active_theme", "percentage:" + percentage);
            if (percentage > 0)
            {
                if (percentage >= 98) {
                    progressBar.setProgress(100);
                } else {
                    progressBar.setProgress(percentage);
                }

                LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
                Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                progressDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_progress_bar_selected), PorterDuff.Mode.SRC_IN));

            }


            TextView progressText = (TextView) active_seminar_lesson_row.findViewById(R.id.lesson_status_text);
            progressText.setTypeface(Beautyforce.FONT_NORMAL);
            progressText.setText(getResources().getString(R.string.PLAY));

            LinearLayout seminar_lesson_row_section = (LinearLayout) active_seminar_lesson_row.findViewById(R.id.seminar_lesson_row_section);
            seminar_lesson_row_section.setBackgroundColor(Color.parseColor(beautyThemeData.player_lesson_playing_background));
        }

        // The favourite state follows the lesson being shown, so the heart reflects the new lesson
        // after a switch.
        if (active_seminarLesson._favvideo==1)
        {
            FLAG_FAV = 1;
            lesson_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_selected), PorterDuff.Mode.SRC_ATOP));
        }
        else
        {
            FLAG_FAV = 0;
            lesson_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_default), PorterDuff.Mode.SRC_ATOP));
        }

    }


    /**
     * Ticker body, run once a second. While playing, it blocks forward seeking, advances the
     * stored watched position, redraws the active row's bar and time text and shows the subtitle
     * cue for the current second. While paused it shows PAUSED and hides subtitles, and every tick
     * refreshes the diploma button.
     */
    public void update_active_lesson_progress()
    {
        Log.d("inside","update_active_lesson_progress");
        if (activePlayerLessonID > 0 && loggedInUser != null)
        {

            LinearLayout seminar_lesson_row = (LinearLayout) seminar_lesson_row_container.findViewById(activePlayerLessonID);
            // The ticker does nothing until the active lesson's row exists.
            if (seminar_lesson_row == null)
                return;
            ProgressBar progressBar = (ProgressBar) seminar_lesson_row.findViewById(R.id.progressBar);

            TextView progressText = (TextView) seminar_lesson_row.findViewById(R.id.lesson_status_text);
            TextView lesson_progress_text = (TextView) seminar_lesson_row.findViewById(R.id.lesson_progress_text);

            progressText.setTypeface(Beautyforce.FONT_NORMAL);
            lesson_progress_text.setTypeface(Beautyforce.FONT_NORMAL);



            long duration = player.getDuration();
            long current_video_sec = player.getCurrentPosition();

            // Converts ms to whole seconds: 125,900 ms gives 125 s, which splits to {0, 2, 5}.
            int[] timestamp_duration = splitToComponentTimes(new BigDecimal(duration / 1000));

            BigDecimal current_video_sec_bigdecval = new BigDecimal((current_video_sec / 1000));
            int[] timestamp_current = splitToComponentTimes(current_video_sec_bigdecval);


            if (player.getPlayWhenReady())
            {
                progressText.setText(getResources().getString(R.string.PLAYING));
                Log.d("update_lesson_progress",current_video_sec+", "+old_watched_sec+", myVideoView.isPlaying");
                // A jump of more than 2 s past the last accepted position in one tick is undone. A
                // backward jump leaves last_video_position where it was until playback catches up
                // with it.
                if (current_video_sec - last_video_position > 2000)
                {
                    // forward seeking is not allowed
                    player.seekTo(last_video_position);
                }
                else if (current_video_sec - last_video_position >= 0)
                {
                    last_video_position = current_video_sec;

                    // Progress is stored only once the position passes the furthest point seen
                    // since the lesson was loaded.
                    if (current_video_sec > old_watched_sec)
                    {
                        float percent_1 = 0;

                        try {
                            // Integer percentage: 90,000 ms of 300,000 ms gives 9,000,000 /
                            // 300,000 = 30.
                            percent_1 = (int)(current_video_sec * 100L)/duration;

                            if (active_prev_percentage == 0)
                                active_prev_percentage = percent_1;
                        }
                        catch (Exception e){
                        }

                        Log.d("update_lesson_progress",percent_1+", "+active_prev_percentage+", current_video_sec > old_watched_sec");

                        // The bar only moves forward, and within 3 s of the end it is drawn as
                        // 100.
                        if (percent_1 > 0 && percent_1 >= active_prev_percentage)
                        {
                            if (duration <= (current_video_sec + 3000))
                                percent_1 = 100;

                            Log.d("update_lesson_progress",activePlayerLessonID + ", " + percent_1+", ");

                            progressBar.setProgress(Math.round(percent_1));

                            active_prev_percentage = percent_1;

                            LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
                            Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                            progressDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_progress_bar_selected), PorterDuff.Mode.SRC_IN));
                        }

                        String current_video_sec_notation = String.format("%02d:%02d", timestamp_current[1], timestamp_current[2]);
                        String durarion_notation = String.format("%02d:%02d", timestamp_duration[1], timestamp_duration[2]);
                        String using_duration_duration_when_possition_completed = current_video_sec_notation;
                        // In the final minute and within 2 s of the end, the duration's seconds
                        // are shown: 5:28 of 5:30 reads "05:30 of 05:30 minutes".
                        if( (timestamp_current[1] == timestamp_duration[1]) && ((timestamp_duration[2] - 2) <= timestamp_current[2])){
                            using_duration_duration_when_possition_completed = String.format("%02d:%02d", timestamp_current[1], timestamp_duration[2]);
                        }

                        lesson_progress_text.setText(using_duration_duration_when_possition_completed + " of " + durarion_notation + " minutes");

                        // Watched whole seconds are saved against the seminar, or else against the
                        // video homework.
                        if (selectedMenuSeminar != null)
                        {
                            Log.d("update_lesson_progress", "selectedMenuSeminar");

                            dataAccess.updateLessonWatchedSec_seminar(activeMenuID, selectedMenuSeminar, selectedLesson, current_video_sec_bigdecval.intValueExact());
                        } else if (selectedMenuVideoHomwork != null) {

                            Log.d("update_lesson_progress", "selectedMenuVideoHomwork");

                            dataAccess.updateLessonWatchedSec_homework(activeMenuID, selectedMenuVideoHomwork, selectedLesson, current_video_sec_bigdecval.intValueExact());
                        }
                        // Now holds the ms of the furthest position, which the pause, stop and
                        // lesson-change checks compare with initial_watched_sec.
                        old_watched_sec = (int) current_video_sec;
                    }
                }

                boolean subtitle_matched = false;
                // Cues are scanned in order on every tick, and the current second is compared with
                // each cue's start and end converted from h:m:s.
                for (int i=0;i<subtitle_list_start.size();i++){
                    try {
                        // cue times are stored as hr:min:sec
                        String[] separated_start = subtitle_list_start.get(i).split(":");
                        String[] separated_end = subtitle_list_end.get(i).split(":");

                        System.out.println("___________current time" + timestamp_current[1] + " ---" + timestamp_current[2]);

                        System.out.println("separated_start[1]" + separated_start[1] + "separated_end[1]" + separated_end[1]);
                        System.out.println("separated_start[2]" + separated_start[2] + "separated_end[2]" + separated_end[2]);

                        int current_total_sec = timestamp_current[1] * 60 + timestamp_current[2];
                        // For example, a cue from "0:1:2" to "0:1:4" covers seconds 62 to 64, and
                        // a position of 1:03 (63 s) matches it.
                        int start_total_sec = Integer.parseInt(separated_start[0]) * 3600 + Integer.parseInt(separated_start[1]) * 60 + Integer.parseInt(separated_start[2]);
                        int end_total_sec = Integer.parseInt(separated_end[0]) * 3600 + Integer.parseInt(separated_end[1]) * 60 + Integer.parseInt(separated_end[2]);
                        if (current_total_sec >= start_total_sec && current_total_sec <= end_total_sec && _showsubtitle && player.getPlayWhenReady()) {
                            subtitle_matched = true;
                            subtitle_text.setVisibility(View.VISIBLE);
                            // Bracketed and parenthesised notes are removed: "[music] Hello
                            // (softly)" becomes "Hello ".
                            str_change = subtitle_list_content.get(i).toString().replaceAll("\\[.*?\\] ?", "").toString().replaceAll("\\(.*?\\) ?", "");
                            if (selected_subtitle_lang_id==LANG_JAPANESE && selected_lang.equals("japanese")){
                                // Japanese subtitles keep their non-ASCII characters
                            }
                            else {
                                // Other languages lose their non-ASCII characters, e.g. "café"
                                // becomes "caf".
                                str_change = str_change.replaceAll("[^\\x00-\\x7f]", "");
                            }


                            subtitle_text.setVisibility(View.VISIBLE);
                            // The cue text is parsed as HTML, so inline tags such as <i> are
                            // rendered; the flagged overload is used from Android N on.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                subtitle_text.setText(Html.fromHtml(str_change, Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                subtitle_text.setText(Html.fromHtml(str_change));
                            }

                            System.out.println("__________str_change_" + str_change);

                        } else {

                            System.out.println("------------else");

                            if (timestamp_current[2] < Integer.valueOf(separated_start[2])) {
                                subtitle_text.setVisibility(View.VISIBLE);
                            } else {
                                subtitle_text.setVisibility(View.INVISIBLE);
                            }
                        }

                        // This last check sets the visibility on every pass, so once any cue has
                        // matched, the text stays visible, and with no match it ends invisible.
                        if (_showsubtitle && subtitle_matched)
                        {
                            Log.d("subtitle", "show subtitle: true");
                            subtitle_text.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            Log.d("subtitle", "show subtitle: false");
                            subtitle_text.setVisibility(View.INVISIBLE);
                        }


                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } else {
                progressText.setText(getResources().getString(R.string.PAUSED));
                subtitle_text.setVisibility(View.GONE);
            }

            if (ORIENTATION_FLAG == 1) {

            } else {

            }
            refresh_educationCredit_button();
        }

    }

    /**
     * Returns the height of the system navigation bar in px from the platform's
     * navigation_bar_height dimension, or 0 when that resource is not found.
     */
    public int get_device_navigations_bar_height()
    {
        int navigationBarHeight = 0;
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        }

        return navigationBarHeight;
    }

    /**
     * Shows the diploma button when the item has a test and either the score reaches the passing
     * grade (Earned) or at least 90% is watched (Tap for diploma until earned). For example, with
     * a test, a score of 70, a pass mark of 80 and 92% watched, the button reads "Tap for Digital
     * Diploma". With no test, the button is hidden.
     */
    public void refresh_educationCredit_button()
    {
        float current_watched_percentage = 0;
        int current_score = 0;
        int has_test = 0;

        if (selectedMenuSeminar != null) {
            current_score = dataAccess.getSeminar_current_score(selectedMenuSeminar._id, activeMenuID);
            has_test = selectedMenuSeminar._has_test;
            // The pass mark is overwritten from the loaded item on each call.
            REQ_PERCENT = selectedMenuSeminar.passing_grade;
            current_watched_percentage = dataAccess.seminarWatchedPercentageById(selectedMenuSeminar._id, activeMenuID);
        } else if (selectedMenuVideoHomwork != null) {
            current_score = dataAccess.getVideoHomework_current_score(selectedMenuVideoHomwork._id, activeMenuID);
            has_test = selectedMenuVideoHomwork._has_test;
            REQ_PERCENT = selectedMenuVideoHomwork.passing_grade;
            current_watched_percentage = dataAccess.videohomeworkWatchedPercentageById(selectedMenuVideoHomwork._id, activeMenuID);

        }

        Log.d("educationCredit_button", current_score + ", " + has_test + ", " + REQ_PERCENT + ", " + current_watched_percentage);


        if (has_test > 0 && current_score >= REQ_PERCENT)
        {
            educredit_button_popup.setVisibility(View.VISIBLE);
            educredit_text.setText(getResources().getString(R.string.Digital_Diploma_Earned));
            DIPLOMA_EARNED = 1;
        }
        else if (has_test > 0 && current_watched_percentage >= 90)
        {
            educredit_button_popup.setVisibility(View.VISIBLE);

            if (current_score < REQ_PERCENT && DIPLOMA_EARNED == 0)
                educredit_text.setText(getResources().getString(R.string.Tap_for_Digital_Diploma));
            else {
                educredit_text.setText(getResources().getString(R.string.Digital_Diploma_Earned));
                DIPLOMA_EARNED = 1;
            }
        }
        else
        {
            educredit_button_popup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    /**
     * Buffering shows the loader, or the offline banner when offline. playWhenReady keeps the
     * screen on, and READY starts a pending direct_play once. ENDED returns to portrait, pushes
     * watched seconds and moves to the next lesson.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady,int playbackState)
    {

        if (playbackState == ExoPlayer.STATE_BUFFERING)
        {
            if (checkConnectivity()) {
                video_loader_block.setVisibility(View.VISIBLE);
            } else {
                video_loader_block.setVisibility(View.GONE);
                offline_banner_container.setVisibility(View.VISIBLE);
            }
        }

        if (playWhenReady)
        {
            video_loader_block.setVisibility(View.GONE);
            if (!isDestroyed())
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else
        {
            if (!isDestroyed())
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (playbackState == ExoPlayer.STATE_READY)
        {
            // direct_play is one-shot: it clears once playback starts, so later READY states after
            // a pause do not start playback again.
            if (direct_play)
            {
                player.setPlayWhenReady(true);
                direct_play = false;
            }
            video_loader_block.setVisibility(View.GONE);
        }

        if (playbackState == ExoPlayer.STATE_ENDED)
        {
            Log.d("onCompletion","setOnCompletionListener hit");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            make_orintation_unspecified();

            if (!isDestroyed())
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Operations to be performed
            // when media content
            // playback has ended.

            if(video_thumb_img.getVisibility() != View.VISIBLE)
            {
                // Same push condition as onPause: the lesson was started and its furthest position
                // passed the resume point.
                if(old_watched_sec>initial_watched_sec)
                {
                    if (checkConnectivity())
                    {
                        updateWatchedSecToServer();
                    }
                }
            }

            // Moves to the next lesson and starts it once ready; after the last lesson the player
            // stays ended.
            if (seminarPosition < seminarLessons.size() - 1)
            {
                seminarPosition = seminarPosition + 1;
                selectedLesson = seminarLessons.get(seminarPosition);
                activePlayerLessonID = selectedLesson._id;
                direct_play = true;
                switch_lesson();
                setActive_lesson_progressbar(selectedLesson);

                playLesson(selectedLesson);

            }
        }
    }


    /**
     * After 2 s, releases the orientation lock set just before, so the sensor can rotate the
     * screen again.
     */
    private void make_orintation_unspecified() {
        try {
            if (handler != null)
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }, 2000);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * On any playback error, stops playback and returns to portrait; there is no retry here.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error)
    {
        player.setPlayWhenReady(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPositionDiscontinuity()
    {

    }

    /**
     * Reads the global online flag, shows the offline banner when offline and hides it when
     * online, then returns the flag.
     */
    public boolean checkConnectivity()
    {
        try
        {
            if (Constants.IS_ONLINE)
            {
               offline_banner_container.setVisibility(View.GONE);
            }
            else
            {
                offline_banner_container.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return Constants.IS_ONLINE;
    }


    /**
     * Local broadcast handler: test results and library downloads refresh the diploma button, and
     * a connectivity change dismisses a showing offline banner. Subtitle downloads rebuild the
     * language menu for the selected lesson, and errors in these refreshes are ignored.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                case "test_result_updated":
                    try {
                        Log.d("seminar_player", "test result updated ");
                        refresh_educationCredit_button();
                    } catch (Exception e) {
                    }
                    break;
                case "library_data_downloaded":

                    try {
                        refresh_educationCredit_button();
                    } catch (Exception e) {
                    }
                    break;

                case "connectivity_changed":
                    if (offline_banner_container.getVisibility() == View.VISIBLE)
                        banner_dismiss_btn.performClick();
                    break;
                case "lesson_subtitle_downloaded":

                    try {
                        loadSubtitleList(selectedLesson);
                        Log.d("lesson_subtitle_downlo", "onReceive: "+selectedLesson.lessonSubtitlesList.toString());
                    }
                    catch (Exception e){

                    }
                    break;
            }
        }
    };

    public String getColor(final String color)
    {
        if(!color.contains("#"))
            return color;
        else return color;
    }

    /**
     * Sends all lessons of the item in one call, as comma-separated ids and watched seconds, each
     * capped at its length. Ids 5 and 7 with lengths "02:00" and "03:00" and watched 130 and 40
     * send "5,7" and "120,40"; exceptions are logged.
     */
    private void updateWatchedSecToServer()
    {
        try {
            String lesson_id_list = "";
            String lessons_watch_sec = "";
            if (seminarLessons != null && seminarLessons.size() > 0)
            {
                // a lesson without a length keeps the previous lesson's length
                int lesson_length = 0;
                for (Lessons lesson : seminarLessons) {

                    if (!lesson._videolength.equals(""))
                        lesson_length = (Integer.valueOf(lesson._videolength.split(":")[0]) * 60) + Integer.valueOf(lesson._videolength.split(":")[1]);

                    lesson_id_list = lesson_id_list + " " + lesson._id;

                    if (lesson._watchedSec > lesson_length)
                        lessons_watch_sec = lessons_watch_sec + " " + lesson_length;
                    else
                        lessons_watch_sec = lessons_watch_sec + " " + lesson._watchedSec;

                }

                // Space-joined lists become comma lists: " 5 7" becomes "5,7".
                final String lesson_ids = lesson_id_list.trim().replaceAll("\\s",",");
                final String lessons_watch_sec_s = lessons_watch_sec.trim().replaceAll("\\s",",");

                Log.d("updateWatchedSeconds", "lesson_ids: " + lesson_ids);
                Log.d("updateWatchedSeconds", "lessons_watch_sec: " + lessons_watch_sec_s);

                dataAccess.updateWatchedSecToServer(lesson_ids,lessons_watch_sec_s);
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Downloads a lesson MP4 for offline use; the parameters are URL, lesson id and file name. The
     * file is written to the doc directory and copied into the media directory, and the doc copy
     * is deleted once the row is marked SAVED; a null result puts the download icon back.
     */
    public class download_video_in_background extends AsyncTask<String, Integer, String> {


        /**
         * Content length reported by the server, bytes downloaded, and the id of the lesson whose
         * row is updated afterwards.
         */
        int media_actual_length;
        int media_downloaded_length;
        int lesson_id;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... downloadingVideo)
        {
            Log.d("download_video_in_bg",downloadingVideo[0]+" = "+downloadingVideo[1]+" = "+downloadingVideo[2]);
            lesson_id = Integer.parseInt(downloadingVideo[1]);

            try {
                URL url = new URL(downloadingVideo[0]);

                URLConnection conection = url.openConnection();
                conection.connect();

                // Length in bytes from the response headers, which the percentage below divides
                // by.
                media_actual_length = conection.getContentLength();
                Log.d("download_video_in_bg", "Lenght of file: " + media_actual_length);

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(DOC_DIRECTORY_PATH + "/" + downloadingVideo[2]);
                byte data[] = new byte[1024];
                long total = 0;
                int count = 0;
                while ((count = input.read(data)) != -1) {

                    total += count;
                    // Percentage of the reported length, e.g. 524,288 bytes of 2,097,152 gives 25.
                    int media_downloaded_percentage = (int) ((total * 100) / media_actual_length);

                    publishProgress(media_downloaded_percentage);
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

                // Copies the finished download into the media directory; an IO failure deletes the
                // partial copy and reports null.
                File file_from_doc = new File(DOC_DIRECTORY_PATH + "/" + downloadingVideo[2]);
                File file_to_media = new File(MEDIA_DIRECTORY_PATH + "/" + downloadingVideo[2]);
                try {
                    InputStream in = new FileInputStream(file_from_doc);
                    OutputStream out = new FileOutputStream(file_to_media);

                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }

                    out.flush();
                    in.close();
                    out.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    file_to_media.delete();
                    return null;
                }
                return downloadingVideo[2];

            }
            catch (Exception e)
            {
            }
            // Reached when the download itself fails; onPostExecute then restores the download
            // icon.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress_status)
        {
            Log.d("ANDRO_ASYNC", "" + progress_status);
            super.onProgressUpdate(progress_status);
        }

        @Override
        protected void onPostExecute(String retrieved_file)
        {

            Log.d("onPostExecute ", "retrieving file "+ retrieved_file);


            // On success, marks the row SAVED and deletes the doc-directory copy, leaving the
            // media-directory file that playLesson and load_lessons check.
            if (retrieved_file != null)
            {
                final File file_from_doc = new File(DOC_DIRECTORY_PATH + "/" + retrieved_file);

                if (file_from_doc.exists())
                {


                    LinearLayout active_seminar_lesson_row = (LinearLayout)seminar_lesson_row_container.findViewById(lesson_id);
                    ImageView download_video_image = (ImageView)active_seminar_lesson_row.findViewById(R.id.download_video_image);
                    TextView saved_video_text = (TextView)active_seminar_lesson_row.findViewById(R.id.saved_video_text);

                    download_video_image.setVisibility(View.GONE);
                    saved_video_text.setVisibility(View.VISIBLE);
                    saved_video_text.setText(getResources().getString(R.string.SAVED));
                    saved_video_text.setTypeface(Beautyforce.FONT_NORMAL);

                    file_from_doc.delete();

                }
            }
            else
            {
                View active_seminar_lesson_row = seminar_lesson_row_container.findViewById(lesson_id);
                active_seminar_lesson_row.findViewById(R.id.download_video_image).setVisibility(View.VISIBLE);
                active_seminar_lesson_row.findViewById(R.id.saved_video_text).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns the first activity matching the intent whose app is a system app, or null; an app
     * whose info lookup fails is skipped.
     */
    private ResolveInfo getSystemResolveInfo(Intent intent) {
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resolveInfos) {
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(resolveInfo.activityInfo.packageName, 0);
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    return resolveInfo;
                }
            } catch (PackageManager.NameNotFoundException e) {

            }
        }

        return null;
    }

    /**
     * Starts the settings activity in its own task, clearing activities above it; a
     * SecurityException shows a toast.
     */
    private void startSettingsActivity(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            startActivity(intent);
        } catch (SecurityException e) {
            Toast.makeText(this, "Filed to start service.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The header gradient runs bottom to top and the footer gradient top to bottom with the same
     * two colours, so both bars have COLOR2 at their outer edge and COLOR1 towards the video;
     * failures are logged.
     */
    private void applyGradientToPlayer(){
        try{

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(gd.RECTANGLE);
            gd.setColors(new int[]{ ContextCompat.getColor(getApplicationContext(), R.color.PLAYER_GRADIENT_COLOR1), ContextCompat.getColor(getApplicationContext(), R.color.PLAYER_GRADIENT_COLOR2) });
            gd.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);

            exo_header.setBackground(gd);


            GradientDrawable gd_footer = new GradientDrawable();
            gd_footer.setShape(gd_footer.RECTANGLE);
            gd_footer.setColors(new int[]{ ContextCompat.getColor(getApplicationContext(), R.color.PLAYER_GRADIENT_COLOR1), ContextCompat.getColor(getApplicationContext(), R.color.PLAYER_GRADIENT_COLOR2) });
            gd_footer.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

            exo_footer.setBackground(gd_footer);

        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

}
