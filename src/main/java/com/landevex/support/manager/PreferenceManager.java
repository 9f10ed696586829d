/*
 * Static get, set and remove helpers over one private SharedPreferences file named "app_prefs".
 * The file is opened through MyApplication.context on every call, so that context must be set
 * before first use.
 */
package com.landevex.support.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.landevex.MyApplication;

/**
 * 应用的 SharedPreferences 读写.
 */
public final class PreferenceManager {

	private static SharedPreferences prefs() {
		return MyApplication.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public static void setBoolean(String key, boolean value) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// following get already sees the new value.
		prefs().edit().putBoolean(key, value).apply();
	}

	public static String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static void setString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public static void remove(String key) {
		prefs().edit().remove(key).apply();
	}
}
