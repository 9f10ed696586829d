// Stand-in for the Baidu offline map manager: one downloadable city.
package com.baidu.mapapi.map.offline;

public class MKOLSearchRecord {
	public int cityID;
}
