// Stand-in for com.xiaomi.gamecenter.appjoint.utils.LocalPayCallback, part of the Xiaomi game-center SDK
// (vendor) that the first commit lacks and no registry serves: the result of the Xiaomi cashier payment,
// handed to SDKPaymentUtil with its codes (-4006 paid, -4005 cancelled, a failure keeps its code),
// as the project's SubscribePayCallback does for subscriptions.
package com.xiaomi.gamecenter.appjoint.utils;

import com.xiaomi.gamecenter.appjoint.pay.PayCallback;

final class LocalPayCallback implements PayCallback {
    final String id;

    LocalPayCallback(String id) {
        this.id = id;
    }

    @Override
    public void onPaySucceeded(String result) {
        SDKPaymentUtil.notifyPayResult(-4006, result);
    }

    @Override
    public void onPayFailed(int code, String message) {
        SDKPaymentUtil.notifyPayResult(code, message);
    }

    @Override
    public void onPayCancelled(int code, String message) {
        SDKPaymentUtil.notifyPayResult(-4005, message);
    }
}
