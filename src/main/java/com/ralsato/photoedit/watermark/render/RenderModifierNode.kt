/*
 * Draws the layout content and then the current RenderDelegate, and forwards pointer input to that
 * delegate through a delegated suspending pointer-input node. Binding happens only while the node
 * is attached: attachDelegate registers this node as the delegate's callback and pointer handler,
 * and detachDelegate clears them. When the delegate reports completion through onComplete, the
 * node requests a redraw.
 */
package com.ralsato.photoedit.watermark.render

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw

internal class RenderModifierNode(render: RenderDelegate) : DelegatingNode(), DrawModifierNode,
    RenderCallback {
    private val pointerInputNode = SuspendingPointerInputModifierNode(render)
    private var attachedDelegate: RenderDelegate? = null
    var autoInvalidate: Boolean = false
    var render: RenderDelegate = render
    override val shouldAutoInvalidate: Boolean
        get() = autoInvalidate

    init {
        delegate(pointerInputNode)
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        render.draw(this)
    }

    override fun onAttach() {
        super.onAttach()
        attachDelegate(render)
    }

    override fun onDetach() {
        super.onDetach()
        detachDelegate(render)
    }

    override fun onMeasureResultChanged() {
        super<DrawModifierNode>.onMeasureResultChanged()
    }

    fun update(render: RenderDelegate) {
        if (this.render != render) {
            this.render = render
            attachDelegate(render)
        }
    }

    override fun onComplete() {
        invalidateDraw()
    }

    fun attachDelegate(delegate: RenderDelegate) {
        attachedDelegate?.let {
            // Rebinding the same instance does nothing; otherwise the previous delegate is
            // released first.
            if (it === delegate) return
            detachDelegate(it)
        }
        // Before attach, the delegate is kept only in render, and onAttach binds it later.
        if (!isAttached) return
        attachedDelegate = delegate
        delegate.setCallback(this)
        pointerInputNode.pointerInputEventHandler = delegate
        (delegate as? DelegatingNodeListener)?.onAttach(this)
        invalidateDraw()
    }

    fun detachDelegate(delegate: RenderDelegate) {
        if (attachedDelegate === delegate) {
            attachedDelegate = null
            delegate.setCallback(null)
            (delegate as? DelegatingNodeListener)?.onDetach(this)
        }
    }
}
