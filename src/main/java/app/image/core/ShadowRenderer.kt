/*
 * Builds bitmaps for shadow effects: a blurred, enlarged copy of a source bitmap, plus helpers
 * that create fresh ARGB_8888 bitmaps and bind them to a caller's Canvas. createShadowBitmap draws
 * the source centered on a larger bitmap, blurs it through OpenCV in blurInto, and can store the
 * result in BitmapCache keyed by output width. shadowSources maps that width to the source so that
 * a cached result is reused only for the same source instance. The canvas helpers leave the passed
 * Canvas bound to the new bitmap when they return.
 */
package app.image.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.graft.clip.ClipRenderer
import app.image.layer.FillLayer2
import app.image.layer.ShapeLayer
import com.ralsato.common_utils.CanvasPool
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.pow
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import org.opencv.core.Point
import org.opencv.core.Size

object ShadowRenderer {

    /**
     * Weak references, so recording a source does not keep it alive; a collected source reads as
     * null and counts as a miss.
     */
    private val shadowSources = ConcurrentHashMap<Int, WeakReference<Bitmap>>()

    /**
     * Copies source into a Mat, blurs it with a square kernel derived from radius, and writes the
     * result into target, which must match source's dimensions for matToBitmap.
     */
    private fun blurInto(source: Bitmap, target: Bitmap, radius: Float) {
        val mat = Mat()
        val tmp = Mat()
        Utils.bitmapToMat(source, mat, /* unpremul = */ false)
        // kernel size must be odd
        val k = radius.toDouble().pow(2.0).toInt().let { if (it % 2 == 0) it + 1 else it }
        // Sigma 0 makes OpenCV derive sigma from the kernel size; e.g. radius 5.5 gives 30.25,
        // truncated to 30, then made odd as 31.
        Imgproc.GaussianBlur(mat, tmp, Size(Point(k.toDouble(), k.toDouble())), /* sigma */ 0.0)
        target.eraseColor(Color.TRANSPARENT)
        Utils.matToBitmap(tmp, target)
        // Both Mats hold native memory, which is freed here.
        mat.release(); tmp.release()
    }

    /**
     * Square bitmap with the larger side of [size], filled with [color] and bound to [canvas].
     */
    fun createCanvasBitmap(
        size: android.util.Size,
        color: Int,
        canvas: Canvas
    ): Bitmap {
        val diameter = max(size.width, size.height)
        val bmp = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bmp)
        canvas.drawColor(color)
        return bmp
    }

    fun createShadowBitmap(
        srcBitmap: Bitmap,
        shadowStrength: Float,
        cached: Boolean = true
    ): Bitmap {
        // compute dimension scale
        val dim = ((shadowStrength / 10).toInt()) / 10.0f
        // base returns its argument, so f reduces to 1 + dim / 10; e.g. strength 100 gives 1.1,
        // turning a 200 x 100 source into 220 x 110.
        val f = (base(srcBitmap).width + srcBitmap.width / 10.0f * dim) / srcBitmap.width
        val w = (srcBitmap.width * f).toInt()
        val h = (srcBitmap.height * f).toInt()

        // check cache
        if (cached && shadowSources[w]?.get() === srcBitmap) {
            BitmapCache.getBitmap(w).also {
                if (it != null) return it
            }
        }

        val scaledCanvas = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val tmpCanvas = CanvasPool.obtainCanvas()
        // Half the growth goes on each side; e.g. 200 x 100 into 220 x 110 draws at 10 px left and
        // 5 px top.
        val drawLeft = (scaledCanvas.width - srcBitmap.width) / 2f
        val drawTop = (scaledCanvas.height - srcBitmap.height) / 2f
        tmpCanvas.setBitmap(scaledCanvas)
        tmpCanvas.drawBitmap(srcBitmap, drawLeft, drawTop, null)
        // Returned after the single draw, before scaledCanvas is recycled.
        CanvasPool.releaseCanvas(tmpCanvas)

        // The copy matches scaledCanvas in size, as blurInto's matToBitmap requires.
        val dst = scaledCanvas.copy(Bitmap.Config.ARGB_8888, true)!!
        // Strength over ten; e.g. 100 gives radius 10, so kernel 101.
        val blurR = (shadowStrength / 100.0f) * 10
        blurInto(scaledCanvas, dst, blurR)

        // Only the intermediate is recycled; dst is returned and, when cached, the same reference
        // is also given to BitmapCache.
        scaledCanvas.recycle()

        // store new shadow
        if (cached) {
            BitmapCache.putBitmap(w, dst)
            // A later source whose shadow has the same output width replaces this entry.
            shadowSources[w] = WeakReference(srcBitmap)
        }

        return dst
    }

    /**
     * Returns its argument unchanged, so the width term in createShadowBitmap is the source's own
     * width.
     */
    private fun base(bitmap: Bitmap): Bitmap = bitmap


    /**
     * Draws [alphaBitmap] with a #DCDCDC paint into a new bitmap bound to [canvas].
     */
    fun createTintedBitmap(
        alphaBitmap: Bitmap,
        canvas: Canvas
    ): Bitmap {
        // Paint color tints only where drawBitmap uses it, as for ALPHA_8 sources; other configs
        // draw their own colors.
        val paint = Paint().apply { color = Color.parseColor("#DCDCDC") }
        val tintedBmp = Bitmap.createBitmap(alphaBitmap.width, alphaBitmap.height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(tintedBmp)
        canvas.drawBitmap(alphaBitmap, 0f, 0f, paint)
        return tintedBmp
    }

    /**
     * Renders the fill and shape into a new bitmap sized to the fill or to the shape.
     */
    fun renderShadow(
        fillEntity: FillLayer2,
        shapeEntity: ShapeLayer,
        shadowStrength: Float,
        canvas: Canvas,
        useBlurredRender: Boolean,
        skipLogo: Boolean
    ): Bitmap {
        // With useBlurredRender, width comes from fillEntity.secondaryIndex and height from
        // primaryIndex; otherwise the shape's scaled size is truncated toward zero, and a zero
        // result makes createBitmap throw.
        val bitmap = if (useBlurredRender) {
            Bitmap.createBitmap(
                fillEntity.secondaryIndex,
                fillEntity.primaryIndex,
                Bitmap.Config.ARGB_8888
            )
        } else {
            Bitmap.createBitmap(
                shapeEntity.scaledWidth.toInt(),
                shapeEntity.scaledHeight.toInt(),
                Bitmap.Config.ARGB_8888
            )
        }
        canvas.setBitmap(bitmap)

        // A new ClipRenderer is built on each call, with hideShape set and bypass following
        // skipLogo, and shadowStrength is passed as the outline stroke width.
        val shadowClipRenderer = ClipRenderer()
        shadowClipRenderer.hideShape = true
        shadowClipRenderer.bypass = skipLogo
        shadowClipRenderer.draw(
            canvas = canvas,
            fillEntity = fillEntity,
            shapeEntity = shapeEntity,
            outlineStrokeWidth = shadowStrength,
            transedRoundCornerRadius = useBlurredRender,
            mapOriginWH = true
        )
        
        return bitmap
    }
}
