/*
 * Cancels shape editing. When no layer or operation is pending and HD background mode is off, it
 * moves the current layer back to the selected index, selects a layer and restores the cache key.
 * In every case it then resets state and transform and refreshes the view.
 */
package com.ralsato.graft.controller.shape

import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate

internal class OnCancelAction(
    private val controller: ShapeFillController,
    private val content: RenderContent
) {
    operator fun invoke() {
        //没有pending的内容时
        if (!controller.pendingLayer && !controller.pendingOperation && !controller.bgModeHd) {
            controller.renderContent?.let { renderContent ->
                renderContent.currentLayer?.let { lt ->
                    controller.moveLayerTo(lt, controller.selectedIndex)
                }
                // An index past the end selects the last layer instead; for example, index 3 with
                // 3 layers selects the last layer.
                if (controller.selectedIndex < controller.renderContent!!.getLayers().size) {
                    controller.renderContent?.getOperating()
                        ?.selectLayerAt(controller.selectedIndex)
                } else {
                    controller.renderContent?.getOperating()?.selectLastLayer()
                }
            }
            // The cache key is set only if the controller's current layer has a
            // BitmapLayerDelegate.
            controller.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)
                ?.cacheKey = controller.contentCacheKey
        }
        controller.resetState()
        controller.viewModel.resetTransform()
        //刷新
        content.refreshViewHost()
    }
}
