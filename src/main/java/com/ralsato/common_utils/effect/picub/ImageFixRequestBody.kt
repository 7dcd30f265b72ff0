/*
 * Builds the JSON body for the image-fix request, holding the source image and its mask as Base64
 * strings in fields marked @Keep.
 */
package com.ralsato.common_utils.effect.picub

import android.graphics.Bitmap
import androidx.annotation.Keep
import image.base64.Base64BitmapCodec
import java.io.IOException

class ImageFixRequestBody(
    src: String,
    mask: String,
) {
    // Sent as the JSON request body
    @field:Keep
    private var base64: String = src
    @field:Keep
    private var maskBase64: String = mask

    companion object {
        /**
         * Encodes both bitmaps with Base64BitmapCodec, source first; an IOException from encoding
         * reaches the caller.
         */
        @Throws(IOException::class)
        fun fromBitmaps(src: Bitmap, mask: Bitmap): ImageFixRequestBody {
            return ImageFixRequestBody(
                with(Base64BitmapCodec) { src.encodeToBase64() },
                with(Base64BitmapCodec) { mask.encodeToBase64() }
            )

        }
    }
}
