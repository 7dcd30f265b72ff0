/*
 * Wraps the activity's default view-model factory lookup in a function object for places that
 * expect a factory-producing lambda.
 */
package com.ralsato.graft.controller.changeimage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default [ViewModelProvider.Factory].
 */
class DefaultFactoryProducer(val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
