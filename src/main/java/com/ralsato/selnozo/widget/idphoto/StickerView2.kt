/*
 * Draws one sticker bitmap through stickerMatrix and exposes it as a DetectorRect, so the parent's
 * gesture handling can drag and scale it. Assigning a bitmap fits it to the canvas and saves that
 * placement for restoreStickerMatrix. Hit testing and drawing both go through the same matrix, and
 * rotation gestures are dropped while the sticker matrix is the current target.
 */
package com.ralsato.selnozo.widget.idphoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import app.callback.DetectorRect
import com.ralsato.common_utils.CommonHelpers

/**
 * 贴纸view。
 *
 */
abstract class StickerView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0) : BaseEraseView(context, attrs, defaultStyle) {

    /**
     * 是否自由贴纸。
     */
    var freeSticker: Boolean = false

    /**
     * Bitmap-space bounds, left empty when there is no sticker so that hit testing always misses.
     */
    private val stickerBounds: RectF = RectF()
    private val mappedBounds: RectF = RectF()

    //贴纸的变换矩阵
    val stickerMatrix = Matrix()
    /**
     * Placement from the last fitStickerToCanvas, which restoreStickerMatrix copies back.
     */
    private val savedMatrix: Matrix = Matrix()
    val stickerDetectorRect = DetectorRect(1, 1, stickerMatrix)

    var sticker: Bitmap? = null
        set(value) {
            field = value
            if (value != null) {
                //设置变换区域
                stickerDetectorRect.setSize(value.width, value.height)
                stickerDetectorRect.reset()

                stickerBounds.set(0f, 0f, value.width.toFloat(), value.height.toFloat())
                fitStickerToCanvas()
            } else
                stickerBounds.setEmpty()

            // invalidate must run on the main thread, so other threads post the redraw instead.
            if (Looper.getMainLooper() == Looper.myLooper())
                invalidate()
            else
                postInvalidate()
        }
    override fun hitTestSticker(x: Float, y: Float): DetectorRect? {
        if (stickerBounds.isEmpty)
            return null
        // mapRect gives the axis-aligned box around the transformed bitmap, and the touch is
        // tested against that box.
        stickerMatrix.mapRect(mappedBounds, stickerBounds)
        return if (mappedBounds.contains(x, y)) {
            stickerDetectorRect
        } else null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        sticker?.let {
            CommonHelpers.drawBitmapWithMatrix(it, canvas, stickerMatrix, drawPaint)
            if (transformMatrix == stickerMatrix) {//当前变换对象为贴纸
                fillSelLayerRect(canvas, drawPaint, stickerMatrix, it.width, it.height)
            }
        }
    }

    fun alignStickerBottomCenter() {
        //底部中间对齐证件照
        sticker?.let { stickerBitmap ->
            val bottomCenter = floatArrayOf(stickerBitmap.width / 2f, stickerBitmap.height.toFloat())
            stickerMatrix.mapPoints(bottomCenter)
            // Moves the sticker so that its bottom-center point, mapped into view space, lands on
            // the bottom center of idRectF; the scale stays unchanged.
            stickerMatrix.postTranslate(idRectF.centerX() - bottomCenter[0], idRectF.bottom - bottomCenter[1])
            stickerDetectorRect.update()
        }
    }

    fun restoreStickerMatrix() {
        stickerMatrix.set(savedMatrix)
        stickerDetectorRect.update()
    }

    //变换对象为贴纸时忽略旋转
    override fun onRotate(e: MotionEvent, x: Float, y: Float, θ: Float) {
        if (transformMatrix === stickerMatrix) {
            return
        }
        super.onRotate(e, x, y, θ)
    }

    /**
     * 插入贴纸到画面中
     */
    fun fitStickerToCanvas() {
        val bitmap = sticker ?: return
        // The smaller ratio keeps the whole bitmap inside the canvas: a 300x400 canvas and a
        // 600x400 bitmap give min(0.5, 1.0) = 0.5, so the sticker is 300x200.
        val ricScale = (idType.getCanvasW() * 1f / bitmap.width).coerceAtMost((idType.getCanvasH() * 1f / bitmap.height))
        val tx = idType.getCanvasW() / 2f - bitmap.width * ricScale / 2f + idRectF.left
        // Centered horizontally and aligned to the bottom: with the numbers above, tx =
        // idRectF.left and ty = idRectF.top + 200.
        val ty = idType.getCanvasH() - bitmap.height * ricScale + idRectF.top

        stickerMatrix.reset()
        // onScale clamps sticker scaling to between 0.4 and 4 times this value.
        stickersDefaultScale = ricScale
        stickerMatrix.postScale(ricScale, ricScale, 0f, 0f)
        stickerMatrix.postTranslate(tx, ty)
        savedMatrix.set(stickerMatrix)
        stickerDetectorRect.update()
    }
}
