// Stand-in for com.xiaomi.gamecenter.appjoint.pay.PayListener, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: the order step's answer, either an error or the order to pay
// through Alipay or WeChat. A result that an implementation does not take goes to onError.
package com.xiaomi.gamecenter.appjoint.pay;

public interface PayListener {
    default void onPayResult(int code, String message) { onError(code, message); }

    default void onError(int code, String message) { }

    default void startAliPay(String title, String body, String tradeNo, String totalFee) { }

    default void startWxPay(String outTradeNo, String body, String fee, String notifyUrl) { }
}
