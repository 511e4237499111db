package cn.dorravan.addx2d.helper.tween;

import cn.obverel.core.SpriteNode;

public final class RotateTween extends Tween {

	public float startAngle = 0, deltaAngle = 0;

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
	public RotateTween(float startDelay, SpriteNode target, float totalTime, float endX, float endY, EasingType easingType,
			Callback listener) {
		super(startDelay, target, totalTime, endX, endY, easingType, listener);
		this.type = TweenType.Rotate;
	}

	@Override
	protected final void update() {
		super.update();
		// The angle is eased as a plain number with no wraparound; going from 350 to 10 turns -340
		// rather than +20.
		target.setAngle(easing.get(elapsed, startAngle, deltaAngle, totalTime));
	}

	@Override
	protected final void finish() {
		// Snaps to the exact end angle after the last eased frame.
		this.target.setAngle(endX);
		super.finish();
	}

	/**
	 * 初始化数据
	 */
	@Override
	public final void initData() {
		super.initData();
		startAngle = target.angle;
		// The delta is end minus current, read when initData runs.
		deltaAngle = endX - target.angle;
	}
}
