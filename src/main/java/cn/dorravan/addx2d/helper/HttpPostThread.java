/*
 * Sends content as a UTF-8 POST body on its own thread, then passes the response body from
 * HttpGetThread.readBody, or null on any failure, to the callback on that same thread.
 */
package cn.dorravan.addx2d.helper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POST请求线程：发送内容，把响应内容（失败时为null）交给回调
 */
final class HttpPostThread extends Thread {

	private final String content;
	private final String path;
	private final StringCallback callback;

	HttpPostThread(String content, String path, StringCallback callback) {
		this.content = content;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public final void run() {
		String result = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream os = conn.getOutputStream();
			// A null content throws here, and the catch turns that into a null result like any
			// network error.
			os.write(content.getBytes("UTF-8"));
			os.close();
			result = HttpGetThread.readBody(conn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (callback != null)
			callback.onFinish(result);
	}
}
