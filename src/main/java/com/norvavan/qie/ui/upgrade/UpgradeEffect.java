/*
 * Plays the weapon upgrade animation. setContent loads a weapon's icon, next level and attack
 * values and resets the flags. Entering starts a tween chain that raises the icon, pops the level
 * and attack labels and finally sets upgrading. update then counts the attack value up to the next
 * level's attack, grows the icon, starts the stars and sets finished. While finished holds, a tap,
 * the back key or the delayed EffectEndCallback closes the effect, and each path clears finished
 * so the close happens once.
 */
package com.norvavan.qie.ui.upgrade;

import cn.obverel.core.BlendMode;
import cn.obverel.core.Color;
import cn.obverel.core.Threshold;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.audio.SoundEffects;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.ParticleEmitter;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.tween.EasingType;
import cn.dorravan.addx2d.helper.tween.Tween;

import com.norvavan.game.LightScene;
import com.norvavan.game.R;
import com.norvavan.qie.weapon.Weapon;

public final class UpgradeEffect extends LightScene {
	float timer = 0;
	Weapon weapon;
	int level, atk, atkStep, nextLevelAtk;
	SlicedSprite weaponIcon = new SlicedSprite("", 0, 0, 0);
	TextLabel levelLabel;
	GlyphText levelValue;
	TextLabel atkLabel;
	GlyphText atkValue;
	ParticleEmitter starParticles;
	boolean upgrading, finished;

	public UpgradeEffect() {
		add(weaponIcon);

		levelLabel = new TextLabel(AppUtils.getStringFromR(R.string.weaponLevel), -Viewport.designWidth * 0.02f, 0, Viewport.designHeight * 0.04f, Color.red());
		add(levelLabel);
		// levelValue and atkValue are children of their labels, placed 2.7 font sizes to the
		// right, so hiding or scaling a label also carries its number.
		levelValue = new GlyphText("fonts/font.png", levelLabel.fontSize * 2.7f, 0, levelLabel.fontSize, new Vector2(0, 0.5f));
		levelLabel.add(levelValue);
		levelLabel.setVisible(false);

		atkLabel = new TextLabel(AppUtils.getStringFromR(R.string.weaponAtk), -Viewport.designWidth * 0.02f, -Viewport.designHeight * 0.1f, Viewport.designHeight * 0.05f, Color.red());
		add(atkLabel);
		atkValue = new GlyphText("fonts/font.png", atkLabel.fontSize * 2.7f, 0, atkLabel.fontSize, new Vector2(0, 0.5f));
		atkLabel.add(atkValue);
		atkLabel.setVisible(false);

		starParticles = new ParticleEmitter("particles/star.png", 0, Viewport.designHeight * 0.2f, Viewport.designHeight * 0.06f);
		starParticles.setParticleStartRadius(Viewport.designHeight * 0.2f);
		starParticles.setParticleSpeed(0f, 0f);
		starParticles.setParticleColor(new Color(1, 1, 1, 1), new Color(1, 1, 1, 0));
		starParticles.setParticleScaleInit(0.3f, 1f);
		starParticles.setParticleScaleSpeed(0.03f, 0.03f);
		starParticles.setParticleTime(0.5f);
		starParticles.setBlendMode(BlendMode.LIGHTADD_ALPHA);
		add(starParticles);
	}

	@Override
	protected final void onEntered() {
		super.onEntered();
		Tween.move(0, weaponIcon, 0.2f, 0, Viewport.designHeight * 0.2f, EasingType.CubicIn, new EffectStepOne(this));
		SoundEffects.play("sounds/up_succes.mp3");
	}

	final void finishEffect() {
		starParticles.setVisible(false);
		starParticles.stop();
		out();
		finished = false;
	}

	@Override
	public final void onKeyBack() {
		super.onKeyBack();
		if (finished) {
			starParticles.setVisible(false);
			starParticles.stop();
			out();
			finished = false;
		}
	}

	@Override
	public final void onTouchUp(float localX, float localY, int pointer) {
		super.onTouchUp(localX, localY, pointer);
		if (finished)
			finishEffect();
	}

	public final void setContent(Weapon weapon) {
		this.weapon = weapon;
		weaponIcon.setJsonData(weapon.icon, Viewport.designHeight * 0.15f);
		weaponIcon.setVisible(false);
		weaponIcon.setScale(1);
		weaponIcon.setPosLocal(0, 0);
		levelLabel.setVisible(false);
		// itemKey must be a number string or parseInt throws. The shown level is one higher, so
		// "3" shows 4, because WeaponPanel calls this before it increments the key.
		level = Integer.parseInt(weapon.itemKey);
		levelValue.setText((level + 1) + "");
		atkLabel.setVisible(false);
		atk = weapon.getAtkForUI();
		nextLevelAtk = weapon.getNextlevelAtk();
		// count the attack value up in about ten steps
		if (nextLevelAtk > atk)
			atkStep = (int) ((nextLevelAtk - atk) / 10f);
		// Example: atk 100 to 150 gives a step of 5 and ten ticks; 100 to 105 gives (int) 0.5 = 0,
		// which is raised to 1 here, giving five ticks.
		if (atkStep <= 0)
			atkStep = 1;
		atkValue.setText(atk + "");
		upgrading = false;
		finished = false;
	}

	@Override
	public final void update() {
		super.update();
		if (upgrading) {
			// After EffectStepThree sets the timer to 0.2, the first tick waits until the timer
			// falls below -0.05. Each later tick restarts from 0, so it only needs to drop below
			// -0.05 again.
			if (timer > 0) {
				timer -= Threshold.value;
			} else {
				timer -= Threshold.value;
				if (timer < -0.05f) {
					timer = 0;

					atk = atk + atkStep;
					// The final tick clamps atk to nextLevelAtk, so an overshooting step never
					// shows a value above the target; a target at or below the start ends on the
					// first tick.
					if (atk >= nextLevelAtk) {
						atk = nextLevelAtk;
						upgrading = false;
						finished = true;
						Tween.scale(0, weaponIcon, 0.2f, 1.3f, 1.3f);
						starParticles.setVisible(true);
						starParticles.start();
						AppUtils.runFunctionDelay(1, new EffectEndCallback(this));
					}
					atkValue.setText(atk + "");
				}
			}
		}
	}
}
