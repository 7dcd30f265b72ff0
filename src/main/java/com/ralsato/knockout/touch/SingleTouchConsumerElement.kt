/*
 * Element for singleTouchConsumer that creates a SingleTouchConsumerNode and forwards tag and
 * ignorableConsumed to it.
 */
package com.ralsato.knockout.touch

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data class SingleTouchConsumerElement(
    val tag: String? = null,
    val ignorableConsumed: Boolean,
) : ModifierNodeElement<SingleTouchConsumerNode>() {

    override fun create(): SingleTouchConsumerNode {
        return SingleTouchConsumerNode(tag, ignorableConsumed)
    }

    /**
     * Pushes changed settings into the existing node, so its lock state survives recomposition.
     */
    override fun update(node: SingleTouchConsumerNode) {
        node.update(tag, ignorableConsumed)
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "singleTouchConsumer"
        properties["ignorableConsumed"] = ignorableConsumed
        properties["tag"] = tag
    }
}
