/*
 * Binds AI background presets to cards. Each card shows the Chinese or English label, chosen by
 * the cached locale, and a preview image loaded from the preset base URL. At most one card at a
 * time is marked selected.
 */
package com.ralsato.funindividuation.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.autofit.AutoFitTextView
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.funindividuation.R
import com.ralsato.funindividuation.bean.AIBgPresetBean
import app.presets.PresetUrlProvider

class AiAdapter(
    layoutResId: Int
) : BaseQuickAdapter<AIBgPresetBean, BaseViewHolder>(layoutResId) {
    /**
     * -1 means no card is selected.
     */
    private var mSelectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: AIBgPresetBean) {
        val img = holder.getView<CardImageView>(R.id.riv_item_img)
        val text = holder.getView<AutoFitTextView>(R.id.aft_item_text)

        val isChineseLocale = DeviceBrandUtils.isChineseLocaleCached()
        text.text = if (isChineseLocale) item.ch else item.en

        // 加载预览图
        val previewUrl = PresetUrlProvider.INSTANCE.getPresetBaseUrl() + "/previews/${item.preview}"
        Glide.with(context)
            .load(previewUrl)
            .into(img)

        img.isSelected = mSelectedPosition == holder.layoutPosition
    }

    /**
     * Payload rebinds, such as those sent by selectedPosition, refresh only the selected state and
     * do not reload the preview.
     */
    override fun convert(holder: BaseViewHolder, item: AIBgPresetBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val img = holder.getView<CardImageView>(R.id.riv_item_img)
        img.isSelected = mSelectedPosition == holder.layoutPosition
    }

    /**
     * Setting this notifies the old and new positions with a payload. For example, moving from 2
     * to 5 rebinds cards 2 and 5 through the payload path without reloading their images.
     */
    var selectedPosition: Int
        get() = mSelectedPosition
        set(selected) {
            val lastSelected = mSelectedPosition
            mSelectedPosition = selected
            notifyItemChanged(lastSelected, false)
            notifyItemChanged(mSelectedPosition, false)
        }
}
