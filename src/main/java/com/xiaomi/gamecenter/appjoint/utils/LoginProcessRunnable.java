package com.xiaomi.gamecenter.appjoint.utils;

import android.app.Activity;

import com.xiaomi.gamecenter.appjoint.OnLoginProcessListener;
import com.xiaomi.gamecenter.appjoint.ui.ActionTransfor;
import com.xiaomi.gamecenter.appjoint.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.hy.dj.model.ServiceToken;

/**
 * 登陆请求,阻塞等待回调结果后通知监听者
 */
public final class LoginProcessRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Activity activity;
    final String scene;
    final OnLoginProcessListener listener;
    boolean done;

    public LoginProcessRunnable(Activity activity, String str, OnLoginProcessListener onLoginProcessListener) {
        this.activity = activity;
        this.scene = str;
        this.listener = onLoginProcessListener;
    }

    /**
     * Blocks the calling thread until LoginActionCallback has set done under the shared lock, then
     * hands the copied result code to the listener.
     */
    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1472, new Class[0], Void.TYPE).isSupported) {
            // This zero-length array serves only as the monitor shared with LoginActionCallback.
            byte[] bArr = new byte[0];
            ActionTransfor.DataAction dataAction = new ActionTransfor.DataAction();
            dataAction.extras.putInt("miLoginType", 2);
            // Needs a token saved earlier in this process. Its uid and openId must parse as longs,
            // or parseLong throws.
            ServiceToken token = TokenUtils.getToken(this.activity);
            dataAction.extras.putLong("fuId", Long.parseLong(token.getUid()));
            dataAction.extras.putLong("openId", Long.parseLong(token.getOpenId()));
            dataAction.extras.putString("scene", this.scene);
            ActionTransfor.transfer(this.activity, MiClassKey.LOGIN, dataAction, new LoginActionCallback(this, dataAction, bArr));
            synchronized (bArr) {
                try {
                    // done covers an answer that came before this wait and a spurious wakeup. An
                    // interrupt or any other exception ends the wait, and resultCode is then read
                    // as it stands.
                    while (!this.done) {
                        bArr.wait();
                    }
                } catch (Exception e) {
                }
            }
            // resultCode was filled in by copyFrom in the callback.
            this.listener.finishLoginProcess(dataAction.resultCode, null);
        }
    }
}
