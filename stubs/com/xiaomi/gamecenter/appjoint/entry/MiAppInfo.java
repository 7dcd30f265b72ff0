// Stand-in for com.xiaomi.gamecenter.appjoint.entry.MiAppInfo, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: the app's id, key, orientation and signed-in account.
package com.xiaomi.gamecenter.appjoint.entry;

public class MiAppInfo {
    private String appId;
    private String appKey;
    private ScreenOrientation orientation;
    private MiAccountInfo account;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public ScreenOrientation getOrientation() { return orientation; }
    public void setOrientation(ScreenOrientation orientation) { this.orientation = orientation; }
    public MiAccountInfo getAccount() { return account; }
    public void setAccount(MiAccountInfo account) { this.account = account; }
}
