/*
 * Keeps a z-ordered list of watermark stickers, where the last element is drawn last and
 * hit-tested first, and tracks which one is selected. The down and touch methods walk the list
 * from the top down, make the first sticker that accepts the point current and can move it to the
 * end so it draws above the rest. New stickers come from createWindow, get scale, delete and
 * rotate handles from getIcons, and then pass through the overridden add, which hooks their double
 * tap to doubleClick. Every handle of a group shares one PublicData, which holds the icon filters
 * and scratch geometry, and each change of current is reported through windowOnChange.
 */
package com.ralsato.photoedit.controller.watermark.window

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.base.CopyItem
import app.base.DeleteItem
import app.base.RotateHandle
import app.base.RotateScaleHandle
import app.base.ScaleHandle
import app.base.TemplateItem
import app.base.WatermarkItem
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.graft.R
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Being a CopyOnWriteArrayList, forEach and for-in loops here iterate a snapshot, so drawing or
 * checking locks sees a stable list even if stickers are added or removed meanwhile.
 */
open class WindowGroup(val context: Context) : CopyOnWriteArrayList<WatermarkSticker>() {
    var windowOnChange: ((WatermarkSticker?) -> Unit)? = null
    var doubleClick: (() -> Unit)? = null
    var copyMatrix = true
    /**
     * One instance per group, created on first use and handed to every handle built by getIcons,
     * so filters set on the group reach all existing and future handles.
     */
    val publicData by lazy { PublicData(this) }
    var windowWidth = 200
    var windowHeight = 200
    var isShow = true
    var canDeleteAll = true
    var emptyListener: (() -> Unit)? = null
    var addToLeftBottom = false
    /**
     * The four icon drawables are loaded once, and the same Drawable objects are assigned to the
     * handles of every sticker.
     */
    val scaleDrawable by lazy { getDrawable(R.drawable.graft_layer_scale_icon) }
    val rotateDrawable by lazy { getDrawable(R.drawable.graft_layer_rotate_icon) }
    val deleteDrawable by lazy { getDrawable(R.drawable.graft_layer_close_icon) }
    val copyDrawable by lazy { getDrawable(R.drawable.graft_layer_clone_icon) }
    var old: WatermarkSticker? = null
    var clipRectF: RectF? = null

    open var lastCurrent: WatermarkSticker? = null

    /**
     * A new layer gets the current layer's textDrawableState when the current sticker is a
     * WatermarkLayer, otherwise a fresh WatermarkDrawContext.
     */
    open fun createWindow(width: Int, height: Int, matrix: Matrix): WatermarkSticker {
        val last = current as? WatermarkLayer
        val drawable = last?.textDrawableState ?: WatermarkDrawContext(context)
        return WatermarkLayer(
            width, height, null, matrix, WatermarkBean(),
            context, drawable
        )
    }

    fun down(x: Float, y: Float, fromIOnWindows: Boolean = true) = down(x, y, false, fromIOnWindows)
    fun showIconAndBorder() = forEach {
        it.showBorder = true
        it.controlsEnabled = true
    }

    fun onlyShowContent() = forEach {
        it.showBorder = false
        it.controlsEnabled = false
    }

    /**
     * Returns false without moving anything when no sticker is selected.
     */
    fun move(x: Float, y: Float): Boolean {
        var current = current
        if (current != null) {
            return current.moveBy(x, y)
        }
        return false
    }

    fun touch(event: MotionEvent): Boolean {
        // Only ACTION_DOWN may change the selection; the first sticker from the top that consumes
        // it becomes current and is moved to the end, so it now draws on top.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val size = size
            for (i in size - 1 downTo 0) {
                val r = get(i)
                if (r.onTouchEvent(event)) {
                    current = r
                    if (i != this.size - 1) {
                        removeAt(i)
                        add(r)
                    }
                    return true
                }
            }
        }
        // Every other action, and a down that no sticker took, goes to the current sticker alone.
        val current = current
        if (current != null) {
            return current.onTouchEvent(event)
        }
        return false
    }

    fun stickerDown(x: Float, y: Float) = stickerDown(x, y, false)
    /**
     * Asks only the selected sticker, so it is false whenever current is null.
     */
    fun canMove(x: Float, y: Float) = current?.onDown(x, y) == true

    // the last flag is accepted but not evaluated
    fun down(
        x: Float,
        y: Float,
        fromTop: Boolean,
        fromIOnWindows: Boolean = true,
        flag: Boolean = true,
    ): Boolean {
        // Scans from the top; with fromTop set, invisible stickers cannot be hit, and with
        // fromIOnWindows set, the hit sticker is raised to the top.
        val size = size
        for (i in size - 1 downTo 0) {
            val r = get(i)
            if (fromTop && !r.visible) {
                continue
            }
            val be = r.onTouchDown(x, y)
            if (be) {
                current = r
                if (fromIOnWindows) moveToLast(i)
                return true
            }
        }
        return false
    }

    /**
     * Hit-tests like down but never changes the selection or the order; it returns true only when
     * the topmost sticker that accepts the point is already current.
     */
    private fun stickerDown(x: Float, y: Float, fromTop: Boolean): Boolean {
        val size = size
        for (i in size - 1 downTo 0) {
            val r = get(i)
            if (fromTop && !r.visible) {
                continue
            }
            val be = r.onTouchDown(x, y)
            if (be) {
                return current == r
            }
        }
        return false
    }

    open fun moveToLast(index: Int) {
        val size = size
        // The last index is excluded because that sticker is already on top; out-of-range indexes
        // are ignored.
        if (index in 0 until size - 1) {
            val r = this.removeAt(index)
            add(r)
        }
    }

    /**
     * Centers the new window on the given point, e.g. centerX 500 with winW 200 translates x by
     * 400.
     */
    open fun add(
        centerX: Float = 0f,
        centerY: Float = 0f,
        winW: Int = windowWidth,
        winH: Int = windowHeight,
    ): WatermarkSticker {
        val create = createWindow(winW, winH, Matrix())
        create.translate(centerX - winW / 2f, centerY - winH / 2f)
        create.icons = getIcons(create)
        current = create
        add(create)
        return create
    }

    /**
     * The block runs before current is set and before the sticker joins the list, so
     * windowOnChange sees it configured but not yet in the group.
     */
    open fun add(
        matrix: Matrix,
        width: Int = windowWidth,
        height: Int = windowHeight,
        block: (WatermarkSticker.() -> Unit)? = null,
    ): WatermarkSticker {
        val create = createWindow(width, height, matrix)
        create.icons = getIcons(create)
        val sticker = create
        block?.invoke(sticker)
        current = sticker
        add(sticker)
        return sticker
    }

    /**
     * Returns false when no sticker is selected; otherwise the current sticker's dragSelected
     * decides.
     */
    fun up(x: Float, y: Float): Boolean {
        val current = current
        if (current != null) {
            return current.dragSelected(x, y)
        } else {
            return false
        }
    }

    /**
     * Sets the delete, scale and add filters to one object; the move-scale filter is left
     * unchanged.
     */
    fun setIconFilter(filter: IconFilter?) {
        publicData.deleteFilter = filter
        publicData.scaleFilter = filter
        publicData.addFilter = filter
    }

    fun setDeleteFilter(filter: DeleteFilter?) {
        publicData.deleteFilter = filter
    }

    fun setScaleFilter(filter: ScaleFilter?) {
        publicData.scaleFilter = filter
    }

    fun setAddFilter(filter: AddFilter?) {
        publicData.addFilter = filter
    }

    fun setOnMoveScaleFilter(filter: OnMoveScaleFilter?) {
        publicData.onMoveScaleFilter = filter
    }

    fun onSingleTapIcon(x: Float, y: Float): Boolean {
        // A hidden group takes no icon taps.
        if (!isShow) {
            return false
        }
        val size = size
        for (i in size - 1 downTo 0) {
            val r = get(i)
            if (r.hitTestAndSelect(x, y)) {
                return true
            }
        }
        return false
    }

    /**
     * After removal the new topmost sticker, or null on an empty list, becomes current, which
     * fires windowOnChange when that differs from before.
     */
    open fun removeCurrentWindow() {
        val r = current ?: return
        remove(r)
        current = lastOrNull()
    }

    fun getDrawable(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(context, id)
    }

    /**
     * True as soon as any sticker is locked; an exception during the scan yields false.
     */
    fun needVip(): Boolean {
        return try {
            for (i in this) {
                if (i.locked) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Each handle is 40dp square, drawn at 1.4 times scale, and bound to this sticker and the
     * shared publicData; the array order is scale, delete, rotate.
     */
    open fun getIcons(window: WatermarkSticker): Array<WatermarkItem> {
        val size: Float = SizeUtils.dp2px(40f).toFloat()
        val scale = ScaleHandle(size, size, publicData, window)
        scale.drawable = scaleDrawable
        scale.scale = 1.4f

        val roatate = RotateHandle(size, size, publicData, window)
        roatate.drawable = rotateDrawable
        roatate.scale = 1.4f
        val delete = DeleteItem(size, size, publicData, window)
        delete.drawable = deleteDrawable
        delete.scale = 1.4f

        return arrayOf(
            scale,
            delete, roatate
        )
    }

    companion object {
        const val WINDOW_LAYER = 0
        const val WATERMARK_LAYER = 1
        const val FILL_LAYER = 2
    }

    var drawRenderScale: Float? = null

    fun draw(canvas: Canvas, paint: Paint) {
        // Draws in list order, so the last sticker ends up on top, matching the top-down hit
        // tests.
        if (isShow) {
            forEach {
                it.drawContent(canvas, paint)
            }
        }
    }

    open fun getCurrentWindow(): WatermarkSticker? {
        return if (current == null) {
            null
        } else {
            current
        }
    }

    open var current: WatermarkSticker? = null
        get() {
            return if (field == null) null else field!!
        }
        set(value) {
            LogUtils.getConfig().setStackDeep(5)
            LogUtils.e("test__", "setCurrent:", value)
            LogUtils.getConfig().setStackDeep(1)
            // Compares before assigning so the listener fires only on a real change, not when the
            // same sticker is selected again.
            val old = field == value
            field = value
            if (!old) windowOnChange?.invoke(value)
        }

    /** The callers' property name for the current window. */
    @get:JvmName("currentWindowOf") @set:JvmName("currentWindowTo")
    var currentWindow: WatermarkSticker?
        get() = getCurrentWindow()
        set(v) = setCurrentWindow(v)

    /**
     * The currentWindow property goes through this open setter and getCurrentWindow, so subclass
     * overrides also apply to callers that use the property.
     */
    open fun setCurrentWindow(v: WatermarkSticker?) {
        current = v
    }

    open fun getCurrentWindowIndex() = indexOf(current)
    override fun remove(element: WatermarkSticker?): Boolean {
        return super.remove(element)
    }

    override fun contains(element: WatermarkSticker?): Boolean {
        return super.contains(element)
    }

    override fun removeAt(index: Int): WatermarkSticker {
        return super.removeAt(index)
    }

    override fun indexOf(element: WatermarkSticker?): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: WatermarkSticker?): Int {
        return super.lastIndexOf(element)
    }

    override val size: Int
        get() = super.size

    /**
     * Every insertion, including the re-add done when a sticker is raised, hooks the sticker's
     * double tap to the group's doubleClick; a null element gets no hook.
     */
    override fun add(element: WatermarkSticker?): Boolean {
        element?.doubleTapListener = {
            doubleClick?.invoke()
        }
        return super.add(element)
    }

    interface DeleteFilter {
        fun canDelete(publicData: PublicData): Boolean
    }

    interface AddFilter {
        fun canAdd(publicData: PublicData): Boolean
    }

    interface ScaleFilter {
        fun canScale(publicData: PublicData): Boolean
    }

    interface IconFilter : DeleteFilter, ScaleFilter, AddFilter

    class PublicData(@get:JvmName("windowGroupOf") val windowGroup: WindowGroup) {
        private val m = Matrix()
        private val f2 = FloatArray(2)
        private val p = PointF()
        var deleteFilter: DeleteFilter? = null
        var scaleFilter: ScaleFilter? = null
        var addFilter: AddFilter? = null

        var onMoveScaleFilter: OnMoveScaleFilter? = null
        var notify: ((WatermarkItem) -> Unit)? = null

        var filterCallback: ((WatermarkItem) -> Boolean)? = null

        fun notifyEvent(item: WatermarkItem) {
            notify?.invoke(item)
        }

        /**
         * A true answer from filterCallback ends the check; otherwise the item type picks the
         * delete, scale or add filter, and a missing filter or any other item type gives false.
         */
        fun filter(item: WatermarkItem): Boolean {
            filterCallback?.let {
                if (it.invoke(item)) return true
            }
            return when (item) {
                is DeleteItem -> {
                    deleteFilter?.canDelete(windowGroup.publicData) == true
                }

                is ScaleHandle,
                is RotateScaleHandle -> {
                    scaleFilter?.canScale(windowGroup.publicData) == true
                }

                is CopyItem,
                is TemplateItem -> {
                    addFilter?.canAdd(windowGroup.publicData) == true
                }

                else -> {
                    false
                }
            }
        }

        /**
         * Every handle of the group gets the same PublicData, so the matrix, points and point
         * returned here are one shared set of scratch objects.
         */
        fun getWindowGroup() = windowGroup
        /** The handles' names for the shared point, points and the two calls above. */
        val point: PointF get() = p
        val points: FloatArray get() = f2
        fun notifyIconEvent(item: WatermarkItem) = notifyEvent(item)
        fun applyIconFilters(item: WatermarkItem): Boolean = filter(item)
        /**
         * Always the same Matrix instance, so its contents last only until the next handle writes
         * to it.
         */
        fun getTempMatrix(): Matrix {
            return m
        }

        fun getTempPoints(): FloatArray {
            return f2
        }

        fun getTempPoint(): PointF {
            return p
        }

    }


    interface OnMoveScaleFilter {
        fun canMoveScale(item: WatermarkSticker, x: Float, y: Float): Boolean

        /** The sticker's name for the call above. */
        fun acceptMoveScale(item: WatermarkSticker, x: Float, y: Float): Boolean = canMoveScale(item, x, y)
    }

}
