/*
 * Turns touch input into native liquify calls and holds the renderer's state. Each single-pointer
 * event is mapped from view coordinates into image space, first through transformMatrix and then
 * through the inverse of the surface's glMatrix. A move queues a forward-warp or restore step on
 * the GL thread, from the last point to the current one. Brush radius and strength are rescaled by
 * the matrix scale on each down. Multi-pointer events are returned unhandled and set
 * anchorPending, so the next single-finger move starts a fresh segment instead of jumping. Undo
 * states are pushed on down and on up.
 */
package com.ralsato.liquify

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import androidx.annotation.IntRange
import androidx.lifecycle.ViewModel
import kotlin.math.sqrt

/**
 * Liquify ViewModel
 *
 */
class LiquifyViewModel : ViewModel() {

    internal val renderer = LiquifyRenderer()
    /**
     * Scratch matrix that updateBrush and onTouchEvent overwrite with the inverse of the surface
     * matrix before reading it.
     */
    private var inverseMatrix = Matrix()

    val glRenderer: LiquifyRenderer
        get() = renderer

    // region 基础成员函数
    var bitmap: Bitmap? = null
        set(value) {
            // The renderer drops its own reference after uploading, but this field keeps the
            // bitmap, because applyLiquify reads its width and height.
            renderer.bitmap = value
            field = value
        }
    private var touchX = 0f
    private var touchY = 0f
    private var isRestoring = false

    fun getTouchX(): Float {
        return touchX
    }

    fun getTouchY(): Float {
        return touchY
    }

    fun isRestoring(): Boolean {
        return isRestoring
    }

    fun setTouchX(x: Float) {
        this.touchX = x
    }

    fun setTouchY(y: Float) {
        this.touchY = y
    }

    fun setRestoring(r: Boolean) {
        isRestoring = r
    }

    fun setDrawMode(draw: Boolean) {
        renderer.drawMode = if (draw) 1 else 0
    }

    fun updateBrush(brushSize: Int, glsMatrix: Matrix) {
        this.brushSize = brushSize
        // The brushSize setter has already recomputed radius. Scaling it by the inverse zoom
        // converts it to image units: brushSize 50 gives radius 150, and a zoom of 2 gives 150 ×
        // 0.5 = 75.
        glsMatrix.invert(inverseMatrix)
        effectiveRadius = inverseMatrix.getScaleX() * radius
        LiquifyNative.glChangeRadius(effectiveRadius)
    }

    internal var transformMatrix = Matrix()

    fun getTransformMatrix(): Matrix {
        return transformMatrix
    }

    fun setTransformMatrix(matrix: Matrix) {
        transformMatrix = matrix
    }

    // region 只读属性
    //image width in shader
    fun getRendererWidth(): Int {
        return renderer.renderWidth
    }

    //image height in shader
    fun getRendererHeight(): Int {
        return renderer.renderHeight
    }
    // endregion

    fun requestBitmap(gls: LiquifyGLSurfaceView, bitmapCallback: ((Bitmap) -> Unit)?) {
        renderer.refreshPending = true
        renderer.onBitmapReady = bitmapCallback
        gls.requestRender()
    }
    // endregion

    // region 实现矩阵变换，坐标变换
    private val matrixValues = FloatArray(9)

    /**
     * Every call refills the shared matrixValues buffer before reading one entry.
     */
    fun Matrix.getMatrixValue(@IntRange(from = 0, to = 9) index: Int): Float {
        getValues(matrixValues)
        return matrixValues[index]
    }

    /**
     * This is the length of the matrix's first column, so it still gives the x scale under
     * rotation. For example, scale 2 rotated 90° has MSCALE_X 0 and MSKEW_Y 2, which gives 2.
     */
    fun Matrix.getScaleX(): Float {
        return sqrt(
            Math.pow(getMatrixValue(Matrix.MSCALE_X).toDouble(), 2.0) +
                    Math.pow(getMatrixValue(Matrix.MSKEW_Y).toDouble(), 2.0)
        ).toFloat()
    }

    fun Matrix.getScaleY(): Float {
        return sqrt(
            Math.pow(getMatrixValue(Matrix.MSCALE_Y).toDouble(), 2.0) +
                    Math.pow(getMatrixValue(Matrix.MSKEW_X).toDouble(), 2.0)
        ).toFloat()
    }

    fun Matrix.getTranslation(): PointF {
        return PointF(getMatrixValue(Matrix.MTRANS_X), getMatrixValue(Matrix.MTRANS_Y))
    }
    // endregion

    init {
        renderer.onBitmapReady = null
    }

    // region 处理多点触控状态量
    private var isMultiTouch = false
    /**
     * Set while two or more pointers are down. It makes the next single-finger move re-anchor
     * lastX and lastY at its own position.
     */
    private var anchorPending = false

    fun isMultiTouch(): Boolean {
        return isMultiTouch
    }

    fun getAnchorPending(): Boolean {
        return anchorPending
    }

    fun setMultiTouch(multiTouch: Boolean) {
        isMultiTouch = multiTouch
    }

    fun setAnchorPending(anchorPending: Boolean) {
        this.anchorPending = anchorPending
    }

    // region 渲染器属性
    fun setInteractive(interactive: Boolean) {
        renderer.interactive = interactive
    }
    // endregion

    // region 实现缩放函数，使用内部属性缩放系数
    private val baseRadius = 100f
    var brushSize: Int = 50
        set(value) {
            field = value
            // Radius is a fixed base plus the slider value, for example 100 + 50 = 150.
            radius = baseRadius + value
        }
    /**
     * The brushSize initializer does not run its setter, so radius is computed here from the
     * default value.
     */
    private var radius = baseRadius + brushSize
    private var effectiveRadius = radius
    private val scaleFactor = 0.1f
    /**
     * Stays at 0.1 until the first ACTION_DOWN multiplies it by the surface zoom.
     */
    private var effectiveScale = scaleFactor

    init {
        effectiveRadius = radius
    }
    // endregion

    //record the last touch point to prevent the issue that FingerUp resulting in a distortion in the jump point
    private var lastX = 0f
    private var lastY = 0f

    // time of the last pointer-up; events shortly after it are ignored
    private var lastTouchTime = 1L

    private var pointBuffer: FloatArray = floatArrayOf(0f, 0f)

    /**
     * Handle liquify touch events, including matrix transformation calculations.
     *
     * @param event MotionEvent
     * @param gls LiquifyGLSurfaceView
     * @param changeFunctionEnable 用于改变可响应的按钮状态
     * @param changeUndoRedoState 用于改变撤销/重做状态
     */
    fun onTouchEvent(
        event: MotionEvent,
        gls: LiquifyGLSurfaceView,
        changeFunctionEnable: (Boolean) -> Unit,
        changeUndoRedoState: () -> Unit,
    ): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            changeFunctionEnable(true)
            isMultiTouch = false
            // A last finger lifted within 500 ms of a pointer-up returns early. It skips the undo
            // push and the drawMode reset, but it re-enables the functions.
            if (System.currentTimeMillis() - lastTouchTime < 500) {
                return true
            }
        } else if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
            lastTouchTime = System.currentTimeMillis()
            if (event.pointerCount <= 1) {
                isMultiTouch = false
            }
        } else if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            // Drops single-finger moves for 500 ms after a pinch finger lifts, so the remaining
            // finger does not warp the image.
            if (event.pointerCount <= 1 && System.currentTimeMillis() - lastTouchTime < 500) {
                return true
            }
        }

        // pointerCount ≥2 是多点触控
        if (event.pointerCount > 1) {
            isMultiTouch = true
            anchorPending = true
            // Returning false lets the caller handle the gesture, for example a pinch.
            return false
        }
        isMultiTouch = false

        pointBuffer[0] = event.x
        pointBuffer[1] = event.y

        gls.glMatrix.invert(inverseMatrix)
        // The order matters: transformMatrix is applied first, then the inverse of glMatrix.
        transformMatrix.mapPoints(pointBuffer)
        inverseMatrix.mapPoints(pointBuffer)
        touchX = pointBuffer[0]
        touchY = pointBuffer[1]
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                changeFunctionEnable(false)
                effectiveRadius = inverseMatrix.getScaleX() * radius
                effectiveScale = gls.glMatrix.getScaleX() * scaleFactor

                // Pushes a state before the first stroke, only when the native side reports
                // nothing to undo.
                if (LiquifyNative.glLiquifyCanUndo() == 0) {
                    LiquifyNative.glLiquifyPushLiquify()
                    changeUndoRedoState()
                }
                lastX = touchX
                lastY = touchY
            }

            MotionEvent.ACTION_MOVE -> {
                // The first move after a multi-touch resets both the anchor and the current point
                // here, so the segment has zero length.
                if (anchorPending) {
                    anchorPending = false
                    pointBuffer[0] = event.x
                    pointBuffer[1] = event.y

                    gls.glMatrix.invert(inverseMatrix)
                    transformMatrix.mapPoints(pointBuffer)
                    inverseMatrix.mapPoints(pointBuffer)
                    touchX = pointBuffer[0]
                    lastX = touchX
                    touchY = pointBuffer[1]
                    lastY = touchY
                    effectiveRadius = inverseMatrix.getScaleX() * radius
                }
                // Copies the values now, because lastX and touchY change again before the queued
                // block runs on the GL thread.
                val anchor = PointF(lastX, lastY)
                val current = PointF(touchX, touchY)
                gls.queueEvent {
                    applyLiquify(this, anchor.x, anchor.y, current.x, current.y)
                }
                gls.requestRender()
            }

            MotionEvent.ACTION_UP -> {
                // Pushes the undo state on the GL thread, then posts the UI callback back to the
                // view's thread.
                gls.queueEvent {
                    LiquifyNative.glLiquifyPushLiquify()
                    gls.post { changeUndoRedoState() }
                }
                renderer.drawMode = 0
            }
        }
        // Every event ends by moving the anchor to the current point, so the next move warps from
        // here.
        lastX = touchX
        lastY = touchY

        return true
    }

    companion object {
        /**
         * Restore mode uses only the anchor point. Both branches need model.bitmap to be non-null.
         */
        fun applyLiquify(model: LiquifyViewModel, lastX: Float, lastY: Float, x: Float, y: Float) {
            if (model.isRestoring) {
                LiquifyNative.glRestoreMeshWithPoint(
                    lastX, lastY, model.bitmap!!.width.toFloat(), model.bitmap!!.height.toFloat(),
                    model.effectiveRadius, model.effectiveScale
                )
            } else {
                LiquifyNative.glForward(
                    lastX, lastY, x, y,
                    model.bitmap!!.width.toFloat(), model.bitmap!!.height.toFloat(),
                    model.effectiveRadius, model.effectiveScale
                )
            }
        }
    }
    // endregion

}
