/*
 * Action created with an ItemDetailWindow that, when run, calls windowSignInIn on the title
 * scene's shared instance.
 */
package com.norvavan.qie.backpack;

import cn.dorravan.addx2d.helper.Action;

import com.norvavan.qie.ui.TitleScene;

final class WindowSignInRunnable implements Action {
    final ItemDetailWindow owner;

    WindowSignInRunnable(ItemDetailWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TitleScene.instance.windowSignInIn();
    }
}
