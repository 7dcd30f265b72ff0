/*
 * Lets a caller switch off touch input to all children of a ConstraintLayout at run time.
 */
package com.ralsato.common_ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/** A ConstraintLayout that, while [setIntercept] is on, keeps touches from its children. */
class InterceptChildViewTouchConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var intercept = false

    fun setIntercept(intercept: Boolean) {
        this.intercept = intercept
    }

    /**
     * While intercept is on, every event is taken here so children never see it, and onTouchEvent
     * returns true to consume it. When intercept is off, both methods fall back to
     * ConstraintLayout.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
        intercept || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent?): Boolean = intercept || super.onTouchEvent(event)
}
