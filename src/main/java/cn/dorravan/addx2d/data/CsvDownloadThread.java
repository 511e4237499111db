/*
 * Background thread that fetches a CSV over HTTP, parses it into a CsvTable and passes the result
 * to the callback on this same thread. Any failure passes null instead.
 */
package cn.dorravan.addx2d.data;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * CSV下载线程
 * 
 */
final class CsvDownloadThread extends Thread {

	private final String url;
	private final CsvCallback callback;

	CsvDownloadThread(String url, CsvCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void run() {
		CsvTable table = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 设置连接超时为10秒
			conn.setConnectTimeout(10000);
			// getContentType opens the connection; a null type skips parsing, so the callback
			// receives null.
			if (conn.getContentType() != null) {
				InputStream is = conn.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);
				table = new CsvTable(isr);
				isr.close();
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (callback != null)
			callback.onFinish(table);
	}
}
