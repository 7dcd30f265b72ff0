/*
 * Nests a Base64Data under the base64 field; @Keep preserves its names.
 */
package com.ralsato.common_utils.net.api

import androidx.annotation.Keep

@Keep
data class ImageData(
    val base64: Base64Data,
)
