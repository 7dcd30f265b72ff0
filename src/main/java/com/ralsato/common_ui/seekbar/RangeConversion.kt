package com.ralsato.common_ui.seekbar

/**
 * Converts one range to another
 *
 * For example: 0 to 100 can be scaled to 0 to 10 by multiplying all values by 0.1
 *
 * This enables arbitrary conversion between linear ranges.
 *
 * Example in Kotlin:
 *  val seekBar = findViewById<IndicatorSeekBar>(R.id.seekBar)
 *  seekBar.indicatorTextFormat = "$${String.format("%.2f", RangeConversion(seekBar, 0f, 1000f).convertFloat(seekBar.progressFloat))}"
 *
 * Alternately, use [RangeConversionFormat]
 *
 */
class RangeConversion(val minSource: Float, val maxSource: Float, val minTarget: Float, val maxTarget: Float) {
    val minSourceDouble = minSource.toDouble()
    val maxSourceDouble = maxSource.toDouble()
    val minTargetDouble = minTarget.toDouble()
    val maxTargetDouble = maxTarget.toDouble()

    /**
     * toLong truncates toward zero, so a bound of 2.7f becomes 2 in convertLong.
     */
    val minSourceLong = minSource.toLong()
    val maxSourceLong = maxSource.toLong()
    val minTargetLong = minTarget.toLong()
    val maxTargetLong = maxTarget.toLong()

    constructor(indicatorSeekBar: IndicatorSeekBar, minimumValue: Float, maximumValue: Float) : this(indicatorSeekBar.minValue, indicatorSeekBar.maxValue, minimumValue, maximumValue)
    constructor(minimumValue: Float, maximumValue: Float) : this(0f, 100f, minimumValue, maximumValue)


    /**
     * Linear and not clamped: mapping 0..100 onto 0..10 turns 25 into 2.5 and 150 into 15. Equal
     * source bounds yield NaN or infinity.
     */
    fun convertFloat(value: Float): Float {
        var value = value
        value = (value - minSource) / (maxSource - minSource)
        value = value * (maxTarget - minTarget) + minTarget
        return value
    }

    /**
     * Given a value within the range of [minimumValue, maximumValue] will return the proper
     * progress value (inverse of the conversion)
     */
    fun invertFloat(progress: Float): Float {
        var progress = progress
        // Reverses convertFloat, so with the same bounds 2.5 maps back to 25. Equal target bounds
        // yield NaN or infinity.
        progress = (progress - minTarget) / (maxTarget - minTarget)
        progress = progress * (maxSource - minSource) + minSource
        return progress
    }

    fun convertDouble(value: Double): Double {
        var value = value
        value = (value - minSourceDouble) / (maxSourceDouble - minSourceDouble)
        value = value * (maxTargetDouble - minTargetDouble) + minTargetDouble
        return value
    }

    fun convertLong(value: Long): Long {
        var value = value
        // multiply before dividing so the integer division does not truncate the ratio to 0 or 1
        value = (value - minSourceLong) * (maxTargetLong - minTargetLong)
        // Integer division truncates toward zero: 55 becomes 550 / 100 = 5. Equal source bounds
        // throw ArithmeticException.
        value = value / (maxSourceLong - minSourceLong) + minTargetLong
        return value
    }
}
