package com.norvavan.qie.e.shop;

import cn.obverel.core.Director;
import cn.dorravan.addx2d.display.ConfirmListener;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.R;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.ui.TitleScene;

/**
 * The deposit prompt of a shop cell: asks through the current scene's confirm window, which opens
 * the diamond shop.
 */
final class DepositPromptListener implements
    ConfirmListener {
    final PropBuyCell owner;

    DepositPromptListener(PropBuyCell owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        // Any scene other than the title or battle scene gets no prompt.
        if (Director.instance.scene == TitleScene.instance) {
            TitleScene.instance.getWindowConfirm()
                .show(AppUtils
                    .getStringFromR(R.string.needToDeposit),
                    new DepositTabListener(this));
        } else if (Director.instance.scene == WarScene.instance) {
            WarScene.instance
                .getWindowConfirm()
                .show(AppUtils
                    .getStringFromR(R.string.needToDeposit),
                		new DiamondShopListener(this));
        }
    }
}
