/*
 * Binds the top row of home function buttons, where each item is a function id shown with a title
 * from HomeFunBtnAdapter's resolver and an icon from its own top set. Each bind resets the cell
 * background, hides the "new" badge, applies the title colour and makes the icon and title
 * visible, so this list has no special last cell. The dark mode flag comes from the
 * BaseQuickAdapterDark base class through isDarkMode.
 */
package com.ralsato.knockout.pager.home

import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.knockout.R

class HomeFunTopBtnAdapter : BaseQuickAdapterDark<Int, BaseViewHolder>(R.layout.item_home_fun_ctl_top) {
    public override fun convert(holder: BaseViewHolder, item: Int) {

        val title = HomeFunBtnAdapter.FunBtnResolver.getTitleRes(item)
        // the same icon set is used in dark and light mode
        val image = if (isDarkMode) {
            getIconRes(item)
        } else {
            getIconRes(item)
        }

        // An early return here would leave a recycled holder showing whatever the previous item
        // bound, because none of the steps below would run.
        if (title == 0 || image == 0) return

        //bg
        holder.itemView.background =
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.bg_home_small_item,
                null
            )
        // The badge is hidden for every id, because this adapter keeps no list of new ids and
        // never reads the stored badge flags.
        holder.setVisible(R.id.stv_new, false)

        //icon
        holder.getView<ImageView>(R.id.riv_item_img).setImageResource(image)
        val tvTitle = holder.getView<SelTextView>(R.id.stv_item_title)
        tvTitle.setText(title)
        tvTitle.isSelected = false
        // The colour is looked up through resources on each bind, so it follows whatever
        // configuration the title's context currently has.
        tvTitle.setTextColor(
            ResourcesCompat.getColor(
                tvTitle.context.resources,
                com.ralsato.material.R.color.home_big_title_color,
                null
            )
        )

        holder.getView<ImageView>(R.id.riv_item_img).visibility = View.VISIBLE
        holder.getView<SelTextView>(R.id.stv_item_title).visibility = View.VISIBLE
    }

    /**
     * Covers ids 0 to 25 like the shared title resolver and falls back to the top cutout icon for
     * any other id.
     */
    fun getIconRes(id: Int): Int = when (id) {
        // 图片处理-图标
        0 -> R.drawable.home_fun_top_btn_cutout
        1 -> R.drawable.home_fun_top_btn_one_key
        2 -> R.drawable.home_fun_top_btn_graft
        3 -> R.drawable.home_fun_top_btn_photo_edit
        4 -> R.drawable.home_fun_top_btn_erase
        5 -> R.drawable.home_fun_top_btn_idphoto
        6 -> R.drawable.home_fun_top_btn_sticker
        7 -> R.drawable.home_fun_top_btn_custom
        8 -> R.drawable.home_fun_top_btn_album
        9 -> R.drawable.home_fun_top_btn_shape
        10 -> R.drawable.home_fun_top_btn_design

        // 视频处理 - 图标
        11 -> R.drawable.home_fun_top_btn_green_screen
        12 -> R.drawable.home_fun_top_btn_real_time_portrait
        13 -> R.drawable.home_fun_top_btn_replace_sky
        14 -> R.drawable.home_fun_top_btn_clip_video

        15 -> R.drawable.home_fun_top_btn_idphoto
        16 -> R.drawable.home_fun_top_btn_batch_cutout
        17 -> R.drawable.home_fun_top_btn_collage
        18 -> R.drawable.home_fun_top_btn_photo_restoration
        19 -> R.drawable.home_fun_top_btn_beautify
        20 -> R.drawable.home_fun_top_btn_long_pictures
        21 -> R.drawable.home_fun_top_btn_text_to_picture

        22-> R.drawable.home_fun_top_video_gif_cutout
        23-> R.drawable.home_fun_top_video_cutout

        24->R.drawable.home_fun_top_btn_watermark
        25->R.drawable.home_fun_top_btn_batch_watermark

        else -> R.drawable.home_fun_top_btn_cutout
    }
}
