/*
 * Plain data holder for one homework item with lessons, carrying its text, artist, date, expiry,
 * test and score fields plus its lessons and assigned users. Only its constructor sets values, and
 * all fields are package-private, so any code in the package can read or change them.
 */
package com.nm.beautyforce;

import java.util.List;

class Otherhomeworks {
    /**
     * The integer flags and counts are stored exactly as passed, and no range or value check is
     * made.
     */
    int _id,_coverart_width,_coverart_height, _isexpired, _favourited_times, _homework_id, _has_test, _score;
    String _title, _brands, _thumbnail, _coverart, _descriptiondetail, _assignedto, _created_by, _duedate, _expiry_date, _tags, _artists, _artistname, _artistpic, _artistlocation, _categories;
    List<Lessons> lessons;
    List<Homework_Users> homework_users;
    int passing_grade;
    String _created_at;
    int menu_id;

    int is_new;
    int is_opened;


    /**
     * Assigns each argument to its field one for one, with no validation, so null strings or lists
     * are kept as they are. The two lists are stored by reference, so later changes to the
     * caller's lists show through this object. The parameter order differs from the field
     * declaration order, so callers must follow this signature and not the field list.
     */
    Otherhomeworks(int id, String title, String brands, String thumbnail, String coverart,String descriptiondetail,String assignedto,String created_by,String duedate,String expiry_date,String tags,String artists,String artistname,String artistpic,String artistlocation,String categories,int coverart_width,int coverart_height, int isexpired, int favourited_times, int homework_id, int has_test,int score, int passing_grade, String created_at, int menu_id, int is_new, int is_opened, List<Lessons> lessons , List<Homework_Users> homework_users) {
        this._id = id;
        this._title = title;
        this._brands = brands;
        this._thumbnail = thumbnail;
        this._coverart = coverart;
        this._descriptiondetail = descriptiondetail;
        this._assignedto = assignedto;
        this._created_by = created_by;
        this._duedate = duedate;
        this._expiry_date = expiry_date;
        this._tags = tags;
        this._artists = artists;
        this._artistname = artistname;
        this._artistpic = artistpic;
        this._artistlocation = artistlocation;
        this._categories = categories;
        this._coverart_width = coverart_width;
        this._coverart_height = coverart_height;
        this._isexpired = isexpired;
        this._favourited_times = favourited_times;
        this._homework_id = homework_id;
        this._has_test = has_test;
        this._score = score;
        this.lessons = lessons;
        this.homework_users = homework_users;
        // passing_grade, _created_at, menu_id, is_new and is_opened follow a different naming
        // pattern from the underscored fields, and code that reads them must use these exact
        // names.
        this.passing_grade = passing_grade;
        this._created_at = created_at;
        this.menu_id = menu_id;
        this.is_new = is_new;
        this.is_opened = is_opened;
    }
}
