package com.nm.beautyforce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import com.elririo.httpclient.BasicHttpClient;
import com.elririo.httpclient.HttpResponse;
import com.elririo.httpclient.ParameterMap;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import org.json.JSONObject;

public class DataAccess extends Activity {

    String DOC_DIRECTORY_PATH;

    private Context mContext;


    public BeautyTheme beautyThemeData = new BeautyTheme();


    public void set_default_theme()
    {

        BeautyTheme defaultTheme = new BeautyTheme(0,"","","","","#B49B53","#FFFFFF","#d9d9d9","#f6f6f6","#B49B53","#9e9e9e","#B49B53","#d9d9d9","#a4a5ac","#b68c40","#FFFFFF","#B49B53","#9e9e9e","#ebebeb","#B49B53","#cbba88","#FFFFFF","#d9d9d9","#a4a5ac","#B49B53","#B49B53","#e4e4e4","#FFFFFF","#B49B53","#B49B53","#FFFFFF","#B49B53","#FFFFFF","#B49B53","#b68c40","#B49B53","#B49B53","#B49B53","#e4e4e4","#FFFFFF","#FFFFFF","#bdbdbd","#FFFFFF","#999A99","#bdbdbd","#bdbdbd","#FFFFFF","#FFFFFF","#B49B53","#FFFFFF","#bdbdbd","#999A99","#bdbdbd","#f6f6f6","#e4e4e4","#b68c40","#ECE29C","#b68c40","#b68c40","#FFFFFF","#FFFFFF","#000000","#ebebeb","#B49B53","#FFFFFF","#FFFFFF","#bdbdbd","#B49B53","#e4e4e4","#F2F2F2","#999A99","#FFFFFF","#FFFFFF","#B49B53","#B49B53","#B49B53","#B49B53","#FFFFFF","#FFFFFF","#FFFFFF","#000000" ,"#FFFFFF","#a4a5ac","#ff0000","#a4a5ac","#ff000f","#a4a5ac","#FFFFFF","#a4a5ac","#B49B53","#B49B53","#FFFFFF","#bba565","#FFFFFF","#cbcbcb","#d8d8d8","#bba565","#e4e4e4","#FFFFFF","#bba565","#bba565","#FFFFFF","#bba565","#B49B53","#B49B53","#B49B53","#B49B53","#FFFFFF","#B49B53","#B49B53","#cbba88","#707070","#e4e4e4","#bba565","#bba565","#bba565","#bba565","#bba565","#FFFFFF","#B49B53","#707070","#bba565","#FFFFFF","#000000","#B49B53","#707070","#bba565","#FFFFFF","#FFFFFF","#B49B53","#FFFFFF","#d9d9d9","#707070","#FFFFFF","#B49B53","#d9d9d9","#FFFFFF","#B49B53","#d9d9d9","#707070","#707070","#b68c40","#FFFFFF","#707070","#707070","#707070","#f6f6f6","#707070","#e4e4e4","#707070","#d1d1d1","#707070","#FFFFFF","#B49B53","#B49B53","#707070","#FFFFFF","#B49B53","#f6f6f6","#B49B53","#ff0000","#B49B53","#B49B53","#FFFFFF","#B49B53","#999A99","#e4e4e4","#999A99","#B49B53","#B49B53","#FFFFFF","#999A99","#e4e4e4","#999A99","#FFFFFF","#FFFFFF","#B49B53","#FFFFFF","#FFFFFF","#B49B53","#FFFFFF","#FFFFFF","#B49B53","#FFFFFF","#FFFFFF","#F2F2F2","#dbaeae","#a35353","#030202","#FFFFFF","#FFFFFF","#FFFFFF","#FFFFFF","#1fa824","#d62d2d","#999A99","#FFFFFF","#999A99","#f6f6f6","#B49B53","#FFFFFF","#999A99","#999A99","#B49B53","#B49B53","#f6f6f6","#f6f6f6","#B49B53","#B49B53","","","#FFFFFF","#FFFFFF","#FFFFFF","#FFFFFF","#FFFFFF","#FFFFFF","#FFFFFF","#FFFFFF");

        beautyThemeData=defaultTheme;
    }

    public BeautyTheme get_beautyTheme() {
        return beautyThemeData;
    }

    boolean WAITING_FOR_LIB_RESPONSE=false;
    public void downloadLibraryData(final int selected_brand_id, final int fromActivity) {

        if (selected_brand_id == 0)
            return;


        if(!WAITING_FOR_LIB_RESPONSE){
            WAITING_FOR_LIB_RESPONSE=true;
            System.gc();
            new AsyncTask<Void, Void, Integer>() {


                int status = 0;

                protected Integer doInBackground(Void... arg0) {
                    return actualDownload();
                }

                @Override
                protected void onPostExecute(Integer result) {
                    System.out.println("________selected_brand_id" + selected_brand_id);
                    System.out.println("________fromActivity" + fromActivity);
                    Log.d("Result: ", result + "");
                    try {
                        if (result == 401) {
                            Intent intent = new Intent("user_logout");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else if ((fromActivity == Constants.SOURCE_SELECT_BRAND_ACTIVITY) || (fromActivity == Constants.SOURCE_LIBRARY_FRAGMENT)) {  //When downloading library from brands screen
                            Intent intent = new Intent("library_data_downloaded");
                            intent.putExtra("flag_reset_library", true);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else if (fromActivity == Constants.SOURCE_EDIT_HOMEWORK_ACTIVITY) {
                            Intent intent = new Intent("homework_data_downloaded");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else if (fromActivity == Constants.SOURCE_PDF_VIEWER) {
                            System.out.println("___________PDF_data_downloaded");
                            Intent intent = new Intent("PDF_data_downloaded");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else if (fromActivity == Constants.SOURCE_TEST_ACTIVITY) {
                            Intent intent = new Intent("library_data_downloaded");
                            intent.putExtra("flag_reset_library", true);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }
                        else if(fromActivity == Constants.SOURCE_LOCATION_UPDATED){
                            Log.d("afterLocationUpdated","library_data_downloaded_after_location_update broadcast");
                            Intent intent = new Intent("library_data_downloaded_after_location_update");
                            intent.putExtra("flag_reset_library", true);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }

                        WAITING_FOR_LIB_RESPONSE=false;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private Integer actualDownload() {
                    try {
                        Log.d("selected_brand_id: ", fromActivity + ": " + selected_brand_id);
                        BasicHttpClient httpClient = getHttpClient(Constants.BF_NEW_API_URL);
                        ParameterMap params = httpClient.newParams().add("brand_id", String.valueOf(selected_brand_id));
                        httpClient.setConnectionTimeout(60000);
                        httpClient.setReadTimeout(60000);
                        HttpResponse response = httpClient.post(Constants.BF_APP_LIBRARY, params);
                        if (response != null) {

                            if (response.getStatus() == 401) {
                                logoutUser("SELECTBARND");
                                return response.getStatus();
                            }

                            Log.d("downloadLibraryData", "BF_GET_LIBRARY_DATA:  downloadLibraryData " + response.toString());
                            JSONObject updateLibraryObject = new JSONObject(response.getBodyAsString());
                            Log.d("downloadLibraryData", "updateLibraryObject:  updateLibraryObject " + updateLibraryObject);
                            if (updateLibraryObject.getInt("status") == 1) {
                                File myDir = new File(DOC_DIRECTORY_PATH);
                                if (!myDir.exists() && !myDir.isDirectory()) myDir.mkdir();   //create directory if not exists.

                                String responseBody = response.getBodyAsString(); //get response

                                //Create fresh file always
                                File outputFile = new File(DOC_DIRECTORY_PATH + "/beautyforce6.lib_" + selected_brand_id + ".nit");
                                outputFile.createNewFile();

                                FileOutputStream fOut = new FileOutputStream(outputFile);
                                OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
                                myOutWriter.append(responseBody);         //append response to file
                                myOutWriter.close();
                                fOut.close();
                            }else{
                                actualDownload();
                            }

                            status = response.getStatus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return status;

                }

            }.execute();
        }

    }

}
