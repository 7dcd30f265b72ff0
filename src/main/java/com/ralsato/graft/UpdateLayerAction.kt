/*
 * Selects the indicator page by layer type, then notifies the controller and clears the draft.
 */
package com.ralsato.graft

import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent

fun updateLayerAction(
    renderLayer: GraftLayer,
    activity: BlendActivity,
    content: RenderContent,
    position: Int
) {
    // The four foreground types map to index 1, and any other string maps to 2.
    when(renderLayer.layerType){
        "FG_IMAGE_LAYER","DEFAULT_FG_LAYER","FG_PAINT_LAYER","FG_TEXT_LAYER" ->
        {
            activity.indicatorAdapter.selectPage(1);
            activity.setBottomIndex(1);
        }
        else ->{
            activity.indicatorAdapter.selectPage(2);
            activity.setBottomIndex(2);
        }
    }
    activity.currentController?.onRenderLayerUpdated(content, position, renderLayer);
    activity.clearDraft();


}
