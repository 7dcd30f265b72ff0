/*
 * Describes the solid-color category row: it supplies the data source, adapter, item decoration
 * and more-button behaviour used to show a horizontal list of colors. The list starts with a
 * cached custom-color tile followed by color entries, each routed to the listener. Both binders
 * register their view types with the shared pool so their views can be reused across categories.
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
import com.ralsato.album.adapter.classification.binder.ColorBinder
import com.ralsato.album.adapter.classification.binder.ImageTitleBinder
import com.ralsato.album.adapter.classification.binder.ImageTitleItem
import com.ralsato.album.adapter.classification.dataSource.ColorDataSource
import com.ralsato.album.adapter.classification.listener.OnColorListener
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import kotlinx.coroutines.CoroutineScope

class ColorBean(
    private val listener: OnColorListener,
    recycledViewPool: RecycledViewPool
) : AlbumClassificationBean(R.string.album_solid_color, recycledViewPool = recycledViewPool){

    override fun onBindHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding
    ) {
    }

    override fun onRecycledHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding
    ) {

    }

    override fun obtainDataSource(context: Context): ColorDataSource {
        // Reuses a pooled ColorDataSource if one is idle and puts the custom-color tile in as its
        // special item.
        return recycledViewPool.obtainDadaSource(getSpecialItem(context))
    }

    override fun onMore() {
        // getRecycledView removes a holder of view type 0 from the pool, if one is there, and
        // marks it recyclable before the listener is told.
        recycledViewPool.getRecycledView(0)?.apply {
            setIsRecyclable(true)
        }
        listener.onMoreColor()
    }

    /**
     * Built once by getSpecialItem and reused, so the text size and color come from the context of
     * the first call.
     */
    private var specialItem : Any? = null

    private fun getSpecialItem(context: Context) : Any{
        return specialItem?:ImageTitleItem(
            com.ralsato.common_ui.R.drawable.ic_custom_color,
            com.ralsato.common_ui.R.string.save_custom,
            sp2px(context,12f),
            ContextCompat.getColor(context,com.ralsato.material.R.color.base_icon_text_gray_color)
        ).apply {
            specialItem = this
        }
    }

    override fun createAdapter(context: Context): BaseQuickAdapter<Any, *> {
        return BaseRecycleBinderAdapter(recycledViewPool = recycledViewPool).apply {
            val imageTitleBinder = ImageTitleBinder { _: ImageTitleItem ->
                listener.onCustomizeColor()
            }
            // Stores the binder's pool-wide view type with a value one past the map's current
            // size, so starting from an empty map this entry gets 1 and the color entry 2.
            map.put(recycledViewPool.registerViewType(imageTitleBinder::class.java),map.size+1)
            addItemBinder(ImageTitleItem::class.java,imageTitleBinder)
            val colorBinder = ColorBinder(false){
                // Each tapped color becomes a resource-type ImageBean carrying that color value.
                listener.onImage(ImageBean(ImageType.RES, color = it))
            }
            map.put(recycledViewPool.registerViewType(colorBinder::class.java),map.size+1)
            // Items arrive boxed in a List of Any, so the binder is keyed to java.lang.Integer
            // rather than the primitive int class.
            addItemBinder(Int::class.javaObjectType,colorBinder)
        }
    }

    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration {
        return ItemDecoration(
            1003,
            dp2px(context, 5F).toInt()
        )
    }

    override fun getDataSourceKey(): Any {
        return false
    }
}
