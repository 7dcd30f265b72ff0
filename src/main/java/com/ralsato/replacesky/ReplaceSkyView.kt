/*
 * Composites a source photo, a mask and a replacement sky into one picture, both on screen and as
 * an offscreen bitmap. The source is drawn first, DST_OUT then erases it wherever the mask has
 * alpha, and DST_OVER paints the sky only into the pixels left transparent. Each layer has its own
 * Matrix built by resetMatrix from the view size and bitmap size: the mask follows srcMatrix, and
 * the sky is sized to viewRect, the source's on-screen bounds. Touches go to a MultiTouchDetector
 * bound to transformHelper, which holds skyMatrix; its listener sets needsReset, which
 * updateTranslation consumes before computing the slide range that slideBy uses.
 */
package com.ralsato.replacesky

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import app.callback.DetectorRect
import app.callback.MultiTouchDetector
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.replacesky.utils.BaseGradientView
import image.source.ImageSource2
import image.source.PreviewScaler
import imagesource.decodeScaled
import imagesource.toPreviewScaler

class ReplaceSkyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGradientView(context, attrs, defStyleAttr) {

    /**
     * Kept so getComposedBitmap can decode these again at full size; postSky clears skySource when
     * it is given a bare bitmap.
     */
    var srcSource: ImageSource2? = null
    var skySource: ImageSource2? = null
    private var skyBitmap: Bitmap? = null
    val sky: Bitmap?
        get() = skyBitmap
    /**
     * The previous mask is recycled after the new one is stored, so a caller must not draw a mask
     * bitmap again once it has been replaced.
     */
    var mask: Bitmap? = null
        set(value) {
            val old = field
            field = value
            resetMatrix(ImageLayer.MASK)
            old?.recycle()
            invalidate()
        }
    /**
     * viewRect becomes the source bounds mapped by the freshly reset srcMatrix, which is where the
     * photo sits on screen; it is emptied when the source is null.
     */
    var src: Bitmap? = null
        set(value) {
            field = value
            resetMatrix(ImageLayer.SRC)
            value?.let {
                viewRect.set(0f, 0f, it.width * 1f, it.height.toFloat())
                srcMatrix.mapRect(viewRect)
            } ?: viewRect.setEmpty()
            invalidate()
        }
    /**
     * Half of how much wider the mapped sky is than viewRect; set by updateTranslation and read by
     * slideBy.
     */
    var translateRange = 0f
    var needsReset = false
    var srcFilter: PreviewScaler? = null
    var skyFilter: PreviewScaler? = null
    var errorListener: (() -> Unit)? = null

    /**
     * Int selectors for resetMatrix and loadSource; any other value makes resetMatrix return
     * without changes.
     */
    annotation class ImageLayer {
        companion object {
            const val SRC = 0
            const val MASK = 1
            const val SKY = 2
        }
    }

    val srcMatrix = Matrix()
    val maskMatrix = Matrix()
    val skyMatrix = Matrix()
    val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    /**
     * DST_OUT removes destination pixels under the mask's alpha; DST_OVER draws only beneath what
     * remains, so the sky fills the erased holes.
     */
    val dstOutMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    val dstOverMode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)

    val viewRect = RectF()

    val transformHelper = DetectorRect(1, 1, skyMatrix)
    private val gestureUtils by lazy { createGestureUtils(this) }

    @JvmField
    @ColorInt
    var backgroundColor = 0

    val drawFilter = PaintFlagsDrawFilter(
        0,
        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG
    )

    /**
     * Off the main thread it posts the request instead, because a direct invalidate belongs to the
     * UI thread.
     */
    override fun invalidate() {
        if (ThreadUtils.isMainThread()) {
            super.invalidate()
        } else {
            postInvalidate()
        }
    }

    /**
     * Every matrix depends on the view size. SRC is reset before MASK because the mask matrix
     * concatenates srcMatrix.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetMatrix(ImageLayer.SRC)
        resetMatrix(ImageLayer.MASK)
        resetMatrix(ImageLayer.SKY)
        src?.let {
            viewRect.set(0f, 0f, it.width * 1f, it.height.toFloat())
            srcMatrix.mapRect(viewRect)
        } ?: viewRect.setEmpty()
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The base handler runs first, and the event counts as consumed if either it or the
        // gesture detector took it.
        val res = super.onTouchEvent(event)
        return gestureUtils.onTouchEvent(event) || res
    }

    fun setListener(imageError: () -> Unit) {
        errorListener = imageError
    }


    /**
     * A bare bitmap has no backing source, so the sky source and filter are cleared.
     */
    fun setSky(sky: Bitmap) {
        postSky(sky, true)
    }

    fun setSrc(imgSource: ImageSource2) {
        srcSource = imgSource
        loadSource(imgSource, ImageLayer.SRC)
    }

    fun setSky(imgSource: ImageSource2) {
        skySource = imgSource
        loadSource(imgSource, ImageLayer.SKY)
    }

    /**
     * Renders source, mask and sky into one bitmap at the size of the (optionally full-size) source.
     */
    fun getComposedBitmap(
        maxSizeImage: Boolean
    ) = mask?.let { mask ->
        ifBothNonNull(srcSource, src) { source, srcBitmap ->
            val decoded = if (maxSizeImage && srcFilter?.oversized == true) {
                // For a full-size export of an oversized preview, the source is decoded again only
                // if it was sampled; otherwise the preview is used. Without full size, the preview
                // is scaled down by the filter, or used unchanged when there is no filter.
                source.takeIf { srcFilter?.sampled == true }?.let { ImageUtils2.decode(it) }.orSelf(srcBitmap)
            } else {
                srcFilter?.scaleDown(srcBitmap)
            } ?: srcBitmap
            // Chosen for the sky the same way as the source, falling back to the preview sky.
            val desc =
                if (maxSizeImage && skyFilter?.oversized == true) {
                    skySource?.takeIf { skyFilter?.sampled == true }?.let { ImageUtils2.decode(it) }
                } else {
                    sky?.let {
                        skyFilter?.scaleDown(it)
                    }
                } ?: sky
            // The preview sky matrix was built for the preview sky size, so rescale for a different bitmap
            var skyScaleX = 1f
            var skyScaleY = 1f
            // Example: preview sky 1000 wide and desc 2000 wide gives skyScaleX 0.5, so desc is
            // first shrunk to the preview size that skyMatrix expects.
            if (sky != desc && sky != null && desc != null) {
                skyScaleX = sky!!.width * 1f / desc.width
                skyScaleY = sky!!.height * 1f / desc.height
            }
            if (sky != null && sky.hashCode() != srcBitmap.hashCode() && desc != null) {
                val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                val width = decoded.width
                val height = decoded.height
                val composedBitmap: Bitmap =
                    Bitmap.createBitmap(width, height, decoded.config ?: Bitmap.Config.ARGB_8888)
                val canvas = ImageUtils3.obtainCanvas()
                canvas.drawFilter = drawFilter
                canvas.setBitmap(composedBitmap)
                // Factors from preview-source pixels to output pixels; for a 4000x3000 decode of a
                // 1000x750 preview both are 4.
                val scale = width * 1f / srcBitmap.width
                val inverseScale = height * 1f / srcBitmap.height
                // Maps view coordinates back to source bitmap coordinates
                val invertMatrix = Matrix()
                srcMatrix.invert(invertMatrix)
                val _matrix = Matrix(srcMatrix)
                // srcMatrix followed by its inverse is the identity, so the decoded source is
                // drawn at the origin and fills the output bitmap.
                _matrix.postConcat(invertMatrix)
                // The layer keeps DST_OUT and DST_OVER acting only on what is drawn in it.
                val sc = canvas.saveLayer(0f, 0f, width * 1f, height * 1f, paint)
                canvas.drawBitmap(decoded, _matrix, paint)
                _matrix.set(maskMatrix)
                _matrix.postConcat(invertMatrix)
                // The mask goes to view coordinates, then back to preview-source coordinates, then
                // is scaled up to output pixels.
                _matrix.postScale(scale, inverseScale, 0f, 0f)
                paint.xfermode = dstOutMode
                canvas.drawBitmap(mask, _matrix, paint)
                paint.xfermode = dstOverMode
                // The sky is normalised to preview size, placed by skyMatrix, then mapped like the
                // mask into output pixels.
                _matrix.setScale(skyScaleX, skyScaleY, 0f, 0f)
                _matrix.postConcat(skyMatrix)
                _matrix.postConcat(invertMatrix)
                _matrix.postScale(scale, inverseScale, 0f, 0f)
                canvas.drawBitmap(desc, _matrix, paint)
                paint.xfermode = null
                canvas.restoreToCount(sc)
                ImageUtils3.releaseCanvas(canvas)
                return@ifBothNonNull composedBitmap
            }
            // Without a sky to compose, only the chosen source bitmap is returned.
            decoded
        }
    }

    override fun onDrawContent(canvas: Canvas) {
        src?.let {
            canvas.drawFilter = drawFilter
            // Isolating the draw in a layer lets DST_OUT make pixels transparent inside it before
            // the sky is added.
            val sc = canvas.saveLayer(0f, 0f, width * 1f, height * 1f, paint)
            canvas.drawBitmap(it, srcMatrix, paint)
            ifBothNonNull(mask, sky) { mask, sky ->
                paint.xfermode = dstOutMode
                // Mask and sky are clipped to the source's on-screen area, so a sky scaled wider
                // than the photo does not spill past it; the clip lasts until restoreToCount.
                canvas.clipRect(viewRect)
                canvas.drawBitmap(mask, maskMatrix, paint)
                LogUtils.e("test_", mask.config, Bitmap.Config.ALPHA_8, mask.hasAlpha())
                paint.xfermode = dstOverMode
                canvas.drawBitmap(sky, skyMatrix, paint)
                paint.xfermode = null
            }
            canvas.restoreToCount(sc)
        }
    }

    override fun release() {

    }

    fun notifyImageError() {
        errorListener?.invoke()
    }

    fun hasAnyFilter(): Boolean {
        // True when either preview was reported oversized, meaning an export may need a fresh
        // decode.
        return srcFilter?.oversized == true || skyFilter?.oversized == true
    }

    /**
     * Example: a sky mapped to 1500 wide over a 1000-wide viewRect gives translateRange 250. The
     * sky matrix is reset first only when a gesture has flagged it.
     */
    fun updateTranslation() {
        sky?.let {
            if (needsReset) {
                resetMatrix(ImageLayer.SKY)
                needsReset = false
            }
            val fullBG = RectF(0f, 0f, it.width * 1f, it.height.toFloat())
            skyMatrix.mapRect(fullBG)
            translateRange =
                (fullBG.width() - viewRect.width()) / 2
            invalidate()
        }
    }

    /**
     * When decodeScaled returns null or the bitmap has zero width or height, the error listener
     * fires and no state changes. MASK has no branch here, so it loads nothing.
     */
    fun loadSource(
        source: ImageSource2,
        @ImageLayer layerType: Int
    ) {
        try {
            // Both the filter and the bitmap come from the same decode result.
            val decoded = decodeScaled(source) ?: run {
                notifyImageError()
                return
            }
            val bitmap = decoded.resultBitmap
            if (bitmap.width == 0 || bitmap.height == 0) {
                notifyImageError()
                return
            }
            when (layerType) {
                ImageLayer.SRC -> {
                    srcFilter = decoded.toPreviewScaler()
                    src = bitmap
                }
                ImageLayer.SKY -> {
                    skyFilter = decoded.toPreviewScaler()
                    postSky(bitmap, false)
                }
            }
        } catch (e: Exception) {
            // Exceptions are printed and reported to the error listener like a failed decode.
            e.printStackTrace()
            notifyImageError()
        }
    }

    fun postSky(bitmap: Bitmap, resetSources: Boolean) {
        // The assignment runs through postAction, and transformHelper gets the new size before the
        // matrix is rebuilt from it.
        postAction {
            skyBitmap = bitmap
            if (resetSources) {
                skySource = null
                skyFilter = null
            }
            transformHelper.setSize(bitmap.width, bitmap.height)
            resetMatrix(ImageLayer.SKY)
        }
    }

    fun slideBy(@FloatRange(from = -1.0, to = 1.0) progress: Float) {
        // skyMatrix is rebuilt from a reset each time, so progress is an absolute offset, and
        // gesture changes are discarded. Example: range 250 and progress -0.4 shifts the sky 100
        // left.
        if (translateRange > 0) {
            resetMatrix(ImageLayer.SKY)
            skyMatrix.postTranslate(translateRange * progress, 0f)
            invalidate()
        }
    }

    fun resetMatrix(@ImageLayer layer: Int) {
        val bitmap: Bitmap?
        val matrix: Matrix
        when (layer) {
            ImageLayer.SRC -> {
                bitmap = src
                matrix = srcMatrix
            }
            ImageLayer.MASK -> {
                bitmap = mask
                matrix = maskMatrix
            }
            ImageLayer.SKY -> {
                bitmap = sky
                matrix = skyMatrix
            }
            else -> {
                return
            }
        }
        // With no bitmap the matrix keeps its old value and only a repaint is posted.
        if (bitmap == null) {
            postInvalidate()
            return
        }
        val width = bitmap.width
        val height = bitmap.height
        if (width == 0 || height == 0) return
        matrix.reset()
        when (layer) {
            ImageLayer.SRC -> {
                // Fit the source inside the view, centered
                matrix.postTranslate((this.width - width) / 2f, (this.height - height) / 2f)
                // Fits by aspect ratio. Example: a 1080x1920 view and a 1000x500 bitmap; 1080 <
                // 1920*2, so width decides and the scale is 1.08. The earlier translate centres
                // the bitmap, and scaling about the view centre keeps it centred.
                val scale = if (this.width >= this.height * (width * 1f / height)) {
                    this.height * 1f / height
                } else {
                    this.width * 1f / width
                }
                matrix.postScale(scale, scale, this.width / 2f, this.height / 2f)
            }
            ImageLayer.MASK -> {
                // The mask follows the source placement
                src?.let {
                    // Example: a 2000x1000 source with a 500x250 mask gives x = y = 4, which
                    // brings the mask to source size before srcMatrix places it.
                    val y = it.height * 1f / height
                    val x = it.width * 1f / width
                    matrix.postScale(x, y, 0f, 0f)
                    matrix.postConcat(srcMatrix)
                }
            }
            else -> {
                // The sky fills the source area's height, and its width when it would be narrower
                matrix.postTranslate((this.width - width) / 2f, (this.height - height) / 2f)
                // Example: viewRect 1080x540 and sky 800x600 give heightScale 0.9 and scaledWidth
                // 720 < 1080, so the scale becomes 0.9*1.5 = 1.35. The sky is then 1080x810 and
                // covers the area.
                val heightScale = viewRect.height() / height
                val scaledWidth = width * heightScale
                val scale = heightScale * (if (scaledWidth < viewRect.width()) viewRect.width() / scaledWidth else 1f)
                matrix.postScale(scale, scale, this.width / 2f, this.height / 2f)
            }
        }
    }


    /**
     * Returns the receiver, or other when the receiver is null.
     */
    private fun Bitmap?.orSelf(other: Bitmap) = this ?: other

    companion object {
        const val MAX_SIZE = 1024

        /**
         * The listener's onChanged marks the sky for a reset on the next updateTranslation and
         * redraws.
         */
        private fun createGestureUtils(view: ReplaceSkyView) =
            MultiTouchDetector().apply {
                setListener(
                    object : MultiTouchDetector.RectTransformListener(
                        view.transformHelper
                    ) {
                        override fun onChanged() {
                            view.needsReset = true
                            view.invalidate()
                        }
                    })
            }

    }

    /**
     * Runs function only when both arguments are non-null; otherwise it returns null without
     * calling it.
     */
    fun <T1 : Any, T2 : Any, T3> ifBothNonNull(t1: T1?, t2: T2?, function: (T1, T2) -> T3): T3? {
        return if (t1 == null || t2 == null) null else function(t1, t2)
    }

}
