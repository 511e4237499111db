/*
 * Last link of the chain: reaches the effect through both earlier steps, sets a 0.2 timer and
 * turns on upgrading so update starts counting.
 */
package com.norvavan.qie.ui.upgrade;

import cn.dorravan.addx2d.helper.tween.Callback;

final class EffectStepThree implements Callback {
	final EffectStepTwo prevStep;

	EffectStepThree(EffectStepTwo prevStep) {
		this.prevStep = prevStep;
	}

	@Override
	public final void callback() {
		prevStep.prevStep.effect.timer = 0.2f;
		prevStep.prevStep.effect.upgrading = true;
	}
}
