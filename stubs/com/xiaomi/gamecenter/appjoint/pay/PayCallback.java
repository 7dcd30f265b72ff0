// Stand-in for com.xiaomi.gamecenter.appjoint.pay.PayCallback, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: the result of a payment. The cashier reports through
// onPayResult/onFailure/onCancel, which hand on to the three results an implementation gives.
package com.xiaomi.gamecenter.appjoint.pay;

public interface PayCallback {
    void onPaySucceeded(String result);
    void onPayFailed(int code, String message);
    void onPayCancelled(int code, String message);

    default void onPayResult(String result) { onPaySucceeded(result); }
    default void onFailure(int code, String message) { onPayFailed(code, message); }
    default void onCancel(int code, String message) { onPayCancelled(code, message); }
    default void onSuccess(String result) { onPaySucceeded(result); }
    default void onError(int code, String message) { onPayFailed(code, message); }
}
