/*
 * Turns shapes drawn by touch into edits of a cutout layer's mask, using one of four lazily built
 * tools: freehand lasso, polyline, rectangle and oval. selectMode picks the tool and onTouchEvent
 * forwards touches to it. Every tool is given updateMask as its callback. updateMask maps the
 * finished path into bitmap coordinates and drops it if it lies wholly outside the layer. It then
 * adds or subtracts the path against the current result bitmap, depending on isInside. commitMask
 * builds an undo transition on a computation thread, then applies the mask on the main thread, and
 * maskListener hears only real changes of the active flag.
 */
package com.ralsato.cutout.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import androidx.core.graphics.createBitmap
import app.drawing.DrawHandler
import app.render.BaseCutoutLayer
import app.render.isPositiveCutout
import app.render.maskBitmap
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.cutout.transitions.Transition
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionHistory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * isInside is read again on every mask update, so it can change between shapes.
 */
class LassoModeFactory(private val renderContent: BaseCutoutLayer, private val isInside: () -> Boolean) {
    /**
     * Null means no tool is selected, and touches then return false.
     */
    var activeMode: DrawHandler<BaseCutoutLayer>? = null
    var maskListener: ((Boolean) -> Unit)? = null
    private val lassoMode by lazy {
        PathDrawCallback(
            ::updateMask
        )
    }

    private val polygonMode by lazy { PolylineDrawTool(::updateMask) }
    private val squareMode by lazy { ShapeTool.RectTool(::updateMask) }
    private val ovalMode by lazy { ShapeTool.OvalTool(::updateMask) }
    /**
     * Cached on first use; renderMask writes into this bitmap, while updateMask fetches
     * renderContent.maskBitmap again on each call.
     */
    private val maskBitmap by lazy { renderContent.maskBitmap }
    private var maskActive = false
    /**
     * Reused buffer for the path in bitmap coordinates; matrix, maskBounds and clipRect are reused
     * across updates in the same way.
     */
    private val path = android.graphics.Path()

    private val matrix = Matrix()
    private val maskBounds = RectF()
    private val clipRect = Rect()
    private val dstOutXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    private fun setMaskActive(value: Boolean) {
        if (value != maskActive) {
            maskActive = value
            maskListener?.invoke(maskActive)
        }
    }

    /**
     * The old tool is reset first so a half-drawn shape does not carry over; codes outside 0 to 3
     * leave no tool selected.
     */
    fun selectMode(mode: Int) {
        resetMode()
        activeMode = when (mode) {
            0 -> lassoMode
            1 -> polygonMode
            2 -> squareMode
            3 -> ovalMode
            else -> null
        }
    }

    /**
     * With a tool selected this returns true even when its mainPagerChangePosition flag is off and
     * apply is skipped.
     */
    fun applyActiveMode(): Boolean {
        val cur = activeMode ?: run {
            resetMode()
            return false
        }
        if (cur.mainPagerChangePosition) {
            cur.apply()
        }
        return true
    }

    private fun drawPathMask(width: Int, height: Int, path: Path) {
        val maskBitmap = createBitmap(width, height, Bitmap.Config.ALPHA_8)
        val maskPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.RED
        }
        val maskCanvas = Canvas(maskBitmap)
        maskCanvas.drawPath(path, maskPaint)
    }

    private fun updateMask(testPath: Path, maskPaint: Paint) {
        if (testPath.isEmpty) return
        // The inverse layer transform carries the screen-space path into bitmap space, and
        // testPath is cleared afterwards so the tool starts its next shape empty.
        renderContent.invertTransform(matrix)
        testPath.transform(matrix, path)
        testPath.reset()
        path.computeBounds(maskBounds, true)
        maskBounds.roundOut(clipRect)
        // Only a path whose rounded bounds miss the bitmap entirely is dropped; for example, right
        // = 0 or top >= boundsHeight. Partial overlap goes on.
        if (clipRect.bottom <= 0 || clipRect.right <= 0 || clipRect.top >= renderContent.boundsHeight || clipRect.left >= renderContent.boundsWidth) {
            setMaskActive(false)
            return
        }
        renderContent.showLoading(false)
        val maskBitmap = renderContent.maskBitmap
        val maskPaint = maskPaint.apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        val maskCanvas = Canvas(maskBitmap)
        maskCanvas.setBitmap(maskBitmap)
        // Inside: the path is painted white, then the renderMask bitmap is drawn with DST_OUT, so
        // only path pixels where that bitmap is transparent remain. Otherwise the bitmap is drawn
        // and the path is cut out of it.
        if (isInside()) {
            val resultBitmap = renderMask(maskPaint, true)
            maskCanvas.drawPath(path, maskPaint)
            // The xfermode is put back to null after each use because the paint belongs to the
            // calling tool.
            maskPaint.xfermode = dstOutXfermode
            CommonHelpers.drawBitmapAtOrigin(resultBitmap, maskCanvas, maskPaint)
            maskPaint.xfermode = null
        } else {
            val resultBitmap = renderMask(maskPaint)
            maskCanvas.drawBitmap(resultBitmap, 0f, 0f, maskPaint)
            maskPaint.xfermode = dstOutXfermode
            maskCanvas.drawPath(path, maskPaint)
            maskPaint.xfermode = null
        }
        commitMask(maskBitmap)
    }

    /**
     * Returns closePolygon's result in polygon mode, and false in any other mode.
     */
    fun finishPolygon(): Boolean {
        if (isPolygonMode()) {
            val r = polygonMode.closePolygon()
            renderContent.pauseController()
            return r
        }
        return false
    }

    fun isNotLassoMode(): Boolean {
        return activeMode != lassoMode
    }

    fun isPolygonMode(): Boolean {
        return activeMode == polygonMode
    }

    fun drawActiveMode(canvas: Canvas) {
        activeMode?.draw(canvas, renderContent)
    }

    // Returns the result bitmap as is, or an inverted copy of it when the cutout direction does not match.
    private fun renderMask(maskPaint: Paint, affect: Boolean = false): Bitmap {
        // With affect true, the inverted copy is made when the cutout is positive; with affect
        // false, it is made when the cutout is not positive.
        if (if (affect) renderContent.isPositiveCutout else !renderContent.isPositiveCutout) {
            val canvas = ImageUtils3.obtainCanvas()
            // Cleared first so pixels from an earlier update cannot show through.
            maskBitmap.eraseColor(Color.TRANSPARENT)
            canvas.setBitmap(maskBitmap)
            CommonHelpers.drawBitmapAtOrigin(
                renderContent.resultBitmap,
                canvas,
                maskPaint
            )
            canvas.setBitmap(maskBitmap)
            // SRC_OUT with white fills only pixels that had zero alpha: an opaque result pixel
            // turns transparent and a transparent one turns white.
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OUT)
            ImageUtils3.releaseCanvas(canvas)
            return maskBitmap
        } else {
            return renderContent.resultBitmap
        }
    }

    fun resetMode() {
        activeMode?.reset()
        renderContent.pauseController()
        setMaskActive(false)
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        return activeMode?.let {
            val success = it.onTouch(event, renderContent)
            // Every event that reaches a tool marks the mask active, whatever onTouch returns.
            setMaskActive(true)
            success
        } ?: false
    }

    private fun commitMask(maskBitmap: Bitmap) {
        // For a non-positive cutout, the mask goes through CUtils.YNUMPJLQgKAKQbA before it is
        // committed.
        if (!renderContent.isPositiveCutout) {
            CUtils.YNUMPJLQgKAKQbA(maskBitmap, null)
        }
        // createMask reads resultBitmap before setMask runs, since setMask is only called in the
        // subscriber.
        Observable.create<Transition> {
            it.onNext(
                TransitionFactory.factory.createMask(
                    renderContent.resultBitmap,
                    renderContent.stackKey,
                    renderContent.name
                )
            )
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val undoStack = TransitionHistory.getOrCreateStack(renderContent.stackKey.toString())
                undoStack.pushUndo(it)
                renderContent.setMask(maskBitmap)
                renderContent.pauseController()
                setMaskActive(false)
                renderContent.hideLoading(undoStack.transitionInfo)
            }, {
                renderContent.setMask(maskBitmap)
                renderContent.pauseController()
                renderContent.hideLoading()
            })
    }
}
