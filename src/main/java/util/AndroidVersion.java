package util;

import android.os.Build;

/** Android version checks. */
public final class AndroidVersion {

    private AndroidVersion() {
    }

    /** Before Android 11, which brought window inset animations. */
    public static boolean isLegacy() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
    }

    /** Android 11 or later. */
    public static boolean isAndroidR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
