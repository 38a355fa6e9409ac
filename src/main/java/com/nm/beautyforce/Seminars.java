/*
 * Plain data holder for one seminar. It keeps ids that place the seminar under a brand and a
 * three-level menu, text and image fields with cover dimensions, counters and status values stored
 * as ints, one boolean expiry flag, and its list of lessons.
 */
package com.nm.beautyforce;

import java.util.List;

class Seminars {
    int _id, brand_id, menu_id,submenu_id,subsubmenu_id,_score, _favourited_times, _is_new, _is_opened, _has_test, _coverart_width, _coverart_height,
    passing_grade;
    String _title, _thumbnail, _coverart, seminar_description, _artists, _artistname, _artistpic,_brands,
            _artistlocation, _categories, _tags, _expiry_date, _created_at;
    boolean _isexpired;
    List<Lessons> lessons;

    /**
     * Arguments are positional and ordered differently from the field declarations: passing_grade
     * comes after score, and the menu ids and brand_id sit just before lessons. Callers must match
     * this order exactly. The lessons list is kept by reference, not copied.
     */
    Seminars(int id, String title, String thumbnail, String coverart,String seminar_description,int coverart_width,int coverart_height,String brands,String artists,
             String artistname,String artistpic,String artistlocation,String categories,String tags,String expiry_date,boolean isexpired,int favourited_times,
             int is_new,int is_opened,int has_test,int score,int passing_grade,String created_at,int menu_id, int submenu_id,int subsubmenu_id,int brand_id,List<Lessons> lessons) {

        this._id = id;
        this._title = title;
        this._thumbnail = thumbnail;
        this._coverart = coverart;
        this.seminar_description = seminar_description;
        this._coverart_width = coverart_width;
        this._coverart_height = coverart_height;
        this._brands = brands;
        this._artists = artists;
        this._artistname = artistname;
        this._artistpic = artistpic;
        this._artistlocation = artistlocation;
        this._categories = categories;
        this._tags = tags;
        this._expiry_date = expiry_date;
        this._isexpired = isexpired;
        this._favourited_times = favourited_times;
        this._is_new = is_new;
        this._is_opened = is_opened;
        this._has_test = has_test;
        this._score = score;
        this.passing_grade = passing_grade;
        this._created_at = created_at;
        this.menu_id = menu_id;
        this.submenu_id = submenu_id;
        this.subsubmenu_id = subsubmenu_id;
        this.brand_id = brand_id;
        this.lessons = lessons;

    }
}
