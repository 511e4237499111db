/*
 * Takes the loaded activity table, keeps it in Global, saves a copy as activity.csv under the CSV
 * save path, then reports to Global's load check.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.data.CsvCallback;
import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.util.DebugLog;

final class ActivityCallback implements CsvCallback {
    final Global global;

    ActivityCallback(Global global) {
        this.global = global;
    }

    @Override
    public final void onFinish(CsvTable table) {
        if (table != null) {
        	this.global.activityCsv = table;
            this.global.activityCsv.writeCsvToSDCard(Global.csvSavePath, "activity.csv");
            ++this.global.loadedCsvCount;
            DebugLog.Log("activity.csv 完成");
        }

        // Counted even for a null table, so finishedCsvCount tracks every attempt while
        // loadedCsvCount tracks only successes.
        ++this.global.finishedCsvCount;
        Global.checkCsvLoadFinish(this.global);
    }
}
