/*
 * Supplies the activity's default ViewModelProvider.Factory, read from the activity each time the
 * function is invoked.
 */
package com.ralsato.graft.controller.shape.separate

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ActivityFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
