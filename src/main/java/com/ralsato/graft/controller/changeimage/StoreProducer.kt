/*
 * Wraps the activity's view-model store lookup in a function object that reads it on each call.
 */
package com.ralsato.graft.controller.changeimage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's [ViewModelStore].
 */
class StoreProducer(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
