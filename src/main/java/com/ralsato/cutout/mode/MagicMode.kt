/*
 * A tap-driven flood-fill tool for a cutout layer. applyAt maps a tap through the layer's inverted
 * transform into bitmap coordinates, and startProcess then fills from that point in a background
 * coroutine, either adding to or cutting from the layer's result bitmap as isEraseMode decides.
 * Before each edit the layer's result is copied into maskBitmap, and that snapshot becomes an undo
 * transition pushed on the main thread before the new mask is set. removeWhiteEdge follows the
 * same snapshot, edit, push and apply path with a native edge pass, while reprocess repeats the
 * last fill from the stored touchPoint. The processing flag, touchPoint and the cached bitmaps are
 * shared by these paths, and nulling content through release makes running jobs fail at
 * checkNotReleased.
 */
package com.ralsato.cutout.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.operate.BitmapDoubleBuffer
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionHistory
import com.ralsato.cutout.utils.asDisposable

import app.render.BaseCutoutLayer
import app.render.isPositiveCutout
import app.render.maskBitmap
import app.render.shadowBitmap
import app.undo.TransitionInfo

import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * magicStrength and magicErase are read again on every fill, so a changed setting applies to the
 * next tap or reprocess without rebuilding the mode.
 */
class MagicMode(
    private var content: BaseCutoutLayer?,
    private val magicStrength: () -> Float,
    private val magicErase: () -> Boolean
) : ClickableBox() {

    /**
     * Set when a job starts and cleared by finishTransition, cancelProcess or the end of
     * reprocess; applyAt and reprocess ignore new requests while it is true.
     */
    private var processing = false
    /**
     * Reusable fill target, taken from content.maskBitmap on first use and erased to transparent
     * on later uses; onSizeChanged drops it when its size no longer matches the layer.
     */
    private var resultBitmap: Bitmap? = null
    /**
     * Copy of the layer's result taken just before an edit; it backs the undo transition and is
     * the overlay that reprocess draws back before refilling.
     */
    private var maskBitmap: Bitmap? = null
    private var bufferCache: BitmapDoubleBuffer? = null
    private var processDisposable: Disposable? = null
    /**
     * Strength passed to the edge pass; removeWhiteEdge does nothing while it is 1 or less.
     */
    private var level = 0

    /**
     * Scratch matrix overwritten by invertTransform on every tap.
     */
    private val matrix = Matrix()
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }
    /**
     * Last tap in bitmap coordinates; reprocess needs both values above 0, so the -1 set by
     * onSizeChanged and the 0 set by resetTouchPoint both block it until the next tap.
     */
    private val touchPoint = floatArrayOf(0f, 0f)

    /**
     * Nulling content makes isReleased true, which makes a running job throw at checkNotReleased
     * and end through its error path.
     */
    fun release() {
        content = null
        val mask = maskBitmap
        maskBitmap = null
        mask?.recycle()
    }

    fun onIdle() {}

    fun updateLevel(level: Int) {
        this.level = level
    }

    override fun draw(canvas: Canvas, renderContent: BaseCutoutLayer): Boolean {
        return true
    }

    /**
     * Reuses the cached bitmap after clearing it, otherwise takes the layer's maskBitmap and
     * caches it.
     */
    private fun obtainResultBitmap(content: BaseCutoutLayer): Bitmap {
        return resultBitmap?.apply {
            eraseColor(Color.TRANSPARENT)
        } ?: content.maskBitmap.also {
            resultBitmap = it
        }
    }

    fun renderBitmap(content: BaseCutoutLayer): Bitmap {
        return content.shadowBitmap
    }

    /**
     * Copies the current layer result into the cleared or newly taken mask bitmap, giving the
     * pre-edit state that the undo transition stores.
     */
    private fun drawContentToMask(content: BaseCutoutLayer) {
        val mask = maskBitmap?.apply {
            eraseColor(Color.TRANSPARENT)
        } ?: content.maskBitmap.also {
            maskBitmap = it
        }
        ImageUtils3.obtainCanvas().apply {
            setBitmap(mask)
            drawBitmap(content.resultBitmap, 0f, 0f, null)
            ImageUtils3.releaseCanvas(this)
        }
    }

    /**
     * info is null on the failure path, so the layer hides its loading state without new undo
     * information.
     */
    private fun finishTransition(content: BaseCutoutLayer, info: TransitionInfo?) {
        processing = false
        content.hideLoading(info)
    }

    /**
     * Runs fill, snapshot and undo push off the main thread; only the stack push and mask update
     * switch to Dispatchers.Main.
     */
    fun startProcess(content: BaseCutoutLayer) {
        content.showLoading(false)
        processing = true
        processDisposable = GlobalScope.launch {
            try {
                val renderBitmap = renderBitmap(content)
                // The snapshot must come before composite, because composite draws into
                // content.resultBitmap and would overwrite the pre-edit state.
                drawContentToMask(content)
                val bitmap = composite(
                    content,
                    renderBitmap,
                    obtainResultBitmap(content),
                    touchPoint[0].toInt(),
                    touchPoint[1].toInt()
                )

                // A missing mask throws so the catch block runs and loading is still hidden.
                val transition = maskBitmap?.run {
                    TransitionFactory.factory.createMaskTransition(
                        this,
                        content.stackKey,
                        content.name
                    )
                } ?: throw RuntimeException()
                // Stops before touching undo history or the layer if release ran while the fill
                // was working.
                checkNotReleased()
                withContext(Dispatchers.Main) {
                    val stack = content.stackKey.let {
                        TransitionHistory.getOrCreateStack(it)
                    }
                    stack.pushUndo(transition)
                    content.setMask(bitmap)
                    content.pauseController()
                    finishTransition(content, stack.getTransitionInfo())
                }
            } catch (e: Exception) {
                // NonCancellable lets this cleanup still reach the main thread when cancelProcess
                // cancelled the coroutine, so processing is reset and loading hidden.
                withContext(NonCancellable + Dispatchers.Main) {
                    finishTransition(content, null)
                }
            }
        }.asDisposable()
    }

    /**
     * Disposes the running job if there is one and clears the flag at once, so the next tap can
     * start a new fill.
     */
    fun cancelProcess() {
        try {
            processDisposable?.also {
                if (!it.isDisposed)
                    it.dispose()
                processDisposable = null
            }
        } catch (e: Exception) {
            //ignore
        }
        processing = false
    }

    fun resetTouchPoint() {
        touchPoint[0] = 0f
        touchPoint[1] = 0f
    }

    /**
     * Example: a cached 100x100 result with a new 200x100 layer result drops both cached bitmaps
     * and reconfigures the buffer to 200x100; a matching, unrecycled size keeps everything.
     */
    fun onSizeChanged() {
        touchPoint[0] = -1f
        touchPoint[1] = -1f
        content?.resultBitmap?.let { bitmap ->
            val cached = resultBitmap
            if (cached != null && (bitmap.width != cached.width || bitmap.height != cached.height || cached.isRecycled)) {
                resultBitmap = null
                bufferCache?.apply {
                    recycleAll()
                    reconfigure(bitmap.width, bitmap.height)
                }
                val mask = maskBitmap
                maskBitmap = null
                if (mask != null && !mask.isRecycled) {
                    mask.recycle()
                }
            }
        }
    }

    fun removeWhiteEdge() {
        content?.let { content ->
            if (level > 1) {
                content.showLoading(false)
                processing = true
                processDisposable = GlobalScope.launch {
                    try {
                        val key = content.name
                        drawContentToMask(content)
                        // A mutable ARGB_8888 copy is passed as both input and output to the
                        // native pass, so the layer's own result stays untouched until setMask.
                        val bitmap = content.resultBitmap.copy(Bitmap.Config.ARGB_8888, true)
                        CUtils.rmwcpp(bitmap, bitmap, level, true)
                        val transition = maskBitmap?.run {
                            TransitionFactory.factory.createMaskTransition(
                                this,
                                content.stackKey,
                                key
                            )
                        } ?: throw RuntimeException()
                        checkNotReleased()
                        withContext(Dispatchers.Main) {
                            val undo = content.stackKey.let {
                                TransitionHistory.getOrCreateStack(it)
                            }
                            undo.pushUndo(transition)
                            content.setMask(bitmap)
                            content.pauseController()
                            finishTransition(content, undo.getTransitionInfo())
                        }
                    } catch (e: Exception) {
                        withContext(NonCancellable + Dispatchers.Main) {
                            finishTransition(content, null)
                        }
                    }
                }.asDisposable()
            }
        }
    }

    fun checkNotReleased() {
        if (isReleased()) {
            throw RuntimeException("mode is release!")
        }
    }

    fun isReleased(): Boolean {
        return content == null
    }

    /**
     * Chooses the subtractive or additive fill from isEraseMode on each call.
     */
    fun composite(
        content: BaseCutoutLayer,
        source: Bitmap,
        target: Bitmap,
        x: Int,
        y: Int,
        overlayMask: Bitmap? = null
    ): Bitmap {
        return if (isEraseMode())
            eraseMask(content, source, target, x, y, overlayMask)
        else
            magicSelect(content, source, target, x, y, overlayMask)
    }

    fun magicSelect(
        content: BaseCutoutLayer,
        source: Bitmap,
        target: Bitmap,
        x: Int,
        y: Int,
        overlayMask: Bitmap? = null
    ): Bitmap {
        val flags = CUtils.buildFlags(true, false, false)
        LogUtils.e(
            "test_",
            magicStrength(),
            flags,
            flags and 1,
            flags and 2
        )
        // Fill value example: a tapped red channel of 200 gives (200 + 127) % 255 = 72, and 0
        // gives 127; a strength of 0.5 gives a tolerance of 5.
        val state = CUtils.floodFill(
            source, target, x, y,
            (Color.red(source.getPixel(x, y)) + 127) % 255, 255, 255, 255,
            magicStrength() * 10,
            flags
        )
        // A non-positive state counts as failure and throws, which the caller's catch turns into
        // its cleanup path.
        if (state <= 0) {
            LogUtils.e("test_", "state:$state")
            throw RuntimeException()
        }
        LogUtils.e("test_", "state:$state", target, content.resultBitmap)
        checkNotReleased()
        // With an overlay, SRC first resets the result to that earlier mask, then the fill output
        // is drawn over it with normal blending, so the filled area is added.
        ImageUtils3.obtainCanvas().apply {
            setBitmap(content.resultBitmap)
            overlayMask?.apply {
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                drawBitmap(overlayMask, 0f, 0f, paint)
                paint.xfermode = null
            }
            drawBitmap(target, 0f, 0f, paint)
            ImageUtils3.releaseCanvas(this)
        }
        return content.resultBitmap
    }

    fun eraseMask(
        content: BaseCutoutLayer,
        source: Bitmap,
        target: Bitmap,
        x: Int,
        y: Int,
        overlayMask: Bitmap? = null
    ): Bitmap {
        val flags = CUtils.buildFlags(true, false, false)
        LogUtils.e(
            "test_",
            magicStrength(),
            flags,
            flags and 1,
            flags and 2
        )
        // Same fill as magicSelect but with an all-zero fill value; only the filled area's alpha
        // is used in the DST_OUT pass below.
        val state = CUtils.floodFill(
            source, target, x, y,
            0, 0, 0, 0,
            magicStrength() * 10,
            flags
        )
        if (state <= 0) {
            LogUtils.e("test_", "state:$state")
            throw RuntimeException()
        }
        LogUtils.e("test_", "state:$state", target, content.resultBitmap)
        checkNotReleased()
        ImageUtils3.obtainCanvas().apply {
            setBitmap(content.resultBitmap)
            overlayMask?.apply {
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                drawBitmap(overlayMask, 0f, 0f, paint)
            }

            // DST_OUT removes the result's pixels wherever the fill output is opaque, cutting the
            // filled region out of the selection.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            drawBitmap(target, 0f, 0f, paint)
            paint.xfermode = null
            ImageUtils3.releaseCanvas(this)
        }
        return content.resultBitmap
    }

    /**
     * Runs only when a previous fill left both cached bitmaps, a tap point above 0 is stored and
     * no job is running.
     */
    fun reprocess() {
        if (resultBitmap != null && maskBitmap != null && (touchPoint[0] > 0 && touchPoint[1] > 0) && !processing) {
            content?.also { content ->
                val maskBitmap = this.maskBitmap
                processing = true
                processDisposable = GlobalScope.launch(Dispatchers.Main) {
                    // A fill error becomes null, so processing is still cleared and the layer
                    // keeps its current mask; reprocess pushes no undo entry.
                    val result: Bitmap? = GlobalScope.async {
                        val target = obtainResultBitmap(content)
                        try {
                            composite(
                                content,
                                renderBitmap(content),
                                target,
                                touchPoint[0].toInt(),
                                touchPoint[1].toInt(),
                                maskBitmap
                            )
                        } catch (e: Exception) {
                            null
                        }
                    }.await()
                    result?.also { bitmap ->
                        content.setMask(bitmap)
                        content.pauseController()
                    }
                    processing = false
                }.asDisposable()
            }
        }
    }

    /**
     * touchPoint keeps the mapped value even when the tap falls outside the bounds or a job is
     * already running.
     */
    override fun applyAt(x: Float, y: Float) {
        content?.apply {
            touchPoint[0] = x
            touchPoint[1] = y
            invertTransform(matrix)
            matrix.mapPoints(touchPoint)
            if (touchPoint[0] > boundsWidth || touchPoint[0] < 0
                || touchPoint[1] > boundsHeight || touchPoint[1] < 0
            ) {
                return@apply
            }
            if (processing) return@apply
            startProcess(this)
        }
    }

    /**
     * Erase happens when both flags agree: magicErase true with a positive cutout erases, and true
     * with a non-positive cutout selects.
     */
    fun isEraseMode(): Boolean {
        val positiveCutout = magicErase()
        val positiveChoice = content?.isPositiveCutout == true
        return !(positiveCutout xor positiveChoice)
    }

    /**
     * With no layer attached the event is still reported as handled.
     */
    fun handleTouch(event: MotionEvent): Boolean {
        content?.apply {
            return this@MagicMode.onTouch(event, this)
        }
        return true
    }
}
