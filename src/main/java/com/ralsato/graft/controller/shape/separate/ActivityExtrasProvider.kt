/*
 * Wraps an optional CreationExtras supplier so that, when it is absent or returns null, the
 * activity's default view-model creation extras are used instead.
 */
package com.ralsato.graft.controller.shape.separate

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityExtrasProvider(
    private val creationExtras: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return creationExtras?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
