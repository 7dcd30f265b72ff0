/*
 * Lets a module paint onto a shared Canvas with a supplied Paint in two passes: drawBelow for the
 * lower layer and drawAbove for the upper layer.
 */
package com.ralsato.longpictures.fragment.edit.module;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.jetbrains.annotations.NotNull;

public interface LayerDrawer {
    /**
     * 一般用于绘制底层
     */
    void drawBelow(@NotNull Canvas canvas, @NotNull Paint paint);

    /**
     * 一般用于绘制顶层
     */
    void drawAbove(@NotNull Canvas canvas, @NotNull Paint paint);
}
