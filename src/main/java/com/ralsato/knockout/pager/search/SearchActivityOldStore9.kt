/*
 * Function object that returns the activity's viewModelStore, looked up on each invoke, not
 * stored.
 */
package com.ralsato.knockout.pager.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SearchActivityOldStore9(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
