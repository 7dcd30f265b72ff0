package com.ralsato.graft.controller.mosaic

import android.graphics.Canvas
import android.graphics.Matrix
import android.view.MotionEvent
import app.drawable.proxy.DrawProxy

/**
 * Receives a one-finger stroke (its start, each move, each move that extends a segment, its end
 * or cancel) and draws what the stroke left.
 */
interface TouchHandler {
    fun onDown(event: MotionEvent, x: Float, y: Float)
    fun onMove(event: MotionEvent, x: Float, y: Float)
    fun onMoveSegment(event: MotionEvent, x: Float, y: Float)
    fun onEnd()
    fun onCancel()
    fun hasContent(): Boolean
    fun resetPathState()
    fun draw(canvas: Canvas, matrix: Matrix, proxy: DrawProxy?)
    fun clear()
}
