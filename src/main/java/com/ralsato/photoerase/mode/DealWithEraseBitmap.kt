/*
 * Merges an erase result into the editor image and shows it. The input is scaled to the operator's
 * size if needed and given alpha. It is then drawn over the current overlay onto the operator's
 * next bitmap, using a pooled canvas. On the main thread, it records an undo state when isApply is
 * true and displays the current bitmap. Any failure clears the pending transition and hides
 * loading, and cancellation is rethrown after this cleanup.
 */
package com.ralsato.photoerase.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import com.ralsato.common_utils.ImageUtils3
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun EraseMode.dealWithEraseBitmap(eraseBitmap: Bitmap, isApply: Boolean) {
    try {
        var b: Bitmap = eraseBitmap
        val targetW = bitmapOperator.getWidth()
        val targetH = bitmapOperator.getHeight()
        // Scaling keeps coordinates aligned with the target; for example, a 500x500 result on a
        // 1000x1000 target is drawn at double size.
        if (b.width != targetW || b.height != targetH) {
            b = Bitmap.createScaledBitmap(
                eraseBitmap,
                targetW,
                targetH,
                true
            )
        }
        if (!b.hasAlpha()) {
            b.setHasAlpha(true)
        }
        val canvas: Canvas = ImageUtils3.obtainCanvas()
        try {
            resultBitmap = b
            bitmapPaint.xfermode = null
            val bigBitmap = bitmapOperator.nextCurrent().apply {
                // Clears the bitmap to transparent before the two layers are drawn onto it.
                eraseColor(0)
            }
            canvas.setBitmap(bigBitmap)
            renderContent.overlayImage?.takeIf { !it.isRecycled }?.let {
                canvas.drawBitmap(it, 0f, 0f, bitmapPaint)
            }
            resultBitmap?.apply {
                if (!isRecycled) {
                    canvas.drawBitmap(this, 0f, 0f, bitmapPaint)
                }
            }
        } finally {
            // The canvas goes back to the pool even if drawing throws.
            ImageUtils3.releaseCanvas(canvas)
        }
        withContext(Dispatchers.Main) {
            pendingTransition = null
            if (isApply) {
                pendingTransition = recordUndoState()
            }
            renderContent.setOverlayImage(bitmapOperator.getCurrent())
            renderContent.refresh()
            renderContent.hideLoading(false)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        pendingTransition = null
        // NonCancellable lets the loading state hide even after cancellation.
        withContext(NonCancellable + Dispatchers.Main) {
            renderContent.hideLoading(false)
        }
        if (e is CancellationException) throw e
    }
}
