/*
 * Forwards every DrawHandler call to a replaceable delegate, so the active drawing behaviour can
 * be swapped by reassigning delegate; while delegate is null, calls do nothing and the Boolean
 * methods return false.
 */
package com.ralsato.cutout.controller

import android.graphics.Canvas
import android.view.MotionEvent
import androidx.compose.runtime.internal.StabilityInferred
import app.drawing.DrawHandler

@StabilityInferred(parameters = 0)
open class DelegatingCanvasTool<T> (var delegate: DrawHandler<T>? = null): DrawHandler<T> {
    override fun apply() {
        delegate?.apply()
    }

    override fun reset() {
        delegate?.reset()
    }

    override fun setMode(mode: Int) {
        delegate?.setMode(mode)
    }

    override fun onTouch(motionEvent: MotionEvent, t: T): Boolean {
        // With no delegate, false reports the touch as not handled.
        return delegate?.onTouch(motionEvent, t) ?: false
    }

    override fun getMainPagerChangePosition(): Boolean {
        return delegate?.getMainPagerChangePosition() ?: false
    }

    override fun draw(canvas: Canvas, t: T): Boolean {
        return delegate?.draw(canvas, t) ?: false
    }
}
