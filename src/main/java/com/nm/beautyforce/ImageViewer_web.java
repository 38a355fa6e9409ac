/*
 * Shows one image inside a WebView, using a copy cached in the media directory if one exists and
 * otherwise downloading it there first. A header and footer hold buttons to close, favourite,
 * share and print. onCreate reads the image URL, id and favourite flag from the intent extras,
 * sets up the WebView client and settings, then posts a runnable that either renders the cached
 * file as an HTML page or starts DownloadImageFile. The task writes a ".part" file, renames it to
 * the cache name and renders the same HTML page. Both paths build the name
 * "beauty-force-<id>.<ext>" the same way from the media directory, the id and the URL's extension,
 * so they must stay in step.
 */
package com.nm.beautyforce;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageViewer_web extends Activity {

    WebView webView;
    RelativeLayout imageviewer_header, imageviewer_footer;
    Button but_close;
    ImageView image_close_btn, image_fav_img, brand_logo_image, image_share_image, image_print_image;
    /**
     * IMG_FAV_FLAG is 0 or 1. It starts from the "fav_flag" extra, the favourite button toggles
     * it, and refresh_page_theme reads it to pick the icon colour.
     */
    int IMG_FAV_FLAG, SCREEN_WIDTH, SCREEN_HEIGHT;
    ImageLoader imageLoader;
    String imagePath, MEDIA_DIRECTORY_PATH;
    int IMAGE_ID;
    /**
     * loadingFinished and redirect are shared by the WebViewClient callbacks below, so a page that
     * is replaced mid-load is not counted as finished.
     */
    boolean loadingFinished = true;
    boolean redirect = false;
    BeautyTheme beautyThemeData;
    DataAccess dataAccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer_webview);

        dataAccess = DataAccess.getInstance(ImageViewer_web.this);
        beautyThemeData = dataAccess.get_beautyTheme();

        imageLoader = new ImageLoader(getApplicationContext(),this);

        // One directory serves as both the WebView app cache path and the folder where downloaded
        // images are stored and looked up.
        MEDIA_DIRECTORY_PATH = Utils.getInstance().getMediaDirectoryPath(ImageViewer_web.this);

        Bundle extras = getIntent().getExtras();
        imagePath = null;
        if (extras != null) {
            imagePath = extras.getString("imagePath");
            IMAGE_ID = extras.getInt("image_id",0);
            IMG_FAV_FLAG = extras.getInt("fav_flag",0);
            // With API_STAGE 0 the extra is treated as relative and gets the base URL in front, so
            // "img/a.jpg" becomes BF_BASE_URL + "img/a.jpg". The share button sends this combined
            // value.
            if(Constants.API_STAGE==0){
                imagePath = Constants.BF_BASE_URL+""+imagePath;
            }
            Log.d("imagePath",""+imagePath);
        }
        else {
            finish();
        }

        //get screen size
        Point deviceSize = Utils.getInstance().getScreenSize(ImageViewer_web.this);
        SCREEN_WIDTH = deviceSize.x;
        SCREEN_HEIGHT = deviceSize.y;

        webView = (WebView) findViewById(R.id.webview);
        imageviewer_header = (RelativeLayout) findViewById(R.id.imageviewer_header);
        imageviewer_footer = (RelativeLayout) findViewById(R.id.imageviewer_footer);
        image_close_btn = (ImageView) findViewById(R.id.image_close_btn);
        image_fav_img = (ImageView) findViewById(R.id.image_fav_img);
        brand_logo_image = (ImageView) findViewById(R.id.brand_logo_image);
        image_share_image = (ImageView) findViewById(R.id.image_share_image);
        image_print_image = (ImageView) findViewById(R.id.image_print_image);


        imageLoader.DisplayImage(beautyThemeData.coverart, brand_logo_image);

        //update modal item opened to server
        if(getIntent().hasExtra("SOURCE") && getIntent().getIntExtra("SOURCE", Constants.SOURCE_MAIN_ACTIVITY) == Constants.SOURCE_LIBRARY_FRAGMENT) {
            dataAccess.updateLibItemOpened(IMAGE_ID, "communication");
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // regionMatches with ignoreCase set catches "file:" in any case. Returning true
                // without loading cancels navigation to local files.
                if (url != null && url.regionMatches(true, 0, "file:", 0, 5)) {
                    return true;
                }

                // A new URL while a page is still loading is treated as a redirect, so the
                // interrupted page's onPageFinished does not mark loading done.
                if (!loadingFinished) {
                    redirect = true;
                }

                // Every other URL is loaded in this WebView, not handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingFinished = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // For a page A that redirects to B: onPageStarted sets loadingFinished false, and
                // the redirect sets redirect true. onPageFinished(A) leaves loadingFinished false
                // and clears redirect. onPageFinished(B) then sets loadingFinished true.
                if (!redirect) {
                    loadingFinished = true;
                }

                if (!loadingFinished || redirect) {
                    redirect = false;
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any error this callback reports replaces whatever is showing with a fixed
                // message page.
                String error_html = "<html><body><center>Connection Problem. Try Again.</center></body></html>";
                webView.loadData(error_html, "text/html", null);
            }
        });

        //set webview settings
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled for any page loaded here.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(false);
        // A wide viewport plus an initial scale of 1 percent opens the page at the WebView's
        // smallest allowed zoom. Built-in pinch zoom stays on, with the on-screen zoom buttons
        // hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(MEDIA_DIRECTORY_PATH);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they are expired, and goes to
        // the network only on a miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setInitialScale(1);

        // Posting to the WebView defers the cached-or-download choice until after onCreate returns
        // and the view is attached; the runnable runs on the UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The extension is everything after the last dot, lowercased. For ".../photo.JPG"
                // with IMAGE_ID 42 this gives ext "jpg" and the file "beauty-force-42.jpg".
                int mid= imagePath.lastIndexOf(".");
                String ext=imagePath.substring(mid+1,imagePath.length());

                ext = ext.toLowerCase();

                File imageFile = new File(MEDIA_DIRECTORY_PATH+"/beauty-force-"+String.valueOf(IMAGE_ID)+"."+ext);
                String LOCAL_IMAGE_PATH = "file://"+MEDIA_DIRECTORY_PATH+"/beauty-force-"+String.valueOf(IMAGE_ID)+"."+ext;
                Log.d("local_image", ""+LOCAL_IMAGE_PATH);

                try {
                    // The page centres the image with absolute positioning and auto margins.
                    // max-width and max-height of 100% shrink it to fit the viewport without
                    // stretching a smaller image.
                    if (imageFile.exists()){
                        //load the image as webview
                        String html_datas = "<html><body bgcolor='#FFFFFF' >"
                                +"<div style='width: 100%;height: 100%;position: absolute;margin:auto;top:0;bottom:0;left:0;right:0;'>"
                                +"<img src=\""+LOCAL_IMAGE_PATH+"\" style='max-width: 100%;max-height: 100%;position: absolute;margin:auto;top:0;bottom:0;left:0;right:0;' />"
                                +"</body></html>";
                        webView.loadDataWithBaseURL("", html_datas, "text/html", "utf-8", "");
                    }
                    else {
                        // The network is checked only when there is no cached copy. When offline,
                        // a dialog is shown whose OK button does nothing except close it.
                        if (Utils.getInstance().isNetAvailable(ImageViewer_web.this)) {
                            //start the asynctask
                            DownloadImageFile downloadImageFile = new DownloadImageFile();
                            // Runs on THREAD_POOL_EXECUTOR rather than the default serial
                            // executor. The URL and the id as a string arrive in doInBackground as
                            // f_url[0] and f_url[1].
                            downloadImageFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imagePath, ""+IMAGE_ID);
                        }
                        else {
                            AlertDialog.Builder builder = Utils.getInstance().getDialog(ImageViewer_web.this,
                                    getString(R.string.app_name),getString(R.string.Document_not_available_connect_internet),R.drawable.app_icon, true);
                            builder.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User clicked OK button

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // The dialog's buttons exist only after show(), so the font is applied
                            // here.
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Beautyforce.FONT_NORMAL);
                        }
                    }
                }
                catch (Exception e){}

            }
        });

        image_close_btn.setClickable(true);
        image_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("setOnClickListener", "image_close_btn");
                finish();
            }
        });

        image_fav_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 0 and 1. Each change is saved under type "doc", recolours the
                // icon with the theme's selected or default colour, and logs a matching event.
                if(IMG_FAV_FLAG==0) {
                    IMG_FAV_FLAG = 1;
                    //update to database
                    dataAccess.update_fav_flag(IMAGE_ID, "doc", 1);
                    //update UI
                    Log.d("pdf_fav_img", "fav"+beautyThemeData.common_fav_icon_selected);
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so the theme colours must be valid, such as "#RRGGBB".
                    image_fav_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_selected), PorterDuff.Mode.SRC_ATOP));
                    //track the event
                    dataAccess.logEvents("communication_favourited", "User favourited communication", ""+IMAGE_ID);
                }
                else {
                    IMG_FAV_FLAG = 0;
                    //update to database
                    dataAccess.update_fav_flag(IMAGE_ID, "doc", 0);
                    //update UI
                    image_fav_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_default), PorterDuff.Mode.SRC_ATOP));
                    //track the event
                    dataAccess.logEvents("communication_unfavourited", "User unfavourited communication", ""+IMAGE_ID);
                }
            }
        });

        image_share_image.setClickable(true);
        image_share_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("setOnClickListener", "pdf_share_image");
                //Sharing url to external apps
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Shares the remote URL as plain text, not the cached file.
                String shareBody = imagePath;
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share link"));
                dataAccess.commActionPerformed(IMAGE_ID,"shared");
            }
        });

        image_print_image.setClickable(true);
        image_print_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("setOnClickListener", "pdf_print_image");
                //printing the document
                print();
            }
        });

        refresh_page_theme();
    } //end of onCreate

    /**
     * app_destroyed is called in both onStop and onDestroy, so it runs every time the activity
     * stops. Exceptions are only logged so that super.onDestroy still runs, which Android
     * requires.
     */
    @Override
    public void onDestroy() {
        try {
            Log.d("onDestroy", "try1");
            ((Beautyforce) getApplication()).app_destroyed();
            Log.d("onDestroy", "try2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        try {
            Log.d("onStop", "try1");
            ((Beautyforce) getApplication()).app_destroyed();
            Log.d("onStop", "try2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Prints whatever the WebView is showing at the time, including the error page. A null
     * attributes argument lets the print dialog use its defaults.
     */
    public void print() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        printManager.print(getString(R.string.app_name) + " Document", webView.createPrintDocumentAdapter(), null);
    }

    /**
     * Applies the theme colours once, at the end of onCreate. The favourite icon uses the same
     * selected or default colour the click handler sets, based on the flag read from the extras.
     */
    public void refresh_page_theme(){
        //set theme colors
        webView.setBackgroundColor(Color.parseColor(beautyThemeData.document_page_background));
        imageviewer_header.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        imageviewer_footer.setBackgroundColor(Color.parseColor(beautyThemeData.common_nav_bar_background));
        image_close_btn.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        image_print_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));
        image_share_image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_nav_bar_icons), PorterDuff.Mode.SRC_ATOP));

        if(IMG_FAV_FLAG == 1) {
            image_fav_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_selected), PorterDuff.Mode.SRC_ATOP));

        }
        else {
            image_fav_img.setColorFilter(new PorterDuffColorFilter(Color.parseColor(beautyThemeData.common_fav_icon_default), PorterDuff.Mode.SRC_ATOP));
        }
    }

    /**
     * Background Async Task to download file
     * */
    public class DownloadImageFile extends AsyncTask<String, Integer, String> {

        /** Progress dialog type (0 - for Horizontal progress bar) */
        public static final int progress_bar_type = 0;
        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background work finishes.
         */
        String image_url;
        String image_id;


        /**
         * Dialog showing the download progress
         * */
        private ProgressDialog mProgressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A horizontal bar from 0 to 100 that the user cannot cancel, so it stays until the
            // download reports 100 or ends.
            mProgressDialog = new ProgressDialog(ImageViewer_web.this);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.show();
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) {
            Log.d("doInBackground", ""+f_url[0]+" = "+f_url[1]);
            int count;
            // f_url[0] is the remote URL and f_url[1] is the id used in the cache file name.
            image_url = f_url[0];
            image_id = f_url[1];
            try {
                URL url = new URL(image_url);
                URLConnection conection = url.openConnection();
                // This first connection is used to read the content length. url.openStream below
                // opens a separate connection for the bytes.
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                String fileExt = "";
                int mid = image_url.lastIndexOf(".");
                // Same extension rule as the cache check in onCreate, so the finished file lands
                // under the name that check looks for.
                fileExt = image_url.substring(mid + 1, image_url.length());
                fileExt = fileExt.toLowerCase();

                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream());

                // Output stream to write file
                OutputStream output = new FileOutputStream(MEDIA_DIRECTORY_PATH+"/beauty-force-"+image_id+"."+fileExt+".part");

                byte data[] = new byte[1024];

                long total = 0;

                // Percent is total*100 / length, computed in long so it cannot overflow int. For
                // example, 512 of 2048 bytes gives 25.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress((int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // The file is given its final cache name only after the output stream is flushed
                // and closed.
                new File(MEDIA_DIRECTORY_PATH+"/beauty-force-"+image_id+"."+fileExt+".part").renameTo(new File(MEDIA_DIRECTORY_PATH+"/beauty-force-"+image_id+"."+fileExt));
                // Returns the id on success and null if anything threw. Either way onPostExecute
                // runs and checks the file itself.
                return f_url[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(Integer... progress) {

            Log.d("ANDRO_ASYNC", "" + progress);
            super.onProgressUpdate(progress);
            // setting progress percentage
            mProgressDialog.setProgress(progress[0]);

            // The dialog closes as soon as 100 percent is reported. It is skipped when the
            // activity has been destroyed, since its window is gone.
            if(progress[0]>=100){
                if(!isDestroyed()) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }
            }

        }

        /**
         * After completing background task
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            Log.d("inside ", "retrieving file " + file_url);
            // dismiss the dialog after the file was downloaded
            if (!isDestroyed() && mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            String ext = image_url.substring(image_url.lastIndexOf(".")+1);
            ext = ext.toLowerCase();

            File imageFile = new File(MEDIA_DIRECTORY_PATH+"/beauty-force-"+image_id+"."+ext);
            String LOCAL_IMAGE_PATH = "file://"+MEDIA_DIRECTORY_PATH+"/beauty-force-"+image_id+"."+ext;
            Log.d("local_image", ""+LOCAL_IMAGE_PATH);

            try {
                // The page is shown, and the download reported, only if the renamed file exists.
                // image_id was built from an int, so parseInt gets the same number back.
                if (imageFile.exists()){
                    //load the image as webview
                    String html_datas = "<html><body bgcolor='#FFFFFF' >"
                            +"<div style='width: 100%;height: 100%;position: absolute;margin:auto;top:0;bottom:0;left:0;right:0;'>"
                            +"<img src=\""+LOCAL_IMAGE_PATH+"\" style='max-width: 100%;max-height: 100%;position: absolute;margin:auto;top:0;bottom:0;left:0;right:0;' />"
                            +"</body></html>";

                    //loading the broadcast stats to server
                    dataAccess.commActionPerformed(Integer.parseInt(image_id),"downloaded");

                    //load the image in webview
                    webView.loadDataWithBaseURL("", html_datas, "text/html", "utf-8", "");
                }
            }
            catch (Exception e){e.printStackTrace();}

        }
    } //end of asynctask
}
