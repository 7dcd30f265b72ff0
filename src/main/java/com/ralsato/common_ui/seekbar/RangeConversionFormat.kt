/*
 * Formats a seek bar's raw progress values after mapping them into minimumValue..maximumValue,
 * using the bar's indicatorTextFormat as the DecimalFormat pattern. Each format call and
 * invertConversion first checks whether the bar's min or max has changed. If so, the
 * RangeConversion is rebuilt, so the mapping follows later changes to the bar's range.
 */
package com.ralsato.common_ui.seekbar

import java.text.DecimalFormat
import java.text.FieldPosition

class RangeConversionFormat(
    private val indicatorSeekBar: IndicatorSeekBar,
    private var minimumValue: Float = 0f,
    private var maximumValue: Float = 100f
) : DecimalFormat() {

    private var rangeConversion: RangeConversion = RangeConversion(indicatorSeekBar, minimumValue, maximumValue)

    init {
        // DecimalFormat.applyPattern throws IllegalArgumentException if indicatorTextFormat is not
        // a valid pattern.
        applyPattern(indicatorSeekBar.indicatorTextFormat)
    }

    private fun checkConfigChange() {
        // Only the source range is compared. The target range is fixed at construction.
        if (rangeConversion.minSource != indicatorSeekBar.minValue || rangeConversion.maxSource != indicatorSeekBar.maxValue) {
            rangeConversion = RangeConversion(indicatorSeekBar, minimumValue, maximumValue)
        }
    }

    override fun format(value: Long, result: StringBuffer, fieldPosition: FieldPosition): StringBuffer {
        checkConfigChange()
        // The Long path uses integer arithmetic on truncated bounds: with bar 0..100, target 0..10
        // and progress 25, the result is 25*10/100 = 2.
        return super.format(rangeConversion.convertLong(value), result, fieldPosition)
    }

    /**
     * Given a value within the range of [minimumValue, maximumValue] will return the proper
     * progress value (inverse of the conversion)
     */
    fun invertConversion(progress: Float): Float {
        checkConfigChange()
        return rangeConversion.invertFloat(progress)
    }

    override fun format(value: Double, result: StringBuffer, fieldPosition: FieldPosition): StringBuffer {
        checkConfigChange()
        // With bar 0..100, target 0..1000 and progress 25.0, this formats 250.0.
        return super.format(rangeConversion.convertDouble(value), result, fieldPosition)
    }

}
