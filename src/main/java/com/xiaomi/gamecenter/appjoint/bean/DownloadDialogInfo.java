/*
 * Holds six values: a download URL, an MD5 string, a size, a force flag, a guide link and guide
 * wording. They come either one by one through the six-argument constructor or in one step from a
 * CheckSdkVersionRsp response. Each field has a getter and a setter. It is a plain mutable holder
 * with no checks and no serialization.
 */
package com.xiaomi.gamecenter.appjoint.bean;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

import org.xiaomi.gamecenter.milink.msg.LoginProto;

public class DownloadDialogInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mDownloadUrl;
    private String mMd5;
    private long mSize;
    private boolean mForce;
    private String mGuideLink;
    private String mGuideWord;

    /**
     * Stores the arguments as given, with no null or range checks, so a null URL or a negative
     * size reaches the getters unchanged.
     */
    public DownloadDialogInfo(String downloadUrl, String md5, long size, boolean force, String guideLink, String guideWord) {
        this.mDownloadUrl = downloadUrl;
        this.mMd5 = md5;
        this.mSize = size;
        this.mForce = force;
        this.mGuideLink = guideLink;
        this.mGuideWord = guideWord;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getGuideLink() {
        return mGuideLink;
    }

    public String getGuideWord() {
        return mGuideWord;
    }

    public String getMd5() {
        return mMd5;
    }

    public long getSize() {
        return mSize;
    }

    public boolean isForce() {
        return mForce;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public void setForce(boolean force) {
        mForce = force;
    }

    public void setGuideLink(String guideLink) {
        mGuideLink = guideLink;
    }

    public void setGuideWord(String guideWord) {
        mGuideWord = guideWord;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public void setSize(long size) {
        mSize = size;
    }

    /**
     * The URL is taken from getServiceDownloadUrl, and the other five values from getters named
     * like their fields. A null response throws NullPointerException on the first call.
     */
    public DownloadDialogInfo(LoginProto.CheckSdkVersionRsp checkSdkVersionRsp) {
        this.mDownloadUrl = checkSdkVersionRsp.getServiceDownloadUrl();
        this.mMd5 = checkSdkVersionRsp.getMd5();
        this.mSize = checkSdkVersionRsp.getSize();
        this.mForce = checkSdkVersionRsp.getForce();
        this.mGuideLink = checkSdkVersionRsp.getGuideLink();
        this.mGuideWord = checkSdkVersionRsp.getGuideWord();
    }
}
