/*
 * Callback for the network date request made by SignInWindow. It stores today's date in Global as
 * a formatted string, and clears the sign-in record when it already holds seven or more days and
 * none of them is today. It then builds the window's reward slots.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.Director;
import cn.dorravan.addx2d.helper.DateCallback;
import cn.dorravan.addx2d.helper.DateUtil;

import com.norvavan.game.Global;

import java.util.Date;

final class SignInDateListener implements DateCallback {
    final SignInWindow signInWindow;

    SignInDateListener(final SignInWindow window) {
        this.signInWindow = window;
    }

    @Override
    public final void onFinish(Date date) {
        // If the date is null or the scene has changed since the request, nothing is done and the
        // slots are not built.
        if (date != null && Director.instance.scene == TitleScene.instance) {
            Global.today = DateUtil.dateToFormat(date, Global.dateFormat);
            //超过七天，重新领取
            if (Global.instance().playerData.signInDates.size() >= 7) {
                //今天不在记录中
                if (!Global.instance().playerData.signInDates.contains(Global.today)) {
                    // Clearing and saving immediately starts a new seven-day cycle.
                    Global.instance().playerData.signInDates.clear();
                    Global.instance().saveData(true);
                }
            }
            this.signInWindow.buildSlots();
        }
    }
}
