/*
 * Static design width, height and x/y offsets, shared program-wide.
 */
package cn.obverel.core;

public final class Viewport {

	public static float designWidth;
	public static float designHeight;
	public static float offsetX;
	public static float offsetY;

}
