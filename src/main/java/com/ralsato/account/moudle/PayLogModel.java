/*
 * Holds a list of order records that can travel through an Android Parcel. writeToParcel writes
 * fourteen fields in a fixed order. The Parcel constructor, used by CREATOR, and readFromParcel
 * read them back in that same order, so all three must change together. purchase_token is not part
 * of that layout and is null after a round trip. isAliSubOrder classifies a record from
 * payTypeCode and productId.
 */
package com.ralsato.account.moudle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class PayLogModel extends BaseModel {
    public List<DataBean> data;

    public static class DataBean implements Parcelable {
        /**
         * Parcelable requires this static field; createFromParcel delegates to the Parcel
         * constructor, and newArray returns an array of nulls of the requested size.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel parcel) {
                return new DataBean(parcel);
            }

            @Override
            public DataBean[] newArray(int i) {
                return new DataBean[i];
            }
        };
        public String createTime;
        public int deductType;
        public double payAmount;
        public String payFee;
        public String payTime;
        public String payType;
        public int payTypeCode;
        public int pid;
        public String productId;
        public String purchase_token;
        public String orderNo;
        public String vipType;
        public String orderStatus;
        public String vipPubTime;
        public String validTime;

        /**
         * Leaves every field at its default: null strings and zero numbers.
         */
        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * True only for payTypeCode 12 with a non-empty productId that contains lowercase "sub".
         * For example, code 12 with "vip_sub_1" gives true, while code 12 with "SUB1" or null
         * gives false. The isEmpty check runs first, so a null productId never reaches contains.
         */
        public boolean isAliSubOrder() {
            return this.payTypeCode == 12 && !TextUtils.isEmpty(this.productId) && this.productId.contains("sub");
        }

        /**
         * Refills an existing bean in place with the same read order as the Parcel constructor; a
         * parcel not positioned at this layout misaligns every field.
         */
        public void readFromParcel(Parcel parcel) {
            this.orderNo = parcel.readString();
            this.payAmount = parcel.readDouble();
            this.vipType = parcel.readString();
            this.payType = parcel.readString();
            this.payTypeCode = parcel.readInt();
            this.payTime = parcel.readString();
            this.createTime = parcel.readString();
            this.vipPubTime = parcel.readString();
            this.validTime = parcel.readString();
            this.pid = parcel.readInt();
            this.payFee = parcel.readString();
            this.productId = parcel.readString();
            this.orderStatus = parcel.readString();
            this.deductType = parcel.readInt();
        }

        public String toString() {
            return "DataBean{orderNo='" + this.orderNo + "', payAmount=" + this.payAmount + ", vipType='" + this.vipType + "', payType='" + this.payType + "', payTypeCode=" + this.payTypeCode + ", payTime='" + this.payTime + "', createTime='" + this.createTime + "', vipPubTime='" + this.vipPubTime + "', validTime='" + this.validTime + "', pid=" + this.pid + ", payFee='" + this.payFee + "', productId='" + this.productId + "', orderStatus='" + this.orderStatus + "', deductType=" + this.deductType + '}';
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.orderNo);
            parcel.writeDouble(this.payAmount);
            parcel.writeString(this.vipType);
            parcel.writeString(this.payType);
            parcel.writeInt(this.payTypeCode);
            parcel.writeString(this.payTime);
            parcel.writeString(this.createTime);
            parcel.writeString(this.vipPubTime);
            parcel.writeString(this.validTime);
            parcel.writeInt(this.pid);
            parcel.writeString(this.payFee);
            parcel.writeString(this.productId);
            parcel.writeString(this.orderStatus);
            parcel.writeInt(this.deductType);
        }

        /**
         * Mirrors writeToParcel read for read; CREATOR calls this when unparceling.
         */
        public DataBean(Parcel parcel) {
            this.orderNo = parcel.readString();
            this.payAmount = parcel.readDouble();
            this.vipType = parcel.readString();
            this.payType = parcel.readString();
            this.payTypeCode = parcel.readInt();
            this.payTime = parcel.readString();
            this.createTime = parcel.readString();
            this.vipPubTime = parcel.readString();
            this.validTime = parcel.readString();
            this.pid = parcel.readInt();
            this.payFee = parcel.readString();
            this.productId = parcel.readString();
            this.orderStatus = parcel.readString();
            this.deductType = parcel.readInt();
        }
    }
}
