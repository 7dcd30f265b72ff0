package com.ralsato.graft.controller.base

import android.view.MotionEvent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.GestureInfo

/**
 * The render content's events as the blend controllers hear them.
 */
object BlendEventSource {
    /**
     * Each hook defaults to not handled (false), so a controller overrides only what it hears.
     */
    interface BlendListener {
        fun onBlendEvent(content: RenderContent, event: Int, layer: RenderLayer?): Boolean = false

        fun onContentAttached(renderContent: RenderContent) {}

        fun onContentTouch(renderContent: RenderContent, event: MotionEvent): Boolean = false

        fun onLayerSelected(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean = false

        fun onLayerUnselected(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean = false

        fun onLayerAdded(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean = false

        fun onLayerRemoved(renderContent: RenderContent, renderLayer: RenderLayer): Boolean = false

        fun onLayerMoved(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean = false

        fun onLayerGesture(renderContent: RenderContent, gesture: GestureInfo?): Boolean = false

        fun onLayerReplaced(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean = false

        fun onLayerIndexChanged(renderContent: RenderContent, index: Int): Boolean = false

        fun onLayerChanged(renderContent: RenderContent, renderLayer: RenderLayer): Boolean = false

        fun onRenderTouchEvent(renderContent: RenderContent, event: MotionEvent): Boolean = false

        fun onRenderLayerTouch(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean = false

        fun forwardLayerAction(renderContent: RenderContent, actionType: Int, renderLayer: RenderLayer): Boolean = false

        fun onRenderLayerUpdated(content: RenderContent, touchEvent: Int, layer: RenderLayer?): Boolean = false

        fun onRenderLayerSelected(renderContent: RenderContent, index: Int): Boolean = false

        fun onRenderLayerRemoved(renderContent: RenderContent, renderLayer: RenderLayer): Boolean = false
    }
}
