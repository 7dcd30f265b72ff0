// Stand-in for com.xiaomi.gamecenter.appjoint.pay.WxPayResultCallback, part of the Xiaomi game-center SDK (vendor)
// that no registry serves: hands the pay library's result on to the project's WxPayHandler (a PayListener).
package com.xiaomi.gamecenter.appjoint.pay;

import com.xiaomi.hy.dj.PayResultCallback;

final class WxPayResultCallback implements PayResultCallback {
    private final PayListener handler;

    WxPayResultCallback(PayListener handler) {
        this.handler = handler;
    }

    @Override
    public void onPayResult(int code, String message) {
        handler.onPayResult(code, message);
    }
}
