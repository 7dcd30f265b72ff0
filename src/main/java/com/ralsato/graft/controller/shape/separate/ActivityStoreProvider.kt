/*
 * Supplies the activity's ViewModelStore, read from the activity on each invocation.
 */
package com.ralsato.graft.controller.shape.separate

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ActivityStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
