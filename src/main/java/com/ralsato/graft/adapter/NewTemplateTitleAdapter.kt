/*
 * Shows template category titles in a single-select bar that starts with seven
 * TemplateCategory.EMPTY placeholders. Binding a placeholder returns at once. A real category
 * hides the shimmer, clears the background, sets the selected state and name, and tints the icon
 * with the fade color.
 */
package com.ralsato.graft.adapter

import android.content.Context
import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.dpToPx
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftItemTitleBinding
import com.ralsato.material.bean.TemplateCategory

open class NewTemplateTitleAdapter : RadioBaseQuickAdapter<TemplateCategory, BaseViewHolder>(
    R.layout.graft_item_title,
    ArrayList<TemplateCategory>(7).apply {
        repeat(7) { add(TemplateCategory.EMPTY) }
    }
) {

    override fun convert(holder: BaseViewHolder, item: TemplateCategory) {
        val viewBinding = GraftItemTitleBinding.bind(holder.itemView)
        // Placeholders are matched by equality with EMPTY, and no view state is touched for them.
        if (item == TemplateCategory.EMPTY) return
        viewBinding.root.hideShimmer()
        viewBinding.itemTitle.setBackgroundColor(Color.TRANSPARENT)
        // Selection is read from adapterPosition here, not from layoutPosition.
        viewBinding.itemTitle.isSelected = isPositionSelected(holder.adapterPosition)
        viewBinding.itemTitle.setText(item.getName())
        val iconColor = ResourcesCompat.getColor(
            context.resources,
            com.ralsato.material.R.color.base_icon_text_fade_color,
            null
        )
        viewBinding.itemTitle.setSrcTTint(iconColor)
    }

    open fun createItemDecoration(context: Context): SpaceItemPositionDecoration {
        return SpaceItemPositionDecoration(1003, dpToPx(2f, context))
    }
}
