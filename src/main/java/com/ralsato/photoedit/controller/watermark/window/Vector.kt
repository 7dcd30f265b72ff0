/*
 * Represents a 2D displacement with tests for shared direction and parallelism; the two-point
 * constructor builds the vector pointing from p1 to p2.
 */
package com.ralsato.photoedit.controller.watermark.window

import android.graphics.PointF

class Vector(val deltaX: Float, val deltaY: Float) {

    constructor(p1: PointF, p2: PointF) : this(p2.x - p1.x, p2.y - p1.y)

    fun isSameDirectionAs(vector: Vector): Boolean {
        return isSameDirection(vector.deltaX, vector.deltaY)
    }

    fun isSameDirection(deltaX: Float, deltaY: Float): Boolean {
        // When one vector has a zero component and the other does not, the result is false; (0, 1)
        // and (1, 1) do not share a direction.
        if (this.deltaX == 0f && deltaX == 0f) {
            return this.deltaY * deltaY > 0
        }
        if (this.deltaY == 0f && deltaY == 0f) {
            return this.deltaX * deltaX > 0
        }
        return this.deltaX * deltaX > 0 && this.deltaY * deltaY > 0
    }


    fun isParallelTo(vector: Vector): Boolean {
        // Tests for a zero cross product, so a zero vector counts as parallel to every vector.
        return deltaX * vector.deltaY == deltaY * vector.deltaX
    }
}
