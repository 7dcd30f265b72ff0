/*
 * Defines string keys for the VIP and subscription plan variants, day and month counts for plan
 * lengths, a set of low-bit masks, and two HTTP status codes. All values are compile-time
 * constants, so callers inline them, and a changed value only takes effect once those callers are
 * recompiled.
 */
package app.config3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定义VIP相关的常量键和值，以及时间常量
 */
public class VipKeys {
    public static final String VIP_MONTH_KEY = "vip_month";
    public static final String VIP_YEAR_KEY = "vip_year";
    public static final String VIP_QUARTER_KEY = "vip_quarter";
    public static final String VIP_PERMANENT_KEY = "vip_permanent";
    public static final String VIP_PERMANENT_DISTANCE_KEY = "vip_permanent_distance";
    public static final String VIP_SUB_MONTH_KEY = "vip_sub_month";
    public static final String VIP_SUB_QUARTER_KEY = "vip_sub_quarter";
    public static final String VIP_SUB_YEAR_KEY = "vip_sub_year";
    public static final String VIP_SUB_MONTH_DISTANCE_KEY = "vip_sub_month_distance";
    public static final String VIP_SUB_QUARTER_DISTANCE_KEY = "vip_sub_quarter_distance";
    public static final String VIP_SUB_YEAR_DISTANCE1_KEY = "vip_sub_year_distance1";
    public static final String VIP_SUB_YEAR_1_KEY = "vip_sub_year_1";

    public static final String USER_HEAD_BITMAP_KEY = "USER_HEAD_BITMAP";

//  TIME
    public static final int DAYS_MONTH = 30;
    public static final int DAYS_HALF_YEAR = 180;
    public static final int DAYS_YEAR = 365;
    public static final int SIX_MONTH_COUNT = 6;

    public static final int HALF_YEAR_MONTHS = 6;
    public static final int MONTHS_PER_YEAR = 12;

  /**
   * With SOURCE retention the annotation is dropped at compile time; its int members are
   * implicitly public static final, so they serve only as named masks for the lowest 8, 7, 6, 5
   * and 4 bits.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface BitMasks {
    int MASK_FF = 0xFF;
    int MASK_7F = 0x7F;
    int MASK_3F = 0x3F;
    int MASK_1F = 0x1F;
    int MASK_0F = 0x0F;
  }

  /**
   * The standard HTTP status codes for Bad Gateway and Service Unavailable.
   */
  public static final int BAD_GATEWAY = 502;
  public static final int SERVICE_UNAVAILABLE = 503;
}
