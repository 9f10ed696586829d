/*
 * Reports connectivity from the ConnectivityManager's active network. No active network counts as
 * disconnected, and Wi-Fi is judged only by the active network's type.
 */
package com.landevex.support.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.landevex.MyApplication;

/**
 * 网络状态.
 */
public class NetUtil {

	/**
	 * Uses the application context, so callers need no Context of their own.
	 */
	public static boolean isNetworkConnected() {
		return checkNetworkAvailable(MyApplication.context);
	}

	public static boolean checkNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiNetWork(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}
}
