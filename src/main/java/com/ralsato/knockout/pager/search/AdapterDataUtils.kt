/*
 * Keeps only the elements that are instances of T and sets that filtered copy on the adapter as
 * its new mutable data.
 */
package com.ralsato.knockout.pager.search

import com.chad.library.adapter.base.BaseQuickAdapter

object AdapterDataUtils {
    /**
     * 只保留类型为 T 的数据，再设置到适配器
     */
    inline fun <reified T> setDataIgnoringNulls(adapter: BaseQuickAdapter<T, *>, data: List<Any?>) {
        val filter = data.filterIsInstance<T>()
        adapter.setNewInstance(filter.toMutableList())
    }
}
