/*
 * Clips the image to a rounded rectangle and strokes an optional border over it using the same
 * radius. The radius is either the set corner radius or, in circle mode, half the shorter side.
 * The four style properties are read from the riv_* attributes at construction; each later change
 * redraws the view.
 */
package com.ralsato.common_ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view clipped to rounded corners (or a circle), with an optional border.
 */
open class RadiusImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var cornerRadius: Float = 0f
        set(value) { field = value; invalidate() }
    var isCircle: Boolean = false
        set(value) { field = value; invalidate() }
    var borderWidth: Float = 0f
        set(value) { field = value; invalidate() }
    var borderColor: Int = 0
        set(value) { field = value; invalidate() }

    private val clipPath = Path()
    private val rect = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        val t = context.obtainStyledAttributes(attrs, R.styleable.RadiusImageView, defStyleAttr, 0)
        cornerRadius = t.getDimension(R.styleable.RadiusImageView_riv_corner_radius, 0f)
        isCircle = t.getBoolean(R.styleable.RadiusImageView_riv_is_circle, false)
        borderWidth = t.getDimension(R.styleable.RadiusImageView_riv_border_width, 0f)
        borderColor = t.getColor(R.styleable.RadiusImageView_riv_border_color, 0)
        t.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        // In circle mode a 200×100 view gets r = 50, so its short ends become semicircles; only a
        // square view is clipped to a true circle.
        val r = if (isCircle) minOf(width, height) / 2f else cornerRadius
        clipPath.reset()
        clipPath.addRoundRect(rect, r, r, Path.Direction.CW)
        // The clip is saved and restored around the image alone, so the border drawn below is not
        // clipped by it.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
        if (borderWidth > 0f) {
            borderPaint.strokeWidth = borderWidth
            borderPaint.color = borderColor
            // A stroke is centred on its path, so a 4 px border is drawn on a rect inset by 2 px
            // to stay inside the view; rect is set again at the start of each draw, so the inset
            // does not build up.
            rect.inset(borderWidth / 2, borderWidth / 2)
            canvas.drawRoundRect(rect, r, r, borderPaint)
        }
    }
}
