// Stand-in for com.xiaomi.gamecenter.appjoint.protocol.CommonHttpRequst, part of the Xiaomi
// game-center SDK (vendor) that no registry serves: the query parameters of an HTTP request.
package com.xiaomi.gamecenter.appjoint.protocol;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonHttpRequst {
    protected final Map<String, String> params = new LinkedHashMap<>();

    public void addParam(String key, String value) { params.put(key, value); }
}
