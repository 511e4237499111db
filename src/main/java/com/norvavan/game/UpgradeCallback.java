/*
 * Keeps the loaded upgrade table in Global, writes it out as upgrade.csv and advances the load
 * counters before Global checks completion.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.data.CsvCallback;
import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.util.DebugLog;

final class UpgradeCallback implements CsvCallback {
    final Global global;

    UpgradeCallback(Global global) {
        this.global = global;
    }

    @Override
    public final void onFinish(CsvTable table) {
        if (table != null) {
        	this.global.upgradeCsv = table;
            this.global.upgradeCsv.writeCsvToSDCard(Global.csvSavePath, "upgrade.csv");
            ++this.global.loadedCsvCount;
            DebugLog.Log("upgrade.csv 完成");
        }

        // Counted whether or not the table loaded, so loadedCsvCount alone marks success.
        ++this.global.finishedCsvCount;
        Global.checkCsvLoadFinish(this.global);
    }
}
