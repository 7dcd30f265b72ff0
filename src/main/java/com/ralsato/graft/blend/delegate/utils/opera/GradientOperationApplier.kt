package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import androidx.core.graphics.ColorUtils
import com.ralsato.graft.blend.bean.Operation
import kotlin.math.tan

/**
 * The "alpha" step of a layer's operation stack: the gradient fade that the alpha panel baked
 * (gradientDegree, gradientValue as the stop in percent, gradientAlpha as the far alpha) is made
 * again on the bitmap, the same two DST_IN passes.
 */
object GradientOperationApplier {
    fun applyGradient(opera: Operation, resetBmp: Bitmap, operateCanvas: Canvas, paint: Paint): Bitmap {
        if (!opera.gradient) return resetBmp
        val bmp = if (resetBmp.isMutable) resetBmp else resetBmp.copy(Bitmap.Config.ARGB_8888, true)
        val w = bmp.width.toFloat()
        val h = bmp.height.toFloat()
        val angle = opera.gradientDegree
        val slope = tan(Math.toRadians(angle.toDouble())).toFloat()
        // The start corner follows the angle; the far end is a corner projected onto the line of that slope.
        val (start, end) = when {
            angle < 90f || angle >= 360f -> PointF(0f, h) to project(PointF(w, 0f), slope, 0f, h)
            angle < 180f -> project(PointF(0f, 0f), slope, w, h) to PointF(w, h)
            angle < 270f -> project(PointF(w, 0f), slope, 0f, h) to PointF(0f, h)
            angle < 360f -> PointF(w, h) to project(PointF(0f, 0f), slope, w, h)
            else -> PointF(0f, 0f) to PointF(100f, h)
        }
        val stop = opera.gradientValue / 100f
        val fade = ColorUtils.setAlphaComponent(Color.WHITE, opera.gradientAlpha)
        operateCanvas.setBitmap(bmp)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        paint.shader = LinearGradient(start.x, start.y, end.x, end.y,
            intArrayOf(Color.RED, Color.BLUE, Color.TRANSPARENT), floatArrayOf(0f, stop, 1f), Shader.TileMode.CLAMP)
        operateCanvas.drawRect(0f, 0f, w, h, paint)
        paint.shader = LinearGradient(start.x, start.y, end.x, end.y,
            intArrayOf(Color.WHITE, Color.WHITE, fade, fade), floatArrayOf(0f, stop - .05f, stop, 1f), Shader.TileMode.CLAMP)
        operateCanvas.drawRect(0f, 0f, w, h, paint)
        paint.xfermode = null
        paint.shader = null
        operateCanvas.setBitmap(null)
        return bmp
    }

    /** (x, y) projected onto the line through [anchor] with [slope]. */
    private fun project(anchor: PointF, slope: Float, x: Float, y: Float): PointF {
        val t = ((x - anchor.x) + (y - anchor.y) * slope) / (1f + slope * slope)
        return PointF(anchor.x + t, anchor.y + t * slope)
    }
}
