/*
 * Keeps the loaded levels table in Global, writes it out as levels.csv and bumps the load counters
 * before Global checks completion.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.data.CsvCallback;
import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.util.DebugLog;

final class LevelsCallback implements CsvCallback {
    final Global global;

    LevelsCallback(Global global) {
        this.global = global;
    }

    @Override
    public final void onFinish(CsvTable table) {
        if (table != null) {
        	this.global.levelsCsv = table;
            this.global.levelsCsv.writeCsvToSDCard(Global.csvSavePath, "levels.csv");
            ++this.global.loadedCsvCount;
            DebugLog.Log("levels.csv 完成");
        }

        // Counted whether or not a table arrived, so failed loads still count as finished.
        ++this.global.finishedCsvCount;
        Global.checkCsvLoadFinish(this.global);
    }
}
