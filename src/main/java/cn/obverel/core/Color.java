/*
 * Holds a mutable RGBA color with public float components, using the 0 to 1 range as the presets
 * do. Constructors default alpha to 1, and the no-argument constructor gives opaque black. Each
 * static preset builds a new instance, so callers may change it without affecting other users.
 */
package cn.obverel.core;

/**
 * 颜色
 */
public final class Color {

	/**
	 * RGB及透明度
	 */
	public float red, green, blue, alpha;

	public Color() {
		this(0, 0, 0);
	}

	public Color(float r, float g, float b) {
		this(r, g, b, 1);
	}

	public Color(float r, float g, float b, float a) {
		red = r;
		green = g;
		blue = b;
		alpha = a;
	}

	public static Color black() {
		return new Color(0, 0, 0);
	}

	public static Color white() {
		return new Color(1, 1, 1);
	}

	public static Color gray() {
		return new Color(.5f, .5f, .5f);
	}

	public static Color red() {
		return new Color(1, 0, 0);
	}

	public static Color green() {
		return new Color(0, 1, 0);
	}

	public static Color blue() {
		return new Color(0, 0, 1);
	}

	public static Color yellow() {
		return new Color(1, 1, 0);
	}

	public static Color purple() {
		return new Color(1, 0, 1);
	}

	public static Color orange() {
		return new Color(1, .45f, 0);
	}
}
