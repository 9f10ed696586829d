// Stand-in for the Baidu map status change: a new centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	LatLng target;
	float zoom = Float.NaN, zoomBy;
}
