/*
 * Kotlin suspend-style loader: loadBitmap returns the Bitmap directly or a suspension marker,
 * resuming the continuation later.
 */
package com.ralsato.selnozo.ui.save;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import v6.Nullable;

public interface BitmapSource {
    @Nullable
    Object loadBitmap(int count, @NotNull Continuation<? super Bitmap> continuation);
}
