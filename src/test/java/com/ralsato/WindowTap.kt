package com.ralsato

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * A finger down and up on the middle of [view], through its window (a view drawn over it takes the touch); the view lies
 * inside the screen. [waitMs] lets the clock run first (the fast-click guards). A Compose element: its window's view and
 * its [box] (boundsInWindow).
 */
fun tapAt(view: View, waitMs: Long = 0, box: Rect = windowBox(view)) {
    ShadowLooper.idleMainLooper(waitMs, java.util.concurrent.TimeUnit.MILLISECONDS)
    val root = view.rootView
    assertTrue("$view at $box, outside the ${root.width}x${root.height} screen", view.isShown && !box.isEmpty && Rect(0, 0, root.width, root.height).contains(box))
    val t = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, action, box.exactCenterX(), box.exactCenterY(), 0))
    }
    ShadowLooper.idleMainLooper()
}

/** A finger put on the middle of [view] through its window and drawn sideways to [toX] (a share of its width), as a slider's user does. */
fun dragAt(view: View, toX: Float) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val y = at[1] + view.height / 2f
    val xs = (0..10).map { at[0] + view.width * (0.5f + (toX - 0.5f) * it / 10) }
    val t = SystemClock.uptimeMillis()
    fun touch(action: Int, x: Float) = view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    touch(MotionEvent.ACTION_DOWN, xs[0])
    for (x in xs.drop(1)) touch(MotionEvent.ACTION_MOVE, x)
    touch(MotionEvent.ACTION_UP, xs.last())
    ShadowLooper.idleMainLooper()
}
