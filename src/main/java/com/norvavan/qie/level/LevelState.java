/*
 * Lazily created shared holder of the level count and the level chosen for play.
 */
package com.norvavan.qie.level;

public final class LevelState { //关卡状态
	public int levelCount;	    //关卡总数
	public int selectedLevel;	//所选关卡

	private static LevelState instance;

	public static LevelState instance() {
		if (instance == null) {
			instance = new LevelState();
		}
		return instance;
	}
}
