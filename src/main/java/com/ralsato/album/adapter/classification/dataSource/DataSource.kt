/*
 * Base class that fills an adapter's list. bindDataSource resets itemList, seeds it with
 * specialItemList, lets retrieveDataAsDelegate take over or else calls one of the retrieveData
 * overloads, and finally hands itemList to the adapter on the main thread.
 */
package com.ralsato.album.adapter.classification.dataSource

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 注册adapter和数据层的委托
 */
abstract class DataSource {

    var specialItemList: MutableList<Any>? = null

    open val itemList: MutableList<Any> by lazy { ArrayList<Any>() }

    /**
     * Creates the list on first use and returns this, so several calls can be chained.
     */
    fun addSpecialItem(item: Any): DataSource {
        if (specialItemList == null) {
            specialItemList = arrayListOf()
        }
        specialItemList?.add(item)
        return this
    }

    open suspend fun bindDataSource(context: Context, adapter: BaseQuickAdapter<Any, *>, extra: Any? = null) {
        try {
            // Clearing first means each bind rebuilds itemList from scratch, with special items
            // always at the front.
            itemList.clear()
            this.specialItemList?.let { itemList.addAll(it) }
            // A true result returns from the whole method, so setList is skipped as well.
            if (retrieveDataAsDelegate(context, extra, specialItemList, adapter)) {
                return
            }

            // A null extra picks the one-argument overload; any other value goes to the overload
            // that takes the extra.
            if (extra == null) retrieveData(context) else retrieveData(context, extra)
        } catch (e: Exception) {
            // 收集失败时 仍用已有数据刷新 adapter
        }
        // Runs even after a swallowed exception, so the adapter shows whatever was collected
        // before the failure.
        withContext(Dispatchers.Main) {
            adapter.setList(itemList)
        }
    }

    /**
     * true 表示 不再走 后续 retrieveData(context: Context, extra: Any)
     */
    open suspend fun retrieveDataAsDelegate(
        context: Context,
        extra: Any?,
        specialItemList: MutableList<Any>?,
        list: BaseQuickAdapter<Any, *> // 实例对象
    ): Boolean {
        return false
    }

    /**
     * 收集数据源
     */
    abstract suspend fun retrieveData(context: Context)

    /**
     * 收集数据源
     */
    open suspend fun retrieveData(context: Context, extra: Any) {

    }

    fun clear() {
        specialItemList?.clear()
        itemList.clear()
    }

    /**
     * Reified type check: returns the receiver if it is a T, otherwise the given default.
     */
    inline fun <reified T> Any.conversion(default: T): T {
        return if (this is T) this else default
    }
}
