/*
 * Runs one HTTP GET on its own thread and passes the response body to the callback, or null when
 * the status is not 2xx or any step throws. HttpPostThread uses readBody too, so both kinds of
 * request decode responses the same way.
 */
package cn.dorravan.addx2d.helper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET请求线程：把响应内容（失败时为null）交给回调
 */
final class HttpGetThread extends Thread {

	private final String path;
	private final StringCallback callback;

	HttpGetThread(String path, StringCallback callback) {
		this.path = path;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// content stays null unless readBody returns normally, so every failure reaches the
		// callback as null.
		String content = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(10000);
			content = readBody(conn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The callback runs on this worker thread, not on the thread that started the request; a
		// null callback drops the result.
		if (callback != null)
			callback.onFinish(content);
	}

	/**
	 * 读取响应内容，非2xx时为null
	 */
	static String readBody(HttpURLConnection conn) throws Exception {
		// Integer division keeps only the status class: 404 gives 4 and returns null, while 204
		// gives 2 and the body is read.
		if (conn.getResponseCode() / 100 != 2)
			return null;
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = is.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		is.close();
		return out.toString("UTF-8");
	}
}
