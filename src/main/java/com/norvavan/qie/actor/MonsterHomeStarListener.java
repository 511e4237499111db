/*
 * Forwards damage to a monster's home star onto that monster's current behavior.
 */
package com.norvavan.qie.actor;

import com.norvavan.qie.sceneWar.stars.Star;

final class MonsterHomeStarListener implements Star.HomeStarBeHurtListener {
	final Monster monster;

	MonsterHomeStarListener(Monster monster) {
		this.monster = monster;
	}

	@Override
	public final void homeStarBeHurt() {
		monster.behavior.beHurt();
	}
}
