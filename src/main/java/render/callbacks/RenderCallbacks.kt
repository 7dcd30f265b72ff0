/*
 * Implements BlendListener by forwarding each notification to an optional lambda given at
 * construction. A missing lambda makes a Boolean callback return false and makes notifyDetach do
 * nothing. The secondary constructor leaves every primary lambda null and sends its one handler
 * only to onClickLayer, so in that form every other notification returns false. Being open, the
 * class lets a subclass override any callback.
 */
package render.callbacks

import android.view.MotionEvent
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.LayerIconDelegate

open class RenderCallbacks(
    private val onDetach: (() -> Unit)? = null,
    private val onLayerAttached: ((RenderContent, GraftLayer?) -> Boolean)? = null,
    private val onLayerRemoved: ((RenderContent, GraftLayer?) -> Boolean)? = null,
    private val onDelegateEvent: ((RenderContent, LayerIconDelegate?) -> Boolean)? = null,
    private val onLayerMoved: ((RenderContent, Int, GraftLayer) -> Boolean)? = null,
    private val onLayerSelected: ((RenderContent, GraftLayer) -> Boolean)? = null,
    private val onLayerInserted: ((RenderContent, Int, GraftLayer) -> Boolean)? = null,
    private val onLayerReplaced: ((RenderContent, Int, GraftLayer) -> Boolean)? = null,
    private val onIndexChanged: ((RenderContent, Int) -> Boolean)? = null,
    private val onLayerHover: ((RenderContent, GraftLayer?) -> Boolean)? = null,
    private val onTouchEvent: ((RenderContent, MotionEvent) -> Boolean)? = null,
) : BlendListener {
    /** The sticker tool's form: its one handler takes a tap on a layer (onClickLayer). */
    constructor(onDelegateEvent: (RenderContent, GraftLayer?) -> Boolean) : this() {
        // The parameter shares its name with the primary onDelegateEvent, but it is stored here
        // for onClickLayer, so notifyDelegateEvent still returns false.
        layerClick = onDelegateEvent
    }

    /**
     * Only the secondary constructor sets this; with the primary constructor it stays null and
     * onClickLayer returns false.
     */
    private var layerClick: ((RenderContent, GraftLayer?) -> Boolean)? = null

    override fun onClickLayer(renderContent: RenderContent, renderLayer: GraftLayer?): Boolean =
        layerClick?.invoke(renderContent, renderLayer) ?: false

    /**
     * The detach lambda takes no arguments, so renderContent is not passed on; both branches yield
     * Unit.
     */
    override fun notifyDetach(renderContent: RenderContent) : Unit = onDetach?.invoke() ?: Unit

    /**
     * Each Boolean result is the lambda's own answer, or false when no lambda was given; for
     * example, with no onTouchEvent every touch returns false.
     */
    override fun notifyTouchEvent(
        renderContent: RenderContent,
        event: MotionEvent
    ): Boolean = onTouchEvent?.invoke(renderContent, event) ?: false

    override fun notifyLayerHover(
        renderContent: RenderContent,
        hovered: GraftLayer?
    ): Boolean = onLayerHover?.invoke(renderContent, hovered) ?: false

    override fun notifyLayerRemoved(
        renderContent: RenderContent,
        removed: GraftLayer?
    ): Boolean = onLayerRemoved?.invoke(renderContent, removed) ?: false

    override fun notifyLayerMoved(
        renderContent: RenderContent,
        toIndex: Int,
        renderLayer: GraftLayer
    ): Boolean = onLayerMoved?.invoke(renderContent, toIndex, renderLayer) ?: false

    override fun notifyDelegateEvent(
        renderContent: RenderContent,
        delegate: LayerIconDelegate?
    ): Boolean = onDelegateEvent?.invoke(renderContent, delegate) ?: false

    override fun notifyLayerSelected(
        renderContent: RenderContent,
        renderLayer: GraftLayer
    ): Boolean = onLayerSelected?.invoke(renderContent, renderLayer) ?: false

    override fun notifyLayerInserted(
        renderContent: RenderContent,
        index: Int,
        renderLayer: GraftLayer
    ): Boolean = onLayerInserted?.invoke(renderContent, index, renderLayer) ?: false

    override fun notifyLayerReplaced(
        renderContent: RenderContent,
        index: Int,
        renderLayer: GraftLayer
    ): Boolean = onLayerReplaced?.invoke(renderContent, index, renderLayer) ?: false

    /**
     * Passes newIndex through unchanged, with no range check here.
     */
    override fun notifyIndexChanged(
        renderContent: RenderContent,
        newIndex: Int
    ): Boolean = onIndexChanged?.invoke(renderContent, newIndex) ?: false

    /**
     * The primary lambda accepts a nullable GraftLayer, but this callback always passes a non-null
     * one.
     */
    override fun notifyLayerAttached(
        renderContent: RenderContent,
        renderLayer: GraftLayer
    ): Boolean = onLayerAttached?.invoke(renderContent, renderLayer) ?: false
}
