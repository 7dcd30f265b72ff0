package com.ralsato.graft.controller.base

import com.ralsato.graft.RenderCallbackListener
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.GestureInfo

/**
 * The render content's events as the blend controllers hear them.
 */
object BlendEventSource {
    /**
     * Each hook defaults to not handled (false), so a controller overrides only what it hears; the
     * hooks RenderCallbackListener names come from there.
     */
    interface BlendListener : RenderCallbackListener {
        fun onBlendEvent(content: RenderContent, event: Int, layer: RenderLayer?): Boolean = false

        fun onContentAttached(renderContent: RenderContent) {}

        fun onLayerUnselected(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean = false

        fun onLayerAdded(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean = false

        fun onLayerRemoved(renderContent: RenderContent, renderLayer: RenderLayer): Boolean = false

        fun onLayerGesture(renderContent: RenderContent, gesture: GestureInfo?): Boolean = false

        fun onLayerChanged(renderContent: RenderContent, renderLayer: RenderLayer): Boolean = false
    }
}
