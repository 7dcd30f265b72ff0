/*
 * Loads popular background materials from the material repository on the IO dispatcher once the
 * parent bind has run, then switches to the main thread to append each one to the adapter as an
 * image bean.
 */
package com.ralsato.album.adapter

import analytics.Analytics
import app.config.toImageBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_utils.BaseApp
import com.ralsato.knockout.MaterialType
import com.ralsato.material.repository.MaterialRepository
import com.ralsato.material.repository.MaterialDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 推荐数据
 */
class RecommendedDataSource(lifecycleScope: CoroutineScope) : ImageDataSource(lifecycleScope) {
    override fun bindDataSource(adapter: BaseQuickAdapter<Any, *>) {
        super.bindDataSource(adapter)
        // The load runs in the scope passed to the constructor, so cancelling that scope stops it.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val repository = MaterialRepository(MaterialDataSource(BaseApp.context))
                val materialList = repository.getMaterial(MaterialType.BACKGROUND, "Popular")
                withContext(Dispatchers.Main) {
                    materialList.forEach {
                        adapter.addData(it.toImageBean(false))
                    }
                }
            } catch (e: Exception) {
                // An exception from building the repository, fetching or appending is reported to
                // analytics, not rethrown.
                Analytics.instance.reportThrowable(e)
            }
        }
    }
}
