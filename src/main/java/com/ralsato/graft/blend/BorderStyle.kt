/*
 * Holds stroke settings for an outline, copies them onto a caller's Paint and strokes a path with
 * it. An optional PaintCallback gets a last look at the paint before the draw, but the style is
 * forced back to STROKE after it.
 */
package com.ralsato.graft.blend

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BorderStyle {
    var color: Int = Color.WHITE
    var strokeWidth: Float = 5f
    private val mode: Int = 1
    var pathEffect: PathEffect = DashPathEffect(floatArrayOf(20f, 10f, 20f, 10f), 1f)
    var dashed: Boolean = false
    private var listener: PaintCallback? = null

    fun applyStyle(paint: Paint) {
        paint.color = color
        paint.strokeWidth = strokeWidth
        // The dash effect is attached only when dashed is true; otherwise any effect left on a
        // reused paint from an earlier draw is cleared.
        if (dashed) paint.pathEffect = pathEffect else paint.pathEffect = null
        paint.style = Paint.Style.STROKE
        // The shadow radius follows the stroke width, so a 5f stroke gets a 2.5f blur centred
        // under the line with no offset.
        paint.setShadowLayer(strokeWidth / 2f, 0.0f, 0.0f, Color.parseColor("#5C888888"))
    }

    fun drawOutline(canvas: Canvas, paint: Paint, path: Path?) {
        applyStyle(paint)
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        if (listener != null) listener!!.onApply(paint)
         // Set again after the callback so that a callback changing the style still leaves the
         // path stroked rather than filled.
         paint.style  = Paint.Style.STROKE
        // A null path draws nothing, though the paint has already been styled and passed to the
        // callback.
        if (path != null) canvas.drawPath(path, paint)
    }

    fun drawPathPlain(canvas: Canvas, paint: Paint, path: Path?) {
        if (path != null) canvas.drawPath(path, paint)
    }

    fun setPaintCallback(callback: PaintCallback?) {
        listener = callback
    }

    interface PaintCallback {
        fun onApply(paint: Paint?)
    }
}
