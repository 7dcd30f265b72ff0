/*
 * Wraps a DrawProxy so it reports a settable size and draws the base stretched into a rectangle of
 * exactly that size.
 */
package com.ralbenex.newcrop.ui.crop

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import androidx.compose.ui.unit.IntSize

import app.drawable.proxy.AbstractDrawProxyWrapper
import app.drawable.proxy.DrawProxy

class ScaleDrawProxy(
    base: DrawProxy,
    private var size: IntSize
) : AbstractDrawProxyWrapper(base) {
    /**
     * Destination rectangle starts at the constructor size, and setSize keeps it equal to size
     * afterwards.
     */
    private val dst = RectF(0f, 0f, size.width.toFloat(), size.height.toFloat())

    override val width: Int
        get() = size.width

    override val height: Int
        get() = size.height

    override fun onDraw(canvas: Canvas, paint: Paint?) {
        base.draw(canvas, null, dst, paint)
    }

    fun setSize(width: Int, height: Int) {
        // An unchanged size returns early and leaves dst as it is.
        if (size.width == width && size.height == height) return
        size = IntSize(width, height)
        dst.set(0f, 0f, width.toFloat(), height.toFloat())
    }
}
