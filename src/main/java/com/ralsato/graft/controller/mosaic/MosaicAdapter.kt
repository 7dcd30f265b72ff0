/*
 * Binds a list of drawable resource ids as items, showing a mask on the item at selectedPosition.
 * Each item must be a Number, or the cast in convert fails. A change of selection notifies the old
 * and new rows with a payload, so they rebind through the payload path, which only toggles the
 * mask. getMosaicResId maps a position to a resource id from a typed array, which it reads once.
 */
package com.ralsato.graft.controller.mosaic

import android.content.res.Resources
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftItemMosaicBinding

class MosaicAdapter :
    BaseQuickAdapter<Any, BaseDataBindingHolder<GraftItemMosaicBinding>>(R.layout.graft_item_mosaic) {
    /**
     * Both rows are notified with a non-null payload, so only their mask visibility is rebound;
     * setting the same value notifies that row twice.
     */
    var selectedPosition: Int = 0
        set(value) {
            val old = field
            field = value
            notifyItemChanged(old, false)
            notifyItemChanged(field, false)
        }

    @Suppress("UNCHECKED_CAST")
    override fun convert(holder: BaseDataBindingHolder<GraftItemMosaicBinding>, item: Any) {
        bindItem(holder as BaseDataBindingHolder<GraftItemMosaicBinding>, (item as Number).toInt())
    }

    @Suppress("UNCHECKED_CAST")
    override fun convert(holder: BaseDataBindingHolder<GraftItemMosaicBinding>, item: Any, payloads: List<Any>) {
        bindItemPayload(
            holder as BaseDataBindingHolder<GraftItemMosaicBinding>,
            (item as Number).toInt(),
            payloads
        )
    }

    /**
     * A full bind sets the image from the item's id and shows the mask only on the selected row.
     */
    fun bindItem(holder: BaseDataBindingHolder<GraftItemMosaicBinding>, item: Int) {
        holder.dataBinding?.ivMain?.setImageResource(item)
        holder.dataBinding?.viewMask?.visibility =
            if (holder.adapterPosition == selectedPosition) View.VISIBLE else View.GONE
    }

    fun bindItemPayload(
        holder: BaseDataBindingHolder<GraftItemMosaicBinding>,
        item: Int,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        holder.dataBinding?.viewMask?.visibility =
            if (holder.adapterPosition == selectedPosition) View.VISIBLE else View.GONE
    }

    var mosaicIds: List<Int>? = null

    fun getMosaicResId(resources: Resources, position: Int): Int {
        // Resource ids are read once from the typed array and cached
        if (mosaicIds == null) {
            // A typed-array entry without a resource falls back to mosaic_icon_effect_6.
            val arrays = resources.obtainTypedArray(R.array.mosaic_full_list)
            mosaicIds = List(arrays.length()) { index ->
                arrays.getResourceId(index, R.drawable.mosaic_icon_effect_6)
            }
            arrays.recycle()
        }
        // A position past the cached list gets mosaic_full_effect_6; with 5 ids, position 5
        // returns it.
        if (mosaicIds!!.size <= position) {
            return R.drawable.mosaic_full_effect_6
        }
        return mosaicIds!![position]
    }
}
