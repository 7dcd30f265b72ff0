/*
 * Implements a manual cutout tool. drawShape maps each finished stroke into layer coordinates and
 * fills it into the spare buffer of a double-buffered alpha cache. It then starts a CutoutTask,
 * which runs foreground extraction, denoise and an optional blur off the main thread and hands the
 * result to the layer as its mask. setBlurSize re-blurs the cache's current buffer into the other
 * buffer on a coroutine, and syncCache reloads the current buffer from the layer's result.
 * refineMask runs a threshold pass on an Rx chain and records an undo step. Blur changes only take
 * effect after the first stroke, because blurSize stays -1 until drawShape assigns it.
 */
package com.ralsato.cutout.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.AsyncTask
import android.util.Log
import android.view.MotionEvent

import analytics.Analytics

import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.operate.BitmapDoubleBuffer
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionHistory
import com.ralsato.knockout.library.ImageProcess
import com.ralsato.toolkit.Toolkit

import app.drawing.PathShape
import app.render.BaseCutoutLayer
import app.render.maskBitmap
import app.render.shadowBitmap
import app.render.baseBitmap

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * handleTouch and drawOverlay pass renderContent as the target to the inherited onTouch and draw.
 */
class ManualCutoutMode(
    private val coroutineScope: CoroutineScope,
    private val renderContent: BaseCutoutLayer,
    private val getStrength: () -> Int,
    /**
     * Receives whether this is the first stroke (no blur size chosen yet) and returns the blur size to use.
     */
    private val getOptimizeEdge: (Boolean) -> Int
) : PathShape<BaseCutoutLayer>() {

    /**
     * The latest extraction task, kept so that release can cancel it.
     */
    private var maskTask: CutoutTask? = null

    /**
     * The threshold used by refineMask; values of 0 or 1 make refineMask return at once.
     */
    private var threshold: Int = 0
    /**
     * Set while a blur coroutine is running, so overlapping setBlurSize calls only update blurSize
     * and start no second blur.
     */
    private var blurring = false
    private var counter = 0
    private var blurBitmap: Bitmap? = null
    /**
     * Taken from the layer on the first drawSource call and reused afterwards, cleared before each
     * redraw.
     */
    private var maskBitmap: Bitmap? = null
    private val maskPath = Path()
    private val maskBounds = RectF()
    private val maskRect = Rect()
    private val maskMatrix = Matrix()
    /**
     * Built on first use from the layer's result. It is a mutable ALPHA_8 copy when Toolkit cannot
     * process the result or the result is immutable, the extracted alpha when the result is not
     * ALPHA_8, and otherwise the result itself. The layer's mask bitmap is the second buffer.
     */
    private val cache by lazy {
        fun createCache(): BitmapDoubleBuffer {
            val source = renderContent.resultBitmap
            val bitmap = if (!Toolkit.isSupported(source) || !source.isMutable) {
                val copy = source.copy(Bitmap.Config.ALPHA_8, true)
                copy
            } else if (source.config != Bitmap.Config.ALPHA_8) source.extractAlpha() else source
            return BitmapDoubleBuffer(bitmap, renderContent.maskBitmap)
        }

        createCache()
    }

    /**
     * Copies the layer's result into maskBitmap, which refineMask then uses as the first state of
     * its undo transition.
     */
    private fun drawSource(renderContent: BaseCutoutLayer) {
        (maskBitmap?.apply { eraseColor(Color.TRANSPARENT) } ?: run {
            val maskBitmap = renderContent.maskBitmap
            this.maskBitmap = maskBitmap
            maskBitmap
        }).also { bitmap ->
            val canvas = ImageUtils3.obtainCanvas().apply { setBitmap(bitmap) }
            canvas.drawBitmap(renderContent.resultBitmap, 0f, 0f, null)
            ImageUtils3.releaseCanvas(canvas)
        }
    }

    fun drawOverlay(canvas: Canvas) = draw(canvas, renderContent)

    fun handleTouch(event: MotionEvent): Boolean {
        return onTouch(event, renderContent)
    }

    /**
     * Runs rmwcpp with the current threshold on an ARGB_8888 copy of the result on a computation
     * thread. It then sets that copy as the layer mask on the main thread and pushes a mask
     * transition built from maskBitmap onto the layer's undo stack. Any error in the chain only
     * hides the loading indicator.
     */
    fun refineMask() {
        val save = renderContent
        if (threshold <= 1) return
        save.showLoading(false)
        Observable.create<Bitmap> { emitter: ObservableEmitter<Bitmap> ->
            emitter.onNext(renderContent.shadowBitmap)
        }
                .observeOn(Schedulers.computation())
                .map { temp: Bitmap ->
                    drawSource(renderContent)
                    val bitmap = renderContent.resultBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    CUtils.rmwcpp(bitmap, bitmap, threshold, true)
                    bitmap
                }
                .observeOn(AndroidSchedulers.mainThread())
                .map { bitmap: Bitmap ->
                    renderContent.setMask(bitmap)
                    bitmap
                }
                .observeOn(AndroidSchedulers.mainThread())
                .map { bitmap: Bitmap ->
                    val first = maskBitmap ?: throw RuntimeException()
                    val mask = TransitionFactory.createMask(first, save.stackKey, save.name)
                    save.pauseController()
                    MaskBean(bitmap, mask)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { maskBean: MaskBean ->
                            val stack = TransitionHistory.getOrCreateStack(save.stackKey)
                            stack.pushUndo(maskBean.transition)
                            save.hideLoading(stack.transitionInfo)
                        }, { throwable: Throwable? -> this.renderContent.hideLoading(null) })
    }

    /**
     * Returns source unchanged unless it is the layer's result bitmap and a blurBitmap exists. In
     * that case it returns blurBitmap if it is alive and the same size, or else allocates a bitmap
     * of the source's size and config (ARGB_8888 when the config is null) and stores it as
     * blurBitmap.
     */
    private fun ensureTarget2(source: Bitmap): Bitmap {
        var temp = source
        if (source === renderContent.resultBitmap) {
            var bitmap: Bitmap? = blurBitmap
            if (bitmap != null) {
                if (!bitmap.isRecycled && bitmap.width == source.width && bitmap.height == source.height) {
                    return bitmap
                }
                bitmap = Bitmap.createBitmap(source.width, source.height, if (source.config == null) Bitmap.Config.ARGB_8888 else source.config!!)
                blurBitmap = bitmap
                temp = bitmap
            }
        }
        return temp
    }

    /**
     * -1 means no stroke has been made yet; drawShape replaces it with the size returned by
     * getOptimizeEdge.
     */
    private var blurSize = -1
    fun setBlurSize(size: Int) {
        // Ignored before the first stroke and for size 0, so a zero never overwrites the stored
        // radius.
        if (this.blurSize == -1 || size == 0) return
        this.blurSize = size
        if (blurring) return
        val temp = cache.getCurrent()
        if (temp.isRecycled) return
        blurring = true
        coroutineScope.launch(Dispatchers.Main) {
            // Blurs current into other on the Default dispatcher. If other is the layer's result
            // bitmap, a separate bitmap takes its place in the cache first.
            val await = async(Dispatchers.Default) {
                val target = cache.getOther()
                val target1 = ensureTarget2(target)
                if (target1 !== target) {
                    cache.setOther(target1)
                    blurBitmap = target
                }
                // A failed blur is ignored, and the other buffer is still published as the mask.
                try {
                    Toolkit.blur(temp, target1, blurSize)
                } catch (ignore: Exception) {
                }
                return@async cache.getOther()
            }.await()
            // Back on the main dispatcher, the layer gets the blurred buffer before the blurring
            // flag is cleared.
            renderContent.setMask(await)
            renderContent.pauseController()
            blurring = false
        }
    }

    private fun nextCounter(): Int {
        return ++counter
    }

    fun setThreshold(threshold: Int) {
        this.threshold = threshold
    }

    fun clearBlurState() {}
    /**
     * Reloads the current buffer after the layer result changes, and does nothing before the first
     * stroke. When the size is the same, the result is drawn over a cleared current buffer.
     * Otherwise all buffers are recycled, a new current buffer is derived from the result as in
     * cache creation but without the mutability check, and the cache is reconfigured to the new
     * size.
     */
    fun syncCache() {
        if (blurSize == -1) return
        val resultBitmap = renderContent.resultBitmap
        if (resultBitmap.width == cache.getWidth() && resultBitmap.height == cache.getHeight()) {
            val canvas = ImageUtils3.obtainCanvas()
            cache.getCurrent().eraseColor(Color.TRANSPARENT)
            canvas.setBitmap(cache.getCurrent())
            canvas.drawBitmap(resultBitmap, 0f, 0f, paint)
            ImageUtils3.releaseCanvas(canvas)
            return
        }

        cache.recycleAll()
        cache.setCurrent(if (!Toolkit.isSupported(resultBitmap)) {
            val copy = resultBitmap.copy(Bitmap.Config.ALPHA_8, true)
            copy
        } else if (resultBitmap.config != Bitmap.Config.ALPHA_8) resultBitmap.extractAlpha() else resultBitmap)
        cache.reconfigure(resultBitmap.width, resultBitmap.height)
    }

    override fun drawShape(path: Path, paint: Paint) {
        maskPath.reset()
        // The inverse of the layer transform maps the view-space stroke into bitmap coordinates;
        // the caller's path is then reset.
        renderContent.invertTransform(maskMatrix)
        path.transform(maskMatrix, maskPath)
        path.reset()
        maskPath.computeBounds(maskBounds, true)
        maskBounds.roundOut(maskRect)
        // Bounds smaller than 20 px on either side start no task, so a 300x15 box is dropped, and
        // so do strokes lying wholly outside the layer bounds.
        if (maskRect.width() < 20 || maskRect.height() < 20) return
        if (maskRect.bottom <= 0 || maskRect.right <= 0 || maskRect.top >= renderContent.boundsHeight || maskRect.left >= renderContent.boundsWidth) return
        renderContent.showLoading(true)
        paint.color = maskColor
        paint.style = Paint.Style.FILL
        // The stroke is filled into the other buffer, or into a mutable copy when that buffer is
        // immutable, because a Canvas can only draw into a mutable bitmap.
        val bitmap = cache.getOther().run { if (!isRecycled && !isMutable) copy(if (config == null) Bitmap.Config.ARGB_8888 else config!!, true) else this }
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = ImageUtils3.obtainCanvas().apply { setBitmap(bitmap) }
        canvas.drawPath(maskPath, paint)
        ImageUtils3.releaseCanvas(canvas)

        // The callback receives true on the first stroke, while blurSize is still -1.
        blurSize = getOptimizeEdge.invoke(blurSize == -1)
        // The base bitmap is passed as the image and the stroke bitmap as the mask that the task
        // processes and returns.
        val out = CutoutTask(renderContent, maskRect, getStrength.invoke(), blurSize).also { it.execute(renderContent.baseBitmap, bitmap) }
        maskTask = out
    }

    /**
     * Cancels any running extraction and drops the spare blur bitmap; exceptions during this are
     * swallowed.
     */
    fun release() {
        try {
            maskTask?.apply {
                if (!isCancelled) cancel(true)
            }
            maskTask = null
            blurBitmap = null
        } catch (ignore: Exception) {
        }
    }

    /**
     * Runs extraction, denoise and an optional blur of the mask on a background thread, checking
     * for cancellation between stages. It returns null on cancellation, on fewer than two inputs
     * or on any exception.
     */
    class CutoutTask(
            baseLayer: BaseCutoutLayer?,
            private val maskRect: Rect,
            private val strength: Int,
            private val blurRadius: Int
    ) : AsyncTask<Bitmap, Void, Bitmap?>() {

        val logTag = "ManualCutoutMode"
        /**
         * Cleared on cancellation so that the task stops referring to the layer.
         */
        private var saveRef: BaseCutoutLayer? = baseLayer
        /**
         * Runs on the main thread. A null result leaves the mask unchanged but still hides
         * loading.
         */
        override fun onPostExecute(result: Bitmap?) {
            Analytics.trackEvent("CutOutUsageCount", null, "\u62a0\u56fe", "\u624b\u52a8\u62a0\u56fe\u7ed3\u679c", false)
            saveRef?.run {
                result?.let {
                    setMask(it)
                    pauseController()
                }
                hideLoading(TransitionHistory.getOrCreateStack(stackKey).transitionInfo)
            }
        }

        override fun onCancelled() {
            saveRef?.hideLoading()
            saveRef = null
        }

        override fun doInBackground(vararg params: Bitmap?): Bitmap? {
            try {
                // Requires both the base image and the mask bitmap.
                if (params.size < 2) return null
                val time = System.currentTimeMillis()
                Log.e(logTag, "doInBackground: start extractForeground bitmap size :" + params[0]?.getWidth() + "*" + params[0]?.getHeight() + "  bitmapConfig:" + params[0]?.getConfig() + "  " + params[1]?.getConfig() + "  " + params[0]?.isRecycled() + " ")
                // Extraction works within the stroke bounds at the chosen strength; params[1] is
                // the bitmap that is later denoised, blurred and returned.
                CUtils.extractForegroundDefault(params[0], params[1], maskRect, strength, 1)
                Log.e(logTag, "doInBackground: end extractForeground  time:" + (System.currentTimeMillis() - time) / 1000)
                if (isCancelled) {
                    return null
                }
                Log.e(logTag, "doInBackground: start denoise")
                ImageProcess.denoise(params[1], 5)
                Log.e(logTag, "doInBackground: end denoise")
                if (isCancelled) {
                    return null
                }
                if (blurRadius > 0) {
                    Log.e(logTag, "doInBackground: start blur")
                    // Blurs the mask in place, with the same bitmap as source and target.
                    params[1]?.let { Toolkit.blur(it, it, blurRadius) }
                    Log.e(logTag, "doInBackground: end blur")
                    if (isCancelled) {
                        return null
                    }
                }
                // The undo entry is pushed from the background thread and built from the layer's
                // result bitmap, before onPostExecute sets the new mask.
                saveRef?.also { save ->
                    if (isCancelled) {
                        return null
                    }
                    val bean = TransitionHistory.getOrCreateStack(save.stackKey)
                    val builder = TransitionFactory.createMask(save.resultBitmap, save.stackKey)
                    bean.pushUndo(builder)
                }

                if (isCancelled) {
                    return null
                }
                return params[1]
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    companion object {
        /**
         * The fill color that drawShape uses when rasterizing strokes.
         */
        const val maskColor = 0x03030303
    }
}
