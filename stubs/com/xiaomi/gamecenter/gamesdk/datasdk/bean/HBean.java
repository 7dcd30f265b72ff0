// Stand-in for com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean, part of the Xiaomi game data SDK
// (vendor) that no registry serves: the report header fields (nothing is sent).
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class HBean {
    private int sdkType;
    private long localTime;
    private String android, os, region, timeZone, cid, oaid, imeiMd5, imeiSha1, imeiSha2, devAppId, ua,
            unionId, network, fuid;

    public void setSdkType(int v) { sdkType = v; }
    public void setLocalTime(long v) { localTime = v; }
    public void setAndroid(String v) { android = v; }
    public void setOs(String v) { os = v; }
    public void setRegion(String v) { region = v; }
    public void setTimeZone(String v) { timeZone = v; }
    public void setCid(String v) { cid = v; }
    public void setOaid(String v) { oaid = v; }
    public void setImeiMd5(String v) { imeiMd5 = v; }
    public void setImeiSha1(String v) { imeiSha1 = v; }
    public void setImeiSha2(String v) { imeiSha2 = v; }
    public void setDevAppId(String v) { devAppId = v; }
    public void setUa(String v) { ua = v; }
    public void setUnionId(String v) { unionId = v; }
    public void setNetwork(String v) { network = v; }
    public void setFuid(String v) { fuid = v; }
}
