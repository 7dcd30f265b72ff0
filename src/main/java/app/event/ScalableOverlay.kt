/*
 * Adds pinch scaling within fixed limits and recentring to a rectangular bounds object, and leaves
 * the drawing itself to subclasses. Touch events go to a gesture detector that is created on first
 * use. Its scale callback keeps the scale between 0.8 and 2.5 and reports in-range targets through
 * onScale. draw passes the current matrix to onDraw.
 */
package app.event

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent

import app.callback.DetectorBounds
import app.callback.MultiTouchDetector

import com.ralsato.common_ui.utils.ObservableMatrix

abstract class ScalableOverlay(width: Int, height: Int, onScale: ((Float) -> Unit)? = null) :
    DetectorBounds(width, height) {

    val minScale = 0.8F
    val maxScale = 2.5F

    private fun createGestureDetector(onScale: ((Float) -> Unit)?) =
        MultiTouchDetector().apply {
            listener = object : MultiTouchDetector.RectBoundsListener(this@ScalableOverlay) {
                override fun onScale(event: MotionEvent, factor: Float, cx: Float, cy: Float) {
                    val current = currentScale()
                    // A gesture that pushes further past a limit already reached is ignored. At
                    // scale 2.5, a factor of 1.2 does nothing, while 0.9 still shrinks.
                    if ((current >= maxScale && factor >= 1) || (current <= minScale && factor <= 1)) return
                    val target = current * factor
                    // Apply the factor inside the limits, otherwise clamp to the nearest limit
                    if (target in minScale..maxScale) {
                        onScale?.invoke(target)
                        scaleBy(factor, factor)
                    } else if (target >= maxScale) {
                        // An overshoot snaps to the limit instead. From 2.0 with factor 1.5, the
                        // target 3.0 exceeds 2.5, so the scale is multiplied by 1.25 to land on
                        // 2.5. onScale is called only for in-range targets.
                        scaleBy(maxScale / current, maxScale / current)
                    } else {
                        scaleBy(minScale / current, minScale / current)
                    }
                }
            }
        }

    /**
     * The detector, whose listener is tied to this instance, is built at the first touch event.
     */
    private val gestureDetector by lazy {
        createGestureDetector(onScale)
    }

    fun translateBy(centerX: Float, centerY: Float) {
        // Moves by the difference between the requested point and the current pivot, so the pivot
        // ends at (centerX, centerY).
        moveBy(centerX - pivotX(), centerY - pivotY())
    }

    fun onTouchEvent(event: MotionEvent) {
        gestureDetector.onTouchEvent(event)
    }

    fun draw(
        canvas: Canvas,
        paint: Paint,
        progress: Float,
        dashed: Boolean,
        clearInside: Boolean = false
    ): DetectorBounds {
        onDraw(canvas, this.currentMatrix(), paint, progress, dashed, clearInside)
        return this
    }

    abstract fun onDraw(
        canvas: Canvas,
        matrix: ObservableMatrix,
        paint: Paint,
        progress: Float,
        dashed: Boolean,
        clearInside: Boolean = false
    )
}
