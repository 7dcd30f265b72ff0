/*
 * Model of the image-fix reply; imageFix reads only data.imageUrl and otherwise serializes the
 * whole reply into its error.
 */
package com.ralsato.common_utils.effect.picub

import androidx.annotation.Keep

@Keep
data class ImageFixResult(
    var code: Int = 0,
    var data: Data? = null,
    var msg: String? = null,
    var time: Long = 0
) {
    @Keep
    data class Data(
        var status: String? = null,
        var imageUrl: String? = null,
    )
}
