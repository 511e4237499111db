/*
 * Keeps the loaded diamond shop table in Global, writes it out as shop_diamond.csv and advances
 * the counters that Global's completion check reads.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.data.CsvCallback;
import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.util.DebugLog;

final class ShopDiamondCallback implements CsvCallback {
    final Global global;

    ShopDiamondCallback(Global global) {
        this.global = global;
    }

    @Override
    public final void onFinish(CsvTable table) {
        if (table != null) {
        	this.global.shopDiamondCsv = table;
            this.global.shopDiamondCsv.writeCsvToSDCard(Global.csvSavePath, "shop_diamond.csv");
            ++this.global.loadedCsvCount;
            DebugLog.Log("shop_diamond.csv 完成");
        }

        // Counted on both outcomes, so a failed download still counts toward the finished total.
        ++this.global.finishedCsvCount;
        Global.checkCsvLoadFinish(this.global);
    }
}
