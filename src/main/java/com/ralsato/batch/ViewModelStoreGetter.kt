/*
 * Function object that returns the activity's ViewModel store, read fresh at each call.
 */
package com.ralsato.batch

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
