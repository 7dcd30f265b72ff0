package com.ralsato.photoedit.watermark.render

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density

abstract class BaseRenderDelegate : RenderDelegate {
    private var sizeValue: Size = Size.Zero

    private var renderCallback: RenderCallback? = null

    /**
     * Final so every frame records size changes before onDraw runs; subclasses override onDraw
     * instead.
     */
    final override fun draw(drawScope: DrawScope) = with(drawScope) {
        checkSizeChange(this, size)
        onDraw(this)
    }

    override fun setCallback(callback: RenderCallback?) {
        this.renderCallback = callback
    }


    open fun onSizeChange(density: Density, oldSize: Size, newSize: Size) {}
    abstract fun onDraw(scope: DrawScope)

    open fun currentSize() = sizeValue

    open fun notifyComplete() {
        this.renderCallback?.onComplete()
    }

    /** Asks the node for a redraw, as a finished frame does. */
    open fun invalidate() = notifyComplete()

    open fun setSize(size: Size) {
        this.sizeValue = size
    }

    // Stores the new draw size and notifies subclasses only when it differs from the current one.
    fun checkSizeChange(density: Density, newSize: Size) {
        val currentSize = currentSize()
        if (currentSize != newSize) {
            // Stored before the callback so the base currentSize() already returns newSize there;
            // the first draw reports oldSize as Size.Zero.
            setSize(newSize)
            onSizeChange(density, currentSize, newSize)
        }
    }
}
