/*
 * Receives the server date, stores it formatted with Global.dateFormat, then applies the activity
 * shop scale through the listener given at construction.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.helper.DateCallback;
import cn.dorravan.addx2d.helper.DateUtil;

import java.util.Date;

final class ServerDateCallback implements DateCallback {
    final Global global;

	private final Global.SetActivityShopScaleListener listener;

    ServerDateCallback(Global global, Global.SetActivityShopScaleListener listener) {
        this.global = global;
		this.listener = listener;
    }

    @Override
    public final void onFinish(Date date) {
        // A null date leaves Global.serverDate as it was, but the scale is still applied.
        if (date != null) {
            Global.serverDate = DateUtil.dateToFormat(date, Global.dateFormat);
        }

        Global.applyActivityShopScale(this.global, this.listener);
    }
}
