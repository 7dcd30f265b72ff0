/*
 * Fills an adapter with hot sticker materials, showing placeholder items first and swapping in the
 * real stickers once the repository returns. All loading happens in retrieveDataAsDelegate;
 * retrieveData does nothing, and bindDataSource skips adapters that already hold items.
 */
package com.ralsato.album.adapter.classification.dataSource

import android.content.Context
import app.config.toImageBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.repository.MaterialRepository
import com.ralsato.material.repository.MaterialRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StickerDataSource : DataSource() {

    override suspend fun bindDataSource(
        context: Context,
        adapter: BaseQuickAdapter<Any, *>,
        extra: Any?
    ) {
        if (adapter.itemCount > 0) {
            return
        }
        super.bindDataSource(context, adapter, extra)
    }

    override suspend fun retrieveData(context: Context) {

    }

    override suspend fun retrieveDataAsDelegate(
        context: Context,
        extra: Any?,
        list: MutableList<Any>?,
        adapter: BaseQuickAdapter<Any, *>
    ): Boolean {
        val materialRepository2 = MaterialRepository2(context)
        val repository = MaterialRepository(materialRepository2)
        // Placeholders shown until the stickers are loaded
        itemList.addAll(ArrayList<ImageBean>(14).also {
            // Adds 14 copies, for i from 0 to 13.
            for (i in 0..13) {
                it.add(ImageBean.EMPTY_ADAPT_WIDE)
            }
        })
        // Adapter updates run on the main dispatcher, while the repository call between them stays
        // on the caller's context.
        withContext(Dispatchers.Main) {
            adapter.setList(itemList)
        }
        val allStickers = repository.getMaterial(MaterialType.STICKER, "Hot")
        withContext(Dispatchers.Main) {
            // When the result is empty, the placeholders stay in the adapter. Otherwise itemList
            // is cleared and refilled with each sticker converted by toImageBean(false).
            if (allStickers.isNotEmpty()) {
                itemList.clear()
                for (sticker in allStickers) {
                    itemList.add(sticker.toImageBean(false))
                }
                adapter.setList(itemList)
            }
        }
        return true
    }
}
