/*
 * Describes the gallery category row: it supplies a pooled GalleryDataSource, an adapter with a
 * single binder for ImageBean items, the item decoration, and a more button forwarded to the
 * listener. The binder's view type is registered with the shared pool so gallery item views can be
 * reused across categories.
 */
package com.ralsato.album.adapter.classification.bean

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.ItemDecoration
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.binder.BaseRecycleBinderAdapter
import com.ralsato.album.adapter.classification.binder.GalleryBinder
import com.ralsato.album.adapter.classification.dataSource.GalleryDataSource
import com.ralsato.album.adapter.classification.listener.OnGalleryListener
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.material.bean.ImageBean
import kotlinx.coroutines.CoroutineScope

class GalleryBean(
    private val listener: OnGalleryListener,
    recycledViewPool: RecycledViewPool
) :  AlbumClassificationBean(
    R.string.album_gallery
    , recycledViewPool = recycledViewPool){

    override fun onBindHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding
    ) {
    }

    override fun onMore() {
        listener.onMoreGallery()
    }

    override fun obtainDataSource(context: Context): GalleryDataSource {
        // Unlike the color row, no special item is passed, so the data source holds only its own
        // items.
        return recycledViewPool.obtainDadaSource()
    }

    override fun createAdapter(context: Context): BaseQuickAdapter<Any, *> {
        return BaseRecycleBinderAdapter(recycledViewPool = recycledViewPool).apply {
            val galleryBinder = GalleryBinder(listener)
            // Records the binder's pool-wide view type in the adapter's map with the next index
            // after the current entries.
            map.put(recycledViewPool.registerViewType(galleryBinder::class.java), map.size + 1)
            // Only ImageBean items are bound; the listener passed to the binder receives the item
            // interactions.
            addItemBinder(ImageBean::class.java, galleryBinder)
        }
    }

    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration {
        return ItemDecoration(
            1003,
            dp2px(context, 5F).toInt()
        )
    }

    override fun onRecycledHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding
    ) {
    }
}
