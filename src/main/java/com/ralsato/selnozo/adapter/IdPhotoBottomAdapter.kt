/*
 * Binds each IDType in the given list to the item_id_photo_bottom data-binding layout by assigning
 * it to the idType variable.
 */
package com.ralsato.selnozo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.selnozo.R
import com.ralsato.selnozo.databinding.ItemIdPhotoBottomBinding
import com.ralsato.selnozo.utils.IDType

class IdPhotoBottomAdapter(data: MutableList<IDType>) :
    BaseQuickAdapter<IDType, BaseDataBindingHolder<ItemIdPhotoBottomBinding>>(
        R.layout.item_id_photo_bottom, data
    ) {

    /**
     * The layout's own binding expressions render the item; nothing happens when the holder has no
     * data binding.
     */
    override fun convert(holder: BaseDataBindingHolder<ItemIdPhotoBottomBinding>, item: IDType) {
        holder.dataBinding?.apply {
            idType = item
        }
    }
}
