/*
 * Confirm action for the battle-scene deposit prompt: it asks the battle scene to open its shop on
 * the diamond tab.
 */
package com.norvavan.qie.e.shop;

import cn.dorravan.addx2d.display.ConfirmListener;

import com.norvavan.qie.sceneWar.WarScene;

final class DiamondShopListener implements
	ConfirmListener {
	final DepositPromptListener owner;
	DiamondShopListener(DepositPromptListener owner) {
	    this.owner = owner;
	}
	@Override
	public final void onClick() {
	    WarScene.instance.openShop("diamond");
	}
}
