package cn.dorravan.addx2d.util;

import android.util.Log;

/**
 * 调试日志
 */
public final class DebugLog {

	/**
	 * 仅调用对象的toString，不输出任何内容
	 * @param data 对象
	 */
	public static void Log(Object data) {
		// Only toString runs; nothing is logged, so any output depends on the object's own
		// toString side effects.
		if (data != null) {
			data.toString();
		}
	}

	/**
	 * 输出错误信息
	 * @param data 输出对象，为null时输出"null"
	 */
	public static void LogErr(Object data) {
		// Every message goes to the error level under the single tag "Addx2D".
		if (data == null) {
			Log.e("Addx2D", "null");
		} else {
			Log.e("Addx2D", data.toString());
		}
	}
}
