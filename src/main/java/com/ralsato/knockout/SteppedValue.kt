/*
 * Turns a fraction into an integer between start and end by counting step units from start,
 * wrapping results back into range.
 */
package com.ralsato.knockout

import kotlin.math.abs

class SteppedValue( val start: Int,  val end: Int, val range: IntRange) {
    var value : Int = start

    /**
     * When start is past end, the distance wraps around: range 0..10, start 8, end 2 gives 2 - 0 +
     * 10 - 8 = 4.
     */
    val step: Int = if(start <= end) abs(end - start) else (end - range.first + range.last - start)

    var percentage: Float = 0f
        set(value) {
            field = value
            val tempValue = start + (step * value)
            this.value = getValueAt(tempValue)
        }
        get() {
            // Only a forward span is recomputed from value; otherwise the last fraction set is
            // returned.
            if(end > start) {
                field = (value - start).toFloat() / step
            }
            return field
        }


    fun getValueAt(value: Float) : Int {
        return wrapToRange(value.toInt())
    }

    fun wrapToRange(value: Int) :Int{
        if (range.first <= value && value <= range.last) return value
        val modLength = range.last - range.first
        // In 0..10, a value of 12 wraps to 12 % 10 = 2.
        var offset = (value - range.first) % modLength
        if (offset < 0) {
            offset += modLength
        }
        return range.first + offset
    }

    override fun toString(): String {
        return "[values:$value\nrang:$range\npercentage:$percentage\nstart:$start\nend:$end\nstep:$step]"
    }
}
