/*
 * Static wrapper around one SharedPreferences file named after the app package, which getPrefs
 * opens on first use and then caches. Reads fall back to false, 0, 0 or the empty string for
 * absent keys. Each write or clear commits synchronously as its own edit.
 */
package cn.dorravan.addx2d.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.obverel.core.Director;
import cn.dorravan.addx2d.helper.AppUtils;

/**
 * 配置
 * 
 */
public final class Prefs {
	private static SharedPreferences prefs;

	/**
	 * Callers go through this method rather than the field, because the field stays null until the
	 * first call.
	 */
	private static SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = Director.instance.getSharedPreferences(AppUtils.getPackageName(), Context.MODE_PRIVATE);
		}
		return prefs;
	}

	/**
	 * 清空所有设置
	 */
	public static void clear() {
		Editor e = getPrefs().edit();
		e.clear();
		e.commit();
	}

	/**
	 * 读取boolean变量
	 */
	public static boolean readBoolean(String key) {
		// A key stored under a different type makes the SharedPreferences getters throw
		// ClassCastException.
		return getPrefs().getBoolean(key, false);
	}

	/**
	 * 读取float变量
	 */
	public static float readFloat(String key) {
		return getPrefs().getFloat(key, 0);
	}

	/**
	 * 读取int变量
	 */
	public static int readInt(String key) {
		return getPrefs().getInt(key, 0);
	}

	/**
	 * 读取字符串变量
	 */
	public static String readString(String key) {
		return getPrefs().getString(key, "");
	}

	/**
	 * 写boolean变量
	 */
	public static void writeBoolean(String key, boolean value) {
		Editor e = getPrefs().edit();
		e.putBoolean(key, value);
		e.commit();
	}

	/**
	 * 写float变量
	 */
	public static void writeFloat(String key, float value) {
		Editor e = getPrefs().edit();
		e.putFloat(key, value);
		e.commit();
	}

	/**
	 * 写int变量
	 */
	public static void writeInt(String key, int value) {
		Editor e = getPrefs().edit();
		e.putInt(key, value);
		e.commit();
	}

	/**
	 * 写字符串变量
	 */
	public static void writeString(String key, String value) {
		Editor e = getPrefs().edit();
		e.putString(key, value);
		e.commit();
	}
}
