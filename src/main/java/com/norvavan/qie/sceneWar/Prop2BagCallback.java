/*
 * Runs when a non-lucky Prop2 pickup finishes its flight: hides the item, calls addBag with a new
 * FreezeItemSlot and the drop scale, and adds that scale to WarManager.itemCounts[4]. The item's
 * count is unused.
 */
package com.norvavan.qie.sceneWar;

import com.norvavan.game.Global;
import com.norvavan.qie.backpack.FreezeItemSlot;
import cn.dorravan.addx2d.helper.tween.Callback;

final class Prop2BagCallback implements Callback {
    final DropItem item;

    Prop2BagCallback(DropItem item) {
        this.item = item;
    }

    @Override
    public final void callback() {
        item.setVisible(false);
        Global.instance().playerData.addBag(new FreezeItemSlot(), Global.instance().getActivityDropScale());
        WarManager.instance().itemCounts[4] += Global.instance().getActivityDropScale();
    }
}
