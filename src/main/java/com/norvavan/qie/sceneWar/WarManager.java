/*
 * Singleton that owns one battle's world state: enemy stars and the hero star read from the level
 * table, pools of explosions and dropped items, the aim reticle and a camera that follows a
 * target. Setup order matters: startWar resets counters, createScenery builds heroStar and the
 * stars, and createZhuxingAndNBomb, createHero and WarUI.createUI all read heroStar. update moves
 * the camera each frame; gameOver or finishWar ends the battle, and destroy tears everything down
 * and drops the singleton so the next instance() starts fresh.
 */
package com.norvavan.qie.sceneWar;

import cn.dorravan.addx2d.audio.MusicPlayer;
import cn.obverel.core.Director;
import cn.obverel.core.SpriteNode;
import cn.obverel.core.Viewport;

import com.norvavan.game.Global;
import com.norvavan.game.MainActivity;
import com.norvavan.game.StarType;
import com.norvavan.qie.actor.Monster;
import com.norvavan.qie.level.LevelState;
import com.norvavan.qie.sceneWar.background.StarField;
import com.norvavan.qie.sceneWar.background.WarBackground;
import com.norvavan.qie.sceneWar.gameOver.GameOverTimer;
import com.norvavan.qie.sceneWar.stars.BearStar;
import com.norvavan.qie.sceneWar.stars.EnemyStar;
import com.norvavan.qie.sceneWar.stars.ForeignStar;
import com.norvavan.qie.sceneWar.stars.HeroStar;
import com.norvavan.qie.sceneWar.stars.MainStar;
import com.norvavan.qie.sceneWar.stars.SmallStar;
import com.norvavan.qie.sceneWar.stars.WolfStar;
import com.norvavan.qie.sceneWar.stars.ZhangyuStar;
import com.norvavan.qie.backpack.ItemType;
import com.norvavan.qie.weapon.FragmentExplosion;
import com.norvavan.qie.weapon.LargeFragmentExplosion;

import java.util.ArrayList;

public final class WarManager {
	public ArrayList<Monster> sceneObjects;
	public HeroStar heroStar;
	private static WarManager instance;
	/**
	 * Only the pools and counters are allocated here; stars, scenery and the reticle stay null
	 * until the create methods run.
	 */
	private WarManager() {
		this.sceneObjects = new ArrayList<Monster>();
		this.enemyShips = new ArrayList<FragmentExplosion>();
		this.starEffects = new ArrayList<LargeFragmentExplosion>();
		this.droppedItems = new ArrayList<DropItem>();
		this.maxDroppedItems = 20;
		this.cameraLerp = 0.05f;
		this.itemCounts = new int[6];
		this.medicalCounts = new int[2];
	}
	
	/**
	 * Clearing gameOverTimer lets gameOver create a new countdown, and clearing sceneSwitched
	 * re-arms goonCurrLevel and nextLevel.
	 */
	public void startWar() {
		this.ended = false;
		this.heroDeathCount = 0;
		this.gameOverTimer = null;
		this.itemCounts = new int[6];
		this.medicalCounts = new int[2];
		this.sceneSwitched = false;
	}
	
	/**
	 * Set after the first scene switch, so repeated calls to goonCurrLevel or nextLevel switch
	 * only once until startWar clears it.
	 */
	private boolean sceneSwitched;
	public void goonCurrLevel() {
		if (!this.sceneSwitched) {
			MainActivity.mainActivity.setScene(WarScene.instance);
			this.sceneSwitched = true;
		}
	}
	
	public void nextLevel() {
		if (!this.sceneSwitched) {
			// With levelCount 10, level index 8 advances to 9 and reloads WarScene; at index 9 the
			// battle exits instead.
			if (LevelState.instance().selectedLevel < LevelState.instance().levelCount - 1) {
				LevelState.instance().selectedLevel++;
				MainActivity.mainActivity.setScene(WarScene.instance);
			} else {
				WarScene.instance.exitWar();
			}
			this.sceneSwitched = true;
		}
	}
	
	public void destroy() {
		Global.instance().hero.target = null;
		Global.cameraDelta.x = 0; Global.cameraDelta.y = 0;
		// The renderer is reset to the origin before lastCameraPos is copied from it, so the next
		// update reports a zero cameraDelta instead of a jump.
		Director.instance.renderer.setPos(0, 0);
		Global.lastCameraPos.x = Director.instance.renderer.x();
		Global.lastCameraPos.y = Director.instance.renderer.y();
		this.scenery.initAObject();
		Global.instance().hero.onSceneStop();
		for (int i = 0; i < this.sceneObjects.size(); ++i)
			(this.sceneObjects.get(i)).onSceneStop();
		this.sceneObjects.clear();
		this.enemyShips.clear();
		this.starEffects.clear();
		this.droppedItems.clear();
		this.heroStar = null;
		for (int i = 0; i < this.stars.length; ++i) {
			this.stars[i].destroy();
		}
		this.stars = null;
		FloatingText.destroyPool();
		// With the singleton dropped, the next instance() builds a new manager with empty pools.
		instance = null;
	}
	
	public static WarManager instance() {
		if (instance == null)
			instance = new WarManager();
		return instance;
	}

	/**
	 * Returns true only when no star of type MonsterStar is still alive; stars of other types are
	 * ignored.
	 */
	public boolean canGameOver() {
		for (int i = 0; i < WarManager.instance().stars.length; ++i) {
			if (WarManager.instance().stars[i].starType == StarType.MonsterStar && !WarManager.instance().stars[i].dead)
				return false;
		}
		return true;
	}

	/**
	 * Calls giveBackCountToManager on all six HUD action and prop buttons, so WarScene's HUD must
	 * already exist.
	 */
	public void giveBackGameValue() {
		WarScene.instance.hud.heroShootButton.giveBackCountToManager();
		WarScene.instance.hud.roerButton.giveBackCountToManager();
		WarScene.instance.hud.skillButton.giveBackCountToManager();
		WarScene.instance.hud.hedanSkill.giveBackCountToManager();
		WarScene.instance.hud.bingshuangSkill.giveBackCountToManager();
		WarScene.instance.hud.hudunSkill.giveBackCountToManager();
	}
	
	public void createZhuxingAndNBomb() {
		this.aimReticle = new AimReticle();
		WarScene.instance.add(this.aimReticle);
		WarScene.instance.add(this.heroStar.nukeBomb);
	}
	
	public void createScenery() {
		WarScene.instance.add(new WarBackground());
		this.scenery = new StarField();
		WarScene.instance.add(this.scenery);
		heroStar = new HeroStar(0);
		WarScene.instance.add(this.heroStar);
		heroStar.createSlider();
		// Level rows are keyed by the 1-based level number, and column i+1 describes star slot i.
		int levelNo = LevelState.instance().selectedLevel + 1;
		this.stars = new EnemyStar[8];
		String[] datas = new String[8];
		for (int i = 0; i < datas.length; i++) {
			datas[i] = Global.instance().levelsCsv.getDataByKey(levelNo + "", i + 1);
			// An empty cell yields a SmallStar with trace 0; a cell such as "3|2" yields
			// BearStar(i + 1, 2).
			if (datas[i].length() == 0) {
				this.stars[i] = new SmallStar(i + 1, 0);
			} else {
				// entry format: "<star kind>|<trace index>"
				String[] arr = datas[i].split("\\|");
				String name = arr[0];
				int traceIndex = Integer.parseInt(arr[1]);
				if (name.equals("1"))
					this.stars[i] = new MainStar(i + 1, traceIndex);
				else if (name.equals("2"))
					this.stars[i] = new WolfStar(i + 1, traceIndex);
				else if (name.equals("3"))
					this.stars[i] = new BearStar(i + 1, traceIndex);
				else if (name.equals("4"))
					this.stars[i] = new ZhangyuStar(i + 1, traceIndex);
				else if (name.equals("5"))
					this.stars[i] = new ForeignStar(i + 1, traceIndex);
			}
			// A failed add is printed and skipped, but the star's slider and items are still
			// created.
			try {
				WarScene.instance.add(this.stars[i]);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			 this.stars[i].createSlider();
			 this.stars[i].createItems();
		}
		// Enemy pools are created in a second pass, only after all eight stars exist with their
		// sliders and items.
		for (int i = 0; i < datas.length; i++) {
			this.stars[i].createEnemyPooling();
		}
	}
	
	public void createHero() {
		Global.instance().hero.initForWar(this.heroStar);
		WarScene.instance.add(Global.instance().hero);
		Global.instance().hero.addHudun();
		Global.instance().hero.addSmoke();
		setCameraTarget(Global.instance().hero);
	}
	
	/**
	 * Reached directly from gameOver when there is no delay, or later through GameOverCallback
	 * when the timer ends.
	 */
	final void finishWar() {
		this.ended = true;
		Global.instance().saveData(true);
		WarScene.instance.hud.showHeroBtn(false);
		setCameraTarget(null);
		WarScene.instance.gameOverPanel.in();
	}
	GameOverTimer gameOverTimer;
	public void gameOver(int delay) {
		// ended is set at once even when the panel is delayed; only the first delayed call creates
		// a timer, so later calls during the countdown neither restart nor stack it.
		this.ended = true;
		if (delay <= 0) {
			finishWar();
		} else {
			if (this.gameOverTimer == null) {
				this.gameOverTimer = new GameOverTimer(delay, new GameOverCallback(this));
				WarScene.instance.addUI(this.gameOverTimer);
			}
		}
	}

	public void gameResume() {
		// Clears the loading flag that gamePause sets; hero controls come back only if the hero is
		// alive.
		Director.instance.loading = false;
		if (!Global.instance().hero.dead)
			WarScene.instance.hud.showHeroBtn(true);
		MusicPlayer.resume(false);
	}
	
	public void gamePause() {
		this.heroStar.stopJingbao();
		WarScene.instance.hud.heroShootButton.finishShoot();
		WarScene.instance.hud.roerButton.finishShoot();
		Director.instance.loading = true;
		WarScene.instance.hud.heroControl.onEnd();
		MusicPlayer.pause();
	}

	public void update() {
		// The camera closes cameraLerp of the gap each frame: from 0 toward 100 at 0.05 it reaches
		// 5, then 9.75. Each axis is then clamped to ±(worldHalfSize − offset).
		if (this.cameraTarget != null && this.cameraTarget.visible) {
			float cameraPosX = Director.instance.renderer.x() + (this.cameraTarget.localPos.x - Director.instance.renderer.x()) * this.cameraLerp;
			float cameraPosY = Director.instance.renderer.y() + (this.cameraTarget.localPos.y - Director.instance.renderer.y()) * this.cameraLerp;
			if (cameraPosX < -Global.worldHalfSize + Viewport.offsetX)
				cameraPosX = -Global.worldHalfSize + Viewport.offsetX;
			if (cameraPosX > Global.worldHalfSize - Viewport.offsetX)
				cameraPosX = Global.worldHalfSize - Viewport.offsetX;
			if (cameraPosY < -Global.worldHalfSize + Viewport.offsetY)
				cameraPosY = -Global.worldHalfSize + Viewport.offsetY;
			if (cameraPosY > Global.worldHalfSize - Viewport.offsetY)
				cameraPosY = Global.worldHalfSize - Viewport.offsetY;
			Director.instance.renderer.setPos(cameraPosX, cameraPosY);
		}
		// cameraDelta is refreshed every frame even with no target, and is zero whenever the
		// camera did not move.
		Global.cameraDelta.x = Director.instance.renderer.x() - Global.lastCameraPos.x;
		Global.cameraDelta.y = Director.instance.renderer.y() - Global.lastCameraPos.y;
		Global.lastCameraPos.x = Director.instance.renderer.x();
		Global.lastCameraPos.y = Director.instance.renderer.y();
	}

	public void setCameraTarget(SpriteNode target) {
		this.cameraTarget = target;
		// A null target stops camera following but leaves cameraLerp unchanged. The match is on
		// the exact class name, so a subclass would get 0.05.
		if (target != null) {
			// the camera follows a nuke bomb faster than other targets
			if (target.getClass().getName().equals("com.norvavan.qie.weapon.NBombMissile"))
				this.cameraLerp = 0.2f;
			else
				this.cameraLerp = 0.05f;
		}
	}

	public void dropOneItem(ItemType type, float x, float y) {
		boolean found;
		int itemCount = this.droppedItems.size();
		int shownItem = 0;
		
		// Returns once more than maxDroppedItems are visible; with exactly 20 visible, a 21st can
		// still drop.
		for (int i = 0; i < itemCount; i++)
			if (this.droppedItems.get(i).visible) {
				shownItem++;
				if (shownItem > this.maxDroppedItems)
					return;
			}
		
		found = false;
		DropItem drop = null;
		// Reuses a hidden item of the same type, removing it from the UI layer before it is
		// re-added to the scene below; otherwise a new item joins the pool.
		for (int i = 0; i < itemCount; ++i) {
			drop = this.droppedItems.get(i);
			if (drop.visible == false && drop.type == type) {
				WarScene.instance.removeUI(drop);
				found = true;
				break;
			}
		}
		
		if (!found) {
			drop = new DropItem(type);
			this.droppedItems.add(drop);
		}
		
		WarScene.instance.add(drop);
		drop.drop(x, y);
	}

	public void explosionEnemyShip(float x, float y) {
		boolean found;
		FragmentExplosion boom;
		found = false;
		boom = null;
		// Reuses the first hidden explosion; a new one is created only when all are visible, so
		// the pool grows to the most explosions visible at once.
		for (int i = 0; i < this.enemyShips.size(); ++i) {
			boom = this.enemyShips.get(i);
			if (boom.visible == false) {
				found = true;
				break;
			}
		}

		if (!found) {
			boom = new FragmentExplosion(Viewport.designHeight * 0.3f);
			WarScene.instance.add(boom);
			this.enemyShips.add(boom);
		}

		boom.explosion(x, y);
		Director.instance.renderer.shake(Viewport.designHeight * 0.02f);
	}

	public FragmentExplosion heroExplosion;
	public void explosionHeroShip(float x, float y) {
		// A single hero explosion is created on first use and reused; it is larger than the enemy
		// ones (0.4 against 0.3 of design height).
		if (this.heroExplosion == null) {
			this.heroExplosion = new FragmentExplosion(Viewport.designHeight * 0.4f);
			WarScene.instance.add(heroExplosion);
		}
		
		this.heroExplosion.explosion(x, y);
		Director.instance.renderer.shake(Viewport.designHeight * 0.02f);
	}

	public void explosionStar(float x, float y) {
		boolean found = false;
		LargeFragmentExplosion boom = null;
		// Pools the same way as explosionEnemyShip, with a stronger shake of 0.05 design height
		// instead of 0.02.
		for (int i = 0; i < this.starEffects.size(); ++i) {
			boom = this.starEffects.get(i);
			if (boom.visible == false) {
				found = true;
				break;
			}
		}

		if (!found) {
			boom = new LargeFragmentExplosion();
			WarScene.instance.add(boom);
			this.starEffects.add(boom);
		}

		boom.explosion(x, y);
		Director.instance.renderer.shake(Viewport.designHeight * 0.05f);
	}

	StarField scenery;
	public SpriteNode cameraTarget;
	public ArrayList<FragmentExplosion> enemyShips;
	public ArrayList<LargeFragmentExplosion> starEffects;
	public ArrayList<DropItem> droppedItems;
	public AimReticle aimReticle;
	public int heroDeathCount;
	public boolean ended;
	/**
	 * Cap checked by dropOneItem; the constructor sets it to 20.
	 */
	private int maxDroppedItems;
	/**
	 * Fraction of the camera-to-target gap closed per update: 0.05 normally, 0.2 when the target
	 * is an NBombMissile.
	 */
	private float cameraLerp;
	
	public EnemyStar[] stars;
	/**
	 * itemCounts has six slots and medicalCounts two; WarUI reads medicalCounts[0] and [1] to
	 * decide whether the medical slots are visible.
	 */
	public int[] itemCounts;
	public int[] medicalCounts;
}
