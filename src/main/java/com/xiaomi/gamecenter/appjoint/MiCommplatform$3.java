// Stand-in for com.xiaomi.gamecenter.appjoint.MiCommplatform$3, part of the Xiaomi game-center SDK
// (vendor) that the first commit lacks and no registry serves: MiCommplatform's login result handler.
// Message 200 carries the code in arg1 and the account (or null) in obj; the request guard is cleared
// and the login listener is told.
package com.xiaomi.gamecenter.appjoint;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;

public class MiCommplatform$3 extends Handler {
    final MiCommplatform commplatform;

    public MiCommplatform$3(MiCommplatform commplatform, Looper looper) {
        super(looper);
        this.commplatform = commplatform;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 200) return;
        commplatform.setTouch(false);
        OnLoginProcessListener listener = commplatform.mOnLoginProcessListener;
        if (listener != null) {
            listener.finishLoginProcess(msg.arg1, (MiAccountInfo) msg.obj);
        }
    }
}
