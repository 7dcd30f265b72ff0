/*
 * Variant of the crop step that saves the layer's extend data instead of a highlight rectangle. It
 * nests an overlay snapshot like the other crop state and restores overlay and mask first. It then
 * hands the saved crop data back to the layer and resets the edited bitmap without bounds.
 * createTransition passes the crop data to the factory alongside the flattened overlay and mask
 * fields.
 */
package com.ralsato.cutout.state

import app.render.BaseCutoutLayer
import com.blankj.utilcode.util.LogUtils
import com.ralsato.cutout.transitions.CropOperationParcelExtendData
import com.ralsato.cutout.transitions.NewCropTransition
import com.ralsato.cutout.transitions.TransitionFactory

class NewCropState(val renderContent: BaseCutoutLayer) :
    RenderContentState<NewCropState.NewCropSnapshot>(renderContent) {


    private lateinit var overlayState: OverlayState


    override fun createTransition(): NewCropTransition {
        val s = state
        return TransitionFactory.createNewCrop(
            s.overlayStateState.maskState.mask,
            renderContent.stackKey,
            s.overlayStateState.maskState.caption,
            s.overlayStateState.bitmap,
            s.overlayStateState.caption,
            s.overlayStateState.rect,
            s.cropData
        )
    }


    override fun applyState(renderContent: BaseCutoutLayer, state: NewCropSnapshot) {
        // Restores from the overlay state's own snapshot, which the last createState refreshed
        // together with this one, so both describe the same moment.
        overlayState.restoreState(renderContent)
        renderContent.onExtendData(state.cropData)
        LogUtils.e("dev", "handleRestoreState")
        //bounds 先设置成null吧
        renderContent.setBitmapWithBounds(renderContent.editedBitmap, null)
    }

    override fun createState(renderContent: BaseCutoutLayer): NewCropSnapshot {
        if (::overlayState.isInitialized) {
            overlayState.initState(renderContent)
        } else {
            overlayState = OverlayState(renderContent)
        }
        LogUtils.e("dev", "handleSaveState")
        val overlaySnapshot = overlayState.state

        // 应该保存所有状态
        // 包括maskState,bitmap,rect和path
        return NewCropSnapshot(overlaySnapshot, renderContent.getExtendData())
    }

    class NewCropSnapshot(
        var overlayStateState: OverlayState.OverlaySnapshot,
        var cropData: CropOperationParcelExtendData?
    ) :
        RenderContentState.State2
}
