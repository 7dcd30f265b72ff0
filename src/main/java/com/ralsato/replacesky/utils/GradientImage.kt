/*
 * Cross-fades a view's content from its old look to a new one. applyChange first renders the
 * current content into the first bitmap and then runs the change. It then renders the new content
 * into the second bitmap and animates alpha from 0 to 255. While the animator runs, draw stacks
 * the second bitmap over the first at that alpha. Otherwise it draws the live content directly.
 * Both bitmaps match the view's size and are thrown away on resize.
 */
package com.ralsato.replacesky.utils

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import com.ralsato.common_utils.ImageUtils3

class GradientImage(
    private var width: Int,
    private var height: Int,
    private val listener: Drawable2
) : ValueAnimator.AnimatorUpdateListener {

    private val paint: Paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    private var firstBitmap: Bitmap? = null
    private var secondBitmap: Bitmap? = null
    /**
     * Latest animator value, 0 to 255, used as the second bitmap's opacity.
     */
    private var alpha = 0
    /**
     * When true, the first bitmap fades out while the second fades in; when false, the first stays
     * fully opaque underneath.
     */
    private var reversed = false

    private val animator2: ValueAnimator by lazy { createAnimator() }

    private fun createAnimator(): ValueAnimator {
        return ValueAnimator.ofInt(0, 255).apply {
            addUpdateListener(this@GradientImage)
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        this.alpha = animation.animatedValue as Int
        listener.prepare()
    }

    fun cancelAnimation() {
        if (animator2.isRunning) {
            animator2.cancel()
        }
    }

    /**
     * Used by toggleImage as the change step: it calls the listener's release between the two
     * snapshots.
     */
    fun changeSettings() {
        listener.release()
    }

    /**
     * Clearing to transparent first keeps earlier pixels from showing through. The pooled canvas
     * must be handed back after drawing.
     */
    fun renderTo(bitmap: Bitmap) {
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(bitmap)
        drawContent(canvas)
        ImageUtils3.releaseCanvas(canvas)
    }

    private fun getSecondBitmap(): Bitmap {
        // Allocated lazily at the current size, so after resize clears it, the next use builds a
        // bitmap of the new size.
        return secondBitmap ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { secondBitmap = it }
    }

    private fun getFirstBitmap(): Bitmap {
        return firstBitmap ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { firstBitmap = it }
    }

    fun drawContent(canvas: Canvas) {
        listener.onDrawContent(canvas)
    }

    /**
     * Returns true when a cross-fade frame was drawn. Example: at alpha 128, the first bitmap
     * draws at 255 (127 if reversed), then the second at 128 on top.
     */
    fun draw(canvas: Canvas): Boolean {
        if (animator2.isRunning) {
            paint.alpha = if (reversed) 255 - alpha else 255
            canvas.drawBitmap(getFirstBitmap(), 0f, 0f, paint)
            paint.alpha = alpha;
            canvas.drawBitmap(getSecondBitmap(), 0f, 0f, paint)
            return true;
        }
        drawContent(canvas)
        return false
    }

    /**
     * Does nothing when the size is unchanged. The animation is cancelled because its bitmaps are
     * about to be recycled. The fields are cleared before recycling so the getters never hand out
     * a recycled bitmap.
     */
    fun resize(newWidth: Int, newHeight: Int) {
        if (this.width != newWidth || this.height != newHeight) {
            if (animator2.isRunning) {
                animator2.cancel()
            }
            this.width = newWidth
            this.height = newHeight
            val bitmap0 = this.firstBitmap
            val bitmap1 = this.secondBitmap
            this.firstBitmap = null
            this.secondBitmap = null
            bitmap0?.recycle()
            bitmap1?.recycle()
        }
    }

    fun renderSecondBitmap() = renderTo(getSecondBitmap())

    fun renderFirstBitmap() = renderTo(getFirstBitmap())

    fun setReversed(value: Boolean) {
        reversed = value
    }

    fun setDuration(duration: Long) {
        animator2.duration = duration
    }

    fun startAnimation() {
        animator2.start()
    }

    fun toggleImage() {
        applyChange(::changeSettings)
    }

    /**
     * The order matters: the first snapshot must be taken before the change, and the second after
     * it. A running fade is cancelled first.
     */
    fun applyChange(changeSettings: () -> Unit) {
        cancelAnimation()
        renderFirstBitmap()
        changeSettings()
        renderSecondBitmap()
        startAnimation()
    }
}
