package cn.obverel.core;

public final class Threshold {

	/**
	 * Shared global tolerance, set to 0.03 at start.
	 */
	public static float value;

	static {
		value = 0.03f;
	}

}
