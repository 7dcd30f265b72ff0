/*
 * Holds a 2D displacement, given directly or from a first point to a second, and compares its
 * direction with another by component signs.
 */
package com.ralsato.graft.controller.free_deformation

import android.graphics.PointF

class Vector(val dx: Float, val dy: Float) {

    constructor(pointF1: PointF, pointF2: PointF) : this(pointF2.x-pointF1.x, pointF2.y-pointF1.y)

    /**
     * When a component is 0 in only one of the two vectors, the result is false.
     */
    fun isSameQuadrant(oDx: Float, oDy: Float)  =
        if (dx == 0f && oDx == 0f) {
            dy * oDy > 0f
        } else if (dy == 0f && oDy == 0f) {
            dx * oDx > 0f
        } else {
            dx*oDx > 0f && dy*oDy > 0f
        }

    fun isSameQuadrantAs(vector: Vector)  = isSameQuadrant(vector.dx, vector.dy)

    fun hasEqualCrossTerms(vector: Vector) = dx * vector.dx == dy * vector.dy
}
