/*
 * Fills an image adapter with sticker materials. After the base binding, a coroutine in the given
 * scope shows a fixed set of empty placeholders on the main thread. It then observes the hot
 * sticker materials and replaces the adapter list each time a non-empty successful result arrives.
 */
package com.ralsato.album.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_utils.BaseApp
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.repository.MaterialRepository
import com.ralsato.material.repository.MaterialDataSource
import com.ralsato.material.repository.Result2
import analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StickerDataSource(lifecycleScope: CoroutineScope) :
    ImageDataSource(lifecycleScope) {

    override fun bindDataSource(adapter: BaseQuickAdapter<Any, *>) {
        super.bindDataSource(adapter)
        lifecycleScope.launch {
            try {
                val materialRepository = MaterialRepository(
                    MaterialDataSource(
                        BaseApp.context
                    )
                )
                // Show 14 placeholders until the stickers are loaded
                withContext(Dispatchers.Main){
                    val result = mutableListOf<Any>()
                    repeat(14){
                        result.add(ImageBean.EMPTY)
                    }
                    adapter.setNewInstance(result)
                }
                // Failed or empty results are ignored, so the current list (placeholders at first)
                // stays until real stickers arrive.
                materialRepository.observeMaterial(MaterialType.STICKER, "Hot") {
                    if (it is Result2.Success && it.data.isNotEmpty()) {
                        adapter.setNewInstance(it.data.toMutableList<Any>())
                    }
                }
            } catch (e: Exception) {
                // Exceptions raised while building the repository or starting observation are
                // reported here, so the placeholders stay on screen.
                Analytics.instance.reportThrowable(e)
            }
        }
    }

}
