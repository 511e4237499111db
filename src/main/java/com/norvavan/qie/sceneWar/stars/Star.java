/*
 * Base for every star on the war ring. The constructor adds a marker sprite to WarScene's ring,
 * tints it by starType, and computes the star's offset from its index. beHurt refreshes hpBar
 * while the star is alive and notifies the registered listeners. die clears the listeners, hides
 * the marker and asks WarManager for an explosion.
 */
package com.norvavan.qie.sceneWar.stars;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Color;
import cn.dorravan.addx2d.helper.MathUtil;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;
import com.norvavan.game.LifeObj;
import com.norvavan.game.StarType;
import com.norvavan.qie.sceneWar.StarHealthSlider;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;

import java.util.ArrayList;

public class Star extends LifeObj {
	private ArrayList<HomeStarBeHurtListener> beHurtListeners;
	public float offsetX;
	public float offsetY;
	
	public int countA;
	public int countB;
	public int countC;
	public int limitA;
	public int limitB;
	public int limitC;
	public int spawnedPoolA;
	public int spawnedPoolB;
	public int spawnedPoolC; 
	
	public StarHealthSlider hpBar;
	
	public Star(String pTiledType, int pIndex){
		super(pTiledType);
		beHurtListeners = new ArrayList<HomeStarBeHurtListener>();
		
		sprite = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "point_star.png"), 0, 0, WarScene.instance.ring.height * 0.2f);
		if(starType == StarType.HeroStar){
			sprite.setColor(new Color(0,1,0,0.6f));
		}
		else if(starType == StarType.MonsterStar){
			sprite.setColor(new Color(1,0.7f,0.7f,1));
		}
		else if(starType == StarType.SmallStar){
			sprite.setColor(new Color(0,1,1,0.6f));
		}
		WarScene.instance.ring.add(sprite);
		
		if(pIndex == 0){
			offsetX = 0;
			offsetY = 0;
		}
		else{
			// The angle drops by 45 degrees per index from 90 degrees: index 1 gives (0,
			// starRadius) and index 3 gives (starRadius, 0). Index 0 stays centred with an
			// unscaled marker.
			float rad = (3 - pIndex) * (MathUtil.PI * 2) / 8;
			offsetX = MathUtil.cos(rad) * Global.starRadius;
			offsetY = MathUtil.sin(rad) * Global.starRadius;
			sprite.setScale(0.7f);
			// Offsets stay in star units here; only the sprite position is scaled by ring.worldToRingScale.
			sprite.setPosLocal(offsetX * WarScene.instance.ring.worldToRingScale, offsetY * WarScene.instance.ring.worldToRingScale);
		}
	}
	
	public void addBeHurtListener(HomeStarBeHurtListener pListener){
		beHurtListeners.add(pListener);
	}
	
	@Override
	public void beHurt(int pAtk) {
		super.beHurt(pAtk);
		// A createSlider override must create hpBar before a living star is hit; the bar shows hp
		// over maxHp, so 30 of 120 gives 0.25.
		if(!dead){
			hpBar.setPercent((float)hp / (float)maxHp);
		}
		
		for(int i = 0; i < beHurtListeners.size(); i++){
			beHurtListeners.get(i).homeStarBeHurt();
		}
	}
	
	/**
	 * Empty hook; EnemyStar overrides it to create hpBar.
	 */
	public void createSlider(){
		
	}
	
	@Override
    public void destroy(){
		beHurtListeners.clear();
		super.destroy();
	}
	
	@Override
	public void die(){
		super.die();
		beHurtListeners.clear();
		sprite.setVisible(false);
		WarManager.instance().explosionStar(worldPos.x, worldPos.y);
	}
	
	/**
	 * Empty hook; EnemyStar overrides it to start a burst countdown.
	 */
	public void StartGroupTimer(){
		
	}
	
	public interface HomeStarBeHurtListener {
		public void homeStarBeHurt();
	}
}
