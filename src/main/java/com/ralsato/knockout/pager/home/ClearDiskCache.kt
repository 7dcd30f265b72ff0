/*
 * Clears Glide's disk cache for the page, doing nothing when the fragment has no context.
 */
package com.ralsato.knockout.pager.home

import com.bumptech.glide.Glide

internal fun PagerHome1.clearDiskCache() {
    val context = context
    if (context != null) {
        Glide.get(context).clearDiskCache()
    }
}
