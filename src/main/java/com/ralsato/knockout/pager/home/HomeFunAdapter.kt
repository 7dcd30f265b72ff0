/*
 * Binds a grid of function cards whose final slot is an extra entry that shows an info view
 * instead of an icon and title. setNewInstance appends that trailing entry and sizes the spans
 * cache to the new list length, so it must run before convert can cache anything. convert hides or
 * shows the three card views for each position, builds a two-size styled title when the title
 * string contains a line break, and paints each card's wrapper with the item's background colour.
 */
package com.ralsato.knockout.pager.home

import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.knockout.R

class HomeFunAdapter : BaseQuickAdapter<FlowFunctionBean, BaseViewHolder>(R.layout.home_item_fun_flow) {

    /** Cached styled titles, one slot per list position. */
    var spans: Array<SpannableString?>? = null

    /**
     * A null list skips the append and leaves spans unchanged before it is handed to the base
     * adapter.
     */
    override fun setNewInstance(list: MutableList<FlowFunctionBean>?) {
        if (list != null) {
            // This is appended to the caller's own list, so a list of six functions becomes seven
            // entries and position six renders as the info card.
            val fun7 = FlowFunctionBean(-1, -1, com.ralsato.common_ui.R.color.white)
            list.add(fun7)
            // The cache is sized after the append, so it has a slot for the trailing entry too,
            // even though that entry never uses it.
            spans = arrayOfNulls(list.size)
        }
        super.setNewInstance(list)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    public override fun convert(holder: BaseViewHolder, item: FlowFunctionBean) {
        // This is the index of the appended trailing entry; with seven entries it is 6.
        val size = data.size - 1

        if (holder.bindingAdapterPosition == size) {
            //最后一个特殊item
            holder.getView<ImageView>(R.id.cardView_iv_flow).visibility = View.GONE
            holder.getView<TextView>(R.id.cardView_tv_flow).visibility = View.GONE

            holder.getView<TextView>(R.id.cardView_final_info_flow).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.cardView_iv_flow).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.cardView_final_info_flow).visibility = View.GONE
            holder.getView<ImageView>(R.id.cardView_iv_flow).setImageResource(item.imageDrawable)

            val tvTitle = holder.getView<TextView>(R.id.cardView_tv_flow)
            tvTitle.visibility = View.VISIBLE
            val str = tvTitle.resources.getString(item.titleString)

            // Only titles that contain a line break are styled and assigned in this branch; the
            // break index splits the large first part from the small remainder.
            val filed = str.indexOf("\n")
            if (filed != -1 && spans != null) {
                val len = spans!!.size
                // Positions outside the cache, such as a negative layout position while the holder
                // is not laid out, skip styling and leave the title text as it was.
                if (holder.layoutPosition >= 0 && holder.layoutPosition < len) {

                    // A cached span is reused on rebinds, so each position's title is styled once
                    // until setNewInstance allocates a fresh cache.
                    var span = spans!![holder.layoutPosition]
                    if (span != null) {
                        tvTitle.text = span
                    } else {
                        val tvTitleTemp: TextView = tvTitle
                        val spanString = SpannableString(
                            tvTitleTemp.resources
                                .getString(item.titleString)
                        )

                        // For a title like "Cutout\nFast" the break is at index 6. Characters 0 to
                        // 5 become 15dp bold, and index 6 through the end, including the break
                        // itself, become 10dp.
                        spanString.setSpan(
                            AbsoluteSizeSpan(15, true),
                            0,
                            filed,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        spanString.setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            filed,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        spanString.setSpan(
                            AbsoluteSizeSpan(10, true),
                            filed,
                            spanString.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        span = spanString
                        spans!![holder.layoutPosition] = span
                        tvTitle.text = span
                    }
                }
            }
        }

        // This runs for every row, including the trailing info card, so item.backgroundColor has
        // to be a valid colour resource for each entry.
        val background = ContextCompat.getColor(context, item.backgroundColor)

        holder.getView<RelativeLayout>(R.id.cardView_tv_wrapper_flow)
            .setBackgroundColor(background)

    }
}
