/*
 * Wraps the activity's default ViewModel factory as a function, reading the property on each call
 * rather than once at construction.
 */
package com.ralsato.graft.controller.shape

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
