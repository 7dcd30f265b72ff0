/*
 * Shows material category titles in a single-select bar, starting from seven placeholder entries
 * that draw as shimmering cells until real categories replace them. The full convert sets the
 * text, shimmer and selection. The payload convert only refreshes the selected flag, and
 * usesPayloadUpdate returns true.
 */
package com.ralsato.graft.adapter

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.dpToPx
import com.ralsato.graft.databinding.GraftItemTitleBinding
import com.ralsato.knockout.MaterialType
import com.ralsato.material.R
import com.ralsato.material.api.bean.MaterialCategoryBean

/**
 * Seven placeholder entries fill the bar until categories load. With useColors the first slot is the
 * colors category; otherwise for STICKER it is the Mine category.
 */
open class NewMaterialTitleAdapter(
    type: MaterialType,
    useColors: Boolean = false
) : RadioBaseQuickAdapter<MaterialCategoryBean, BaseViewHolder>(
    com.ralsato.graft.R.layout.graft_item_title,
    ArrayList<MaterialCategoryBean>(7).apply {
        /**
         * Only index 0 can be a real category; indexes 1 to 6 are always the empty placeholder.
         */
        repeat(7) { index ->
            when (index) {
                0 -> {
                    if (useColors) MaterialCategoryBean.getColors()
                    else if (type == MaterialType.STICKER) MaterialCategoryBean.getMine()
                    else MaterialCategoryBean.empty
                }

                else -> MaterialCategoryBean.empty
            }.let(this::add)
        }
    }
) {
    private val nullTitle = "defaultnull"

    override fun usesPayloadUpdate() = true

    override fun convert(holder: BaseViewHolder, item: MaterialCategoryBean) {
        val viewBinding = GraftItemTitleBinding.bind(holder.itemView)
        val iconColor = ResourcesCompat.getColor(context.resources, R.color.base_icon_text_fade_color, null)
        viewBinding.itemTitle.setSrcTTint(iconColor)

        // Placeholders are found by equality with MaterialCategoryBean.empty and return before any
        // selected state is applied.
        if (item == MaterialCategoryBean.empty) {
            viewBinding.itemTitle.text = nullTitle
            viewBinding.root.showShimmer(true)
            return
        }
        viewBinding.root.hideShimmer()
        viewBinding.itemTitle.isSelected = isPositionSelected(holder.layoutPosition)
        // The Mine and colors entries show localized strings instead of item.name.
        if (item == MaterialCategoryBean.getMine()) {
            viewBinding.itemTitle.setText(R.string.Mine)
        } else if (item == MaterialCategoryBean.getColors()) {
            viewBinding.itemTitle.setText(com.ralsato.album.R.string.album_solid_color)
        } else {
            viewBinding.itemTitle.text = item.name
        }
    }

    // Only the selected flag is rebound here; the text and shimmer keep whatever the last full
    // bind set.
    override fun convert(holder: BaseViewHolder, item: MaterialCategoryBean, payloads: List<Any>) {
        val viewBinding = GraftItemTitleBinding.bind(holder.itemView)
        viewBinding.itemTitle.isSelected = isPositionSelected(holder.layoutPosition)
    }

    open fun createItemDecoration(context: Context): SpaceItemPositionDecoration {
        // Spacing is 2 dp, converted to pixels for the given context.
        return SpaceItemPositionDecoration(1003, dpToPx(2f, context))
    }


}
