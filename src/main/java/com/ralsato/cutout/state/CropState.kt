/*
 * Captures and restores a crop step for a cutout layer by nesting an overlay snapshot, which
 * itself holds a mask snapshot, with the layer's highlight rectangle. createState refreshes the
 * nested states top-down. applyState restores overlay and mask first and then sets the edited
 * bitmap with the saved bounds. createTransition flattens the nested snapshot into one crop
 * transition.
 */
package com.ralsato.cutout.state

import android.graphics.RectF
import app.render.BaseCutoutLayer
import com.ralsato.cutout.transitions.CropTransition
import com.ralsato.cutout.transitions.TransitionFactory

class CropState(val renderContent: BaseCutoutLayer) : RenderContentState<CropState.CropSnapshot>(renderContent) {


    /**
     * Created on the first createState call, which runs from the base constructor, and refreshed
     * in place on later calls.
     */
    private lateinit var overlayState: OverlayState


    override fun createTransition(): CropTransition {
        val s: CropSnapshot = state
        return TransitionFactory.createCrop(
            s.overlayStateState.maskState.mask,
            renderContent.stackKey,
            s.overlayStateState.maskState.caption,
            s.overlayStateState.bitmap,
            s.overlayStateState.caption,
            s.overlayStateState.rect,
            s.rect
        )
    }



    override fun applyState(renderContent: BaseCutoutLayer, state: CropSnapshot) {
        overlayState.restoreState(renderContent)
        val rect = this.state.rect
        renderContent.setBitmapWithBounds(renderContent.editedBitmap, rect)
    }

    override fun createState(renderContent: BaseCutoutLayer): CropSnapshot {
        if (::overlayState.isInitialized) {
            overlayState.initState(renderContent)
        } else {
            overlayState = OverlayState(renderContent)
        }
        val overlaySnapshot = overlayState.state

        // 应该保存所有状态
        // 包括maskState,bitmap,rect和path
        return CropSnapshot(overlaySnapshot, renderContent.getHighlightRect())
    }

    class CropSnapshot(var overlayStateState: OverlayState.OverlaySnapshot, var rect: RectF?) :
        RenderContentState.State2
}
