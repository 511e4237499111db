/*
 * Runs when a non-lucky Prop1 pickup finishes its flight: hides the item, calls addBag with a new
 * ExplosiveItemSlot and the drop scale, and adds that scale to WarManager.itemCounts[3]. The
 * item's count is unused.
 */
package com.norvavan.qie.sceneWar;

import com.norvavan.game.Global;
import com.norvavan.qie.backpack.ExplosiveItemSlot;
import cn.dorravan.addx2d.helper.tween.Callback;

final class Prop1BagCallback implements Callback {
    final DropItem item;

    Prop1BagCallback(DropItem item) {
        this.item = item;
    }

    @Override
    public final void callback() {
        item.setVisible(false);
        Global.instance().playerData.addBag(new ExplosiveItemSlot(), Global.instance().getActivityDropScale());
        WarManager.instance().itemCounts[3] += Global.instance().getActivityDropScale();
    }
}
