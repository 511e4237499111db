/*
 * Background thread that fetches a URL, joins the response lines, parses them as one JSON object
 * and passes the result to the callback on this thread.
 */
package cn.dorravan.addx2d.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class JsonDownloader extends Thread{
	
	private final String url;
	private final JsonCallback callback;
	
	JsonDownloader(String url, JsonCallback callback){
		this.url = url;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		JSONObject content = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Only connecting is limited, to 5000 ms; getContentType opens the connection, and a
			// null type skips reading.
			conn.setConnectTimeout(5000);
			if (conn.getContentType() != null) {
				StringBuffer sBuffer = new StringBuffer();
				InputStream inputStream = conn.getInputStream();
				InputStreamReader iReader = new InputStreamReader(inputStream);
				BufferedReader bReader = new BufferedReader(iReader);
				String readLine = "";
				while ((readLine = bReader.readLine()) != null) {
					sBuffer.append(readLine);
				}
				bReader.close();
				iReader.close();
				inputStream.close();
	
				// Lines are joined without separators, and every space is removed before parsing,
				// including spaces inside string values.
				content = JSON.parseObject(sBuffer.toString().replaceAll(" ", "").trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also reached after any exception, so a failed fetch or parse hands null to the callback.
		if(callback != null){
			callback.onFinish(content);
		}
	}
}
