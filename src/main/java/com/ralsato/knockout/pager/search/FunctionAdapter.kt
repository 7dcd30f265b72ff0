/*
 * Shows SearchFunction entries as icon-and-label rows and redraws them when dark mode changes.
 * With presetOrder, the init block builds a fixed ordering from a list of ids and always adds a
 * built-in "all functions" entry at the end; otherwise the given list is shown unchanged. The
 * adapter registers itself as a DarkModeListener while attached to a RecyclerView and removes
 * itself on detach. The darkMode field is shared between the listener callback and convert, which
 * tints each icon to match.
 */
package com.ralsato.knockout.pager.search

import android.content.res.Configuration
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.ItemFunctionBinding
import com.ralsato.knockout.newMain.ui.search.SearchFunction
import com.ralsato.knockout.newMain.ui.search.SearchFunctionType
import app.darkmode.DarkModeListener
import app.darkmode.DarkModeLookup

class FunctionAdapter(functionBeans: List<SearchFunction>, presetOrder: Boolean = false) :
    BaseQuickAdapterDark<SearchFunction, BaseDataBindingHolder<ItemFunctionBinding>>(R.layout.item_function),
    DarkModeListener {
    /**
     * Null until onDarkModeChanged runs or the first convert reads it from the configuration;
     * after that the cached value is used until the listener reports a change.
     */
    private var darkMode: Boolean? = null

    init {
        if (presetOrder) {
            // Ids not found in functionBeans are skipped, so the result holds only matching
            // entries, in this order.
            val ids = mutableListOf(
                "home_fun_cutout",             // 抠图
                "home_fun_batch_cutout",       // 批量抠图
                "home_fun_retouch",            // 修图
                "home_fun_photo_restoration",  // 老照片修复
                "beautify_face",               // 美颜
                "beautify_skin",               // 皮肤美化
                "photo_edit_clone",            // 仿制
                "photo_edit_watermark_plus",   // 水印
                "photo_edit_graffiti",         // 图片涂鸦
                "all_function",                // 全部功能
            )

            val newList = mutableListOf<SearchFunction>()
            ids.forEach { id ->
                functionBeans.find { it.id == id && id != "all_function" }?.let { fb -> newList.add(fb) }
            }
            // Appended even when no id matched, so an empty functionBeans still yields a one-item
            // list.
            newList.add(
                SearchFunction(
                    R.drawable.ic_search_all,
                    R.string.all_fun,
                    "all_function",
                    "all_function",
                    SearchFunctionType.FUNCTION_TYPE_ALL_FUNCTION
                )
            )

            addData(newList)

        } else {
            addData(functionBeans)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // If no dark mode state is found, no listener is registered and the mode stays whatever
        // convert first read.
        DarkModeLookup.findDarkModeState(recyclerView)?.addListener(this)
    }

    override fun onDarkModeChanged(isDark: Boolean) {
        darkMode = isDark
        // Every row's icon tint depends on the mode, so all rows are rebound.
        notifyDataSetChanged()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        DarkModeLookup.findDarkModeState(recyclerView)?.removeListener(this)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemFunctionBinding>, item: SearchFunction) {
        val darkModeState = darkMode ?: run {
            val isDarkMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            darkMode = isDarkMode
            isDarkMode
        }
        holder.dataBinding?.apply {
            // The all-functions icon is shown untinted; other icons are tinted white in dark mode
            // and black otherwise.
            if (item.searchFunctionType == SearchFunctionType.FUNCTION_TYPE_ALL_FUNCTION) itemImage.setImageResource(item.iconResId)
            else itemImage.loadDrawable(item.iconResId,
                if (darkModeState) com.ralsato.common_ui.R.color.white
                else com.ralsato.common_ui.R.color.black
            )
            itemLabel.setText(item.titleResId)
            itemLabel.setTextColor(context.resources.getColor(com.ralsato.material.R.color.text_select_color1, null))
        }
    }
}
