package com.nm.beautyforce;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VideoMessageActivity extends Activity {
    @SuppressLint("InlinedApi")
    public static final String ACTION_CAST_SETTINGS = Settings.ACTION_CAST_SETTINGS;
    /**
     * Becomes true once the user taps play. Until then playLesson keeps the player paused.
     */
    boolean direct_play;
    final Handler handler = new Handler();
    Runnable runnableProgress;
    boolean mpPrepFag = false;
    LayoutInflater inflaterData;
    BeautyTheme beautyThemeData;
    User loggedInUser;
    Point size;
    ImageLoader imageLoader;
    DataAccess dataAccess;
    JSONObject EduTestData_json;

    String DOC_DIRECTORY_PATH;
    String MEDIA_DIRECTORY_PATH;

    LinearLayout video_message_lay, video_title_row, video_lesson_row_container;
    RelativeLayout video_message_header, video_rel_lay_section, video_rel_lay_block_container;
    FrameLayout video_credit_btn_container;
    SimpleExoPlayerView myVideoView;
    ImageView video_message_close_image, video_message_fav_image, video_message_logo_image,
            play_video_img, video_thumb_img, video_loader_image, download_video_image;
    MediaController mediaController;


    RelativeLayout video_rel_lay_block, video_loader_block, video_credit_btn;
    ProgressBar lessonProgress;

    TextView video_title_text, lesson_status_text, progressText, educredit_text, saved_video_text;

    BounceScrollView vdoData_scrollView;

    int width, height, videoID;

    String urlStream;

    /**
     * Both hold milliseconds despite the names, and are divided by 1000 before being sent; e.g. 95
     * watched seconds are stored as 95000. old_watched_sec is the furthest position recorded,
     * initial_watched_sec the resume point. Progress is pushed only when the first exceeds the
     * second.
     */
    int old_watched_sec = 0, initial_watched_sec = 0;

    /**
     * 1 while in landscape, 0 in portrait; set only in onConfigurationChanged.
     */
    int ORIENTATION_FLAG = 0;

    String videotitle, videocover, videourl, videolength;
    int watchedsec, isfav, hastest, score, allow_download;

    /**
     * FLAG_FAV mirrors the favourite state shown on the icon (1 means favourite) and is seeded
     * from isfav in refresh_page_theme. DIPLOMA_EARNED becomes 1 once the diploma counts as earned
     * and is passed to the test screen.
     */
    int FLAG_FAV = 0, DIPLOMA_EARNED = 0;

    /**
     * Passing score for the test. onCreate replaces it with the "VM-passing_grade" extra, which
     * also defaults to 80.
     */
    int REQ_PERCENT = 80;

    /**
     * Furthest position reached, in milliseconds. It starts at the resume point and only moves
     * forward in the progress loop, which uses it to undo forward seeks.
     */
    long last_video_position = 0;

    DefaultBandwidthMeter dbandwidthMeter;
    DataSource.Factory dataSourceFactory;
    ExtractorsFactory extractorsFactory;
    SimpleExoPlayer player;

    DatabaseHandler db;
    DefaultTimeBar exo_progress;
    TextView exo_position, exo_duration, banner_desc_txt, banner_dismiss_btn;
    RelativeLayout exo_header;
    LinearLayout exo_footer, exo_clickable_area;
    ImageView btn_share, btn_screencast, btn_fullscreen, btn_fullscreen_exit, subtitle_arrow_image;
    TextView current_subtitle_lang, subtitle_off_btn;
    RelativeLayout subtitle_dropview_container;
    LinearLayout subtitle_list_container, offline_banner_container;

    WifiManager mainWifiObj;
    WifiInfo wifiInfo;

    /**
     * Splits whole seconds into {hours, minutes, seconds}. Hours is always 0 and minutes are not
     * wrapped at 60, so 3725 s gives {0, 62, 5}. Any fraction is dropped by longValue().
     */
    public static int[] splitToComponentTimes(BigDecimal seconds) {
        int longVal = (int) seconds.longValue();

        int hours = 0;
        int mins = longVal / 60;
        longVal = longVal % 60;
        int secs = longVal;


        int[] ints = {hours, mins, secs};
        return ints;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_message_view);

        Log.d("Video_player", "onCreate: inside videomessage activity : " +
                getLocalClassName());

        /* folder path */
        DOC_DIRECTORY_PATH = Utils.getInstance().getDocDirectoryPath(this);
        MEDIA_DIRECTORY_PATH = Utils.getInstance().getMediaDirectoryPath(this);

        inflaterData = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        size = Utils.getInstance().getScreenSize(this);
        width = size.x;
        height = size.y;

        // Initialize WiFi Manager
        mainWifiObj = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = mainWifiObj.getConnectionInfo();

        imageLoader = new ImageLoader(getApplicationContext(), this);

        //Init UI elements
        video_message_lay = (LinearLayout) findViewById(R.id.video_message_lay);
        video_message_header = (RelativeLayout) findViewById(R.id.video_message_header);
        video_message_close_image = (ImageView) findViewById(R.id.video_message_close_image);
        video_message_fav_image = (ImageView) findViewById(R.id.video_message_fav_image);
        video_message_logo_image = (ImageView) findViewById(R.id.video_message_logo_image);
        video_rel_lay_block = (RelativeLayout) findViewById(R.id.video_rel_lay_block);
        video_rel_lay_block_container = (RelativeLayout) findViewById(R.id.video_rel_lay_block_container);
        video_rel_lay_section = (RelativeLayout) findViewById(R.id.video_rel_lay_section);
        myVideoView = (SimpleExoPlayerView) findViewById(R.id.myVideo);
        play_video_img = (ImageView) findViewById(R.id.play_video_img);
        video_thumb_img = (ImageView) findViewById(R.id.video_thumb_img);
        video_loader_block = (RelativeLayout) findViewById(R.id.video_loader_block);
        video_loader_image = (ImageView) findViewById(R.id.video_loader_image);
        lessonProgress = (ProgressBar) findViewById(R.id.progressBar);

        video_title_text = (TextView) findViewById(R.id.video_title_text);
        lesson_status_text = (TextView) findViewById(R.id.lesson_status_text);
        progressText = (TextView) findViewById(R.id.lesson_progress_text);

        vdoData_scrollView = (BounceScrollView) findViewById(R.id.vdoData_scrollView);

        video_credit_btn_container = (FrameLayout) findViewById(R.id.video_credit_btn_container);
        video_credit_btn = (RelativeLayout) findViewById(R.id.video_credit_btn);
        educredit_text = (TextView) findViewById(R.id.educredit_text);

        video_title_row = (LinearLayout) findViewById(R.id.video_title_row);
        video_lesson_row_container = (LinearLayout) findViewById(R.id.video_lesson_row_container);

        download_video_image = (ImageView) findViewById(R.id.download_video_image);
        saved_video_text = (TextView) findViewById(R.id.saved_video_text);

        //Exoplayer UI Elements initialize
        View view = myVideoView.getRootView();
        exo_header = (RelativeLayout) view.findViewById(R.id.exo_header);
        exo_footer = (LinearLayout) view.findViewById(R.id.exo_footer);
        exo_clickable_area = (LinearLayout) view.findViewById(R.id.exo_clickable_area);
        btn_share = (ImageView) view.findViewById(R.id.btn_share);
        btn_screencast = (ImageView) view.findViewById(R.id.btn_screencast);
        btn_fullscreen = (ImageView) view.findViewById(R.id.btn_fullscreen);
        btn_fullscreen_exit = (ImageView) view.findViewById(R.id.btn_fullscreen_exit);
        current_subtitle_lang = (TextView) view.findViewById(R.id.current_subtitle_lang);
        subtitle_off_btn = (TextView) view.findViewById(R.id.subtitle_off_btn);
        exo_position = (TextView) view.findViewById(R.id.exo_position);
        exo_duration = (TextView) view.findViewById(R.id.exo_duration);
        exo_progress = (DefaultTimeBar) view.findViewById(R.id.exo_progress);
        subtitle_dropview_container = (RelativeLayout) view.findViewById(R.id.subtitle_dropview_container);
        subtitle_list_container = (LinearLayout) view.findViewById(R.id.subtitle_list_container);
        subtitle_arrow_image = (ImageView) view.findViewById(R.id.subtitle_arrow_image);

        current_subtitle_lang.setVisibility(View.GONE);

        //Read values passed in the intent
        videoID = getIntent().getIntExtra("VM-videoid", 0);
        videotitle = getIntent().getStringExtra("VM-videotitle");
        videocover = getIntent().getStringExtra("VM-videocover");
        videourl = getIntent().getStringExtra("VM-videourl");
        videolength = getIntent().getStringExtra("VM-videolength");
        watchedsec = getIntent().getIntExtra("VM-watchedsec", 0);
        isfav = getIntent().getIntExtra("VM-isfav", 0);
        hastest = getIntent().getIntExtra("VM-hastest", 0);
        score = getIntent().getIntExtra("VM-testscore", 0);
        allow_download = getIntent().getIntExtra("VM-allow_download", 0);
        REQ_PERCENT = getIntent().getIntExtra("VM-passing_grade", 80);

        // In API stage 0, videourl is prefixed with BF_BASE_URL. This happens before the
        // saved-file lookup, the download and playback use it.
        if (Constants.API_STAGE == 0)
            videourl = Constants.BF_BASE_URL + videourl;

        Log.d("VideoextraData", videoID + ", " + videotitle + ", " + videourl + ", " + videolength + ", " + watchedsec);

        dataAccess = DataAccess.getInstance(getApplicationContext());
        beautyThemeData = dataAccess.get_beautyTheme();
        db = DatabaseHandler.getInstance(getApplicationContext());
        loggedInUser = db.getUser();

        direct_play = false;

        //Mark the library item as opened when launched from the library
        if (getIntent().hasExtra("VM-SOURCE") &&
                getIntent().getIntExtra("VM-SOURCE", Constants.SOURCE_MAIN_ACTIVITY) == Constants.SOURCE_LIBRARY_FRAGMENT)
            dataAccess.updateLibItemOpened(videoID, "communication");

        dataAccess.logEvents("opened_video_message", "User playing video message", videoID + "");

        offline_banner_container = (LinearLayout) findViewById(R.id.offline_banner_container);
        banner_desc_txt = (TextView) findViewById(R.id.banner_desc_txt);
        banner_dismiss_btn = (TextView) findViewById(R.id.banner_dismiss_btn);

        banner_dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_banner_container.setVisibility(View.GONE);
            }
        });

        // Close Button Click Event
        video_message_close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        imageLoader.DisplayImage(beautyThemeData.coverart, video_message_logo_image);

        // Create the media controller
        if (mediaController == null) {
            mediaController = new MediaController(this);
        }

        //Show Loader
        // Load animation
        video_loader_image.startAnimation(Utils.getInstance().getAnimSpinner());

        //Set UI elements value
        video_title_text.setText(videotitle);

        // E.g. 125 watched seconds show as "02:05 of " followed by videolength.
        int[] tempArr = splitToComponentTimes(new BigDecimal(watchedsec));
        Log.d("VideoextraData2", tempArr[1] + ", " + tempArr[2]);

        String minutes = String.format("%02d:%02d", tempArr[1], tempArr[2]);

        progressText.setText(minutes + " of " + videolength + " minutes");

        int video_total_secs = 0, watchedPercentage = 0;

        try {
            // videolength is expected as "mm:ss"; e.g. "12:34" gives 754 s. If it is null or not
            // in that form the total stays 0.
            video_total_secs = Integer.valueOf(videolength.split(":")[0]) * 60 + Integer.valueOf(videolength.split(":")[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int video_secs = Integer.valueOf(videolength.split(":")[0]) * 60 + Integer.valueOf(videolength.split(":")[1]);
            // Integer percentage; e.g. 700 of 754 s gives 92. A zero or unparsable length throws
            // here and leaves watchedPercentage at 0, so the bar keeps its default.
            watchedPercentage = watchedsec * 100 / video_secs;

            Log.d("VideoextraData3", watchedsec + ", " + Integer.valueOf(videolength.split(":")[0]) * 60 + ", " + Integer.valueOf(videolength.split(":")[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (watchedPercentage > 0) {
            // Treated as finished when at least 98% was watched or fewer than 4 seconds remain;
            // e.g. 751 of 754 s shows a full bar.
            if (watchedPercentage < 98 && (video_total_secs - watchedsec) > 3) {
                lessonProgress.setProgress(watchedPercentage);
            } else {
                lessonProgress.setProgress(100);
            }
        }
        Log.d("VideoextraData4", watchedPercentage + ", ");

        //Show Download button
        if (allow_download == 1) {
            // The file name is the last URL path segment; e.g. ".../lesson.mp4" gives
            // "lesson.mp4". playLesson looks the file up by the same name.
            final String mp4fileName = videourl.substring(videourl.lastIndexOf('/') + 1);
            File saved_file = new File(MEDIA_DIRECTORY_PATH + "/" + mp4fileName);
            if (saved_file.exists()) {
                download_video_image.setVisibility(View.GONE);
                saved_video_text.setVisibility(View.VISIBLE);
                saved_video_text.setText(getResources().getString(R.string.SAVED));
            } else {
                download_video_image.setVisibility(View.VISIBLE);
                saved_video_text.setVisibility(View.GONE);

                download_video_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        download_video_image.setVisibility(View.GONE);
                        saved_video_text.setVisibility(View.VISIBLE);
                        saved_video_text.setText(getResources().getString(R.string.Downloading));


                        new download_video_in_background().execute(videourl, mp4fileName);
                    }
                });
            }
        } else {
            download_video_image.setVisibility(View.GONE);
            saved_video_text.setVisibility(View.GONE);
        }

        //Fav Button Click Event
        video_message_fav_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Offline taps change nothing apart from the banner that checkConnectivity shows.
                if (checkConnectivity()) {
                    if (FLAG_FAV == 0) {
                        FLAG_FAV = 1;
                        dataAccess.update_fav_flag(videoID, "video_message", FLAG_FAV);
                        video_message_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_selected), PorterDuff.Mode.SRC_ATOP));

                        dataAccess.logEvents("communication_favourited", "User favourited communication", videoID + "");
                    } else {
                        FLAG_FAV = 0;
                        dataAccess.update_fav_flag(videoID, "video_message", FLAG_FAV);
                        video_message_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_default), PorterDuff.Mode.SRC_ATOP));

                        dataAccess.logEvents("communication_unfavourited", "User unfavourited communication", videoID + "");
                    }
                }
            }
        });

        //Download test data
        if (hastest > 0) {
            dataAccess.download_educredit_questions("communication", videoID);
        }

        // Horizontal gradient from the selected colour through the default colour and back.
        final GradientDrawable btn_shape = new GradientDrawable();
        btn_shape.setShape(GradientDrawable.RECTANGLE);
        btn_shape.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        btn_shape.setColors(new int[]{
                Color.parseColor(beautyThemeData.common_fav_icon_selected),
                Color.parseColor(beautyThemeData.common_fav_icon_default),
                Color.parseColor(beautyThemeData.common_fav_icon_selected)
        });
        video_credit_btn.setBackground(btn_shape);

        video_credit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Education_tests_activity.class);

                Bundle bundle = new Bundle();
                bundle.putInt("item_id", videoID);
                bundle.putInt("diploma_earned", DIPLOMA_EARNED);
                bundle.putString("item_type", "communication");

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // 1. Create a default TrackSelector
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        dbandwidthMeter = new DefaultBandwidthMeter();
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "videoplayer"), dbandwidthMeter);
        extractorsFactory = new DefaultExtractorsFactory();

        // 2. Create the player
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

        // Bind the player to the view.
        myVideoView.setPlayer(player);

        player.addListener(new ExoPlayer.EventListener() {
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
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Buffering shows the spinner only when online. Offline, it hides the spinner and
                // shows the offline banner instead.
                if (playbackState == ExoPlayer.STATE_BUFFERING) {
                    if (checkConnectivity())
                        video_loader_block.setVisibility(View.VISIBLE);
                    else {
                        video_loader_block.setVisibility(View.GONE);
                        offline_banner_container.setVisibility(View.VISIBLE);
                    }
                }
                if (playbackState == ExoPlayer.STATE_READY) {
                    video_loader_block.setVisibility(View.GONE);
                }

                // The screen is kept on only while playback is requested.
                if (playWhenReady) {
                    video_loader_block.setVisibility(View.GONE);
                    if (!VideoMessageActivity.this.isDestroyed()) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                } else {
                    if (!VideoMessageActivity.this.isDestroyed()) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }

                // On completion the screen returns to portrait and is released to the sensor after
                // 2 seconds. Progress is then pushed under the same rules as in onPause.
                if (playbackState == ExoPlayer.STATE_ENDED) {
                    Log.d("onCompletion", "setOnCompletionListener hit");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    make_orintation_unspecified();

                    //Only when playback was started (thumbnail hidden)
                    if (video_thumb_img.getVisibility() != View.VISIBLE) {

                        if (old_watched_sec > initial_watched_sec) {
                            //Update watched seconds from local database to server
                            if (checkConnectivity())
                                dataAccess.updateVideoWatchedSeconds(videoID, old_watched_sec / 1000);
                        }
                    }

                    if (!VideoMessageActivity.this.isDestroyed()) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // On error, playback stops and the screen returns to portrait. Orientation is not
                // released here, so it stays portrait.
                player.setPlayWhenReady(false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onPositionDiscontinuity() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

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

        final ResolveInfo systemResolveInfo = getSystemResolveInfo(new Intent(ACTION_CAST_SETTINGS));
        if (systemResolveInfo != null) {
            btn_screencast.setVisibility(View.GONE);
            btn_screencast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent();
                        intent.setClassName(
                                systemResolveInfo.activityInfo.applicationInfo.packageName,
                                systemResolveInfo.activityInfo.name);
                        startSettingsActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(VideoMessageActivity.this, "Filed to start service.", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            });
        } else {
            btn_screencast.setVisibility(View.GONE);
        }

        //Register Receivers
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("test_result_updated"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("testdata_downloaded"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("connectivity_changed"));

        runnableProgress = new Runnable() {
            @Override
            public void run() {

                update_active_lesson_progress();
                //Repeat the same runnable code block again after 1 second
                handler.postDelayed(this, 1000);
            }
        };

        // The first progress update comes after 2 seconds, then one every second until onDestroy
        // removes the runnable.
        handler.postDelayed(runnableProgress, 2000);

        //Prepare video
        load_portrait_video();
        playLesson();

        //Set Fonts
        set_elements_fonts();

        refresh_page_theme();

    }

    @Override
    public void onDestroy() {
        // Everything is in one try, so a failure during cleanup still reaches super.onDestroy().
        // The progress runnable is removed here so it stops reposting itself.
        try {
            if (player != null) {
                player.release();
                player = null;
            }

            if (!VideoMessageActivity.this.isDestroyed()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            Log.d("lifecycle", "onDestroy");

            handler.removeCallbacks(runnableProgress);

            ((Beautyforce) getApplication()).app_destroyed();

            if (mBroadcastReceiver != null) {
                // One unregister removes the receiver from all three actions it was registered
                // for.
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
            }

            Log.d("onDestroy", "try2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onStop() {

        super.onStop();

        // onPause and onStop both pause playback. When play was tapped and the position moved past
        // the resume point, they push it in whole seconds, but only while online. onStop may send
        // the same value onPause already sent.
        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        }

        Log.d("lifecycle", "onStop");

        // A visible thumbnail means play was never tapped, so nothing is sent.
        if (video_thumb_img.getVisibility() != View.VISIBLE) {
            Log.d("difference", old_watched_sec + " " + initial_watched_sec);
            if (old_watched_sec > initial_watched_sec) {
                //Update watched seconds from local database to server
                if (checkConnectivity())
                    dataAccess.updateVideoWatchedSeconds(videoID, old_watched_sec / 1000);
            }
        }

        try {
            Log.d("onStop", "try1");
            ((Beautyforce) getApplication()).app_destroyed();
            Log.d("onStop", "try2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d("lifecycle", "onPause");

        // Lets the screen turn off while paused. The player listener adds the flag again when
        // playback is requested.
        if (!VideoMessageActivity.this.isDestroyed()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        }

        if (video_thumb_img.getVisibility() != View.VISIBLE) {
            Log.d("difference", old_watched_sec + " " + initial_watched_sec);
            if (old_watched_sec > initial_watched_sec) {
                //Update watched seconds from local database to server
                if (checkConnectivity())
                    dataAccess.updateVideoWatchedSeconds(videoID, old_watched_sec / 1000);
            }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // In landscape, Back first returns to portrait instead of leaving. A second Back then
        // closes the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            make_orintation_unspecified();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * After a forced rotation, hands orientation back to the sensor 2 seconds later. The forced
     * orientation takes effect first, and the device can then rotate freely again.
     */
    private void make_orintation_unspecified() {
        try {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Will handle when orientation changed
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("onConfigurationChanged", "inside Fragment");

        // Landscape hides the header and the details so the player takes the full screen; portrait
        // restores them and the sized player.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ORIENTATION_FLAG = 1;
            Log.d("onConfigurationChanged", "ORIENTATION_LANDSCAPE");

            video_message_header.setVisibility(View.GONE);
            vdoData_scrollView.setVisibility(View.GONE);

            btn_fullscreen.setVisibility(View.GONE);
            btn_fullscreen_exit.setVisibility(View.VISIBLE);

            load_landscape_video();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ORIENTATION_FLAG = 0;
            video_message_header.setVisibility(View.VISIBLE);
            vdoData_scrollView.setVisibility(View.VISIBLE);
            Log.d("onConfigurationChanged", "ORIENTATION_PORTRAIT");


            btn_fullscreen.setVisibility(View.VISIBLE);
            btn_fullscreen_exit.setVisibility(View.GONE);

            load_portrait_video();
        }

    }

    //Will lay out the player for landscape
    public void load_landscape_video() {
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            double height = 866;
            double width = 1536;

            Log.d("ORG width and height:", height + "x" + width);

            Point screen_size = Utils.getInstance().getScreenSize(this);
            int screen_width = screen_size.y;
            int screen_height = screen_size.x;


            Log.d("myVideoView.getWidth()", screen_height + "");

            Integer newheight = (int) Math.round((double) screen_height / width * height);
            Integer newwidth = screen_height;

            Log.d("width and height:", newheight + "x" + newwidth);

            int left_top_margin = (screen_width - newheight.intValue()) / 2;

            Log.d("left_top_margin:", (screen_height - newwidth.intValue()) / 2 + ", " + left_top_margin);


            // In landscape the player and thumbnail fill the parent instead of keeping the frame
            // ratio.
            RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            myVideoView.setLayoutParams(vlp);

            RelativeLayout.LayoutParams vthumblp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            video_thumb_img.setLayoutParams(vthumblp);

            myVideoView.requestLayout();
            video_thumb_img.requestLayout();

            RelativeLayout.LayoutParams lp_textlay = null;
            lp_textlay = (RelativeLayout.LayoutParams) video_credit_btn_container.getLayoutParams();
            // Landscape pins the credit button to the bottom of the parent so it sits over the
            // video. Portrait puts it back below the video block.
            lp_textlay.removeRule(RelativeLayout.BELOW);
            lp_textlay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            video_credit_btn_container.setLayoutParams(lp_textlay);

            video_credit_btn_container.requestLayout();

            if (video_thumb_img.getVisibility() == View.VISIBLE) {
                Log.d("thumb path:", videocover);

                imageLoader.DisplayImage(videocover, video_thumb_img);
            }

            if (video_credit_btn.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams lp_exo_footer = null;
                lp_exo_footer = (FrameLayout.LayoutParams) exo_footer.getLayoutParams();
                // Lifts the player controls by the credit button's height so the button does not
                // cover them. getHeight() is 0 until the button has been laid out once.
                lp_exo_footer.setMargins(0, 0, 0, video_credit_btn_container.getHeight());
                exo_footer.setLayoutParams(lp_exo_footer);
                exo_footer.requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Will load portrait video
    public void load_portrait_video() {
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            double height = 866;
            double width = 1536;

            Log.d("ORG width and height:", height + "x" + width);

            Point screen_size = Utils.getInstance().getScreenSize(this);
            int screen_width = screen_size.x;
            int screen_height = screen_size.y;

            Log.d("myVideoView.getWidth()", screen_width + "");

            // Keeps the 1536x866 frame ratio at full screen width; e.g. 1080 px wide gives
            // round(1080 / 1536 * 866) = 609 px tall. The thumbnail gets the same size so it
            // covers the player exactly.
            Integer newheight = (int) Math.round((double) screen_width / width * height);
            Integer newwidth = screen_width;

            Log.d("width and height:", newheight + "x" + newwidth);


            RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(newwidth.intValue(), newheight.intValue());
            myVideoView.setLayoutParams(vlp);

            RelativeLayout.LayoutParams vthumblp = new RelativeLayout.LayoutParams(newwidth.intValue(), newheight.intValue());
            video_thumb_img.setLayoutParams(vthumblp);

            myVideoView.requestLayout();
            video_thumb_img.requestLayout();

            RelativeLayout.LayoutParams lp_textlay = null;
            lp_textlay = (RelativeLayout.LayoutParams) video_credit_btn_container.getLayoutParams();
            lp_textlay.addRule(RelativeLayout.BELOW, video_rel_lay_block.getId());
            lp_textlay.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            video_credit_btn_container.setLayoutParams(lp_textlay);

            video_credit_btn_container.requestLayout();

            if (video_thumb_img.getVisibility() == View.VISIBLE) {
                Log.d("thumb path:", videocover);

                imageLoader.DisplayImage(videocover, video_thumb_img);
            }

            FrameLayout.LayoutParams lp_exo_footer = null;
            lp_exo_footer = (FrameLayout.LayoutParams) exo_footer.getLayoutParams();
            // In portrait the credit button sits below the video, so the controls need no bottom
            // offset.
            lp_exo_footer.setMargins(0, 0, 0, 0);
            exo_footer.setLayoutParams(lp_exo_footer);
            exo_footer.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playLesson() {

        wifiInfo = mainWifiObj.getConnectionInfo();
        Log.d("NetSpeed", "" + wifiInfo.getLinkSpeed());


        // The saved copy is looked up by the last path segment of the URL, the same name the
        // download task writes. A finished download is therefore played from MEDIA_DIRECTORY_PATH
        // instead of the network.
        final String mp4fileName = videourl.substring(videourl.lastIndexOf('/') + 1);
        File saved_file = new File(MEDIA_DIRECTORY_PATH + "/" + mp4fileName);
        if (saved_file.exists()) {
            urlStream = MEDIA_DIRECTORY_PATH + "/" + mp4fileName;
            Log.d("urlStream2", "" + urlStream);
        } else {
            urlStream = videourl;
            Log.d("urlStream3", "" + urlStream);
        }

        Log.d("urlStream", "" + urlStream);
        try {
            // This is the MediaSource representing the media to be played.
            ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(urlStream),
                    dataSourceFactory, extractorsFactory, null, null);

            HlsMediaSource hlsMediaSource = new HlsMediaSource((Uri.parse(urlStream)),
                    dataSourceFactory, null, null);

            // A URL containing "hls" anywhere, in any case, is played as an HLS stream. Everything
            // else, including a local file path, goes through the extractor source.
            if (urlStream.toLowerCase().contains("hls")) {
                // Prepare the player with the source.
                player.prepare(hlsMediaSource);
            } else {
                // Prepare the player with the source.
                player.prepare(videoSource);
            }

            int video_total_secs = 0;

            video_total_secs = Integer.valueOf(videolength.split(":")[0]) * 60 + Integer.valueOf(videolength.split(":")[1]);

            // Restarts from zero when the saved position is within the last 10 seconds; e.g.
            // length "05:00" is 300 s, so 295 watched seconds restart the video. An unparsable
            // length throws after prepare but before any seek, so playback stays at the start.
            if (watchedsec >= (video_total_secs - 10)) {
                player.seekTo((int) TimeUnit.SECONDS.toMillis(0));
            } else {
                player.seekTo((int) TimeUnit.SECONDS.toMillis(watchedsec));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        video_loader_block.setVisibility(View.GONE);
        Log.d("direct_play", "" + direct_play);

        // direct_play is false on the first call from onCreate, so the player is prepared paused
        // and the play button is shown over the thumbnail.
        if (direct_play) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        } else {
            player.setPlayWhenReady(false);
            play_video_img.setVisibility(View.VISIBLE);
        }

        // Set after prepare and seek so the progress loop and the watched-seconds pushes start
        // from the resume point. All three are in milliseconds.
        old_watched_sec = (int) TimeUnit.SECONDS.toMillis(watchedsec);
        last_video_position = TimeUnit.SECONDS.toMillis(watchedsec);
        initial_watched_sec = (int) TimeUnit.SECONDS.toMillis(watchedsec);


        // Play button touch event
        play_video_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setVisibility(View.GONE);
                video_thumb_img.setVisibility(View.GONE);
                play_video_img.setVisibility(View.GONE);

                direct_play = true;

                // direct_play was just set, so this always starts playback whatever the player
                // state. Releasing the orientation here is what allows rotation into landscape
                // once the video plays.
                if (player.getPlaybackState() == ExoPlayer.STATE_READY || direct_play) {
                    player.setPlayWhenReady(true);
                    myVideoView.setVisibility(View.VISIBLE);

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
                return false;
            }
        });
    }

    public void update_active_lesson_progress() {
        Log.d("inside", "update_active_lesson_progress");

        // Skips the update without a valid video id, a logged-in user, or a player; the player is
        // released in onDestroy.
        if (videoID <= 0 || loggedInUser == null || player == null)
            return;

        if (player.getPlayWhenReady()) {
            lesson_status_text.setText(getResources().getString(R.string.PLAYING));

            long total_duration = player.getDuration();
            long current_duration = player.getCurrentPosition();

            int[] total_arr_time = splitToComponentTimes(new BigDecimal(total_duration / 1000));
            int[] current_arr_time = splitToComponentTimes(new BigDecimal(current_duration / 1000));

            Log.d("update_active_", total_duration + ", " + current_duration + ", " + old_watched_sec);

            // Forward-seek guard. This runs about once a second, so normal playback moves the
            // position roughly 1000 ms past last_video_position. A jump of more than 2000 ms can
            // only come from a forward seek, and the player is sent back to the furthest point
            // reached. A backward seek gives a negative difference, falls through both branches
            // and leaves the furthest point unchanged.
            if ((current_duration - last_video_position) > 2000) {
                player.seekTo(last_video_position);
            } else if ((current_duration - last_video_position) >= 0) {
                last_video_position = current_duration;

                if (current_duration > old_watched_sec) {
                    float percentage = 0;
                    try {
                        // The cast happens before the division, so this is a whole percent; e.g.
                        // 45000 of 300000 ms gives 15. A zero duration throws and leaves 0, and an
                        // unknown (negative) duration gives zero or less. Both cases skip the bar
                        // update and the local save below.
                        percentage = (int) (current_duration * 100) / total_duration;
                    } catch (Exception e) {
                    }

                    if (percentage > 0) {
                        // 98% or more is drawn as complete, the same threshold used when the
                        // screen opens.
                        if (percentage >= 98) {
                            lessonProgress.setProgress(100);
                        } else {
                            lessonProgress.setProgress(Math.round(percentage));
                        }

                        LayerDrawable layerDrawable = (LayerDrawable) lessonProgress.getProgressDrawable();
                        Drawable topLayer = layerDrawable.findDrawableByLayerId(android.R.id.progress);

                        topLayer.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_progress_bar_selected), PorterDuff.Mode.SRC_IN));

                        //save to local file
                        dataAccess.update_library_local_file_forvideo(videoID, (int) (current_duration / 1000));
                    }

                    String minutes = String.format("%02d:%02d", current_arr_time[1], current_arr_time[2]);
                    String minutes2 = String.format("%02d:%02d", total_arr_time[1], total_arr_time[2]);

                    // Within the last 2 seconds of the same minute the total's seconds are shown,
                    // so the text reaches the end; e.g. current 04:30 with total 04:32 reads
                    // "04:32 of 04:32 minutes".
                    if (current_arr_time[1] == total_arr_time[1] && (total_arr_time[2] - 2) <= current_arr_time[2]) {
                        minutes = String.format("%02d:%02d", current_arr_time[1], total_arr_time[2]);
                    }

                    progressText.setText(minutes + " of " + minutes2 + " minutes");

                    // Recorded only when the position passes the previous maximum, so rewinding
                    // and rewatching never lowers it.
                    old_watched_sec = (int) current_duration;
                }
            }


        } else {
            lesson_status_text.setText(getResources().getString(R.string.PLAY));
        }

        if (ORIENTATION_FLAG == 1) {
        } else {
        }

        refresh_educationCredit_button();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The action strings match the three filters registered in onCreate.
            switch (intent.getAction()) {
                case "test_result_updated":
                    try {
                        Bundle extras = intent.getExtras();
                        // A missing "SCORE" key reads 0. Missing extras throw and are ignored,
                        // keeping the old score.
                        score = extras.getInt("SCORE");

                        Log.d("testResultReceiver", "SCORE:" + score);

                        //Refresh Education credit section
                        refresh_educationCredit_button();
                    } catch (Exception e) {

                    }
                    break;
                case "testdata_downloaded":

                    EduTestData_json = dataAccess.get_downloaded_educredit_questions();

                    refresh_educationCredit_button();
                    break;
                case "connectivity_changed":
                    if (offline_banner_container.getVisibility() == View.VISIBLE) {
                        // Going through the dismiss button hides the offline banner the same way a
                        // user tap does.
                        banner_dismiss_btn.performClick();
                    }
                    break;
            }
        }
    };

    public void refresh_educationCredit_button() {
        try {
            // Nothing to measure once the player has been released in onDestroy.
            if (player == null)
                return;

            long total_duration = player.getDuration();
            long current_duration = player.getCurrentPosition();

            // Whole percent of the current position over the duration. A zero duration throws and
            // is swallowed. An unknown (negative) duration gives a value below 90, which hides the
            // button unless the score already passes.
            int percentage = (int) (Math.round(current_duration * 100) / total_duration);

            Log.d("educationCredit_button ", hastest + ", " + score + ", " + REQ_PERCENT + ", " + percentage);

            // A passing stored score shows the diploma as earned at any position. Otherwise the
            // button appears only after 90% of the video, inviting the test. DIPLOMA_EARNED is
            // never reset in this class, so once set, later refreshes keep the earned text.
            if (hastest > 0 && score >= REQ_PERCENT) {
                video_credit_btn.setVisibility(View.VISIBLE);
                educredit_text.setText(getResources().getString(R.string.Digital_Diploma_Earned));
                DIPLOMA_EARNED = 1;
            } else if (hastest > 0 && percentage >= 90) {
                video_credit_btn.setVisibility(View.VISIBLE);
                if (score < REQ_PERCENT && DIPLOMA_EARNED == 0) {
                    educredit_text.setText(getResources().getString(R.string.Tap_for_Digital_Diploma));
                } else {
                    educredit_text.setText(getResources().getString(R.string.Digital_Diploma_Earned));
                    DIPLOMA_EARNED = 1;
                }
            } else {
                video_credit_btn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh_page_theme() {
        video_message_lay.setBackgroundColor(Color.parseColor(beautyThemeData.player_video_player_background));

        video_message_header.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        video_message_close_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));

        vdoData_scrollView.setBackgroundColor(Color.parseColor(beautyThemeData.player_player_view_background));

        play_video_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.player_play_icon), PorterDuff.Mode.SRC_ATOP));

        video_title_row.setBackgroundColor(Color.parseColor(beautyThemeData.player_lesson_top_title_background));
        video_title_text.setTextColor(Color.parseColor(beautyThemeData.player_lesson_top_title_text));

        video_lesson_row_container.setBackgroundColor(Color.parseColor(beautyThemeData.player_lesson_playing_background));

        // The progress layer is re-tinted after the whole drawable, so it ends up in the selected
        // colour over the background colour.
        lessonProgress.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_progress_bar_background), PorterDuff.Mode.SRC_IN));
        LayerDrawable layerDrawable = (LayerDrawable) lessonProgress.getProgressDrawable();
        Drawable topLayer = layerDrawable.findDrawableByLayerId(android.R.id.progress);

        topLayer.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.library_progress_bar_selected), PorterDuff.Mode.SRC_IN));

        // Seeds FLAG_FAV from the intent so the first tap on the favourite icon toggles from the
        // right state. This runs at the end of onCreate, before any click can be handled.
        if (isfav == 1) {
            FLAG_FAV = 1;
            video_message_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_selected), PorterDuff.Mode.SRC_ATOP));
        } else {
            FLAG_FAV = 0;
            video_message_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_default), PorterDuff.Mode.SRC_ATOP));
        }
    }

    public void set_elements_fonts() {
        lesson_status_text.setTypeface(Beautyforce.FONT_NORMAL);
        progressText.setTypeface(Beautyforce.FONT_NORMAL);
        video_title_text.setTypeface(Beautyforce.FONT_NORMAL);

        educredit_text.setTypeface(Beautyforce.FONT_NORMAL);
        saved_video_text.setTypeface(Beautyforce.FONT_NORMAL);

        exo_duration.setTypeface(Beautyforce.FONT_NORMAL);
        exo_position.setTypeface(Beautyforce.FONT_NORMAL);

        banner_desc_txt.setTypeface(Beautyforce.FONT_NORMAL);
        banner_dismiss_btn.setTypeface(Beautyforce.FONT_NORMAL);
    }

    /**
     * Shows or hides the offline banner as a side effect, so every caller also refreshes the
     * banner. The result is whatever Constants.IS_ONLINE holds.
     */
    public boolean checkConnectivity() {
        try {
            if (Constants.IS_ONLINE)
                offline_banner_container.setVisibility(View.GONE);
            else
                offline_banner_container.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Constants.IS_ONLINE;
    }

    /**
     * Returns the first activity for the intent that belongs to a system app, or null. Packages
     * that cannot be looked up are skipped.
     */
    private ResolveInfo getSystemResolveInfo(Intent queryIntent) {
        final PackageManager pm = getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(queryIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
            try {
                final ApplicationInfo appInfo = pm.getApplicationInfo(
                        info.activityInfo.packageName, 0);
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    return info;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return null;
    }

    private void startSettingsActivity(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            Toast.makeText(this, "Filed to start service.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes two parameters: the source URL and the file name. It writes to DOC_DIRECTORY_PATH
     * first and copies to MEDIA_DIRECTORY_PATH only after the whole stream has been read. A failed
     * network transfer therefore never leaves a file under the name that onCreate and playLesson
     * check for.
     */
    public class download_video_in_background extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            Log.d("download_video_in_bg", f_url[0] + " = " + f_url[1]);
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // used to compute the 0-100% download progress
                int lenghtOfFile = conection.getContentLength();
                Log.d("download_video_in_bg", "Lenght of file: " + lenghtOfFile);

                // download the file
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(DOC_DIRECTORY_PATH + "/" + f_url[1]);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress((int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                //Copy file from doc to media folder
                File from = new File(DOC_DIRECTORY_PATH + "/" + f_url[1]);
                File to = new File(MEDIA_DIRECTORY_PATH + "/" + f_url[1]);
                try {

                    InputStream in = new FileInputStream(from);
                    OutputStream out = new FileOutputStream(to);

                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }

                    out.flush();
                    in.close();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Removes the partial copy so the saved check cannot find it. Returning null
                    // puts the download button back.
                    to.delete();
                    return null;
                }

                return f_url[1];

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any failure while connecting or downloading ends here with null, which shows the
            // download button again.
            return null;
        }

        /**
         * Logs the download progress
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            Log.d("ANDRO_ASYNC", progress + "");
            super.onProgressUpdate(progress);
        }

        /**
         * After the download and the copy to the media folder, shows the video as saved
         **/
        @Override
        protected void onPostExecute(String filename) {
            Log.d("onPostExecute ", "retrieving file " + filename);
            if (filename != null) {
                File from = new File(DOC_DIRECTORY_PATH + "/" + filename);

                // The temporary file in DOC_DIRECTORY_PATH is removed only after the media copy
                // succeeded. The media file is kept for playback.
                if (from.exists()) {

                    download_video_image.setVisibility(View.GONE);
                    saved_video_text.setVisibility(View.VISIBLE);
                    saved_video_text.setText(getResources().getString(R.string.SAVED));

                    from.delete();
                }

            } else {
                download_video_image.setVisibility(View.VISIBLE);
                saved_video_text.setVisibility(View.GONE);
            }
        }
    }
}
