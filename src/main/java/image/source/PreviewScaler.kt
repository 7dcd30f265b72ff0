/*
 * Decides whether a decoded preview is capped at 1500px on its longer side, based on the source
 * size and on whether the preview was downscaled. Callers pass decoding as lambdas, so only the
 * bitmap that is needed gets produced.
 */
package image.source

import android.graphics.Bitmap

class PreviewScaler(previewResult: PreviewResult) {
    val oversized: Boolean =
        previewResult.sourceWidth > 1500 || previewResult.sourceHeight > 1500

    val sampled: Boolean = previewResult.downscaled

    // Fits the bitmap within 1500px on its longer side
    fun scaleDown(result: Bitmap): Bitmap {
        // Example: 3000x2000 becomes 1500x1000, and a square 2000x2000 takes the else branches and
        // becomes 1500x1500.
        if (result.width <= 1500 && result.height <= 1500) return result
        return Bitmap.createScaledBitmap(
            result,
            if (result.width > result.height) 1500
            else (result.width * 1500f / result.height).toInt(),
            if (result.width > result.height) (result.height * 1500f / result.width).toInt()
            else 1500,
            true)
    }

    fun scalePreview(preview: () -> Bitmap?): Bitmap? {
        val result = preview() ?: return null
        return scaleDown(result)
    }

    fun scalePreviewStrict(preview: () -> Bitmap): Bitmap {
        val result = preview()
        return scaleDown(result)
    }

    fun pickBitmap(
        ignoreSizeLimit: Boolean,
        preview: () -> Bitmap?,
        hq: () -> Bitmap
    ): Bitmap? {
        // Oversized sources skip the cap here: a downscaled preview is replaced by hq(), otherwise
        // the preview is returned at full size.
        if (ignoreSizeLimit && oversized) {
            return if (sampled) {
                hq()
            } else {
                preview()
            }
        }
        val result = preview() ?: return null
        return scaleDown(result)
    }
}
