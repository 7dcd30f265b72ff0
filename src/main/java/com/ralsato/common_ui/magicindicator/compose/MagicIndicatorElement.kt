/*
 * Creates the MagicIndicatorNode once with create. After that, update pushes new values into the
 * existing node instead of replacing it. Because this is a data class, the element counts as
 * changed whenever any field differs, including a new onIndicatorClick lambda instance.
 */
package com.ralsato.common_ui.magicindicator.compose

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data class MagicIndicatorElement(
    val textList: List<String>,
    val style: MagicIndicatorStyle,
    val selectedIndex: Int,
    val onIndicatorClick: (idx: Int, title: String) -> Unit
) : ModifierNodeElement<MagicIndicatorNode>() {

    override fun create() = MagicIndicatorNode(textList, style, selectedIndex, onIndicatorClick)

    override fun update(node: MagicIndicatorNode) {
        node.update(textList, style, selectedIndex, onIndicatorClick)
    }

    /**
     * These entries are what layout inspection tools show for this modifier.
     */
    override fun InspectorInfo.inspectableProperties() {
        name = "MagicIndicatorModifierElement"
        properties["textList"] = textList
        properties["style"] = style
        properties["selectedIndex"] = selectedIndex
        properties["onIndicatorClick"] = onIndicatorClick
    }
}
