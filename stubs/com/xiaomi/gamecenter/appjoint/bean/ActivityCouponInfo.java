// Stand-in for com.xiaomi.gamecenter.appjoint.bean.ActivityCouponInfo, part of the Xiaomi
// game-center SDK (vendor) that no registry serves: a coupon activity and its first prize.
package com.xiaomi.gamecenter.appjoint.bean;

/**
 * Holds a coupon activity's details, fixed once by the constructor; only the prize stays mutable
 * and is null until setPrizeInfo is called.
 */
public class ActivityCouponInfo {
    public final String activityName;
    public final long endTime;
    public final long startTime;
    public final String rule;
    public final long couponId;
    public final int activityType;
    public PrizeInfo mPrizeInfo;

    public ActivityCouponInfo(String activityName, long endTime, long startTime, String rule, long couponId, int activityType) {
        this.activityName = activityName;
        this.endTime = endTime;
        this.startTime = startTime;
        this.rule = rule;
        this.couponId = couponId;
        this.activityType = activityType;
    }

    public void setPrizeInfo(PrizeInfo prizeInfo) { this.mPrizeInfo = prizeInfo; }

    public static class PrizeInfo {
        public final int prize_type;
        public final String prize_name;
        public final int prize_value;
        public final String prize_pic;
        public final String prize_content;

        public PrizeInfo(int type, String name, int value, String pic, String content) {
            prize_type = type;
            prize_name = name;
            prize_value = value;
            prize_pic = pic;
            prize_content = content;
        }
    }
}
