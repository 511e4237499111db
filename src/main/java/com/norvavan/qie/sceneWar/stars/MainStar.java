/*
 * EnemyStar for tiled type "100" whose A, B and C factories return PigMonster rows "111", "112"
 * and "110".
 */
package com.norvavan.qie.sceneWar.stars;

import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.qie.actor.Monster;
import com.norvavan.qie.actor.PigMonster;

public final class MainStar extends EnemyStar {

	public MainStar(int pIndex, int pRespawnRate) {
		super("100", pIndex, pRespawnRate);
		
		add(new SlicedSprite("images/stars/star_zhu.png", 0, 0, size));
		// Runs after super so size and hitsLeft are already set; the star then moves to the ring
		// offset that Star computed.
		createCountLabel();
        setPosLocal(offsetX, offsetY);
	}

	@Override
	protected final Monster newEnemyA(){
		return new PigMonster("111");
	}
	
	@Override
	protected final Monster newEnemyB(){
		return new PigMonster("112");
	}
	
	@Override
	protected final Monster newEnemyC(){
		return new PigMonster("110");
	}
}
