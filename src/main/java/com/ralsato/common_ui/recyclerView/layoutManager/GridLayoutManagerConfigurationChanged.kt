/*
 * Switches a grid or staggered grid layout manager between a phone and a tablet span count, using
 * 600 dp of screen width as the threshold. It acts as a configuration listener on a weakly held
 * ComponentActivity. Construction applies the tablet count at once if the activity is already that
 * wide. register and unregister add and remove the listener, and each accepted configuration picks
 * the count again.
 */
package com.ralsato.common_ui.recyclerView.layoutManager

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.core.util.Consumer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.lang.ref.WeakReference
import listener.SpanChangeListener

class GridLayoutManagerConfigurationChanged(

    val activityRef: WeakReference<ComponentActivity>,

    val layoutManager: RecyclerView.LayoutManager,
    val sPhoneSpanCount: Int,
    val sTabSpanCount: Int,
    val spanChangeListener: SpanChangeListener? = null
) :
    Consumer<Configuration> {

    init {
        if (isTablet()) {
            applySpanCount(sTabSpanCount)
        }
    }

    override fun accept(newConfig: Configuration) {
        if (newConfig.screenWidthDp >= 600) {
            //这个时候是大屏幕了
            applySpanCount(sTabSpanCount)
        } else {
            applySpanCount(sPhoneSpanCount)
        }
    }

    fun isTablet(): Boolean {
        activityRef.get()?.resources?.configuration?.run {
            if (this.screenWidthDp >= 600) {
                return true
            }
        }
        return false
    }

    fun register(view: RecyclerView?) {
        activityRef.get()?.addOnConfigurationChangedListener(this)
    }

    /**
     * Both arguments are ignored; clearing the reference means a later register or isTablet on
     * this instance finds no activity.
     */
    fun unregister(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        activityRef.get()?.removeOnConfigurationChangedListener(this)
        activityRef.clear()
    }

    /**
     * The listener hears only real changes, as (old, new), e.g. (2, 4), before the count is set;
     * layout managers of other types are left untouched.
     */
    fun applySpanCount(spanCount: Int) {
        (layoutManager as? GridLayoutManager)?.apply {
            if (spanCount != this.spanCount) {
                spanChangeListener?.onSpanCountChanged(this.spanCount, spanCount)
            }
            this.spanCount = spanCount
        } ?: (layoutManager as? StaggeredGridLayoutManager)?.apply {
            if (spanCount != this.spanCount) {
                spanChangeListener?.onSpanCountChanged(this.spanCount, spanCount)
            }
            this.spanCount = spanCount
        }
    }
}
