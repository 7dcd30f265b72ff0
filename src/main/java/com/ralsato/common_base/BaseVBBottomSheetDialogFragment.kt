/*
 * Bottom sheet base whose onCreateView ignores the given inflater and container, builds a VB
 * binding from the fragment's own layoutInflater, stores it in binding and returns its root view.
 */
package com.ralsato.common_base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseVBBottomSheetDialogFragment<VB : ViewBinding> : BaseBottomSheetDialogFragment() {

    lateinit var binding: VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ViewBindings.inflate<VB>(
            this,
            layoutInflater,
        ).also { binding = it }.root
    }
}
