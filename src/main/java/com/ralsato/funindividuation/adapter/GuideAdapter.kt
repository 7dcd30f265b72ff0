/*
 * Shows a fixed set of nine guide categories, each with an image and a localized name, with at
 * most one marked as chosen. The list is built in init from the passed context's resources, and
 * selection then starts at -1 so no row is marked. setPosition records the new index and notifies
 * the old and new rows with a payload, so the payload convert only flips the container's selected
 * state and the check mark without rebinding image and text. getPosition returns -1 until a choice
 * is made.
 */
package com.ralsato.funindividuation.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.funindividuation.R

class GuideAdapter(mContext: Context) : BaseQuickAdapterDark<GuideItem, BaseViewHolder>(R.layout.item_fun_guide, null) {
    lateinit var guideItems: MutableList<GuideItem>
    private var selectedPosition = 0

    init {

        guideItems = arrayListOf(
            GuideItem(R.drawable.drawing_type1, mContext.getString(R.string.fun_e_commerce)),
            GuideItem(R.drawable.drawing_type2, mContext.getString(R.string.fun_entertainment)),
            GuideItem(R.drawable.drawing_type3, mContext.getString(R.string.fun_work)),
            GuideItem(R.drawable.drawing_type4, mContext.getString(R.string.fun_product)),
            GuideItem(R.drawable.drawing_type5, mContext.getString(R.string.fun_landscape)),
            GuideItem(R.drawable.drawing_type6, mContext.getString(com.ralsato.album.R.string.album_video)),
            GuideItem(R.drawable.drawing_type7, mContext.getString(R.string.fun_poster)),
            GuideItem(R.drawable.drawing_type8, mContext.getString(R.string.fun_peripherals)),
            GuideItem(R.drawable.drawing_type9, mContext.getString(R.string.fun_other)),
        )

        setNewInstance(guideItems)
        // Set after the list is supplied; -1 matches no layoutPosition, so every row binds
        // unmarked.
        selectedPosition = -1

    }

    fun getPosition(): Int {
        return selectedPosition
    }

    public override fun convert(holder: BaseViewHolder, item: GuideItem) {
        holder.setImageResource(R.id.iv_image, item.drawableId)
        holder.setText(R.id.tv_name, item.name)
        // All rows get the same text colour whether selected or not.
        holder.setTextColor(R.id.tv_name,
            ResourcesCompat.getColor(context.resources, com.ralsato.material.R.color.text_select_color1, null))
        // The check mark follows selectedPosition on both binds, so it appears
        // only after setPosition.
        holder.setVisible(R.id.iv_select, holder.layoutPosition == selectedPosition)
        val l: View = holder.getView<ConstraintLayout>(R.id.cl_container)
        // The container's selected flag uses the same comparison as the check mark, so both change
        // together.
        l.isSelected = holder.layoutPosition == selectedPosition
        val bg: Drawable? = ResourcesCompat.getDrawable(context.resources, R.drawable.item_guide, null)
        l.background = bg
    }

    public override fun convert(holder: BaseViewHolder, item: GuideItem, payloads: List<Any>) {
        val l = holder.getView<ConstraintLayout>(R.id.cl_container)
        // Payload path: only the selection flag and check mark are refreshed.
        l.isSelected = holder.layoutPosition == selectedPosition
        holder.setVisible(R.id.iv_select, holder.layoutPosition == selectedPosition)
    }

    fun setPosition(position: Int) {
        val previousPosition = selectedPosition
        selectedPosition = position
        // Passing a payload sends both rows to the payload convert instead of a full rebind.
        notifyItemChanged(previousPosition, false)
        notifyItemChanged(selectedPosition, false)
    }
}
