/*
 * Provides a ConstraintLayout whose background is drawn by a BackgroundHelper with corners,
 * stroke, shadow and gradient, and which can animate its own scale between 1 and a configured
 * scale. Background colours are routed to the helper, and the helper hands back the finished
 * drawable through setDrawable. View size changes are forwarded so the helper keeps its bounds in
 * step. The scale attribute and animation duration come from XML in init, and animateToRest and
 * animateToFull drive one shared animator in opposite directions.
 */
package com.ralsato.selnozo.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.BackgroundHelper

class ColorConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr),
    ValueAnimator.AnimatorUpdateListener, BackgroundHelper.DrawableCallback {
    companion object {
        /**
         * Only the animated fraction is read in onAnimationUpdate, so the 0 to 100 value range
         * does not affect the scale; a duration of 0 keeps the animator's default.
         */
        private fun createValuesAnimator(layout: ColorConstraintLayout): ValueAnimator {
            val valuesAnimator = ValueAnimator.ofFloat(0f, 100f)
            if (0L != layout.animatorDuration) {
                valuesAnimator.duration = layout.animatorDuration
            }
            valuesAnimator.addUpdateListener(layout)
            return valuesAnimator
        }
    }

    /**
     * Built before init runs, so init and later calls can use it, and registers this layout to
     * receive the helper's drawables.
     */
    private val backgroundHelper = BackgroundHelper(context, attrs, defStyleAttr).apply {
        setDrawableCallback(this@ColorConstraintLayout)
    }

    private var startScale = 1f
    private var endScale = 1f
    private var animatorScale = 1f
    private var animatorDuration: Long = 0L
    /**
     * Lazy, so the animator is only created by the first duration change or animation call.
     */
    private val valuesAnimator: ValueAnimator by lazy { createValuesAnimator(this) }

    init {
        clipChildren = false
        if (null != attrs) {
            val res = context.obtainStyledAttributes(
                attrs,
                R.styleable.ColorConstraintLayout,
                0, 0
            )
            // Defaults to startScale, which is 1 here, so without the attribute both animate calls
            // return early.
            animatorScale = res.getFloat(R.styleable.ColorConstraintLayout_animatorScale, startScale)
            val animatorDuration =
                res.getInt(R.styleable.ColorConstraintLayout_animatorDuration, 0).toLong()
            setAnimatorDuration(animatorDuration)
            res.recycle()
        }
    }

    private fun setAnimatorDuration(animatorDuration: Long) {
        // Stores the duration before touching the animator, so a lazily created animator already
        // picks it up in createValuesAnimator.
        if (animatorDuration != this.animatorDuration) {
            this.animatorDuration = animatorDuration
            if (animatorDuration > 0L) {
                valuesAnimator.duration = animatorDuration
            }
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Linear interpolation, for example start 1, end 0.9 and fraction 0.5 give 0.95.
        scaleX = startScale + (endScale - startScale) * valuesAnimator.animatedFraction
        scaleY = scaleX
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        backgroundHelper.updateBounds(w, h)
    }

    @Suppress("SENSELESS_COMPARISON")
    override fun setBackground(background: Drawable?) {
        // The View constructor can call setBackground before this property is assigned, so the
        // check keeps that early call on the normal path.
        if (background is ColorDrawable && backgroundHelper != null) {
            setBackgroundColor(background.color)
        } else {
            super.setBackground(background)
        }
    }

    override fun setBackgroundColor(color: Int) {
        // The colour goes to the helper instead of the View; the helper delivers the resulting
        // drawable back through setDrawable.
        backgroundHelper.setCornerColor(color)
    }

    override fun getDrawable2(): Drawable? {
        return background
    }

    override fun setDrawable(drawable: Drawable?) {
        // Calls the superclass directly so a ColorDrawable from the helper is not routed back into
        // setBackgroundColor.
        super.setBackground(drawable)
    }

    fun setCornerRadius(radius: Float) {
        backgroundHelper.setCornerRadius(radius)
    }

    fun setShadowEnabled(enabled: Boolean) {
        backgroundHelper.setShadowEnabled(enabled)
    }

    fun setStrokeColor(@ColorInt strokeColor: Int) {
        backgroundHelper.setStrokeColor(strokeColor)
    }

    fun setStrokeEnabled(enabled: Boolean) {
        backgroundHelper.setStrokeEnabled(enabled)
    }

    fun setStrokeWidth(width: Float) {
        backgroundHelper.setStrokeWidth(width)
    }

    fun isShadowEnabled(): Boolean {
        return backgroundHelper.isShadowEnabled()
    }

    fun isStrokeEnabled(): Boolean {
        return backgroundHelper.isStrokeEnabled()
    }

    fun setGradientColors(@ColorInt startColor: Int, @ColorInt endColor: Int) {
        backgroundHelper.setCornerGradient(startColor, endColor)
    }

    fun setShadowStyle(dx: Float, dy: Float, radius: Float, @ColorInt color: Int) {
        backgroundHelper.setShadow(dx, dy, radius, color)
    }

    fun animateToRest() {
        if (valuesAnimator.isRunning) {
            // The new animation begins from its own fixed start value, not from whatever scale the
            // cancelled one reached.
            valuesAnimator.cancel()
        }
        startScale = 1f
        endScale = animatorScale
        // With an animator scale of 1 there is nothing to animate.
        if (1f == endScale) {
            return
        }
        valuesAnimator.start()
    }

    fun animateToFull() {
        if (valuesAnimator.isRunning) {
            valuesAnimator.cancel()
        }
        startScale = animatorScale
        endScale = 1f
        if (startScale == endScale) {
            return
        }
        valuesAnimator.start()
    }
}
