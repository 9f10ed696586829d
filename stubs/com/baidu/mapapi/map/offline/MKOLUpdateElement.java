// Stand-in for the Baidu offline map manager: one local city map.
package com.baidu.mapapi.map.offline;

import com.baidu.mapapi.model.LatLng;

public class MKOLUpdateElement {
	public String cityName;
	public int ratio;
	public LatLng geoPt;
}
