package com.nm.beautyforce;

/* A favourited library item (lesson, video message, document, video link or news) as listed in the Favourites tab.
   The expiry date passed in is not kept: nothing reads it. */
class FavouriteItems {
    int id, menu_id, seminar_id, menu_type, watchedSec, allow_email, allow_socialmedia, favourited_times,
            _has_test, _score, _allow_download, passing_grade;
    String title_name, description, thumbnail, videolength, sendfile, _created_at, send_category;
    boolean showpdfprint;

    FavouriteItems(int id, int menu_id, int seminar_id, int menu_type, String title_name, String description, String thumbnail,
                   String videolength, int watchedSec, String sendfile, boolean showpdfprint, int allow_email, int allow_socialmedia,
                   int favourited_times, int has_test, int score, int allow_download, String expiry_date, int passing_grade,
                   String created_at, String send_category) {

        this.id = id;
        this.menu_id = menu_id;
        this.seminar_id = seminar_id;
        this.menu_type = menu_type;
        this.title_name = title_name;
        this.description = description;
        this.thumbnail = thumbnail;
        this.videolength = videolength;
        this.watchedSec = watchedSec;
        this.sendfile = sendfile;
        this.showpdfprint = showpdfprint;
        this.allow_email = allow_email;
        this.allow_socialmedia = allow_socialmedia;
        this.favourited_times = favourited_times;
        this._has_test = has_test;
        this._score = score;
        this._allow_download = allow_download;
        this.passing_grade = passing_grade;
        this._created_at = created_at;
        this.send_category = send_category;
    }
}
