/*
 * Standalone terms screen: it picks the language-specific terms HTML asset, reads it whole and
 * loads it unchanged into a WebView. It also themes the header and background from the BeautyTheme
 * fetched from DataAccess. Unlike the registration fragment, it strips no heading text and has no
 * scroll gate, and both the back icon and goToPreviousScreen close the screen. Like the other
 * themed activities, it notifies the Beautyforce application on stop and on destroy.
 */
package com.nm.beautyforce;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

public class TermsActivity extends Activity{

    RelativeLayout terms_activity_layout;
    RelativeLayout terms_header_bar;
    ImageView terms_back_button,brand_logo_image;
    BounceScrollView terms_scrollView;
    TextView terms_textData;

    ImageLoader imageLoader;
    BeautyTheme beautyThemeData;
    DataAccess dataAccess;
    String deviceLanguage = "en";
    String dev_lang = Locale.getDefault().getLanguage();
    String[] expected_lang = Constants.EXPECTED_LANG;

    /**
     * Same UTF-8 reader as in the registration fragment: null gives an empty string, chunks are
     * 1024 chars, and the stream is left open for the caller to close.
     */
    static public String StreamToString(InputStream pStream) throws IOException {

        if (pStream == null) {
            return "";
        }

        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        Reader reader = new BufferedReader(new InputStreamReader(pStream,"UTF-8"));
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }

        return writer.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.terms_activity_view);

        // The last entry containing the device language code wins; with no match, the asset prefix
        // stays at the default.
        for (int k = 0; k < expected_lang.length; k++) {
            if (expected_lang[k].contains(dev_lang)) {
                deviceLanguage = expected_lang[k];
            }
        }

        // Uses the activity itself as the context here, where the scanner and survey screens pass
        // the application context.
        dataAccess = DataAccess.getInstance(this);
        beautyThemeData = dataAccess.get_beautyTheme();
        imageLoader = new ImageLoader(getApplicationContext(), this);

        terms_activity_layout = (RelativeLayout) findViewById(R.id.terms_activity_layout);
        terms_header_bar = (RelativeLayout) findViewById(R.id.terms_header_bar);
        terms_back_button = (ImageView) findViewById(R.id.terms_back_button);
        brand_logo_image =  (ImageView) findViewById(R.id.brand_logo_image);
        terms_scrollView = (BounceScrollView) findViewById(R.id.terms_scrollView);
        WebView wv = (WebView)findViewById(R.id.termsData);

        // ---display brand logo---
        imageLoader.DisplayImage(beautyThemeData.coverart,brand_logo_image);

        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDefaultTextEncodingName("utf-8");

        // A language without a matching asset makes open throw IOException, which is printed and
        // leaves the WebView with no content.
        String Tnc_htm = deviceLanguage + "_bf-terms.htm";
        AssetManager assets = getBaseContext().getAssets();
        InputStream myInput;
        try {
            // open the asset in buffered access mode
            int encoding = AssetManager.ACCESS_BUFFER;
            myInput = assets.open(Tnc_htm, encoding);
            String termsDataServer = StreamToString(myInput);

            myInput.close();
            //loading our string html data in our webview.
            wv.loadDataWithBaseURL(null, termsDataServer, "text/html; charset=utf-8", "utf-8", null);

        } catch (IOException e) {
            e.printStackTrace();
        }

        terms_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Applied after the view lookups and the theme fetch, whose fields it reads.
        refresh_page_theme();
    }

    @Override
    public void onDestroy() {

        try {
            ((Beautyforce) this.getApplication()).app_destroyed();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();

    }

    @Override
    public void onStop() {

        try {
            Log.d("onStop", "try1");
            ((Beautyforce) this.getApplication()).app_destroyed();
            Log.d("onStop", "try2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();

    }

    public void refresh_page_theme(){
        // The background color comes from the settings page key rather than the document page key
        // used by the scanner and survey screens.
        terms_activity_layout.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_page_background));
        terms_header_bar.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        terms_back_button.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Has the public void method(View) signature that Android requires for an android:onClick
     * handler declared in a layout, and routes to the normal back behavior.
     */
    public void goToPreviousScreen(View v) {
        onBackPressed();
    }
}
