package com.ralsato.photoedit.widget.curve

import androidx.compose.runtime.internal.StabilityInferred

/**
 * List-like object containing doubles designed to reduce allocations by
 * always maintaining a given capacity and never resizing if the size is smaller.
 */
@StabilityInferred(parameters = 0)
internal class DoubleBuffer(val capacity: Int) : Iterable<Double> {
    val values = DoubleArray(capacity)

    var size = capacity
        private set

    fun checkIndex(index: Int) {
        if (index >= size || index < 0) {
            // This exception mimics what would normally be thrown from List.get.
            throw IndexOutOfBoundsException()
        }
    }

    operator fun get(index: Int): Double {
        checkIndex(index)
        return values[index]
    }

    fun set(index: Int, value: Double) {
        checkIndex(index)
        values[index] = value
    }

    /**
     * newSize must be from 1 to the current size, since the check runs before size changes. For
     * example, with capacity 4, setSize(2) then setSize(3) throws, but reset() first lets it
     * succeed.
     */
    fun setSize(newSize: Int) {
        checkIndex(newSize - 1)
        size = newSize
        for (i in 0 until size) {
            values[i] = 0.0
        }
    }

    /**
     * Restores the full length without clearing, so entries past the previous size keep older
     * values.
     */
    fun reset() {
        size = capacity
    }

    override fun iterator(): Iterator<Double> {
        return DoubleBufferIterator(this)
    }

    override fun toString(): String {
        val max = size - 1
        if (max == -1) return "[]"
        val sb = StringBuilder()
        sb.append('[')
        var i = 0
        while (true) {
            sb.append(values[i])
            if (i == max) return sb.append(']').toString()
            sb.append(", ")
            ++i
        }
    }
}
