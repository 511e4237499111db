/*
 * EnemyStar for tiled type "200" whose A, B and C factories return WolfMonster rows "211", "212"
 * and "210".
 */
package com.norvavan.qie.sceneWar.stars;

import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.qie.actor.Monster;
import com.norvavan.qie.actor.WolfMonster;

public final class WolfStar extends EnemyStar {

	public WolfStar(int pIndex, int pRespawnRate) {
		super("200", pIndex, pRespawnRate);
		
		add(new SlicedSprite("images/stars/star_lang.png", 0, 0, size));
		// Runs after super so size and hitsLeft are already set; the star then moves to the ring
		// offset that Star computed.
		createCountLabel();
        setPosLocal(offsetX, offsetY);
	}

	@Override
	protected final Monster newEnemyA(){
		return new WolfMonster("211");
	}
	
	@Override
	protected final Monster newEnemyB(){
		return new WolfMonster("212");
	}
	
	@Override
	protected final Monster newEnemyC(){
		return new WolfMonster("210");
	}
}
