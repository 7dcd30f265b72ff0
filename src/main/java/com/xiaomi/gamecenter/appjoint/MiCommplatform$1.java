// Stand-in for com.xiaomi.gamecenter.appjoint.MiCommplatform$1, part of the Xiaomi game-center SDK
// (vendor) that the first commit lacks and no registry serves: MiCommplatform's toast handler. The
// SDK's toasts (network errors during payment) are not shown; the payment listener hears the code.
package com.xiaomi.gamecenter.appjoint;

import android.os.Handler;
import android.os.Looper;

public class MiCommplatform$1 extends Handler {
    final MiCommplatform commplatform;

    public MiCommplatform$1(MiCommplatform commplatform, Looper looper) {
        super(looper);
        this.commplatform = commplatform;
    }
}
