// Stand-in for com.huawei.hms.videoeditor.ui.common.utils.BigDecimalUtils of the Huawei video editor
// kit UI, which no registry serves: exact decimal arithmetic for the timeline (time <-> pixels).
package com.huawei.hms.videoeditor.ui.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class BigDecimalUtils {
    private BigDecimalUtils() {
    }

    public static double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a / b to 10 decimal places; 0 when b is 0. */
    public static double div(double a, double b) {
        if (b == 0) {
            return 0;
        }
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 10, RoundingMode.HALF_UP).doubleValue();
    }

    public static double div(long a, double b) {
        return div((double) a, b);
    }

    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Whether a is greater than b. */
    public static boolean compareTo(double a, double b) {
        return BigDecimal.valueOf(a).compareTo(BigDecimal.valueOf(b)) > 0;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Milliseconds between two ticks of the timeline at a zoom level (1..9; 5 = two seconds, as MLTimelineView labels them). */
    public static double intervalDuration(int level) {
        return 2000 * Math.pow(2, level - 5);
    }
}
