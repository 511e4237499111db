/*
 * A HUD button that fires the Emmagee weapon repeatedly for as long as it is held. init loads the
 * ammo count from the player data string. Each shot in update removes one round, and
 * giveBackCountToManager writes the count back as a string. Pressing it with no ammo opens the
 * shop dialog on the bullet tab. refresh starts a short grow-and-shrink pulse.
 */
package com.norvavan.qie.sceneWar;

import static cn.obverel.core.Viewport.designHeight;
import static cn.obverel.core.Viewport.designWidth;

import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Threshold;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.GlyphText;

import com.norvavan.game.Global;
import com.norvavan.qie.weapon.WeaponType;

public final class EmmageeButton extends Button {

	/**
	 * Delay between shots, counted down by Threshold.value on each update while shooting.
	 */
	float fireInterval = 1f / 10f;
	float fireTimer;
	boolean shooting;
	GlyphText countLabel = new GlyphText(
			"fonts/font.png", 0, -height * 0.4f, height * 0.19f, new Vector2(0.5f, 1));
	private int bulletCount;
	private boolean animating;
	private boolean growing;

	public EmmageeButton() {
		super(new SpriteFrames("images/space.png", "images/space.json", "btn_emmagee.png"),
				designWidth * 0.42f, -designHeight * 0.38f, designHeight * 0.25f);
		
		this.add(countLabel);
		
		// Integer.parseInt throws NumberFormatException if the stored count is not a plain
		// integer.
		init();
		
		setSoundEnable(false);
		
		// The attention animation runs only while the global flag is unset, and setting the flag
		// stops later buttons from repeating it.
		if(!Global.getBtnEmmageeAnim()){
			startScaleAnim();
			Global.setBtnEmmageeAnim(true);
		}
	}

	public final void addCount(int count) {
		this.bulletCount += count;
	}

	public final void finishShoot() {
		this.shooting = false;
		Global.instance().hero.openMouth(false);
	}

	public final void giveBackCountToManager() {
		Global.instance().playerData.bullet1Count = "" + this.bulletCount;
	}

	public final void init() {
		bulletCount = Integer.parseInt(Global.instance().playerData.getBullet1Count());
		countLabel.setText("" + this.bulletCount);
	}

	@Override
	public final void onClickDown() {
		if (bulletCount <= 0) {
			WarScene.instance.shopTab = "bullet";
			WarScene.instance.dialogConfirmIn();
		} else {
			// Zeroing the timer makes the first shot fire on the very next update instead of after
			// a full interval.
			fireTimer = 0;
			shooting = true;
			Global.instance().hero.openMouth(true);
			if (scaleAnimating) {
				stopScaleAnim();
			}
		}
	}

	@Override
	public final void onClickUp() {
	}

	@Override
	public final void onTouchUp(float x, float y, int pointer) {
		// Only the pointer that pressed the pointer stops shooting; other fingers lifting are
		// ignored.
		if (pointer == pressedPointer) {
			finishShoot();
		}
		super.onTouchUp(x, y, pointer);
	}

	public final void refresh() {
		this.countLabel.setText(bulletCount + "");
		animating = true;
		growing = true;
	}

	@Override
	public final void update() {
		if (shooting && bulletCount > 0) {
			fireTimer -= Threshold.value;

			if (fireTimer <= 0) {
				fireTimer = fireInterval;
				// While the director is loading, shooting stops and this update returns early, so
				// the pulse step and super.update() are skipped for this frame.
				if (Director.instance.loading) {
					shooting = false;
					return;
				}
				Global.instance().hero.fire(WeaponType.Emmagee);
				bulletCount--;
				countLabel.setText(bulletCount + "");
			}
		}

		if (animating) {
			if (growing) {
				// The pulse grows by 0.05 per update until the scale reaches 1.2, then shrinks by
				// 0.025 until it reaches 1. From 1.0 that takes about four updates up and eight
				// down. The final snap to exactly 1 removes float drift.
				setScale(scale.x + 0.05f);
				if (scale.x >= 1.2f) {
					growing = false;
				}
			} else {
				setScale(scale.x - 0.025f);
				if (scale.x <= 1f) {
					setScale(1f);
					animating = false;
				}
			}
		}

		super.update();
	}

}
