/*
 * Finishes the version table download by telling the title scene that loading succeeded, whether
 * or not a table arrived.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.data.CsvCallback;
import cn.dorravan.addx2d.data.CsvTable;

import com.norvavan.qie.ui.TitleScene;

final class VersionCallback implements CsvCallback {
    final ConfigCallback callback;

    VersionCallback(ConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFinish(CsvTable table) {
        TitleScene.instance.readSavedAndCsvFinish(true);
    }
}
