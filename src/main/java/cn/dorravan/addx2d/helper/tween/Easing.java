/*
 * Base easing: the mode given to the constructor decides whether get interpolates linearly or
 * calls the easeIn, easeOut or easeInOut hook that a subclass overrides.
 */
package cn.dorravan.addx2d.helper.tween;

/**
 * 缓动公式基类
 *
 */
public class Easing {

	public final static int NONE = 0;

	public final static int EASE_IN = 1;

	public final static int EASE_OUT = 2;

	public final static int EASE_IN_OUT = 3;

	private int mode = NONE;

	public Easing(int mode) {
		this.mode = mode;
	}

	/**
	 * The hooks return 0 here; only subclasses give them a curve.
	 */
	protected double easeIn(double t, double b, double c, double d) {

		return 0;
	}

	protected double easeOut(double t, double b, double c, double d) {

		return 0;
	}

	protected double easeInOut(double t, double b, double c, double d) {

		return 0;
	}

	/**
	 * 按缓动模式计算当前值，NONE 为线性插值。
	 * 
	 * @param t
	 *            current time
	 * @param b
	 *            Start value
	 * @param c
	 *            Delta value
	 * @param d
	 *            Duration
	 */
	public float get(float t, float b, float c, float d) {
		float result = 0f;
		switch (mode) {
		case NONE:
			// A zero duration jumps straight to b + c instead of dividing by zero; otherwise t =
			// 0.5, b = 0, c = 10, d = 1 gives 5.
			result = (float) (d == 0 ? (double) b + c : t * (double) c / d + b);
			break;
		case EASE_IN:
			result = (float) easeIn(t, b, c, d);
			break;
		case EASE_OUT:
			result = (float) easeOut(t, b, c, d);
			break;
		case EASE_IN_OUT:
			result = (float) easeInOut(t, b, c, d);
			break;
		// An unknown mode leaves the result at 0.
		default:
			break;
		}
		return result;
	}
}
