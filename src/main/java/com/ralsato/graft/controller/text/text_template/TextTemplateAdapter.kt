/*
 * Binds text-template bubble items into a grid of cards, each showing either a cover image or a
 * plain label, with one card marked as selected. setNewInstance wraps the supplied list with a
 * leading and a trailing empty bean. convert decides between the label and the image per item.
 * setSelectedPosition and the payload overload of convert work together so that a change of
 * selection rebinds only the two affected rows.
 */
package com.ralsato.graft.controller.text.text_template

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.graft.R
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleBean

class TextTemplateAdapter : BaseQuickAdapterDark<MaterialTextTemplateBubbleBean, BaseViewHolder>(
    R.layout.item_text_template
) {
    /**
     * Adapter position of the selected card, starting at 0, the first of the two inserted empty
     * beans.
     */
    internal var selectedPosition = 0

    // Surround the templates with placeholder items: the first is the plain option, the last asks for more
    override fun setNewInstance(list: MutableList<MaterialTextTemplateBubbleBean>?) {
        // The caller's list is changed in place, so a list of n templates ends up with n + 2
        // entries.
        list?.add(0, MaterialTextTemplateBubbleBean.empty)
        list?.add(MaterialTextTemplateBubbleBean.empty)
        super.setNewInstance(list)
    }

    override fun convert(holder: BaseViewHolder, item: MaterialTextTemplateBubbleBean) {

        val cardImageView = holder.getView<CardImageView>(R.id.riv_item_img)
        val tvGeneral = holder.getView<TextView>(R.id.tv_general)
        val backgroundColor = item.backgroundColor
        // A missing colour or any value containing "ffffff" is replaced with a light grey. The
        // replacement is written back into the item, so later binds reuse it.
        if (backgroundColor.isEmpty() || backgroundColor.contains("ffffff")) {
            item.backgroundColor = "#f5f5f5"
        }
        cardImageView.setBackgroundColor(Color.parseColor(item.backgroundColor))

        // Items with an empty or "0" templateId get the label and a grey background instead of an
        // image.
        if (item.templateId.isEmpty() || item.templateId == "0") {
            tvGeneral.visibility = View.VISIBLE
            cardImageView.setBackgroundColor(
                ResourcesCompat.getColor(
                    context.resources,
                    com.ralsato.material.R.color.main_bg_color_gray,
                    null
                )
            )
            cardImageView.invalidate()
            // Position decides the label: row 0 gets the ordinary-save text, and any other such
            // row gets the "want more" text.
            if (holder.layoutPosition == 0) {
                tvGeneral.setText(com.ralsato.common_ui.R.string.save_ordinary)
            } else {
                tvGeneral.setText(com.ralsato.album.R.string.i_want_more)
            }
        } else {
            tvGeneral.visibility = View.GONE
            Glide.with(cardImageView).load(item.coverUrl).into(cardImageView)
        }
        // Set on every full bind, because recycled holders otherwise keep the previous row's
        // selection state.
        cardImageView.isSelected = holder.layoutPosition == selectedPosition

    }

    override fun convert(
        holder: BaseViewHolder,
        item: MaterialTextTemplateBubbleBean,
        payloads: List<Any>
    ) {
        // After the default payload handling, only the selection flag is refreshed from
        // selectedPosition.
        super.convert(holder, item, payloads)
        holder.getView<CardImageView>(R.id.riv_item_img).isSelected =
            holder.layoutPosition == selectedPosition
    }

    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        this.selectedPosition = position
        // Passing a payload routes both rows to the payload overload of convert instead of a full
        // rebind. If position equals the old one, the same row is notified twice.
        notifyItemChanged(oldPosition, false);
        notifyItemChanged(position, false);
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val imageView = holder.getView<CardImageView>(R.id.riv_item_img)
        // Cancels any pending cover load so a recycled card cannot later receive another item's
        // image.
        Glide.with(imageView).clear(imageView)
    }

}
