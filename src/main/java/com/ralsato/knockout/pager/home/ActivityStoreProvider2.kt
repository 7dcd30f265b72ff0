/*
 * Hands out the host activity's ViewModelStore, so ViewModels obtained through it are kept at
 * activity scope.
 */
package com.ralsato.knockout.pager.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider2(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
