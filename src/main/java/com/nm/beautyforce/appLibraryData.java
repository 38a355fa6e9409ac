/*
 * Wraps a list of Menus_data. The no-argument constructor leaves menus null.
 */
package com.nm.beautyforce;

import java.util.List;

class appLibraryData {
	List<Menus_data> menus;

	appLibraryData(){
		
	}
	
	appLibraryData(List<Menus_data> menus){
		this.menus = menus;
	}
}
