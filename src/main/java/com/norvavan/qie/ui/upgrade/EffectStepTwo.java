/*
 * Third link of the upgrade effect's chain: the attack label jumps to triple scale and eases back
 * to 1, then EffectStepThree runs; it reaches the effect through EffectStepOne.
 */
package com.norvavan.qie.ui.upgrade;

import cn.dorravan.addx2d.helper.tween.Callback;
import cn.dorravan.addx2d.helper.tween.EasingType;
import cn.dorravan.addx2d.helper.tween.Tween;

final class EffectStepTwo implements Callback {
	final EffectStepOne prevStep;

	EffectStepTwo(EffectStepOne prevStep) {
		this.prevStep = prevStep;
	}

	@Override
	public final void callback() {
		prevStep.effect.atkLabel.setScale(3);
		Tween.scale(0, prevStep.effect.atkLabel, 0.2f, 1.0f, 1.0f, EasingType.CubicIn, new EffectStepThree(this));
	}
}
