/*
 * Exposes a color grid composable that puts a ColorGridElement on an otherwise empty Spacer, so
 * the grid's work is done by the modifier node the element creates rather than by child
 * composables. The caller's modifier is applied first, so its size and layout settings come before
 * the element, and every parameter is passed through unchanged.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A lightweight color grid component implemented via custom Modifier.Node.
 */
@Composable
fun ColorGrid(
    selectedColor: Color,
    modifier: Modifier = Modifier,
    rows: Int = 12,
    columns: Int = 12,
    cornerRadius: Dp = 0.dp,
    strokeWidth: Dp = 0.dp,
    strokeColor: Color = Color.White,
    onColorChange: (Color) -> Unit,
) {
    // Spacer has no content of its own; the size comes from the caller's modifier.
    Spacer(
        modifier
            .then(
                ColorGridElement(
                    selectedColor = selectedColor,
                    rows = rows,
                    columns = columns,
                    cornerRadius = cornerRadius,
                    strokeWidth = strokeWidth,
                    strokeColor = strokeColor,
                    onColorChange = onColorChange,
                )
            )
    )
}

@Preview()
@Composable
private fun ColorGridPreview(){
    // columns keeps its default of 12, so the preview builds a 10-row by 12-column grid.
    ColorGrid(
        selectedColor = Color.Black,
        modifier = Modifier,
        rows = 10,
        cornerRadius = 8.dp,
        strokeWidth = 2.dp,
        strokeColor = Color.Green,
        onColorChange = {})
}
