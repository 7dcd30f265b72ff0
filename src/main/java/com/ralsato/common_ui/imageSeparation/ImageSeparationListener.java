package com.ralsato.common_ui.imageSeparation;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

/**
 * 概述：
 * 接口定义了图片加载过程中的不同阶段的回调方法，包括加载开始、完成、异常、加载状态变化和结果更新等。
 */
public interface ImageSeparationListener {

    /**
     * 当图片加载开始时被调用。
     */
    void onStart2();

    /**
     * 当图片加载发生异常时被调用。
     *
     * @param throwable 加载过程中出现的异常，可能为 null。
     */
    void onError(@u5d9 Throwable throwable);

    /**
     * 当图片加载操作完成时被调用。
     *
     * @param completed 加载是否成功完成。
     */
    void onCompleted(boolean completed);

    /**
     * 当加载状态发生变化时被调用。
     *
     * @param isLoading 加载是否正在进行中。
     */
    void onLoadingChanged(boolean isLoading);

    /**
     * 当图片加载结果更新时被调用。
     *
     * @param model 加载得到的图片。
     */
    void onResult(@NotNull Bitmap model);

}
