package com.ralsato.liquify

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The liquify brush preview: while the size is being changed, a circle of the brush radius (scaled
 * by the GL view's zoom) is drawn at (middleX, middleY).
 */
class CircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var middleX = 0f
    var middleY = 0f
    private var radius = 0f
    private var changeRadius = false
    private var glView: LiquifyGLSurfaceView? = null
    private val values = FloatArray(9)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * context.resources.displayMetrics.density
        color = Color.WHITE
    }

    fun setLiquifyGLSurfaceView(view: LiquifyGLSurfaceView?) {
        glView = view
    }

    fun setBonusRadius(radius: Float) {
        this.radius = radius
    }

    fun setChangeRadius(change: Boolean) {
        changeRadius = change
    }

    override fun onDraw(canvas: Canvas) {
        if (!changeRadius || radius <= 0f) return
        val scale = glView?.glMatrix?.let { it.getValues(values); values[0] }?.takeIf { it > 0f } ?: 1f
        canvas.drawCircle(middleX, middleY, radius * scale, paint)
    }
}
