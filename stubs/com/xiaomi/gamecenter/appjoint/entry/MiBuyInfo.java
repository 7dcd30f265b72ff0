// Stand-in for com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: the order that a payment call carries.
package com.xiaomi.gamecenter.appjoint.entry;

import android.text.TextUtils;

public class MiBuyInfo {
    private String cpOrderId;
    private String productCode;
    private String purchaseName;
    private String cpUserInfo;
    private int quantity;
    private int feeValue;
    private boolean subscribe;

    public String getCpOrderId() { return cpOrderId; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public String getProductCode() { return productCode; }
    public void setProductCode(String productCode) { this.productCode = productCode; }
    public String getPurchaseName() { return purchaseName; }
    public void setPurchaseName(String purchaseName) { this.purchaseName = purchaseName; }
    public String getCpUserInfo() { return cpUserInfo; }
    public void setCpUserInfo(String cpUserInfo) { this.cpUserInfo = cpUserInfo; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public int getFeeValue() { return feeValue; }
    public void setFeeValue(int feeValue) { this.feeValue = feeValue; }
    public boolean isSubscribe() { return subscribe; }
    public void setSubscribe(boolean subscribe) { this.subscribe = subscribe; }
    public int getMiBuyInfoVersion() { return 1; }

    /** An order needs its id, and a product code or a positive fee. */
    public boolean isValid() {
        return !TextUtils.isEmpty(cpOrderId) && (!TextUtils.isEmpty(productCode) || feeValue > 0);
    }
}
