/*
 * Receives the text result of an HTTP request, or null when there is none.
 */
package cn.dorravan.addx2d.helper;

public interface StringCallback {

	void onFinish(String content);
}
