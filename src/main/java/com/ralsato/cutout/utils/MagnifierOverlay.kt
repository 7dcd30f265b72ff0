/*
 * Draws a ringed circular inset that repeats the content around a touch point, placed at the left
 * or right edge of the screen. updateBoundsAt stores the square around the touch in clipRect. If
 * the touch falls inside drawRect, it also moves drawRect to the other side. drawClipped then
 * draws the ring and replays the caller's drawing, clipped to circlePath and shifted so the
 * touched point sits at the circle's centre. resetBounds returns drawRect to the left position.
 */
package com.ralsato.cutout.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import androidx.core.graphics.createBitmap
import androidx.core.graphics.toColorInt
import androidx.core.graphics.withClip
import androidx.core.graphics.withTranslation
import app.render.BaseCutoutLayer
import app.render.baseBitmap
import com.ralsato.common_utils.BaseApp
import kotlin.math.roundToInt

class MagnifierOverlay(@JvmField val radius:Int) {
    /**
     * Vertical offset of the inset: radius 100 gives 150, so drawRect's top is 155.
     */
    @JvmField
    val outerOffset = (1.5f * radius).roundToInt()

    /**
     * Horizontal margin of the inset: radius 100 gives 50, so the left position starts at x 55.
     */
    @JvmField
    val centerOffset = radius / 2

    var cachedBitmap: Bitmap? = null

    /**
     * Circle centred at (radius, radius), in coordinates local to drawRect's top-left corner; used
     * as the clip.
     */
    val circlePath = Path()
    @JvmField
    var drawRect = Rect()
    /**
     * Square of side 2 × radius around the last touch; drawClipped uses only its top-left corner,
     * to shift the drawing.
     */
    @JvmField
    val clipRect = Rect()
    /**
     * A 10 px stroke around radius + 5 covers radius to radius + 10, so the ring sits just outside
     * the clip circle.
     */
    var borderPaint = Paint().apply {
        color = "#FF47CFF5".toColorInt()
        strokeWidth = 10f
        style = Paint.Style.STROKE
    }
    var clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    }

    init {
        circlePath.addCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), Path.Direction.CW)
        // Left position: for radius 100 this is (55, 155, 250, 350).
        drawRect =
            Rect(centerOffset + 5, outerOffset + 5, radius * 2 + centerOffset, radius * 2 + outerOffset)
    }

    private fun extractBitmap(layer: BaseCutoutLayer): Bitmap? {
        return layer.baseBitmap
    }

    private fun BaseCutoutLayer.getOrCreateBitmap(): Bitmap =
        cachedBitmap ?: createBitmap(
            viewSize.x,
            viewSize.y
        ).also {
            cachedBitmap = it
        }

    fun drawClipped(
        resetRect: Boolean,
        paint: Paint? = null,
        canvas: Canvas,
        onDrawAction: (() -> Boolean)
    ) {
        val rect = drawRect
        // The action is called first as a gate. Only when it returns true and resetRect is set is
        // the ring drawn and the action called again inside the clip, so it runs once or twice per
        // call.
        if(onDrawAction()&&resetRect) {
            canvas.drawCircle(
                rect.exactCenterX(),
                rect.exactCenterY(),
                radius + 5f,
                borderPaint
            )
            canvas.withTranslation(rect.left.toFloat(), rect.top.toFloat()) {
                withClip(circlePath) {
                    // The optional paint fills the clipped circle as a background before the
                    // content is drawn.
                    if (paint != null) {
                        drawPaint(paint)
                    }
                    // After the shift to drawRect's corner, moving by minus clipRect's corner maps
                    // the touch (x, y) onto (radius, radius), the centre of the clip circle.
                    translate(
                        -clipRect.left.toFloat(),
                        -clipRect.top.toFloat()
                    )
                    onDrawAction()
                }
            }
        }
    }

    fun resetBounds() {
        drawRect.set(centerOffset + 5, outerOffset + 5, radius * 2 + centerOffset, radius * 2 + outerOffset) // 重置为原始位置
    }

    fun updateBoundsAt(x: Int, y: Int) {
        clipRect.set(x - radius, y - radius, x + radius, y + radius)
        // Places the right-hand position from the full display width in pixels, not from the
        // canvas width.
        val displayMetrics = BaseApp.context.resources.displayMetrics
        val viewWidth = displayMetrics.widthPixels
        // 动态切换 Rect 位置（避免遮挡）
        if (drawRect.contains(x, y)) {
            // Toggles sides. With radius 100 on a 1080 px display, the right position is (825,
            // 155, 1030, 350). A touch inside either position moves the inset to the other, and a
            // touch outside leaves it where it is.
            if (drawRect.left == centerOffset + 5) {
                drawRect.set(
                    viewWidth - radius * 2 - centerOffset - 5,
                    outerOffset + 5,
                    viewWidth - centerOffset,
                    radius * 2 + outerOffset
                )
            } else {
                drawRect.set(
                    centerOffset + 5,
                    outerOffset + 5,
                    radius * 2 + centerOffset,
                    radius * 2 + outerOffset
                )
            }
        }
    }
    companion object {
        private const val STABILITY_PARAMS = 10
    }
}
