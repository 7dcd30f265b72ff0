package com.ralsato.knockout

/** The segment's current value. */
fun SteppedValue.getValue(): Int = value

/** Moves the segment to a fraction of its range. */
fun SteppedValue.setPercentage(fraction: Float) {
    percentage = fraction
}
