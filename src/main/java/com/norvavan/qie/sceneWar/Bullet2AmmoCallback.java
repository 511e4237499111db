/*
 * Runs when a lucky Bullet2 pickup finishes its flight: hides the item, adds its parsed count
 * times the drop scale to roerButton, then refreshes it. A non-numeric count makes parseInt throw.
 */
package com.norvavan.qie.sceneWar;

import com.norvavan.game.Global;
import cn.dorravan.addx2d.helper.tween.Callback;

final class Bullet2AmmoCallback implements Callback {
    final DropItem item;

    Bullet2AmmoCallback(DropItem item) {
        this.item = item;
    }

    @Override
    public final void callback() {
        item.setVisible(false);
        WarScene.instance.hud.roerButton.addCount(Integer.parseInt(this.item.count)*Global.instance().getActivityDropScale());
        WarScene.instance.hud.roerButton.refresh();
    }
}
