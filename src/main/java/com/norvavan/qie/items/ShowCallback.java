/*
 * Runs when the pop-in tween ends and starts the badge's per-second countdown in
 * DamageBadge.update.
 */
package com.norvavan.qie.items;

import cn.dorravan.addx2d.helper.tween.Callback;

final class ShowCallback implements Callback {
	final DamageBadge badge;

	ShowCallback(DamageBadge badge) {
		this.badge = badge;
	}

	@Override
	public final void callback() {
		this.badge.counting = true;
	}
}
