/*
 * Saves a layer's masked bitmap, path and crop bounds together with a nested mask snapshot. It
 * restores them onto the layer's preview bitmap, path and rect before restoring the mask. Crop
 * states wrap this class, so its snapshot is the middle level of the nesting, and createTransition
 * passes both levels' fields to the overlay factory.
 */
package com.ralsato.cutout.state

import android.graphics.Bitmap
import android.graphics.RectF
import app.render.BaseCutoutLayer
import app.render.maskedBitmap
import app.render.cropBounds
import app.render.path
import com.ralsato.cutout.transitions.OverlayTransition
import com.ralsato.cutout.transitions.TransitionFactory

class OverlayState(val renderContent: BaseCutoutLayer) : RenderContentState<OverlayState.OverlaySnapshot>(renderContent) {


    private lateinit var maskState: MaskState


    override fun createTransition(): OverlayTransition{
        val s = state
        return TransitionFactory.createOverlay(
            s.maskState.mask,
            renderContent.stackKey,
            s.maskState.caption,
            s.bitmap,
            s.caption,
            s.rect
        )
    }

    override fun applyState(renderContent: BaseCutoutLayer, state: OverlaySnapshot) {
        val bitmap = state.bitmap
        renderContent.setPreviewBitmap(bitmap)
        renderContent.setPreviewPath(state.caption)
        renderContent.setPreviewRect(state.rect)
        // Mask restore runs last and uses the mask state's own snapshot, which is the same object
        // as state.maskState when both came from one createState.
        maskState.restoreState(renderContent)
    }

    override fun createState(renderContent: BaseCutoutLayer): OverlaySnapshot {
        if (::maskState.isInitialized) {
            maskState.initState(renderContent)
        } else {
            maskState = MaskState(renderContent)
        }
        val bitmap = renderContent.maskedBitmap
        val caption = renderContent.path
        val rect = renderContent.cropBounds
        val state = maskState.state
        return OverlaySnapshot(state, bitmap, caption, rect)
    }

    class OverlaySnapshot(
        val maskState: MaskState.MaskSnapshot,
        val bitmap: Bitmap?,
        val caption: String?,
        val rect: RectF?
    ) : RenderContentState.State2
}
