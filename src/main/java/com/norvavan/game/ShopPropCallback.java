/*
 * Keeps the loaded prop shop table in Global, writes it out as shop_prop.csv and advances the
 * counters that Global's completion check reads.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.data.CsvCallback;
import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.util.DebugLog;

final class ShopPropCallback implements CsvCallback {
    final Global global;

    ShopPropCallback(Global global) {
        this.global = global;
    }

    @Override
    public final void onFinish(CsvTable table) {
        if (table != null) {
        	this.global.shopPropCsv = table;
            this.global.shopPropCsv.writeCsvToSDCard(Global.csvSavePath, "shop_prop.csv");
            ++this.global.loadedCsvCount;
            DebugLog.Log("shop_prop.csv 完成");
        }

        // Counted for null tables too; only success raised loadedCsvCount above.
        ++this.global.finishedCsvCount;
        Global.checkCsvLoadFinish(this.global);
    }
}
