package com.ralsato.common_utils

import coil3.request.ImageRequest

/** Puts the index extra on the request, so ImageRequestKeyer tells otherwise equal requests apart. */
fun ImageRequest.Builder.withIndexKey(index: Int): ImageRequest.Builder = setIndex(index)
