/*
 * Appends the size items built for the phone to whatever the adapter holds after the parent bind.
 * The combined list is then set on the adapter on the main thread.
 */
package com.ralsato.album.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_ui.crop.SizeDataLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SizeDataSource(lifecycleScope: CoroutineScope) : ImageDataSource(lifecycleScope) {
    override fun bindDataSource(adapter: BaseQuickAdapter<Any, *>) {
        super.bindDataSource(adapter)
        lifecycleScope.launch {
            // Works on a copy and replaces the adapter's list as a whole. When the loader returns
            // null, the existing items are set again unchanged.
            val targetList = adapter.data.toMutableList()
            val sizeItems = SizeDataLoader.getSizeItemsWithPhone()

            if (sizeItems != null) {
                targetList.addAll(sizeItems)
            }

            withContext(Dispatchers.Main) {
                adapter.setNewInstance(targetList)
            }
        }
    }
}
