/*
 * Draws the erase path history and the brush path in progress onto a canvas. The Paint, clear
 * xfermode, path history, transform, current path and brush radius all come from the EraseEffect2
 * context. With no stored segments, or when isFilterPath is false, only the context's current path
 * is drawn. Otherwise each stored segment is replayed, optionally inside an offscreen layer, and
 * the current path is drawn over them. Inside the layer, a later path first has the area beneath
 * it erased, so overlapping translucent strokes keep a single alpha.
 */
package com.ralsato.photoerase

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuffXfermode

import androidx.annotation.ColorInt

import com.ralsato.common_utils.effect.EraseEffect2

import app.path.PathHistory

class PathStrokeRenderer(val context: EraseEffect2) {

    companion object {
        fun noop() = Unit
    }
    /**
     * 路径模式: 1 描边, 0 填充, 2 只做清除不着色.
     */
    var mode = 1

    /**
     * draw rewrites this Paint's style, width, color, alpha and xfermode on every call instead of
     * working on a separate Paint.
     */
    val paint: Paint = context.getPaint()

    /**
     * 是否启用 offscreen layer(clear xfermode)策略. 默认启用.
     */
    var useLayer: Boolean = true
    /**
     * Used with full alpha, so under DST_OUT the destination pixels beneath the path are removed
     * completely before that path is painted again.
     */
    val clearXfermode: PorterDuffXfermode = context.getDstOutXfermode()

    /**
     * 绘制的路径段集合.
     */
    val segments: PathHistory = context.getPathGroup()

    var isEnabled: Boolean = true

    /**
     * 是否在绘制前 `canvas.concat(matrix)`. 默认 true.
     */
    var useCanvasTransform: Boolean = true

    /**
     * draw only switches style, width, color, alpha and xfermode, so these join, cap and dither
     * settings persist.
     */
    init {
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.isDither = true
    }

    /**
     * The value is parsed as an ARGB string, so each `paint.color = color` also replaces any alpha
     * set earlier, including the 0xFF used for clearing.
     */
    @ColorInt
    private var color: Int = Color.parseColor("#64FF0000")

    /**
     * 把段与当前 path 画到 canvas.
     */
    fun draw(canvas: Canvas, width: Int, height: Int, isFilterPath: Boolean = true) {
        val useCanvasTransform = this.useCanvasTransform
        // In this branch mode 2 draws nothing and only resets alpha. The forward matrix is never
        // applied here, and the inverse matrix is applied only when useCanvasTransform is false.
        if (segments.isEmpty() || !isFilterPath) {
            if (mode == 2) {
                paint.alpha=255
                return
            }

            if (!useCanvasTransform) {
                canvas.save()
                canvas.concat(context.getInverseMatrix())
            }
            val paint = paint
            paint.style = Paint.Style.STROKE
            paint.color = color
            paint.strokeWidth = strokeWidth
            if (mode == 0) {
                paint.style = Paint.Style.FILL
            } else {
                paint.style = Paint.Style.STROKE
            }
            canvas.drawPath(context.getPath(), paint)
            if (!useCanvasTransform) {
                canvas.restore()
            }
        } else {
            var layerCount: Int? = null
            // The layer spans 0..width by 0..height, so clear passes erase only pixels drawn into
            // the layer, not the canvas content below it.
            if (useLayer) {
                layerCount = canvas.saveLayer(
                    0f, 0f,
                    width.toFloat(), height.toFloat(), paint
                )
            }
            if (useCanvasTransform) {
                canvas.save()
                canvas.concat(matrix)
            }
            var isFirst = true
            for (entry in segments) {
                paint.strokeWidth = entry.width
                if (entry.styleValue == 0) {
                    paint.style = Paint.Style.FILL
                } else {
                    paint.style = Paint.Style.STROKE
                }
                // The first segment skips the clear because the new layer is empty beneath it. For
                // example, with two overlapping strokes at alpha 0x64, the overlap stays 0x64
                // instead of building up darker.
                if (!isFirst && useLayer) {
                    paint.alpha = 0xFF
                    paint.xfermode = clearXfermode
                    canvas.drawPath(entry.pathObject, paint)
                    paint.xfermode = null
                } else {
                    isFirst = false
                }
                paint.color = color
                // Segments with any other styleValue get no color and can only erase through the
                // clear pass above.
                if (entry.styleValue == 1 || entry.styleValue == 0) {
                    canvas.drawPath(entry.pathObject, paint)
                }
                paint.style = Paint.Style.STROKE
            }
            // After the segments, the transforms swap: the forward matrix is popped if it was
            // pushed, otherwise the inverse matrix is pushed for the current path.
            if (useCanvasTransform) {
                canvas.restore()
            } else {
                canvas.save()
                canvas.concat(context.getInverseMatrix())
            }
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            // Precedence groups this as (useLayer && mode != 0) || mode == 2, so mode 2 clears
            // even without a layer, and mode 0 is never cleared.
            if (useLayer && mode != 0 || mode == 2) {
                paint.alpha = 0xFF
                paint.xfermode = clearXfermode
                canvas.drawPath(context.getPath(), paint)
                paint.xfermode = null
            }
            paint.color = color
            if (mode == 1) {
                paint.style = Paint.Style.STROKE
                canvas.drawPath(context.getPath(), paint)
            } else if (mode == 0) {
                paint.color = color
                paint.style = Paint.Style.FILL
                paint.strokeWidth = strokeWidth
                canvas.drawPath(context.getPath(), paint)
            }
            if (!useCanvasTransform) {
                canvas.restore()
            }
            // layerCount is null when no layer was saved. Otherwise this composites the layer back
            // onto the canvas.
            layerCount?.let { canvas.restoreToCount(it) }
        }
        paint.alpha = 255
    }

    /**
     * Throws if context.transform is null. It is read only when segments are replayed with
     * useCanvasTransform true.
     */
    val matrix: Matrix
        get() = context.transform!!

    val strokeWidth: Float
        get() = context.radius

    /**
     * The brush size lives in context.radius, so draw uses the new width on its next call through
     * strokeWidth.
     */
    fun setBrushSize(size: Float) {
        context.radius = size
    }
    fun getColor() = color

    fun setColor(color: Int) {
        this.color = color
    }
}
