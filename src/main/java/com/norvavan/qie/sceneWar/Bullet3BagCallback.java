/*
 * Runs when a non-lucky Bullet3 pickup finishes its flight: hides the item, calls addBag with a
 * new FireBulletSlot and the drop scale, and adds the same amount to WarManager.itemCounts[2],
 * slot 2 of that tally.
 */
package com.norvavan.qie.sceneWar;

import com.norvavan.game.Global;
import com.norvavan.qie.backpack.FireBulletSlot;
import cn.dorravan.addx2d.helper.tween.Callback;

final class Bullet3BagCallback implements Callback {
    final DropItem item;

    Bullet3BagCallback(DropItem item) {
        this.item = item;
    }

    @Override
    public final void callback() {
        item.setVisible(false);
        Global.instance().playerData.addBag(new FireBulletSlot(), Global.instance().getActivityDropScale());
        WarManager.instance().itemCounts[2] += Global.instance().getActivityDropScale();
    }
}
