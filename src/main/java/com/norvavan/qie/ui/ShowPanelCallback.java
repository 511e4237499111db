/*
 * Tween end callback that makes the title scene's logo image visible.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.helper.tween.Callback;

final class ShowPanelCallback implements Callback {
    final TitleScene screen;

    ShowPanelCallback(TitleScene screen) {
        this.screen = screen;
    }

    @Override
    public final void callback() {
        screen.logoImage.setVisible(true);
    }
}
