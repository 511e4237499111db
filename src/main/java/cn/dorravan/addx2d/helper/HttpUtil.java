/*
 * Starts HTTP GET and POST requests on worker threads that report through a StringCallback.
 */
package cn.dorravan.addx2d.helper;

public final class HttpUtil {

	/**
	 * GET请求
	 * @param path
	 * @param callback
	 */
	public static void httpGet(String path, StringCallback callback){
		// With no network the callback gets null immediately, on the caller's thread.
		if(!AppUtils.IsNetworkOK()){
			if(callback != null){
				callback.onFinish(null);
			}
		} else {
			new HttpGetThread(path, callback).start();
		}		
	}

	/**
	 * POST请求
	 * @param path
	 * @param content
	 * @param callback
	 */
	public static void httpPost(String path, String content, StringCallback callback){
		// A null body is treated like a missing network: null is reported and no request starts.
		if(!AppUtils.IsNetworkOK() || (content == null)){
			if(callback != null){
				callback.onFinish(null);
			}
		} else {
			new HttpPostThread(content, path, callback).start();
		}
	}
}
