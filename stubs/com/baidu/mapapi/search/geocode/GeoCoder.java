// Stand-in for the Baidu geocoder: a server that answers from the place list (baidu-places.txt), later on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private static final double CITY_RANGE = 50000, STREET_RANGE = 2000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	/** One slot: a reply goes to the listener set when it arrives. */
	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** The place of the city whose name (the longest one) or street address the requested address contains. */
	public boolean geocode(GeoCodeOption option) {
		Place best = null;
		if (option.address != null)
			for (Place p : Place.all())
				if (p.inCity(option.city) && (option.address.contains(p.name) || option.address.contains(p.address))
						&& (best == null || p.name.length() > best.name.length()))
					best = p;
		final GeoCodeResult result = new GeoCodeResult();
		if (best != null) {
			result.location = best.location;
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		handler.post(() -> {
			if (listener != null)
				listener.onGetGeoCodeResult(result);
		});
		return true;
	}

	/** City from the nearest place within 50 km; district, street and address from the nearest within 2 km. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		Place city = option.location == null ? null : Place.nearest(option.location, CITY_RANGE);
		if (city != null) {
			Place near = Place.nearest(option.location, STREET_RANGE);
			ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
			detail.city = city.city;
			result.address = city.city;
			if (near != null) {
				detail.district = near.district;
				detail.street = near.street;
				detail.streetNumber = near.streetNumber;
				result.address = near.fullAddress();
			}
			result.detail = detail;
			result.location = option.location;
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		handler.post(() -> {
			if (listener != null)
				listener.onGetReverseGeoCodeResult(result);
		});
		return true;
	}
}
