/*
 * Button callback for the confirm dialog, called with no arguments after the dialog is dismissed.
 */
package cn.dorravan.addx2d.helper;

/**
 * 点击回调
 * 
 */
public interface ClickCallback {

	void onClick();
}
