package com.norvavan.qie.e.shop;

import cn.obverel.core.Director;
import cn.dorravan.addx2d.display.CancelListener;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.R;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.ui.TitleScene;

/**
 * Cancel handler of the deposit prompt; shows a second prompt that opens the diamond shop for the
 * current scene.
 */
final class DepositPromptListener implements
    CancelListener {
    final PropBuyCell owner;

    DepositPromptListener(PropBuyCell owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        // Any scene other than the title or battle scene gets no second prompt.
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
