// Stand-in for AndroidAutoSize's ScreenUtils (me.jessyan:autosize, JitPack only): screen size
// queries read from the context's configuration and display metrics.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** A screen whose smallest width is at least 600dp. */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The size in pixels of the window the context shows in. */
    public static Point getCurrentActivityRealSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
