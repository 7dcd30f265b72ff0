/*
 * Caches the exported bitmap under a new key. Before that, it re-renders the bitmap under the old
 * key through each queued mesh-warp filter and writes the result back.
 */
package com.ralsato.beautify

import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.ralsato.beautify.operation.OperationQueue
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.cache.BitmapCache
import app.operation.MeshWarpFilter

internal suspend fun BeautifyMainActivity.logCachedMask(
    oldMaskKey: String?,
    cacheName: String,
    newMaskKey: String,
) {
    if (!oldMaskKey.isNullOrEmpty()) {
        if (OperationQueue.getInstance().any { it is MeshWarpFilter }) {
            val cacheBitmap =
                BitmapCache.getCache(cacheName).get(oldMaskKey, true)
            if (cacheBitmap != null) {
                var lastBitmap: Bitmap = cacheBitmap
                // Filters chain in queue order, and each one renders from the previous result.
                OperationQueue.getInstance().forEach { filter ->
                    if (filter is MeshWarpFilter) {
                        val canvas = CanvasPool.obtainCanvas()!!
                        // Saving the pooled canvas and restoring to that count in finally leaves
                        // the canvas unchanged for its next user, even if render throws.
                        val lastCount = canvas.save()
                        try {
                            lastBitmap = filter.render(canvas, lastBitmap)
                        } finally {
                            canvas.restoreToCount(lastCount)
                        }
                        CanvasPool.releaseCanvas(canvas)
                    }
                }
                BitmapCache.getCache(cacheName).put(oldMaskKey, lastBitmap)
            }
        } else {
            BitmapCache.getCache(cacheName).contains(oldMaskKey)
        }
    }

    val oldBitmap = exportBitmap()
    LogUtils.e(
        "test_",
        oldBitmap,
        cacheName,
        newMaskKey,
        oldMaskKey,
        BitmapCache.getCache(cacheName).stats
    )

    // The new key's entry is written after logging, so the logged stats show the cache before this
    // put.
    BitmapCache.getCache(cacheName).put(newMaskKey, oldBitmap)
}
