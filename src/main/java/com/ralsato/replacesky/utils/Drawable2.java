package com.ralsato.replacesky.utils;

import android.graphics.Canvas;

import org.jetbrains.annotations.NotNull;

/**
 * Drawing contract with separate prepare, draw and release steps. draw needs a non-null Canvas.
 */
public interface Drawable2 {

    void prepare();

    void draw(@NotNull Canvas canvas);

    void release();

    /** Draws this drawable's content; GradientImage calls it for each of its snapshots. */
    default void onDrawContent(@NotNull Canvas canvas) {
        draw(canvas);
    }
}
