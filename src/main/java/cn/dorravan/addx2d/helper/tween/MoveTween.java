package cn.dorravan.addx2d.helper.tween;

import cn.obverel.core.SpriteNode;

public final class MoveTween extends Tween {

	public float startX = 0, deltaX = 0;
	public float startY = 0, deltaY = 0;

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
	public MoveTween(float startDelay, SpriteNode target, float totalTime, float endX, float endY, EasingType easingType,
			Callback listener) {
		super(startDelay, target, totalTime, endX, endY, easingType, listener);
		this.type = TweenType.Move;
	}

	@Override
	protected final void update() {
		super.update();
		// x and y use the same easing curve and timing, so the path between the points is a
		// straight line.
		target.setPosLocal(easing.get(elapsed, startX, deltaX, totalTime), easing.get(elapsed, startY, deltaY, totalTime));
	}

	@Override
	protected final void finish() {
		// Unlike the other tweens, no final position is set, so the last eased frame stays as it
		// is.
		super.finish();
	}

	/**
	 * 初始化数据
	 */
	@Override
	public final void initData() {
		super.initData();
		startX = target.localPos.x;
		// The start is the local position read at initData time, not at construction time.
		deltaX = endX - target.localPos.x;
		startY = target.localPos.y;
		deltaY = endY - target.localPos.y;
	}
}
