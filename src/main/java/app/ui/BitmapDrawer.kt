/*
 * Draws a bitmap onto a canvas, either unscaled at the origin or clipped and stretched into
 * dstRect; set both rectangle fields before calling draw.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

/**
 * - 如果[dstRect]不为空, 则按[srcRect]裁剪并拉伸到[dstRect]中绘制.
 * - 如果[dstRect]为空, 则在(0, 0)处绘制.
 */
class BitmapDrawer {
    var srcRect: Rect? = null
    var dstRect: RectF? = null

    fun draw(canvas: Canvas, bitmap: Bitmap, paint: Paint?) {
        if (dstRect != null) {
            // A null srcRect makes Canvas use the whole bitmap as the source.
            canvas.drawBitmap(bitmap, srcRect, dstRect!!, paint)
        } else {
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
        }
    }
}
