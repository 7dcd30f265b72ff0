/*
 * A staggered grid layout manager with no context of its own. Span switching starts only after
 * bindLifecycle builds a GridLayoutManagerConfigurationChanged tracker for an activity and
 * observes a lifecycle. The tracker's listener is registered when the RecyclerView attaches.
 * Detaching or the owner's destruction unregisters it and drops the tracker, so bindLifecycle must
 * be called again before switching works.
 */
package com.ralsato.common_ui.recyclerView.layoutManager

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.lang.ref.WeakReference
import listener.SpanChangeListener

/**
 * 在平板和折叠屏上横向显示[sTabSpanCount]个图片
 */
class SpStaggeredGridLayoutManager(
    val sPhoneSpanCount: Int,
    val sTabSpanCount: Int,
    orientation: Int,
    val spanChangeListener: SpanChangeListener? = null
) : StaggeredGridLayoutManager(
    sPhoneSpanCount,
    orientation
), DefaultLifecycleObserver {

    /**
     * Defaults to vertical orientation and no span change listener.
     */
    constructor(phoneSpanCount: Int, tabletSpanCount: Int)
            : this(phoneSpanCount, tabletSpanCount, StaggeredGridLayoutManager.VERTICAL, null)

    var configChanged: GridLayoutManagerConfigurationChanged? = null

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        configChanged?.register(view)
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        configChanged?.unregister(view, recycler)
        configChanged = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) = super<DefaultLifecycleObserver>.onStart(owner)

    override fun onResume(owner: LifecycleOwner) = super<DefaultLifecycleObserver>.onResume(owner)

    override fun onPause(owner: LifecycleOwner) = super<DefaultLifecycleObserver>.onPause(owner)

    override fun onStop(owner: LifecycleOwner) = super<DefaultLifecycleObserver>.onStop(owner)

    /**
     * Also stops observing the owner's lifecycle, so no further callbacks reach this manager.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        configChanged?.unregister(null, null)
        configChanged = null
        owner.lifecycle.removeObserver(this@SpStaggeredGridLayoutManager)
    }

    /**
     * The lifecycle defaults to the activity's, but the configuration listener is always
     * registered on the activity itself. Building the tracker may already apply the tablet count.
     */
    fun bindLifecycle(
        activity: ComponentActivity,
        lifecycle: Lifecycle = activity.lifecycle
    ): SpStaggeredGridLayoutManager {
        configChanged = GridLayoutManagerConfigurationChanged(
            activityRef = WeakReference(activity),
            layoutManager = this@SpStaggeredGridLayoutManager,
            sPhoneSpanCount = sPhoneSpanCount,
            sTabSpanCount = sTabSpanCount,
            spanChangeListener = spanChangeListener
        )
        lifecycle.addObserver(this@SpStaggeredGridLayoutManager)
        return this@SpStaggeredGridLayoutManager
    }
}
