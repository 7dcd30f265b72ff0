/*
 * Builds the sticker section as a sideways-scrolling strip two rows high and 130dp tall, drawing
 * ImageBean items with StickerBinder. Its item decoration clears the spacing on the strip's outer
 * edges. obtainDataSource takes a StickerDataSource from the shared RecycledViewPool without
 * adding any special item, and the more action calls onMoreSticker.
 */
package com.ralsato.album.adapter.classification.bean

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.adapter.classification.ItemDecoration
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.binder.BaseRecycleBinderAdapter
import com.ralsato.album.adapter.classification.binder.StickerBinder
import com.ralsato.album.adapter.classification.dataSource.DataSource
import com.ralsato.album.adapter.classification.dataSource.StickerDataSource
import com.ralsato.album.adapter.classification.listener.OnStickerListener
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.material.R
import com.ralsato.material.bean.ImageBean

import kotlinx.coroutines.CoroutineScope

class StickerBean(
    private val listener: OnStickerListener,
    recycledViewPool: RecycledViewPool
) : AlbumClassificationBean(R.string.sticker_title, recycledViewPool = recycledViewPool){

    override fun createAdapter(context: Context): BaseQuickAdapter<Any, *> =
        BaseRecycleBinderAdapter(recycledViewPool).apply {
            val stickerBinder = StickerBinder(listener, true)
            // register the binder's view type in the shared pool before adding it
            map[this.recycledViewPool.registerViewType(stickerBinder.javaClass)] = map.size + 1
            addItemBinder(ImageBean::class.java, stickerBinder)
        }

    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
        ItemDecoration(1001, dp2px(context, 5F).toInt()).apply {
            // A horizontal grid with two spans fills each column top to bottom, so even positions
            // sit in the top row and odd positions in the bottom row.
            setIntercepting { outRect, view, parent, state ->
                val position = parent.getChildAdapterPosition(view)
                // Clearing the outer side of each row leaves vertical spacing only between the two
                // rows.
                if(position % 2 == 0) outRect.top = 0 else outRect.bottom = 0

                val count = state.itemCount

                // Positions 0 and 1 make up the first column, so their left offset is cleared.
                if(position == 0 || position == 1) outRect.left = 0
                // The last column holds two items when the count is even and one when it is odd;
                // with 5 items the columns are 0-1, 2-3 and 4, so only position 4 loses its right
                // offset, while with 6 items positions 4 and 5 both do.
                if(count % 2 == 0) {
                    if(position == count - 1 || position == count - 2) outRect.right = 0
                } else {
                    if(position == count - 1) outRect.right = 0
                }
            }
        }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        // Two spans with horizontal orientation give two rows that scroll sideways, which matches
        // the row and column logic in the decoration above.
        return GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
    }

    /**
     * The height is a fixed 130dp in pixels and does not change with the adapter's item count.
     */
    override fun getRecycleViewHeight(context: Context, adapter: BaseQuickAdapter<Any, *>): Int {
        return CommonHelpers.dpToPx(130F, context)
    }

    override fun onBindHolder(holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>, coroutineScope: CoroutineScope, binding: ItemAlbumClassificationBinding) {

    }

    override fun onMore() {
        listener.onMoreSticker()
    }

    override fun onRecycledHolder(holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>, coroutineScope: CoroutineScope, binding: ItemAlbumClassificationBinding) {
    }

    override fun obtainDataSource(context: Context): StickerDataSource =
        recycledViewPool.run {
            // reuse a pooled data source if one is cached, else create a new one
            val cached = dataSourceMap[StickerDataSource::class.java] as DataSource?
            if (cached != null) {
                // Removing the entry means a second lookup for this class creates a new
                // StickerDataSource instead of sharing this one.
                dataSourceMap.remove(StickerDataSource::class.java)
                cached as StickerDataSource
            } else {
                createDataSource(StickerDataSource::class.java) as StickerDataSource
            }
        }
}
