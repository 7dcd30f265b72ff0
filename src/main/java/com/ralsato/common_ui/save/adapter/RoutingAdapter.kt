/*
 * Turns integer type codes into list rows, each with a light icon, a dark icon and a string label,
 * and binds them into item_routing views. The constructor starts from a fixed, ordered list of
 * twelve codes. It drops the codes tied to the given type through removeExcludedTypes, maps the
 * rest through createItem, and installs the result. setItemsByTypes later replaces the rows with
 * codes the caller chooses. convert reads isDarkMode from the base adapter at bind time to pick
 * the icon. A code is left out when createItem does not know it, or when its string name is
 * missing from the app's resources.
 */
package com.ralsato.common_ui.save.adapter

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.ItemRoutingBinding
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_utils.DeviceBrandUtils

/**
 * 功能项适配器
 * 支持浅色/深色模式
 */
class RoutingAdapter(
    type: Int,
    context: Context
) : BaseQuickAdapterDark<RoutingAdapter.RoutingItem, BaseDataBindingHolder<ItemRoutingBinding>>(
    R.layout.item_routing
) {
    /**
     * These negative codes share one Int space with the plain numeric codes used below. init
     * treats -1 separately, as the value that skips the default list.
     */
    companion object {
        const val ID_PHOTO_TYPE = -2
        const val COLLAGE_TYPE = -3
        const val BEAUTIFY_TYPE = -4
    }

    init {
        // With type -1 the adapter starts empty and stays that way until setItemsByTypes or
        // another setter gives it data.
        if (type != -1) {
            // The list must be mutable because removeExcludedTypes removes entries in place. For
            // example, type 2 removes codes 0 and 2, which leaves ten codes in their original
            // order.
            val typesToUse = removeExcludedTypes(
                type,
                mutableListOf(0, 6, BEAUTIFY_TYPE, 4, 15, 10, 5, COLLAGE_TYPE, ID_PHOTO_TYPE, 7, 3, 2)
            )
            // mapNotNullTo keeps the candidate order and silently skips any code for which
            // createItem returns null.
            val items = typesToUse.mapNotNullTo(ArrayList(typesToUse.size)) { t -> createItem(t, context) }
            setNewInstance(items)
        }
    }

    override fun convert(holder: BaseDataBindingHolder<ItemRoutingBinding>, item: RoutingItem) {
        // If the holder has no data binding, the row is left unbound instead of failing.
        val binding = holder.dataBinding ?: return

        // 根据模式设置图标
        val iconRes = if (isDarkMode)
            item.darkIconRes
        else
            item.lightIconRes

        binding.itemImg.setImageResource(iconRes)
        binding.itemText.setText(item.textRes)

        // The text colour does not follow isDarkMode. It is resolved with a null theme, so theme
        // attributes inside the colour resource are not applied.
        val textColor = ResourcesCompat.getColor(
            /* res = */ context.resources,
            /* id = */ com.ralsato.material.R.color.text_select_color1,
            /* theme = */ null
        )
        binding.itemText.setTextColor(textColor)
    }

    /**
     * 从列表中移除与当前类型相关的功能项
     */
    fun removeExcludedTypes(
        type: Int,
        types: MutableList<Int>
    ): MutableList<Int> {
        // Removes at most one occurrence of each listed code from the same list and returns that
        // list. Types without a branch, such as -2 or -3, leave it unchanged.
        return when (type) {
            BEAUTIFY_TYPE -> types.apply { remove(BEAUTIFY_TYPE) }
            10 -> types.apply { remove(10) }
            // Code 14 is not in the constructor's default list, so this branch only changes lists
            // supplied by other callers.
            14 -> types.apply { remove(14) }
            15 -> types.apply { remove(15) }
            0 -> types.apply { remove(0) }
            // Type 1 has no entry of its own in the default list, so it only removes code 0.
            1 -> types.apply { remove(0) }
            2 -> types.apply {
                remove(0)
                remove(2)
            }
            3 -> types.apply { remove(3) }
            4 -> types.apply { remove(4) }
            5 -> types.apply { remove(5) }
            6 -> types.apply { remove(6) }
            7 -> types.apply { remove(7) }
            else -> types
        }
    }

    /**
     * 创建路由项
     */
    fun createItem(type: Int, context: Context): RoutingItem? {
        // 根据类型配置资源和名称
        val (lightIconRes, darkIconRes, stringResName) = when (type) {
            // Each known code maps to a drawable pair and a string resource name. Any code not
            // listed here makes the method return null.
            0 -> Triple(
                R.drawable.home_fun_save_btn_cutout,
                R.drawable.home_fun_save_btn_cutout_night,
                "home_fun_btn_cutout"
            )
            2 -> Triple(
                R.drawable.home_fun_save_btn_one_key,
                R.drawable.home_fun_save_btn_one_key_night,
                "home_fun_btn_ai"
            )
            3 -> Triple(
                R.drawable.home_fun_save_btn_replace_sky,
                R.drawable.home_fun_save_btn_replace_sky_night,
                "home_fun_btn_sky"
            )
            15 -> Triple(
                R.drawable.home_fun_save_btn_watermark,
                R.drawable.home_fun_save_btn_watermark_night,
                "home_fun_btn_watermark"
            )
            BEAUTIFY_TYPE -> Triple(
                R.drawable.home_fun_save_btn_beautify,
                R.drawable.home_fun_save_btn_beautify_night,
                "home_fun_btn_beautify"
            )
            ID_PHOTO_TYPE -> Triple(
                R.drawable.home_fun_save_btn_idphoto,
                R.drawable.home_fun_save_btn_idphoto_night,
                "home_fun_btn_id_card"
            )
            4 -> Triple(
                R.drawable.home_fun_save_btn_photo_edit,
                R.drawable.home_fun_save_btn_photo_edit_night,
                "home_fun_btn_edit_img"
            )
            10 -> Triple(
                R.drawable.home_fun_save_btn_photo_restoration,
                R.drawable.home_fun_save_btn_photo_restoration_night,
                "home_fun_btn_photo_restoration"
            )
            1 -> Triple(
                R.drawable.home_fun_save_btn_batch_cutout,
                R.drawable.home_fun_save_btn_batch_cutout_night,
                "home_fun_btn_batch_cutout"
            )
            5 -> Triple(
                R.drawable.home_fun_save_btn_erase,
                R.drawable.home_fun_save_btn_erase_night,
                "home_fun_btn_retouch"
            )
            7 -> Triple(
                R.drawable.home_fun_save_btn_shape,
                R.drawable.home_fun_save_btn_shape_night,
                "home_fun_btn_shape"
            )
            COLLAGE_TYPE -> Triple(
                R.drawable.home_fun_save_btn_collage,
                R.drawable.home_fun_save_btn_collage_night,
                "home_fun_btn_collage"
            )
            6 -> Triple(
                R.drawable.home_fun_save_btn_graft,
                R.drawable.home_fun_save_btn_graft_night,
                "home_fun_btn_graft"
            )
            else -> return null
        }

        val warpContext = context
        // getIdentifier looks up the label by name at run time and yields 0 when no string
        // resource has that name in the app's package.
        val stringResId = warpContext.resources.getIdentifier(
            stringResName,
            "string",
            warpContext.packageName
        )

        // A missing label throws NoSuchElementException when DeviceBrandUtils.isBuildFlag() is
        // true. Otherwise the item is quietly dropped.
        if (stringResId <= 0) {
            if (DeviceBrandUtils.isBuildFlag()) {
                throw NoSuchElementException()
            }
            return null
        }
        return RoutingItem(
            lightIconRes = lightIconRes,
            darkIconRes = darkIconRes,
            textRes = stringResId,
            type = type
        )
    }

    /**
     * 功能项数据类
     */
    class RoutingItem(
        @DrawableRes val lightIconRes: Int,
        @DrawableRes val darkIconRes: Int,
        @StringRes val textRes: Int,
        val type: Int
    )

    /**
     * 设置路由项
     */
    fun setItemsByTypes(context: Context, vararg types: Int) {
        /**
         * Rows follow the vararg order. Duplicate codes become duplicate rows, unknown codes are
         * dropped, and no exclusions are applied here, unlike in init.
         */
        val items = types.map { createItem(it, context) }.filterNotNull()
        setList(items)
    }
}
