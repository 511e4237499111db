/*
 * Keeps the loaded drops table in Global, writes it out as drops.csv and updates the load counters
 * before Global checks completion.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.data.CsvCallback;
import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.util.DebugLog;

final class DropsCallback implements CsvCallback {
    final Global global;

    DropsCallback(Global global) {
        this.global = global;
    }

    @Override
    public final void onFinish(CsvTable table) {
        if (table != null) {
        	this.global.dropsCsv = table;
            this.global.dropsCsv.writeCsvToSDCard(Global.csvSavePath, "drops.csv");
            ++this.global.loadedCsvCount;
            DebugLog.Log("drops.csv 完成");
        }

        // Runs on null tables too, so a failed load still counts as finished but not as loaded.
        ++this.global.finishedCsvCount;
        Global.checkCsvLoadFinish(this.global);
    }
}
