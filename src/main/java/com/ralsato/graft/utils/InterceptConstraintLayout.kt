package com.ralsato.graft.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Constraint layout that supports intercepting of the touch event
 * by setting [lock] to true.
 */
class InterceptConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * While true, every touch is intercepted here, so child views stop receiving touch events
     * until it is cleared.
     */
    var lock = false
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // True intercepts the event
        return if (this.lock) true else super.onInterceptTouchEvent(ev)
    }

}
