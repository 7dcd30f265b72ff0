/*
 * Shows a popup menu of add-actions as a vertical list of icon-and-title rows, and hands each
 * tapped row, together with the popup, to the caller's callback. A device-brand check at
 * construction decides which items appear and in what order. A row's "new" badge shows only while
 * the item is flagged new and a preference keyed by the row's displayed title still reports first
 * use. Tapping such a row clears that preference and rebinds the row. The height is fixed from the
 * item count, and showAbove uses it to put the popup's bottom edge at the anchor's top.
 */
package com.ralsato.graft.blend

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import ui.bean.DrawableTitleBean
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.graft.R
import com.ralsato.graft.utils.GraftPreferences

class GraftPopupWindow(
    context: Context,
    onItemClickListener: (DrawableTitleBean, PopupWindow) -> Unit
) : PopupWindow(context) {

    private val popupView: View = View.inflate(context, R.layout.graft_pop_add, null)
    /**
     * requireViewById throws at construction if the inflated layout lacks this id.
     */
    private val listView: RecyclerView = popupView.requireViewById<RecyclerView>(R.id.add_list_view)

    init {
        listView.layoutManager = LinearLayoutManager(context)
        val adapter = object : BaseQuickAdapter<DrawableTitleBean, BaseViewHolder>(
            R.layout.graft_pop_item,
            if (DeviceBrandUtils.isXiaomiSdk()) {
                mutableListOf(
                    DrawableTitleBean(R.drawable.icon_mask, R.string.graft_btn_ctl_mask),
                    DrawableTitleBean(R.drawable.icon_shape, R.string.graft_btn_ctl_shape_only),
                    DrawableTitleBean(R.drawable.icon_color_block, R.string.graft_btn_ctl_fill_only),
                    DrawableTitleBean(R.drawable.icon_gallery, R.string.graft_galler),
                    DrawableTitleBean(R.drawable.icon_sticker, R.string.graft_btn_ctl_sticker),
                    DrawableTitleBean(R.drawable.icon_graffiti, R.string.graft_btn_ctl_graffiti),
                    DrawableTitleBean(
                        R.drawable.icon_text,
                        R.string.graft_btn_ctl_text,
                        isNew = false
                    ),
                    DrawableTitleBean(R.drawable.graft_icon_img, R.string.graft_btn_ctl_img),
                )
            } else {
                mutableListOf(
                    DrawableTitleBean(R.drawable.icon_template, R.string.graft_btn_ctl_template),
                    DrawableTitleBean(R.drawable.icon_mask, R.string.graft_btn_ctl_mask),
                    DrawableTitleBean(R.drawable.icon_shape, R.string.graft_btn_ctl_shape_only),
                    DrawableTitleBean(R.drawable.icon_color_block, R.string.graft_btn_ctl_fill_only),
                    DrawableTitleBean(R.drawable.icon_sticker, R.string.graft_btn_ctl_sticker),
                    DrawableTitleBean(R.drawable.icon_graffiti, R.string.graft_btn_ctl_graffiti),
                    DrawableTitleBean(R.drawable.icon_gallery, R.string.graft_galler),
                    DrawableTitleBean(
                        R.drawable.icon_text,
                        R.string.graft_btn_ctl_text,
                        isNew = false
                    ),
                    DrawableTitleBean(R.drawable.graft_icon_img, R.string.graft_btn_ctl_img),
                )
            }
        ) {
            // The title is set before the badge check because the preference key is read back from
            // the TextView's text. An item without a title keeps whatever text the recycled view
            // last held.
            override fun convert(holder: BaseViewHolder, item: DrawableTitleBean) {
                holder.setImageResource(R.id.item_iv, item.iconResId)
                val textView = holder.getView<TextView>(R.id.item_tv)
                val imageView = holder.getView<ImageView>(R.id.item_iv)
                item.titleResId?.let {
                    holder.setText(R.id.item_tv, it)
                }
                holder.setVisible(
                    R.id.view_new,
                    GraftPreferences.isFirstGraft(textView.text.toString()) && item.isNew
                )
            }

            // The payload bind recomputes only the badge and relies on the title already shown in
            // the TextView.
            override fun convert(
                holder: BaseViewHolder,
                item: DrawableTitleBean,
                payloads: List<Any>
            ) {
                super.convert(holder, item, payloads)
                val textView = holder.getView<TextView>(R.id.item_tv)
                holder.setVisible(
                    R.id.view_new,
                    GraftPreferences.isFirstGraft(textView.text.toString()) && item.isNew
                )
            }
        }
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            val item = adapter.getItem(position)
            // Only new-flagged items with a title clear their first-use flag. The key is the title
            // string resolved from resources, which matches the text the bind reads.
            if (item.isNew) {
                item.titleResId?.let {
                    val title = context.getString(it)
                    GraftPreferences.setFirstGraft(title, false)
                    // Rebinds just this row so its badge reflects the updated preference.
                    adapter.notifyItemChanged(position)
                }
            }
            // The callback runs on every tap, new or not, and receives this popup instance.
            onItemClickListener(quickAdapter.getItem(position) as DrawableTitleBean, this)
        }
        // The height is 46dp per row plus the list's vertical padding. For the nine-item list that
        // is 414dp converted to pixels, plus the padding.
        this.height =
            CommonHelpers.dpToPx(
                adapter.itemCount * 46f,
                context
            ) + listView.paddingTop + listView.paddingBottom
        listView.adapter = adapter
        this.contentView = popupView
        this.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                    R.drawable.graft_ic_pop_add_bg_night
                } else {
                    R.drawable.graft_ic_pop_add_bg
                }
            )
        )
        // Together with focus, this lets a touch outside the popup or a back press dismiss it.
        this.isOutsideTouchable = true
        this.isFocusable = true
        this.animationStyle = com.ralsato.common_ui.R.style.DialogAnimations
    }

    /**
     * 在目标View的上方展示
     */
    fun showAbove(dstView: View) {
        val location = IntArray(2)
        dstView.getLocationOnScreen(location)
        val rect = Rect()
        dstView.getGlobalVisibleRect(rect)
        // Placed at x 0 from the window's top-start, with y chosen so the popup ends at the
        // anchor's top. For example, an anchor at y 1200 px with a height of 500 px gives y 700.
        showAtLocation(dstView, Gravity.TOP or Gravity.START, 0, location[1] - this.height)
    }
}
