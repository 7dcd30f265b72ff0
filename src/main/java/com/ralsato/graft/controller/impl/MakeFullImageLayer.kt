/*
 * Suspending wrapper that builds a full-image render layer from the content's operating object;
 * the result may be null.
 */
package com.ralsato.graft.controller.impl

import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent

internal suspend fun makeFullImageLayer(content: RenderContent): GraftLayer? {
    return content.operating.makeFullImageRenderLayer()
}
