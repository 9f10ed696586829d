// Stand-in for the Baidu location fix; locType 161 is a fix, 62 none.
package com.baidu.location;

public class BDLocation {
	int locType;
	double latitude, longitude;
	String city, addrStr;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
