/*
 * Lets the user brush a hair mask over a cutout layer, refines the layer's mask from it on a
 * background coroutine, and then reverts or commits that result. Touch strokes go through the
 * PathShape base into drawShape, which maps them into bitmap space and paints or clears them on
 * hairMask. Until a result is applied, draw overlays the layer's alpha and the brushed mask under
 * the image matrix. startOptimize runs the work off the main thread, and reportSuccess or
 * reportFailureAsync return to Main to update the layer, the flags and the callback. undoState
 * snapshots the layer at construction so that revert, reset2 and commit can restore it or build an
 * undo step from it.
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
import android.view.MotionEvent

import com.blankj.utilcode.util.LogUtils
import com.ralsato.cutout.R
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.cutout.state.MaskState
import com.ralsato.cutout.transitions.getOrCreateStack
import com.ralsato.knockout.library.ImageProcess

import app.drawing.PathShape
import app.events.UiEvents
import app.render.BaseCutoutLayer
import app.render.isPositiveCutout
import app.render.maskBitmap
import app.render.shadowBitmap
import app.render.baseBitmap
import app.render.clearMode
import app.render.imageMatrix
import app.render.effectiveScale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 抠图细化模式
 */
class HairMode(
    private val renderContent: BaseCutoutLayer,
    private val isClear: () -> Boolean
) : PathShape<BaseCutoutLayer>() {
    /**
     * strokePath receives each stroke after it is mapped by strokeMatrix, which holds the inverse
     * of the layer's view transform.
     */
    private val strokePath = Path()
    private val strokeMatrix = Matrix()
    private val strokeColor = Color.WHITE
    /**
     * Created lazily at the layer's bounds size and used as the output buffer of applyMask.
     */
    private var scratchBitmap: Bitmap? = null
    /**
     * Remembers the bitmap handed out by getTargetBitmap, so later calls erase and reuse it.
     */
    private var cachedBitmap: Bitmap? = null
    /**
     * Taken from the layer once at construction; brushed strokes and generateMask both write into
     * it.
     */
    private val hairMask = renderContent.maskBitmap
    private var alphaBitmap: Bitmap? = null
    private val drawPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    /**
     * When isClear returns true, strokes use CLEAR and erase from hairMask; otherwise they paint
     * normally.
     */
    private val xfermode get() = if (isClear()) clearXfermode else null
    /**
     * The getter above reads this only when called, so declaring it afterwards still gives a
     * non-null value at use.
     */
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    /**
     * Blocks a second startOptimize while one is running; only the report functions reset it, on
     * Main.
     */
    private var optimizing: Boolean = false
    /**
     * Set only after a successful optimization; while true, touches are refused and the overlay is
     * hidden.
     */
    private var applied = false
    val isApplied get() = applied
    private val sourceBitmap = renderContent.shadowBitmap
    /**
     * Snapshot of the layer before any refinement, used by revert, reset2 and commit.
     */
    private val undoState = MaskState(renderContent)

    private val overlayPaint = Paint().apply {
        color = 0x78FF0000
    }

    private val maskPaint = Paint().apply {
        color = 0xA00000FF.toInt()
    }

    /**
     * Starts the base class's lastPoint at the centre of the view.
     */
    init {
        setCenter(
            renderContent.viewSize.x / 2f,
            renderContent.viewSize.y / 2f
        )
    }

    fun generateMask(radius: Int) {
        hairMask.eraseColor(0)
        // The radius is passed as radius + 1, so a radius of 0 becomes 1.
        ImageProcess.generateHairMask(getAlphaBitmap(), hairMask, radius + 1)
        renderContent.pauseController()
    }

    fun reset2() {
        undoState.restoreState(renderContent)
        cachedBitmap?.recycle()
        // The alpha bitmap is not recycled when it is the layer's own resultBitmap, because the
        // layer still uses it.
        if (alphaBitmap != renderContent.resultBitmap) {
            alphaBitmap?.recycle()
        }
        scratchBitmap?.recycle()
        renderContent.pauseController()
    }

    fun clearMask() {
        // Ignored once a result is applied, matching the touch lock in onTouch.
        if (!isApplied) {
            hairMask.eraseColor(0)
            renderContent.pauseController()
        }
    }

    fun draw(canvas: Canvas) {
        draw(canvas, renderContent)
    }

    override fun draw(
        canvas: Canvas,
        renderContent: BaseCutoutLayer
    ): Boolean {
        if (!isApplied) {
            canvas.save()
            // Concatenating imageMatrix puts bitmap pixel coordinates in line with the displayed
            // image before both overlays are drawn.
            canvas.concat(renderContent.imageMatrix)
            canvas.drawBitmap(getAlphaBitmap(), 0f, 0f, overlayPaint)
            canvas.drawBitmap(hairMask, 0f, 0f, maskPaint)
            canvas.restore()
        }

        return super.draw(canvas, renderContent)
    }

    fun onTouch(motionEvent: MotionEvent) {
        onTouch(motionEvent, renderContent)
    }

    override fun onTouch(
        event: MotionEvent,
        renderContent: BaseCutoutLayer
    ): Boolean {
        return if (applied) {
            // The toast fires only on ACTION_DOWN, so a drag produces one toast per gesture, not
            // one per move.
            if (event.action == MotionEvent.ACTION_DOWN) {
                UiEvents.toastRes.post(R.string.cutout_toast_reset_first)
            }
            false
        } else {
            super.onTouch(event, renderContent)
        }
    }

    private fun copyToTarget(bitmap: Bitmap): Bitmap {
        val canvas = ImageUtils3.obtainCanvas()
        val result = getTargetBitmap()
        canvas.setBitmap(result)
        canvas.drawBitmap(bitmap, 0f, 0f, drawPaint)
        ImageUtils3.releaseCanvas(canvas)
        return result
    }

    /**
     * Posted to Main because callers run on a background coroutine; clearing optimizing lets the
     * next startOptimize run.
     */
    private fun reportFailureAsync(callBack: (Boolean) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            UiEvents.toastRes.post(R.string.cutout_toast_refine_error)
            renderContent.hideLoading()
            optimizing = false
            callBack(false)
        }
    }

    private fun reportSuccess(
        bitmap: Bitmap,
        callBack: (Boolean) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            renderContent.setMask(bitmap)
            renderContent.pauseController()
            renderContent.hideLoading()
            // The flags are set before the callback, so the callback already sees applied as true.
            applied = true
            optimizing = false
            callBack(true)
        }
    }

    fun startOptimize(callBack: (Boolean) -> Unit) {
        if (optimizing) {
            return
        }
        // Acts as a toggle: an applied result is reverted and reported as success at once, without
        // loading or a coroutine.
        if (applied) {
            revert()
            callBack(true)
        } else {
            optimizing = true
            renderContent.showLoading(true)
            // Runs on the default background dispatcher; optimize continues on this same
            // coroutine.
            GlobalScope.launch {
                try {
                    // If alphaBitmap has not been created yet, this is null and null is passed on.
                    val original = alphaBitmap?.copy(Bitmap.Config.ARGB_8888, true)
                    if (CUtils.MehuRHQfPc(original, hairMask)) {
                        optimize(callBack)
                    } else {
                        reportFailureAsync(callBack)
                    }
                } catch (e: Exception) {
                    // Errors raised before the optimization starts are reported as a failure
                    reportFailureAsync(callBack)
                }
            }
        }
    }

    private fun optimize(callBack: (Boolean) -> Unit) {
        try {
            val compositeMask = composeMask()
            ImageProcess.hairOptimization(sourceBitmap, hairMask, compositeMask)
            // The !! throws when applyMask returns null, and the catch below turns that into a
            // reported failure.
            val resultBitmap = ImageUtils3.applyMask(
                sourceBitmap,
                compositeMask,
                getScratchBitmap()
            )!!
            val target = copyToTarget(resultBitmap)
            if (!renderContent.isPositiveCutout) {
                val canvas = ImageUtils3.obtainCanvas()
                canvas.setBitmap(target)
                // SRC_OUT keeps white only where the target was transparent, which inverts the
                // mask's coverage for a negative cutout.
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OUT)
                ImageUtils3.releaseCanvas(canvas)
            }
            reportSuccess(target, callBack)
        } catch (e: Exception) {
            reportFailureAsync(callBack)
        }
    }

    private fun revert() {
        // hairMask is left as it is, so the user can keep editing the brushed mask after a revert.
        undoState.restoreState(renderContent)
        renderContent.pauseController()
        applied = false
    }

    private fun getScratchBitmap(): Bitmap {
        // The bounds are truncated to Int, so a width of 1080.7 gives 1080 pixels.
        return scratchBitmap ?: Bitmap.createBitmap(
            renderContent.boundsWidth.toInt(),
            renderContent.boundsHeight.toInt(),
            Bitmap.Config.ARGB_8888
        ).also {
            scratchBitmap = it
        }
    }

    private fun getTargetBitmap(): Bitmap {
        // Later calls erase the cached bitmap to transparent; the first call takes the layer's
        // maskBitmap without erasing it.
        return cachedBitmap?.apply {
            eraseColor(0)
        } ?: renderContent.maskBitmap.also {
            cachedBitmap = it
        }
    }

    private fun getAlphaBitmap(): Bitmap {
        LogUtils.e(alphaBitmap, undoState.state.mask)
        // extractAlpha yields an alpha-only bitmap, which is cached so that it is extracted only
        // once.
        return alphaBitmap ?: renderContent.baseBitmap.extractAlpha().also {
            alphaBitmap = it
        }
    }

    private fun setCenter(x: Float, y: Float) {
        lastPoint.set(x, y)
    }

    private fun composeMask(): Bitmap {
        val target = getTargetBitmap()
        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(target)
        // For a negative cutout the whole target is filled, then the alpha is drawn with the
        // layer's clearMode to cut it out, leaving the inverse; a positive cutout copies the alpha
        // directly.
        if (!renderContent.isPositiveCutout) {
            canvas.drawRect(0f, 0f, target.width.toFloat(), target.height.toFloat(), drawPaint)
            drawPaint.xfermode = renderContent.clearMode
            canvas.drawBitmap(getAlphaBitmap(), 0f, 0f, drawPaint)
            // drawPaint is shared with copyToTarget, so its xfermode must go back to null.
            drawPaint.xfermode = null
        } else {
            canvas.drawBitmap(getAlphaBitmap(), 0f, 0f, drawPaint)
        }
        ImageUtils3.releaseCanvas(canvas)
        return target
    }

    override fun drawShape(path: Path, paint: Paint) {
        if (path.isEmpty) {
            return
        }
        renderContent.invertTransform(strokeMatrix)
        path.transform(strokeMatrix, strokePath)
        // Resetting the input path lets the base class start the next stroke empty.
        path.reset()
        paint.color = strokeColor
        val oldStrokeWidth = paint.strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
        val scale = renderContent.run {
            val value = boundsWidth
            // This reduces to 1 / effectiveScale; with strokeWidth 10 and effectiveScale 2, the
            // width is 10 × 2 × 0.5 = 10 bitmap pixels.
            value / (boundsWidth * effectiveScale)
        }
        paint.strokeWidth = (strokeWidth.toFloat() * 2 * scale)
        paint.xfermode = xfermode
        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(hairMask)
        canvas.drawPath(strokePath, paint)
        // The paint is restored because the base class reuses it.
        paint.xfermode = null
        paint.strokeWidth = oldStrokeWidth
        ImageUtils3.releaseCanvas(canvas)
    }

    fun commit(callBack: (Boolean) -> Unit) {
        // When the snapshot's mask is the same object as resultBitmap, nothing has changed, so the
        // mode resets and reports false.
        if (undoState.state.mask == renderContent.resultBitmap) {
            reset2()
            callBack(false)
            return
        }
        renderContent.showLoading()
        scratchBitmap?.recycle()
        if (alphaBitmap != renderContent.resultBitmap) {
            alphaBitmap?.recycle()
        }
        // The undo transition is pushed onto the stack for stackKey, then resultBitmap is copied
        // into maskBitmap and either saved under the layer name or set as the mask.
        undoState.getTransitionAsync { transition ->
            val history = getOrCreateStack(renderContent.stackKey)
            history.pushUndo(transition)
            val transitionKey = renderContent.name
            val mb = renderContent.resultBitmap
            val sb = renderContent.maskBitmap
            val canvas = ImageUtils3.obtainCanvas()
            canvas.setBitmap(sb)
            canvas.drawBitmap(mb, 0f, 0f, null)
            ImageUtils3.releaseCanvas(canvas)
            if (transitionKey != null) {
                renderContent.saveBitmap(
                    sb,
                    transitionKey
                )
            } else {
                renderContent.setMask(sb)
            }
            renderContent.pauseController()
            renderContent.hideLoading(history.transitionInfo)
            callBack(true)
        }
    }

    override fun setMode(modeType: Int) {
        // The mode is shifted before it reaches the base class, so mode 0 becomes 2.
        super.setMode(modeType + 2)
    }
}
