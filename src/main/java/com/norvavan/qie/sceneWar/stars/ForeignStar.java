/*
 * EnemyStar for tiled type "500" whose A, B and C factories return AlienMonster rows "511", "512"
 * and "510".
 */
package com.norvavan.qie.sceneWar.stars;

import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.qie.actor.AlienMonster;
import com.norvavan.qie.actor.Monster;

public final class ForeignStar extends EnemyStar {

	public ForeignStar(int pIndex, int pRespawnRate) {
		super("500", pIndex, pRespawnRate);
		
		add(new SlicedSprite("images/stars/star_waixing.png", 0, 0, size));
		// Runs after super so size and hitsLeft are already set; the star then moves to the ring
		// offset that Star computed.
		createCountLabel();
        setPosLocal(offsetX, offsetY);
	}

	@Override
	protected final Monster newEnemyA(){
		return new AlienMonster("511");
	}
	
	@Override
	protected final Monster newEnemyB(){
		return new AlienMonster("512");
	}
	
	@Override
	protected final Monster newEnemyC(){
		return new AlienMonster("510");
	}
}
