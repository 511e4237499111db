/*
 * Fires at one claimed monster at a time. TurretHitListener assigns target and zeroes cooldown.
 * Each update then counts cooldown down by Threshold.value, and on expiry checks range and
 * launches a pooled bullet at the target. A dead or out-of-range target is released.
 */
package com.norvavan.qie.sceneWar.stars;

import cn.obverel.core.Threshold;
import cn.dorravan.addx2d.audio.SoundEffects;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.actor.Monster;
import com.norvavan.qie.weapon.Bullet;
import com.norvavan.qie.weapon.EmmageeBullet;

final class Turret{
	float interval;
	public Monster target;
	float cooldown;
	final StarTurretRing owner;
	
	Turret(StarTurretRing pRing){
		this.owner = pRing;
		this.interval = 0.5f;
	}
	
	/**
	 * Clearing turretClaimed lets the hit listener assign this monster to a turret again.
	 */
	private void releaseTarget(){
        target.turretClaimed=false;
        target = null;
	}
	
	public final void update(){
		if(target != null){
			if(target.dead){
				releaseTarget();
				return;
			}
			
			cooldown -= Threshold.value;
			if(cooldown > 0) return;
			// 冷却完毕准备开火
			cooldown = interval;
			
			if(MathUtil.distance(owner.worldPos.x, owner.worldPos.y, target.worldPos.x, target.worldPos.y) > owner.targetRange){
				releaseTarget();
				return;
			}
			
			Bullet bullet;
			int sz = owner.bullets.size();
			Bullet b = null;
			// b stays non-null only when the loop stops at an invisible bullet to reuse.
			for(int i=0;i<sz; ++i){
				b = owner.bullets.get(i);
				if(!b.visible) break;
				b = null;
			}
			if(b == null){
				bullet = new EmmageeBullet();
				WarScene.instance.add(bullet);
				owner.bullets.add(bullet);
			}
			else{
				bullet = b;
			}
			
			float ang = MathUtil.angle(owner.worldPos.x, owner.worldPos.y, target.worldPos.x, target.worldPos.y);
			bullet.init(owner.worldPos.x, owner.worldPos.y , ang, target, owner.damage);
            SoundEffects.play("sounds/shoot.ogg");
		}
	}
}
