/*
 * Mirrors the scanner screen for surveys. onCreate fetches the BeautyTheme from the DataAccess
 * singleton and finds the header, close, favourite and logo views, then refresh_page_theme paints
 * them. The close icon finishes the activity, and the Beautyforce application is notified on both
 * stop and destroy.
 */
package com.nm.beautyforce;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SurveyActivity extends Activity {
    DataAccess dataAccess;
    BeautyTheme beautyThemeData;
    LinearLayout survey_view_lay;
    RelativeLayout survey_header;
    ImageView survey_close_image;
    ImageView survey_fav_image,survey_logo_image;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_view);

        dataAccess = DataAccess.getInstance(getApplicationContext());
        beautyThemeData = dataAccess.get_beautyTheme();
        imageLoader = new ImageLoader(getApplicationContext(), this);

        survey_view_lay = (LinearLayout) findViewById(R.id.survey_view_lay);

        survey_header = (RelativeLayout) findViewById(R.id.survey_header);
        survey_close_image = (ImageView) findViewById(R.id.survey_close_image);
        survey_fav_image = (ImageView) findViewById(R.id.survey_fav_image);
        survey_logo_image = (ImageView) findViewById(R.id.survey_logo_image);
        survey_close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must follow the view lookups and the theme fetch, because it reads both.
        refresh_page_theme();

    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed theme string, which would
     * fail onCreate. SRC_ATOP tints only the opaque pixels of each icon, and the logo loads from
     * the theme's coverart through ImageLoader.
     */
    public void refresh_page_theme() {
        survey_view_lay.setBackgroundColor(Color.parseColor(beautyThemeData.document_page_background));
        survey_header.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        survey_close_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        survey_fav_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_selected), PorterDuff.Mode.SRC_ATOP));
        imageLoader.DisplayImage(beautyThemeData.coverart, survey_logo_image);
    }

    @Override
    public void onDestroy() {

        // Any Exception from app_destroyed is printed and swallowed, so super.onDestroy is still
        // reached.
        try {
            ((Beautyforce) this.getApplication()).app_destroyed();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();

    }

    @Override
    public void onStop() {

        // The two Log lines bracket the call, so if only the first appears, the call threw. Since
        // onStop precedes onDestroy, a finishing activity triggers app_destroyed twice.
        try {
            Log.d("onStop", "try1");
            ((Beautyforce) this.getApplication()).app_destroyed();
            Log.d("onStop", "try2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();

    }
}
