/*
 * Receives the network date for the title scene. The result is ignored once another scene is
 * active. On success it stores the formatted date and shows the sign-in window. On failure it
 * calls windowActivityIn instead.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.Director;
import cn.dorravan.addx2d.helper.DateCallback;
import cn.dorravan.addx2d.helper.DateUtil;

import com.norvavan.game.Global;

import java.util.Date;

final class DateReadyListener implements DateCallback {
    final TitleScene screen;

    DateReadyListener(TitleScene screen) {
        this.screen = screen;
    }

    @Override
    public final void onFinish(Date date) {
        if (Director.instance.scene == TitleScene.instance) {
            if (date != null) {
                Global.serverDate = DateUtil.dateToFormat(date, Global.dateFormat);
                screen.showSignInWindow(Global.serverDate);
            } else
                screen.windowActivityIn();
        }
    }
}
