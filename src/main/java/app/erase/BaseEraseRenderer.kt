/*
 * Holds the shared state of an erase renderer: the content, mask and overlay bitmaps, a dirty
 * flag, the content-to-view fit matrix and the paints used to draw. Subclasses supply the actual
 * rendering. setSize and setViewSize feed recomputeMatrix, which rebuilds the fit matrix, copies
 * it into the display matrix and triggers a reset. Overlay and mask setters only store bitmaps and
 * mark the result dirty, so the next render rebuilds it. Loading and error states go out as
 * numeric messages through the optional ItemCallback, and path history is reached through the
 * current mode's effect context.
 */
package app.erase

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import app.callback.DetectorRect
import app.path.PathEntry
import app.path.PathHistory
import app.picker.BooleanCallback
import app.picker.ItemCallback
import app.undo.TransitionInfo
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.photoerase.mode.EraseMode
import image.source.ImageSource2

/**
 * 画笔渲染核心引擎
 * 负责管理画布资源、处理高清(HQ)与预览效果的转换、以及状态同步。
 */
abstract class BaseEraseRenderer(var messageHandler: ItemCallback? = null) : DetectorRect() {

    var cachedResult: Bitmap? = null
    /**
     * Both are lateinit and stay unset until a subclass assigns them; hasMask and hasContent check
     * this before use.
     */
    lateinit var mMask: Bitmap
    lateinit var mContent: Bitmap
    var overlay: Bitmap? = null

    var overlayTag:String? = null

    /**
     * Set by markDirty whenever the overlay or mask changes; a subclass render clears it once it
     * has redrawn its cached result.
     */
    var dirty = false

    /**
     * When true, draw shows only mContent through the display matrix and skips the subclass's
     * drawContent, so the overlay is not drawn.
     */
    var maskEnabled = false
    var callback:BooleanCallback? = null

    abstract var mode: EraseMode?
    abstract val source:ImageSource2

    // 核心渲染组件
    val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    /**
     * Clears no flags and adds anti-aliasing and bitmap filtering to every paint drawn on a canvas
     * that uses this filter.
     */
    val drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    override val matrix = Matrix()
    open val size = Point()

    // --- 抽象方法区：子类需实现具体的高清支持、渲染、内存管理 ---
    abstract fun isHqAvailable(): Boolean
    abstract fun renderHq(): Bitmap
    abstract fun getPreview(): Bitmap
    abstract fun renderPreview(): Bitmap
    abstract fun renderMask(): Bitmap
    abstract fun createBlankBitmap(): Bitmap
    abstract fun drawContent(c: Canvas, p: Paint)
    abstract fun getBaseContent(): Bitmap
    abstract fun copyMask():Bitmap
    /**
     * Fills m2 with the inverse of the display matrix once the fit matrix is removed from it. The
     * display matrix is first multiplied by the fit matrix's inverse, then inverted into m2, then
     * multiplied by the fit matrix again to restore it. The caller's m2 is overwritten, and the
     * return value is whether that middle inversion succeeded.
     */
    open fun applyMatrix(m2: Matrix): Boolean {
        matrix.invert(m2)
        displayMatrix().preConcat(m2)
        val inverse = displayMatrix().invert(m2)
        displayMatrix().preConcat(matrix)
        return inverse
    }
    //绘制要显示的画面，可能是预览位图，也可能是一个实时生成的位图
    fun draw(c: Canvas, p: Paint) {
        // Set before either branch so both the mask-enabled path and the subclass's drawContent
        // draw with filtering and anti-aliasing.
        c.drawFilter = drawFilter
        if (maskEnabled) {
            CommonHelpers.drawBitmap(mContent, c, displayMatrix(), p)
        } else {
            drawContent(c, p)
        }
    }

    abstract fun updateMaskWithTag(mask: Bitmap,tag:String?)
    fun setMaskImage(mask: Bitmap){
        updateMaskWithTag(mask,null)
    }
    fun setOverlayImage(overlay: Bitmap?) {
        setOverlayWithTag(overlay, null)
    }
    fun setOverlayWithTag(overlay: Bitmap?, tag:String?) {
        this.overlay = overlay
        this.overlayTag = tag
        // Only the dirty flag changes here; the overlay appears once a subclass render runs again.
        markDirty()
    }

    /** The path record that applyModeRecord replaces (PathGroupCommand swaps it). */
    val excludeRects: List<PathEntry>? get() = modeRecorder

    /** Sets the view size (width and height), not the content size that setSize keeps. */
    fun setViewSize(w: Int, h: Int) {
        width = w
        height = h
        refresh()
    }

    fun hasMask() = this::mMask.isInitialized

    fun hasContent() = this::mContent.isInitialized

    // --- 中介/逻辑区：状态维护与坐标计算 ---
    val viewHeight get() = viewHeight()
    fun invertMatrix(m: Matrix): Boolean = displayMatrix().invert(m)
    val defaultPaint get() = paint
    val overlayImage get() = overlay
    val modeRecorder:PathHistory? get() = mode?.eraseEffectContext?.getPathGroup()
    val sb: PathHistory?
        @JvmName("sb") get() = modeRecorder

    val viewWidth get() = viewWidth()

    fun sendMessage(v1:Int){
        handleMessage(v1)
    }

    open fun handleMessage(v1:Int,arg: Any? = null){
        messageHandler?.accept(v1,arg)
    }

    open fun hideLoading(info: TransitionInfo? = null){
        handleMessage(1004, arg = info)
    }

    // EraseMode's name for hideLoading(info): the 1004 message carrying the undo transition.
    fun sendTypedMessage(info: TransitionInfo?) = hideLoading(info)

    open fun hideLoading(disable: Boolean = false){
        handleMessage(1004, arg = disable)
    }
    open fun showLoading(arg: Boolean? = null){
        handleMessage(1003, arg)
    }

    //告诉它绘制model应该显示的区域，这个区域就是viewSize的矩形区域
    override fun setSize(w: Int, h: Int) {
        // A zero width or height would make the fit matrix degenerate, so such calls are dropped
        // and the previous size and matrix stay.
        if (w == 0 || h == 0) return
        size.set(w, h); recomputeMatrix()
    }

    // 把内容尺寸居中缩放到显示区域内
    fun recomputeMatrix() {
        // Does nothing until both the content size and the view size are positive, so the fit
        // matrix is built only after both are known.
        if (size.x > 0 && size.y > 0 && viewWidth > 0 && viewHeight > 0) {
            val r1 = RectF(0f, 0f, viewWidth, viewHeight)
            val r2 = RectF(0f, 0f, size.x.toFloat(), size.y.toFloat())
            // Scales the view rectangle uniformly into the content rectangle and centers it. For
            // example, view 1000x500 and content 200x200 give scale 0.2, and the 200x100 result is
            // offset 50 down.
            matrix.setRectToRect(r1, r2, Matrix.ScaleToFit.CENTER)
            // The display matrix is reset to the plain fit matrix, which drops any earlier display
            // transform, and the reset callback then fires.
            matrix.mapRect(r2, r1); displayMatrix().set(matrix); requestReset()
        }
    }

    fun requestReset() {
        onReset()
    }

    override fun onReset() {
        super.onReset()
        // Tells the listener false after each reset, including resets from recomputeMatrix and
        // applyModeRecord.
        callback?.accept(false)
    }

    //用传入的记录替换绘制历史，为空时清除
    fun applyModeRecord(pl: PathHistory?) {
        // If the mode has no path group, the history is left untouched but onReset still runs.
        if (pl != null) {
            modeRecorder?.copyFrom(pl)
        } else {
            modeRecorder?.clear()
        }
        onReset()
    }

    //标记显示结果需要重新生成
    fun markDirty(){
        dirty = true
    }

    val modeId get() = mode?.eraseEffectContext?.shapeType

    //把区域列表交给当前模式
    fun applyExcludeRects(rects: List<Rect>?) {
        // Has no effect while mode is null.
        mode?.setReplaceRectList(rects)
    }

    companion object {
        const val DEFAULT_COUNT = 10
    }

}
