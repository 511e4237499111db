/*
 * Turret sprite for a hero star. It takes the turret count from player data and damage and firing
 * interval from warCsv row "777", then builds at most ten Turret objects that share its bullet
 * pool. It listens for OnHeroStarBeHurt so TurretHitListener can hand attackers to idle turrets.
 * update runs every turret before the sprite itself, and destroy removes the listener.
 */
package com.norvavan.qie.sceneWar.stars;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.obverel.core.Color;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.EventManager;
import cn.dorravan.addx2d.helper.EventType;
import cn.dorravan.addx2d.helper.SourcedEventListener;

import com.norvavan.game.Global;
import com.norvavan.qie.weapon.Bullet;

import java.util.ArrayList;

public final class StarTurretRing extends SlicedSprite {
	Turret[] turrets;
	/**
	 * Bullet pool shared by all turrets; Turret reuses invisible entries and appends new ones.
	 */
	ArrayList<Bullet> bullets = new ArrayList<Bullet>();
	private SourcedEventListener hitListener;
	
	int turretCount;
	float targetRange;

	int damage;
	private float fireInterval;
	
	public StarTurretRing(HeroStar pStar){
		super(new SpriteFrames("images/space.png", "images/space.json", "fangyuta.png"),
			0, 0.25f * pStar.size, 0.4f * pStar.size, new Vector2(0.75f, 0.6f));
		
		this.damage = 1;
		this.turretCount = Integer.parseInt(Global.instance().playerData.babyCount);
		String lb = "X" + turretCount;
		if(turretCount > 99) lb = ">99";
		add(new TextLabel(lb, width * 0.02f, height * 0.48f, height * 0.18f, new Color(0.8f, 0.5f, 0)));
		
		// The label keeps the uncapped count while only 10 turrets are built: "25" shows "X25"
		// with 10 turrets, and 150 shows ">99".
		if(turretCount > 10){
			turretCount = 10;
		}
		
		// Replaces the default damage of 1 set above.
		this.damage = Integer.parseInt(Global.instance().warCsv.getDataByKey("777", 3));
		this.fireInterval = Float.parseFloat(Global.instance().warCsv.getDataByKey("777", 4));
		this.turrets = new Turret[turretCount];
		
		for(int ix = 0; ix < turretCount; ++ix){
			turrets[ix] = new Turret(this);
			turrets[ix].interval = this.fireInterval;
		}
		
		this.targetRange = Viewport.designHeight * 0.6f;
		
		this.hitListener = new TurretHitListener(this);
		EventManager.Instance().AddEventListener(EventType.OnHeroStarBeHurt, hitListener);
	}
	
	@Override
	public final void destroy(){
		EventManager.Instance().RemoveEventListener(EventType.OnHeroStarBeHurt, hitListener);
		super.destroy();
	}
	
	@Override
	public final void update(){
		for(int ix = 0; ix < turretCount; ++ix){
			turrets[ix].update();
		}
		
		super.update();
	}
}
