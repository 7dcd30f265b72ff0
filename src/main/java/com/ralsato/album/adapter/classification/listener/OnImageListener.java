/*
 * Listener for two events: a downloading on/off flag, and delivery of an ImageBean.
 */
package com.ralsato.album.adapter.classification.listener;

import com.ralsato.material.bean.ImageBean;

import org.jetbrains.annotations.NotNull;

public interface OnImageListener {

    void onDownload(boolean downloading);

    void onImage(@NotNull ImageBean imageBean);
}
