// Stand-in for com.xiaomi.gamecenter.appjoint.utils.AnonymousLoginRunnable, part of the Xiaomi game-center SDK
// (vendor) that the first commit lacks and no registry serves: the anonymous (app account) sign-in on the SDK's executor.
// Sign-in is not rebuilt: the login is refused with LOGIN_REFUSED through SDKAccountUtil.
package com.xiaomi.gamecenter.appjoint.utils;

import android.app.Activity;

import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;

final class AnonymousLoginRunnable implements Runnable {
    static final int LOGIN_REFUSED = -18006;

    AnonymousLoginRunnable(Activity activity, String uid, MiAppEntry appEntry) {
    }

    @Override
    public void run() {
        SDKAccountUtil.notifyLoginResult(LOGIN_REFUSED, null);
    }
}
