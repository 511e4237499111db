package com.norvavan.qie.sceneWar.stars;

import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.qie.actor.Monster;
import com.norvavan.qie.actor.PigMonster;

/**
 * Star built from row "800" with no countdown label. Its monster hooks reuse the "11x" rows, but
 * pools are built only for MonsterStar.
 */
public final class SmallStar extends EnemyStar {

	public SmallStar(int pIndex, int pRespawnRate) {
		super("800", pIndex, pRespawnRate);
		
		// This overrides the size after super. EnemyStar sets size only for MonsterStar, so this
		// is the size used here.
		size = Viewport.designHeight * 0.4f;
		
		add(new SlicedSprite("images/stars/star_small.png", 0, 0, size));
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
