/*
 * Back easing: cubic curves that pass outside the range before settling, picked by mode in
 * Easing.get.
 */
package cn.dorravan.addx2d.helper.tween;

/**
 * 过度（回退）缓动
 *
 */
public final class BackEasing extends Easing {

	public BackEasing(int mode) {
		super(mode);
	}

	@Override
	protected final double easeIn(double t, double b, double c, double d) {
		double s;
		s = 1.70158;
		// At half the duration this gives about -0.088c, so the value dips below b first.
		return c * (t /= d) * t * ((s + 1) * t - s) + b;
	}

	@Override
	protected final double easeOut(double t, double b, double c, double d) {
		double s;
		s = 1.70158;
		return c * ((t = t / d - 1) * t * ((s + 1) * t + s) + 1) + b;
	}

	@Override
	protected final double easeInOut(double t, double b, double c, double d) {
		double s;
		s = 1.70158;
		// Only one branch runs, so s is scaled by 1.525 once and the later s reads the scaled
		// value.
		return ((t /= d / 2) < 1) ? c / 2 * (t * t * (((s *= (1.525)) + 1) * t - s)) + b : c / 2 * ((t -= 2) * t
				* (((s *= (1.525)) + 1) * t + s) + 2) + b;
	}
}
