/*
 * Fills the view's padded area with one solid color, optionally rounded and shadowed, over an
 * optional checkerboard backdrop. XML attributes are read once at construction. Size changes and
 * the radius and shadow setters all go through updateClipPath, which recomputes colorRectF and
 * clipPath, and onDraw reads both. Unless outerShadow is set, the color rectangle is inset by
 * shadowRadius on every side, and the requested radius is clamped to half of the rectangle's
 * shorter side.
 */
package com.ralsato.common_ui.palette

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.DrawUtils
import kotlin.jvm.JvmOverloads

/**
 * 显示一种颜色
 */
open class ColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 直接修改，不触发 setter 中的重新计算
    private var _radius = 0f
    /**
     * Keeps the caller's radius, while _radius holds the clamped value; a negative request is
     * turned into the largest radius that fits.
     */
    private var requestedRadius = 0f

    /**圆角大小*/
    var radius: Float
        get() = _radius
        set(value) {
            _radius = value
            requestedRadius = value
            // Before layout the size is 0, so the path is recomputed later in onSizeChanged.
            if (width != 0 && height != 0) {
                updateClipPath(width, height)
                invalidate()
            }
        }

    @ColorInt
    var color: Int = Color.TRANSPARENT
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    /**阴影大小*/
    private var shadowRadius = 0f

    /**阴影x轴偏移*/
    private var shadowDx = 0f

    /**阴影y轴偏移*/
    private var shadowDy = 0f

    /**颜色的矩形不会被阴影遮挡，而是放到阴影的外部。*/
    open var outerShadow = false

    /**阴影颜色*/
    @ColorInt
    private var shadowColor = Color.TRANSPARENT

    /**裁剪路径，用来裁剪颜色矩形，保证下面绘制的颜色不会溢出宿主的圆角*/
    private val clipPath = Path()

    /**绘制颜色矩形*/
    private val colorRectF = RectF()

    // 泡底
    private var chessboardPaint: Paint? = null

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ColorView)
            // getLayoutDimension also accepts match_parent or wrap_content as negative values,
            // which updateClipPath turns into the largest radius.
            radius = a.getLayoutDimension(R.styleable.ColorView_cv_radius, radius.toInt()).toFloat()
            color = a.getColor(R.styleable.ColorView_cv_color, color)
            shadowRadius = a.getDimension(R.styleable.ColorView_cv_shadow_radius, shadowRadius)
            shadowDx = a.getDimension(R.styleable.ColorView_cv_shadow_dx, shadowDx)
            shadowDy = a.getDimension(R.styleable.ColorView_cv_shadow_dy, shadowDy)
            shadowColor = a.getColor(R.styleable.ColorView_cv_shadow_color, shadowColor)
            // Only the paint is updated here, because the size is not known yet and the inset is
            // applied on the first onSizeChanged.
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            setChessBoardColor(
                a.getDimensionPixelSize(R.styleable.ColorView_cv_chess_board_size, 0),
                a.getColor(R.styleable.ColorView_cv_chess_board_color_one, 0),
                a.getColor(R.styleable.ColorView_cv_chess_board_color_two, 0)
            )
            a.recycle()
        }
        // Without attrs the color setter never runs, so this keeps the paint from staying at its
        // default opaque black.
        paint.color = color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The rectangle is empty before the first layout, or when padding and the shadow inset use
        // up the whole view.
        if (colorRectF.isEmpty) {
            return
        }
        // 设置泡底
        chessboardPaint?.let {
            canvas.save()
            // Clips the backdrop to the same path as the color so it cannot spill past the rounded
            // corners; save and restore keep this clip off the color drawing.
            canvas.clipPath(clipPath)
            canvas.drawPaint(it)
            canvas.restore()
        }

        // 绘制颜色
        if (radius > 0) {
            canvas.drawRoundRect(colorRectF, radius, radius, paint)
        } else {
            canvas.drawRect(colorRectF, paint)
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        updateClipPath(width, height)
    }

    fun setChessBoardColor(checkerboardSize: Int, @ColorInt colorOne: Int, @ColorInt colorTwo: Int) {
        // A size of 0 or less, or both colors being 0, turns the backdrop off.
        chessboardPaint =
            if ((colorOne == 0 && colorTwo == 0) || checkerboardSize <= 0) null
            else DrawUtils.getCachedChessboardPaint(checkerboardSize, colorOne, colorTwo)
    }

    /**
     * 重置阴影。需要初始化阴影或修改阴影属性时调用。
     */
    fun setShadowLayer(shadowRadius: Float, shadowDx: Float, shadowDy: Float, @ColorInt shadowColor: Int) {
        this.shadowRadius = shadowRadius
        this.shadowDx = shadowDx
        this.shadowDy = shadowDy
        this.shadowColor = shadowColor
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        if (width != 0 && height != 0) {
            updateClipPath(width, height)
            invalidate()
        }
    }

    fun updateClipPath(width: Int, height: Int) {
        val left = paddingStart.toFloat()
        val top = paddingTop.toFloat()
        val right = width - paddingEnd.toFloat()
        val bottom = height - paddingBottom.toFloat()
        if (outerShadow) {
            //颜色矩形不会遮挡阴影边缘，看起来好像阴影在外部一样。
            colorRectF.set(left, top, right, bottom)
        } else {
            // For example, a 100x60 view with no padding and shadowRadius 8 gives the rectangle
            // (8,8,92,52), which is 84x44.
            colorRectF.set(left + shadowRadius, top + shadowRadius, right - shadowRadius, bottom - shadowRadius)
        }
        // The path is reset before the empty check so that a stale path is not clipped against
        // later.
        clipPath.reset()

        // 宽或高设置为 0 下面计算会异常。
        if (colorRectF.isEmpty) {
            return
        }

        //裁剪时除了 rect 圆角也不能溢出 rect
        val maxRadius = colorRectF.width().coerceAtMost(colorRectF.height()) / 2
        // Continuing the example, maxRadius is 22, so a request of 30 or of -1 becomes 22, while a
        // request of 10 stays 10.
        _radius = if (requestedRadius < 0 || requestedRadius > maxRadius) maxRadius else requestedRadius

        if (_radius > 0) {
            clipPath.addRoundRect(colorRectF, _radius, _radius, Path.Direction.CW)
        } else {
            clipPath.addRect(colorRectF, Path.Direction.CW)
        }
    }

}
