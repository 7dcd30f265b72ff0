/*
 * Function object that reads the activity's default ViewModel factory each time it is invoked.
 */
package com.ralsato.batch

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelProviderFactoryGetter(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override operator fun invoke() = activity.defaultViewModelProviderFactory
}
