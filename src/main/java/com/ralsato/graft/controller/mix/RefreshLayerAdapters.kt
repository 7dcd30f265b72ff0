/*
 * Passes the render content to the adapter and redraws the whole list. Does nothing while the
 * adapter is null.
 */
package com.ralsato.graft.controller.mix

import com.ralsato.graft.blend.RenderContent

internal fun MixController.refreshLayerAdapters(renderContent: RenderContent) {
    adapter?.setRenderContent1(renderContent)
    adapter?.notifyDataSetChanged()
}
