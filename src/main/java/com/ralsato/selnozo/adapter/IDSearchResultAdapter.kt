/*
 * Lists specification search results: each SpecificationSection shows its ID type's name and its
 * pixel, millimetre and file-size text, with the title colored text_select_color1.
 */
package com.ralsato.selnozo.adapter

import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.selnozo.R

class IDSearchResultAdapter :
    BaseQuickAdapter<SpecificationSection, BaseViewHolder>(R.layout.item_id_photo_bottom_content, null) {

    /**
     * Both texts come from getIdType() through safe calls, so a section without a type gets null
     * text in these views.
     */
    override fun convert(holder: BaseViewHolder, item: SpecificationSection) {
        holder.setText(
            R.id.item_title,
            item.getIdType()?.name
        )
        holder.setText(
            R.id.item_size,
            item.getIdType()?.pixelMillimeterAndFileSizeStr
        )
        holder.setTextColor(
            R.id.item_title, ResourcesCompat.getColor(
                context.resources,
                com.ralsato.material.R.color.text_select_color1,
                null
            )
        )
    }
}
