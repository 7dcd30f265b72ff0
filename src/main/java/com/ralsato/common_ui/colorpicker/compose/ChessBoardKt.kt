/*
 * Adds a ChessBoardElement to the modifier chain, which draws a two-colour checkerboard filling
 * the given shape behind the content.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.chessBoard(
    pixelSize: Dp = 10.dp,
    color1: Color = Color(0xFFE5E5E5),
    color2: Color = Color(0xFFA8A8A8),
    shape: Shape = RectangleShape,
): Modifier {
    return then(ChessBoardElement(pixelSize, color1, color2, shape))
}
