/*
 * Swaps any ColorDrawable whose color is exactly transparent, when passed to setImageDrawable, for
 * one lazily made TransparentDrawable. That drawable fills its bounds with a paint from
 * DrawUtils.createPaint(), and every other drawable passes straight through.
 */
package com.ralsato.album.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ralsato.common_ui.utils.DrawUtils

/**
 * 處理直接設置透明色無法生效的問題
 */
class TransparentImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * There is one instance per view, created the first time a transparent color is set and reused
     * after that.
     */
    private val drawableLazy = lazy {
        createTransparentDrawable()
    }
    private val transparentDrawable by drawableLazy

    override fun setImageDrawable(drawable: Drawable?) {
        // Only an exact transparent ColorDrawable matches; partly transparent colors and other
        // drawables pass through unchanged.
        if (drawable is ColorDrawable && drawable.color == Color.TRANSPARENT) {
            super.setImageDrawable(transparentDrawable)
        } else {
            super.setImageDrawable(drawable)
        }
    }

    class TransparentDrawable : Drawable() {
        private val constantState = TransparentConstantState()

        override fun draw(canvas: Canvas) {
            // The paint lives in the constant state, so alpha and color filter changes stay in
            // effect for every later draw.
            canvas.drawRect(bounds, constantState.paint)
        }

        override fun setAlpha(alpha: Int) {
            constantState.paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            constantState.paint.colorFilter = colorFilter
        }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun getOpacity(): Int {
            // Reporting translucent tells the framework this drawable never fully covers what lies
            // behind it.
            return PixelFormat.TRANSLUCENT
        }

        override fun getConstantState(): ConstantState {
            return constantState
        }

        inner class TransparentConstantState : ConstantState() {
            val paint: Paint = DrawUtils.createPaint()

            override fun getChangingConfigurations(): Int {
                return 0
            }

            /**
             * Returns this same instance rather than a copy, so anything created from the state
             * shares this drawable and its paint.
             */
            override fun newDrawable(): Drawable {
                return this@TransparentDrawable
            }
        }
    }

    companion object {
        private fun createTransparentDrawable() = TransparentDrawable()
    }
}
