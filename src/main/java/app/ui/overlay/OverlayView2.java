/*
 * Contract for an element laid out, drawn and touched on a host View: it computes and reports its
 * bounds into a Rect the caller supplies, draws to a Canvas, returns a boolean from onTouchEvent,
 * and is attached to and detached from a View.
 */
package app.ui.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface OverlayView2 {

    // == 布局 ==
    void computeBounds(int width, int height, @NotNull Rect outBounds);
    int getWidth();
    int getHeight();

    // == 绘制 ==
    void getBounds(@NotNull Rect outBounds);
    void draw(@NotNull Canvas canvas);

    // == 事件 ==
    boolean onTouchEvent(@NotNull MotionEvent ev);

    // == view 管理 ==
    void attachView(@NotNull View view);
    void detachView(@NotNull View view);
}
