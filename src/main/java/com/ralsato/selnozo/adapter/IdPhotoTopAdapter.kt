/*
 * Shows the head items from IDPhotoSource, each with a title and an image. A bitmap already on the
 * item is shown directly. Otherwise it is fetched with getHeadImage in a main-thread coroutine,
 * and the view's tag is checked before showing the result, so a recycled view never displays
 * another item's image. A null result shows a placeholder.
 */
package com.ralsato.selnozo.adapter

import androidx.appcompat.content.res.AppCompatResources

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.selnozo.R
import com.ralsato.selnozo.bean.HeadItem
import com.ralsato.selnozo.databinding.ItemIdPhotoTopBinding
import com.ralsato.selnozo.utils.IDPhotoSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IdPhotoTopAdapter :
    BaseQuickAdapterDark<HeadItem, BaseDataBindingHolder<ItemIdPhotoTopBinding>>(
        R.layout.item_id_photo_top
    ) {

    private val photoSource = IDPhotoSource.getInstance()

    init {
        setNewInstance(photoSource.getHeadItems())
    }

    override fun convert(holder: BaseDataBindingHolder<ItemIdPhotoTopBinding>, item: HeadItem) {
        // Rows whose holder has no data binding are left unbound.
        val binding = holder.dataBinding ?: return
        binding.itemTitle.text = item.name
        binding.itemTitle.setTextColor(
            context.resources.getColor(
                com.ralsato.material.R.color.text_select_color1,
                null
            )
        )
        // The tag is set before any load starts, so the check after getHeadImage compares against
        // the item this view was bound to last.
        binding.itemImage.tag = item
        if (item.imageBitmap != null) {
            binding.itemImage.setImageBitmap(item.imageBitmap)
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                val bitmap = photoSource.getHeadImage(item)
                // A result for an item the view no longer shows is dropped.
                if (binding.itemImage.tag !== item) return@launch
                if (bitmap == null) {
                    binding.itemImage.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context, com.ralsato.common_utils.R.drawable.ic_new_placeholder
                        )
                    )
                } else {
                    // A loaded bitmap is not shown when the source reports its instance missing.
                    if (photoSource.isInstanceMissing()) return@launch
                    binding.itemImage.setImageBitmap(bitmap)
                }
            }
        }
    }

}
