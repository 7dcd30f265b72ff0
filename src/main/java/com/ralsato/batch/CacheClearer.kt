/*
 * Wraps the bitmap cache's clear call in a suspendable, invocable object.
 */
package com.ralsato.batch

import com.ralsato.common_utils.cache.BitmapCache

internal class CacheClearer(
    private val cache: BitmapCache,
) {
    suspend operator fun invoke() {
        cache.clear()
    }
}
