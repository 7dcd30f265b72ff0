// Stand-in for com.xiaomi.gamecenter.appjoint.log.StatisticsManager, part of the Xiaomi game-center
// SDK (vendor) that no registry serves: statistics are not kept or uploaded.
package com.xiaomi.gamecenter.appjoint.log;

import android.content.Context;

public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() { return INSTANCE; }

    public void init(Context context, String appId) { }
    public boolean isUploadEnabled() { return false; }
    public void startEvent(String appId, String event, int index) { }
    public void endEvent(String appId, String event) { }
    public void record(String appId, String event, int index) { }
    public void report() { }
}
