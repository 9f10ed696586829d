// Stand-in for the Baidu offline map manager: the app's progress callback (never called: nothing is downloaded).
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}
