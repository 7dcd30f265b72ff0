/*
 * Drives a grid of toning options for one mode (light, color or detail), building items from
 * parallel image and label typed arrays plus a fixed value list. The adapter keeps one selected
 * position and a per-item checked dot. Selection moves go through setSelectIndex, which redraws
 * only the old and new positions with a payload. The payload bind path re-applies only the
 * selected state and dot visibility. Icons are tinted with one shared color state list and cached
 * on each item.
 */
package com.ralsato.graft.controller.toning

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftItemToningBinding

class ToningAdapter(
    val mContext: Context,
    var includeOriginal: Boolean,
    var mode: Int = MODE_LIGHT,
) : BaseQuickAdapterDark<ToningAdapter.ToningItem, BaseDataBindingHolder<GraftItemToningBinding>>(
    R.layout.graft_item_toning, null
) {
    companion object {
        const val MODE_LIGHT = 1          // 光效
        const val MODE_COLOR = 2          // 色彩
        const val MODE_DETAIL = 3         // 细节
    }

    var previousIndex = 0
    var selectedIndex = 0
        private set
    /**
     * Falls back to the first item when selectedIndex is out of range, for example -1 after
     * selectById finds no match, so it never indexes outside data.
     */
    val selectedItem: ToningItem get() = data[if (selectedIndex in 0 until data.size) selectedIndex else 0]

    var clickEnabled: Boolean = false
    /**
     * Builds the initial data with isInit true, so the layout manager is not touched; clicks are
     * enabled only after this setup.
     */
    init {
        setupData(mode, true)
        clickEnabled = true
    }

    class ToningItem(
        var imageRes: Int,
        var labelRes: Int,
        var checked: Boolean = false,
        var value: Int,
    ) {
        /**
         * Tinted icon cached by getItemDrawable; it stays null until a tint list and drawable are
         * both available.
         */
        var drawable: Drawable? = null
    }

    override fun convert(
        holder: BaseDataBindingHolder<GraftItemToningBinding>, item: ToningItem
    ) {
        holder.dataBinding?.apply {
            val isSelected = selectedIndex == holder.layoutPosition
            ivImage.setImageDrawable(getItemDrawable(item))
            tvTitle.setText(item.labelRes)
            tvTitle.setTextColor(tintList)
            tvTitle.requestLayout()
            // A new oval drawable is created on every full bind rather than reused.
            point.background = getPointDrawable()
            point.visibility = if (item.checked) View.VISIBLE else View.INVISIBLE
            ivImage.isSelected = isSelected
            tvTitle.isSelected = isSelected
            point.isSelected = isSelected
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<GraftItemToningBinding>,
        item: ToningItem,
        payloads: List<Any>
    ) {
        // With no payloads this overload leaves the views unchanged.
        if (payloads.isEmpty()) return
        holder.dataBinding?.run {
            val isSelected = holder.layoutPosition == selectedIndex
            if (isSelected != ivImage.isSelected) {
                ivImage.isSelected = isSelected
                tvTitle.isSelected = isSelected
                point.isSelected = isSelected
            }
            // True when the dot's visibility disagrees with checked: for example, checked true
            // with the dot INVISIBLE makes this true, so the dot becomes VISIBLE.
            if ((point.visibility == View.INVISIBLE) == item.checked) {
                point.visibility = if (item.checked) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        if (!clickEnabled) return
        val item = getItem(position)
        // 选项值为 0 或 1 的项不改变当前选中项
        val index = if (item.value != 0 && item.value != 1) {
            // Clicking the already selected item returns before the base class is told of the
            // click.
            if (position == selectedIndex) return
            position
        } else {
            selectedIndex
        }
        setSelectIndex(index)
        super.setOnItemClick(v, position)
    }

    fun setupData(mode: Int, isInit: Boolean): ToningAdapter {
        // Values are taken by position i, in parallel with the image and name arrays read below.
        val list = when (mode) {
            MODE_LIGHT -> {
                mutableListOf(3, 5, 6, 2)
            }
            MODE_COLOR -> {
                mutableListOf(4, 7, 0, 1)
            }
            MODE_DETAIL -> {
                mutableListOf(9, 8, 10)
            }
            else -> { // 与光效列表相同
                mutableListOf(3, 5, 6, 2)
            }
        }
        val image_res_list = when (mode) {
            MODE_LIGHT -> {
                R.array.toning_light_image_list
            }
            MODE_COLOR -> {
                R.array.toning_color_image_list
            }
            MODE_DETAIL -> {
                R.array.toning_detail_image_list
            }
            else -> { // 默认光效列表
                R.array.toning_light_image_list
            }
        }
        val name_res_list = when (mode) {
            MODE_LIGHT -> {
                R.array.toning_light_list
            }
            MODE_COLOR -> {
                R.array.toning_color_list
            }
            MODE_DETAIL -> {
                R.array.toning_detail_list
            }
            else -> { // 默认光效列表
                R.array.toning_light_list
            }
        }

        val imageRes = mContext.resources.obtainTypedArray(image_res_list)
        val nameRes = mContext.resources.obtainTypedArray(name_res_list)

        val items = ArrayList<ToningItem>(imageRes.length()).apply {
            for (i in 0 until imageRes.length()) {
                // Missing resource ids fall back to the tone curve icon and label.
                add(ToningItem(imageRes.getResourceId(i, R.drawable.graft_toning_tone_curve),
                    nameRes.getResourceId(i, R.string.label_tone_curve),
                    false, list[i]
                )
                )
            }
        }
        if (!includeOriginal) {
            // Drops the first entry when the original is excluded, so data index 0 is the array's
            // second entry.
            items.removeAt(0)
        }
        if (!isInit) {
            // Column count is the full array length, counted before any removal; skipped during
            // init.
            recyclerView.layoutManager = GridLayoutManager(mContext, imageRes.length())
        }
        this.previousIndex = 0
        this.setSelectIndex(0)
        // The typed arrays are recycled only after every id has been read.
        imageRes.recycle()
        nameRes.recycle()
        this.setNewInstance(items)
        return this
    }

    fun setSelectIndex(index: Int) {
        val temp = selectedIndex
        selectedIndex = index
        previousIndex = temp
        // Equal indices skip the redraw, so reselecting the same position costs nothing.
        if (temp != selectedIndex) {
            refreshItem(temp, false)
            refreshItem(selectedIndex, true)
        }
    }

    /** 按选项值设置对应项的标记状态 */
    fun setItemChecked(value: Int, checked: Boolean) {
        val index = data.indexOfFirst { it.value == value }
        // indexOfFirst gives -1 when no item has this value, which returns here.
        if (index !in 0 until itemCount) return
        val item = getItem(index)
        if (item.checked != checked) {
            item.checked = checked
            try {
                // Posted to the RecyclerView so the change is applied after the current pass; any
                // exception from this call is caught and printed instead of propagating.
                recyclerView.post { notifyItemChanged(index, checked) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 不含原图时，数据下标与列表位置相差 1
    fun toAdapterPosition(dataPosition: Int): Int {
        // Without the original, data index 3 maps to position 2 and back again.
        return if (includeOriginal) dataPosition else dataPosition - 1
    }
    fun toDataIndex(adapterPosition: Int): Int {
        return if (includeOriginal) adapterPosition else adapterPosition + 1
    }

    /**
     * Resets selection to position 0 and clears every dot, then rebinds all rows.
     */
    fun clearSelection() {
        setSelectIndex(0)
        data.forEach {
            it.checked = false
        }
        notifyDataSetChanged()
    }

    /**
     * 刷新指定项（带 payload 局部刷新）
     */
    fun refreshItem(position: Int, payload: Boolean) {
        // Out-of-range positions such as -1 are ignored, so callers may pass an unmatched index.
        if (!isValidPosition(position)) return
        notifyItemChanged(position, payload)
    }

    /**
     * 根据选项值查询对应项并设置选中
     */
    fun selectById(id: Int) {
        val index = data.indexOfFirst { it.value == id }
        setSelectIndex(index)
    }

    /**
     * 获取项的图标，着色后缓存到项中
     */
    fun getItemDrawable(item: ToningItem): Drawable? {
        val cached = item.drawable
        if (cached != null) {
            return cached
        }
        // Without a tint list nothing is cached, so a later call tries again.
        val colors = tintList ?: return null
        val drawable = ContextCompat.getDrawable(mContext, item.imageRes) ?: return null
        drawable.setTintList(colors)
        item.drawable = drawable
        return drawable
    }

    private fun isValidPosition(position: Int): Boolean {
        return position in 0..< itemCount
    }

    /**
     * Loaded once on first use and shared by the icons and dot drawables.
     */
    private val tintList: ColorStateList? by lazy {
        ContextCompat.getColorStateList(mContext, R.color.graft_toning_color_list)
    }

    private fun getPointDrawable() : Drawable {
        val drawable = ShapeDrawable(OvalShape()) // 创建一个椭圆形
        drawable.setTintList(tintList)
        return drawable
    }
}
