/*
 * Runs the erase tool over a BaseEraseRenderer. Touches and brush-size changes feed the path group
 * in EraseEffect2, which every method here reads and rewrites. Applying renders the renderer's
 * mask and runs one of three erase effects on it; dealWithEraseBitmap then composes the result and
 * an undo transition is sent. In select mode, a finished shape is instead rasterized and cut out
 * of the overlay with DST_OUT on a background coroutine. Shape 4 runs ML Kit text recognition to
 * fill textRects, and taps toggle those boxes as rectangle path entries. Undo snapshots go through
 * EraseStackCache and reach the renderer as TransitionInfo messages.
 */
package com.ralsato.photoerase.mode

import analytics.Analytics
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Xfermode
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.annotation.MainThread
import androidx.lifecycle.lifecycleScope
import com.ralsato.photoerase.mode.dealWithEraseBitmap as composeEraseBitmap
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.R
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_ui.seekbar.RangeConversion
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.effect.EraseEffect
import com.ralsato.common_utils.effect.EraseEffect2
import com.ralsato.common_utils.effect.EraseEffectCallback
import com.ralsato.common_utils.effect.ralbenex.RalbeNexEffect
import com.ralsato.common_utils.effect.picub.EraseMaskEffect
import com.ralsato.common_utils.operate.BitmapDoubleBuffer
import com.ralsato.material.utils.MatrixUtils
import com.ralsato.photoerase.EraseActivity
import com.ralsato.photoerase.PathStrokeRenderer
import com.ralsato.photoerase.TextRecognizerHolder
import com.ralsato.toolkit.Toolkit
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognizer
import app.drawing.PathShape
import app.bitmap.BitmapUtils2
import app.bitmap.PathUtils
import app.erase.BaseEraseRenderer
import app.erase.InpaintEffect
import app.erase.SmartEraseEffect
import app.stability.EraseStackCache
import app.stability.PathGroupCommand
import app.path.PathEntry
import app.path.PathHistory
import app.undo.TransitionInfo
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * With autoApply true, every finger lift switches to effect 1 and applies at once. Dismissing the
 * loading dialog then drops the pending result.
 */
class EraseMode(
    val renderContent: BaseEraseRenderer,
    val eraseEffectContext: EraseEffect2,
    val activity: BaseActivity,
    private val autoApply: Boolean,
) : PathShape<BaseEraseRenderer>(), IndicatorSeekBar.OnProgressListener {
    /**
     * When true, touches go to PathShape's shape handling and a finished shape cuts the overlay
     * directly instead of running an effect.
     */
    var selectMode = false
    /**
     * Set while a select-mode cut is composing. drawShape and onTouch ignore new shapes until the
     * main-thread step or the catch path clears it.
     */
    internal var selectionActive: Boolean = false
    /**
     * True while the seek bar is dragged; draw then shows the brush-size preview circle.
     */
    private var trackingTouch = false
    /**
     * Set by onSuccess and cleared by onFail. onEnd reads false as "the effect ended without a
     * result" and either retries or clears.
     */
    private var effectDone: Boolean = false
    var previewing: Boolean = false
    /**
     * Handed to failureCallback so the caller can go back to the type that was active before the
     * failed one.
     */
    private var previousEffectType: Int = 0
    /**
     * Recorded in onEnd when the loading dialog is not showing. It is sent later by confirmEffect,
     * or by dealWithEraseBitmap when apply is false.
     */
    var pendingTransition: TransitionInfo? = null
    internal var resultBitmap: Bitmap? = null
    /**
     * Copy of the overlay, or of the base content when there is no overlay, taken in apply.
     * applyCachedEffect restores it for effect type 0.
     */
    private var baseBitmap: Bitmap? = null
    /**
     * effectBitmap1..3 cache the result of effect types 1..3 for the current savedPaths; apply
     * clears all three.
     */
    private var effectBitmap2: Bitmap? = null
    private var effectBitmap1: Bitmap? = null
    private var effectBitmap3: Bitmap? = null
    var failureCallback: ((Int) -> Unit)? = null
    var textDetectCallback: ((Boolean) -> Unit)? = null
    /**
     * Set through setLongPressMode. On release it triggers an undo snapshot if the press lasted
     * longer than longPressTimeout or the finger moved.
     */
    var longPressPending: Boolean = false
        private set
    /**
     * Becomes true once a move lands more than 20 px from the down point. It is not rechecked
     * after that until the next ACTION_DOWN.
     */
    private var touchMoved: Boolean = false
    private var maskRenderer: PathStrokeRenderer? = null

    /**
     * When true, draw skips the text boxes and the mask strokes, and textModeTouch does nothing.
     */
    var autoRectDisabled = false
    private var inContent = false
    fun isTouchInContent() = inContent
    fun setTouchInContent(value: Boolean) { inContent = value }
    var stopTrackingCallback: (() -> Unit)? = null

    val eliminateStats: Analytics.BuriedPoint by lazy {
        Analytics.buriedPointWithKeys("Eliminating_Statistics", label = "details")
    }
    private val maskPath = Path()
    private val maskPaint = Paint()
    /**
     * Derived in setMode (shape 0 → 1; shapes 1, 2, 4 → 0; any other → 2) and passed to
     * PathStrokeRenderer on each draw.
     */
    private var maskMode = 1
    /**
     * Converts seek-bar progress in onProgressChanged into the value used as the effect radius.
     */
    private val seekBarConfig: RangeConversion by lazy {
        RangeConversion(1f, 100f, 20f, 120f)
    }
    /**
     * Copy of the path group taken in apply. It lets applyCachedEffect rerun an effect after the
     * live group is cleared, and confirmEffect and recordUndoState read it.
     */
    private val savedPaths = PathHistory()
    /**
     * 0 restores baseBitmap; 1 and 2 pick InpaintEffect and SmartEraseEffect; any other value runs
     * RalbeNexEffect.
     */
    private var effectType = 1
    /**
     * Shared with the select-mode cut. Its xfermode is switched to DST_OUT only around the mask
     * draw and reset right after.
     */
    internal val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    /**
     * DST_OUT removes destination pixels in proportion to the source's alpha. White mask pixels
     * drawn with it clear the overlay under them, and transparent ones leave it alone.
     */
    private val eraseXfermode: Xfermode by lazy {
        PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    var penStats = Analytics.buriedPointWithKeys("ErasePen_statistics", "click", "ErasePen_statistics")

    /**
     * The dismiss listener is only needed for autoApply, where dismissing the dialog must discard
     * the result. The renderer gets a back-reference to this mode, and the effect shares the
     * renderer's display matrix, so strokes and text boxes map between view and image coordinates.
     */
    init {
        if (autoApply) {
            activity.loadDialog.setOnDismissListener {
                dealWithEraseBitmap(null, false)
            }
        }
        renderContent.mode = this@EraseMode
        eraseEffectContext.transform = renderContent.displayMatrix()
    }

    /**
     * runAction never starts this effect. onEnd only compares the finishing effect's class to it
     * to decide on a retry.
     */
    private val picubEffect = EraseMaskEffect(eraseEffectContext)
    internal val ralbeNexEffect = RalbeNexEffect(eraseEffectContext)
    internal val eraseEffectTwo = SmartEraseEffect(eraseEffectContext)
    internal val eraseEffectOne = InpaintEffect(eraseEffectContext)
    /**
     * Two bitmaps of view size; the first reuses the current overlay when one exists. drawShape
     * takes nextCurrent() as the target of each cut and then installs it as the overlay.
     */
    internal val bitmapOperator: BitmapDoubleBuffer
    private val overlayBitmap: Bitmap

    init {
        val width = renderContent.viewWidth.toInt()
        val height = renderContent.viewHeight.toInt()
        bitmapOperator = BitmapDoubleBuffer(
            renderContent.overlayImage
                ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888),
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        )
        // Reused for every shape: drawShape rasterizes the shape mask into it in image
        // coordinates, and the cut reads it as the DST_OUT source.
        overlayBitmap = renderContent.createBlankBitmap()
        showDot = false
        // Stroke and active colors are red at alpha 100 of 255, so the picked area stays
        // see-through.
        paint.color = Color.argb(100, 255, 0, 0)
        activeColor = Color.argb(100, 255, 0, 0)
    }

    private val textRecognizer: TextRecognizer by lazy {
        TextRecognizerHolder.textRecognizer
    }
    /**
     * Limits the "text found" hint toast to the first detection that returns boxes.
     */
    private var showTextHint = true
    /**
     * Kept in image coordinates: draw applies the effect transform, and textModeTouch maps taps
     * back with its inverse. Each box is padded by 5 px on every side when detected.
     */
    val textRects = mutableListOf<Rect>()
    private val strokePaint: Paint by lazy {
        Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            color = Color.BLACK
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    }
    private var touchDownTime: Long = System.currentTimeMillis()
    private var touchUpTime: Long = System.currentTimeMillis()
    val touchDownPoint: Point = Point()
    val touchMovePoint: Point = Point()
    /**
     * 10 px dashes with 5 px gaps for the text-box outlines.
     */
    private val dashEffect: DashPathEffect by lazy {
        DashPathEffect(floatArrayOf(10f, 5f), 0f)
    }
    private val rectPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            color = Color.RED
            alpha = 125
        }
    }

    /**
     * Drops the cached effect bitmaps because they were made from the previous paths. It then
     * snapshots the current path group into savedPaths and runs with apply = true, so the composed
     * result leaves the transition for confirmEffect.
     */
    override fun apply() {
        baseBitmap = if (renderContent.overlayImage != null) {
            renderContent.overlayImage?.copy(Bitmap.Config.ARGB_8888, true)
        } else {
            renderContent.getBaseContent().copy(Bitmap.Config.ARGB_8888, true)
        }
        effectBitmap1 = null
        effectBitmap2 = null
        effectBitmap3 = null
        savedPaths.clear()
        savedPaths.addAll(eraseEffectContext.getPathGroup())
        runAction(true)
    }

    /**
     * The radius takes the converted value and the stroke width takes half of it, truncated. For
     * example, 45f gives radius 45 and strokeWidth 22.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        val convertFloat = seekBarConfig.convertFloat(progress)
        strokeWidth = (convertFloat / 2f).toInt()
        eraseEffectContext.radius = convertFloat
        renderContent.refresh()
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        trackingTouch = true
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        trackingTouch = false
        renderContent.refresh()
        stopTrackingCallback?.invoke()
    }

    /**
     * Clears the shared path group as well as PathShape's in-progress path and points;
     * resetSelection is the same call.
     */
    override fun reset() {
        eraseEffectContext.getPathGroup().clear()
        path.reset()
        points.clear()
    }

    /**
     * In select mode, a tap finishes the shape at the tap point unless a cut is running.
     * Otherwise, a long press held past the timeout gets an undo snapshot before the tap point is
     * added. With autoApply, the last entry in the path group is then removed and the view
     * redrawn.
     */
    fun onSingleTapUp(event: MotionEvent) {
        if (selectMode) {
            if (!selectionActive) {
                finishShape(event.x, event.y)
            }
        } else {
            if (longPressPending && touchUpTime - touchDownTime > longPressTimeout) {
                renderContent.sendTypedMessage(snapshotUndoState())
            }
            longPressPending = false
            eraseEffectContext.addPoint(event.x, event.y)
            if (autoApply) {
                val pathGroup = eraseEffectContext.getPathGroup()
                if (pathGroup.isNotEmpty()) {
                    pathGroup.removeAt(pathGroup.size - 1)
                }
                renderContent.refresh()
            }
        }
    }

    fun resetSelection() {
        reset()
    }

    /**
     * The selection is cleared before the coroutine starts. Inside it, for non-zero types, text
     * boxes that the saved paths cover are dropped. Then the pending transition is sent, the view
     * is marked dirty, and backCall gets the number of boxes left. The analytics event is sent
     * only for non-zero types.
     */
    fun confirmEffect(backCall: (Int) -> Unit) {
        resetSelection()
        activity.lifecycleScope.launch {
            if (effectType != 0) {
                val selectedRects = getSelectRectList(savedPaths)
                for (rect in selectedRects) {
                    textRects.remove(rect)
                }
            }
            renderContent.sendTypedMessage(pendingTransition)
            renderContent.dirty = true
            renderContent.refresh()
            backCall(textRects.size)
        }
        if (effectType != 0) {
            eliminateStats.action = "summary"
            eliminateStats.withSendAll("成功应用_效果$effectType").commit()
        }
    }

    /**
     * A null bitmap means no result: the selection and transition are cleared. Otherwise the
     * bitmap is drawn over the overlay. With apply false the pending transition is sent here; with apply
     * true it is left for confirmEffect.
     */
    @MainThread
    internal fun dealWithEraseBitmap(bitmap: Bitmap?, apply: Boolean) {
        if (bitmap == null) {
            resetSelection()
            renderContent.sendTypedMessage(null)
            renderContent.refresh()
            return
        }
        // Composing runs on IO; the pending transition is read first, so the message sent
        // afterwards is the one that was pending when this result arrived.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val pending = pendingTransition
            // DealWithEraseBitmap.kt: the result (the erased strokes only, clear elsewhere) is drawn over the overlay,
            // so a stroke's erase keeps the earlier ones
            composeEraseBitmap(bitmap, apply)
            // Renderer messages and the redraw go back to the main thread after composing.
            withContext(Dispatchers.Main) {
                if (!apply) {
                    renderContent.sendTypedMessage(pending)
                }
                resetSelection()
                renderContent.refresh()
            }
        }
    }

    /**
     * Euclidean distance between two points. For example, (0,0) to (12,16) gives 20.0, which is
     * not over the 20 px move threshold.
     */
    private fun distance(currentPoint: Point, targetPoint: Point): Double {
        val dx = (currentPoint.x - targetPoint.x).toFloat()
        val dy = (currentPoint.y - targetPoint.y).toFloat()
        return sqrt((dx * dx + dy * dy).toDouble())
    }

    fun drawOn(canvas: Canvas): Boolean {
        return draw(canvas, renderContent)
    }

    /**
     * Previewing hides all drawing and returns false. Select mode delegates to PathShape.
     * Otherwise text boxes (shape 4 only) and then the mask strokes are drawn, and true is
     * returned when the mask was drawn.
     */
    override fun draw(canvas: Canvas, renderContent: BaseEraseRenderer): Boolean {
        if (previewing) {
            return false
        }
        var result = false
        if (selectMode) {
            result = super.draw(canvas, renderContent)
        } else {
            // Without an effect transform, an identity matrix is used, so the boxes are drawn as
            // raw view coordinates.
            if (!autoRectDisabled && textRects.isNotEmpty() && shapeMode == 4) {
                val matrix = eraseEffectContext.transform ?: Matrix()
                // Each box gets a translucent black fill, then a dashed white 3 px outline from
                // the same paint, so the style is reset on every pass.
                val i = canvas.save()
                canvas.concat(matrix)
                try {
                    for (i1 in textRects) {
                        rectPaint.color = Color.parseColor("#29000000")
                        rectPaint.style = Paint.Style.FILL
                        canvas.drawRect(i1, rectPaint)
                        rectPaint.color = Color.WHITE
                        rectPaint.style = Paint.Style.STROKE
                        rectPaint.strokeWidth = 3f
                        rectPaint.pathEffect = dashEffect
                        canvas.drawRect(i1, rectPaint)
                    }
                } finally {
                    // Restoring in finally undoes the concat even when a draw throws, so later
                    // drawing on this canvas is not transformed.
                    canvas.restoreToCount(i)
                }
            }
            // The renderer is created on first use and takes maskMode on every draw, so a setMode
            // change shows up on the next frame.
            if (!autoRectDisabled) {
                if (maskRenderer == null) {
                    maskRenderer = PathStrokeRenderer(eraseEffectContext)
                }
                maskRenderer?.mode = maskMode
                maskRenderer?.draw(
                    canvas, renderContent.size.x, renderContent.size.y
                )
                result = true
            }
        }
        // The preview circle sits at the view centre with half the effect radius. For example,
        // radius 45 draws a circle of 22.5.
        if (trackingTouch) {
            val radius = eraseEffectContext.radius / 2f
            rectPaint.color = Color.parseColor("#7DFF0000")
            rectPaint.style = Paint.Style.FILL
            canvas.drawCircle(
                renderContent.size.x / 2f,
                renderContent.size.y / 2f,
                radius, rectPaint
            )
        }
        return result
    }

    /**
     * Draws every given path in black onto a mutable copy of the renderer's mask: fill for style
     * 0, stroke with the entry's width otherwise. Each text box is then cropped from that bitmap,
     * and the box is kept when the crop has opaque pixels. Nothing runs when textRects is empty.
     */
    private suspend fun getSelectRectList(pathGroup: PathHistory): List<Rect> {
        val result = ArrayList<Rect>()
        if (textRects.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                val bitmap = renderContent.mMask.copy(Bitmap.Config.ARGB_8888, true)
                val canvas = ImageUtils3.obtainCanvas()
                canvas.setBitmap(bitmap)
                for (entry in pathGroup) {
                    strokePaint.style = if (entry.style == 0) Paint.Style.FILL else Paint.Style.STROKE
                    strokePaint.strokeWidth = entry.strokeWidth
                    canvas.drawPath(entry.pathObject, strokePaint)
                }
                for (rect in textRects) {
                    // Boxes with a negative left or top are skipped entirely. The right and bottom
                    // edges are clamped: on a 100 px wide bitmap, box (90,10,130,40) crops x
                    // 90..100, which is 10 px wide.
                    if (rect.left >= 0 && rect.top >= 0 && rect.width() > 0 && rect.height() > 0) {
                        val left = max(0, rect.left)
                        val top = max(0, rect.top)
                        val right = min(bitmap.width, rect.right)
                        val bottom = min(bitmap.height, rect.bottom)
                        val width = right - left
                        val height = bottom - top
                        if (width > 0 && height > 0) {
                            val cropped = Bitmap.createBitmap(bitmap, left, top, width, height)
                            if (Toolkit.hasOpaquePixels(cropped)) {
                                result.add(rect)
                            }
                            cropped.recycle()
                        }
                    }
                }
                ImageUtils3.releaseCanvas(canvas)
            }
        }
        return result
    }

    fun handleTouch(event: MotionEvent): Boolean {
        return onTouch(event, renderContent)
    }

    /**
     * Down and up times are stamped for every event before the mode branch, since both branches
     * compare them. The method always returns true, so the whole gesture is consumed.
     */
    override fun onTouch(event: MotionEvent, renderContent: BaseEraseRenderer): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis()
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            touchUpTime = System.currentTimeMillis()
        }
        if (selectMode) {
            if (selectionActive) {
                return true
            }
            super.onTouch(event, renderContent)
        } else {
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchDownPoint.set(event.x.toInt(), event.y.toInt())
                touchMoved = false
            } else if (event.action == MotionEvent.ACTION_MOVE && !touchMoved) {
                touchMovePoint.set(event.x.toInt(), event.y.toInt())
                // Only the first qualifying move is measured. Once the threshold is passed the
                // flag stays true for the rest of the gesture.
                touchMoved = distance(touchDownPoint, touchMovePoint) > 20.0
            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                // A pending long press turns into an undo snapshot on release if it lasted past
                // the timeout or the finger moved. Either way the flag is cleared.
                if (longPressPending && (touchUpTime - touchDownTime > longPressTimeout || touchMoved)) {
                    renderContent.sendTypedMessage(snapshotUndoState())
                }
                longPressPending = false
            }
            eraseEffectContext.onTouchEvent(event)
            // With autoApply, every lift runs effect 1 on the new stroke; a cancel clears the
            // group and sends a null transition instead.
            if (event.action == MotionEvent.ACTION_UP && autoApply) {
                changeEffectType(1)
                apply()
            } else if (event.action == MotionEvent.ACTION_CANCEL && autoApply) {
                resetSelection()
                renderContent.sendTypedMessage(null)
                renderContent.refresh()
            }
        }
        return true
    }

    /**
     * True as soon as any text box has a path entry with equal bounds. Entries added by
     * selectAllTextRects or textModeTouch match this way.
     */
    fun hasSelectedTextRect(): Boolean {
        for (rect in textRects) {
            for (pathEntry in eraseEffectContext.getPathGroup()) {
                if (PathUtils.isBoundsEqual(pathEntry.pathObject, rect)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Unlike isAllSelected, this returns false for an empty list, and it runs the bounds
     * comparison on the IO dispatcher.
     */
    internal suspend fun isAllSelectTextRect(): Boolean {
        if (textRects.isEmpty()) {
            return false
        }
        return withContext(Dispatchers.IO) {
            textRects.all { rect ->
                eraseEffectContext.getPathGroup().any { PathUtils.isBoundsEqual(it.pathObject, rect) }
            }
        }
    }

    /**
     * all on an empty list is true, so with no detected boxes this reports everything selected.
     */
    fun isAllSelected(): Boolean {
        return textRects.all { rect ->
            eraseEffectContext.getPathGroup().any { PathUtils.isBoundsEqual(it.pathObject, rect) }
        }
    }

    fun getEffectType() = effectType

    private val longPressTimeout: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ViewConfiguration.getMultiPressTimeout()
        } else {
            200
        }

    /**
     * Same bounds-equality test as hasSelectedTextRect, for a single box; selectAllTextRects uses
     * it to skip boxes that already have an entry.
     */
    private fun isRectCovered(rect: Rect): Boolean {
        val pathGroup = eraseEffectContext.getPathGroup()
        if (pathGroup.isEmpty()) {
            return false
        }
        for (pathEntry in pathGroup) {
            if (PathUtils.isBoundsEqual(pathEntry.pathObject, rect)) {
                return true
            }
        }
        return false
    }

    /**
     * When the overlay has no tag yet, the image is stored in the disk cache under a fresh random
     * "erase/" key, and the command references that key. Paths are copied only outside select mode
     * and when savedPaths is not empty, and boxes only when there are any; otherwise null is
     * passed.
     */
    internal fun recordUndoState(): TransitionInfo {
        var overlayTag = renderContent.overlayTag
        val cache = EraseStackCache.getInstance()
        if (overlayTag == null) {
            val overlayImage = renderContent.overlayImage
            if (overlayImage != null) {
                overlayTag = "erase/${UUID.randomUUID()}"
                cache.getCacheDisk().put(overlayTag, overlayImage)
            }
        }
        var pathCopy: PathHistory? = null
        // Copying rather than sharing keeps the undo entry unchanged when savedPaths is cleared in
        // the next apply.
        if (!savedPaths.isEmpty() && !selectMode) {
            pathCopy = PathHistory()
            pathCopy.addAll(savedPaths)
        }
        var rectCopy: MutableList<Rect>? = null
        if (textRects.isNotEmpty()) {
            rectCopy = mutableListOf<Rect>().apply { addAll(textRects) }
        }
        cache.pushUndo(
            PathGroupCommand(
                pathCopy,
                rectCopy,
                true,
                overlayTag
            )
        )
        return cache.getTransitionInfo()
    }

    /**
     * Unlike recordUndoState, this copies the live path group, not savedPaths. It always passes a
     * list of boxes, possibly empty.
     */
    fun snapshotUndoState(): TransitionInfo {
        val pathGroup = eraseEffectContext.getPathGroup()
        var pathCopy: PathHistory? = null
        if (!pathGroup.isEmpty()) {
            pathCopy = PathHistory()
            pathCopy.addAll(pathGroup)
        }
        val cache = EraseStackCache.getInstance()
        val rectCopy = mutableListOf<Rect>()
        rectCopy.addAll(textRects)
        cache.pushUndo(
            PathGroupCommand(
                pathCopy,
                rectCopy
            )
        )
        return cache.getTransitionInfo()
    }

    /**
     * Each run installs a fresh listener on the shared effect context, replacing the previous one,
     * before it starts the effect on the rendered mask and the live path group.
     */
    private fun runAction(apply: Boolean) {
        renderContent.showLoading(true)
        eraseEffectContext.listener = (object : EraseEffectCallback {
            override fun onStart(clazz: Class<in EraseEffect>) {
            }

            // While the activity is alive and the dialog is closed, the run only records an undo
            // state. Otherwise, a result-less end of the picub effect reruns the current effect,
            // and any other result-less end clears the selection through
            // dealWithEraseBitmap(null).
            override fun onEnd(clazz: Class<in EraseEffect>) {
                if (!activity.isDestroyed && !activity.loadDialog.isShowing) {
                    pendingTransition = recordUndoState()
                    return
                }
                if (!effectDone && clazz == picubEffect.javaClass) {
                    // The group is copied now and put back inside the coroutine, so the rerun
                    // works on the paths present when the effect ended.
                    val capturedPathGroup = ArrayList(eraseEffectContext.getPathGroup())
                    activity.lifecycleScope.launch {
                        eraseEffectContext.getPathGroup().clear()
                        eraseEffectContext.getPathGroup().addAll(capturedPathGroup)
                        runAction(apply)
                    }
                    return
                }
                if (!effectDone) {
                    dealWithEraseBitmap(null, apply)
                }
            }

            override fun onSuccess(clazz: Class<in EraseEffect>, result: Bitmap) {
                penStats.withSendAll("消除笔-消除效果_成功进入")
                        .commit()
                // Results that arrive while the activity is alive but the dialog is closed are
                // dropped after the analytics event.
                if (!activity.isDestroyed && !activity.loadDialog.isShowing) {
                    return
                }
                effectDone = true
                // The result is cached per type so applyCachedEffect can show it again without
                // rerunning. Types outside 1..3 are composed but not cached.
                when (effectType) {
                    1 -> {
                        effectBitmap1 = result
                    }

                    2 -> {
                        effectBitmap2 = result
                    }

                    3 -> {
                        effectBitmap3 = result
                    }
                }
                dealWithEraseBitmap(result, apply)
            }

            override fun onFail(clazz: Class<in EraseEffect>, e: Exception?) {
                // In autoApply mode failures show no toast; failureCallback still fires with the
                // previous type.
                if (!autoApply) {
                    ToastUtils().apply {
                        setGravity(Gravity.CENTER, 0, 0)
                        setDurationIsLong(true)
                        show(R.string.home_network_error)
                    }
                }
                if (effectType == 3) {
                    eliminateStats.action = "summary"
                    eliminateStats.withSendAll("调用失败_效果3_接口问题")
                            .commit()
                }
                effectDone = false
                failureCallback?.invoke(previousEffectType)
            }
        })
        // effectType 0 also reaches the else branch here; only applyCachedEffect handles 0
        // separately.
        val started = when (effectType) {
            1 -> eraseEffectOne.startProcess(
                activity.lifecycleScope, renderContent.renderMask(), eraseEffectContext.getPathGroup()
            )

            2 -> eraseEffectTwo.startProcess(
                activity.lifecycleScope, renderContent.renderMask(), eraseEffectContext.getPathGroup()
            )

            else -> ralbeNexEffect.startProcess(
                activity.lifecycleScope, renderContent.renderMask(), eraseEffectContext.getPathGroup()
            )
        }
        // A refused start gets the same handling as an empty result: the selection is cleared and
        // a null transition is sent.
        if (!started) {
            dealWithEraseBitmap(null, apply)
        }
    }

    fun setReplaceRectList(rect: List<Rect>?) {
        // A null or empty list leaves the current boxes in place instead of clearing them.
        if (rect.isNullOrEmpty()) {
            return
        }
        textRects.clear()
        textRects.addAll(rect)
    }

    /**
     * Also marks the effect context's pending commit, so both sides agree on whether a long press
     * is in progress.
     */
    fun setLongPressMode(enabled: Boolean) {
        longPressPending = enabled
        eraseEffectContext.isPendingCommit = enabled
    }

    fun changeEffectType(type: Int) {
        // previous changes only on a real change. Going 1 → 2 makes previous 1, and asking for 2
        // again keeps previous 1.
        if (effectType != type) {
            previousEffectType = effectType
            effectType = type
        }
    }

    /**
     * An explicit previous value overrides the one changeEffectType just set.
     */
    fun runAddEffect(type: Int, previous: Int? = null) {
        changeEffectType(type)
        if (previous != null) {
            previousEffectType = previous
        }
    }

    override fun setMode(shapeType: Int) {
        // Text mode (4) keeps the boxes and starts detection. Any other shape clears the boxes and
        // redraws only if there were some.
        maskMode = when (shapeType) {
            0 -> 1
            1, 2, 4 -> 0
            else -> 2
        }
        shapeMode = shapeType
        eraseEffectContext.shapeType = shapeType
        if (shapeType == 4) {
            textDetection()
            return
        }
        val empty = textRects.isEmpty()
        textRects.clear()
        if (!empty) {
            renderContent.refresh()
        }
    }

    fun applyCachedEffect() {
        // Type 0 puts baseBitmap back as the overlay. Other types reuse their cached result, and
        // unknown types fall back to effectBitmap2.
        val cached = when (effectType) {
            0 -> {
                renderContent.setOverlayImage(baseBitmap)
                renderContent.refresh()
                return
            }

            1 -> effectBitmap1
            2 -> effectBitmap2
            3 -> effectBitmap3
            else -> effectBitmap2
        }
        // A cached result is composed with apply = false, so the pending transition is sent at
        // once.
        if (cached != null) {
            dealWithEraseBitmap(cached, false)
            return
        }
        // Without a cache, the live group is refilled from savedPaths so the effect runs on the
        // strokes captured by apply.
        eraseEffectContext.getPathGroup().clear()
        eraseEffectContext.getPathGroup().addAll(savedPaths)
        runAction(false)
    }

    /**
     * One undo snapshot is pushed before the whole change. Selecting adds a fill-style (style 0)
     * rectangle entry for each uncovered box, indexed by the current group size. Deselecting
     * removes every entry whose bounds equal a box.
     */
    fun selectAllTextRects(select: Boolean) {
        if (select) {
            renderContent.sendTypedMessage(snapshotUndoState())
            for (rect in textRects) {
                if (!isRectCovered(rect)) {
                    val rectPath = Path().apply { addRect(RectF(rect), Path.Direction.CW) }
                    val entry = PathEntry(
                        rectPath,
                        eraseEffectContext.radius,
                        eraseEffectContext.getPathGroup().size,
                        0
                    )
                    eraseEffectContext.getPathGroup().add(entry)
                }
            }
        } else {
            renderContent.sendTypedMessage(snapshotUndoState())
            for (rect in textRects) {
                // Walking from the end keeps unvisited indices valid while entries are removed.
                for (i in eraseEffectContext.getPathGroup().size - 1 downTo 0) {
                    val entry = eraseEffectContext.getPathGroup()[i]
                    if (PathUtils.isBoundsEqual(entry.pathObject, rect)) {
                        eraseEffectContext.getPathGroup().remove(entry)
                    }
                }
            }
        }
        renderContent.refresh()
    }

    fun textDetection() {
        renderContent.showLoading(true)
        activity.lifecycleScope.launch(Dispatchers.IO) {
            Log.e("test_", "文字检测开始==================》")
            try {
                // Recognition runs on the rendered mask with rotation 0, so box coordinates match
                // the mask's pixel grid.
                val image = InputImage.fromBitmap(renderContent.renderMask(), 0)
                // Task listeners added without an executor run on the main thread, which is why
                // they update views and show toasts directly.
                textRecognizer.process(image)
                    .addOnSuccessListener { text ->
                        textRects.clear()
                        Log.e("test_", "文字检测成功==================》")
                        for (block in text.textBlocks) {
                            val boundingBox = block.boundingBox
                            if (boundingBox != null) {
                                // inset(-5,-5) grows the box by 5 px on each side. For example,
                                // (10,20,50,40) becomes (5,15,55,45).
                                boundingBox.inset(-5, -5)
                                textRects.add(boundingBox)
                            }
                        }
                        renderContent.dirty = false
                        renderContent.refresh()
                        eliminateStats.action = "Eliminate"
                        val event: String
                        // With no boxes found, the tool switches back to shape selection and the
                        // callback reports false.
                        if (textRects.isEmpty()) {
                            (activity as? EraseActivity)?.selectShape()
                            ToastUtils().apply {
                                setGravity(Gravity.CENTER, 0, 0)
                                setDurationIsLong(true)
                                show(R.string.text_detection_failure_hint)
                            }
                            textDetectCallback?.invoke(false)
                            event = "文字检测_检测失败"
                        } else {
                            if (showTextHint) {
                                showTextHint = false
                                ToastUtils().apply {
                                    setGravity(Gravity.CENTER, 0, 0)
                                    setDurationIsLong(true)
                                    show(R.string.erase_text_detection_hint)
                                }
                            }
                            // The callback reports whether every box already has a path entry, so
                            // the "select all" UI matches.
                            textDetectCallback?.invoke(isAllSelected())
                            event = "文字检测_检测成功"
                        }
                        eliminateStats.withSendAll(event).commit()
                    }
                    .addOnFailureListener { e ->
                        Log.e("test_", "文字检测失败==================》")
                        ToastUtils().apply {
                            setGravity(Gravity.CENTER, 0, 0)
                            setDurationIsLong(true)
                            show(R.string.text_detection_failure_hint)
                        }
                        (activity as? EraseActivity)?.selectShape()
                        eliminateStats.action = "Eliminate"
                        eliminateStats.withSendAll("文字检测_检测失败").commit()
                        renderContent.dirty = false
                        textDetectCallback?.invoke(false)
                        e.printStackTrace()
                    }
            } catch (e: Exception) {
                Log.e("test_", "文字检测失败==================》")
                ToastUtils().apply {
                    setGravity(Gravity.CENTER, 0, 0)
                    setDurationIsLong(true)
                    show(R.string.text_detection_failure_hint)
                }
                (activity as? EraseActivity)?.selectShape()
                eliminateStats.action = "Eliminate"
                eliminateStats.withSendAll("文字检测_检测失败").commit()
                textDetectCallback?.invoke(false)
                renderContent.dirty = false
                e.printStackTrace()
            }
        }
    }

    fun textModeTouch(pointF: PointF, isAllSelectUI: (Boolean) -> Unit) {
        if (autoRectDisabled) {
            return
        }

        val inverseMatrix = Matrix()
        // A non-invertible or missing transform leaves the tap in view coordinates.
        if (eraseEffectContext.transform?.invert(inverseMatrix) == true) {
            MatrixUtils.mapPoint(inverseMatrix, pointF)
        }
        // The first box containing the tap is used; a tap outside all boxes does nothing.
        val clickedRect = textRects.firstOrNull { it.contains(pointF.x.toInt(), pointF.y.toInt()) }
            ?: return

        val currentPaths = eraseEffectContext.getPathGroup()

        // 逆向遍历，从最后一个到第一个
        // 这样可以安全地在遍历时删除元素
        for (i in currentPaths.size - 1 downTo 0) {
            val entry = currentPaths[i]
            if (PathUtils.isBoundsEqual(entry.pathObject, clickedRect)) {
                // The snapshot is pushed before removal so undo restores the entry.
                renderContent.sendTypedMessage(snapshotUndoState())
                currentPaths.remove(entry)
                isAllSelectUI(false)
                renderContent.refresh()
                return // 删除完成，退出函数
            }
        }

        // 如果循环结束仍未找到，执行添加操作
        val rectPath = Path().apply { addRect(RectF(clickedRect), Path.Direction.CW) }
        // Adding also pushes a snapshot first. The new entry is style 0 (fill) with the current
        // radius, indexed at the end of the group.
        renderContent.sendTypedMessage(snapshotUndoState())
        currentPaths.add(
            PathEntry(
                rectPath,
                eraseEffectContext.radius,
                currentPaths.size,
                0
            )
        )
        // isAllSelectTextRect suspends, so the UI callback runs after the check in a coroutine,
        // while the redraw below runs right away.
        activity.lifecycleScope.launch {
            isAllSelectUI(isAllSelectTextRect())
        }
        renderContent.refresh()
    }

    /**
     * Gets the finished shape path in view coordinates. Select mode cuts the overlay, and other
     * modes run the current effect.
     */
    override fun drawShape(path: Path, paint: Paint) {
        if (path.isEmpty) {
            return
        }
        if (selectMode) {
            if (selectionActive) {
                return
            }
            // Only one select-mode cut is allowed at a time; the flag is cleared after composing
            // or on failure.
            selectionActive = true
            renderContent.showLoading(false)
        }
        maskPath.reset()
        val decodeMatrix = Matrix()
        // The path is mapped through the inverse display matrix into image coordinates so it lines
        // up with overlayBitmap.
        renderContent.invertMatrix(decodeMatrix)
        path.transform(decodeMatrix, maskPath)
        maskPaint.set(paint)
        // The ratio reduces to 1/scale. At scale 2, a 30 px stroke becomes 15 px in image pixels.
        val ratio = renderContent.viewWidth / (renderContent.viewWidth * renderContent.getScale())
        maskPaint.color = Color.WHITE
        maskPaint.strokeWidth = paint.strokeWidth * ratio
        // The blur softens the edges of the effect mask; select-mode cuts keep hard edges.
        if (selectMode) {
            maskPaint.maskFilter = null
        } else {
            maskPaint.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
        }
        BitmapUtils2.drawPathMask(overlayBitmap, maskPath, maskPaint)
        // The copied paint's xfermode is reset after drawing so it does not carry into the next
        // shape.
        maskPaint.xfermode = null
        if (selectMode) {
            // Without an overlay there is nothing to cut, so the flag is cleared at once and a
            // null transition is sent.
            val overlayImage = renderContent.overlayImage
            if (overlayImage == null) {
                selectionActive = false
                renderContent.sendTypedMessage(null)
            } else {
                // The undo state is recorded before the cut changes the overlay, so undo goes back
                // to the uncut image.
                val undoStack = recordUndoState()
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    var shouldRefresh = false
                    try {
                        val canvasInstance = ImageUtils3.obtainCanvas()
                        // The buffer is cleared because it may still hold an earlier frame.
                        val currentBitmap = bitmapOperator.nextCurrent().apply {
                            eraseColor(Color.TRANSPARENT)
                        }
                        canvasInstance.setBitmap(currentBitmap)
                        // The layer confines DST_OUT to the overlay pixels drawn inside it before
                        // it is merged into the buffer.
                        val sc = canvasInstance.saveLayer(
                            0F, 0F, currentBitmap.width.toFloat(),
                            currentBitmap.height.toFloat(), bitmapPaint
                        )
                        if (!overlayImage.isRecycled) {
                            canvasInstance.drawBitmap(
                                overlayImage, 0F, 0F, bitmapPaint
                            )
                        }
                        // Drawing the mask with DST_OUT cuts the shape out of the overlay just
                        // drawn.
                        bitmapPaint.xfermode = eraseXfermode
                        if (!overlayBitmap.isRecycled) {
                            canvasInstance.drawBitmap(overlayBitmap, 0F, 0F, bitmapPaint)
                        }
                        bitmapPaint.xfermode = null
                        canvasInstance.restoreToCount(sc)
                        ImageUtils3.releaseCanvas(canvasInstance)
                        withContext(Dispatchers.Main) {
                            renderContent.setOverlayImage(currentBitmap)
                            renderContent.refresh()
                            renderContent.sendTypedMessage(undoStack)
                            selectionActive = false
                        }
                    } catch (_: Exception) {
                        // A failed cut leaves the overlay as it was. Below, it still redraws,
                        // sends the undo state and clears selectionActive, so new shapes are not
                        // blocked.
                        shouldRefresh = true
                    }
                    if (shouldRefresh) {
                        renderContent.refresh()
                        renderContent.sendTypedMessage(undoStack)
                        selectionActive = false
                    }
                }
            }
            // Runs right after launching the cut, so the path group and shape points are cleared
            // without waiting for the composite.
            resetSelection()
        } else {
            // apply = false makes dealWithEraseBitmap send the pending transition as soon as the
            // result is composed.
            runAction(false)
        }
    }
}
