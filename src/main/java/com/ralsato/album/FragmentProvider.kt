/*
 * Wraps one fixed Fragment as a function that returns that same instance on every call.
 */
package com.ralsato.album

import androidx.fragment.app.Fragment

private class FragmentProvider(
    private val thisViewModels: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return thisViewModels
    }
}
