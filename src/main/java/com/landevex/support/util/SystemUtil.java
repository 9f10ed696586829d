/*
 * Returns the display metrics of the application context's resources, which carry density along
 * with widthPixels and heightPixels.
 */
package com.landevex.support.util;

import android.util.DisplayMetrics;

import com.landevex.MyApplication;

/**
 * 系统信息.
 */
public class SystemUtil {

	/** 屏幕尺寸 (widthPixels, heightPixels). */
	public static DisplayMetrics getScreenSize() {
		return MyApplication.context.getResources().getDisplayMetrics();
	}
}
