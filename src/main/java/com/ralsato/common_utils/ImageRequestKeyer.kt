/*
 * Makes Compose AsyncImage models equal only when the default delegate agrees and two
 * ImageRequests carry the same index extra; hashCode mixes the index in so that equal models hash
 * alike.
 */
package com.ralsato.common_utils

import coil3.compose.AsyncImageModelEqualityDelegate
import coil3.request.ImageRequest

// Extends the default model equality with the request's index extra
object ImageRequestKeyer : AsyncImageModelEqualityDelegate {
    override fun equals(self: Any?, other: Any?): Boolean {
        if (!AsyncImageModelEqualityDelegate.Default.equals(self, other)) {
            return false
        }
        if (self is ImageRequest && other is ImageRequest) {
            return self.extras.get(indexKey) == other.extras.get(indexKey)
        }
        return true
    }

    override fun hashCode(self: Any?): Int {
        var hashCode = AsyncImageModelEqualityDelegate.Default.hashCode(self)
        if (self is ImageRequest) {
            val index = self.extras.get(indexKey)
            // For example, a base hash of 7 with index 2 gives 7 * 31 + 2 = 219; a missing index
            // adds 0.
            hashCode = hashCode * 31 + (index?.hashCode() ?: 0)
        }
        return hashCode
    }

}
