/*
 * Reads a DoubleBuffer from index 0 up to its current size, with each value going through get's
 * bounds check.
 */
package com.ralsato.photoedit.widget.curve

internal class DoubleBufferIterator(private val buffer: DoubleBuffer) : Iterator<Double> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < buffer.size;
    }

    override fun next(): Double {
        val value = buffer[index]
        ++index
        return value
    }
}
