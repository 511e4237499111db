/*
 * Confirm action for the title-scene deposit prompt: it fires the title shop button's click and
 * then switches that shop window to the diamond tab, which the window also records for its
 * rebuild.
 */
package com.norvavan.qie.e.shop;

import cn.dorravan.addx2d.display.ConfirmListener;

import com.norvavan.qie.ui.TitleScene;

final class DepositTabListener implements
    ConfirmListener {
    final DepositPromptListener owner;

    DepositTabListener(DepositPromptListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        TitleScene.instance.shopButton.onClickUp();
        TitleScene.instance.shopWindow
            .setTabCurr("diamond");
    }
}
