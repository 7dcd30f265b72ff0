/*
 * Holds a message, a string code and an ImageData; @Keep preserves names.
 */
package com.ralsato.common_utils.net.api

import androidx.annotation.Keep

@Keep
data class SkyReplaceResponse(
    val message: String,
    val code: String,
    val img: ImageData
)
