/*
 * Tween.finish calls this hook, when one is set, after a tween ends.
 */
package cn.dorravan.addx2d.helper.tween;

public interface Callback {
	public void callback();
}
