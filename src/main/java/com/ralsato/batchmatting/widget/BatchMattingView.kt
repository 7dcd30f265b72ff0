/*
 * Shows an image over a checkerboard, with an optional color or bitmap background behind it,
 * zoomed so a chosen crop region fills the padded view. The crop matrix is rebuilt from srcRectF,
 * cropRectF and the view size, whenever cropRectF is assigned or the size changes. When either
 * rectangle is null, the matrix stays identity.
 */
package com.ralsato.batchmatting.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.cutout.controller.BackgroundControllerBatch

@StabilityInferred(parameters = 0)
class BatchMattingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val chessBoardPaint by lazy { createChessBoardPaint() }
    private val cropMatrix by lazy { createCropMatrix() }
    private val mPaint by lazy { createMPaint() }

    var backgroundBitmap: Bitmap? = null
    var bgBean: BackgroundControllerBatch.Bean? = null

    /**
     * 裁剪区域
     */
    var cropRectF: RectF? = null
        set(value) {
            field = value
            // srcRectF has no setter, so assigning it after cropRectF needs an explicit
            // updateCropMatrix call.
            updateCropMatrix()
        }

    /**
     * 原图尺寸
     */
    var srcRectF: RectF? = null

    companion object {
        private fun createMPaint(): Paint {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            paint.style = Paint.Style.FILL
            return paint
        }

        fun createCropMatrix(): Matrix {
            return Matrix()
        }

        fun createChessBoardPaint(): Paint {
            return DrawUtils.createChessBoardPaint()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Drawn before any matrix, so the checkerboard always covers the whole view unscaled.
        canvas.drawPaint(chessBoardPaint)

        canvas.save()
        canvas.concat(cropMatrix)
        canvas.save()
        // The inner save applies imageMatrix so backgrounds line up with drawable bounds; it is
        // popped before super.onDraw, which applies imageMatrix itself.
        canvas.concat(imageMatrix)

        // 颜色背景
        bgBean?.color?.let {
            mPaint.color = it
            canvas.drawRect(drawable.bounds, mPaint)
        }
        // 本地背景
        if (bgBean?.path != null && backgroundBitmap != null && !backgroundBitmap!!.isRecycled) {
            // The path only gates drawing; the whole bitmap is stretched to the drawable bounds.
            canvas.drawBitmap(backgroundBitmap!!, null, drawable.bounds, mPaint)
        }
        canvas.restore()

        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateCropMatrix()
    }

    /**
     * 更新裁剪矩阵
     */
    fun updateCropMatrix() {
        cropMatrix.reset()
        srcRectF?.apply {
            // Copies are needed because mapRect mutates its argument, which would otherwise alter
            // cropRectF.
            val srcRect = copyRectF(this)
            cropRectF?.apply {
                val crop = copyRectF(this)
                val viewRect = RectF(
                    paddingStart.toFloat(),
                    paddingTop.toFloat(),
                    width.toFloat() - paddingEnd,
                    height.toFloat() - paddingBottom
                )
                // 切图到视图上的矩阵
                val cropMatrix = Matrix()
                // Example: source 1000x500, view 500x500, no padding gives scale 0.5 with 125 px
                // vertical offset; crop (0,0,500,500) maps to (0,125,250,375), and the second
                // mapping scales it by 2 with a -250 px shift.
                cropMatrix.setRectToRect(srcRect, viewRect, Matrix.ScaleToFit.CENTER)
                // 切图到视图上的区域
                val cropRectInView = crop.apply { cropMatrix.mapRect(this) }
                // 视图上的裁剪区域到视图尺寸上的矩阵
                cropMatrix.setRectToRect(cropRectInView, viewRect, Matrix.ScaleToFit.CENTER)
                this@BatchMattingView.cropMatrix.set(cropMatrix)
            }
        }
    }

    private fun copyRectF(rect: RectF): RectF {
        return RectF(rect)
    }
}
