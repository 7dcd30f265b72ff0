/*
 * Process-wide logging switch and tuning values for the pager grid, held in static fields so every
 * caller of the singleton shares one state. Messages reach the Android log under one tag only
 * while enabled is true, and it starts false.
 */
package app.pager;

import android.util.Log;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class PagerGridLog {
    @NotNull
    public static final PagerGridLog INSTANCE = new PagerGridLog();
    public static int limit = 1000;
    public static float threshold = 60.0f;
    public static boolean enabled = false;
    public static final int SPACING = 8;
    @NotNull
    public static final String TAG = "PagerGrid";

    public final void logError(@Nullable String message) {
        if (!this.isEnabled()) {
            return;
        }
        // Null becomes an empty string so the log call always gets text.
        Log.e(TAG, message == null ? "" : message);
    }

    public final void logInfo(@Nullable String message) {
        if (!this.isEnabled()) {
            return;
        }
        Log.i(TAG, message == null ? "" : message);
    }

    public final int getLimit() {
        return limit;
    }

    public final float getThreshold() {
        return threshold;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes the shared static directly with no range check.
     */
    public final void setLimit(int n) {
        limit = n;
    }

    public final void setThreshold(float f) {
        threshold = f;
    }

    public final void setEnabled(boolean bl) {
        enabled = bl;
    }
}
