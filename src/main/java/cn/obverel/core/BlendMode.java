/*
 * Lists the four blend choices that SpriteNode.applyBlend turns into GL blend functions.
 */
package cn.obverel.core;

public enum BlendMode {
	ALPHA, LIGHT_NO_ALPHA, LIGHTADD_ALPHA, BlackHide
}
