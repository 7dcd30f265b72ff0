/*
 * Image view that sends every touch event to a TouchDetector and turns its scroll, rotate and
 * scale callbacks into post-concatenated changes to the image matrix. The scale type switches to
 * MATRIX on the first such change. The remaining gesture callbacks return true and do nothing
 * else.
 */
package com.ralsato.common_ui

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import com.ralsato.common_ui.touch.TouchDetector
import com.ralsato.common_ui.touch.TouchPointer

class TouchImageView @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null
) : AppCompatImageView(context, set), TouchDetector.TouchGestureListener {


    /**
     * This detector is exposed publicly, and init registers this view as its gesture listener.
     */
    val touchDetector: TouchDetector = TouchDetector()

    init {
        touchDetector.setGestureListener(this)
    }

    /**
     * The current matrix is copied and the copy is reassigned, because the view picks up a new
     * matrix only through the setter. The scale type must be MATRIX, or the view recomputes its
     * own matrix and ignores this one.
     */
    private fun applyToImageMatrix(change: Matrix.() -> Unit) {
        val matrix = Matrix(imageMatrix)
        matrix.change()
        scaleType = ImageView.ScaleType.MATRIX
        imageMatrix = matrix
    }

    /**
     * The superclass is bypassed entirely, so ImageView click and long-click handling never runs,
     * and the detector's return value alone decides whether the event is consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return touchDetector.onTouchEvent(event)
    }

    override fun onDown(event: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        return true
    }

    override fun onDoubleTap(preDownEvent: MotionEvent, event: MotionEvent): Boolean {
        return true
    }

    override fun onScroll(
        downEvent: MotionEvent,
        curEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float,
        dragging: Boolean
    ): Boolean {
        // The distances are applied as given: a distanceX of 10 shifts the image by +10 px in x,
        // on top of its current transform.
        applyToImageMatrix { postTranslate(distanceX, distanceY) }
        invalidate()
        return true
    }

    override suspend fun onDragSuspend(
        event: MotionEvent, deltaX: Float, deltaY: Float
    ): Boolean {
        return true
    }

    override fun onRotate(
        one: TouchPointer,
        two: TouchPointer,
        degrees: Float,
        pivotX: Float,
        pivotY: Float
    ): Boolean {
        // The rotation is in degrees about the pivot, applied after any earlier translation and
        // scaling.
        applyToImageMatrix { postRotate(degrees, pivotX, pivotY) }
        invalidate()
        return true
    }

    override fun onScale(
        one: TouchPointer,
        two: TouchPointer,
        scale: Float,
        pivotX: Float,
        pivotY: Float
    ): Boolean {
        // Scaling is uniform about the pivot; a scale of 1.1 around (100,100) moves a point at
        // (200,100) to (210,100).
        applyToImageMatrix { postScale(scale, scale, pivotX, pivotY) }
        invalidate()
        return true
    }


    override fun onPointerDown(
        event: MotionEvent, pointer1: TouchPointer?, pointer2: TouchPointer?
    ): Boolean {
        return true
    }
}
