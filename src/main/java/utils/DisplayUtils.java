package utils;

import android.app.Activity;

/** Window measures. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Height of the system status bar in pixels: the status bar inset the window has (0 in a window without one), or,
     * before the window has insets, the system's dimension (0 when the system does not say).
     */
    public static int getStatusBarHeight(Activity activity) {
        androidx.core.view.WindowInsetsCompat insets = androidx.core.view.ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        if (insets != null) return insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars()).top;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
