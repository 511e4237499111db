package com.norvavan.qie.items;

import cn.dorravan.addx2d.helper.tween.Callback;

/**
 * Runs when the pop-in tween finishes and starts the badge countdown.
 */
final class ShowCallback implements Callback {
	final DamageBadge bubble;

	ShowCallback(DamageBadge par1DamageBadge) {
		this.bubble = par1DamageBadge;
	}

	@Override
	public final void callback() {
		this.bubble.counting = true;
	}
}
