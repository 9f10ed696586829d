// Stand-in for the Baidu navigation launcher: the Baidu Map app is not present, so navigation always reports it missing.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
	public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException();
	}

	/** No download page to open. */
	public static void getLatestBaiduMapApp(Context context) {
	}
}
