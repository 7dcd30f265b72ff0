/*
 * Turns the given layer into a bitmap layer through the controller's textUtils, tagged with the
 * content's tag.
 */
package com.ralsato.graft.controller.impl

import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent

internal suspend fun updateTextLayerBitmap(
    controller: BlendController<*>,
    currentLayer: GraftLayer,
    content: RenderContent
): Unit? {
    // Null tells the caller nothing ran because textUtils is absent, and Unit means the conversion
    // ran.
    val textUtils = controller.textUtils ?: return null
    textUtils.makeToBitmapLayer(currentLayer, content.tag)
    return Unit
}
