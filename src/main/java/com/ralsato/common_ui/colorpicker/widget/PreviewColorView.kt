/*
 * Draws a color swatch from a ColorObservable on top of a black background with a white
 * lower-right triangle, so a translucent color shows over both black and white. Size changes
 * rebuild the triangle path, inset by padding. When a corner radius was read from XML attributes,
 * they also rebuild a rounded clip path. Each update method pushes a value into the observable and
 * changes one property. It then invalidates only when the model reports a change, so onDraw reads
 * the latest rgbaColor.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.color.ColorObservable
import app.color.ColorObservableHolder
import com.ralsato.common_ui.R

class PreviewColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ColorObservableHolder {

    private val paint by lazy(LazyThreadSafetyMode.NONE) { createPaint() }

   private val observable by lazy { createObservable() }

    /**
     * Returns the same observable that onDraw and the update methods use; changes made through it
     * appear only after this view is invalidated.
     */
    override fun getColorObservable(): ColorObservable = observable

    @ColorInt
    fun getRGBAColor(): Int = observable.model.rgbaColor

    @ColorInt
    fun getRGBColor(): Int = observable.model.rgbColor

    @ColorInt
    private val backgroundColor = Color.BLACK

    @ColorInt
    private val triangleColor = Color.WHITE

    private val trianglePath by lazy { createTrianglePath() }

    private val clipPath by lazy { createClipPath() }

    private var cornerRadius = 0f

    init {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.PreviewColorView)

            // Keeps 0f when the attribute is absent, and 0f turns off clipping in both onDraw and
            // onSizeChanged.
            cornerRadius =
                typedArray.getDimension(R.styleable.PreviewColorView_customizeRadius, cornerRadius)

            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // save and restore are paired only when clipping, so the clip stays within this draw call.
        if (cornerRadius > 0f) {
            canvas.save()
            canvas.clipPath(clipPath)
        }

        canvas.drawColor(backgroundColor)

        paint.color = triangleColor

        canvas.drawPath(trianglePath, paint)

        // Fills the whole clip area over the triangle. With the default source-over blending, an
        // opaque color hides both halves, while a translucent one lets black and white show
        // through differently.
        canvas.drawColor(observable.model.rgbaColor)

        if (cornerRadius > 0f) {
            canvas.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val left = paddingStart.toFloat()
        val top = paddingTop.toFloat()
        val right = w.toFloat() - paddingEnd.toFloat()
        val bottom = h.toFloat() - paddingBottom.toFloat()

        val rect = RectF(left, top, right, bottom)

        if (cornerRadius > 0f) {
            clipPath.reset()
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CCW)
        }
        trianglePath.reset()
        // Goes from top-right down to bottom-right and across to bottom-left, covering the
        // lower-right half of the padded rectangle.
        trianglePath.moveTo(rect.right, rect.top)
        trianglePath.lineTo(rect.right, rect.bottom)
        trianglePath.lineTo(rect.left, rect.bottom)
        trianglePath.close()
    }

    fun updateColor(
        value: Any?,
        percent: Int,
        changePosition: Int
    ) {
        observable.setValue(value)
        when (changePosition) {
            0 -> {
                observable.setAlpha(percent)
            }

            1 -> {
                observable.setBrightness(percent)
            }

            2 -> {
                observable.setSaturation(percent)
            }

            3 -> {
                // Rescales percent with integer math, for example 50 gives 50*255/100 = 127;
                // changePosition values other than 0 to 3 only set the value.
                observable.setHue(percent * 255 / 100)
            }
        }

        if (observable.model.hasChange) {
            invalidate()
        }
    }

    fun updateBackgroundColor(s: Any?, @ColorInt color: Int) {
        observable.setValue(s)
        observable.setOldColor(color)
        if (observable.model.hasChange) {
            invalidate()
        }
    }

    fun updateTriangleColor(s: Any?, @ColorInt color: Int) {
        observable.setValue(s)
        observable.setColor(color)
        if (observable.model.hasChange) {
            invalidate()
        }
    }

    companion object {
        private fun createClipPath() = Path()

        private fun createPaint(): Paint {
            val it = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            it.strokeCap = Paint.Cap.ROUND
            it.strokeJoin = Paint.Join.ROUND
            it.style = Paint.Style.FILL
            return it
        }

        private fun createObservable() = ColorObservable(Color.BLACK)

        private fun createTrianglePath() = Path()
    }
}
