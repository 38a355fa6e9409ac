/*
 * Shows the team leaderboard and a goal-completion bar, coloured from the current BeautyTheme.
 * onCreateView binds the views and registers for the local 'leaderboard_downloaded' broadcast. It
 * then draws the leaderboard JSON DataAccess already holds through refresh_data and asks
 * DataAccess to download a new one. Each later broadcast calls refresh_data again, which rebuilds
 * every row from scratch. refresh_page_theme colours the static parts once, while refresh_data
 * colours each row as it builds it. The receiver is registered only between onCreateView and
 * onDestroyView.
 */
package com.nm.beautyforce;

import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyteamFragment extends Fragment {

    DatabaseHandler db;
    DataAccess dataAccess;
    User loggedInUser;

    ImageLoader imageLoader;
    FileCache fileCache;
    /**
     * Unlike the other helpers, it is created directly with the field rather than in onCreateView;
     * refresh_data uses it only to evict picture entries.
     */
    MemoryCache memoryCache = new MemoryCache();

    LayoutInflater inflaterData;
    View rootView;
    LinearLayout leaderboard_user_container;
    LinearLayout myteam_page_layout;

    RelativeLayout goal_completion_block;
    RelativeLayout videos_watched_block;
    RelativeLayout time_watched_block;

    TextView leaderboard_text, statistics_text;

    TextView goal_completion_text, goal_completion_percent_text, videos_watched_text, videos_watched_value_text, time_watched_text, time_watched_value_text;

    BeautyTheme beautyThemeData;
    View goal_completion_progress_view;
    JSONObject leaderboardData;
    Handler handler;

    InputMethodManager imm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.myteam_fragment_view, container, false);

        inflaterData = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        db = DatabaseHandler.getInstance(getActivity().getApplicationContext());
        dataAccess = DataAccess.getInstance(getActivity().getApplicationContext());
        beautyThemeData = dataAccess.get_beautyTheme();
        loggedInUser = db.getUser();

        // Resizes the window for the keyboard and keeps the keyboard hidden when the page opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
        handler = new Handler();
        fileCache = new FileCache(getActivity().getApplicationContext());
        imageLoader = new ImageLoader(getActivity().getApplicationContext(), getActivity());

        myteam_page_layout = (LinearLayout)rootView.findViewById(R.id.myteam_page_layout);
        leaderboard_user_container = (LinearLayout)rootView.findViewById(R.id.leaderboard_user_container);
        goal_completion_block = (RelativeLayout)rootView.findViewById(R.id.goal_completion_block);
        videos_watched_block = (RelativeLayout)rootView.findViewById(R.id.videos_watched_block);
        time_watched_block = (RelativeLayout) rootView.findViewById(R.id.time_watched_block);

        goal_completion_progress_view = rootView.findViewById(R.id.goal_completion_progress_view);

        leaderboard_text = (TextView) rootView.findViewById(R.id.leaderboard_text);
        statistics_text = (TextView) rootView.findViewById(R.id.statistics_text);
        goal_completion_text = (TextView) rootView.findViewById(R.id.goal_completion_text);
        goal_completion_percent_text = (TextView) rootView.findViewById(R.id.goal_completion_percent_text);
        videos_watched_text = (TextView) rootView.findViewById(R.id.videos_watched_text);
        videos_watched_value_text = (TextView) rootView.findViewById(R.id.videos_watched_value_text);
        time_watched_text = (TextView) rootView.findViewById(R.id.time_watched_text);
        time_watched_value_text = (TextView) rootView.findViewById(R.id.time_watched_value_text);

        // Registered before downloadLeaderboard is called, so a 'leaderboard_downloaded' broadcast
        // sent when that download finishes is not missed.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(leaderboardDownloadReceiver,
                new IntentFilter("leaderboard_downloaded"));

        // Draws the stored data right away, so the page is filled before the download answers, or
        // if it never does.
        refresh_data();
        dataAccess.downloadLeaderboard();

        set_elements_fonts();
        refresh_page_theme();

        return rootView;

    }

    @Override
    public void onDestroyView()
    {
        // Pairs with the registration in onCreateView. Without it, the receiver would keep calling
        // refresh_data on views that no longer exist.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(leaderboardDownloadReceiver);
        super.onDestroyView();
    }

    /**
     * Applies the app-wide normal typeface to every static label; leaderboard rows get theirs
     * inside refresh_data.
     */
    private void set_elements_fonts(){
        leaderboard_text.setTypeface(Beautyforce.FONT_NORMAL);
        statistics_text.setTypeface(Beautyforce.FONT_NORMAL);
        goal_completion_text.setTypeface(Beautyforce.FONT_NORMAL);
        goal_completion_percent_text.setTypeface(Beautyforce.FONT_NORMAL);
        videos_watched_text.setTypeface(Beautyforce.FONT_NORMAL);
        videos_watched_value_text.setTypeface(Beautyforce.FONT_NORMAL);
        time_watched_text.setTypeface(Beautyforce.FONT_NORMAL);
        time_watched_value_text.setTypeface(Beautyforce.FONT_NORMAL);
    }

    /**
     * Rebuilds the page from the stored data on each 'leaderboard_downloaded' local broadcast. The
     * intent's own contents are not read.
     */
    private BroadcastReceiver leaderboardDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(context!=null) {
                refresh_data();
            }
        }
    };

    public void refresh_data()
    {
        // Reads whatever leaderboard JSON DataAccess holds now. If that is null, the first getInt
        // below throws NullPointerException and the catch ends the refresh.
        leaderboardData = dataAccess.get_leaderboardData();

        // Clears the rows from the previous refresh so repeated calls do not stack duplicates.
        leaderboard_user_container.removeAllViews();
        leaderboard_user_container.requestLayout();
        try
        {
            // Needs a numeric 'goalcompletion' and the arrays 'leaderboard' and 'statistics'. Any
            // missing key throws JSONException and skips the rest of the method. The value is
            // final so the posted Runnable below can capture it.
            final int goal_comp_percent = leaderboardData.getInt("goalcompletion");
            leaderboardData.getInt("minstobeone");
            JSONArray leaderboardArray = leaderboardData.getJSONArray("leaderboard");
            JSONArray statisticsArray = leaderboardData.getJSONArray("statistics");

            // One 30 by 30 oval in the goal-knob colour, shared as the background of every row's
            // rank badge.
            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            drawable.setIntrinsicHeight (30);
            drawable.setIntrinsicWidth(30);
            drawable.getPaint().setColor(Color.parseColor(beautyThemeData.my_business_goal_knob));

            // Rows appear in array order, so rank numbers follow the order in the stored JSON. A
            // row missing 'userName', 'totalwatchedmins' or 'userPicture' throws and stops the
            // loop, but the rows added before it stay on screen.
            for (int i = 0; i < leaderboardArray.length(); i++) {
                final JSONObject member_row = (JSONObject) leaderboardArray.get(i);
                LinearLayout mem_row = (LinearLayout)inflaterData.inflate(R.layout.leaderboard_member_row, null);

                RelativeLayout member_block=(RelativeLayout)mem_row.findViewById(R.id.member_block);

                LinearLayout leaderboard_serial_bg=(LinearLayout)mem_row.findViewById(R.id.leaderboard_serial_bg);
                TextView member_serial_text=(TextView)mem_row.findViewById(R.id.member_serial_text);
                // The rank shown is 1-based: the entry at i = 0 shows 1, and the one at i = 4
                // shows 5.
                member_serial_text.setText(String.valueOf(i+1));
                leaderboard_serial_bg.setBackground(drawable);

                TextView member_name_text=(TextView)mem_row.findViewById(R.id.member_name_text);
                member_name_text.setText(member_row.getString("userName"));

                TextView member_time_text=(TextView)mem_row.findViewById(R.id.member_time_text);
                // The value is read as a string and shown as it is with ' mins' appended, so 42
                // shows as '42 mins'.
                member_time_text.setText(member_row.getString("totalwatchedmins")+" mins");

                final String profile_pic_path=member_row.getString("userPicture");
                final CircleImageView member_image=(CircleImageView) mem_row.findViewById(R.id.member_image);

                Log.d("_profilepicturepath", "" + profile_pic_path);
                // Posted to the image view's queue so the load or tint runs later on the UI
                // thread. profile_pic_path and member_image are final so the Runnable can capture
                // them.
                member_image.post(new Runnable() {
                    @Override
                    public void run() {
                        // A path longer than five characters counts as a picture. Both caches are
                        // cleared for its full URL first, so no cached copy of that URL remains
                        // when DisplayImage runs. Shorter paths get the themed placeholder tint
                        // instead.
                        if (profile_pic_path.length() > 5) {
                            memoryCache.remove(Constants.BF_BASE_URL + profile_pic_path);
                            fileCache.remove(Constants.BF_BASE_URL + profile_pic_path);
                            imageLoader.DisplayImage(Constants.BF_BASE_URL + "" + profile_pic_path, member_image);
                        }
                        else
                        {
                            member_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.my_team_member_image_background), PorterDuff.Mode.SRC_ATOP));
                        }
                    }
                });


                member_serial_text.setTypeface(Beautyforce.FONT_NORMAL);
                member_name_text.setTypeface(Beautyforce.FONT_NORMAL);
                member_time_text.setTypeface(Beautyforce.FONT_NORMAL);

                // Each row uses the page colour, while the container behind the rows uses the
                // separator colour set in refresh_page_theme.
                member_block.setBackgroundColor(Color.parseColor(beautyThemeData.my_team_page_background));
                member_serial_text.setTextColor(Color.parseColor(beautyThemeData.my_team_circle_text));
                member_name_text.setTextColor(Color.parseColor(beautyThemeData.my_team_member_name_text));
                member_time_text.setTextColor(Color.parseColor(beautyThemeData.my_team_time_text));

                mem_row.requestLayout();
                leaderboard_user_container.addView(mem_row);

            }

            for (int i = 0; i < statisticsArray.length(); i++) {

                JSONObject statistics_row = (JSONObject) statisticsArray.get(i);
            }


            //goal_completion_block
            goal_completion_percent_text.setText(goal_comp_percent + "%");

            // Posted because the block's width and height are 0 until it has been laid out. For
            // example, a width of 400 px at 75% gives 400 * 75 / 100 = 300 px. Multiplying before
            // dividing keeps integer precision: 401 * 33 / 100 = 132, whereas 33 / 100 first would
            // give 0.
            goal_completion_block.post(new Runnable() {
                @Override
                public void run() {
                    int fill_width = goal_completion_block.getWidth() * goal_comp_percent / 100;
                    // Replaces the bar's layout params with the computed width and the block's
                    // full height. Any layout rules given to this view in XML are dropped.
                    goal_completion_progress_view.setLayoutParams(new RelativeLayout.LayoutParams(fill_width, goal_completion_block.getHeight()));
                    goal_completion_progress_view.requestLayout();
                }
            });

            leaderboard_user_container.requestLayout();
        }
        catch (Exception e)
        {
            // Parse and colour errors are only printed; rows added before the failure stay
            // visible.
            e.printStackTrace();
        }
    }

    public void refresh_page_theme()
    {
        // Each theme value must be a string Color.parseColor accepts, such as '#RRGGBB'. An
        // invalid one throws out of this method, because nothing here catches it.
        myteam_page_layout.setBackgroundColor(Color.parseColor(beautyThemeData.my_team_page_background));
        // The container takes the separator colour, which shows through any gap between the
        // page-coloured rows.
        leaderboard_user_container.setBackgroundColor(Color.parseColor(beautyThemeData.my_team_seperator_line));
        goal_completion_block.setBackgroundColor(Color.parseColor(beautyThemeData.my_team_statistics_unfilled_bar));
        // The filled part of the goal bar sits over the block's unfilled colour; refresh_data sets
        // its width.
        goal_completion_progress_view.setBackgroundColor(Color.parseColor(beautyThemeData.my_team_statistics_filled_bar));
        videos_watched_block.setBackgroundColor(Color.parseColor(beautyThemeData.my_team_statistics_unfilled_bar));
        time_watched_block.setBackgroundColor(Color.parseColor(beautyThemeData.my_team_statistics_unfilled_bar));

        leaderboard_text.setTextColor(Color.parseColor(beautyThemeData.my_team_section_title));
        statistics_text.setTextColor(Color.parseColor(beautyThemeData.my_team_section_title));

        goal_completion_text.setTextColor(Color.parseColor(beautyThemeData.my_team_statistics_bar_text));
        goal_completion_percent_text.setTextColor(Color.parseColor(beautyThemeData.my_team_statistics_bar_text));
        videos_watched_text.setTextColor(Color.parseColor(beautyThemeData.my_team_statistics_bar_text));
        videos_watched_value_text.setTextColor(Color.parseColor(beautyThemeData.my_team_statistics_bar_text));
        time_watched_text.setTextColor(Color.parseColor(beautyThemeData.my_team_statistics_bar_text));
        time_watched_value_text.setTextColor(Color.parseColor(beautyThemeData.my_team_statistics_bar_text));
    }

}
