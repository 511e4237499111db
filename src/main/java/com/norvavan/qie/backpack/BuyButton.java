/*
 * Buy button of an ItemDetailWindow: on release it either charges the current item's price in
 * diamonds or, when the player has too few, opens a prompt to get more; paid and free items then
 * play the big icon's swing.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.Global;
import com.norvavan.game.R;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.ui.TitleScene;

final class BuyButton extends Button {
	final ItemDetailWindow detailWindow;

	/**
	 * Passes 0 ahead of y and size to the Button constructor.
	 */
	BuyButton(ItemDetailWindow detailWindow, SpriteFrames frames, float y, float size) {
		super(frames, 0, y, size);
		this.detailWindow = detailWindow;
	}
	
	@Override
	public final void onClickUp() {
        // An empty or "0" price skips payment and goes straight to the animation in the outer else
        // branch.
        if (!detailWindow.currentItem.price.equals("") && !detailWindow.currentItem.price.equals("0")) {
            int price = Integer.parseInt(detailWindow.currentItem.price);
            // Example: a price of "30" with 20 diamonds takes the prompt path and spends nothing;
            // with 50 diamonds, 30 are spent.
            if (Global.instance().playerData.getDiamondsCount() < price) {
            	
                // When diamonds fall short, the battle asks through its own window and shop, the
                // title through its confirm dialog.
                if (Director.instance.scene == WarScene.instance) {
                    WarScene.instance.shopTab = "diamond";
                    WarScene.instance.dialogConfirmIn();
                } else
                    TitleScene.instance.getWindowConfirm().show(AppUtils.getStringFromR(R.string.needToDeposit), new OpenDiamondTabClick(this));
            } else {
                Global.instance().playerData.spendDiamonds(price);
                // Both buttons are disabled before the swing so neither can be pressed while it
                // runs; ItemDetailWindow.in re-enables only the buy button.
                setEnable(false);
                detailWindow.closeButton.setEnable(false);
                AppUtils.swing(detailWindow.bigIcon, 10.0f, 1.0f, 1.0f, new ScaleInCallback(detailWindow));
            }
        } else {
            setEnable(false);
            detailWindow.closeButton.setEnable(false);
            AppUtils.swing(detailWindow.bigIcon, 10.0f, 1.0f, 1.0f, new ScaleInCallback(detailWindow));
        }
		
	}
}
