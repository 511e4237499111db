package cn.dorravan.addx2d.helper.tween;

/**
 * 缓动类型
 * 
 */
public enum EasingType {
	/**
	 * 线性缓动
	 */
	Linear,
	/**
	 * 立方加速运动
	 */
	CubicIn,
	/**
	 * 立方减速运动
	 */
	CubicOut,
	/**
	 * 立方加速运动 然后减速运动
	 */
	CubicInOut,
	/**
	 * 弹性加速运动
	 */
	ElasticIn,
	/**
	 * 弹性减速运动
	 */
	ElasticOut,
	/**
	 * 弹性加速运动 然后减速运动
	 */
	ElasticInOut,
	/**
	 * 过度加速运动
	 */
	BackIn,
	/**
	 * 过度减速运动
	 */
	BackOut,
	/**
	 * 过度加速运动 然后减速运动
	 */
	BackInOut,
	/**
	 * 弹跳加速运动
	 */
	BounceIn,
	/**
	 * 弹跳减速运动
	 */
	BounceOut,
	/**
	 * 弹跳加速运动 然后减速运动
	 */
	BounceInOut

}
