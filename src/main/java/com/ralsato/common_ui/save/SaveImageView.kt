/*
 * Shows a bitmap scaled to fit inside this view, over either a solid colour or a chessboard
 * background, with an optional rectangular border on top. Callers pass the source image through
 * setOriginalBitmap, and setCut switches between that image and a cut-out made from it by
 * CUtils.sERMFpKlQa. setCut also resizes the view to 142 dp on its longer side, keeping the
 * displayed bitmap's aspect ratio. Each bitmap has its own matrix, built from its own rect into
 * viewRect. onSizeChanged rebuilds both matrices, so bitmaps set before layout are placed
 * correctly once the view has a size.
 */
package com.ralsato.common_ui.save

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.CommonHelpers

class SaveImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Takes one of the ImageFormat constants; onDraw uses it to choose between the bgColor fill
     * and the chessboard fill.
     */
    @ImageFormat
    var imageFormat = ImageFormat.TRANSPARENT
        set(format) {
            field = format
            invalidate()
        }
    var bgColor = Color.WHITE
        set(color) {
            field = color
            invalidate()
        }
    var borderColor = Color.BLACK
        set(color) {
            field = color
            // The border paint is built once, so this setter pushes the new colour into it as well
            // as storing it.
            borderPaint.setColor(field)
            invalidate()
        }
    var borderWidth = 2
        set(width) {
            field = width
            borderPaint.setStrokeWidth(field.toFloat())
            invalidate()
        }
    var rectangularBorder = false
        set(rectangularBorder) {
            field = rectangularBorder
            invalidate()
        }
    private val viewRect = RectF()
    private val originalRect = RectF()
    private val clipRect = RectF()
    private val cutRect = RectF()
    private val tempRect = Rect()
    private val tempRectF = RectF()
    private var originalBitmap: Bitmap? = null
    private var cutBitmap: Bitmap? = null
    private val borderPaint =
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            this.color = borderColor
            this.strokeWidth = borderWidth.toFloat()
            this.style = Paint.Style.STROKE
        }
    private val chessboardPaint =
        DrawUtils.getCachedChessboardPaint(
            DrawUtils.dpToPx(10f).toInt(),
            DrawUtils.getColorRes(context, R.color.chessboard_0),
            DrawUtils.getColorRes(context, R.color.chessboard_1),
        ).apply { style = Paint.Style.FILL }
    private val bitmapPaint =
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            this.color = bgColor
            this.style = Paint.Style.FILL
        }
    private val originalMatrix = Matrix()
    private val cutMatrix = Matrix()
    private var cutWidth = 0
    private var cutHeight = 0
    private var savedWidth = 0
    private var savedHeight = 0
    private var cut = false
    /**
     * Uses ScaleToFit.CENTER, which scales the bitmap evenly until it fits inside dst and then
     * centres it, so empty bands appear on two sides when the aspect ratios differ.
     */
    private fun computeMatrix(bitmap: Bitmap?, src: RectF, dst: RectF, targetMatrix: Matrix) {
        if (bitmap == null) return
        targetMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
    }

    fun setOriginalBitmap(bitmap: Bitmap?) {
        try {
            // A null or recycled bitmap leaves the current one in place, and any exception is
            // swallowed, but the view is still invalidated.
            bitmap?.takeUnless { it.isRecycled }?.let {
                originalBitmap = it
                // Flags the cut-out as stale, so the next setCut(true) builds it again from this
                // bitmap.
                dirty = true
                originalRect.set(0f, 0f, it.width.toFloat(), it.height.toFloat())
                computeMatrix(originalBitmap, originalRect, viewRect, originalMatrix)
            }
        } catch (e: Exception) {
        }
        invalidate()
    }

    // Set when a new original bitmap arrives, so the cut-out is generated again.
    private var dirty = false

    fun setCut(cut: Boolean) {
        // With no usable original bitmap this does nothing, and the cut flag keeps its old value.
        originalBitmap?.takeUnless { it.isRecycled }?.let { originalBitmap ->
            this.cut = cut

            // The cut-out is only built when one is requested and either none exists yet or the
            // original has changed since it was made.
            if (cut && (cutBitmap == null || dirty)) {
                dirty = false
                cutBitmap = CUtils.sERMFpKlQa(originalBitmap)
                cutBitmap?.let {
                    cutRect.set(0f, 0f, it.width.toFloat(), it.height.toFloat())
                    computeMatrix(it, cutRect, viewRect, cutMatrix)
                }
            }

            val width = CommonHelpers.dpToPx(142f, context)
            val height = CommonHelpers.dpToPx(142f, context)

            val params = layoutParams

            val bitmap = if (cut) cutBitmap else originalBitmap
            bitmap?.let {
                val w: Int
                val h: Int
                // The longer side gets the full 142 dp. For example, at 426 px a 400x200 bitmap
                // gives 426x213, and a 200x400 bitmap gives 213x426.
                if (it.width > it.height) {
                    w = height
                    h = (w.toFloat() * it.height / it.width).toInt()
                    params.width = w
                    params.height = h
                } else {
                    h = width
                    w = (it.width.toFloat() / it.height * h).toInt()
                    params.height = h
                    params.width = w
                }
            } ?: run {
                params.width = height
                params.height = width
            }

            layoutParams = params

            invalidate()
        }
    }

    fun isCut(): Boolean {
        return cut
    }

    fun getOriginalBitmap(): Bitmap? {
        return originalBitmap
    }

    /**
     * Returns the size ratio of the cut-out to the original on each axis, for example 100x50
     * against 400x200 gives (0.25, 0.25). It returns null until both bitmaps exist.
     */
    fun getScale(): PointF? {
        if (originalBitmap == null || cutBitmap == null) {
            return null
        }
        val scaleX = 1.0f * cutBitmap!!.width / originalBitmap!!.width
        val scaleY = 1.0f * cutBitmap!!.height / originalBitmap!!.height
        return PointF(scaleX, scaleY)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        originalBitmap?.let { originalBitmap ->
            var targetBitmap = originalBitmap
            var targetMatrix = originalMatrix
            // The cut-out is drawn only when cut is on and it has not been recycled; otherwise the
            // original and its matrix are used.
            cutBitmap?.takeUnless { it.isRecycled }?.let {
                if (cut) {
                    targetBitmap = it
                    targetMatrix = cutMatrix
                }
            }
            when (imageFormat) {
                ImageFormat.TRANSPARENT -> {
                    // In TRANSPARENT mode the whole view is filled with bgColor. The alpha is then
                    // reset so that drawing the bitmap with the same paint is fully opaque.
                    bitmapPaint.color = bgColor
                    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bitmapPaint)
                    bitmapPaint.alpha = 255
                }
                ImageFormat.CHESSBOARD -> {
                    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), chessboardPaint)
                }
            }
            if (!targetBitmap.isRecycled) {
                CommonHelpers.drawBitmapWithMatrix(targetBitmap, canvas, targetMatrix, bitmapPaint)
            }
        }
        // The border is drawn last, so it stays on top of the image even when no bitmap is set.
        if (rectangularBorder) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), borderPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // viewRect is the target of both matrices, so they are recomputed here; computeMatrix
        // skips any bitmap that is still null.
        viewRect.set(0f, 0f, w.toFloat(), h.toFloat())
        computeMatrix(originalBitmap, originalRect, viewRect, originalMatrix)
        computeMatrix(cutBitmap, cutRect, viewRect, cutMatrix)
    }

    /**
     * Sets src to the full bitmap. If the view is wide enough, dst matches the view height and is
     * centred horizontally; for example, a 300x200 view and a square bitmap give left 50 and right
     * 250. Otherwise dst spans the full width and sits against the bottom edge.
     */
    private fun layoutRects(bitmap: Bitmap?, src: RectF, dst: RectF) {
        if (bitmap == null) {
            return
        }
        src.left = 0f
        src.top = 0f
        src.right = bitmap.width.toFloat()
        src.bottom = bitmap.height.toFloat()
        val scale = bitmap.width * 1.0f / bitmap.height
        if (width >= height * scale) {
            val width = (height * scale).toInt()
            val height = height
            dst.left = (this.width - width) / 2.0f
            dst.top = 0f
            dst.right = dst.left + width
            dst.bottom = height.toFloat()
        } else {
            val width = width
            val height = (width / scale).toInt()
            dst.left = 0f
            dst.top = (this.height - height).toFloat()
            dst.right = width.toFloat()
            dst.bottom = this.height.toFloat()
        }
    }

    /**
     * Integer constants checked only at compile time, used to mark the allowed values of
     * imageFormat.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ImageFormat {
        companion object {
            const val TRANSPARENT = 0
            const val CHESSBOARD = 1
        }
    }
}
