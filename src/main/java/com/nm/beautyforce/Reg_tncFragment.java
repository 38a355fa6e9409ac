/*
 * Shows the registration terms screen: it picks a language-specific HTML asset, strips the first
 * heading words from it and loads it into a WebView. It keeps Next inactive until the user has
 * scrolled far enough. onCreateView stores the screen size class in a string field that the scroll
 * listener later checks, and the scroll listener sets the flag that the Next click handler reads.
 * Next and Back both call the hosting MainActivity, so the fragment works only inside that
 * activity.
 */
package com.nm.beautyforce;

import android.app.Fragment;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

public class Reg_tncFragment extends Fragment {
    /**
     * Fallback asset prefix, replaced in onCreateView when an expected language entry contains the
     * device language code.
     */
    String deviceLanguage = "en";
    String dev_lang = Locale.getDefault().getLanguage();
    String[] expected_lang = Constants.EXPECTED_LANG;
    Button regtnc_next_button;
    TextView regtnc_back_btn, regtnc_title_text,agreement_text,live_chat_txt;
    /**
     * Set only by the scroll listener and never reset, so after one deep enough scroll Next stays
     * active for this view.
     */
    Boolean enable_next_button= false;
    String screen_size;

    /**
     * Reads the whole stream as UTF-8 in 1024-char chunks into one string; a null stream yields an
     * empty string. It does not close the stream, so the caller must.
     */
    static public String StreamToString(InputStream pStream) throws IOException {

        if (pStream == null) {
            return "";
        }

        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        Reader reader = new BufferedReader(new InputStreamReader(
                pStream, "UTF-8"));
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }

        return writer.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.regtnc_fragment_view, container,false);

        // Scans every entry, and the last entry whose text contains the device code wins, so order
        // in the array decides ties.
        for (int k = 0; k < expected_lang.length; k++) {
            if (expected_lang[k].contains(dev_lang)) {
                deviceLanguage = expected_lang[k];
            }
        }
        regtnc_title_text = (TextView) v.findViewById(R.id.regtnc_title_text);
        agreement_text = (TextView) v.findViewById(R.id.agreement_text);
        live_chat_txt = (TextView) v.findViewById(R.id.live_chat_txt);

        // Masks screenLayout down to its size bits so the switch compares only the size class; the
        // resulting string feeds the scroll threshold below.
        int screenSize = getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screen_size = "SCREENLAYOUT_SIZE_LARGE";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screen_size = "SCREENLAYOUT_SIZE_NORMAL";
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screen_size = "SCREENLAYOUT_SIZE_SMALL";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screen_size = "SCREENLAYOUT_SIZE_XLARGE";
                break;
            default:
                screen_size = "default";
        }

        regtnc_next_button = (Button) v.findViewById(R.id.regtnc_next_button);


        WebView wv = (WebView) v.findViewById(R.id.termsData);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDefaultTextEncodingName("utf-8");

        // The asset name is built from the chosen language, so a language with no matching file
        // makes open throw, and the WebView gets no content.
        String Tnc_htm = deviceLanguage + "_bf-terms.htm";
        AssetManager assets = getActivity().getBaseContext().getAssets();
        InputStream myInput;
        try {
            // open the asset in buffered access mode
            int encoding = AssetManager.ACCESS_BUFFER;
            myInput = assets.open(Tnc_htm, encoding);
            String termsDataServer = StreamToString(myInput);

            // to remove terms and condition string
            termsDataServer = termsDataServer.replaceFirst("TERMS","");
            // replaceFirst takes a regex and is case-sensitive, removing only the first match of
            // each word in this order; later occurrences stay in the text.
            termsDataServer = termsDataServer.replaceFirst("AND","");
            termsDataServer = termsDataServer.replaceFirst("CONDITIONS","");
            termsDataServer = termsDataServer.replaceFirst("&nbsp;","");


            myInput.close();

            //loading our string html data in our webview.
            wv.loadDataWithBaseURL(null, termsDataServer, "text/html; charset=utf-8", "utf-8", null);

        } catch (IOException e) {
            e.printStackTrace();
        }
        final BounceScrollView scrollView = (BounceScrollView) v.findViewById(R.id.termsScroller);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Percent of the content whose bottom is on screen: scrollY 900 plus view height
                // 600, over child height 1800, gives 83.3.
                Double scrolledValue = ((double) (scrollView.getScrollY() + scrollView.getHeight()) / (double) scrollView.getChildAt(0).getHeight()) * 100.0;
                Log.d("onScrollChanged","" +scrolledValue);
                // Normal and small screens need more than 80 percent, while large and xlarge need
                // only more than 50, so 60 enables Next on a tablet but not on a phone.
                if (scrolledValue > 80 || ((screen_size.equals("SCREENLAYOUT_SIZE_LARGE") || screen_size.equals("SCREENLAYOUT_SIZE_XLARGE")) && ((scrolledValue>50) ))) {
                    regtnc_next_button.setEnabled(true);
                    enable_next_button = true;
                    regtnc_next_button.setBackgroundResource(R.drawable.reg_active_btn);
                }
            }
        });

        regtnc_next_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // A click before the scroll threshold is reached only shows a toast asking the
                // user to scroll down.
                if (enable_next_button) {
                    ((MainActivity) getActivity()).onRegtncFragNextPressed();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.Please_scroll_down_to_bottom), Toast.LENGTH_SHORT).show();
                }
            }

        });

        regtnc_back_btn = (TextView) v.findViewById(R.id.regtnc_back_btn);
        regtnc_back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((MainActivity) getActivity()).onRegtncFragBackPressed();
            }
        });

        // Must run after all the view lookups above, since it sets typefaces on those fields.
        set_elements_fonts();
        return v;
    }

    public void set_elements_fonts() {
        regtnc_title_text.setTypeface(Beautyforce.FONT_TITLE);
        agreement_text.setTypeface(Beautyforce.FONT_NORMAL);
        regtnc_back_btn.setTypeface(Beautyforce.FONT_NORMAL);
        regtnc_next_button.setTypeface(Beautyforce.FONT_NORMAL);
        live_chat_txt.setTypeface(Beautyforce.FONT_NORMAL);

    }


}
