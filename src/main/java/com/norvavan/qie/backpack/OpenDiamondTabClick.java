/*
 * Confirm-dialog handler created by BuyButton: on confirm it opens the title scene's shop through
 * the shop button's click-up handler, then switches the shop window to its "diamond" tab.
 */
package com.norvavan.qie.backpack;

import cn.dorravan.addx2d.display.ConfirmListener;

import com.norvavan.qie.ui.TitleScene;

final class OpenDiamondTabClick implements ConfirmListener {
    final BuyButton owner;

    OpenDiamondTabClick(BuyButton owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        TitleScene.instance.shopButton.onClickUp();
        TitleScene.instance.shopWindow.setTabCurr("diamond");
    }
}
