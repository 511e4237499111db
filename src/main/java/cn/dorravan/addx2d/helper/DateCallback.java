/*
 * Receives the result of an asynchronous date lookup, or null on failure.
 */
package cn.dorravan.addx2d.helper;

import java.util.Date;

public interface DateCallback {
	
	void onFinish(Date date);
}
