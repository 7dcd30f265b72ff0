package com.ralsato.graft.controller.mosaic

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent
import app.drawable.proxy.DrawProxy
import com.ralsato.common_ui.render.stack.StackRenderer

abstract class PathBrush : ProxyTarget() {
    val path: Path by lazy {
        Path()
    }

    val strokePaint: Paint by lazy {
        createStrokePaint()
    }

    val maskPaint: Paint by lazy {
        createMaskPaint()
    }

    /** The brush's stroke width, in the image's pixels. */
    open val strokeWidth: Float get() = strokePaint.strokeWidth

    /** Lifecycle of the brush in its panel: opened, paused, and released for good. */
    open fun onInit() {}

    open fun onPause() {}

    open fun onRecycle() {}

    /** Whether a step can be taken back. */
    open fun canUndo(): Boolean = false

    /** Whether a stroke may move through the view point (x, y). */
    open fun canMove(x: Float, y: Float): Boolean = true

    /** A raw touch event of the view, before the stroke callbacks; true: consumed. */
    open fun onTouchEvent(event: MotionEvent): Boolean = false

    /** The stack entry the brush shows now, and the entry it is to show (undo/redo). */
    abstract suspend fun fetchSource(): StackRenderer

    abstract suspend fun setSource(source: StackRenderer)

    override fun onStart(current: PointF) {
        // The path is not reset here, so strokes add up until clear or resetPathState.
        path.moveTo(current.x, current.y)
    }

    override fun onSegment(previous: PointF, current: PointF) {
        // After a reset in the middle of a gesture, the line restarts from the previous point so
        // it has a start.
        if (path.isEmpty) {
            path.moveTo(previous.x, previous.y)
        }
        path.lineTo(current.x, current.y)
    }

    override fun onAppend(previous: PointF, current: PointF) {
        path.lineTo(current.x, current.y)
    }

    override fun onEnd() {
    }

    override fun hasContent(): Boolean {
        return !path.isEmpty
    }

    override fun onCancel() {
    }

    override fun resetPathState() {
        path.reset()
    }

    override fun draw(canvas: Canvas, matrix: Matrix, proxy: DrawProxy?) {
        // Only strokePaint is used here, and the matrix is not applied.
        canvas.drawPath(path, strokePaint)
    }

    override fun clear() {
        path.reset()
    }

    companion object {
        private fun createStrokePaint(): Paint {
            // Stroke width is left at the Paint default, which is a hairline.
            val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            mPaint.style = Paint.Style.STROKE
            // Round joins and caps keep wide strokes smooth at corners and ends.
            mPaint.strokeJoin = Paint.Join.ROUND
            mPaint.strokeCap = Paint.Cap.ROUND
            return mPaint
        }

        private fun createMaskPaint(): Paint {
            val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeJoin = Paint.Join.ROUND
            mPaint.strokeCap = Paint.Cap.ROUND
            mPaint.color = Color.WHITE
            return mPaint
        }
    }
}
