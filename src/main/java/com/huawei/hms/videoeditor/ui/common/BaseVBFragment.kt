/*
 * Fills binding in bindContent by reflecting on the VB type argument and binding it to mView.
 */
package com.huawei.hms.videoeditor.ui.common

import androidx.viewbinding.ViewBinding

abstract class BaseVBFragment<VB : ViewBinding> : BaseFragment() {

    lateinit var binding: VB

    public override fun bindContent() {
        binding = ViewBindingUtil.bindWithGeneric(this,mView)
    }
}
