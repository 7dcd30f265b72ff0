// Stand-in for com.xiaomi.gamecenter.appjoint.pay.CreateUniOrderTask, part of the Xiaomi game-center
// SDK (vendor) that no registry serves. The order server is not rebuilt: no order is created, and the
// listener is told so later on the main thread.
package com.xiaomi.gamecenter.appjoint.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

final class CreateUniOrderTask {
    /** The code of an order that was not created. */
    static final int ORDER_REFUSED = -18005;
    private final PayListener listener;

    CreateUniOrderTask(Activity activity, String appId, String appKey, MiBuyInfo buyInfo, String payType, PayListener listener) {
        this.listener = listener;
    }

    void execute() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPayResult(ORDER_REFUSED, "order service is not available"));
    }
}
