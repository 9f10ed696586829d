// Stand-in for the Baidu offline map manager: no offline map is stored or offered, so nothing is downloaded.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	public static final int TYPE_NEW_OFFLINE = 1;

	public boolean init(MKOfflineMapListener listener) {
		return true;
	}

	/** No local maps. */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return null;
	}

	public MKOLUpdateElement getUpdateInfo(int cityID) {
		return null;
	}

	/** No city has an offline map to download. */
	public ArrayList<MKOLSearchRecord> searchCity(String cityName) {
		return new ArrayList<MKOLSearchRecord>();
	}

	public boolean start(int cityID) {
		return false;
	}
}
