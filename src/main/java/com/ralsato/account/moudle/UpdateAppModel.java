/*
 * Adds an update payload to the envelope, where isUpdate and forceUpdate are ints rather than
 * booleans.
 */
package com.ralsato.account.moudle;

public class UpdateAppModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public int isUpdate;
        public int forceUpdate;
        public String lastVersion;
        public String updateUrl;
        public String updateDesc;
    }
}
