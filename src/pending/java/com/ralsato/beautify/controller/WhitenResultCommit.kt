/*
 * The key reuses the controller's current sequence without advancing it, so the caller must
 * advance it first or the new entry shares the previous entry's key.
 */
package com.ralsato.beautify.controller

import android.graphics.Bitmap

import beautify.cache.BeautifyCacheItem
import beautify.cache.BeautifyStackCache

/**
 * 把美白结果压入撤销栈并按同一个键缓存，然后刷新结果。
 */
internal fun commitWhitenResult(controller: BeautifyWhitenController, bitmap: Bitmap) {
    BeautifyStackCache.getInstance()
        .pushUndo(
            BeautifyCacheItem("a${controller.sequence}")
        )
    val destination = controller.cacheContainer
    destination.put("a${controller.sequence}", bitmap)
    controller.refreshResult()

}
