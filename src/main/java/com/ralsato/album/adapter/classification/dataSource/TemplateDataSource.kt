/*
 * Fills an adapter with templates for a String key. bindDataSource lazily builds one repository,
 * shows seven empty placeholder items on the main thread, then fetches templates and swaps them
 * into the shared itemList. The other overrides do nothing.
 */
package com.ralsato.album.adapter.classification.dataSource

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.repository.TemplateRepository
import com.ralsato.material.repository.TemplateRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TemplateDataSource : DataSource() {

    var templateRepository: TemplateRepository? = null

    override suspend fun retrieveData(activity: Context) {

    }

    override suspend fun retrieveData(activity: Context, t: Any) {
    }

    override suspend fun bindDataSource(
        context: Context, adapter: BaseQuickAdapter<Any, *>, pos: Any?
    ) {
        // Any non-String key returns early, leaving the current list and adapter unchanged.
        if (pos !is String) return
        // Created on the first bind and reused by later binds.
        if (templateRepository == null) {
            templateRepository =
                TemplateRepository(
                    TemplateRepository2(context)
                )
        }
        val repository: TemplateRepository = templateRepository ?: return
        // Show empty placeholder items while the templates load
        withContext(Dispatchers.Main) {
            val list = ArrayList<TemplateBean>(7)
            repeat(7) {
                list.add(TemplateBean.EMPTY)
            }
            itemList.clear()
            itemList.addAll(list)
            adapter.setList(itemList)
        }
        // Runs on the caller's dispatcher; an empty result leaves the seven placeholders showing.
        val templateList: List<TemplateBean> = repository.getTemplate(pos)
        if (templateList.isNotEmpty()) {
            itemList.clear()
            itemList.addAll(templateList)
            withContext(Dispatchers.Main) {
                adapter.setList(itemList)
            }
        }
    }

    override suspend fun retrieveDataAsDelegate(
        context: Context, bindItem: Any?, list: MutableList<Any>?, adapter: BaseQuickAdapter<Any, *>
    ): Boolean {
        // Always reports success without touching the list or the adapter.
        return true
    }
}
