package com.ralsato.graft.blend

import android.graphics.Matrix
import android.graphics.Rect
import android.view.View
import android.view.ViewPropertyAnimator

/**
 * The view that shows a render content: it redraws on request and holds the view's own pan and
 * zoom (viewMatrix maps content coordinates to the screen).
 */
interface AnimatedView {
    val viewScale: Float
    val viewTranX: Float
    val viewTranY: Float
    val viewMatrix: Matrix?

    /** The view's own property animator, used to animate its pan and zoom back into place. */
    val viewAnim: ViewPropertyAnimator?

    /** The host as a View (to post work on its thread), when it is one. */
    val bindView: View? get() = this as? View

    fun notifyRefresh()

    /** The text tools' name for notifyRefresh. */
    fun refresh() = notifyRefresh()
    fun notifyInvalidate()
    fun invalidateArea(rect: Rect?)
    fun postInvalidateArea(rect: Rect?)
    fun updateViewScale(scale: Float)
    fun updateViewTranX(tranX: Float)
    fun updateViewTranY(tranY: Float)
}
