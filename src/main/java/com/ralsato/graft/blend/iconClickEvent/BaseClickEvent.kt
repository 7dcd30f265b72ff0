/*
 * Default gesture listener for an on-canvas icon button. Every callback is a no-op except onDown,
 * which runs hitTest and drops its result. Subclasses override the callbacks and use hitTest so
 * they act only when the touch lands inside the content's selected button.
 */
package com.ralsato.graft.blend.iconClickEvent

import android.view.MotionEvent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderGestureListener

open class BaseClickEvent : RenderGestureListener {

    override fun onDown(content: RenderContent?, event: MotionEvent) {
        hitTest(content, event)
    }

    override fun onActionSingleTap(content: RenderContent?, event: MotionEvent) {
    }

    override fun onShowPress(content: RenderContent?, event: MotionEvent) {}

    override fun onSingleTapUp(content: RenderContent?, event: MotionEvent) {
    }

    override fun onScroll(content: RenderContent?, firstDownEvent: MotionEvent, currentEvent: MotionEvent, distanceX: Float, distanceY: Float) {
    }

    override fun onLongPress(content: RenderContent?, event: MotionEvent) {}

    override fun onSingleTapConfirmed(content: RenderContent?, event: MotionEvent) {}

    override fun onDoubleTap(content: RenderContent?, event: MotionEvent) {}

    /**
     * Returns false when content is null or has no selected button; otherwise the touch
     * coordinates are passed to containsPoint as Doubles.
     */
    fun hitTest(content: RenderContent?, event: MotionEvent): Boolean {
        val button = content?.selectedButton
        return button?.containsPoint(event.x.toDouble(), event.y.toDouble()) ?: false
    }
}
