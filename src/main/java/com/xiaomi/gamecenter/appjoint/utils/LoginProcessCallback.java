// Stand-in for com.xiaomi.gamecenter.appjoint.utils.LoginProcessCallback, part of the Xiaomi
// game-center SDK (vendor) that the first commit lacks and no registry serves: hands the result of
// an account login started by SDKSubscribeUtil.startAccountLogin on to the caller's listener.
package com.xiaomi.gamecenter.appjoint.utils;

import com.xiaomi.gamecenter.appjoint.OnLoginProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;

final class LoginProcessCallback implements OnLoginProcessListener {
    private final OnLoginProcessListener listener;
    private final String from;

    LoginProcessCallback(OnLoginProcessListener listener, String from) {
        this.listener = listener;
        this.from = from;
    }

    @Override
    public void finishLoginProcess(int code, MiAccountInfo account) {
        if (listener != null) listener.finishLoginProcess(code, account);
    }
}
