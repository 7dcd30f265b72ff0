/*
 * Keeps a stack of render layers, the selected layer with its handle icons, and the gesture logic
 * that drags, scales and rotates a layer or pans and zooms the whole view. TouchDetector feeds
 * gestures in: onDown and onPointerDown pick a touchMode (icon, layer drag, layer transform or
 * canvas), onScroll, onScale and onRotate act on that mode, and onUp releases the touch on the
 * main dispatcher, where handleUp clicks the held icon or selects the layer under the finger. An
 * optional touchListener sees each gesture first and stops the default handling by returning true.
 * Drawing, rendering to bitmaps and raw touch handling are left to subclasses through the abstract
 * members, and many one-line members give other callers their own names for the same state. Every
 * visible change goes to the host AnimatedView, whose scale, translation and matrix also drive the
 * rect math in updateLayerRect and restoreViewBounds.
 */
package com.ralsato.graft.blend

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.VelocityTracker
import android.view.ViewConfiguration
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.DensityUtils
import com.ralsato.graft.BaseApp
import com.ralsato.graft.R
import com.ralsato.graft.RenderCallbackListener
import com.ralsato.graft.blend.delegate.BackgroundLayerDelegate
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.LayerIconDelegate
import com.ralsato.graft.blend.delegate.MatrixLayerDelegate
import com.ralsato.graft.blend.delegate.ShadowShapeDrawable
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.iconClickEvent.CloneEditClickEvent
import com.ralsato.graft.blend.iconClickEvent.DeleteClickEvent
import com.ralsato.graft.blend.iconClickEvent.ManualCutoutClickEvent
import com.ralsato.graft.blend.iconClickEvent.ScaleIconClickEvent
import com.ralsato.graft.blend.iconClickEvent.TextFrameClickEvent
import com.ralsato.graft.blend.iconClickEvent.TextWrapClickEvent
import com.ralsato.graft.blend.iconClickEvent.UngroupClickEvent
import com.ralsato.graft.blend.touch.TouchDetector
import com.ralsato.graft.blend.touch.TouchPoint
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.ralsato.graft.blend.onUp as releaseTouch

/**
 * updateUIListener is the host that every refresh, invalidate and view pan or zoom goes to.
 * viewSize is read when the lazy rects, screenSize and borderDrawer are first built, so a later
 * change to viewSize doesn't reach them. renderListener gets the transform, double-click and
 * touch-up notices and is cleared by release.
 */
abstract class RenderContent(
    val context: Context, var viewSize: Point,
    val updateUIListener: AnimatedView, var renderListener: RenderCallbackListener?,
    var contentCallback: ContentCallback? = null
) : TouchDetector.GestureListener {
    /**
     * The same string also serves as cacheName, layerTag and contentTag, so changing it renames
     * all three.
     */
    var tag = "RenderContent"
    /** The layers' cache directory name (the content's tag). */
    val cacheName: String get() = tag

    /**
     * Snapping helper: onScroll lets it adjust a drag's distances through adsorbMove, and handleUp
     * resets it at the end of every gesture.
     */
    val scaleHelper by lazy {
        createScaleHelper()
    }

    /** Layer operations (add, select, move, remove) on this content. */
    val operating by lazy { RenderContentOperating(this) }

    /** The view that shows this content (its scale and translation), by the name layers and tools use. */
    val viewHost: AnimatedView get() = updateUIListener

    /** The selected layer, by the name tools use. */
    var currentLayer2: RenderLayer?
        get() = currentLayer
        set(value) {
            // Writing through currentLayer runs its observer, so selectedIndex is reset here as
            // well.
            currentLayer = value
        }

    /** The call forms that the tools use for the properties above. */
    @JvmName("currentLayer2Of")
    fun getCurrentLayer2(): RenderLayer? = currentLayer

    /**
     * Returns the live list itself, so adds and removes made through it change what hit testing
     * and drafts see.
     */
    @JvmName("layerList")
    fun getLayers(): MutableList<RenderLayer> = layers

    @JvmName("operatingOf")
    fun getOperating(): RenderContentOperating = operating

    @JvmName("currentLayerOf")
    fun getCurrentLayer(): RenderLayer? = currentLayer

    @JvmName("viewHostOf")
    fun getViewHost(): AnimatedView = viewHost

    /** BlendController's names for members of this content. */
    fun redraw() = invalidateContent()
    fun requestRender() = invalidateContent()

    /** The tools' setter call for [onDrawAfter]. */
    @JvmName("onDrawAfterTo")
    fun setOnDrawAfter(block: ((canvas: Canvas, paint: Paint) -> Unit)?) {
        onDrawAfter = block
    }

    /** The tools' setter calls for [onTouchUp] and [onSizeChanged]. */
    @JvmName("onTouchUpTo")
    fun setOnTouchUp(block: ((MotionEvent) -> Boolean)?) {
        onTouchUp = block
    }

    @JvmName("onSizeChangedTo")
    fun setOnSizeChanged(block: ((width: Int, height: Int) -> Unit)?) {
        onSizeChanged = block
    }

    @JvmName("onSizeChangedAfterTo")
    fun setOnSizeChangedAfter(block: ((width: Int, height: Int) -> Unit)?) {
        onSizeChangedAfter = block
    }

    @JvmName("readOnlyTo")
    fun setReadOnly(value: Boolean) {
        readOnly = value
    }
    fun refreshLayers() = refreshViewHost()
    fun resetTranslation() = resetViewTransform()

    /** RenderContentOperating's names for members of this content. */
    fun setSelectedLayer(index: Int, layer: RenderLayer?) = selectLayer(index, layer)
    fun refreshContent() = refreshViewHost()

    /** BlendRenderContent's names for members of this content. */
    @set:JvmName("setIsDirty")
    var isDirty: Boolean
        get() = dirty
        set(value) { dirty = value }
    /**
     * Returns the hook set by setOnTouchDown.
     */
    val onTouchDispatch: ((MotionEvent) -> Boolean)? get() = onTouchIntercept
    val layerTag: String get() = tag
    val contentTag: String get() = tag
    /**
     * Builds a new list on each read, so changes to the result don't reach the layers.
     */
    val draftKey: MutableList<GraftDraft> get() = getDraftList().toMutableList()
    /** Set while a tool panel is open; a flag of its own (canEdit is the shape tool's background-only draw). */
    var isEditMode: Boolean = false
    /**
     * These three return the stored resting transform from setScaleAndTranslate or
     * setViewTransform, not the host view's current scale and translation.
     */
    val scale: Float get() = savedScale
    val offsetX: Float get() = savedTranX
    val offsetY: Float get() = savedTranY

    /** BlendRenderContent's and the tools' names for the paint and flags below. */
    val defaultPaint: Paint get() = paint!!
    /**
     * True by default; isDrawBorder reads and writes the same field.
     */
    val isShowBackground: Boolean get() = drawBorder
    val isAllowDrag: Boolean get() = enableDrag
    val isScaleOnFling: Boolean get() = scaleOnFling
    val isDrawingLocked: Boolean get() = drawingLocked
    @set:JvmName("setIsReadOnly")
    var isReadOnly: Boolean
        get() = readOnly
        set(value) { readOnly = value }
    val isHideHandles: Boolean get() = hideHandles
    val isAllowScale: Boolean get() = allowScale
    val isAllowRotate: Boolean get() = allowRotate
    val isAllowMove: Boolean get() = allowMove
    val isDirtyFlag: Boolean get() = dirty

    /**
     * One of the TouchMode values, as last set by the gesture methods.
     */
    fun getCurrentTouchMode(): Int = touchMode

    /** The tools' names: the controller that takes the gestures, flags, and calls below. */
    fun setOwner(owner: TouchDetector.GestureListener?) {
        // The owner sees every gesture before this content does; a true result from it skips this
        // content's own handling of that gesture.
        touchListener = owner
    }
    fun setLayerOwner(owner: TouchDetector.GestureListener?) = setOwner(owner)
    @JvmName("noTouchTo")
    fun setNoTouch(value: Boolean) {
        noTouch = value
    }
    @JvmName("layerComparatorTo")
    fun setLayerComparator(comparator: ((RenderLayer, RenderLayer) -> Boolean)?) {
        layerComparator = comparator
    }
    /**
     * Sets the canEdit field, which nothing in this class reads.
     */
    fun setCanEdit1(value: Boolean) {
        canEdit = value
    }
    /** Modes and the fill tool the shape tools set on the content for their session (nothing here reads them). */
    var shapeMode: Boolean = false
    var moveMode: Boolean = false
    var fillController: Any? = null
    /** The host view, when the host is one. */
    val bindView: View? get() = viewHost.bindView
    /** Drawn over the layers (see BlendRenderContent's use of onDrawBefore). */
    fun setExtraDrawer(drawer: ((canvas: Canvas, paint: Paint) -> Unit)?) {
        onDrawBefore = drawer
    }
    var selectable: Boolean
        get() = bgSelectable
        set(value) { bgSelectable = value }
    var isTouchable: Boolean
        get() = touchEnabled
        set(value) { touchEnabled = value }
    @set:JvmName("setIsTextEditing")
    var isTextEditing: Boolean
        get() = textEditing
        set(value) { textEditing = value }
    fun isReservedLayer(title: String?): Boolean = containsExcludedTitle(title)
    /**
     * Matches on layerType(), while getLayersByTitle matches on title, so the two can return
     * different layers for the same string.
     */
    fun findLayerByTitle(title: String): List<RenderLayer> = layers.filter { it.layerType() == title }

    /** The template tool's names: the selection cleared (selectLayer(-1, null)), the early touch hook. */
    fun deleteSelected(index: Int, layer: RenderLayer?) = selectLayer(index, layer)
    @JvmName("onTouchDownTo")
    fun setOnTouchDown(block: ((MotionEvent) -> Boolean)?) {
        onTouchIntercept = block
    }

    /** The photo editor's names: a touch handed to the content, and its listener set. */
    fun dispatchTouchEvent(event: MotionEvent): Boolean = onTouchEvent(event)
    fun setCallbacks(callbacks: RenderCallbackListener?) {
        renderListener = callbacks
    }

    /** The shape tool's call after it locked the content; nothing more is done. */
    fun doNothing() {}

    /** The group tool's operation area (the layers' rect): update() measures it again. */
    fun getOperationSpaceCenter(): OperationSpace = OperationSpace()

    /**
     * Holds no state, so each getOperationSpaceCenter call can hand out a fresh instance.
     */
    inner class OperationSpace {
        fun update() {
            updateLayerRect()
            invalidateContent()
        }
    }

    /** A layer waiting to be placed (cleared when a layer is removed). */
    var pendingLayer: RenderLayer? = null

    /** The whole content drawn to one bitmap at its automatic size. */
    fun renderToBitmap(listener: SaveHelper.ProgressListener<Int>?): Bitmap = renderWithAutoSize(listener)!!

    /** What BlendController sets on the content for its session and clears at the end. */
    var bgSelectable: Boolean = false
    var allowedLayerNames: Array<String>? = null
    var isOperating: Boolean = false
    var autoFit: Boolean = true
    var onFinish: (() -> Unit)? = null

    /**
     * Starts at -1; setAuxLineType is its only writer here.
     */
    var lastIndex: Int = -1

    /** The composition guide drawn over the content is lastIndex (0: none; see CutoffPainter's types). */
    fun setAuxLineType(type: Int) {
        lastIndex = type
    }

    /** The selected layer's index, by the name the layer tools use. */
    val currentIndex: Int get() = selectedIndex

    var onSizeChanged: ((width: Int, height: Int) -> Unit)? = null
    var onSizeChangedAfter: ((width: Int, height: Int) -> Unit)? = null

    private val tapTimeout = ViewConfiguration.getTapTimeout()


    /**
     * These sizes are worked out once, from the application context, on first use; editIconSize is
     * also the offset given to the rotate, move and ungroup icons.
     */
    val buttonSize: Int by lazy {
        buttonSizePx()
    }
    val iconSize: Int by lazy {
        defaultIconSizePx()
    }
    val editIconSize: Int by lazy {
        editIconSizePx()
    }
    val strokeWidth: Int by lazy {
        strokePx()
    }
    val padding: Int by lazy {
        defaultPaddingPx()
    }

    /**
     * Built on first use, which happens during construction because initContent's init calls read
     * it.
     */
    val buttonMap by lazy {
        createButtonMap(this)
    }


    /**
     * Icon lists keyed by layer title; findTouchedIcon looks up the selected layer's title here
     * and finds no icons when the key is missing.
     */
    val layersByTitle = HashMap<String, List<LayerIconDelegate>>()
    /**
     * Index 0 is the bottom layer: findTouchedLayer tests from the highest index down and treats
     * index 0 apart, and updateLayerRect takes its bounds from layers[0]. Being copy-on-write,
     * iteration runs over a snapshot, so layers added or removed mid-loop don't disturb it.
     */
    val layers = CopyOnWriteArrayList(arrayListOf<RenderLayer>())

    var layerListener: ContentDrawInterceptor? = null

    var enableDrag: Boolean = true
    var drawBorder: Boolean = true
    @set:JvmName("setIsDrawBorder")
    var isDrawBorder: Boolean
        get() = drawBorder
        set(value) { drawBorder = value }

    var onDrawBefore: ((canvas: Canvas, paint: Paint) -> Unit)? = null
    var onDrawAfter: ((canvas: Canvas, paint: Paint) -> Unit)? = null
    var onDrawIntercept: ((canvas: Canvas, paint: Paint) -> Boolean)? = null

    var drawingLocked: Boolean = false


    /**
     * Chosen in onDown and onPointerDown, read by onScroll, onScale, onRotate and handleUp, and
     * set back to NONE at the end of handleUp.
     */
    @TouchMode
    var touchMode: Int = TouchMode.NONE

    //当前选中的图层下标
    var selectedIndex: Int = -1
        get() {
            // Recovers the index lazily after currentLayer changed; if the layer isn't in the
            // list, indexOf gives -1 and the lookup is retried on the next read.
            if (field < 0 && currentLayer != null) {
                field = layers.indexOf(currentLayer)
            }
            return field
        }

    //当前选中的图层
    var currentLayer: RenderLayer? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // Any real change of layer drops the stored index, so a stale index never pairs with a
            // new layer; selectLayer sets the index right after.
            selectedIndex = -1
        }
    }

    var layerComparator: ((RenderLayer, RenderLayer) -> Boolean)? = null

    //当前选中的操作按钮
    var selectedButton: LayerIconDelegate? = null

    //矩阵变换
    var transformMatrix = Matrix()

    /**
     * Set on down and double tap; handleUp tests icons and layers at this point, not at where the
     * finger was lifted.
     */
    val lastTouchPoint: PointF = PointF()

    var lastTimeMillis = 0L

    /**
     * Nullable but created in initContent during construction; defaultPaint reads it with a
     * non-null assertion.
     */
    var paint: Paint? = null


    lateinit var borderPaint: Paint


    val useNativeScale: Boolean = true
    var canEdit: Boolean = false
    /**
     * When set, a second finger always switches the gesture to view panning and zooming.
     */
    var pendingRedraw: Boolean = false
    var canScroll: Boolean = true
    var scaleOnFling: Boolean = true
    /**
     * True at start; isDirty and isDirtyFlag read and write it.
     */
    var dirty: Boolean = true

    var allowRotate: Boolean = false
    var allowScale: Boolean = false
    /**
     * When set, a layer drag hides the selected layer's icons; handleUp shows them again only
     * after an icon gesture.
     */
    var alignOnRelease: Boolean = false
    @set:JvmName("setIsAlignOnRelease")
    var isAlignOnRelease: Boolean
        get() = alignOnRelease
        set(value) { alignOnRelease = value }
    var allowMove: Boolean = false

    var readOnly: Boolean = false
    /**
     * The setter redraws right away. While true, findTouchedIcon keeps only icons without a click
     * event or with a scale or text-wrap event, and a double tap sends no double-click notice.
     */
    var textEditing: Boolean = false
        set(value) {
            field = value
            invalidateContent()
        }
    /**
     * With this set, tapping another layer of the selected layer's groupId calls reselect on it
     * before it is selected.
     */
    var mergeSameLayer: Boolean = false
    @set:JvmName("setIsMergeSameLayer")
    var isMergeSameLayer: Boolean
        get() = mergeSameLayer
        set(value) { mergeSameLayer = value }
    /**
     * Titles that tapping can't select; see resolveLayerWithIndex.
     */
    var excludedTitles: Array<String>? = null

    /**
     * Null-tolerant check for excludedTitles; isExcludedTitle below does the same test for a
     * non-null title using TextUtils.equals.
     */
    fun containsExcludedTitle(title: String?): Boolean = excludedTitles?.contains(title) == true

    /**
     * When an excluded layer is tapped, true clears the selection and false keeps the current one.
     */
    var hideHandles: Boolean = false
    /**
     * When set, a tap on a layer of another title, or on empty space, leaves the selection
     * untouched.
     */
    var sameTitleOnly: Boolean = false
    /**
     * The setter redraws at once; while true, a release selects nothing and keeps the current
     * selection.
     */
    var noTouch: Boolean = false
        set(value) {
            field = value
            invalidateContent()
        }
    @set:JvmName("setIsNoTouch")
    var isNoTouch: Boolean
        get() = noTouch
        set(value) { noTouch = value }


    /**
     * Built in initContent with the same three flags as borderPaint.
     */
    var drawFilter: PaintFlagsDrawFilter? = null


    /**
     * Created in initContent; the icon setup and handleUp's selection changes go through this
     * instance, not through the lazy operating property.
     */
    lateinit var renderContentOperating: RenderContentOperating


    /**
     * Enables the magnifier: touches feed borderDrawer, and draw adds the zoomed view while a
     * finger is down.
     */
    var touchEnabled: Boolean = false

    /**
     * True from onDown until a second finger, a double tap or the release, and draw shows the
     * magnifier only while it is true.
     */
    var gestureDown: Boolean = false


    /**
     * Set through setOnTouchDown and exposed as onTouchDispatch.
     */
    var onTouchIntercept: ((MotionEvent) -> Boolean)? = null
    var onTouchUp: ((MotionEvent) -> Boolean)? = null


    var touchListener: TouchDetector.GestureListener? = null
    /**
     * Given this content as its gesture listener in initContent.
     */
    var touchDetector: TouchDetector = TouchDetector()

    /**
     * Kotlin runs initializers and init blocks in the order they are written, so initContent can
     * use only the members declared above this block; the lazy rects, borderDrawer and the saved
     * scale below are not set up yet when it runs.
     */
    init {
        initContent(context)
    }

    /**
     * The magnifier that draw and the touch callbacks update; built on first use from context and
     * viewSize.
     */
    val borderDrawer by lazy {
        createBorderDrawer(this)
    }

    /**
     * Reused scratch pair holding a scroll's dx and dy, so adsorbMove can change them before the
     * layer scrolls.
     */
    val tempPoint = FloatArray(2)
    /**
     * Set by a long press so the next layer drag or transform scroll step is dropped once; cleared
     * by that step, by a second finger or by the release.
     */
    var skipNextScroll = false

    /**
     * Resting view transform: restoreViewBounds treats savedScale as the minimum zoom and
     * recentres on savedTranX and savedTranY; the setters are private to this class.
     */
    var savedScale = 1f
        private set
    var savedTranX = 0f
        private set
    var savedTranY = 0f
        private set

    /**
     * A copy of viewSize made on first use; setViewTransform sets it to the width and the limited
     * height.
     */
    val screenSize: Point by lazy {
        createScreenPoint(this)
    }

    /**
     * Unscaled content area, reset to the new size by notifySizeChanged; setViewTransform maps it
     * to displayRect.
     */
    val contentRect: RectF by lazy {
        createViewRect(this)
    }

    /**
     * Area the layers are fitted into, centred, by updateLayerRect.
     */
    val displayRect: RectF by lazy {
        createViewRect(this)
    }

    /**
     * Scratch rect that updateLayerRect turns into the fitted layer area; it keeps its old value
     * when there are no layers or layers[0] has no bounds.
     */
    val layerRect: RectF by lazy {
        createViewRect(this)
    }

    /**
     * Scratch matrix reused by updateLayerRect and setViewTransform, each of which resets it
     * before use.
     */
    val scaleMatrix by lazy {
        newMatrix()
    }

    /**
     * layerRect as mapped by the host's view matrix, that is where the bottom layer sits on
     * screen; restoreViewBounds compares it with layerRect.
     */
    val viewportRect: RectF by lazy {
        createViewRect(this)
    }

    /**
     * Set once a drag has gone beyond 2 px and cleared in handleUp, together with scrollDistance.
     */
    var isScrolling = false

    var scrollDistance: Float = 0f

    /**
     * Recycled in release, after which it can't be used again.
     */
    var velocityTracker: VelocityTracker = VelocityTracker.obtain()

    /**
     * Runs at the start of every scale step, before touchListener sees it.
     */
    var onScaleStart: (() -> Unit)? = null

    /**
     * tempRect and boundsRect are scratch rects shared by every fitDelegateToCanvas call.
     */
    private val tempRect by lazy {
        newRectF()
    }
    val boundsRect by lazy {
        newTempRect()
    }


    companion object {
        /**
         * Not read in this class; initContent passes its own 30 dp value to LayerIconDelegate.
         */
        const val CONTROL_SIZE_DP = 30f

        private fun defaultPaddingPx(): Int {
            return DensityUtils.dpToPx(BaseApp.context, 8F)
        }

        private fun defaultIconSizePx(): Int {
            return DensityUtils.dpToPx(BaseApp.context, 24F)
        }

        private fun newMatrix(): Matrix {
            return Matrix()
        }

        private fun buttonSizePx(): Int {
            return DensityUtils.dpToPx(BaseApp.context, 24F)
        }

        private fun strokePx(): Int {
            return DensityUtils.dpToPx(BaseApp.context, 2F)
        }

        private fun newRectF(): RectF {
            return RectF()
        }

        private fun editIconSizePx(): Int {
            return DensityUtils.dpToPx(BaseApp.context, 35F)
        }

        private fun newTempRect(): RectF {
            return RectF()
        }

        /**
         * Each call makes a separate rect covering the view size at the time of the call.
         */
        private fun createViewRect(content: RenderContent): RectF {
            return RectF(0f, 0f, content.viewSize.x.toFloat(), content.viewSize.y.toFloat())
        }

        /**
         * Copies viewSize, so later changes to screenSize don't touch viewSize.
         */
        private fun createScreenPoint(content: RenderContent): Point {
            return Point(content.viewSize)
        }

        /**
         * The overlay draws no background fill and has updatePadding called with the view size.
         */
        private fun createBorderDrawer(renderContent: RenderContent): Magnifier.MagnifierOverlay {
            return Magnifier.MagnifierOverlay(renderContent.context).apply {
                this.fillBackground = false
                this.updatePadding(
                    renderContent.viewSize.x,
                    renderContent.viewSize.y
                )
            }
        }

        private fun createScaleHelper(): AuxiliaryLines.AuxiliaryLineDrawer {
            return AuxiliaryLines.AuxiliaryLineDrawer()
        }

        /**
         * Builds the 13 handle icons, each with its drawable, placement and click event, and
         * returns them keyed by the IconName strings; the initial capacity of 10 only sizes the
         * map.
         */
        private fun createButtonMap(content: RenderContent): HashMap<String, LayerIconDelegate> {
            val map = HashMap<String, LayerIconDelegate>(10)
            val close = LayerIconDelegate.create(
                DrawUtils.getDrawable(content.context, R.drawable.graft_layer_close_icon), 6
            ).setClickEvent(DeleteClickEvent())
            val editImage = LayerIconDelegate(DrawUtils.getDrawable(content.context, R.drawable.graft_layer_edit_icon))
                .setGravity(10).setClickEvent(ManualCutoutClickEvent())
            val editText = LayerIconDelegate(DrawUtils.getDrawable(content.context, R.drawable.graft_layer_text_edit_icon))
                .setGravity(10).setClickEvent(TextFrameClickEvent())
            val clone = LayerIconDelegate(DrawUtils.getDrawable(content.context, R.drawable.graft_layer_clone_icon))
                .setGravity(20).setClickEvent(CloneEditClickEvent())
            val scale = LayerIconDelegate(DrawUtils.getDrawable(content.context, R.drawable.graft_layer_scale_icon))
                .setGravity(24).setClickEvent(ScaleIconClickEvent(4))
            val rotate = LayerIconDelegate(DrawUtils.getDrawable(content.context, R.drawable.graft_layer_rotate_icon))
                .setGravityWithOffset(9, content.editIconSize).setClickEvent(ScaleIconClickEvent(2))
            val move = LayerIconDelegate(DrawUtils.getDrawable(content.context, R.drawable.graft_layer_move_icon))
                .setGravityWithOffset(16, content.editIconSize).setClickEvent(ScaleIconClickEvent(5))
            val ungroup = LayerIconDelegate(DrawUtils.getDrawable(content.context, R.drawable.graft_layer_un_group_icon))
                .setGravityWithOffset(16, content.editIconSize).setClickEvent(UngroupClickEvent())
            // The top and bottom handles share one shape drawable object, and the left and right
            // handles share the other; the widths and heights are swapped between the two.
            val topBottomShape = ShadowShapeDrawable(-1, content.buttonSize, content.iconSize)
            topBottomShape.setShapeWidth(content.strokeWidth)
            topBottomShape.setShapeHeight(content.padding)
            val leftRightShape = ShadowShapeDrawable(-1, content.iconSize, content.buttonSize)
            leftRightShape.setShapeWidth(content.padding)
            leftRightShape.setShapeHeight(content.strokeWidth)
            // The four edge handles are built from shapes, not drawables, and get keepSize, like
            // the text-wrap icon.
            val deformTop = LayerIconDelegate(topBottomShape, true, false).setGravity(2)
                .setClickEvent(ScaleIconClickEvent(7)).keepSize()
            val deformRight = LayerIconDelegate(leftRightShape, true, false).setGravity(8)
                .setClickEvent(ScaleIconClickEvent(8)).keepSize()
            val deformBottom = LayerIconDelegate(topBottomShape, true, false).setGravity(16)
                .setClickEvent(ScaleIconClickEvent(9)).keepSize()
            val deformLeft = LayerIconDelegate(leftRightShape, true, false).setGravity(4)
                .setClickEvent(ScaleIconClickEvent(6)).keepSize()
            // The text-wrap icon gets an explicit size and inset from the same dp values as the
            // edge shapes.
            val textWrap = LayerIconDelegate(
                DrawUtils.getDrawable(content.context, R.drawable.graft_layer_text_limit_icon1),
                content.iconSize, content.buttonSize
            ).setInset(content.padding, content.strokeWidth).setGravity(9)
                .setClickEvent(TextWrapClickEvent()).keepSize()
            // Every icon reports to the host view, so its own touch changes can trigger a redraw.
            close.setUpdateListener(content.updateUIListener)
            clone.setUpdateListener(content.updateUIListener)
            scale.setUpdateListener(content.updateUIListener)
            rotate.setUpdateListener(content.updateUIListener)
            move.setUpdateListener(content.updateUIListener)
            deformLeft.setUpdateListener(content.updateUIListener)
            deformTop.setUpdateListener(content.updateUIListener)
            deformRight.setUpdateListener(content.updateUIListener)
            deformBottom.setUpdateListener(content.updateUIListener)
            editImage.setUpdateListener(content.updateUIListener)
            editText.setUpdateListener(content.updateUIListener)
            textWrap.setUpdateListener(content.updateUIListener)
            ungroup.setUpdateListener(content.updateUIListener)
            // Keys must stay equal to the IconName constants; the init*LayerIcons methods look
            // them up with non-null assertions, which throw if a key is missing.
            map["CLOSE"] = close
            map["CLONE"] = clone
            map["SCALE"] = scale
            map["ROTATE"] = rotate
            map["MOVE"] = move
            map["UNGROUP"] = ungroup
            map["DEFORMATION_LEFT"] = deformLeft
            map["DEFORMATION_TOP"] = deformTop
            map["DEFORMATION_RIGHT"] = deformRight
            map["DEFORMATION_BOTTOM"] = deformBottom
            map["EDIT_IMAGE_CUTOUT"] = editImage
            map["EDIT_TEXT"] = editText
            map["TEXT_WRAP"] = textWrap
            return map
        }
    }

    /**
     * Sets up paints, the gesture listener, the icon sizes and the per-title icon lists; the
     * context parameter is used only for the two dp conversions.
     */
    fun initContent(context: Context?) {
        renderContentOperating = RenderContentOperating(this)
        // Flags 7 are ANTI_ALIAS, FILTER_BITMAP and DITHER together, the same three the main paint
        // sets one by one below.
        borderPaint = Paint(7)
        val paint = Paint()
        this.paint = paint
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.isDither = true
        paint.style = Paint.Style.FILL
        // From here on TouchDetector calls this content's GestureListener methods.
        touchDetector.setGestureListener(this)
        drawFilter = PaintFlagsDrawFilter(0, 7)
        // Called on the classes, not on an instance, so these values are set again each time a
        // content is built.
        LayerIconDelegate.setIconSize(DensityUtils.dpToPx(context, 30f))
        BaseRenderLayerDelegate.setTouchPadding(DensityUtils.dpToPx(context, 40f))
        // Registers the icon list for each foreground title; subclasses can add more through
        // initExtraIcons, which runs last.
        initDefaultFgLayerIcons()
        initFgImageLayerIcons()
        initFgPaintLayerIcons()
        initFgTextLayerIcons()
        initExtraIcons()
    }

    /**
     * Empty here; an override adds extra icon lists after the four built-in ones.
     */
    fun initExtraIcons() {}

    /**
     * A plain foreground layer only gets the close icon.
     */
    fun initDefaultFgLayerIcons() {
        renderContentOperating.setLayerIcons("DEFAULT_FG_LAYER", arrayOf(buttonMap["CLOSE"]!!))
    }

    /**
     * Image layers get the full set, including ungroup and the four edge handles.
     */
    fun initFgImageLayerIcons() {
        renderContentOperating.setLayerIcons(
            "FG_IMAGE_LAYER", arrayOf(
                buttonMap["CLOSE"]!!,
                buttonMap["EDIT_IMAGE_CUTOUT"]!!,
                buttonMap["CLONE"]!!,
                buttonMap["ROTATE"]!!,
                buttonMap["SCALE"]!!,
                buttonMap["MOVE"]!!,
                buttonMap["UNGROUP"]!!,
                buttonMap["DEFORMATION_TOP"]!!,
                buttonMap["DEFORMATION_BOTTOM"]!!,
                buttonMap["DEFORMATION_LEFT"]!!,
                buttonMap["DEFORMATION_RIGHT"]!!
            )
        )
    }

    /**
     * The image set without the ungroup icon.
     */
    fun initFgPaintLayerIcons() {
        renderContentOperating.setLayerIcons(
            "FG_PAINT_LAYER", arrayOf(
                buttonMap["CLOSE"]!!,
                buttonMap["EDIT_IMAGE_CUTOUT"]!!,
                buttonMap["CLONE"]!!,
                buttonMap["ROTATE"]!!,
                buttonMap["SCALE"]!!,
                buttonMap["MOVE"]!!,
                buttonMap["DEFORMATION_TOP"]!!,
                buttonMap["DEFORMATION_BOTTOM"]!!,
                buttonMap["DEFORMATION_LEFT"]!!,
                buttonMap["DEFORMATION_RIGHT"]!!
            )
        )
    }

    /**
     * Text layers swap cutout for text editing and the edge handles for text wrap, and have no
     * move or ungroup icon.
     */
    fun initFgTextLayerIcons() {
        renderContentOperating.setLayerIcons(
            "FG_TEXT_LAYER", arrayOf(
                buttonMap["CLOSE"]!!,
                buttonMap["EDIT_TEXT"]!!,
                buttonMap["CLONE"]!!,
                buttonMap["ROTATE"]!!,
                buttonMap["SCALE"]!!,
                buttonMap["TEXT_WRAP"]!!
            )
        )
    }

    /**
     * Runs on every frame of restoreViewBounds' animation, telling the selected layer's delegate
     * and refreshing the host each time.
     */
    private fun onAnimationUpdate(animator: ValueAnimator) {
        currentLayer?.let {
            it.delegate?.onSelectAnimEnd()
        }

        refreshViewHost()
    }

    /**
     * refreshViewHost calls notifyRefresh and invalidateContent calls notifyInvalidate; the rect
     * versions pass an area, the post one through postInvalidateArea.
     */
    open fun refreshViewHost() {
        updateUIListener.notifyRefresh()
    }

    open fun invalidateContent() {
        updateUIListener.notifyInvalidate()
    }

    open fun invalidateRect(rect: Rect?) {
        updateUIListener.invalidateArea(rect)
    }

    open fun postInvalidateRect(rect: Rect?) {
        updateUIListener.postInvalidateArea(rect)
    }

    /**
     * Setting currentLayer first resets the index through its observer, then the index is set.
     * Example: index -1 with a layer at position 3 stores 3; index 2 is stored as given, even when
     * it doesn't match the layer; (-1, null) clears the selection.
     */
    fun selectLayer(index: Int, layer: RenderLayer?) {
        currentLayer = layer
        if (index < 0 && layer != null) {
            selectedIndex = layers.indexOf(layer)
            return
        }
        selectedIndex = index
    }

    /**
     * Exact title match in stacking order, bottom first; returns an empty list when nothing
     * matches.
     */
    fun getLayersByTitle(title: String): List<RenderLayer> {
        val list = ArrayList<RenderLayer>()
        for (layer in layers) {
            if (layer.title == title) {
                list.add(layer)
            }
        }
        return list
    }

    /**
     * False when excludedTitles is null; otherwise true on any entry equal to title.
     */
    fun isExcludedTitle(title: String): Boolean {
        val titles = excludedTitles
        if (titles != null) {
            for (item in titles) {
                if (TextUtils.equals(item, title)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * One draft per layer in stacking order; layers whose toDraft gives null are left out.
     */
    fun getDraftList(): List<GraftDraft> {
        val list = ArrayList<GraftDraft>()
        val iterator = layers.iterator()
        while (iterator.hasNext()) {
            val draft = iterator.next().toDraft()
            if (draft != null) {
                list.add(draft)
            }
        }
        return list
    }

    /** The layers' drafts as JSON: the undo snapshot the icons push. */
    fun serializeDrafts(): String = getDraftJson()
    fun serializeContent(): String = getDraftJson()

    /**
     * Same drafts as getDraftList, serialized with Gson; a failure is logged and gives an empty
     * string instead of throwing.
     */
    fun getDraftJson(): String {
        val list = ArrayList<GraftDraft>()
        val iterator = layers.iterator()
        while (iterator.hasNext()) {
            val draft = iterator.next().toDraft()
            if (draft != null) {
                list.add(draft)
            }
        }
        return try {
            GsonUtils.toJson(list)!!
        } catch (e: Exception) {
            LogUtils.e("test_", e)
            ""
        }
    }

    /**
     * Chooses the gesture's mode. A hit handle icon takes the touch (ICON, returns false); a fixed
     * layer turns the gesture into view panning (CANVAS, returns true); any other selected layer
     * is dragged (LAYER_DRAG, returns false). With no selected layer the mode stays NONE and false
     * is returned.
     */
    override fun onDown(e: MotionEvent): Boolean {
        if (touchEnabled) {
            // The magnifier follows the finger from the first contact.
            borderDrawer.updateTouch(e.x, e.y, viewSize.x, viewSize.y)
        }
        gestureDown = true
        // gestureDown is set before the owner is asked, so the magnifier shows even when the owner
        // takes the touch.
        if (touchListener?.onDown(e) == true) {
            return true
        }
        touchMode = TouchMode.NONE
        // Pointer 0 is stored as the point that icon and layer hit tests use later in this
        // gesture.
        lastTouchPoint.set(e.getX(0), e.getY(0))
        val layer = currentLayer
        if (layer != null) {
            renderListener?.onTransformStart(this, selectedIndex, layer)
            // The icon is tested against the point just stored, so lastTouchPoint must be set
            // first.
            selectedButton = findTouchedIcon()
            if (selectedButton != null) {
                touchMode = TouchMode.ICON
                val delegate = layer.findDelegate(BaseRenderLayerDelegate::class.java)
                // A locked layer's icons are dead except for close. If the icon isn't taken, the
                // mode falls through and is overwritten below.
                if (delegate != null && (!delegate.isLocked() || buttonMap["CLOSE"] == selectedButton)) {
                    selectedButton?.onTouchDown(this, e)
                    return false
                }
            }
            selectedButton = null
            // Fixed layers don't move; the down goes to the layer only while its bitmap delegate
            // is touch-editing.
            if (layer.isFixed()) {
                touchMode = TouchMode.CANVAS
                val bitmapDelegate = layer.findDelegate(BitmapLayerDelegate::class.java)
                if (bitmapDelegate != null && bitmapDelegate.isTouchEditing()) {
                    layer.onTouchDown(this, e)
                }
                return true
            }
            // The layer gets the down only in this drag case.
            touchMode = TouchMode.LAYER_DRAG
            layer.onTouchDown(this, e)
        }
        return false
    }

    /**
     * A touch-locked selected layer swallows the double tap before the owner sees it; otherwise
     * the notice fires only when the second tap lands inside the selected layer and no text is
     * being edited.
     */
    override fun onDoubleTap(preDownEvent: MotionEvent, event: MotionEvent): Boolean {
        gestureDown = false
        val layer = currentLayer
        if (layer != null && layer.isTouchLocked()) {
            return true
        }
        if (touchListener?.onDoubleTap(preDownEvent, event) == true) {
            return true
        }
        lastTouchPoint.set(event.x, event.y)
        val current = currentLayer
        if (current != null && !textEditing && current.isInside(event.x, event.y)) {
            renderListener?.onLayerDoubleClick(this, current)
        }
        touchMode = TouchMode.NONE
        return true
    }

    /**
     * Returns false so the long press isn't consumed here; it only drops the next drag step.
     */
    override fun onLongPress(event: MotionEvent): Boolean {
        skipNextScroll = true
        return false
    }

    /**
     * Returns true on every path, and any exception in the handling is printed and swallowed.
     */
    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
        unbounded: Boolean
    ): Boolean {
        try {
            if (touchEnabled) {
                borderDrawer.updateTouch(e2.x, e2.y, viewSize.x, viewSize.y)
            }
            if (touchListener?.onScroll(e1, e2, distanceX, distanceY, unbounded) == true) {
                return true
            }
            // A layer with a background delegate turns any non-icon gesture into view panning,
            // even after onDown chose LAYER_DRAG.
            if (touchMode != TouchMode.ICON) {
                if (currentLayer?.renderDelegate is BackgroundLayerDelegate) {
                    touchMode = TouchMode.CANVAS
                }
            }
            val mode = touchMode
            // Icon and canvas modes end inside this block; only LAYER_DRAG and LAYER_TRANSFORM go
            // on to move the layer.
            if (mode != TouchMode.LAYER_DRAG && mode != TouchMode.LAYER_TRANSFORM) {
                if (mode == TouchMode.ICON) {
                    // The layer-transform notice is sent with a null layer, then the held icon
                    // gets the scroll, as in a scale or rotate handle drag.
                    val button = selectedButton ?: return true
                    renderListener?.onLayerTransform(this, null)
                    button.onScroll(this, e1, e2, distanceX, distanceY)
                    return true
                }
                if (mode == TouchMode.CANVAS) {
                    val layer = currentLayer
                    if (layer != null) {
                        // A touch-editing bitmap delegate gets the raw scroll instead of the view
                        // being panned.
                        val bitmapDelegate = layer.findDelegate(BitmapLayerDelegate::class.java)
                        if (bitmapDelegate != null && bitmapDelegate.isTouchEditing()) {
                            tempPoint[0] = distanceX
                            tempPoint[1] = distanceY
                            currentLayer?.onScroll(this, e1, e2, tempPoint[0], tempPoint[1])
                            return true
                        }
                    }
                    // Exact float comparison: at the resting scale the view doesn't pan at all, so
                    // a single-finger pan works only while zoomed in or out.
                    if (updateUIListener.viewScale == savedScale) {
                        return true
                    }
                    updateLayerRect()
                    // Example for the bounded case: a viewport 1079.6 px wide rounds to 1080, and
                    // with layerRect 1080 wide the X translation is left as is.
                    if (!unbounded) {
                        // Only pan along the axes where the scaled content differs from the visible bounds
                        if (viewportRect.width().roundToInt() != layerRect.width().roundToInt()) {
                            updateUIListener.updateViewTranX(updateUIListener.viewTranX + distanceX)
                        }
                        if (viewportRect.height().roundToInt() != layerRect.height().roundToInt()) {
                            updateUIListener.updateViewTranY(updateUIListener.viewTranY + distanceY)
                        }
                        return true
                    }
                    updateUIListener.updateViewTranX(updateUIListener.viewTranX + distanceX)
                    updateUIListener.updateViewTranY(updateUIListener.viewTranY + distanceY)
                }
                return true
            }
            // Drops exactly one step after a long press; later steps move the layer normally.
            if (skipNextScroll) {
                skipNextScroll = false
                return true
            }
            val layer = currentLayer
            if (layer != null) {
                if (layer.isTouchLocked()) {
                    return true
                }
                // Handles are hidden while dragging so they don't follow the layer; handleUp shows
                // them again only for icon gestures.
                if (alignOnRelease) {
                    layer.setIconsVisible(false)
                }
                if (!layer.isMovable()) {
                    return true
                }
                renderListener?.onLayerTransform(this, layer)
                // The distance is from the gesture's first down point to the current point.
                // Example: 1.5 px stays under the 2 px threshold and the step is skipped; once
                // crossed, isScrolling stays true until release.
                if (!isScrolling) {
                    scrollDistance = GeometryUtils.distance(e2.x, e2.y, e1.x, e1.y)
                    isScrolling = scrollDistance > 2f
                }
                if (isScrolling) {
                    tempPoint[0] = distanceX
                    tempPoint[1] = distanceY
                    try {
                        // Units of 1000 give pixels per second for pointer 0. Snapping runs only
                        // when both speeds are under 500 px/s, so a fast drag moves freely;
                        // adsorbMove may change the distances in tempPoint before the layer reads
                        // them.
                        velocityTracker.computeCurrentVelocity(1000)
                        val velocityX = abs(velocityTracker.getXVelocity(0))
                        val velocityY = abs(velocityTracker.getYVelocity(0))
                        if (scaleOnFling && touchMode != TouchMode.LAYER_TRANSFORM && velocityX < 500f && velocityY < 500f) {
                            scaleHelper.adsorbMove(layer, tempPoint)
                        }
                        layer.onScroll(this, e1, e2, tempPoint[0], tempPoint[1])
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return true
                    }
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    /**
     * The owner sees the tap, but its result is ignored and true is always returned.
     */
    override fun onSingleTap(downEvent: MotionEvent, curEvent: MotionEvent): Boolean {
        touchListener?.onSingleTap(downEvent, curEvent)
        return true
    }

    /**
     * skipNextScroll is cleared on the calling thread before the switch to the main dispatcher,
     * and true is returned once the release there has finished.
     */
    override suspend fun onUp(event: MotionEvent, offsetX: Float, offsetY: Float): Boolean {
        skipNextScroll = false
        // The release (RenderContentOnUp: the touch listener first, then handleUp) touches views
        // and selection, so it always runs on the main dispatcher. skipNextScroll is cleared
        // before the switch.
        withContext(Dispatchers.Main) {
            releaseTouch(event, offsetX, offsetY)
        }
        return true
    }

    /** The release as RenderContentOnUp and the tools name it. */
    fun onTouchEnd(event: MotionEvent, offsetX: Float, offsetY: Float) = handleUp(event, offsetX, offsetY)

    /**
     * Ends every gesture: clears the scroll state, updates the magnifier, resets snapping, then
     * either releases and clicks the held icon or, for a tap, selects the layer under
     * lastTouchPoint. Exceptions are printed and swallowed.
     */
    fun handleUp(event: MotionEvent, offsetX: Float, offsetY: Float) {
        try {
            scrollDistance = 0f
            isScrolling = false
            gestureDown = false
            if (touchEnabled) {
                borderDrawer.updateTouch(event.x, event.y, viewSize.x, viewSize.y)
            }
            scaleHelper.reset()
            val button = selectedButton
            // An icon gesture ends with touch up, the icons shown again and then the click;
            // selectedButton isn't cleared here, and onDown sets it again on the next touch.
            if (button != null && touchMode == TouchMode.ICON) {
                touchMode = TouchMode.NONE
                button.onTouchUp(this, event)
                currentLayer?.setIconsVisible(true)
                selectedButton?.performClick(this, event)
            } else {
                // After a view pan or zoom the view animates back inside its bounds.
                if (touchMode == TouchMode.CANVAS) {
                    restoreViewBounds()
                }
                // Tap test. Example: a 120 ms touch moved (1, 0) px sets NONE, so selection runs
                // below; a 600 ms hold or a 3 px move keeps the gesture's mode and selects
                // nothing.
                if (touchMode != TouchMode.LAYER_TRANSFORM && event.eventTime - event.downTime < 500L
                    && abs(offsetX) <= 2f && abs(offsetY) <= 2f
                ) {
                    touchMode = TouchMode.NONE
                }
                renderListener?.onTouchUp(this, event)
                currentLayer?.onTouchUp(this, event)
                // Listeners hear the touch up first, then the selection is worked out from the
                // layers.
                if (!noTouch && touchMode == TouchMode.NONE) {
                    val (index, touchedLayer) = findTouchedLayer()
                    if (touchedLayer != null) {
                        // Tapping a layer of another title changes nothing and returns straight
                        // away.
                        if (sameTitleOnly) {
                            if (currentLayer?.title != touchedLayer.title) {
                                return
                            }
                        }
                        if (mergeSameLayer) {
                            if (currentLayer?.groupId == touchedLayer.groupId) {
                                touchedLayer.reselect()
                            }
                        }
                        // Before another layer is selected, a background layer that was selected
                        // has its icons hidden.
                        when (currentLayer?.title) {
                            "DEFAULT_BG_LAYER", "BG_PAINT_LAYER", "BG_IMAGE_LAYER" -> currentLayer?.setIconsVisible(false)
                        }
                        renderContentOperating.selectLayer(index, touchedLayer)
                    } else {
                        if (sameTitleOnly) {
                            return
                        }
                        // A tap on empty space clears the selection, unless sameTitleOnly is set.
                        renderContentOperating.updateSelection(null)
                    }
                }
            }
            touchMode = TouchMode.NONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the content once; while the magnifier is on and a finger is down, it then draws a
     * zoomed copy of the content clipped to the magnifier shape, plus its indicator.
     */
    fun draw(canvas: Canvas) {
        if (touchEnabled && gestureDown) {
            val viewMatrix = updateUIListener.viewMatrix
            if (viewMatrix != null) {
                // The magnifier is told the host view's current scale and its inverse, so it can
                // keep its own size on screen.
                borderDrawer.setInverseScale(1f / getMatrixScale(viewMatrix))
                borderDrawer.setScale(getMatrixScale(viewMatrix))
            }
            val magnifier = borderDrawer
            onDraw(canvas)
            // Draw a zoomed copy of the content clipped to the magnifier shape, then its indicator
            val save = canvas.save()
            try {
                canvas.scale(magnifier.getScale(), magnifier.getScale())
                canvas.translate(magnifier.getTranslateX(), magnifier.getTranslateY())
                canvas.save()
                canvas.translate(magnifier.getOffsetX(), magnifier.getOffsetY())
                canvas.clipPath(magnifier.getShape().path)
                // Moves the touched point to the centre of the magnifier shape, then zooms around
                // it, so the point under the finger shows in the middle of the lens.
                canvas.translate(
                    magnifier.getShape().centerX() - magnifier.getTouchPoint().x,
                    magnifier.getShape().centerY() - magnifier.getTouchPoint().y
                )
                canvas.scale(
                    magnifier.getZoom(), magnifier.getZoom(),
                    magnifier.getTouchPoint().x, magnifier.getTouchPoint().y
                )
                if (magnifier.isDrawBackground()) {
                    canvas.drawPaint(magnifier.getBackgroundPaint())
                }
                onDraw(canvas)
                canvas.restore()
                canvas.save()
                canvas.translate(magnifier.getOffsetX(), magnifier.getOffsetY())
                if (magnifier.isShowIndicator()) {
                    val indicator = magnifier.getIndicator()
                    if (indicator != null) {
                        // The indicator is scaled around its own centre only when its scale is
                        // positive.
                        if (magnifier.getIndicatorScale() > 0f) {
                            canvas.scale(
                                magnifier.getIndicatorScale(), magnifier.getIndicatorScale(),
                                indicator.bounds.exactCenterX(), indicator.bounds.exactCenterY()
                            )
                        }
                        indicator.draw(canvas)
                    }
                }
                canvas.restore()
            } finally {
                // Restoring to the first save count undoes every nested save, even when a draw
                // call throws.
                canvas.restoreToCount(save)
            }
            return
        }
        onDraw(canvas)
    }

    /**
     * Rebuilds viewportRect and layerRect from the bottom layer's bounds and the host view matrix,
     * for use by the pan and restore logic.
     */
    fun updateLayerRect() {
        val listener = updateUIListener
        if (!layers.isEmpty()) {
            val bounds = layers[0].contentBounds()
            if (bounds != null) {
                layerRect.set(bounds)
            }
        }
        // viewportRect is the bottom layer's area as currently shown on screen.
        viewportRect.set(layerRect)
        listener.viewMatrix?.mapRect(viewportRect)
        val matrix = scaleMatrix
        val scaleX = listener.viewMatrix?.let { getMatrixScale(it) } ?: 1f
        val scaleY = listener.viewMatrix?.let { getMatrixScale(it) } ?: 1f
        // The same matrix scale is used for both axes, around the layer's centre.
        matrix.setScale(scaleX, scaleY, layerRect.centerX(), layerRect.centerY())
        scaleMatrix.mapRect(layerRect)
        // Clamps each axis that outgrows the screen. Example: bounds 1000x1500 at view scale 2
        // give 2000x3000; on a 1080x1600 screen both axes exceed, so the rect becomes
        // 0,0,1080,1600.
        if (layerRect.width() > screenSize.x && layerRect.height() > screenSize.y) {
            layerRect.set(0f, 0f, screenSize.x.toFloat(), screenSize.y.toFloat())
        } else if (layerRect.height() > screenSize.y) {
            layerRect.set(layerRect.left, 0f, layerRect.right, screenSize.y.toFloat())
        } else if (layerRect.width() > screenSize.x) {
            layerRect.set(0f, layerRect.top, screenSize.x.toFloat(), layerRect.bottom)
        }
        // The clamped rect is then fitted, centred and keeping its aspect, into displayRect.
        scaleMatrix.setRectToRect(layerRect, displayRect, Matrix.ScaleToFit.CENTER)
        scaleMatrix.mapRect(layerRect)
    }

    /** Height left for the content above an open tool panel; null when nothing limits it. */
    var limitHeight: Int? = null
        /**
         * Only setScaleAndTranslate writes it; setViewTransform's height argument changes
         * screenSize but not this value.
         */
        private set

    /** The resting scale and offset the view returns to while a tool panel is shown or hidden. */
    fun setScaleAndTranslate(scale: Float, tranX: Float, tranY: Float, limitHeight: Int?) {
        savedScale = scale
        savedTranX = tranX
        savedTranY = tranY
        this.limitHeight = limitHeight
    }

    /**
     * Puts the resting transform back to scale 1 with no offset; the rects built by
     * setViewTransform are left as they are.
     */
    fun resetViewTransform() {
        savedScale = 1f
        savedTranX = 0f
        savedTranY = 0f
    }

    /**
     * Animates the host back inside its limits after a view pan or zoom; with no layers nothing
     * happens.
     */
    fun restoreViewBounds() {
        val listener = updateUIListener
        if (layers.isNotEmpty()) {
            updateLayerRect()
            var viewTranX = listener.viewTranX
            var viewTranY = listener.viewTranY
            var viewScale = listener.viewScale
            val minScale = savedScale
            // Zoomed below the resting scale: the scale returns to savedScale, and the offset too
            // when the viewport has moved past diagonally opposite edges of layerRect, such as
            // left and top together.
            if (viewScale < minScale) {
                if (viewportRect.left > layerRect.left && viewportRect.top > layerRect.top
                    || viewportRect.right < layerRect.right && viewportRect.bottom < layerRect.bottom
                    || viewportRect.right < layerRect.right && viewportRect.top > layerRect.top
                    || viewportRect.left > layerRect.left && viewportRect.bottom < layerRect.bottom
                ) {
                    viewTranX = savedTranX
                    viewTranY = savedTranY
                }
                viewScale = minScale
            } else {
                // At or above the resting scale, each edge that moved inside shifts the view by
                // half the size difference. Example: viewport 1200 wide, layerRect 1000 wide,
                // viewport.left 20 against 0 gives viewTranX = savedTranX + 100.
                if (viewportRect.left > layerRect.left) {
                    viewTranX = savedTranX + (viewportRect.width() - layerRect.width()) / 2f
                }
                if (viewportRect.top > layerRect.top) {
                    viewTranY = savedTranY + (viewportRect.height() - layerRect.height()) / 2f
                }
                if (viewportRect.right < layerRect.right) {
                    viewTranX = savedTranX - (viewportRect.width() - layerRect.width()) / 2f
                }
                if (viewportRect.bottom < layerRect.bottom) {
                    viewTranY = savedTranY - (viewportRect.height() - layerRect.height()) / 2f
                }
            }
            // Without an animator on the host the computed values are discarded.
            val viewAnim = listener.viewAnim
            if (viewAnim != null) {
                viewAnim.scaleX(viewScale).scaleY(viewScale).translationX(viewTranX).translationY(viewTranY)
                    .setUpdateListener { onAnimationUpdate(it) }.start()
            }
        }
    }

    /**
     * Stores the resting transform and rebuilds displayRect and screenSize. Example: contentRect
     * 1000x2000, scale 0.5, offset (0, -100) and height 1400 give a 500x1000 rect centred at (500,
     * 900), which the second scale widens to 1000x1400, that is 0,200,1000,1600.
     */
    fun setViewTransform(scale: Float, tranX: Float, tranY: Float, height: Int?) {
        savedScale = scale
        savedTranX = tranX
        savedTranY = tranY
        scaleMatrix.setScale(scale, scale, contentRect.centerX(), contentRect.centerY())
        scaleMatrix.postTranslate(tranX, tranY)
        displayRect.set(contentRect)
        scaleMatrix.mapRect(displayRect)
        val point = screenSize
        val size = viewSize
        point.set(size.x, height ?: size.y)
        scaleMatrix.setScale(
            screenSize.x / displayRect.width(), screenSize.y / displayRect.height(),
            displayRect.centerX(), displayRect.centerY()
        )
        scaleMatrix.mapRect(displayRect)
    }

    /**
     * Subclasses override either method; the default hook does nothing.
     */
    open fun onViewSizeChanged(width: Int, height: Int) = onSizeChangedHook(width, height)

    open fun onSizeChangedHook(width: Int, height: Int) {}

    /**
     * Order matters: onSizeChanged and the hook run while the rects still hold the old size;
     * onSizeChangedAfter runs after contentRect, displayRect and layerRect are reset to the new
     * size.
     */
    open fun notifySizeChanged(width: Int, height: Int) {
        onSizeChanged?.invoke(width, height)
        onViewSizeChanged(width, height)
        contentRect.set(0f, 0f, width.toFloat(), height.toFloat())
        displayRect.set(contentRect)
        layerRect.set(contentRect)
        onSizeChangedAfter?.invoke(width, height)
    }

    /**
     * The layer a tap at lastTouchPoint would select, after the excluded-title rules; null when
     * none.
     */
    open fun findTopLayer(): RenderLayer? {
        return findTouchedLayer().renderLayer
    }

    /**
     * Returns the topmost handle of the selected layer at lastTouchPoint, testing the title's
     * icons last-registered first. None in read-only mode or when the layer is hidden or its icons
     * aren't shown.
     */
    open fun findTouchedIcon(): LayerIconDelegate? {
        if (readOnly) {
            return null
        }
        val layer = currentLayer
        if (layer != null && layer.isVisible() && layer.isIconsShown()) {
            val icons = layersByTitle[layer.title]
            if (icons != null) {
                for (icon in icons.asReversed()) {
                    // An icon is skipped when edge handles are off because allowMove is set, when
                    // text editing hides it, or when it isn't under the point.
                    if (allowMove && icon.iconDrawable() is ShadowShapeDrawable
                        || textEditing && icon.clickEvent() != null
                        && icon.clickEvent() !is ScaleIconClickEvent
                        && icon.clickEvent() !is TextWrapClickEvent
                        || !icon.isTouched(lastTouchPoint)
                    ) {
                        continue
                    }
                    return icon
                }
            }
        }
        return null
    }

    /**
     * Searches top-down for a direct hit, keeps weak hits as a fallback, and tests the bottom
     * layer last with containsPoint; an empty list or any exception gives (-1, null).
     */
    open fun findTouchedLayer(): RenderLayerWithIndex {
        if (layers.isEmpty()) {
            return RenderLayerWithIndex(-1, null)
        }
        try {
            var candidate: RenderLayer? = null
            var candidateIndex = -1
            // hitTest: 2 is a direct hit, 1 a weaker one that is kept as a fallback
            for (i in layers.size - 1 downTo 1) {
                val layer = layers[i]
                if (layer.isVisible()) {
                    val hit = layer.hitTest(lastTouchPoint)
                    if (hit == 2) {
                        return resolveLayerWithIndex(i, layer)
                    }
                    if (hit == 1) {
                        // Later assignments win, so the kept fallback is the lowest weak hit.
                        // Example: four layers with weak hits at 3 and 1 give index 1.
                        candidateIndex = i
                        candidate = layer
                    }
                }
            }
            if (candidate != null) {
                return resolveLayerWithIndex(candidateIndex, candidate)
            }
            // Index 0 never goes through hitTest; it is picked only when nothing above it was hit.
            val first = layers.first()
            if (first.isVisible() && first.containsPoint(lastTouchPoint)) {
                return resolveLayerWithIndex(0, first)
            }
        } catch (e: Exception) {
        }
        return RenderLayerWithIndex(-1, null)
    }

    /**
     * A hit on an excluded title selects nothing when hideHandles is set, and otherwise returns
     * the current selection, so the tap doesn't change it.
     */
    fun resolveLayerWithIndex(index: Int, layer: RenderLayer): RenderLayerWithIndex {
        if (isExcludedTitle(layer.title)) {
            if (hideHandles) {
                return RenderLayerWithIndex(-1, null)
            }
            return RenderLayerWithIndex(selectedIndex, currentLayer)
        }
        return RenderLayerWithIndex(index, layer)
    }

    /**
     * Clears the listeners and the selection and recycles the velocity tracker, so it must be the
     * last call on this content; errors are printed and ignored.
     */
    fun release() {
        try {
            renderListener = null
            currentLayer = null
            touchListener = null
            velocityTracker.clear()
            velocityTracker.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rotates the selected layer only during a two-finger layer transform; a touch-locked layer or
     * a background-delegate layer swallows the rotation before the owner sees it.
     */
    override fun onRotate(one: TouchPoint, two: TouchPoint, rotation: Float, focusX: Float, focusY: Float): Boolean {
        val layer = currentLayer
        if (layer != null && (layer.isTouchLocked() || layer.renderDelegate is BackgroundLayerDelegate)) {
            return true
        }
        if (touchListener?.onRotate(one, two, rotation, focusX, focusY) == true) {
            return true
        }
        if (touchMode == TouchMode.LAYER_TRANSFORM) {
            // The angle is negated before snapping and again when applied, around the gesture's
            // focus point.
            val angle = AuxiliaryLines.AuxiliaryLineDrawer.adsorbAngle(currentLayer, -rotation)
            val current = currentLayer
            if (current != null && current.title != "DEFAULT_BG_LAYER"
                && current.title != "BG_IMAGE_LAYER"
                && current.title != "BG_PAINT_LAYER"
            ) {
                renderListener?.onLayerTransform(this, currentLayer)
                LayerTransformer.instance.rotate(current, -angle, focusX, focusY)
            }
        }
        return true
    }

    /**
     * Scales the selected layer during a layer transform, or zooms the host view around the focus
     * point during canvas mode; always returns true.
     */
    override fun onScale(one: TouchPoint, two: TouchPoint, scale: Float, focusX: Float, focusY: Float): Boolean {
        onScaleStart?.invoke()
        if (touchListener?.onScale(one, two, scale, focusX, focusY) == true) {
            return true
        }
        // As in onScroll, a background-delegate layer turns any non-icon gesture into view
        // zooming.
        if (touchMode != TouchMode.ICON) {
            if (currentLayer?.renderDelegate is BackgroundLayerDelegate) {
                touchMode = TouchMode.CANVAS
            }
        }
        val mode = touchMode
        if (mode == TouchMode.LAYER_TRANSFORM) {
            val layer = currentLayer
            if (layer != null) {
                if (layer.isTouchLocked() || layer.renderDelegate is BackgroundLayerDelegate
                    || layer.title == "DEFAULT_BG_LAYER"
                    || layer.title == "BG_IMAGE_LAYER"
                    || layer.title == "BG_PAINT_LAYER"
                ) {
                    return true
                }
                renderListener?.onLayerTransform(this, currentLayer)
                LayerTransformer.instance.scale(layer, scale, scale, focusX, focusY)
            }
        } else if (mode == TouchMode.CANVAS) {
            val layer = currentLayer
            if (layer != null) {
                val bitmapDelegate = layer.findDelegate(BitmapLayerDelegate::class.java)
                if (bitmapDelegate != null && bitmapDelegate.isTouchEditing()) {
                    return true
                }
            }
            // Zoom the view around the focus point, measured from the mapped view center
            val center = floatArrayOf(viewSize.x / 2f, viewSize.y / 2f)
            updateUIListener.viewMatrix?.mapPoints(center)
            val dx = focusX - center[0]
            val dy = focusY - center[1]
            // Zooming by the factor about the view's mapped centre would shift the focus point by
            // dx times (scale - 1), so the translation takes that off. Example: focus 100 px right
            // of centre at factor 1.1 moves viewTranX by -10.
            val delta = scale - 1
            updateUIListener.updateViewScale(updateUIListener.viewScale * scale)
            updateUIListener.updateViewTranX(updateUIListener.viewTranX - dx * delta)
            updateUIListener.updateViewTranY(updateUIListener.viewTranY - dy * delta)
            updateLayerRect()
            // The layer's delegate is then told a scale of 1.
            currentLayer?.renderDelegate?.updateScale(1f)
        }
        return true
    }

    /**
     * Picks the two-finger mode: both fingers on the selected layer transform it, only the first
     * one drags it, and anything else pans and zooms the view. Returns false only for the two
     * layer modes.
     */
    override fun onPointerDown(event: MotionEvent, first: TouchPoint?, second: TouchPoint?): Boolean {
        skipNextScroll = false
        if (touchListener?.onPointerDown(event, first, second) == true) {
            return true
        }
        gestureDown = false
        // pendingRedraw forces view mode before the layer is told about the second finger.
        if (pendingRedraw) {
            touchMode = TouchMode.CANVAS
            return true
        }
        val layer = currentLayer
        if (layer != null) {
            layer.onPointerDown(this, event)
            // A fixed layer switches to view mode only when its bitmap delegate isn't
            // touch-editing; either way the method returns here.
            if (layer.isFixed()) {
                val bitmapDelegate = layer.findDelegate(BitmapLayerDelegate::class.java)
                if (bitmapDelegate != null && !bitmapDelegate.isTouchEditing()) {
                    touchMode = TouchMode.CANVAS
                }
                return true
            }
            val mode = touchMode
            // The layer test needs both points; when either is null, or a mode such as ICON is
            // set, the code falls through to view mode.
            if ((mode == TouchMode.NONE || mode == TouchMode.LAYER_DRAG || mode == TouchMode.LAYER_TRANSFORM)
                && first != null && second != null
            ) {
                if (layer.isInside(first.x(), first.y()) && layer.isInside(second.x(), second.y())) {
                    touchMode = TouchMode.LAYER_TRANSFORM
                    return false
                }
                if (layer.isInside(first.x(), first.y())) {
                    touchMode = TouchMode.LAYER_DRAG
                    return false
                }
            }
        }
        refreshViewHost()
        touchMode = TouchMode.CANVAS
        return true
    }

    /** BlendRenderContent's name: the layer is fitted to the view again after a resize. */
    fun syncLayerTransform(delegate: BaseRenderLayerDelegate<*, *>) = fitDelegateToCanvas(object : MatrixLayerDelegate<Any?, Any?> {
        // The adapter passes each of the wrapped delegate's values to fitDelegateToCanvas.
        override fun getCanvasSize(): Point? = delegate.getCanvasSize()
        override fun getSourceRect(): RectF = delegate.getSourceRect()
        override fun getRotationAngle(): Float = delegate.getRotationAngle()
        override fun getTransformMatrix(): Matrix = delegate.getTransformMatrix()
        override fun isFlipHorizontal(): Boolean = delegate.isFlipHorizontal()
        override fun isFlipVertical(): Boolean = delegate.isFlipVertical()
        override fun getImageWidth(): Int = delegate.getImageWidth()
        override fun getImageHeight(): Int = delegate.getImageHeight()
    })

    /**
     * Fits the layer's source rect into its canvas, centred and keeping its aspect, then
     * re-applies rotation and flips; nothing happens when the canvas size is null.
     */
    fun fitDelegateToCanvas(delegate: MatrixLayerDelegate<*, *>) {
        val size = delegate.getCanvasSize()
        if (size != null) {
            boundsRect.set(0f, 0f, size.x.toFloat(), size.y.toFloat())
            tempRect.set(delegate.getSourceRect())
            val rotation = delegate.getRotationAngle()
            // Fitting uses the rotated bounding box. Example: a 400x200 source at 90 degrees gives
            // a 200x400 box, and in a 1000x1000 canvas the fit scale is 2.5, giving a 500x1000
            // area with its left edge at 250.
            if (rotation != 0f) {
                delegate.getTransformMatrix().setRotate(delegate.getRotationAngle())
                delegate.getTransformMatrix().mapRect(tempRect)
            }
            // This call replaces the matrix, so the rotation used for the box measurement is gone
            // until preRotate adds it back.
            delegate.getTransformMatrix().setRectToRect(tempRect, boundsRect, Matrix.ScaleToFit.CENTER)
            if (rotation != 0f) {
                // preRotate applies the rotation before the fit, matching the rotated box the fit
                // was worked out for.
                delegate.getTransformMatrix().preRotate(rotation)
            }
            // Flips are pre-applied around the image centre, so they mirror the image in place
            // before rotation and fit.
            if (delegate.isFlipHorizontal()) {
                delegate.getTransformMatrix().preScale(
                    -1f, 1f, delegate.getImageWidth() / 2f, delegate.getImageHeight() / 2f
                )
            }
            if (delegate.isFlipVertical()) {
                delegate.getTransformMatrix().preScale(
                    1f, -1f, delegate.getImageWidth() / 2f, delegate.getImageHeight() / 2f
                )
            }
        }
    }

    // The subclass and the callers name these renderWithAutoSize, renderToSize, thumbnail,
    // onCustomTouch and drawContent (declared below).
    fun getBitmap(callback: SaveHelper.ProgressListener<Int>?): Bitmap? = renderWithAutoSize(callback)

    /**
     * The default 1500 by 1500 size goes to renderToSize.
     */
    fun getLowBitmap(
        callback: SaveHelper.ProgressListener<Int>?,
        width: Int = 1500,
        height: Int = 1500
    ): Bitmap? = renderToSize(callback, width, height)

    /**
     * These forward to the abstract members below.
     */
    fun getPreviewBitmap(): Bitmap? = thumbnail

    fun onTouchEvent(event: MotionEvent): Boolean = onCustomTouch(event)

    fun onDraw(canvas: Canvas) = drawContent(canvas)

    /**
     * Subclasses supply bitmap rendering at an automatic size and at a given size, and
     * renderToBitmap asserts the first returns non-null.
     */
    abstract fun renderWithAutoSize(listener: SaveHelper.ProgressListener<Int>?): Bitmap?

    abstract fun renderToSize(listener: SaveHelper.ProgressListener<Int>?, width: Int = 1500, height: Int = 1500): Bitmap?

    abstract val thumbnail: Bitmap?

    abstract fun onCustomTouch(event: MotionEvent): Boolean

    /**
     * Draws the content; draw calls it once normally and a second time inside the magnifier.
     */
    abstract fun drawContent(canvas: Canvas)

    /**
     * Gesture modes kept in touchMode: NONE lets a tap select, LAYER_DRAG and LAYER_TRANSFORM move
     * the selected layer, ICON routes to the held handle, and CANVAS pans and zooms the view.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TouchMode {
        companion object {
            const val NONE = 0
            const val TAP = 1
            const val LAYER_TRANSFORM = 2
            const val ICON = 3
            const val LAYER_DRAG = 4
            const val LAYER_EDIT = 5
            const val CANVAS = 6
        }
    }

    /** The blend screen's name for the render listener. */
    interface OnRenderListener : RenderCallbackListener

    /**
     * Every callback has an empty default, so implementers override only the ones they need.
     */
    interface ContentCallback {
        fun onChanged() {}

        fun onReset() {}

        fun onContentHide() {}

        fun onContentShow() {}
    }

    /**
     * The keys createButtonMap stores the icons under.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class IconName {
        companion object {
            const val CLOSE = "CLOSE"
            const val CLONE = "CLONE"
            const val SCALE = "SCALE"
            const val ROTATE = "ROTATE"
            const val MOVE = "MOVE"
            const val UNGROUP = "UNGROUP"
            const val DEFORMATION_LEFT = "DEFORMATION_LEFT"
            const val DEFORMATION_TOP = "DEFORMATION_TOP"
            const val DEFORMATION_RIGHT = "DEFORMATION_RIGHT"
            const val DEFORMATION_BOTTOM = "DEFORMATION_BOTTOM"
            const val EDIT_IMAGE_CUTOUT = "EDIT_IMAGE_CUTOUT"
            const val EDIT_TEXT = "EDIT_TEXT"
            const val TEXT_WRAP = "TEXT_WRAP"
        }
    }

    /**
     * Layer titles used as keys for the icon lists; handleUp, onScale and onRotate treat the three
     * background titles separately from the foreground ones.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class LayerTitle {
        companion object {
            const val BG_IMAGE_LAYER = "BG_IMAGE_LAYER"
            const val BG_PAINT_LAYER = "BG_PAINT_LAYER"
            const val DEFAULT_BG_LAYER = "DEFAULT_BG_LAYER"
            const val DEFAULT_FG_LAYER = "DEFAULT_FG_LAYER"
            const val FG_IMAGE_LAYER = "FG_IMAGE_LAYER"
            const val FG_TEXT_LAYER = "FG_TEXT_LAYER"
            const val FG_PAINT_LAYER = "FG_PAINT_LAYER"
        }
    }

    /**
     * A hit-test result; (-1, null) means no layer.
     */
    data class RenderLayerWithIndex(var index: Int, var renderLayer: RenderLayer?)

}
