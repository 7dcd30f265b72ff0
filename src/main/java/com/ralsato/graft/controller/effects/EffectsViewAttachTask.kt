/*
 * Forwards the view-attached notification to the given bitmap layer delegate and does nothing
 * else.
 */
package com.ralsato.graft.controller.effects

import com.ralsato.graft.blend.delegate.BitmapLayerDelegate

internal class EffectsViewAttachTask(
    private val delegate: BitmapLayerDelegate,
) {

    fun run() {
        delegate.onViewAttached()
    }
}
