/*
 * Draws a bitmap stretched to fit the drawable's bounds after first transforming it with a base
 * matrix. refreshBounds maps the bitmap's full size through baseMatrix into bitmapRect, and
 * updateMatrix builds drawMatrix from baseMatrix, bitmapRect and the bounds. Calls to setBounds
 * reach updateMatrix through onBoundsChange. refreshBounds must be called after the bitmap or
 * baseMatrix changes. Until it has run, bitmapRect is empty, so the intrinsic size is 0 and
 * updateMatrix divides by a zero width.
 */
package com.ralsato.graft.controller.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.ralsato.common_utils.CommonHelpers
import kotlin.math.roundToInt

class MatrixBitmapDrawable(
    var bitmap: Bitmap,
    /**
     * 这是一个在[setBounds] 以前的基准矩阵，
     * 在[updateMatrix]的时候，会根据[bounds]的大小在它的基础上得到真正绘制用的[drawMatrix]，
     * [bounds]的变化不会改变[baseMatrix]
     */
    val baseMatrix: Matrix = Matrix(),
) : Drawable() {
    companion object {
        private fun newMatrix() = Matrix()

        private fun newPaint() = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * [bitmap]经过[baseMatrix]映射后的矩形
     */
    val bitmapRect = RectF()

    val paint: Paint
        get() = paintLazy.value

    val drawMatrix: Matrix
        get() = matrixLazy.value

    /**
     * 用来绘制图片的画笔
     */
    private val paintLazy = lazy { newPaint() }

    /**
     * 用来告诉绘制者,[bitmap]绘制的时候要有的缩放大小和一个相对于[bounds]的偏移
     */
    private val matrixLazy = lazy { newMatrix() }


    override fun draw(canvas: Canvas) {
        if (bounds.isEmpty) {
            //大小是0，能够画什么呢?
            return
        }
        CommonHelpers.drawBitmapWithMatrix(bitmap, canvas, drawMatrix, paint)
    }

    override fun getIntrinsicHeight(): Int {
        // The size is that of the bitmap after baseMatrix, rounded. For example, a 100x50 bitmap
        // under a scale of 2 reports 200x100.
        return bitmapRect.height().roundToInt()
    }

    override fun getIntrinsicWidth(): Int {
        return bitmapRect.width().roundToInt()
    }

    @Deprecated("Deprecated in Java", ReplaceWith("if (bitmap.hasAlpha()) PixelFormat.TRANSPARENT else PixelFormat.OPAQUE", "android.graphics.PixelFormat", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int {
        // A recycled bitmap is reported as OPAQUE without calling hasAlpha on it.
        if (!bitmap.isRecycled && bitmap.hasAlpha()) {
            return PixelFormat.TRANSPARENT
        } else {
            return PixelFormat.OPAQUE
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateMatrix(bounds)
    }

    override fun setAlpha(alpha: Int) {
        // This creates the lazy paint if needed, so the alpha and filter set here persist for
        // later draws.
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * 根据[Drawable.bounds], 以及[baseMatrix], 整理出那个特殊的[drawMatrix]
     *
     *  @param rect 这是更改以后[bounds]的大小
     */
    fun updateMatrix(rect: Rect) {
        if (rect.isEmpty) {
            //如果[Drawable.bounds].isEmpty()  ,那么我们不需要更改了
            return
        }
        // Example: a 100x50 bitmap under a scale of 2 gives bitmapRect (0,0,200,100). With bounds
        // (10,20,110,70), both scales are 0.5 and the offset is (10,20), so bitmap pixel (100,50)
        // lands at (110,70).
        drawMatrix.set(baseMatrix)
        // This shifts the mapped rect to the origin first, so the scale leaves its top-left corner
        // where it is. The shift is needed when baseMatrix moves or rotates the bitmap.
        drawMatrix.postTranslate(-bitmapRect.left, -bitmapRect.top)
        val scaleX = rect.width() / bitmapRect.width()
        val scaleY = rect.height() / bitmapRect.height()
        drawMatrix.postScale(scaleX, scaleY, 0f, 0f)
        drawMatrix.postTranslate(rect.left.toFloat(), rect.top.toFloat())
    }

    //刷新内容，用来告诉内容，你的数据修改好了，或者bitmap更换了，
    fun refreshBounds() {
        // This rebuilds the rect from the current bitmap's size, so a new bitmap or changed
        // baseMatrix only takes effect after this call.
        bitmapRect.set(0f, 0f, bitmap.getWidth()
            .toFloat(), bitmap.getHeight().toFloat())
        baseMatrix.mapRect(bitmapRect)
        val bounds = getBounds()
        updateMatrix(bounds)
    }

}
