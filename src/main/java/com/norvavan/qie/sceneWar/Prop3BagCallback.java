/*
 * Runs when a non-lucky Prop3 pickup finishes its flight: hides the item, calls addBag with a new
 * ShieldItemSlot and the drop scale, and adds that scale to WarManager.itemCounts[5]. The item's
 * count is unused.
 */
package com.norvavan.qie.sceneWar;

import com.norvavan.game.Global;
import com.norvavan.qie.backpack.ShieldItemSlot;
import cn.dorravan.addx2d.helper.tween.Callback;

final class Prop3BagCallback implements Callback {
    final DropItem item;

    Prop3BagCallback(DropItem item) {
        this.item = item;
    }

    @Override
    public final void callback() {
        item.setVisible(false);
        Global.instance().playerData.addBag(new ShieldItemSlot(), Global.instance().getActivityDropScale());
        WarManager.instance().itemCounts[5] += Global.instance().getActivityDropScale();
    }
}
