/*
 * Draws a repeating two-colour checkerboard that fills a shape, then draws the node's content on
 * top of it. Two caches are kept: the brush, rebuilt only when the dirty flag is set, and the
 * outline, reused while size and layout direction stay the same. update replaces the parameters,
 * clears both caches and requests a redraw, so the next draw rebuilds them.
 */
package com.ralsato.common_ui.colorpicker.compose

import android.graphics.BitmapShader
import android.graphics.Shader
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import com.ralsato.common_ui.utils.DrawUtils

class ChessBoardNode(
    private var pixelSize: Dp,
    private var color1: Color,
    private var color2: Color,
    private var shape: Shape,
) : Modifier.Node(), DrawModifierNode {


    /**
     * Key of the outline cache; the shape is not part of the key, so a new shape has to come
     * through update, which clears cachedOutline.
     */
    private var cachedSize: Size? = null
    private var cachedLayoutDirection: LayoutDirection? = null
    private var cachedOutline: Outline? = null

    private var brush: Brush = SolidColor(Color.Black)
    /**
     * Starts true so the first draw replaces the black placeholder brush with the real one.
     */
    private var dirty = true

    override fun ContentDrawScope.draw() {

        updateBrush(this)

        // The checkerboard is painted before drawContent, so it sits behind the content.
        drawOutline(resolveOutline(shape, size, layoutDirection, this), brush)

        drawContent()
    }

    fun markDirty() {
        dirty = true
    }

    fun updateBrush(density: Density) {
        if (!dirty) return
        dirty = false

        // Rounded to whole pixels for the tile size; for example, 10.dp at density 2 gives 20 px
        // squares.
        val px = with(density) { pixelSize.roundToPx() }

        // A size that rounds to zero or less gives a transparent brush and no bitmap.
        if (px <= 0) {
            brush = SolidColor(Color.Transparent)
            return
        }

        val bitmap = DrawUtils.createChessboardBitmap(
            px,
            color1.toArgb(),
            color2.toArgb()
        )

        // REPEAT on both axes tiles the single bitmap across the whole outline.
        brush = ShaderBrush(
            BitmapShader(
                bitmap,
                Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT
            )
        )
    }

    fun update(pixelSize: Dp, color1: Color, color2: Color, shape: Shape) {
        this.pixelSize = pixelSize
        this.color1 = color1
        this.color2 = color2
        this.shape = shape
        // The brush and outline depend on these values, so both caches are rebuilt.
        markDirty()
        cachedOutline = null
        invalidateDraw()
    }

    fun resolveOutline(
        shape: Shape,
        size: Size,
        direction: LayoutDirection,
        density: Density,
    ): Outline {

        val cachedOutline = cachedOutline
        if (cachedOutline != null
            && size == cachedSize
            && direction == cachedLayoutDirection
        ) {
            return cachedOutline
        }

        return shape.createOutline(size, direction, density).also {
            this.cachedOutline = it
            this.cachedSize = size
            this.cachedLayoutDirection = direction
        }
    }
}
