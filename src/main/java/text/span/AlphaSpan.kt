/*
 * Character span that sets the paint alpha, from 0 to 255, while the text is drawn.
 */
package text.span

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class AlphaSpan(var alpha: Int) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        tp.alpha = alpha
    }
}
