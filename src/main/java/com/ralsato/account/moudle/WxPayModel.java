package com.ralsato.account.moudle;

import com.google.gson.annotations.SerializedName;

/** WeChat Pay request parameters, read from an order's payInfo JSON. */
public class WxPayModel {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    @SerializedName("package")
    public String packageX;
    public String sign;
}
