/*
 * Second link of the upgrade effect's tween chain: after the weapon icon's move ends, the level
 * label jumps to triple scale, eases back to 1, then EffectStepTwo runs.
 */
package com.norvavan.qie.ui.upgrade;

import cn.dorravan.addx2d.helper.tween.Callback;
import cn.dorravan.addx2d.helper.tween.EasingType;
import cn.dorravan.addx2d.helper.tween.Tween;

final class EffectStepOne implements Callback {
	final UpgradeEffect effect;

	EffectStepOne(UpgradeEffect effect) {
		this.effect = effect;
	}

	@Override
	public final void callback() {
		effect.levelLabel.setScale(3);
		Tween.scale(0, effect.levelLabel, 0.2f, 1.0f, 1.0f, EasingType.CubicIn, new EffectStepTwo(this));
	}
}
