/*
 * Creates a RenderModifierNode for its delegate; data-class equality on render makes Compose call
 * update, which rebinds the node, when a different delegate arrives.
 */
package com.ralsato.photoedit.watermark.render

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data class RenderNodeElement(
    var render: RenderDelegate,
) : ModifierNodeElement<RenderModifierNode>() {

    override fun InspectorInfo.inspectableProperties() {
        name = "RenderNode"
        properties["render"] = render
    }

    override fun create(): RenderModifierNode {
        return RenderModifierNode(render)
    }

    override fun update(node: RenderModifierNode) {
        node.update(render)
    }
}
