// Stand-in for com.huawei.hms.videoeditor.ui.common.utils.BigDecimalUtil of the Huawei video editor
// kit UI, which no registry serves: the same exact arithmetic as BigDecimalUtils.
package com.huawei.hms.videoeditor.ui.common.utils;

public final class BigDecimalUtil {
    private BigDecimalUtil() {
    }

    public static double mul(double a, double b) {
        return BigDecimalUtils.mul(a, b);
    }

    public static double div(double a, double b) {
        return BigDecimalUtils.div(a, b);
    }

    public static double div(long a, double b) {
        return BigDecimalUtils.div(a, b);
    }

    public static double div(int a, double b) {
        return BigDecimalUtils.div(a, b);
    }

    public static float div(float a, float b) {
        return (float) BigDecimalUtils.div(a, b);
    }
}
