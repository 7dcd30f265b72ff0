/*
 * Returns the host activity's default ViewModel factory; requireActivity throws if the fragment is
 * not attached to an activity.
 */
package com.ralsato.knockout.pager.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider2(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
