/*
 * Builds a star made of layered sprites, a health slider, a turret ring and a missile, and handles
 * its damage, healing and death. Each hit briefly shows a warning icon in the scene's ring, loops
 * an alarm sound while hits keep coming, and shows a protect dialog once. Death is deferred: die()
 * starts a one-second countdown that update() drains before the real death and game over run.
 */
package com.norvavan.qie.sceneWar.stars;

import cn.obverel.core.Color;
import cn.obverel.core.Director;
import cn.obverel.core.Threshold;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.audio.SoundEffects;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;
import com.norvavan.game.LifeType;
import com.norvavan.qie.sceneWar.ProtectHomeDialog;
import com.norvavan.qie.sceneWar.StarHealthSlider;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.weapon.NBombMissile;

public final class HeroStar extends Star {

	float dyingTimer;
	SlicedSprite alertIcon;
	float alarmTimer;
	boolean alarmPlaying;

	String alarmSound = "sounds/jingbao.mp3";
	public StarTurretRing turretRing;
	public NBombMissile nukeBomb;

	@Override
	public void createSlider() {
		super.createSlider();
		hpBar = new StarHealthSlider(-0.03f * size, 0.54f * size, 0.05f * size);
		add(hpBar);
	}

	public HeroStar(int turn) {
		super("900", turn);

		// Every child offset and size below is a fraction of size; with a design height of 1000,
		// size is 700 and the turret sprite sits 70 below centre.
		size = Viewport.designHeight * 0.70f;
		add(new SlicedSprite("images/stars/star_hero.png", 0, 0, size));

		turretRing = new StarTurretRing(this);
		add(turretRing);

		add(new SlicedSprite(new SpriteFrames("images/space.png", "images/space.json", "paotai.png"), 0f, -0.1f * size,
				0.22f * size));

		nukeBomb = new NBombMissile();

		addClouds();

		setPosLocal(offsetX, offsetY);

		// The icon lives on the scene's ring, not on this star, and stays hidden and disabled
		// until a hit shows it.
		alertIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_gantanhao.png"), 0, 0,
				WarScene.instance.ring.height * 0.3f);
		WarScene.instance.ring.add(alertIcon);
		alertIcon.setColor(Color.yellow());
		alertIcon.setEnable(false);
		alertIcon.setVisible(false);
	}

	void addClouds() {
		SlicedSprite cloud1 = new SlicedSprite(new SpriteFrames("images/space.png", "images/space.json", "cloud01.png"), -0.4f * size, 0.2f * size,
				0.22f * size);
		add(cloud1);
		cloud1.setAngle(-30);
		SlicedSprite cloud2 = new SlicedSprite(new SpriteFrames("images/space.png", "images/space.json", "cloud02.png"), 0.3f * size, -0.25f * size,
				0.1f * size);
		add(cloud2);
		// Clouds 2 and 3 copy cloud1's angle, so all three tilt by -30.
		cloud2.setAngle(cloud1.angle);
		SlicedSprite cloud3 = new SlicedSprite(new SpriteFrames("images/space.png", "images/space.json", "cloud03.png"), 0.5f * size, -0.2f * size,
				0.25f * size);
		add(cloud3);
		cloud3.setAngle(cloud1.angle);
	}

	@Override
	public void beHurt(int v) {
		super.beHurt(v);
		alertIcon.setVisible(true);
		alertIcon.setVisible(false, 5);
		// alarmPlaying stops a second looping copy from starting; each hit resets the timer to 3,
		// so the alarm ends 3 after the last hit.
		if (!Director.instance.loading && !WarManager.instance().ended) {
			if (!alarmPlaying) {
				SoundEffects.play(alarmSound, true);
				alarmPlaying = true;
			}
			alarmTimer = 3f;
		}
		// The flag is kept in Global, so the dialog appears only once.
		if (!Global.getHasRemindProtect()) {
			ProtectHomeDialog dialog = new ProtectHomeDialog();
			WarScene.instance.addUI(dialog);
			dialog.show();
			Global.setHasRemindProtect();
		}
	}

	@Override
	public void die() {
		// A nonzero timer means the countdown is running, so repeated calls are ignored until
		// update() finishes it.
		if (dyingTimer == 0) {
			WarScene.instance.hud.showHeroBtn(false);
			WarManager.instance().setCameraTarget(this);
			this.dyingTimer = 1.0f;
			setEnable(true);
		}
	}

	@Override
	public void update() {
		if (dyingTimer > 0) {
			dyingTimer -= Threshold.value;
			if (dyingTimer <= 0) {
				nukeBomb.setVisible(false);
				super.die();
				WarManager.instance().gameOver(2);
				stopJingbao();
			}
		}

		if (alarmTimer > 0) {
			alarmTimer -= Threshold.value;
			if (alarmTimer <= 0) {
				stopJingbao();
			}
		}

		super.update();
	}

	public void launchNBomb() {
		nukeBomb.init(worldPos.x, worldPos.y);
		WarManager.instance().setCameraTarget(nukeBomb);
	}

	public int medical() {
		// The heal amount comes from row 1, column 5 of the drops table. With hp 950, maxHp 1000
		// and base 100, hp clamps to 1000, but 100 is still returned.
		int base = Integer.parseInt(Global.instance().dropsCsv.getDataByIndex(1, 5));
		hp += base;
		if (hp > maxHp)
			hp = maxHp;

		hpBar.setPercent((float) hp / maxHp);
		if (beHurtListener != null) {
			beHurtListener.onBeHurt(LifeType.Star, hp, maxHp);
		}
		WarScene.instance.hud.battleInfoPanel.playEffect();
		return base;
	}

	public void stopJingbao() {
		SoundEffects.stop(alarmSound);
		alarmPlaying = false;
	}
}
