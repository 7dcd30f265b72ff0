package com.ralsato.graft.controller.erase

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate

/** The bounds of the bitmap's pixels that are not fully clear (empty when none are). */
internal fun Bitmap.computeBounds(): RectF {
    val row = IntArray(width)
    var left = width
    var top = height
    var right = -1
    var bottom = -1
    for (y in 0 until height) {
        getPixels(row, 0, width, 0, y, width, 1)
        for (x in 0 until width) {
            if (row[x] ushr 24 == 0) continue
            if (x < left) left = x
            if (x > right) right = x
            if (y < top) top = y
            bottom = y
        }
    }
    return if (right < 0) RectF() else RectF(left.toFloat(), top.toFloat(), right + 1f, bottom + 1f)
}

/** An undo snapshot's geometry, to place a rect of it on a larger mask. */
internal class SnapshotPixels(private val snapshot: Bitmap) {
    /** The rect of the snapshot in the mask's pixels. */
    fun getPixels(mask: Bitmap, rect: RectF): RectF {
        val sx = mask.width / snapshot.width.toFloat()
        val sy = mask.height / snapshot.height.toFloat()
        return RectF(rect.left * sx, rect.top * sy, rect.right * sx, rect.bottom * sy)
    }
}

internal fun Bitmap.root() = SnapshotPixels(this)

/** The pooled canvas drawing into this bitmap. */
internal fun Bitmap.canvas(canvas: Canvas): Canvas = canvas.also { it.setBitmap(this) }

/** The layer's mask changed in [dirty] ([updated] on the mask): the layer is redrawn. */
internal fun BitmapLayerDelegate.onDrawInvalidate(dirty: RectF, updated: RectF?) = notifyInvalidate()
