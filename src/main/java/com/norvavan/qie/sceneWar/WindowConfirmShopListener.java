/*
 * The confirm action of the shop dialog from WarScene.dialogConfirmIn; it opens the shop on
 * whatever tab the scene's shopTab holds.
 */
package com.norvavan.qie.sceneWar;

import cn.dorravan.addx2d.display.ConfirmListener;

final class WindowConfirmShopListener implements ConfirmListener {
	final WarScene owner;

	WindowConfirmShopListener(final WarScene master) {
		this.owner = master;
	}

	@Override
	public void onClick() {
		this.owner.openShop(this.owner.shopTab);
	}
}
