/*
 * fastjson type token so that parseObject returns a HashMap from String to Object.
 */
package com.norvavan.game;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

final class UserIdTypeReference extends TypeReference<HashMap<String, Object>> {
    final UserIdCallback callback;

    UserIdTypeReference(UserIdCallback callback) {
        this.callback = callback;
    }
}
