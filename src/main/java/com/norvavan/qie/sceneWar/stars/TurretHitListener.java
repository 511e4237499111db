package com.norvavan.qie.sceneWar.stars;

import cn.dorravan.addx2d.helper.MathUtil;
import cn.dorravan.addx2d.helper.SourcedEventListener;

import com.norvavan.qie.actor.Monster;

/**
 * Assigns the reporting monster to the first idle turret in range. The monster's turretClaimed
 * flag is false while no turret holds it.
 */
final class TurretHitListener implements SourcedEventListener {
	final StarTurretRing ring;
	
	TurretHitListener(StarTurretRing pRing){
		this.ring = pRing;
	}
	
	@Override
	public final void onEvent(Object sender, Object... args) {
			
		Monster monster=(Monster) sender;
		if (monster.turretClaimed==false) {
			for(int ix = 0; ix < ring.turretCount; ++ix){
				if((ring.turrets[ix].target == null) 
				  && (MathUtil.distance(ring.worldPos.x, ring.worldPos.y, monster.worldPos.x, monster.worldPos.y) <= ring.targetRange)){
					// Marking it claimed stops a second turret taking the same monster on a later
					// event.
					monster.turretClaimed=true;
					ring.turrets[ix].target = monster;
					ring.turrets[ix].cooldown = 0;//设定开火.要求开火时间根据射击间隔而定
					break;
				}
			}
		}
	}
}
