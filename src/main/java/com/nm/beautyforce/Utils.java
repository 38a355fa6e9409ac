/*
 * Shared helpers for the app, reached through one lazily created instance plus a few static
 * methods. They save and read a last-visit time in shared preferences, resolve cache and media
 * folder paths, check connectivity, convert between dp and pixels, and build dialog builders and
 * view animations. Most animation getters call one of two private builders with fixed values.
 * filter_locations ranks JSON location records against a search query through a series of regex
 * stages, each run by remove_shown_loc, and update_cache_results merges newly matched records into
 * a cache by id.
 */
package com.nm.beautyforce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {



    /**
     * Created on the first getInstance call and reused afterwards, so the cached display metrics
     * and document folder below belong to this one object for the life of the process.
     */
    private static Utils instance;

    /**
     * Preference key under which the last-visit time is stored in the "BF" preferences file.
     */
    private static final String LAST_USER_VISITED_TIME = "LAST_USER_VISITED_TIME";

    /**
     * Filled on first use and then reused, so later calls ignore the context they pass.
     */
    private DisplayMetrics displayMetrics;

    /**
     * MEDIA_DIRECTORY is recomputed on every getMediaDirectoryPath call; DOC_DIRECTORY is computed
     * once and then kept.
     */
    private File MEDIA_DIRECTORY ;
    private File DOC_DIRECTORY ;




    private Utils() {};



    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after this call already sees the new value.
     */
    public void saveIntoSharedPReferences(Context c,long lastUserVisitedTime) {
        SharedPreferences sharedPreferences = c.getSharedPreferences("BF", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(LAST_USER_VISITED_TIME, lastUserVisitedTime);
        editor.apply();
    }

    /**
     * Returns 0 when no time has ever been saved.
     */
    public long getSavePreferences(Context c) {
        SharedPreferences sharedPreferences = c.getSharedPreferences("BF", 0);
        long lastUserVisitedTime = sharedPreferences.getLong(LAST_USER_VISITED_TIME, 0L);
        return lastUserVisitedTime;
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if(activity.getCurrentFocus()!=null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }



    /**
     * Copies in chunks of up to 1024 bytes until read returns -1. Any exception ends the copy
     * silently, which can leave a partial copy with no signal to the caller. Neither stream is
     * closed here; the caller owns both.
     */
    public static void CopyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
                int count= 0;
                count = is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){}
    }

    /**
     * NFD splits an accented letter into its base letter plus combining marks, and keeping only
     * chars up to 0x7F drops the marks, so "café" becomes "cafe". Characters with no ASCII base,
     * such as non-Latin scripts, vanish entirely. A null argument throws at string.length().
     */
    public static String flattenToAscii(String string) {
        StringBuilder sb = new StringBuilder(string.length());
        string = Normalizer.normalize(string, Normalizer.Form.NFD);
        for (char c : string.toCharArray()) {
            if (c <= '\u007F') sb.append(c);
        }
        return sb.toString();
    }

    public void writeToFile(String data, String fname) {
    }

    public String getDocDirectoryPath(Context context){
        String path = "";
        // Chosen only once: external cache when storage is mounted, otherwise internal cache.
        // Later calls return the same path even if storage state changes.
        if(DOC_DIRECTORY==null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                DOC_DIRECTORY = context.getApplicationContext().getExternalCacheDir();
            } else {
                DOC_DIRECTORY = context.getApplicationContext().getCacheDir();

            }
            if (!DOC_DIRECTORY.exists()) {
                DOC_DIRECTORY.mkdirs();
            }
        }
        if(DOC_DIRECTORY!=null){
            path = DOC_DIRECTORY.getPath();
    	}
        // Returns an empty string when no directory could be resolved.
        return path;
    }

    public String getMediaDirectoryPath(Context context) {
        String path = "";

        // When external storage is mounted the folder sits at the root of external storage;
        // otherwise it is the app's own external files folder, which can be null, giving an empty
        // path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            MEDIA_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "Beautyforce_media");
        } else {
            MEDIA_DIRECTORY = context.getApplicationContext().getExternalFilesDir("Beautyforce_media");
        }
        if (MEDIA_DIRECTORY != null && !MEDIA_DIRECTORY.exists()) {
            MEDIA_DIRECTORY.mkdirs();
        }
        if (MEDIA_DIRECTORY != null) {
            path = MEDIA_DIRECTORY.getPath();
        }
        return path;
    }

    public boolean isNetAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Also true while a connection is still being set up, not only once it is connected.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


    public DisplayMetrics getDisplayMetrics(Context context) {
        if(displayMetrics == null) displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics;
    }

    public int dpToPx(Context context,int dp) {
        // Scale is the physical horizontal dpi over the 160 baseline: at xdpi 320 the factor is
        // 2.0, so 10 dp gives 20 px. Because it uses xdpi rather than the density bucket, results
        // can differ from dpToDip.
        float dpi = getDisplayMetrics(context).xdpi/getDisplayMetrics(context).DENSITY_DEFAULT;
        int px = Math.round(dp*dpi);
        return px;
    }

    public int pxToDp(Context context,int px) {
        // Inverse of dpToPx with the same xdpi-based factor: at xdpi 320, 20 px gives 10 dp,
        // rounded to the nearest int.
        float dpi = getDisplayMetrics(context).xdpi/getDisplayMetrics(context).DENSITY_DEFAULT;
        int dp = Math.round(px/dpi);
        return dp;
    }

    public float dpToDip(Context context,int px) {
        Resources r = context.getResources();
        // The argument goes to applyDimension as a dip value, so the result is in pixels using the
        // density scale: with density 2.0, 10 gives 20.0.
        float dip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,px,r.getDisplayMetrics());
        return dip;
    }

    public Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        return size;

    }

    /**
     * Returns the builder unshown so the caller can add buttons before showing it; title and
     * message are passed through Beautyforce.FONT_NORMAL first.
     */
    public AlertDialog.Builder getDialog(Context context,String dialogTitle,String dialogMessage,int Icon,boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(Beautyforce.FONT_NORMAL(dialogTitle))
                .setMessage(Beautyforce.FONT_NORMAL(dialogMessage))
                .setIcon(Icon).setCancelable(cancelable);

        return builder;
    }
    
    public RotateAnimation getAnimSpinner() {
        // One full turn about the view's centre every 1000 ms, repeated forever at constant speed
        // because of the linear interpolator.
        RotateAnimation anim = new RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1000);
        return anim;
    }

    public ScaleAnimation getAnimDropViewIn() {
        // Grows height from 0 to full over 200 ms with the Y pivot at the top edge, so the view
        // unrolls downward. The flags set both fillAfter and fillBefore to false.
        return getScaleAnimation(1f,1f,0f,1f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0,200,true,false,true,false,0);
    }

    public ScaleAnimation getAnimDropViewOut() {
        return getScaleAnimation(1f,1f,1f,0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0,200,true,false,true,false,0);
    }

    public TranslateAnimation getAnimHeaderBarIn() {
        // Slides in from one own height above to its place over 300 ms; fillAfter is set to true.
        // The Out variant runs the reverse, and fillAfter keeps the view drawn off-screen when it
        // ends.
        return getTranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1.0f,Animation.RELATIVE_TO_SELF,0,300,false,false,true,true,0);
    }

    public TranslateAnimation getAnimHeaderBarOut() {
        return getTranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1.0f,300,false,false,true,true,0);
    }

    public TranslateAnimation getAnimFooterBarIn() {
        // Same as the header pair but from one own height below; the tab bar getters use the same
        // values.
        return getTranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0,300,false,false,true,true,0);
    }

    public TranslateAnimation getAnimFooterBarOut() {
        return getTranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1f,300,false,false,true,true,0);
    }

    public TranslateAnimation getAnimIndexLogoPlainIn() {
        // Header-in movement delayed by a 300 ms start offset.
        return getTranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1.0f,Animation.RELATIVE_TO_SELF,0,300,false,false,true,true,300);
    }

    public TranslateAnimation getAnimLibPageIn() {
        // Moves horizontally between one own width to the left and its place, over 300 ms, with
        // fillAfter true.
        return getTranslateAnimation(Animation.RELATIVE_TO_SELF,-1.0f,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,300,false,false,true,true,0);
    }

    public TranslateAnimation getAnimLibPageOut() {
        return getTranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1.0f,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,300,false,false,true,true,0);
    }

    public TranslateAnimation getAnimTabBarIn() {
        return getTranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0,300,false,false,true,true,0);
    }

    public TranslateAnimation getAnimTabBarOut() {
        return getTranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1f,300,false,false,true,true,0);
    }

    private ScaleAnimation getScaleAnimation(float sX,float tX,float sY,float tY,int type1,float val1,int type2,float val2,int duration,boolean setDuration,boolean beforeVal,boolean afterVal,boolean done,int offset) {
        // The start offset is applied only when positive, while the duration is always set. The
        // flag named setDuration decides whether setFillBefore(beforeVal) is called, and afterVal
        // decides whether setFillAfter(done) is called.
        ScaleAnimation ta = new ScaleAnimation(sX,tX,sY,tY,type1,val1,type2,val2);
        if(offset>0) ta.setStartOffset(offset);
        ta.setDuration(duration);
        ta.setInterpolator(new AccelerateInterpolator());
        if(afterVal) ta.setFillAfter(done);
        if(setDuration) ta.setFillBefore(beforeVal);
        return ta;
    }

    private TranslateAnimation getTranslateAnimation(int type1,float sX,int type2,float tX,int type3,float sY,int type4,float tY,int duration,boolean setDuration,boolean beforeVal,boolean afterVal,boolean done,int offset) {
        TranslateAnimation ta = new TranslateAnimation(type1,sX,type2,tX,type3,sY,type4,tY);
        ta.setInterpolator(new LinearInterpolator());
        // A duration of 0 is skipped, leaving the animation's default duration; the fill flags
        // work as in getScaleAnimation.
        if(duration>0)  ta.setDuration(duration);
        if(offset>0)    ta.setStartOffset(offset);
        if(afterVal) ta.setFillAfter(done);
        if(setDuration) ta.setFillBefore(beforeVal);
        return ta;
    }
    
    public TranslateAnimation getAnimUp() {
        // All flags false, so neither fill setter runs and the view returns to its own position
        // once the 200 ms slide ends.
        return getTranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1.0f,Animation.RELATIVE_TO_SELF,0,200,false,false,false,false,0);
    }

    public TranslateAnimation getAnimDown() {
        return getTranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0,200,false,false,false,false,0);
    }
    
    // Matches locations in stages, from exact name to loose word order; each stage moves its hits into filterResult.
    public JSONArray filter_locations(JSONArray resultJArray,String query){
    	// Entries land here in stage order, so earlier, stricter stages rank higher; within a
    	// stage they stay alphabetical because of the sort below.
    	JSONArray filterResult = new JSONArray();
		Integer index = 0;
    	String searchvalue = "";
    	String Ucsearchvalue = "";
		// Lowercased and regex-escaped so symbols in the query match literally; an empty query
		// returns an empty array at once.
		searchvalue = quoteSpecialChar(query.toLowerCase());
		try{
			if(searchvalue.length() == 0){
				return filterResult;
			}
			Integer location_count = resultJArray.length();
			resultJArray = sort_jsonarray_asc_key_string(resultJArray,"name");
			JSONArray fResult1 = null;
			JSONArray fResult2 = null;
			JSONArray fResult3 = null;
			JSONArray fResult4 = null;
			JSONArray fResult5 = null;
			Ucsearchvalue = searchvalue;
			Log.d("add_location_activity","1 total : "+filterResult.length()+" remain :"+resultJArray.length());
			// matches() needs the whole text to match, so this stage keeps entries whose combined
			// name-and-city text equals the query.
			fResult1 = remove_shown_loc(filterResult,resultJArray,searchvalue,Ucsearchvalue+"$",false);
			Log.d("add_location_activity","1 - 1 total : "+filterResult.length()+" remain :"+fResult1.length());
			// Text starts with the query as a whole word followed by whitespace; the next stage
			// also accepts any other non-word character after it.
			fResult2 = remove_shown_loc(filterResult,fResult1,searchvalue,"^\\b"+Ucsearchvalue+"\\b\\s.*",false);
			Log.d("add_location_activity","2 - 1 total : "+filterResult.length()+" remain :"+fResult2.length());
			fResult3 = remove_shown_loc(filterResult,fResult2,searchvalue,"^\\b"+Ucsearchvalue+"\\b.*",false);
			Log.d("add_location_activity","2 - 2 total : "+filterResult.length()+" remain :"+fResult3.length());
			// Any query containing "the", even inside a word such as "other", skips both "the "
			// prefix stages.
			if(searchvalue.toLowerCase().contains("the")){
				fResult4 = fResult3;	
			}else{
				fResult4 = remove_shown_loc(filterResult,fResult3,searchvalue,"the "+Ucsearchvalue+"$",false);
				Log.d("add_location_activity","2 - 2 - 1 total : "+filterResult.length()+" remain :"+ fResult4.length());
				fResult4 = remove_shown_loc(filterResult,fResult4,searchvalue,"the "+Ucsearchvalue+".*",false);	
				Log.d("add_location_activity","2 - 2 - 2 total : "+filterResult.length()+" remain :"+ fResult4.length());
			}
			// Query as a whole word anywhere in the text.
			fResult5 = remove_shown_loc(filterResult,fResult4,searchvalue,".*\\b"+Ucsearchvalue+"\\b.*",false);
			Log.d("add_location_activity","3 total : "+filterResult.length()+" remain :"+fResult5.length());
			String[] words = searchvalue.split(" ");
			String final_filter_regex = "";
        	Boolean eachword = true;
        	// Zero words happens for an all-space query: " ".split(" ") yields an empty array, so
        	// every word stage is skipped.
        	if(words.length > 0){
        		Log.d("add_location_activity","4 - 1  total : "+filterResult.length()+" remain :"+ fResult5.length());
	        	// Every word whole, in order: "red salon" gives .*\bred\b.*\bsalon\b.*.
	        	final_filter_regex=".*\\b";
	            for (int i = 0; i < words.length; i++) {
	            	final_filter_regex=final_filter_regex+words[i]+"\\b.*";
	            }
	            	fResult5 = remove_shown_loc(filterResult,fResult5,searchvalue,final_filter_regex,false);
	            	Log.d("add_location_activity","4 - 1 - 1 total : "+filterResult.length()+" remain :"+fResult5.length());
	            	final_filter_regex="";
	            	for (int i = 0; i < words.length; i++) {
	                	// Every word as the start of a longer word, in order: "red salon" gives
	                	// \bred.+\b.*\bsalon.+\b.*.
	                	final_filter_regex=final_filter_regex+"\\b"+words[i]+".+\\b.*";
	                }
	            	fResult5 = remove_shown_loc(filterResult,fResult5,searchvalue,final_filter_regex,false);
	            	Log.d("add_location_activity","4 - 1 - 2 total : "+filterResult.length()+" remain :"+fResult5.length());
	            	// Loosest stage: words as plain substrings in order, such as .*red.*salon.*.
	            	final_filter_regex=".*";
	            	for (int i = 0; i < words.length; i++) {
	                	final_filter_regex=final_filter_regex+words[i]+".*";
	                }
	            	fResult5 = remove_shown_loc(filterResult,fResult5,searchvalue,final_filter_regex,false);
	            	Log.d("add_location_activity","4 - 1 - 3 total : "+filterResult.length()+" remain :"+fResult5.length());

	            	// Runs only when no stage matched anything; it repeats the loose pattern with
	            	// apostrophes removed from the text. Any hit here sets eachword false, which
	            	// stops the leftovers from being appended.
	            	if(filterResult.length() == 0){
		            	final_filter_regex=".*";
		            	for (int i = 0; i < words.length; i++) {
		                	final_filter_regex = final_filter_regex+words[i]+".*";
		                }
		            	fResult5 = remove_shown_loc(filterResult,fResult5,searchvalue,final_filter_regex,true);
		            	if(filterResult.length() > 0){
		            		eachword = false;
		            	}
		            	Log.d("add_location_activity","4 - 1 - 4 total : "+filterResult.length()+" remain :"+fResult5.length());
	            	}
        	}
        	Log.d("add_location_activity","4 - 1 - 5 total : "+location_count+" remain :"+fResult5.length());
        	// Leftovers are appended after the matches only if some stage matched or there are
        	// fewer than 5 locations. For example, with 10 locations and no match nothing is
        	// returned, while with 3 locations and no match all 3 are.
        	if(eachword && (location_count > fResult5.length() || location_count < 5)){
        		Log.d("add_location_activity","4 - 1 - 6 total : "+location_count+" remain :"+fResult5.length());
        		while(index < fResult5.length()){
            		filterResult.put(fResult5.optJSONObject(index));
            		index++;
            	}
        		Log.d("add_location_activity","5 total : "+filterResult.length()+" remain :"+fResult5.length());
    		}
		} catch (Exception e) {
			// On any exception, such as a record without "name", whatever was collected so far is
			// returned.
			e.printStackTrace();
		}
		return  filterResult;
    }

    public JSONArray sort_jsonarray_asc_key_string(JSONArray resultJSONarray,final String key){
    	// If any element is not a JSON object, the catch below returns this array still empty.
    	JSONArray sortedJsonArray = new JSONArray();
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        try {
	        for (int i = 0; i < resultJSONarray.length(); i++) {
	            jsonValues.add(resultJSONarray.getJSONObject(i));
	        }
	        Collections.sort( jsonValues, new Comparator<JSONObject>() {
	            private final String KEY_NAME = key;
	            @Override
	            public int compare(JSONObject a, JSONObject b) {
	                String valA = "";
	                String valB = "";
	                try {
	                    // If reading a's value fails, both stay empty and the pair compares equal;
	                    // if only b's fails, b sorts before a.
	                    valA = a.getString(KEY_NAME);
	                    valB = b.getString(KEY_NAME);
	                }
	                catch (JSONException e) {
	                    e.printStackTrace();
	                }
	                return valA.compareToIgnoreCase(valB);
	            }
	        });
        for (int i = 0; i < resultJSONarray.length(); i++) {
        	sortedJsonArray.put(jsonValues.get(i));
        }
        } catch (Exception e) {
        	e.printStackTrace();
		}
    	return sortedJsonArray;
    }
	// Moves entries whose "name city_name" matches the pattern into filterResult and returns the others.
	private JSONArray remove_shown_loc(JSONArray filterResult, JSONArray resultJArray,String searchvalue, String regexformat,boolean word_once) {
		// Non-matching entries are gathered in input order and become the next stage's input,
		// while matches go into the shared filterResult owned by the caller.
		JSONArray fResult = new JSONArray();
    	int index = 0;
    	try {
    		while(index < resultJArray.length()){
    			// Accents are flattened; lowercasing happens only at match time.
    			String loc_name = flattenToAscii(resultJArray.optJSONObject(index).getString("name"));
    			if(!(resultJArray.getJSONObject(index).getString("city_name") == null)){
    				// The city is appended after a space, so every pattern runs against "name
    				// city" text.
    				loc_name = loc_name +" "+ resultJArray.getJSONObject(index).getString("city_name");
    			}
    			Log.d("add_location_activity","1 - location name: "+loc_name+" search string :"+searchvalue+"pattern : "+regexformat);
            	if(word_once){
            		if(loc_name.contains("'")){
            			// With word_once, apostrophes are removed before matching, so "joe's" is
            			// tested as "joes".
            			if(loc_name.toLowerCase().replace("'", "").matches(regexformat)){	
                        	Log.d("add_location_activity","2 - location name: "+loc_name+" search string :"+searchvalue+" pattern : "+regexformat);
                        	filterResult.put(resultJArray.optJSONObject(index));
                        }else{
                        	fResult.put(resultJArray.optJSONObject(index));
    	    			}
            		}else{
            			if(loc_name.toLowerCase().matches(regexformat)){	
                        	Log.d("add_location_activity","2 - location name: "+loc_name+" search string :"+searchvalue+" pattern : "+regexformat);
                        	filterResult.put(resultJArray.optJSONObject(index));
                        }else{
                        	fResult.put(resultJArray.optJSONObject(index));
    	    			}
            		}
            	}else{
                	if(loc_name.toLowerCase().matches(regexformat)){	
                    	Log.d("add_location_activity","2 - location name: "+loc_name+" search string :"+searchvalue+" pattern : "+regexformat);
                    	filterResult.put(resultJArray.optJSONObject(index));
                    }else{
                    	fResult.put(resultJArray.optJSONObject(index));
    	    		}
            	}
            	index++;
    		}
		} catch (Exception e) {
    		// An exception ends the loop, so entries after the failing one end up in neither
    		// array.
    		e.printStackTrace();
		}
		return fResult;
	}
	/**
	 * Changes resultJArrayCache in place and returns it. An empty cache is returned unchanged,
	 * without any matching.
	 */
	public JSONArray update_cache_results(JSONArray resultJArray,JSONArray resultJArrayCache,String seachterm){
		int index = 0;
		int sub_index;
		boolean availbefore;
		JSONArray update_cache = new JSONArray(); 
		try {
			if(resultJArrayCache.length() > 0){
				Log.d("update_cache_results"," 1 update_cache_results: "+resultJArrayCache.length());
				String[] words = seachterm.split(" ");
				String final_filter_regex = "";
		        if(words.length > 0){
		        	final_filter_regex=".*";
		            for (int i = 0; i < words.length; i++) {
		            	if(words[i].contains("'")){
		            		// Only the part of each word before an apostrophe is kept: "joe's
		            		// cafe" gives .*joe.*cafe.*.
		            		final_filter_regex=final_filter_regex+words[i].split("'")[0]+".*";
		            	}else {
		            		final_filter_regex=final_filter_regex+words[i]+".*";
		            	}
		            }
		        }
		        Log.d("update_cache_results"," 1 - 1 update_cache_results: "+final_filter_regex);
		        while(index < resultJArray.length()){
		        	// Names are lowercased, stripped of apostrophes and flattened before matching,
		        	// matching the handling of the search term above.
		        	String loc_name = flattenToAscii(resultJArray.optJSONObject(index).getString("name").toLowerCase().replace("'" , ""));
		        	loc_name = quoteSpecialChar(loc_name);
		        	if(loc_name.matches(final_filter_regex) ){
		        			Log.d("update_cache_results","Matched : "+resultJArray.optJSONObject(index).getString("name"));
		        			update_cache.put(resultJArray.optJSONObject(index));
		        	}else{
		        		Log.d("update_cache_results","Unmatched : "+resultJArray.optJSONObject(index).getString("name"));
		        	}
		        	index++;	
		        }
		        Log.d("update_cache_results"," 1 - 2 update_cache_results: after"+resultJArray.length()+" : "+update_cache.length());
		        index = 0;
		        while(index < update_cache.length()){
		        	sub_index = 0;
		        	availbefore = false;
		        	// Linear scan of the cache by integer "id". Because matches are appended
		        	// inside the outer loop, a second match with the same id finds the first one
		        	// and is not added again.
		        	while(sub_index < resultJArrayCache.length()){
		        		if(update_cache.optJSONObject(index).getInt("id") == resultJArrayCache.optJSONObject(sub_index).getInt("id")){
		        			availbefore = true;	
		        		}
		        		sub_index++;
		        	}
		        	if(!availbefore){
		        		Log.d("update_cache_results"," 2 update_cache_results: new recoreds");
		        		resultJArrayCache.put(update_cache.optJSONObject(index));
		        	}
		        	index++;
		        }
		        Log.d("update_cache_results"," 3 update_cache_results: "+resultJArrayCache.length());
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
		return resultJArrayCache;
	}
	
	/**
	 * Strips at most one leading character from the set, so "#1 salon" becomes "1 salon" and "##x"
	 * becomes "#x". An empty input returns "".
	 */
	public String remove_special_char(String loc_name){
		String check_char = "";
		int	index;
		String ignore_char = "!@#$%^&)";
		if(loc_name.length() > 0){
			Log.d("remove_special_char","check_special_char_exist: 1"+loc_name);
			index = 0;
			String letter = loc_name.charAt(index) + "";
			if(ignore_char.contains(letter)){
				Log.d("remove_special_char","check_special_char_exist: 2"+letter);
				check_char =  loc_name.substring(1);
			}else{
				check_char = loc_name;
			}
		}
		return check_char;
	}
	public String quoteSpecialChar(String s) {
	    // Each of these 13 characters is wrapped by Pattern.quote so regex matching treats it
	    // literally, as in "a+b" becoming a\Q+\Eb. None of them is a backslash or a letter, so
	    // later passes leave the \Q and \E markers from earlier passes alone. Characters outside
	    // this set pass through unchanged.
	    String charToQuote = "/!@#$%^&'()*+";
	    if (charToQuote.length() > 0) {
		    for (int i = 0; i < charToQuote.length(); i++) {
		         s = s.replace(charToQuote.charAt(i) + "", Pattern.quote(charToQuote.charAt(i) + ""));
		    }
	    }
	    return s;    
	}

    public static int getWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
