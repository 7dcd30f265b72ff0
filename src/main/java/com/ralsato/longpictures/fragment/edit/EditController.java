/*
 * Declares the operations an image editor exposes: reading the clip rectangle and image count,
 * reordering, deleting, adding and removing images, and entering or leaving clip mode. addImages,
 * commitEdits and clearAll take a Kotlin Continuation and return Object, the calling form of
 * suspending functions, so they must be called from a coroutine.
 */
package com.ralsato.longpictures.fragment.edit;

import android.graphics.RectF;

import com.ralsato.common_utils.source.ImageParcelable;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EditController {

    /**
     * 获取ClipRect
     */
    @NotNull
    RectF getClipRect();

    /**
     * 获取图片的数量
     */
    int getImageSize();

    /**
     * 移动图片
     */
    void move(int fromIndex, int toIndex);

    /**
     * 删除图片
     */
    void delete(int index);

    /**
     * 将新图片插入到列表中
     */
    @Nullable
    Object addImages(@NotNull List<ImageParcelable> images, @NotNull Continuation<? super Unit> $completion);

    /**
     * 从列表中删除图片
     */
    void removeImages(@NotNull Collection<ImageParcelable> images);

    /**
     * 设置或退出裁剪模式
     */
    boolean setClipMode(boolean clipping);

    /**
     * 裁剪模式
     */
    boolean getClipMode();

    /**
     * 裁剪中
     */
    boolean getClipping();

    /**
     * Suspending call that completes with Unit; its result is Object because it may suspend
     * instead of returning at once.
     */
    @Nullable
    Object commitEdits(@NotNull Continuation<? super Unit> $completion);

    @Nullable
    Object clearAll(@NotNull Continuation<? super Unit> $completion);
}
