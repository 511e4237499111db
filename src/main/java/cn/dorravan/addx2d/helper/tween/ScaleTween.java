package cn.dorravan.addx2d.helper.tween;

import cn.obverel.core.SpriteNode;

public final class ScaleTween extends Tween {

	public float startScaleX = 1, deltaScaleX = 1;
	public float startScaleY = 1, deltaScaleY = 1;

	/**
	 * 构造器
	 * 
	 * @param startDelay 延时时间
	 * @param target 动画目标
	 * @param totalTime 总真实时间
	 * @param endX 结束点x
	 * @param endY 结束点y
	 * @param easingType 缓动方式
	 * @param listener 监听
	 */
	public ScaleTween(float startDelay, SpriteNode target, float totalTime, float endX, float endY, EasingType easingType,
			Callback listener) {
		super(startDelay, target, totalTime, endX, endY, easingType, listener);
		this.type = TweenType.Scale;
	}

	@Override
	protected final void update() {
		super.update();
		// x and y scale are eased separately with the same curve.
		target.setScale(easing.get(elapsed, startScaleX, deltaScaleX, totalTime), easing.get(elapsed, startScaleY,
				deltaScaleY, totalTime));
	}

	@Override
	protected final void finish() {
		// Snaps to the exact end scale; Back and Elastic curves overshoot during the run.
		this.target.setScale(endX, endY);
		super.finish();
	}

	/**
	 * 初始化数据
	 */
	@Override
	public final void initData() {
		super.initData();
		startScaleX = target.scale.x;
		// A scale that starts at 0 still gives a normal delta, since start plus delta equals the
		// end scale.
		deltaScaleX = endX - target.scale.x;
		startScaleY = target.scale.y;
		deltaScaleY = endY - target.scale.y;
	}
}
