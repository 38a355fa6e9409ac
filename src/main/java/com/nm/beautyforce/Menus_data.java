/*
 * Holds one menu entry as plain package-visible fields. The constructor takes arguments in the
 * order id, brand_id, name, menu_type, itemorder, main_menu_id, item_count, which differs from the
 * field order, so callers must follow the parameter list.
 */
package com.nm.beautyforce;

class Menus_data {
        int _id;
        String _name;
        String _menu_type;
        int _main_menu_id;
        int _brand_id;
        int _itemorder;
        int _item_count;
        
        // Constructor
        Menus_data(int id, int brand_id,String name,String menu_type,int itemorder,int main_menu_id,int item_count){
        		
        		this._id = id;
        		this._name = name;
        		this._menu_type = menu_type;
        		this._main_menu_id=main_menu_id;
        		this._brand_id=brand_id;
        		this._itemorder=itemorder;
        		this._item_count=item_count;
        		
        	}
}
