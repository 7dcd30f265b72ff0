// Stand-in for com.xiaomi.gamecenter.appjoint.bean.ActivityWindowInfo, part of the Xiaomi
// game-center SDK (vendor) that no registry serves: an activity pop-up as read from JSON by Gson.
package com.xiaomi.gamecenter.appjoint.bean;

public class ActivityWindowInfo {
    private String activityId;
    private long allSendTimes;
    private long daySendTimes;
    private String pictureHorizon;
    private String pictureVertical;
    private long windowShowtime;

    public String getActivityId() { return activityId; }
    public long getAllSendTimes() { return allSendTimes; }
    public long getDaySendTimes() { return daySendTimes; }
    public String getPictureHorizon() { return pictureHorizon; }
    public String getPictureVertical() { return pictureVertical; }
    public long getWindowShowtime() { return windowShowtime; }
}
