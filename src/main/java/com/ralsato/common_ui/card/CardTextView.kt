/*
 * Gives a text view the same helper-managed card background as the image view, without clipping,
 * masking or aspect handling. The helper's shape is installed through the DrawableCallback methods
 * and resized in onSizeChanged, while setBackground passes only colours and the helper's own
 * shape. The remaining methods forward corner, shadow and stroke settings to the helper.
 */
package com.ralsato.common_ui.card

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

import com.ralsato.common_ui.utils.BackgroundHelper

class CardTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), BackgroundHelper.DrawableCallback {

    val backgroundHelper = BackgroundHelper(context, attrs, defStyleAttr).apply {
        setDrawableCallback(this@CardTextView)
        // The shape starts with the view's drawable state at construction.
        shape.state = drawableState
    }

    override fun getDrawable2(): Drawable? = background

    override fun setDrawable(_drawable: Drawable?) {
        // Used by the helper to install its shape, bypassing the filter in setBackground.
        super.setBackground(_drawable)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeps the shape's bounds matching the view's size.
        backgroundHelper.updateBounds(w, h)
    }

    override fun setBackground(background: Drawable?) {
        // The superclass constructor can call this before the helper is assigned.
        if (backgroundHelper == null) return
        if (background is ColorDrawable) {
            // Colour backgrounds turn into the helper's corner colour; any drawable other than the
            // helper's shape, null included, leaves the background unchanged.
            setBackgroundColor(background.color)
        } else if (background == backgroundHelper.shape) {
            super.setBackground(background)
        }
    }

    override fun setBackgroundColor(color: Int) {
        backgroundHelper.setCornerColor(color)
    }

    fun setCornerRadius(radius: Float) {
        backgroundHelper.setCornerRadius(radius)
    }

    fun setShadowEnabled(enabled: Boolean) {
        backgroundHelper.setShadowEnabled(enabled)
    }

    fun isShadowEnabled(): Boolean {
        return backgroundHelper.isShadowEnabled()
    }

    fun setStrokeEnabled(enabled: Boolean) {
        backgroundHelper.setStrokeEnabled(enabled)
    }

    fun setStrokeWidth(width: Float) {
        backgroundHelper.setStrokeWidth(width)
    }

    fun isStrokeEnabled(): Boolean {
        return backgroundHelper.isStrokeEnabled()
    }

    fun setStrokeColor(@ColorInt color: Int) {
        backgroundHelper.setStrokeColor(color)
    }

    /**
     * Set shadow parameters.
     */
    fun setShadowParams(shadowRadius: Float, shadowDx: Float, shadowDy: Float, @ColorInt shadowPenumbraColor: Int) {
        backgroundHelper.setShadow(shadowRadius, shadowDx, shadowDy, shadowPenumbraColor)
    }
}
