/*
 * Describes the spectrum modifier: create builds a SpectrumNode from its parameters, and update
 * hands the same set to a live node through updateParameters, so the node is reused rather than
 * rebuilt. Data class equality decides whether update runs, so even a new onColorChange lambda
 * instance counts as a change.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp

internal data class SpectrumElement(
    private val recoverKey: String,
    private val selectedColor: Color,
    val cornerRadius: Dp,
    private val strokeWidth: Dp,
    private val strokeColor: Color,
    val spectrumBitmapCache: Ref<ImageBitmap>? = null,
    private val onColorChange: (Color) -> Unit
) : ModifierNodeElement<SpectrumNode>() {

    override fun create(): SpectrumNode = SpectrumNode(
        recoverKey = recoverKey,
        color = selectedColor,
        cornerRadius = cornerRadius,
        strokeWidth = strokeWidth,
        borderColor = strokeColor,
        onColorChange = onColorChange,
        bitmapRef = spectrumBitmapCache
    )

    override fun update(node: SpectrumNode) {
        node.updateParameters(
            recoverKey = recoverKey,
            color = selectedColor,
            cornerRadius = cornerRadius,
            strokeWidth = strokeWidth,
            borderColor = strokeColor,
            onColorChange = onColorChange,
            bitmapRef = spectrumBitmapCache
        )
    }

    /**
     * Only the visual parameters are reported to the inspector; the key, bitmap cache and callback
     * are left out.
     */
    override fun InspectorInfo.inspectableProperties() {
        name = "Spectrum"
        properties["selectedColor"] = selectedColor
        properties["cornerRadius"] = cornerRadius
        properties["strokeWidth"] = strokeWidth
        properties["strokeColor"] = strokeColor
    }
}
