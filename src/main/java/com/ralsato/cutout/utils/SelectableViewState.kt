/*
 * Ties a group of views to one state of a StateHistory. onEnter marks every view except
 * defaultView as selected and shows defaultView. onExit clears those marks and hides defaultView
 * while keeping its layout space. The selected flag is separate and is mirrored only onto
 * defaultView. Selection requests, exits and current-state checks are delegated to group.
 */
package com.ralsato.cutout.utils

import android.view.View
import com.blankj.utilcode.util.LogUtils

class SelectableViewState(
    @JvmField val group: StateHistory,
    @JvmField val views: Array<View>,
    index: Int = -1
) : StateHistory.State2 {
    /**
     * Any negative index gives no default view; an index past the end of views throws.
     */
    val defaultView: View? = if (index >= 0) views[index] else null

    var selected: Boolean = false
        set(value) {
            // Writes only on change, so setting the same value leaves the view untouched.
            if (value != selected) {
                field = value
                defaultView?.isSelected = value
            }
        }

    override fun onEnter() {
        for (view in views) {
            if (view != defaultView)
                view.isSelected = true
        }
        defaultView?.visibility = View.VISIBLE
    }

    override fun onExit() {
        for (view in views) {
            if (view != defaultView)
                view.isSelected = false
        }
        LogUtils.e("onExitState: $defaultView")
        defaultView?.visibility=View.INVISIBLE
    }

    fun canExit(): Boolean {
        // Returns false while this is the group's current state; otherwise returns whatever
        // group.revert() reports.
        return if (group.currentState == this)
            false
        else
            group.revert()
    }

    /** The selection under the name the controllers use */
    var isSelected: Boolean
        /**
         * Java sees these accessors as isSelectedValue and setSelectedValue.
         */
        @JvmName("isSelectedValue") get() = selected
        @JvmName("setSelectedValue") set(value) {
            selected = value
        }

    fun requestSelect(): Boolean = group.select(this)

    fun hasView() = defaultView != null
    val isCurrent: Boolean get() = group.currentState == this

}
