/*
 * Traces the opaque area of an ARGB bitmap with OpenCV and draws a filled border around it, with
 * the bitmap shrunk to sit inside that border. firstDetect thresholds the alpha channel, smooths
 * it and traces contours on an IO coroutine, then stores the path in the OutlineBean on the main
 * thread. updateOutline scales that path into an inset rectangle, paints a widened silhouette into
 * an offscreen bitmap and traces it again to get the final outline. The radius and stroke-width
 * setters rerun updateOutline. draw strokes the outline with paint settings taken from the bean,
 * then paints the source bitmap through the same matrix.
 */
package com.ralsato

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader

import androidx.annotation.ColorInt

import com.ralsato.common_utils.operate.BitmapDoubleBuffer
import com.ralsato.material.utils.MatrixUtils

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

import org.opencv.core.MatOfPoint

/**
 * Subclasses can override drawInput to change how the source bitmap is painted inside the outline.
 */
open class OpenCvOutlineNew {
    /**
     * The outline that draw strokes. updateOutline rebuilds it and empties it when there is no
     * source size or traced path.
     */
    private val outlinePath = Path()
    val isDetected: Boolean get() = bean.isDetected

    fun firstDetect(
        input: Bitmap, unPremultiplyAlpha: Boolean = false, callback: (Boolean) -> Unit
    ) {
        // An invalid bitmap leaves all state untouched, and the callback runs at once on the
        // caller's thread.
        if (!isValidBitmap(input)) {
            callback(false)
            return
        }
        detecting = true
        // The source is stored before tracing finishes, so until the result arrives draw has no
        // outline to stroke.
        bean.detectBitmap = input
        val tracedPath = Path()
        // The tracing runs on IO, and its result is applied on Main, so bean.path, updateOutline
        // and the callback all run on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val result = async(Dispatchers.IO) {
                // Every Mat created here is collected so that finally releases it on success,
                // early return or exception.
                val mats = ArrayList<Mat>()
                try {
                    var rgba = Mat()
                    mats.add(rgba)
                    Utils.bitmapToMat(input, rgba, unPremultiplyAlpha)
                    val channels = ArrayList<Mat>()
                    Core.split(rgba, channels)
                    mats.addAll(channels)
                    // Fewer than four planes means there is no alpha channel to threshold.
                    if (channels.size < 4) return@async false
                    val alpha = channels[3]
                    // With scale at 1.0, alpha values of 2 to 255 become 255 and values of 0 or 1
                    // become 0. The mask overwrites the rgba Mat.
                    Imgproc.threshold(alpha, rgba, scale, 255.0, Imgproc.THRESH_BINARY)
                    // medianBlur needs an odd aperture. The 7x7 default removes specks and jagged
                    // edges. The result goes into the alpha plane, which is no longer needed, and
                    // rgba then points to it.
                    if (kernelSize >= 1 && kernelSize % 2 == 1) {
                        Imgproc.medianBlur(rgba, channels[3], kernelSize)
                        rgba = channels[3]
                    }

                    val contours = clearContours()
                    contours.clear()
                    val hierarchy = Mat()
                    mats.add(hierarchy)
                    // RETR_LIST returns outer and hole contours as one flat list.
                    // CHAIN_APPROX_SIMPLE keeps only the end points of straight runs, so lineTo
                    // between the kept points rebuilds the edge.
                    Imgproc.findContours(rgba, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE)
                    tracedPath.reset()
                    for (contour in contours) {
                        val points = contour.toArray()
                        val pointSize = points.size
                        // Fewer than three points cannot enclose an area, so the contour is
                        // skipped.
                        if (pointSize < 3) continue
                        var point = points[0]
                        tracedPath.moveTo(point.x.toFloat(), point.y.toFloat())
                        for (i in 1..<pointSize) {
                            point = points[i]
                            tracedPath.lineTo(point.x.toFloat(), point.y.toFloat())
                        }
                        tracedPath.close()
                    }

                    rgba.release()
                    hierarchy.release()
                    return@async true
                } catch (e: Exception) {
                    return@async false
                } finally {
                    mats.forEach { it.release() }
                }
            }.await()
            detecting = false
            if (!result) {
                callback(false)
                return@launch
            }
            // tracedPath is local to this call, so its contents are copied into the bean.
            bean.path.set(tracedPath)
            bean.isDetected = true
            // The outline is built before the callback, so the caller can draw the result straight
            // away.
            updateOutline()
            callback(true)
        }
    }

    /**
     * Serves as the layer paint in draw and strokes both the outline and the source bitmap. The
     * bean configures this paint before each outline stroke and resets it afterwards.
     */
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.WHITE
    }

    /**
     * Used only by updateOutline to paint the widened silhouette. Only its coverage matters,
     * because the retrace reads just the alpha channel.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.RED
    }

    /**
     * Alpha threshold used by both tracing passes.
     */
    private var scale = 1.0

    private val srcRect by lazy {
        RectF()
    }

    private val dstRect by lazy {
        RectF()
    }

    private val outRect by lazy {
        Rect()
    }

    private val transformedPath by lazy {
        Path()
    }

    private val strokePath by lazy {
        Path()
    }

    private val detectPath by lazy {
        Path()
    }

    val xfermode by lazy {
        PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    /**
     * Offscreen silhouette the same size as the source, which updateOutline reuses between calls.
     */
    private var resultBitmap: Bitmap? = null
    fun setBitmap(bitmap: Bitmap?) = apply {
        bean.setImage(bitmap)
    }

    fun recycleBitmap() {
        resultBitmap?.recycle()
        resultBitmap = null
    }

    /**
     * Opacity used for the source bitmap in drawInput and for the outline paint.
     */
    var alpha: Int
        get() = bean.alpha
        set(value) {
            bean.alpha = value
        }

    /**
     * Scaling happens only here, so changing alpha later does not rescale a color that is already
     * stored.
     */
    fun setColor(@ColorInt color : Int) = apply {
        if (alpha == 255) {
            bean.color = color
            return@apply
        }
        // scale the color's own alpha by the current opacity
        val a = ((color shr 24) and 0xFF) * alpha / 255f
        val r = (color shr 16) and 0xFF
        val g = (color shr 8) and 0xFF
        val b = color and 0xFF
        bean.color = Color.argb(a.roundToInt().coerceIn(0, 255), r, g, b)
    }

    /**
     * Shared drawing state: the traced path, the placement matrix, the source bitmap, and the
     * outline fill (either a color or an image), plus alpha, radius and soft-edge settings.
     */
    class OutlineBean {
        val path = Path()
        var isDetected = false
        val matrix = Matrix()
        var detectBitmap : Bitmap? = null
        var alpha = 255
            set(value) {
                if (value != field) {
                    field = value
                }
            }
        /**
         * A new color drops the image, so the outline fill is either a color or an image, never
         * both.
         */
        @ColorInt var color = 0
            set(@ColorInt value) {
                if(value != field) {
                    image = null
                    field = value
                }
            }
        private var image : Bitmap? = null
        val img get() = image
        var showSoft = false
        private var _bitmapShader : BitmapShader? = null
        private var _blurFilter : BlurMaskFilter? = null
        private var pathEffect : PathEffect? = null
        val bitmapHeight get() = detectBitmap?.height ?: 0
        val bitmapWidth get() = detectBitmap?.width ?: 0
        /**
         * True when there is nothing to paint the outline with or no positive radius. draw then
         * skips the outline stroke.
         */
        val isEmpty2 get() = (color == 0 && image == null) || radius <= 0

        private var outlineResult : BitmapDoubleBuffer? = null

        /**
         * color is cleared before image is assigned, because the color setter nulls image when the
         * color changes. The cached shader is dropped so it gets rebuilt for the new bitmap.
         */
        fun setImage(bitmap: Bitmap?) {
            if(bitmap != image) {
                _bitmapShader = null
                color = 0
                image = bitmap
            }
        }

        fun recycleImage() {
            image?.recycle()
        }

        fun setPathEffect(effect: PathEffect?) {
            pathEffect = effect
        }

        var radius = 0f
            set(value) {
                if(field == value) return
                _blurFilter = null
                field = value
            }
        /**
         * alpha is set first, and paint.color then replaces it with the color's own alpha. That is
         * why setColor folds the opacity into the color.
         */
        fun applyToPaint(paint : Paint) {
            val bitmap = image
            paint.alpha = alpha
            if (bitmap != null) {
                paint.shader = getBitmapShader(bitmap)
            } else if(color != 0) {
                paint.color = color
            }
            // A null effect leaves the paint's current effect in place. resetPaint is what clears
            // it.
            pathEffect?.let {
                paint.pathEffect = it
            }
            // In soft mode the stroke is half the radius and blurred by radius/3.
            if(showSoft) {
                paint.maskFilter = getBlurFilter()
                paint.strokeWidth = radius / 2
            } else {
                // radius*2/2 equals radius, so the stroke reaches radius/2 outward from the traced
                // edge.
                paint.strokeWidth = radius * 2 / 2
            }
        }

        // 恢复Paint的效果
        fun resetPaint(paint : Paint) {
            // Color and stroke width are not restored. The next applyToPaint sets the stroke width
            // again.
            paint.pathEffect = null
            paint.shader = null
            paint.maskFilter = null
            paint.alpha = 0xff
        }

        private fun getBlurFilter() : BlurMaskFilter {
            // Cached until the radius changes, because the radius setter nulls it.
            return _blurFilter ?: kotlin.run {
                val b = BlurMaskFilter(radius/3, BlurMaskFilter.Blur.NORMAL)
                _blurFilter = b
                b
            }
        }

        private fun getBitmapShader(bitmap: Bitmap) : BitmapShader {
            // Cached until setImage supplies another bitmap. MIRROR tiling repeats the image
            // beyond its bounds, and no local matrix is set, so the image keeps its native pixel
            // scale in canvas coordinates.
            return _bitmapShader ?: kotlin.run {
                val bitmapShader = BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR)
                _bitmapShader = bitmapShader
                bitmapShader
            }
        }

        /**
         * Extra border width added to the radius in updateOutline.
         */
        var strokeWidth = 0f

        override fun toString(): String {
            return "OutlineBean(path=" + path + ", isDetected=" + isDetected + ", detectBitmap=" + detectBitmap +
                    ", color=" + color + ", img=" + image + ", showSoft=" + showSoft + ", bitmapShader=" +
                    _bitmapShader + ", blurFilter=" + _blurFilter + ", outlineResult=" + outlineResult +
                    ", radius=" + radius + ")"
        }
    }

    var bean = OutlineBean()

    fun setPathEffect(effect : PathEffect?) = apply {
        bean.setPathEffect(effect)
    }

    fun setShowSoft(showSoft : Boolean) = apply {
        bean.showSoft = showSoft
    }

    /**
     * Median aperture. A value that is even or below 1 skips smoothing.
     */
    private var kernelSize = 7
    /**
     * Shared by firstDetect through clearContours.
     */
    private val contours = ArrayList<MatOfPoint>()
    private fun clearContours() : ArrayList<MatOfPoint> {
        contours.clear()
        return contours
    }

    /**
     * Synchronous form of the tracing pass, used by updateOutline on the silhouette. It returns
     * false without touching outlinePath when the bitmap has no alpha channel.
     */
    private fun detectOutline(inputBitmap : Bitmap, unPremultiplyAlpha : Boolean, outlinePath : Path) : Boolean {
        var rgba = Mat()
        Utils.bitmapToMat(inputBitmap, rgba, unPremultiplyAlpha)
        val channels = ArrayList<Mat>()
        Core.split(rgba, channels)
        if (channels.size < 4) return false
        val alpha = channels[3]
        Imgproc.threshold(alpha, rgba, scale, 255.0, Imgproc.THRESH_BINARY)
        if (kernelSize >= 1 && kernelSize % 2 == 1) {
            Imgproc.medianBlur(rgba, channels[3], kernelSize)
            rgba = channels[3]
        }

        // A list of its own: the outline panel's size flow runs this on Default while the first detection uses the shared one.
        val contours = ArrayList<MatOfPoint>()
        val hierarchy = Mat()
        Imgproc.findContours(rgba, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE)
        outlinePath.reset()
        for (contour in contours) {
            val points = contour.toArray()
            val pointSize = points.size
            if(pointSize < 3) continue
            var point = points[0]
            outlinePath.moveTo(point.x.toFloat(), point.y.toFloat())
            for(i in 1 ..< pointSize) {
                point = points[i]
                outlinePath.lineTo(point.x.toFloat(), point.y.toFloat())
            }
            outlinePath.close()
        }
        // EVEN_ODD makes contours nested inside others render as holes.
        outlinePath.fillType = Path.FillType.EVEN_ODD
        rgba.release()
        hierarchy.release()
        return true
    }

    @Synchronized
    private fun updateOutline() {
        // With no source size or no traced path the outline is emptied, and the previous
        // silhouette bitmap is left as it was.
        if (bean.bitmapWidth == 0 || bean.bitmapHeight == 0 || bean.path.isEmpty) {
            outlinePath.reset()
            return
        }
        // Example: with a 200x100 source, radius 10 and strokeWidth 5, the offset is 15. dstRect
        // becomes 170x70, CENTER scales by min(0.85, 0.7) = 0.7 to 140x70, and places it at x 30,
        // y 15.
        val scaledOffset = bean.radius + bean.strokeWidth
        srcRect.set(0f, 0f, bean.bitmapWidth.toFloat(), bean.bitmapHeight.toFloat())
        dstRect.set(0f, 0f, bean.bitmapWidth.toFloat(), bean.bitmapHeight.toFloat())
        dstRect.inset(scaledOffset, scaledOffset)

        bean.matrix.reset()
        bean.matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER)

        srcRect.roundOut(outRect)

        bean.path.transform(bean.matrix, transformedPath)

        strokePath.reset()
        strokePath.set(transformedPath)
        // Continuing the example, this width is 20 and reaches 10 past the scaled edge. The
        // outline stroke of width 10 adds 5 more, so the total is 15, exactly the inset margin.
        fillPaint.strokeWidth = bean.radius + bean.strokeWidth * 2

        // The bitmap is reused and erased on each update. After recycleBitmap or a size change it is created again.
        if (resultBitmap == null || resultBitmap?.width != bean.bitmapWidth || resultBitmap?.height != bean.bitmapHeight) {
            resultBitmap?.recycle()
            resultBitmap = Bitmap.createBitmap(bean.bitmapWidth, bean.bitmapHeight, Bitmap.Config.ARGB_8888)
        } else {
            resultBitmap?.eraseColor(0)
        }

        resultBitmap?.let {
            val canvas = Canvas(it)

            // The fill covers the interior and the stroke widens it by half the stroke width,
            // giving a solid silhouette to retrace.
            fillPaint.style = Paint.Style.FILL
            canvas.drawPath(transformedPath, fillPaint)

            fillPaint.style = Paint.Style.STROKE
            canvas.drawPath(transformedPath, fillPaint)
        }

        // detect the outline again on the widened shape
        detectPath.reset()
        resultBitmap?.let {
            // The return value is ignored. If tracing fails early, detectPath stays empty, so the
            // outline becomes empty.
            detectOutline(it, true, detectPath)
            outlinePath.reset()
            outlinePath.set(detectPath)
        }
    }

    fun draw(canvas: Canvas) {
        val input = bean.detectBitmap
        if(input == null || input.isRecycled) return
        // The outline and source are composed in an offscreen layer bounded to the source size.
        val c = if(showOutline) {
            canvas.saveLayer(
                0f,
                0f,
                input.width.toFloat(),
                input.height.toFloat(),
                strokePaint
            )
        } else 0
        if (!bean.isEmpty2 && !outlinePath.isEmpty) {
            bean.applyToPaint(strokePaint)
            canvas.drawPath(outlinePath, strokePaint)
            bean.resetPaint(strokePaint)
        } else if(showOutline) {
            canvas.restoreToCount(c)
            return
        }
        drawInput(canvas, input, strokePaint)
        if (showOutline) {
            canvas.restoreToCount(c)
        }
    }

    /**
     * The bitmap is drawn through bean.matrix, the same mapping that positioned the outline, so it
     * sits inside the border.
     */
    open fun drawInput(canvas: Canvas, input : Bitmap, paint: Paint) {
        paint.alpha = alpha
        canvas.drawBitmap(input,
            bean.matrix, paint)
        // The paint is left with no transfer mode for the next outline stroke.
        paint.xfermode = null
    }

    /**
     * Changing both values here costs one updateOutline instead of two.
     */
    fun setRadiusAndStrokeWidth(radius : Float, strokeWidth : Float) = apply {
        var needUpdate = false
        if(bean.strokeWidth != strokeWidth) {
            bean.strokeWidth = strokeWidth
            needUpdate = true
        }
        if(bean.radius != radius) {
            bean.radius = radius
            needUpdate = true
        }
        if(needUpdate) updateOutline()
    }

    fun setStrokeWidth(strokeWidth: Float) = apply {
        if(bean.strokeWidth == strokeWidth) return@apply
        bean.strokeWidth = strokeWidth
        updateOutline()
    }

    fun setRadius(radius: Float) = apply {
        if(bean.radius == radius) return@apply
        bean.radius = radius
        updateOutline()
    }

    val radius get() = bean.radius

    /**
     * Passes the placement matrix built by updateOutline.
     */
    fun computeScale() = MatrixUtils.getScale(bean.matrix)

    var showOutline = true

    private fun isValidBitmap(bitmap : Bitmap) : Boolean {
        // ARGB_8888 guarantees an alpha plane for the threshold step.
        return !bitmap.isRecycled && bitmap.width != 0 && bitmap.height != 0 && bitmap.config == Bitmap.Config.ARGB_8888
    }

    companion object {
        @JvmStatic
        private var detecting = false
    }

    init {
        // Kept so that holes from the contour list render as holes in the final outline.
        outlinePath.fillType = Path.FillType.EVEN_ODD
    }
}
