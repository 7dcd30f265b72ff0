/*
 * Single-selection RecyclerView adapter that also tracks the dark-mode state of its host. A click
 * goes first to itemClickInterceptor, then through the selection rules, and only then to the base
 * click handling. setSelectIndex records the previous and new positions and refreshes both rows
 * once the current work has finished.
 */
package com.ralsato.common_base

import android.content.res.Configuration
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.darkmode.DarkModeListener
import app.darkmode.DarkModeLookup

abstract class RadioBaseQuickAdapter<T, VH : BaseViewHolder>
constructor(
    @LayoutRes layoutResId: Int,
    data: MutableList<T>? = null,
) : BaseQuickAdapter<T, VH>(layoutResId, data), DarkModeListener {
    var isDarkMode: Boolean = false
    var deselectable: Boolean = false//再次点击后取消选择
    var selectAllowed: Boolean = false//自动允许选择，false根据具体条件判断
    var selectableIndexes: IntArray? = null//可选position
    var firstItemSelectable: Boolean = false//第一个选项可选
    /**
     * Returning true consumes the click, so neither the selection logic nor the base click
     * callback runs.
     */
    var itemClickInterceptor: ((View, Int) -> Boolean)? = null//返回true不执行内部方法

    /**
     * -1 means nothing is selected.
     */
    var selectPosition: Int = -1//点击的position
    var prevSelectPosition: Int = -1
    private var initSelectPosition: Int = -1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Reads the initial mode from the current configuration, because the listener only reports
        // later changes.
        val isDarkMode = context.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        this.isDarkMode = isDarkMode
        // The listener is removed again in onDetachedFromRecyclerView, keeping registration tied
        // to attachment.
        DarkModeLookup.findDarkModeState(recyclerView)?.addListener(this)
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        this.isDarkMode = darkMode
        notifyDataSetChanged()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        DarkModeLookup.findDarkModeState(recyclerView)?.removeListener(this)
    }

    override fun setOnItemClick(v: View, position: Int) {
        if(itemClickInterceptor?.invoke(v,position) == true){
            return
        }

        // Clicking a different row always selects it. Re-clicking the selected row clears the
        // selection when deselectable; otherwise it is re-applied only if allowed, e.g.
        // selectPosition 2 with selectableIndexes [2] reselects row 2. In every other case the
        // method returns without calling the base click.
        if (selectPosition == position) {
            if (deselectable) {
                setSelectIndex(-1)
            } else if (selectAllowed || (firstItemSelectable && position == 0)) {
                setSelectIndex(position)
            } else if (selectableIndexes?.contains(position) == true) {
                setSelectIndex(position)
            } else {
                return
            }
        } else {
            setSelectIndex(position)
        }
        super.setOnItemClick(v,position)
    }

    open fun setSelectIndex(position: Int) {
        val previous = selectPosition
        prevSelectPosition = previous
        selectPosition = position
        try {
            // Posting defers the row refresh until the current click or layout pass has finished;
            // the catch lets the selection fields stay updated even if posting fails.
            recyclerView.post {
                notifyItemsChanged(previous, position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the selection without recording a previous position and without refreshing rows, so the
     * caller must rebind itself.
     */
    fun assignSelectPosition(position: Int) {
        selectPosition = position
    }

    fun getPrevSelectedIndex(): Int {
        return prevSelectPosition
    }

    /**
     * The explicit JVM names keep this property's accessors from clashing with the setSelectIndex
     * and getSelectedIndex functions.
     */
    var selectIndex: Int
        @JvmName("selectIndexValue") get() = getSelectedIndex()
        @JvmName("selectIndexValue") set(value) = setSelectIndex(value)

    fun getSelectedIndex(): Int {
        return selectPosition
    }

    fun getSelectedItem(): T? {
        // Returns null when nothing is selected or when the stored position falls outside the
        // current data, for example after items are removed.
        return if (selectPosition in 0..<itemCount) {
            getItem(selectPosition)
        } else {
            null
        }
    }

    fun isPositionSelected(position: Int): Boolean {
        return selectPosition == position
    }

    /**
     * Subclasses return true to send row changes with a payload, so a payload-aware bind can
     * update the row in place.
     */
    open fun usesPayloadUpdate(): Boolean {
        return false
    }

    fun notifyItemsChanged(vararg positions: Int) {
        positions.forEach { position ->
            if (position in 0..<itemCount) {
                if (usesPayloadUpdate()) {
                    notifyItemChanged(position, "")
                } else {
                    notifyItemChanged(position)
                }
            }
        }
    }
}
