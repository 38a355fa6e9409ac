/*
 * Shows the privacy policy in a WebView, below a themed header that carries the brand logo.
 * onCreate picks a language code from the device locale, builds an asset file name from it, reads
 * that HTML asset into a string with StreamToString and loads the string into the WebView. It then
 * wires the back button to finish the activity and applies the theme colors. As in the other
 * screens, onStop and onDestroy report to the application through app_destroyed.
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

public class PrivacyActivity extends Activity {
    DataAccess dataAccess;
    BeautyTheme beautyThemeData;
    ImageView privacy_back_button;
    TextView privacy_textData;
    RelativeLayout privacy_header_bar, privacy_activity_layout;
    ImageLoader imageLoader;
    ImageView brand_logo_image;
    BounceScrollView privacy_scrollView;

    /**
     * Used as the file-name prefix when no entry in expected_lang matches the device language.
     */
    String deviceLanguage = "en";
    /**
     * Read once, when the activity object is constructed, so a locale change made while the
     * activity is alive is not picked up.
     */
    String dev_lang = Locale.getDefault().getLanguage();
    String[] expected_lang = Constants.EXPECTED_LANG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity_view);

        // pick the supported language matching the device locale, falling back to "en"
        for(int i=0;i<expected_lang.length;i++){
            // Uses a substring test, and the loop does not stop at a match, so the last entry
            // containing dev_lang wins. For example, an entry "en_US" would match a device
            // language of "en".
            if(expected_lang[i].contains(dev_lang)){deviceLanguage = expected_lang[i];}
        }

        dataAccess = DataAccess.getInstance(this);
        beautyThemeData = dataAccess.get_beautyTheme();
        imageLoader = new ImageLoader(getApplicationContext(), this);

        privacy_activity_layout = (RelativeLayout) findViewById(R.id.privacy_activity_layout);
        privacy_header_bar = (RelativeLayout) findViewById(R.id.privacy_header_bar);
        privacy_back_button = (ImageView)findViewById(R.id.privacy_back_button);
        brand_logo_image = (ImageView)findViewById(R.id.brand_logo_image);
        privacy_scrollView = (BounceScrollView) findViewById(R.id.privacy_scrollView);
        WebView policyData = (WebView)findViewById(R.id.policyData);

        // Loads the theme's coverart image into the header logo through ImageLoader.
        imageLoader.DisplayImage(beautyThemeData.coverart,brand_logo_image);

        policyData.getSettings().setJavaScriptEnabled(true);
        policyData.getSettings().setDefaultTextEncodingName("utf-8");
        // With deviceLanguage "en" the asset looked up is "en_bf-privacy.htm".
        String fileName = deviceLanguage + "_bf-privacy.htm";
        String result;

        AssetManager manager = getBaseContext().getAssets();
        try {
            // If no asset has this name, open throws an IOException. It is caught below and
            // logged, and the WebView stays blank.
            InputStream fileStream = manager.open(fileName,AssetManager.ACCESS_BUFFER);
            result = StreamToString(fileStream);
            fileStream.close();

            // The null base URL gives relative links or resources in the HTML nothing to resolve
            // against. The content is loaded as UTF-8 HTML, matching how StreamToString decoded
            // the bytes.
            policyData.loadDataWithBaseURL(null, result, "text/html; charset=utf-8", "utf-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        }


        privacy_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this activity, returning to whatever screen started it.
                PrivacyActivity.this.finish();
            }
        });

        // Runs last because it needs the header, back button and root layout fields already bound
        // above.
        refresh_page_theme();

    }

    /**
     * Decodes the whole stream as UTF-8 into a String, 1024 chars at a time. It returns "" for a
     * null stream and leaves closing the stream to the caller.
     */
    public static String StreamToString(InputStream in) throws IOException {
        if(in == null) {
            return "";
        }
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        int n;
        // read returns -1 at end of stream and may fill only part of the buffer, so only the first
        // n chars of each read are written.
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        return writer.toString();
    }

    /**
     * app_destroyed is wrapped in a try so a failure there is only logged and super.onDestroy
     * still runs.
     */
    @Override
    public void onDestroy() {
        try{
            ((Beautyforce) this.getApplication()).app_destroyed();
        }
        catch(Exception ex){ex.printStackTrace();}
        super.onDestroy();
    }
    /**
     * Called on every stop, so app_destroyed runs here and again in onDestroy when the activity is
     * stopped and then destroyed.
     */
    @Override
    public void onStop() {
        try{
            Log.d("onStop", "try1");
            ((Beautyforce) this.getApplication()).app_destroyed();
            Log.d("onStop", "try2");
        }
        catch(Exception ex){ex.printStackTrace();}
        super.onStop();
    }


    /**
     * Colors only the page background, header bar and back icon. The policy text comes from the
     * HTML and keeps its own styling.
     */
    public void refresh_page_theme() {
        privacy_activity_layout.setBackgroundColor(Color.parseColor(beautyThemeData.settings_and_notification_settings_page_background));
        privacy_header_bar.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        privacy_back_button.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
    }
    /**
     * Has the same effect as the back key. For a plain Activity, onBackPressed finishes it by
     * default, just like the back button listener.
     */
    public void goToPreviousScreen(View v){
        onBackPressed();
    }
}
