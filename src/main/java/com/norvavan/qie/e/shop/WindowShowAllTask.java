/*
 * Delayed action that calls showAll on its shop window, scheduled once by ShopScaleListener.
 */
package com.norvavan.qie.e.shop;

import cn.dorravan.addx2d.helper.Action;

final class WindowShowAllTask implements Action {
	final ShopWindow owner;

	WindowShowAllTask(ShopWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.showAll();
	}
}
