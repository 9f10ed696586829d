// Stand-in for the Baidu geocoder: the address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String city, district, street, streetNumber;
	}

	AddressComponent detail;
	String address;
	LatLng location;

	public AddressComponent getAddressDetail() {
		return detail;
	}

	/** The place list holds no business circles. */
	public String getBusinessCircle() {
		return null;
	}

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}
}
