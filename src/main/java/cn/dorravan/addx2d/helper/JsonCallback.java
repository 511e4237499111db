/*
 * Receives the JSON from a download, or null when it failed.
 */
package cn.dorravan.addx2d.helper;

import com.alibaba.fastjson.JSON;

public interface JsonCallback {

	void onFinish(JSON json);
}
