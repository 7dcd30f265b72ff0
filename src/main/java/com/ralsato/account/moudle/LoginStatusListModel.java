/*
 * Models a list of product entries, each with pricing, type codes and an optional Discount, plus
 * helpers that turn integer codes into booleans. Callers read the flags through these helpers
 * rather than comparing the raw ints themselves. The helpers match exact values, so any code
 * outside the ones they test reads as false.
 */
package com.ralsato.account.moudle;

import java.util.List;

public class LoginStatusListModel extends BaseModel {
    public List<DataBean> data;

    public static class DataBean {
        public double cost;
        /**
         * May be null; string concatenation in toString then prints "discount=null" rather than
         * throwing.
         */
        public Discount discount;
        public int is_vip_package;
        public int isShow;
        public int month;
        public String pid;
        public double price;
        public int priceType;
        public String productId;
        public int productType;
        public String subGroup;
        public String subject;
        public String subtitle;
        public String title;
        /**
         * vipType and vip_type are separate fields with nothing here linking them; toString prints
         * both.
         */
        public int vipType;
        public int vip_type;

        /**
         * True only when is_vip_package is exactly 0, so a bean left at the constructor default of
         * 1 answers false.
         */
        public boolean isAliSub() {
            return this.is_vip_package == 0;
        }

        /**
         * An entry counts as empty only when both identifiers are null; an empty string in either
         * one counts as present.
         */
        public boolean isEmpty() {
            return this.productId == null && this.pid == null;
        }

        public String toString() {
            return "DataBean{pid='" + this.pid + "', title='" + this.title + "', subject='" + this.subject + "', subtitle='" + this.subtitle + "', productId='" + this.productId + "', isShow=" + this.isShow + ", vipType=" + this.vipType + ", month=" + this.month + ", cost=" + this.cost + ", vip_type=" + this.vip_type + ", priceType=" + this.priceType + ", is_vip_package=" + this.is_vip_package + ", price=" + this.price + ", productType=" + this.productType + ", discount=" + this.discount + ", subGroup='" + this.subGroup + "'}";
        }

        /**
         * Presets is_vip_package to 1, so isAliSub stays false unless 0 is written into the field
         * later.
         */
        public DataBean() {
            this.is_vip_package = 1;
        }
    }

    public static class Discount {
        public String discountDesc;
        public String discountEndTime;
        public String discountName;
        public int discountPeriod;
        public int discountPeriodType;
        public double discountPrice;
        public int discountSamplePeriod;
        public int discountSampleType;
        public String discountStartTime;
        public int discountType;
        public int isDiscount;

        /**
         * Only the value 1 reads as discounted; 0, 2 or any other value gives false.
         */
        public boolean getIsDiscount() {
            return this.isDiscount == 1;
        }

        /**
         * discountType 1 selects isFirstDiscount and 2 selects isFreeTrial; any other value, such
         * as 0, makes both false.
         */
        public boolean isFirstDiscount() {
            return this.discountType == 1;
        }

        public boolean isFreeTrial() {
            return this.discountType == 2;
        }

        public String toString() {
            return "Discount{isDiscount=" + this.isDiscount + ", discountSampleType=" + this.discountSampleType + ", discountSamplePeriod=" + this.discountSamplePeriod + ", discountPeriod=" + this.discountPeriod + ", discountPeriodType=" + this.discountPeriodType + ", discountType=" + this.discountType + ", discountPrice=" + this.discountPrice + ", discountName='" + this.discountName + "', discountDesc='" + this.discountDesc + "', discountEndTime='" + this.discountEndTime + "', discountStartTime='" + this.discountStartTime + "'}";
        }
    }
}
