/*
 * Registration step that shows the privacy policy in a WebView and unlocks Next only after the
 * user has scrolled far enough. onCreateView picks a language from Constants.EXPECTED_LANG and
 * reads the matching asset through Reg_tncFragment.StreamToString. It loads that HTML and records
 * the screen-size class used by the scroll threshold. The scroll listener sets enable_next_button;
 * when Next is tapped, true calls MainActivity.onRegpnpFragNextPressed and false shows a toast
 * asking the user to scroll down.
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

// Registration step: accept the privacy policy (loaded from the asset <lang>_bf-privacy.htm).
public class Reg_pnpFragment extends Fragment {
    /**
     * Fallback used when no entry of EXPECTED_LANG contains the device language.
     */
    String deviceLanguage = "en";
    String dev_lang = Locale.getDefault().getLanguage();
    String[] expected_lang = Constants.EXPECTED_LANG;
    Button regpnp_next_button;
    TextView regpnp_back_btn, regpnp_title_text, regpnp_agreement_text, live_chat_txt;
    Boolean enable_next_button = false;
    String screen_size;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reg_pnp_fragment_view, container, false);

        // Matches by substring and never breaks out of the loop, so if several entries contain the
        // device language code, the last one wins.
        for (int k = 0; k < expected_lang.length; k++) {
            if (expected_lang[k].contains(dev_lang)) {
                deviceLanguage = expected_lang[k];
            }
        }
        regpnp_title_text = (TextView) v.findViewById(R.id.regpnp_title_text);
        regpnp_agreement_text = (TextView) v.findViewById(R.id.regpnp_agreement_text);
        live_chat_txt = (TextView) v.findViewById(R.id.live_chat_txt);

        // Masking screenLayout keeps only the size bits. Anything other than the four listed sizes
        // becomes "default", which only gets the 80 percent threshold below.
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

        regpnp_next_button = (Button) v.findViewById(R.id.regpnp_next_button);

        WebView wv = (WebView) v.findViewById(R.id.privacyData);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDefaultTextEncodingName("utf-8");

        // The asset name follows the chosen language. If that asset is absent, open throws an
        // IOException, which is caught below, and the WebView gets no content.
        String Pnp_htm = deviceLanguage + "_bf-privacy.htm";
        AssetManager assets = getActivity().getBaseContext().getAssets();
        InputStream myInput;
        try {
            // open the asset in buffered access mode
            int encoding = AssetManager.ACCESS_BUFFER;
            myInput = assets.open(Pnp_htm, encoding);
            String privacyData = Reg_tncFragment.StreamToString(myInput);
            myInput.close();

            //loading our string html data in our webview.
            wv.loadDataWithBaseURL(null, privacyData, "text/html; charset=utf-8", "utf-8", null);

        } catch (IOException e) {
            // The failure is only printed; the scroller, buttons and fonts are still set up after
            // it.
            e.printStackTrace();
        }
        // Final so the anonymous listener can read it. The listener is attached to the view tree
        // observer, which reports scrolls anywhere in this view tree.
        final BounceScrollView scrollView = (BounceScrollView) v.findViewById(R.id.privacyScroller);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Percentage of the scroll content's height that lies above the bottom of the
                // visible area. With content 2000 high, view 500 and scrollY 1200, it is (1200 +
                // 500) / 2000 × 100 = 85.
                Double scrolledValue = ((double) (scrollView.getScrollY() + scrollView.getHeight()) / (double) scrollView.getChildAt(0).getHeight()) * 100.0;
                Log.d("onScrollChanged", "" + scrolledValue);
                // Over 80 percent unlocks Next on any screen, while large and xlarge screens need
                // only over 50. Nothing clears the flag, so scrolling back up leaves Next active.
                if (scrolledValue > 80 || ((screen_size.equals("SCREENLAYOUT_SIZE_LARGE") || screen_size.equals("SCREENLAYOUT_SIZE_XLARGE")) && ((scrolledValue > 50)))) {
                    regpnp_next_button.setEnabled(true);
                    enable_next_button = true;
                    regpnp_next_button.setBackgroundResource(R.drawable.reg_active_btn);
                }
            }
        });

        regpnp_next_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The flag, which only the scroll listener sets, decides whether a click advances;
                // the button's enabled state is not what gates it here.
                if (enable_next_button) {
                    ((MainActivity) getActivity()).onRegpnpFragNextPressed();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.Please_scroll_down_to_bottom), Toast.LENGTH_SHORT).show();
                }
            }

        });

        regpnp_back_btn = (TextView) v.findViewById(R.id.regpnp_back_btn);
        regpnp_back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((MainActivity) getActivity()).onRegpnpFragBackPressed();
            }
        });

        set_elements_fonts();
        return v;
    }

    /**
     * Dereferences every view field, so it must run after onCreateView has looked them all up.
     */
    public void set_elements_fonts() {
        regpnp_title_text.setTypeface(Beautyforce.FONT_TITLE);
        regpnp_agreement_text.setTypeface(Beautyforce.FONT_NORMAL);
        regpnp_back_btn.setTypeface(Beautyforce.FONT_NORMAL);
        regpnp_next_button.setTypeface(Beautyforce.FONT_NORMAL);
        live_chat_txt.setTypeface(Beautyforce.FONT_NORMAL);
    }
}
