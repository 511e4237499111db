/*
 * Runs when a lucky Bullet3 pickup finishes its flight: hides the item, adds its parsed count
 * times the drop scale to skillButton, and refreshes it, so count "3" at scale 1 adds 3.
 */
package com.norvavan.qie.sceneWar;

import com.norvavan.game.Global;
import cn.dorravan.addx2d.helper.tween.Callback;

final class Bullet3AmmoCallback implements Callback {
    final DropItem item;

    Bullet3AmmoCallback(DropItem item) {
        this.item = item;
    }

    @Override
    public final void callback() {
        item.setVisible(false);
        WarScene.instance.hud.skillButton.addCount(Integer.parseInt(this.item.count)*Global.instance().getActivityDropScale());
        WarScene.instance.hud.skillButton.refresh();
    }
}
