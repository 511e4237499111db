/*
 * Runs when a Medical2 pickup finishes its flight: hides the item, adds the drop scale to
 * WarManager.medicalCounts[1] without reading the item's count, and refreshes medicalSlot2.
 */
package com.norvavan.qie.sceneWar;

import com.norvavan.game.Global;
import cn.dorravan.addx2d.helper.tween.Callback;

final class Medical2Callback implements Callback {
    final DropItem item;

    Medical2Callback(DropItem item) {
        this.item = item;
    }

    @Override
    public final void callback() {
        item.setVisible(false);
        WarManager.instance().medicalCounts[1] += Global.instance().getActivityDropScale();
        WarScene.instance.hud.medicalSlot2.refresh();
    }
}
