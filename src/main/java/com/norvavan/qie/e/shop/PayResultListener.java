/*
 * Receives the outcome of a diamond-pack payment started by DiamondShopCell. On success it reads
 * the pack's amount from column 2 of row index + 1, applies any shop activity scale, adds the
 * diamonds, saves and shows a popup. On failure it shows the failure message on the title scene's
 * message board or the war scene's bottom panel, whichever scene is current.
 */
package com.norvavan.qie.e.shop;

import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.PopupTips;

import com.norvavan.game.Global;
import com.norvavan.game.R;
import com.norvavan.qie.purchase.Purchase.PayListener;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.ui.TitleScene;

final class PayResultListener implements PayListener {
    final DiamondShopCell owner;

    PayResultListener(DiamondShopCell owner) {
        this.owner = owner;
    }

    @Override
    public final void onFinish(int index, boolean success) {
        if (success) {
            int diamonds = Integer.parseInt(Global.instance().shopDiamondCsv.getDataByIndex(index + 1, 2));
            if (Global.instance().getActivityShopScale() > 1) {
                // The total becomes amount × scale: 60 diamonds at scale 2 become 60 + 60 = 120.
                diamonds += (Global.instance().getActivityShopScale() - 1) * diamonds;
            }

            Global.instance().playerData.awardDiamonds(diamonds);
            Global.instance().saveData(true);
            Global.instance().saveData(false);
            PopupTips.show(0.0F, new SpriteFrames("images/items.png", "images/items.json", "icon_diamond.png"), Viewport.designHeight * 0.15F, "+" + diamonds);
        } else if (Director.instance.scene == TitleScene.instance) {
            TitleScene.instance.messageBoard.show(AppUtils.getStringFromR(R.string.buyFailed));
        } else if (Director.instance.scene == WarScene.instance) {
            WarScene.instance.bottomPanel.show(AppUtils.getStringFromR(R.string.buyFailed));
        }

    }
}
