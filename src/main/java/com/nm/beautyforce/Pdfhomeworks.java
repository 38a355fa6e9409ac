/*
 * Plain data holder for one PDF-type homework item, with its file, category, permission flags,
 * test and score values, assigned users and watched-page record. Only the constructor sets values,
 * and the package-private fields are open to direct reads and writes from the package.
 */
package com.nm.beautyforce;

import java.util.List;

class Pdfhomeworks {
    int _id,_coverart_width,_coverart_height,_isfavourite,_allow_email,_allow_socialmedia, _favourited_times, _homework_id, _has_test, _score;
    String _projectname, _thumbnail, _sendfile, _created_by, _assignedto, _duedate, _expiry_date,_updatedat, _sendcategory, _homework_type, _brand_id;
    /**
     * Print permission is held as a boolean, while the email and social media permissions beside
     * it are held as ints.
     */
    boolean _showpdfprint;
    List<Homework_Users> homework_users;
    int passing_grade;
    String _created_at;
    int menu_id;
    int is_new;
    int is_opened;
    /**
     * Kept as a single String exactly as passed, with no parsing here.
     */
    String watched_pages;
    int created_by_id;

    /**
     * Copies each argument into its field unchanged, with no checks. homework_users is kept by
     * reference, not copied. Several ints of the same type sit next to each other, such as
     * homework_id and isfavourite, or has_test and score, so swapping two of them at a call site
     * still compiles and silently stores the wrong values.
     */
    Pdfhomeworks(int id, String projectname, String thumbnail, String sendfile, String created_by, String assignedto, String duedate, String expiry_date,String updatedat,String sendcategory,int coverart_width,int coverart_height, String homework_type, String brand_id, int homework_id, int isfavourite, boolean showpdfprint, int allow_email, int allow_socialmedia, int favourited_times, int has_test, int score, List<Homework_Users> homework_users, int passing_grade, String created_at, int menu_id, int is_new, int is_opened, String watched_pages, int created_by_id) {
        this._id = id;
        this._projectname = projectname;
        this._thumbnail = thumbnail;
        this._sendfile = sendfile;
        this._created_by = created_by;
        this._assignedto = assignedto;
        this._duedate = duedate;
        this._expiry_date = expiry_date;
        this._updatedat = updatedat;
        this._sendcategory = sendcategory;
        this._coverart_width = coverart_width;
        this._coverart_height = coverart_height;
        this._homework_type = homework_type;
        this._brand_id = brand_id;
        this._homework_id = homework_id;
        this._isfavourite = isfavourite;
        this._showpdfprint = showpdfprint;
        this._allow_email = allow_email;
        this._allow_socialmedia = allow_socialmedia;
        this._favourited_times = favourited_times;
        this._has_test = has_test;
        this._score = score;
        this.homework_users = homework_users;
        this.passing_grade = passing_grade;
        this._created_at = created_at;
        this.menu_id = menu_id;
        this.is_new = is_new;
        this.is_opened = is_opened;
        this.watched_pages = watched_pages;
        this.created_by_id = created_by_id;
    }

}
