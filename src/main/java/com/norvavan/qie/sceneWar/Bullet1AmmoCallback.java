/*
 * Runs when a lucky Bullet1 pickup finishes its flight: hides the item, adds its CSV count times
 * the drop scale to heroShootButton and redraws it, so count "5" at scale 2 adds 10.
 */
package com.norvavan.qie.sceneWar;

import com.norvavan.game.Global;
import cn.dorravan.addx2d.helper.tween.Callback;

final class Bullet1AmmoCallback implements Callback {
    final DropItem item;

    Bullet1AmmoCallback(DropItem item) {
        this.item = item;
    }

    @Override
    public final void callback() {
        item.setVisible(false);
        WarScene.instance.hud.heroShootButton.addCount(Integer.parseInt(this.item.count)*Global.instance().getActivityDropScale());
        WarScene.instance.hud.heroShootButton.refresh();
    }
}
