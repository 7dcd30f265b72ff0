// Stand-in for com.xiaomi.gamecenter.appjoint.utils.MiSDKUncaughtExceptionHandler, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: hands every crash on to the handler it replaced.
package com.xiaomi.gamecenter.appjoint.utils;

public class MiSDKUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (previous != null) previous.uncaughtException(t, e);
    }
}
