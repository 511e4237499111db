/*
 * Static entry point that creates a PopupTip and adds it to the current scene's top layer; the
 * short overload passes no callback.
 */
package cn.dorravan.addx2d.helper;

import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.helper.tween.Callback;

/**
 * 提示文本
 * 
 */
public final class PopupTips {

	public static void show(float delay, SpriteFrames texture, float fontSize, String text) {
		show(delay, texture, fontSize, text, null);
	}

	public static void show(float delay, SpriteFrames texture, float fontSize, String text, Callback callback) {
		Director.instance.scene.addTopObj(new PopupTip(delay, texture, fontSize, text, callback));
	}
}
