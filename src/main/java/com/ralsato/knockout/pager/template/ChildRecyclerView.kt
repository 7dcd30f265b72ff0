/*
 * Keeps horizontal swipes for itself inside a scrolling parent. Each move is compared with the
 * previous touch point, and when horizontal travel exceeds vertical travel the parent is asked not
 * to intercept. lastX and lastY hold that point; they are set on ACTION_DOWN and advanced on every
 * move.
 */
package com.ralsato.knockout.pager.template

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ChildRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var lastX = 0
    private var lastY = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x.toInt()
                lastY = ev.y.toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                val x = ev.x.toInt()
                val y = ev.y.toInt()

                val dx = abs(x - lastX)
                val dy = abs(y - lastY)

                // Equal travel, such as dx 4 and dy 4, leaves interception to the parent.
                if (dx > dy) {
                    // 判断为水平滑动，通知父布局不要拦截触摸事件
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                lastX = x
                lastY = y
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
