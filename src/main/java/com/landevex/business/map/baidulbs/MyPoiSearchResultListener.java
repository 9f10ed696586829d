/*
 * Abstract Baidu POI search listener that carries the search centre's point type and coordinates,
 * with the coordinates null until a caller sets them.
 */
package com.landevex.business.map.baidulbs;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.landevex.business.map.MapHelper;

public abstract class MyPoiSearchResultListener implements OnGetPoiSearchResultListener {
	public MapHelper.POINT_TYPE centerPointType;
	public LatLng centerPoint = null;

}
