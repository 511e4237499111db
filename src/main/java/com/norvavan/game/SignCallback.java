/*
 * Keeps the loaded sign table in Global, writes it out as sign.csv and advances the load counters
 * before Global checks completion.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.data.CsvCallback;
import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.util.DebugLog;

final class SignCallback implements CsvCallback {
    final Global global;

    SignCallback(Global global) {
        this.global = global;
    }

    @Override
    public final void onFinish(CsvTable table) {
        if (table != null) {
        	this.global.signCsv = table;
            this.global.signCsv.writeCsvToSDCard(Global.csvSavePath, "sign.csv");
            ++this.global.loadedCsvCount;
            DebugLog.Log("sign.csv 完成");
        }

        // Reached on every outcome, so failures still count as finished.
        ++this.global.finishedCsvCount;
        Global.checkCsvLoadFinish(this.global);
    }
}
