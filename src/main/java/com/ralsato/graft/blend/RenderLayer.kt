/*
 * Wraps one layer delegate and gives the editing tools a single surface onto it: most members
 * forward straight to the delegate, often under several alias names, and a few derive values of
 * their own. The derived values are rotation (read from corner points, wrapped into 0..360 and,
 * for bitmap delegates, summed with their ROTATE operations), sizes swapped for rotated layers,
 * and background detection by the layer's title. Selecting and deselecting move a layer between
 * BG_ and FG_ titles and toggle the delegate's touch, border and icon flags, so the
 * background-only values change with selection. Property and function forms of the same read are
 * kept apart on the JVM by JvmName.
 */
package com.ralsato.graft.blend

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import android.view.MotionEvent

import androidx.compose.runtime.internal.StabilityInferred

import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.GroupBitmapLayerDelegate
import com.ralsato.graft.blend.delegate.GroupLayerDelegate
import com.ralsato.graft.blend.delegate.ShadowDelegate2
import com.ralsato.graft.blend.draft.GraftDraft

import animation2.GeometryHelper
import animation2.ImageFitter

@StabilityInferred(parameters = 0)
class GraftLayer(delegate: ShadowDelegate2<*, *>) {
    /**
     * Replaceable through setDelegate, so each forwarder reads whichever delegate is current at
     * call time.
     */
    var delegate: ShadowDelegate2<*, *>

    /**
     * Adapts a delegate callback into this layer's changeListener.
     */
    var delegateListener: (GroupBitmapLayerDelegate) -> Unit = { invokeChangeListener(this@GraftLayer, it) }

    var changeListener: ((RenderLayer) -> Unit)? = null
        set(changeListener) {
            field = changeListener
        }

    init {
        this.delegate = delegate
    }

    // The property forms of the getters below, as the callers write them.
    val originalBounds: RectF get() = originalBounds()
    val bounds: RectF get() = bounds()
    val center: PointF get() = center()
    val alpha: Int get() = alpha()
    val width: Int get() = width()
    val height: Int get() = height()
    val normalizedRotation: Float get() = normalizedRotation()
    val rotation: Float get() = rotation()
    val angle: Float get() = angle()
    val sourcePoints: FloatArray get() = sourcePoints()
    /**
     * The JvmName keeps this getter from compiling to isReady(), which the function below already
     * declares; each renamed accessor that follows avoids the same kind of clash with a function
     * or setter of the same JVM name.
     */
    @get:JvmName("readyOf") val isReady: Boolean get() = isReady()
    /**
     * Reads and writes use different delegate flags: reads return the touchable flag via isLocked,
     * while writes set the icon and border flags via setLocked.
     */
    @get:JvmName("lockedValue") @set:JvmName("lockedValue") var locked: Boolean
        get() = isLocked()
        set(value) { setLocked(value) }
    @get:JvmName("lockedOf") @set:JvmName("lockedTo") var isLocked: Boolean
        get() = isLocked()
        set(value) { setLocked(value) }
    @get:JvmName("hiddenOf") val isHidden: Boolean get() = isHidden()
    @get:JvmName("selectedOf") val isSelected: Boolean get() = isSelected()
    @get:JvmName("enabledOf") val isEnabled: Boolean get() = isEnabled()

    fun delegate(): ShadowDelegate2<*, *>{
        return delegate
    }

    fun sourcePoints(): FloatArray {
        return delegate.getTransformedCornerPoints()
    }

    fun targetPoints(): FloatArray {
        return delegate.getTransformedOriginalPoints()
    }

    fun pointsArray(): FloatArray {
        return delegate.getIconMappedPoints()
    }

    fun width(): Int {
        return delegate.getLayerWidth()
    }

    fun height(): Int {
        return delegate.getLayerHeight()
    }

    fun title(): String {
        return delegate.getLayerId()
    }

    fun originalBounds(): RectF {
        return delegate.getRotatedBounds()
    }

    fun hitTestHandle(downPoint: PointF): Int {
        return delegate.getTouchModeAt(downPoint)
    }

    fun isImageDelegate(): Boolean {
        return delegate is GroupBitmapLayerDelegate
    }

    /**
     * Reports the delegate's lock flag, the same one isTouchLocked reads and deselect clears.
     */
    fun isHidden(): Boolean {
        return delegate.isLock()
    }

    fun isSelected(): Boolean {
        return delegate.isShowLayerIcon()
    }

    fun isEnabled(): Boolean {
        return delegate.isShowLayerBorder()
    }

    fun isReady(): Boolean {
        return delegate.isShowLayer()
    }

    /**
     * Reads the delegate's selected flag, which setVisible writes, so changing visibility changes
     * this result too.
     */
    fun isDirty(): Boolean {
        return this.delegate.isSelected()
    }

    fun normalizedRotation(): Float {
        // Only background layers report a rotation; once applySelection retitles a layer to FG_,
        // this returns 0. Example: a handle angle of -30 becomes 330, and 725.456 becomes 5.456.
        if (isBackgroundLayer) {
            val angle = delegate.computeRotationHandleAngle()
            val normalized = if (angle < 0) {
                angle + 360f
            } else if (angle >= 360) {
                angle % 360f
            } else {
                angle
            }
            // Truncates toward zero to two decimals rather than rounding: 5.456 gives 545, then
            // 5.45.
            return (normalized * 100).toInt() / 100f
        }
        return 0f
    }

    /**
     * Measures the angle at the layer centre between a point 50 units straight above it and one
     * x,y pair of the rotated corner array, then negates it. The pair is indices 10–11, or 14–15
     * when the delegate is flipped vertically, so the array must hold at least 16 values.
     */
    fun angle(): Float {
        val points = delegate.getRotatedCornerPoints()
        val mappedPoint = center()
        val iRotation: Float

        if (delegate.isFlipVertical()) {
            val topPoint = GeometryHelper.angleAtControlPoint(
                mappedPoint,
                mappedPoint.x,
                mappedPoint.y - 50,
                points[14],
                points[15]
            )
            iRotation = -topPoint
        } else {
            val topPoint = GeometryHelper.angleAtControlPoint(
                mappedPoint,
                mappedPoint.x,
                mappedPoint.y - 50,
                points[10],
                points[11]
            )
            iRotation = -topPoint
        }
        // Truncates to three decimals: -12.34567 gives -12345, then -12.345.
        val newValue = (iRotation * 1000).toInt() / 1000f

        return newValue
    }

    /**
     * Non-background layers report 0; background layers start from the geometric angle and, for a
     * bitmap delegate, add each ROTATE operation's value. For example, an angle of -10 plus one
     * ROTATE of 90 gives 80.
     */
    fun rotation(): Float {
        if (!isBackgroundLayer) return 0f

        var rotation = angle()
        val delegate: BitmapLayerDelegate?  = getDelegateAs(BitmapLayerDelegate::class.java)

        if (delegate != null) {
            delegate.operations?.forEach { operation: Operation -> if (operation.type == "ROTATE") rotation += operation.rotate }
        }
        // Wraps once: a negative total gets 360 added and a total of 360 or more is reduced modulo
        // 360, so -30 becomes 330 and 450 becomes 90.
        if(rotation < 0){
            rotation += 360f
        }else if(rotation >= 360){
            rotation %= 360f
        }

        return rotation
    }

    /**
     * True for any rotation other than exactly 0 or 180, so 45 degrees also counts and makes the
     * sizes below swap width and height.
     */
    val isRotatedQuarter: Boolean
        get() {
            val rot = normalizedRotation()
            return rot != 0f && rot != 180f
        }

    val rotatedSize: Size
        get() {
            val rot = normalizedRotation()
            return if (isRotatedQuarter) {
                Size(height(), width())
            } else {
                Size(width(), height())
            }
        }

    // Falls back to the layer size while the target size is still unknown
    val rotatedTargetSize: Point
        get() {
            // Both target dimensions must be nonzero to be used; the swap rule is the same in
            // either branch.
            if (delegate.getTargetWidth() != 0 && delegate.getTargetHeight() != 0) {
                return if (isRotatedQuarter) {
                    Point(delegate.getTargetHeight(), delegate.getTargetWidth())
                } else {
                    Point(delegate.getTargetWidth(), delegate.getTargetHeight())
                }
            }
            return if (isRotatedQuarter) {
                Point(height(), width())
            } else {
                Point(width(), height())
            }
        }

    val isBackgroundLayer: Boolean
        get() {
            // Background status depends on the title alone and only on these three strings, so a
            // layer retitled to FG_ by applySelection stops counting.
            return when (delegate.getLayerTitle()) {
                "BG_IMAGE_LAYER",
                "BG_PAINT_LAYER",
                "DEFAULT_BG_LAYER" -> true
                else -> false
            }
        }

    /** The shape tool's name for a background layer (the older shape controller checks isBackgroundLayer there). */
    val isRegular: Boolean get() = isBackgroundLayer

    fun layerType(): String {
        return delegate.getLayerTitle()
    }

    val clipBounds: Rect
        get() = delegate.getOriginalRect()

    /**
     * Unlike rotatedTargetSize, which accepts any nonzero value, this requires both target
     * dimensions to be positive.
     */
    val hasSize: Boolean
        get() = delegate.getTargetWidth() > 0 && delegate.getTargetHeight() > 0

    fun hasSize(): Boolean = hasSize

    fun isGroupLayer(): Boolean = delegate is GroupBitmapLayerDelegate

    /** The layer's type name (what a session's allowed-layer list holds). */
    val name: String get() = layerType()

    /** The delegate as the given type, by the name the controllers use (getDelegateAs). */
    fun <T : BaseRenderLayerDelegate<*, *>> getDelegate(type: Class<T>): T? = getDelegateAs(type)

    @get:JvmName("draftOf") val draft: GraftDraft? get() = getDraft()

    /** The layer's delegate changed (a copy was filled in): it is redrawn. */
    fun updateDelegate() {
        // Runs the delegate's change handling first, then requests the redraw.
        delegate.onLayerChanged()
        delegate.notifyInvalidate()
    }

    val pointsArray: FloatArray get() = pointsArray()
    val targetPoints: FloatArray get() = targetPoints()

    /** The layer's size as it comes out (the target size, else the layer's own), by the name the content uses. */
    val size: Point
        get() = rotatedTargetSize

    val rotateDegree: Float get() = rotation()

    /**
     * The getter reads the show-layer flag, while the setter writes the selected flag, which
     * isDirty also reads.
     */
    @get:JvmName("visibleOf") @set:JvmName("visibleTo")
    var visible: Boolean
        get() = isVisible()
        set(value) = setVisible(value)

    @get:JvmName("dirtyOf") val isDirty: Boolean get() = isDirty()

    /** The tools' names: a hidden layer is one not [visible]; its rect as shown is its bounds. */
    var hidden: Boolean
        get() = !visible
        set(value) { visible = !value }
    val displayRect: RectF get() = bounds()

    /** The group whose matrix steps this layer follows (the layer panel's step 12 sets it). */
    var layerGroup: GroupLayerDelegate? = null
    fun setGroupLayerDelegate(group: GroupLayerDelegate) {
        layerGroup = group
    }

    /** The text tools' setter call for [delegate]. */
    @JvmName("delegateTo")
    fun setDelegate(delegate: ShadowDelegate2<*, *>) {
        // The JvmName on this function stops it clashing with the delegate property's own setter,
        // which also compiles to setDelegate.
        this.delegate = delegate
    }

    /** Java-style reads of [layerMatrix], [transform] and [matrix], as the photo sticker tool calls them. */
    @JvmName("layerMatrixOf") fun getLayerMatrix(): Matrix = layerMatrix
    @JvmName("transformOf") fun getTransform(): Matrix = transform
    @JvmName("matrixOf") fun getMatrix(): Matrix = matrix

    val isFrameVisible: Boolean get() = delegate.isShowLayerBorder()

    val matrix: Matrix
        get() = delegate.getIconMatrix()

    val layerMatrix: Matrix
        get() = delegate.getLayerMatrix2()

    /**
     * Falls back to a new identity Matrix when the delegate returns null.
     */
    val matrixOrIdentity: Matrix
        get() = delegate.getLayerMatrix2() ?: Matrix()

    val matrixArray: FloatArray
        get() = delegate.getRotatedCornerPoints()

    val inverseMatrix: Matrix?
        get() = delegate.getInitMatrix()

    val transform: Matrix
        get() = delegate.getBorderMatrix()

    fun inverseMatrixValues(): FloatArray {
        return delegate.getBorderPoints()
    }

    fun cornerPoints(): FloatArray {
        return delegate.getIconCornerPoints()
    }

    fun containsPoint(x: Float, y: Float): Boolean {
        return delegate.containsLocalPoint(x, y)
    }

    fun containsDownPoint(downPoint: PointF): Boolean {
        return delegate.containsPointF(downPoint)
    }

    fun center(): PointF {
        return delegate.getLayerCenter()
    }

    fun bounds(): RectF {
        return delegate.getLayerBounds()
    }

    fun contentBounds(): RectF? = bounds()

    fun previewBounds(): RectF {
        return delegate.getOriginalRectF()
    }

    fun alpha(): Int {
        // Delegates that are not a BaseRenderLayerDelegate report full opacity, 255.
        return (delegate as? BaseRenderLayerDelegate<*, *>)?.getAlpha() ?: 255
    }

    fun isLocked(): Boolean {
        return delegate.isTouchable()
    }

    /**
     * Sets the icon and border flags to the same value; delegates that are not a
     * BaseRenderLayerDelegate are left unchanged.
     */
    fun setLocked(locked: Boolean) {
        (delegate as? BaseRenderLayerDelegate<*, *>)?.setShowLayerIcon(locked)
        (delegate as? BaseRenderLayerDelegate<*, *>)?.setShowLayerBorder(locked)
    }

    /**
     * With fit, the delegate is first fitted to rect, which may be null. BG_PAINT_LAYER then
     * becomes FG_PAINT_LAYER and every other title becomes FG_IMAGE_LAYER, after which touch,
     * border and icon are all switched on.
     */
    fun applySelection(rect: RectF? = null, fit: Boolean = false) {
        if (fit) ImageFitter.fitToRect(p = null, r = rect, s = delegate)

        setLayerTitle(if (this.layerType() == "BG_PAINT_LAYER") "FG_PAINT_LAYER" else "FG_IMAGE_LAYER")
        delegate.setTouchable(true)
        delegate.setShowLayerBorder(true)
        delegate.setShowLayerIcon(true)
    }

    fun deselect() {
        // Reverses applySelection: fits to a point without rotation, retitles FG_PAINT_LAYER to
        // BG_PAINT_LAYER and any other title to BG_IMAGE_LAYER, and clears lock, touch and border;
        // the icon flag keeps its value.
        ImageFitter.fitToPoint(p = null, s = delegate, useRotation = false)

        setLayerTitle(if (this.layerType() == "FG_PAINT_LAYER") "BG_PAINT_LAYER" else "BG_IMAGE_LAYER")
        delegate.setLock(false)
        delegate.setTouchable(false)
        delegate.setShowLayerBorder(false)
    }

    fun select(rect : RectF?) {
        this.applySelection(rect, true)
    }

    fun toggleLocked() {
        val base = delegate as? BaseRenderLayerDelegate<*, *>
        base?.let {
            // The next state comes from the border flag, so a layer whose border is on gets both
            // border and icon turned off.
            setLocked(!base.isShowLayerBorder())
        }
    }

    fun reset() {
        delegate.release()
    }

    fun refresh() {
        delegate.onPostDraw()
    }

    /** The template loader's check before it rebuilds the layers' rendering. */
    val isRenderInvalid: Boolean get() = !delegate.delegateLayerValid

    /** The deformation tool's key for the layer's icons (layersByTitle is keyed by title). */
    val key: String get() = title

    /** The watermark tool's name for isDirty. */
    val isDirtyFlag: Boolean get() = isDirty()

    /** BlendController's name for refresh after a reset (the toning tool calls refresh there). */
    fun restoreState() = refresh()

    fun setLayerTitle(title: String) {
        delegate.setLayerTitle(title)
    }

    fun setVisible(visible: Boolean) {
        delegate.setSelected(visible)
    }

    /**
     * The touch forwarders map to differently named delegate gestures: down goes to onSingleTapUp,
     * up to onSingleTapConfirmed, and move to onDown.
     */
    fun onTouchDown(content: RenderContent, event: MotionEvent) {
        delegate.onSingleTapUp(content, event)
    }

    fun onTouchUp(content: RenderContent, event: MotionEvent) {
        delegate.onSingleTapConfirmed(content, event)
    }

    fun onTouchMove(content: RenderContent, event: MotionEvent) {
        delegate.onDown(content, event)
    }

    fun onTouchScroll(content: RenderContent, e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) {
        delegate.onScroll(content, e1, e2, distanceX, distanceY)
    }

    fun getDraft(): GraftDraft? {
        return delegate.createDraft()
    }

    inline fun <reified T : BaseRenderLayerDelegate<*, *>> getDelegateAs(): T? = getDelegateAs(T::class.java)

    /**
     * Returns the delegate cast to type when it is an instance of it, subclasses included, and
     * null otherwise rather than throwing.
     */
    fun <T : BaseRenderLayerDelegate<*, *>> getDelegateAs(type: Class<T>): T? {
        if(type.isInstance(delegate)){
            return type.cast(delegate)
        }
        return null
    }

    fun draw(canvas: Canvas, filter: Paint) {
        // Always draws with the border requested; use drawWithBorder to leave it out.
        drawWithBorder(canvas, filter, true)
    }

    fun drawWithBorder(canvas: Canvas, filter: Paint, showBorder: Boolean) {
        delegate.drawLayerWithFill(canvas, filter, showBorder)
    }

    fun drawLabel(canvas: Canvas, accent: Paint, borderColor: Int, delmetColor: Int) {
        delegate.drawLayerBorderAt(canvas, accent, borderColor, delmetColor)
    }

    val title: String
        get() = delegate.getLayerTitle()

    val groupId: String
        get() = delegate.getLayerId()

    val renderDelegate: ShadowDelegate2<*, *>
        get() = delegate

    fun getDelegateInstance(): ShadowDelegate2<*, *> = delegate

    /** The property forms that layer callers use for layerType() and getDelegateInstance(). */
    val layerType: String
        get() = layerType()

    @get:JvmName("delegateInstanceOf")
    val delegateInstance: ShadowDelegate2<*, *>
        get() = delegate

    fun <T : BaseRenderLayerDelegate<*, *>> findDelegate(type: Class<T>): T? = getDelegateAs(type)
    fun <T : BaseRenderLayerDelegate<*, *>> delegateAs(type: Class<T>): T? = getDelegateAs(type)

    fun isInside(x: Float, y: Float): Boolean = containsPoint(x, y)

    fun containsPoint(point: PointF): Boolean = containsDownPoint(point)

    fun hitTest(point: PointF): Int = hitTestHandle(point)

    fun isVisible(): Boolean = delegate.isShowLayer()

    fun isIconsShown(): Boolean = delegate.isShowLayerIcon()

    fun setIconsVisible(visible: Boolean) {
        delegate.setShowLayerIcon(visible)
    }

    fun isTouchLocked(): Boolean = delegate.isLock()

    fun isMovable(): Boolean = !delegate.isLock()

    fun isFixed(): Boolean = !delegate.isTouchable()

    fun reselect() = select(null)

    fun toDraft(): GraftDraft? = getDraft()

    fun onScroll(content: RenderContent, e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) =
        onTouchScroll(content, e1, e2, distanceX, distanceY)

    /**
     * Unlike onTouchMove, which reaches the same delegate onDown, this is the pointer-down entry
     * point.
     */
    fun onPointerDown(content: RenderContent, event: MotionEvent) {
        delegate.onDown(content, event)
    }

    /** The layer's scale in the content (its matrix's), by the shape tool's name. */
    val scale: Float get() = layerMatrix.getScale()

    /** Whether the tools may change the layer (a touch-locked layer may not). */
    val isEditable: Boolean get() = isMovable()

    /** The crop tool's name for [delegate]. */
    val layerDelegate: ShadowDelegate2<*, *>? get() = delegate

    /** The deformation tool's view of how the layer is drawn: its alpha (0..1) and its type tag. */
    val renderState: RenderState get() = RenderState()

    inner class RenderState {
        // Converts 0..1 to 0..255 by truncation, so 0.5 gives 127.
        fun setAlpha(alpha: Float) = delegate.setAlpha((alpha * 255).toInt())
        fun setLayerTag(tag: String) = setLayerTitle(tag)
    }

    object Companion2 {
        fun create(delegate: ShadowDelegate2<*, *>): GraftLayer = GraftLayer(delegate)
    }

    companion object {
        fun create(delegate: ShadowDelegate2<*, *>): RenderLayer {
            return RenderLayer(delegate)
        }
        /**
         * The delegate argument is unused: only the layer is passed on, and nothing happens when
         * no changeListener is set.
         */
        private fun invokeChangeListener(renderLayer: RenderLayer, delegateLayer: GroupBitmapLayerDelegate) {
            renderLayer.changeListener?.invoke(renderLayer)
        }
    }
}
