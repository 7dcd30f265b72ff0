/*
 * Shows a fixed list of four erase-mode entries, each with a normal and a selected icon resource,
 * and highlights the entry whose adapter position equals position. The full bind sets the label,
 * icons, background and selection, while the payload bind only refreshes selection. Changing
 * position notifies the old and new rows with a payload, so only those two rows rebind, and only
 * through the lighter path.
 */
package com.ralsato.common_ui.erase

import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_ui.selection.SelImageView
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.material.R as MaterialR

class ModeAdapter(position: Int = 1) :
  BaseQuickAdapterDark<ModeAdapter.Bean, BaseViewHolder>(
    R.layout.item_erase_mode_bar
  ) {

  init {
    setNewInstance(
      mutableListOf(
        Bean("无", MaterialR.drawable.ic_erase_mode0, MaterialR.drawable.ic_erase_mode00),
        Bean("效果1", MaterialR.drawable.ic_erase_mode1, MaterialR.drawable.ic_erase_mode11),
        Bean("效果2", MaterialR.drawable.ic_erase_mode2, MaterialR.drawable.ic_erase_mode22),
        Bean("效果3", MaterialR.drawable.ic_erase_mode3, MaterialR.drawable.ic_erase_mode33)
      )
    )
  }

  override fun convert(holder: BaseViewHolder, item: Bean) {
    val ivMain = holder.getView<SelImageView>(R.id.iv_main)
    val tvName = holder.getView<SelTextView>(R.id.tv_name)

    // The label comes from the row position rather than the bean name: row 2 gets erase_effect_tag
    // formatted with 2, while row 0 or NO_POSITION (-1) gets erase_effect_no.
    val pos = holder.absoluteAdapterPosition
    if (pos > 0) {
      tvName.text = String.format(context.getString(R.string.erase_effect_tag), pos)
    } else {
      tvName.setText(R.string.erase_effect_no)
    }

    ivMain.setSrcAndSelectedResIds(item.id, item.selectId)
    ivMain.background =
      ResourcesCompat.getDrawable(context.resources, MaterialR.drawable.bg_gray_round8, null)

    // With the default constructor value of 1, the second entry starts out selected.
    ivMain.isSelected = holder.absoluteAdapterPosition == position
    tvName.isSelected = holder.absoluteAdapterPosition == position
  }

  /**
   * Runs for refreshes that carry a payload, such as the ones the position setter sends.
   */
  override fun convert(holder: BaseViewHolder, item: Bean, payloads: List<Any>) {
    val ivMain = holder.getView<SelImageView>(R.id.iv_main)
    val tvName = holder.getView<SelTextView>(R.id.tv_name)

    ivMain.isSelected = holder.absoluteAdapterPosition == position
    tvName.isSelected = holder.absoluteAdapterPosition == position
  }

  var position: Int = position
    set(value) {
      // Refresh both the previously and the newly selected item
      val oldPosition = field
      // The field is stored before notifying so both rebinds compare against the new value;
      // assigning the current value notifies that same row twice.
      field = value
      notifyItemChanged(oldPosition, false)
      notifyItemChanged(field, false)
    }

  data class Bean(
    val name: String,
    val id: Int,
    val selectId: Int
  )
}
