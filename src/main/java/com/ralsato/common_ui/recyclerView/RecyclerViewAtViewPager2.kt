/*
 * Settles scroll conflicts between this RecyclerView and a scrolling parent such as ViewPager2 by
 * toggling the parent's touch interception on each event. A gesture starts with the parent
 * blocked. On each move the list keeps the gesture while it can still scroll along the dominant
 * axis, and otherwise lets the parent take it. Up or cancel releases the block.
 */
package com.ralsato.common_ui.recyclerView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class RecyclerViewAtViewPager2 : RecyclerView {
    private var lastX = 0
    private var lastY = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x.toInt()
                lastY = ev.y.toInt()
                // when start, inform the parent don't intercept
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val x = ev.x.toInt()
                val y = ev.y.toInt()

                // Deltas are measured from the DOWN point, because lastX and lastY are not updated
                // on MOVE. For example, DOWN at x 200 and MOVE at x 150 with y unchanged counts as
                // horizontal, and canScrollHorizontally(50) asks whether the content can still
                // move toward its end. Ties go to the vertical branch.
                if (abs(x - lastX) > abs(y - lastY)) {
                    if (canScrollHorizontally(lastX - x)) {
                        // if can be rolled, don't intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // can't be rolled, can intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    if (canScrollVertically(lastY - y)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
