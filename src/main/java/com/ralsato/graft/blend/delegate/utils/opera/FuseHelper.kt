/*
 * Applies the operation's final colour matrix to a bitmap in place. When an edge image is cached,
 * it also clips the recoloured bitmap to that edge's shape in a new bitmap. The shared paint
 * carries the colour filter and then the SRC_IN mode, and both are cleared afterwards so later
 * users of the paint are unaffected. With no colour matrix the input is returned untouched.
 */
@file:JvmName("FuseHelper")

package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.CommonHelpers.drawBitmapAt
import com.ralsato.common_utils.CommonHelpers.drawBitmapWithMatrix
import com.ralsato.graft.blend.bean.Operation

/**
 * 融合操作
 */
fun applyFuse(opera: Operation, resetBmp: Bitmap, paint: Paint): Bitmap {
    var resetBmp1 = resetBmp
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "================>>>>start fuse ")
    val finalColorMatrix = opera.finalColorMatrix
    if (finalColorMatrix != null) {
        paint.colorFilter = ColorMatrixColorFilter(finalColorMatrix)

        val noSaturationBmpCanvas = ImageUtils3.obtainCanvas()
        // A copy is taken first because the canvas is about to clear resetBmp1; the copy is then
        // drawn back through the colour filter.
        val srcBitmap1 = resetBmp1.copy(Bitmap.Config.ARGB_8888, true)
        noSaturationBmpCanvas.setBitmap(resetBmp1)
        //透明遮罩区域 透明区域显示src颜色
        noSaturationBmpCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        drawBitmapAt(srcBitmap1!!, noSaturationBmpCanvas!!, 0f, 0f, paint)

        ImageUtils3.releaseCanvas(noSaturationBmpCanvas)
        paint.colorFilter = null

        //缓存的edge
        opera.edgeImageCacheKey?.takeIf { it.isNotEmpty() }?.run {
            val bitmap = BitmapCache.getInstance().getBitmap(this)
            val newBmp =
                Bitmap.createBitmap(resetBmp1.width, resetBmp1.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newBmp)
            // The edge image is scaled uniformly by the width ratio, so a 500-wide edge under a
            // 1000-wide bitmap is drawn at 2x.
            val scale = resetBmp1.width / bitmap!!.width.toFloat()
            val matrix = Matrix().apply {
                preScale(scale, scale)
            }
            drawBitmapWithMatrix(bitmap!!, canvas, matrix, paint)

            //取交集
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            //显示前景
            drawBitmapAt(resetBmp1, canvas, 0f, 0f, paint)
            paint.xfermode = null
            // From here the edge-clipped bitmap, not the recoloured input, is the returned object.
            resetBmp1 = newBmp
        }

        srcBitmap1.recycle()
    }
    Log.e("BitmapLayerDelegate", "================>>>>Execute the operation stack FUSE successfully")
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "========")
    return resetBmp1
}
