/*
 * Fragment base that inflates getLayoutResId without attaching it, hands the view to
 * setRootLayout, and binds it with DataBindingUtil when openDataBind is true; onDestroyView clears
 * the binding.
 */
package com.ralsato.common_base

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * @description : DB的Fragment基类
 */
abstract class BaseDBFragment<DB: ViewDataBinding>: BaseFragment() {

    var binding: DB? = null
        /**
         * Renamed on the JVM to avoid clashing with the open getBinding function.
         */
        @JvmName("bindingOrNull") get
        private set

    //缓存字体恒定的resource，不该变其字体大小
    companion object{
        var excludeFontScaleResource: Resources? = null
            get() {
                // Fetched on first read and shared by all subclasses; if the fetch returns null,
                // it is retried on the next read.
                if (field == null) {
                    field = DensityUtils.INSTANCE.getResources2()
                }
                return field
            }
    }

    abstract fun openDataBind(): Boolean

    override fun bindContent(inflater: LayoutInflater,container: ViewGroup?) {
        setRootLayout(inflater.inflate(getLayoutResId(), container, false))
        if (rootLayout != null &&
            openDataBind()){
            binding = DataBindingUtil.bind(rootLayout!!)
        }
    }

    open fun getBinding(): DB? {
        return binding
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
