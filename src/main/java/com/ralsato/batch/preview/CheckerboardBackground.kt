/*
 * Fills a canvas with a checkerboard of two alternating colors. It converts the square size from
 * dp to pixels once with the current density, then draws one rectangle per cell, row by row.
 */
package com.ralsato.batch.preview

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ralsato.common_ui.R
import kotlin.math.ceil

@Composable
fun CheckerboardBackground(
  modifier: Modifier = Modifier,
  squareSize: Dp = 12.dp,
  color1: Color = colorResource(R.color.chessboard_0),
  color2: Color = colorResource(R.color.chessboard_1),
) {
  val squareSizePx: Float = with(LocalDensity.current) { squareSize.toPx() }
  Canvas(
    modifier = modifier.clipToBounds(),
  ) {
    // Rounding up covers partial cells: a 100px width with 12px squares gives ceil(8.33) = 9
    // columns, and the ninth, which overflows by 8px, is trimmed by clipToBounds.
    val cols: Int = ceil(size.width / squareSizePx).toInt()
    val rows: Int = ceil(size.height / squareSizePx).toInt()

    for (row in 0 until rows) {
      for (col in 0 until cols) {
        // The parity of row plus column flips between neighbors, so the top-left cell (0, 0) gets
        // color1.
        val isEven: Boolean = (row + col) % 2 == 0
        val color = if (isEven) color1 else color2
        drawRect(
          color = color,
          topLeft = Offset(
            x = col * squareSizePx,
            y = row * squareSizePx,
          ),
          size = Size(
            width = squareSizePx,
            height = squareSizePx,
          ),
        )
      }
    }
  }
}
