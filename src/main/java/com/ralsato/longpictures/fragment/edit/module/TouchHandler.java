/*
 * Lets a module receive MotionEvents, returning a boolean in Android's onTouchEvent style to
 * report handling.
 */
package com.ralsato.longpictures.fragment.edit.module;

import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;

/**
 * 触摸事件处理
 */
public interface TouchHandler {
    boolean onTouchEvent(@NotNull MotionEvent event);
}
