/*
 * Subtracts another point from this one in place, changing the receiver.
 */
package com.ralsato.graft

import android.graphics.PointF

fun PointF.subtract(point: PointF) {
    x -= point.x
    y -= point.y
}
