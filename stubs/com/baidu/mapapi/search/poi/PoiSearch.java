// Stand-in for the Baidu POI search: a server that answers from the place list (baidu-places.txt), later on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Places within the radius whose name, kind or address holds the keyword, nearest first, one page. */
	public boolean searchNearby(final PoiNearbySearchOption option) {
		List<Place> found = new ArrayList<Place>();
		for (Place p : Place.all())
			if (DistanceUtil.getDistance(option.location, p.location) <= option.radius && (p.name.contains(option.keyword)
					|| p.tag.contains(option.keyword) || p.address.contains(option.keyword)))
				found.add(p);
		found.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(option.location, p.location)));
		final PoiResult result = new PoiResult();
		int from = option.pageNum * option.pageCapacity;
		if (from < found.size()) {
			result.pois = new ArrayList<PoiInfo>();
			for (Place p : found.subList(from, Math.min(found.size(), from + option.pageCapacity))) {
				PoiInfo info = new PoiInfo();
				info.name = p.name;
				info.address = p.address;
				info.location = p.location;
				result.pois.add(info);
			}
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		handler.post(() -> {
			if (listener != null)
				listener.onGetPoiResult(result);
		});
		return true;
	}
}
