/*
 * Carries a subscription status string and checks it against fixed values. It can also overwrite
 * its own data with a locally set marker status.
 */
package com.ralsato.account.moudle;

import android.text.TextUtils;

public class PayStatusModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public String subStatus;

        public boolean isAliSubStateNoSign() {
            return !TextUtils.isEmpty(this.subStatus) && "UNSIGN".equals(this.subStatus);
        }

        public boolean isAliSubStateNormal() {
            return !TextUtils.isEmpty(this.subStatus) && "NORMAL".equals(this.subStatus);
        }

        /**
         * Calls equals on the constant, so a null subStatus simply yields false.
         */
        public boolean isNeedResumeRequestSubState() {
            return "NEED_RESUME_REQUEST_SUB_STATE".equals(this.subStatus);
        }
    }

    /**
     * Replaces data with a fresh bean holding the marker and returns this for chaining; any
     * earlier data is discarded.
     */
    public PayStatusModel needResumeRequestSubState() {
        DataBean dataBean = new DataBean();
        this.data = dataBean;
        dataBean.subStatus = "NEED_RESUME_REQUEST_SUB_STATE";
        return this;
    }
}
