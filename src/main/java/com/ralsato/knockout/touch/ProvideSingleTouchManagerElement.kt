/*
 * Wraps a SingleTouchManager in a modifier element whose node hands it to descendant nodes through
 * singleTouchManagerLocal.
 */
package com.ralsato.knockout.touch

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data class ProvideSingleTouchManagerElement(
    val manager: SingleTouchManager
) : ModifierNodeElement<ProvideSingleTouchManagerNode>() {
    override fun create(): ProvideSingleTouchManagerNode {
        return ProvideSingleTouchManagerNode(manager)
    }

    /**
     * Called for an existing node when the new element is not equal to the old one, which for this
     * data class means a different manager; it re-provides that manager.
     */
    override fun update(node: ProvideSingleTouchManagerNode) {
        node.provide(singleTouchManagerLocal, manager)
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "provideSingleTouchManager"
        properties["manager"] = manager
    }
}
