// Stand-in for com.xiaomi.gamecenter.appjoint.ui.AlipayResultCallback, part of the Xiaomi game-center SDK (vendor)
// that no registry serves: the pay library's answer to the cashier's handler. The pay library only
// declines, so the answer is posted to the handler as a message it does not start a payment for,
// which the cashier turns into a failure.
package com.xiaomi.gamecenter.appjoint.ui;

import android.os.Handler;

import com.xiaomi.hy.dj.PayResultCallback;

final class AlipayResultCallback implements PayResultCallback {
    /** A message id that the cashier's handler does not pay for. */
    static final int DECLINED = -1;
    private final Handler handler;

    AlipayResultCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onPayResult(int code, String message) {
        handler.sendMessage(handler.obtainMessage(DECLINED, code, 0, message));
    }
}
