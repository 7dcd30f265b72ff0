// Stand-in for com.xiaomi.gamecenter.appjoint.entry.MiAppEntry, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: the app info that the SDK calls carry.
package com.xiaomi.gamecenter.appjoint.entry;

public class MiAppEntry {
    private final MiAppInfo appInfo;

    public MiAppEntry(MiAppInfo appInfo) { this.appInfo = appInfo; }

    public MiAppInfo getAppInfo() { return appInfo; }
    public String getNewAppId() { return appInfo == null ? null : appInfo.getAppId(); }
}
