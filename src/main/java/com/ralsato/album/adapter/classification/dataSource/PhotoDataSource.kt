/*
 * Fills an adapter with up to twenty images from the content resolver, each wrapped as an SD
 * ImageBean. The restriction flag decides whether an adapter that already has items is filled
 * again.
 */
package com.ralsato.album.adapter.classification.dataSource

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.album.AlbumViewModel
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import album.cache.imageSequence

class PhotoDataSource : DataSource() {

    var albumViewModel: AlbumViewModel? = null

    /**
     * 数据限制 为 true 时 adapter 已有数据则不再收集
     */
    var restriction = true

    override suspend fun bindDataSource(context: Context, adapter: BaseQuickAdapter<Any, *>, extra: Any?) {
        // With restriction off, every bind clears and reloads the list, even when the adapter
        // already has items.
        if (adapter.itemCount > 0 && restriction) return
        super.bindDataSource(context, adapter, extra)
    }

    /**
     * 收集数据源
     */
    override suspend fun retrieveData(context: Context) {
        // The extra value 1 only selects the other overload; it is not read there.
        retrieveData(context, 1)
    }

    /**
     * 收集数据源 最多展示20 张
     */
    override suspend fun retrieveData(context: Context, extra: Any) {
        // take(20) caps the list at twenty images, which are appended after any special items
        // already in itemList.
        itemList.addAll(
            context.contentResolver.imageSequence().take(20).toList().map {
                ImageBean(ImageType.SD, mediaBean = it)
            }
        )
    }
}
