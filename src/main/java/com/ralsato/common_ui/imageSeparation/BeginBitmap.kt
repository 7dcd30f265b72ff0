/*
 * Prepares the bitmap for segmentation. It is returned unchanged when large enough, null when
 * recycled, and otherwise resized so its longer side equals getMaxWidth().
 */
package com.ralsato.common_ui.imageSeparation

import android.graphics.Bitmap
import kotlin.math.max

internal fun beginBitmap(imageSegUtil1: ImageSegUtil1, srcBitmap: Bitmap): Bitmap? {
    if (imageSegUtil1.isBitmapLargeEnough(srcBitmap)) {
        return srcBitmap
    } else {
        if (srcBitmap.isRecycled) {
            return null
        } else {
            // Both sides are divided by getMaxWidth(). With a max width of 1000, a 2000x1000
            // bitmap gives scale 2 and a 1000x500 result, while a 500x250 bitmap gives 0.5 and is
            // enlarged to 1000x500.
            val scale = max(
                srcBitmap.width / imageSegUtil1.getMaxWidth().toFloat(),
                srcBitmap.height / imageSegUtil1.getMaxWidth().toFloat()
            )
            if (scale == 1F) {
                return srcBitmap
            } else {
                return Bitmap.createScaledBitmap(
                    srcBitmap, (srcBitmap.width / scale).toInt(),
                    (srcBitmap.height / scale).toInt(), true
                )
            }
        }
    }
}
