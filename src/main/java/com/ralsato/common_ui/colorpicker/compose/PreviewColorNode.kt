/*
 * Draws a colour preview over a node's content, optionally clipped to a rounded shape.
 * setColorAndWidth stores the new values and redraws only when something changed, because
 * automatic invalidation is turned off. During draw, the lower-right triangle path is rebuilt
 * whenever the size changes. The clip path is rebuilt lazily when the dirty flag has been set by a
 * change in size or width.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class PreviewColorNode(
    private var color: Color,
    private var borderWidth: Dp,
) : Modifier.Node(), DrawModifierNode {

    private val lazyClipPath = lazy { Path() }
    private val borderPath = Path()

    private val blackColor = Color.Black
    private val whiteColor = Color.White

    private var lastSize = Size.Zero
    private var dirty = true

    /**
     * Turned off, so changes reach the screen only through the invalidateDraw call in
     * setColorAndWidth.
     */
    override val shouldAutoInvalidate: Boolean = false

    fun setColorAndWidth(color: Color, borderWidth: Dp) {
        val sameWidth = this.borderWidth == borderWidth
        val changed = !(this.color == color && sameWidth)

        this.color = color
        this.borderWidth = borderWidth
        // Only the width feeds the clip path, so a change to the colour alone redraws without
        // rebuilding it.
        if (!sameWidth) markDirty()

        if (changed) invalidateDraw()
    }

    override fun ContentDrawScope.draw() {
        drawContent()

        val w = size.width
        val h = size.height
        // A zero or negative size draws only the content.
        if (w <= 0f || h <= 0f) return

        // A new size invalidates both the triangle path and the clip path.
        if (lastSize != size) {
            markDirty()
            updateBorderPath(w, h)
            lastSize = size
        }

        if (borderWidth <= 0.dp) {
            drawBorderLayers(this)
            return
        }

        clipped {
            drawBorderLayers(this)
        }
    }

    // Translucent colours are drawn over a black background with a white lower-right triangle
    // so that the alpha stays visible.
    fun drawBorderLayers(scope: DrawScope) {
        // An alpha of 0.999 or more counts as opaque and skips the black and white backing layers.
        if (color.alpha < 0.999f) {
            scope.drawRect(blackColor)
            scope.drawPath(borderPath, whiteColor)
            scope.drawRect(color)
        } else {
            scope.drawRect(color)
        }
    }

    private fun getClipPath(): Path = lazyClipPath.value

    fun updateBorderPath(w: Float, h: Float) {
        borderPath.apply {
            reset()
            moveTo(w, 0f)
            lineTo(w, h)
            lineTo(0f, h)
            close()
        }
    }

    private fun markDirty() {
        dirty = true
    }

    /**
     * Example: on a 40 x 20 px area with borderPx 12, 24 >= 20, so an oval is used; with borderPx
     * 4, it is a rectangle with 4 px corner radii.
     */
    fun rebuildClipPath(density: Density, w: Float, h: Float) {
        // Returns early when nothing has changed or no border applies; in the latter case, dirty
        // stays set.
        if (!dirty || borderWidth <= 0.dp) return
        dirty = false

        val borderPx = with(density) { borderWidth.toPx() }
        val min = minOf(w, h)

        getClipPath().apply {
            reset()
            val rect = Rect(0f, 0f, w, h)
            if (borderPx * 2 >= min) {
                addOval(rect)
            } else {
                addRoundRect(RoundRect(rect, CornerRadius(borderPx)))
            }
        }
    }

    private inline fun DrawScope.clipped(block: () -> Unit) {
        if (borderWidth <= 0.dp) {
            block()
            return
        }

        rebuildClipPath(this, size.width, size.height)
        val path = getClipPath()

        val canvas = drawContext.canvas
        val combined = ClipOp.Intersect

        val size = drawContext.size
        // The canvas is saved before clipping and restored in finally, so the clip does not carry
        // over to later drawing even if block throws; the saved size is also written back.
        canvas.save()
        try {
            drawContext.transform.clipPath(path, combined)
            block()
        } finally {
            canvas.restore()
            drawContext.size = size
        }
    }
}
