/*
 * Carries ColorGrid's parameters to a ColorGridNode. Compose calls create when the modifier first
 * appears and update when a later recomposition supplies an element that is not equal to the
 * previous one. As a data class, the element gets the equals and hashCode that Compose uses for
 * that comparison. onColorChange is part of equality, so passing a new lambda instance also causes
 * update to run.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp

internal data class ColorGridElement(
    val selectedColor: Color,
    val rows: Int,
    val columns: Int,
    val cornerRadius: Dp,
    val strokeWidth: Dp,
    val strokeColor: Color,
    val onColorChange: (Color) -> Unit
) : ModifierNodeElement<ColorGridNode>() {
    override fun create(): ColorGridNode = ColorGridNode(
        selectedColor,
        rows,
        columns,
        cornerRadius,
        strokeWidth,
        strokeColor,
        onColorChange
    )

    /**
     * Pushes the new values into the existing node instead of replacing it, so the node itself is
     * kept across parameter changes.
     */
    override fun update(node: ColorGridNode) {
        node.setParams(
            selectedColor,
            rows,
            columns,
            cornerRadius,
            strokeWidth,
            strokeColor,
            onColorChange
        )
    }

    /**
     * Lists only the visual parameters for layout inspection; onColorChange is left out.
     */
    override fun InspectorInfo.inspectableProperties() {
        name = "ColorGrid"
        properties["selectedColor"] = selectedColor
        properties["rows"] = rows
        properties["columns"] = columns
        properties["cornerRadius"] = cornerRadius
        properties["strokeWidth"] = strokeWidth
        properties["strokeColor"] = strokeColor
    }
}
