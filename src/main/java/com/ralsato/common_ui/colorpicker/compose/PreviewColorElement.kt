/*
 * Describes a modifier that builds a PreviewColorNode from a color and a Dp value, and pushes both
 * into the existing node when Compose finds a changed element.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp

internal data class PreviewColorElement(
    private val color: Color,
    val cornerRadius: Dp
) : ModifierNodeElement<PreviewColorNode>() {

    override fun create(): PreviewColorNode {
        return PreviewColorNode(
            color = color,
            borderWidth = cornerRadius
        )
    }

    /**
     * Because this is a data class, a new element equal to the old one skips this call entirely.
     */
    override fun update(node: PreviewColorNode) {
        node.setColorAndWidth(color, cornerRadius)
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "PreviewColor"
        properties["color"] = color
        properties["cornerRadius"] = cornerRadius
    }
}
