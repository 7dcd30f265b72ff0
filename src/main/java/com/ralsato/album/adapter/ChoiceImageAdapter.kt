/*
 * Lists ImageItem groups, each row holding a header and a nested RecyclerView filled from the
 * item's data source. Each ViewHolder owns its own BaseBinderAdapter with binders for CameraItem,
 * ImageBean and SizeData. convert passes the adapter-wide itemClick into ViewHolder.bind. bind
 * sets the header binding, creates the nested adapter on the first bind, and refills it whenever
 * the holder receives a different item. lifecycleScope is handed only to ImageBinder.
 */
package com.ralsato.album.adapter

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import bean.CameraItem
import bean.ImageItem
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.R
import com.ralsato.album.databinding.ItemImageListBinding
import com.ralsato.common_ui.crop.SizeData
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.material.bean.ImageBean
import kotlinx.coroutines.CoroutineScope

open class ChoiceImageAdapter(
    var lifecycleScope: CoroutineScope,
    imgDatas: MutableList<ImageItem>?, var mode: Int,
) :
    BaseQuickAdapter<ImageItem, ChoiceImageAdapter.ViewHolder>(R.layout.item_image_list, imgDatas) {

    /**
     * Read at every convert, but a holder keeps the value from its first bind, so a later change
     * reaches only holders bound for the first time afterwards.
     */
    open var itemClick: OnItemResultClick? = null

    public override fun convert(holder: ViewHolder, item: ImageItem) {
        holder.bind(context, item, itemClick)
    }


    public override fun onItemViewHolderCreated(viewHolder: ViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // Attaches a data binding to the inflated row view before the holder is ever bound.
        DataBindingUtil.bind<ItemImageListBinding>(viewHolder.itemView)
    }

    inner class ViewHolder(view: View) : BaseDataBindingHolder<ItemImageListBinding>(view) {

        private var bindAdapter: BaseBinderAdapter? = null

        /**
         * Backing list handed to bindAdapter when it is created.
         */
        private var list: MutableList<Any>? = null

        /**
         * The item whose data source fills bindAdapter.
         */
        private var boundItem: ImageItem? = null

        /**
         * The nested adapter picks a binder by each entry's class, so it renders only these three
         * entry types.
         */
        private fun initAdapter(click: OnItemResultClick?) {
            list = mutableListOf()
            bindAdapter = BaseBinderAdapter(list as MutableList<Any>?)
            val adapter = bindAdapter
            if (adapter != null) {
                adapter.addItemBinder(CameraItem::class.java, CameraBinder(), null)
                adapter.addItemBinder(
                    ImageBean::class.java,
                    ImageBinder(lifecycleScope, click),
                    null
                )
                adapter.addItemBinder(SizeData::class.java, SizeBinder(click), null)
            }
        }

        fun bind(context: Context, item: ImageItem, click: OnItemResultClick?) {
            dataBinding?.imageBean = item
            dataBinding?.itemHead?.albumItemBubble?.visibility =
                if (mode == 1003 && item.isAlbum) View.VISIBLE else View.GONE
            // Only the first bind of a holder creates the nested adapter and adds the 5 dp
            // spacing, so the decoration is never added twice and the click handler from the
            // first bind stays. A bind to another item swaps in that item's data.
            if (bindAdapter == null) {
                initAdapter(click)
                dataBinding?.itemImageList?.apply {
                    adapter = bindAdapter
                    addItemDecoration(SpaceItemDecoration(DensityUtils.dp(context, 5f)))
                }
            }
            // Compares identity, so rebinding the same instance keeps the nested list as is, while
            // a distinct but equal item still triggers a refill.
            if (boundItem !== item) {
                boundItem = item
                bindAdapter?.let {
                    // Cleared first so entries of the previous item never show under the new one
                    // while the data source fills the list.
                    it.setList(null)
                    item.dataSource.bindDataSource(it)
                }
            }
        }


    }

}
