/*
 * Response payload whose data holds per-account binding flags, the bound mobile number and two
 * openid strings as plain public fields.
 */
package com.ralsato.account.moudle;

public class BindStatusModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public String hwOpenid;
        public boolean isBindHuawei;
        public boolean isBindMobile;
        public boolean isBindQQ;
        public boolean isBindWechat;
        public boolean isBindXiaomi;
        public String miOpenid;
        public String mobile;
    }
}
