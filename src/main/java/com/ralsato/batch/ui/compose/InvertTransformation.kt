/*
 * Coil transformation that builds an inverted-selection bitmap from the image bean's own source
 * and the incoming bitmap, using the batch cutout utility. A missing bean, a failed decode or a
 * null result from the utility returns the incoming bitmap unchanged.
 */
package com.ralsato.batch.ui.compose

import android.graphics.Bitmap
import androidx.core.graphics.scale
import com.ralsato.batch.utils.BatchCutoutUtils
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import coil3.size.Size
import coil3.transform.Transformation
import kotlin.math.max

class InvertTransformation(
    val imageBean: ImageBean?
) : Transformation() {
    /**
     * Keyed on the media URI, falling back to the absolute path, so each source image caches its
     * own result.
     */
    override val cacheKey: String get() {
        val imagePath =
            imageBean?.mediaBean?.uri ?: imageBean?.mediaBean?.absolutePath
        return "Invert$imagePath"
    }

    override suspend fun transform(bitmap: Bitmap, size: Size): Bitmap {
        if (imageBean == null) return bitmap
        var localAlphaBitmap = imageBean.toImageSource()?.decodeSquare(
            max(bitmap.width, bitmap.height)
        ) ?: return bitmap

        // The square decode can still differ in shape, e.g. 800x800 for an 800x600 bitmap, so it
        // is rescaled to 800x600 first.
        if (bitmap.width != localAlphaBitmap.width || bitmap.height != localAlphaBitmap.height) {
            localAlphaBitmap = localAlphaBitmap.scale(bitmap.width, bitmap.height)
        }
        return BatchCutoutUtils.getInvertSelectionBitmap(
            currentBitmap = bitmap,
            srcBitmap = localAlphaBitmap
        ) ?: bitmap
    }
}
