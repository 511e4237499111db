/*
 * Runs when a non-lucky Bullet2 pickup finishes its flight: hides the item, calls addBag with a
 * new IncendiaryBulletSlot and the drop scale, and adds that scale to WarManager.itemCounts[1].
 * The item's count string is not read.
 */
package com.norvavan.qie.sceneWar;

import com.norvavan.game.Global;
import com.norvavan.qie.backpack.IncendiaryBulletSlot;
import cn.dorravan.addx2d.helper.tween.Callback;

final class Bullet2BagCallback implements Callback {
    final DropItem item;

    Bullet2BagCallback(DropItem item) {
        this.item = item;
    }

    @Override
    public final void callback() {
        item.setVisible(false);
        Global.instance().playerData.addBag(new IncendiaryBulletSlot(), Global.instance().getActivityDropScale());
        WarManager.instance().itemCounts[1] += Global.instance().getActivityDropScale();
    }
}
