/*
 * Confirm handler for an ItemPurchaseCell short of diamonds in battle: it calls WarScene.openShop
 * with "diamond".
 */
package com.norvavan.qie.e.shop;

import cn.dorravan.addx2d.display.ConfirmListener;

import com.norvavan.qie.sceneWar.WarScene;

final class OpenShopClick implements ConfirmListener {
    final ItemPurchaseCell owner;

    OpenShopClick(ItemPurchaseCell owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        WarScene.instance.openShop("diamond");
    }
}
