/*
 * Lays out children as a ConstraintLayout while a BackgroundHelper owns the background. The
 * helper's shape drawable is installed through the DrawableCallback methods, its size follows the
 * view, and the public setters forward corner, stroke and shadow settings to it. setBackground
 * accepts only that shape, turns a ColorDrawable into a corner color and drops other drawables. An
 * optional cardDesiredAspect attribute makes onMeasure force an exact size, and setClip makes
 * child drawing clip to the shape's fill path.
 */
package com.ralsato.common_ui.card

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.BackgroundHelper
import com.ralsato.common_ui.utils.DimenUtils

class CardConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), BackgroundHelper.DrawableCallback {

    val backgroundHelper: BackgroundHelper
    private var clip = false
    var desiredAspect = 0f

    init {
        backgroundHelper = BackgroundHelper(context, attrs, 0)
        backgroundHelper.setDrawableCallback(this)
        // Copies the view's current drawable state into the shape so it starts with matching
        // state.
        backgroundHelper.shape.setState(drawableState)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CardConstraintLayout)
            desiredAspect = typedArray.getFloat(
                R.styleable.CardConstraintLayout_cardDesiredAspect, 0f
            )
            typedArray.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (clip) {
            // Clipping affects only the children drawn here, because the view's background is
            // drawn before dispatchDraw runs.
            val path = backgroundHelper.shape.fillPath
            val count = canvas.save()
            canvas.clipPath(path)
            try {
                super.dispatchDraw(canvas)
            } finally {
                // Restoring in finally removes the clip even if a child draw throws, so the canvas
                // is left as it was saved.
                canvas.restoreToCount(count)
            }
        } else {
            super.dispatchDraw(canvas)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        backgroundHelper.onConfigurationChanged(newConfig)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (desiredAspect > 0f) {
            val defaultWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
            val defaultHeight = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
            // The default sizes are stored as the measured dimension before the aspect
            // calculation. If that calculation returns null, the plain measure below overwrites
            // them.
            setMeasuredDimension(defaultWidth, defaultHeight)
            val size = with(DimenUtils) {
                measureWithAspectRatio(desiredAspect, widthMeasureSpec, heightMeasureSpec)
            }
            if (size != null) {
                // Both specs become EXACTLY, so ConstraintLayout takes the aspect-derived size
                // instead of the parent's original limits.
                super.onMeasure(
                    MeasureSpec.makeMeasureSpec(size.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size.height, MeasureSpec.EXACTLY)
                )
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Passes each new size to the helper so the shape it draws tracks the view's size.
        backgroundHelper.updateBounds(w, h)
    }

    override fun setBackground(background: Drawable?) {
        when {
            // The superclass constructor can call this before the helper is assigned.
            backgroundHelper == null -> return
            background is ColorDrawable -> {
                setBackgroundColor(background.color)
            }
            // Only the helper's own shape reaches the superclass here, and any other drawable type
            // is ignored.
            background == backgroundHelper.shape -> {
                super.setBackground(background)
            }
        }
    }

    override fun setBackgroundColor(color: Int) {
        // A background color becomes the helper's corner color instead of a new background
        // drawable.
        backgroundHelper.setCornerColor(color)
    }

    fun setClip(clip: Boolean) {
        this.clip = clip
    }

    fun setCornerRadius(radius: Float) {
        backgroundHelper.setCornerRadius(radius)
    }

    /**
     * Enable/disable shadow.
     * @param enable `true` to enable shadow, `false` otherwise.
     */
    fun setShadowEnabled(enable: Boolean) {
        backgroundHelper.setShadowEnabled(enable)
    }

    fun setStrokeColor(@ColorInt color: Int) {
        backgroundHelper.setStrokeColor(color)
    }

    fun setStrokeEnabled(enable: Boolean) {
        backgroundHelper.setStrokeEnabled(enable)
    }

    fun setStrokeWidth(width: Float) {
        backgroundHelper.setStrokeWidth(width)
    }

    /**
     * Return `true` if shadow is enabled, `false` otherwise.
     * @return `true` if shadow is enabled, `false` otherwise.
     */
    val isShadowEnabled: Boolean
        get() = backgroundHelper.isShadowEnabled()

    /**
     * Return `true` if stroke is enabled, `false` otherwise.
     * @return `true` if stroke is enabled, `false` otherwise.
     */
    val isStrokeEnabled: Boolean
        get() = backgroundHelper.isStrokeEnabled()

    /**
     * Sets shadow properties.
     *
     * @param radius shadow blur radius.
     * @param dx shadow offset of the X coordinate.
     * @param dy shadow offset of the Y coordinate.
     * @param color color of the shadow.
     */
    fun setShadow(dx: Float, dy: Float, radius: Float, @ColorInt color: Int) {
        backgroundHelper.setShadow(dx, dy, radius, color)
    }

    /**
     * DrawableCallback accessor that gives the helper the background currently set on the view.
     */
    override fun getDrawable2(): Drawable? {
        return background
    }

    override fun setDrawable(drawable: Drawable?) {
        // Bypasses the filtering setBackground override so the helper can install its drawable
        // directly.
        super.setBackground(drawable)
    }
}
