package com.ralsato.graft.blend

import kotlin.math.sqrt

/** Plane geometry for the render content's gestures. */
object GeometryUtils {

    /** The straight-line distance between (x1, y1) and (x2, y2). */
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x1 - x2
        val dy = y1 - y2
        return sqrt(dx * dx + dy * dy)
    }
}
