/*
 * Wraps a single mobile string in data; both toString methods nest, so printing the model also
 * prints the mobile value.
 */
package com.ralsato.account.moudle;

public class GetMobileModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public String mobile;

        public String toString() {
            return "DataBean{mobile='" + this.mobile + "'}";
        }
    }

    public String toString() {
        return "GetMobileModel{data=" + this.data + "}";
    }
}
