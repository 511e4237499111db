/*
 * A HUD button for the Roer weapon, stacked above the Emmagee button. A press sets active and
 * firing and starts a 0.3 burst timer. While active and ammo remains, update calls hero.fire(Roer)
 * whenever fireTimer runs out. While firing, which lasts only as long as the button is held, one
 * bullet is spent every eleventh update through roerBurnListen. A release before the burst timer
 * expires leaves the button active, and update ends it when the timer runs out.
 */
package com.norvavan.qie.sceneWar;

import cn.dorravan.addx2d.audio.SoundEffects;
import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Threshold;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.GlyphText;

import com.norvavan.game.Global;
import com.norvavan.qie.weapon.WeaponType;

public final class RoerButton extends Button {
	
	/**
	 * Very short interval, so fire(Roer) is called almost every update while active.
	 */
	float fireInterval = 1 / 100f;
	/**
	 * Minimum burst length, so a quick tap still produces a short stream.
	 */
	public float burstTimer;
	float fireTimer;
	boolean active;
	boolean firing;
	GlyphText countLabel = new GlyphText(
			"fonts/font.png", 0, -height * 0.4f, height * 0.19f, new Vector2(0.5f, 1));
	private int bulletCount;
	private boolean scaling;
	private boolean growing;
	/**
	 * Starts at 0 on press, so the first update drops it to -1 and spends a bullet at once. It is
	 * then reset to 10, which gives one bullet per 11 updates.
	 */
	private int cooldown;

	public RoerButton(EmmageeButton emmagee) {
		super(new SpriteFrames("images/space.png", "images/space.json", "btn_roer.png"),
				emmagee.localPos.x, emmagee.localPos.y + emmagee.height * 0.9f, emmagee.height);

		this.add(countLabel);
		
		init();
		
		setSoundEnable(false);
	}
	
	public final void addCount(int count) {
		this.bulletCount += count;
	}

	public final void finishShoot() {
		this.firing = false;
		// If the burst timer is still running, the button stays active and update closes the mouth
		// once the timer expires.
		if(burstTimer <= 0){
			active = false;
			Global.instance().hero.openMouth(false);
		}
	}

	public final void giveBackCountToManager() {
		Global.instance().playerData.bullet2Count = "" + this.bulletCount;
	}

	public final void init() {
		bulletCount = Integer.parseInt(Global.instance().playerData.getBullet2Count());
		countLabel.setText("" + this.bulletCount);
	}

	@Override
	public final void onClickDown() {
		if (bulletCount <= 0) {
			WarScene.instance.shopTab = "bullet";
			WarScene.instance.dialogConfirmIn();
		} else {
			fireTimer = 0;
			active = true;
			firing = true;
			cooldown = 0;
			Global.instance().hero.openMouth(true);
			
			burstTimer = 0.3f;
			SoundEffects.play("sounds/fire_roer.ogg");
		}
	}
	
	@Override
	public final void onClickUp() {
	}

	@Override
	public final void onTouchUp(float x, float y, int pointer) {
		if(pointer == pressedPointer){
			finishShoot();
		}
		super.onTouchUp(x, y, pointer);
	}

	public final void refresh() {
		this.countLabel.setText(bulletCount + "");
		scaling = true;
		growing = true;
	}

	@Override
	public final void update() {
		if(firing && bulletCount > 0){
			cooldown--;
			if(cooldown < 0){
				cooldown = 10;
				Global.instance().hero.roerWeapon.roerBurnListen();
				bulletCount--;
				countLabel.setText(bulletCount + "");
			}
		}
		
		if (active) {
			if (bulletCount > 0) {
				fireTimer -= Threshold.value;

				if (fireTimer <= 0) {
					fireTimer = fireInterval;
					// Loading stops both flags, closes the mouth, and returns before the pulse
					// step and super.update().
					if (Director.instance.loading) {
						active = firing = false;
						Global.instance().hero.openMouth(false);
						return;
					}
					Global.instance().hero.fire(WeaponType.Roer);
				}
			}
			
			if (burstTimer > 0) {
				burstTimer -= Threshold.value;
				// The burst ends here only if the button was already released. If it is still
				// held, active stays true until finishShoot runs on release.
				if (burstTimer <= 0 && !firing) {
					// Clearing the pressed pointer id stops a later lift of that finger from
					// matching this button in onTouchUp.
					pressedPointer = -1;
					active = false;
					Global.instance().hero.openMouth(false);
				}
			}
		}
		
		if(scaling){
			if(growing){
				// Same pulse as the other weapon buttons: +0.05 per update up to 1.2, then -0.025
				// back down to exactly 1.
				setScale(scale.x + 0.05f);
				if(scale.x >= 1.2f){
					growing = false;
				}
			}else{
				setScale(scale.x - 0.025f);
				if(scale.x <= 1f){
					setScale(1f);
					scaling = false;
				}
			}
		}
		
		super.update();
	}

}
