package com.ralsato.selnozo.utils

import android.graphics.Matrix
import android.graphics.Path
import androidx.annotation.Size

/**
 * Point buffer for the freehand stroke tool. Keeps only the last `capacity`
 * touch samples in a ring buffer. In linear mode each sample simply extends
 * `path`; otherwise, once the buffer is full, `path` is rebuilt as a polyline
 * through the buffered samples only.
 */
class PathPointBuffer(val path: Path, @Size(min = 3) private val capacity: Int) {

    constructor(path: Path) : this(path, 3)

    var matrix: Matrix? = null

    var linearMode = true

    private var pointCount = 0

    private var writeIndex = 0

    private val points: FloatArray by lazy { FloatArray(capacity * 2) }

    private val xy = FloatArray(2)

    // push the point into the ring buffer,
    // which possibly overwrites the oldest one
    fun addPoint(x: Float, y: Float) {
        xy[0] = x
        xy[1] = y
        // Samples are stored after mapping, so the path is in the matrix's coordinate space.
        matrix?.mapPoints(xy)
        points[writeIndex * 2] = xy[0]
        points[writeIndex * 2 + 1] = xy[1]
        // Once the buffer has wrapped, writeIndex points at the oldest sample.
        writeIndex = (writeIndex + 1) % capacity
        pointCount++
    }

    fun lineTo(x: Float, y: Float) {
        addPoint(x, y)
        // Starts at the oldest sample and visits all capacity samples. The capacity steps bring
        // writeIndex back to where it was. With capacity 3, the fourth sample leaves a path
        // through samples 2 to 4.
        if (pointCount > capacity && !linearMode) { // only the buffered points form the path
            path.reset()
            path.moveTo(points[writeIndex * 2], points[writeIndex * 2 + 1])
            writeIndex = (writeIndex + 1) % capacity
            repeat(capacity - 1) {
                path.lineTo(points[writeIndex * 2], points[writeIndex * 2 + 1])
                writeIndex = (writeIndex + 1) % capacity
            }
        } else {
            path.lineTo(xy[0], xy[1])
        }
    }

    /**
     * Starts a new stroke: the buffer restarts empty with this point as its first sample.
     */
    fun moveTo(x: Float, y: Float) {
        writeIndex = 0
        pointCount = 0
        path.reset()
        addPoint(x, y)
        path.moveTo(xy[0], xy[1])
    }
}
