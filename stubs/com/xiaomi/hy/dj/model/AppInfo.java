// Stand-in for com.xiaomi.hy.dj.model.AppInfo, part of the Xiaomi HyDJ pay library (vendor) that no
// registry serves: the app's id and key.
package com.xiaomi.hy.dj.model;

public class AppInfo {
    private String appid;
    private String appkey;

    public String getAppid() { return appid; }
    public void setAppid(String appid) { this.appid = appid; }
    public String getAppkey() { return appkey; }
    public void setAppkey(String appkey) { this.appkey = appkey; }
}
