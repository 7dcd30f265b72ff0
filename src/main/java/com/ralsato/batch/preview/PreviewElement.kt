/*
 * A modifier element that creates a PreviewNode for its state and, when it is updated, hands the
 * current state to the existing node instead of building a new node.
 */
package com.ralsato.batch.preview

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

data class PreviewElement(
  val state: PreviewState,
) : ModifierNodeElement<PreviewNode>() {
  override fun create(): PreviewNode =
    PreviewNode(state = state)

  override fun update(node: PreviewNode) {
    node.setState(state)
  }

  override fun InspectorInfo.inspectableProperties() {
    name = "PreviewElement"
    properties["state"] = state
  }
}
