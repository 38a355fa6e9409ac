/*
 * Holds one homework record as package-private fields, all filled once by a single constructor,
 * with no logic of its own. Text values, integer counts and sizes, and two nested lists of Lessons
 * and Homework_Users are copied straight from the arguments. Callers then read or change the
 * fields directly.
 */
package com.nm.beautyforce;

import java.util.List;

class Videohomeworks {
	int _id;
	String _title;
	String _thumbnail;
	String _coverart;
	String _brands;
	String _descriptiondetail;
	String _created_at;
	String _created_by;
	String _assigned_to;
	String _due_date;
	String _artistname;
	String _artistpic;
	String _artistlocation;
	String _categories;
	String _artists;
	String _expiry_date;
	boolean _isexpired;
	String _homework_type;

	/**
	 * These properties, such as _has_test and _score, are plain ints, while _isexpired above is
	 * the only boolean in the class.
	 */
	int _brand_id, _homework_id, _coverart_width, _coverart_height, _favourited_times, _has_test, _score, passing_grade;

	/**
	 * Both lists are stored by reference, so later changes made through the caller's list objects
	 * show up in this record too.
	 */
	List<Lessons> lessons;
	List<Homework_Users> homework_users;

	int menu_id, is_new, is_opened, created_by_id;

	/**
	 * Arguments map by position, and their order differs from the field order: created_at sits
	 * near the end, after passing_grade. A caller that passes values in field order would put
	 * strings into the wrong fields with no compile error.
	 */
	Videohomeworks(int id, String title, String thumbnail, String coverart,
			String brands, String descriptiondetail, String created_by,
			String assigned_to, String due_date, String artistname,
			String artistpic, String artistlocation, String categories,
			String artists, String expiry_date, boolean isexpired,
			String homework_type, int brand_id, int homework_id,
			int coverart_width, int coverart_height, int favourited_times,
			int has_test, int score,
			List<Lessons> lessons, List<Homework_Users> homework_users, int passing_grade,
			String created_at, int menu_id, int is_new, int is_opened, int created_by_id) {
		this._id = id;
		this._title = title;
		this._thumbnail = thumbnail;
		this._coverart = coverart;
		this._brands = brands;
		this._descriptiondetail = descriptiondetail;
		this._created_by = created_by;
		this._assigned_to = assigned_to;
		this._due_date = due_date;
		this._artistname = artistname;
		this._artistpic = artistpic;
		this._artistlocation = artistlocation;
		this._categories = categories;
		this._artists = artists;
		this._expiry_date = expiry_date;
		this._isexpired = isexpired;
		this._homework_type = homework_type;

		this._brand_id = brand_id;
		this._homework_id = homework_id;
		this._coverart_width = coverart_width;
		this._coverart_height = coverart_height;
		this._favourited_times = favourited_times;
		this._has_test = has_test;
		this._score = score;

		this.lessons = lessons;
		this.homework_users = homework_users;
		this.passing_grade = passing_grade;

		this._created_at = created_at;
		this.menu_id = menu_id;
		this.is_new = is_new;
		this.is_opened = is_opened;
		this.created_by_id = created_by_id;
	}
}
