package cn.dorravan.addx2d.helper.tween;

import cn.obverel.core.SpriteNode;

public final class AlphaTween extends Tween {

	public float startAlpha = 1, deltaAlpha = 1;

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
	public AlphaTween(float startDelay, SpriteNode target, float totalTime, float endX, float endY,
			EasingType easingType, Callback listener) {
		super(startDelay, target, totalTime, endX, endY, easingType, listener);
		this.type = TweenType.Alpha;
	}

	@Override
	protected final void update() {
		super.update();
		// startAlpha and deltaAlpha come from initData; their defaults (1, 1) are used if initData
		// was never called.
		target.setAlpha(easing.get(elapsed, startAlpha, deltaAlpha, totalTime));
	}

	@Override
	protected final void finish() {
		// Snaps to the exact end alpha, because non-linear easing may not stop exactly on it.
		this.target.setAlpha(endX);
		super.finish();
	}

	/**
	 * 初始化数据
	 */
	@Override
	public final void initData() {
		super.initData();
		startAlpha = target.color.alpha;

		// The delta is end minus the current alpha; for example 0.2 minus 1.0 gives -0.8.
		deltaAlpha = endX - target.color.alpha;
	}
}
