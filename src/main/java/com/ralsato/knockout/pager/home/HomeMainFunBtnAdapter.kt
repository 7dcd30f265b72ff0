/*
 * Binds a fixed home-screen list of six function buttons: two large cards with a blurred,
 * half-transparent background and four small tiles with a tinted icon and an optional badge. The
 * adapter keeps one dark-mode flag. It is read from the configuration when the adapter is attached
 * to a RecyclerView, then updated by a dark-mode listener found through that view. Each change
 * rebinds every row so that convert picks the matching blur overlay.
 */
package com.ralsato.knockout.pager.home

import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import darkmode.DarkModeAware
import app.darkmode.DarkModeLookup
import app.darkmode.DarkModeState
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.knockout.R
import com.ralsato.knockout.utils.MmkvSettings
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView

/**
 * blurTarget is the view the large cards blur behind them; it is handed to every BlurView on each
 * bind.
 */
class HomeMainFunBtnAdapter(
    val blurTarget: BlurTarget
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(
    mutableListOf(
        GridItemEntity(
            R.string.home_fun_btn_cutout,
            R.string.home_fun_cutout_red_title,
            R.drawable.home_fun_new_btn_cutout_big,
        ),
        GridItemEntity(
            R.string.home_fun_btn_graft,
            R.string.home_fun_graft_red_title,
            R.drawable.home_fun_new_btn_graft_big,
        ),
        ToggleItemEntity(R.string.home_fun_btn_batch_cutout, R.drawable.home_fun_new_btn_batch_cutout_home),
        ToggleItemEntity(R.string.home_fun_btn_edit_img, R.drawable.home_fun_new_btn_photo_edit_home),
        ToggleItemEntity(R.string.home_fun_btn_retouch, R.drawable.home_fun_new_btn_erase_home, true),
        ToggleItemEntity(R.string.home_fun_btn_id_card, R.drawable.home_fun_new_btn_idphoto_home),
    )
), DarkModeAware {
    /**
     * This is the only state convert reads that changes at runtime; it only affects the overlay
     * color of the large cards.
     */
    private var isDarkMode: Boolean = false

    /**
     * Layouts are keyed by the item type each entity reports, so an entity's type value decides
     * whether it gets the big or small layout.
     */
    init {
        addItemType(0, R.layout.item_home_fun_ctl_big)
        addItemType(1, R.layout.item_home_fun_ctl_small)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Seeds the flag from the current night-mode bits so the first bind is correct before any
        // listener callback arrives.
        val mode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        isDarkMode = mode == Configuration.UI_MODE_NIGHT_YES

        // The listener is registered only if a dark-mode state is found from the RecyclerView;
        // otherwise the flag stays at its configuration value.
        val lookup: DarkModeState? = DarkModeLookup.findDarkModeState(recyclerView)
        lookup?.addListener(this)
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        isDarkMode = darkMode
        // A full rebind is used because every visible large card must recompute its overlay color.
        notifyDataSetChanged()
    }

    /**
     * Removes the same listener instance added on attach, so a detached adapter no longer receives
     * mode changes.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        DarkModeLookup.findDarkModeState(recyclerView)?.removeListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        if (item is GridItemEntity) {
            // 模糊背景
            val blurView = holder.getView<BlurView>(R.id.blurView)
            // Both overlays use alpha 0x80, about half opacity: black over the blur in dark mode,
            // white otherwise.
            val overlayColor = if (isDarkMode) {
                Color.parseColor("#80000000")
            } else {
                Color.parseColor("#80FFFFFF")
            }
            // A failure in blur setup is logged and swallowed, so the texts, icon and colors below
            // are still bound.
            try {
                blurView.clipToOutline = true
                blurView.setupWith(blurTarget).setBlurRadius(25f).setOverlayColor(overlayColor)
            } catch (e: Exception) {
                LogUtils.e("test_", "模糊出错",e )
            }
            // iconRes is set as the name text, labelRes as the tip text and sortOrder as the icon
            // image.
            holder.setText(R.id.item_tv_name, item.iconRes)
            holder.setText(R.id.item_tv_name_tip, item.labelRes)
            holder.setImageResource(
                R.id.item_icon, item.sortOrder
            )
            val color = ResourcesCompat.getColor(
                context.resources,
                com.ralsato.material.R.color.home_big_title_color,
                null
            )
            holder.setTextColor(R.id.item_tv_name, color)
            val tipColor = ResourcesCompat.getColor(
                context.resources,
                com.ralsato.material.R.color.home_big_text_color,
                null
            )
            holder.setTextColor(R.id.item_tv_name_tip, tipColor)
        } else if (item is ToggleItemEntity) {
            // The background and colors are reapplied on every bind, so a recycled view never
            // keeps values from another row.
            val bg =
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.bg_home_small_item,
                    null
                )
            holder.itemView.background = bg
            holder.setText(R.id.stv_item_title, item.iconRes)
            val color = ResourcesCompat.getColor(
                context.resources,
                com.ralsato.material.R.color.home_big_title_color,
                null
            )
            holder.setTextColor(R.id.stv_item_title, color)
            // For small tiles, iconRes is the title text and labelRes is the image.
            holder.setImageResource(R.id.riv_item_img, item.labelRes)
            // The main_select color state list tints the icon according to the view's state.
            val tintList = ResourcesCompat.getColorStateList(
                context.resources,
                com.ralsato.material.R.color.main_select,
                null
            )
            holder.getView<ImageView>(R.id.riv_item_img).imageTintList = tintList

            // "new" badge shows only for flagged items whose feature check passes
            holder.getView<SelTextView>(R.id.stv_new).visibility =
                if ((item.isVisible && MmkvSettings.isFunctionEnabled(context.getString(item.iconRes)))) View.VISIBLE else View.GONE
        }
    }
}
