/*
 * Plain data holder for one news item, with no behaviour beyond storing the values given to its
 * constructor.
 */
package com.nm.beautyforce;

/**
 * The class is package-private, as are its fields, so only classes in this package can build or
 * read it.
 */
class News {

    int _id;
    String _projectname;
    String _sendcategory;
    String _thumbnail;
    String _sendfile;
    String _updatedat;
    String _expiry_date;
    int _coverart_width;
    int _coverart_height;
    int _is_backgroundpush;
    String _artist_name;
    int _isfavourite;
    boolean _showpdfprint;
    int _allow_email;
    int _allow_socialmedia;
    int _opened;
    int _is_new;
    int _favourited_times;
    int _has_test;
    int _score;
    int _menu_id;
    int _brand_id;
    int _submenu_id;
    int _subsubmenu_id;
    String _news_text;
    String _created_at;
    int passing_grade;
    int menu_id;

    /**
     * Positional constructor that copies each of its 28 arguments into the field of the same name.
     * Callers must pass them in exactly this order. Many neighbouring parameters share a type,
     * such as _menu_id, _brand_id, _submenu_id and _subsubmenu_id, so a swap still compiles and
     * stores values in the wrong fields. _menu_id and menu_id are separate fields set from
     * separate arguments.
     */
    News(int _id, String _projectname, String _sendcategory, String _thumbnail, String _sendfile, String _updatedat,
         String _expiry_date, int _coverart_width, int _coverart_height, int _is_backgroundpush, String _artist_name, int _isfavourite,
         boolean _showpdfprint, int _allow_email, int _allow_socialmedia, int _opened, int _is_new, int _favourited_times,
         int _has_test, int _score, int _menu_id, int _brand_id, int _submenu_id, int _subsubmenu_id, String _news_text,
         String _created_at, int passing_grade, int menu_id)
    {
        this._id = _id;
        this._projectname = _projectname;
        this._sendcategory = _sendcategory;
        this._thumbnail = _thumbnail;
        this._sendfile = _sendfile;
        this._updatedat = _updatedat;
        this._expiry_date = _expiry_date;
        this._coverart_width = _coverart_width;
        this._coverart_height = _coverart_height;
        this._is_backgroundpush = _is_backgroundpush;
        this._artist_name = _artist_name;
        this._isfavourite = _isfavourite;
        this._showpdfprint = _showpdfprint;
        this._allow_email = _allow_email;
        this._allow_socialmedia = _allow_socialmedia;
        this._opened = _opened;
        this._is_new = _is_new;
        this._favourited_times = _favourited_times;
        this._has_test = _has_test;
        this._score = _score;
        this._menu_id = _menu_id;
        this._brand_id = _brand_id;
        this._submenu_id = _submenu_id;
        this._subsubmenu_id = _subsubmenu_id;
        this._news_text = _news_text;
        this._created_at = _created_at;
        this.passing_grade = passing_grade;
        this.menu_id = menu_id;
    }
}
