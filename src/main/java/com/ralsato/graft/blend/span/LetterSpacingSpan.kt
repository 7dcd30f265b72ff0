package com.ralsato.graft.blend.span

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Sets the paint's letter spacing (in ems) for measuring and drawing. */
class LetterSpacingSpan(val spacing: Float) : MetricAffectingSpan() {
    override fun updateMeasureState(tp: TextPaint) {
        tp.letterSpacing = spacing
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.letterSpacing = spacing
    }
}
