/*
 * Carries one coupon record from a JSON object into Android's Parcel transport and back. The (int,
 * JSONObject) constructor fills the fields from JSON keys named like the fields. writeToParcel and
 * the Parcel constructor move the same fourteen fields in one fixed order, so CREATOR can rebuild
 * an instance on the receiving side. Every field has a getter and most have setters. writeToParcel
 * writes nothing when PatchProxy.proxy reports the call as supported.
 */
package com.xiaomi.gamecenter.appjoint.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import org.json.JSONObject;

public class CouponInfo implements Parcelable {
    /**
     * Passed to PatchProxy.proxy in writeToParcel; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Parcelable contract reads this public static field to rebuild instances, and
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<CouponInfo> CREATOR = new Parcelable.Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel parcel) {
            return new CouponInfo(parcel);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, which the caller fills when it
            // unparcels typed arrays.
            return new CouponInfo[size];
        }
    };
    /**
     * Comes from the JSON constructor's first argument rather than from the JSON body, and is the
     * first value in the parcel.
     */
    private int errCode;
    private String personalCertId;
    private int productId;
    private String userId;
    private String certName;
    private int certAmount;
    private long effectiveTime;
    private long expireTime;
    private String consumeRuleDesc;
    private int personalCertState;
    private int canSettle;
    private String consumeRule;
    private long timeToExpired;
    private boolean isValid;

    public CouponInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCanSettle() {
        return this.canSettle;
    }

    public int getCertAmount() {
        return this.certAmount;
    }

    public String getCertName() {
        return this.certName;
    }

    public String getConsumeRule() {
        return this.consumeRule;
    }

    public String getConsumeRuleDesc() {
        return this.consumeRuleDesc;
    }

    public long getEffectiveTime() {
        return this.effectiveTime;
    }

    public int getErrCode() {
        return this.errCode;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public String getPersonalCertId() {
        return this.personalCertId;
    }

    public int getPersonalCertState() {
        return this.personalCertState;
    }

    public int getProductId() {
        return this.productId;
    }

    public long getTimeToExpired() {
        return this.timeToExpired;
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean isValid() {
        return this.isValid;
    }

    public void setCanSettle(int canSettle) {
        this.canSettle = canSettle;
    }

    public void setCertAmount(int certAmount) {
        this.certAmount = certAmount;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public void setConsumeRuleDesc(String consumeRuleDesc) {
        this.consumeRuleDesc = consumeRuleDesc;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setPersonalCertId(String personalCertId) {
        this.personalCertId = personalCertId;
    }

    public void setPersonalCertState(int personalCertState) {
        this.personalCertState = personalCertState;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write runs only when PatchProxy does not take the call over. The flags value is
        // boxed so it fits the Object[] argument array.
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false,
                548, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // This order is the parcel format. Inserting, removing or reordering a write without
            // the same change in CouponInfo(Parcel) shifts every later read, so a string could be
            // read where an int was written.
            parcel.writeInt(this.errCode);
            parcel.writeString(this.personalCertId);
            parcel.writeInt(this.productId);
            parcel.writeString(this.userId);
            parcel.writeString(this.certName);
            parcel.writeInt(this.certAmount);
            parcel.writeLong(this.effectiveTime);
            parcel.writeLong(this.expireTime);
            parcel.writeString(this.consumeRuleDesc);
            parcel.writeInt(this.personalCertState);
            parcel.writeInt(this.canSettle);
            parcel.writeString(this.consumeRule);
            parcel.writeLong(this.timeToExpired);
            // Parcel has no boolean write used here, so true becomes byte 1 and false byte 0. The
            // reader treats any nonzero byte as true.
            parcel.writeByte(this.isValid ? (byte) 1 : (byte) 0);
        }
    }

    /**
     * Each value comes from the JSON key that matches the field name. Missing keys fall back to
     * the opt defaults, so a body without certAmount gives 0 and one without isValid gives false.
     */
    public CouponInfo(int errCode, JSONObject jsonObject) {
        // With a null object nothing is assigned, so even the passed errCode stays 0 and every
        // other field keeps its Java default.
        if (jsonObject != null) {
            this.errCode = errCode;
            this.personalCertId = jsonObject.optString("personalCertId");
            this.productId = jsonObject.optInt("productId");
            this.userId = jsonObject.optString("userId");
            this.certName = jsonObject.optString("certName");
            this.certAmount = jsonObject.optInt("certAmount");
            this.effectiveTime = jsonObject.optLong("effectiveTime");
            this.expireTime = jsonObject.optLong("expireTime");
            this.consumeRuleDesc = jsonObject.optString("consumeRuleDesc");
            this.personalCertState = jsonObject.optInt("personalCertState");
            this.canSettle = jsonObject.optInt("canSettle");
            this.consumeRule = jsonObject.optString("consumeRule");
            this.timeToExpired = jsonObject.optLong("timeToExpired");
            this.isValid = jsonObject.optBoolean("isValid", false);
        }
    }

    /**
     * Reads the fields back in exactly writeToParcel's order, as CREATOR needs. A parcel written
     * any other way yields misaligned values.
     */
    public CouponInfo(Parcel parcel) {
        this.errCode = parcel.readInt();
        this.personalCertId = parcel.readString();
        this.productId = parcel.readInt();
        this.userId = parcel.readString();
        this.certName = parcel.readString();
        this.certAmount = parcel.readInt();
        this.effectiveTime = parcel.readLong();
        this.expireTime = parcel.readLong();
        this.consumeRuleDesc = parcel.readString();
        this.personalCertState = parcel.readInt();
        this.canSettle = parcel.readInt();
        this.consumeRule = parcel.readString();
        this.timeToExpired = parcel.readLong();
        this.isValid = parcel.readByte() != 0;
    }
}
