/*
 * Traces the non-transparent area of an ARGB_8888 bitmap with OpenCV and draws a stroked outline
 * around it. detect or detectSync thresholds the alpha channel, optionally median-blurs it, finds
 * contours and turns them into bean.path. updateScale then shrinks that path about the bitmap
 * centre into path and matrix, so the stroke of width radius stays inside the bitmap. draw,
 * drawWithLayer and renderToBitmap stroke the path with bean's colour or image shader. They then
 * erase the interior or composite the bitmap, transformed by the same matrix. Drawing produces an
 * outline only after a detection has filled bean.path.
 */
package com.ralsato.common_utils.operate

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
import android.graphics.Shader

import androidx.annotation.ColorInt

import com.ralsato.common_utils.ImageUtils3

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

import org.opencv.core.MatOfPoint

open class OpenCvOutline {
    /**
     * When true, the hard mode draws only the outline ring and skips the bitmap, and the soft mode
     * uses the bitmap to cut its shape out of the glow. When false, the bitmap is drawn as well.
     */
    var showInside = true
    /**
     * Chooses between the hard ring and the soft glow in drawWithLayer, drawOutline and
     * drawBitmap. This is separate from bean.showSoft, which setSoft changes and which only
     * controls blur and stroke width in applyPaint.
     */
    var showSoft = true

    /**
     * 对灰度图进行滤波，会处理成连通的
     */
    var kernelSize = 7
    /**
     * The scaled copy that is actually drawn. bean.path stays unscaled, so a later radius change
     * rescales from the detected shape.
     */
    val path = Path().apply {
        fillType = Path.FillType.EVEN_ODD
    }
    /**
     * Used both to shrink the path and to draw the bitmap in drawBitmap, which keeps the bitmap
     * aligned with its outline.
     */
    private var matrix = Matrix()
    /**
     * Reused only by detectSync, through resetContours; detect collects into a local list.
     */
    private val contours = ArrayList<MatOfPoint>()

    var bean = OutlineBean()

    val radius: Float
        get() = bean.radius

    /**
     * The equality check skips rescaling when nothing changed. A real change also drops bean's
     * cached blur filter.
     */
    fun setRadius(value: Float): OpenCvOutline {
        if (radius == value) return this
        bean.radius = value
        updateScale()
        return this
    }

    /**
     * Setting this does not rewrite the stored colour; it only affects later setColor calls, the
     * shader stroke and the bitmap drawn in drawBitmap.
     */
    var alpha: Int
        get() = bean.alpha
        set(value) {
            bean.alpha = value
        }

    var scale = 1.0f
        private set

    val isDetected get() = bean.isDetected

    /**
     * Shared by every drawing step. Steps switch its style and xfermode temporarily and set them
     * back.
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        style = Paint.Style.STROKE

        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND

        color = Color.WHITE
    }

    fun setBitmap(bitmap: Bitmap?): OpenCvOutline {
        bean.img = bitmap
        return this
    }

    fun setColor(@ColorInt color: Int): OpenCvOutline {
        if (alpha == 255) {
            bean.color = color
        } else {
            // The colour's own alpha is scaled by alpha; e.g. colour alpha 200 with alpha 128
            // gives 200*128/255 ≈ 100.4, rounded to 100.
            val realAlpha = (Color.alpha(color) * alpha / 255.0f).roundToInt()
            val alphaValues = realAlpha.coerceIn(0, 255)
            bean.color = Color.argb(alphaValues, Color.red(color), Color.green(color), Color.blue(color))
        }
        return this
    }

    fun setPathEffect(pathEffect: PathEffect?): OpenCvOutline {
        bean.pathEffect = pathEffect
        return this
    }

    private fun createEmptyBitmap(): Bitmap =
        Bitmap.createBitmap(bean.bitmapWidth, bean.bitmapHeight, Bitmap.Config.ARGB_8888)

    /**
     * Changes only bean.showSoft (blur and stroke width), not the showSoft field that selects the
     * compositing path.
     */
    fun setSoft(soft: Boolean) = apply {
        bean.showSoft = soft
    }

    companion object {
        /**
         * Lives in the companion, so it is one flag for all instances. It is true from the start
         * of a detection until its callback has run.
         */
        var processing: Boolean = false

        @JvmStatic
        fun initialize() {
        }
    }

    /**
     * With THRESH_BINARY, pixels with alpha above 1 become 255 and the rest become 0, so nearly
     * transparent pixels count as background.
     */
    private var threshold = 1.0
    private fun updateScale() {
        if (bean.bitmapWidth == 0 || bean.bitmapHeight == 0 || bean.path.isEmpty) {
            path.reset()
            scale = 1.0f
            return
        }

        // Takes the smaller of the two shrink ratios; e.g. 200x100 with radius 10 gives
        // min(180/200, 80/100) = 0.8.
        val newScale: Float = (bean.bitmapWidth - 2.0f * radius).div(bean.bitmapWidth)
            .coerceAtMost(
                (bean.bitmapHeight - 2.0f * radius)
                    .div(bean.bitmapHeight)
            )


        scale = newScale
        matrix.setScale(
            newScale,
            newScale,
            bean.bitmapWidth / 2.0f,
            bean.bitmapHeight / 2.0f
        )

        // Writes into path and leaves bean.path untouched.
        bean.path.transform(matrix, path)
    }

    /**
     * Clears and returns the shared list, so each detectSync starts from no contours.
     */
    private val resetContours
        get() = kotlin.run {
            contours.clear()
            contours
        }


    /**
     * Runs the OpenCV work on Dispatchers.IO and delivers the result to callback on the main
     * thread. unPremultiplyAlpha is passed to Utils.bitmapToMat.
     */
    fun detect(
        input: Bitmap,
        unPremultiplyAlpha: Boolean = false,
        callback: (Boolean) -> Unit,
    ) {
        if (!isValidBitmap(input)) {
            callback(false)
            return
        }

        processing = true
        bean.detectBitmap = input
        GlobalScope.launch(Dispatchers.Main) {
            val def = async(Dispatchers.IO) {
                val newMat = Mat()
                val newMats: List<Mat> = mutableListOf()
                try {
                    Utils.bitmapToMat(input, newMat, unPremultiplyAlpha)

                    // An ARGB_8888 bitmap converts to a four-channel RGBA Mat, so index 3 is the
                    // alpha channel.
                    Core.split(newMat, newMats)

                    if (newMats.size < 4) {
                        return@async false
                    }
                    val options = threshold
                    Imgproc.threshold(newMats[3], newMat, options, 255.0, Imgproc.THRESH_BINARY)
                    // Median blur runs only for odd sizes of at least 1; even or smaller values
                    // skip it. The output reuses the alpha Mat as its buffer.
                    val result = if (kernelSize >= 1 && kernelSize % 2 == 1) {
                        Imgproc.medianBlur(newMat, newMats[3], kernelSize)
                        newMats[3]
                    } else {
                        newMat
                    }

                    // Each detection collects into its own contours list.
                    val contours = ArrayList<MatOfPoint>()
                    val hierarchy = Mat()

                    // RETR_EXTERNAL keeps only outer boundaries, so holes in the shape are not
                    // traced. CHAIN_APPROX_SIMPLE reduces straight runs to their endpoints.
                    Imgproc.findContours(
                        result,
                        contours,
                        hierarchy,
                        Imgproc.RETR_EXTERNAL,
                        Imgproc.CHAIN_APPROX_SIMPLE
                    )
                    // Built off the main thread and copied into bean.path on Main.
                    val path = Path()

                    bean.isDetected = true

                    contours.forEach { contour ->


                        val us = contour.toArray()
                        val numPoints = us.size
                        // Fewer than three points enclose no area, so such contours add nothing to
                        // the path.
                        if (numPoints < 3) {
                            return@forEach
                        }
                        val startPoint = us[0]

                        path.moveTo(startPoint.x.toFloat(), startPoint.y.toFloat())

                        // 遍历其余顶点并添加线段到路径
                        for (i in 1 until numPoints) {
                            us[i].apply {
                                path.lineTo(x.toFloat(), y.toFloat())
                            }
                        }


                        // 关闭路径，回到第一个点以形成多边形
                        path.close()

                    }

                    path.fillType = Path.FillType.EVEN_ODD


                    // bean.path is replaced and rescaled on the main thread.
                    withContext(Dispatchers.Main) {
                        bean.path.set(path)
                        updateScale()
                    }
                    hierarchy.release()
                    true
                } catch (e: Exception) {
                    // Any OpenCV or conversion failure reports false through the same callback.
                    false


                } finally {
                    // Mats hold native memory, so they are released on every path, success or
                    // failure.
                    newMat.release()
                    newMats.forEach { it.release() }
                }
            }


            val await = def.await()
            callback.invoke(await)
            processing = false

        }
    }

    /**
     * Runs the same pipeline on the calling thread but uses RETR_TREE, so inner contours are
     * included. Under EVEN_ODD fill, each nested contour toggles between filled and empty.
     */
    fun detectSync(
        input: Bitmap,
        callback: (Boolean) -> Unit,
    ) {
        if (!isValidBitmap(input)) {
            callback(false)
            return
        }

        processing = true
        bean.detectBitmap = input

        val newMat = Mat()
        Utils.bitmapToMat(input, newMat)
        val newMats: List<Mat> = mutableListOf()

        Core.split(newMat, newMats)

        if (newMats.size < 4) {
            newMat.release()
            newMats.forEach { it.release() }
            processing = false
            callback(false)
            return
        }
        val options = threshold
        Imgproc.threshold(newMats[3], newMat, options, 255.0, Imgproc.THRESH_BINARY)
        val result = if (kernelSize >= 1 && kernelSize % 2 == 1) {
            Imgproc.medianBlur(newMat, newMats[3], kernelSize)
            newMats[3]
        } else {
            newMat
        }

        val contours = resetContours
        contours.clear()
        val hierarchy = Mat()

        Imgproc.findContours(
            result,
            contours,
            hierarchy,
            Imgproc.RETR_TREE,
            Imgproc.CHAIN_APPROX_SIMPLE
        )
        val path = bean.path
        // Contours are appended to bean.path, so the previous shape must be cleared first.
        path.reset()

        bean.isDetected = true

        contours.forEach { contour ->


            val us = contour.toArray()
            val numPoints = us.size
            if (numPoints < 3) {
                return@forEach
            }
            val startPoint = us[0]

            path.moveTo(startPoint.x.toFloat(), startPoint.y.toFloat())

            // 遍历其余顶点并添加线段到路径
            for (i in 1 until numPoints) {
                us[i].apply {
                    path.lineTo(x.toFloat(), y.toFloat())
                }
            }


            // 关闭路径，回到第一个点以形成多边形
            path.close()

        }

        path.fillType = Path.FillType.EVEN_ODD


        updateScale()

        // The callback runs before the Mats are released and while processing is still true.
        callback.invoke(true)
        hierarchy.release()
        newMat.release()
        newMats.forEach { it.release() }
        processing = false
    }

    private fun isValidBitmap(bitmap: Bitmap): Boolean {
        // ARGB_8888 is required so the split yields an alpha channel at index 3.
        return !bitmap.isRecycled && bitmap.width != 0 && bitmap.height != 0 && bitmap.config == Bitmap.Config.ARGB_8888

    }

    /**
     * Holds the detected path and the stroke style. It caches the shader and blur filter, and the
     * setters drop these caches when their inputs change.
     */
    class OutlineBean {
        val path = Path()
        var isDetected = false

        var detectBitmap: Bitmap? = null

        private var colorValue: Int = 0
        private var imgValue: Bitmap? = null

        var color: Int
            get() = colorValue
            set(value) {
                // A new colour drops the image, so the last one set wins.
                if (value != colorValue) {
                    imgValue = null
                    colorValue = value
                }

            }

        var img: Bitmap?
            get() = imgValue
            set(value) {
                // A new image clears the cached shader and zeroes the colour.
                if (value != imgValue) {
                    bitmapShader = null
                    colorValue = 0
                    imgValue = value
                }

            }
        var pathEffect: PathEffect? = null

        //是否开启模糊
        var showSoft: Boolean = false
        private var bitmapShader: BitmapShader? = null
        private var blurFilter: BlurMaskFilter? = null
        var outlineResult: BitmapDoubleBuffer? = null



        /**
         * The blur filter is derived from radius, so a change invalidates it.
         */
        var radius: Float = 0.0f
            set(value) {
                if (value != field) {
                    blurFilter = null

                    field = value
                }

            }


        /**
         * Sizes come from the last detected bitmap and are 0 before any detection, which makes
         * updateScale reset the path.
         */
        val bitmapWidth get() = detectBitmap?.width ?: 0
        val bitmapHeight get() = detectBitmap?.height ?: 0
        var alpha: Int = 255
        /**
         * Nothing is drawn without a colour or image, or with a non-positive radius.
         */
        val isEmpty get() = (color == 0 && img == null) || radius <= 0.0f
        fun applyPaint(paint: Paint) {
            val bitmap = img
            // With a colour, the later paint.color assignment replaces this alpha with the
            // colour's own, already scaled, alpha. With an image shader, this alpha stays in
            // effect.
            paint.alpha = alpha
            if (bitmap != null) {
                paint.shader = getShader(bitmap)
            } else if (color != 0) {
                paint.color = color
            }
            if (pathEffect != null) {
                paint.pathEffect = (pathEffect)
            }
            if (showSoft) {
                paint.maskFilter = getBlurFilter()
                paint.strokeWidth = radius
            } else {
                // The stroke is centred on the path. Once the interior is erased in drawOutline, a
                // band radius wide remains outside the shape.
                paint.strokeWidth = radius * 2
            }
        }

        private fun getBlurFilter(): BlurMaskFilter =
            blurFilter ?: kotlin.run {
                // Cached until radius changes; the blur radius is half the outline radius.
                BlurMaskFilter(radius / 2, BlurMaskFilter.Blur.NORMAL)
                    .apply {
                        blurFilter = this
                    }
            }

        fun recycleImg() {
            img?.recycle()
        }

        private fun getShader(bitmap: Bitmap): BitmapShader =
            bitmapShader ?: kotlin.run {
                // MIRROR tiling fills the stroke even where it extends past the image bounds.
                BitmapShader(
                    bitmap,
                    Shader.TileMode.MIRROR, Shader.TileMode.MIRROR
                ).apply { bitmapShader = this }
            }

        /**
         * Leaves colour, style and stroke width as applyPaint set them; only the effects and alpha
         * are undone.
         */
        fun resetPaint(paint: Paint) {
            paint.pathEffect = null
            paint.shader = null
            paint.maskFilter = null
            paint.alpha = 255


        }

        override fun toString(): String {
            return "OutlineBean(path=$path, isDetected=$isDetected, detectBitmap=$detectBitmap, color=$color, img=$img, showSoft=$showSoft, bitmapShader=$bitmapShader, blurFilter=$blurFilter, outlineResult=$outlineResult, radius=$radius)"
        }

    }


    /**
     * DST_OUT removes destination pixels wherever the source is opaque.
     */
    val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    /**
     * SRC_IN keeps the source only where the destination is already opaque.
     */
    val srcInXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    private fun getOrCreateResultBitmap(): Bitmap {
        if (bean.outlineResult == null) {
            bean.outlineResult = BitmapDoubleBuffer(
                createEmptyBitmap(),
                createEmptyBitmap(),
            )
        }
        // Both buffers are sized from detectBitmap and created again when its size changes.
        // Erasing clears the previous render before drawing.
        var bitmap = bean.outlineResult!!.getCurrent()
        if (bitmap.width != bean.bitmapWidth || bitmap.height != bean.bitmapHeight) {
            bean.outlineResult = BitmapDoubleBuffer(createEmptyBitmap(), createEmptyBitmap())
            bitmap = bean.outlineResult!!.getCurrent()
        }
        bitmap.eraseColor(Color.TRANSPARENT)
        return bitmap
    }


    /**
     * Draws nothing until a detection has stored a bitmap that is still usable.
     */
    fun draw(canvas: Canvas) {
        val detectBitmap = bean.detectBitmap
        if (detectBitmap != null && !detectBitmap.isRecycled) {
            drawWithLayer(canvas, detectBitmap)
        }
    }

    fun drawWithLayer(
        canvas: Canvas,
        input: Bitmap
    ) {
        if (input.isRecycled) {
            return
        }
        // A layer is needed whenever DST_OUT will erase, so the erasing affects only the outline
        // and not what the canvas already holds. Soft mode with showInside off never erases, so it
        // draws directly.
        val saveCount = if (showSoft && !showInside) {
            0
        } else canvas.saveLayer(
            0.0f, 0.0f,
            input.width.toFloat(),
            input.height.toFloat(),
            paint
        )
        drawOutline(canvas, input)
        if (!showSoft || showInside) {
            canvas.restoreToCount(saveCount)
            return
        }
    }

    open fun drawBitmap(canvas: Canvas, input: Bitmap, matrix: Matrix, paint: Paint) {
        // In hard mode, the filled path acts as a mask in its own layer, and SRC_IN then limits
        // the bitmap to the detected shape.
        val saveInner = if (!showSoft) {
            val saveInnerCount = canvas.saveLayer(
                0.0f, 0.0f,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                paint
            )
            paint.style = Paint.Style.FILL
            canvas.drawPath(path, paint)
            paint.style = Paint.Style.STROKE
            paint.xfermode = srcInXfermode
            saveInnerCount
        } else 0



        // In soft mode with showInside on, paint still carries DST_OUT here, so this draw cuts the
        // bitmap's opaque area out of the glow.
        paint.alpha = alpha

        canvas.drawBitmap(input, matrix, paint)


        if (!showSoft) {
            canvas.restoreToCount(saveInner)
        }
        // Clears whichever xfermode the steps above left on paint.
        paint.xfermode = null
    }

    private fun drawOutline(canvas: Canvas, bitMap: Bitmap) {

        // With no outline to draw and showInside on, nothing else would be drawn, so the method
        // returns early.
        if (bean.isEmpty || path.isEmpty) {
            if (showInside) {
                return
            }
        } else {
            bean.applyPaint(paint)
            canvas.drawPath(path, paint)

            bean.resetPaint(paint)

            // Fills the path with DST_OUT so only the outer half of the stroke remains.
            if (!showSoft) {
                // 擦除路径内部区域
                paint.xfermode = clearXfermode
                paint.style = Paint.Style.FILL
                canvas.drawPath(path, paint)
                paint.style = Paint.Style.STROKE
                paint.xfermode = null
            } else if (showInside) {
                paint.xfermode = (clearXfermode)
            }
        }



        // Hard mode with showInside on draws the ring only; every other combination also draws the
        // bitmap.
        if (!showInside || showSoft) {

            drawBitmap(canvas, bitMap, matrix, paint)


        }
    }


    /**
     * Calls drawOutline directly, without drawWithLayer. The result bitmap was erased to
     * transparent first, so DST_OUT only clears the outline itself. Returns null before any
     * detection.
     */
    fun renderToBitmap(): Bitmap? {
        val detectBitmap = bean.detectBitmap
        if (detectBitmap != null) {
            val canvas = ImageUtils3.obtainCanvas()
            val bitmap = getOrCreateResultBitmap()
            canvas.setBitmap(bitmap)
            drawOutline(canvas, detectBitmap)
            ImageUtils3.releaseCanvas(canvas)
            return bitmap
        }
        return null
    }
}
