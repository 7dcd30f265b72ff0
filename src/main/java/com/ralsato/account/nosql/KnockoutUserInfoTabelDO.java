/*
 * Holds one user account record: an id, an invite code and counts, the user's identity and contact
 * details, VIP tier flags, a VIP period, subscription flags and an access token. Every field is
 * mutable and set through plain setters or one of three constructors, with no validation. The
 * Boolean getters turn a null field into false, so callers never unbox null. The Double and String
 * getters return whatever is stored, including null.
 */
package com.ralsato.account.nosql;

public final class KnockoutUserInfoTabelDO {

    private String _id;
    private String _inviteCode;
    /**
     * Both counts are Double wrappers and stay null until set, so unboxing getInvitePeoNum() or
     * getUseNum() to a double throws NullPointerException on a fresh object.
     */
    private Double _invitePeoNum;
    private Double _useNum;
    private String _userId;
    private String _userIdType;
    private String _userName;
    private String _userPhone;
    private Boolean _vip;
    private String accessToken;
    /**
     * These primitive flags default to false and have no unset state, unlike the wrapper Boolean
     * flags around them.
     */
    private boolean isAutoRenewal;
    private boolean isFreeTrial;
    private boolean isSubIsvalid;
    private Boolean _permanentVip;
    private Boolean _yearVip;
    private Boolean _quarterVip;
    private Boolean _monthVip;
    private Boolean _weekVip;
    /**
     * The VIP period is stored as two strings that this class never parses or compares, so any
     * format is kept exactly as given.
     */
    private String _vipEndTime;
    private String _vipStartTime;

    private Boolean _is_manual_setting;
    private Boolean _is_cancel;

    /**
     * Leaves every reference field null and the three primitive flags false, and each getter
     * reports those defaults.
     */
    public KnockoutUserInfoTabelDO() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getId() {
        return _id;
    }

    public String getInviteCode() {
        return _inviteCode;
    }

    public Double getInvitePeoNum() {
        return _invitePeoNum;
    }

    /**
     * Maps null to false, so an unset flag and an explicit false look the same to callers; for
     * example, after setIsCancel(null), getIsCancel() still returns false.
     */
    public Boolean getIsCancel() {
        if(_is_cancel==null){
            return false;
        }
        return _is_cancel;
    }

    public Boolean getIsManualSetting() {
        if(_is_manual_setting==null){
            return false;
        }
        return _is_manual_setting;
    }

    public Boolean getMonthVip() {
        if(_monthVip==null){
            return false;
        }
        return _monthVip;
    }

    public Boolean getPermanentVip() {
        if(_permanentVip==null){
            return false;
        }
        return _permanentVip;
    }

    public Boolean getQuarterVip() {
        if(_quarterVip==null){
            return false;
        }
        return _quarterVip;
    }

    public Double getUseNum() {
        return _useNum;
    }

    public String getUserId() {
        return _userId;
    }

    public String getUserIdType() {
        return _userIdType;
    }

    public String getUserName() {
        return _userName;
    }

    public String getUserPhone() {
        return _userPhone;
    }

    /**
     * Same null-to-false rule; this flag is independent of the tier flags, so setYearVip(true)
     * leaves getVip() at false unless setVip(true) is also called.
     */
    public Boolean getVip() {
        if(_vip==null){
            return false;
        }
        return _vip;
    }

    public String getVipEndTime() {
        return _vipEndTime;
    }

    public String getVipStartTime() {
        return _vipStartTime;
    }

    public Boolean getWeekVip() {
        if(_weekVip==null){
            return false;
        }
        return _weekVip;
    }

    public Boolean getYearVip() {
        if(_yearVip==null){
            return false;
        }
        return _yearVip;
    }

    public boolean isAutoRenewal() {
        return isAutoRenewal;
    }

    public boolean isFreeTrial() {
        return isFreeTrial;
    }

    public boolean isSubIsvalid() {
        return isSubIsvalid;
    }

    /**
     * Like every setter here, it stores the argument as given, null included, with no checks.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAutoRenewal(boolean autoRenewal) {
        isAutoRenewal = autoRenewal;
    }

    public void setFreeTrial(boolean freeTrial) {
        isFreeTrial = freeTrial;
    }

    public void setId(final String _id) {
        this._id = _id;
    }

    public void setInviteCode(final String _inviteCode) {
        this._inviteCode = _inviteCode;
    }

    public void setInvitePeoNum(final Double _invitePeoNum) {
        this._invitePeoNum = _invitePeoNum;
    }

    /**
     * Passing null returns the flag to its unset state, which getIsCancel() reports as false.
     */
    public void setIsCancel(final Boolean _is_cancel) {
        this._is_cancel = _is_cancel;
    }

    public void setIsManualSetting(final Boolean _is_manual_setting) {
        this._is_manual_setting = _is_manual_setting;
    }

    public void setMonthVip(final Boolean _monthVip) {
        this._monthVip = _monthVip;
    }

    public void setPermanentVip(final Boolean _permanentVip) {
        this._permanentVip = _permanentVip;
    }

    public void setQuarterVip(final Boolean _quarterVip) {
        this._quarterVip = _quarterVip;
    }

    public void setSubIsvalid(boolean subIsvalid) {
        isSubIsvalid = subIsvalid;
    }

    public void setUseNum(final Double _useNum) {
        this._useNum = _useNum;
    }

    public void setUserId(final String _userId) {
        this._userId = _userId;
    }

    public void setUserIdType(final String _userIdType) {
        this._userIdType = _userIdType;
    }

    public void setUserName(final String _userName) {
        this._userName = _userName;
    }

    public void setUserPhone(final String _userPhone) {
        this._userPhone = _userPhone;
    }

    public void setVip(final Boolean _vip) {
        this._vip = _vip;
    }

    public void setVipEndTime(final String _vipEndTime) {
        this._vipEndTime = _vipEndTime;
    }

    public void setVipStartTime(final String _vipStartTime) {
        this._vipStartTime = _vipStartTime;
    }

    public void setWeekVip(final Boolean _weekVip) {
        this._weekVip = _weekVip;
    }

    public void setYearVip(final Boolean _yearVip) {
        this._yearVip = _yearVip;
    }

    @Override
    public String toString() {
        // Prints the raw fields, one per line after the first, so an unset wrapper flag shows as
        // null while its getter returns false; on a fresh object this prints _vip=null even though
        // getVip() is false. The manual-setting and cancel values are wrapped in quotes, unlike
        // the other Boolean fields.
        return "KnockoutUserInfoTabelDO{" +
                "_id='" + _id + '\'' +
                ",\n _inviteCode='" + _inviteCode + '\'' +
                ",\n _invitePeoNum=" + _invitePeoNum +
                ",\n _useNum=" + _useNum +
                ",\n _userId='" + _userId + '\'' +
                ",\n _userIdType='" + _userIdType + '\'' +
                ",\n _userName='" + _userName + '\'' +
                ",\n _userPhone='" + _userPhone + '\'' +
                ",\n _vip=" + _vip +
                ",\n accessToken='" + accessToken + '\'' +
                ",\n _permanentVip=" + _permanentVip +
                ",\n _yearVip=" + _yearVip +
                ",\n _quarterVip=" + _quarterVip +
                ",\n _monthVip=" + _monthVip +
                ",\n _vipEndTime='" + _vipEndTime + '\'' +
                ",\n _vipStartTime='" + _vipStartTime + '\'' +
                ",\n _is_manual_setting='" + _is_manual_setting + '\'' +
                ",\n _is_cancel='" + _is_cancel + '\'' +
                '}';
    }

    /**
     * Fills the profile fields plus the general and permanent VIP flags. The other tier flags, the
     * VIP period, the token and the manual and cancel flags stay null, and the primitive flags
     * stay false.
     */
    public KnockoutUserInfoTabelDO(String _id, String _inviteCode, Double _invitePeoNum, Double _useNum, String _userId, String _userIdType, String _userName, String _userPhone, Boolean _vip, Boolean _permanentVip) {
        this._id = _id;
        this._inviteCode = _inviteCode;
        this._invitePeoNum = _invitePeoNum;
        this._useNum = _useNum;
        this._userId = _userId;
        this._userIdType = _userIdType;
        this._userName = _userName;
        this._userPhone = _userPhone;
        this._vip = _vip;
        this._permanentVip = _permanentVip;
    }

    /**
     * Fills only the tier flags and the VIP period; the week flag is not a parameter, so it stays
     * null and getWeekVip() returns false.
     */
    public KnockoutUserInfoTabelDO(Boolean _permanentVip, Boolean _yearVip, Boolean _quarterVip, Boolean _monthVip, String _vipEndTime, String _vipStartTime) {
        this._permanentVip = _permanentVip;
        this._yearVip = _yearVip;
        this._quarterVip = _quarterVip;
        this._monthVip = _monthVip;
        this._vipEndTime = _vipEndTime;
        this._vipStartTime = _vipStartTime;
    }
}
