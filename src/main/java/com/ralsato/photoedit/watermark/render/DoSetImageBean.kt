/*
 * Replaces the image: clears the old preview at once, decodes a bitmap on the IO dispatcher, then
 * publishes it with its fit rectangle on Main.
 */
package com.ralsato.photoedit.watermark.render

import androidx.compose.ui.unit.IntSize
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WatermarkRenderDelegate.doSetImageBean(value: ImageBean?) {
    // A null or unchanged bean keeps the current preview.
    if (value == null || value == imageBean) return
    imageBean = value
    val previous = previewBitmap
    previewBitmap = null
    previous?.recycle()

    withContext(Dispatchers.IO) {
        val source = value.toImageSource() ?: return@withContext
        val bitmap = source.decodeSquare(1500) ?: return@withContext
        val rect = fitRectFor(
            IntSize(bitmap.width, bitmap.height)
        ) ?: run {
            bitmap.recycle()
            return@withContext
        }
        withContext(Dispatchers.Main) {
            // A later call may have replaced imageBean during decoding, so the stale bitmap is
            // recycled instead of shown.
            if (imageBean != value) {
                bitmap.recycle()
                return@withContext
            }
            val old = previewBitmap
            previewBitmap = bitmap
            contentRect = rect
            old?.recycle()
            invalidate()
        }
    }
}
