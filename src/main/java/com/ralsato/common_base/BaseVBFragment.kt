package com.ralsato.common_base

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseVBFragment<VB : ViewBinding> : BaseFragment() {
    lateinit var binding: VB

    override fun bindContent(inflater: LayoutInflater, container: ViewGroup?) {
        // Setting rootLayout here makes BaseFragment skip inflating by layoutResId.
        ViewBindings.inflate<VB>(this, inflater, container, false).let {
            rootLayout = it.root
            binding = it
            Unit
        }
    }

    override val layoutResId = 0

    companion object {
        var resources: Resources? = null
            get() {
                // Fetched on first read. A null result is retried on the next read.
                if (field === null) field = DensityUtils.INSTANCE.getResources2()
                return field
            }
    }
}
