// Stand-in for com.xiaomi.hy.dj.purchase.Purchase, part of the Xiaomi HyDJ pay library (vendor)
// that no registry serves: what is being bought.
package com.xiaomi.hy.dj.purchase;

public class Purchase {
    private String displayName;
    private String feeValue;

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getFeeValue() { return feeValue; }
    public void setFeeValue(String feeValue) { this.feeValue = feeValue; }
}
