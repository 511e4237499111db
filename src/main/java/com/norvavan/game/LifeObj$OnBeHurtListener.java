package com.norvavan.game;

/**
 * hp is already clamped to 0 or more when this fires.
 */
public interface LifeObj$OnBeHurtListener {
	/**
	 * 生命值变化时回调
	 */
	public void onBeHurt(LifeType type, int hp, int maxHp);
}
