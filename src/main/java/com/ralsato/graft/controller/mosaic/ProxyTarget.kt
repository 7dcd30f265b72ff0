/*
 * Turns touch callbacks into stroke callbacks. A down calls onStart; a move calls onSegment;
 * onMoveSegment and onTap call onAppend. Before each of these calls, the current point is copied
 * into the previous point. The same PointF objects are passed every time, so a subclass must copy
 * any values it keeps.
 */
package com.ralsato.graft.controller.mosaic

import android.graphics.PointF
import android.view.MotionEvent

abstract class ProxyTarget : TouchHandler {
    val currentPoint = PointF()
    val previousPoint = PointF()
    val downPoint = PointF()

    abstract fun onStart(current: PointF)
    abstract fun onSegment(previous: PointF, current: PointF)
    abstract fun onAppend(previous: PointF, current: PointF)

    override fun onDown(event: MotionEvent, x: Float, y: Float) {
        // downPoint is set only here, so it keeps the stroke's first point while the finger moves.
        downPoint.set(x, y)
        currentPoint.set(x, y)
        onStart(currentPoint)
    }

    override fun onMove(event: MotionEvent, x: Float, y: Float) {
        previousPoint.set(currentPoint)
        currentPoint.set(x, y)
        onSegment(previousPoint, currentPoint)
    }

    override fun onMoveSegment(event: MotionEvent, x: Float, y: Float) {
        previousPoint.set(currentPoint)
        currentPoint.set(x, y)
        onAppend(previousPoint, currentPoint)
    }

    /** A tap ends the stroke where the finger went down: its last piece is appended, as a release does. */
    fun onTap(x: Float, y: Float) {
        previousPoint.set(currentPoint)
        currentPoint.set(x, y)
        onAppend(previousPoint, currentPoint)
    }
}
