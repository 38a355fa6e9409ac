/*
 * Holds one message record as package-private fields, all set by a single constructor that copies
 * its 31 arguments one to one. The only non-obvious mapping is between two menu fields, described
 * below.
 */
package com.nm.beautyforce;

class Videomessages {
	int _id;
	String _projectname;
	String _sendfile;
	String _seminartitle;
	String _thumbnail;
	String _sendcategory;
	String _videolength;
	String _updatedat;
	String _expiry_date;

	int _menu_id, _brand_id, _watchedSec, _pausedSec, _videoWatched,
			_coverart_width, _coverart_height, _is_sendnotification,
			_isexpired, _isfavourite;
	boolean _showpdfprint;
	/**
	 * _allow_email, _allow_socialmedia and _allow_download are ints, while _showpdfprint above is
	 * the only boolean.
	 */
	int _allow_email, _allow_socialmedia, _opened, _favourited_times, _has_test,
			_score, _allow_download, passing_grade;

	String _created_at;
	/**
	 * This menu_id is a separate field from _menu_id. It is filled from the menu_id_site argument,
	 * so the two can hold different values for the same record.
	 */
	int menu_id, is_new;

	Videomessages(int id, String projectname, String sendfile,
			String seminartitle, String thumbnail, String sendcategory,
			String videolength, String updatedat, String expiry_date, int menu_id,
			int brand_id, int watchedSec, int pausedSec, int videoWatched,
			int coverart_width, int coverart_height, int is_sendnotification,
			int isexpired, int isfavourite, boolean showpdfprint,
			int allow_email, int allow_socialmedia, int opened,
			int favourited_times, int has_test, int score, int allow_download, int passing_grade,
			String created_at, int menu_id_site, int is_new) {
		this._id = id;
		this._projectname = projectname;
		this._sendfile = sendfile;
		this._seminartitle = seminartitle;
		this._thumbnail = thumbnail;
		this._sendcategory = sendcategory;
		this._videolength = videolength;
		this._updatedat = updatedat;
		this._expiry_date = expiry_date;
		// The menu_id parameter shadows the menu_id field, but its value goes into _menu_id.
		// Writing menu_id here without this. would change nothing.
		this._menu_id = menu_id;
		this._brand_id = brand_id;
		this._watchedSec = watchedSec;
		this._pausedSec = pausedSec;
		this._videoWatched = videoWatched;
		this._coverart_width = coverart_width;
		this._coverart_height = coverart_height;
		this._is_sendnotification = is_sendnotification;
		this._isexpired = isexpired;
		this._isfavourite = isfavourite;
		this._showpdfprint = showpdfprint;
		this._allow_email = allow_email;
		this._allow_socialmedia = allow_socialmedia;
		this._opened = opened;
		this._favourited_times = favourited_times;
		this._has_test = has_test;
		this._score = score;
		this._allow_download = allow_download;
		this.passing_grade = passing_grade;
		this._created_at = created_at;
		// The field named menu_id gets menu_id_site, not the menu_id argument.
		this.menu_id = menu_id_site;
		this.is_new = is_new;
	}
}
