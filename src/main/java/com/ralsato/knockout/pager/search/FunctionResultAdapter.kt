/*
 * Binds FunctionBean items into search-result rows showing a title and icon. Each bind re-reads
 * the background, text color and icon tint from the current resources instead of relying on the
 * inflated layout's values, so a row shows the current theme's look whenever it is bound.
 */
package com.ralsato.knockout.pager.search

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.knockout.R

class FunctionResultAdapter :
    BaseQuickAdapterDark<FunctionBean, BaseViewHolder>(R.layout.item_search_function_result) {


    override fun convert(holder: BaseViewHolder, item: FunctionBean) {
        // Set on every bind so a recycled row also gets a drawable resolved against the current
        // resources.
        holder.getView<ConstraintLayout>(R.id.cl_root).background = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.bg_item_vital,
            null
        )
        val riv = holder.getView<SelTextView>(R.id.stv_item_title)
        riv.setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                com.ralsato.material.R.color.text_select_color1,
                null
            )
        )
        riv.setText(item.titleRes)
        val riv2 = holder.getView<ImageView>(R.id.riv_item_img)
        riv2.setImageResource(item.drawableRes)
        // The icon uses the same color resource as the title, applied as a state list, so icon and
        // text share the same per-state colors.
        riv2.setImageTintList(
            ResourcesCompat.getColorStateList(
                context.resources,
                com.ralsato.material.R.color.text_select_color1,
                null
            )
        )
    }

}
