package cn.dorravan.addx2d.helper;

/**
 * 直线方程系数
 *
 */
public final class LinearCoefficients {
	/**
	 * Slope k in y = kx + b.
	 */
	public float slope;			//斜率
	public float intercept;		//截距
}
