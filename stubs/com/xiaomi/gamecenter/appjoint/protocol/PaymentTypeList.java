// Stand-in for com.xiaomi.gamecenter.appjoint.protocol.PaymentTypeList, part of the Xiaomi
// game-center SDK (vendor) that no registry serves: one payment channel of an order reply.
package com.xiaomi.gamecenter.appjoint.protocol;

import org.json.JSONObject;

public class PaymentTypeList {
    private final String paymentType;
    private final String payStatus;

    public PaymentTypeList(JSONObject json) {
        paymentType = json == null ? "" : json.optString("paymentType");
        payStatus = json == null ? "" : json.optString("payStatus");
    }

    public String getPaymentType() { return paymentType; }
    public String getPayStatus() { return payStatus; }
}
