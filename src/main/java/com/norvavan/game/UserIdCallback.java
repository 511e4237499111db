/*
 * Handles the server's user id reply. It parses the JSON text into a map and, when the code is
 * "0", stores userID in Global and shows it on the title scene if that scene is current.
 */
package com.norvavan.game;

import android.util.Log;

import cn.obverel.core.Director;
import cn.dorravan.addx2d.helper.StringCallback;

import com.alibaba.fastjson.JSON;
import com.norvavan.qie.ui.TitleScene;

import java.util.HashMap;

final class UserIdCallback implements StringCallback {
    final Global global;

    UserIdCallback(Global global) {
        this.global = global;
    }

    @Override
    public final void onFinish(String result) {
        // String.valueOf logs "null" for a missing result instead of throwing.
        Log.e("getUserIdFromServer", String.valueOf(result));
        if (result != null) {
            HashMap<String, Object> map = JSON.parseObject(result, new UserIdTypeReference(this));
            if (map.get("code").toString().equals("0")) {
                String userId = map.get("userID").toString();
                Global.setUserID(userId);
                // On any other scene the id is only stored and no text is created.
                if (Director.instance.scene == TitleScene.instance) {
                    TitleScene.instance.createUserIdText();
                }
            }
        }

    }
}
