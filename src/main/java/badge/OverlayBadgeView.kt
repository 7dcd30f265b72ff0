/*
 * Draws a badge as a Drawable added to the target view's ViewOverlay, so it sits over the content
 * without affecting layout. Offset, text and attachment changes call placeBadge, which recomputes
 * the drawable's bounds from the view width, text and offsets. A layout listener reruns it
 * whenever the view lays out again. attachTo moves the drawable and listener off any previous
 * view, so the badge sits on one view at a time.
 */
package badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

/**
 * The badge, drawn in the target view's overlay. An empty text gives a dot of 8dp; a text gives a
 * pill around it. The offset moves it from the corner (in dp, or in px when absolute).
 */
class OverlayBadgeView(context: Context) : BadgeView {

    private val density = context.resources.displayMetrics.density
    private var offsetX = 0f
    private var offsetY = 0f
    private var text: String = ""
    private var visible = true
    /**
     * Must come after density, because BadgeDrawable's text size initialiser reads it.
     */
    private val badge = BadgeDrawable()
    /**
     * Held in a field so attachTo can remove this same listener instance from the previous view.
     */
    private val relayout = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> placeBadge() }

    override var targetView: View? = null
        private set

    fun setOffset(x: Float, y: Float, absolute: Boolean): OverlayBadgeView {
        // With density 3, setOffset(2, -4, false) stores 6 and -12 px. Positive x moves past the
        // right edge and positive y moves down.
        val scale = if (absolute) 1f else density
        offsetX = x * scale
        offsetY = y * scale
        placeBadge()
        return this
    }

    fun setColor(color: Int): OverlayBadgeView {
        badge.fill.color = color
        badge.invalidateSelf()
        return this
    }

    override fun setBadgeText(text: String?): OverlayBadgeView {
        this.text = text ?: ""
        placeBadge()
        return this
    }

    override fun setBadgeVisible(visible: Boolean): OverlayBadgeView {
        this.visible = visible
        // Hides twice, through the flag draw checks and through alpha. Showing the badge again
        // always restores alpha to 255.
        badge.alpha = if (visible) 255 else 0
        badge.invalidateSelf()
        return this
    }

    override fun attachTo(view: View): OverlayBadgeView {
        targetView?.let {
            it.overlay.remove(badge)
            it.removeOnLayoutChangeListener(relayout)
        }
        targetView = view
        view.overlay.add(badge)
        view.addOnLayoutChangeListener(relayout)
        placeBadge()
        return this
    }

    private fun placeBadge() {
        val view = targetView ?: return
        // At density 2 an empty text gives a 16px square, a circle once rounded. For "99", height
        // is 20 + 8 = 28, and width is the larger of 28 and the text width plus 16.
        val height = if (text.isEmpty()) 8 * density else badge.textPaint.textSize + 4 * density
        val width = if (text.isEmpty()) height else maxOf(height, badge.textPaint.measureText(text) + 8 * density)
        // The right edge is anchored to the view's width and the badge grows leftwards, in the
        // view's own coordinates; toInt truncates each edge.
        val right = view.width + offsetX
        val top = offsetY
        badge.setBounds((right - width).toInt(), top.toInt(), right.toInt(), (top + height).toInt())
        badge.invalidateSelf()
    }

    private inner class BadgeDrawable : Drawable() {
        val fill = Paint(Paint.ANTI_ALIAS_FLAG)
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = android.graphics.Color.WHITE
            textSize = 10 * density
            textAlign = Paint.Align.CENTER
        }
        private val rect = RectF()

        override fun draw(canvas: Canvas) {
            if (!visible) return
            rect.set(bounds)
            // A radius of half the height makes a dot round and gives a pill semicircular ends.
            val radius = rect.height() / 2
            canvas.drawRoundRect(rect, radius, radius, fill)
            if (text.isNotEmpty()) {
                // ascent is negative and descent positive, so subtracting their average centres
                // the glyphs vertically on centerY.
                val baseline = rect.centerY() - (textPaint.ascent() + textPaint.descent()) / 2
                canvas.drawText(text, rect.centerX(), baseline, textPaint)
            }
        }

        override fun setAlpha(alpha: Int) {
            fill.alpha = alpha
            textPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            // The filter tints only the fill, so the text keeps its own colour.
            fill.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
