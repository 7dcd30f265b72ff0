/*
 * Shows an image layer and routes touches between two handlers. Two-finger events go to an
 * ImageZoomController that zooms and pans using the layer's matrix. Single-finger events go to the
 * beauty controller, which also takes over drawing when set. releaseCount blocks single-finger
 * input from the moment a two-finger event is seen until an ACTION_UP. initElasticController must
 * run after a layer with a bitmap is assigned; updateTransformMatrix and clear then adjust that
 * zoom controller.
 */
package com.ralsato.beautify.widget

import app.crop.transform.workingBitmap
import app.crop.transform.updatedMatrix
import app.crop.transform.source
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import app.callback.ImageZoomController
import app.callback.Invalidatable
import app.crop.transform.TransformableLayer

import com.ralsato.beautify.controller.BaseBeautifyController
import com.ralsato.beautify.controller.BeautifyThinController

import kotlin.jvm.JvmOverloads

/**
 * 用于显示美妆图片的 View
 */
class DrawingView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(ctx, attrs, defStyleAttr), Invalidatable {

    var touchEnabled: Boolean = true

    val transformMatrix = Matrix()

    val elasticMatrix: Matrix?
        get() {
            return elasticController?.matrix
        }

    val renderContentMatrix: Matrix?
        get() {
            return renderContent?.updatedMatrix
        }

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /**
     * 本图像绘制目标范围
     */
    var viewBounds = RectF()

    private var elasticController: ImageZoomController? = null
    private var controller: BaseBeautifyController<*>? = null

    /**
     * Must be assigned non-null; the current view size is passed at once and again on every size
     * change.
     */
    var renderContent: TransformableLayer? = null
        set(value) {
            field = value
            value!!.viewSize = Point(width, height)
        }

    private var isTouching = false
    /**
     * Set to 1 by any two-finger event and decremented by ACTION_UP. While it is positive the
     * beauty controller receives no events, so lifting one finger of a pinch does not start an
     * edit.
     */
    var releaseCount = 0

    fun setController(controller: BaseBeautifyController<*>?) {
        this.controller = controller
    }

    /**
     * A controller, when set, draws everything; otherwise the layer draws itself.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val controller = controller
        if (controller != null) {
            controller.onDraw(canvas, paint)
        } else {
            renderContent?.let {
                it.draw(canvas, paint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        renderContent?.viewSize = Point(w, h)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!touchEnabled) return false

        // The final lift unblocks input first, so the beauty controller receives this ACTION_UP in
        // the else branch, and the zoom controller gets it too.
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            if (releaseCount > 0) releaseCount--
            elasticController?.onTouchEvent(event)
        }

        if (event != null && event.pointerCount == 2) {
            releaseCount = 1

            // A pending thin deformation is applied and the controller hidden before the zoom
            // controller takes the event.
            if (controller is BeautifyThinController) {
                (controller as BeautifyThinController).applyDeformation()
            }

            controller?.onHide()

            elasticController?.onTouchEvent(event)
        } else {
            // 交给美妆处理
            if (controller != null
                && releaseCount <= 0
                && controller?.onTouchEvent(event) == true
            ) {
                invalidate()
            }
        }

        return true
    }

    /**
     * 重置回弹效果控制器
     */
    fun initElasticController() {
        val tb = renderContent ?: return
        // Needs renderContent with a workingBitmap. viewBounds is only non-empty after onSizeChanged.
        val b = tb.workingBitmap ?: return
        // Receives the layer's updatedMatrix, then is sized from the view bounds and the bitmap
        // dimensions.
        val controller = ImageZoomController(
            this.context,
            this,
            tb.updatedMatrix!!
        )
        elasticController = controller

        controller.configure(
            viewBounds.width().toInt(),
            viewBounds.height().toInt(),
            b.width,
            b.height
        )

        invalidate()
    }

    /**
     * 重置回弹效果控制器
     */
    fun resetElasticController() {
        elasticController?.let {
            it.stopAnimation()
        }
    }

    /** Drops a pending zoom rebound and the touch block, and redraws. */
    fun clear() {
        releaseCount = 0
        resetElasticController()
        invalidate()
    }

    /**
     * Replaces the zoom controller's matrix and reconfigures it for the current sizes. It does
     * nothing without a layer and bitmap, and the layer's updatedMatrix is not changed here.
     */
    fun updateTransformMatrix(newMatrix: Matrix) {
        val tb = renderContent ?: return
        val fb = tb.workingBitmap ?: return

        elasticController?.also {
            it.matrix = newMatrix
        }

        elasticController?.configure(
            viewBounds.width().toInt(),
            viewBounds.height().toInt(),
            fb.width,
            fb.height
        )

        invalidate()
    }
}
