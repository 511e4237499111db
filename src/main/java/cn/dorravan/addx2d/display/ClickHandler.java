/*
 * Single no-argument onClick hook; TextDialog calls one when it closes.
 */
package cn.dorravan.addx2d.display;

public interface ClickHandler {
	public void onClick();
}
