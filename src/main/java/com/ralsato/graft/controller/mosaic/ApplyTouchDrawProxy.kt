/*
 * Lets the user paint a mask over an image shown in an OverScrollView, and shows a GPU-filtered
 * copy of the source image only where the mask is painted. PathBrush touch callbacks build a path
 * in view coordinates. Each non-empty segment triggers apply(), which draws the path into
 * drawLayer (a transparent bitmap the size of the source), clears the path and records a
 * MosaicOperate snapshot as currentSource. draw() combines drawLayer and the live path in one
 * layer, then draws destination with SRC_IN so the filtered pixels appear only where strokes
 * exist. destination comes from createResult, either from a given bitmap or through a cached
 * OffScreenGLSurfaceHelper and the subclass filter.
 */
package com.ralsato.graft.controller.mosaic

import app.events.UiEvents
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.drawable.proxy.BitmapDrawProxy
import app.drawable.proxy.DrawProxy
import app.events.LoadingUtils
import app.render.alpha.MosaicOperate
import app.render.alpha.StackUtils
import app.render.alpha.StackUtils.Statics.cacheDrawable
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.render.stack.NoOpStackItem
import com.ralsato.common_ui.render.stack.OperateOwner
import com.ralsato.common_ui.render.stack.OperateStack
import com.ralsato.common_ui.render.stack.StackRenderer
import com.ralsato.common_ui.render.stack.SuspendStackActions
import com.ralsato.common_ui.render.stack.UndoRedoStatus
import com.ralsato.common_utils.ImageUtils3
import jp.co.cyberagent.android.gpuimage.OffScreenGLSurfaceHelper
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import overscrollview.OverScrollView

/**
 * Subclasses supply only createFilterImpl. The other hooks have defaults that can be overridden.
 */
abstract class ApplyTouchDrawProxy(
    val drawRender: OverScrollView,
    val lifecycleOwner: LifecycleOwner
) : PathBrush(), SuspendStackActions, OperateOwner {
    companion object {
        const val MODE_NONE = 0
        const val MODE_PAINT = 1
        const val MODE_ERASE = 2
        const val MODE_FILL = 3
    }

    /**
     * setBrushWidth keeps this width equal to the width of maskPaint.
     */
    override val strokeWidth: Float get() = strokePaint.strokeWidth

    override fun onMove(event: MotionEvent, x: Float, y: Float) {
        super.onMove(event, x, y)
        drawRender.invalidate()
    }

    override fun onInit() {}

    override fun onPause() {}

    /**
     * An empty path only needs a redraw. Otherwise the segment is committed at once, so each
     * segment becomes its own apply and snapshot.
     */
    override fun onMoveSegment(event: MotionEvent, x: Float, y: Float) {
        super.onMoveSegment(event, x, y)
        if (path.isEmpty) drawRender.invalidate() else apply()
    }

    /**
     * matrix is set to the inverse of the view matrix before the stroke starts, so the path can be
     * mapped from view coordinates into bitmap coordinates. clipBounds takes the ring's bounds so
     * compositing stays inside the image.
     */
    override fun onDown(event: MotionEvent, x: Float, y: Float) {
        drawRender.ring?.getBounds(clipBounds)
        drawRender.matrix.invert(matrix)
        super.onDown(event, x, y)
        drawRender.invalidate()
    }

    override fun canUndo(): Boolean {
        return operateStack.redoEnabled.value == true
    }

    override suspend fun awaitSave() {
        operateStack.redo(this)
    }

    /**
     * The stack is cleared in the process-wide scope on IO, so the clear still runs after this
     * owner's lifecycle ends. The pending createApplyProxy job is cancelled before its destination
     * could be swapped in.
     */
    override fun onRecycle() {
        super.onRecycle()
        drawLayer?.recycle()
        applyJob?.cancel()
        destination?.recycle()
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            operateStack.clearAll()
        }
    }

    /**
     * A MosaicOperate that has a drawable replaces drawLayer, and the old layer is recycled only
     * after the swap. Any other source erases the current layer to transparent and keeps its
     * bitmap allocated.
     */
    override suspend fun setSource(source: StackRenderer) {
        val drawable = (source as? MosaicOperate)?.findDrawable()
        LogUtils.e(source, drawable, StackUtils.getInstance().cache.getBitmap(((source as? MosaicOperate)?.key ?: "null")))
        val oldLayer = drawLayer
        if (drawable == null) {
            oldLayer?.bitmap?.eraseColor(Color.TRANSPARENT)
        } else {
            drawLayer = drawable
            oldLayer?.recycle()
        }
        currentSource = source
        drawRender.invalidate()
    }

    override fun draw(canvas: Canvas, matrix: Matrix, overlay: DrawProxy?) {
        overlay?.draw(canvas, matrix)
        // Nothing is composited until a filtered destination exists. After that, this runs only
        // while there is a layer or a live path.
        destination?.let { dst ->
            if (drawLayer != null || !path.isEmpty) {
                canvas.save()
                canvas.concat(matrix)
                // The offscreen layer gives SRC_IN below a separate alpha mask, so the view's own
                // pixels are not part of the blend.
                val count = canvas.saveLayer(
                    clipBounds.left.toFloat(), clipBounds.top.toFloat(),
                    clipBounds.right.toFloat(), clipBounds.bottom.toFloat(),
                    strokePaint
                )
                canvas.clipRect(clipBounds)
                drawLayer?.draw(canvas, strokePaint)
                canvas.save()
                // Concatenating the inverse after the view matrix cancels both, so the live path
                // is drawn in the raw view coordinates it was recorded in.
                canvas.concat(this.matrix)
                drawPathOnCanvas(canvas, path, strokePaint)
                canvas.restore()
                // SRC_IN keeps destination pixels only where the layer already has alpha. A pixel
                // with no stroke stays transparent. The xfermode is cleared afterwards because
                // strokePaint is shared with the overlay drawing.
                strokePaint.xfermode = srcInMode
                dst.draw(canvas, strokePaint)
                strokePaint.xfermode = null
                canvas.restoreToCount(count)
                canvas.restore()
            }
        }
        drawOverlay(canvas)
    }

    override suspend fun awaitCancel() {
        operateStack.undo(this)
    }

    /**
     * NoOpStackItem stands in before the first snapshot, so callers never receive null.
     */
    override suspend fun fetchSource(): StackRenderer = currentSource ?: NoOpStackItem()
    override suspend fun getCurrentOperate(): StackRenderer = fetchSource()
    override suspend fun setOperate(operate: StackRenderer) = setSource(operate)

    override fun resetPathState() {
        super.resetPathState()
        drawRender.invalidate()
    }

    // 组件资源
    val clipBounds = Rect()
    val srcInMode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    // 视图状态
    var overlayColor = Color.argb(64, 255, 255, 255)
    var backgroundBitmap: Bitmap? = null
    var sourceBitmap: Bitmap? = null
    var drawLayer: BitmapDrawProxy? = null
    var destination: DrawProxy? = null
    var applyJob: Job? = null

    // UI状态
    var cursorVisible = false
    var busy = false

    /**
     * Holds the inverse view matrix captured on each onDown.
     */
    val matrix: Matrix by lazy { Matrix() }

    private var currentSource: StackRenderer? = null

    /**
     * Runs on completion, failure or cancellation alike, so the loading indicator is always
     * hidden.
     */
    private fun onApplyCompleted(e: Throwable?) {
        UiEvents.hideLoad()
    }

    // 初始化
    init {
        // backgroundBitmap is a copy of the ring bitmap on a white base, so transparent source
        // pixels come out white. sourceBitmap is the ring bitmap itself, not a copy.
        val ring = drawRender.ring
        if (ring is BitmapDrawProxy) {
            ring.bitmap?.let { srcBitmap ->
                backgroundBitmap = Bitmap.createBitmap(
                    srcBitmap.width,
                    srcBitmap.height,
                    Bitmap.Config.ARGB_8888
                )
                ImageUtils3.obtainCanvas().also { canvas ->
                    canvas.setBitmap(backgroundBitmap)
                    canvas.drawColor(Color.WHITE)
                    canvas.drawBitmap(srcBitmap, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG))
                    ImageUtils3.releaseCanvas(canvas)
                }
            }
        }
        sourceBitmap = (drawRender.ring as? BitmapDrawProxy)?.bitmap
    }

    /**
     * The order matters: renderPath must read the path before resetPath clears it, and resetPath
     * then takes the snapshot.
     */
    open fun apply() {
        UiEvents.delayShowLoad()
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            prepareApply()
            renderPath()
            resetPath()
        }.invokeOnCompletion(::onApplyCompleted)
    }

    open fun createApplyProxy(
        bitmap: Bitmap? = null,
        type: Int = 0,
        recyclePreDst: Boolean = false,
        callback: () -> Unit = {}
    ): Job? {
        // Cancelling the earlier job stops two filter runs from racing to set destination. preDst
        // is captured before the launch so it can be compared with the destination the new job
        // sets.
        applyJob?.cancel()
        val preDst = destination
        return lifecycleOwner.lifecycleScope.launch {
            createResult(bitmap, type)
            callback.invoke()
            if (recyclePreDst && preDst != destination) {
                preDst?.recycle()
            }
        }.also {
            applyJob = it
        }
    }

    /**
     * A supplied bitmap is used as it is, and progress is ignored. Otherwise progress sets up the
     * subclass filter.
     */
    open suspend fun createResult(bitmap: Bitmap? = null, progress: Int = 0) {
        if (bitmap != null) {
            destination = DrawProxy.fromBitmap(bitmap)
            drawRender.invalidate()
            return
        }
        // One GL helper is shared per render view, stored under its class name
        val key = OffScreenGLSurfaceHelper::class.java.name
        // The render view's cache is keyed by the helper's class name. If another type is stored
        // under that key, an exception is thrown rather than a cast failing.
        val glHelper = if (drawRender.cache.containsKey(key)) {
            val cached = drawRender.cache[key]
            if (cached !is OffScreenGLSurfaceHelper) {
                throw RuntimeException(
                    "key{" + key + "} \u91cd\u590d\u4e86\uff01 \u9700\u8981\u7684\u7684\u662f " +
                        OffScreenGLSurfaceHelper::class.java.canonicalName + " ,\u53d1\u73b0\u7684\u662f " + cached
                )
            }
            cached
        } else {
            OffScreenGLSurfaceHelper().also { drawRender.cache[key] = it }
        }
        glHelper.setImage(sourceBitmap)
        val filterInstance = createFilterImpl(progress)
        val result = glHelper.getSafetyResultBitmap(sourceBitmap, filterInstance)
        // A null filter result clears destination, and draw() then skips compositing.
        destination = result?.let { DrawProxy.fromBitmap(it) }
        drawRender.invalidate()
    }

    abstract fun createFilterImpl(progress: Int): GPUImageFilter

    open fun drawOverlay(canvas: Canvas) {
        // Draw path if exists
        if (!path.isEmpty) {
            // Color is restored to white afterwards, since the shared paint is also used for
            // compositing.
            strokePaint.color = overlayColor
            drawPathOnCanvas(canvas, this.path, strokePaint)
            strokePaint.color = Color.WHITE
        }
        // Cursor indicator
        if (cursorVisible) {
            // The cursor is a filled dot at the view center whose diameter equals the stroke
            // width. A width of 40 gives a radius of 20.
            strokePaint.style = Paint.Style.FILL
            canvas.drawCircle(
                drawRender.width / 2f,
                drawRender.height / 2f,
                strokePaint.strokeWidth / 2,
                strokePaint
            )
            strokePaint.style = Paint.Style.STROKE
        }
    }

    /**
     * Returns null when there is no source bitmap. Otherwise the layer is created once,
     * transparent, with the source's size and config, falling back to ARGB_8888.
     */
    fun ensureDrawLayer(): BitmapDrawProxy? {
        if (drawLayer == null) {
            sourceBitmap?.also { srcBitmap ->
                val newBitmap = Bitmap.createBitmap(
                    srcBitmap.width,
                    srcBitmap.height,
                    srcBitmap.config ?: Bitmap.Config.ARGB_8888
                )
                drawLayer = BitmapDrawProxy(newBitmap)
            }
        }
        return drawLayer
    }

    val drawLayerBitmap get() = drawLayer?.bitmap

    /** 创建或者获取 与 原图等大 的一个新图, 内容是 透明的 */
    fun getOrCreateDrawBitmap(): Bitmap? {
        return ensureDrawLayer()?.bitmap
    }

    /**
     * Returns null without a mask, without a layer or when drawProxy is recycled. A
     * BitmapDrawProxy is drawn into in place and returned. Any other proxy is first copied into a
     * new ARGB bitmap. Inside a layer, the strokes are drawn and then masked with SRC_IN by
     * maskProxy, so filtered pixels land on the base only under the strokes.
     */
    open fun getResult(
        drawProxy: DrawProxy,
        maskProxy: DrawProxy? = destination
    ): BitmapDrawProxy? {
        if (maskProxy == null) return null
        val drawLayer = drawLayer ?: return null
        if (drawProxy.isRecycled()) return null

        val bounds = Rect()
        drawProxy.getBounds(bounds)

        return ImageUtils3.obtainCanvas().let { canvas ->
            val maskPaint = Paint(strokePaint).apply {
                xfermode = null
            }
            val newProxy = if (drawProxy is BitmapDrawProxy) {
                canvas.setBitmap(drawProxy.bitmap)
                drawProxy
            } else {
                Bitmap.createBitmap(
                    drawProxy.width,
                    drawProxy.height,
                    Bitmap.Config.ARGB_8888
                ).also {
                    canvas.setBitmap(it)
                    drawProxy.draw(canvas, maskPaint)
                }.let(::BitmapDrawProxy)
            }
            val count = canvas.saveLayer(
                0f,
                0f,
                drawProxy.width.toFloat(),
                drawProxy.height.toFloat(),
                maskPaint
            )
            drawLayer.draw(canvas, null, bounds, maskPaint)
            maskPaint.xfermode = srcInMode
            maskProxy.draw(canvas, null, bounds, maskPaint)
            maskPaint.xfermode = null
            canvas.restoreToCount(count)
            ImageUtils3.releaseCanvas(canvas)
            newProxy
        }
    }

    val stackOperation: UndoRedoStatus get() = operateStack

    /**
     * Created on first use. stackOperation exposes it only as UndoRedoStatus.
     */
    val operateStack: OperateStack by lazy { OperateStack() }

    val drawLayerRef: BitmapDrawProxy? get() = drawLayer

    open suspend fun prepareApply() {
        // Base implementation does nothing
    }

    /**
     * matrix maps view coordinates into bitmap coordinates, so the stroke lands on the matching
     * source pixels.
     */
    open suspend fun renderPath() {
        ensureDrawLayer()?.let { drawLayer ->
            val bitmap = drawLayer.bitmap
            val canvas = ImageUtils3.obtainCanvas().also { c ->
                if (null != bitmap) {
                    c.setBitmap(bitmap)
                }
            }
            canvas.save()
            canvas.concat(matrix)
            canvas.drawPath(path, strokePaint)
            canvas.restore()
            ImageUtils3.releaseCanvas(canvas)
        }
    }

    open suspend fun resetPath() {
        path.reset()
        drawRender.invalidate()
        push()
    }

    open fun drawPathOnCanvas(
        canvas: Canvas, path: Path, paint: Paint
    ) {
        canvas.drawPath(path, paint)
    }

    /**
     * With no bitmap and progress 0, the job rebuilds destination from the filter at progress 0.
     */
    fun clearApply() {
        createApplyProxy()
        strokePaint.color = Color.WHITE
    }

    /**
     * The previous source item is removed from the stack first. The new source is a cached copy of
     * drawLayer, and it is null when there is no layer or caching gives nothing.
     */
    suspend fun push() {
        operateStack.removeItem(fetchSource())
        currentSource = drawLayer?.let {
            it.cacheDrawable()?.let(::MosaicOperate)
        }
    }

    /**
     * Both paints are updated so the preview stroke and the committed mask have the same width.
     */
    fun setBrushWidth(progress: Float) {
        this.maskPaint.strokeWidth = progress
        this.strokePaint.strokeWidth = progress
    }

}
