/*
 * Declares the gesture callbacks for rendered content: each gets the RenderContent involved, which
 * may be null, and the MotionEvent, with onScroll taking two events and the X and Y distances.
 * Implementers must supply every method except onActionSingleTap, which does nothing by default.
 */
package com.ralsato.graft.blend;

import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;
import v6.Nullable;

public interface RenderGestureListener {

    void onDown(@Nullable RenderContent content,@NotNull MotionEvent event);
    
    void onShowPress(@Nullable RenderContent content,@NotNull MotionEvent event);

    /** A tap confirmed on an icon; handles that act on a tap override it. */
    default void onActionSingleTap(@Nullable RenderContent content, @NotNull MotionEvent event) {
    }

    void onSingleTapUp(@Nullable RenderContent content,@NotNull MotionEvent event);

    void onScroll(@Nullable RenderContent content,@NotNull MotionEvent event0, @NotNull MotionEvent event1,
                  float distanceX, float distanceY);

    void onLongPress(@Nullable RenderContent content,@NotNull MotionEvent event);

    void onDoubleTap(@Nullable RenderContent content,@NotNull MotionEvent event);

    void onSingleTapConfirmed(@Nullable RenderContent content,@NotNull MotionEvent event);
}
