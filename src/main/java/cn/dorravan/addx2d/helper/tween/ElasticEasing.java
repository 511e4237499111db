/*
 * Elastic easing: an exponentially scaled sine swings around the curve, with exact b and b + c
 * returned at the ends.
 */
package cn.dorravan.addx2d.helper.tween;

/**
 * 弹性缓动
 *
 */
public final class ElasticEasing extends Easing {

	public ElasticEasing(int mode) {
		super(mode);
	}

	@Override
	protected final double easeIn(double t, double b, double c, double d) {
		// The end checks return exact values; after them t holds t/d, and t * d below turns it
		// back into time.
		if (t == 0)
			return b;
		if ((t /= d) == 1)
			return b + c;
		// 振荡周期
		double p = d * .3;
		// Subtracting 1 makes the power 1 at the end and tiny near the start, so the swings grow
		// toward the end.
		double post = c * Math.pow(2, 10 * (t -= 1));
		double sin = Math.sin(((t * d) - p / 4) * 2 * Math.PI / p);
		return -(post * sin) + b;
	}

	@Override
	protected final double easeOut(double t, double b, double c, double d) {
		if (t == 0)
			return b;
		if ((t /= d) == 1)
			return b + c;
		// 振荡周期
		double p = d * .3;
		double post = c * Math.pow(2, -10 * t);
		// For d = 1 and t/d = 0.5: c/32 times sin(5π/6) = 0.5 gives b + 1.016c, just past the end
		// value.
		return post * Math.sin(((t * d) - p / 4) * 2 * Math.PI / p) + c + b;
	}

	@Override
	protected final double easeInOut(double t, double b, double c, double d) {
		if (t == 0)
			return b;
		// Here t becomes t/(d/2), so the end is at 2.
		if ((t /= d / 2) == 2)
			return b + c;
		// 振荡周期
		double p = d * (.3 * 1.5);
		double sin;
		double post;
		if (t < 1) {
			post = c * Math.pow(2, 10 * (t -= 1));
			sin = Math.sin(((t * d) - p / 4) * 2 * Math.PI / p);
			return -.5 * (post * sin) + b;
		} else {
			post = c * Math.pow(2, -10 * (t -= 1));
			sin = Math.sin(((t * d) - p / 4) * 2 * Math.PI / p);
			return post * sin * .5 + c + b;
		}
	}
}
