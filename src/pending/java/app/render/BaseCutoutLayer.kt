package app.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.Size
import android.view.View

import androidx.annotation.StringRes

import com.ralsato.cutout.R
import com.ralsato.cutout.controller.BackgroundControllerBatch
import com.ralsato.cutout.transitions.CropOperationParcelExtendData
import com.ralsato.cutout.utils.MagnifierOverlay
import com.ralsato.graft.blend.ContentCallback

import java.util.UUID

import app.picker.BooleanCallback
import app.picker.ItemCallback
import app.undo.TransitionInfo
import app.ui.BubbleBean
import image.source.ImageSource2
import image.source.PreviewScaler
import cutout.BitmapProvider

abstract class BaseCutoutLayer(
    var transitionStackKey: String,
    var messageHandler: ItemCallback? = null
) {

    /**
     * Each layer created this way gets its own random stack key.
     */
    constructor(messageHandler: ItemCallback? = null) : this("" + UUID.randomUUID(), messageHandler)

    var renderContent: ContentCallback? = null

    var stackItem: ImageSource2? = null

    /** Receives false when the layer's transform changes and true on resume */
    var controller: BooleanCallback? = null

    /** HQ 预览缩放器 */
    lateinit var supportHq: PreviewScaler

    // ========== 统一矩阵状态 ==========
    /** 矩阵脏标记：变换后置 true；updateMatrix 重建 imageMatrix 后置 false */
    protected var matrixDirty: Boolean = false

    /** Set by [markTransitioning] */
    var redrawPending: Boolean = false

    /** Set by [markEnded] and whenever the cutout mode is toggled */
    var ended: Boolean = false

    /** Rotation added on top of the user rotation (degrees) */
    private var extraRotation: Float = 0f

    var maskEnabled: Boolean = false

    var batchBean: BackgroundControllerBatch.Bean? = null

    // ========== 通用状态 ==========
    var reverse: Boolean = false

    /** Last message code sent via [sendPending], until read by [consumePendingMessage] */
    protected var pendingMessage: Int? = null

    /** Notified when the layer's positive/negative mode is toggled */
    var toggleListener: ((Boolean) -> Unit)? = null

    open fun isPositiveCutout(): Boolean = positiveCutout

    open fun setPositiveCutout(boolean: Boolean) {
        if (positiveCutout != boolean) {
            // Called with isCrop false, so toggleListener is never notified from this path.
            togglePositiveCutout()
        }
    }

    abstract fun getSourceBitmap(): Bitmap

    abstract fun setSourceBitmap(bitmap: Bitmap)

    // ========== 画笔 ==========

    abstract fun getPaint(): Paint
    abstract fun getMaskPaint(): Paint

    abstract fun getPreviewBitmap(): Bitmap
    abstract fun getMaskedBitmap(): Bitmap?
    abstract fun getShadowBitmap(): Bitmap
    abstract fun getHighlightRect(): RectF?
    abstract fun setHqEnabled(boolean: Boolean)
    abstract fun getTransitionItem(): image.source.ImageSource2

    // ========== 矩阵 ==========

    /**
     * Local transform matrix: rotation + fitScale * userScale + centerOffset + userOffset.
     * - fitScale / centerOffset 为 layoutTransform 时写入
     * - userScale / userOffset / rotation 为 transform 操作写入
     */
    private val transformMatrix = Matrix()

    private val bitmapMatrix = Matrix()

    /** Local bounding rectangle of the content */
    var bounds = RectF()

    var visible: Boolean = true

    var alpha: Int = 255

    abstract val editedBitmap: Bitmap

    /** A mutable copy of [editedBitmap] that the caller owns (and recycles) */
    fun getBitmapSnapshot(): Bitmap = editedBitmap.copy(Bitmap.Config.ARGB_8888, true)

    abstract fun draw(drawContent: Canvas, paint: Paint)

    abstract val overlayBitmap: Bitmap

    abstract fun getOutputBitmap(): Bitmap

    abstract val resultBitmap: Bitmap

    abstract fun isLocked(): Boolean

    val fitScale = PointF(1f, 1f)
    val centerOffset = PointF(0f, 0f)
    val userScale = PointF(1f, 1f)
    val userOffset = PointF(0f, 0f)
    var viewSize = Point()
        private set

    /**
     * These getters return the live mutable objects, so writes through them bypass markDirty and
     * do not rebuild imageMatrix.
     */
    open fun getBitmapMatrix(): Matrix = bitmapMatrix

    open fun getLocalBounds(): RectF = bounds

    open fun getExtraRotation(): Float = extraRotation

    abstract fun setBitmapWithBounds(bitmap: Bitmap, bounds: RectF?)
    abstract fun setBitmapWithPath(bitmap: Bitmap, path: String)
    abstract fun setPreviewBitmap(bitmap: Bitmap?)
    abstract fun getPath(): String?
    abstract fun setMask(bitmap: Bitmap?, promptHd: Boolean = false)
    abstract fun setFilterMode(mode: Int)
    abstract fun getBaseBitmap(): Bitmap
    abstract fun setBitmap(mBaseBitmap: Bitmap?)

    open fun getExtendData(): CropOperationParcelExtendData? = null
    abstract fun isBackgroundEnabled(): Boolean
    abstract fun setTempPath(path: String?)
    abstract fun setCropMode(boolean: Boolean)
    abstract fun getType(): Int

    abstract val isLoadingMask: Boolean

    var baseScale = 1f
    var rotation = 0f
        private set
    abstract fun getClearMode(): PorterDuffXfermode

    private var positiveCutout = true

    abstract fun getDrawFilter(): DrawFilter

    abstract fun getMaskBitmap(): Bitmap

    abstract fun setOperationHandler(index: BitmapProvider?)

    abstract var name: String?


    abstract fun getXfermode(): PorterDuffXfermode

    abstract fun setCropRect(rect: RectF?)

    abstract fun getSize(): Size?

    abstract fun getOrigin(): Point?

    abstract fun getHistoryEntry(): MagnifierOverlay

    abstract fun getThumbnail(): Bitmap?

    abstract val isSelected: Boolean

    abstract fun getCropBounds(): RectF?

    abstract fun getBlendMode(): PorterDuffXfermode

    open fun onExtendData(extend: CropOperationParcelExtendData?) {

    }

    /**
     * Draw the preview bitmap.
     * @param canvas [Canvas] the destination canvas to draw onto
     * @param paint [Paint] the paint to use for drawing
     */
    abstract fun drawPreview(canvas: Canvas, paint: Paint)

    // ========== 尺寸 ==========

    /** Adjust the bitmap bounding rectangle size. */
    open fun setBoundsSize(width: Int, height: Int) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
    }

    open fun setUserOffset(x: Float, y: Float) {
        userOffset.x = x
        userOffset.y = y
    }

    open fun setRotation(value: Float) {
        // Rotates by the difference from the current angle, so the stored value still goes through
        // the same wrapping, e.g. setRotation(350) stores -10.
        rotate(value - rotation)
    }

    /**
     * Converts an absolute zoom into a relative factor based on the x scale: with userScale 2 and
     * value 3 this calls zoom(1.5). Only x is consulted, so y matches the target only while both
     * axes are equal.
     */
    open fun setZoom(value: Float) {
        zoom(value / userScale.x)
    }

    /**
     * Reset all transforms to defaults (scale=1, rotation=0, offset=0).
     */
    open fun resetTransform() {
        // Only user-applied state is reset. fitScale, centerOffset and extraRotation are kept.
        rotation = 0f
        userScale.set(1f, 1f)
        userOffset.set(0f, 0f)
        markDirty()
    }

    /**
     * Reset the rotation angle to zero.
     */
    open fun resetRotation() {
        rotation = 0f
        markDirty()
    }

    /**
     * Reset the user scale to one (fitScale is preserved).
     */
    open fun resetScale() {
        userScale.set(1f, 1f)
        markDirty()
    }

    /**
     * Reset the user offset to zero.
     */
    open fun resetOffset() {
        userOffset.set(0f, 0f)
        markDirty()
    }

    /**
     * Mark matrix as dirty — imageMatrix is rebuilt on the next [getImageMatrix].
     * Call this after ANY change to fitScale/centerOffset/userScale/userOffset/rotation.
     */
    fun markDirty() {
        matrixDirty = true
        // Every transform change therefore reports false to the controller, which receives true
        // only through resumeController.
        pauseController()
    }

    open fun pauseController() {
        controller?.accept(false)
    }

    open fun resumeController() {
        controller?.accept(true)
    }

    open fun markEnded() {
        ended = true
    }

    open fun markTransitioning() {
        redrawPending = true
    }

    /**
     * Show the loading overlay for this layer.
     * @param boolean [Boolean] passed on with the loading message
     */
    open fun showLoading(needCommit: Boolean? = null) {
        handleMessage(1003, needCommit)

    }

    open fun sendPending(messageCode: Int) {
        // The code is stored before dispatch, so the handler may already consume it inside accept.
        // A later send overwrites an unread code.
        pendingMessage = messageCode
        handleMessage(messageCode)

    }

    open fun handleMessage(pendingMessage: Int, item: Any? = null) {
        // The message is dropped when no handler is set.
        messageHandler?.accept(pendingMessage, item)
    }

    open fun hideLoading(item: TransitionInfo? = null) {
        handleMessage(1004, item)
    }

    open fun showBubble(view: View, @StringRes text: Int = R.string.cutout_view_tutorial) {
        handleMessage(1008, BubbleBean(view, text))
    }

    /**
     * Get the local bitmap transform matrix including user scale, offset, and rotation.
     */
    open fun getImageMatrix(): Matrix {
        // Returns the internal instance itself. Edits made to it by a caller last only until the
        // next rebuild after markDirty.
        updateMatrix()
        return transformMatrix
    }


    /** Hit-test using view-space coordinates. */
    abstract fun hitTest(x: Float, y: Float): Boolean

    abstract fun setPreviewRect(rect: RectF?)

    abstract fun setSize(size: Point?)

    /**
     * Draw this layer's content to the destination canvas with the given paint.
     * @param canvas [Canvas] the destination canvas
     * @param paint [Paint] the paint to use
     */
    abstract fun drawContent(canvas: Canvas, paint: Paint)

    /**
     * Draw this layer onto an off-screen canvas.
     * @param canvas [Canvas] the destination canvas
     * @param paint [Paint] the paint to use for drawing
     */
    abstract fun offScreenDraw(canvas: Canvas, paint: Paint, block: (() -> Unit)? = null)

    /**
     * Translate the local transform matrix by (dx, dy) and mark dirty.
     *
     * @param x [Float] horizontal offset in pixels
     * @param y [Float] vertical offset in pixels
     */
    open fun translate(x: Float, y: Float) {
        userOffset.x += x
        userOffset.y += y
        markDirty()
    }

    /**
     * Result is kept in [-180, 180). Kotlin's % keeps the dividend's sign, so the two checks fold
     * both ends: 170 + 30 = 200 becomes -160, and -190 becomes 170.
     */
    open fun rotate(degress: Float) {
        rotation += degress
        rotation %= 360f
        if (rotation >= 180f) {
            rotation -= 360f
        }
        if (rotation < -180f) {
            rotation += 360f
        }
        markDirty()
    }

    open fun zoom(scale: Float) {
        userScale.x *= scale
        userScale.y *= scale
        markDirty()
    }

    /**
     * Flip between positive and negative cutout mode.
     * [toggleListener] is notified only when [isCrop] is true.
     *
     * @return the new positive cutout state
     */
    open fun togglePositiveCutout(isCrop: Boolean = false): Boolean {
        // Reads through the open getter, so an override of isPositiveCutout determines the flipped
        // value.
        positiveCutout = !isPositiveCutout()
        markEnded()
        pauseController()
        if (isCrop) {
            toggleListener?.invoke(positiveCutout)
        }
        return isPositiveCutout()
    }

    abstract fun setHighlightRect(rect: RectF?)

    /**
     * Update the external view size and immediately re-fit the bitmap into the view.
     *
     * @param viewWH [Point] the new view width/height in pixels
     */
    open fun updateViewSize(viewWH: Point) {
        layoutTransform(viewWH.x, viewWH.y)
    }

    /** Fit the bounds into the view (centered) and rebuild bitmapMatrix; ignored for a zero size. */
    open fun layoutTransform(viewWidth: Int, viewHeight: Int) {
        // A zero dimension would give a zero fit scale, so the previous layout is kept instead.
        if (viewWidth == 0 || viewHeight == 0) return
        viewSize.set(viewWidth, viewHeight)
        // Int / Float yields a Float. Bounds must already have a nonzero size here, or the scale
        // becomes infinite.
        val scaleX: Float = viewWidth / boundsWidth
        val scaleY: Float = viewHeight / boundsHeight
        // The smaller ratio wins so the whole bounds fits inside the view. For example, a
        // 1080x1920 view with 540x540 bounds gives scaleX 2 and scaleY about 3.56, so 2 is used
        // for both axes.
        if (scaleX > scaleY) {
            fitScale.x = scaleY
            fitScale.y = scaleY
        } else {
            fitScale.x = scaleX
            fitScale.y = scaleX
        }
        // Moves the bounds' centre onto the view's centre: (1080 - 540) / 2 = 270 and (1920 - 540)
        // / 2 = 690.
        centerOffset.x = (viewWidth - boundsWidth) / 2f
        centerOffset.y = (viewHeight - boundsHeight) / 2f
        // Sets the flag directly rather than via markDirty, so a relayout does not send false to
        // the controller.
        matrixDirty = true
        bitmapMatrix.reset()
        // Translate first, then scale about the view centre. That pivot equals the shifted bounds
        // centre, so the content stays centred.
        bitmapMatrix.postTranslate(centerOffset.x, centerOffset.y)
        bitmapMatrix.postScale(fitScale.x, fitScale.y, viewWidth / 2f, viewHeight / 2f)
    }

    /**
     * Get the effective scale: product of fitScale and userScale.
     *
     * @return the combined fit × user scale factor
     */
    open fun getEffectiveScale(): Float = userScale.x * fitScale.x

    /**
     * Rebuild the imageMatrix if the dirty flag is set.
     */
    open fun updateMatrix() {
        if (!matrixDirty) return
        val cx = boundsWidth / 2f
        val cy = boundsHeight / 2f
        transformMatrix.reset()
        // Rotation and scale both pivot on the bounds centre in local coordinates, before the
        // translate. Reordering these calls would move the pivot and shift the content.
        transformMatrix.postRotate(rotation + extraRotation, cx, cy)
        transformMatrix.postScale(userScale.x * fitScale.x, userScale.y * fitScale.y, cx, cy)
        //所有的缩放移动都基于图像视图中点中心轴完成, 因此移动的同时需要加上该中心轴的偏移.
        transformMatrix.postTranslate(userOffset.x + centerOffset.x, userOffset.y + centerOffset.y)
        matrixDirty = false
    }

    /**
     * Invert the layer's full transform (including user scale/rotation/offset) into [matrix].
     *
     * @param matrix [Matrix] matrix that will receive the inverted transform
     * @return true if the matrix was invertible
     */
    open fun invertTransform(matrix: Matrix): Boolean = getImageMatrix().invert(matrix)

    open val boundsWidth: Float
        get() = bounds.width()

    open val boundsHeight: Float
        get() = bounds.height()

    /** HQ-scaled copy of the base bitmap */
    open fun renderBitmap(): Bitmap {
        // Throws if supportHq was never assigned, because it is lateinit.
        return supportHq.scaleDown(getBaseBitmap())
    }

    /** The code a failed load sent (1001), still unread; null when loading went well */
    val exceptionState: Int? get() = pendingMessage

    /** 读取并清空 pendingMessage */
    fun consumePendingMessage(): Int? {
        // Read-once: a second call returns null until sendPending runs again.
        val msg = pendingMessage
        pendingMessage = null
        return msg
    }


    // Members MaskLayer overrides and the cutout callers reach.
    abstract val maskedEdBitmap: Bitmap?
    abstract fun getDefaultPaint(): Paint
    abstract fun getContentMode(): PorterDuffXfermode
    abstract fun getVersion(): Size?
    abstract fun isReady(): Boolean
    abstract fun drawFilter(): DrawFilter
    abstract fun drawOffScreen(canvas: Canvas, paint: Paint, action: (() -> Unit)? = null)
    abstract fun getCompositeBitmap(): Bitmap
    abstract fun saveBitmap(newBitmap: Bitmap, type: String)
    abstract fun setMaskBitmap(bitmap: Bitmap)
    abstract fun setPreviewPath(previewPath: String?)

    /** Same flag as [ended]: the composite is rebuilt while it is set */
    var isEnded: Boolean
        @JvmName("isEndedFlag") get() = ended
        @JvmName("setEndedFlag") set(value) {
            ended = value
        }

    /** Same flag as [redrawPending], set by [markTransitioning] */
    var isMaskDirty: Boolean
        get() = redrawPending
        set(value) {
            redrawPending = value
        }

    open fun isReverse(): Boolean = reverse

    /** The key of this layer's transition stack */
    val stackKey: String
        get() = transitionStackKey

    fun getPreviewScaler(): PreviewScaler = supportHq

    /** The cut-out result: the composite of the content and the mask */
    open fun getFinalBitmap(): Bitmap = getCompositeBitmap()

    open fun getBoundsRect(): RectF = bounds

    fun Matrix.invertTransform(): Boolean = invertTransform(this)
}

/** The layer's transform, as callers read it */
val BaseCutoutLayer.imageMatrix: Matrix
    get() = getImageMatrix()

fun BaseCutoutLayer.getResultBitmap(): Bitmap = resultBitmap

// The layer's getters and setters under the names the cutout callers use
val BaseCutoutLayer.maskBitmap: Bitmap get() = getMaskBitmap()
val BaseCutoutLayer.maskedBitmap: Bitmap? get() = getMaskedBitmap()
val BaseCutoutLayer.shadowBitmap: Bitmap get() = getShadowBitmap()
val BaseCutoutLayer.baseBitmap: Bitmap get() = getBaseBitmap()
val BaseCutoutLayer.historyEntry: MagnifierOverlay get() = getHistoryEntry()
val BaseCutoutLayer.transitionItem: ImageSource2 get() = getTransitionItem()
val BaseCutoutLayer.origin: Point? get() = getOrigin()
val BaseCutoutLayer.clearMode: PorterDuffXfermode get() = getClearMode()
val BaseCutoutLayer.cropBounds: RectF? get() = getCropBounds()
val BaseCutoutLayer.highlightRect: RectF? get() = getHighlightRect()
val BaseCutoutLayer.paint: Paint get() = getPaint()
val BaseCutoutLayer.type: Int get() = getType()
val BaseCutoutLayer.path: String? get() = getPath()
val BaseCutoutLayer.effectiveScale: Float get() = getEffectiveScale()
val BaseCutoutLayer.isMaskEnabled: Boolean get() = maskEnabled
fun BaseCutoutLayer.isVisible(): Boolean = visible
val BaseCutoutLayer.isPositiveCutout: Boolean get() = isPositiveCutout()
fun BaseCutoutLayer.getStackKey(): String = stackKey
fun BaseCutoutLayer.getOverlayBitmap(): Bitmap = overlayBitmap
fun BaseCutoutLayer.setController(callback: BooleanCallback?) {
    controller = callback
}
fun BaseCutoutLayer.setMessageHandler(handler: ItemCallback?) {
    messageHandler = handler
}
fun BaseCutoutLayer.sendMessage(what: Int, item: Any?) = handleMessage(what, item)
