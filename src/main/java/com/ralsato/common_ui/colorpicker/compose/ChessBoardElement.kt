/*
 * Describes a chessboard drawing modifier to Compose: create builds a ChessBoardNode from the four
 * values, and update pushes new values into an existing node. As a data class, its equality covers
 * all four fields, and Compose uses that equality to decide whether an update is needed.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp

internal data class ChessBoardElement(
    val pixelSize: Dp,
    val color1: Color,
    val color2: Color,
    val shape: Shape,
) : ModifierNodeElement<ChessBoardNode>() {
    override fun create(): ChessBoardNode {
        return ChessBoardNode(
            pixelSize, color1, color2, shape,
        )
    }

    override fun update(node: ChessBoardNode) {
        node.update(pixelSize, color1, color2, shape)
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "chessBoard"
        properties["pixelSize"] = pixelSize
        properties["color1"] = color1
        properties["color2"] = color2
        properties["shape"] = shape
    }
}
