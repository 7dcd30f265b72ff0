/*
 * Runs a touch-driven magic-erase cutout mode. The brush cursor sits brushSize pixels above the
 * finger. Once a drag starts, each move queues a command on a conflated channel, and a background
 * collector runs Eraser.magic on a copy of the preview bitmap, then swaps the result into
 * previewBitmap for drawOverlay. Lifting the finger, or calling requestFinish, queues a Finish
 * command; finishGesture then builds a new mask from the preview, sets it on the layer on the main
 * thread and pushes an undo transition. The gestureId counter is shared between the UI thread and
 * the collector, and bumping it makes queued commands and late results be dropped. The preview
 * bitmaps come from Glide's pool, and while processing is set their return to the pool is
 * deferred.
 */
package com.ralsato.cutout.mode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import android.view.MotionEvent
import com.bumptech.glide.Glide
import com.ralbenex.eraser.Eraser
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.cutout.transitions.MaskTransition
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionHistory
import com.ralsato.toolkit.Toolkit
import app.render.BaseCutoutLayer
import app.render.baseBitmap
import app.render.effectiveScale
import app.render.imageMatrix
import app.render.getResultBitmap
import app.undo.TransitionInfo
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class MagicEraseMode(context: Context, private val renderContent: BaseCutoutLayer) :
    CutoutMode {

    /**
     * An erase step in image pixels, tagged with the gesture that produced it. Move and Finish are
     * separate data classes, so distinctUntilChanged drops only an identical repeat of the same
     * kind, and a Finish is never merged into a Move with equal values.
     */
    sealed interface EraseCommand {
        val gestureId: Long
        val centerX: Int
        val centerY: Int
        val radius: Int

        data class Move(
            override val gestureId: Long,
            override val centerX: Int,
            override val centerY: Int,
            override val radius: Int
        ) : EraseCommand

        data class Finish(
            override val gestureId: Long,
            override val centerX: Int,
            override val centerY: Int,
            override val radius: Int
        ) : EraseCommand
    }

    companion object {
        /**
         * A distance in view pixels. A move that changes both axes by less than this, before magic
         * has started, counts as a tap and not a drag.
         */
        private const val TAP_TOLERANCE = 0.5f
    }

    /**
     * Besides cancelling on change, this flag chooses baseBitmap or editedBitmap as the erase
     * source in processMagic and is passed on to Eraser.magic.
     */
    override var enabled: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                cancelGesture()
            }
        }

    /**
     * Ring diameter in view pixels. drawOverlay draws radius / 2, and buildCommand converts it
     * into an image-pixel radius.
     */
    override var radius: Int = 100
        set(value) {
            if (field != value) {
                field = value
                renderContent.pauseController()
            }
        }

    /**
     * Vertical offset of the cursor above the finger. setCenter is re-run so the cursor moves at
     * once.
     */
    override var brushSize: Int = 200

        set(value) {
            field = value
            setCenter(center.x, center.y)
            renderContent.pauseController()
        }

    override var transitionListener: ((TransitionInfo) -> Unit)? = null

    /**
     * Finger position, which starts at the view centre. cursor is the erase point derived from it
     * in setCenter.
     */
    private val center = PointF(renderContent.viewSize.x / 2f, renderContent.viewSize.y / 2f)
    private val cursor = PointF(center.x, center.y - brushSize)
    /**
     * Scratch objects reused by mapToImagePoint on every command, so no allocation happens per
     * touch event.
     */
    private val inverseMatrix = Matrix()
    private val pointBuffer = FloatArray(2)
    private val bitmapPool = Glide.get(context.applicationContext).bitmapPool

    /**
     * The current erase result, a pooled bitmap. processMagic replaces it and recyclePreview
     * returns it to the pool. snapshot is the layer result captured at gesture start and used as
     * the undo base.
     */
    private var previewBitmap: Bitmap? = null
    private var snapshot: Bitmap? = null

    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.Default)
    /**
     * CONFLATED keeps only the newest unconsumed command, so moves sent faster than Eraser.magic
     * runs are skipped and only the latest position is erased.
     */
    private val commands = Channel<EraseCommand>(Channel.CONFLATED)

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLUE
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLUE
        style = Paint.Style.FILL
    }

    var gestureActive = false
    override var magicEnabled = false
    /**
     * Incremented by startGesture, cancelGesture and release; any command or result carrying an
     * older id is ignored.
     */
    private var gestureId = 0L
    private var maskReady = false
    private var released = false

    init {
        // The single collector that processes commands one at a time on Dispatchers.Default. It
        // ends when release closes the channel or cancels the scope, and the finally block then
        // returns the preview to the pool.
        scope.launch {
            try {
                commands.consumeAsFlow()
                    .distinctUntilChanged()
                    .collect { command ->
                        if (released || command.gestureId != gestureId) {
                            return@collect
                        }
                        val produced = processMagic(command)
                        if (produced) {
                            maskReady = true
                            renderContent.pauseController()
                        }
                        // A Finish runs finishGesture even when this step produced nothing;
                        // finishGesture itself checks maskReady and only resets when no mask
                        // exists.
                        if (command is EraseCommand.Finish) {
                            finishGesture(command.gestureId)
                        }
                    }
            } finally {
                recyclePreview()
            }
        }
    }

    override fun apply() {}

    /**
     * Bumping gestureId makes in-flight processMagic and finishGesture discard their results.
     * Closing the channel ends the collector's flow.
     */
    override fun release() {
        if (released) return
        released = true
        gestureId += 1
        magicEnabled = false
        commands.close()
        scope.cancel()
    }

    override fun reset() {
        cancelGesture()
    }

    /**
     * Only acts during a drag that has already started magic. finishRequested makes onTouchEvent
     * swallow later events until resetGesture clears it.
     */
    override fun requestFinish() {
        if (!released && gestureActive && magicEnabled && !finishRequested) {
            finishRequested = true
            commands.trySend(buildCommand(true))
        }
    }

    override fun supportsBrushOutline(): Boolean = false

    override fun onScaleChanged(scale: Float) {}

    override fun onTouchEvent(event: MotionEvent, renderContent: BaseCutoutLayer): Boolean {
        if (released) return false
        var handled = false
        // While a finish is pending, every event except CANCEL is consumed without effect, so no
        // new gesture can start before the commit.
        if (finishRequested && event.actionMasked != MotionEvent.ACTION_CANCEL) {
            return true
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A DOWN that arrives while magic is already running does not restart the gesture
                // or retake the snapshot.
                if (!magicEnabled) {
                    startGesture(event.x, event.y)
                }
                handled = true
            }

            MotionEvent.ACTION_MOVE -> {
                moveGesture(event.x, event.y)
                handled = true
            }

            MotionEvent.ACTION_UP -> {
                endGesture(event.x, event.y)
                handled = true
            }

            MotionEvent.ACTION_CANCEL -> {
                cancelGesture()
                handled = true
            }
        }
        return handled
    }

    /**
     * Drops the gesture when the edited bitmap no longer has the preview's size, so a preview of a
     * different size is not combined with it later.
     */
    override fun checkSnapshotSize() {
        val bitmap = renderContent.editedBitmap
        previewBitmap?.let { preview ->
            if (preview.width != bitmap.width || preview.height != bitmap.height) {
                cancelGesture()
            }
        }
    }

    private var finishRequested = false
    /**
     * Written by the background work and read from the UI thread by recycleOrDefer.
     * deferredRecycle carries the pending return of the preview until processing ends.
     */
    @Volatile
    private var processing = false
    @Volatile
    private var deferredRecycle = false

    /**
     * Runs inside the collector. It computes the new mask off the main thread, then commits it on
     * Dispatchers.Main.immediate, and resets only if no newer gesture has started in the meantime.
     */
    private suspend fun finishGesture(gestureId: Long) {
        if (!maskReady || gestureId != this.gestureId || released) {
            withContext(Dispatchers.Main.immediate) {
                if (gestureId == this@MagicEraseMode.gestureId) {
                    resetGesture()
                }
                recyclePreview()
            }
            return
        }
        val original = snapshot ?: return

        processing = true
        val errorTransition: Pair<Bitmap, MaskTransition>
        var intermediate: Bitmap? = null
        try {
            val preview =
                previewBitmap ?: throw IllegalStateException("智能擦除预览不存在")
            // The layer snapshot becomes the applyMask output. If applyMask throws, the snapshot
            // is recycled here so the outer catch does not leak it.
            val transition = renderContent.getBitmapSnapshot()
            var newBitmap = transition
            intermediate = transition
            try {
                Toolkit.applyMask(renderContent.editedBitmap, preview, newBitmap)
            } catch (e: Throwable) {
                transition.recycle()
                throw e
            }
            // For a non-positive cutout, the mask is inverted. punchMask recycles its input, so
            // intermediate is moved to the new bitmap.
            if (!renderContent.isPositiveCutout()) {
                newBitmap = punchMask(newBitmap)
                intermediate = newBitmap
            }
            // The transition is built from the snapshot taken at gesture start, so undo returns to
            // the state before this gesture.
            val maskTransition =
                TransitionFactory.factory.createMask(original, renderContent.stackKey, renderContent.name)
            logDebug("finishGesture end2 $newBitmap $maskTransition")
            val steak = (newBitmap to maskTransition)
            errorTransition = steak
        } catch (error: Throwable) {
            Log.e("TAG", "finishGesture error", error)
            intermediate?.takeUnless { it.isRecycled }?.recycle()
            resetGesture()
            recycleOrDefer()
            processing = false
            if (deferredRecycle) {
                recyclePreview()
            }
            return
        }
        processing = false
        if (deferredRecycle) {
            recyclePreview()
        }

        // committed records whether the result bitmap was handed to setMask. If it was not, the
        // finally block recycles it.
        var committed = false
        try {
            withContext(Dispatchers.Main.immediate) {
                // A cancel, a new gesture or release during the background work leaves the result
                // uncommitted.
                if (released || gestureId != this@MagicEraseMode.gestureId) {
                    return@withContext
                }
                renderContent.setMask(errorTransition.first)
                val stack = TransitionHistory.getOrCreateStack(renderContent.stackKey)
                stack.pushUndo(errorTransition.second)
                transitionListener?.invoke(stack.getTransitionInfo())
                renderContent.pauseController()
                committed = true
            }
        } finally {
            if (!committed && !errorTransition.first.isRecycled) {
                errorTransition.first.recycle()
            }
            withContext(Dispatchers.Main.immediate) {
                if (gestureId == this@MagicEraseMode.gestureId) {
                    resetGesture()
                }
                recycleOrDefer()
            }
        }
    }

    private fun logDebug(vararg args: Any) {
        args.forEach {
            Log.e("TAG", "$it")
        }
    }

    /**
     * Returns a new bitmap whose alpha is 255 minus the input's alpha. For example, an opaque
     * input pixel becomes transparent and a transparent one becomes opaque white. The input is
     * recycled, so callers must not use it afterwards.
     */
    private fun punchMask(original: Bitmap): Bitmap {
        // 以 DST_OUT 在白底上扣除原遮罩，得到反转后的遮罩
        val newEditBitmap = renderContent.getBitmapSnapshot()
        val canvasPixels = ImageUtils3.obtainCanvas()
        val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }
        canvasPixels.setBitmap(newEditBitmap)
        canvasPixels.drawColor(Color.WHITE, PorterDuff.Mode.SRC)
        canvasPixels.drawBitmap(original, 0f, 0f, maskPaint)
        canvasPixels.setBitmap(null)
        ImageUtils3.releaseCanvas(canvasPixels)
        original.recycle()
        return newEditBitmap
    }

    /**
     * Incrementing the id first invalidates any queued command or running finish before state is
     * cleared.
     */
    private fun cancelGesture() {
        gestureId++
        resetGesture()
        recycleOrDefer()
        renderContent.pauseController()
    }

    private fun resetGesture() {
        gestureActive = false
        magicEnabled = false
        finishRequested = false
        maskReady = false
        snapshot = null
    }

    /**
     * Captures the undo base and drops the old preview, so the next ensurePreview starts again
     * from a fresh copy of baseBitmap.
     */
    private fun startGesture(x: Float, y: Float) {
        gestureActive = true
        gestureId += 1
        magicEnabled = false
        finishRequested = false
        maskReady = false
        snapshot = renderContent.getResultBitmap()
        setCenter(x, y)
        recycleOrDefer()
        renderContent.pauseController()
    }


    /**
     * dx and dy are measured from the previous finger position. For example, a first move of 0.3
     * px on both axes keeps the gesture a tap, while 2 px on either axis starts magic. After that,
     * every move queues a command.
     */
    private fun moveGesture(x: Float, y: Float) {
        if (!gestureActive) return
        val dx = abs(x - center.x)
        val dy = abs(y - center.y)
        setCenter(x, y)
        if (!magicEnabled && dx < TAP_TOLERANCE && dy < TAP_TOLERANCE) {
            renderContent.pauseController()
            return
        }
        magicEnabled = true
        commands.trySend(buildCommand(false))
        renderContent.pauseController()
    }

    /**
     * A gesture that never started magic queues nothing; it just resets.
     */
    private fun endGesture(x: Float, y: Float) {
        setCenter(x, y)
        if (!magicEnabled) {
            resetGesture()
            renderContent.pauseController()
            return
        }
        finishRequested = true
        commands.trySend(buildCommand(true))
    }

    /**
     * Uses the cursor, not the finger. For example, radius 100 at effectiveScale 2 gives 100/2 =
     * 50 (integer division), then 50/2 = 25 image pixels, with a minimum of 1.
     */
    private fun buildCommand(isFinish: Boolean): EraseCommand {
        val imagePoint = mapToImagePoint(cursor.x, cursor.y)
        val radiusPixel = (radius / 2 / renderContent.effectiveScale).roundToInt().coerceAtLeast(1)
        return if (isFinish) {
            EraseCommand.Finish(gestureId, imagePoint.first, imagePoint.second, radiusPixel)
        } else {
            EraseCommand.Move(gestureId, imagePoint.first, imagePoint.second, radiusPixel)
        }
    }
    /**
     * getDirty returns a bitmap whose pixels are undefined, so every caller overwrites it through
     * copyBitmap.
     */
    private  fun obtainBitmap(width: Int, height: Int):Bitmap {
        return bitmapPool.getDirty(width, height, Bitmap.Config.ARGB_8888)
    }
    /**
     * Copies the current preview into a fresh pooled bitmap so that erasing builds on earlier
     * steps while the old preview stays drawable. Failures inside Eraser.magic are caught and
     * treated as producing nothing.
     */
    private suspend fun processMagic(command: EraseCommand): Boolean {
        processing = true
        try {
            val preview = ensurePreview()
            val mask = obtainBitmap(preview.width, preview.height)
            copyBitmap(preview, mask)
            val startsource =
                if (enabled) renderContent.baseBitmap else renderContent.editedBitmap
            val produced = withContext(Dispatchers.Default) {
                runCatching {
                    Eraser.magic(
                        startsource,
                        mask,
                        command.centerX,
                        command.centerY,
                        command.radius,
                        enabled
                    )
                }.getOrDefault(false)
            }
            processing = false
            // The copy is adopted only if the mode is still live and the command belongs to the
            // current gesture. The swap runs on Main, so drawOverlay never sees a half-updated
            // reference.
            if (produced && !released && scope.isActive && command.gestureId == gestureId) {
                withContext(Dispatchers.Main) {
                    val targetBitmap=previewBitmap
                    previewBitmap = mask
                    targetBitmap?.let {
                        if (it !== mask) {
                            bitmapPool.put(it)
                        }
                    }
                }
                return true
            }

            // A discarded result goes back to the pool. A preview whose recycle was deferred, or
            // one left from a stale gesture, is freed now.
            bitmapPool.put(mask)

            if (deferredRecycle || command.gestureId != this.gestureId) {
                recyclePreview()
            }
            return false
        } catch (e: Throwable) {
            processing = false
            throw e
        }
    }

    /**
     * Lazily creates the preview as a copy of baseBitmap with the same size, replacing a missing
     * or recycled one.
     */
    private fun ensurePreview(): Bitmap {
        val existing = previewBitmap
        if (existing != null && !existing.isRecycled) {
            return existing
        }
        val source = renderContent.baseBitmap
        val newBitmap = source.let { obtainBitmap(it.width, it.height) }
        copyBitmap(source, newBitmap)
        previewBitmap = newBitmap
        return newBitmap
    }

    /**
     * Clears the destination first because pooled bitmaps are dirty, then draws the source
     * unscaled at the origin.
     */
    private fun copyBitmap(src: Bitmap, dst: Bitmap) {
        val canvasPixels = ImageUtils3.obtainCanvas()
        canvasPixels.setBitmap(dst)
        canvasPixels.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvasPixels.drawBitmap(src, 0f, 0f, null)
        canvasPixels.setBitmap(null)
        ImageUtils3.releaseCanvas(canvasPixels)
    }

    // 后台处理中则推迟回收预览图
    private fun recycleOrDefer() {
        if (processing) {
            deferredRecycle = true
        } else {
            recyclePreview()
        }
    }

    /**
     * Returns the preview to the pool unless it is already recycled, and clears any pending
     * deferral.
     */
    private fun recyclePreview() {
        previewBitmap?.takeUnless {
            it.isRecycled
        }?.let {
            bitmapPool.put(it)
        }
        previewBitmap =null
        deferredRecycle = false
    }

    /**
     * The preview is drawn through imageMatrix in image coordinates, falling back to baseBitmap.
     * The ring, the cursor dot and the finger dot are drawn in view coordinates.
     */
    override fun drawOverlay(canvas: Canvas, renderContent: BaseCutoutLayer): Boolean {
        val bitmap = previewBitmap?.takeIf { !it.isRecycled } ?: renderContent.baseBitmap
        val saveCount = canvas.save()
        try {
            canvas.concat(renderContent.imageMatrix)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
        } finally {
            canvas.restoreToCount(saveCount)
        }

        ringPaint.strokeWidth = 3f
        canvas.drawCircle(cursor.x, cursor.y, radius / 2f, ringPaint)
        canvas.drawCircle(cursor.x, cursor.y, 10f, dotPaint)
        canvas.drawCircle(center.x, center.y, 5f, dotPaint)
        return true
    }

    /**
     * Maps a view point into bitmap pixels through the inverted layer transform. toInt truncates
     * toward zero, so -0.5 maps to 0.
     */
    private fun mapToImagePoint(x: Float, y: Float): Pair<Int, Int> {
        renderContent.invertTransform(inverseMatrix)
        pointBuffer[0] = x
        pointBuffer[1] = y
        inverseMatrix.mapPoints(pointBuffer)
        pointBuffer[0] = pointBuffer[0].toInt().toFloat()
        pointBuffer[1] = pointBuffer[1].toInt().toFloat()
        return pointBuffer[0].toInt() to pointBuffer[1].toInt()
    }

    /**
     * The cursor sits above the finger. For example, a touch at (300, 800) with brushSize 200 puts
     * the cursor at (300, 600).
     */
    private fun setCenter(x: Float, y: Float) {
        center.set(x, y)
        cursor.set(x, y - brushSize)
    }

}
