/*
 * Draws a blend-mode preview. onDraw fits a canvas of canvasSize into the view, centres it and
 * clips to a rounded rectangle, then draws the base bitmap and the overlay with overlayPaint's
 * blend mode. updateMasks sets the bitmaps, matrices and size together and shows the view; the
 * other setters each change one input and redraw. Nothing is drawn until canvasSize is set.
 */
package com.ralsato.graft

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.View
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Paint

/**
 * Preview of one blend mode in the mix list: the base image, then the overlay drawn over it with
 * the mode, both placed by their matrices on a canvas of canvasSize fitted into the view, inside a
 * rounded clip.
 */
class ModeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var radius = 0f
    private val overlayPaint = Paint()
    private var base: Bitmap? = null
    private var overlay: Bitmap? = null
    private val baseMatrix = Matrix()
    private val overlayMatrix = Matrix()
    private var canvasSize: Size? = null
    private val clip = Path()
    private val drawMatrix = Matrix()

    fun setRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    fun setMode(mode: BlendMode?) {
        // A null mode falls back to SrcOver, which draws the overlay plainly over the base.
        overlayPaint.blendMode = mode ?: BlendMode.SrcOver
        invalidate()
    }

    fun updateMasks(base: Bitmap?, overlay: Bitmap?, baseMatrix: Matrix?, overlayMatrix: Matrix?, canvasSize: Size?) {
        this.base = base
        this.overlay = overlay
        // Copies into this view's own matrices; Android's Matrix.set with null resets the matrix
        // to identity.
        this.baseMatrix.set(baseMatrix)
        this.overlayMatrix.set(overlayMatrix)
        this.canvasSize = canvasSize
        visibility = VISIBLE
        invalidate()
    }

    fun setMaskMatrix(matrix: Matrix) {
        overlayMatrix.set(matrix)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val size = canvasSize ?: return
        if (size.width <= 0 || size.height <= 0 || width == 0 || height == 0) return
        // Example: a 200 by 100 view and a 1000 by 1000 canvas give scale 0.1 and an offset of 50
        // in x and 0 in y.
        val scale = minOf(width.toFloat() / size.width, height.toFloat() / size.height)
        clip.reset()
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        // The offscreen layer limits the blend mode to the base drawn here, so it does not mix
        // with what lies behind the view.
        val save = canvas.saveLayer(null, null)
        canvas.clipPath(clip)
        canvas.translate((width - size.width * scale) / 2f, (height - size.height * scale) / 2f)
        canvas.scale(scale, scale)
        // Recycled bitmaps are skipped because drawing one would throw.
        base?.takeIf { !it.isRecycled }?.let { canvas.drawBitmap(it, baseMatrix, null) }
        overlay?.takeIf { !it.isRecycled }?.let {
            drawMatrix.set(overlayMatrix)
            canvas.drawBitmap(it, drawMatrix, overlayPaint.asFrameworkPaint())
        }
        canvas.restoreToCount(save)
    }
}
