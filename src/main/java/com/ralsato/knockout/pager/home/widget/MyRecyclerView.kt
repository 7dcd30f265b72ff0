/*
 * RecyclerView that, on every touch it dispatches, asks its parent to stop intercepting, so parent
 * scrolling cannot take over its gestures.
 */
package com.ralsato.knockout.pager.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

//重写RecyclerView，触摸时禁止父View拦截触摸事件
class MyRecyclerView @JvmOverloads constructor(//只不过在构造方法中添加了@JvmOverloads注解
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    RecyclerView(mContext, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Repeated for each event because parents clear this flag on each new down.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev);
    }
}
