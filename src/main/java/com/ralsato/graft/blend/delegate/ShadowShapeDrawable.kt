package com.ralsato.graft.blend.delegate

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * shapeType selects the draw branch: SHAPE_ROUND_RECT, SHAPE_RECT or SHAPE_CIRCLE. Any other value
 * draws nothing.
 */
class ShadowShapeDrawable(
    @ColorInt color: Int, width: Int, height: Int, val shapeType: Int = 0
) : Drawable() {

    var width: Int = 0
    var height: Int = 0

    var insetX = 0
    var insetY = 0

    private var cornerRadius = 0f
    var scale: Float = 0f

    val paint: Paint by lazy {
        Paint()
    }

    /**
     * The property initializers have already run, so insetX and insetY are still 0 here. The
     * radius is half the shorter side, e.g. 100 x 60 gives 30.
     */
    init {
        this.width = width
        this.height = height
        setBounds(0, 0, width, height)
        // This first access to paint creates it through lazy.
        setColor3(color)
        val radius = Math.min(this.width - insetX, this.height - insetY) / 2.0f
        this.cornerRadius = radius
        // The shadow blur reuses the corner radius and is offset 2 px right and down.
        setShadow(radius, 2f, 2f, Color.parseColor("#5C888888"))
        // scale starts at 0f and must be non-zero before draw, because the insets and corner
        // radius are divided by it.
        this.scale = 1f
    }


    override fun draw(canvas: Canvas) {
        when (shapeType) {
            0 -> {
                // Insets and the corner radius are divided by scale, e.g. insetX 10 at scale 2
                // moves each side in by 5.
                canvas.drawRoundRect(
                    bounds.left + insetX / scale,
                    bounds.top + insetY / scale,
                    bounds.right - insetX / scale,
                    bounds.bottom - insetY / scale,
                    cornerRadius / scale,
                    cornerRadius / scale,
                    paint
                )
            }

            1 -> {
                canvas.drawRect(
                    bounds.left + insetX / scale,
                    bounds.top + insetY / scale,
                    bounds.right - insetX / scale,
                    bounds.bottom - insetY / scale,
                    paint
                )
            }

            2 -> {
                canvas.drawCircle(
                    bounds.exactCenterX(),
                    bounds.exactCenterY(),
                    (this.width.toFloat() - insetX * 2) / 2f / scale,
                    paint
                )
            }
        }
    }

    override fun getIntrinsicHeight(): Int {
        return height
    }

    override fun getIntrinsicWidth(): Int {
        return width
    }

    /**
     * Translucent because the fill alpha and the shadow can leave pixels partly transparent.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }


    /**
     * Sets the fill color of the paint.
     *
     * @param color the color to use
     */
    fun setColor3(@ColorInt color: Int) {
        paint.color = color
    }

    /**
     * Sets the shadow layer for this drawable.
     *
     * @param radius the radius of the shadow
     * @param dx the x offset of the shadow
     * @param dy the y offset of the shadow
     * @param shadowColor the color of the shadow
     */
    fun setShadow(radius: Float, dx: Float, dy: Float, shadowColor: Int) {
        paint.setShadowLayer(radius, dx, dy, shadowColor)
    }


    /** The shape is drawn inset by this many px on the left and right. */
    fun setShapeWidth(inset: Int) {
        insetX = inset
    }

    /** The shape is drawn inset by this many px at the top and bottom. */
    fun setShapeHeight(inset: Int) {
        insetY = inset
    }

    companion object {

        const val SHAPE_ROUND_RECT = 0

        const val SHAPE_RECT = 1

        const val SHAPE_CIRCLE = 2

    }

}
