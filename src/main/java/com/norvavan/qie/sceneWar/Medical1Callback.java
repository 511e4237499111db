/*
 * Runs when a Medical1 pickup finishes its flight: hides the item, adds the drop scale to
 * WarManager.medicalCounts[0] (the CSV count is not used), and refreshes medicalSlot1.
 */
package com.norvavan.qie.sceneWar;

import com.norvavan.game.Global;
import cn.dorravan.addx2d.helper.tween.Callback;

final class Medical1Callback implements Callback {
    final DropItem item;

    Medical1Callback(DropItem item) {
        this.item = item;
    }

    @Override
    public final void callback() {
        item.setVisible(false);
        WarManager.instance().medicalCounts[0] += Global.instance().getActivityDropScale();
        WarScene.instance.hud.medicalSlot1.refresh();
    }
}
