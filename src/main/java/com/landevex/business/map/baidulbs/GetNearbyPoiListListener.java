/*
 * Callback that receives the outcome of a nearby point-of-interest lookup: a success flag, title
 * and address lists, and the raw results.
 */
package com.landevex.business.map.baidulbs;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public interface GetNearbyPoiListListener {
	void onGetNearbyPoiList(boolean isSuccess, List<String> poiTitles, List<String> poiAddrs, List<PoiInfo> resultPois);
}
