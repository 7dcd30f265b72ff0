/*
 * Calls detectString with the key on the BitmapCache for the given directory.
 */
package com.ralsato.graft

import com.ralsato.common_utils.cache.BitmapCache

internal suspend fun detectStringTask(dir: String, key: String) {
    BitmapCache.forDirectory(dir).detectString(key)
}
