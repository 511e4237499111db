package cn.dorravan.addx2d.helper.tween;

/**
 * 动画类型
 * 
 */
public enum TweenType {
	/**
	 * 移动
	 */
	Move,
	/**
	 * 旋转
	 */
	Rotate,
	/**
	 * 缩放
	 */
	Scale,
	/**
	 * 淡化
	 */
	Alpha

}
