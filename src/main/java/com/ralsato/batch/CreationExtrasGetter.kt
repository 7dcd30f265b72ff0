/*
 * Supplies ViewModel creation extras, using the given producer when one exists and falling back to
 * the activity's default extras when it is null.
 */
package com.ralsato.batch

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?:
            activity.defaultViewModelCreationExtras
}
