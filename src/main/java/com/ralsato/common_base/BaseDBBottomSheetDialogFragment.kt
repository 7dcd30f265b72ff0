/*
 * Bottom sheet base that inflates layoutResId through DataBindingUtil in onCreateView and returns
 * the binding root as the fragment view.
 */
package com.ralsato.common_base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 带有 DataBinding 支持的底部弹窗基类
 */
abstract class BaseDBBottomSheetDialogFragment<DB : ViewDataBinding> : BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DB

    @get:LayoutRes
    abstract val layoutResId: Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        return binding.root
    }
}
