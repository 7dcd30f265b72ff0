package com.ralsato.photoedit.controller.watermark.window

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Lays text out at a trial font size for [TextAutoSize]. */
interface TextAutoSizeLayoutScopeCompat : Density {
    fun performLayout(constraints: Constraints, text: AnnotatedString, fontSize: TextUnit): TextLayoutResult
}

/** Chooses the font size a text is drawn at within its constraints. */
interface TextAutoSize {
    fun calculateFontSize(compat: TextAutoSizeLayoutScopeCompat, constraints: Constraints, text: AnnotatedString): TextUnit

    companion object {
        fun create(minFontSize: TextUnit, maxFontSize: TextUnit, stepSize: TextUnit = 0.25.sp): TextAutoSize =
            StepBased(minFontSize, maxFontSize, stepSize)

        fun Step(minFontSize: TextUnit, maxFontSize: TextUnit): TextAutoSize = create(minFontSize, maxFontSize)
    }

    /** The largest size from max down to min, a step at a time, whose layout does not overflow. */
    data class StepBased(val minFontSize: TextUnit, val maxFontSize: TextUnit, val stepSize: TextUnit) : TextAutoSize {
        override fun calculateFontSize(compat: TextAutoSizeLayoutScopeCompat, constraints: Constraints, text: AnnotatedString): TextUnit {
            var size = maxFontSize.value
            while (size > minFontSize.value &&
                compat.performLayout(constraints, text, size.sp).hasVisualOverflow) {
                size -= stepSize.value
            }
            return maxOf(size, minFontSize.value).sp
        }
    }
}
