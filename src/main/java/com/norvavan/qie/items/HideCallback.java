/*
 * Runs when the shrink-out tween ends, hiding and disabling the badge so a later open passes its
 * visibility check again.
 */
package com.norvavan.qie.items;

import cn.dorravan.addx2d.helper.tween.Callback;

final class HideCallback implements Callback {
	final DamageBadge badge;

	HideCallback(DamageBadge badge) {
		this.badge = badge;
	}

	@Override
	public final void callback() {
		badge.setVisible(false);
		this.badge.setEnable(false);
	}
}
