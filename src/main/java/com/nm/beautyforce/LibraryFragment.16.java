package com.nm.beautyforce;

import android.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import java.util.List;

public class LibraryFragment extends Fragment {

    LinearLayout library_container;
    LayoutInflater inflaterData;
    List_Library_data newlibraryData;
    int ACTIVE_MENU_ID = 0;
    DataAccess dataAccess;
    User loggedInUser;
    int SCREEN_WIDTH;
    int COL_ONE_HEIGHT;
    int COL_TWO_HEIGHT;
    int COL_THREE_HEIGHT;
    List<Object> downloadedHwItems ;

    public void add_library_menu_hw_content_two(){
        final int menu_id = ACTIVE_MENU_ID;
        Log.d("hw_menu_content_two", "menu_id:"+menu_id);
        newlibraryData = dataAccess.get_library_data();
        if(newlibraryData.menus_data != null){
            int required_menu_id = Integer.parseInt(String.valueOf(menu_id) + Constants.MAIN_MENU_ID_SUFFIX);
            final LinearLayout required_row = (LinearLayout)library_container.findViewById(required_menu_id);
            Log.d("required_row_id", required_row.getId() + "");
            required_row.removeAllViews();
            required_row.requestLayout();

            downloadedHwItems = dataAccess.get_downloadedHwItems_lib();

            final LinearLayout content_linear_layout2 = (LinearLayout)inflaterData.inflate(R.layout.library_content_area_two, null);
            final LinearLayout library_content_col_one = (LinearLayout)content_linear_layout2.findViewById(R.id.library_content_col_one);
            final LinearLayout library_content_col_two = (LinearLayout)content_linear_layout2.findViewById(R.id.library_content_col_two);
            final LinearLayout library_content_col_temp = (LinearLayout)content_linear_layout2.findViewById(R.id.library_content_col_temp);
            try{
                library_content_col_one.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                library_content_col_one.requestLayout();
                library_content_col_two.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                library_content_col_two.requestLayout();
                library_content_col_temp.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                library_content_col_temp.requestLayout();
            }catch (Exception e){
                e.printStackTrace();
            }
            COL_ONE_HEIGHT = 0;
            COL_TWO_HEIGHT = 0;

            // each item is measured in the temp column, then moved to the shorter column
            for (int i=0; i<downloadedHwItems.size(); i++){
                if(downloadedHwItems.get(i) instanceof Videohomeworks){//Video
                    final Videohomeworks videohomework_obj = (Videohomeworks)downloadedHwItems.get(i);
                    if(!videohomework_obj._isexpired){//if not expired
                        int watchedPercent = (int)dataAccess.seminarWatchedPercentage(videohomework_obj);
                        if(watchedPercent < 98 || loggedInUser._showwatched != 0){
                            final LinearLayout item = get_videohomeworks_item_view(menu_id, videohomework_obj, watchedPercent);
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column",videohomework_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
                                    int itemHeight = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    Log.d("COL_HEIGHT",COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                    Log.d("COL_HEIGHT1",itemHeight+"");
                                    if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + itemHeight;
                                    }else{
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + itemHeight;
                                    }
                                }
                            });
                        }
                    }
                }else if(downloadedHwItems.get(i) instanceof Pdfhomeworks){//PDF
                    final Pdfhomeworks pdfhomeworks_obj = (Pdfhomeworks)downloadedHwItems.get(i);
                    final LinearLayout item = get_pdfhomeowrk_item_view(menu_id, pdfhomeworks_obj);
                    library_content_col_temp.addView(item);
                    library_content_col_temp.requestLayout();
                    item.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("height_of_column",pdfhomeworks_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
                            int itemHeight = item.getHeight();
                            library_content_col_temp.removeAllViews();
                            library_content_col_temp.requestLayout();
                            Log.d("COL_HEIGHT",COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                            Log.d("COL_HEIGHT1",itemHeight+"");
                            if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
                                library_content_col_two.addView(item);
                                library_content_col_two.requestLayout();
                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + itemHeight;
                            }else{
                                library_content_col_one.addView(item);
                                library_content_col_one.requestLayout();
                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + itemHeight;
                            }
                        }
                    });
                }else if(downloadedHwItems.get(i) instanceof Otherhomeworks){//Other
                    final Otherhomeworks otherhomeworks_obj = (Otherhomeworks)downloadedHwItems.get(i);
                    if(otherhomeworks_obj._isexpired == 0){
                        int watchedPercent = (int)dataAccess.seminarWatchedPercentage(otherhomeworks_obj);
                        if(watchedPercent < 98 || loggedInUser._showwatched != 0){
                            final LinearLayout item = get_otherhomework_item_view(menu_id, otherhomeworks_obj);
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column",otherhomeworks_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
                                    int itemHeight = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    Log.d("COL_HEIGHT",COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                    Log.d("COL_HEIGHT1",itemHeight+"");
                                    if(COL_TWO_HEIGHT < COL_ONE_HEIGHT){
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + itemHeight;
                                    }else{
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + itemHeight;
                                    }
                                }
                            });
                        }
                    }
                }
            }

            Log.d("created", "library_menu_content_"+menu_id);
            required_row.addView(content_linear_layout2);
            required_row.requestLayout();
        }else{
            Log.d("hw_menu_content_two","menu content null");
        }
    }

    public void add_library_menu_hw_content_three(){
        final int menu_id = ACTIVE_MENU_ID;
        newlibraryData = dataAccess.get_library_data();
        if(newlibraryData.menus_data != null){
            int required_menu_id = Integer.parseInt(String.valueOf(menu_id) + Constants.MAIN_MENU_ID_SUFFIX);
            LinearLayout required_row = (LinearLayout)library_container.findViewById(required_menu_id);
            required_row.removeAllViews();
            required_row.requestLayout();

            final LinearLayout content_linear_layout = (LinearLayout)inflaterData.inflate(R.layout.library_content_area_three, null);
            final LinearLayout library_content_col_one = (LinearLayout)content_linear_layout.findViewById(R.id.library_content_col_one);
            final LinearLayout library_content_col_two = (LinearLayout)content_linear_layout.findViewById(R.id.library_content_col_two);
            final LinearLayout library_content_col_three = (LinearLayout)content_linear_layout.findViewById(R.id.library_content_col_three);
            final LinearLayout library_content_col_temp = (LinearLayout)content_linear_layout.findViewById(R.id.library_content_col_temp);
            try{
                library_content_col_one.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                library_content_col_one.requestLayout();
                library_content_col_two.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                library_content_col_two.requestLayout();
                library_content_col_three.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                library_content_col_three.requestLayout();
                library_content_col_temp.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                library_content_col_temp.requestLayout();
            }catch (Exception e){
                e.printStackTrace();
            }
            COL_ONE_HEIGHT = 0;
            COL_TWO_HEIGHT = 0;
            COL_THREE_HEIGHT = 0;

            // each item is measured in the temp column, then moved to the shortest column
            for (int i=0; i<downloadedHwItems.size(); i++){
                if(downloadedHwItems.get(i) instanceof Videohomeworks){//Video
                    final Videohomeworks videohomework_obj = (Videohomeworks)downloadedHwItems.get(i);
                    if(!videohomework_obj._isexpired){//if not expired
                        int watchedPercent = (int)dataAccess.seminarWatchedPercentage(videohomework_obj);
                        if(watchedPercent < 98 || loggedInUser._showwatched != 0){
                            Log.d("Display_homework"," 1 Date: "+videohomework_obj._created_at +" : "+videohomework_obj._id);
                            final LinearLayout item = get_videohomeworks_item_view(menu_id, videohomework_obj, watchedPercent);
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column",videohomework_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
                                    int itemHeight = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    Log.d("COL_HEIGHT",COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                    if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + itemHeight;
                                    }else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + itemHeight;
                                    }else{
                                        library_content_col_three.addView(item);
                                        library_content_col_three.requestLayout();
                                        COL_THREE_HEIGHT = COL_THREE_HEIGHT + itemHeight;
                                    }
                                }
                            });
                        }
                    }
                }else if(downloadedHwItems.get(i) instanceof Pdfhomeworks){//PDF
                    final Pdfhomeworks pdfhomeworks_obj = (Pdfhomeworks)downloadedHwItems.get(i);
                    Log.d("Display_homework"," 2 Date: "+pdfhomeworks_obj._created_at +" : "+pdfhomeworks_obj._id);
                    final LinearLayout item = get_pdfhomeowrk_item_view(menu_id, pdfhomeworks_obj);
                    library_content_col_temp.addView(item);
                    library_content_col_temp.requestLayout();
                    item.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("height_of_column",pdfhomeworks_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
                            int itemHeight = item.getHeight();
                            library_content_col_temp.removeAllViews();
                            library_content_col_temp.requestLayout();
                            Log.d("COL_HEIGHT",COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                            if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
                                library_content_col_one.addView(item);
                                library_content_col_one.requestLayout();
                                COL_ONE_HEIGHT = COL_ONE_HEIGHT + itemHeight;
                            }else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
                                library_content_col_two.addView(item);
                                library_content_col_two.requestLayout();
                                COL_TWO_HEIGHT = COL_TWO_HEIGHT + itemHeight;
                            }else{
                                library_content_col_three.addView(item);
                                library_content_col_three.requestLayout();
                                COL_THREE_HEIGHT = COL_THREE_HEIGHT + itemHeight;
                            }
                        }
                    });
                }else if(downloadedHwItems.get(i) instanceof Otherhomeworks){//Other
                    final Otherhomeworks otherhomeworks_obj = (Otherhomeworks)downloadedHwItems.get(i);
                    if(otherhomeworks_obj._isexpired == 0){
                        Log.d("Display_homework"," 3 Date: "+otherhomeworks_obj._created_at +" : "+otherhomeworks_obj._id);
                        int watchedPercent = (int)dataAccess.seminarWatchedPercentage(otherhomeworks_obj);
                        if(watchedPercent < 98 || loggedInUser._showwatched != 0){
                            final LinearLayout item = get_otherhomework_item_view(menu_id, otherhomeworks_obj);
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column",otherhomeworks_obj._id+" = "+item.getHeight()+"x"+item.getWidth());
                                    int itemHeight = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    Log.d("COL_HEIGHT",COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                    if(COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT <= COL_THREE_HEIGHT){
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + itemHeight;
                                    }else if(COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT <= COL_THREE_HEIGHT){
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + itemHeight;
                                    }else{
                                        library_content_col_three.addView(item);
                                        library_content_col_three.requestLayout();
                                        COL_THREE_HEIGHT = COL_THREE_HEIGHT + itemHeight;
                                    }
                                }
                            });
                        }
                    }
                }
            }

            Log.d("created", "library_menu_content_"+menu_id);
            required_row.addView(content_linear_layout);
            required_row.requestLayout();
        }
    }
}
