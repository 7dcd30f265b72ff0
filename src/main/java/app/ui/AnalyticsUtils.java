package app.ui;

import android.content.Context;

/** Screen sizes in pixels. */
public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
