/*
 * Response payload for a created order: order identifiers, the product id, and payInfo and
 * signature strings as plain fields.
 */
package com.ralsato.account.moudle;

public class PayOrderModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public String orderNo;
        public String outTradeNo;
        public String payInfo;
        public String productId;
        public String sign_info;
        public String sign_type;
    }
}
