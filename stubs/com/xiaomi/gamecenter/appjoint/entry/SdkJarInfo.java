// Stand-in for com.xiaomi.gamecenter.appjoint.entry.SdkJarInfo, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: the SDK's version.
package com.xiaomi.gamecenter.appjoint.entry;

public class SdkJarInfo {
    private String sdkVersion;

    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
}
