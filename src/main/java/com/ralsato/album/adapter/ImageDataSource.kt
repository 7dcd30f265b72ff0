/*
 * Base for sources that fill an adapter: addSpecialItem queues fixed items, bindDataSource pushes
 * them first, and subclasses extend it to append their own data.
 */
package com.ralsato.album.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.CoroutineScope

abstract class ImageDataSource(var lifecycleScope: CoroutineScope) {

    var specialItemList: MutableList<Any>? = null

    /**
     * Creates the list on first use and returns this for chaining.
     */
    fun addSpecialItem(item: Any): ImageDataSource {
        specialItemList?.let {
            it.add(item)
        } ?: run {
            specialItemList = mutableListOf(item)
        }
        return this
    }

    open fun bindDataSource(adapter: BaseQuickAdapter<Any, *>) {
        specialItemList?.let {
            it.forEach { item->
                adapter.addData(item)
            }
        }
    }
}
