/*
 * Runs a monster-spawning star. The constructor reads spawn intervals, per-wave limits, pool sizes
 * and burst settings from warCsv, and createEnemyPooling prebuilds hidden monsters through the
 * subclass factories. Each update first counts hitsLeft down on a label, which beHurt can cut
 * short. Then groups A and B spawn up to their limits, and group C spawns only once both are full.
 * A burst started by StartGroupTimer later resets the wave counters, and die releases the drop
 * items that createItems attached.
 */
package com.norvavan.qie.sceneWar.stars;

import cn.obverel.core.Color;
import cn.obverel.core.Threshold;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.game.Global;
import com.norvavan.game.StarType;
import com.norvavan.qie.sceneWar.StarHealthSlider;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.sceneWar.DropItem;
import com.norvavan.qie.actor.Monster;
import com.norvavan.qie.backpack.ItemType;

import java.util.ArrayList;

public class EnemyStar extends Star {
	/**
	 * Filled by createItems; the items stay children of the star until die hands them to the
	 * scene, so die needs this list to exist.
	 */
	ArrayList<DropItem> items;
	
	/**
	 * Starts at pRespawnRate and drops by one each time countTimer reaches 1 in update; countLabel
	 * shows it.
	 */
	int hitsLeft;
	GlyphText countLabel; 			//倒计时标签
	
	protected Monster[] enemiesA;	//对象池_A
	protected Monster[] enemiesB;	//对象池_B
	protected Monster[] enemiesC;	//对象池_C
	
	float spawnTimerA; 		//出生怪物计时器_A
	float spawnTimerB; 		//出生怪物计时器_B
	float spawnTimerC; 		//出生怪物计时器_C
	float countTimer;		//计数计时器
	float spawnIntervalA;	//出生怪物间隔_A
	float spawnIntervalB;	//出生怪物间隔_B
	float spawnIntervalC;	//出生怪物间隔_C
	
	int poolSizeA;	//对象池大小_A
	int poolSizeB;	//对象池大小_B
	int poolSizeC;	//对象池大小_C
	
	int burstCount;		//群星倒计时
	int burstSize;		//群星倒计时初始值
	int burstDecrement;	//群星倒计时递减值
	
	/**
	 * Becomes true once countA and countB both reach their limits; group C spawns only while it
	 * holds.
	 */
	boolean poolsFilled;//A、B两组是否已出满
	boolean countdownDone;
	boolean burstActive;

	public EnemyStar(String pTiledType, int pIndex, int pRespawnRate) {
		super(pTiledType, pIndex);
		
		// Other star types skip this block, so their intervals, limits and pool sizes keep Java's
		// default of zero.
		if(this.starType == StarType.MonsterStar){
			this.hitsLeft = pRespawnRate;
			size = Viewport.designHeight * 0.6f;
			
			// The first character of column 0 selects the monster rows: a value starting with 3
			// reads rows "311", "312" and "310" for A, B and C, and a non-digit makes parseInt
			// throw.
			String kindDigit = Global.instance().warCsv.getDataByKey(pTiledType, 0).substring(0, 1);
			
			if(Integer.parseInt(kindDigit) <= 5){
				spawnIntervalA = Float.parseFloat(Global.instance().warCsv.getDataByKey(kindDigit + "11", 4));
				spawnIntervalB = Float.parseFloat(Global.instance().warCsv.getDataByKey(kindDigit + "12", 4));
				spawnIntervalC = Float.parseFloat(Global.instance().warCsv.getDataByKey(kindDigit + "10", 4));
		        
				limitA = Integer.parseInt(Global.instance().warCsv.getDataByKey(kindDigit + "11", 5));
				limitB = Integer.parseInt(Global.instance().warCsv.getDataByKey(kindDigit + "12", 5));
				limitC = Integer.parseInt(Global.instance().warCsv.getDataByKey(kindDigit + "10", 5));
				
				poolSizeA = Integer.parseInt(Global.instance().warCsv.getDataByKey(kindDigit + "11", 6));
				poolSizeB = Integer.parseInt(Global.instance().warCsv.getDataByKey(kindDigit + "12", 6));
				poolSizeC = Integer.parseInt(Global.instance().warCsv.getDataByKey(kindDigit + "10", 6));
				
				String tmp = Global.instance().warCsv.getDataByKey(pTiledType, 7);
				// Column 7 must hold at least "start|decrement". With a single field,
				// burstParts[1] throws.
				String[] burstParts = tmp.split("\\|", -1);
				
				burstSize = Integer.parseInt(burstParts[0]);
				burstDecrement = Integer.parseInt(burstParts[1]);
			}
		}
	}
	
	/**
	 * 对象池_A某对象生出 
	 */
	private void spawnFromA(){
		// Activates the first hidden pooled monster, and nothing spawns if every one is visible. A
		// monster joins sceneObjects only on its first activation and is placed within 20% of size
		// around the star.
		for(int i = 0; i < enemiesA.length; i++){
			if(enemiesA[i].visible) continue;
			
			enemiesA[i].setVisible(true);
			enemiesA[i].setEnable(true);
			if(!WarManager.instance().sceneObjects.contains(enemiesA[i])){
				WarManager.instance().sceneObjects.add(enemiesA[i]);
			}
			
			enemiesA[i].init(localPos.x + MathUtil.random(-size * 0.2f, size * 0.2f), 
				localPos.y + MathUtil.random(-size * 0.2f, size * 0.2f));
			break;
		}
	}
	
	/**
	 * 对象池_B某对象生出 
	 */
	private void spawnFromB(){
		for(int i = 0; i < enemiesB.length; i++){
			if(enemiesB[i].visible) continue;
			
			enemiesB[i].setVisible(true);
			enemiesB[i].setEnable(true);
			if(!WarManager.instance().sceneObjects.contains(enemiesB[i])){
				WarManager.instance().sceneObjects.add(enemiesB[i]);
			}
			
			enemiesB[i].init(localPos.x + MathUtil.random(-size * 0.2f, size * 0.2f), 
				localPos.y  + MathUtil.random(-size * 0.2f, size * 0.2f));
			break;
		}
	}
	
	/**
	 * 对象池_C某对象生出 
	 */
	private void spawnFromC(){
		for(int i = 0; i < enemiesC.length; i++){
			if(enemiesC[i].visible) continue;
			
			enemiesC[i].setVisible(true);
			enemiesC[i].setEnable(true);
			if(!WarManager.instance().sceneObjects.contains(enemiesC[i])){
				WarManager.instance().sceneObjects.add(enemiesC[i]);
			}
			
			enemiesC[i].init(localPos.x + MathUtil.random(-size * 0.2f, size * 0.2f), 
				localPos.y + MathUtil.random(-size * 0.2f, size * 0.2f));
			break;
		}
	}
	
	/**
	 * 群星倒计时开始
	 */
	@Override
	public void StartGroupTimer(){
		super.StartGroupTimer();
		
		// Each burst uses the current burstSize, and the next one is shorter by burstDecrement but
		// never below 5. A start of 20 with a decrement of 5 gives 20, 15, 10, 5, 5. A start below
		// 5 is used once before the floor applies.
		burstCount = burstSize;
		burstSize -= burstDecrement;
		if(burstSize < 5) burstSize = 5;
		
		countLabel.setVisible(true);
		countTimer = 0;
		burstActive = true;
	}
	
	/**
	 * 打掉倒计时
	 */
	@Override
	public void beHurt(int pAtk){
		super.beHurt(pAtk);
		
		// The first hit ends the opening countdown early, and stars without a countLabel skip
		// this. Priming spawnTimerA to its interval lets group A spawn on the next update, while B
		// still waits a full interval.
		if(!countdownDone && countLabel != null){
			countLabel.setVisible(false);
			countdownDone = true;
			spawnTimerA = spawnIntervalA;
			countTimer = 0;
		}
	}
	
	/**
	 * 初始化倒计时label
	 */
	protected final void createCountLabel(){
		// Reads size and hitsLeft, so subclasses call it after the EnemyStar constructor has set
		// them.
		countLabel = new GlyphText("fonts/font.png",0, 0, size * 0.3f, Color.red());
		add(countLabel);
		countLabel.setAlpha(0.5f);
		countLabel.setText(hitsLeft + "");
	}
	
	/**
	 * 初始化怪物对象池
	 */
	public void createEnemyPooling(){
		// Must run before update reaches spawning, since the pool arrays stay null until here. The
		// base factories return null, so every factory needs a subclass override.
		if(starType == StarType.MonsterStar){
			enemiesC = new Monster[poolSizeC];
			enemiesA = new Monster[poolSizeA];
			enemiesB = new Monster[poolSizeB];
			
			for(int i = 0; i < poolSizeC; i++){
				enemiesC[i] = newEnemyC();
				enemiesC[i].initForWar(this);
				enemiesC[i].setVisible(false);
				enemiesC[i].setEnable(false);
				WarScene.instance.add(enemiesC[i]);
			}
			
			for(int i = 0; i < poolSizeA; i++){
				enemiesA[i] = newEnemyA();
				enemiesA[i].initForWar(this);
				enemiesA[i].setVisible(false);
				enemiesA[i].setEnable(false);
				WarScene.instance.add(enemiesA[i]);
			}
			
			for(int i = 0; i < poolSizeB; i++){
				enemiesB[i] = newEnemyB();
				enemiesB[i].initForWar(this);
				enemiesB[i].setVisible(false);
				enemiesB[i].setEnable(false);
				WarScene.instance.add(enemiesB[i]);
			}
		}
	}
	
	public void createItems(){
		String[] datas = null;
		if(this.starType == StarType.MonsterStar){
			datas = Global.instance().dropsCsv.getValuesByIndex(6);
		}
		else if(this.starType == StarType.SmallStar){
			datas = Global.instance().dropsCsv.getValuesByIndex(7);
		}
		items = new ArrayList<DropItem>();
		for(int i = 1; i < datas.length - 1; i++){
			if(datas[i] == null || datas[i].equals("0")){
				continue;
			}
			// Each column from 1 to 8 holds a percent chance for one item type. A cell of "30"
			// keeps the item when MathUtil.random(1, 101) returns at most 30, and a "0" or null
			// cell never drops.
			if(MathUtil.random(1, 101) > Integer.parseInt(datas[i])){
				continue;
			}
			
			DropItem item = null;
			switch(i){
			case 1:
				item = new DropItem(ItemType.Bullet1);
				break;
			case 2:
				item = new DropItem(ItemType.Bullet2);
				break;
			case 3:
				item = new DropItem(ItemType.Bullet3);
				break;
			case 4:
				item = new DropItem(ItemType.Medical1);
				break;
			case 5:
				item = new DropItem(ItemType.Medical2);
				break;
			case 6:
				item = new DropItem(ItemType.Prop1);
				break;
			case 7:
				item = new DropItem(ItemType.Prop2);
				break;
			case 8:
				item = new DropItem(ItemType.Prop3);
				break;
			}
			items.add(item);
			// Scattered within 30% of size around the star centre, at a random angle, as a child
			// so it moves with the star.
			item.setPosLocal(MathUtil.random(-size * 0.3f, size * 0.3f), 
				MathUtil.random(-size * 0.3f, size * 0.3f));
			item.setAngle(MathUtil.random(0f, 360f));
			add(item);
		}
	}
	
	@Override
	public void createSlider(){
		super.createSlider();
		// Star.beHurt updates hpBar, so this must run before the star can be hit.
		hpBar = new StarHealthSlider(0, size * 0.5f, size * 0.05f);
        add(hpBar);
	}
	
	protected Monster newEnemyA(){
		return null;
	}
	
	protected Monster newEnemyB(){
		return null;
	}
	
	protected Monster newEnemyC(){
		return null;
	}
	
	@Override
	public void die(){
		super.die();
		
		// Small stars never end the game. For other stars, when WarManager allows game over, a
		// roll below the percentage in drop cell (9, 9) queues BabyRewardTask after a delay of 1;
		// otherwise gameOver(10) runs.
		if(this.starType != StarType.SmallStar && WarManager.instance().canGameOver()){
			if(MathUtil.random(0, 100) < Integer.parseInt(Global.instance().dropsCsv.getDataByIndex(9, 9))){
				AppUtils.runFunctionDelay(1, new BabyRewardTask(this));
			}
			else{
				WarManager.instance().gameOver(10);
			}
		}
		// Each item moves from the star to the scene, keeping its world position, before it drops.
		for(int i = 0; i < items.size(); i++){
			DropItem item = items.get(i);
			this.remove(item);
			WarScene.instance.add(item);
			item.drop(item.worldPos.x, item.worldPos.y);
		}
	}
	
	@Override
	public void update(){
		super.update();
		
		if(this.starType == StarType.MonsterStar){
			if(!countdownDone){//倒计时
				countTimer += Threshold.value;
				if(countTimer >= 1){
					countTimer = 0;
					hitsLeft--;
					countLabel.setText(hitsLeft + "");
					if(hitsLeft <= 0){
						countLabel.setVisible(false);
						countdownDone = true;
						spawnTimerA = spawnIntervalA;/**生怪计时A*/
					}
				}
			}
			else{
				// countA limits spawns per wave and spawnedPoolA limits them against the pool
				// size; a burst's end resets only the count side.
				if(countA < limitA && spawnedPoolA < poolSizeA){
			        spawnTimerA += Threshold.value;
			        if(spawnTimerA >= spawnIntervalA){
			        	spawnTimerA = 0;
			        	spawnFromA();
			        	spawnedPoolA++;
			        	countA++;
			            if(countA >= limitA && countB >= limitB) {
			            	poolsFilled = true; 
			            }
			        }
				}
				if(countB < limitB && spawnedPoolB < poolSizeB){
			        spawnTimerB += Threshold.value;
			        if(spawnTimerB >= spawnIntervalB){
			        	spawnTimerB = 0;
			        	spawnFromB();
			        	spawnedPoolB++;
			        	countB++;
			            if(countA >= limitA && countB >= limitB) {
			            	poolsFilled = true;
			            }
			        }
				}
				
				/**生出怪物计算*/
		      if (poolsFilled && countC < limitC && spawnedPoolC < poolSizeC) {
		    	  spawnTimerC += Threshold.value;
		    	  if(spawnTimerC >= spawnIntervalC){
		    		  spawnTimerC = 0;
		    		  spawnFromC();
		    		  spawnedPoolC++;
		    		  countC++;
			        }
		        }
		      
		      // When the burst reaches zero a new wave starts: the counters reset so A and B spawn
		      // again, C waits for them to fill again, and A is primed to spawn at once.
		      if(burstActive){
		    	  countTimer += Threshold.value;
		    	  if(countTimer > 1){
		    		  countTimer = 0;
			    	  burstCount--;
			    	  countLabel.setText(burstCount + "");
			    	  if(burstCount <= 0){
			    		  countLabel.setVisible(false);
			    		  countA = 0;
			    		  countB = 0;
			    		  countC = 0;
			    		  poolsFilled = false;
			    		  burstActive = false;
			    		  spawnTimerA = spawnIntervalA;
			    	  }
		    	  }
		      }
			}
		}
	}
}
