package com.norvavan.qie.items;

import cn.dorravan.addx2d.helper.tween.Callback;

/**
 * Runs when the shrink tween finishes and hides and disables the badge, so open can show it again.
 */
final class HideCallback implements Callback {
	final DamageBadge bubble;

	HideCallback(DamageBadge par1DamageBadge) {
		this.bubble = par1DamageBadge;
	}

	@Override
	public final void callback() {
		bubble.setVisible(false);
		this.bubble.setEnable(false);
	}
}
