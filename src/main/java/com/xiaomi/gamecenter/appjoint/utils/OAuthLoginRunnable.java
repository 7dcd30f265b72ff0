// Stand-in for com.xiaomi.gamecenter.appjoint.utils.OAuthLoginRunnable, part of the Xiaomi game-center SDK
// (vendor) that the first commit lacks and no registry serves: the Xiaomi account (OAuth) sign-in on the SDK's executor.
// Sign-in is not rebuilt: the login is refused with LOGIN_REFUSED through SDKAccountUtil.
package com.xiaomi.gamecenter.appjoint.utils;

import android.app.Activity;

final class OAuthLoginRunnable implements Runnable {
    static final int LOGIN_REFUSED = -18006;

    OAuthLoginRunnable(int type, Activity activity) {
    }

    @Override
    public void run() {
        SDKAccountUtil.notifyLoginResult(LOGIN_REFUSED, null);
    }
}
