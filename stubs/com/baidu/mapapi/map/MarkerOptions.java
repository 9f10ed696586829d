// Stand-in for the Baidu map marker description; the icon's anchor defaults to its bottom centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private BitmapDescriptor icon;
	private float anchorX = 0.5f, anchorY = 1f;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	/** Frame period of animated icons; the stand-in's icons are still. */
	public MarkerOptions period(int period) {
		return this;
	}

	public MarkerOptions anchor(float x, float y) {
		anchorX = x;
		anchorY = y;
		return this;
	}

	@Override
	Marker create() {
		return new Marker(position, icon, anchorX, anchorY);
	}
}
