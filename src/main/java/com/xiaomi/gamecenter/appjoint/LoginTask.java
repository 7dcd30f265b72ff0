// Stand-in for com.xiaomi.gamecenter.appjoint.LoginTask, part of the Xiaomi game-center SDK (vendor)
// that the first commit lacks and no registry serves: the init listener of a login request. When the
// set-up passed (-2001) the login goes on through MiCommplatform.realLogin; otherwise the login
// listener gets the set-up's code.
package com.xiaomi.gamecenter.appjoint;

import android.app.Activity;

final class LoginTask implements OnInitProcessListener {
    private final MiCommplatform commplatform;
    private final Activity activity;
    private final OnLoginProcessListener listener;
    private final int loginMode;
    private final String accountType;
    private final String extra;

    LoginTask(MiCommplatform commplatform, Activity activity, OnLoginProcessListener listener, int loginMode,
            String accountType, String extra) {
        this.commplatform = commplatform;
        this.activity = activity;
        this.listener = listener;
        this.loginMode = loginMode;
        this.accountType = accountType;
        this.extra = extra;
    }

    @Override
    public void finishInitProcess(int code, String message) {
        if (code == -2001) {
            commplatform.realLogin(activity, listener, loginMode, accountType, null, extra);
        } else if (listener != null) {
            listener.finishLoginProcess(code, null);
        }
    }
}
