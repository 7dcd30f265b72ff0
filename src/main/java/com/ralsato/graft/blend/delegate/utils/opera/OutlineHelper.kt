/*
 * Adds a cached outline image to a bitmap. The source is scaled about the centre by
 * outLineSrcScale onto a new canvas, and the outline is stretched over the full area on top.
 * applyOutline checks the operation's cache fields and delegates to makeOutlineBitmap, which
 * retries at smaller sizes when memory runs out.
 */
@file:JvmName("OutlineHelper")

package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.Log
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.CommonHelpers.drawBitmapRectF
import com.ralsato.common_utils.CommonHelpers.drawBitmapWithMatrix
import com.ralsato.graft.blend.bean.Operation
import kotlin.math.roundToInt

/**
 * 描边操作
 */
fun applyOutline(opera: Operation, resetBmp: Bitmap): Bitmap {
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "================>>>> start OutLine")
    Log.e("BitmapLayerDelegate", "================>>>> OutLine param  : ${opera.outLineCacheDirName}  ${opera.outLineCacheKey}  ${opera.outLineSrcScale}")
    // A missing cache name or key, a zero scale or an absent cached outline each end in the
    // NullPointerException below rather than returning the input.
    if (opera.outLineCacheDirName != null && opera.outLineCacheKey != null && opera.outLineSrcScale != 0f) {
        val outlineBmp = BitmapCache.getCache(opera.outLineCacheDirName!!).getBitmap(opera.outLineCacheKey!!)
        if (outlineBmp != null) {
            return makeOutlineBitmap(
                resetBmp,
                opera,
                outlineBmp,
                resetBmp.width.toFloat(),
                resetBmp.height.toFloat()
            )
        }
        Log.e("BitmapLayerDelegate", "================>>>> outlineBmp is null")
    }
    throw NullPointerException(" make outline error")
}

//#region 描边操作
// 内存不足时按 0.7 倍缩小尺寸重试
fun makeOutlineBitmap(
    src: Bitmap,
    opera: Operation,
    outline: Bitmap,
    w: Float,
    h: Float
): Bitmap {
    try {
        val newBmp = Bitmap.createBitmap(
            w.roundToInt(),
            h.roundToInt(),
            Bitmap.Config.ARGB_8888
        )
        Log.e("BitmapLayerDelegate", "================>>>> make result ${newBmp.width}*${newBmp.height}  src:  ${src.width}*${src.height}")
        val c = Canvas(newBmp)
        val m = Matrix()
        // Scaling about the centre keeps the source centred; with scale 0.9 on a 1000x800 result,
        // the source covers 900x720 starting at 50,40.
        m.postScale(opera.outLineSrcScale, opera.outLineSrcScale, newBmp.width / 2f, newBmp.height / 2f)
        drawBitmapWithMatrix(src, c, m, null)
        src.recycle()
        drawBitmapRectF(
            outline,
            c, null, RectF(0f, 0f, newBmp.width.toFloat(), newBmp.height.toFloat())
            , null
        )
        Log.e("BitmapLayerDelegate", "================>>>> end OutLine")
        Log.e("BitmapLayerDelegate", "========")
        Log.e("BitmapLayerDelegate", "========")
        return newBmp
    } catch (e: OutOfMemoryError) {
        // Each retry shrinks both sides by 0.7, so 1000x800 becomes 700x560 and then 490x392,
        // using the same source and outline.
        return makeOutlineBitmap(src, opera, outline, w * 0.7f, h * 0.7f)
    }
}
//#endregion
