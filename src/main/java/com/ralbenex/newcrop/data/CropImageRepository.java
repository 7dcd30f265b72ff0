/*
 * Declares three image operations: decode an ImageSource2 to a Bitmap or null, cache a Bitmap as
 * an ImageSource2, and decode a preview through a Kotlin Continuation.
 */
package com.ralbenex.newcrop.data;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;

import image.source.ImageSource2;

import org.jetbrains.annotations.NotNull;
import annotations.Nullable;

public interface CropImageRepository {
    @Nullable
    Bitmap decodeOriginal(@NotNull ImageSource2 image);

    @NotNull
    ImageSource2 cache(@NotNull Bitmap bitmap);

    @Nullable
    Object decodePreview(@NotNull ImageSource2 image, @NotNull Continuation<? super Bitmap> continuation);
}
