/*
 * Receives notifications from an erase effect: start, the resulting bitmap on success, end, and
 * failure with a possibly null exception, each naming the effect class.
 */
package com.ralsato.common_utils.effect;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import annotations.Nullable;

public interface EraseEffectCallback {

    void onStart(@NotNull Class<? super EraseEffect> clazz);

    void onSuccess(@NotNull Class<? super EraseEffect> clazz, @NotNull Bitmap bmp);

    void onEnd(@NotNull Class<? super EraseEffect> clazz);

    void onFail(@NotNull Class<? super EraseEffect> clazz, @Nullable Exception e);

}
