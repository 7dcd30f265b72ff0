/*
 * Exposes the activity's ViewModel store as a no-argument function, reading the property each time
 * it is invoked.
 */
package com.ralsato.graft.controller.shape

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
