/*
 * Stores an integer index in a Coil image request's extras under one shared key.
 */
package com.ralsato.common_utils

import coil3.request.ImageRequest
import coil3.Extras

val indexKey = Extras.Key<Int>(0)

fun ImageRequest.Builder.setIndex(index: Int): ImageRequest.Builder {
    return apply {
        extras.set(indexKey, index)
    }
}
