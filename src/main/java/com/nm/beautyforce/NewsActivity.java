/*
 * Full-screen view of one news item, built entirely from 'NW-' intent extras rather than from a
 * database lookup. onCreate reads the extras and marks the item opened if it came from the
 * library. It then loads the image, fills the title and text, and wires the close and favourite
 * buttons, before applying fonts and theme colours. The favourite button keeps FAV_FLAG and the
 * stored flag in step and logs each change. Both onStop and onDestroy call app_destroyed on the
 * Beautyforce application object.
 */
package com.nm.beautyforce;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NewsActivity extends Activity {

    final Handler handler = new Handler();

    LayoutInflater inflaterData;
    BeautyTheme beautyThemeData;
    User loggedInUser;
    ImageLoader imageLoader;

    DataAccess dataAccess;
    DatabaseHandler db;

    int sc_height;
    int sc_width;

    /**
     * All four are copied from the launching intent in onCreate; FAV_FLAG then changes with each
     * tap on the favourite icon.
     */
    int NEWS_ID, NEWS_MENU_ID, BRAND_ID, FAV_FLAG;
    String NEWS_IMAGE, NEWS_TITLE_TEXT, NEWS_TEXT;


    LinearLayout news_lay;
    RelativeLayout news_header;
    ImageView news_close_image, news_fav_image, news_logo_image, news_image;
    WebView news_text_web;
    TextView news_title_text, news_text;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_view);

        inflaterData = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(getApplicationContext(), this);
        final Point p = Utils.getInstance().getScreenSize(NewsActivity.this);
        sc_width = p.x;
        sc_height = p.y;

        news_lay = (LinearLayout) findViewById(R.id.news_lay);
        news_header =(RelativeLayout)findViewById(R.id.news_header);
        news_close_image = (ImageView) findViewById(R.id.news_close_image);
        news_fav_image = (ImageView) findViewById(R.id.news_fav_image);
        news_logo_image = (ImageView) findViewById(R.id.news_logo_image);
        news_image = (ImageView) findViewById(R.id.news_image);
        news_text = (TextView) findViewById(R.id.news_text);
        news_title_text = (TextView) findViewById(R.id.news_title_text);

        // Integer extras default to 0 when absent; the string extras come back null when absent.
        NEWS_ID = getIntent().getIntExtra("NW-id", 0);
        NEWS_MENU_ID = getIntent().getIntExtra("NW-menu_id", 0);
        BRAND_ID = getIntent().getIntExtra("NW-brand_id", 0);
        FAV_FLAG = getIntent().getIntExtra("NW-isfav", 0);
        NEWS_IMAGE = getIntent().getStringExtra("NW-sendfile");
        NEWS_TITLE_TEXT = getIntent().getStringExtra("NW-news_title_text");
        NEWS_TEXT = getIntent().getStringExtra("NW-news_text");

        Log.d("news_arguments", NEWS_ID +", "+ NEWS_MENU_ID +", "+ BRAND_ID +", "+ FAV_FLAG +", "+ NEWS_IMAGE +", "+ NEWS_TITLE_TEXT +", "+ NEWS_TEXT);

        dataAccess = DataAccess.getInstance(getApplicationContext());
        beautyThemeData = dataAccess.get_beautyTheme();
        db = DatabaseHandler.getInstance(getApplicationContext());
        loggedInUser = db.getUser();

        // Marks the item opened only when the launcher sent NW-SOURCE equal to the library
        // fragment's source code. Other launches leave the opened state untouched.
        if(getIntent().hasExtra("NW-SOURCE") && getIntent().getIntExtra("NW-SOURCE", Constants.SOURCE_MAIN_ACTIVITY) == Constants.SOURCE_LIBRARY_FRAGMENT)
            dataAccess.updateLibItemOpened(NEWS_ID, "communication");

        news_close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // A blank or whitespace-only image path skips loading, leaving news_image as the layout
        // defines it.
        if(NEWS_IMAGE.trim().length()>0)
            imageLoader.DisplayImage(NEWS_IMAGE, news_image);

        news_title_text.setText(NEWS_TITLE_TEXT);
        news_text.setText(NEWS_TEXT);

        news_fav_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                System.out.println("news_isfav on click" + FAV_FLAG);
                // A flag of 0 becomes 1, and any other value becomes 0. Each change stores the
                // flag under type "news", recolours the icon and logs an event with the item id.
                if(FAV_FLAG == 0)
                {
                    FAV_FLAG = 1;
                    dataAccess.update_fav_flag(NEWS_ID, "news", 1);

                    Log.d("pdf_fav_img", "fav" + beautyThemeData.common_fav_icon_selected);
                    news_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_selected), PorterDuff.Mode.SRC_ATOP));
                    // The event data is the id as a string, so 57 becomes "57".
                    dataAccess.logEvents("communication_favourited", "User favourited communication", NEWS_ID+"");

                }
                else
                {
                    FAV_FLAG = 0;
                    dataAccess.update_fav_flag(NEWS_ID, "news", 0);

                    news_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_default), PorterDuff.Mode.SRC_ATOP));
                    dataAccess.logEvents("communication_unfavourited", "User unfavourited communication", NEWS_ID+"");
                }
            }
        });
        // Runs after FAV_FLAG is read, so refresh_page_theme starts the favourite icon in the
        // right colour.
        set_elements_fonts();
        refresh_page_theme();
    }

    public void refresh_page_theme()
    {
        news_lay.setBackgroundColor(Color.parseColor(beautyThemeData.news_news_text_background));
        news_header.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        news_close_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));


        news_title_text.setTextColor(Color.parseColor(beautyThemeData.news_title_bar_text));
        news_title_text.setBackgroundColor(Color.parseColor(beautyThemeData.news_title_bar_background));

        news_text.setTextColor(Color.parseColor(beautyThemeData.news_news_text));
        news_text.setBackgroundColor(Color.parseColor(beautyThemeData.news_news_text_background));


        // Only 1 shows the selected colour; every other value shows the default one.
        if(FAV_FLAG == 1) news_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_selected), PorterDuff.Mode.SRC_ATOP));
        else news_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_default), PorterDuff.Mode.SRC_ATOP));
    }
    public void set_elements_fonts(){
        news_title_text.setTypeface(Beautyforce.FONT_NORMAL);
        news_text.setTypeface(Beautyforce.FONT_NORMAL);
    }

    @Override
    public void onDestroy()
    {
        // Any failure is caught and printed, including a ClassCastException if the application
        // object is not Beautyforce, so super.onDestroy still runs as Android requires.
        try {
            Log.d("onDestroy", "try1");
            ((Beautyforce) getApplication()).app_destroyed();
            Log.d("onDestroy", "try2");
        } catch (Exception e){e.printStackTrace();}
        super.onDestroy();
    }
    @Override
    public void onStop(){
        // This also runs on every stop, so app_destroyed is called each time the activity leaves
        // the screen, not only when it is destroyed.
        try {
            Log.d("onStop", "try1");
            ((Beautyforce) getApplication()).app_destroyed();
            Log.d("onStop", "try2");
        } catch (Exception e){e.printStackTrace();}
        super.onStop();
    }
}
