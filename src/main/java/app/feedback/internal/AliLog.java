/*
 * Static wrappers over android.util.Log that add the "alifb_" prefix to each tag, so
 * logDebug("Net", "x") writes under "alifb_Net". A call is dropped when sLogEnabled is false or
 * the tag or message is null.
 */
package app.feedback.internal;

import android.util.Log;

public final class AliLog {
    /**
     * Process-wide switch shared by every method here; setEnabled changes it for all callers at
     * once.
     */
    public static boolean sLogEnabled = true;

    public static void setEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void logVerbose(String tag, String message) {
        if (sLogEnabled && tag != null && message != null) {
            Log.v("alifb_" + tag, message);
        }
    }

    public static void logDebug(String tag, String message) {
        if (sLogEnabled && tag != null && message != null) {
            Log.d("alifb_" + tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (sLogEnabled && tag != null && message != null) {
            Log.i("alifb_" + tag, message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (sLogEnabled && tag != null && message != null) {
            Log.w("alifb_" + tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (sLogEnabled && tag != null && message != null) {
            Log.e("alifb_" + tag, message);
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        if (sLogEnabled && tag != null && message != null) {
            Log.e("alifb_" + tag, message, throwable);
        }
    }

    /**
     * This overload checks the throwable instead of a message, and logs the throwable without any
     * text.
     */
    public static void logWarn(String tag, Throwable throwable) {
        if (sLogEnabled && tag != null && throwable != null) {
            Log.w("alifb_" + tag, throwable);
        }
    }

    /**
     * The message is String.valueOf(throwable), so a null throwable still passes the null check
     * and logs the text "null" when the tag is set.
     */
    public static void logException(String tag, Throwable throwable) {
        logError(tag, String.valueOf(throwable), throwable);
    }
}
