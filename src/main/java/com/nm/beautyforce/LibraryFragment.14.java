package com.nm.beautyforce;

import android.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.List;

public class LibraryFragment extends Fragment {
    DataAccess dataAccess;
    int COL_ONE_HEIGHT;
    int COL_TWO_HEIGHT;
    int COL_THREE_HEIGHT;
    EditText searchEditor;
    int SCREEN_WIDTH;
    User loggedInUser;
    public int NUM_ITEMS_PAGE=10;
    LinearLayout search_result_container;
    LayoutInflater inflaterData;
    //--------------------------------------------------------------
    //To crate 3 column
    //--------------------------------------------------------------
    public void Display_search_result_three(final int page_number) {
        final List<Object> result=getFilteredList();
        Btnfooter(result.size());
        ShowAndHideNoContentBanner(result.size()>0);
        if (result!=null) {
            if (!result.isEmpty()) {
                search_result_container.removeAllViews();
                search_result_container.requestLayout();
                LinearLayout root=(LinearLayout)inflaterData.inflate(R.layout.library_content_area_three, null);
                final LinearLayout library_content_col_one=(LinearLayout)root.findViewById(R.id.library_content_col_one);
                final LinearLayout library_content_col_two=(LinearLayout)root.findViewById(R.id.library_content_col_two);
                final LinearLayout library_content_col_three=(LinearLayout)root.findViewById(R.id.library_content_col_three);
                // Hidden column used to measure an item before it is placed in the shortest column
                final LinearLayout library_content_col_temp=(LinearLayout)root.findViewById(R.id.library_content_col_temp);
                try {
                    library_content_col_one.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
                    library_content_col_one.requestLayout();
                    library_content_col_two.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
                    library_content_col_two.requestLayout();
                    library_content_col_three.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
                    library_content_col_three.requestLayout();
                    library_content_col_temp.setLayoutParams(new LinearLayout.LayoutParams(SCREEN_WIDTH/3, LinearLayout.LayoutParams.WRAP_CONTENT));
                    library_content_col_temp.requestLayout();
                }
                catch (Exception ex ) {
                    ex.printStackTrace();
                }
                COL_ONE_HEIGHT=0;
                COL_TWO_HEIGHT=0;
                COL_THREE_HEIGHT=0;
                int limit=page_number*NUM_ITEMS_PAGE;
                for(int i=limit;i<limit+NUM_ITEMS_PAGE;i++)
                {
                    if(i<result.size()) {
                        System.out.println("__________col height1____" + COL_ONE_HEIGHT);
                        System.out.println("__________col height2____" + COL_TWO_HEIGHT);
                        System.out.println("__________col height3____" + COL_THREE_HEIGHT);
                        if (result.get(i) instanceof Seminars){
                            final LinearLayout item;
                            final Seminars seminar_obj = (Seminars) result.get(i);
                            System.out.println("list object _____"+seminar_obj._title+"___i"+i);
                            Log.d("disp_search_content","1  "+seminar_obj._created_at+" : "+seminar_obj._id);
                            int watchedper= (int) dataAccess.seminarWatchedPercentage(seminar_obj);
                            if (watchedper < 98 || loggedInUser._showwatched != 0) {
                                item = (LinearLayout) get_seminar_item_view(seminar_obj.menu_id, seminar_obj,watchedper);
                                ImageView coverArt=(ImageView)item.findViewById(R.id.item_coverart_image);
                                System.out.println("__________coverArt"+coverArt.getHeight());
                                library_content_col_temp.addView(item);
                                library_content_col_temp.requestLayout();
                                item.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("height_of_column", seminar_obj._title+" = "+item.getHeight()+"x"+item.getWidth());
                                        int view_added_height = item.getHeight();
                                        library_content_col_temp.removeAllViews();
                                        library_content_col_temp.requestLayout();
                                        COL_ONE_HEIGHT = getColumnOneHeight(library_content_col_one);
                                        COL_TWO_HEIGHT = getColumnTwoHeight(library_content_col_two);
                                        COL_THREE_HEIGHT=getColumnThreeHeight(library_content_col_three);
                                        System.out.println("_____item.getHeight()" + item.getHeight() + "____" + seminar_obj._title+"editor"+searchEditor.getText().toString());
                                        System.out.println("_____HEIGHT of layout" + view_added_height + "____" + seminar_obj._title);
                                        System.out.println("****col 1 height" + COL_ONE_HEIGHT + "__doc" + seminar_obj._title);
                                        System.out.println("****col 2 height" + COL_TWO_HEIGHT + "__doc" + seminar_obj._title);
                                        System.out.println("****col 3 height" + COL_THREE_HEIGHT + "__doc" + seminar_obj._title);
                                        Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);

                                        System.out.println("_____________HEIGHT seminar"+view_added_height);
                                        if (COL_ONE_HEIGHT<=COL_TWO_HEIGHT && COL_ONE_HEIGHT<=COL_THREE_HEIGHT){
                                            library_content_col_one.addView(item);
                                            library_content_col_one.requestLayout();
                                            COL_ONE_HEIGHT=COL_ONE_HEIGHT+view_added_height;
                                        }
                                        else if(COL_TWO_HEIGHT<=COL_ONE_HEIGHT && COL_TWO_HEIGHT<=COL_THREE_HEIGHT)
                                        {
                                            library_content_col_two.addView(item);
                                            library_content_col_two.requestLayout();
                                            COL_TWO_HEIGHT= COL_TWO_HEIGHT+view_added_height;
                                        }
                                        else{
                                            library_content_col_three.addView(item);
                                            library_content_col_three.requestLayout();
                                            COL_THREE_HEIGHT=COL_THREE_HEIGHT+view_added_height;
                                        }
                                    }
                                });
                            }
                        }
                        else if (result.get(i) instanceof Otherhomeworks) {
                            final LinearLayout item;
                            final Otherhomeworks otherhomeworks_obj=(Otherhomeworks)result.get(i);
                            System.out.println("list object _____"+otherhomeworks_obj._title+"___i"+i);
                            Log.d("disp_search_content", "1  " + otherhomeworks_obj._created_at + " : " + otherhomeworks_obj._id);
                            item = (LinearLayout) get_otherhomework_item_view(otherhomeworks_obj.menu_id, otherhomeworks_obj);
                            ImageView coverArt = (ImageView) item.findViewById(R.id.item_coverart_image);
                            System.out.println("__________coverArt" + coverArt.getHeight());
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column", otherhomeworks_obj._title + " = " + item.getHeight() + "x" + item.getWidth());
                                    int view_added_height = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    COL_ONE_HEIGHT = getColumnOneHeight(library_content_col_one);
                                    COL_TWO_HEIGHT = getColumnTwoHeight(library_content_col_two);
                                    COL_THREE_HEIGHT=getColumnThreeHeight(library_content_col_three);
                                    System.out.println("_____item.getHeight()" + item.getHeight() + "____" + otherhomeworks_obj._title+"editor"+searchEditor.getText().toString());
                                    System.out.println("_____HEIGHT of layout" + view_added_height + "____" + otherhomeworks_obj._title);
                                    System.out.println("****col 1 height" + COL_ONE_HEIGHT + "__doc" + otherhomeworks_obj._title);
                                    System.out.println("****col 2 height" + COL_TWO_HEIGHT + "__doc" + otherhomeworks_obj._title);
                                    System.out.println("****col 3 height" + COL_THREE_HEIGHT + "__doc" + otherhomeworks_obj._title);
                                    Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);

                                    System.out.println("_____________HEIGHT otherhw"+view_added_height);
                                    if (COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT<=COL_THREE_HEIGHT) {
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + view_added_height;
                                    } else if (COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT<=COL_THREE_HEIGHT) {
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + view_added_height;
                                    }else
                                    {
                                        library_content_col_three.addView(item);
                                        library_content_col_three.requestLayout();
                                        COL_THREE_HEIGHT = COL_THREE_HEIGHT + view_added_height;
                                    }
                                }
                            });
                        }
                        else if (result.get(i) instanceof VideoMessageComm){
                            final LinearLayout item;
                            final VideoMessageComm videomessages_obj=(VideoMessageComm)result.get(i);
                            System.out.println("list object _____"+videomessages_obj.project_name+"___i"+i);
                            Log.d("disp_search_content","1  "+videomessages_obj._created_at+" : "+videomessages_obj._id);
                            int watchedper=0;
                            if(videomessages_obj.watched_seconds>0)
                            {
                                watchedper= (int) dataAccess.videomessageWatchedPercentage(videomessages_obj);
                            }
                            if (watchedper<98 || loggedInUser._showwatched != 0) {
                                item = (LinearLayout) get_videomessages_item_view(videomessages_obj.menu_id, videomessages_obj,watchedper);
                                ImageView coverArt=(ImageView)item.findViewById(R.id.item_coverart_image);
                                System.out.println("__________coverArt"+coverArt.getHeight());
                                library_content_col_temp.addView(item);
                                library_content_col_temp.requestLayout();
                                item.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("height_of_column", videomessages_obj.project_name+" = "+item.getHeight()+"x"+item.getWidth());
                                        int view_added_height = item.getHeight();
                                        library_content_col_temp.removeAllViews();
                                        library_content_col_temp.requestLayout();
                                        COL_ONE_HEIGHT = getColumnOneHeight(library_content_col_one);
                                        COL_TWO_HEIGHT = getColumnTwoHeight(library_content_col_two);
                                        COL_THREE_HEIGHT=getColumnThreeHeight(library_content_col_three);
                                        System.out.println("_____item.getHeight()" + item.getHeight() + "____" + videomessages_obj.project_name+"editor"+searchEditor.getText().toString());
                                        System.out.println("_____HEIGHT of layout" + view_added_height + "____" + videomessages_obj.project_name);
                                        System.out.println("****col 1 height" + COL_ONE_HEIGHT + "__doc" + videomessages_obj.project_name);
                                        System.out.println("****col 2 height" + COL_TWO_HEIGHT + "__doc" + videomessages_obj.project_name);
                                        System.out.println("****col 3 height" + COL_THREE_HEIGHT + "__doc" + videomessages_obj.project_name);
                                        Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);

                                        System.out.println("_____________HEIGHT videomsg"+view_added_height);
                                        if (COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT<=COL_THREE_HEIGHT) {
                                            library_content_col_one.addView(item);
                                            library_content_col_one.requestLayout();
                                            COL_ONE_HEIGHT = COL_ONE_HEIGHT + view_added_height;
                                        } else if (COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT<=COL_THREE_HEIGHT) {
                                            library_content_col_two.addView(item);
                                            library_content_col_two.requestLayout();
                                            COL_TWO_HEIGHT = COL_TWO_HEIGHT + view_added_height;
                                        }else
                                        {
                                            library_content_col_three.addView(item);
                                            library_content_col_three.requestLayout();
                                            COL_THREE_HEIGHT = COL_THREE_HEIGHT + view_added_height;
                                        }
                                    }
                                });
                            }
                        }
                        else if (result.get(i) instanceof DocumentsComm) {
                            final LinearLayout item;
                            final DocumentsComm documents_obj=(DocumentsComm)result.get(i);
                            Log.d("disp_search_content","1  "+documents_obj._created_at+" : "+documents_obj.project_name);
                            System.out.println("list object _____"+documents_obj.project_name+"___i"+i);
                            item = (LinearLayout) get_document_item_view(documents_obj.menu_id, documents_obj);
                            ImageView coverArt=(ImageView)item.findViewById(R.id.item_coverart_image);
                            System.out.println("__________coverArt"+coverArt.getHeight()+"_____doc");
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column", documents_obj.project_name+" = "+item.getHeight()+"x"+item.getWidth()+"type="+"doc");
                                    int view_added_height = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    COL_ONE_HEIGHT = getColumnOneHeight(library_content_col_one);
                                    COL_TWO_HEIGHT = getColumnTwoHeight(library_content_col_two);
                                    COL_THREE_HEIGHT=getColumnThreeHeight(library_content_col_three);
                                    System.out.println("_____item.getHeight()" + item.getHeight() + "____" + documents_obj.project_name+"editor"+searchEditor.getText().toString());
                                    System.out.println("_____HEIGHT of layout" + view_added_height + "____" + documents_obj.project_name);
                                    System.out.println("****col 1 height" + COL_ONE_HEIGHT + "__doc" + documents_obj.project_name);
                                    System.out.println("****col 2 height" + COL_TWO_HEIGHT + "__doc" + documents_obj.project_name);
                                    System.out.println("****col 3 height" + COL_THREE_HEIGHT + "__doc" + documents_obj.project_name);
                                    Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);

                                    if (COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT<=COL_THREE_HEIGHT) {
                                        System.out.println("____place in 1" + documents_obj.project_name);
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + view_added_height;
                                    } else if (COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT<=COL_THREE_HEIGHT) {
                                        System.out.println("____place in 2" + documents_obj.project_name);
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + view_added_height;
                                    }else {
                                        System.out.println("____place in 3" + documents_obj.project_name);
                                        library_content_col_three.addView(item);
                                        library_content_col_three.requestLayout();
                                        COL_THREE_HEIGHT = COL_THREE_HEIGHT + view_added_height;
                                    }
                                }
                            });
                        }
                        else if (result.get(i) instanceof VideoLinkComm) {
                            final LinearLayout item;
                            final VideoLinkComm videolinks_obj=(VideoLinkComm)result.get(i);
                            System.out.println("list object _____"+videolinks_obj.project_name+"___i"+i);
                            Log.d("disp_search_content","1  "+videolinks_obj._created_at+" : "+videolinks_obj._id);
                            item = (LinearLayout) get_videolinks_item_view(videolinks_obj.menu_id, videolinks_obj);
                            ImageView coverArt=(ImageView)item.findViewById(R.id.item_coverart_image);
                            System.out.println("__________coverArt"+coverArt.getHeight());
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column", videolinks_obj.project_name+" = "+item.getHeight()+"x"+item.getWidth());
                                    int view_added_height = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    COL_ONE_HEIGHT = getColumnOneHeight(library_content_col_one);
                                    COL_TWO_HEIGHT = getColumnTwoHeight(library_content_col_two);
                                    COL_THREE_HEIGHT=getColumnThreeHeight(library_content_col_three);
                                    System.out.println("_____item.getHeight()" + item.getHeight() + "____" + videolinks_obj.project_name+"editor"+searchEditor.getText().toString());
                                    System.out.println("_____HEIGHT of layout" + view_added_height + "____" + videolinks_obj.project_name);
                                    System.out.println("****col 1 height" + COL_ONE_HEIGHT + "__doc" + videolinks_obj.project_name);
                                    System.out.println("****col 2 height" + COL_TWO_HEIGHT + "__doc" + videolinks_obj.project_name);
                                    System.out.println("****col 3 height" + COL_THREE_HEIGHT + "__doc" + videolinks_obj.project_name);

                                    System.out.println("_____________HEIGHT videolink"+view_added_height);
                                    Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);

                                    if (COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT<=COL_THREE_HEIGHT){
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + view_added_height;
                                    } else if (COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT<=COL_THREE_HEIGHT) {
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + view_added_height;
                                    }else {
                                        library_content_col_three.addView(item);
                                        library_content_col_three.requestLayout();
                                        COL_THREE_HEIGHT = COL_THREE_HEIGHT + view_added_height;
                                    }
                                }
                            });
                        }
                        else if (result.get(i) instanceof News) {
                            final LinearLayout item ;
                            final News news_obj=(News)result.get(i);
                            System.out.println("list object _____"+news_obj._projectname+"___i"+i);
                            Log.d("disp_search_content","1  "+news_obj._created_at+" : "+news_obj._id);
                            item = (LinearLayout) get_news_item_view(news_obj.menu_id, news_obj);
                            ImageView coverArt=(ImageView)item.findViewById(R.id.item_coverart_image);
                            System.out.println("__________coverArt"+coverArt.getHeight());
                            library_content_col_temp.addView(item);
                            library_content_col_temp.requestLayout();
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("height_of_column", news_obj._projectname+" = "+item.getHeight()+"x"+item.getWidth());
                                    int view_added_height = item.getHeight();
                                    library_content_col_temp.removeAllViews();
                                    library_content_col_temp.requestLayout();
                                    COL_ONE_HEIGHT = getColumnOneHeight(library_content_col_one);
                                    COL_TWO_HEIGHT = getColumnTwoHeight(library_content_col_two);
                                    COL_THREE_HEIGHT=getColumnThreeHeight(library_content_col_three);
                                    System.out.println("_____item.getHeight()" + item.getHeight() + "____" + news_obj._projectname+"editor"+searchEditor.getText().toString());
                                    System.out.println("_____HEIGHT of layout" + view_added_height + "____" + news_obj._projectname);
                                    System.out.println("****col 1 height" + COL_ONE_HEIGHT + "__doc" + news_obj._projectname);
                                    System.out.println("****col 2 height" + COL_TWO_HEIGHT + "__doc" + news_obj._projectname);
                                    System.out.println("****col 3 height" + COL_THREE_HEIGHT + "__doc" + news_obj._projectname);

                                    Log.d("COL_HEIGHT", COL_ONE_HEIGHT+" <= "+COL_TWO_HEIGHT);
                                    System.out.println("_____________HEIGHT news"+view_added_height);
                                    if (COL_ONE_HEIGHT <= COL_TWO_HEIGHT && COL_ONE_HEIGHT<=COL_THREE_HEIGHT) {
                                        library_content_col_one.addView(item);
                                        library_content_col_one.requestLayout();
                                        COL_ONE_HEIGHT = COL_ONE_HEIGHT + view_added_height;
                                    } else if (COL_TWO_HEIGHT <= COL_ONE_HEIGHT && COL_TWO_HEIGHT<=COL_THREE_HEIGHT) {
                                        library_content_col_two.addView(item);
                                        library_content_col_two.requestLayout();
                                        COL_TWO_HEIGHT = COL_TWO_HEIGHT + view_added_height;
                                    }else {
                                        library_content_col_three.addView(item);
                                        library_content_col_three.requestLayout();
                                        COL_THREE_HEIGHT = COL_THREE_HEIGHT + view_added_height;
                                    }
                                }
                            });
                        }
                    }
                }
                root.requestLayout();
                search_result_container.addView(root);
                search_result_container.requestLayout();
            }
            else {
                search_result_container.removeAllViews();
                search_result_container.requestLayout();
            }
        }
    }

}
