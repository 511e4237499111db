/*
 * Monster derives its size and MonsterType from the id suffix and picks a weapon by LifeType. It
 * owns a health slider that lives in WarScene and a marker on the ring. On the first init it
 * creates a FlyToHeroState and registers a home-star listener; later inits restart that behavior.
 * die removes it from the scene objects, decrements the star's spawn counters and rolls item drops
 * from a CSV row.
 */
package com.norvavan.qie.actor;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.game.Global;
import com.norvavan.game.LifeType;
import com.norvavan.qie.sceneWar.MonsterHealthSlider;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.actor.state.FlyToHeroState;
import com.norvavan.qie.backpack.ItemType;
import com.norvavan.qie.weapon.BombWeapon;
import com.norvavan.qie.weapon.MissileBossWeapon;
import com.norvavan.qie.weapon.MissileWeapon;

public class Monster extends EnemyBase {

	public boolean turretClaimed;
	/**
	 * Static, so every monster's ring marker shares these frames.
	 */
	static SpriteFrames pointEnemyTexture = new SpriteFrames("images/items.png", "images/items.json",
			"point_enemy.png");
	public MonsterHealthSlider healthSlider;
	/**
	 * Fractions of Viewport.designHeight. For example, a boss's size is 0.45 × designHeight.
	 */
	private float solder1Scale = 0.15f, solder2Scale = 0.22f, bossScale = 0.45f;

	// 怪物类型
	public MonsterType monsterType;

	public Monster(String id) {
		super(id);
		// Only "0", "1" or "2" after the first two characters set monsterType; any other suffix leaves
		// monsterType null and size unchanged. Ids shorter than two characters throw.
		if (id.substring(2).equals("0")) {
			this.size = Viewport.designHeight * bossScale;
			monsterType = MonsterType.Boss;
		} else if (id.substring(2).equals("1")) {
			this.size = Viewport.designHeight * solder1Scale;
			monsterType = MonsterType.Solder1;
		} else if (id.substring(2).equals("2")) {
			this.size = Viewport.designHeight * solder2Scale;

			monsterType = MonsterType.Solder2;
		}

		// This must follow the size assignment. It offsets bodyNode left by 45% of size.
		bodyNode.setPosLocal(-size * 0.45f, 0);
		chaseDis = Viewport.offsetY;
		goCollideDis = Viewport.designHeight * 0.25f;
	}

	/**
	 * index selects a row of dropsCsv, and columns 1 to 8 hold percentages for eight item types.
	 * Each column is rolled on its own, so several items can drop at once. A null or "0" cell is
	 * skipped; any other value must parse as an int, or parseInt throws. A cell of "30" drops when
	 * the roll is at most 30.
	 */
	private void dropItems(int index) {
		// bullet 1
		String percent;
		percent = Global.instance().dropsCsv.getDataByIndex(index, 1);
		if (percent != null && !percent.equals("0")) {
			int probability;
			probability = Integer.parseInt(percent);
			if (MathUtil.random(1, 101) <= probability) {
				WarManager.instance().dropOneItem(ItemType.Bullet1, localPos.x, localPos.y);
			}
		}

		// bullet 2
		percent = Global.instance().dropsCsv.getDataByIndex(index, 2);
		if (percent != null && !percent.equals("0")) {
			int probability;
			probability = Integer.parseInt(percent);
			if (MathUtil.random(1, 101) <= probability) {
				WarManager.instance().dropOneItem(ItemType.Bullet2, localPos.x, localPos.y);
			}
		}

		// bullet 3
		percent = Global.instance().dropsCsv.getDataByIndex(index, 3);
		if (percent != null && !percent.equals("0")) {
			int probability;
			probability = Integer.parseInt(percent);
			if (MathUtil.random(1, 101) <= probability) {
				WarManager.instance().dropOneItem(ItemType.Bullet3, localPos.x, localPos.y);
			}
		}

		// medical 1
		percent = Global.instance().dropsCsv.getDataByIndex(index, 4);
		if (percent != null && !percent.equals("0")) {
			int probability;
			probability = Integer.parseInt(percent);
			if (MathUtil.random(1, 101) <= probability) {
				WarManager.instance().dropOneItem(ItemType.Medical1, localPos.x, localPos.y);
			}
		}

		// medical 2
		percent = Global.instance().dropsCsv.getDataByIndex(index, 5);
		if (percent != null && !percent.equals("0")) {
			int probability;
			probability = Integer.parseInt(percent);
			if (MathUtil.random(1, 101) <= probability) {
				WarManager.instance().dropOneItem(ItemType.Medical2, localPos.x, localPos.y);
			}
		}

		// prop 1
		percent = Global.instance().dropsCsv.getDataByIndex(index, 6);
		if (percent != null && !percent.equals("0")) {
			int probability;
			probability = Integer.parseInt(percent);
			if (MathUtil.random(1, 101) <= probability) {
				WarManager.instance().dropOneItem(ItemType.Prop1, localPos.x, localPos.y);
			}
		}

		// prop 2
		percent = Global.instance().dropsCsv.getDataByIndex(index, 7);
		if (percent != null && !percent.equals("0")) {
			int probability;
			probability = Integer.parseInt(percent);
			if (MathUtil.random(1, 101) <= probability) {
				WarManager.instance().dropOneItem(ItemType.Prop2, localPos.x, localPos.y);
			}
		}

		// prop 3
		percent = Global.instance().dropsCsv.getDataByIndex(index, 8);
		if (percent != null && !percent.equals("0")) {
			int probability;
			probability = Integer.parseInt(percent);
			if (MathUtil.random(1, 101) <= probability) {
				WarManager.instance().dropOneItem(ItemType.Prop3, localPos.x, localPos.y);
			}
		}
	}

	// 增加血条，贴在飞机上
	public void addSlider() {
		// The slider is 10% of size tall and is added to WarScene, not to the monster, so update
		// has to move it by hand. It stays hidden until init.
		healthSlider = new MonsterHealthSlider(this, 0, 0, size * 0.1f);
		WarScene.instance.add(healthSlider);
		healthSlider.setVisible(false);
	}

	// 怪物加载不同的武器 Bomb missileShoot missileBoss
	public void addWeapon() {
		// Reads type, which is set by the superclass. Any other LifeType leaves weapon null, which
		// fire and onSceneStop both tolerate.
		if (this.type == LifeType.MonsterShoot) {
			weapon = new MissileWeapon();
			weapon.initForWar(this);
		} else if (this.type == LifeType.MonsterCollide) {
			weapon = new BombWeapon();
			weapon.initForWar(this);

		} else if (this.type == LifeType.MonsterBoss) {
			weapon = new MissileBossWeapon();
			weapon.initForWar(this);
		}

	}

	@Override
	protected final void hide() {

		// The explosion is placed at the world position before the base hide runs.
		WarManager.instance().explosionEnemyShip(worldPos.x, worldPos.y);
		super.hide();
	}

	@Override
	public void beHurt(int dam) {
		super.beHurt(dam);

		// The health bar follows every hit. Once the hero is the target, or the monster is dead,
		// nothing else changes; otherwise the first hit retargets onto the hero and tells the
		// behavior.
		healthSlider.setPercent((float) hp / maxHp);
		if (dead || (target != null && target.type == LifeType.Hero)){
			return;
		}
		
		// behavior must already exist here, so init has to have run before the first hit.
		target = Global.instance().hero; // 攻击英雄
		behavior.beHurt();
	}

	@Override
	public void die() {
		if (WarManager.instance().sceneObjects.contains(this)) {
			WarManager.instance().sceneObjects.remove(this);
		}

		// A null monsterType decrements no counter. For a boss, once countC has reached limitC the
		// star's group timer is started.
		if (this.monsterType == MonsterType.Solder1) {
		star.spawnedPoolA--;
	} else if (this.monsterType == MonsterType.Solder2) {
		star.spawnedPoolB--;
	} else if (this.monsterType == MonsterType.Boss) {
		star.spawnedPoolC--;
		if (star.countC >= star.limitC) {
			star.StartGroupTimer();
		}
	}

	
		// Drops come after super.die, keyed by LifeType rather than monsterType.
		super.die();
				
		// The boss uses drop row 5, collide monsters row 4 and shoot monsters row 3.
		if(type == LifeType.MonsterBoss)
			dropItems(5);
		else if(type == LifeType.MonsterCollide)
			dropItems(4);
		else if(type == LifeType.MonsterShoot)
			dropItems(3);
		
		healthSlider.setVisible(false);

	}

	@Override
	public void init(float x, float y) {
		super.init(x, y);
		// Once the war has ended, no behavior is created or restarted.
		if (!WarManager.instance().ended) // 飞向英雄星球
		{
			if (behavior == null) {
				this.behavior = new FlyToHeroState(this);
				this.stateMap.put(behavior.type.toString(), behavior);
				this.behavior.onEnter();
				// Registered only on the first init, so a reused monster never adds a second
				// listener.
				star.addBeHurtListener(new MonsterHomeStarListener(this));
			} else {
				behavior.enemyStartToHeroStar();
			}
		}
		// The ring marker is 6% of the ring's height and is created once. Later inits re-show it
		// because EnemyBase.die hides it.
		if (sprite == null) {
			sprite = new SlicedSprite(pointEnemyTexture, 0, 0, WarScene.instance.ring.height * 0.06f);
			WarScene.instance.ring.add(sprite);
		} else sprite.setVisible(true);
		
		healthSlider.setVisible(true);
		healthSlider.setPercent(1);

	}

	@Override
	public void update() {
		super.update();
		// Keeps the slider half a body size above the monster.
		if (healthSlider != null)
			healthSlider.setPosLocal(localPos.x, localPos.y + size * 0.5f);
	}

}
