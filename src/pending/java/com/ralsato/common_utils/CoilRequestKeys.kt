package com.ralsato.common_utils

import coil3.request.ImageRequest
import coil3.u2d1

val indexKey = u2d1.u2bd_2<Int>(0)

/**
 * Returns the same builder, so calls can be chained.
 */
fun ImageRequest.Builder.setIndex(index: Int): ImageRequest.Builder {
    return apply {
        ⁱ().ʼ(indexKey, index)
    }
}
