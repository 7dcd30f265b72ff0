/*
 * A RecyclerView that decides, per gesture, whether its parent may intercept touches, and reports
 * where the list stands when a finger lifts. On down it blocks the parent. On move it compares
 * horizontal and vertical travel since the down point and keeps blocking only while it can still
 * scroll in the dominant direction, so the parent takes over at the list's edge. Every event still
 * goes on to the normal RecyclerView dispatch.
 */
package com.ralsato.graft.striker

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class RecyclerViewAtViewPager2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var lastTouchX = 0
    private var lastTouchY = 0
    var onScrolled: ((Int) -> Unit)? = null
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x.toInt()
                lastTouchY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val xDiff = abs(ev.x.toInt() - lastTouchX)
                val yDiff = abs(ev.y.toInt() - lastTouchY)
                // Positive when the finger moves left, matching the sign canScrollHorizontally
                // expects for scrolling toward later content.
                val scrollBy = lastTouchX - ev.x.toInt()

                if (xDiff > yDiff) {
                    parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(scrollBy))
                } else {
                    parent.requestDisallowInterceptTouchEvent(canScrollVertically(lastTouchY - ev.y.toInt()))
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // onScrolled receives 1 at the top, 2 at the bottom and 3 in between; a list that cannot
        // scroll either way reports 1.
        if (ev.action == MotionEvent.ACTION_UP) {
            if (!canScrollVertically(-1)) {
                onScrolled?.invoke(1)
            } else if (!canScrollVertically(1)) {
                onScrolled?.invoke(2)
            } else {
                onScrolled?.invoke(3)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
