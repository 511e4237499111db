/*
 * Ends the server save request by logging success or failure and, on either outcome, calling
 * onServerSaveLoaded so the next startup step runs.
 */
package com.norvavan.game;

import cn.dorravan.addx2d.helper.StringCallback;
import cn.dorravan.addx2d.util.DebugLog;

final class ServerArchiveCallback implements StringCallback {
    final Global global;

    ServerArchiveCallback(Global global) {
        this.global = global;
    }

    @Override
    public final void onFinish(String result) {
        if(result != null) {
            DebugLog.Log("服务器存档读取成功");
        } else {
            DebugLog.Log("服务器存档读取失败，继续使用本地存档");
        }

        this.global.onServerSaveLoaded();
    }
}
