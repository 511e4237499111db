/*
 * Mutable pair of float coordinates; half(), one() and zero() each return a new instance, so
 * callers may change it.
 */
package cn.obverel.core;

public final class Vector2 {

	public float x;
	public float y;

	public Vector2() {
		x = 0;
		y = 0;
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static Vector2 half() {
		return new Vector2(0.5f, 0.5f);
	}

	public static Vector2 one() {
		return new Vector2(1, 1);
	}
	
	public static Vector2 zero(){
		return new Vector2(0f, 0f);
	}
}
