/*
 * A grid layout manager that starts with the phone span count and switches to the tablet count
 * through a GridLayoutManagerConfigurationChanged tracker. attachToActivity builds the tracker and
 * registers this manager as an observer of the activity's lifecycle. Building the tracker applies
 * the tablet count immediately when the activity is already wide enough. The tracker's
 * configuration listener is registered when the RecyclerView attaches to a window and removed on
 * detach or when the activity is destroyed.
 */
package com.ralsato.common_ui.recyclerView.layoutManager

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import listener.SpanChangeListener

open class SpGridLayoutManager(
    val context: Context,
    val phoneSpanCount: Int,
    val tabletSpanCount: Int,
    orientation: Int = GridLayoutManager.VERTICAL,
    reverseLayout: Boolean = false,
    val spanChangeListener: SpanChangeListener? = null
) : GridLayoutManager(
    context,
    phoneSpanCount,
    orientation,
    reverseLayout
), DefaultLifecycleObserver {

    init {
        // An AppCompatActivity context is attached during construction; any other context needs an
        // explicit attachToActivity call.
        if (context is AppCompatActivity) {
            attachToActivity(context)
        }
    }

    constructor(
        context: Context,
        phoneSpanCount: Int, tabletSpanCount: Int
    ) : this(context, phoneSpanCount, tabletSpanCount, GridLayoutManager.VERTICAL, false, null)

    /**
     * Chosen over the Context overload when the argument is statically an AppCompatActivity, and
     * it behaves the same.
     */
    constructor(
        context: AppCompatActivity,
        phoneSpanCount: Int, tabletSpanCount: Int
    ) : this(context as Context, phoneSpanCount, tabletSpanCount, GridLayoutManager.VERTICAL, false, null)

    var configChanged: GridLayoutManagerConfigurationChanged? = null

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        configChanged?.register(view)
    }

    /**
     * unregister also clears the tracker's weak activity reference, so attaching this manager to a
     * window again does not re-register the listener.
     */
    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        configChanged?.unregister(view, recycler)
    }

    /**
     * These lifecycle overrides only forward to the empty DefaultLifecycleObserver defaults;
     * onDestroy additionally unregisters the tracker.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        configChanged?.unregister(null, null)
    }

    /**
     * Each call replaces configChanged with a new tracker for this activity and returns this
     * manager for chaining.
     */
    fun attachToActivity(context: AppCompatActivity): SpGridLayoutManager {
        this@SpGridLayoutManager.configChanged = GridLayoutManagerConfigurationChanged(
            activityRef = WeakReference(context),
            layoutManager = this@SpGridLayoutManager,
            sPhoneSpanCount = phoneSpanCount,
            sTabSpanCount = tabletSpanCount,
            spanChangeListener = spanChangeListener
        )
        context.lifecycle.addObserver(this@SpGridLayoutManager)
        return this@SpGridLayoutManager
    }
}
