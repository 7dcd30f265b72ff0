/*
 * Receives the login answer from ActionTransfor and wakes the LoginProcessRunnable waiting on the
 * shared byte array. It copies the answer into the DataAction that the runnable created, then sets
 * the runnable's done flag and calls notifyAll while holding that array's lock.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import com.xiaomi.gamecenter.appjoint.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 登陆回调
 */
public final class LoginActionCallback implements ActionTransfor.ActionTransferCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ActionTransfor.DataAction action;
    final byte[] lock;
    final LoginProcessRunnable outer;

    public LoginActionCallback(LoginProcessRunnable loginProcessRunnable, ActionTransfor.DataAction dataAction, byte[] bArr) {
        this.outer = loginProcessRunnable;
        this.action = dataAction;
        this.lock = bArr;
    }

    @Override
    public final void onAction(ActionTransfor.DataAction dataAction) {
        if (!PatchProxy.proxy(new Object[]{dataAction}, this, changeQuickRedirect, false, 1473, new Class[]{ActionTransfor.DataAction.class}, Void.TYPE).isSupported) {
            // This fills the same DataAction the runnable reads after it wakes, so the copy must
            // come before done is set.
            this.action.copyFrom(dataAction);
            // Setting done inside the lock means the runnable cannot check done, miss the change
            // and then wait for a notify that has already happened.
            synchronized (this.lock) {
                this.outer.done = true;
                this.lock.notifyAll();
            }
        }
    }
}
