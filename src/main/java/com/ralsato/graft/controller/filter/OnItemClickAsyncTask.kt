/*
 * Suspend entry point whose only work is calling the bitmap layer delegate's onViewAttached.
 */
package com.ralsato.graft.controller.filter

import com.ralsato.graft.blend.delegate.BitmapLayerDelegate

/**
 * Coroutine body launched from FilterController's onItemClickByAsync.
 */
internal class OnItemClickAsyncTask(private val delegate: BitmapLayerDelegate) {

    suspend operator fun invoke() {
        delegate.onViewAttached()
    }
}
