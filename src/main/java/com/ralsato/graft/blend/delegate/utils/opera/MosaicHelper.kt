/*
 * Paints a cached mosaic image, looked up by the operation's mask key, over the whole bitmap in
 * place, stretched to its size.
 */
@file:JvmName("MosaicHelper")

package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.bean.Operation

/**
 * 马赛克
 */
fun applyMosaic(
    opera: Operation,
    resetBmp: Bitmap,
    operateCanvas: Canvas,
    paint: Paint
): Bitmap {
    operateCanvas.setBitmap(resetBmp)
    paint.apply {
        // These flags stay set on the shared paint after the call, and with no mask key nothing is
        // drawn.
        isAntiAlias = true
        isFilterBitmap = true
    }
    opera.maskKey?.let {
        operateCanvas.drawBitmap(
            BitmapCache.getCache(opera.mosaicCacheDir!!).getBitmap(it, true)!!,
            null,
            RectF(0f, 0f, resetBmp.width.toFloat(), resetBmp.height.toFloat()),
            paint
        )
    }
    return resetBmp
}
