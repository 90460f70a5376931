/*
 * Static helpers over the context's default SharedPreferences: getPrefInt reads an int, or the
 * fallback when the key is absent, and each setter stores one value with apply.
 */
package com.cynovia.common;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default SharedPreferences.
 */
public class PreferenceUtils {

	public static int getPrefInt(Context c, String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(c).getInt(key, defaultValue);
	}

	/**
	 * apply updates the in-memory map at once and writes to disk later, so a getPrefInt right
	 * after sees the new value.
	 */
	public static void setPrefInt(Context c, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(c).edit().putInt(key, value).apply();
	}

	public static void setPrefString(Context c, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(c).edit().putString(key, value).apply();
	}
}
