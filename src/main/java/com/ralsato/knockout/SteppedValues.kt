package com.ralsato.knockout

/** The segment's current value. */
fun SteppedValue.getValue(): Int = value
