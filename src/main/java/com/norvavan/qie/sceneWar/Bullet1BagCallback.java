/*
 * Runs when a non-lucky Bullet1 pickup finishes its flight: hides the item, calls addBag with a
 * new NormalBulletSlot and the drop scale, and adds the same scale to WarManager.itemCounts[0].
 * The item's CSV count is not used.
 */
package com.norvavan.qie.sceneWar;

import com.norvavan.game.Global;
import com.norvavan.qie.backpack.NormalBulletSlot;
import cn.dorravan.addx2d.helper.tween.Callback;

final class Bullet1BagCallback implements Callback {
    final DropItem item;

    Bullet1BagCallback(DropItem item) {
        this.item = item;
    }

    @Override
    public final void callback() {
        item.setVisible(false);
        Global.instance().playerData.addBag(new NormalBulletSlot(), Global.instance().getActivityDropScale());
        WarManager.instance().itemCounts[0] += Global.instance().getActivityDropScale();
    }
}
