/*
 * Creates a layer from the image through setChooseImage, using the current render content and
 * fixed flag arguments.
 */
package com.ralsato.graft.controller.changeimage

import com.ralsato.graft.blend.GraftLayer
import com.ralsato.material.bean.ImageBean

internal suspend fun ChangeImageController.submitRenderLayerTask(imageBean: ImageBean): GraftLayer? {
    return setChooseImage(context, renderContent, imageBean, true, false, true)
}
