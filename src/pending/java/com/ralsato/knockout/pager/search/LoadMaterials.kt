/*
 * Runs a SearchHelper search for one material type using the text in binding.searchView. The
 * results go into the nested adapter at that type's slot in materialAdapterOf(this).data, between
 * showLoad and hideLoad.
 */
package com.ralsato.knockout.pager.search

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.zenrazo.material.adapter.MaterialAdapter
import com.ralsato.common_utils.R
import com.ralsato.knockout.MaterialType
import com.ralsato.knockout.pager.template.TemplateAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 按素材类型搜索并刷新对应的列表；无网络时标记全部加载状态并提示
 */
suspend fun SearchActivityOld.loadMaterials(type: MaterialType) {
    // When NetworkUtils.ˋˋ() returns false, every loading-state entry is set to true and ᵢᵢ gets
    // R.string.error_no_network. No search runs and showLoad is never called.
    if (NetworkUtils.ˋˋ().not()) {
        repeat(materialAdapterOf(this).loadingStates().size) { i ->
            materialAdapterOf(this).loadingStates()[i] = true
        }
        ToastUtils.ᵢᵢ(R.string.error_no_network)
        return
    }
    // Otherwise every entry is cleared to false before the search starts.
    repeat(materialAdapterOf(this).loadingStates().size) { i ->
        materialAdapterOf(this).loadingStates()[i] = false
    }
    showLoad()
    // Slots are fixed: TEMPLATE uses data[0], STICKER data[1], BACKGROUND data[2]. A failed as?
    // cast skips setNewInstance but still calls hideLoad.
    when (type) {
        MaterialType.TEMPLATE -> {
            val query = binding.searchView.query.toString()
            val list = SearchHelper.searchTemplates(query)
            // withContext suspends until the main-thread update finishes, so hideLoad has run by
            // the time loadMaterials returns.
            withContext(Dispatchers.Main) {
                materialAdapterOf(this@loadMaterials).notifyItemChanged(0, 0)
                val templateAdapter = materialAdapterOf(this@loadMaterials).data[0] as? TemplateAdapter
                templateAdapter?.setNewInstance(list)
                hideLoad()
            }
        }

        MaterialType.STICKER -> {
            val query = binding.searchView.query.toString()
            val list = SearchHelper.searchStickers(query, materialViewModelOf(this@loadMaterials))
            withContext(Dispatchers.Main) {
                materialAdapterOf(this@loadMaterials).notifyItemChanged(1, 0)
                val stickerAdapter = materialAdapterOf(this@loadMaterials).data[1] as? MaterialAdapter
                stickerAdapter?.setNewInstance(list)
                hideLoad()
            }
        }

        MaterialType.BACKGROUND -> {
            val query = binding.searchView.query.toString()
            val list = SearchHelper.searchGalleryMaterials(query, materialViewModelOf(this@loadMaterials))
            // launch does not suspend, so loadMaterials can return before this adapter is filled
            // and hideLoad runs.
            lifecycleScope.launch(Dispatchers.Main) {
                materialAdapterOf(this@loadMaterials).notifyItemChanged(2, 0)
                val bgAdapter = materialAdapterOf(this@loadMaterials).data[2] as? MaterialAdapter
                bgAdapter?.setNewInstance(list)
                hideLoad()
            }
        }

        else -> {
            // Other types search nothing but still clear the indicator shown above.
            hideLoad()
        }
    }
}
