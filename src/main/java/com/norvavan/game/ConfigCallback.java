/*
 * Handles the server config JSON at startup. On success it stores the JSON as Global.serverConfig,
 * then either fetches a newer version table or tells the title scene that loading is done. On
 * failure it flags Global and reports failure to the title scene.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.helper.JsonCallback;
import cn.dorravan.addx2d.util.DebugLog;

import com.alibaba.fastjson.JSON;
import com.norvavan.qie.archive.GameRecord;
import com.norvavan.qie.ui.TitleScene;

final class ConfigCallback implements JsonCallback {
    final Global global;

    ConfigCallback(Global global) {
        this.global = global;
    }

    @Override
    public final void onFinish(JSON json) {
        if (json != null) {
            Global.serverConfig = JSON.toJavaObject(json, GameRecord.class);
            TitleScene.instance.versionTest();
            DebugLog.Log("------configVersion: 服务器:" + Global.serverConfig.order + " / 本地:" + Global.instance().readVersionCsvLocal());
            // Example: with updates enabled, server order 5 against local version 3 fetches the
            // version table, whose callback finishes the title load; equal values finish at once.
            if(Global.csvUpdateEnabled && Global.serverConfig.order > Global.instance().readVersionCsvLocal()) {
                Global.loadVersionCsv(this.global, new VersionCallback(this));
            } else {
                TitleScene.instance.readSavedAndCsvFinish(true);
            }
        } else {
            this.global.configLoadFailed = true;
            TitleScene.instance.readSavedAndCsvFinish(false);
        }

    }
}
