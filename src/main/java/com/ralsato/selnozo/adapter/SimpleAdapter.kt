/*
 * A generic data-binding adapter that hands each row's binding, item and layout position to the
 * bindConvert lambda. The secondary constructor starts with an empty mutable list.
 */
package com.ralsato.selnozo.adapter

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class SimpleAdapter<T, BD : ViewDataBinding>(
    @LayoutRes layoutResId: Int,
    data: MutableList<T>,
    private val bindConvert: BD.(T, Int) -> Unit
) :
    BaseQuickAdapter<T, BaseDataBindingHolder<BD>>(layoutResId, data) {

    constructor(@LayoutRes layoutResId: Int, bindConvert: BD.(T, Int) -> Unit) : this(
        layoutResId,
        mutableListOf(),
        bindConvert
    )

    override fun convert(holder: BaseDataBindingHolder<BD>, item: T) {
        // bindConvert is skipped when the holder has no binding.
        holder.dataBinding?.let {
            bindConvert(it, item, holder.layoutPosition)
        }
    }
}
