/*
 * Static helpers built on the Director instance as the Android context: network and storage
 * checks, paths, device and app info, MD5 hex hashing and toasts. The bitmap helpers share
 * nextPowerOf2. getBitmapFromAssets decodes an image, getBitmapPowerOf2 rescales it to power-of-2
 * sides, and getBitmapByText draws text onto a canvas already sized that way. The dialog, delay
 * and swing helpers pass their work to ConfirmDialogHandler, DelayedRunThread and SwingFunction.
 */
package cn.dorravan.addx2d.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.obverel.core.Director;
import cn.obverel.core.Node;
import cn.obverel.core.SpriteNode;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.helper.tween.Callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 应用
 * 
 */
public final class AppUtils {

	/**
	 * Returns true only when an active network exists and reports itself available; no active
	 * network, or any exception during the lookup, gives false.
	 */
	public static boolean IsNetworkOK() {
		try {
			ConnectivityManager conn = (ConnectivityManager) Director.instance
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = conn.getActiveNetworkInfo();
			if (networkInfo != null)
				return networkInfo.isAvailable();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * SDCard是否可用
	 */
	public static boolean IsSDCardOK() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 计算2的N次方
	 */
	private static int nextPowerOf2(float num) {
		// Picks the smallest of 8, 16, 32 and so on up to 1024 that is not below num, capping at
		// 2048: 100 gives 128, 5 gives 8, and 3000 gives 2048, which is smaller than the input.
		float f;
		if (num <= 8) {
			f = 8;
		} else if (num <= 16) {
			f = 16;
		} else if (num <= 32) {
			f = 32;
		} else if (num <= 64) {
			f = 64;
		} else if (num <= 128) {
			f = 128;
		} else if (num <= 256) {
			f = 256;
		} else if (num <= 512) {
			f = 512;
		} else if (num <= 1024) {
			f = 1024;
		} else {
			f = 2048;
		}

		return (int) f;
	}

	/**
	 * 获取数据路径
	 */
	public static String getAppDataPath() {
		String path = "";
		try {
			// If the directory lookup throws, including when it returns null, the exception is
			// logged and the empty string is returned.
			File f = Director.instance.getExternalFilesDir("saved");
			path = f.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * 根据文本生成位图
	 * 
	 * @param text
	 *            文本
	 * @param fontSize
	 *            字号
	 * @param fontName
	 *            字体，如："" 或 null 为系统字体，"arial.ttf"、"fonts/黑体.ttf"等
	 * @param anchor
	 *            锚点
	 */
	public static Bitmap getBitmapByText(String text, float fontSize, String fontName, Vector2 anchor) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		if (fontName == null || fontName.equals("")) {
			paint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
		} else {
			paint.setTypeface(Typeface.createFromAsset(Director.instance.getAssets(), fontName));
		}
		paint.setTextSize(fontSize);
		paint.setAntiAlias(true);

		String[] texts = text.split("\n");
		int rows = texts.length;
		float maxWidth = paint.measureText(texts[0]);
		// The height is the line count times the font spacing, and both sides are later rounded up
		// by nextPowerOf2; for example, three lines at spacing 20 give 60, padded to 64.
		float height = rows * paint.getFontSpacing();
		for (int i = 0; i < rows; i++) {
			float w = paint.measureText(texts[i]);
			if (w > maxWidth) {
				maxWidth = w;
			}
		}

		int width = nextPowerOf2(maxWidth);
		height = nextPowerOf2(height);

		Bitmap bmp = Bitmap.createBitmap(width, (int) height, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bmp);
		for (int i = 0; i < rows; i++) {
			float leftX = 0;
			// Line i's baseline sits one spacing lower per earlier line, plus 0.95 of the font
			// size so that glyph tops start near the top edge.
			float y = i * paint.getFontSpacing() + fontSize - 0.05f * fontSize;

			// Only an exact 0.5 anchor centres the text; any other value draws from the left or
			// top edge. Vertical centring splits the padding, for example (64 - 60) * 0.5 = 2
			// pixels down.
			if (anchor.x == 0.5f) {
				leftX = (width - paint.measureText(texts[i])) * 0.5f;

			}
			if (anchor.y == 0.5f) {
				y += (height - rows * paint.getFontSpacing()) * 0.5f;
			}
			canvas.drawText(texts[i], leftX, y, paint);
		}
		return bmp;
	}

	/**
	 * 通过路径从assets里加载位图
	 */
	public static Bitmap getBitmapFromAssets(String path) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inSampleSize = 1;

			InputStream is = Director.instance.getAssets().open(path);
			// If opening the asset fails, the error is logged and null is returned.
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 转换为2的N次方
	 */
	public static Bitmap getBitmapPowerOf2(Bitmap src) {
		if (src != null) {
			Bitmap bmp = Bitmap.createScaledBitmap(src, nextPowerOf2(src.getWidth()), nextPowerOf2(src.getHeight()),
					true);
			// The source is recycled whenever a different bitmap comes back, so callers must treat
			// src as consumed and keep only the result.
			if (bmp != src) {
				src.recycle();
			}
			return bmp;
		} else {
			return src;
		}
	}

	/**
	 * 获取设备编号
	 */
	public static String getDeviceId() {
		String id = "";
		try {
			TelephonyManager tm = (TelephonyManager) Director.instance.getBaseContext().getSystemService(
					Context.TELEPHONY_SERVICE);
			// Returns whatever the telephony service gives, or the empty string when the call
			// throws.
			id = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 字符串MD5加密
	 */
	public static String getMD5_32(String s) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] chars = s.toCharArray();
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			// Each char is cast to a byte, keeping only its low 8 bits, so characters above 255
			// hash the same as their truncated values.
			bytes[i] = (byte) chars[i];
		}

		byte[] md5Bytes = digest.digest(bytes);
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking with 0xff turns a signed byte such as -1 into 255; values below 16 get a
			// leading zero, so 10 prints as "0a" and the 16-byte digest becomes 32 hex digits.
			int val = ((int) md5Bytes[i]) & 0xff;
			if (val < 16) {
				buff.append("0");
			}
			buff.append(Integer.toHexString(val));
		}
		return buff.toString();
	}

	/**
	 * 获取应用包名
	 */
	public static String getPackageName() {
		return Director.instance.getPackageName();
	}

	/**
	 * 获取SDCard根目录
	 */
	public static String getSDCardRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 获取资源字符串
	 */
	public static String getStringFromR(int id) {
		return Director.instance.getString(id);
	}

	/**
	 * 获取应用版本号，例如1、2、3等
	 */
	public static int getVersionCode() {
		int version = 0;
		try {
			PackageInfo packageInfo = Director.instance.getPackageManager().getPackageInfo(Director.instance.getPackageName(), 0);
			// Any failure is logged and leaves the default of 0.
			version = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取应用版本名，例如"1.0"等
	 */
	public static String getVersionName() {
		String version = "";
		try {
			PackageInfo packageInfo = Director.instance.getPackageManager().getPackageInfo(Director.instance.getPackageName(), 0);
			// Any failure is logged and leaves the empty string.
			version = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 打开链接
	 */
	public static void openURL(String url) {
		Director.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * 提醒
	 */
	public static void remind(String msg) {
		Toast.makeText(Director.instance, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 延迟执行方法
	 * 
	 * @param delay
	 *            延迟时间（秒）
	 */
	public static void runFunctionDelay(float delay, Action callback) {
		// The callback runs on the new background thread, not on the caller's thread.
		new DelayedRunThread(delay, callback).start();
	}

	/**
	 * 显示系统确认对话框
	 */
	public static void showSystemConfirmDialog(String title, String msg, ClickCallback positiveCallback) {
		showSystemConfirmDialog(title, msg, positiveCallback, null);
	}

	/**
	 * 显示系统确认对话框
	 */
	public static void showSystemConfirmDialog(String title, String msg, ClickCallback positiveCallback,
			ClickCallback negativeCallback) {
		// Supplies the default positive and negative button labels.
		showSystemConfirmDialog(title, msg, "确  定", "取  消", positiveCallback, negativeCallback);
	}

	/**
	 * 显示系统确认对话框
	 */
	public static void showSystemConfirmDialog(String title, String msg, String positiveText, String negativeText,
			ClickCallback positiveCallback, ClickCallback negativeCallback) {

		// The handler is bound to the main looper, so handleMessage builds and shows the dialog on
		// the main thread even when this is called from a worker; message 0 carries no data.
		ConfirmDialogHandler handler = new ConfirmDialogHandler(Director.instance.getMainLooper(), title, msg,
				positiveText, negativeText, positiveCallback, negativeCallback);
		handler.sendEmptyMessage(0);
	}

	/**
	 * 施以摇晃效果
	 * 
	 * @param node
	 *            生灵节点
	 * @param amplitude
	 *            振幅
	 * @param speed
	 *            速度
	 * @param time
	 *            时间
	 * @param callback
	 *            结束执行方法
	 */
	public static void swing(SpriteNode node, float amplitude, float speed, float time, Callback callback) {
		SwingFunction swingFunction = null;
		// Finds an existing swing by its class simple name, and if several exist the last one
		// wins. Reusing it means a new call restarts the swing rather than adding a second one.
		for (int i = 0; i < node.functions.size(); i++) {
			Node function = node.functions.get(i);
			if (function.getClass().getSimpleName().equals("SwingFunction")) {
				swingFunction = (SwingFunction) function;
			}
		}
		if (swingFunction == null) {
			swingFunction = new SwingFunction();
			node.addFunction(swingFunction);
		}
		swingFunction.swing(amplitude, speed, time, callback);
	}
}
