/*
 * Holds one link record as package-private fields, set once by a single positional constructor and
 * otherwise without behaviour.
 */
package com.nm.beautyforce;

class Videolinks {
	int id, menu_id, brand_id;

	String projectname;
	String thumbnail;
	String sendcategory;
	String sendfile;
	String updatedat;
	String _created_at;
	String artistname;
	String artistpic;
	String artistlocation;
	String expiry_date;

	/**
	 * isexpired and isfavourite are stored as ints here, while showpdfprint below is the only
	 * boolean.
	 */
	int favourited_times, is_backgroundpush, coverart_width, coverart_height, is_sendnotification, isfavourite, isexpired;
	boolean showpdfprint;
	int opened;
	int is_new;

	/**
	 * The last three arguments fill _has_test, _score and passing_grade, which are declared below
	 * the constructor. Java sets up all fields before the constructor body runs, wherever they
	 * appear, so these assignments work.
	 */
	Videolinks(int id, int menu_id, int brand_id, String projectname,
			String thumbnail, String sendcategory, String sendfile,
			String updatedat,
			String created_at,
			String artistname, String artistpic, String artistlocation,
			String expiry_date,
			int favourited_times, int is_backgroundpush,
			int coverart_width, int coverart_height,
			int is_sendnotification, int isfavourite, int isexpired,
			boolean showpdfprint, int opened, int is_new, int has_test, int score, int passing_grade) {
		this.id = id;
		this.menu_id = menu_id;
		this.brand_id = brand_id;
		this.projectname = projectname;
		this.thumbnail = thumbnail;
		this.sendcategory = sendcategory;
		this.sendfile = sendfile;
		this.updatedat = updatedat;
		// With _has_test and _score, _created_at is one of only three underscored fields in this
		// class.
		this._created_at = created_at;
		this.artistname = artistname;
		this.artistpic = artistpic;
		this.artistlocation = artistlocation;
		this.expiry_date = expiry_date;
		this.favourited_times = favourited_times;
		this.is_backgroundpush = is_backgroundpush;
		this.coverart_width = coverart_width;
		this.coverart_height = coverart_height;
		this.is_sendnotification = is_sendnotification;
		this.isfavourite = isfavourite;
		this.isexpired = isexpired;
		this.showpdfprint = showpdfprint;
		this.opened = opened;
		this.is_new = is_new;
		this._has_test = has_test;
		this._score = score;
		this.passing_grade = passing_grade;
	}

	int _has_test;
	int _score;
	int passing_grade;
}
