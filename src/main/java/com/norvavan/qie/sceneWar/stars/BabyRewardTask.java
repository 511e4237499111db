/*
 * Deferred action that EnemyStar.die queues: it adds one baby to player data, saves, hides the
 * hero button, pauses the war and shows a BabyRewardSprite where the destroyed star was.
 */
package com.norvavan.qie.sceneWar.stars;

import cn.obverel.core.Director;
import cn.dorravan.addx2d.helper.Action;

import com.norvavan.game.Global;
import com.norvavan.qie.sceneWar.BabyRewardSprite;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;

final class BabyRewardTask implements Action {
	final EnemyStar enemy;
	
	BabyRewardTask(EnemyStar star){
		this.enemy = star;
	}
	
	@Override
    public final void run(){
		Global.instance().playerData.addOneBaby();
      	Global.instance().saveData(true);
      	WarScene.instance.hud.showHeroBtn(false);
      	WarManager.instance().gamePause();
      	// Subtracting the renderer offset turns the star's local position into a position relative
      	// to the current view.
      	WarScene.instance.addUI(new BabyRewardSprite(enemy.localPos.x - Director.instance.renderer.x(), 
    			enemy.localPos.y - Director.instance.renderer.y()));
    }
}
