package com.ralsato.graft.controller.mosaic

import android.view.MotionEvent

/** Receives a one-finger stroke: its start, each move, and each move that extends a segment. */
interface TouchHandler {
    fun onDown(event: MotionEvent, x: Float, y: Float)
    fun onMove(event: MotionEvent, x: Float, y: Float)
    fun onMoveSegment(event: MotionEvent, x: Float, y: Float)
}
