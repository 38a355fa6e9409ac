/*
 * Holds one brand's fields, set once through the constructor. These cover id, name, item count,
 * image references, update time, selected and unselected sidebar logos, ordering and status bar
 * value.
 */
package com.nm.beautyforce;

class AllBrands {

	int _id;
	String _name, _coverart, _thumbnail, _updated_at, _brandpickerlogo,sidebar_logo_selected_brand,sidebar_logo_unselected_brand;
	int _items_count, _status_bar, _itemorder;

	/**
	 * The argument order differs from the field order: the unselected logo comes before the
	 * selected one, and itemorder before status_bar.
	 */
	AllBrands(int id, String name, int items_count, String coverart,
			String thumbinal, String brandpickerlogo, String updated_at,String sidebar_logo_unselected_brand,String sidebar_logo_selected_brand,
			int itemorder, int status_bar) {
		this._id = id;
		this._name = name;
		this._items_count = items_count;
		this._coverart = coverart;
		this._thumbnail = thumbinal;
		this._brandpickerlogo = brandpickerlogo;
		this._updated_at = updated_at;
		this.sidebar_logo_unselected_brand = sidebar_logo_unselected_brand;
		this.sidebar_logo_selected_brand = sidebar_logo_selected_brand;
		this._itemorder = itemorder;
		this._status_bar = status_bar;
	}

}
