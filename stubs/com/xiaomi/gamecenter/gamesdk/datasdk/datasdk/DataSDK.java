// Stand-in for com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK, part of the Xiaomi game data
// SDK (vendor) that no registry serves: keeps the header; never sends anything.
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

public class DataSDK {
    private static HBean header = new HBean();

    public static void initDataSDK(Application application, HBean hBean) { header = hBean; }
    public static void initHeader(HeaderInfoProvider provider) { }
    public static HBean getHeader() { return header; }
    public static void updataTraceId() { }
    public static void setLogEnabled(boolean enabled) { }
    public static void allowSend(boolean allow) { }
}
