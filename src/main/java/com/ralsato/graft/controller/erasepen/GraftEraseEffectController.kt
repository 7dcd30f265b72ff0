/*
 * Lets the user paint strokes over the current bitmap layer and fills the painted pixels from a
 * blurred copy of the picture. begin takes the layer and its bitmap and routes the content's
 * touches and drawing here. onTouch maps each touch through the inverse layer matrix into bitmap
 * pixels and records finished strokes. treatmentEffect bakes the pending strokes into overBitmap
 * and shows it on the layer. emptyEffect, cancel and submit decide which bitmap the layer keeps,
 * and end drops the state.
 */
package com.ralsato.graft.controller.erasepen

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
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.withMatrix
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.bitmap.PathUtils
import com.ralsato.common_ui.databinding.EraseEffectViewBinding
import com.ralsato.common_ui.erase.EraseEffectController
import com.ralsato.common_ui.erase.EraseItem
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.toolkit.Toolkit
import kotlinx.coroutines.launch

/**
 * The erase pen on the blend editor's current bitmap layer. Strokes are kept in layer-bitmap
 * pixels ([eraseEffectContext]) and drawn over the layer; an effect fills the stroked pixels from
 * the blurred picture around them into [overBitmap], which submit gives to the layer. Every step
 * goes on [stack].
 */
class GraftEraseEffectController(
    private val owner: EraseOpenController,
    activity: AppCompatActivity,
    binding: EraseEffectViewBinding,
) : EraseEffectController<EraseItem>(activity, activity.lifecycleScope, binding) {
    val eraseEffectContext = EraseEffectContext()
    /**
     * Pushes happen in coroutines after a finished stroke or an effect. undo and redo refresh the
     * buttons from its two stacks afterwards.
     */
    val stack = EffectStack(this)
    /**
     * A copy of the stroke list, refreshed after each finished stroke.
     */
    val tempPathGroup = ErasePathList()
    val allTextRectList = ArrayList<Rect>()
    val selectRectListPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val touchLiveData = MutableLiveData(false)
    /**
     * The last baked result. While it is set, the next effect starts from it, so effects build on
     * each other.
     */
    var overBitmap: Bitmap? = null
    /**
     * The cache key of overBitmap. It stays null until getCurrentOverKey stores the bitmap, and it
     * is reset whenever overBitmap is replaced.
     */
    var overKey: String? = null

    private var layer: BitmapLayerDelegate? = null
    /**
     * The layer's bitmap as it was at begin; emptyEffect puts it back.
     */
    private var source: Bitmap? = null
    /**
     * The stroke being drawn, in bitmap pixels; null between touches.
     */
    private var stroke: Path? = null
    /**
     * inverse and point are reused for every event rather than allocated each time.
     */
    private val inverse = Matrix()
    private val point = FloatArray(2)
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x80FF3B30.toInt()
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override val effectList: List<EraseItem> = listOf(EraseItem())
    override val viewWidth: Int get() = binding.root.width
    override val viewHeight: Int get() = binding.root.height

    /** Takes the current layer's bitmap, the content's touches and its drawing. */
    fun begin() {
        // Without content or a bitmap layer, begin does nothing and the content keeps its touches.
        val content = owner.renderContent ?: return
        val delegate = owner.resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java) ?: return
        layer = delegate
        source = delegate.sourceBitmap
        init()
        applyDefaultEraseShape()
        content.onTouchIntercept = { onTouchReference(it) }
        content.onDrawIntercept = { canvas, _ -> drawStrokes(canvas); false }
        touchLiveData.value = true
    }

    fun end() {
        owner.renderContent?.apply {
            onTouchIntercept = null
            onDrawIntercept = null
        }
        // The layer keeps whatever bitmap the last effect or submit gave it; only emptyEffect
        // restores the entry bitmap.
        eraseEffectContext.paths.clear()
        tempPathGroup.clear()
        overBitmap = null
        overKey = null
        layer = null
        source = null
        touchLiveData.value = false
    }

    private fun drawStrokes(canvas: Canvas) {
        val delegate = layer ?: return
        // Paths are in bitmap pixels, so drawing them through the layer matrix places them over
        // the layer and scales their widths with it.
        canvas.withMatrix(delegate.layerMatrix) {
            for (path in eraseEffectContext.paths) {
                maskPaint.style = if (path.styleValue == 0) Paint.Style.FILL else Paint.Style.STROKE
                maskPaint.strokeWidth = path.width
                drawPath(path.pathObject, maskPaint)
            }
            stroke?.let {
                maskPaint.style = Paint.Style.STROKE
                maskPaint.strokeWidth = eraseEffectContext.eraseWidth
                drawPath(it, maskPaint)
            }
        }
    }

    /** A touch in content coordinates, drawn as a stroke in the layer's bitmap pixels. */
    fun onTouch(event: MotionEvent): Boolean {
        val delegate = layer ?: return false
        // A matrix that cannot be inverted (for example a zero scale) leaves the touch untaken.
        if (!delegate.layerMatrix.invert(inverse)) return false
        point[0] = event.x
        point[1] = event.y
        inverse.mapPoints(point)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The seek bar value counts as screen pixels and is converted to bitmap pixels. On
                // a layer shown at 2x, inverse.mapRadius(1f) is 0.5, so progress 40 gives a 20 px
                // width, fixed for the whole stroke.
                eraseEffectContext.eraseWidth = binding.sizeSeekBar.progress * inverse.mapRadius(1f)
                stroke = Path().apply { moveTo(point[0], point[1]) }
            }
            // A move without a preceding down has no stroke and is ignored.
            MotionEvent.ACTION_MOVE -> stroke?.lineTo(point[0], point[1])
            MotionEvent.ACTION_UP -> {
                val path = stroke ?: return true
                stroke = null
                // index is the stroke count before adding, and style 1 marks the entry to be
                // stroked rather than filled.
                val item = ErasePath(path, eraseEffectContext.eraseWidth, eraseEffectContext.paths.size, 1)
                eraseEffectContext.paths.add(item)
                tempPathGroup.clear()
                tempPathGroup.addAll(eraseEffectContext.paths)
                lifecycleCoroutineScope.launch {
                    stack.push(EffectStack.STATE_PATH, eraseEffectContext.stackIndex, item)
                    // The go button is shown only while strokes are pending.
                    if (canGo()) showGo() else hideGo()
                }
            }
            MotionEvent.ACTION_CANCEL -> stroke = null
        }
        invalidate()
        return true
    }

    fun setEraseShape(shape: Int) {
        eraseEffectContext.stackIndex = shape
    }

    fun invalidate() {
        owner.renderContent?.invalidateContent()
    }

    fun isAllSelectUI(isAllSelect: Boolean) = applyAllSelectUi(isAllSelect)

    fun pathGroupContainRect(rect: Rect): Boolean =
        eraseEffectContext.paths.any { PathUtils.isBoundsEqual(it.pathObject, rect) }

    /**
     * An empty rect list is never "all selected".
     */
    suspend fun isAllSelectTextRect(): Boolean =
        allTextRectList.isNotEmpty() && allTextRectList.all { pathGroupContainRect(it) }

    suspend fun isAllSelectTextRectPrecise(): Boolean = source?.let { checkAllSelectTextRectPrecise(it) } ?: false

    /** Keeps the overlay in [cache] under a new key and gives that key (null: no overlay). */
    fun getCurrentOverKey(cache: BitmapCache): String? {
        val bitmap = overBitmap ?: return null
        // An overlay that already has a key is not stored again; a new one is stored once under a
        // key made from the current time.
        return overKey ?: "erase_${System.nanoTime()}".also {
            cache.put(it, bitmap)
            overKey = it
        }
    }

    override suspend fun canGo(): Boolean = eraseEffectContext.paths.isNotEmpty()

    override fun go(view: View) {
        super.go(view)
        // The network check runs only when strokes are pending.
        if (eraseEffectContext.paths.isNotEmpty()) checkNetworkAndShow()
    }

    /** Fills the stroked pixels of the picture from its blurred self. */
    override fun treatmentEffect(item: EraseItem): Boolean {
        // The effect starts from the previous overlay when there is one, otherwise from the entry
        // bitmap.
        val src = overBitmap ?: source ?: return false
        lifecycleCoroutineScope.launch {
            // Pushed before the strokes are cleared below, so undo can bring them back.
            stack.push(EffectStack.STATE_PATH_GROUP, eraseEffectContext.stackIndex, null, eraseEffectContext.defaultPathGroup())
            val out = src.copy(Bitmap.Config.ARGB_8888, true)
            val blurred = Toolkit.blur(src, 25)
            val canvas = Canvas(out)
            // In an empty layer the strokes draw opaque coverage. SRC_IN then swaps that coverage
            // for the blurred picture, and restoring the layer lays only those blurred pixels over
            // the copy.
            val layerId = canvas.saveLayer(null, null)
            val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.BLACK
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }
            for (path in eraseEffectContext.paths) {
                fill.style = if (path.styleValue == 0) Paint.Style.FILL else Paint.Style.STROKE
                fill.strokeWidth = path.width
                canvas.drawPath(path.pathObject, fill)
            }
            canvas.drawBitmap(blurred, 0f, 0f, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN) })
            canvas.restoreToCount(layerId)
            overBitmap = out
            // The new overlay has no cache key yet; getCurrentOverKey gives it one when it is
            // needed.
            overKey = null
            eraseEffectContext.paths.clear()
            layer?.sourceBitmap = out
            invalidate()
        }
        // Returns true at once; the bake finishes later in the coroutine.
        return true
    }

    /** The "none" effect: the picture as it was on entry. */
    override fun emptyEffect() {
        overBitmap = null
        overKey = null
        layer?.sourceBitmap = source
        invalidate()
    }

    /** True when an effect was showing: it is taken back and the pen stays open. */
    fun cancel(): Boolean {
        // Returns false with no overlay, so the caller can take another path.
        if (overBitmap == null) return false
        emptyEffect()
        setSelect(0)
        return true
    }

    /** Gives the layer the erased picture ([onSuccess], then [onEndSync]); with none, [onFail]. */
    fun submit(force: Boolean, onSuccess: () -> Unit, onEndSync: () -> Unit, onFail: () -> Unit) {
        val result = overBitmap
        // Forcing with no overlay still runs both callbacks and leaves the layer's bitmap as it
        // is.
        if (result == null && !force) {
            onFail()
            return
        }
        result?.let { layer?.sourceBitmap = it }
        onSuccess()
        onEndSync()
    }

    override fun undo(view: View) = stack.undo { updateStateUI(stack.state.undoStack.isNotEmpty(), stack.state.redoStack.isNotEmpty()) }

    override fun redo(view: View) = stack.redo { updateStateUI(stack.state.undoStack.isNotEmpty(), stack.state.redoStack.isNotEmpty()) }

    override fun onErase() {}

    override fun onRecovery() {}

    /**
     * The strokes are drawn through the layer matrix, so moving or scaling the layer redraws them.
     */
    override fun onMoveScale() = invalidate()
}
