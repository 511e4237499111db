/*
 * Click callback that opens the URL held in the icon field of Global.serverConfig.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.ClickCallback;

import com.norvavan.game.Global;

final class OpenUrlListener implements ClickCallback {
    final TitleScene screen;

    OpenUrlListener(TitleScene screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        AppUtils.openURL(Global.serverConfig.icon);
    }
}
