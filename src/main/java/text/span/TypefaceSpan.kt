/*
 * Span that applies a typeface or a font family to both measuring and drawing, so measured widths
 * match the drawn text. An explicit typeface wins over family, and with neither the paint is left
 * unchanged.
 */
package text.span

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(val family: String? = null, val typeface: Typeface? = null) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        applyToPaint(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyToPaint(paint)
    }

    fun applyToPaint(paint: Paint) {
        if (typeface != null) {
            paint.typeface = typeface
            return
        }
        family?.let { applyFamily(paint, it) }
    }

    // Fakes bold/italic when the requested family lacks the current style
    fun applyFamily(paint: Paint, family: String) {
        val oldTypeface = paint.typeface
        val oldStyle = oldTypeface?.style ?: 0

        val newTypeface = Typeface.create(family, oldStyle)
        val newStyle = newTypeface.style
        // Holds the style bits the paint had but the new typeface lacks: old BOLD_ITALIC with a
        // family offering only BOLD leaves ITALIC, so the text gets skewed.
        val td = oldStyle and newStyle.inv()

        if (td and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (td and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }

        paint.typeface = newTypeface
    }


    constructor(family: String?) : this(family, null)
    constructor(typeface: Typeface) : this(null, typeface)
}
