/*
 * Forwards each new intent delivered to the hosting FragmentActivity to the wrapped listener. It
 * does this from the owner's onCreate until its onDestroy. The observer registers itself rather
 * than the wrapped listener, so the same instance is added and then removed.
 */
package com.ralsato.knockout.pager.home

import android.content.Intent
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import me.yokeyword.fragmentation.SupportFragment

class NewIntentListenerLifecycleObserver(val listener: Consumer<Intent>) : DefaultLifecycleObserver, Consumer<Intent> {

    /**
     * Resolves the host from a SupportFragment's activity or from the owner itself. It returns
     * null for any other owner or a detached fragment, and then nothing is registered.
     */
    private fun getActivity(owner: LifecycleOwner): FragmentActivity? {
        val activity = if (owner is SupportFragment) {
            owner.activity
        } else if (owner is FragmentActivity) {
            owner
        } else {
            null
        }
        return activity
    }

    override fun onCreate(owner: LifecycleOwner) {
        getActivity(owner)?.addOnNewIntentListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        getActivity(owner)?.removeOnNewIntentListener(this)
    }

    /**
     * Called by the activity for each new intent and passed straight to the wrapped listener.
     */
    override fun accept(value: Intent) {
        listener.accept(value)
    }
}
