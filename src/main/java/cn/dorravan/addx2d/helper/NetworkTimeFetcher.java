/*
 * Background thread that takes the server's time from an HTTP response and passes it to the
 * callback.
 */
package cn.dorravan.addx2d.helper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

final class NetworkTimeFetcher extends Thread{
	
	private final DateCallback callback;

	NetworkTimeFetcher(DateCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		Date date = null;
		try {
			URL url = new URL("http://api.game.example/api/time/get_now");
			URLConnection uc = url.openConnection();
			uc.connect();
			// The time comes from the response Date header, in milliseconds since the epoch; the
			// body is never read.
			long ld = uc.getDate();
			date = new Date(ld);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		// An exception leaves date null, and that null is what the callback receives, on this
		// thread.
		if(callback != null){
			if(date != null){
				callback.onFinish(date);
			} else {
				callback.onFinish(null);
			}
		}
	}
}
