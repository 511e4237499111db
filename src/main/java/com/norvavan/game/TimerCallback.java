/*
 * Keeps the loaded timer table that TimerManager reads its countdowns from, saves it as timer.csv,
 * and updates the load counters.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.data.CsvCallback;
import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.util.DebugLog;

final class TimerCallback implements CsvCallback {
    final Global global;

    TimerCallback(Global global) {
        this.global = global;
    }

    @Override
    public final void onFinish(CsvTable table) {
        if (table != null) {
        	this.global.timerCsv = table;
            this.global.timerCsv.writeCsvToSDCard(Global.csvSavePath, "timer.csv");
            ++this.global.loadedCsvCount;
            DebugLog.Log("timer.csv 完成");
        }

        // Counted even for a null table, so failed loads still count as finished.
        ++this.global.finishedCsvCount;
        Global.checkCsvLoadFinish(this.global);
    }
}
