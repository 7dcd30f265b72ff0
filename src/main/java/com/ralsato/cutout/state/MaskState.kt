/*
 * Snapshots a layer's result bitmap and name, and restores them as the layer's bitmap and temp
 * path. It builds a mask transition from those two values plus the layer's stack key.
 */
package com.ralsato.cutout.state

import android.graphics.Bitmap
import app.render.BaseCutoutLayer
import com.ralsato.cutout.transitions.MaskTransition
import com.ralsato.cutout.transitions.TransitionFactory

open class MaskState(val renderContent: BaseCutoutLayer) : RenderContentState<MaskState.MaskSnapshot>(renderContent) {

    override fun createTransition(): MaskTransition{
        val s: MaskSnapshot = state
        return TransitionFactory.createMask(s.mask, renderContent.stackKey, s.caption)
    }

    override fun applyState(renderContent: BaseCutoutLayer, state: MaskSnapshot) {
        renderContent.setBitmap(state.mask)
        renderContent.setTempPath(state.caption)
    }

    override fun createState(renderContent: BaseCutoutLayer): MaskSnapshot {
        val bitmap = renderContent.resultBitmap
        val name = renderContent.name
        return MaskSnapshot(bitmap, name)
    }

    /**
     * Also stored as the mask part of each overlay snapshot, so both crop transitions read mask
     * and caption from here.
     */
    open class MaskSnapshot(val mask: Bitmap, val caption: String?) : RenderContentState.State2
}
