/*
 * An abstract view that draws through a GradientImage, which can cross-fade between two snapshots
 * of the subclass's onDrawContent output. Subclasses supply the content drawing and release.
 */
package com.ralsato.replacesky.utils

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

abstract class BaseGradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Drawable2 {

    /**
     * Created at 100x100. The view's first onSizeChanged resizes it to the real size.
     */
    private val gradientImage: GradientImage by lazy { createGradientImage() }

    private fun createGradientImage() = GradientImage(100, 100, this)

    abstract override fun onDrawContent(canvas: Canvas)

    abstract override fun release()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        gradientImage.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        gradientImage.resize(w, h);
    }

    /**
     * Called by GradientImage on every animation frame, so each alpha step triggers a redraw.
     */
    override fun prepare() {
        invalidate()
    }

    fun toggleImage() {
        gradientImage.toggleImage()
    }

    /**
     * The lambda runs between the before and after snapshots, so whatever it changes is what the
     * fade reveals.
     */
    fun updateSettings(changeSettings: () -> Unit) {
        gradientImage.applyChange(changeSettings)
    }
}
