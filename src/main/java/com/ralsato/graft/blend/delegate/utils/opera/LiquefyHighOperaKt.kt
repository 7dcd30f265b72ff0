/*
 * Applies an operation's liquify step to a bitmap. The input is scaled down so its longer side is
 * at most 4000 pixels, an odd width or height is trimmed by one pixel, and the stride is scaled by
 * the new width over opera.originWidth. LiquifyNative.liquifyBitmap then runs, and the calling
 * thread blocks until its callback fires. The native result is flipped vertically into a new
 * ARGB_8888 bitmap. Without mesh data, or when the native result is null, the bitmap as prepared
 * so far is returned.
 */
package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.liquify.LiquifyNative
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt

private const val TAG = "BitmapLayerDelegate"

/**
 * 对原图数据执行操作
 */
fun operationMakeLiquefy(opera: Operation, resetBmp: Bitmap): Bitmap {

    var rescaledResetBmp = resetBmp
    //限制大小
    Log.e(TAG, "========")
    Log.e(TAG, "========")
    Log.e(TAG, "================>>>>start Liquify ")
    Log.e(TAG, "================>>>>resetBmp width ${resetBmp?.width} height ${resetBmp?.height}")
    // The aspect ratio is kept: a 6000x3000 bitmap becomes 4000x2000, and a square falls to the
    // else branch with the same outcome.
    if (rescaledResetBmp.width > 4000f || rescaledResetBmp.height > 4000f) {
        var newWidth = rescaledResetBmp.width.toFloat()
        var newHeight = rescaledResetBmp.height.toFloat()
        val maxSize = 4000f
        if (rescaledResetBmp.width > rescaledResetBmp.height) {
            newWidth = maxSize
            newHeight *= maxSize / rescaledResetBmp.width
        } else {
            newHeight = maxSize
            newWidth *= maxSize / rescaledResetBmp.height
        }


        rescaledResetBmp = Bitmap.createScaledBitmap(rescaledResetBmp, newWidth.roundToInt(), newHeight.roundToInt(), true)
        Log.e(TAG, "================>>>>Execute the operation stack Liquify successfully")
        Log.e(TAG, "========>>")
        Log.e(TAG, "========")
    }
    //长宽必须为偶数
    return runBlocking {
        val offsetMesh = opera.liquifyMeshData ?: return@runBlocking null
        // An odd side loses its last column or row, cropped from the top-left, so 3999x2001
        // becomes 3998x2000.
        if (rescaledResetBmp.height % 2 == 1 || rescaledResetBmp.width % 2 == 1) {
            rescaledResetBmp =
                Bitmap.createBitmap(
                    rescaledResetBmp,
                    0,
                    0,
                    rescaledResetBmp.width + (if (rescaledResetBmp.width % 2 == 1) -1 else 0),
                    rescaledResetBmp.height + (if (rescaledResetBmp.height % 2 == 1) -1 else 0)
                )
        }


        /**
         * Liquify(液化)由 LiquifyNative 计算
         * stride 按当前宽度与 originWidth 之比缩放
         */
        val newStride =
            (opera.stride * (rescaledResetBmp.width.toFloat() / opera.originWidth))

        LogUtils.e(TAG, "newStride $newStride width ${rescaledResetBmp.width} opera.originWidth ${opera.originWidth}")
        // For example, stride 20 at originWidth 1000 becomes 40 on a 2000-pixel-wide bitmap.
        // suspendCoroutine turns the native callback into the value the blocking call returns.
        suspendCoroutine<Bitmap?> { cont ->
            LiquifyNative.liquifyBitmap(
                rescaledResetBmp,
                rescaledResetBmp.width,
                rescaledResetBmp.height,
                newStride,
                offsetMesh
            ) { bit ->
                bit?.let { it ->
                    val back = Bitmap.createBitmap(
                        it.width,
                        it.height,
                        Bitmap.Config.ARGB_8888
                    )


                    val canvas = ImageUtils3.obtainCanvas()
                    canvas.setBitmap(back)
                    val matrix = Matrix()
                    // Scaling y by -1 about the center flips the native output top to bottom.
                    matrix.postScale(1f, -1f, it.width / 2f, it.height / 2f)
                    canvas.drawBitmap(it, matrix, null)
                    ImageUtils3.releaseCanvas(canvas)
                    // The native bitmap is recycled once drawn, so only the flipped copy is
                    // returned.
                    it.recycle()
                    cont.resume(back)

                } ?: cont.resume(bit)

            }
        }

    } ?: rescaledResetBmp


}

/** The liquify step of a layer's operation stack, by the name BitmapSourceUtils calls. */
fun applyLiquefy(opera: Operation, resetBmp: Bitmap): Bitmap = operationMakeLiquefy(opera, resetBmp)
