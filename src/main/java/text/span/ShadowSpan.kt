/*
 * Character span that draws a text shadow. When it is disabled it sets radius 0, which clears the
 * paint's shadow layer instead of leaving an earlier one.
 */
package text.span

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class ShadowSpan(
    var shadowEnabled: Boolean, var radius: Float, var dx: Float, var dy: Float, var color: Int
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint) {
        if (shadowEnabled) {
            tp.setShadowLayer(radius, dx, dy, color)
        } else {
            tp.setShadowLayer(0f, dx, dy, color)
        }
    }
}
