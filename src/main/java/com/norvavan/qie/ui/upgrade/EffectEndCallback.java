package com.norvavan.qie.ui.upgrade;

import cn.dorravan.addx2d.helper.Action;

/**
 * Delayed action that closes the upgrade effect.
 */
final class EffectEndCallback implements Action {
	final UpgradeEffect effect;

	EffectEndCallback(UpgradeEffect effect) {
		this.effect = effect;
	}

	@Override
	public final void run() {
		// A tap may have closed the effect already.
		if (effect.finished)
			effect.finishEffect();
	}
}
