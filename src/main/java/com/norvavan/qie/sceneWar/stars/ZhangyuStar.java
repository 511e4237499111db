/*
 * EnemyStar for tiled type "400" whose A, B and C factories return OctopusMonster rows "411",
 * "412" and "410".
 */
package com.norvavan.qie.sceneWar.stars;

import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.qie.actor.Monster;
import com.norvavan.qie.actor.OctopusMonster;

public final class ZhangyuStar extends EnemyStar {

	public ZhangyuStar(int pIndex, int pRespawnRate) {
		super("400", pIndex, pRespawnRate);
		
		add(new SlicedSprite("images/stars/star_zhangyu.png", 0, 0, size));
		// Runs after super so size and hitsLeft are already set; the star then moves to the ring
		// offset that Star computed.
		createCountLabel();
        setPosLocal(offsetX, offsetY);
	}

	@Override
	protected final Monster newEnemyA(){
		return new OctopusMonster("411");
	}
	
	@Override
	protected final Monster newEnemyB(){
		return new OctopusMonster("412");
	}
	
	@Override
	protected final Monster newEnemyC(){
		return new OctopusMonster("410");
	}
}
