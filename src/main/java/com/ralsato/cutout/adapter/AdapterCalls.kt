/*
 * Gives Kotlin call forms for two adapter members: a setter function for the item-click
 * interceptor and a property for the click-listener getter.
 */
package com.ralsato.cutout.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_base.RadioBaseQuickAdapter

/** The setter call form of RadioBaseQuickAdapter.itemClickInterceptor */
internal fun RadioBaseQuickAdapter<*, *>.setItemClickInterceptor(interceptor: (View, Int) -> Boolean) {
    itemClickInterceptor = interceptor
}

/** The property form of BaseQuickAdapter.getOnItemClickListener() */
internal val BaseQuickAdapter<*, *>.onItemClickListener: OnItemClickListener?
    get() = getOnItemClickListener()
