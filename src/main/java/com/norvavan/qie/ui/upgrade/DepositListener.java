/*
 * Confirm-dialog handler that WeaponPanel uses when diamonds run short: it opens the shop through
 * the shop button, then switches the shop to its diamond tab.
 */
package com.norvavan.qie.ui.upgrade;

import cn.dorravan.addx2d.display.ConfirmListener;

import com.norvavan.qie.ui.TitleScene;

final class DepositListener implements ConfirmListener {
	final WeaponPanel panel;

	DepositListener(WeaponPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick() {
		TitleScene.instance.shopButton.onClickUp();
		TitleScene.instance.shopWindow.setTabCurr("diamond");
	}
}
