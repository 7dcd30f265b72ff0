/*
 * Keeps the search screen's horizontal template row in step with the view model's templates for
 * one category, keyed by the category's lowercased English name. Each non-empty emission goes to
 * SearchHelper on the main thread, together with the row's current adapter and a block that builds
 * a fresh adapter, spacing and layout. If the activity is already destroyed, a repository search
 * for the category is requested instead. The call suspends for as long as the flow keeps emitting.
 */
package com.ralsato.knockout.pager.search

import androidx.recyclerview.widget.LinearLayoutManager
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.knockout.pager.template.TemplateAdapter
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.viewmodel.PagerTemplateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import layout.applyOverScroll
import ralreno.RecyclerDecorations

suspend fun collectHotTemplates(
    templateViewModel: PagerTemplateViewModel,
    item: TemplateCategory,
    searchActivityOld: SearchActivityOld,
    onClick: (TemplateBean) -> Unit
) {
    val category = item.en.lowercase()

    // Equal consecutive lists are skipped, and a newer list cancels work still running for the
    // previous one.
    templateViewModel.observeTemplatesByCategory(category)
        .distinctUntilChanged()
        .collectLatest { templateList ->
            if (templateList.isNotEmpty()) {

                if (!searchActivityOld.isDestroyed) {
                    // Views and adapters are touched only on the main thread.
                    withContext(Dispatchers.Main) {

                        val binding = searchActivityOld.binding
                        val templateRecyclerView = binding.templateList

                        // The cast gives null when the row has no adapter yet or holds another
                        // type.
                        SearchHelper.setTemplateAdapterData(
                            adapter = templateRecyclerView.adapter as? TemplateAdapter,
                            dataList = templateList.toMutableList()
                        ) {
                            val adapter = TemplateAdapter(
                                searchActivityOld,
                                object : TemplateAdapter.OnTemplateClickListener {
                                    // Null selections never reach onClick.
                                    override fun onTemplateSelected(bean: TemplateBean?) {
                                        if (bean != null) {
                                            onClick(bean)
                                        }
                                    }
                                }
                            )
                            // The adapter gets its own copy of the emitted list.
                            adapter.setNewInstance(templateList.toMutableList())

                            RecyclerDecorations.setItemDecoration(
                                templateRecyclerView,
                                SpaceItemDecoration(
                                    DensityUtils.dp(
                                        searchActivityOld, 3f
                                    )
                                )
                            )
                            templateRecyclerView.layoutManager = LinearLayoutManager(
                                searchActivityOld,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )
                            templateRecyclerView.adapter = adapter
                            templateRecyclerView.applyOverScroll()
                        }
                    }
                } else {
                    val category2 = item.en.lowercase()

                    templateViewModel.searchTemplatesInRepository(category2)
                }
            }
        }
}
