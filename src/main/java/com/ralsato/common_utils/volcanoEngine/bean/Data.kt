/*
 * Holds a response image as Base64 text and decodes it to a Bitmap on request, null when absent.
 */
package com.ralsato.common_utils.volcanoEngine.bean

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.ralsato.common_utils.volcanoEngine.EncodingUtils

@Keep
data class Data @JvmOverloads constructor(
    var image: String? = null
) {
    fun toBitmap(): Bitmap? {
        return image?.let { with(EncodingUtils) { it.decodeBase64ToBitmap() } }
    }
}
