/*
 * Plain data holder for one communication item: title, thumbnail and cover size, artist details,
 * category and tags, expiry, menu placement, brand, per-user flags such as new, opened and
 * favourite, test score and passing grade, and media links; the constructor only copies its
 * arguments into fields.
 */
package com.nm.beautyforce;

class Communications {

    int _id;
    String project_name;
    String _thumbnail;
    int _coverart_width;
    int _coverart_height;
    String _artistname;
    String _artistpic;
    String _artistlocation;
    String send_category;
    String _tags;
    String _expiry_date;
    int _favourited_times;
    int _is_new;
    int _is_opened;
    int _has_test;
    int _score;
    int passing_grade;
    String _created_at;



    int menu_id;
    int submenu_id;
    int subsubmenu_id;

    int brand_id;
    int _is_favourite;
    int is_backgroundpush;
    int allow_email;
    int  allow_socialmedia;
    String _updated_at;
    String videolength;
    String news_text;
    String send_file;
    String video_link;
    String watched_pages;
    boolean show_print;


    /**
     * Arguments are positional and many share a type, so each call must follow this exact order;
     * note that is_favourite comes before has_test here.
     */
    Communications(int id, String project_name, String thumbnail, int coverart_width, int coverart_height, String artistname, String artistpic, String artistlocation, String send_category, String tags, String expiry_date, int favourited_times, int is_new, int is_opened, int is_favourite, int has_test, int score, int passing_grade, String _created_at, String created_at, int menu_id, int submenu_id, int subsubmenu_id, int brand_id, int is_backgroundpush, int allow_email, int allow_socialmedia, String videolength, String news_text, String send_file,String video_link, String watched_pages, boolean show_print) {


        this._id = id;
        this.project_name = project_name;

        this._thumbnail = thumbnail;

        this._coverart_width = coverart_width;
        this._coverart_height = coverart_height;

        this._artistname = artistname;
        this._artistpic = artistpic;
        this._artistlocation = artistlocation;

        this.send_category = send_category;
        this._tags = tags;
        this._expiry_date = expiry_date;


        this._favourited_times = favourited_times;
        this._is_new = is_new;
        this._is_opened = is_opened;
        this._has_test = has_test;
        this._score = score;
        this.passing_grade = passing_grade;

        this._created_at = _created_at;

        this.menu_id = menu_id;
        this.submenu_id = submenu_id;
        this.subsubmenu_id = subsubmenu_id;


        this.brand_id = brand_id;
        this._is_favourite = is_favourite;
        this.is_backgroundpush = is_backgroundpush;
        this.allow_email = allow_email;
        this.allow_socialmedia = allow_socialmedia;


        // _updated_at is filled from the created_at parameter, which is the second of the two time
        // strings passed in, after _created_at.
        this._updated_at = created_at;

        this.videolength = videolength;
        this.news_text = news_text;
        this.send_file = send_file;
        this.video_link= video_link;
        this.watched_pages= watched_pages;

        this.show_print = show_print;

    }

}
