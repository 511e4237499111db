/*
 * Tween callback for an ItemDetailWindow: starts a scale tween on the window's big icon and chains
 * GrantItemsCallback, passing itself so that callback can reach the window.
 */
package com.norvavan.qie.backpack;

import cn.dorravan.addx2d.helper.tween.Callback;
import cn.dorravan.addx2d.helper.tween.Tween;

final class ScaleInCallback implements Callback {
    final ItemDetailWindow owner;

    ScaleInCallback(ItemDetailWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void callback() {
        Tween.scale(0.0F, this.owner.bigIcon, 0.1F, 1.2F, 1.2F, new GrantItemsCallback(this));
    }
}
