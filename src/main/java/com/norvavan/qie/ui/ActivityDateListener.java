package com.norvavan.qie.ui;

import cn.dorravan.addx2d.helper.DateCallback;
import cn.dorravan.addx2d.helper.DateUtil;

import com.norvavan.game.Global;

import java.util.Date;

final class ActivityDateListener implements DateCallback {
    final ActivityListWindow window;

    ActivityDateListener(ActivityListWindow window) {
        this.window = window;
    }

    /**
     * If the date lookup fails, the window stays hidden and serverDate stays null, so the next
     * open asks the network again.
     */
    @Override
    public final void onFinish(Date date) {
        if (date != null) {
            Global.serverDate = DateUtil.dateToFormat(date, Global.dateFormat);
            this.window.loadActivities();
        }
    }
}
