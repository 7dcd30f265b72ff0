package com.ralsato.photoedit.widget.curve

import android.graphics.PointF
import androidx.compose.runtime.internal.StabilityInferred

/**
 * Modified AbstractList designed to mimic the interface of ArrayList<PointF> and reduce allocations by storing PointF objects even when logically removed from the list.
 *
 * @property points The underlying ArrayList that holds PointF objects.
 * @property size The logical size of the list, which may be less than the number of elements in the underlying ArrayList.
 */
@StabilityInferred(parameters = 0)
class PointFList(capacity: Int) : AbstractList<PointF>() {
    private val points = ArrayList<PointF>(capacity)

    override var size: Int = 0
        private set

    /**
     * Only the logical size drops; stored PointF objects stay, so objects returned by get change
     * on later adds.
     */
    fun clear() {
        size = 0
    }

    override fun contains(element: PointF): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: PointF): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: PointF): Int {
        return super.lastIndexOf(element)
    }

    fun addPoint(x : Float, y : Float) {
        // Slots past the logical size still hold earlier PointF objects, reused here instead of
        // allocating.
        if (size < points.size) {
            points[size].set(x,y)
        } else {
            points.add(PointF(x,y))
        }
        size++
    }

    override operator fun get(index: Int): PointF {
        if (index >= size) {
            throw IndexOutOfBoundsException("index=$index size=$size")
        }
        return points[index]
    }

    /**
     * Copies coordinates, never the caller's objects; returns true only for non-empty input.
     */
    fun addAll(c: Collection<PointF>): Boolean {
        c.forEach {
            addPoint(it.x, it.y)
        }
        return c.isNotEmpty()
    }
}
