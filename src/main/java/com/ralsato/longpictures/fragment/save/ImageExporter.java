/*
 * Declares suspending export operations: checking for enough storage space, and saving the image
 * at an integer quality while reporting integer progress through a suspending callback, completing
 * with the written File.
 */
package com.ralsato.longpictures.fragment.save;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImageExporter {

    /**
     * 是否有足够的空间
     */
    @Nullable
    Object hasStorageSpace(@NotNull Continuation<? super Boolean> continuation);

    /**
     * 保存图片
     */
    @Nullable
    Object saveImage(
            int quality,
            @NotNull Function2<? super Integer, ? super Continuation<? super Unit>, ?> onProgress,
            @NotNull Continuation<? super File> $completion
    );
}
