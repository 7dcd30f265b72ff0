/*
 * Builds a list of editing tools from three parallel resource arrays holding titles, day icons and
 * night icons, all read at the same index. Each row shows the day or night icon according to dark
 * mode. A "new" badge on a row comes from a preference flag keyed by the title's resource name.
 * markViewed clears that flag both in memory and in preferences, and the payload bind re-applies
 * only the badge visibility.
 */
package com.ralsato.photoedit.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.graft.R
import com.ralsato.graft.utils.GraftPreferences

class ToolAdapter(context: Context, isBottomStyle: Boolean = false) :
    BaseQuickAdapterDark<ToolAdapter.ToolItem, BaseViewHolder>(if (isBottomStyle) R.layout.item_bottom_tool else R.layout.item_tool) {

    init {
        // The three arrays are read at the same index, so their entries must line up. A missing
        // entry yields resource id 0.
        val tools = context.resources.obtainTypedArray(R.array.tool_titles)
        val icons = context.resources.obtainTypedArray(R.array.tool_icons)
        val nightIcons = context.resources.obtainTypedArray(R.array.tool_icons_night)
        val showedList: MutableList<Int> = ArrayList()

        for (i in 0 until tools.length()) {
            val titleResId = tools.getResourceId(i, 0)
            val checkNew = !showedList.contains(titleResId)
            addData(
                ToolItem(
                    titleResId,
                    icons.getResourceId(i, 0),
                    nightIcons.getResourceId(i, 0),
                    checkNew,
                    context
                )
            )
        }
        // TypedArrays must be recycled once read. The items keep only plain ids, so nothing reads
        // the arrays after this point.
        tools.recycle()
        icons.recycle()
        nightIcons.recycle()
    }

    /**
     * Empties the backing list and redraws everything.
     */
    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ToolItem) {
        // Chooses the night icon set when the base adapter reports dark mode.
        if (isDarkMode) {
            helper.setImageResource(R.id.iv_tool_img, item.nightIconResId)
        } else {
            helper.setImageResource(R.id.iv_tool_img, item.iconResId)
        }
        val newView = helper.getView<View>(R.id.view_new)
        newView.visibility = if (item.isNew) View.VISIBLE else View.GONE
        val titleView = helper.getView<TextView>(R.id.tv_tool_title)
        titleView.setText(item.titleResId)
        titleView.setTextColor(
            context.resources.getColor(
                com.ralsato.material.R.color.text_select_color1,
                null
            )
        )
    }

    /**
     * After the base handling, re-applies the badge visibility, so a partial refresh after
     * markViewed hides the badge.
     */
    override fun convert(helper: BaseViewHolder, item: ToolItem, payloads: List<Any>) {
        super.convert(helper, item, payloads)
        val newView = helper.getView<View>(R.id.view_new)
        newView.visibility = if (item.isNew) View.VISIBLE else View.GONE
    }

    class ToolItem(val titleResId: Int, val iconResId: Int, val nightIconResId: Int, checkNew: Boolean, context: Context) {
        /**
         * The resolved resource name is the preference key, looked up once when the item is built.
         */
        private val resourceName: String = context.resources.getResourceName(titleResId)
        /**
         * Starts from the stored first-focus flag, and is false when checkNew is false.
         */
        var isNew =
            if (checkNew) GraftPreferences.isFirstFocus(resourceName) else false

        /**
         * Returns true only on the call that actually clears the badge. It stores false, so later
         * item builds start with the badge hidden.
         */
        fun markViewed(): Boolean {
            if (!isNew) {
                return false
            }
            isNew = false
            GraftPreferences.setFirstFocus(resourceName, false)
            return true
        }
    }
}
