/*
 * Supplies ViewModel creation extras for an activity as a no-argument function.
 */
package com.ralsato.graft.controller.shape

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityExtrasProvider(
    private val function: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null function, or a function that returns null, falls through to the activity's
        // default extras.
        function?.let { f ->
            f.invoke()?.let { extras -> return extras }
        }
        return activity.defaultViewModelCreationExtras
    }
}
