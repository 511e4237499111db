package cn.obverel.core;

public final class Threshold {

	/**
	 * The frame time step, set by the game loop every frame; 0.03 at start.
	 */
	public static float value;

	static {
		value = 0.03f;
	}

}
