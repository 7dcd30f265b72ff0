package com.ralsato.common_ui.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Loading placeholder: a ConstraintLayout that, while the shimmer is shown, draws a light band
 * sweeping left to right over its children; the band moves only while the shimmer is started.
 */
class ShimmerConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shimmerVisible = false
    private var progress = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1000L
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
    }

    init {
        setWillNotDraw(false)
    }

    fun showShimmer(startShimmer: Boolean) {
        setShimmerVisible(true)
        if (startShimmer && !animator.isStarted) animator.start()
    }

    fun hideShimmer() {
        stopShimmer()
        setShimmerVisible(false)
    }

    fun startShimmer(show: Boolean) {
        if (show) setShimmerVisible(true)
        if (!animator.isStarted) animator.start()
    }

    fun stopShimmer() {
        animator.cancel()
    }

    fun setShimmerVisible(visible: Boolean) {
        shimmerVisible = visible
        invalidate()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!shimmerVisible || width == 0) return
        // The band is as wide as the view and travels from fully left of it to fully right.
        val start = (progress * 2f - 1f) * width
        paint.shader = LinearGradient(
            start, 0f, start + width, 0f,
            intArrayOf(Color.TRANSPARENT, 0x66FFFFFF, Color.TRANSPARENT), null, Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
