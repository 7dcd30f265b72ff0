/*
 * Implements a clone-stamp brush drawn over an OverScrollView: a locate icon marks the sample
 * point, and each stroke paints pixels taken from an offset, optionally mirrored, copy of the
 * source into a mask bitmap. Touch callbacks build the path. onDrawTouch turns it into CloneBean
 * records that are drawn into maskBitmap and kept in history, and onTouchEnd packs that history
 * into an OperateSnapshot on the IO dispatcher. setOperate installs the mask of whatever step the
 * operate stack hands back. The view's drawMatrix is wrapped in an ObservableMatrix so pan and
 * zoom move the icon through onPostChange, and release unwraps it again. buildOperateList flattens
 * the stored snapshots into CloneOperationData and prunes the cache directory.
 */
package com.ralsato.clone

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import androidx.annotation.Size
import androidx.core.content.ContextCompat
import androidx.core.graphics.withMatrix
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.clone.bean.CloneOperationData
import com.ralsato.common_ui.render.stack.BaseStack
import com.ralsato.common_ui.render.stack.NoOpStackItem
import com.ralsato.common_ui.render.stack.OperateOwner
import com.ralsato.common_ui.render.stack.OperateStack
import com.ralsato.common_ui.render.stack.StackRenderer
import com.ralsato.common_ui.render.stack.SuspendStackActions
import com.ralsato.common_ui.utils.ObservableMatrix
import com.ralsato.common_utils.CanvasPool
import com.ralsato.graft.R
import com.ralsato.graft.blend.MatrixHelpers
import app.drawable.fit.FitBoundsDrawable
import app.drawable.proxy.AbstractDrawProxyWrapper
import app.drawable.proxy.BitmapDrawProxy
import app.drawable.proxy.DrawProxy
import events.LoadingUtils
import app.magnifier.path.PathMagnifierOverlay
import overscrollview.OverScrollView
import app.render.paint.CloneBean
import app.render.paint.PlainCloneBean
import app.render.paint.MirrorCloneBean
import app.render.paint.SharedPaintSource
import app.render.paint.toOperationData
import app.render.path.RecordingPath
import app.render.alpha.AlphaBitmapDrawable
import app.render.alpha.BlurConfig
import app.render.alpha.MosaicOperate
import app.render.alpha.PositionData
import app.render.alpha.StackUtils
import app.render.alpha.TransformTracker
import app.render.alpha.MatrixDrawable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the overlay, the owner of the operate stack, the listener for drawMatrix changes and the
 * paint source that CloneBean drawing reads its xfermodes, blur and matrix from.
 */
class CloneDrawProxy(
    private val drawRender: OverScrollView, private val lifecycleOwner: LifecycleOwner
) : PathMagnifierOverlay(), OperateOwner, SuspendStackActions,
    ObservableMatrix.ChangeListener,
    SharedPaintSource {
    /**
     * Mirror style read by drawPath, onTouchBegin and moveLocateTo: 1 reflects horizontally, 2
     * vertically, 3 on both axes; any other value applies no reflection.
     */
    var mirrorMode = 0
    /**
     * Drawing mode. In 0 strokes are discarded and the icon stays put while dragging. In 1 strokes
     * clone source pixels offset by anchor. In 2 strokes are recorded as plain beans and the path
     * is previewed as a cut through the mask.
     */
    val mode: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Directory where onTouchEnd saves recorded paths; buildOperateList deletes any file in it
     * that no record references.
     */
    internal var cacheDir: File? = null
    override val strokeWidth: Float
        get() = strokePaint.strokeWidth
    /**
     * When true, drawPath draws a white blurred ring at the view centre instead of the locate
     * icon.
     */
    internal var showCursor = false
    /**
     * Accumulates every committed stroke. It is created lazily at the size of drawRender.ring, and
     * setOperate replaces it, recycling the previous bitmap.
     */
    private var maskBitmap: BitmapDrawProxy? = null
    /**
     * Composite of drawRender.ring and the mask stored for the current sample position. When
     * present, it is sampled instead of the raw source in mode 1.
     */
    private var tempMask: BitmapDrawProxy? = null
    /**
     * Set by onFinish and cleared by onTouchDown. onTouchEnd switches from mode 0 to mode 1 only
     * while this is true.
     */
    private var touchUpPending = false
    /**
     * Step most recently restored by setOperate or built by onTouchEnd; getCurrentOperate
     * substitutes NoOpStackItem when it is null.
     */
    private var currentOperate: StackRenderer? = null
    /**
     * Icon marking the sample point. If the resource is missing this is null, and every icon move,
     * anchor update and mode transition based on it is skipped.
     */
    private val locateDrawable = ResourceUtils.getDrawable(R.drawable.ctl_copy_locate_img)?.let {
        FitBoundsDrawable(
            it
        )
    }

    /**
     * Source bounds mapped into view coordinates at touch begin; icon positions are clamped to it,
     * and an empty rect disables clamping.
     */
    private val clipBounds = RectF()
    /**
     * Tint applied to the locate icon while in mode 1.
     */
    private val colorFilter: ColorFilter by lazy {
        PorterDuffColorFilter(
            ContextCompat.getColor(
                Utils.getApp(),
                com.ralsato.material.R.color.base_icon_text_select_color
            ),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * 源图边界 Rect，绘制时用于裁剪。
     */
    private val clipRect = Rect()
    /**
     * Stroke opacity from 0 to 255, used by applyPaintMask and by the cursor ring.
     */
    private var alpha = 255
    override val srcInMode =
        PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    /**
     * Used in mode 2 so the stroke removes mask pixels instead of adding them.
     */
    override val dstOutMode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    override val placeholderBitmap: Bitmap get() = emptyBitmap

    /**
     * INNER blur whose radius comes from setBlurRadius; its filter is put on strokePaint around
     * each stroke.
     */
    private val blurHelper = BlurConfig().apply {
        style = BlurMaskFilter.Blur.INNER
    }
    /**
     * Offset from the sample point to the touch. In mode 1 it comes from transformHelper.update;
     * otherwise it is the view-space touch position minus the icon centre.
     */
    val anchor = PointF()

    // ==================== 路径/操作栈 ====================
    internal val pathHolder = RecordingPath()
    /**
     * Created on first use, with onKeyChanged wired to redrawMask so a new sample key rebuilds
     * tempMask.
     */
    @get:JvmName("transformHelperLazy")
    private val transformHelper: TransformTracker by lazy { createMaskHelper() }

    /**
     * Centres the icon in the view with a half-size equal to the stroke width, e.g. width 20 on a
     * 1080x1920 view gives bounds 520..560 by 940..980.
     */
    init {
        val bm = locateDrawable
        if (bm != null) {
            val s = strokePaint.strokeWidth
            val cx = drawRender.width / 2f
            val cy = drawRender.height / 2f
            bm.setFloatBounds(cx - s, cy - s, cx + s, cy + s)
            bm.colorFilter = null
        }
        // Wrapping drawMatrix makes every pan or zoom call onPostChange; release swaps a plain
        // Matrix back in.
        val om = ObservableMatrix(drawRender.drawMatrix)
        drawRender.drawMatrix = om
        om.changeListener = this
        setPath(pathHolder)
    }

    /**
     * NaN on both axes means no stored position, as checked by isValidPoint.
     */
    private val lastPoint = PointF(Float.NaN, Float.NaN)
    /**
     * Beans recorded since the last touch end; onTouchEnd copies them into a snapshot, and
     * clearHistory empties the list.
     */
    private val history = mutableListOf<CloneBean>()
    /**
     * In mode 1, the bounds of drawRender.ring reflected about pivot according to mirrorMode; the
     * stroke layer in drawPath is clipped to it.
     */
    private val maskRect = RectF()
    /**
     * Icon centre in content coordinates, obtained by mapping through invertMatrix; onPostChange
     * maps it back into view space.
     */
    private val pivot = FloatArray(2)
    /**
     * While true in mode 0, moveLocateTo leaves the icon in place. It is reset at every touch
     * begin and cleared on ACTION_UP or by disableDrag.
     */
    private var canDrag = true
    /**
     * Inverse of drawMatrix, refreshed in onTouchBegin, setMode and getPivotPoint before it is
     * used.
     */
    private val invertMatrix by lazy { Matrix() }
    private val matrix2 = Matrix()
    override val matrix: Matrix get() = matrix2

    private fun createMaskHelper(): TransformTracker {
        val helper = TransformTracker()
        helper.onKeyChanged = { redrawMask() }
        return helper
    }

    /**
     * 1x1 bitmap exposed as placeholderBitmap.
     */
    private val emptyBitmap by lazy {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
    private val operateStack by lazy { createOperateStack() }

    private fun createOperateStack(): OperateStack {
        return OperateStack()
    }

    /**
     * Index 0 of a two-element point array, as used for pivot.
     */
    private var FloatArray.x: Float
        get() = this[0]
        set(value) {
            this[0] = value
        }

    private var FloatArray.y: Float
        get() = this[1]
        set(value) {
            this[1] = value
        }

    fun getBaseStack(): BaseStack<*> = operateStack

    /**
     * Never returns null, so stack code always has an item to work with.
     */
    override suspend fun getCurrentOperate(): StackRenderer = currentOperate ?: NoOpStackItem()

    override val blurConfig: BlurConfig get() = blurHelper

    override suspend fun awaitCancel() {
        operateStack.undo(this@CloneDrawProxy)
    }

    override suspend fun awaitSave() {
        operateStack.redo(this@CloneDrawProxy)
    }

    /**
     * A MosaicOperate that supplies a drawable becomes the new mask and the old one is recycled;
     * otherwise the existing mask is erased to transparent but kept. The swap runs on Main so it
     * cannot interleave with drawPath. An OperateSnapshot also restores its sample position.
     */
    override suspend fun setOperate(operate: StackRenderer) {
        currentOperate = operate
        val newMask = (operate as? MosaicOperate)?.findDrawable()
        withContext(Dispatchers.Main) {
            val oldBitmap = maskBitmap
            if (newMask == null) {
                maskBitmap?.bitmap?.eraseColor(Color.TRANSPARENT)
            } else {
                maskBitmap = newMask
                oldBitmap?.recycle()
            }
            if (operate is OperateSnapshot) {
                transformHelper.lastPosition = operate.source
            }
            drawRender.invalidate()
        }
    }

    // ==================== 视图绘制 ====================

    override fun drawPath(canvasCompat: Canvas, matrix: Matrix, bitmap: DrawProxy?) {
        if (bitmap == null) return

        val mode = mode.value
        // A live stroke is drawn only outside mode 0 and only when path2 has points.
        val hasPath = (mode == null || mode != 0) && !path2.isEmpty
        bitmap.draw(canvasCompat, matrix)

        // In mode 2 with a live stroke, the mask is drawn inside the erase layer below, so it is
        // skipped here to avoid drawing it twice.
        if (mode == null || mode != 2 || !hasPath) {
            maskBitmap?.draw(canvasCompat, matrix)
        }
        if (hasPath) {
            // Saved here so every concat and clip in both branches is undone in finally, even if
            // drawing throws.
            val layerId = canvasCompat.save()
            try {
                val mask = maskBitmap

                // Erase preview: the mask is drawn into a layer padded by 1px around clipRect,
                // then path2 is drawn with DST_OUT to clear the mask under the stroke.
                if (mode != null && mode == 2 && mask != null) {
                    canvasCompat.concat(matrix)
                    val maskLayer = canvasCompat.saveLayer(
                        clipRect.left - 1f,
                        clipRect.top - 1f,
                        clipRect.right + 1f,
                        clipRect.bottom + 1f,
                        strokePaint
                    )

                    canvasCompat.clipRect(clipRect)
                    val invertMatrix = invertMatrix

                    // The clip is applied in content space; when matrix equals drawMatrix,
                    // invertMatrix cancels it, so path2 is drawn in view space.
                    canvasCompat.withMatrix(invertMatrix) {
                        mask.draw(this, matrix, strokePaint)
                        // The xfermode and blur are set only after the mask is drawn, so the mask
                        // blends normally, and they are cleared afterwards so later draws are
                        // unaffected.
                        strokePaint.xfermode = dstOutMode
                        applyPaintMask(strokePaint)
                        canvasCompat.drawPath(path2, strokePaint)
                        clearMaskFilter(strokePaint)
                        strokePaint.xfermode = null
                    }

                    canvasCompat.restoreToCount(maskLayer)
                } else if (mode != null && mode == 1) {
                    // Clone preview: clip to the source bounds in content space, return to view
                    // space, shift by anchor and re-enter content space to open a layer over
                    // maskRect.
                    canvasCompat.concat(matrix)
                    canvasCompat.clipRect(clipRect)
                    canvasCompat.concat(invertMatrix)
                    canvasCompat.translate(anchor.x, anchor.y)
                    canvasCompat.concat(matrix)

                    val strokeLayer = canvasCompat.saveLayer(
                        maskRect.left - 1f,
                        maskRect.top - 1f,
                        maskRect.right + 1f,
                        maskRect.bottom + 1f,
                        strokePaint
                    )
                    // Insets the clip by 1px only when both sides exceed 3px; a 2px-wide rect
                    // inset this way would have right below left.
                    if (maskRect.width() > 3f && maskRect.height() > 3f) {
                        canvasCompat.clipRect(
                            maskRect.left + 1f,
                            maskRect.top + 1f,
                            maskRect.right - 1f,
                            maskRect.bottom - 1f
                        )
                    } else {
                        canvasCompat.clipRect(maskRect)
                    }
                    // Undoes the anchor shift so path2 is drawn under the finger, then redoes it
                    // so the sampled bitmap lands offset by anchor.
                    canvasCompat.concat(invertMatrix)
                    canvasCompat.translate(-anchor.x, -anchor.y)
                    applyPaintMask(strokePaint)
                    canvasCompat.drawPath(path2, strokePaint)
                    clearMaskFilter(strokePaint)
                    // SRC_IN keeps only the source pixels that fall inside the blurred stroke
                    // already in the layer.
                    strokePaint.xfermode = srcInMode
                    canvasCompat.translate(anchor.x, anchor.y)

                    // Reflection is centred on touchPoint minus anchor, e.g. with mirrorMode 1 and
                    // that point at x=200, a pixel at x=150 is drawn at x=250.
                    when (mirrorMode) {
                        1 -> canvasCompat.scale(
                            -1f, 1f, touchPoint.x - anchor.x, touchPoint.y - anchor.y
                        )

                        2 -> canvasCompat.scale(
                            1f, -1f, touchPoint.x - anchor.x, touchPoint.y - anchor.y
                        )

                        3 -> canvasCompat.scale(
                            -1f,
                            -1f,
                            touchPoint.x - anchor.x,
                            touchPoint.y - anchor.y
                        )
                    }
                    (tempMask ?: bitmap).draw(canvasCompat, matrix, strokePaint)
                    strokePaint.xfermode = null

                    canvasCompat.restoreToCount(strokeLayer)
                }
            } finally {
                canvasCompat.restoreToCount(layerId)
            }
        }

        // Colour and style are saved and restored, but alpha and the mask filter are reset to 255
        // and null rather than restored.
        if (showCursor) {
            val origColor = strokePaint.color
            val origStyle = strokePaint.style
            strokePaint.color = Color.WHITE
            strokePaint.style = Paint.Style.STROKE
            strokePaint.maskFilter = blurHelper.filter
            strokePaint.alpha = alpha
            canvasCompat.drawCircle(
                drawRender.width / 2f,
                drawRender.height / 2f,
                strokePaint.strokeWidth / 2,
                strokePaint
            )
            strokePaint.color = origColor
            strokePaint.style = origStyle
            strokePaint.maskFilter = null
            strokePaint.alpha = 255
        } else if (mode != 2) {
            locateDrawable?.draw(canvasCompat)
        }
    }

    // ==================== 模式切换 ====================

    fun setMode(mode: Int) {
        // Setting the same mode only reposts the value to observers and skips every icon update.
        if (this.mode.value == mode) {
            this.mode.value = mode;return
        }
        val bm = locateDrawable
        val currentBitmap = bm
        if (currentBitmap != null) {
            // Going from 1 to 2 stores the icon centre, transformed with invertMatrix by
            // MatrixHelpers.matrixInverse; going back from 2 to 1 transforms it with drawMatrix
            // and moves the icon there.
            if (this.mode.value == 1 && mode == 2) {
                drawRender.drawMatrix.invert(invertMatrix)
                val cx = currentBitmap.getCenterX()
                val cy = currentBitmap.getCenterY()
                lastPoint.set(cx, cy)
                if (lastPoint.isValidPoint()) {
                    MatrixHelpers.matrixInverse(invertMatrix, lastPoint)
                }
            } else if (this.mode.value == 2 && mode == 1) {
                if (lastPoint.isValidPoint()) {
                    MatrixHelpers.matrixInverse(drawRender.drawMatrix, lastPoint)
                    setDrawablePosition(lastPoint.x, lastPoint.y)
                }
            } else {
                // Any other transition forgets the stored point.
                lastPoint.set(Float.NaN, Float.NaN)
            }
        }
        // Mode 1 tints the icon, and mode 0 removes the tint and resets the tracker; mode 2 keeps
        // whatever tint the icon already has.
        when (mode) {
            1 -> locateDrawable?.colorFilter = colorFilter
            0 -> {
                transformHelper.reset()
                locateDrawable?.colorFilter = null
            }
        }
        this.mode.value = mode
        drawRender.invalidate()
    }

    // ==================== 笔刷/操作 ====================

    fun setBrushSize(size: Float) {
        // The icon keeps its centre, and its half-size follows the brush size, matching init.
        strokePaint.strokeWidth = size
        locateDrawable?.let {
            val cx = it.getCenterX()
            val cy = it.getCenterY()
            it.setFloatBounds(cx - size, cy - size, cx + size, cy + size)
        }
        drawRender.invalidate()
    }

    fun setAlphaPercent(percent: Float) {
        // Percent is mapped to 0..255 without clamping, e.g. 50 gives 127 and 150 gives 382.
        alpha = (percent * 255 / 100).toInt()
        drawRender.invalidate()
    }

    fun setBlurRadius(radius: Float) {
        blurHelper.radius = radius
        drawRender.invalidate()
    }

    fun setShowCursor(show: Boolean) {
        showCursor = show
        drawRender.invalidate()
    }

    fun disableDrag() {
        canDrag = false
    }

    fun getCacheDir() = cacheDir

    fun setCacheDir(dir: File) = apply {
        cacheDir = dir
    }

    fun getTransformHelper() = transformHelper

    /**
     * Refreshes invertMatrix and the source bounds, with clipRect in content space and clipBounds
     * in view space, before the base class handles the touch.
     */
    override fun onTouchBegin(x: Float, y: Float, isFirstPoint: Boolean) {
        canDrag = true
        drawRender.drawMatrix.invert(invertMatrix)
        drawRender.ring?.let {
            it.getBounds(clipBounds)
            it.getBounds(clipRect)
            drawRender.drawMatrix.mapRect(clipBounds)
        }
        super.onTouchBegin(x, y, isFirstPoint)
        val bm = locateDrawable
        if (bm != null) {
            // Touching the icon in mode 1 drops to mode 0, so the icon can be dragged to a new
            // sample point.
            if (mode.value == 1 && bm.containsPoint(x, y)) setMode(0)

            if (mode.value == 1) {
                // The tracker returns the anchor for this stroke, keyed by the current mask's key
                // when the operate is a MosaicOperate.
                val info = transformHelper.update(
                    x,
                    y,
                    bm.getCenterX(),
                    bm.getCenterY(),
                    drawRender.drawMatrix,
                    invertMatrix,
                    (currentOperate as? MosaicOperate)?.key
                )
                anchor.set(info.x, info.y)
                drawRender.ring?.getBounds(maskRect)
                pivot[0] = bm.getCenterX()
                pivot[1] = bm.getCenterY()
                invertMatrix.mapPoints(pivot)
                val l = maskRect.left
                val t = maskRect.top
                val right = maskRect.right
                val bottom = maskRect.bottom
                // 镜像模式下 maskRect 关于锚点对称翻转
                when (mirrorMode) {
                    1 -> { // 左右翻转: 关于锚点 x 对称
                        val px = pivot[0]
                        maskRect.set(2 * px - right, t, 2 * px - l, bottom)
                    }
                    2 -> { // 上下翻转: 关于锚点 y 对称
                        val py = pivot[1]
                        maskRect.set(l, 2 * py - bottom, right, 2 * py - t)
                    }
                    3 -> { // 中心旋转: 两轴同时对称
                        val px = pivot[0]
                        val py = pivot[1]
                        maskRect.set(2 * px - right, 2 * py - bottom, 2 * px - l, 2 * py - t)
                    }
                }
            } else {
                // Outside mode 1 the anchor is just how far the touch lies from the icon centre.
                anchor.set(x - bm.getCenterX(), y - bm.getCenterY())
            }
        }
        moveLocateTo(x, y)
        drawRender.invalidate()
    }

    /**
     * In mode 0 the path is cleared on each move, so nothing accumulates. Otherwise each move
     * creates a new bean from the current path and parameters, draws it into the mask and appends
     * it to history. The method returns early when no mask or source exists.
     */
    override fun onDrawTouch(x: Float, y: Float, isFirstPoint: Boolean, brushChanged: Boolean) {
        super.onDrawTouch(x, y, isFirstPoint, brushChanged)
        moveLocateTo(x, y)
        if (path2.isEmpty) {
            drawRender.invalidate()
            return
        }
        if (mode.value == 0) {
            path2.reset()
        } else {
            val op = obtainMaskBitmap() ?: return
            val rawBitmap = tempMask ?: drawRender.ring ?: return

            // Mode 2 records a plain bean, while mode 1 also records anchor, mirror mode, touch
            // point and maskRect. The matrix, point and rect objects are new instances, so later
            // touches do not change recorded beans.
            val bean: CloneBean = if (mode.value != 1) {
                PlainCloneBean(
                    pathHolder.copy(), strokePaint.strokeWidth, blurHelper.radius,
                    alpha, Matrix(drawRender.drawMatrix)
                )
            } else {
                MirrorCloneBean(
                    pathHolder.copy(), strokePaint.strokeWidth, blurHelper.radius,
                    alpha, Matrix(drawRender.drawMatrix),
                    PointF(anchor.x, anchor.y), mirrorMode,
                    PointF(touchPoint.x, touchPoint.y), RectF(maskRect)
                )
            }
            withCanvas(op.bitmap) { cv ->
                bean.draw(cv, rawBitmap, strokePaint, this)
            }
            history.add(bean)
            drawRender.invalidate()
        }
    }

    override fun onTouchUp(x: Float, y: Float) {
        super.onTouchUp(x, y)
        moveLocateTo(x, y)
        drawRender.invalidate()
    }

    override fun onTouchEnd() {
        super.onTouchEnd()
        // Unless in mode 0 with touchUpPending set, pending beans are committed. If no mask exists
        // they are dropped. Otherwise the current operate is removed from the stack, the mask is
        // cached under a key ("" when caching yields null), each path is saved into cacheDir and
        // the result becomes a new OperateSnapshot.
        if (mode.value != 0 || !touchUpPending) {
            if (history.isNotEmpty()) {
                val mask = maskBitmap
                if (mask == null) {
                    clearHistory()
                    return
                }
                LoadingUtils.show()
                lifecycleOwner.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        operateStack.removeItem(getCurrentOperate())
                        val list = ArrayList(history)
                        val key = with(StackUtils) { mask.cacheDrawable() } ?: ""
                        val dir = cacheDir
                        if (dir != null) {
                            for (bean in list) {
                                bean.pathKey = (bean.path as? RecordingPath)?.save(dir)
                            }
                        }
                        currentOperate = OperateSnapshot(key, list, transformHelper.lastPosition)
                    }
                    // Runs back on the lifecycle scope's dispatcher after the IO block, so history
                    // is cleared only after it has been copied.
                    clearHistory()
                    LoadingUtils.dismiss()
                }
            }
            return
        }
        // Mode 0 after onFinish: the stroke is discarded and the brush switches to cloning.
        path2.reset()
        setMode(1)
        clearHistory()
    }

    override fun onFinish() {
        super.onFinish()
        clearHistory()
        touchUpPending = true
    }

    /**
     * Unwraps the ObservableMatrix so the view stops calling back into this object, then frees
     * both mask bitmaps.
     */
    override fun release() {
        super.release()
        val matrix = drawRender.drawMatrix
        if (matrix is ObservableMatrix) {
            drawRender.drawMatrix = Matrix(matrix)
        }
        tempMask?.recycle()
        maskBitmap?.recycle()
    }

    override fun onTouchMove(event: MotionEvent) {}

    override fun onTouchEvent(
        event: MotionEvent, x: Float, y: Float, isFirstPoint: Boolean, brushChanged: Boolean
    ) {
        // canDrag is cleared before the event is passed on, so moves triggered by this lift are
        // not blocked in mode 0.
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            canDrag = false
        }
        super.onTouchEvent(event, x, y, isFirstPoint, brushChanged)
    }

    override fun hasContent(): Boolean {
        // True once at least one step has been pushed onto the undo stack.
        return operateStack.undoStack.isNotEmpty()
    }

    /**
     * Returns the icon centre in content coordinates, or (0,0) when there is no icon.
     */
    @Size(2L)
    fun getPivotPoint(): FloatArray {
        val pivotPoint = floatArrayOf(0f, 0f)
        val bm = locateDrawable
        if (bm != null) {
            pivotPoint[0] = bm.getCenterX()
            pivotPoint[1] = bm.getCenterY()
            drawRender.drawMatrix.invert(invertMatrix)
            invertMatrix.mapPoints(pivotPoint)
        }
        return pivotPoint
    }

    override fun onPreChange(matrix: Matrix) {}

    /**
     * pivot holds content coordinates. It is mapped through the changed matrix to place the icon,
     * then restored so repeated changes start from the same content point, e.g. zooming 2x about
     * the origin moves pivot (100,50) to (200,100).
     */
    override fun onPostChange(matrix: Matrix) {
        val px = pivot[0]
        val py = pivot[1]
        matrix.mapPoints(pivot)
        setDrawablePosition(pivot[0], pivot[1])
        pivot[0] = px
        pivot[1] = py
    }

    // ==================== 锚点管理 ====================

    /** 用画布矩阵映射坐标，并把定位图标移到该处。 */
    fun applyMatrixToPoints(@Size(2L) values: FloatArray) {
        // values is mapped in place, so the caller's array ends up in view coordinates.
        drawRender.drawMatrix.mapPoints(values)
        setDrawablePosition(values[0], values[1])
        drawRender.invalidate()
    }

    fun setDrawablePosition(x: Float, y: Float) {
        locateDrawable?.centerAt(x, y)
    }

    /** 按当前模式与镜像方式移动定位图标，并限制在裁剪区域内。 */
    private fun moveLocateTo(x: Float, y: Float) {
        // In mode 0 the icon moves only once dragging is no longer allowed.
        if (mode.value == 0 && canDrag) return
        val bm = locateDrawable ?: return
        var targetX = x
        var targetY = y
        // In mode 1 the icon trails the finger by anchor, marking where pixels are sampled from.
        if (mode.value == 1) {
            targetX -= anchor.x
            targetY -= anchor.y
        }
        // Reflects the target about touchPoint minus anchor, e.g. with mirrorMode 2, centre y=400
        // and target y=300, the icon goes to y=500.
        if (mode.value == 1) {
            val cx = touchPoint.x - anchor.x
            val cy = touchPoint.y - anchor.y
            when (mirrorMode) {
                1 -> targetX = 2 * cx - targetX
                2 -> targetY = 2 * cy - targetY
                3 -> {
                    targetX = 2 * cx - targetX
                    targetY = 2 * cy - targetY
                }
            }
        }
        if (!clipBounds.isEmpty) {
            targetX = targetX.coerceIn(clipBounds.left, clipBounds.right)
            targetY = targetY.coerceIn(clipBounds.top, clipBounds.bottom)
        }
        withClipped(targetX, targetY) { cx, cy -> bm.centerAt(cx, cy) }
    }

    /**
     * Reports the size of bounds and draws only that region of base.
     */
    class ClippedBitmap(base: DrawProxy, private val bounds: Rect) :
        AbstractDrawProxyWrapper(base) {
        override val height get() = bounds.height()
        override val width get() = bounds.width()
        override fun onDraw(canvas: Canvas, paint: Paint?) {
            base.draw(canvas, null, bounds, paint)
        }
    }

    private fun PointF.isValidPoint(): Boolean {
        return !x.isNaN() && !y.isNaN()
    }

    /**
     * Captures the icon centre as the content-space pivot for this gesture and clears
     * touchUpPending.
     */
    override fun onTouchDown(event: MotionEvent) {
        val bm = locateDrawable
        if (bm != null) {
            pivot.x = bm.bounds.centerX().toFloat()
            pivot.y = bm.bounds.centerY().toFloat()
        }
        invertMatrix.mapPoints(pivot)
        touchUpPending = false
    }

    /** 将坐标限制在裁剪区域内。 */
    private inline fun withClipped(
        x: Float, y: Float, block: (Float, Float) -> Unit
    ) {
        if (clipBounds.isEmpty) {
            block(x, y)
        } else {
            block(
                x.coerceIn(clipBounds.left, clipBounds.right),
                y.coerceIn(clipBounds.top, clipBounds.bottom)
            )
        }

    }

    /** 在池化 Canvas 上绘制到指定位图。 */
    private inline fun withCanvas(bitmap: Bitmap?, block: (Canvas) -> Unit) {
        val canvas = CanvasPool.obtain()
        canvas.setBitmap(bitmap)
        // Restoring to this count undoes any transforms the block left behind before the canvas
        // goes back to the pool.
        val save = canvas.save()
        try {
            block(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
        CanvasPool.recycle(canvas)
    }

    /**
     * Created at the size of drawRender.ring on first stroke; returns null while no source exists.
     */
    private fun obtainMaskBitmap(): BitmapDrawProxy? {
        maskBitmap?.let { return it }
        val source = drawRender.ring ?: return null
        val bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        return BitmapDrawProxy(bitmap).also { maskBitmap = it }
    }

    private fun obtainTempMask(): BitmapDrawProxy? {
        tempMask?.let { return it }
        val source = drawRender.ring ?: return null
        val bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        return BitmapDrawProxy(bitmap).also { tempMask = it }
    }

    /** 用源图与取样位置对应的遮罩重绘临时遮罩；无取样位置时释放它。 */
    private fun redrawMask() {
        val rawBitmap = drawRender.ring ?: return
        val key = transformHelper.lastPosition?.ovalKey
        if (key.isNullOrEmpty()) {
            val old = tempMask;tempMask = null
            old?.recycle()
            return
        }
        val op = obtainTempMask() ?: return
        // The live mask is used when the sample key belongs to the current operate; otherwise the
        // cached drawable for that key is loaded.
        val bitmap = if (key == (currentOperate as? MosaicOperate)?.key) {
            maskBitmap
        } else {
            with(StackUtils) { DrawProxy.getBitmapDrawable(key) }
        } ?: return
        withCanvas(op.bitmap) { cv ->
            cv.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR)
            rawBitmap.draw(cv)
            bitmap.draw(cv)
        }
    }

    /** 将当前遮罩叠加到 source 上，返回合成结果。 */
    fun applyMask(source: DrawProxy?): DrawProxy? {
        if (source == null) return null
        val mask = maskBitmap ?: return source
        val paint = Paint(strokePaint)
        paint.xfermode = null
        if (source.width <= mask.width && source.height <= mask.height) {
            return mergeMask(source, mask, paint)
        }
        return mergeMaskScaled(source, mask, paint)
    }

    fun mergeMaskScaled(source: DrawProxy, mask: DrawProxy, paint: Paint): DrawProxy {
        return mergeMask(source, mask, paint)
    }

    /**
     * Draws mask onto a raster copy of source chosen by type. A plain BitmapDrawProxy is drawn
     * into directly and returned itself. An AlphaBitmapDrawable is copied into a new bitmap with
     * alpha 255. For a MatrixDrawable, its base is handled the same way, or rasterised if it is
     * not a bitmap, and the canvas takes the inverse matrix so the mask lands in base coordinates.
     * Any other type is rasterised into a new bitmap.
     */
    fun mergeMask(source: DrawProxy, mask: DrawProxy, paint: Paint): DrawProxy {
        val canvas = CanvasPool.obtain()
        val rect = Rect()
        source.getBounds(rect)
        val sourceAlpha: Int
        val alphaDrawable: AlphaBitmapDrawable?
        val result: DrawProxy
        if (source is BitmapDrawProxy) {
            if (source is AlphaBitmapDrawable) {
                sourceAlpha = source.getAlpha()
                val bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
                canvas.setBitmap(bitmap)
                source.draw(canvas)
                alphaDrawable = AlphaBitmapDrawable(bitmap, 255)
                result = alphaDrawable
            } else {
                canvas.setBitmap(source.bitmap)
                result = source
                sourceAlpha = -1
                alphaDrawable = null
            }
        } else if (source is MatrixDrawable) {
            val base = source.base
            if (base is BitmapDrawProxy) {
                if (base is AlphaBitmapDrawable) {
                    sourceAlpha = base.getAlpha()
                    val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
                    canvas.setBitmap(bitmap)
                    base.draw(canvas)
                    alphaDrawable = AlphaBitmapDrawable(bitmap, 255)
                    result = MatrixDrawable(alphaDrawable, source.matrix)
                } else {
                    canvas.setBitmap(base.bitmap)
                    result = source
                    sourceAlpha = -1
                    alphaDrawable = null
                }
            } else {
                val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
                result = MatrixDrawable(DrawProxy.fromBitmap(bitmap), source.matrix)
                canvas.setBitmap(bitmap)
                base.draw(canvas, paint)
                sourceAlpha = -1
                alphaDrawable = null
            }
            val matrix = Matrix()
            source.matrix.invert(matrix)
            canvas.concat(matrix)
        } else {
            val bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            result = DrawProxy.fromBitmap(bitmap)
            canvas.setBitmap(bitmap)
            source.draw(canvas, null, rect, paint)
            sourceAlpha = -1
            alphaDrawable = null
        }
        mask.draw(canvas, null, rect, paint)
        CanvasPool.recycle(canvas)
        // Multiplies each pixel's alpha by 255/sourceAlpha, e.g. with sourceAlpha 200 a pixel
        // alpha of 100 becomes 127.5. The drawable's own alpha is then set back to sourceAlpha.
        if (sourceAlpha != -1 && alphaDrawable != null) {
            // 还原透明度：按原 alpha 放大 alpha 通道
            val filter = ColorMatrixColorFilter(
                floatArrayOf(
                    1f, 0f, 0f, 0f, 0f,
                    0f, 1f, 0f, 0f, 0f,
                    0f, 0f, 1f, 0f, 0f,
                    0f, 0f, 0f, 255f / sourceAlpha, 0f
                )
            )
            val bitmap = Bitmap.createBitmap(
                alphaDrawable.width, alphaDrawable.height, Bitmap.Config.ARGB_8888
            )
            paint.colorFilter = filter
            withCanvas(bitmap) { cv ->
                alphaDrawable.draw(cv, paint)
            }
            paint.colorFilter = null
            alphaDrawable.bitmap = bitmap
            alphaDrawable.setAlpha(sourceAlpha)
            return result
        }
        return result
    }

    /** 清除画笔的 MaskFilter，并重置为不透明。 */
    fun clearMaskFilter(paint: Paint) {
        paint.maskFilter = null
        paint.alpha = 255
    }

    /**
     * Paired with clearMaskFilter around each stroke so that opacity and blur affect only the
     * path.
     */
    fun applyPaintMask(paint: Paint) {
        paint.alpha = alpha
        paint.maskFilter = blurHelper.filter
    }

    private fun clearHistory() {
        history.clear()
    }

    fun buildOperateList(): List<CloneOperationData>? {
        // Returns null without a cache directory, since records are matched to saved path files
        // there.
        val dir = cacheDir ?: return null
        val data = ArrayList<CloneOperationData>()

        var lastKey: String? = null
        // Snapshots are read from undoStack via descendingIterator and then from currentOperate,
        // threading lastKey so each change of sample key is flagged once.
        operateStack.undoStack.descendingIterator().forEach { operate ->
            if (operate !is OperateSnapshot) return@forEach
            lastKey = collectOperates(operate, data, lastKey)

        }
        (currentOperate as? OperateSnapshot)?.let { operate ->
            collectOperates(operate, data, lastKey)
        }
        LogUtils.e("test_", operateStack.undoStack.size, currentOperate)
        // Deletes every file in cacheDir whose name matches no record's pathKey.
        dir.listFiles { file -> data.none { it.pathKey == file.name } }?.forEach {
            it.delete()
        }
        return data
    }

    /**
     * Committed step: mask key, the beans drawn in it and the sample position at commit time.
     */
    class OperateSnapshot(key: String, val operates: List<CloneBean>, val source: PositionData?) :
        MosaicOperate(key)

    /**
     * Sets changeOval only on the first converted bean, and only when this snapshot's ovalKey
     * differs from lastKey. Beans that convert to null are skipped and do not use up the flag.
     * With keys A, A, B only the first bean of the first and third snapshots is flagged. Returns
     * this snapshot's key for the next call.
     */
    fun collectOperates(
        it: OperateSnapshot, data: MutableList<CloneOperationData>, lastKey: String?
    ): String? {
        var lastKey1 = lastKey
        var changeOval = it.source?.ovalKey != lastKey1
        it.operates.forEach {

            it.toOperationData()?.let {
                it.changeOval = changeOval
                if (changeOval) changeOval = false
                data.add(it)
            }
        }
        lastKey1 = it.source?.ovalKey
        return lastKey1
    }
}
