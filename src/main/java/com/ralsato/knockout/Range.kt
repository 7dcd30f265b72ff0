package com.ralsato.knockout

import kotlin.math.roundToInt

/**
 * One HSV bound of [GradientUtils]: the channel's [range] and one stop per colour class; the
 * progress (0..1) picks the stop.
 */
class Range(val range: IntRange, vararg val stops: Int) {
    private var progress = 0f

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
    }

    fun computeCurrentValue(): Double =
        stops[(progress * (stops.size - 1)).roundToInt()].coerceIn(range.first, range.last).toDouble()
}

/** A pair of bounds as [GradientUtils] reads them (lower, upper). */
data class PointF(val x: Double, val y: Double)
