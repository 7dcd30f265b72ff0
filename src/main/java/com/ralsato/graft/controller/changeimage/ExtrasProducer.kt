package com.ralsato.graft.controller.changeimage

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the given extras, falling back to the activity's default [CreationExtras].
 */
class ExtrasProducer(
    val extrasProducer: (() -> CreationExtras?)?,
    val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * The activity defaults are used when no producer is given or when it returns null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
