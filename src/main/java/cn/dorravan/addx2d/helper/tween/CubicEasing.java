/*
 * Cubic easing: t³ growth for easeIn, its mirror for easeOut, and both joined at d/2 for
 * easeInOut.
 */
package cn.dorravan.addx2d.helper.tween;

/**
 * 立方缓动
 *
 */
public final class CubicEasing extends Easing {

	public CubicEasing(int mode) {
		super(mode);
	}

	@Override
	protected final double easeIn(double t, double b, double c, double d) {
		return c * (t /= d) * t * t + b;
	}

	@Override
	protected final double easeOut(double t, double b, double c, double d) {
		// Shifting t/d by -1 makes it reach b + c at t = d; at half time it gives b + 0.875c.
		return c * ((t = t / d - 1) * t * t + 1) + b;
	}

	@Override
	protected final double easeInOut(double t, double b, double c, double d) {
		return ((t /= d / 2) < 1) ? c / 2 * t * t * t + b : c / 2 * ((t -= 2) * t * t + 2) + b;
	}
}
