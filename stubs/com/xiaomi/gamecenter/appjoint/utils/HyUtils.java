// Stand-in for com.xiaomi.gamecenter.appjoint.utils.HyUtils, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: a single background executor, and a double-click guard.
package com.xiaomi.gamecenter.appjoint.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HyUtils {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static long lastClick;

    public static Executor getExecutor() { return EXECUTOR; }

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
