/*
 * EnemyStar for tiled type "300" whose A, B and C factories return BearMonster rows "311", "312"
 * and "310".
 */
package com.norvavan.qie.sceneWar.stars;

import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.qie.actor.BearMonster;
import com.norvavan.qie.actor.Monster;

public final class BearStar extends EnemyStar {

	public BearStar(int pIndex, int pRespawnRate) {
		super("300", pIndex, pRespawnRate);
		
		add(new SlicedSprite("images/stars/star_xiong.png", 0, 0, size));
		// Runs after super so size and hitsLeft are already set; the star then moves to the ring
		// offset that Star computed.
		createCountLabel();
        setPosLocal(offsetX, offsetY);
	}

	@Override
	protected final Monster newEnemyA(){
		return new BearMonster("311");
	}
	
	@Override
	protected final Monster newEnemyB(){
		return new BearMonster("312");
	}
	
	@Override
	protected final Monster newEnemyC(){
		return new BearMonster("310");
	}
}
