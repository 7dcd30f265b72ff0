/*
 * Holds up to capacity points in capacity + 1 slots, with head at the oldest point and tail at the
 * next write. All writes go through nextIndex, which overwrites the oldest point when the ring is
 * full. addPoint reuses the PointF already in a slot, and take pops from head.
 */
package com.ralsato.graft.controller.mosaic

import android.graphics.PointF
import androidx.annotation.Size
import java.util.NoSuchElementException

// Fixed-size ring of points; one extra slot tells a full ring from an empty one
class PointRingBuffer(@Size(min = 1L) val capacity: Int) {
    val points: Array<PointF?> = arrayOfNulls(capacity + 1)
    var head = 0
        private set
    var tail = 0
        private set

    val isEmpty: Boolean
        get() = head == tail

    /**
     * With capacity 3, head 1 and tail 0, (1 - 0 + 4) % 4 = 1, so the ring is full with points at
     * slots 1, 2 and 3.
     */
    val isFull: Boolean
        get() = (head - tail + capacity + 1) % (capacity + 1) == 1

    // When full, the oldest point is dropped to make room
    fun nextIndex(): Int {
        if (isFull) {
            head = (head + 1) % (capacity + 1)
        }
        val index = tail
        tail = (tail + 1) % (capacity + 1)
        return index
    }

    fun offer(element: PointF) {
        val index = nextIndex()
        points[index] = element
    }

    fun addPoint(x: Float, y: Float) {
        val index = nextIndex()
        val point = points[index]
        if (point == null) {
            points[index] = PointF(x, y)
        } else {
            point.set(x, y)
        }
    }

    /**
     * The slot is not nulled, so a later addPoint can reuse its PointF.
     */
    fun take(): PointF {
        if (isEmpty) {
            throw NoSuchElementException()
        } else {
            val element = points[head]
            head = (head + 1) % (capacity + 1)
            return element ?: throw NoSuchElementException()
        }
    }

    /**
     * The stored PointF objects stay in their slots, so addPoint can reuse them after a clear.
     */
    fun clear() {
        head = 0
        tail = 0
    }

    operator fun contains(element: PointF?): Boolean {
        if (element == null || isEmpty) {
            return false
        }
        if (isEmpty) {
            return false
        }
        var index = head
        var contains = false

        while (index != tail) {
            val point = points[index]
            index = (index + 1) % (capacity + 1)
            // This compares with equals, so a point with the same coordinates counts as contained.
            if (point == element) {
                contains = true
            }
        }
        return contains
    }

    fun forEach(action: (PointF) -> Unit) {
        if (isEmpty) {
            return
        }
        var index = head
        while (index != tail) {
            val point = points[index]
            // The stored objects are passed as they are, and later addPoint calls may overwrite
            // them.
            action(point!!)
            index = (index + 1) % (capacity + 1)
        }
    }
}
