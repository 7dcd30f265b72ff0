/*
 * Implements one bitmap layer of a compositing editor. It holds the source bitmap (srcRender), an
 * ALPHA_8 mask, a live brush path and a list of recorded Operation steps. drawBackground calls
 * drawMaskBitmap and then drawBitmapWithMask. In touch modes 5 and 6, or while the mask is edited,
 * drawBitmapWithMask composes bitmap, mask and stroke offscreen; in every other case it draws the
 * shadow and then the bitmap. The touch callbacks build strokePath in view space, and the next
 * onDown during mask editing calls updateRenderCache to burn that path into maskBitmap.
 * createDraft, copyFrom and release snapshot, copy and free this state, while the push methods
 * append or merge operation records.
 */
package com.ralsato.graft.blend.delegate

import com.ralsato.graft.blend.GraftLayerHelper
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.ralsato.clone.bean.CloneOperationData
import com.ralsato.common_ui.R
import com.ralsato.common_utils.AppUtils
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.operate.OpenCvOutline
import com.ralsato.graft.blend.GraphicsGeometry
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.utils.BitmapSourceUtils
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.controller.shape.ShapeFillViewModel
import com.ralsato.graft.utils.BlendModeHelper
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.filter.FilterBean
import java.util.LinkedList
import java.util.UUID
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

open class BitmapLayerDelegate: ShadowDelegate2<Bitmap, GraftDraft> {
    /**
     * Factories for the lazily built fields below; each one runs on the first read of its field,
     * so anything it needs from the delegate must be set by then.
     */
    companion object {
        /**
         * Gives the cursor paint round joins and caps; drawCursor switches its style and width on
         * every call, so only these flags persist.
         */
        private fun createRoundPaint(): Paint {
            return Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
            }
        }

        /**
         * Builds the checkerboard with 10dp cells from two resource colours; it needs the
         * delegate's context, which is why it is reached only through a lazy field.
         */
        private fun createChessPaint(delegate: BitmapLayerDelegate): Paint {
            return ImageUtils3.createCheckerPaint(
                CommonHelpers.dpToPx(10f, delegate.context),
                ContextCompat.getColor(delegate.context, R.color.chessboard_0),
                ContextCompat.getColor(delegate.context, R.color.chessboard_1)
            )
        }

        /**
         * The outline detects on srcRender with a non-null assertion, so the first read of outline
         * throws when no source bitmap is set yet.
         */
        private fun createOutline(delegate: BitmapLayerDelegate): OpenCvOutline {
            return OpenCvOutline().apply {
                showInside = false
                bean.radius = 50f
                bean.color = Color.WHITE
                bean.detectBitmap = delegate.srcRender!!
            }
        }

        /**
         * Gives pathPaint, the paint that updateRenderCache uses to draw the brush path into the
         * mask, its stroke style.
         */
        private fun createStrokePaint(): Paint {
            return Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
                style = Paint.Style.STROKE
            }
        }

        private fun createPath2(): Path = Path()

        private fun createMaskPath(): Path = Path()

        private fun createMatrix(): Matrix = Matrix()

        /**
         * As a side effect this turns shadowEnabled on, so the first read of shadowDelegate from
         * anywhere (createDraft, drawing, a shadow setter) makes postScaleAt, postRotateCenter and
         * postTranslate2 forward to the shadow. The lambdas read the fields on each call, so the
         * shadow always sees the current bitmap and matrices.
         */
        private fun createShadowDelegate(delegate: BitmapLayerDelegate): ShadowDelegate {
            delegate.shadowEnabled = true
            return ShadowDelegate(
                { delegate.getSourceBitmapForShadow() },
                { delegate.getTransformMatrix() },
                { delegate.getOffsetMatrix() }
            )
        }

        private fun BitmapLayerDelegate.getSourceBitmapForShadow(): Bitmap? {
            return this.srcRender
        }

        /**
         * Hands out the layer's own layerMatrix2 object rather than a copy, so the shadow reads
         * live values.
         */
        private fun BitmapLayerDelegate.getTransformMatrix(): Matrix {
            return this.layerMatrix2
        }

        private fun BitmapLayerDelegate.getOffsetMatrix(): Matrix {
            return this.iconMatrix
        }
    }

    private val logTag = "BitmapLayerDelegate"
    /**
     * Lazy, so a layer that never touches its shadow keeps shadowEnabled false and skips all
     * shadow work.
     */
    val shadowDelegate: ShadowDelegate by lazy { createShadowDelegate(this) }
    val shapeOriginMatrix: Matrix by lazy { createMatrix() }
    /** The shape's matrix (saved with the draft), by the name the shape fill reads and sets. */
    val shapeMatrixRef: Matrix get() = shapeOriginMatrix
    var baseMatrix: Matrix = Matrix()
    var layerType: Int = 1
    var maskType: Int = -1
    val outline: OpenCvOutline by lazy { createOutline(this) }
    var sizeColorIndex: Int = -1
    val chessPaint: Paint by lazy { createChessPaint(this) }
    /**
     * Both modes are kept as single objects and reused on every draw. DST_OUT clears the
     * destination wherever the source is drawn, and SRC_IN keeps the source only where the
     * destination already has alpha.
     */
    private val dstOutXfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private val srcInXfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    /**
     * The setter keeps blurFilter in step. A radius of 0 stores no filter because BlurMaskFilter
     * requires a positive radius.
     */
    var blurRadius: Float = 10f
        set(value) {
            field = value
            blurFilter = if (value == 0f) null else BlurMaskFilter(value, BlurMaskFilter.Blur.NORMAL)
        }
    val initialScale = 1f
    /**
     * Each stroke point and the cursor sit this many pixels above the touch point: with 200, a
     * touch at y 900 paints at y 700.
     */
    var strokeOffset: Int = 200
    /**
     * Brush width in view pixels; the cursor ring's radius is (strokeWidth2 + blurRadius) / 2, so
     * 100 and 10 give 55.
     */
    var strokeWidth2: Float = 100f
    /**
     * Holds the current stroke in view coordinates until updateRenderCache maps it into the mask
     * and resets it.
     */
    val strokePath: Path by lazy { createPath2() }
    val pathPaint: Paint by lazy { createStrokePaint() }
    val circlePaint: Paint by lazy { createRoundPaint() }
    /**
     * Scratch path that holds strokePath mapped back into layer space; updateRenderCache and
     * onSingleTapUp reset it.
     */
    val transformedPath: Path by lazy { createMaskPath() }
    var pathMatrix: Matrix = Matrix()
    /**
     * Filled by getCreateShapeOriginKey and written to the draft as the shape origin bitmap key.
     */
    var shapeOriginKey = ""
    var scale = 1f

    var maskEditing = false
    @set:JvmName("setIsMaskEditing")
    var isMaskEditing: Boolean
        get() = maskEditing
        set(value) { maskEditing = value }

    /** A fixed layer still takes touches while its mask is edited. */
    fun isTouchEditing(): Boolean = maskEditing
    /**
     * Gates the shadow forwarding in the transform overrides, in getInsetPath and in
     * getLayerBoundsCopy; createShadowDelegate sets it.
     */
    var shadowEnabled: Boolean = false
    val isShadowEnabled: Boolean get() = shadowEnabled
    var outlined: Boolean = false
    override var shapeBitmap: Bitmap? = null
    var imageBean: ImageBean? = null
    var thumbnail: Bitmap? = null
    var shapeOffsetX: Float = 0f
    var shapeOffsetY: Float = 0f
    var shapeFillModel: ShapeFillViewModel? = null
    var sizeColorEnabled: Boolean = false
    var colorSize: Point? = null
    var firstSrcPath: String? = null
    var srcPath: String? = null
    var firstCacheKey: String? = null
    var cacheKey: String? = null
    var cacheDirName: String? = null
    var cacheDir: String? = null

    // 读取时若为空则自动创建
    var operations: BitmapLinkedList? = null
        get() {
            if (field == null) {
                field = BitmapLinkedList()
            }
            return field
        }
    var xfermode: PorterDuffXfermode? = null
    /**
     * The setter rebuilds xfermode from the mode, or clears it for null, so the two values always
     * match.
     */
    var porterDuffMode: PorterDuff.Mode? = null
        set(value) {
            field = value
            xfermode = if (value != null) PorterDuffXfermode(value) else null
        }
    var blendMode: BlendMode? = null
    var maskBitmap: Bitmap? = null
    /**
     * Starts from the default radius of 10, because blurRadius's initializer writes its field
     * directly and does not run its setter.
     */
    private var blurFilter: BlurMaskFilter? = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
    /**
     * Last touch point in raw view coordinates, before strokeOffset is subtracted; onScroll uses
     * it as the start of the next segment.
     */
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    /**
     * During mask editing, true adds a cursor drawn at viewCenter.
     */
    var invertMask: Boolean = false
    var inverseMatrix: Matrix? = null
    /**
     * Stroke gesture state: pathDrawn marks that a segment was added, drawing that the move passed
     * 2px, touchActive that onSingleTapUp started a stroke, pointerId the finger being tracked,
     * and tapped that a confirmed tap should block drawing until the next onDown.
     */
    var pathDrawn: Boolean = false
    var drawing: Boolean = false
    var touchActive: Boolean = false
    /**
     * ALPHA_8 scratch bitmap at display size, reused while its size matches; only the rotated
     * branch of updateRenderCache uses it.
     */
    var strokeBitmap: Bitmap? = null
    var pointerId: Int = 0
    var tapped: Boolean = false
    val isTapped: Boolean get() = tapped
    val isSizeColorEnabled: Boolean get() = sizeColorEnabled
    @get:JvmName("displayBitmapOf") val displayBitmap: Bitmap? get() = getDisplayBitmap()
    /**
     * Distance from the down event to the latest move. Below 2px the gesture counts as a tap, and
     * above it drawing starts.
     */
    var moveDistance: Float = 0f
    var groupDelegate: GroupDelegate? = null
    var viewWidth: Int = 0
    var viewHeight: Int = 0

    constructor(context: Context, viewWH: Point) : super(context, viewWH)
    /**
     * The view range is sized to the bitmap only when the bitmap is present and not recycled;
     * otherwise the base constructor's range stands.
     */
    constructor(context: Context, viewWH: Point, bitmap: Bitmap?) : super(context, viewWH, bitmap) {
        if (bitmap != null && !bitmap.isRecycled) {
            setViewRange(0, 0, bitmap.width, bitmap.height)
        }
    }

    /**
     * Keeps the given view size and sets the view range to match it, for layers created with no
     * bitmap.
     */
    constructor(context: Context, viewWH: Point, viewWidth: Int, viewHeight: Int) : super(context, viewWH, viewWidth, viewHeight) {
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
        this.setViewRange(0, 0, viewWidth, viewHeight)
    }
    constructor(delegate: BitmapLayerDelegate) : super(delegate)

    /**
     * Subfolders of cacheDir for the stored steps. getMosaicKeyDir and getMosaicDir build the same
     * "mosaic" path.
     */
    fun getAddCacheDir(): String {
        return "$cacheDir/add"
    }

    fun getMosaicKeyDir(): String {
        return "$cacheDir/mosaic"
    }

    fun getMaskCacheDir(): String {
        return "$cacheDir/mask"
    }

    fun getMaskEditDir(): String {
        return "$cacheDir/mask_edit"
    }

    fun getOutlineDir(): String {
        return "$cacheDir/outline"
    }

    fun getMosaicDir(): String {
        return "$cacheDir/mosaic"
    }

    /**
     * Unlike the other key makers this one returns a full path under cacheDir. Every call draws a
     * new UUID, so two calls never repeat a key.
     */
    fun getCreateCloneKey(): String {
        return "$cacheDir/clone/$layerId-clone-${UUID.randomUUID()}"
    }

    fun getCreateFuseKey(): String {
        return "$layerId-fuse-${UUID.randomUUID()}"
    }

    fun getCreateMaskKey(): String {
        return "$layerId-mask-${UUID.randomUUID()}"
    }

    fun getCreateOutlineKey(): String {
        return "$layerId-outline-${UUID.randomUUID()}"
    }

    fun getCreateShapeContentKey(): String {
        return "$layerId-shapecontent-${UUID.randomUUID()}"
    }

    fun getCreateShapeKey(): String {
        return "$layerId-shape-${UUID.randomUUID()}"
    }

    fun createUniqueKey(): String = getCreateUniqueKey()
    fun createMaskKey(): String = getCreateMaskKey()
    fun createAddKey(): String = getCreateAddKey()
    fun createOutlineKey(): String = getCreateOutlineKey()
    /**
     * Property forms of the getters above; mosaicKeyDir and mosaicDir both read getMosaicDir.
     */
    val maskCacheDir: String @JvmName("maskCacheDirValue") get() = getMaskCacheDir()
    val outlineDir: String @JvmName("outlineDirValue") get() = getOutlineDir()
    val mosaicKeyDir: String @JvmName("mosaicKeyDirValue") get() = getMosaicDir()
    val mosaicDir: String @JvmName("mosaicDirValue") get() = getMosaicDir()
    fun createCloneKey(): String = getCreateCloneKey()
    /** The tools' setter calls for [shapeBitmap], [sizeColorEnabled] and [touchActive]. */
    @JvmName("shapeBitmapTo")
    fun setShapeBitmap(bitmap: Bitmap?) {
        shapeBitmap = bitmap
    }
    @JvmName("sizeColorEnabledTo")
    fun setSizeColorEnabled(enabled: Boolean) {
        sizeColorEnabled = enabled
    }
    @JvmName("touchActiveTo")
    fun setTouchActive(active: Boolean) {
        touchActive = active
    }
    /** The layer's own bitmap and its operation list, by the layer queue's names. */
    var currentBitmap: Bitmap?
        get() = sourceBitmap
        set(value) { sourceBitmap = value }
    /**
     * The getter creates the list on demand, so this never returns null.
     */
    fun getDelegateOperationQueue(): BitmapLinkedList? = operations
    /** The brush width, by the erase tool's name. */
    var strokeWidth: Float
        get() = strokeWidth2
        set(value) { strokeWidth2 = value }
    /** A fresh cache key for a new bitmap of the layer. */
    fun cacheKeyName(): String = createUniqueKey()
    /** A bitmap read back from the layer's cache becomes the layer's bitmap. */
    var cachedBitmap: Bitmap?
        get() = sourceBitmap
        set(value) { sourceBitmap = value }
    fun flipOperationValue(): Operation? = createFlipOperation()
    fun rotateOperationValue(): Operation? = createRotateOperation()

    /** The layer's bitmap, by the name the transform helper uses (set through setSourceBitmap). */
    @get:JvmName("sourceBitmapOf") @set:JvmName("sourceBitmapTo")
    var sourceBitmap: Bitmap?
        get() = srcRender
        set(value) {
            setSourceBitmap(value)
        }

    /** The bitmap the layer renders (its render thing, reloaded from the cache when recycled). */
    val renderBitmap: Bitmap? get() = getRenderThing()

    /** The layer's bitmap, by the name the content's copy code uses. */
    var bitmap: Bitmap?
        get() = srcRender
        set(value) { srcRender = value }

    /** The cache the layer's builder named, and the view size a group made from it is placed in. */
    val cacheName: String? get() = cacheDirName
    /**
     * The view size the layer was built with.
     */
    val offsetPoint: Point? get() = viewSize

    /** The tools' names for the layer renderer and the original bounds. */
    var bitmapLayerRenderer: BaseRenderLayerDelegate.LayerRenderer?
        get() = layerRenderer
        set(value) { layerRenderer = value }

    fun setDrawBounds(left: Int, top: Int, right: Int, bottom: Int) = setOriginalBounds(left, top, right, bottom)

    /** The bitmap's own rect. */
    val sourceBounds: RectF
        get() = RectF(0f, 0f, (srcRender?.width ?: 0).toFloat(), (srcRender?.height ?: 0).toFloat())

    /** The layer's bounds in the content. */
    val mappedBounds: RectF get() = getLayerBounds()

    /** The shape tool's names: the bitmap's rect (originalRectF), the stored origin shape, the size a deformation records. */
    val bitmapRect: RectF get() = originalRectF
    val originBitmap: Bitmap? get() = shapeBitmap
    val deformationWidth: Float get() = getLayerWidth().toFloat()
    val deformationHeight: Float get() = getLayerHeight().toFloat()

    /** The rotation is in the pixels now: it leaves the layer matrix. */
    fun resetAfterRotation() {
        // Overwrites the whole layer matrix with buildRotationMatrix()'s result; the layer's flip
        // flags are left as they are.
        layerMatrix2.set(buildRotationMatrix())
    }

    /** The flips are in the pixels now: the layer's flip flags are cleared. */
    fun resetAfterFlip() {
        setFlipHorizontal(false)
        setFlipVertical(false)
    }

    fun getCreateUniqueKey(): String {
        return "$layerId-${UUID.randomUUID()}"
    }

    /**
     * Also stores the key in shapeOriginKey, where createDraft picks it up as
     * shapeOriginBitmapKey.
     */
    fun getCreateShapeOriginKey(): String {
        shapeOriginKey = "$layerId-shapeOrigin-${UUID.randomUUID()}"
        return shapeOriginKey
    }

    fun getCreateAddKey(): String {
        return "$layerId-add-${UUID.randomUUID()}"
    }

    // The property form the callers write.
    @get:JvmName("rotatedOf") val isRotated: Boolean get() = isRotated()

    // 横纵缩放幅度不一致时返回 true
    fun isRotated(): Boolean {
        val scaleXMagnitude = abs(MatrixUtils.getScaleXMagnitude(layerMatrix2))
        val scaleYMagnitude = abs(MatrixUtils.getScaleYMagnitude(layerMatrix2))
        return !(abs(scaleXMagnitude - scaleYMagnitude) < 1e-6)
    }

    /**
     * drawForExport recycles any non-null bitmap returned here once it has drawn it, so an
     * override must return a bitmap that nothing else still draws.
     */
    open fun getDisplayBitmap(): Bitmap? {
        return BitmapSourceUtils.sourceBitmapOf(this)
    }

    /**
     * Prefers the thumbnail and falls back to the full bitmap, which may also be null.
     */
    fun getThumbnailOrSrc(): Bitmap? {
        return thumbnail ?: srcRender
    }

    /**
     * The height comes from the bitmap when there is one, then from the view range, then from the
     * base. getLayerWidth below follows the same order.
     */
    override fun getLayerHeight(): Int {
            val bitmap = srcRender
            if (bitmap != null) {
                return bitmap.height
            }
            if (hasViewRange()) {
                return viewRange.height()
            }
            return super.getLayerHeight()
        }

    override fun getLayerWidth(): Int {
            val bitmap = srcRender
            if (bitmap != null) {
                return bitmap.width
            }
            if (hasViewRange()) {
                return viewRange.width()
            }
            return super.getLayerWidth()
        }

    /**
     * 生成图层草稿
     */
    override fun createDraft(): GraftDraft? {
        // A single draft object is reused and filled again on each call, so any earlier reference
        // to it sees the newest values.
        if (draft == null) {
            draft = GraftDraft()
        }
        draft?.let { d ->
            saveToDraft(d)
            d.createVersionsCode = AppUtils.getInstance().getVersionCode()
            d.isSizeColor = sizeColorEnabled
            d.colorSizeW = colorSize?.x?:0
            d.colorSizeH = colorSize?.y?:0
            d.sizeColor = sizeColorIndex
            d.cacheDir = cacheDir
            d.cacheDirName = cacheDirName
            d.cacheKey = cacheKey
            d.firstCacheKey = firstCacheKey
            d.firstSrcPath = firstSrcPath
            d.srcPath = srcPath
            // The shadow is saved as a copy, so later shadow edits do not change the saved draft.
            d.shadowObj = shadowDelegate.shadow.copy()
            d.shapeOriginBitmapKey = shapeOriginKey
            // The nine-value array is allocated once and then refilled in place on each save.
            if (d.shapeOriginMatrix == null) {
                d.shapeOriginMatrix = FloatArray(9)
            }
            shapeOriginMatrix.getValues(d.shapeOriginMatrix!!)

            BlendModeHelper.saveToDraft(d, this)

            // Cleared first so that an empty step list saves as null rather than leaving the last
            // save's list behind. Each step is cloned, so later edits to the live list do not
            // reach the draft.
            d.operations = null
            val local = operations
            if (local != null && !local.isEmpty()) {
                val localDraft = ArrayList<Operation>()
                for (it in local) {
                    val operation = it.clone()
                    localDraft.add(operation)
                }
                d.operations = localDraft
            }
            val group = groupDelegate
            // Stored as the same object, not a copy, unlike the operations.
            d.groupDelegate = group
        }

        return draft
    }

    /**
     * Returns a new mutable ARGB_8888 copy that the caller owns, or null when the bitmap is
     * missing or recycled.
     */
    override fun obtainSrcRender(): Bitmap? {
        Log.e(logTag, "cloneRenderThing: srcRender:${srcRender != null}  isRecycled: ${srcRender?.isRecycled}")
        val bitmap = srcRender
        if (bitmap != null && !bitmap.isRecycled) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, true)
        }
        return null
    }

    /**
     * 创建翻转记录
     */
    fun createFlipOperation(): Operation? {
        if (isVerticalFlipped || isFlipHorizontal) {
            val operation = Operation("FLIP").apply {
                horizontalFlip = isFlipHorizontal
                verticalFlip = isVerticalFlipped
            }
            return operation
        }
        return null
    }

    /**
     * 创建旋转记录
     */
    fun createRotateOperation(): Operation? {
        // The angle is folded into [0, 360): -90 becomes 270 and 450 becomes 90. An angle of 0 or
        // 720 folds to 0 and produces no record.
        var currentRotateAngle = computeRotationHandleAngle()
        if (currentRotateAngle < 0f) {
            currentRotateAngle += 360f
        } else if (currentRotateAngle >= 360f) {
            currentRotateAngle %= 360f
        }
        if (currentRotateAngle != 0f) {
            val operation = Operation("ROTATE").apply {
                rotate = currentRotateAngle
                horizontalFlip = isFlipHorizontal
                verticalFlip = isVerticalFlipped
            }
            return operation

        }
        return null
    }

    /**
     * 绘制带蒙版的位图
     */
    fun drawMaskBitmap(bitmap: Bitmap, canvas: Canvas, paint: Paint) {
        // Uses the layer's own matrix; drawForExport calls drawBitmapWithMask directly with its
        // own matrix instead.
        drawBitmapWithMask(bitmap, layerMatrix2, canvas, paint)
    }

    /**
     * 绘制位图到画布
     *
     * 触摸模式为 5 或 6、或正在编辑蒙版时绘制笔画层；
     * 否则先绘制阴影，再绘制位图。
     *
     * @param bitmap 要绘制的位图
     * @param canvas 目标画布
     * @param paint 绘制画笔
     */
    fun drawBitmapWithMask(bitmap: Bitmap, layerMatrix: Matrix, canvas: Canvas, paint: Paint) {
        // Clears the xfermode and mask filter before drawing and resets alpha, xfermode and filter
        // afterwards, so no state from this layer leaks into the next use of the shared paint. The
        // save/restore pair undoes the clip that drawStrokeLayer may add.
        canvas.save()
        paint.setXfermode(null as PorterDuffXfermode?)
        paint.setMaskFilter(null as BlurMaskFilter?)
        // Touch modes 5 and 6 and mask editing all draw through drawStrokeLayer, which uses
        // layerMatrix2 rather than the layerMatrix passed in.
        if (currentTouchMode == 5 || currentTouchMode == 6) {
            drawStrokeLayer(canvas, paint, bitmap)
        } else {
            if (maskEditing) {
                drawStrokeLayer(canvas, paint, bitmap)
            } else {
                // The shadow is drawn first so that the bitmap covers it.
                shadowDelegate.drawShadowLayer(
                    bitmap,
                    layerMatrix,
                    canvas,
                    paint,
                    alpha
                )
                drawBitmapLayer(canvas, paint, layerMatrix, bitmap)
            }
        }
        paint.setAlpha(255)
        paint.setXfermode(null as PorterDuffXfermode?)
        paint.setMaskFilter(null as BlurMaskFilter?)
        canvas.restore()
    }

    fun drawBitmapLayer(
        canvas: Canvas,
        paint: Paint,
        layerMatrix: Matrix,
        bitmap: Bitmap
    ) {
        // Applies the layer alpha and then its blend mode through BlendModeHelper. The bitmap is
        // drawn at 0,0, so all placement comes from layerMatrix.
        paint.setAlpha(this.alpha)
        BlendModeHelper.applyToPaint(this, paint)
        canvas.save()
        canvas.concat(layerMatrix)
        CommonHelpers.drawBitmapAt(bitmap, canvas, 0.0f, 0.0f, paint)
        canvas.restore()
    }

    /**
     * Composes inside one offscreen layer. In mode 5 it draws the bitmap, keeps it only where the
     * mask has alpha (DST_IN), then cuts the stroke out (DST_OUT). In mode 6 it draws the mask and
     * the stroke plainly, then draws the bitmap with SRC_IN, so the bitmap shows only where the
     * mask or the stroke already has alpha.
     */
    fun drawStrokeLayer(canvas: Canvas, paint: Paint, bitmap: Bitmap) {
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeJoin(Paint.Join.ROUND)
        paint.setStrokeCap(Paint.Cap.ROUND)
        paint.setStrokeWidth(strokeWidth2)
        paint.setMaskFilter(null as BlurMaskFilter?)
        // Background layers skip the border clip and compose over the full canvas.
        if (layerTitle != "DEFAULT_BG_LAYER" && layerTitle != "BG_IMAGE_LAYER") {
            val clipPath = getBorderPath(1.0f)
            canvas.clipPath(clipPath)
        }
        // Everything drawn below lands in this offscreen layer; restoreToCount composites it back
        // in one step, so the xfermodes act only on this layer's pixels.
        val layerSave: Int = canvas.saveLayer(
            0.0f,
            0.0f,
            canvas.getWidth().toFloat(),
            canvas.getHeight().toFloat(),
            paint
        )
        if (currentTouchMode == 5 || (currentTouchMode != 6 && maskEditing)) {
            paint.setAlpha(this.alpha)
            CommonHelpers.drawBitmapWithMatrix(bitmap, canvas, layerMatrix2, paint)
            paint.setAlpha(255)
        }
        val mask = maskBitmap
        if (mask != null) {
            if (currentTouchMode == 5 || (currentTouchMode != 6 && maskEditing)) {
                paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
            }
            CommonHelpers.drawBitmapWithMatrix(mask, canvas, layerMatrix2, paint)
        }
        if (!strokePath.isEmpty) {
            if (currentTouchMode == 5) {
                paint.setXfermode(dstOutXfermode)
            }
            // The live stroke gets the same blur the mask will receive, so the preview matches the
            // result updateRenderCache commits.
            if (blurRadius != 0.0f) {
                paint.setMaskFilter(blurFilter)
            }
            canvas.drawPath(strokePath, paint)
        }
        if (currentTouchMode == 6) {
            paint.setMaskFilter(null as BlurMaskFilter?)
            paint.setXfermode(srcInXfermode)
            paint.setAlpha(this.alpha)
            CommonHelpers.drawBitmapWithMatrix(bitmap, canvas, layerMatrix2, paint)
            paint.setAlpha(255)
        }
        canvas.restoreToCount(layerSave)
    }

    /**
     * Example: with strokeWidth2 100, blurRadius 10, strokeOffset 200 and a touch at (300, 900),
     * the ring is centred at (300, 700) with radius 55. A white dot 100 wide sits inside it,
     * blurred like the brush. The ring's line width is divided by viewScale, so it thins as the
     * view scale grows.
     */
    fun drawCursor(canvas: Canvas, x: Float, y: Float) {
        val circlePaint = this.circlePaint
        circlePaint.setColor(Color.parseColor("#B25EFF"))
        val viewScale = this.viewScale
        circlePaint.setStrokeWidth(2.0f / viewScale)
        circlePaint.setStyle(Paint.Style.STROKE)
        val cursorY = y - strokeOffset.toFloat()
        canvas.drawCircle(x, cursorY, (strokeWidth2 + blurRadius) / 2.0f, circlePaint)
        circlePaint.setColor(Color.WHITE)
        circlePaint.setStyle(Paint.Style.FILL)
        circlePaint.setStrokeWidth(strokeWidth2)
        if (blurRadius != 0.0f) {
            circlePaint.setMaskFilter(blurFilter)
        }
        canvas.drawPoint(x, cursorY, circlePaint)
        circlePaint.setMaskFilter(null as BlurMaskFilter?)
        circlePaint.setColor(Color.BLUE)
        circlePaint.setStrokeWidth(10.0f / viewScale)
        circlePaint.setStyle(Paint.Style.FILL)
    }

    /**
     * 确保蒙版位图存在
     * @return 蒙版位图，如果源渲染为空则返回null
     */
    fun ensureMaskBitmap(): Bitmap? {
        // Errors, including running out of memory, are only printed, and the method returns
        // maskBitmap as it stands after the attempt.
        try {
            val current = maskBitmap
            // A mask is derived only when none exists or the old one is recycled; it starts as the
            // alpha channel of srcRender.
            if (current == null || current.isRecycled) {
                val bitmap = srcRender
                var extractAlpha: Bitmap? = bitmap?.extractAlpha()
                if (extractAlpha != null) {
                    // When the extracted alpha's row stride differs from its width, the method
                    // swaps in a mutable ALPHA_8 copy and recycles the extracted bitmap.
                    if (extractAlpha.getWidth() != extractAlpha.getRowBytes()) {
                        val mutableCopy =
                            extractAlpha.copy(Bitmap.Config.ALPHA_8, true)
                        extractAlpha.recycle()
                        extractAlpha = mutableCopy
                    }
                }
                maskBitmap = extractAlpha
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        return maskBitmap
    }

    override fun getRenderThing(): Bitmap? {
        var bitmap = super.getRenderThing()
        if (bitmap != null) {
            try {
                // A recycled bitmap is reloaded from the BitmapCache of cacheDir under cacheKey,
                // so cacheDir must be set whenever cacheKey is. With no key the result is null,
                // and setSourceBitmap(null) leaves srcRender as it was.
                if (bitmap.isRecycled) {
                    val key = cacheKey
                    bitmap = if (key != null) {
                        BitmapCache.get(cacheDir!!).get(key, true)
                    } else {
                        null
                    }
                    setSourceBitmap(bitmap)
                    return bitmap
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    override fun setSourceBitmap(newBitmap: Bitmap?): BaseRenderLayerDelegate<Bitmap, GraftDraft> {
        // Null and the current bitmap are both ignored. The view range is reset only when the size
        // changes: replacing an 800x600 bitmap with another 800x600 keeps the range, while a
        // 600x800 one resets it to (0, 0, 600, 800).
        if (srcRender != newBitmap && newBitmap != null) {
            val prev = srcRender
            srcRender = newBitmap
            if (prev == null || prev.width != newBitmap.width || prev.height != newBitmap.height) {
                this.setViewRange(0, 0, newBitmap.width, newBitmap.height)
            }
        }
        return this
    }

    override fun drawForExport(
        canvas: Canvas,
        paint: Paint?,
        layerMatrix: Matrix,
        offsetX: Float,
        offsetY: Float,
        translateBg: PointF
    ) {
        try {
            if (srcRender != null) {
                // The display bitmap may have a different resolution from the layer. For example,
                // with a layer 1000 wide and a display bitmap 500 wide, preScale stretches x by 2
                // so that it covers the same area.
                val bitmap = getDisplayBitmap()
                var renderBitmap: Bitmap? = bitmap
                if (bitmap != null) {
                    layerMatrix.preScale(layerWidth * 1.0f / bitmap.width, layerHeight * 1.0f / bitmap.height)
                }
                // 单独生成的位图在绘制后回收
                val recycleAfterDraw = bitmap != null
                if (renderBitmap == null) {
                    Log.e(logTag, "----------makeSrc\u3002bitmap ==  null  user cache ")
                    renderBitmap = srcRender
                }
                if (renderBitmap != null && renderBitmap.isRecycled) {
                    Log.e(logTag, "----------bitmap is recycle :will from cache key ")
                    val key = cacheKey
                    renderBitmap = if (key != null) BitmapCache.get(cacheDir!!).get(key, true) else null
                }
                // The shadow is exported before the bitmap, and finishShadowExport always runs
                // afterwards, even when no paint was given.
                shadowDelegate.drawShadowForExport(canvas, paint, layerMatrix, offsetX, offsetY, translateBg, renderBitmap)
                if (paint != null) {
                    val target = renderBitmap
                    if (target != null) {
                        drawBitmapWithMask(target, layerMatrix, canvas, paint)
                        if (recycleAfterDraw) {
                            try {
                                if (!target.isRecycled) {
                                    target.recycle()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                shadowDelegate.finishShadowExport()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun drawWithMatrixBean(canvas: Canvas, paint: Paint?, matrixBean: BaseRenderLayerDelegate.MatrixBean) {
        // When a shadow is shown it is marked dirty before the base draws with the new matrix.
        if (shadowDelegate.shadow.ifShowShadow) {
            shadowDelegate.setShadowDirty(true)
        }
        super.drawWithMatrixBean(canvas, paint, matrixBean)
    }

    override fun onSingleTapUp(
        renderView: RenderContent?,
        event: MotionEvent
    ) {
        // In modes 5 and 6 a tap-up starts a stroke at the touch point and clears the mapped path.
        // In any other mode it switches the layer to mode 1.
        if (currentTouchMode == 5 || currentTouchMode == 6) {
            pointerId = event.getPointerId(0)
            lastX = event.x
            lastY = event.y
            transformedPath.reset()
            touchActive = true
        } else {
            currentTouchMode = 1
        }
    }

    override fun onScroll(
        renderView: RenderContent?,
        event1: MotionEvent,
        event2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) {
        // In mode 1 a scroll moves the layer. In modes 5 and 6 it draws, unless the render view is
        // in its own mode 2, in which case it also moves the layer.
        if (currentTouchMode == 1) {
            postTranslate2(distanceX, distanceY)
        }
        if (currentTouchMode == 5 || currentTouchMode == 6) {
            if (renderView != null && renderView.getCurrentTouchMode() == 2) {
                postTranslate2(distanceX, distanceY)
            } else if (!tapped) {
                // A different first pointer is treated as a new gesture: onDown resets the stroke
                // state and this event draws nothing.
                if (event2.getPointerId(0) != pointerId) {
                    onDown(renderView, event2)
                    return
                }
                // Drawing starts once the finger is more than 2px from the down event. A move from
                // (100, 500) to (101, 501), about 1.41px, draws nothing; a move to (104, 500),
                // 4px, starts drawing.
                if (!drawing) {
                    moveDistance = GraphicsGeometry.distance(event2.x, event2.y, event1.x, event1.y)
                    drawing = moveDistance > 2.0f
                }
                if (drawing) {
                    // Each segment runs from the previous point to this one, both shifted up by
                    // strokeOffset, so the path follows the cursor rather than the finger.
                    strokePath.moveTo(lastX, lastY - strokeOffset.toFloat())
                    strokePath.lineTo(event2.x, event2.y - strokeOffset.toFloat())
                    pathDrawn = true
                    lastX = event2.x
                    lastY = event2.y
                }
            }
        }
    }

    override fun onSingleTapConfirmed(
        renderView: RenderContent?,
        event: MotionEvent
    ) {
        // Only a gesture that moved less than 2px counts as a tap; tapped then stops onScroll from
        // drawing until the next onDown clears it.
        if ((currentTouchMode == 5 || currentTouchMode == 6) && moveDistance < 2.0f) {
            tapped = true
        }
    }

    /**
     * A stroke is committed at the start of the next gesture. With mask editing on and a stroke
     * drawn, updateRenderCache burns it into the mask before drawing is cleared, and that order
     * matters because clearing first would lose the stroke.
     */
    override fun onDown(renderView: RenderContent?, event: MotionEvent) {
        tapped = false
        moveDistance = 0.0f
        if (currentTouchMode == 5 || currentTouchMode == 6 || currentTouchMode == 1) {
            pathDrawn = false
            if (maskEditing && drawing) {
                updateRenderCache()
            }
            drawing = false
            touchActive = false
            return
        }
        // In any mode other than 1, 5 and 6, a new touch switches the layer to mode 0.
        currentTouchMode = 0
    }

    /**
     * 将笔画路径映射回图层坐标，并绘制到蒙版位图中
     */
    fun updateRenderCache() {
        // The operations getter never returns null, so in practice only inverseMatrix may be
        // created here.
        if (operations == null) {
            operations = BitmapLinkedList()
        }
        if (inverseMatrix == null) {
            inverseMatrix = Matrix()
        }
        transformedPath.reset()
        pathMatrix.reset()
        // pathMatrix becomes translate(layer translation) after rotate(handle angle); its inverse
        // takes a view point back into the unrotated layer frame. The flips are applied after the
        // inversion, mirroring about the origin of that frame.
        val translate = MatrixUtils.getTranslation(layerMatrix2)
        pathMatrix.postTranslate(translate.x, translate.y)
        pathMatrix.preRotate(computeRotationHandleAngle())
        pathMatrix.invert(inverseMatrix!!)
        if (isFlipHorizontal) {
            inverseMatrix!!.postScale(-1.0f, 1.0f)
        }
        if (isVerticalFlipped) {
            inverseMatrix!!.postScale(1.0f, -1.0f)
        }
        strokePath.transform(inverseMatrix!!, transformedPath)
        // In the unrotated branch the canvas scale also widens the brush, so the width in mask
        // pixels is strokeWidth2 × layerWidth / displaySize.x.
        val scaledStroke = strokeWidth2 * 1.0f
        pathPaint.setStrokeWidth(scaledStroke)
        pathPaint.setMaskFilter(null as BlurMaskFilter?)
        pathPaint.setXfermode(null as PorterDuffXfermode?)
        // For unequal x and y scales, the path is first drawn into a display-sized ALPHA_8 bitmap,
        // which is then stretched over the whole mask, so the mask ends up in layer pixel space.
        if (isRotated()) {
            val canvas = ImageUtils3.obtainCanvas()
            val size = displaySize
            // The size is clamped to at least 1x1 because createBitmap rejects a zero width or
            // height.
            size.set(max(displaySize.x, 1.0f), max(displaySize.y, 1.0f))
            val current = strokeBitmap
            // The scratch bitmap is reused while its size matches. Otherwise the old one is
            // recycled and a new one is made; if that runs out of memory it stays null and this
            // stroke is not copied into the mask.
            if (current == null || current.width != size.x.roundToInt() || current.height != size.y.roundToInt()) {
                val old = strokeBitmap
                strokeBitmap = null
                old?.recycle()
                strokeBitmap = try {
                    Bitmap.createBitmap(size.x.roundToInt(), size.y.roundToInt(), Bitmap.Config.ALPHA_8)
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                    null
                }
            }
            strokeBitmap?.eraseColor(0)
            canvas.setBitmap(strokeBitmap)
            canvas.save()
            if (blurRadius != 0.0f) {
                try {
                    pathPaint.setMaskFilter(BlurMaskFilter(blurRadius * 1.0f, BlurMaskFilter.Blur.NORMAL))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            canvas.drawPath(transformedPath, pathPaint)
            canvas.restore()
            ImageUtils3.releaseCanvas(canvas)
            pathPaint.setMaskFilter(null as BlurMaskFilter?)
            val maskCanvas = ImageUtils3.obtainCanvas()
            maskCanvas.setBitmap(maskBitmap)
            // Mode 5 cuts the stroke out of the mask with DST_OUT; in other modes it is painted
            // over the mask with its default mode.
            if (currentTouchMode == 5) {
                pathPaint.setXfermode(dstOutXfermode)
            }
            val stroke = strokeBitmap
            if (stroke != null) {
                CommonHelpers.drawBitmapToRect(
                    stroke,
                    maskCanvas,
                    null,
                    RectF(0.0f, 0.0f, maskCanvas.width.toFloat(), maskCanvas.height.toFloat()),
                    pathPaint
                )
            }
            ImageUtils3.releaseCanvas(maskCanvas)
        } else {
            // Unrotated branch: the path is drawn straight into the mask under a scale from
            // display size to layer size. With layerWidth 2000 and displaySize.x 1000, a path
            // point at x 300 lands at mask x 600.
            val canvas = ImageUtils3.obtainCanvas()
            canvas.setBitmap(maskBitmap)
            if (currentTouchMode == 5) {
                pathPaint.setXfermode(dstOutXfermode)
            }
            if (blurRadius != 0.0f) {
                try {
                    pathPaint.setMaskFilter(BlurMaskFilter(blurRadius * 1.0f, BlurMaskFilter.Blur.NORMAL))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            canvas.save()
            val size = displaySize
            canvas.scale(layerWidth * 1.0f / size.x, layerHeight * 1.0f / size.y)
            canvas.drawPath(transformedPath, pathPaint)
            canvas.restore()
            ImageUtils3.releaseCanvas(canvas)
        }
        // The paint and both paths are reset so that the next stroke starts empty and the shared
        // paint carries no mode.
        pathPaint.setMaskFilter(null as BlurMaskFilter?)
        pathPaint.setXfermode(null as PorterDuffXfermode?)
        transformedPath.reset()
        strokePath.reset()
    }

    override fun updateTouchMode(toolMode: Int) {
        super.updateTouchMode(toolMode)
        // Entering mode 5 or 6 with no mask creates a layer-sized ALPHA_8 mask. It is erased to
        // black, so its alpha is 255 everywhere and the whole layer stays visible until strokes
        // change it.
        if ((currentTouchMode == 5 || currentTouchMode == 6) && maskBitmap == null) {
            val bitmap = Bitmap.createBitmap(layerWidth, layerHeight, Bitmap.Config.ALPHA_8)
            bitmap.eraseColor(Color.BLACK)
            maskBitmap = bitmap
        }
    }

    override fun drawBackground(canvas: Canvas?, paint: Paint?) {
        if (!isShowLayer) return
        if (canvas == null) return

        try {
            val renderer = layerRenderer
            // When the layer renderer reports that it drew the layer, nothing else is drawn here.
            val consumed = renderer?.drawExtras(this, canvas, paint) == true
            if (!consumed) {
                val bitmap = srcRender
                // With no bitmap, the layer area is filled with the checkerboard at the layer's
                // alpha, clipped to layerPath.
                if (bitmap == null) {
                    canvas.save()
                    canvas.clipPath(layerPath)
                    chessPaint.setAlpha(alpha)
                    canvas.drawPaint(chessPaint)
                    super.drawBackground(canvas, paint)
                    canvas.restore()
                    return
                }
                // A recycled bitmap draws nothing at all. A null paint skips the bitmap but still
                // draws the cursor and the base background.
                if (bitmap.isRecycled) return
                if (paint != null) {
                    drawMaskBitmap(bitmap, canvas, paint)
                }
                // The cursor is drawn at viewCenter when invertMask is set, and at the last touch
                // point while a stroke is under way.
                if (maskEditing) {
                    if (invertMask) {
                        drawCursor(canvas, viewCenter.x, viewCenter.y)
                    }
                    if (pathDrawn || drawing || touchActive) {
                        drawCursor(canvas, lastX, lastY)
                    }
                }
                canvas.save()
                canvas.clipPath(layerPath)
                super.drawBackground(canvas, paint)
                canvas.restore()
                return
            }
        } catch (ignored: Exception) {
        }
    }
    /**
     * Each of these shadow setters reads shadowDelegate, which enables shadow tracking for this
     * layer from then on.
     */
    fun setShadowOpacity(opacity: Int) = shadowDelegate.setShadowOpacity(opacity)

    fun setShadowBounds(show: Boolean, width: Int, height: Int) = shadowDelegate.updateShadowSize(show, width, height)

    @set:JvmName("shadowColorTo")
    var shadowColor: Int
        get() = shadowDelegate.shadow.shadowPaintColor
        set(value) { shadowDelegate.setShadowColor(value) }

    fun resetShadowOpacity(opacity: Int) {
        shadowDelegate.setShadowOpacity(opacity)
    }

    fun updateShadowSize(show: Boolean, width: Int, height: Int) {
        shadowDelegate.updateShadowSize(show, width, height)
    }

    /** The shadow follows a new source bitmap, by the name the controllers use. */
    fun updateShadowBitmap(bitmap: Bitmap, success: () -> Unit) = setShadowBitmap(bitmap, success)

    fun setShadowBitmap(bitmap: Bitmap, success: () -> Unit) {
        shadowDelegate.setShadowBitmap(bitmap, success)
    }

    fun restoreShadow(shadowOldObj: ShadowDelegate.Shadow) {
        shadowDelegate.restoreShadow(shadowOldObj)
    }

    fun setShadowColor(color: Int) {
        shadowDelegate.setShadowColor(color)
    }

    fun setShadowOffsetX(value: Float) {
        shadowDelegate.setShadowOffsetX(value)
    }

    fun setShadowOffsetY(value: Float) {
        shadowDelegate.setShadowOffsetY(value)
    }

    fun setShadowBlurRadius(value: Int) {
        shadowDelegate.setShadowBlurRadius(value)
    }

    /** The shadow tool's name for the shadow's distance (its distance bar drives it). */
    @get:JvmName("shadowRadiusOf") @set:JvmName("shadowRadiusTo")
    var shadowRadius: Int
        get() = shadowDelegate.shadow.shadowDistance
        set(value) = shadowDelegate.setShadowDistance(value)
    fun setShadowRadius(value: Int) {
        shadowRadius = value
    }

    /**
     * The base transform runs first; the shadow then applies the same change, but only once shadow
     * tracking is enabled.
     */
    override fun postScaleAt(scale: Float, px: Float, py: Float, right: Float) {
        super.postScaleAt(scale, px, py, right)
        if (shadowEnabled) {
            shadowDelegate.onLayerChanged(scale, px, py, right)
        }
    }
    override fun postRotateCenter(degrees: Float) {
        super.postRotateCenter(degrees)
        if (shadowEnabled) {
            shadowDelegate.applyRotationIfVisible(degrees)
        }
    }

    override fun postTranslate2(
        distX: Float,
        distY: Float
    ) {
        super.postTranslate2(distX, distY)
        if (shadowEnabled) {
            shadowDelegate.applyDistanceIfVisible(distX, distY)
        }
    }
    override fun getInsetPath(inset: Float): Path {
        val rawPath : Path
        // With no visible shadow the base path is returned unchanged.
        if (!shadowEnabled || !shadowDelegate.shadow.ifShowShadow) {
            rawPath = super.getInsetPath(inset)
        } else {
            // 四个顶点坐标：x1,y1,x2,y2,x3,y3,x4,y4
            val corner = getCornerPointsCopy()
            // 阴影矩形的顶点
            val sCorner = corner.clone()
            // 按阴影矩阵映射
            shadowDelegate.shadow.shadowMatrix.mapPoints(sCorner)
            // 阴影点边界扩展
            if (sCorner[0] < corner[0]) {
                // Each side takes both of its corners from the shadow when the shadow's corner
                // lies further out on that side. Example: a layer at 0..100 with a shadow shifted
                // by (-20, 30) gets left -20 and bottom 130, while top 0 and right 100 stay.
                corner[0] = sCorner[0]
                corner[6] = sCorner[6]
            }
            if (sCorner[2] > corner[2]) {
                corner[2] = sCorner[2]
                corner[4] = sCorner[4]
            }
            if (sCorner[1] < corner[1]) {
                corner[1] = sCorner[1]
                corner[3] = sCorner[3]
            }
            if (sCorner[5] > corner[5]) {
                corner[5] = sCorner[5]
                corner[7] = sCorner[7]
            }

            // The inset is added after mapping, so it is measured in view units. The returned path
            // is the shared tempPath, which the next call overwrites.
            layerMatrix2.mapPoints(corner)
            // 根据合成矩阵获取扩展后的点
            this.tempPath.reset()
            this.tempPath.moveTo(corner[0] + inset, corner[1] + inset)
            this.tempPath.lineTo(corner[2] - inset, corner[3] + inset)
            this.tempPath.lineTo(corner[4] - inset, corner[5] - inset)
            this.tempPath.lineTo(corner[6] + inset, corner[7] - inset)
            this.tempPath.close()
            rawPath = this.tempPath
        }
        return rawPath
    }

    override fun getLayerBoundsCopy(): RectF {
        return if (!shadowEnabled || !shadowDelegate.shadow.ifShowShadow) {
            super.getLayerBoundsCopy()
        } else {
            // Grows the layer's bounds to cover the shadow's bounds. For example, layer (0, 0,
            // 100, 100) and shadow (-20, 30, 80, 130) give (-20, 0, 100, 130).
            val copy = super.getLayerBoundsCopy()
            val shadowRect = shadowDelegate.getShadowBounds()
            if (shadowRect.left < copy.left) {
                copy.left = shadowRect.left
            }
            if (shadowRect.top < copy.top) {
                copy.top = shadowRect.top
            }
            if (shadowRect.right > copy.right) {
                copy.right = shadowRect.right
            }
            if (shadowRect.bottom > copy.bottom) {
                copy.bottom = shadowRect.bottom
            }
            copy
        }

    }

    override fun clone(): BitmapLayerDelegate {
        return super.clone() as BitmapLayerDelegate
    }

    /**
     * Returns true only when the pixel at (right, bottom), read as bitmap pixel indices, exists
     * and is fully transparent; left and top are not used. Background layers, missing or recycled
     * bitmaps, and any config other than ARGB_8888 return false.
     */
    override fun isInsideRegion(left: Float, top: Float, right: Float, bottom: Float): Boolean {
        if (layerTitle != "BG_IMAGE_LAYER" && layerTitle != "BG_PAINT_LAYER") {
            val bitmap = srcRender
            if (bitmap != null && !bitmap.isRecycled) {
                if (!bitmap.isRecycled && bitmap.config != Bitmap.Config.ARGB_8888) {
                    return false
                }
                val px = right.toInt()
                val py = bottom.toInt()
                if (px >= 0 && px < bitmap.width && py >= 0 && py < bitmap.height
                    && Color.alpha(bitmap.getPixel(px, py)) == 0
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 释放图层资源
     *
     * 回收源位图与蒙版位图，并清空操作记录和组代理。
     */
    override fun release() {
        // The fields are cleared before recycling, so nothing else can reach a recycled bitmap
        // through this delegate. Reading operations afterwards yields a new empty list.
        super.release()
        // 清理基础图层位图
        val layer = srcRender
        srcRender = null
        if (layer != null) {
            layer.recycle()
        }
        // 清理蒙版位图
        val maskRef = maskBitmap
        maskBitmap = null
        if (maskRef != null) {
            maskRef.recycle()
        }
        operations = null
        groupDelegate = null
    }
    /**
     * 从另一个图层代理复制数据
     *
     * @param other 另一个BitmapLayerDelegate实例，其数据将被复制到当前实例中
     */
    override fun copyFrom(other: BaseRenderLayerDelegate<Bitmap, GraftDraft>) {
        // 调用父类复制数据
        super.copyFrom(other)

        // The cast throws when other is not a BitmapLayerDelegate.
        val source = other as BitmapLayerDelegate

        // 处理图片路径
        this.cacheDir = source.cacheDir
        this.cacheDirName = source.cacheDirName
        this.cacheKey = source.cacheKey
        this.firstCacheKey = source.firstCacheKey
        this.firstSrcPath = source.firstSrcPath
        this.srcPath = source.srcPath

        BlendModeHelper.copyBlendMode(this, source)

        // 处理列表
        source.operations?.let {
            // The getters never return null here, so the list is always cleared and refilled with
            // clones, which keeps the two delegates' step lists apart.
            this.operations?.clear()
            it.forEach { realData ->
                this.operations?.add(realData.clone())
            }
        }

        // 组代理数据
        this.groupDelegate = source.groupDelegate?.copy()
        if (other is GroupBitmapLayerDelegate && this !is GroupBitmapLayerDelegate) {
            // 源为组图层而自身不是时，从源生成组代理
            this.groupDelegate = other.buildGroupDelegate()
        }
    }


    override fun onPostDraw() {
        // Clears the whole BitmapCache for cacheDir after each draw; cacheDir must be set by then.
        val bitmapCache = BitmapCache.get(cacheDir!!)
        bitmapCache.clear()
    }

    /**
     * Always appends; unlike pushMask, an add step never replaces an earlier one.
     */
    fun pushAdd(cacheDir: String, maskKey: String) {
        val list = operations
        if (list != null) {
            val operation = Operation("add")
            operation.maskCacheDir = cacheDir
            operation.maskKey = maskKey
            list.add(operation)
        }
    }

    /**
     * 记录滤镜操作，末尾已是滤镜记录时合并进去
     */
    fun pushFilter(operation: Operation) {
        // A record is accepted only when it is "filters" with a non-empty list or "filter" with a
        // single bean.
        if ((operation.type != "filters" || operation.filterBeans.isNullOrEmpty())
            && (operation.type != "filter" || operation.filterBean == null)
        ) {
            Log.e("bitmap", "pushFilter: operation is have problem $operation")
            return
        }
        val list = operations
        if (list != null) {
            // A trailing filter record absorbs the new one, in the order last bean, last list, new
            // bean, new list. For example, last "filter" A plus new "filters" [B, C] becomes one
            // "filters" [A, B, C]; the new Operation object itself is not added.
            if (!list.isEmpty() && (list.last.type == "filters" || list.last.type == "filter")) {
                val last = list.last
                last.type = "filters"
                val merged = ArrayList<FilterBean>()
                val filterBean = last.filterBean
                if (filterBean != null) {
                    merged.add(filterBean)
                }
                val filterBeans = last.filterBeans
                if (filterBeans != null) {
                    merged.addAll(filterBeans)
                }
                val newFilterBean = operation.filterBean
                if (newFilterBean != null) {
                    merged.add(newFilterBean)
                }
                val newFilterBeans = operation.filterBeans
                if (newFilterBeans != null) {
                    merged.addAll(newFilterBeans)
                }
                last.filterBean = null
                last.filterBeans = merged
                return
            }
            list.add(operation)
        }
    }

    fun pushFlip() {
        val operation = createFlipOperation()
        if (operation != null) {
            operations?.add(operation)
        }
    }

    fun pushMask(cacheDir: String, maskKey: String, replaceLast: Boolean = true) {
        val list = operations
        if (list != null) {
            // By default a trailing mask step is replaced, so repeated mask edits keep one record.
            // [filter, mask(k1)] plus k2 gives [filter, mask(k2)]; with replaceLast false it gives
            // [filter, mask(k1), mask(k2)].
            if (replaceLast && !list.isEmpty() && TextUtils.equals(list.last.type, "mask")) {
                list.removeLast()
            }
            val operation = Operation("mask")
            operation.maskCacheDir = cacheDir
            operation.maskKey = maskKey
            list.add(operation)
        }
    }

    fun pushRotate() {
        val operation = createRotateOperation()
        if (operation != null) {
            operations?.add(operation)
        }
    }

    fun pushAlpha(
        cacheDir: String,
        maskKey: String,
        gradient: Boolean,
        gradientDegree: Float,
        gradientValue: Float,
        gradientAlpha: Int
    ) {
        val list = operations
        if (list != null) {
            val operation = Operation("alpha")
            operation.maskKey = maskKey
            operation.alphaCacheDir = cacheDir
            operation.gradient = gradient
            operation.gradientDegree = gradientDegree
            operation.gradientValue = gradientValue
            operation.gradientAlpha = gradientAlpha
            list.add(operation)
        }
    }

    fun putClone(
        cacheDir: String,
        list: List<CloneOperationData>,
        preWidth: Int,
        preHeight: Int,
        cloneAlpha: Int,
        matrix: Matrix? = null
    ) {
        // The matrix is stored as nine values only when it is not the identity; an identity or
        // null matrix is stored as null.
        var values: FloatArray? = null
        if (matrix != null && !matrix.isIdentity) {
            values = FloatArray(9)
            matrix.getValues(values)
        }
        val operationList = operations
        if (operationList != null) {
            val operation = Operation("clone")
            operation.cloneCacheDir = cacheDir
            operation.cloneOperationDataList = list
            operation.clonePreWidth = preWidth
            operation.clonePreHeight = preHeight
            operation.cloneAlpha = cloneAlpha
            operation.cloneMatrix = values
            operationList.add(operation)
        }
    }

    fun putMosaic(
        cacheDir: String,
        maskKey: String,
        preWidth: Int,
        preHeight: Int,
        mosaicAlpha: Int,
        matrix: Matrix? = null
    ) {
        // Same matrix rule as putClone: identity or null gives null values.
        var values: FloatArray? = null
        if (matrix != null && !matrix.isIdentity) {
            values = FloatArray(9)
            matrix.getValues(values)
        }
        val list = operations
        if (list != null) {
            val operation = Operation("mosaic")
            operation.maskKey = maskKey
            operation.mosaicCacheDir = cacheDir
            operation.mosaicPreWidth = preWidth
            operation.mosaicPreHeight = preHeight
            operation.mosaicAlpha = mosaicAlpha
            operation.mosaicMatrix = values
            list.add(operation)
        }
    }

    fun recycleThumbnail() {
        // The field is cleared before recycling, so no reader sees a recycled thumbnail.
        val bitmap = thumbnail
        thumbnail = null
        bitmap?.recycle()
    }

    /**
     * Inner class, so each list holds its delegate; endUpdate lets the code that fills the list
     * tell the delegate through onUpdateEnd.
     */
    inner class BitmapLinkedList : LinkedList<Operation>() {
        fun endUpdate() {
            this@BitmapLayerDelegate.onUpdateEnd()
        }
    }

    /**
     * An empty hook; subclasses override it to react once a batch of steps ends.
     */
    open fun onUpdateEnd() {}

    fun applyMaskToSrc() {
        ImageUtils3.applyAlphaFrom(this.srcRender, this.maskBitmap)
    }

    fun applyMaskBitmap(mask: Bitmap?) {
        ImageUtils3.applyAlphaFrom(mask, this.maskBitmap)
    }

    /** The tools' names for the records and bitmap steps above. */
    /** The new shape tool's fill bitmap and shape content on the layer (it clears and recycles them). */
    var fillBitmap: Bitmap? = null
    var shapeContent: Any? = null
    /**
     * False when the bitmap is missing or recycled.
     */
    override val delegateLayerValid: Boolean get() = srcRender?.isRecycled == false
    fun fillKey(): String = getCreateShapeContentKey()
    fun shapeKey(): String = getCreateShapeKey()
    fun writeCache(cacheDir: String, maskKey: String) = pushMask(cacheDir, maskKey)
    fun updateMaskCache(cacheDir: String, maskKey: String) = pushMask(cacheDir, maskKey)
    fun pushMosaic(cacheDir: String, maskKey: String, preWidth: Int, preHeight: Int, mosaicAlpha: Int, matrix: Matrix? = null) =
        putMosaic(cacheDir, maskKey, preWidth, preHeight, mosaicAlpha, matrix)
    fun applyMaskAndUpdate(mask: Bitmap) = releaseMask(mask)
    fun applyCached(bitmap: Bitmap?) {
        setSourceBitmap(bitmap)
    }
    fun setBitmapCallback(bitmap: Bitmap, success: () -> Unit) = setShadowBitmap(bitmap, success)
    /** The deformation tool paints this behind the layer (the checkerboard). */
    val backgroundPaint: Paint get() = chessPaint
    /** The mosaic tool's call once its step is recorded: the layer is redrawn. */
    fun flush() = notifyInvalidate()
    /** The shadow tool's call after it cleared a shadow the layer had not had: the layer is redrawn. */
    fun resetDelegate() = notifyInvalidate()
    /** The colour laid over the layer (its selection animation's). */
    fun getPaintColor(): Int = getSelLayerAnimColor()
    @JvmName("cacheKeyTo")
    fun setCacheKey(key: String?) {
        cacheKey = key
    }
    /** The clone tool's name for putClone. */
    fun pushClone(cacheDir: String, list: List<CloneOperationData>, preWidth: Int, preHeight: Int, cloneAlpha: Int, matrix: Matrix? = null) =
        putClone(cacheDir, list, preWidth, preHeight, cloneAlpha, matrix)
    /** The toning tool's names: the render before it is swapped for the cached copy, and the step list. */
    val currentSrcRender: Bitmap? get() = srcRender
    fun pullOperation(): BitmapLinkedList? = operations
    /** The new shape tool's name for the shape's matrix. */
    val shapeMatrix: Matrix get() = shapeOriginMatrix
    fun recycleShapeBitmap() {
        val bitmap = shapeBitmap
        shapeBitmap = null
        bitmap?.recycle()
    }
    override fun loadDraft() {
        // With no draft, loading does nothing. The properties are bound inside the callback, so
        // they are applied only after the draft's bitmap is bound.
        val d = getDraft() ?: return
        GraftLayerHelper.instance.binder.bindDraftBitmap(d, this) {
            GraftLayerHelper.instance.binder.bindLayerProperties(d, this)
        }
    }

    fun releaseMask(mask: Bitmap) {
        ImageUtils3.applyAlphaFrom(this.srcRender, mask)
        setSourceBitmap(this.srcRender)
    }
}
