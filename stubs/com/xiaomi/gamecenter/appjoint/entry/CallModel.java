// Stand-in for com.xiaomi.gamecenter.appjoint.entry.CallModel, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: keeps the pending payment callbacks by id.
package com.xiaomi.gamecenter.appjoint.entry;

import com.xiaomi.gamecenter.appjoint.pay.PayCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallModel {
    private static final Map<Long, PayCallback> CALLBACKS = new ConcurrentHashMap<>();

    public static long add(long id, PayCallback callback) {
        CALLBACKS.put(id, callback);
        return id;
    }

    public static PayCallback get(long id) { return CALLBACKS.get(id); }

    public static void remove(long id) { CALLBACKS.remove(id); }
}
