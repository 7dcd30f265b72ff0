package com.ralsato.common_ui.imageSeparation;

import org.jetbrains.annotations.NotNull;

/**
 * 概述：
 * 接口定义了图片加载过程中启动时的回调方法，继承自 ImageSeparationListener。
 * 在加载准备就绪后，通过该接口提供的回调获取处理控制器。
 */
public interface ImageSeparationStartListener extends ImageSeparationListener {

    /**
     * 当加载准备完成时被调用。
     *
     * @param controller 控制图片加载流程的处理控制器。
     */
    void onReady(@NotNull ProcessController controller);

}
