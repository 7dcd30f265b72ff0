package com.ralsato.graft

import android.view.MotionEvent
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.LayerIconDelegate

/**
 * What the blend screen hears from its render content: attach, touches, refreshes, and clicks,
 * selection, updates and removal of layers and their icons. A Boolean answer tells whether the
 * event was handled.
 */
interface RenderCallbackListener {
    fun onRenderContentAttached(renderContent: RenderContent)

    fun onRenderTouchEvent(renderContent: RenderContent, event: MotionEvent): Boolean

    fun onRenderLayerTouch(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean

    fun onRenderRefresh()

    fun onClickLayer(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean

    fun forwardLayerAction(renderContent: RenderContent, actionType: Int, renderLayer: GraftLayer): Boolean

    fun onRenderLayerClick(content: RenderContent, layer: GraftLayer): Boolean

    fun onRenderLayerUpdated(content: RenderContent, touchEvent: Int, layer: GraftLayer?): Boolean

    fun updateLayer(renderContent: RenderContent, updateType: Int, renderLayer: GraftLayer): Boolean

    fun onIconClicked(renderContent: RenderContent, iconDelegate: LayerIconDelegate?): Boolean

    fun onContentHide()

    fun onRenderLayerSelected(renderContent: RenderContent, index: Int): Boolean

    fun onRenderLayerRemoved(renderContent: RenderContent, renderLayer: GraftLayer): Boolean
}
