/*
 * Decides, on the IO dispatcher, whether the current erase paths cover every text rectangle. It
 * clears the area under each path on a copy of src, then crops each text rect from that copy and
 * returns false as soon as Toolkit.hasTextPixels finds text in a crop. It returns true when no
 * crop has text, including when allTextRectList is empty.
 */
package com.ralsato.graft.controller.erasepen

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.ralsato.common_utils.CanvasPool
import com.ralsato.toolkit.Toolkit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 说明：检查所有文字矩形是否精确全选
 *
 */
internal suspend fun GraftEraseEffectController.checkAllSelectTextRectPrecise(src: Bitmap): Boolean {
    return withContext(Dispatchers.IO) {
        // A recycled or zero-sized source cannot be copied or cropped, so it counts as not fully
        // selected.
        if (src.isRecycled) return@withContext false
        if (src.width <= 0 || src.height <= 0) return@withContext false

        // The erase paths are drawn onto a mutable ARGB_8888 copy of src, so the text pixels
        // they do not cover remain.
        var bitmapWithAlpha = src.copy(Bitmap.Config.ARGB_8888, true)
        if (!bitmapWithAlpha.isMutable) {
            bitmapWithAlpha = bitmapWithAlpha.copy(Bitmap.Config.ARGB_8888, true)
        }

        val tempCanvas = CanvasPool.obtainCanvas()
        tempCanvas.setBitmap(bitmapWithAlpha)
        // CLEAR turns every pixel a path touches transparent, so the text under that path is wiped
        // from the copy.
        selectRectListPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        for (path in eraseEffectContext.paths) {
            // styleValue 0 fills the path's interior; 1 and any other value only stroke its
            // outline at path.width.
            selectRectListPaint.style = when (path.styleValue) {
                0 -> Paint.Style.FILL
                1 -> Paint.Style.STROKE
                else -> Paint.Style.STROKE
            }
            selectRectListPaint.strokeWidth = path.width
            tempCanvas.drawPath(path.pathObject, selectRectListPaint)
        }

        for (srcRect in allTextRectList) {
            // Clamp the rect to the bitmap: left -5 and width 20 on a 10-wide bitmap give safeLeft
            // 0 and safeWidth 15, which is then cut to 10.
            val safeLeft = maxOf(0, srcRect.left)
            val safeTop = maxOf(0, srcRect.top)
            var safeWidth = srcRect.width() - (safeLeft - srcRect.left)
            var safeHeight = srcRect.height() - (safeTop - srcRect.top)

            if (safeLeft + safeWidth > bitmapWithAlpha.width) {
                safeWidth = bitmapWithAlpha.width - safeLeft
            }
            if (safeTop + safeHeight > bitmapWithAlpha.height) {
                safeHeight = bitmapWithAlpha.height - safeTop
            }

            // Rects lying wholly outside the bitmap are skipped, so they never prevent a true
            // result.
            if (safeWidth <= 0 || safeHeight <= 0) continue

            val testBitmap = Bitmap.createBitmap(bitmapWithAlpha, safeLeft, safeTop, safeWidth, safeHeight)
            val hasText = Toolkit.hasTextPixels(testBitmap)
            // Each rect creates its own crop, so the crop is recycled as soon as it has been
            // tested.
            testBitmap.recycle()

            if (hasText) return@withContext false
        }

        return@withContext true
    }
}
