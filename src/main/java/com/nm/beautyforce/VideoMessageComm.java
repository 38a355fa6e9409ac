/*
 * Holds one video-message communication in package-private fields set once by the constructor. It
 * has the same fields as VideoLinkComm plus watched_seconds, and no methods, so other code reads
 * the fields directly.
 */
package com.nm.beautyforce;

class VideoMessageComm {

    /**
     * Several constructor parameters share field names, so each assignment goes through this.
     */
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
    /**
     * Test data as passed in: whether a test exists, the score and the passing grade, with no
     * range check.
     */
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
    int allow_socialmedia;
    String _updated_at;
    String videolength;
    String news_text;
    String send_file;
    String video_link;
    /**
     * The one field VideoLinkComm does not have; an int stored as given.
     */
    int watched_seconds;
    String watched_pages;
    boolean show_print;
       
    
    
    /**
     * Arguments are positional. _is_favourite sits between _is_opened and _has_test, and
     * _watched_seconds sits between _video_link and _watched_pages. Swapping two ints or two
     * Strings still compiles but fills the wrong fields. Nothing is validated, and null strings
     * are kept as null.
     */
    VideoMessageComm(
    		int _id,
            String _project_name,
            String _thumbnail,
            int _coverart_width,
            int _coverart_height,
            String _artistname,
            String _artistpic,
            String _artistlocation,

            String _send_category,
            String _tags,
            String _expiry_date,
            int _favourited_times,
            int _is_new,
            int _is_opened,
            int _is_favourite,            
            int _has_test,
            int _score,
            int _passing_grade,
            String _created_at,
            int _menu_id,
            int _submenu_id,
            int _subsubmenu_id,
            int _brand_id,
            int _is_backgroundpush,
            int _allow_email,
            int _allow_socialmedia,
            String _updated_at,
            String _videolength,
            String _news_text,
            String _send_file,
            String _video_link,
            int _watched_seconds,
            String _watched_pages,
            boolean _show_print) {

        this._id = _id;
        this.project_name = _project_name;

        this._thumbnail = _thumbnail;
        this._coverart_width = _coverart_width;
        this._coverart_height = _coverart_height;
        this._artistname = _artistname;
        this._artistpic = _artistpic;
        this._artistlocation = _artistlocation;

        this.send_category = _send_category;
        this._tags = _tags;
        this._expiry_date = _expiry_date;
        this._favourited_times = _favourited_times;
        this._is_new = _is_new;
        this._is_opened = _is_opened;
        this._has_test = _has_test;
        this._score = _score;
        this._is_favourite = _is_favourite;
        this.passing_grade = _passing_grade;
        this._created_at = _created_at;
        this.menu_id = _menu_id;
        this.submenu_id = _submenu_id;
        this.subsubmenu_id = _subsubmenu_id;
        this.brand_id = _brand_id;
        this.is_backgroundpush = _is_backgroundpush;
        this.allow_email = _allow_email;
        this.allow_socialmedia = _allow_socialmedia;
        this._updated_at = _updated_at;
        this.videolength = _videolength;
        this.news_text = _news_text;
        this.send_file = _send_file;
        this.video_link = _video_link;
        this.watched_seconds = _watched_seconds;
        this.watched_pages = _watched_pages;
        this.show_print = _show_print;

    }



}
