/*
 * Binds the grid of home function buttons, where each item is an integer function id and the last
 * item is a drag-hint cell. The companion resolver turns an id into its title string and icon
 * drawable, and the other home adapters share it. Ids listed in newIds get a "new" badge until the
 * user taps them. The tap stores false in MMKV under the key prefix plus the id and requests a
 * payload rebind. Both convert overloads read that flag back to show or hide the badge.
 */
package com.ralsato.knockout.pager.home

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_utils.AppSettings
import com.ralsato.knockout.R

class HomeFunBtnAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.home_item_fun_btn) {

    /** Title and icon resources for each home function id. */
    companion object FunBtnResolver {
        /**
         * Ids 0 to 25 each have their own title. Any other id falls back to the cutout title
         * rather than failing.
         */
        fun getTitleRes(id: Int): Int = when (id) {
            // 图片
            0 -> R.string.home_fun_btn_cutout
            1 -> R.string.home_fun_btn_ai
            2 -> R.string.home_fun_btn_graft
            3 -> R.string.home_fun_btn_edit_img
            4 -> R.string.home_fun_btn_retouch
            5 -> R.string.home_fun_btn_id_card
            6 -> R.string.home_fun_btn_sticker
            7 -> R.string.home_fun_btn_custom
            8 -> R.string.home_fun_btn_background
            9 -> R.string.home_fun_btn_shape
            10 -> R.string.home_fun_btn_design

            // 视频
            11 -> R.string.home_fun_btn_green_video_cutout
            12 -> R.string.home_fun_btn_real_time_people
            13 -> R.string.home_fun_btn_sky
            14 -> R.string.home_fun_btn_cut_video

            15 -> R.string.home_fun_btn_id_card_pro
            16 -> R.string.home_fun_btn_batch_cutout
            17 -> R.string.home_fun_btn_collage
            18 -> R.string.home_fun_btn_photo_restoration
            19 -> R.string.home_fun_btn_photo_beautify
            20 -> R.string.home_fun_btn_long_pictures
            21 -> R.string.home_fun_btn_text_to_picture

            22->R.string.home_fun_btn_video_gif_cutout
            23->R.string.home_fun_btn_video_cutout

            24->R.string.home_fun_btn_watermark
            25->R.string.home_fun_btn_batch_watermark
            else -> R.string.home_fun_btn_cutout
        }

        /**
         * This covers the same id range as getTitleRes, with the cutout icon as fallback; ids 24
         * and 25 share one watermark icon here.
         */
        fun getIconRes(id: Int): Int = when (id) {
            // 图片处理
            0 -> R.drawable.home_fun_new_btn_cutout
            1 -> R.drawable.home_fun_new_btn_one_key
            2 -> R.drawable.home_fun_new_btn_graft
            3 -> R.drawable.home_fun_new_btn_photo_edit
            4 -> R.drawable.home_fun_new_btn_erase
            5 -> R.drawable.home_fun_new_btn_idphoto
            6 -> R.drawable.home_fun_new_btn_sticker
            7 -> R.drawable.home_fun_new_btn_custom
            8 -> R.drawable.home_fun_new_btn_album
            9 -> R.drawable.home_fun_new_btn_shape
            10 -> R.drawable.home_fun_new_btn_design

            // 视频处理
            11 -> R.drawable.home_fun_new_btn_green_screen
            12 -> R.drawable.home_fun_new_btn_real_time_portrait
            13 -> R.drawable.home_fun_new_btn_replace_sky
            14 -> R.drawable.home_fun_new_btn_clip_video

            15 -> R.drawable.home_fun_new_btn_idphoto
            16 -> R.drawable.home_fun_new_btn_batch_cutout
            17 -> R.drawable.home_fun_new_btn_collage
            18 -> R.drawable.home_fun_new_btn_photo_restoration
            19 -> R.drawable.home_fun_new_btn_beautify
            20 -> R.drawable.home_fun_new_btn_long_pictures
            21 -> R.drawable.home_fun_new_btn_text_to_picture

            22-> R.drawable.home_fun_new_video_gif_cutout
            23-> R.drawable.home_fun_new_video_cutout

            24->R.drawable.home_fun_new_btn_watermark
            25->R.drawable.home_fun_new_btn_watermark
            else -> R.drawable.home_fun_new_btn_cutout
        }
    }
    /**
     * These ids are eligible for the "new" badge. Callers fill the list, and an id that is not in
     * it never shows the badge, whatever is stored.
     */
    val newIds: MutableList<Int> = ArrayList()

    /**
     * A tap on the last position returns before the base listener is called, so the drag-hint cell
     * never triggers a click.
     */
    public override fun setOnItemClick(v: View, position: Int) {
        //最后一个item点击无效
        if (position == itemCount - 1) return
        if (newIds.contains(data[position])) {
            // Writing false hides the badge on later binds, because both convert overloads read
            // this key with a default of true.
            AppSettings().mmkv().encode(PagerHome1.getKeyPrefix() + data[position], false)
            // The non-null payload routes this rebind to the payload overload of convert, which
            // refreshes only the badge instead of rebinding the whole cell.
            notifyItemChanged(position, false)
        }
        super.setOnItemClick(v, position)
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun convert(holder: BaseViewHolder, item: Int) {

        val title = getTitleRes(item)
        val image = getIconRes(item)

        if (title == 0 || image == 0) return

        // A missing key counts as true, so a newly listed id shows its badge until its first tap
        // stores false.
        val showNewText: Boolean =
            if (newIds.contains(item)) {
                val key: String = PagerHome1.getKeyPrefix() + item
                val b: Boolean = AppSettings().mmkv()
                    .decodeBool(key, true)
                b
            } else {
                false
            }

        holder.setVisible(R.id.stv_new, showNewText)

        //icon
        holder.getView<ImageView>(R.id.riv_item_img).setImageResource(image)

        val tvTitle = holder.getView<SelTextView>(R.id.stv_item_title)
        tvTitle.setText(title)
        tvTitle.isSelected = false

        // The last cell still gets an icon and a title from its id, but they are hidden in favour
        // of the drag note. The else branch restores their visibility because holders are recycled
        // between positions.
        if (holder.getLayoutPosition() == data.size - 1) {
            //最后一项展示特殊样式
            holder.getView<TextView>(R.id.tv_drag_note).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.riv_item_img).visibility = View.GONE
            holder.getView<SelTextView>(R.id.stv_item_title).visibility =
                View.GONE
        } else {
            holder.getView<TextView>(R.id.tv_drag_note).visibility = View.GONE
            holder.getView<ImageView>(R.id.riv_item_img).visibility = View.VISIBLE
            holder.getView<SelTextView>(R.id.stv_item_title).visibility =
                View.VISIBLE
        }
    }

    /**
     * Handles partial rebinds, such as the one from setOnItemClick. It recomputes the badge with
     * the same rule as the full bind and touches nothing else.
     */
    public override fun convert(holder: BaseViewHolder, item: Int, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val showNewText: Boolean =
            if (newIds.contains(item)) {
                val key: String = PagerHome1.getKeyPrefix() + item
                val b: Boolean = AppSettings().mmkv()
                    .decodeBool(key, true)
                b
            } else {
                false
            }

        holder.setVisible(R.id.stv_new, showNewText)
    }
}
