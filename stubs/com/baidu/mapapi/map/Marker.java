// Stand-in for the Baidu map marker: an icon at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	final LatLng position;
	final BitmapDescriptor icon;
	final float anchorX, anchorY;

	Marker(LatLng position, BitmapDescriptor icon, float anchorX, float anchorY) {
		this.position = position;
		this.icon = icon;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	/** The very object given to MarkerOptions.position. */
	public LatLng getPosition() {
		return position;
	}
}
