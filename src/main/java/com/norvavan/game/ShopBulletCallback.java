/*
 * Keeps the loaded bullet shop table in Global, writes it out as shop_bullet.csv and advances the
 * counters that Global's completion check reads.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.data.CsvCallback;
import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.util.DebugLog;

final class ShopBulletCallback implements CsvCallback {
    final Global global;

    ShopBulletCallback(Global global) {
        this.global = global;
    }

    @Override
    public final void onFinish(CsvTable table) {
        if (table != null) {
        	this.global.shopBulletCsv = table;
            this.global.shopBulletCsv.writeCsvToSDCard(Global.csvSavePath, "shop_bullet.csv");
            ++this.global.loadedCsvCount;
            DebugLog.Log("shop_bullet.csv 完成");
        }

        // Counted even when the table is null, so loadedCsvCount alone records successes.
        ++this.global.finishedCsvCount;
        Global.checkCsvLoadFinish(this.global);
    }
}
