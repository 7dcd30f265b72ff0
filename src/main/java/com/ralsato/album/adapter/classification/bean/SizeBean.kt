/*
 * Builds the size ratio section: a list of SizeData entries drawn by SizeBinder, with one
 * customize-size tile drawn by ImageTitleBinder. The tile item is built once and reused, and
 * obtainDataSource takes a SizeDataSource from the shared RecycledViewPool and adds the tile to it
 * as a special item. Taps on the tile call onCustomizeSize, and SizeBinder receives the whole
 * listener.
 */
package com.ralsato.album.adapter.classification.bean

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.ItemDecoration
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.binder.BaseRecycleBinderAdapter
import com.ralsato.album.adapter.classification.binder.ImageTitleBinder
import com.ralsato.album.adapter.classification.binder.ImageTitleItem
import com.ralsato.album.adapter.classification.binder.SizeBinder
import com.ralsato.album.adapter.classification.dataSource.DataSource
import com.ralsato.album.adapter.classification.dataSource.SizeDataSource
import com.ralsato.album.adapter.classification.listener.OnSizeListener
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.common_ui.crop.SizeData

import kotlinx.coroutines.CoroutineScope

class SizeBean(
    private val listener: OnSizeListener,
    recycledViewPool: RecycledViewPool
) : AlbumClassificationBean(R.string.album_size_ratio, -1, recycledViewPool = recycledViewPool) {

    /**
     * Cached tile item, null until getSpecialItem first runs.
     */
    private var specialItem: Any? = null

    /**
     * On the first call, builds the tile with a text size of 12sp converted to pixels and the gray
     * icon text color, then stores it; later calls return that same instance and ignore the
     * context they are given.
     */
    private fun getSpecialItem(context: Context): Any = specialItem ?: ImageTitleItem(
        R.drawable.album_customize_size, R.string.album_customize_size,
        sp2px(context, 12F), ContextCompat.getColor(context, com.ralsato.material.R.color.base_icon_text_gray_color)).also { specialItem = it }

    override fun createAdapter(context: Context): BaseQuickAdapter<Any, *> =
        BaseRecycleBinderAdapter(recycledViewPool).apply {
            // The tile click ignores which item was tapped and only calls onCustomizeSize.
            val imageTitleBinder = ImageTitleBinder { _: ImageTitleItem ->
                listener.onCustomizeSize()
            }
            // register the binder's view type in the shared pool before adding it
            map[this.recycledViewPool.registerViewType(imageTitleBinder.javaClass)] = map.size + 1
            addItemBinder(ImageTitleItem::class.java, imageTitleBinder)
            // SizeData entries are bound by SizeBinder, which gets the full listener rather than a
            // single callback.
            val sizeBinder = SizeBinder(listener)
            map[this.recycledViewPool.registerViewType(sizeBinder.javaClass)] = map.size + 1
            addItemBinder(SizeData::class.java, sizeBinder)
        }

    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
        ItemDecoration(1003, dp2px(context, 5F).toInt())

    override fun onBindHolder(holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>, coroutineScope: CoroutineScope, binding: ItemAlbumClassificationBinding) {
    }

    override fun onRecycledHolder(holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>, coroutineScope: CoroutineScope, binding: ItemAlbumClassificationBinding) {
    }

    /**
     * No camera-style flag applies here: the tile is added to every data source this returns,
     * whether cached or new.
     */
    override fun obtainDataSource(context: Context): SizeDataSource = recycledViewPool.run {
        // reuse a pooled data source if one is cached, else create a new one
        val item = getSpecialItem(context)
        val cached = dataSourceMap[SizeDataSource::class.java] as DataSource?
        if (cached != null) {
            // Removing the pooled entry gives this section sole use of it, so a later lookup for
            // the same class creates a fresh SizeDataSource.
            dataSourceMap.remove(SizeDataSource::class.java)
            cached.addSpecialItem(item)
            cached as SizeDataSource
        } else {
            val created = createDataSource(SizeDataSource::class.java)
            created.addSpecialItem(item)
            created as SizeDataSource
        }
    }
}
