/*
 * Node that rocks its sprite's angle around the angle the sprite had when swing was called. Each
 * update advances the phase by speed and sets the angle to the base plus sin(phase) times
 * amplitude times the remaining time, so the rocking shrinks to nothing as time runs out.
 */
package cn.dorravan.addx2d.helper;

import cn.obverel.core.Node;
import cn.obverel.core.Threshold;
import cn.dorravan.addx2d.helper.tween.Callback;

/**
 * 摇晃方法
 * 
 */
public final class SwingFunction extends Node {
	private float phase;
	private float baseAngle;
	private float amplitude, speed;
	private float remaining;
	private boolean swinging;
	private Callback callback;

	/**
	 * 开始摇晃
	 * 
	 * @param amplitude
	 *            振幅
	 * @param speed
	 *            速度
	 * @param time
	 *            持续时间
	 * @param callback
	 *            回调
	 */
	public final void swing(float amplitude, float speed, float time, Callback callback) {
		this.baseAngle = this.phase = MathUtil.random(0, MathUtil.PI * 2);
		this.amplitude = amplitude;
		this.speed = speed;
		this.remaining = time;
		this.callback = callback;
		this.baseAngle = sprite.angle;
		this.swinging = true;
	}

	@Override
	public final void update() {
		if (swinging && remaining > 0) {
			remaining -= Threshold.value;
			phase += speed;
			// For example, amplitude 10 with 0.5 remaining gives at most 5 either side of the base
			// angle.
			sprite.setAngle(baseAngle + MathUtil.sin(phase) * amplitude * remaining);
			if (remaining <= 0) {
				// Restores the exact base angle before the callback runs, since the last sine step
				// need not land on it.
				sprite.setAngle(baseAngle);
				if (callback != null) {
					callback.callback();
				}
				swinging = false;
			}
		}
		super.update();
	}
}
