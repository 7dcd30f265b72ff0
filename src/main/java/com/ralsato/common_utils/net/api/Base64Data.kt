/*
 * Holds the coarse_skymask string; @Keep stops code shrinking from renaming it.
 */
package com.ralsato.common_utils.net.api

import androidx.annotation.Keep

@Keep
data class Base64Data(
    val coarse_skymask: String
)
