/*
 * Runs when a lucky Prop1 pickup finishes its flight: hides the item, adds its parsed count times
 * the drop scale to hedanSkill, and refreshes it, so count "2" at scale 3 adds 6.
 */
package com.norvavan.qie.sceneWar;

import com.norvavan.game.Global;
import cn.dorravan.addx2d.helper.tween.Callback;

final class Prop1AmmoCallback implements Callback {
    final DropItem item;

    Prop1AmmoCallback(DropItem item) {
        this.item = item;
    }

    @Override
    public final void callback() {
        item.setVisible(false);
        WarScene.instance.hud.hedanSkill.addCount(Integer.parseInt(this.item.count)*Global.instance().getActivityDropScale());
        WarScene.instance.hud.hedanSkill.refresh();
    }
}
