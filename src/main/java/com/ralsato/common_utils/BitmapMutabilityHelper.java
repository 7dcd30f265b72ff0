package com.ralsato.common_utils;

import android.graphics.Bitmap;
import android.os.Build;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class BitmapMutabilityHelper {
    @NotNull
    public static final BitmapMutabilityHelper INSTANCE = new BitmapMutabilityHelper();
    public static final int STABLE = 0;

    // Ensures the provided Bitmap is mutable (copies and recycles it if necessary)
    @Nullable
    public final Bitmap ensureMutable(@Nullable Bitmap src) {
        if (src == null || src.isRecycled()) return null;
        if (src.isMutable()) return src;
        Bitmap.Config config = src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE) {
            config = Bitmap.Config.ARGB_8888;
        }
        // A missing or hardware config falls back to ARGB_8888.
        Bitmap copy = src.copy(config, true);
        // The source is recycled, so callers must use only the returned bitmap afterwards.
        src.recycle();
        return copy;
    }

}
