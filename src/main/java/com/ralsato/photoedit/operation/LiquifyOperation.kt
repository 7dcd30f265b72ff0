/*
 * Applies a liquify warp through native code, using a point array and a stride measured against
 * originWidth. process trims the bitmap to even dimensions and rescales the stride to the trimmed
 * width. It then waits on the native callback and flips the callback's output vertically into a
 * fresh ARGB_8888 bitmap. A null point array or a null native result gives null.
 */
package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix

import androidx.compose.runtime.internal.StabilityInferred

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.CanvasPool
import com.ralsato.liquify.LiquifyNative
import com.ralsato.photoedit.PhotoEditManager

import kotlinx.coroutines.runBlocking

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@StabilityInferred(parameters = 0)
class LiquifyOperation(val stride: Int = 10, val originWidth: Int= 100, val points : FloatArray? = null) : PhotoEditOperation("liquify") {

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    override suspend fun process(bitmap: Bitmap, session: PhotoEditManager): Bitmap? = runBlocking {

        // Without points nothing is warped, and null is returned rather than the input.
        val pts = points ?: return@runBlocking null

        // Crop to even width and height
        var rescaledResetBmp = bitmap
        // An odd side loses its last column or row, so 1081x721 becomes 1080x720; bitmaps with
        // even sides are passed on as they are.
        if(bitmap.height % 2 == 1 || bitmap.width % 2 == 1) {
            val widthOffset = if(bitmap.width % 2 == 1) -1 else 0
            val heightOffset = if(bitmap.height % 2 == 1) -1 else 0
            rescaledResetBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width + widthOffset, bitmap.height + heightOffset)
        }

        // Scales the stride by the width ratio; stride 10, originWidth 1000 and a trimmed width of
        // 540 give 5.4.
        val newStride =  stride * (rescaledResetBmp.width.toFloat() / originWidth.toFloat())
        LogUtils.e("dev", "newStride ${newStride} width ${rescaledResetBmp.width} opera.originWidth ${originWidth}")

        // runBlocking holds the calling thread until the native callback resumes this continuation
        // with its bitmap or null.
        return@runBlocking suspendCoroutine<Bitmap?> { cont ->
            LiquifyNative.liquifyBitmap(rescaledResetBmp, rescaledResetBmp.width, rescaledResetBmp.height, newStride, pts) { flipBtm ->
                if (flipBtm != null) {
                    // Flip the native result vertically
                    val newBitmap =
                        Bitmap.createBitmap(
                            flipBtm.width,
                            flipBtm.height,
                            Bitmap.Config.ARGB_8888
                        )
                    val canvas: Canvas = CanvasPool.obtainCanvas()
                    canvas.setBitmap(newBitmap)
                    val matrix = Matrix()
                    // A y scale of -1 about the center mirrors top to bottom, so the copy keeps
                    // the same bounds.
                    matrix.postScale(1.0f, -1.0f, flipBtm.width / 2.0f, flipBtm.height / 2.0f)
                    canvas.drawBitmap(flipBtm, matrix, null)
                    CanvasPool.releaseCanvas(canvas)
                    // The native bitmap is recycled once copied, and the caller receives only
                    // newBitmap.
                    flipBtm.recycle()

                    cont.resume(newBitmap)
                } else {
                    cont.resume(flipBtm)
                }
            }
        }
    }

}
