package com.ralsato.common_ui.imageSeparation;

import v6.u5d9;

/**
 * 概述：
 * 接口代表图片处理过程中的控制器，提供了启动、停止和重试等控制图片处理流程的功能。
 */
public interface ProcessController {

    /**
     * 启动资源加载流程。
     */
    void proceed();

    /**
     * 设置是否自动启动加载流程。
     *
     * @param autoProceed 如果为 true，则自动启动加载流程；否则需要手动启动。
     */
    void setAutoProceed(boolean autoProceed);

    /**
     * 停止资源加载流程。
     */
    void stop();

    /**
     * 重新启动加载流程。
     */
    void retry();

    /**
     * 判断加载是否在进行中。
     *
     * @return 如果加载正在进行，则返回 true；否则返回 false。
     */
    boolean isRunning();

    /**
     * 获取加载过程中发生的异常。
     *
     * @return 如果加载过程中出现异常，返回该异常；如果没有异常，返回 null。
     */
    @u5d9
    Throwable getError();

}
