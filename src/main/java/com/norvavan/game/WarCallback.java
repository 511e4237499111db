/*
 * Keeps the war table that LifeObj reads hit points and damage from, saves it as war.csv, and
 * updates the load counters before the completion check.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.data.CsvCallback;
import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.util.DebugLog;

final class WarCallback implements CsvCallback {
    final Global global;

    WarCallback(Global global) {
        this.global = global;
    }

    @Override
    public final void onFinish(CsvTable table) {
        if (table != null) {
        	this.global.warCsv = table;
            this.global.warCsv.writeCsvToSDCard(Global.csvSavePath, "war.csv");
            ++this.global.loadedCsvCount;
            DebugLog.Log("war.csv 完成");
        }

        // Always counted, so a failed load still counts as finished.
        ++this.global.finishedCsvCount;
        Global.checkCsvLoadFinish(this.global);
    }
}
