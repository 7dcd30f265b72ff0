/*
 * Cuts a bitmap in place with a cached mask image. The mask is stretched over the whole bitmap and
 * drawn with DST_IN, so each pixel keeps its colour but takes on the mask's alpha.
 */
@file:JvmName("MaskHelper")

package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.Log
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.bean.Operation

/**
 * 蒙版操作
 */
fun applyMask(
    opera: Operation,
    resetBmp: Bitmap,
    operateCanvas: Canvas,
    paint: Paint
): Bitmap {
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "================>>>>start mask")
    // Drawing into the bitmap through a Canvas requires it to be mutable, and the same object is
    // returned.
    operateCanvas.setBitmap(resetBmp)
    opera.maskKey?.let {
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        operateCanvas.drawBitmap(
            BitmapCache.getCache(opera.maskCacheDir!!).getBitmap(it, true)!!,
            null,
            RectF(0f, 0f, resetBmp.width.toFloat(), resetBmp.height.toFloat()),
            paint
        )
        // Clears the transfer mode so the shared paint does not carry DST_IN into later draws.
        paint.xfermode = null
    }
    Log.e("BitmapLayerDelegate", "================>>>>Execute the operation stack MASK successfully：$opera")
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "========")
    return resetBmp
}
