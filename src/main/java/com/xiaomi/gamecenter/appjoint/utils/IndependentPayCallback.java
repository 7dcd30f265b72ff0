// Stand-in for com.xiaomi.gamecenter.appjoint.utils.IndependentPayCallback, part of the Xiaomi game-center SDK
// (vendor) that the first commit lacks and no registry serves: the result of the independent (Alipay/WeChat) payment,
// handed to SDKPaymentUtil with its codes (-4006 paid, -4005 cancelled, a failure keeps its code),
// as the project's SubscribePayCallback does for subscriptions.
package com.xiaomi.gamecenter.appjoint.utils;

import com.xiaomi.gamecenter.appjoint.pay.PayCallback;

final class IndependentPayCallback implements PayCallback {
    final String id;

    IndependentPayCallback(String id) {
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
