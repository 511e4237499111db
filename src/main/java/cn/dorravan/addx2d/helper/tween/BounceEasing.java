/*
 * Bounce easing: easeOut is four parabolic pieces, easeIn mirrors it in time, and easeInOut joins
 * both halves at d/2.
 */
package cn.dorravan.addx2d.helper.tween;

/**
 * 弹跳缓动
 *
 */
public final class BounceEasing extends Easing {

	public BounceEasing(int mode) {
		super(mode);
	}

	@Override
	protected final double easeIn(double t, double b, double c, double d) {
		// Running easeOut backward and flipping it gives b at t = 0 and b + c at t = d.
		return c - easeOut(d - t, 0, c, d) + b;
	}

	@Override
	protected final double easeOut(double t, double b, double c, double d) {
		// At t = d the last piece gives 7.5625 * (0.125/2.75)^2 + .984375 = 1, so the result is b
		// + c.
		if ((t /= d) < (1 / 2.75)) {
			return c * (7.5625 * t * t) + b;
		} else if (t < (2 / 2.75)) {
			return c * (7.5625 * (t -= (1.5 / 2.75)) * t + .75) + b;
		} else if (t < (2.5 / 2.75)) {
			return c * (7.5625 * (t -= (2.25 / 2.75)) * t + .9375) + b;
		} else {
			return c * (7.5625 * (t -= (2.625 / 2.75)) * t + .984375) + b;
		}
	}

	@Override
	protected final double easeInOut(double t, double b, double c, double d) {
		return (t < d / 2) ? easeIn(t * 2, 0, c, d) * .5 + b : easeOut(t * 2 - d, 0, c, d) * .5 + c * .5 + b;
	}
}
