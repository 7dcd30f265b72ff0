// Stand-in for com.xiaomi.hy.dj.purchase.OrderPurchase, part of the Xiaomi HyDJ pay library
// (vendor) that no registry serves: a purchase of an order made earlier.
package com.xiaomi.hy.dj.purchase;

public class OrderPurchase extends Purchase {
    private String miOrderId;
    private String personalCertId;

    public String getMiOrderId() { return miOrderId; }
    public void setMiOrderId(String miOrderId) { this.miOrderId = miOrderId; }
    public String getPersonalCertId() { return personalCertId; }
    public void setPersonalCertId(String personalCertId) { this.personalCertId = personalCertId; }
}
