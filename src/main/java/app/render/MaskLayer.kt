/*
 * Wraps one decoded image as a layer with an alpha mask. It cuts the image out through that mask
 * with Porter-Duff modes, either on screen or into reusable buffers. Construction decodes the
 * source and then builds the mask, so drawing stays off until both succeed. The mask setters mark
 * the layer dirty or ended, and the next getCompositeBitmap or getPreviewBitmap call rebuilds its
 * cached bitmap. Final output goes through the injected BitmapProvider when there is one, and can
 * be resized to the size given by setSize.
 */
package app.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DrawFilter
import android.graphics.LightingColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.cutout.transitions.CropOperationParcelExtendData
import com.ralsato.cutout.utils.MagnifierOverlay

import cutout.BitmapProvider

import app.picker.ItemCallback

import image.source.ImageSource2
import image.source.decodeScaled
import image.source.decodeScaledLowMemory
import image.source.toPreviewScaler

import java.util.UUID

import kotlin.math.roundToInt

class MaskLayer(
    private val source: ImageSource2,
    maskSource: ImageSource2?,
    transitionStackKey: String,
    private val fromCache: Boolean = false,
    itemCallback:  ItemCallback? = null
) : BaseCutoutLayer(transitionStackKey, itemCallback) {

    /**
     * Gives each instance a random UUID as its transition stack key and always decodes at full
     * quality, not from cache.
     */
    constructor(
        source: ImageSource2,
        maskSource: ImageSource2?,
        itemCallback: ItemCallback? = null
    ) : this(source, maskSource, "${UUID.randomUUID()}", false, itemCallback)

    constructor(source: ImageSource2) : this(source, null, "${UUID.randomUUID()}", false, null)

    override fun getTransitionItem(): ImageSource2 {
        return source
    }

    /**
     * The three modes form the masking kit: DST_IN keeps the destination where the source is
     * opaque, DST_OUT removes it there, and SRC_IN keeps the source only where the destination is
     * opaque.
     */
    override fun getBlendMode(): PorterDuffXfermode {
        return dstInMode
    }

    override fun getClearMode(): PorterDuffXfermode {
        return dstOutMode
    }

    override fun getContentMode(): PorterDuffXfermode {
        return srcInMode
    }

    override fun getShadowBitmap(): Bitmap {
        return getPreviewBitmap()
    }

    //所有的参数
    private lateinit var originalContent: Bitmap
    private lateinit var mask: Bitmap
    private var cropRect: RectF? = null
    private lateinit var content: Bitmap
    private var preview: Bitmap? = null
    /**
     * Value stored by setFilterMode and returned by getType; it starts at 3.
     */
    private var opacity = 3
    /**
     * Flipped by isReady, set by setHqEnabled and reported by isBackgroundEnabled; while true, the
     * drawing methods tint the content through lightingFilter.
     */
    private var inverted = false

    /**
     * Bitmap from setPreviewBitmap, drawn over the content; when present, its size takes priority
     * for boundsWidth and boundsHeight.
     */
    private var overlay: Bitmap? = null
    private var clipRect: RectF? = null

    private var bitmapProvider: BitmapProvider? = null
    private var previewEnabled = false
    private var maskApplied = false
    private var key: String? = null

    private var sizeOverride: Size? = null
    private var cacheKey: String? = null

    /**
     * Reused output buffers: overlayCache backs getCompositeBitmap, and cachedResult backs
     * getPreviewBitmap.
     */
    private var overlayCache: Bitmap? = null
    private var cachedResult: Bitmap? = null

    /**
     * Returns null unless isLocked is true. The size starts from the source and, when a highlight
     * rect exists, is taken from the bounds scaled by source width over decoded width. It then
     * shrinks by 5% per pass until the area drops below 60,000,000 pixels; for example, 10000x8000
     * becomes 9500x7600, then 9025x7220, then 8574x6859 (about 58.8M).
     */
    override fun getVersion(): Size? {
        if (isLocked()) {
            val size = getTransitionItem().size()
            var src_w = size.x
            var src_h = size.y
            if (src_w > 0 && src_h > 0) {

                val scale = src_w / overlayBitmap.width.toDouble()

                LogUtils.e(
                    "src: ${src_w}*${src_h}",
                    "getOriginalContent: ${overlayBitmap.width}*${overlayBitmap.height}",
                    "scale: $scale"
                )

                //需要根据裁剪区域的结果去计算
                if (getHighlightRect() != null) {
                    val width = (boundsWidth * scale).roundToInt()
                    val height = (boundsHeight * scale).roundToInt()
                    src_w = width
                    src_h = height
                }
                var acc = src_w * src_h
                LogUtils.e("--------最大的宽高是： ${src_w * src_h}")
                while (src_w * src_h >= 6000_0000) {
                    src_w = (src_w * 0.95F).roundToInt()
                    src_h = (src_h * 0.95F).roundToInt()
                    acc = src_w * src_h
                    LogUtils.e("--------ff： ${src_w * src_h} ")
                }
                LogUtils.e("--------最大的宽高是： ${acc}")
                return Size(src_w, src_h)
            }
        }
        return null
    }

    override fun getMaskedBitmap(): Bitmap? = overlay
    override fun getCropBounds(): RectF? = clipRect
    override fun getType(): Int = opacity
    override fun getMaskPaint(): Paint = workPaint
    override fun getDefaultPaint(): Paint = paint
    override fun getHighlightRect(): RectF? = cropRect

    override val isSelected: Boolean
        get() = previewEnabled

    /**
     * Falls back from the overlay size to the crop rect size and then to the base class value, so
     * setting an overlay or crop rect changes the clip, layer and buffer sizes used everywhere.
     */
    override val boundsWidth: Float
        get() = overlay?.width?.toFloat()
            ?: cropRect?.width()
            ?: super.boundsWidth

    override val boundsHeight: Float
        get() = overlay?.height?.toFloat() ?: cropRect?.height() ?: super.boundsHeight

    override fun isBackgroundEnabled(): Boolean = inverted
    override fun getMaskBitmap(): Bitmap =
        Bitmap.createBitmap(boundsWidth.toInt(), boundsHeight.toInt(), Bitmap.Config.ALPHA_8)

    /**
     * Maps the touch point through the shared matrix once invertTransform reports success, then
     * tests it against the bounds rect; otherwise the hit always misses.
     */
    override fun hitTest(x: Float, y: Float): Boolean =
        getBoundsRect().let { c ->
            if (matrix.invertTransform()) {
                val points = floatArrayOf(x, y)
                matrix.mapPoints(points)
                c.contains(points[0], points[1])
            } else {
                false
            }
        }

    /**
     * Set by setSize and read back by getOrigin; it drives isLocked and the resizing in
     * getOutputBitmap.
     */
    private var targetSize: Point? = null

    private val dstInMode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private val dstOutMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private val srcInMode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    /**
     * Sets the anti-alias and bitmap-filter flags on every paint used while this filter is on the
     * canvas; draw installs it.
     */
    private var drawFilter = PaintFlagsDrawFilter(
        0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
    )

    private var paint = DrawUtils.createDefaultPaint()
    private val workPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    /**
     * In reverse mode only the raw content is drawn. Otherwise, while crop mode is on, the preview
     * is centred and fitted to the view. For a 1080x1920 view and a 540x960 preview: translate by
     * (270, 480), then scale by 2 about the view centre.
     */
    override fun drawOffScreen(canvas: Canvas, paint: Paint, action: (() -> Unit)?) {
        val matrix = getImageMatrix()

        if(isReverse()){
            CommonHelpers.drawBitmapWithMatrix(content, canvas, matrix, paint)
            return
        }

        val mask = preview
        if (previewEnabled && mask != null) {
            val viewSize = viewSize

            val scale =
                (viewSize.x / mask.width.toFloat()).coerceAtMost(viewSize.y / mask.height.toFloat())

            val px = (viewSize.x - mask.width) / 2f
            val py = (viewSize.y - mask.height) / 2f
            this.matrix.setTranslate(px, py)
            this.matrix.postScale(scale, scale, viewSize.x / 2f, viewSize.y / 2f)
            CommonHelpers.drawBitmapWithMatrix(mask, canvas, this.matrix, paint)
        }
        // The caller's action runs after the preview and before the masked layer, so whatever it
        // draws ends up beneath the cut-out.
        action?.invoke()
        canvas.save()
        canvas.concat(matrix)
        canvas.clipRect(0f, 0f, boundsWidth, boundsHeight)

        // The offscreen layer confines the Porter-Duff modes to the layer's own pixels instead of
        // the whole canvas.
        val saved = canvas.saveLayer(0f, 0f, boundsWidth, boundsHeight, paint)
        // Positive mode draws the mask and then SRC_IN keeps the shadow bitmap only where the mask
        // has alpha. Negative mode draws the shadow and then DST_OUT punches out wherever the mask
        // is opaque.
        if (isPositiveCutout()) {
            drawPreview(canvas, paint)
            paint.xfermode = srcInMode
            if (inverted) paint.colorFilter = lightingFilter
            CommonHelpers.drawBitmapAtOrigin(getShadowBitmap(), canvas, paint)

            if (inverted) paint.colorFilter = null
        } else {
            if (inverted) paint.colorFilter = lightingFilter
            CommonHelpers.drawBitmapAtOrigin(getShadowBitmap(), canvas, paint)
            if (inverted) paint.colorFilter = null
            paint.xfermode = dstOutMode
            drawPreview(canvas, paint)
        }
        // The paint belongs to the caller, so the colour filter and xfermode are cleared before
        // returning to avoid tinting or blending later draws.
        paint.xfermode = null
        canvas.restoreToCount(saved)
        canvas.restore()
    }

    val blurHelper: MagnifierOverlay by lazy {
        MagnifierOverlay(120)
    }
    /**
     * One matrix shared by preview placement in drawOffScreen, hitTest and getCompositeBitmap
     * (which resets it to identity); each overwrites what the others left.
     */
    val matrix: Matrix by lazy { Matrix() }

    /**
     * Halves each channel and adds 0x80 to red, so white (255,255,255) becomes about
     * (255,128,128), clamped.
     */
    val lightingFilter: ColorFilter by lazy {
        LightingColorFilter(
            0x808080,
            0x800000
        )
    }

    override val resultBitmap: Bitmap
        get() = mask

    override val editedBitmap: Bitmap
        get() = content

    override val maskedEdBitmap: Bitmap?
        get() = preview

    override val overlayBitmap: Bitmap
        get() = originalContent

    /**
     * Toggles the tint flag, pauses the controller and returns the new state; calling it twice
     * restores the original state.
     */
    override fun isReady(): Boolean {
        inverted = !inverted
        pauseController()
        return inverted
    }

    /**
     * When a target size is set, reports whether it exceeds the final bitmap in either dimension;
     * otherwise reports whether the decode was sampled down.
     */
    override fun isLocked(): Boolean {
        val point = getOrigin()
        if (point != null) {
            return point.x > getFinalBitmap().width || point.y > getFinalBitmap().height
        }
        return getPreviewScaler().sampled
    }

    override fun setBitmap(bitmap: Bitmap?) {
        preview = bitmap
    }

    /**
     * Rebuilds only while isEnded is set. The content is drawn into clipRect and the overlay on
     * top, in the reused cachedResult buffer; the flag is then cleared. Before the first rebuild,
     * this returns the raw content.
     */
    override fun getPreviewBitmap(): Bitmap {
        if (isEnded) {
            val bitmap = obtainPreviewBuffer()
            val canvas = ImageUtils3.obtainCanvas()
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
            canvas.setBitmap(bitmap)
            CommonHelpers.drawBitmapRectF(content, canvas, null, clipRect, paint)

            val saved = canvas.saveLayer(0f, 0f, boundsWidth, boundsHeight, paint)
            overlay?.let { CommonHelpers.drawBitmapAtOrigin(it, canvas, paint) }
            canvas.restoreToCount(saved)
            ImageUtils3.releaseCanvas(canvas)
            isEnded = false
        }
        return cachedResult ?: content
    }

    /**
     * Replacing the content drops the crop rect, resizes the bounds and re-lays out. markEnded
     * makes the next getPreviewBitmap call redraw from the new bitmap.
     */
    override fun setMaskBitmap(bitmap: Bitmap) {
        content = bitmap
        cropRect = null
        super.setBoundsSize(bitmap.width, bitmap.height)
        layoutTransform(
            viewWidth = viewSize.x,
            viewHeight = viewSize.y
        )
        markEnded()
    }

    /**
     * Reuses the cached buffer only if it matches the current bounds and is not recycled, erasing
     * it to transparent first; otherwise it allocates and caches a new ARGB_8888 bitmap.
     */
    private fun obtainOverlayBuffer(): Bitmap {
        val existing = overlayCache
        if (existing != null &&
            existing.width == boundsWidth.toInt() &&
            existing.height == boundsHeight.toInt() &&
            !existing.isRecycled
        ) {
            existing.eraseColor(Color.TRANSPARENT)
            return existing
        }
        val fresh = Bitmap.createBitmap(
            boundsWidth.toInt(),
            boundsHeight.toInt(),
            Bitmap.Config.ARGB_8888
        )
        overlayCache = fresh
        return fresh
    }

    private fun obtainPreviewBuffer(): Bitmap {
        val existing = cachedResult
        if (existing != null &&
            existing.width == boundsWidth.toInt() &&
            existing.height == boundsHeight.toInt() &&
            !existing.isRecycled
        ) {
            existing.eraseColor(Color.TRANSPARENT)
            return existing
        }
        val fresh = Bitmap.createBitmap(
            boundsWidth.toInt(),
            boundsHeight.toInt(),
            Bitmap.Config.ARGB_8888
        )
        cachedResult = fresh
        return fresh
    }

    override fun setBitmapWithBounds(bitmap: Bitmap, bounds: RectF?) {
        content = bitmap
        setCropRect(bounds)
        super.setBoundsSize(bitmap.width, bitmap.height)
        layoutTransform(
            viewWidth = viewSize.x,
            viewHeight = viewSize.y
        )
        markEnded()
    }

    override fun setFilterMode(mode: Int) {
        opacity = mode
    }

    override fun setCropRect(rect: RectF?) {
        cropRect = rect
    }

    override fun setOperationHandler(handler: BitmapProvider?) {
        bitmapProvider = handler
    }

    override fun setHqEnabled(enabled: Boolean) {
        inverted = enabled
    }

    /**
     * A full replacement whose patch differs from the content size is stretched into a new ALPHA_8
     * mask of the content size (512x512 onto 1024x768 is scaled unevenly). The patch is then
     * recycled, so callers must not reuse it. In any other case the patch becomes the mask by
     * reference. A null patch only drops the overlay buffer reference.
     */
    override fun setMask(patch: Bitmap?, fullReplace: Boolean) {
        if (patch != null) {
            if (fullReplace && (patch.width != content.width || patch.height != content.height)) {
                mask = Bitmap.createBitmap(
                    content.width,
                    content.height,
                    Bitmap.Config.ALPHA_8
                )
                val canvas = ImageUtils3.obtainCanvas()
                canvas.setBitmap(mask)
                canvas.drawBitmap(
                    patch,
                    null,
                    Rect(0, 0, content.width, content.height),
                    null
                )
                ImageUtils3.releaseCanvas(canvas)
                patch.recycle()
            } else {
                mask = patch
            }
        } else {
            overlayCache = null
        }
        // The temp path is always cleared here, so callers that want one must set it after this
        // call, as saveBitmap does.
        setTempPath(null)
        markTransitioning()
    }

    private val insetRect = RectF()

    /**
     * The mask comes from the alpha of the decoded mask source. If that decode fails, code 1001
     * goes to sendPending and the content's alpha, erased to white, becomes a fully opaque mask.
     * fullReplace stretches a mismatched mask to the content size.
     */
    private fun loadMask(maskSource: ImageSource2?) {
        val maskBitmap = maskSource?.let { source ->
            source.decodeScaled()?.resultBitmap ?: sendPending(1001).let { null }
        }
        val alpha = maskBitmap?.extractAlpha() ?: content.extractAlpha().apply { eraseColor(Color.WHITE) }
        setMask(alpha, fullReplace = true)
        layoutTransform(viewWidth = viewSize.x, viewHeight = viewSize.y)
        maskApplied = true
    }

    /**
     * Decodes with the low-memory path when loading from cache. A null result or a zero-sized
     * bitmap reports code 1001 and returns false, although the zero-sized bitmap is still stored
     * as the content.
     */
    private fun decodeSource(): Boolean {
        val preview = if (fromCache) source.decodeScaledLowMemory() else source.decodeScaled()
        return if (preview == null) {
            sendPending(1001); false
        } else {
            val cutout = preview.resultBitmap
            LogUtils.e(source, source.getUri(), source.getPath(), cutout)
            supportHq = preview.toPreviewScaler()
            originalContent = cutout
            content = cutout

            if (cutout.width == 0 || cutout.height == 0) {
                sendPending(1001); false
            } else {
                super.setBoundsSize(cutout.width, cutout.height)
                true
            }
        }
    }

    /**
     * Kotlin runs this together with the property initializers in textual order, so properties
     * declared above it already hold values. If decoding fails, the mask is never loaded and the
     * layer never draws.
     */
    init {
        val ok = decodeSource()
        if (ok) {
            loadMask(maskSource)
        }
    }

    /**
     * Below full opacity the whole canvas is wrapped in an alpha layer so the layer fades as one
     * image; -1 marks that no layer was saved.
     */
    override fun draw(canvas: Canvas, paint: Paint) {
        val alpha = this.alpha
        var saved = -1
        if (alpha < 255) {
            saved = canvas.saveLayerAlpha(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), alpha)
        }
        canvas.drawFilter = drawFilter
        if (maskApplied) {
            drawOffScreen(canvas, paint)
        }
        if (saved != -1) canvas.restoreToCount(saved)
    }

    /**
     * Draws the bitmap into its own bounds shrunk by dx and dy on each side; a 100x80 bitmap with
     * dx=10 and dy=5 fills (10,5)-(90,75).
     */
    fun drawInset(bitmap: Bitmap, canvas: Canvas, paint: Paint, dx: Float, dy: Float) {
        insetRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        insetRect.inset(dx, dy)
        CommonHelpers.drawBitmapRectF(bitmap, canvas, null, insetRect, paint)
    }

    override fun getSourceBitmap(): Bitmap {
        // Hands out a mutable copy so edits do not touch the live mask; a recycled mask yields a
        // blank ALPHA_8 bitmap of bounds size.
        return if (mask.isRecycled) getMaskBitmap() else mask.copy(Bitmap.Config.ALPHA_8, true)
    }

    override fun saveBitmap(newBitmap: Bitmap, type: String) {
        setMask(newBitmap)
        setTempPath(type)
    }

    override fun getHistoryEntry() = blurHelper

    override fun setTempPath(path: String?) {
        key = path
    }

    override var name: String?
        get() = key
        set(value) = setTempPath(value)
    private var extendDataOptions: CropOperationParcelExtendData? = null

    override fun getExtendData():CropOperationParcelExtendData? {
        return extendDataOptions
    }

    override fun onExtendData(extendOptions: CropOperationParcelExtendData?) {
        super.onExtendData(extendOptions)
        extendDataOptions = extendOptions
    }

    /**
     * Setting an overlay changes the bounds size, so the preview path and rect are cleared and
     * layout is redone. The layer is then marked both transitioning and ended so both caches
     * rebuild.
     */
    override fun setPreviewBitmap(previewBitmap: Bitmap?) {
        overlay = previewBitmap
        setPreviewPath(null)
        setPreviewRect(null)
        layoutTransform(viewWidth = viewSize.x, viewHeight = viewSize.y)
        markTransitioning()
        markEnded()
    }

    override fun setPreviewPath(previewPath: String?) {
        cacheKey = previewPath
    }

    override fun setPreviewRect(previewRect: RectF?) {
        clipRect = previewRect
    }

    /**
     * Crop mode controls isSelected and the fitted preview drawn by drawOffScreen.
     */
    override fun setCropMode(cropModeEnabled: Boolean) {
        previewEnabled = cropModeEnabled
        pauseController()
    }

    override fun setSize(size: Point?) {
        targetSize = size
    }

    override fun getOrigin(): Point? {
        return targetSize
    }

    override fun drawContent(canvas: Canvas, paint: Paint) {
        if (inverted) paint.colorFilter = lightingFilter
        CommonHelpers.drawBitmapRectF(content, canvas, null, clipRect, paint)
        overlay?.let { CommonHelpers.drawBitmapAtOrigin(it, canvas, paint) }
        if (inverted) paint.colorFilter = null
    }

    /**
     * setMatrix replaces the canvas transform instead of concatenating it. The saveLayer call is
     * not matched by a restore of its own, but restoreToCount in finally pops it along with the
     * initial save, even if drawing throws.
     */
    fun drawMasked(canvas: Canvas, paint: Paint, matrixMask: Matrix) {

        if(isReverse()){
            CommonHelpers.drawBitmapWithMatrix(content, canvas, matrixMask, paint)
            return
        }

        val saved = canvas.save()
        try {
            canvas.setMatrix(matrixMask)
            canvas.clipRect(
                0,
                0,
                canvas.width,
                canvas.height
            )

            canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
            drawContent(canvas, paint)
            // The content is already in the layer, so DST_IN keeps it under the mask and DST_OUT
            // removes it there.
            paint.xfermode = if (isPositiveCutout()) dstInMode else dstOutMode
            drawPreview(canvas, paint)
            paint.xfermode = null
        } finally {
            canvas.restoreToCount(saved)
        }
    }

    /**
     * 获取改变尺寸
     */
    fun getSizeOverride(): Size? = sizeOverride

    /**
     * 设置改变尺寸
     */
    fun setSizeOverride(override: Size?) {
        sizeOverride = override
    }

    override fun drawPreview(canvas: Canvas, paint: Paint) {
        // The mask is lateinit and stays unset when decoding failed, so the draw is guarded.
        if (::mask.isInitialized) CommonHelpers.drawBitmapAtOrigin(mask, canvas, paint)
    }

    override fun getPath(): String? = cacheKey

    /**
     * The dirty flag is cleared before rebuilding. Negative mode renders drawMasked with an
     * identity matrix, and positive mode draws the mask and then SRC_IN the shadow. When the layer
     * is not dirty, this returns the last buffer or the content.
     */
    override fun getCompositeBitmap(): Bitmap {
        if (isMaskDirty) {
            isMaskDirty = false
            val bitmap = obtainOverlayBuffer()
            val canvas = ImageUtils3.obtainCanvas()
            if (!isPositiveCutout()) {
                canvas.setBitmap(bitmap)
                matrix.reset()
                drawMasked(canvas, workPaint, matrix)
            } else {
                var shadow = getShadowBitmap()
                // the shadow still points at the raw content, so rebuild it first
                if (shadow === content) {
                    markEnded()
                    shadow = getShadowBitmap()
                }
                canvas.setBitmap(bitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
                drawPreview(canvas, paint)
                paint.xfermode = srcInMode
                canvas.drawBitmap(shadow, 0f, 0f, paint)
            }
            ImageUtils3.releaseCanvas(canvas)
            return bitmap
        }
        return overlayCache ?: editedBitmap
    }

    /**
     * A target that fits the final bitmap is scaled by the width ratio alone: 2000x1500 to
     * 1000x750 gives 0.5, and the output takes the target's height. A larger target asks the
     * provider for a scaled render. Otherwise, or if that returns null, the provider's full render
     * or the final bitmap is returned.
     */
    override fun getOutputBitmap(): Bitmap {
        // 检查是否需要按尺寸输出
        getOrigin()?.let { targetSize ->
            if (targetSize.x <= getFinalBitmap().width && targetSize.y <= getFinalBitmap().height) {
                val save = getFinalBitmap()
                if (targetSize.x != save.width) {
                    val output = Bitmap.createBitmap(
                        targetSize.x,
                        targetSize.y,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = ImageUtils3.obtainCanvas()
                    canvas.setBitmap(output)
                    val scale = targetSize.x.toFloat() / save.width.toFloat()
                    val aMatrix = Matrix()
                    aMatrix.postScale(scale, scale)
                    canvas.drawBitmap(save, aMatrix, null)
                    ImageUtils3.releaseCanvas(canvas)
                    return output
                }
                return save
            } else {
                val scaleProvider = bitmapProvider
                val scaled = scaleProvider?.provideScaled(
                    this,
                    source,
                    stackItem,
                    Size(targetSize.x, targetSize.y)
                )
                if (scaled != null) return scaled
            }
        }
        val blender = bitmapProvider
        val rendered = blender?.provideBitmap(this, source, stackItem)
        return rendered ?: getFinalBitmap()
    }

    override fun drawFilter(): DrawFilter = drawFilter

    /**
     * 是否从缓存加载
     */
    fun isFromCache(): Boolean = fromCache

        override fun getPaint(): Paint = getDefaultPaint()
    override fun getXfermode(): PorterDuffXfermode = getContentMode()
    override fun getSize(): Size? = getVersion()
    override fun getDrawFilter(): DrawFilter = drawFilter()
    override fun offScreenDraw(canvas: Canvas, paint: Paint, block: (() -> Unit)?) = drawOffScreen(canvas, paint, block)
    override fun setHighlightRect(rect: RectF?) = setCropRect(rect)
    /** The cut-out (the content where the mask keeps it): Background and Outline draw it over their ground, Refine hair takes its alpha */
    override fun getBaseBitmap(): Bitmap = getCompositeBitmap()
    override fun getThumbnail(): Bitmap? = maskedEdBitmap
    override fun setSourceBitmap(bitmap: Bitmap) = setMaskBitmap(bitmap)
    /**
     * setBitmapWithBounds leaves the preview path untouched, so setting it afterwards keeps it.
     */
    override fun setBitmapWithPath(bitmap: Bitmap, path: String) {
        setBitmapWithBounds(bitmap, null)
        setPreviewPath(path)
    }
    /**
     * Stays true for good when decoding failed, because loadMask never runs.
     */
    override val isLoadingMask: Boolean
        get() = !maskApplied

    companion object {
        const val DEFAULT_SIZE = 1024
    }
}
