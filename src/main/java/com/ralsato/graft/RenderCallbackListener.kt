/*
 * Every member has a default, so a listener overrides only the hooks it needs. The routing methods
 * in the first block turn one event into a chain of hook calls joined by ||, which stops at the
 * first hook that returns true. The other blocks are leaf hooks that return false or do nothing.
 * BlendView calls onRenderContentAttached and onRenderTouchEvent directly, and FunBlendView adds
 * onContentReady after attach.
 */
package com.ralsato.graft

import android.view.MotionEvent
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.LayerIconDelegate

/**
 * What a screen hears from its render content: attach, touches, refreshes, and clicks,
 * selection, updates and removal of layers and their icons. A Boolean answer tells whether the
 * event was handled; every hook defaults to not handled. The listeners name the same events
 * differently: what RenderContent calls (first block) goes on to each of those names, of which a
 * listener overrides one.
 */
interface RenderCallbackListener {
    /**
     * indexOf gives -1 for a null layer or one not in c.layers. onLayerChanged runs only if
     * onRenderLayerUpdated, which is told ACTION_MOVE, returns false.
     */
    fun onLayerTransform(c: RenderContent, layer: RenderLayer?): Boolean =
        onRenderLayerUpdated(c, MotionEvent.ACTION_MOVE, layer) || onLayerChanged(c, c.layers.indexOf(layer), layer)
    /**
     * A listener that overrides two of these names sees the event in the second one only when the
     * first returns false.
     */
    fun onTouchUp(c: RenderContent, event: MotionEvent): Boolean =
        onContentTouch(c, event) || onRenderTouch(c, event) || notifyTouchEvent(c, event)
    /** A double tap goes to the click names as before, and then also to the double-tap hook onRenderLayerClick. */
    fun onLayerDoubleClick(c: RenderContent, layer: RenderLayer?): Boolean =
        (onClickLayer(c, layer) || onLayerClick(c, layer)) or (layer != null && onRenderLayerClick(c, layer))
    /**
     * The index reaches all three hooks, but the layer argument goes to none of them.
     */
    fun onSelectionChanged(c: RenderContent, index: Int, layer: RenderLayer?): Boolean =
        onRenderLayerSelected(c, index) || onLayerIndexChanged(c, index) || notifyIndexChanged(c, index)
    /**
     * && binds tighter than ||, so notifyLayerSelected runs only when onClickLayer returns false
     * and layer is non-null.
     */
    fun onLayerSelected(c: RenderContent, layer: RenderLayer?): Boolean =
        onClickLayer(c, layer) || layer != null && notifyLayerSelected(c, layer)
    /**
     * The index is looked up separately for each hook, and both see -1 if the layer is not yet in
     * c.layers.
     */
    fun onLayerAdded(c: RenderContent, layer: RenderLayer): Boolean =
        onLayerInserted(c, c.layers.indexOf(layer), layer) || notifyLayerInserted(c, c.layers.indexOf(layer), layer)
    /**
     * It has a single target, so its answer is the one notifyLayerReplaced gives.
     */
    fun onLayerReplaced(c: RenderContent, index: Int, layer: RenderLayer): Boolean = notifyLayerReplaced(c, index, layer)
    /**
     * Four hooks in order; a hook later in the list hears the icon event only if every earlier one
     * declined it.
     */
    fun onManualCutout(c: RenderContent, button: LayerIconDelegate?): Boolean =
        onIconClicked(c, button) || onContentTap(c, button) || onOperationApplied(c, button) || notifyDelegateEvent(c, button)

    /** A layer was moved, scaled or rotated by hand. */
    fun onLayerEdit(c: RenderContent, layer: RenderLayer?): Boolean = onLayerTransform(c, layer)

    /** A touch went down on the selected layer (a move, scale or turn of it may follow). */
    fun onTransformStart(content: RenderContent, i: Int, renderLayer: RenderLayer?): Boolean = false

    /**
     * BlendView calls this once, when it creates the content at its first positive size; later
     * size changes do not call it again.
     */
    fun onRenderContentAttached(renderContent: RenderContent) {}
    /**
     * BlendView offers each touch here first, and true keeps the touch from the content's own
     * onTouchEvent.
     */
    fun onRenderTouchEvent(renderContent: RenderContent, event: MotionEvent): Boolean = false
    fun onRenderLayerTouch(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean = false
    fun onRenderRefresh() {}
    fun onClickLayer(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean = false
    fun forwardLayerAction(renderContent: RenderContent, actionType: Int, renderLayer: GraftLayer): Boolean = false
    fun onRenderLayerClick(content: RenderContent, layer: GraftLayer): Boolean = false
    /**
     * onLayerTransform passes MotionEvent.ACTION_MOVE as touchEvent.
     */
    fun onRenderLayerUpdated(content: RenderContent, touchEvent: Int, layer: GraftLayer?): Boolean = false
    fun updateLayer(renderContent: RenderContent, updateType: Int, renderLayer: GraftLayer): Boolean = false
    fun onIconClicked(renderContent: RenderContent, iconDelegate: LayerIconDelegate?): Boolean = false
    fun onContentHide() {}
    /**
     * First in the chain of onSelectionChanged; true here keeps onLayerIndexChanged and
     * notifyIndexChanged from running.
     */
    fun onRenderLayerSelected(renderContent: RenderContent, index: Int): Boolean = false
    fun onRenderLayerRemoved(renderContent: RenderContent, renderLayer: GraftLayer): Boolean = false
    fun onRenderContentReady(renderContent: RenderContent, layer: RenderLayer?) {}

    fun onRenderContentChanged(renderContent: RenderContent) {}
    /**
     * Second in the chain of onTouchUp, after onContentTouch.
     */
    fun onRenderTouch(renderContent: RenderContent, event: MotionEvent): Boolean = false
    fun onLayerClick(renderContent: RenderContent, layerDelegate: RenderLayer?): Boolean = false
    fun onLayerTouch(renderContent: RenderContent, layer: RenderLayer?): Boolean = false
    fun onContentTap(renderContent: RenderContent, delegate: LayerIconDelegate?): Boolean = false
    fun onLayerTapped(renderContent: RenderContent, layerDelegate: RenderLayer): Boolean = false
    fun onLayerHold(renderContent: RenderContent, pos: Int): Boolean = false
    fun onLayerRelease(renderContent: RenderContent, layerDelegate: RenderLayer): Boolean = false
    fun onLayerScroll(renderContent: RenderContent, pos: Int, layerDelegate: RenderLayer): Boolean = false
    fun onLayerLongPress(renderContent: RenderContent, pos: Int, layerDelegate: RenderLayer): Boolean = false
    fun onLayerIndexed(renderContent: RenderContent, pos: Int, layerDelegate: RenderLayer): Boolean = false
    fun onInterceptLayer(renderContent: RenderContent, pos: Int, layerDelegate: RenderLayer?): Boolean = false

    /**
     * FunBlendView calls this right after onRenderContentAttached, so both hooks see the same
     * content.
     */
    fun onContentReady(renderContent: RenderContent) {}
    fun onContentTouch(renderContent: RenderContent, event: MotionEvent): Boolean = false
    fun onLayerDeselected(renderContent: RenderContent, layer: GraftLayer?): Boolean = false
    fun onLayerReleased(renderContent: RenderContent, renderLayer: GraftLayer): Boolean = false
    fun onLayerMoved(renderContent: RenderContent, index: Int, renderLayer: GraftLayer): Boolean = false
    fun onOperationApplied(renderContent: RenderContent, delegate: LayerIconDelegate?): Boolean = false
    /**
     * onLayerAdded calls this first, with the index found by indexOf.
     */
    fun onLayerInserted(renderContent: RenderContent, index: Int, renderLayer: GraftLayer): Boolean = false
    fun onLayerUpdated(renderContent: RenderContent, renderLayer: GraftLayer): Boolean = false
    fun onLayerRemoved(renderContent: RenderContent, index: Int, renderLayer: GraftLayer): Boolean = false
    /**
     * Receives the index from the indexOf lookup in onLayerTransform, which can be -1.
     */
    fun onLayerChanged(renderContent: RenderContent, index: Int, layer: GraftLayer?): Boolean = false
    fun onLayerIndexChanged(renderContent: RenderContent, index: Int): Boolean = false

    fun notifyDetach(renderContent: RenderContent) {}
    /**
     * Last in the chain of onTouchUp, so it hears only touches that no earlier hook took.
     */
    fun notifyTouchEvent(renderContent: RenderContent, event: MotionEvent): Boolean = false
    fun notifyLayerHover(renderContent: RenderContent, hovered: GraftLayer?): Boolean = false
    fun notifyLayerRemoved(renderContent: RenderContent, removed: GraftLayer?): Boolean = false
    fun notifyLayerMoved(renderContent: RenderContent, toIndex: Int, renderLayer: GraftLayer): Boolean = false
    /**
     * Last of the four hooks in onManualCutout.
     */
    fun notifyDelegateEvent(renderContent: RenderContent, delegate: LayerIconDelegate?): Boolean = false
    fun notifyLayerSelected(renderContent: RenderContent, renderLayer: GraftLayer): Boolean = false
    fun notifyLayerInserted(renderContent: RenderContent, index: Int, renderLayer: GraftLayer): Boolean = false
    /**
     * The only hook that onLayerReplaced reaches.
     */
    fun notifyLayerReplaced(renderContent: RenderContent, index: Int, renderLayer: GraftLayer): Boolean = false
    /**
     * Last fallback of onSelectionChanged.
     */
    fun notifyIndexChanged(renderContent: RenderContent, newIndex: Int): Boolean = false
    fun notifyLayerAttached(renderContent: RenderContent, renderLayer: GraftLayer): Boolean = false
}
