package com.ralsato.common_utils.recyclerview.layoutmanager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpeedLinearLayoutManager : LinearLayoutManager {

    /**
     * Creates a vertical LinearLayoutManager
     *
     * @param context Current context, will be used to access resources.
     */
    constructor(context: Context) : super(context)

    /**
     * @param context       Current context, will be used to access resources.
     * @param orientation   Layout orientation. Should be [.HORIZONTAL] or [ ][.VERTICAL].
     * @param reverseLayout When set to true, layouts from end to start.
     */
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    /**
     * @param context      Current context, will be used to access resources.
     * @param attrs        Attributes of the view the layout manager is declared on.
     * @param defStyleAttr Default style attribute.
     * @param defStyleRes  Default style resource.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Uses the scroller's default speed of 25 milliseconds per inch; state is not read.
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val speedLinearSmoothScroller = SpeedLinearSmoothScroller(recyclerView.context)
        speedLinearSmoothScroller.targetPosition = position
        startSmoothScroll(speedLinearSmoothScroller)
    }

    /**
     * Same as smoothScrollToPosition with a caller-chosen speed; a larger value is slower, so 50
     * covers the same distance in twice the time of 25.
     */
    fun smoothScrollToPositionWithSpeed(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int,
        millisPerInch: Float
    ) {
        val speedLinearSmoothScroller = SpeedLinearSmoothScroller(recyclerView.context)
        speedLinearSmoothScroller.targetPosition = position
        // Set before startSmoothScroll so the scroll runs at this speed from its first step.
        speedLinearSmoothScroller.millisPerInch = millisPerInch
        startSmoothScroll(speedLinearSmoothScroller)
    }

}
