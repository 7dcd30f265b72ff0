/*
 * Callback that passes an ImageBeanOwner instead of a ready ImageBean.
 */
package com.ralsato.album.adapter.classification.listener;

import org.jetbrains.annotations.NotNull;

public interface OnImageOwnerListener {
    void onImageOwner(@NotNull ImageBeanOwner imageBeanOwner);
}
