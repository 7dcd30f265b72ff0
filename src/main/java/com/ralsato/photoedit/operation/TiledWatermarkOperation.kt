/*
 * Paints two repeating watermark tiles over the visible image area of the base bitmap, in place,
 * and returns the same bitmap. Both tiles come from the bitmap cache keyed by code. Each is drawn
 * with a repeating shader that is scaled, rotated by the style angle and shifted in the opposite
 * direction from the other. Drawing happens in view coordinates mapped back to bitmap pixels and
 * is clipped to srcDrawRectF.
 */
package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.photoedit.PhotoEditManager
import kotlin.math.sqrt

@Deprecated("旧水印操作已弃用，请使用WatermarkOperation")
class TiledWatermarkOperation(
    private val bitmapMatrixFloatArray: FloatArray,
    private val alpha: Int,
    private val index: Int,
    private val offset: Float,
    private val cacheDiskUtils: BitmapCache,
    private val code: String,
) : ImageOperation("watermark") {

    /**
     * Reused across calls and reset before each use.
     */
    private val matrix by lazy {
        Matrix()
    }

    private val firstPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            isAntiAlias = true
        };
    }
    private val secondPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            isAntiAlias = true
        }
    }

    // 按样式下标取旋转角度
    private val angles by lazy {
        // index must be in 0..9; a larger value makes process throw
        // ArrayIndexOutOfBoundsException.
        floatArrayOf(0f, -30f, -45f, 0f, 45f, -45f,0f,0f,0f,0f)
    }

    // 按样式下标取平移比例
    private val ratios by lazy {
        floatArrayOf(0f, 1f / sqrt(3.0f), 1f, 0f, -1f, 1f,0f,0f,0f,0f)
    }

    override suspend fun process(
        baseBitmap: Bitmap,
        photoEditManager: PhotoEditManager
    ): Bitmap {
        val scaleMatrix = Matrix()
        scaleMatrix.setValues(bitmapMatrixFloatArray)

        val shaderMatrix = Matrix()
        // If either tile is missing from the cache, the base bitmap is returned untouched.
        val bitmap1 = cacheDiskUtils.getBitmap("itemBitmap1_$code", true) ?: return baseBitmap
        val bitmap2 = cacheDiskUtils.getBitmap("itemBitmap2_$code", true) ?: return baseBitmap
        val shader1 = BitmapShader(bitmap1, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        val shader2 = BitmapShader(bitmap2, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        val canvas = CanvasPool.obtainCanvas()
        canvas.setBitmap(baseBitmap)
        val src = RectF(
            0f,
            0f,
            baseBitmap.width.toFloat(),
            baseBitmap.height.toFloat()
        )
        val dist = RectF(
            0f, 0f,
            photoEditManager.viewRect.width().toFloat(),
            photoEditManager.viewRect.height().toFloat()
        )
        matrix.reset()
        // Example: a 2000x1000 base fitted into a 1000x1000 view gives scale 0.5, centred;
        // concatenating the inverse makes drawing in view units land on the matching bitmap
        // pixels.
        matrix.setRectToRect(src, dist, Matrix.ScaleToFit.CENTER)
        val invertMatrix = Matrix()
        matrix.invert(invertMatrix)
        val count = canvas.save()
        canvas.concat(invertMatrix)
        val clipRect = photoEditManager.srcDrawRectF
        canvas.clipRect(clipRect)
        try {
            val matrixCount = canvas.save()
            canvas.concat(scaleMatrix)
            try {

                shaderMatrix.reset()
                shaderMatrix.postScale(0.3f, 0.3f)
                shaderMatrix.postRotate(angles[index])
                // Example: index 1 with offset 10 shifts the first tile by (-10, about 5.77) and
                // the second by (10, about -5.77), after scaling to 0.3 and rotating by -30
                // degrees.
                shaderMatrix.postTranslate(-1f * offset, 1f * offset * ratios[index])
                shader1.setLocalMatrix(shaderMatrix)
                firstPaint.setShader(shader1)
                firstPaint.setAlpha(alpha)


                shaderMatrix.reset()
                shaderMatrix.postScale(0.3f, 0.3f)
                shaderMatrix.postRotate(angles[index])
                shaderMatrix.postTranslate(1f * offset, -1f * offset * ratios[index])
                shader2.setLocalMatrix(shaderMatrix)
                secondPaint.setShader(shader2)
                secondPaint.setAlpha(alpha)
                // drawPaint fills the whole clip, so each shader covers the clipped area with its
                // tile repeated.
                canvas.drawPaint(firstPaint)
                canvas.drawPaint(secondPaint)

            } finally {
                canvas.restoreToCount(matrixCount)
            }
        } finally {
            // The outer finally restores the canvas and returns it to the pool even if drawing
            // throws.
            canvas.restoreToCount(count)
            CanvasPool.releaseCanvas(canvas)
        }


        return baseBitmap;
    }

    public override fun clone(): Any {
        return super.clone()
    }

}
