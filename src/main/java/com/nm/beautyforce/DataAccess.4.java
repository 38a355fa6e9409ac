package com.nm.beautyforce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataAccess extends Activity {

    private Context mContext;

    public List_Library_data listlibraryData;
    public JSONObject searchedObject = new JSONObject();
    public appLibraryData applibraryData = new appLibraryData();
    ArrayList<FavouriteItems> FavouriteItemData = new ArrayList<>();
    List<Object> FavouriteItemData_lib = new ArrayList<>();
    List<Object> HomeworkItemData_lib = new ArrayList<>();

    public void set_library(String library_json_data, int selected_brand_id, int fromActivity)
    {

        Log.d("afterLocationUpdated", "set_library ");

        Log.d("set_library", "called: " + selected_brand_id + ", " + fromActivity);
        try {

            searchedObject = new JSONObject(library_json_data);
            JSONArray menuarray = searchedObject.getJSONArray("menus_data"); // parent
            menuarray = sort_jsonarray_asc_key_int(menuarray, "itemorder"); // sorting menu array in ascending order

            JSONArray submenuarray = searchedObject.getJSONArray("sub_menus_data");//childs
            JSONArray subsubmenuarray = searchedObject.getJSONArray("subsub_menus_data"); //grand childs
            JSONArray seminars_data = searchedObject.getJSONArray("seminars_data"); //Videoseminars
            JSONArray communications_data = searchedObject.getJSONArray("communications_data"); //Communications
            JSONArray pdfhomeworksData = searchedObject.getJSONArray("pdf_homeworks_data"); //PDF Homework
            JSONArray videohomeworksData = searchedObject.getJSONArray("seminar_homeworks_data"); //Video Homework


            ArrayList<Menus_data> menusList = new ArrayList<>();
            ArrayList<Seminars> seminarsList = new ArrayList<>();
            ArrayList<Communications> communicationsList = new ArrayList<>();
            ArrayList<VideoMessageComm> videomessageList = new ArrayList<>();
            ArrayList<DocumentsComm> documentsList = new ArrayList<>();
            ArrayList<VideoLinkComm> videolinkList = new ArrayList<>();
            ArrayList<News> newsList = new ArrayList<>();
            ArrayList<Pdfhomeworks> pdfhomeworksList = new ArrayList<>();
            ArrayList<Videohomeworks> videohomeworksList = new ArrayList<>();
            if (menuarray.length() > 0)
            {
                FavouriteItemData_lib.removeAll(FavouriteItemData_lib);
                FavouriteItemData.removeAll(FavouriteItemData);
                HomeworkItemData_lib.removeAll(HomeworkItemData_lib);
                for (int i = 0; i < menuarray.length(); i++)
                {
                    JSONObject menuobj = (JSONObject) menuarray.get(i);
                    if (menuobj != JSONObject.NULL)
                    {
                        int id = menuobj.getInt("id");
                        int brand_id = menuobj.getInt("brand_id");
                        String menu_name = menuobj.getString("menu_name");
                        String menu_type = menuobj.getString("menu_type");
                        int itemorder = menuobj.getInt("itemorder");
                        int menu_id = 0;
                        int item_count = menuobj.getInt("item_count");
                        Menus_data menus = new Menus_data(id, brand_id, menu_name, menu_type, itemorder, menu_id, item_count);
                        menusList.add(menus);
                    }
                }
                if (submenuarray.length() > 0)
                {
                    for (int j = 0; j < submenuarray.length(); j++)
                    {
                        JSONObject childobj = (JSONObject) submenuarray.get(j);
                        if (childobj != JSONObject.NULL)
                        {
                            int id = childobj.getInt("id");
                            int brand_id = childobj.getInt("brand_id");
                            String menu_name = childobj.getString("menu_name");
                            String menu_type = childobj.getString("menu_type");
                            int menu_id = childobj.getInt("menu_id");
                            int item_count = childobj.getInt("item_count");
                            Menus_data menus = new Menus_data(id, brand_id, menu_name, menu_type, 0, menu_id, item_count);//sub menu id
                            menusList.add(menus);
                        }
                    }

                }
                if (subsubmenuarray.length() > 0)
                {
                    for (int k = 0; k < subsubmenuarray.length(); k++)
                    {
                        JSONObject childesobj = (JSONObject) subsubmenuarray.get(k);
                        if (childesobj != JSONObject.NULL)
                        {
                            int id = childesobj.getInt("id");
                            int brand_id = childesobj.getInt("brand_id");
                            String menu_name = childesobj.getString("menu_name");
                            String menu_type = childesobj.getString("menu_type");
                            int rel_menu_id = childesobj.getInt("submenu_id");
                            int item_count = childesobj.getInt("item_count");

                            Menus_data childesitem = new Menus_data(id, brand_id, menu_name, menu_type, 0, rel_menu_id, item_count);
                            menusList.add(childesitem);
                        }
                    }
                }
                applibraryData = new appLibraryData(menusList);
                System.out.println("_______library data" + applibraryData.toString());


                if (seminars_data.length() > 0)
                {
                    for (int n = 0; n < seminars_data.length(); n++)
                    {
                        int favouriteCount = 0;
                        JSONObject seminarobj = (JSONObject) seminars_data.get(n);
                        if (seminarobj != JSONObject.NULL)
                        {

                            ArrayList<Lessons> lessonslist = new ArrayList<>();
                            if (seminarobj.has("lessons"))
                            {
                                JSONArray lessons_data = seminarobj.getJSONArray("lessons"); //lesson data
                                for (int p = 0; p < lessons_data.length(); p++)
                                {
                                    JSONObject lessondata = (JSONObject) lessons_data.get(p);

                                    int lessonid = lessondata.getInt("id");
                                    int seminarid = lessondata.getInt("seminar_id");
                                    String lessontitle = lessondata.getString("lesson_title");
                                    String section_title = lessondata.getString("section_title");
                                    String seminartitle = seminarobj.getString("title");
                                    String brands = lessondata.getString("brands");
                                    String lessonDescription = lessondata.getString("lesson_description");
                                    String hls = lessondata.getString("hls");
                                    String mp4hd = lessondata.getString("mp4hd");
                                    String videolength = lessondata.getString("videolength");
                                    String mp4download_video = lessondata.getString("mp4download_video");
                                    String mp4hls = lessondata.getString("mp4hls");
                                    String categories = lessondata.getString("categories");
                                    String artists = lessondata.getString("artists");
                                    int watched_seconds;

                                    if (!lessondata.isNull("watched_seconds"))
                                    {
                                        watched_seconds = lessondata.getInt("watched_seconds");
                                    }
                                    else
                                    {
                                        watched_seconds = 0;
                                    }

                                    int completion_percentage = 0;
                                    int video_watched = lessondata.getInt("video_watched");
                                    int is_favourite = lessondata.getInt("is_favourite");
                                    int allow_download = lessondata.getInt("allow_download");
                                    String created_at = lessondata.getString("created_at");
                                    ArrayList<LessonSubtitle> subtitlelist = new ArrayList<>();


                                    Lessons lessons = new Lessons(lessonid, seminarid, lessontitle, section_title, seminartitle, brands, lessonDescription, hls, mp4hd, videolength, mp4download_video, mp4hls, categories, artists, watched_seconds, completion_percentage, video_watched, is_favourite, allow_download, created_at, subtitlelist);
                                    lessonslist.add(lessons);
                                    if (lessons._favvideo == 1)
                                    {
                                        int fav_id = lessons._id;
                                        int menu_id = seminarobj.getInt("menu_id");
                                        int seminar_id = lessons._seminar_id;
                                        int item_id = Constants.BF_SEMINARS_MENU_TYPE;
                                        String project_name = lessons._lessontitle;
                                        String fav_news_text = seminarobj.getString("seminar_description");
                                        String fav_thumbnail = seminarobj.getString("coverart");
                                        String fav_videolength = lessons._videolength;
                                        int fav_watched_sec = lessons._watchedSec;
                                        String fav_send_file = "";
                                        boolean fav_show_print = false;
                                        int fav_allow_email = 0;
                                        int fav_allow_socialmedia = 0;
                                        int favourited_times = seminarobj.getInt("favourited_times");
                                        int has_test = seminarobj.getInt("has_test");
                                        int score = seminarobj.getInt("score");
                                        int passing_grade = seminarobj.getInt("passing_grade");
                                        String created_at_temp = lessons._created_at;
                                        String send_category = lessons._categories;
                                        FavouriteItems favitems = new FavouriteItems(fav_id, menu_id, seminar_id, item_id, project_name, fav_news_text, fav_thumbnail, fav_videolength, fav_watched_sec, fav_send_file, fav_show_print, fav_allow_email, fav_allow_socialmedia, favourited_times
                                                , has_test, score, favouriteCount, "", passing_grade, created_at_temp, send_category);
                                        FavouriteItemData.add(favitems);
                                    }

                                }

                            }


                            int id = seminarobj.getInt("id");
                            String title = seminarobj.getString("title");
                            String thumbnail = seminarobj.getString("thumbnail");
                            String coverart = seminarobj.getString("coverart");
                            String seminar_description = seminarobj.getString("seminar_description");
                            int coverart_width = seminarobj.getInt("coverart_width");
                            int coverart_height = seminarobj.getInt("coverart_height");

                            String brands = seminarobj.getString("brands");
                            String artists = seminarobj.getString("artists");
                            String artistname = seminarobj.getString("artist_name");
                            String artist_pic = seminarobj.getString("artist_pic");
                            String artist_location = seminarobj.getString("artist_location");
                            String categories = seminarobj.getString("categories");
                            String tags = seminarobj.getString("tags");
                            String expirydate = seminarobj.getString("expiry_date");
                            boolean isexpired = seminarobj.getBoolean("isexpired");
                            int favourited_times = seminarobj.getInt("favourited_times");
                            int is_new = seminarobj.getInt("is_new");
                            int is_opened = seminarobj.getInt("is_opened");
                            int has_test = seminarobj.getInt("has_test");
                            int score = seminarobj.getInt("score");
                            int passing_grade = seminarobj.getInt("passing_grade");
                            String created_at = seminarobj.getString("created_at");
                            int menu_id = seminarobj.getInt("menu_id");
                            int submenu_id = seminarobj.getInt("submenu_id");
                            int subsubmenu_id = seminarobj.getInt("subsubmenu_id");
                            int brand_id = seminarobj.getInt("brand_id");

                            Seminars seminars = new Seminars(id, title, thumbnail, coverart, seminar_description,
                                    coverart_width, coverart_height, brands, artists, artistname, artist_pic, artist_location, categories, tags, expirydate, isexpired,
                                    favourited_times, is_new, is_opened, has_test, score, passing_grade, created_at, menu_id, submenu_id, subsubmenu_id, brand_id, lessonslist);
                            seminarsList.add(seminars);

                        }
                    }
                }

                if (communications_data.length() > 0)
                {
                    for (int m = 0; m < communications_data.length(); m++)
                    {

                        JSONObject commobj = (JSONObject) communications_data.get(m);
                        if (commobj != JSONObject.NULL)
                        {
                            if (commobj.getString("send_category").equals("videomessage"))
                            {

                                int id = commobj.getInt("id");
                                String project_name = commobj.getString("project_name");
                                String thumbnail = commobj.getString("thumbnail");
                                int coverart_width = commobj.getInt("coverart_width");
                                int coverart_height = commobj.getInt("coverart_height");
                                String artist_name = commobj.getString("artist_name");
                                String artist_pic = commobj.getString("artist_pic");
                                String artist_location = commobj.getString("artist_location");
                                String send_category = commobj.getString("send_category");
                                String tags = commobj.getString("tags");
                                String expiry_date = commobj.getString("expiry_date");
                                int favourited_times = commobj.getInt("favourited_times");
                                int is_new = commobj.getInt("is_new");
                                int is_opened = commobj.getInt("is_opened");
                                int is_favourite = commobj.getInt("is_favourite");
                                int has_test = commobj.getInt("has_test");
                                int score = commobj.getInt("score");
                                int passing_grade = commobj.getInt("passing_grade");
                                String created_at = commobj.getString("created_at");
                                String updated_at = commobj.getString("updated_at");
                                int menu_id = commobj.getInt("menu_id");
                                int submenu_id = commobj.getInt("submenu_id");
                                int subsubmenu_id = commobj.getInt("subsubmenu_id");
                                int brand_id = commobj.getInt("brand_id");
                                int is_background_push = commobj.getInt("is_backgroundpush");
                                int allow_email = commobj.getInt("allow_email");
                                int allow_socialmedia = commobj.getInt("allow_socialmedia");
                                String videolength = commobj.getString("videolength");
                                String news_text = commobj.getString("news_text");
                                String send_file = commobj.getString("send_file");
                                String video_link = commobj.getString("video_link");
                                int watched_seconds = commobj.getInt("watched_seconds");
                                String watched_pages = commobj.getString("watched_pages");
                                boolean show_print = commobj.getBoolean("show_print");
                                VideoMessageComm videorecords = new VideoMessageComm(id, project_name, thumbnail, coverart_width, coverart_height, artist_name, artist_pic, artist_location, send_category, tags, expiry_date,
                                        favourited_times, is_new, is_opened, is_favourite, has_test, score, passing_grade, created_at, updated_at, menu_id, submenu_id, subsubmenu_id, brand_id, is_background_push, allow_email, allow_socialmedia, videolength,
                                        news_text, send_file, video_link, watched_seconds, watched_pages, show_print);
                                videomessageList.add(videorecords);
                                if (videorecords._is_favourite == 1)
                                {
                                    int fav_id = videorecords._id;
                                    int menu_id_temp = videorecords.menu_id;
                                    int item_id = Constants.BF_VIDEOMESSAGES_MENU_TYPE;
                                    String project_name_temp = videorecords.project_name;
                                    String news_text_temp = "";
                                    String fav_thumbnail = videorecords._thumbnail;
                                    String fav_videolength = videorecords.videolength;
                                    int fav_watched_sec = videorecords.watched_seconds;
                                    String fav_send_file = videorecords.send_file;
                                    boolean fav_show_print = videorecords.show_print;
                                    int fav_allow_email = videorecords.allow_email;
                                    int fav_allow_socialmedia = videorecords.allow_socialmedia;
                                    int favourited_times_temp = commobj.getInt("favourited_times");
                                    int has_test_temp = commobj.getInt("has_test");
                                    int score_temp = commobj.getInt("score");
                                    String expiry_date_temp = "";
                                    int passing_grade_temp = commobj.getInt("passing_grade");
                                    String created_at_temp = videorecords._created_at;
                                    String send_category_temp = videorecords.send_category;
                                    FavouriteItems favitems = new FavouriteItems(fav_id, menu_id_temp, 0, item_id, project_name_temp, news_text_temp, fav_thumbnail, fav_videolength, fav_watched_sec, fav_send_file, fav_show_print, fav_allow_email, fav_allow_socialmedia
                                            , favourited_times_temp
                                            , has_test_temp, score_temp, 0, expiry_date_temp, passing_grade_temp, created_at_temp, send_category_temp);
                                    FavouriteItemData.add(favitems);
                                }

                            }

                            else if (commobj.getString("send_category").equals("document"))
                            {

                                int id = commobj.getInt("id");
                                String project_name = commobj.getString("project_name");
                                String thumbnail = commobj.getString("thumbnail");
                                int coverart_width = commobj.getInt("coverart_width");
                                int coverart_height = commobj.getInt("coverart_height");
                                String artist_name = commobj.getString("artist_name");
                                String artist_pic = commobj.getString("artist_pic");
                                String artist_location = commobj.getString("artist_location");
                                String send_category = commobj.getString("send_category");
                                String tags = commobj.getString("tags");
                                String expiry_date = commobj.getString("expiry_date");
                                int favourited_times = commobj.getInt("favourited_times");
                                int is_new = commobj.getInt("is_new");
                                int is_opened = commobj.getInt("is_opened");
                                int is_favourite = commobj.getInt("is_favourite");
                                int has_test = commobj.getInt("has_test");
                                int score = commobj.getInt("score");
                                int passing_grade = commobj.getInt("passing_grade");
                                String created_at = commobj.getString("created_at");
                                String updated_at = commobj.getString("updated_at");
                                int menu_id = commobj.getInt("menu_id");
                                int submenu_id = commobj.getInt("submenu_id");
                                int subsubmenu_id = commobj.getInt("subsubmenu_id");
                                int brand_id = commobj.getInt("brand_id");
                                int is_background_push = commobj.getInt("is_backgroundpush");
                                int allow_email = commobj.getInt("allow_email");
                                int allow_socialmedia = commobj.getInt("allow_socialmedia");
                                String videolength = commobj.getString("videolength");
                                String news_text = commobj.getString("news_text");
                                String send_file = commobj.getString("send_file");
                                String video_link = commobj.getString("video_link");
                                String watched_pages = commobj.getString("watched_pages");
                                boolean show_print = commobj.getBoolean("show_print");
                                DocumentsComm documents = new DocumentsComm(id, project_name, thumbnail, coverart_width, coverart_height, artist_name, artist_pic, artist_location, send_category, tags, expiry_date,
                                        favourited_times, is_new, is_opened, is_favourite, has_test, score, passing_grade, created_at, updated_at, menu_id, submenu_id, subsubmenu_id, brand_id, is_background_push, allow_email, allow_socialmedia, videolength,
                                        news_text, send_file, video_link, watched_pages, show_print);
                                documentsList.add(documents);
                                if (documents._is_favourite == 1)
                                {
                                    int fav_id = documents._id;
                                    int menu_id_temp = documents.menu_id;
                                    int item_id = Constants.BF_DOCUMENTS_MENU_TYPE;
                                    String project_name_temp = documents.project_name;
                                    String news_text_temp = documents.watched_pages;
                                    String fav_thumbnail = documents._thumbnail;
                                    String fav_videolength = "";
                                    int fav_watched_sec = 0;
                                    String fav_send_file = documents.send_file;
                                    boolean fav_show_print = documents.show_print;
                                    int fav_allow_email = documents.allow_email;
                                    int fav_allow_socialmedia = documents.allow_socialmedia;
                                    int favourited_times_temp = commobj.getInt("favourited_times");
                                    int has_test_temp = commobj.getInt("has_test");
                                    int score_temp = commobj.getInt("score");
                                    String expiry_date_temp = commobj.getString("expiry_date");
                                    int passing_grade_temp = commobj.getInt("passing_grade");
                                    String created_at_temp = documents._created_at;
                                    String send_category_temp = documents.send_category;
                                    FavouriteItems favitems = new FavouriteItems(fav_id, menu_id_temp, 0, item_id, project_name_temp, news_text_temp, fav_thumbnail, fav_videolength, fav_watched_sec, fav_send_file, fav_show_print, fav_allow_email, fav_allow_socialmedia
                                            , favourited_times_temp
                                            , has_test_temp, score_temp, 0, expiry_date_temp, passing_grade_temp, created_at_temp, send_category_temp);
                                    FavouriteItemData.add(favitems);

                                }

                            }

                            else if (commobj.getString("send_category").equals("videolink"))
                            {

                                int id = commobj.getInt("id");
                                String project_name = commobj.getString("project_name");
                                String thumbnail = commobj.getString("thumbnail");
                                int coverart_width = commobj.getInt("coverart_width");
                                int coverart_height = commobj.getInt("coverart_height");
                                String artist_name = commobj.getString("artist_name");
                                String artist_pic = commobj.getString("artist_pic");
                                String artist_location = commobj.getString("artist_location");
                                String send_category = commobj.getString("send_category");
                                String tags = commobj.getString("tags");
                                String expiry_date = commobj.getString("expiry_date");
                                int favourited_times = commobj.getInt("favourited_times");
                                int is_new = commobj.getInt("is_new");
                                int is_opened = commobj.getInt("is_opened");
                                int is_favourite = commobj.getInt("is_favourite");
                                int has_test = commobj.getInt("has_test");
                                int score = commobj.getInt("score");
                                int passing_grade = commobj.getInt("passing_grade");
                                String created_at = commobj.getString("created_at");
                                String updated_at = commobj.getString("updated_at");
                                int menu_id = commobj.getInt("menu_id");
                                int submenu_id = commobj.getInt("submenu_id");
                                int subsubmenu_id = commobj.getInt("subsubmenu_id");
                                int brand_id = commobj.getInt("brand_id");
                                int is_background_push = commobj.getInt("is_backgroundpush");
                                int allow_email = commobj.getInt("allow_email");
                                int allow_socialmedia = commobj.getInt("allow_socialmedia");
                                String videolength = commobj.getString("videolength");
                                String news_text = commobj.getString("news_text");
                                String send_file = commobj.getString("send_file");
                                String video_link = commobj.getString("video_link");
                                String watched_pages = commobj.getString("watched_pages");
                                boolean show_print = commobj.getBoolean("show_print");
                                VideoLinkComm videolinkcomm = new VideoLinkComm(id, project_name, thumbnail, coverart_width, coverart_height, artist_name, artist_pic, artist_location, send_category, tags, expiry_date,
                                        favourited_times, is_new, is_opened, is_favourite, has_test, score, passing_grade, created_at, updated_at, menu_id, submenu_id, subsubmenu_id, brand_id, is_background_push, allow_email, allow_socialmedia, videolength,
                                        news_text, send_file, video_link, watched_pages, show_print);
                                videolinkList.add(videolinkcomm);
                                if (videolinkcomm._is_favourite == 1)
                                {
                                    int fav_id = videolinkcomm._id;
                                    int menu_id_temp = videolinkcomm.menu_id;
                                    int item_id = Constants.BF_VIDEOLINK_MENU_TYPE;
                                    String project_name_temp = videolinkcomm.project_name;
                                    String news_text_temp = "";
                                    String fav_thumbnail = videolinkcomm._thumbnail;
                                    String fav_videolength = "";
                                    int fav_watched_sec = 0;
                                    String fav_send_file = videolinkcomm.send_file;
                                    boolean fav_show_print = videolinkcomm.show_print;
                                    int fav_allow_email = 0;
                                    int fav_allow_socialmedia = 0;
                                    int favourited_times_temp = videolinkcomm._favourited_times;
                                    int has_test_temp = videolinkcomm._has_test;
                                    int score_temp = videolinkcomm._score;
                                    String expiry_date_temp = "";
                                    int passing_grade_temp = videolinkcomm.passing_grade;
                                    String created_at_temp = videolinkcomm._created_at;
                                    String send_category_temp = videolinkcomm.send_category;
                                    FavouriteItems favitems = new FavouriteItems(fav_id, menu_id_temp, selected_brand_id, item_id, project_name_temp, news_text_temp, fav_thumbnail, fav_videolength, fav_watched_sec, fav_send_file, fav_show_print, fav_allow_email, fav_allow_socialmedia
                                            , favourited_times_temp
                                            , has_test_temp, score_temp, 0, expiry_date_temp, passing_grade_temp, created_at_temp, send_category_temp);
                                    FavouriteItemData.add(favitems);
                                }


                            }

                            else if (commobj.getString("send_category").equals("news"))
                            {

                                int id = commobj.getInt("id");
                                String project_name = commobj.getString("project_name");
                                String send_category = commobj.getString("send_category");
                                String thumbnail = commobj.getString("thumbnail");
                                String send_file = commobj.getString("send_file");
                                String updated_at = commobj.getString("updated_at");
                                String expiry_date = commobj.getString("expiry_date");
                                int coverart_width = commobj.getInt("coverart_width");
                                int coverart_height = commobj.getInt("coverart_height");
                                int is_background_push = commobj.getInt("is_backgroundpush");
                                String artist_name = commobj.getString("artist_name");
                                int is_favourite = commobj.getInt("is_favourite");
                                boolean show_print = commobj.getBoolean("show_print");
                                int allow_email = commobj.getInt("allow_email");
                                int allow_socialmedia = commobj.getInt("allow_socialmedia");
                                int is_opened = commobj.getInt("is_opened");
                                int is_new = commobj.getInt("is_new");
                                int favourited_times = commobj.getInt("favourited_times");
                                int has_test = commobj.getInt("has_test");
                                int score = commobj.getInt("score");
                                int menu_id = commobj.getInt("menu_id");
                                int brand_id = commobj.getInt("brand_id");
                                int submenu_id = commobj.getInt("submenu_id");
                                int subsubmenu_id = commobj.getInt("subsubmenu_id");
                                String news_text = commobj.getString("news_text");
                                String created_at = commobj.getString("created_at");
                                int passing_grade = 0;
                                if (commobj.has("passing_grade"))
                                {
                                    passing_grade = commobj.getInt("passing_grade");
                                }
                                int news_menu_Id = commobj.getInt("menu_id");

                                News news = new News(id, project_name, send_category, thumbnail, send_file, updated_at, expiry_date, coverart_width, coverart_height, is_background_push,
                                        artist_name, is_favourite, show_print, allow_email, allow_socialmedia, is_opened, is_new, favourited_times, has_test, score, menu_id, brand_id, submenu_id, subsubmenu_id, news_text, created_at, passing_grade, news_menu_Id);
                                newsList.add(news);
                                if (news._isfavourite == 1)
                                {
                                    int fav_id = news._id;
                                    int menu_id_temp = commobj.getInt("menu_id");
                                    int brand_id_temp = news._brand_id;
                                    int item_id = Constants.BF_NEWS_MENU_TYPE;
                                    String project_name_temp = news._projectname;
                                    String news_text_temp = news._news_text;
                                    String fav_thumbnail = news._thumbnail;
                                    String fav_videolength = "";
                                    int fav_watched_sec = 0;
                                    String fav_send_file = news._sendfile;
                                    boolean fav_show_print = news._showpdfprint;
                                    int fav_allow_email = news._allow_email;
                                    int fav_allow_socialmedia = news._allow_socialmedia;
                                    int favourited_times_temp = commobj.getInt("favourited_times");
                                    int has_test_temp = commobj.getInt("has_test");
                                    int score_temp = commobj.getInt("score");
                                    String expiry_date_temp = commobj.getString("expiry_date");
                                    int passing_grade_temp = news.passing_grade;
                                    String created_at_temp = news._created_at;
                                    String send_category_temp = news._sendcategory;
                                    FavouriteItems favitems = new FavouriteItems(fav_id, menu_id_temp, brand_id_temp, item_id, project_name_temp, news_text_temp, fav_thumbnail, fav_videolength, fav_watched_sec, fav_send_file, fav_show_print, fav_allow_email, fav_allow_socialmedia
                                            , favourited_times_temp
                                            , has_test_temp, score_temp, 0, expiry_date_temp, passing_grade_temp, created_at_temp, send_category_temp);
                                    FavouriteItemData.add(favitems);
                                }

                            }
                        }
                    }
                    }
                if (pdfhomeworksData.length() > 0)
                {
                    for (int pdf = 0; pdf < pdfhomeworksData.length(); pdf++)
                    {

                        JSONObject pdfhomeworksObject = (JSONObject) pdfhomeworksData.get(pdf);
                        ArrayList<Homework_Users> hw_users = new ArrayList<>();
                        Log.d("pdfhomeworksObject", "set_library: " + pdfhomeworksObject);
                        if (pdfhomeworksObject.has("homework_users"))
                        {
                            JSONArray homeworkUsersArray = pdfhomeworksObject.getJSONArray("homework_users");
                            for (int j = 0; j < homeworkUsersArray.length(); j++)
                            {
                                JSONObject homeworkListItem = (JSONObject) homeworkUsersArray.get(j);
                                int id = homeworkListItem.getInt("id");
                                String display_name = homeworkListItem.getString("display_name");
                                int percentage = homeworkListItem.getInt("percentage");
                                hw_users.add(new Homework_Users(id, display_name, percentage));
                            }
                        }
                        if (pdfhomeworksObject != JSONObject.NULL)
                        {
                            for (int x = 0; x < documentsList.size(); x++)
                            {
                                if (pdfhomeworksObject.getInt("item_id") == documentsList.get(x)._id)
                                {

                                    int id = documentsList.get(x)._id;
                                    String project_name = documentsList.get(x).project_name;
                                    String thumbnail = documentsList.get(x)._thumbnail;
                                    String send_file = documentsList.get(x).send_file;
                                    String created_by = pdfhomeworksObject.getString("created_by");
                                    String assigned_to = pdfhomeworksObject.getString("assigned_to");
                                    String due_date = pdfhomeworksObject.getString("due_date");
                                    String expiry_date = documentsList.get(x)._expiry_date;
                                    String updated_at = documentsList.get(x)._updated_at;
                                    String send_category = documentsList.get(x).send_category;
                                    int coverart_width = documentsList.get(x)._coverart_width;
                                    int coverart_height = documentsList.get(x)._coverart_height;
                                    String homework_type = pdfhomeworksObject.getString("homework_type");
                                    String brand_id = pdfhomeworksObject.getString("brand_id");
                                    int homework_id = pdfhomeworksObject.getInt("id");
                                    int is_favourite = documentsList.get(x)._is_favourite;
                                    boolean show_print = documentsList.get(x).show_print;
                                    int allow_email = documentsList.get(x).allow_email;
                                    int allow_socialmedia = documentsList.get(x).allow_socialmedia;
                                    int favourited_times = documentsList.get(x)._favourited_times;
                                    int has_test = documentsList.get(x)._has_test;
                                    int score = documentsList.get(x)._score;
                                    int passing_grade = documentsList.get(x).passing_grade;
                                    String created_at = documentsList.get(x)._created_at;
                                    int menu_id = documentsList.get(x).menu_id;
                                    int is_new = documentsList.get(x)._is_new;
                                    int is_opened = documentsList.get(x)._is_opened;
                                    String watched_pages = documentsList.get(x).watched_pages;
                                    int created_by_id = pdfhomeworksObject.getInt("created_by_id");
                                    Pdfhomeworks pdfhomeworks = new Pdfhomeworks(id, project_name, thumbnail, send_file, created_by, assigned_to, due_date, expiry_date, updated_at, send_category,
                                            coverart_width, coverart_height, homework_type, brand_id, homework_id, is_favourite, show_print, allow_email, allow_socialmedia,
                                            favourited_times, has_test, score, hw_users, passing_grade, created_at, menu_id,is_new,is_opened,watched_pages,created_by_id);
                                    pdfhomeworksList.add(pdfhomeworks);
                                }
                            }
                        }

                    }
                        }
//                ***********************************video homeworks ********************
                if (videohomeworksData.length() > 0)
                {
                    for (int video = 0; video < videohomeworksData.length(); video++)
                    {

                        JSONObject videohomeworksObject = (JSONObject) videohomeworksData.get(video);
                        for (int s = 0; s < seminarsList.size(); s++)
                        {
                            if (videohomeworksObject.getInt("item_id")== seminarsList.get(s)._id)
                            {
                                ArrayList<Homework_Users> hw_users = new ArrayList<>();
                                Log.d("videoHomeworksObject", "set_library: " + videohomeworksObject);
                                if (videohomeworksObject.has("homework_users"))
                                {
                                    JSONArray homeworkUsersArray = videohomeworksObject.getJSONArray("homework_users");
                                    for (int j = 0; j < homeworkUsersArray.length(); j++)
                                    {
                                        JSONObject homeworkListItem = (JSONObject) homeworkUsersArray.get(j);
                                        int id = homeworkListItem.getInt("id");
                                        String display_name = homeworkListItem.getString("display_name");
                                        int percentage = homeworkListItem.getInt("percentage");
                                        hw_users.add(new Homework_Users(id, display_name, percentage));
                                    }
                                }

                                int id = seminarsList.get(s)._id;
                                String title = seminarsList.get(s)._title;
                                String thumbnail = seminarsList.get(s)._thumbnail;
                                String coverart = seminarsList.get(s)._coverart;
                                String brands = seminarsList.get(s)._brands;
                                String seminar_description = seminarsList.get(s).seminar_description;
                                String created_by = videohomeworksObject.getString("created_by");
                                String assigned_to = videohomeworksObject.getString("assigned_to");
                                String due_date = videohomeworksObject.getString("due_date");
                                String artistname = seminarsList.get(s)._artistname;
                                String artist_pic = seminarsList.get(s)._artistpic;
                                String artist_location = seminarsList.get(s)._artistlocation;
                                String categories = seminarsList.get(s)._categories;
                                String artists = seminarsList.get(s)._artists;
                                String expirydate = seminarsList.get(s)._expiry_date;
                                boolean isexpired = seminarsList.get(s)._isexpired;
                                String homework_type = videohomeworksObject.getString("homework_type");
                                int brand_id = videohomeworksObject.getInt("brand_id");
                                int homework_id = videohomeworksObject.getInt("id");
                                int coverart_width = seminarsList.get(s)._coverart_width;
                                int coverart_height = seminarsList.get(s)._coverart_height;
                                int favourited_times = seminarsList.get(s)._favourited_times;
                                int has_test = seminarsList.get(s)._has_test;
                                int score = seminarsList.get(s)._score;
                                List<Lessons> lessonlist = seminarsList.get(s).lessons;
                                int passing_grade = seminarsList.get(s).passing_grade;
                                String created_at = seminarsList.get(s)._created_at;
                                int menu_id = seminarsList.get(s).menu_id;
                                int is_new = seminarsList.get(s)._is_new;
                                int is_opened = seminarsList.get(s)._is_opened;
                                int created_by_id = 0;

                                if (!videohomeworksObject.isNull("created_by_id"))
                                {
                                    created_by_id = videohomeworksObject.getInt("created_by_id");
                                }
                                Videohomeworks videohomeworks = new Videohomeworks(id, title, thumbnail, coverart, brands, seminar_description, created_by, assigned_to, due_date,
                                        artistname, artist_pic, artist_location, categories, artists, expirydate, isexpired, homework_type, brand_id, homework_id,
                                        coverart_width, coverart_height, favourited_times, has_test, score, lessonlist, hw_users, passing_grade, created_at, menu_id,
                                        is_new,is_opened,created_by_id);
                                videohomeworksList.add(videohomeworks);
                            }
                        }

                    }

                }
                List<Object> contents = new ArrayList<>();

                contents.addAll(seminarsList);
                contents.addAll(videomessageList);
                contents.addAll(documentsList);
                contents.addAll(videolinkList);
                contents.addAll(newsList);
                contents.addAll(pdfhomeworksList);
                contents.addAll(videohomeworksList);

                FavouriteItemData_lib.addAll(FavouriteItemData);

                FavouriteItemData_lib = sort_list(FavouriteItemData_lib, "");


                for (int h = 0; h < menusList.size(); h++) {
                        if (menusList.get(h)._name.equals("Homework")) {
                            HomeworkItemData_lib.addAll(videohomeworksList);
                            HomeworkItemData_lib.addAll(pdfhomeworksList);
                        }
                }

                HomeworkItemData_lib = sort_list(HomeworkItemData_lib,"");



                listlibraryData = new List_Library_data(menusList, seminarsList, communicationsList, videomessageList, documentsList, videolinkList, newsList, pdfhomeworksList, videohomeworksList, contents);
            }

            else {
                Log.d("called_from","DataAccess -> set_library -> ELSE");
                Log.d("downloadLibraryData", "3");
                downloadLibraryData(selected_brand_id, fromActivity);
            }

            if (fromActivity == Constants.SOURCE_SELECT_BRAND_ACTIVITY) {

            } else if (fromActivity == Constants.SOURCE_LIBRARY_FRAGMENT)
            {
                Log.d("set_library", "library_data_set Broadcast");
                Intent i = new Intent("library_data_set");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
            }
            else if (fromActivity == Constants.SOURCE_EDIT_HOMEWORK_ACTIVITY)
            {
                Log.d("set_library", "homework_data_set Broadcast");
                Intent i = new Intent("homework_data_set");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
            }
            else if (fromActivity == Constants.SOURCE_LOCATION_UPDATED)
            {
                Log.d("set_library", "library_data_set_after_location_switch Broadcast");
                Intent i = new Intent("library_data_set_after_location_switch");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
            }
            else if(fromActivity == Constants.SOURCE_FCM)
            {
                Intent fcmIntent = new Intent("noti_document_downloaded");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(fcmIntent);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }







}
