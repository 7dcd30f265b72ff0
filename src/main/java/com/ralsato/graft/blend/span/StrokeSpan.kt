package com.ralsato.graft.blend.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle

/** Draws the text as an outline of the given colour and width. */
class StrokeSpan(val color: Int, val width: Float) : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
        tp.style = Paint.Style.STROKE
        tp.strokeWidth = width
        tp.color = color
    }
}
