/*
 * Binds a second set of home function buttons, using the shared titles from HomeFunBtnAdapter's
 * resolver and its own scroll icon set. While attached to a RecyclerView it listens to the dark
 * mode state found for that view, and each change stores the new flag and rebinds every cell. The
 * "new" badge, tap handling and last-cell drag note follow the same rules as the grid adapter. A
 * tap on a listed id writes false to MMKV and triggers a payload rebind that refreshes only the
 * badge.
 */
package com.ralsato.knockout.pager.home

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.darkmode.DarkModeListener
import app.darkmode.DarkModeLookup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_utils.AppSettings
import com.ralsato.knockout.R

class HomeFunBtnScrollAdapter : BaseQuickAdapter<Int, BaseViewHolder>(
    R.layout.home_item_fun_btn_scroll
),
    DarkModeListener {
    /**
     * This stays null until the first bind or the first dark mode callback. convert fills it from
     * the current configuration only while it is still null, so a value set by onDarkModeChanged
     * is never overwritten there.
     */
    private var darkMode: Boolean? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The lookup may find no dark mode state for this view. In that case no listener is added
        // and the flag comes only from the configuration.
        DarkModeLookup.findDarkModeState(recyclerView)?.addListener(this)
    }

    override fun onDarkModeChanged(enabled: Boolean) {
        darkMode = enabled
        // A full rebind, so every cell reapplies its colours and icons after the mode flips.
        notifyDataSetChanged()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // This mirrors the registration in onAttachedToRecyclerView, so an adapter taken off its
        // RecyclerView stops receiving mode callbacks from that view's state.
        DarkModeLookup.findDarkModeState(recyclerView)?.removeListener(this)
    }

    val newIds: MutableList<Int> = ArrayList()
    /**
     * Taps on the final drag-note cell are swallowed. For a listed id, the badge flag is cleared
     * and only that cell's badge is refreshed through the payload path.
     */
    public override fun setOnItemClick(v: View, position: Int) {
        //最后一个item点击无效
        if (position == itemCount - 1) return
        if (newIds.contains(data[position])) {
            AppSettings().mmkv().encode(PagerHome1.getKeyPrefix() + data[position], false)
            notifyItemChanged(position, false)
        }
        super.setOnItemClick(v, position)
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun convert(holder: BaseViewHolder, item: Int) {
        if (darkMode == null) {
            // Masking keeps only the night bits of uiMode, so other flags packed into the same
            // field do not affect the comparison.
            darkMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
        val title = HomeFunBtnAdapter.FunBtnResolver.getTitleRes(item)
        val image = getIconRes(item)
        if (title == 0 || image == 0) return
        val showNewText: Boolean =
            if (newIds.contains(item)) {
                val key: String =
                    PagerHome1.getKeyPrefix() +
                            item
                AppSettings().mmkv().decodeBool(key, true)
            } else {
                false
            }
        holder.setVisible(R.id.stv_new, showNewText)
        //icon
        holder.getView<ImageView>(R.id.riv_item_img).setImageResource(image)
        val tvTitle = holder.getView<SelTextView>(R.id.stv_item_title)
        tvTitle.setText(title)
        tvTitle.isSelected = false
        val textColor: Int
            // Colours are resolved from resources on each bind, so the full rebind after a mode
            // change picks up whatever the context's current configuration provides.
            textColor = ResourcesCompat.getColor(
                tvTitle.context.resources,
                com.ralsato.material.R.color.home_fun_text_color,
                null
            )
        tvTitle.setTextColor(textColor)
        holder.getView<TextView>(R.id.tv_drag_note).setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                com.ralsato.material.R.color.text_select_color1,
                null
            )
        )
        // Every cell sets the drag note colour, but only the last position shows the note. The
        // other branch restores the icon and title for recycled holders.
        if (holder.layoutPosition == data.size - 1) {
            //last
            holder.getView<TextView>(R.id.tv_drag_note).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.riv_item_img).visibility = View.GONE
            holder.getView<SelTextView>(R.id.stv_item_title).visibility = View.GONE
        } else {
            holder.getView<TextView>(R.id.tv_drag_note).visibility = View.GONE
            holder.getView<ImageView>(R.id.riv_item_img).visibility = View.VISIBLE
            holder.getView<SelTextView>(R.id.stv_item_title).visibility = View.VISIBLE
        }
    }

    /**
     * A partial rebind for the badge only, using the same MMKV rule as the full bind, with a
     * default of true for ids not yet tapped.
     */
    public override fun convert(holder: BaseViewHolder, item: Int, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val showNewText: Boolean =
            if (newIds.contains(item)) {
                val key: String =
                    PagerHome1.getKeyPrefix() +
                            item
                AppSettings().mmkv().decodeBool(key, true)
            } else {
                false
            }
        holder.setVisible(R.id.stv_new, showNewText)
    }
    /**
     * Icons for the same ids as the shared title resolver, with the scroll cutout icon for any id
     * outside 0 to 25. Unlike the grid set, ids 24 and 25 have separate icons here.
     */
    fun getIconRes(id: Int): Int = when (id) {
        // 图片处理 - 图标
        0 -> R.drawable.home_fun_scroll_btn_cutout
        1 -> R.drawable.home_fun_scroll_btn_one_key
        2 -> R.drawable.home_fun_scroll_btn_graft
        3 -> R.drawable.home_fun_scroll_btn_photo_edit
        4 -> R.drawable.home_fun_scroll_btn_erase
        5 -> R.drawable.home_fun_scroll_btn_idphoto
        6 -> R.drawable.home_fun_scroll_btn_sticker
        7 -> R.drawable.home_fun_scroll_btn_custom
        8 -> R.drawable.home_fun_scroll_btn_album
        9 -> R.drawable.home_fun_scroll_btn_shape
        10 -> R.drawable.home_fun_scroll_btn_design

        // 视频处理 - 图标
        11 -> R.drawable.home_fun_scroll_btn_green_screen
        12 -> R.drawable.home_fun_scroll_btn_real_time_portrait
        13 -> R.drawable.home_fun_scroll_btn_replace_sky
        14 -> R.drawable.home_fun_scroll_btn_clip_video

        15 -> R.drawable.home_fun_scroll_btn_idphoto
        16 -> R.drawable.home_fun_scroll_btn_patch_cutout
        17 -> R.drawable.home_fun_scroll_btn_collage
        18 -> R.drawable.home_fun_scroll_btn_photo_restoration
        19 -> R.drawable.home_fun_scroll_btn_beautify
        20 -> R.drawable.home_fun_scroll_btn_long_pictures
        21 -> R.drawable.home_fun_scroll_btn_text_to_picture

        22-> R.drawable.home_fun_scroll_btn_video_gif_cutout
        23-> R.drawable.home_fun_scroll_btn_video_cutout

        24->R.drawable.home_fun_scroll_btn_watermark
        25->R.drawable.home_fun_scroll_btn_batch_watermark
        else -> R.drawable.home_fun_scroll_btn_cutout
    }
}
