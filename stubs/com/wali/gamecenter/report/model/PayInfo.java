// Stand-in for com.wali.gamecenter.report.model.PayInfo, part of the Xiaomi wali report library
// (vendor) that no registry serves: the payment fields a report carries.
package com.wali.gamecenter.report.model;

public class PayInfo {
    public String orderId;
    public String payFee;
    public String productCode;
    public String couponPay;
    public String couponValid;
    public String weChatPay;
    public String aliPay;
}
