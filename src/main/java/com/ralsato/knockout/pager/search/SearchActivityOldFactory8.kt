/*
 * Function object that returns the activity's defaultViewModelProviderFactory, read again on each
 * invoke rather than captured at construction.
 */
package com.ralsato.knockout.pager.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SearchActivityOldFactory8(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
