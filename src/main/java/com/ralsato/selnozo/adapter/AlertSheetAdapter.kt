/*
 * Binds a list of AlertSheetItem rows into item_new_alert_sheet, each row a single title whose
 * color and text come from the item, with the last row drawn on a different pressed-state
 * background from the rest.
 */
package com.ralsato.selnozo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.selnozo.R

open class AlertSheetAdapter(data: ArrayList<AlertSheetItem>) :
    BaseQuickAdapter<AlertSheetAdapter.AlertSheetItem, BaseViewHolder>
        (R.layout.item_new_alert_sheet, data) {

    override fun convert(holder: BaseViewHolder, item: AlertSheetItem) {
        holder.setTextColor(R.id.item_title, item.textColor)
        // A string resource id above zero takes precedence over literal text; if both are absent
        // the title text is not set here.
        if (item.textResId > 0) {
            holder.setText(R.id.item_title, item.textResId)
        } else if (item.text != null) {
            holder.setText(R.id.item_title, item.text)
        }
        // Compared with itemCount, so the last row gets the _b drawable and every other row the
        // plain one.
        if (holder.layoutPosition == itemCount - 1) {
            holder.setBackgroundResource(R.id.item_title, R.drawable.btn_press_white_to_grey_b)
        } else {
            holder.setBackgroundResource(R.id.item_title, R.drawable.btn_press_white_to_grey)
        }
    }

    class AlertSheetItem {
        var textColor: Int = 0
        var textResId: Int = 0
        var text: String? = null

        constructor(textColor: Int, textResId: Int) : super() {
            this.textColor = textColor
            this.textResId = textResId
        }

        constructor(textColor: Int, text: String?) : super() {
            this.textColor = textColor
            this.text = text
        }

        constructor(textResId: Int) : super() {
            this.textResId = textResId
        }

        constructor() : super()
    }
}
