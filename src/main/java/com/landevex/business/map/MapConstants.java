/*
 * Search settings for the nearby list: each keyword runs its own POI search within the radius in
 * meters, capped per search and for the composed list, plus bundle keys.
 */
package com.landevex.business.map;

public class MapConstants {
	public static final String POI_SEARCH_KEYWORD = "小区";
	public static final String[] POI_SEARCH_KEYWORDS = {"小区", "写字楼"};
	public static final int POI_SEARCH_RADIUS = 400;//400米范围内的POI，这个值应该算的上合理的了
	public static final int POI_MAX_NUM = 50;
	
	public static final String MAP_BUNDLE_KEY_SHOW_NEARBY_LIST = "map_bundle_key_show_nearby_list";
	public static final String MAP_BUNDLE_KEY_SHOW_CONTROL = "map_bundle_key_show_control";
}
