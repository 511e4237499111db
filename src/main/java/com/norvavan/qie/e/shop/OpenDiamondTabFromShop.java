/*
 * Confirm handler for an ItemPurchaseCell short of diamonds on the title scene: it opens the shop
 * through the shop button's click-up handler, then selects the shop window's "diamond" tab.
 */
package com.norvavan.qie.e.shop;

import cn.dorravan.addx2d.display.ConfirmListener;

import com.norvavan.qie.ui.TitleScene;

final class OpenDiamondTabFromShop implements ConfirmListener {
    final ItemPurchaseCell owner;

    OpenDiamondTabFromShop(ItemPurchaseCell owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        TitleScene.instance.shopButton.onClickUp();
        TitleScene.instance.shopWindow.setTabCurr("diamond");
    }
}
