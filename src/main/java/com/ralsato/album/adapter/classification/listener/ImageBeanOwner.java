/*
 * Supplies an ImageBean through a Kotlin suspend function; the Continuation receives the result
 * when it is ready.
 */
package com.ralsato.album.adapter.classification.listener;

import com.ralsato.material.bean.ImageBean;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

public interface ImageBeanOwner {
    @u5d9
    Object getImageBean(@NotNull Continuation<? super ImageBean> continuation);
}
