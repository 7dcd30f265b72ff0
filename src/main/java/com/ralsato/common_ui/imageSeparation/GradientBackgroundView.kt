/*
 * Fills a rounded-corner shape with either a solid color or a horizontally repeating linear
 * gradient. The colors come from the normal or selected set, depending on selection state. The
 * chainable setters only store values. Path and shader are rebuilt by updateShader, which runs
 * from onSizeChanged, setSelected and refresh, so callers must call refresh after changing
 * settings on a laid-out view.
 */
package com.ralsato.common_ui.imageSeparation

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

class GradientBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * These are cached from onSizeChanged and stay zero until the first layout.
     */
    private var width = 0
    private var height = 0

    // 圆角的半径，传入相对于半高的比例，如传入 1f ，表示该角为半圆角
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f

    /**
     * This is half the view height, so a corner ratio of 1 gives a radius of h/2. With h = 100 and
     * ratio 0.5, the radius is 25.
     */
    private var radiusUnit = 0f

    // 渐变点的颜色值
    @ColorInt
    private var colors: IntArray? = null

    // 选中状态下渐变点的颜色值
    @ColorInt
    private var selectColors: IntArray? = null
    /**
     * This stays false while the active color set is null, and onDraw then draws nothing.
     */
    private var shaderReady = false
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.FILL
    }
    private var path = Path()
    private var rect: RectF = RectF()

    /**
     * 增加平铺偏移量，默认是 0
     * */
    private var tileOffset = 0

    /**
     * 增加平铺倍数，默认是 1，这个值影响的是每次一个周期的大小
     * 在增加平铺偏移量时这个属性非常有用
     * */
    private var tileMultiplier = 1

    /**
     * 平铺除数，默认是 1，这个值影响的是每次一个周期的大小
     * */
    private var tileDivisor = 1


    override fun onDraw(canvas: Canvas) {
        if (shaderReady) {
            canvas.drawPath(path, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
        radiusUnit = h / 2f
        updateShader(isSelected)
        invalidate()
    }

    override fun setSelected(selected: Boolean) {
        // The shader is rebuilt for the incoming state before super records it, because isSelected
        // still holds the old value at this point.
        updateShader(selected)
        super.setSelected(selected)
    }

    fun setColors(@ColorInt vararg colors: Int): GradientBackgroundView {
        this.colors = colors
        return this
    }

    fun setSelectColors(@ColorInt vararg selectColors: Int): GradientBackgroundView {
        this.selectColors = selectColors
        return this
    }

    fun setBottomLeftRadius(
        @FloatRange(from = 0.0, to = 1.0) radius: Float
    ): GradientBackgroundView {
        this.bottomLeftRadius = radius
        return this
    }

    fun setTopLeftRadius(
        @FloatRange(from = 0.0, to = 1.0) radius: Float
    ): GradientBackgroundView {
        this.topLeftRadius = radius
        return this
    }

    fun setBottomRightRadius(@FloatRange(from = 0.0, to = 1.0) radius: Float): GradientBackgroundView {
        this.bottomRightRadius = radius
        return this
    }

    fun setTopRightRadius(
        @FloatRange(from = 0.0, to = 1.0) radius: Float
    ): GradientBackgroundView {
        this.topRightRadius = radius
        return this
    }

    /**
     * 设置平铺除数，一个周期的大小为 View 宽度乘以 tileMultiplier 再除以这个值
     * 默认是 1，最小不能小于 1
     * */
    fun setTileDivisor(divisor: Int): GradientBackgroundView {
        this.tileDivisor = divisor
        // Clamping to at least 1 keeps the period division in updateShader from dividing by zero.
        if (tileDivisor < 1) {
            this.tileDivisor = 1
        }
        return this
    }

    /**
     * 设置平铺偏移量，将根据 这个偏移量 与当前View的大小来决定位移距离
     * 这里的偏移量默认对应负值，即向左偏移
     * 请注意：当 tileMultiplier 设置成大于值为 1 时才会有所区别
     * */
    fun setTileOffset(offset: Int): GradientBackgroundView {
        this.tileOffset = offset
        return this
    }

    /**
     * 设置平铺倍数，这里的倍数是相对与这个View的，即如果设置 2，那么颜色将绘制两个View的大小
     * 默认是 1，最小不能小于 1
     * */
    fun setTileMultiplier(multiplier: Int): GradientBackgroundView {
        this.tileMultiplier = multiplier
        // Clamping to at least 1 also protects the division by tileMultiplier in the offset
        // calculation.
        if (tileMultiplier < 1) {
            this.tileMultiplier = 1
        }
        return this
    }


    /**
     * Use this after the setters, since they change only fields and do not redraw.
     */
    fun refresh() {
        updateShader(isSelected)
        invalidate()
    }

    private fun updateShader(selected: Boolean) {
        val colors = if (selected) selectColors else colors
        if (colors == null) {
            shaderReady = false
            return
        }
        buildPath()
        // With a single color the shader is cleared so that paint.color fills the shape.
        if (colors.size == 1) {
            paint.shader = null
            paint.color = colors[0]
            shaderReady = true
        } else {
            // The period is width × multiplier ÷ divisor. For example, width 300 with multiplier 2
            // and divisor 1 gives 600.
            val width = width * 1f * tileMultiplier / tileDivisor
            // The offset shifts left by tileOffset × period ÷ multiplier. Continuing the example,
            // offset 1 gives −300, so the gradient spans from −300 to 300 and then repeats.
            val offset = -(tileOffset * width / tileMultiplier)
            val linearGradient = LinearGradient(
                offset, height / 2f,
                width + offset, height / 2f,
                colors,
                null,
                Shader.TileMode.REPEAT
            )
            paint.shader = linearGradient
            shaderReady = true
        }
    }

    private fun buildPath() {
        // The outline is traced clockwise from the top-left. It is left open, and the fill closes
        // it implicitly.
        path.reset()

        if (topLeftRadius == 0f) {
            path.moveTo(0f, 0f)
        } else {
            rect.set(
                0f, 0f,
                topLeftRadius * radiusUnit * 2, topLeftRadius * radiusUnit * 2
            )
            // addArc starts a new contour on the left edge and sweeps up to the top. Each arcTo
            // below joins the previous point with a straight line.
            path.addArc(rect, -180f, 90f)
        }

        if (topRightRadius == 0f) {
            path.lineTo(width.toFloat(), 0f)
        } else {
            rect.set(
                width - topRightRadius * radiusUnit * 2, 0f,
                width.toFloat(), topRightRadius * radiusUnit * 2
            )
            path.arcTo(rect, -90f, 90f)
        }

        if (bottomRightRadius == 0f) {
            path.lineTo(width.toFloat(), height.toFloat())
        } else {
            rect.set(
                width - bottomRightRadius * radiusUnit * 2,
                height - bottomRightRadius * radiusUnit * 2,
                width.toFloat(), height.toFloat()
            )
            path.arcTo(rect, 0f, 90f)
        }

        if (bottomLeftRadius == 0f) {
            path.lineTo(0f, height.toFloat())
        } else {
            rect.set(
                0f, height - bottomLeftRadius * radiusUnit * 2,
                bottomLeftRadius * radiusUnit * 2, height.toFloat()
            )
            // The last arc ends on the left edge, back at the top-left corner's start height.
            path.arcTo(rect, 90f, 90f)
        }
    }
}
