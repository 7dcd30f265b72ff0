/*
 * Draws a source bitmap, optionally clipped to a selection mask, through a shared drawMatrix, and
 * turns raw touches into down, move and up callbacks for an erase listener. With a mask, onDraw
 * paints the mask into an offscreen layer and then the source with SRC_IN, so only source pixels
 * inside the selection remain; without one, the source is drawn directly. Each inherited matrix
 * change starts a short red pulse whose frames update selLayerAnimColor, and the setter redraws
 * the view. The pulse is painted over the bitmap bounds only while transformMatrix equals
 * drawMatrix.
 */
package com.ralsato.selnozo.widget.idphoto

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.CommonHelpers

abstract class BaseEraseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    TransformObjectView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Called from the animator's update listener; the ofArgb animator yields an Int colour,
         * and assigning it triggers a redraw through the setter.
         */
        fun updateSelLayerAnimColor(view: BaseEraseView, it: ValueAnimator) {
            view.selLayerAnimColor = it.animatedValue as Int
        }
    }

    var src: Bitmap? = null       // 原图
    var mask: Bitmap? = null       // 选区图

    val drawMatrix = Matrix()

    val drawPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        color = Color.RED
    }

    /**
     * Built in init and started only from onMatrixChanged, which skips the start while a pulse is
     * already running.
     */
    var onTransformObjectChangeColorAnim: ValueAnimator
    var selLayerAnimColor: Int = 0
        set(value) {
            field = value
            // postInvalidate queues a redraw from any thread, so every animator frame leads to an
            // onDraw with the new tint.
            postInvalidate()
        }

    val paintFlagsDrawFilter =
        PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    /**
     * SRC_IN keeps source pixels only where the layer already holds mask alpha, so the mask's
     * alpha decides which parts of the source stay visible.
     */
    val eraseMode =
        PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    /**
     * Set on the paint only for the source draw and cleared right after, so the mask and the tint
     * are never filtered.
     */
    var colorFilter: ColorFilter? = null

    private var touchStarted = false
    var isMove = false
    var onEraseTouchListener: OnEraseTouchListener? = null

    init {
        // Fades transparent to red at alpha 80 and back to transparent over 1000 ms, so the tint
        // is strongest halfway through.
        onTransformObjectChangeColorAnim = ValueAnimator.ofArgb(
            Color.TRANSPARENT, Color.argb(80, 255, 0, 0), Color.TRANSPARENT
        ).setDuration(1000).apply {
            addUpdateListener { updateSelLayerAnimColor(this@BaseEraseView, it) }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawFilter = paintFlagsDrawFilter

        src?.also { src ->
            mask?.also { mask ->
                val count = canvas.saveLayer(idRectF, drawPaint)
                // 画出来的是选区
                CommonHelpers.drawBitmapWithMatrix(mask, canvas, drawMatrix, drawPaint)
                // 选取与原图相交的部分
                drawPaint.xfermode = eraseMode
                drawPaint.colorFilter = colorFilter
                CommonHelpers.drawBitmapWithMatrix(src, canvas, drawMatrix, drawPaint)
                drawPaint.colorFilter = null
                // Resetting the mode first makes the tint blend normally over the whole bitmap
                // rectangle, including pixels outside the selection.
                drawPaint.xfermode = null
                if (transformMatrix == drawMatrix) {
                    fillSelLayerRect(
                        canvas,
                        drawPaint,
                        drawMatrix,
                        src.width,
                        src.height
                    )
                }
                canvas.restoreToCount(count)
            } ?: let {
                drawPaint.colorFilter = colorFilter
                CommonHelpers.drawBitmapWithMatrix(src, canvas, drawMatrix, drawPaint)
                drawPaint.colorFilter = null
                if (transformMatrix == drawMatrix) {
                    fillSelLayerRect(
                        canvas,
                        drawPaint,
                        drawMatrix,
                        src.width,
                        src.height
                    )
                }
            }
        }
    }

    fun fillSelLayerRect(
        canvas: Canvas,
        paint: Paint,
        matrix: Matrix,
        width: Int,
        height: Int
    ) {
        // concat maps bitmap coordinates to the view, so the 0..width by 0..height rect lands
        // exactly on the drawn bitmap; the old colour is restored so drawPaint stays red.
        canvas.save()
        canvas.concat(matrix)
        val oldColor = paint.color
        paint.color = selLayerAnimColor
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.color = oldColor
        canvas.restore()
    }

    /**
     * Returns false when drawMatrix is singular, for example with a zero scale.
     */
    fun invertDrawMatrix(inverse: Matrix): Boolean {
        return drawMatrix.invert(inverse)
    }

    /**
     * DOWN reports immediately and arms touchStarted; the first MOVE sets isMove, so UP or CANCEL
     * is reported only after at least one move, and a plain tap gives a down with no up. Returning
     * true keeps the gesture here.
     */
    override fun handleTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                notifyTouchDown(x, y)
                touchStarted = true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isMove) {
                    notifyTouchUp(x, y)
                }
                isMove = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchStarted) {
                    isMove = true
                    touchStarted = false
                }
                if (isMove) {
                    notifyTouchMove(x, y)
                }
            }
            else -> {
            }
        }
        return true
    }

    private fun notifyTouchDown(x: Float, y: Float) {
        onEraseTouchListener?.onTouchDown(x, y)
    }

    private fun notifyTouchUp(x: Float, y: Float) {
        onEraseTouchListener?.onTouchUp(x, y)
    }

    private fun notifyTouchMove(x: Float, y: Float) {
        onEraseTouchListener?.onTouchMove(x, y)
    }

    // 变换对象改变时播放选中层高亮动画
    override fun onMatrixChanged() {
        LogUtils.e("onTransformObjectChange")
        if (!onTransformObjectChangeColorAnim.isRunning) {
            onTransformObjectChangeColorAnim.start()
        }
    }

    interface OnEraseTouchListener {
        fun onTouchDown(x: Float, y: Float)

        fun onTouchUp(x: Float, y: Float)

        fun onTouchMove(x: Float, y: Float)
    }
}
