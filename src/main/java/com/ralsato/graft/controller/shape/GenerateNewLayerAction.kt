/*
 * Prepares shape editing for a layer delegate that has no source bitmap yet. It clears the old
 * observers and, if the delegate has a bitmap, observes content state and loads that bitmap into
 * the view model. It then builds a LayerShapeRenderer from the view model's shape and bitmap
 * content and installs it on the delegate.
 */
package com.ralsato.graft.controller.shape

import com.ralsato.graft.blend.BlendRenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate

/**
 * 生成新图层时初始化形状渲染器
 */
internal class GenerateNewLayerAction(
    private val delegate: BitmapLayerDelegate,
    private val controller: ShapeFillController
){

    operator fun invoke() {
        /**
         * 初始化渲染器
         */
        //如果原图已经存在, 则可以直接进行编辑, 不需要做任何事情

        if (delegate.sourceBitmap == null) {
            //第一步, 重置状态
            controller.removeObservers2()

            // With no bitmap the view model is not initialized, but the renderer below is still
            // built from whatever the view model holds.
            var bgScaleBitmap = delegate.bitmap
            if (null != bgScaleBitmap) {
                //需要进行编辑
                controller.observeContentState()
                controller.viewModel.initEntities(
                    bgScaleBitmap,
                    delegate
                )
                // Interacted is true only when the delegate already holds a shape bitmap.
                controller.interacted = delegate.shapeBitmap != null
            }

            val bgBitmapScale: ShapeBitmapScale = controller.viewModel.shapeContent
            val bgContent: ShapeBitmapContent = controller.viewModel.bitmapContent
            // renderContent must be a non-null BlendRenderContent, or this cast throws.
            controller.shapeTool = (
                LayerShapeRenderer(
                    bgBitmapScale,
                    bgContent,
                    controller.renderContent!! as BlendRenderContent
                )
            )
            // In HD background mode the renderer does not draw, and the view model gets the same
            // flag.
            controller.shapeTool?.drawDisabled = controller.bgModeHd
            controller.viewModel.bgModeHd = controller.bgModeHd

            delegate.setLayerRenderer(controller.shapeTool)
        }
    }
}
