/*
 * Keeps the loaded gift table in Global, writes it out as gift.csv and advances the load counters
 * before Global checks completion.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.data.CsvCallback;
import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.util.DebugLog;

final class GiftCallback implements CsvCallback {
    final Global global;

    GiftCallback(Global global) {
        this.global = global;
    }

    @Override
    public final void onFinish(CsvTable table) {
        if (table != null) {
        	this.global.giftCsv = table;
            this.global.giftCsv.writeCsvToSDCard(Global.csvSavePath, "gift.csv");
            ++this.global.loadedCsvCount;
            DebugLog.Log("gift.csv 完成");
        }

        // Reached on both outcomes; only a non-null table raised loadedCsvCount above.
        ++this.global.finishedCsvCount;
        Global.checkCsvLoadFinish(this.global);
    }
}
