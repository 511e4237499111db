/*
 * Runs when a lucky Prop2 pickup finishes its flight: hides the item, adds its parsed count times
 * the drop scale to bingshuangSkill, and refreshes it. A non-numeric count makes parseInt throw.
 */
package com.norvavan.qie.sceneWar;

import com.norvavan.game.Global;
import cn.dorravan.addx2d.helper.tween.Callback;

final class Prop2AmmoCallback implements Callback {
    final DropItem item;

    Prop2AmmoCallback(DropItem item) {
        this.item = item;
    }

    @Override
    public final void callback() {
        item.setVisible(false);
        WarScene.instance.hud.bingshuangSkill.addCount(Integer.parseInt(this.item.count)*Global.instance().getActivityDropScale());
        WarScene.instance.hud.bingshuangSkill.refresh();
    }
}
