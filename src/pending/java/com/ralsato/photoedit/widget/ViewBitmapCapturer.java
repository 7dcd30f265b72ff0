/*
 * Single shared instance that fetches a PhotoEditingView's result bitmap in Kotlin
 * continuation-passing form.
 */
package com.ralsato.photoedit.widget;

import android.graphics.Bitmap;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ViewBitmapCapturer {
    public static final int stabilityVersion = 0;

    @NotNull
    public static final ViewBitmapCapturer INSTANCE = new ViewBitmapCapturer();

    @Nullable
    public final Object captureViewBitmap(boolean hiQuality, @Nullable PhotoEditingView view, @NotNull Continuation<? super Bitmap> continuation) {
        if (view != null) {
            return view.getResultBitmap(hiQuality, continuation);
        }
        return null;
    }
}
