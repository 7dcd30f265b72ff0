/*
 * Ties MediaStore observation to a lifecycle. It registers when the owner reaches CREATED and
 * unregisters for good at DESTROYED, with callbacks delivered through a main-looper Handler. Two
 * flags limit registration to at most one cycle.
 */
package com.ralsato.album.album.data

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.callback.IndexCallback

class LifecyclePhotoAlbumContentObserver private constructor(
    private val context: Context, listener: IndexCallback, handler: Handler
) : MediaStoreObserver2(listener, handler), LifecycleEventObserver {

    private var registered = false
    private var detached = false

    companion object {
        /**
         * Builds the Handler on the main looper, so both onChange and the debounced callbacks run
         * on the main thread.
         */
        fun create(
            context: Context,
            onAlbumChangeListener: IndexCallback
        ): LifecyclePhotoAlbumContentObserver {
            val handler = Handler(Looper.getMainLooper())
            return LifecyclePhotoAlbumContentObserver(context, onAlbumChangeListener, handler)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        try {
            // ON_STOP also targets CREATED, so this branch can repeat; the registered flag turns
            // repeats into no-ops.
            if (event.targetState == Lifecycle.State.CREATED) {
                register(context)
            } else if (event.targetState == Lifecycle.State.DESTROYED) {
                unregister(context)
            }
        } catch (e: Exception) {
        }
    }

    override fun register(context: Context) {
        if (!registered && !detached) {
            super.register(context)
            registered = true
        }
    }

    // Once unregistered, the observer is never registered again.
    override fun unregister(context: Context) {
        // Does nothing if the observer was never registered, so an early DESTROYED leaves detached
        // false.
        if (registered && !detached) {
            super.unregister(context)
            registered = false
            detached = true
        }
    }
}
