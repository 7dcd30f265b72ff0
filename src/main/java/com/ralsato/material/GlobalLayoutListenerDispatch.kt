/*
 * Reports changes in a view's height to a set of listeners, driven by global layout callbacks.
 * notifyHeightChanged compares the current height with lastHeight and calls listeners only when it
 * differs. A listener gets the last known height as soon as it is added. observeListener removes a
 * listener automatically when its lifecycle is destroyed.
 */
package com.ralsato.material

import android.view.View
import android.view.ViewTreeObserver
import androidx.collection.mutableScatterSetOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 观察视图高度变化
 */
class GlobalLayoutListenerDispatch(internal val view: View) :
    ViewTreeObserver.OnGlobalLayoutListener {

    fun interface HeightChangeListener{
        fun onHeightChanged(height: Int)
    }

    private val listeners = mutableScatterSetOf<HeightChangeListener>()

    /**
     * Taken when the object is built, so it is 0 if the view is not yet laid out. A later layout
     * at 800 then notifies 800, and a repeat layout at 800 stays silent.
     */
    private var lastHeight: Int = view.height

    override fun onGlobalLayout() {
        notifyHeightChanged()
    }

    fun notifyHeightChanged() {
        val height = view.height
        if (lastHeight != height) {
            lastHeight = height
            listeners.forEach { it.onHeightChanged(height) }
        }
    }

    fun register() {
        // Catches any height change since construction before layout callbacks start arriving.
        notifyHeightChanged()
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun unregister() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Listeners are dropped too, so they must be added again after a later register.
        listeners.clear()
    }

    fun addListener(listener: HeightChangeListener): Boolean {
        // Adding a listener already in the set returns false and gives it no callback.
        return listeners.add(listener).also {
            if (it) listener.onHeightChanged(lastHeight)
        }
    }

    fun removeListener(listener: HeightChangeListener): Boolean {
        return listeners.remove(listener)
    }

    fun observeListener(lifecycleOwner: LifecycleOwner, listener: HeightChangeListener) {
        val lifecycle = lifecycleOwner.lifecycle
        // A duplicate listener gets no second lifecycle observer. On destroy, both the listener
        // and the observer itself are removed.
        if (addListener(listener)){
            val observer = object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    removeListener(listener)
                    lifecycle.removeObserver(this)
                }
            }
            lifecycle.addObserver(observer)
        }
    }

    interface ListenerDispatchProvider {
        fun getListenerDispatchInstance(): GlobalLayoutListenerDispatch?
    }
}
